// Stand-in for the Torvedor app's backend, written for this project: the AI helper.
// The real helper is an outside service that can't be had on this machine, so the reply is
// computed plainly from the message and the user's stored data: greetings, sums, the time, the
// user's chats and wallet, and otherwise a short summary of what was written. History is kept per
// user, oldest first, as [{type: "user" | "ai", content, timestamp (ms)}].
'use strict';
const { db } = require('./store');

const history = (u) => {
  if (!db.ai.has(u.id)) db.ai.set(u.id, []);
  return db.ai.get(u.id);
};

function reply(u, text) {
  const t = text.toLowerCase();
  const words = text.split(/\s+/).filter(Boolean);
  if (/^(hi|hello|hey|salam|سلام|درود)\b/.test(t)) return `Hello ${u.name}! Ask me a sum, the time, or about your chats.`;
  if (/^[\d\s+\-*/().]+$/.test(text) && /\d\s*[+\-*/]\s*[\d(]/.test(text)) {
    try {
      const value = Function(`"use strict"; return (${text});`)();
      if (Number.isFinite(value)) return `${text.trim()} = ${Math.round(value * 1e6) / 1e6}`;
    } catch { /* not a well-formed sum: fall through */ }
    return `I can't work out "${text.trim()}".`;
  }
  if (/\b(time|date)\b|ساعت|تاریخ/.test(t)) return `It is ${new Date().toISOString().replace('T', ' ').slice(0, 19)} UTC.`;
  if (/chat|چت/.test(t)) return `You have ${u.chats_left} chat${u.chats_left === 1 ? '' : 's'} left.`;
  if (/wallet|credit|کیف|اعتبار/.test(t)) return `Your wallet holds ${u.wallet_amount}.`;
  const longest = [...new Set(words)].sort((a, b) => b.length - a.length).slice(0, 3);
  const kind = text.trim().endsWith('?') || text.trim().endsWith('؟') ? 'question' : 'message';
  return `Your ${kind} has ${words.length} word${words.length === 1 ? '' : 's'}; its main words: ${longest.join(', ')}.`;
}

// Stores the message and the reply; returns the reply.
function ask(u, text) {
  const list = history(u);
  list.push({ type: 'user', content: text, timestamp: Date.now() });
  const answer = reply(u, text);
  list.push({ type: 'ai', content: answer, timestamp: Date.now() });
  return answer;
}

module.exports = { history, ask };
