// Stand-in for the Torvedor app's backend, written for this project: the chat API (chat/*, the
// message logic the socket shares) and the AI helper's REST side (ai/*).
// A chat starts as a request (chat/start, spending one of the user's chats) that the other side
// accepts, or at once when that side doesn't ask for requests (request_for_chat false).
'use strict';
const fs = require('fs');
const path = require('path');
const store = require('../store');
const ai = require('../ai');
const { db, fail, event } = store;

const REASONS = [1, 2, 3];

const historyJson = (m, reader) => ({ sender: store.senderFor(m, reader), id: m.id, content: m.content,
  file: m.file, createdAt: m.createdAt, updatedAt: m.updatedAt });
const socketJson = (m, reader) => ({ id: m.id, sender: store.senderFor(m, reader), chatRoom: m.chatId,
  content: m.content, file: m.file || {}, createdAt: m.createdAt, updatedAt: m.updatedAt });
const online = (io, u) => (io.sockets.adapter.rooms.get(`user:${u.id}`)?.size || 0) > 0;

// One message from `me` (the socket's "message" payload: {to, message, file?}). Both sides get
// their own copy; a peer who blocked me gets nothing and I get the block notice instead.
function sendChatMessage(io, uploads, me, payload) {
  const { to, message, file } = payload;
  const chat = db.chats.get(String(to || ''));
  if (!chat || (chat.a !== me.id && chat.b !== me.id)) fail(404, 'no such chat');
  if (chat.state !== 'active') fail(403, 'the chat request is not accepted yet');
  const peer = store.peerOf(chat, me);
  const at = store.now();
  if (store.blocked(peer, me)) {
    io.to(`user:${me.id}`).emit('message', { id: '', sender: 'other', chatRoom: chat.id,
      content: 'This user has blocked you', file: {}, createdAt: at, updatedAt: at });
    return null;
  }
  if (store.blocked(me, peer)) fail(403, 'you have blocked this user; unblock to send messages');
  let stored = null;
  if (file && (file.name || file.type)) {
    const name = path.basename(String(file.name || ''));
    if (!['image', 'voice'].includes(file.type)) fail(400, 'file type must be image or voice');
    if (!name || !fs.existsSync(path.join(uploads, 'chat', name))) fail(400, 'upload the file with chat/upload first');
    stored = { type: file.type, name };
  }
  const content = String(message ?? '');
  if (!content && !stored) fail(400, 'empty message');
  const m = { id: store.hexId(), chatId: chat.id, from: me.id, content, file: stored, createdAt: at, updatedAt: at };
  db.messages.set(m.id, m);
  chat.updatedAt = at;
  if (!online(io, peer)) event(peer, 'message', { actor: me, first: content });
  for (const u of [me, peer]) io.to(`user:${u.id}`).emit('message', socketJson(m, u));
  return m;
}

// Only the writer deletes a message; both sides get the bare id.
function deleteChatMessage(io, me, id) {
  const m = db.messages.get(String(id || '')) || fail(404, 'no such message');
  if (m.from !== me.id) fail(403, 'you can delete only your own messages');
  const chat = db.chats.get(m.chatId);
  db.messages.delete(m.id);
  for (const uid of chat ? [chat.a, chat.b] : [me.id]) io.to(`user:${uid}`).emit('delete-message', m.id);
}

function chatOf(req, id) {
  const chat = db.chats.get(id);
  if (!chat || (chat.a !== req.user.id && chat.b !== req.user.id)) fail(404, 'no such chat');
  return chat;
}

