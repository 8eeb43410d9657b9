// Stand-in for the Torvedor app's backend, written for this project: the in-memory state and the
// shapes the app parses (keys are the app models' property names).
'use strict';
const crypto = require('crypto');

const PAGE_SIZE = 10;
const FREE_CHATS = Number(process.env.FREE_CHATS ?? 3);

const db = {
  users: new Map(),      // id -> user
  posts: new Map(),      // id -> post
  comments: new Map(),   // id -> comment
  follows: new Set(),    // "a:b" a follows b
  requests: new Set(),   // "a:b" a asked to follow b (private b)
  blocks: new Set(),     // "a:b" a blocked b
  chats: new Map(),      // hex id -> chat
  messages: new Map(),   // hex id -> message
  events: [],            // notifications, see event()
  tickets: new Map(),
  ai: new Map(),         // user id -> [{type, content, timestamp}]
  otps: new Map(),       // login -> {code, sentAt}
  payments: [],
  reports: [],
};
let lastId = 0;
const nextId = () => ++lastId;
const hexId = () => crypto.randomBytes(12).toString('hex');
const now = () => new Date().toISOString();

class HttpError extends Error {
  constructor(status, message) { super(message); this.status = status; }
}
const fail = (status, message) => { throw new HttpError(status, message); };

const pageOf = (list, page) => {
  const p = Math.max(1, parseInt(page, 10) || 1);
  return list.slice((p - 1) * PAGE_SIZE, p * PAGE_SIZE);
};

// --- users and relations -------------------------------------------------------------------

function newUser(fields) {
  const u = {
    id: nextId(), username: '', name: '', phone: null, email: null, uid: null, gender: 'male',
    birthday: '', passwordHash: '', bio: null, is_private: false, is_hidden: false,
    request_for_chat: true, chat_for_rel: false, chat_for_talk: false, chat_for_fun: false,
    status: 'not verified', chats_left: FREE_CHATS, wallet_amount: 0, banned: false,
    avatars: [], location: null, fcm_id: null, android_version: null, createdAt: now(),
    data: Object.fromEntries(['age', 'city_id', 'favorite_sport', 'birth_month', 'favorite_movie_genre',
      'education', 'is_vegetarian', 'likes_art', 'likes_cooking', 'is_introverted', 'is_smoker', 'age_from',
      'age_to', 'gender'].map((k) => [k, null])),
    ...fields,
  };
  db.users.set(u.id, u);
  return u;
}

// The user whose field (one of `fields`) equals `value`, case-insensitively.
const findBy = (fields, value) => {
  const key = String(value ?? '').trim().toLowerCase();
  return (key && [...db.users.values()].find((u) => fields.some((f) => u[f] && u[f].toLowerCase() === key))) || null;
};
const findUser = (name) => findBy(['username'], name);
const findByLogin = (login) => findBy(['username', 'phone', 'email'], login);
const findByContact = (login) => findBy(['phone', 'email'], login);
const userOr404 = (name) => findUser(name) || fail(404, `user ${name} not found`);

const rel = (set, a, b) => set.has(`${a.id}:${b.id}`);
const follows = (a, b) => rel(db.follows, a, b);
const blocked = (a, b) => rel(db.blocks, a, b);
const blockedEither = (a, b) => blocked(a, b) || blocked(b, a);
const canSeePosts = (viewer, owner) =>
  viewer.id === owner.id || ((!owner.is_private || follows(viewer, owner)) && !blockedEither(viewer, owner));

// Users on the other side of a relation: pairs(db.follows, u, 0) are u's followers.
const pairs = (set, u, side) => [...set].map((k) => k.split(':').map(Number))
  .filter((ids) => ids[1 - side] === u.id).map((ids) => db.users.get(ids[side])).filter(Boolean);
const followersOf = (u) => pairs(db.follows, u, 0);
const followingOf = (u) => pairs(db.follows, u, 1);

// The avatar is the newest picture of the user's list: a file name served under /avatars/.
const avatarOf = (u) => (u.avatars.length ? u.avatars[u.avatars.length - 1].avatar : null);

// --- shapes the app parses -----------------------------------------------------------------

function userJson(u, viewer) {
  const mine = viewer && viewer.id === u.id;
  return {
    name: u.name, username: u.username, avatar: avatarOf(u), gender: u.gender, bio: u.bio,
    birthday: u.birthday, is_private: u.is_private, is_hidden: u.is_hidden,
    request_for_chat: u.request_for_chat,
    following: !mine && viewer ? follows(viewer, u) : false,
    requested: !mine && viewer ? rel(db.requests, viewer, u) : false,
    chats_left: mine ? u.chats_left : null, wallet_amount: mine ? u.wallet_amount : null,
    status: u.status, chat_for_rel: u.chat_for_rel, chat_for_talk: u.chat_for_talk,
    chat_for_fun: u.chat_for_fun, blocked: !mine && viewer ? blocked(viewer, u) : false,
    email: mine ? u.email : null, phone: mine ? u.phone : null,
  };
}

