// Stand-in for the chat server that com.chat.client talks to. The real server can't be had here,
// so this one is written from the client's calls (ChatTransport's requests, the ChatCommand lines
// of the socket, and the JSON keys the com.chat.model parsers read). Everything is kept in memory
// and lost on exit; it starts with the open channels listed in channels.json beside it.
//
// Start: node stubs/chat-server/server.js   (port from env CHAT_PORT, default 9010, on 127.0.0.1)
// HTTP under /v1, the socket at /ws on the same port. Needs the npm package `ws`.
'use strict';
const http = require('http');
const crypto = require('crypto');
const fs = require('fs');
const path = require('path');
const { WebSocketServer } = require('ws');

const PORT = parseInt(process.env.CHAT_PORT || '9010', 10);
const HOST = '127.0.0.1';

const users = new Map();    // guest_id -> {id, guest_id, nickname, picture, last_seen_at, sockets}
const keys = new Map();     // session key -> user
const channels = new Map(); // channel_url -> {id, channel_url, name, cover_img_url, created_at, messaging, members, messages, sockets}
const files = new Map();    // file id -> {type, bytes}
let nextUserId = 1;
let nextMsgId = 1;
let nextFileId = 1;

function addChannel(c, messaging) {
    const ch = {id: c.id, channel_url: c.channel_url, name: c.name, cover_img_url: c.cover_img_url || '',
        created_at: c.created_at, messaging: messaging,
        members: new Map(), // user -> {joined_at, read_ts}
        messages: [], sockets: new Set()};
    channels.set(ch.channel_url, ch);
    return ch;
}

for (const c of JSON.parse(fs.readFileSync(path.join(__dirname, 'channels.json'), 'utf8'))) {
    addChannel(c, false);
}
let nextChannelId = Math.max(0, ...[...channels.values()].map(c => c.id)) + 1;

// ---- shapes, as the com.chat.model parsers read them

function channelJson(c) {
    // created_at is in seconds; the client multiplies it by 1000.
    return {id: c.id, member_count: c.members.size, channel_url: c.channel_url, name: c.name,
        created_at: c.created_at, cover_img_url: c.cover_img_url};
}

function userJson(u) {
    return {id: u.id, nickname: u.nickname, picture: u.picture, guest_id: u.guest_id,
        is_online: u.sockets > 0, last_seen_at: u.sockets > 0 ? 0 : u.last_seen_at};
}

function memberJson(u) {
    return {id: u.id, name: u.nickname, image: u.picture, guest_id: u.guest_id};
}

function lastMessage(c) {
    const m = c.messages[c.messages.length - 1];
    return m ? 'MESG' + JSON.stringify(m) : '';
}

function unreadCount(c, u) {
    const mine = c.members.get(u);
    const since = mine ? mine.read_ts : 0;
    return c.messages.filter(m => m.ts > since && m.user.id !== u.id).length;
}

function stateJson(c, u) {
    const mine = c.members.get(u);
    return {channel: channelJson(c), members: [...c.members.keys()].map(memberJson),
        read_status: [...c.members.values()].map(m => m.read_ts),
        unread_message_count: unreadCount(c, u), last_message: lastMessage(c),
        message_count_since_joined: mine ? c.messages.filter(m => m.ts >= mine.joined_at).length : 0,
        channel_type: 0};
}

// ---- state helpers

function addMember(c, u) {
    if (!c.members.has(u)) {
        c.members.set(u, {joined_at: Date.now(), read_ts: 0});
    }
}

function channelById(id) {
    return [...channels.values()].find(c => c.id === Number(id));
}

function str(v) {
    return typeof v === 'string' ? v : '';
}

function int(v) {
    return Math.max(parseInt(v, 10) || 0, 0);
}

class Fail extends Error {
    constructor(status, code, message) {
        super(message);
        this.status = status;
        this.code = code;
    }
}

function fail(status, code, message) {
    throw new Fail(status, code, message);
}

function pageOf(list, q) {
    const limit = int(q.get('limit')) || 30;
    const page = int(q.get('page')) || 1;
    return {page: page, next: page * limit < list.length ? page + 1 : 0,
        items: list.slice((page - 1) * limit, page * limit)};
}