module.exports = (api, { auth, uploader, io, UPLOAD_DIR }) => {
  // Active chats, most recent activity first.
  api.post('/chat', auth, (req, res) => {
    const me = req.user;
    const list = [...db.chats.values()].filter((c) => c.state === 'active' && (c.a === me.id || c.b === me.id))
      .sort((x, y) => y.updatedAt.localeCompare(x.updatedAt));
    res.json(list.map((c) => {
      const peer = store.peerOf(c, me);
      const last = store.chatMessages(c).pop();
      return {
        id: c.id, requested: db.users.get(c.a)?.username || '', blocked: store.blocked(me, peer),
        lastMessage: last ? { _id: last.id, sender: store.senderFor(last, me), content: last.content,
          createdAt: last.createdAt, updatedAt: last.updatedAt } : null,
        user: { username: peer.username, avatar: store.avatarOf(peer) || '' },
      };
    }));
  });

  api.post('/chat/requests', auth, (req, res) => {
    const list = [...db.chats.values()].filter((c) => c.state === 'pending' && c.b === req.user.id).reverse();
    res.json(list.map((c) => {
      const from = db.users.get(c.a);
      return { message: c.reason, requester: { username: from.username, avatar: store.avatarOf(from) || '', status: from.status } };
    }));
  });

  api.post('/chat/start', auth, (req, res) => {
    const me = req.user;
    const them = store.userOr404(req.body.username);
    const reason = Number(req.body.message ?? 1);
    if (them.id === me.id) fail(400, 'you cannot chat with yourself');
    if (!REASONS.includes(reason)) fail(400, 'message must be 1, 2 or 3');
    if (me.status !== 'verified') fail(403, 'verify your account before starting a chat');
    if (store.blockedEither(me, them) || them.banned) fail(403, `you cannot chat with ${them.username}`);
    const old = store.chatBetween(me, them);
    if (old?.state === 'active') return res.json({ message: `your chat with ${them.username} is open`, chatRoom: old.id });
    if (old?.a === me.id) return res.json({ message: `your chat request to ${them.username} is waiting` });
    if (old) return res.json({ message: `${them.username} already asked you for a chat: see your chat requests` });
    if (me.chats_left <= 0) fail(402, 'no chats left');
    me.chats_left -= 1;
    const at = store.now();
    const chat = { id: store.hexId(), a: me.id, b: them.id, reason, state: them.request_for_chat ? 'pending' : 'active',
      createdAt: at, updatedAt: at };
    db.chats.set(chat.id, chat);
    if (chat.state === 'pending') {
      event(them, 'chatrequest', { actor: me });
      return res.json({ message: `chat request sent to ${them.username}; ${me.chats_left} chats left` });
    }
    event(them, 'chat', { actor: me });
    res.json({ message: `chat with ${them.username} started; ${me.chats_left} chats left`, chatRoom: chat.id });
  });

  const pendingFrom = (req) => {
    const them = store.userOr404(req.body.username);
    const chat = store.chatBetween(them, req.user);
    if (!chat || chat.state !== 'pending' || chat.a !== them.id) fail(404, `no chat request from ${them.username}`);
    return { them, chat };
  };
  api.post('/chat/request/accept', auth, (req, res) => {
    const { them, chat } = pendingFrom(req);
    chat.state = 'active';
    chat.updatedAt = store.now();
    event(them, 'chat', { actor: req.user });
    res.json({ message: `chat with ${them.username} accepted`, chatRoom: chat.id });
  });
  api.delete('/chat/request/delete', auth, (req, res) => {
    const { them, chat } = pendingFrom(req);
    db.chats.delete(chat.id);
    res.json({ message: `chat request from ${them.username} deleted` });
  });

  api.post('/chat/upload', auth, uploader('chat'), (req, res) => {
    if (!req.files?.length) fail(400, 'a file part is required');
    res.status(201).json({ filename: req.files[0].filename });
  });

  api.delete('/chat/message/:id', auth, (req, res) => {
    deleteChatMessage(io, req.user, req.params.id);
    res.json({ message: 'message deleted' });
  });

  api.delete('/chat/:id', auth, (req, res) => {
    const chat = chatOf(req, req.params.id);
    for (const m of store.chatMessages(chat)) db.messages.delete(m.id);
    db.chats.delete(chat.id);
    res.json({ message: 'chat deleted' });
  });

  // History, newest first, one page.
  api.post('/chat/:id', auth, (req, res) => {
    const chat = chatOf(req, req.params.id);
    res.json(store.pageOf(store.chatMessages(chat).reverse(), req.body.page).map((m) => historyJson(m, req.user)));
  });

  api.post('/ai/messages', auth, (req, res) => res.json(ai.history(req.user)));
  api.post('/ai/send-message', auth, (req, res) => {
    const text = String(req.body.message || '').trim();
    if (!text) fail(400, 'message is required');
    res.json({ message: ai.ask(req.user, text) });
  });
};

module.exports.sendChatMessage = sendChatMessage;
module.exports.deleteChatMessage = deleteChatMessage;
