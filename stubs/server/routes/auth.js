// Stand-in for the Torvedor app's backend, written for this project: auth/* (one-time codes,
// sign-up, log-in, token refresh, passwords).
// There is no SMS or mail service here: auth/send-otp writes the code to this server's log
// ("OTP for <login>: <code>"), which is where a tester reads it. Google sign-in can't be checked
// against Google either: the id token's claims (email, sub) are read without verifying them.
'use strict';
const crypto = require('crypto');
const jwt = require('jsonwebtoken');
const store = require('../store');
const { db, fail } = store;

const OTP_WINDOW = Number(process.env.OTP_WINDOW || 60);   // seconds between two sends
const OTP_TTL = Number(process.env.OTP_TTL || 300);        // seconds a code stays good
const USERNAME = /^[a-zA-Z0-9_]+$/;
const BIRTHDAY = /^\d{4}[/-]\d{1,2}[/-]\d{1,2}$/;
// Names that are paths under /api/user/ can't be usernames.
const RESERVED = ['data', 'random', 'search-by-data', 'search', 'block', 'delete-account', 'followers',
  'following', 'follow-requests', 'follow', 'accept-request', 'delete-request', 'update',
  'verification-image', 'add-avatars', 'avatars', 'avatar'];

const usernameTaken = (name) => RESERVED.includes(String(name).toLowerCase()) || !!store.findUser(name);
const byContact = store.findByContact;

function checkOtp(login, code) {
  const entry = db.otps.get(String(login || '').trim().toLowerCase());
  if (!entry?.code || Date.now() - entry.sentAt > OTP_TTL * 1000 || entry.code !== String(code || '').trim()) {
    fail(400, 'wrong or expired code');
  }
}
// A used code is spent; its send time still counts for the resend window.
const dropOtp = (login) => { db.otps.get(String(login).trim().toLowerCase()).code = null; };

const loginJson = (u, issueToken) => ({
  avatar: store.avatarOf(u), username: u.username, name: u.name, phone: u.phone || '',
  gender: u.gender, birthday: u.birthday, accessToken: issueToken(u),
});

// Field checks shared with user/update.
const check = {
  username(n) {
    if (!USERNAME.test(n || '')) fail(400, 'username may hold only letters, digits and _');
    if (usernameTaken(n)) fail(409, `username ${n} is taken`);
  },
  gender: (g) => ['male', 'female'].includes(g) || fail(400, 'gender must be male or female'),
  birthday: (d) => BIRTHDAY.test(d || '') || fail(400, 'birthday must be year/month/day'),
  password: (p) => String(p || '').length >= 8 || fail(400, 'password must have at least 8 characters'),
};

module.exports = (api, { auth, issueToken, userFromToken, bcrypt }) => {
  api.post('/auth/send-otp', (req, res) => {
    const { phone, email, type } = req.body;
    const login = String((type === 'email' ? email : phone) || phone || email || '').trim();
    if (!login) fail(400, 'phone or email is required');
    const key = login.toLowerCase();
    const last = db.otps.get(key);
    const wait = last ? Math.ceil(OTP_WINDOW - (Date.now() - last.sentAt) / 1000) : 0;
    if (wait > 0) fail(429, `too many requests: wait ${wait} s before asking for another code`);
    const code = String(crypto.randomInt(0, 10000)).padStart(4, '0');
    db.otps.set(key, { code, sentAt: Date.now() });
    console.log(`OTP for ${login}: ${code}`);
    res.json({ message: `a code was sent to ${login}` });
  });

  api.post('/auth/login-exists', (req, res) => {
    checkOtp(req.body.login, req.body.code);
    res.json({ exists: !!byContact(req.body.login) });
  });

  api.post('/auth/username-exists', (req, res) => {
    res.json({ exists: usernameTaken(req.body.username || '') });
  });

  async function signup(req, res, google) {
    const b = req.body;
    const login = b.type === 'email' ? b.email : b.phone;
    if (google) {
      if (!b.email && !b.uid) fail(400, 'email or uid is required');
    } else {
      if (!login) fail(400, 'phone or email is required');
      checkOtp(login, b.code);
    }
    check.username(b.username);
    if (!String(b.name || '').trim()) fail(400, 'name is required');
    check.gender(b.gender);
    check.birthday(b.birthday);
    check.password(b.password);
    if (byContact(b.phone) || byContact(b.email)) fail(409, 'an account with this phone or email exists');
    const u = store.newUser({
      username: b.username, name: b.name.trim(), gender: b.gender, birthday: b.birthday,
      phone: b.phone || null, email: b.email || null, uid: b.uid || null, fcm_id: b.fcm_id || null,
      android_version: b.android_version || null, passwordHash: await bcrypt.hash(b.password, 10),
    });
    if (!google) dropOtp(login);
    res.status(201).json(loginJson(u, issueToken));
  }
  api.post('/auth/signup', (req, res) => signup(req, res, false));
  api.post('/auth/google-signup', (req, res) => signup(req, res, true));

  api.post('/auth/login', async (req, res) => {
    const u = store.findByLogin(req.body.username);
    if (!u || !(await bcrypt.compare(String(req.body.password || ''), u.passwordHash))) {
      fail(401, 'wrong username or password');
    }
    if (u.banned) fail(403, 'this account was blocked by the administrators');
    if (req.body.fcm_id) u.fcm_id = req.body.fcm_id;
    res.json(loginJson(u, issueToken));
  });

  api.post('/auth/google-login', (req, res) => {
    const claims = jwt.decode(String(req.body.idToken || '')) || {};
    const u = byContact(claims.email) || store.findBy(['uid'], claims.sub);
    if (!u) fail(401, 'no account for this Google user');
    if (u.banned) fail(403, 'this account was blocked by the administrators');
    if (req.body.fcmId) u.fcm_id = req.body.fcmId;
    res.json(loginJson(u, issueToken));
  });

  // The current token is accepted even when expired: its signature is checked, not its expiry.
  api.post('/auth/refresh-token', (req, res) => {
    const u = userFromToken(req.get('x-access-token'), true);
    if (!u) fail(401, 'missing or invalid token');
    if (u.banned) fail(403, 'this account was blocked by the administrators');
    if (req.body.fcm_id) u.fcm_id = req.body.fcm_id;
    res.json({ token: issueToken(u) });
  });

  api.post('/auth/change-password-using-otp', async (req, res) => {
    const { phone, code, new_password: pass } = req.body;
    checkOtp(phone, code);
    const u = byContact(phone) || fail(404, 'no account with this phone or email');
    check.password(pass);
    u.passwordHash = await bcrypt.hash(pass, 10);
    dropOtp(phone);
    res.json({ message: 'password changed' });
  });

  api.post('/auth/change-password', auth, async (req, res) => {
    const { username, password } = req.body;
    if (username && String(username).toLowerCase() !== req.user.username.toLowerCase()) {
      fail(403, 'you can change only your own password');
    }
    check.password(password);
    req.user.passwordHash = await bcrypt.hash(password, 10);
    res.json({ message: 'password changed' });
  });
};

module.exports.check = check;
