// Stand-in for the Torvedor app's backend, written for this project: support tickets, base data
// (data/*), reports and payments (pay/*).
// Two outside parties are played here. The support desk, staffed in the real service, is the
// stand-in: each user message on a ticket gets a receipt from the desk (stored in the ticket,
// status "answered", a "ticket" notification). The billing service and the market can't be
// reached: the wallet never gets credit, so a payment page says the payment is not made (unpaid)
// and the market callback answers unpaid.
'use strict';
const store = require('../store');
const { db, fail, event } = store;

const REPORT_TYPES = ['user', 'program', 'post', 'comment', 'message', 'other'];

function ticketJson(t) {
  return { id: t.id, user_id: t.user_id, title: t.title, status: t.status, createdAt: t.createdAt,
    updatedAt: t.updatedAt, ticket_messages: t.messages.map((m) => ({ ...m })) };
}

function addMessage(t, text, file, fromUser) {
  const at = store.now();
  t.messages.push({ message: text, file: file || null, from_user: fromUser, createdAt: at, updatedAt: at });
  t.updatedAt = at;
}

// A user's message on a ticket and the desk's receipt; returns the receipt's text.
function supportMessage(u, ticketId, text, file) {
  const t = db.tickets.get(Number(ticketId));
  if (!t || t.user_id !== u.id) fail(404, 'no such ticket');
  if (t.status === 'closed') fail(403, 'this ticket is closed');
  text = String(text || '').trim();
  if (!text && !file) fail(400, 'message is required');
  addMessage(t, text, file, true);
  const mine = t.messages.filter((m) => m.from_user).length;
  const receipt = `Support desk: your message on ticket #${t.id} "${t.title}" was received ` +
    `(${mine} message${mine === 1 ? '' : 's'} from you on this ticket).`;
  addMessage(t, receipt, null, false);
  t.status = 'answered';
  event(u, 'ticket', { text: t.title });
  return receipt;
}

module.exports = (api, { auth, uploader, readData }) => {
  api.post('/tickets', auth, (req, res) => {
    const mine = [...db.tickets.values()].filter((t) => t.user_id === req.user.id)
      .sort((a, b) => b.updatedAt.localeCompare(a.updatedAt));
    res.json(store.pageOf(mine, req.body.page).map(ticketJson));
  });

  api.post('/ticket/create', auth, uploader('tickets'), (req, res) => {
    const title = String(req.body.title || '').trim();
    if (!title) fail(400, 'title is required');
    const at = store.now();
    const t = { id: store.nextId(), user_id: req.user.id, title, status: 'pending', createdAt: at, updatedAt: at, messages: [] };
    db.tickets.set(t.id, t);
    const file = req.files?.[0]?.filename;
    if (String(req.body.message || '').trim() || file) supportMessage(req.user, t.id, req.body.message, file);
    res.status(201).json(ticketJson(t));
  });

  const ticketOf = (req) => {
    const t = db.tickets.get(Number(req.params.id));
    if (!t || t.user_id !== req.user.id) fail(404, 'no such ticket');
    return t;
  };
  api.post('/ticket/set-pending/:id', auth, (req, res) => {
    const t = ticketOf(req);
    t.status = 'pending';
    t.updatedAt = store.now();
    res.json({ message: `ticket #${t.id} is pending` });
  });
  api.post('/ticket/:id', auth, (req, res) => res.json(ticketJson(ticketOf(req))));
  api.put('/ticket/:id', auth, uploader('tickets'), (req, res) => {
    const t = ticketOf(req);
    supportMessage(req.user, t.id, req.body.message, req.files?.[0]?.filename);
    res.json(ticketJson(t));
  });

  api.post('/data/rules', (req, res) => res.json({ rules: readData('rules.txt').trim() }));
  // The newest release in the store: data/app.json, or ANDROID_VERSION when a newer one is out.
  api.post('/data/android-version', (req, res) =>
    res.json({ version: process.env.ANDROID_VERSION || readData('app.json').androidVersion }));
  api.post('/data/cities', (req, res) => res.json(readData('cities.json')));
  api.post('/data/sports', (req, res) => res.json(readData('sports.json')));
  api.post('/data/movie-genres', (req, res) => res.json(readData('movie-genres.json')));
  api.post('/data/categories', (req, res) => res.json(readData('categories.json')));

  api.post('/report', auth, (req, res) => {
    const { type, description, reported } = req.body;
    if (!REPORT_TYPES.includes(type)) fail(400, `type must be one of ${REPORT_TYPES.join(', ')}`);
    if (reported == null || description == null) fail(400, 'description and reported are required');
    const r = { id: store.nextId(), reporter: req.user.id, type, description: String(description),
      reported: String(reported), createdAt: store.now() };
    db.reports.push(r);
    res.status(201).json({ message: `report #${r.id} received` });
  });

  api.post('/pay/plans', auth, (req, res) => res.json(readData('plans.json')));

  api.post('/pay/buy-plan/:id', auth, (req, res) => {
    const plan = readData('plans.json').find((p) => String(p.id) === req.params.id) || fail(404, 'no such plan');
    const price = Number(plan.price);
    if (req.user.wallet_amount < price) {
      fail(402, `not enough credit: the plan costs ${price}, your wallet holds ${req.user.wallet_amount}`);
    }
    req.user.wallet_amount -= price;
    req.user.chats_left += Number(plan.message_count);
    res.json({ message: `plan ${plan.name} bought: ${req.user.chats_left} chats left` });
  });

  api.post('/pay/charge-wallet', auth, (req, res) => {
    const amount = Number(req.body.amount);
    if (!Number.isInteger(amount) || amount <= 0) fail(400, 'amount must be a positive whole number');
    const p = { id: store.hexId(), user_id: req.user.id, amount, status: 'unpaid', createdAt: store.now() };
    db.payments.push(p);
    res.json({ url: `${req.protocol}://${req.get('host')}/pay/page/${p.id}`, message: `payment of ${amount} opened` });
  });

  api.post('/pay/bazzar-call-back', auth, (req, res) => {
    const { purchase_token: token, product_id: product } = req.body;
    if (!token || !product) fail(400, 'purchase_token and product_id are required');
    db.payments.push({ id: store.hexId(), user_id: req.user.id, product, token, status: 'unpaid', createdAt: store.now() });
    fail(402, `purchase of ${product} is not confirmed by the market: unpaid`);
  });
};

// The payment page a charge-wallet URL opens (outside /api/).
module.exports.pages = (app) => {
  app.get('/pay/page/:id', (req, res) => {
    const p = db.payments.find((x) => x.id === req.params.id);
    if (!p) return res.status(404).type('html').send('<h1>No such payment</h1>');
    res.type('html').send(`<!doctype html><meta charset="utf-8"><title>Payment ${p.id}</title>` +
      `<h1>Payment not made</h1><p>Amount: ${p.amount}. Status: ${p.status}.</p>` +
      '<p>The billing service is not available on this test server; the wallet was not charged.</p>');
  });
};

module.exports.supportMessage = supportMessage;