function jsonBody(buf) {
    if (!buf.length) {
        return {};
    }
    try {
        return JSON.parse(buf.toString('utf8')) || {};
    } catch (e) {
        fail(400, 400111, 'Invalid JSON body');
    }
}

// ---- HTTP

function login(b) {
    if (b.user_id === undefined || b.user_id === null || b.user_id === '') {
        fail(400, 400111, 'user_id missing');
    }
    const gid = String(b.user_id);
    let u = users.get(gid);
    if (!u) {
        u = {id: nextUserId++, guest_id: gid, nickname: gid, picture: '', last_seen_at: 0, sockets: 0};
        users.set(gid, u);
    }
    if (str(b.nickname)) {
        u.nickname = b.nickname;
    }
    u.last_seen_at = Date.now();
    const key = crypto.randomBytes(20).toString('hex');
    keys.set(key, u);
    return {key: key, blocked_user_list: {}};
}

function messages(ch, q, u) {
    let list = ch.messages;
    if (q.has('limit')) {
        // loadMessagesFiltered: type is not used (every stored message is a MESG); reverse gives
        // the newest `limit` messages, newest first, otherwise the oldest `limit`, oldest first.
        const limit = int(q.get('limit')) || 30;
        const reverse = q.get('reverse') === 'true' || q.get('reverse') === '1';
        list = reverse ? list.slice(-limit).reverse() : list.slice(0, limit);
    } else {
        // loadMessagesSince: up to `prev` messages before ts and `next` after it, oldest first.
        const ts = q.has('ts') ? Number(q.get('ts')) : Date.now();
        const prev = int(q.get('prev'));
        const before = list.filter(m => m.ts < ts);
        const after = list.filter(m => m.ts > ts).slice(0, int(q.get('next')));
        list = (prev > 0 ? before.slice(-prev) : []).concat(after);
        if (q.get('join') === 'true' || q.get('join') === '1') {
            addMember(ch, u);
        }
    }
    return {messages: list.map(m => 'MESG' + JSON.stringify(m))};
}

// A multipart/form-data body, split on its boundary by hand; the part named "file" is kept
// byte for byte.
function upload(req, body) {
    const m = /boundary=(?:"([^"]+)"|([^;\s]+))/i.exec(req.headers['content-type'] || '')
        || fail(400, 400111, 'multipart/form-data body expected');
    const boundary = m[1] || m[2];
    const delimiter = Buffer.from('\r\n--' + boundary);
    let pos = body.indexOf('--' + boundary);
    while (pos >= 0) {
        // After a delimiter comes "--" (the closing one) or CRLF and the part.
        const start = pos + 2 + boundary.length;
        if (body.subarray(start, start + 2).toString() === '--') {
            break;
        }
        const end = body.indexOf(delimiter, start);
        if (end < 0) {
            break;
        }
        const part = body.subarray(start + 2, end);
        const split = part.indexOf('\r\n\r\n');
        const head = split < 0 ? '' : part.subarray(0, split).toString('utf8');
        if (/;\s*name="?file"?(;|\s|$)/im.test(head)) {
            const name = (/filename="([^"]*)"/i.exec(head) || [])[1] || 'file';
            const type = (/^content-type:\s*(.+)$/im.exec(head) || [])[1] || 'application/octet-stream';
            const id = String(nextFileId++);
            files.set(id, {type: type.trim(), bytes: Buffer.from(part.subarray(split + 4))});
            return {url: 'http://' + (req.headers.host || HOST + ':' + PORT) + '/v1/files/' + id + '/'
                    + encodeURIComponent(name)};
        }
        pos = end + 2;
    }
    fail(400, 400111, 'No part named "file"');
}

