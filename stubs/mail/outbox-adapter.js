// Stand-in for a mail service, which no machine here has: Parse Server's email adapter that sends
// nothing and appends each mail (a password reset or any other) as one JSON line to an outbox file.
const fs = require('fs');
const path = require('path');

module.exports = function outboxAdapter(options) {
  const outbox = options.outbox;
  fs.mkdirSync(path.dirname(outbox), { recursive: true });
  const record = mail => fs.appendFileSync(outbox, JSON.stringify(mail) + '\n');
  return {
    sendMail: ({ to, subject, text }) => record({ to, subject, text }),
    sendPasswordResetEmail: ({ link, appName, user }) =>
      record({ to: user.get('email'), subject: `Password reset for ${appName}`, link }),
  };
};
