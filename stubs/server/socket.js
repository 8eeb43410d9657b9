// Stand-in for the Torvedor app's backend, written for this project: the socket.io side.
// The handshake header x-access-token names the user; each socket joins the room "user:<id>".
// Client events carry JSON strings (objects are taken too):
//   "message" {to, message, file?}  -> "message" {id, sender, chatRoom, content, file, createdAt,
//                                      updatedAt} to both sides ("other" = the peer's message)
//   "delete-message" {id}           -> "delete-message" with the bare id to both sides
//   "support" {ticket_id, message}  -> "support" {message}: the desk's receipt (routes/misc.js)
//   "ai" {message}                  -> "ai" {message}: the helper's reply (ai.js)
// A refused event answers "message-error" {message} to the sender alone.
'use strict';
const { HttpError } = require('./store');
const { sendChatMessage, deleteChatMessage } = require('./routes/chat');
const { supportMessage } = require('./routes/misc');
const ai = require('./ai');

const parse = (data) => {
  if (typeof data !== 'string') return data || {};
  try { return JSON.parse(data) || {}; } catch { return {}; }
};

module.exports = ({ io, userFromToken, UPLOAD_DIR }) => {
  io.use((socket, next) => {
    const h = socket.handshake;
    const user = userFromToken(h.headers['x-access-token'] || h.auth?.token);
    if (!user) return next(new Error('missing or invalid token'));
    socket.data.userId = user.id;
    next();
  });

  io.on('connection', (socket) => {
    socket.join(`user:${socket.data.userId}`);
    const on = (name, handler) => socket.on(name, (data) => {
      const user = userFromToken(socket.handshake.headers['x-access-token'] || socket.handshake.auth?.token);
      if (!user) return socket.emit('message-error', { message: 'missing or invalid token' });
      try {
        handler(user, parse(data));
      } catch (err) {
        if (!(err instanceof HttpError)) console.error(err);
        socket.emit('message-error', { message: err instanceof HttpError ? err.message : 'server error' });
      }
    });
    on('message', (user, d) => sendChatMessage(io, UPLOAD_DIR, user, d));
    on('delete-message', (user, d) => deleteChatMessage(io, user, d.id));
    on('support', (user, d) => socket.emit('support', { message: supportMessage(user, d.ticket_id, d.message) }));
    on('ai', (user, d) => {
      const text = String(d.message || '').trim();
      if (text) socket.emit('ai', { message: ai.ask(user, text) });
    });
  });
};
