// Stand-in for the Torvedor app's backend, written for this project. One Express server on
// 127.0.0.1:$PORT holds REST under /api/ (main and chat API alike), the stored files under
// /avatars/ /posts/ /tickets/ /chat/ /categories/, and socket.io at its default path.
// State lives in memory; uploads go to $UPLOAD_DIR (default: a new folder under the OS temp dir).
'use strict';
const fs = require('fs');
const os = require('os');
const path = require('path');
const http = require('http');
const zlib = require('zlib');
const crypto = require('crypto');
const express = require('express');
const multer = require('multer');
const jwt = require('jsonwebtoken');
const bcrypt = require('bcryptjs');
const { Server } = require('socket.io');
const store = require('./store');
const { db, HttpError } = store;

const PORT = Number(process.env.PORT || 3000);
const TOKEN_TTL = Number(process.env.TOKEN_TTL || 86400);
const SECRET = process.env.JWT_SECRET || crypto.randomBytes(32).toString('hex');
const UPLOAD_DIR = process.env.UPLOAD_DIR || fs.mkdtempSync(path.join(os.tmpdir(), 'torvedor-stub-'));
const DATA = path.join(__dirname, 'data');
const FILE_KINDS = ['avatars', 'posts', 'tickets', 'chat', 'categories', 'verification'];
for (const k of FILE_KINDS) fs.mkdirSync(path.join(UPLOAD_DIR, k), { recursive: true });

const readData = (name) => {
  const text = fs.readFileSync(path.join(DATA, name), 'utf8');
  return name.endsWith('.json') ? JSON.parse(text) : text;
};

// --- tokens --------------------------------------------------------------------------------

const issueToken = (u) => jwt.sign({ sub: String(u.id) }, SECRET, { algorithm: 'HS256', expiresIn: TOKEN_TTL });

function userFromToken(token, ignoreExpiration = false) {
  if (!token) return null;
  try {
    const claims = jwt.verify(token, SECRET, { algorithms: ['HS256'], ignoreExpiration });
    return db.users.get(Number(claims.sub)) || null;
  } catch {
    return null;
  }
}

// Refuses with 401 {message} unless x-access-token is a valid token of an existing user.
function auth(req, res, next) {
  const u = userFromToken(req.get('x-access-token'));
  if (!u) return res.status(401).json({ message: 'missing or invalid token' });
  req.user = u;
  next();
}

// --- uploads -------------------------------------------------------------------------------

// Files keep their extension (a post is a video when a url ends .mp4) under a random name.
const uploader = (kind) => multer({
  storage: multer.diskStorage({
    destination: path.join(UPLOAD_DIR, kind),
    filename: (req, file, cb) => cb(null, crypto.randomBytes(8).toString('hex') +
      (path.extname(file.originalname || '').toLowerCase().replace(/[^.a-z0-9]/g, '') || '.bin')),
  }),
  limits: { fileSize: 100 * 1024 * 1024 },
}).any();

// Category pictures are made at start: a small plain PNG for each image the catalogue names.
function png(size, [r, g, b]) {
  const chunk = (type, data) => {
    const len = Buffer.alloc(4); len.writeUInt32BE(data.length);
    const body = Buffer.concat([Buffer.from(type), data]);
    const crc = Buffer.alloc(4); crc.writeUInt32BE(zlib.crc32(body));
    return Buffer.concat([len, body, crc]);
  };
  const ihdr = Buffer.alloc(13);
  ihdr.writeUInt32BE(size, 0); ihdr.writeUInt32BE(size, 4); ihdr[8] = 8; ihdr[9] = 2;
  const row = Buffer.concat([Buffer.from([0]), Buffer.from(Array(size).fill([r, g, b]).flat())]);
  return Buffer.concat([Buffer.from([137, 80, 78, 71, 13, 10, 26, 10]), chunk('IHDR', ihdr),
    chunk('IDAT', zlib.deflateSync(Buffer.concat(Array(size).fill(row)))), chunk('IEND', Buffer.alloc(0))]);
}
function writeCategoryImages(items) {
  for (const it of items || []) {
    if (it.image) {
      const h = crypto.createHash('md5').update(it.image).digest();
      fs.writeFileSync(path.join(UPLOAD_DIR, 'categories', path.basename(it.image)), png(64, [h[0], h[1], h[2]]));
    }
    writeCategoryImages(it.items);
  }
}

// --- app -----------------------------------------------------------------------------------

const app = express();
app.use(express.json({ limit: '2mb' }));
app.use((req, res, next) => { req.body = req.body || {}; next(); });
for (const k of ['avatars', 'posts', 'tickets', 'chat', 'categories']) {
  app.use(`/${k}`, express.static(path.join(UPLOAD_DIR, k), { index: false, fallthrough: false }));
}

const fieldsOnly = multer().none();
const ctx = { auth, issueToken, userFromToken, uploader, fieldsOnly, readData, bcrypt, UPLOAD_DIR, io: null };
const server = http.createServer(app);
ctx.io = new Server(server, { allowEIO3: true });

const api = express.Router();
require('./routes/auth')(api, ctx);
require('./routes/users')(api, ctx);
require('./routes/posts')(api, ctx);
require('./routes/chat')(api, ctx);
require('./routes/misc')(api, ctx);
app.use('/api', api);
require('./routes/misc').pages(app);
require('./socket')(ctx);

app.use((req, res) => res.status(404).json({ message: `no such endpoint: ${req.method} ${req.path}` }));
app.use((err, req, res, next) => {
  for (const f of req.files || []) fs.rm(f.path, () => {});
  if (err instanceof HttpError) return res.status(err.status).json({ message: err.message });
  if (err instanceof multer.MulterError) return res.status(400).json({ message: err.message });
  if (err.type === 'entity.parse.failed') return res.status(400).json({ message: 'invalid JSON body' });
  if (err.status === 404 || err.statusCode === 404) return res.status(404).json({ message: 'file not found' });
  console.error(err);
  res.status(500).json({ message: 'server error' });
});

// Optional demo users (SEED=1): plain passwords from data/seed-users.json are hashed here.
async function seed() {
  for (const s of readData('seed-users.json')) {
    const { password, city_id, lat, lon, ...fields } = s;
    const u = store.newUser({ ...fields, passwordHash: await bcrypt.hash(password, 10) });
    u.data.city_id = city_id ?? null;
    if (lat != null) u.location = { lat, lon, at: store.now() };
  }
  console.log(`seeded ${db.users.size} demo users`);
}

(async () => {
  writeCategoryImages(readData('categories.json').categories);
  if (process.env.SEED === '1') await seed();
  server.listen(PORT, '127.0.0.1', () => console.log(`listening on ${PORT}`));
})();
