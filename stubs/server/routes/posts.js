// Stand-in for the Torvedor app's backend, written for this project: post/* (posts, feed,
// explore, likes, comments) and post/updates, the notifications made by real actions.
'use strict';
const fs = require('fs');
const path = require('path');
const store = require('../store');
const { db, fail, event } = store;

const isVideo = (p) => p.urls.some((u) => u.endsWith('.mp4'));
const author = (p) => db.users.get(p.userId);

module.exports = (api, { auth, uploader, UPLOAD_DIR }) => {
  function postOr404(req) {
    const p = db.posts.get(Number(req.params.id)) || fail(404, 'no such post');
    if (!store.canSeePosts(req.user, author(p))) fail(403, 'this post belongs to a private account');
    return p;
  }
  const ownPost = (req) => {
    const p = postOr404(req);
    if (p.userId !== req.user.id) fail(403, 'this is not your post');
    return p;
  };
  const dropFiles = (urls) => urls.forEach((u) => fs.rm(path.join(UPLOAD_DIR, 'posts', u), () => {}));
  const media = (req) => (req.files || []).map((f) => f.filename);

  api.post('/post/create', auth, uploader('posts'), (req, res) => {
    const urls = media(req);
    if (!urls.length) fail(400, 'a post needs at least one media file');
    const p = { id: store.nextId(), userId: req.user.id, title: String(req.body.title || ''),
      caption: String(req.body.caption || ''), urls, likes: new Set(), createdAt: store.now() };
    db.posts.set(p.id, p);
    res.status(201).json({ message: 'post created', post: store.postJson(p, req.user) });
  });

  const all = () => [...db.posts.values()];
  api.post('/post/feed', auth, (req, res) => {
    const list = all().filter((p) => p.userId !== req.user.id && store.follows(req.user, author(p)) &&
      !store.blockedEither(req.user, author(p)));
    res.json(store.postPage(list, req.body.page, req.user));
  });

  api.post('/post/explore', auth, (req, res) => {
    const type = req.body.type;
    if (type && !['photo', 'video'].includes(type)) fail(400, 'type must be photo or video');
    const list = all().filter((p) => {
      const a = author(p);
      return a.id !== req.user.id && !a.is_private && !a.banned && !store.blockedEither(req.user, a) &&
        (!type || isVideo(p) === (type === 'video'));
    });
    res.json(store.postPage(list, req.body.page, req.user));
  });

  api.post('/post/mine', auth, (req, res) => {
    res.json(store.postPage(all().filter((p) => p.userId === req.user.id), req.body.page, req.user));
  });

  api.post('/post', auth, (req, res) => {
    if (!req.body.username) fail(400, 'username is required');
    const them = store.userOr404(req.body.username);
    if (!store.canSeePosts(req.user, them)) fail(403, `${them.username}'s account is private`);
    res.json(store.postPage(all().filter((p) => p.userId === them.id), req.body.page, req.user));
  });

  api.post('/post/updates', auth, (req, res) => {
    const updates = db.events.filter((e) => e.to === req.user.id).reverse()
      .map((e) => store.eventJson(e, req.user)).filter(Boolean);
    res.json({ updates, total: updates.length });
  });

  api.get('/post/detail/:id', auth, (req, res) => res.json(store.postJson(postOr404(req), req.user)));

  api.post('/post/like/:id', auth, (req, res) => {
    const p = postOr404(req);
    if (p.likes.delete(req.user.id)) return res.json({ message: 'post unliked' });
    p.likes.add(req.user.id);
    event(author(p), 'like', { actor: req.user, post: p });
    res.json({ message: 'post liked' });
  });

  api.post('/post/comment/:id', auth, (req, res) => {
    const p = postOr404(req);
    const text = String(req.body.text || '').trim();
    if (!text) fail(400, 'comment text is required');
    const c = { id: store.nextId(), postId: p.id, userId: req.user.id, text, createdAt: store.now() };
    db.comments.set(c.id, c);
    event(author(p), 'comment', { actor: req.user, post: p, text });
    res.status(201).json({ id: c.id, text: c.text, createdAt: c.createdAt });
  });

  api.post('/post/comments/:id', auth, (req, res) => {
    const p = postOr404(req);
    const list = [...db.comments.values()].filter((c) => c.postId === p.id && db.users.has(c.userId));
    res.json(store.pageOf(list, req.body.page).map((c) => ({ id: c.id, text: c.text, createdAt: c.createdAt,
      user: store.userJson(db.users.get(c.userId), req.user) })));
  });

  // The comment's writer or the post's owner may delete it.
  api.delete('/post/comment/:id', auth, (req, res) => {
    const c = db.comments.get(Number(req.params.id)) || fail(404, 'no such comment');
    const p = db.posts.get(c.postId);
    if (c.userId !== req.user.id && p?.userId !== req.user.id) fail(403, 'this is not your comment');
    db.comments.delete(c.id);
    res.json({ message: 'comment deleted' });
  });

  // Update: title and caption; media parts, when sent, replace the post's files.
  api.post('/post/:id', auth, uploader('posts'), (req, res) => {
    const p = ownPost(req);
    if (req.body.title !== undefined) p.title = String(req.body.title);
    if (req.body.caption !== undefined) p.caption = String(req.body.caption);
    const urls = media(req);
    if (urls.length) { dropFiles(p.urls); p.urls = urls; }
    res.json({ message: 'post updated', post: store.postJson(p, req.user) });
  });

  api.delete('/post/:id', auth, (req, res) => {
    const p = ownPost(req);
    db.posts.delete(p.id);
    for (const c of [...db.comments.values()]) if (c.postId === p.id) db.comments.delete(c.id);
    dropFiles(p.urls);
    res.json({ message: 'post deleted' });
  });
};
