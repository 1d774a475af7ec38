// Parse Server for the app, on the PostgreSQL database that tools/backends.sh prepares.
// Every setting comes from the environment, with defaults for this machine.
const path = require('path');
const { ParseServer } = require('parse-server');
const FileSystemAdapter = require('@parse/fs-files-adapter');
const outboxAdapter = require('../stubs/mail/outbox-adapter');

const env = process.env;
const port = Number(env.PARSE_PORT || 1337);
const serverURL = `http://localhost:${port}/parse`;

ParseServer.startApp({
  appId: env.PARSE_APP_ID || 'bancoob',
  masterKey: env.PARSE_MASTER_KEY || 'bancoob-master',
  databaseURI: env.PARSE_DATABASE_URI || 'postgres://bancoob:bancoob@localhost:5432/bancoob',
  port,
  mountPath: '/parse',
  serverURL,
  publicServerURL: serverURL,
  appName: 'Bancoob Carona',
  logsFolder: path.join(__dirname, '..', '.backends', 'logs'),
  allowClientClassCreation: true,
  // Home finds the drivers and the people going the same way by querying the other users.
  enforcePrivateUsers: false,
  // The default file store needs MongoDB; files (the profile images) go to .backends/files.
  filesAdapter: new FileSystemAdapter({ filesSubDirectory: '../.backends/files' }),
  emailAdapter: outboxAdapter({
    outbox: env.MAIL_OUTBOX || path.join(__dirname, '..', '.backends', 'outbox.jsonl'),
  }),
  // The help screen tells a person whose e-mail is unknown that the reset failed.
  passwordPolicy: { resetPasswordSuccessOnInvalidEmail: false },
}).catch(error => {
  console.error(error);
  process.exit(1);
});
