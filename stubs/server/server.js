// Stand-in for the broker's servers (OMS web API, OAPI settings, files, socket.io account socket),
// played on loopback for runs and tests of the app. All state is in memory and built from requests.
//
// Usage: node server.js [--port 18080] [--otp 123456] [--token TOKEN[:ACCOUNT]]... [--path /socket.io]
//   Prints "listening <port>" when ready (--port 0 picks a free port).
// OMS web API (any path prefix, JSON POST bodies, always HTTP 200 with an ErrorCode):
//   .../binddevice    OTP must equal --otp; answers DeviceToken, DeviceFingerprint and SecretKey
//                     (20 random bytes, RFC 4648 Base32 A-Z2-7, no padding)
//   .../verifydevice  TOTP per RFC 6238 (HMAC-SHA1, 30 s steps, 6 digits, key = Base32-decoded
//                     SecretKey), current step or one either side; answers Accesskey,
//                     FingerprintTrading and AccessKeyTimeout 1800
//   .../audit         records the AuditBean; UserID = account, TargetID = DeviceToken or
//                     DeviceFingerprint (empty: every device of the account), AuditFlags = the new
//                     FingerprintTrading value; answers {ErrorCode, ErrorMessage, TargetID, UserID}
//   ErrorCode: 0 ok, 1000 body is not JSON, 1001 invalid OTP, 1002 device not bound to the
//   account, 1003 invalid TOTP.
// OAPI settings: GET .../api/v2/setting?lang=en-us|zh-cn|zh-hk (others give en-us).
// Files: GET .../<name>.pdf gives a PDF of n pages, n from "?pages=n" or a name like "3pages.pdf"
//   (default 2); a name starting with "missing" gives 404.
// Socket: "auth" TOKEN -> "auth" "true"/"false"; then "data" "account,order,position" -> one
//   "data" push per name, {name, account, ...state}. Any namespace is accepted.
// Control: POST /control/token {token, account?}; POST /control/message {...} emits "message" to
//   every authed socket; POST /control/data {name, account?, ...} merges the fields into that push's
//   state and emits it; POST /control/setting {mode: normal|nodata|empty}; GET /control/state.
'use strict';
const http = require('http');
const crypto = require('crypto');

const opts = { port: 18080, otp: '123456', path: '/socket.io' };
const tokens = new Map(); // token -> account ('' when unknown)
for (let i = 2; i < process.argv.length; i += 2) {
    const key = process.argv[i].replace(/^--/, ''), val = process.argv[i + 1];
    if (key === 'token') addToken(val); else opts[key] = val;
}

const devices = new Map(); // DeviceToken -> {account, deviceToken, fingerprint, secretKey, fingerprintTrading}
const audits = [];
const accounts = new Map(); // account -> {account: {...}, order: {...}, position: {...}}
const authed = new Set();
let settingMode = 'normal';

function addToken(spec) {
    const i = String(spec).indexOf(':');
    if (i < 0) tokens.set(String(spec), ''); else tokens.set(spec.slice(0, i), spec.slice(i + 1));
}

const B32 = 'ABCDEFGHIJKLMNOPQRSTUVWXYZ234567';
function base32Encode(buf) {
    let bits = 0, value = 0, out = '';
    for (const b of buf) {
        value = (value << 8) | b; bits += 8;
        while (bits >= 5) { out += B32[(value >>> (bits - 5)) & 31]; bits -= 5; }
    }
    if (bits > 0) out += B32[(value << (5 - bits)) & 31];
    return out;
}
function base32Decode(s) {
    let bits = 0, value = 0; const out = [];
    for (const c of s.toUpperCase().replace(/=+$/, '')) {
        const v = B32.indexOf(c);
        if (v < 0) throw new Error('bad base32');
        value = (value << 5) | v; bits += 5;
        if (bits >= 8) { out.push((value >>> (bits - 8)) & 255); bits -= 8; }
    }
    return Buffer.from(out);
}
function totp(key, step) {
    const msg = Buffer.alloc(8);
    msg.writeBigUInt64BE(BigInt(step));
    const h = crypto.createHmac('sha1', key).update(msg).digest();
    const o = h[h.length - 1] & 15;
    return String((h.readUInt32BE(o) & 0x7fffffff) % 1000000).padStart(6, '0');
}
const hex = (n) => crypto.randomBytes(n).toString('hex');