function route(req, body, res) {
    const url = new URL(req.url, 'http://' + HOST);
    const q = url.searchParams;
    const seg = url.pathname.split('/').filter(s => s.length > 0).map(decodeURIComponent);
    const [v1, a, b, c] = seg;
    const n = seg.length - 1;
    const get = req.method === 'GET';
    const post = req.method === 'POST';
    if (v1 !== 'v1') {
        fail(404, 400201, 'Not found');
    }
    // Uploaded files are served to plain URL readers, without headers.
    if (get && a === 'files' && n === 3) {
        const f = files.get(b) || fail(404, 400201, 'File not found');
        res.writeHead(200, {'Content-Type': f.type, 'Content-Length': f.bytes.length});
        res.end(f.bytes);
        return undefined;
    }
    if (!req.headers['app-id']) {
        fail(400, 400101, 'App id missing');
    }
    // Uploads come without logging in first, and open channels are listed and shown to anyone, so
    // these need no key.
    if (post && a === 'login' && n === 1) {
        return login(jsonBody(body));
    }
    if (get && a === 'channels' && n === 1) {
        const keyword = (q.get('keyword') || '').toLowerCase();
        const list = [...channels.values()].filter(ch => !ch.messaging
            && (ch.name.toLowerCase().includes(keyword) || ch.channel_url.toLowerCase().includes(keyword)));
        const p = pageOf(list, q);
        return {page: p.page, next: p.next, channels: p.items.map(channelJson)};
    }
    if (get && a === 'channels' && n === 2) {
        return channelJson(channels.get(b) || fail(404, 400201, 'Channel not found'));
    }
    if (post && a === 'files' && n === 1) {
        return upload(req, body);
    }
    const u = keys.get(req.headers['session-key']) || fail(401, 400108, 'Invalid session key');
    if (a === 'channels' && n === 3) {
        const ch = channels.get(b) || fail(404, 400201, 'Channel not found');
        if (get && c === 'messages') {
            return messages(ch, q, u);
        }
        if (post && c === 'leave') {
            ch.members.delete(u);
            ch.sockets.forEach(ws => ws.user === u && ch.sockets.delete(ws));
            return channelJson(ch);
        }
        if (post && c === 'read') {
            if (ch.members.has(u)) {
                ch.members.get(u).read_ts = Date.now();
            }
            return {};
        }
    }
    if (get && a === 'users' && n === 1) {
        const p = pageOf([...users.values()], q);
        return {token: q.get('token') || '', next: p.next, users: p.items.map(userJson)};
    }
    if (get && a === 'blocked_users' && n === 1) {
        return {blocked_user_list: {}};
    }
    if (a === 'messaging' && post && b === 'start' && n === 2) {
        const ids = jsonBody(body).user_ids;
        const others = (Array.isArray(ids) ? ids : []).map(id => users.get(String(id))).filter(x => x && x !== u);
        const ch = addChannel({id: nextChannelId, channel_url: 'messaging.' + nextChannelId,
            name: [u].concat(others).map(x => x.nickname).join(', '),
            created_at: Math.floor(Date.now() / 1000)}, true);
        nextChannelId++;
        [u].concat(others).forEach(x => addMember(ch, x));
        return stateJson(ch, u);
    }
    if (a === 'messaging' && (n === 2 || n === 3)) {
        // {id} is the channel's number (loadMessagingChannel) or its URL (join, end, hide, invite).
        const ch = channels.get(b) || channelById(b) || fail(404, 400201, 'Channel not found');
        if (get && n === 2) {
            return stateJson(ch, u);
        }
        if (get && c === 'summary') {
            return {last_message: lastMessage(ch), unread_message_count: unreadCount(ch, u)};
        }
        if (post && c === 'join') {
            addMember(ch, u);
            return stateJson(ch, u);
        }
        if (post && c === 'end') {
            ch.members.delete(u);
            return stateJson(ch, u);
        }
        if (post && c === 'hide') {
            // No per-user channel list is kept here, so there is nothing to hide from.
            return stateJson(ch, u);
        }
        if (post && c === 'invite') {
            const ids = jsonBody(body).user_ids;
            (Array.isArray(ids) ? ids : []).map(id => users.get(String(id))).filter(x => x)
                .forEach(x => addMember(ch, x));
            return stateJson(ch, u);
        }
    }
    fail(404, 400201, 'Not found');
}

