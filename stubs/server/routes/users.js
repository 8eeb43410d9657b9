// Stand-in for the Torvedor app's backend, written for this project: user/* (profiles, follows,
// blocks, finders, avatars, verification) and location/*.
// Verification photos are checked by the service's staff; here the stand-in plays that part and
// approves every uploaded photo at once (status "verified", an "approved" notification).
'use strict';
const fs = require('fs');
const path = require('path');
const store = require('../store');
const { db, fail, event } = store;
const { check } = require('./auth');

const NEARBY_KM = Number(process.env.NEARBY_KM || 50);

// Multipart values arrive as text; the app sends "null" for fields it has no value for.
const text = (v) => (v === undefined ? undefined : v === null || v === 'null' ? null : String(v).trim());
const bool = (v) => { const t = text(v); return t == null || t === '' ? null : ['true', '1', 'yes'].includes(t.toLowerCase()); };
const int = (v) => { const n = parseInt(text(v), 10); return Number.isNaN(n) ? null : n; };

// Birthdays are year/month/day, Persian (years 1200-1500) or Gregorian; Farvardin 1 ~ March 21.
function birthDate(birthday) {
  const [y, m, d] = String(birthday || '').split(/[/-]/).map(Number);
  if (!y || !m || !d) return null;
  if (y >= 1200 && y <= 1500) {
    const dayOfYear = (m <= 6 ? (m - 1) * 31 : 186 + (m - 7) * 30) + d - 1;
    return new Date(Date.UTC(y + 621, 2, 21) + dayOfYear * 86400000);
  }
  return new Date(Date.UTC(y, m - 1, d));
}
const ageOf = (u) => {
  const b = birthDate(u.birthday);
  return b ? Math.floor((Date.now() - b) / (365.2425 * 86400000)) : u.data.age;
};

function km(a, b) {
  const rad = (x) => (x * Math.PI) / 180;
  const h = Math.sin(rad(b.lat - a.lat) / 2) ** 2 +
    Math.cos(rad(a.lat)) * Math.cos(rad(b.lat)) * Math.sin(rad(b.lon - a.lon) / 2) ** 2;
  return 2 * 6371 * Math.asin(Math.sqrt(h));
}

// Whom a finder may show me: not me, not hidden, not banned, no block either way.
const findable = (me) => [...db.users.values()].filter((u) =>
  u.id !== me.id && !u.is_hidden && !u.banned && !store.blockedEither(me, u));

const shuffle = (list) => list.map((u) => [Math.random(), u]).sort((x, y) => x[0] - y[0]).map((x) => x[1]);

function matches(u, f) {
  const eq = (want, have) => want == null || want === '' || String(want) === String(have);
  const d = u.data;
  const age = ageOf(u);
  const month = d.birth_month ?? Number(String(u.birthday).split(/[/-]/)[1]);
  if (f.gender && !['all', 'any'].includes(f.gender) && f.gender !== u.gender) return false;
  if (f.age != null && f.age !== age) return false;
  if (f.age_from != null && !(age >= f.age_from)) return false;
  if (f.age_to != null && !(age <= f.age_to)) return false;
  if (!eq(f.birth_month, month)) return false;
  for (const k of ['city_id', 'favorite_sport', 'favorite_movie_genre', 'is_smoker', 'education',
    'is_vegetarian', 'likes_art', 'likes_cooking', 'is_introverted']) {
    if (!eq(f[k], d[k])) return false;
  }
  return ['chat_for_talk', 'chat_for_rel', 'chat_for_fun'].every((k) => f[k] !== true || u[k]);
}