function accountState(account) {
    if (!accounts.has(account)) {
        accounts.set(account, {
            account: { currency: 'HKD', cashBalance: 1000000, buyingPower: 1000000, marketValue: 0 },
            order: { orders: [] },
            position: { positions: [] },
        });
    }
    return accounts.get(account);
}
function push(socket, name) {
    const state = accountState(socket.account)[name];
    if (state) socket.emit('data', Object.assign({ name, account: socket.account }, state));
}

const oms = {
    binddevice(b) {
        if (String(b.OTP) !== String(opts.otp)) return { ErrorCode: 1001, ErrorMessage: 'Invalid OTP' };
        const dev = { account: b.Account, deviceToken: hex(16), fingerprint: b.DeviceFingerprint || hex(16),
            secretKey: base32Encode(crypto.randomBytes(20)), fingerprintTrading: 0 };
        devices.set(dev.deviceToken, dev);
        return { ErrorCode: 0, ErrorMessage: '', Account: dev.account, DeviceToken: dev.deviceToken,
            DeviceFingerprint: dev.fingerprint, SecretKey: dev.secretKey };
    },
    verifydevice(b) {
        const dev = devices.get(b.DeviceToken);
        if (!dev || dev.account !== b.Account) return { ErrorCode: 1002, ErrorMessage: 'Device not bound to this account' };
        const step = Math.floor(Date.now() / 30000), key = base32Decode(dev.secretKey);
        if (![step - 1, step, step + 1].some((s) => totp(key, s) === String(b.TOTP))) {
            return { ErrorCode: 1003, ErrorMessage: 'Invalid TOTP' };
        }
        return { ErrorCode: 0, ErrorMessage: '', DeviceFingerprint: dev.fingerprint, DeviceToken: dev.deviceToken,
            Accesskey: hex(16), FingerprintTrading: dev.fingerprintTrading, AccessKeyTimeout: 1800 };
    },
    audit(b) {
        audits.push(b);
        for (const dev of devices.values()) {
            if (dev.account === b.UserID && (!b.TargetID || b.TargetID === dev.deviceToken || b.TargetID === dev.fingerprint)) {
                dev.fingerprintTrading = Number(b.AuditFlags) || 0;
            }
        }
        return { ErrorCode: 0, ErrorMessage: '', TargetID: b.TargetID, UserID: b.UserID };
    },
};

function setting(lang) {
    if (!['en-us', 'zh-cn', 'zh-hk'].includes(lang)) lang = 'en-us';
    if (settingMode === 'nodata') return { result: 'success' };
    const url = (page) => (settingMode === 'empty' ? '' : `/html/${page}_${lang}.html`);
    return { result: 'success', data: { announcementURL: url('announcement'), disclaimerURL: url('disclaimer'),
        privacyURL: url('privacy'), disclosureURL: url('disclosure'), supportPerClick: false } };
}

function pdf(pages) {
    const objs = ['<< /Type /Catalog /Pages 2 0 R >>', null, '<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>'];
    const kids = [];
    for (let i = 1; i <= pages; i++) {
        const text = `BT /F1 24 Tf 72 720 Td (Page ${i} of ${pages}) Tj ET`;
        objs.push(`<< /Length ${text.length} >>\nstream\n${text}\nendstream`);
        objs.push(`<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 3 0 R >> >> /Contents ${objs.length} 0 R >>`);
        kids.push(`${objs.length} 0 R`);
    }
    objs[1] = `<< /Type /Pages /Kids [${kids.join(' ')}] /Count ${pages} >>`;
    let out = '%PDF-1.4\n';
    const offsets = objs.map((o, i) => { const at = out.length; out += `${i + 1} 0 obj\n${o}\nendobj\n`; return at; });
    const xref = out.length;
    out += `xref\n0 ${objs.length + 1}\n0000000000 65535 f \n`;
    out += offsets.map((n) => `${String(n).padStart(10, '0')} 00000 n \n`).join('');
    out += `trailer\n<< /Size ${objs.length + 1} /Root 1 0 R >>\nstartxref\n${xref}\n%%EOF\n`;
    return Buffer.from(out, 'latin1');
}