const server = http.createServer((req, res) => {
    const chunks = [];
    req.on('data', d => chunks.push(d));
    req.on('end', () => {
        let status = 200;
        let reply;
        try {
            reply = route(req, Buffer.concat(chunks), res);
        } catch (e) {
            if (!(e instanceof Fail)) {
                console.error(e);
            }
            status = e instanceof Fail ? e.status : 500;
            reply = {error: true, message: e instanceof Fail ? e.message : 'Internal server error',
                code: e instanceof Fail ? e.code : 500901};
        }
        if (reply !== undefined) {
            const data = Buffer.from(JSON.stringify(reply));
            res.writeHead(status, {'Content-Type': 'application/json; charset=utf-8', 'Content-Length': data.length});
            res.end(data);
        }
    });
});

// ---- socket: each line is a four-letter command, its JSON payload and "\n"

function sendLine(ws, name, payload) {
    ws.send(name + JSON.stringify(payload) + '\n');
}

function broadcast(ch, name, payload) {
    ch.sockets.forEach(ws => sendLine(ws, name, payload));
}

// Errors go back as EROR lines; the client passes over command names it does not know.
function onLine(ws, line) {
    const name = line.slice(0, 4);
    let p;
    try {
        p = JSON.parse(line.slice(4) || '{}') || {};
    } catch (e) {
        return sendLine(ws, 'EROR', {code: 400111, message: 'Invalid payload'});
    }
    if (name === 'PING') {
        return sendLine(ws, 'PONG', {id: p.id});
    }
    if (name === 'LOGI') {
        const u = keys.get(p.key);
        if (!u) {
            return sendLine(ws, 'EROR', {code: 400108, message: 'Invalid session key'});
        }
        if (ws.user) {
            ws.user.sockets--;
        }
        ws.user = u;
        u.sockets++;
        return undefined;
    }
    if (!ws.user) {
        return sendLine(ws, 'EROR', {code: 400108, message: 'Not logged in'});
    }
    const ch = channelById(p.channel_id);
    if (!ch) {
        return sendLine(ws, 'EROR', {code: 400201, message: 'Channel not found'});
    }
    const user = memberJson(ws.user);
    if (name === 'JOIN') {
        addMember(ch, ws.user);
        ch.sockets.add(ws);
        ws.channels.add(ch);
    } else if (name === 'MESG') {
        const m = {msg_id: nextMsgId++, ts: Date.now(), channel_id: ch.id, message: str(p.message),
            data: str(p.data), tid: str(p.tid), is_op_msg: false, is_guest_msg: true, user: user};
        ch.messages.push(m);
        broadcast(ch, 'MESG', m);
    } else if (name === 'READ' || name === 'TPST' || name === 'TPEN' || name === 'FILE') {
        if (name === 'READ' && ch.members.has(ws.user)) {
            ch.members.get(ws.user).read_ts = Date.now();
        }
        const extra = name === 'FILE' ? {is_op_msg: false, is_guest_msg: true} : {};
        broadcast(ch, name, Object.assign({}, p, extra, {user: user, ts: Date.now()}));
    } else {
        sendLine(ws, 'EROR', {code: 400111, message: 'Unknown command ' + name});
    }
    return undefined;
}

const wss = new WebSocketServer({server: server, path: '/ws'});
wss.on('connection', ws => {
    ws.user = null;
    ws.channels = new Set();
    // One text may hold several newline-terminated lines.
    ws.on('message', data => data.toString('utf8').split('\n')
        .filter(line => line.trim().length >= 4).forEach(line => onLine(ws, line.trim())));
    ws.on('close', () => {
        ws.channels.forEach(ch => ch.sockets.delete(ws));
        if (ws.user) {
            ws.user.sockets--;
            ws.user.last_seen_at = Date.now();
        }
    });
});

function stop() {
    wss.clients.forEach(ws => ws.terminate());
    wss.close();
    server.close(() => process.exit(0));
    server.closeAllConnections();
}

process.on('SIGTERM', stop);
process.on('SIGINT', stop);

server.listen(PORT, HOST, () => {
    console.log('Chat stand-in on http://' + HOST + ':' + PORT + '/v1 and ws://' + HOST + ':' + PORT + '/ws');
});