module.exports = (api, { auth, uploader, fieldsOnly, UPLOAD_DIR }) => {
  api.post('/user/data', auth, (req, res) => res.json(store.profileJson(req.user, req.user)));

  api.post('/user/random', auth, (req, res) => {
    const all = shuffle(findable(req.user));
    res.json({ randomUsers: all.slice(0, 10).map(store.card), users: all.slice(10, 60).map(store.card) });
  });

  api.post('/user/search-by-data', auth, (req, res) => {
    const found = findable(req.user).filter((u) => matches(u, req.body)).sort((a, b) => b.id - a.id);
    res.json(store.pageOf(found, req.body.page).map(store.card));
  });

  api.post('/user/search', auth, (req, res) => {
    const q = String(req.body.query || '').trim().toLowerCase();
    if (!q) return res.json([]);
    const found = findable(req.user)
      .filter((u) => u.username.toLowerCase().includes(q) || u.name.toLowerCase().includes(q))
      .slice(0, 30);
    res.json(found.map((u) => ({ is_private: u.is_private, following: store.follows(req.user, u),
      username: u.username, avatar: store.avatarOf(u) || '', status: u.status })));
  });

  // Toggles; blocking also ends follows and follow requests both ways.
  api.post('/user/block', auth, (req, res) => {
    const me = req.user;
    const them = store.userOr404(req.body.username);
    if (them.id === me.id) fail(400, 'you cannot block yourself');
    const key = `${me.id}:${them.id}`;
    if (db.blocks.has(key)) {
      db.blocks.delete(key);
      return res.json({ message: `${them.username} unblocked` });
    }
    db.blocks.add(key);
    for (const set of [db.follows, db.requests]) { set.delete(key); set.delete(`${them.id}:${me.id}`); }
    event(me, 'userblocked', { actor: them });
    event(them, 'blockedbyuser', { actor: me });
    res.json({ message: `${them.username} blocked` });
  });

  api.delete('/user/delete-account', auth, (req, res) => {
    store.deleteUser(req.user);
    res.json({ message: 'account deleted' });
  });

  const sendPage = (res, list, page) => res.json(store.pageOf(list, page).map(store.listed));
  api.post('/user/followers', auth, (req, res) => sendPage(res, store.followersOf(req.user), req.body.page));
  api.post('/user/following', auth, (req, res) => sendPage(res, store.followingOf(req.user), req.body.page));

  api.post('/user/follow-requests', auth, (req, res) => {
    const from = store.pairs(db.requests, req.user, 0).reverse();
    res.json(store.pageOf(from, req.body.page).map(store.brief));
  });

  // Toggles: unfollow, cancel a pending request, ask a private account, or follow a public one.
  api.post('/user/follow', auth, (req, res) => {
    const me = req.user;
    const them = store.userOr404(req.body.username);
    if (them.id === me.id) fail(400, 'you cannot follow yourself');
    if (store.blockedEither(me, them)) fail(403, `you cannot follow ${them.username}`);
    const key = `${me.id}:${them.id}`;
    if (db.follows.delete(key)) return res.json({ message: `you unfollowed ${them.username}` });
    if (db.requests.delete(key)) return res.json({ message: `follow request to ${them.username} cancelled` });
    if (them.is_private) {
      db.requests.add(key);
      event(them, 'followrequest', { actor: me });
      return res.json({ message: `follow request sent to ${them.username}` });
    }
    db.follows.add(key);
    event(them, 'follow', { actor: me });
    res.json({ message: `you now follow ${them.username}` });
  });

  api.post('/user/accept-request', auth, (req, res) => {
    const them = store.userOr404(req.body.username);
    const key = `${them.id}:${req.user.id}`;
    if (!db.requests.delete(key)) fail(404, `no follow request from ${them.username}`);
    db.follows.add(key);
    event(req.user, 'follow', { actor: them });
    res.json({ message: `${them.username} now follows you` });
  });

  api.delete('/user/delete-request', auth, (req, res) => {
    const them = store.userOr404(req.body.username);
    if (!db.requests.delete(`${them.id}:${req.user.id}`)) fail(404, `no follow request from ${them.username}`);
    res.json({ message: `follow request from ${them.username} deleted` });
  });

  // Multipart; only the parts sent are changed (see WebServiceFactory.updateUserProfile/updateBio).
  api.put('/user/update', auth, fieldsOnly, (req, res) => {
    const b = req.body;
    const u = req.user;
    const username = text(b.username);
    if (username && username.toLowerCase() !== u.username.toLowerCase()) check.username(username);
    if (b.name !== undefined && !text(b.name)) fail(400, 'name is required');
    const gender = text(b.gender);
    if (gender) check.gender(gender);
    const birthday = text(b.birthday);
    if (birthday) check.birthday(birthday);

    if (username) u.username = username;
    if (b.name !== undefined) u.name = text(b.name);
    if (gender) u.gender = gender;
    if (birthday) u.birthday = birthday;
    if (b.bio !== undefined) u.bio = text(b.bio) || null;
    for (const k of ['is_private', 'is_hidden', 'request_for_chat']) if (bool(b[k]) != null) u[k] = bool(b[k]);
    // The profile forms send a chat_for_* part only when it is on; request_for_chat marks them.
    for (const k of ['chat_for_rel', 'chat_for_talk', 'chat_for_fun']) {
      if (b[k] !== undefined) u[k] = !!bool(b[k]);
      else if (b.request_for_chat !== undefined) u[k] = false;
    }
    if (bool(b.avatar_remove)) u.avatars.pop();
    for (const k of ['age', 'city_id', 'favorite_sport', 'birth_month', 'favorite_movie_genre', 'is_smoker']) {
      if (b[k] !== undefined) u.data[k] = int(b[k]);
    }
    for (const k of ['is_vegetarian', 'likes_art', 'likes_cooking', 'is_introverted']) {
      if (b[k] !== undefined) u.data[k] = bool(b[k]);
    }
    if (b.education !== undefined) u.data.education = text(b.education) || null;
    if (!u.is_private) {                          // a public account takes its pending requests
      for (const k of [...db.requests]) if (k.endsWith(`:${u.id}`)) { db.requests.delete(k); db.follows.add(k); }
    }
    res.json({ message: 'profile updated' });
  });

  api.put('/user/verification-image', auth, uploader('verification'), (req, res) => {
    if (!req.files?.length) fail(400, 'an image part is required');
    // The staff's review, done by the stand-in: every photo is approved.
    req.user.verificationImage = req.files[0].filename;
    req.user.status = 'verified';
    event(req.user, 'approved');
    res.json({ message: 'photo received and approved' });
  });

  api.post('/user/add-avatars', auth, uploader('avatars'), (req, res) => {
    if (!req.files?.length) fail(400, 'at least one avatars part is required');
    for (const f of req.files) req.user.avatars.push({ id: store.nextId(), avatar: f.filename });
    res.json({ message: `${req.files.length} avatar(s) added`, avatars: req.user.avatars });
  });

  api.post('/user/avatars', auth, (req, res) => res.json(req.user.avatars));

  api.delete('/user/avatar/:id', auth, (req, res) => {
    const list = req.user.avatars;
    const i = list.findIndex((a) => String(a.id) === req.params.id);
    if (i < 0) fail(404, 'no such avatar');
    const [gone] = list.splice(i, 1);
    fs.rm(path.join(UPLOAD_DIR, 'avatars', gone.avatar), () => {});
    res.json({ message: 'avatar deleted' });
  });

  const visibleProfile = (req) => {
    const them = store.userOr404(req.params.username);
    if (them.banned && them.id !== req.user.id) fail(404, `user ${req.params.username} not found`);
    return them;
  };
  api.post('/user/:username', auth, (req, res) => res.json(store.profileJson(visibleProfile(req), req.user)));

  for (const which of ['followers', 'following']) {
    api.post(`/user/:username/${which}`, auth, (req, res) => {
      const them = visibleProfile(req);
      if (!store.canSeePosts(req.user, them)) fail(403, `${them.username}'s account is private`);
      const list = which === 'followers' ? store.followersOf(them) : store.followingOf(them);
      sendPage(res, list, req.body.page);
    });
  }

  api.post('/location/update', auth, (req, res) => {
    const lat = Number(req.body.lat);
    const lon = Number(req.body.lon);
    if (!(Math.abs(lat) <= 90 && Math.abs(lon) <= 180)) fail(400, 'lat and lon are required');
    req.user.location = { lat, lon, at: store.now() };
    res.json({ message: 'location updated' });
  });

  // users: within NEARBY_KM of me (the app's nearby lists); relatedUsers: everyone else I may
  // find, nearest first.
  api.post('/location/nearby', auth, (req, res) => {
    const here = req.user.location || fail(400, 'location unknown: send location/update first');
    const withKm = findable(req.user).map((u) => ({ u, km: u.location ? km(here, u.location) : Infinity }))
      .sort((a, b) => a.km - b.km);
    const shape = ({ u, km: d }) => ({ ...store.card(u), distance: Number.isFinite(d) ? Math.round(d * 10) / 10 : null });
    res.json({
      relatedUsers: withKm.filter((x) => x.km > NEARBY_KM).slice(0, 50).map(shape),
      users: withKm.filter((x) => x.km <= NEARBY_KM).slice(0, 50).map(shape),
    });
  });
};