function send(res, status, body, type = 'application/json; charset=utf-8') {
    const data = Buffer.isBuffer(body) ? body : Buffer.from(typeof body === 'string' ? body : JSON.stringify(body));
    res.writeHead(status, { 'Content-Type': type, 'Content-Length': data.length });
    res.end(data);
}

function handle(req, res, raw) {
    const url = new URL(req.url.replace(/\/{2,}/g, '/'), 'http://localhost');
    const path = url.pathname, last = path.slice(path.lastIndexOf('/') + 1);
    let body = null;
    if (req.method === 'POST') {
        try { body = raw.length ? JSON.parse(raw) : {}; } catch (e) { body = undefined; }
    }
    if (path.startsWith('/control/')) {
        if (body === undefined) return send(res, 400, { error: 'body is not JSON' });
        const what = path.slice('/control/'.length);
        if (req.method === 'GET' && what === 'state') {
            return send(res, 200, { sockets: authed.size, audits, devices: devices.size });
        }
        if (req.method === 'POST' && what === 'token' && body.token) {
            addToken(body.account ? `${body.token}:${body.account}` : body.token);
            return send(res, 200, { ok: true });
        }
        if (req.method === 'POST' && what === 'message') {
            authed.forEach((s) => s.emit('message', body));
            return send(res, 200, { ok: true, sockets: authed.size });
        }
        if (req.method === 'POST' && what === 'data' && body.name) {
            const { name, account, ...fields } = body;
            let sent = 0;
            const targets = account !== undefined ? [account] : [...new Set([...authed].map((s) => s.account))];
            targets.forEach((acc) => Object.assign(accountState(acc)[name] || (accountState(acc)[name] = {}), fields));
            authed.forEach((s) => { if (targets.includes(s.account)) { push(s, name); sent++; } });
            return send(res, 200, { ok: true, sockets: sent });
        }
        if (req.method === 'POST' && what === 'setting' && ['normal', 'nodata', 'empty'].includes(body.mode)) {
            settingMode = body.mode;
            return send(res, 200, { ok: true });
        }
        return send(res, 404, { error: 'unknown control request' });
    }
    const api = oms[last.toLowerCase()];
    if (req.method === 'POST' && api) {
        if (body === undefined) return send(res, 200, { ErrorCode: 1000, ErrorMessage: 'Request body is not JSON' });
        return send(res, 200, api(body || {}));
    }
    if (req.method === 'GET' && path.endsWith('/api/v2/setting')) return send(res, 200, setting(url.searchParams.get('lang')));
    if (req.method === 'GET' && last.toLowerCase().endsWith('.pdf')) {
        if (last.startsWith('missing')) return send(res, 404, 'Not Found', 'text/plain');
        const m = /^(\d+)pages?\.pdf$/i.exec(last);
        const pages = Number(url.searchParams.get('pages') || (m && m[1]) || 2);
        return send(res, 200, pdf(pages), 'application/pdf');
    }
    send(res, 404, 'Not Found', 'text/plain');
}

const server = http.createServer((req, res) => {
    const chunks = [];
    req.on('data', (c) => chunks.push(c));
    req.on('end', () => handle(req, res, Buffer.concat(chunks).toString('utf8')));
});

const io = require('socket.io')(server, { path: opts.path });
function onConnection(socket) {
    socket.on('auth', (token) => {
        const ok = tokens.has(String(token));
        if (ok) { socket.account = tokens.get(String(token)); authed.add(socket); } else authed.delete(socket);
        socket.emit('auth', ok ? 'true' : 'false');
    });
    socket.on('data', (names) => {
        if (!authed.has(socket)) return;
        String(names).split(',').map((n) => n.trim()).filter(Boolean).forEach((n) => push(socket, n));
    });
    socket.on('disconnect', () => authed.delete(socket));
}
io.on('connection', onConnection);
io.of(/^\/.+$/).on('connection', onConnection);

server.listen(Number(opts.port), '127.0.0.1', () => console.log(`listening ${server.address().port}`));