function profileJson(u, viewer) {
  const out = {
    user: userJson(u, viewer),
    followData: { followers: followersOf(u).length, following: followingOf(u).length },
    avatars: u.avatars.map((a) => ({ id: a.id, avatar: a.avatar })),
  };
  if (viewer.id === u.id) out.userData = { user_id: u.id, ...u.data };
  return out;
}

const brief = (u) => ({ username: u.username, avatar: avatarOf(u) });
const listed = (u) => ({ username: u.username, avatar: avatarOf(u), status: u.status });
const card = (u) => ({ username: u.username, avatar: avatarOf(u), status: u.status, gender: u.gender, birthday: u.birthday });

// A post of the viewer's own comes without its user: the app takes such a post for the viewer's.
function postJson(p, viewer) {
  const owner = db.users.get(p.userId);
  return {
    id: p.id, title: p.title, urls: [...p.urls], caption: p.caption,
    like_count: p.likes.size, comment_count: [...db.comments.values()].filter((c) => c.postId === p.id).length,
    createdAt: p.createdAt, liked: p.likes.has(viewer.id), user: owner && owner.id !== viewer.id ? userJson(owner, viewer) : null,
  };
}

// Every post/feed/explore/mine list: newest first, one page.
const postPage = (list, page, viewer) =>
  pageOf(list.sort((a, b) => b.id - a.id), page).map((p) => postJson(p, viewer));

// --- notifications (post/updates) ----------------------------------------------------------

// One stored event per real action; the sub-objects are rendered when they are read, so a
// deleted user or post drops its events.
function event(to, type, fields = {}) {
  if (!to || (fields.actor && fields.actor.id === to.id)) return;
  db.events.push({ to: to.id, type, actor: fields.actor?.id, postId: fields.post?.id,
    text: fields.text ?? null, first: fields.first ?? null, createdAt: now() });
}

function eventJson(e, viewer) {
  const actor = e.actor && db.users.get(e.actor);
  if (e.actor && !actor) return null;
  const post = e.postId && db.posts.get(e.postId);
  if (e.postId && !post) return null;
  const out = { type: e.type, text: e.text, createdAt: e.createdAt };
  if (post) out.post = postJson(post, viewer);
  const role = { follow: 'follower', followrequest: 'follower', like: 'user', comment: 'user',
    chatrequest: 'requester', userblocked: 'blocked', blockedbyuser: 'blocker' }[e.type];
  if (role) out[role] = brief(actor);
  if (e.type === 'chat' || e.type === 'message') {
    out.chat = { user: brief(actor), firstMessage: e.first ? { content: e.first } : null };
  }
  return out;
}

// --- chats ---------------------------------------------------------------------------------

const chatBetween = (a, b) => [...db.chats.values()].find((c) =>
  (c.a === a.id && c.b === b.id) || (c.a === b.id && c.b === a.id));
const peerOf = (chat, u) => db.users.get(chat.a === u.id ? chat.b : chat.a);
const chatMessages = (chat) => [...db.messages.values()].filter((m) => m.chatId === chat.id);

// "other" marks the peer's messages as the reader sees them; the reader's own are "me".
const senderFor = (m, reader) => (m.from === reader.id ? 'me' : 'other');

function deleteUser(u) {
  db.users.delete(u.id);
  for (const set of [db.follows, db.requests, db.blocks]) {
    for (const k of [...set]) if (k.split(':').includes(String(u.id))) set.delete(k);
  }
  for (const p of [...db.posts.values()]) if (p.userId === u.id) db.posts.delete(p.id);
  for (const p of db.posts.values()) p.likes.delete(u.id);
  for (const c of [...db.comments.values()]) if (c.userId === u.id || !db.posts.has(c.postId)) db.comments.delete(c.id);
  for (const c of [...db.chats.values()]) {
    if (c.a !== u.id && c.b !== u.id) continue;
    db.chats.delete(c.id);
    for (const m of chatMessages(c)) db.messages.delete(m.id);
  }
  for (const t of [...db.tickets.values()]) if (t.user_id === u.id) db.tickets.delete(t.id);
  db.events = db.events.filter((e) => e.to !== u.id);
  db.ai.delete(u.id);
}

module.exports = {
  db, PAGE_SIZE, FREE_CHATS, nextId, hexId, now, HttpError, fail, pageOf, newUser, findUser,
  findBy, findByLogin, findByContact, pairs, userOr404, rel, follows, blocked, blockedEither, canSeePosts, followersOf,
  followingOf, avatarOf, userJson, profileJson, brief, listed, card, postJson, postPage, event,
  eventJson, chatBetween, peerOf, chatMessages, senderFor, deleteUser,
};
