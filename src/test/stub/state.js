// Tests only (never part of the stand-in): loaded with `node -r` by StubServer.kt. Each line on
// the server's standard input, {"user": USERNAME, "set": {field: value}}, sets stored fields of
// that user, as the real service's staff or billing would (a status, a paid wallet), and answers
// "state set USERNAME" in the log.
'use strict';
const path = require('path');
const readline = require('readline');
const { findUser } = require(path.resolve('store.js'));

readline.createInterface({ input: process.stdin }).on('line', (line) => {
  const { user, set } = JSON.parse(line);
  Object.assign(findUser(user), set);
  console.log(`state set ${user}`);
});
