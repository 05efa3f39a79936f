// Stand-in for the portal server, not the real one: www/ files, and API state from portal-data.json.
const fs = require('fs');
const https = require('https');
const path = require('path');

const db = JSON.parse(fs.readFileSync(path.join(__dirname, 'portal-data.json')));
const uploads = {};
const subscriptions = [];
let opens = 0;
let lastId = db.messages.length;

const wrap = data => data && {data};
const channel = id => db.channels.flatMap(c => [c, ...c.children]).find(c => c.id === id);
const message = q => db.messages.find(m => m.id === q.id);
const ledger = q => db.ledger.filter(e => e.userId === q.userId);

const C = '/configapi/api/config/';
const G = '/govapi/api/';
const DELETE = G + 'deleteAppMessageBorad';
// path: [verb, handler giving the fields of a success]
const routes = {
  [C + 'channel/getChannelList']: ['POST', () => ({list: db.channels})],
  [C + 'channel/getChildChannelListByCode']: ['POST', q => {
    const parent = db.channels.find(c => c.code === q.code);
    return parent && {children: parent.children};
  }],
  [C + 'channel/getChannelById']: ['POST', q => wrap(channel(q.id))],
  [C + 'appTpl/getClienttplData']: ['POST', () => wrap(db.appTpl)],
  [C + 'site/getSiteInfo']: ['GET', () => ({data: db.site, id: db.site.id})],
  '/memberapi/api/member/subscribe': ['POST', q => channel(q.channelId) && (subscriptions.push(q.channelId), {data: subscriptions})],
  '/integralapi/api/integral/detail/list': ['POST', q => wrap(ledger(q))],
  '/integralapi/api/integral/user/query': ['POST', q => ({data: ledger(q).reduce((sum, e) => sum + e.points, 0)})],
  '/integralapi/api/integral/rule/display': ['POST', () => wrap(db.rules)],
  '/operationapi/api/operation/statistics/openApp': ['GET', () => wrap(++opens)],
  [G + 'app/image/upload']: ['POST', async q => {
    const name = `/upload/${Object.keys(uploads).length}-${q.file.name}`;
    uploads[name] = Buffer.from(await q.file.arrayBuffer());
    return wrap('https://portal.example' + name);
  }],
  [G + 'addAppMessageBorad']: ['POST', q => q.title && wrap(db.messages[db.messages.push({...q, id: String(++lastId)}) - 1])],
  [G + 'editAppMessageBorad']: ['POST', q => wrap(message(q) && Object.assign(message(q), q))],
  [DELETE]: ['POST', q => wrap(message(q) && db.messages.splice(db.messages.indexOf(message(q)), 1)[0])],
  [G + 'getAppMessageBoradContent']: ['GET', q => wrap(message(q))],
  [G + 'getAppMessageBoradList']: ['GET', () => wrap(db.messages)],
  [G + 'getAppMessageBoradSearchList']: ['POST', q =>
    wrap(db.messages.filter(m => Object.values(m).some(v => v.includes(q.keyword))))],
  [G + 'appMessageBoradStatistics']: ['GET', () => {
    const byType = {};
    db.messages.forEach(m => byType[m.type] = (byType[m.type] || 0) + 1);
    return wrap({total: db.messages.length, byType});
  }],
  [G + 'getAppMessageBoradDomain']: ['POST', () => wrap(db.domains)],
  [G + 'getAppMessageBoradLeaderList']: ['GET', () => wrap(db.leaders)],
  [G + 'getAppMessageBoradDeptList']: ['GET', () => wrap(db.depts)],
  [G + 'getAppMessageBoardType']: ['GET', () => wrap(db.types)],
};

async function answer(req) {
  const url = new URL(req.url, 'https://portal.example');
  let p = url.pathname;
  let q = Object.fromEntries(url.searchParams);
  if (req.method === 'POST') {
    const body = Buffer.concat(await req.toArray());
    const request = new Request(url, {method: 'POST', headers: {'content-type': req.headers['content-type']}, body});
    q = Object.fromEntries(await request.formData());
  }
  if (p.startsWith(DELETE)) [p, q.id] = [DELETE, p.slice(DELETE.length)];
  const route = routes[p];
  if (route) {
    if (req.method !== route[0]) return [405];
    const fields = await route[1](q);
    return [200, JSON.stringify({_success: !!fields, ...fields})];
  }
  try {
    return [200, uploads[p] || fs.readFileSync(path.join(__dirname, 'www', p))];
  } catch {
    return [404];
  }
}

const key = {pfx: fs.readFileSync(path.join(__dirname, 'portal.p12')), passphrase: 'portal'};
https.createServer(key, (req, res) => answer(req).catch(e => [400, String(e)]).then(([status, body]) => {
  res.statusCode = status;
  res.end(body);
})).listen(443, '127.0.0.1');
