// Stand-in for the app's own backend, which can't be had here: a small working replacement that
// computes every answer from the data file and the request, kept in memory while it runs.
// Usage: node stubs/server.js [data file]   (listens on localhost, port 8080 or $PORT)
const http = require('http');
const fs = require('fs');
const path = require('path');
const crypto = require('crypto');

const data = JSON.parse(fs.readFileSync(process.argv[2] || path.join(__dirname, 'data.json'), 'utf8'));
const sessions = {}; // token -> user

const ok = (message, data) => ({ success: true, message, data });
const fail = (message) => ({ success: false, message });
const countTxt = (n) => (n > 99 ? '99+' : String(n));

// The takeCount items after the one whose key is takenId ("" = from the start); the new takenId is
// the last one's, or the request's when none is left.
function page(list, key, q) {
  const start = q.takenId ? list.findIndex((item) => String(item[key]) === q.takenId) + 1 : 0;
  const items = list.slice(start, start + Number(q.takeCount));
  return [items, items.length ? String(items[items.length - 1][key]) : q.takenId || ''];
}

const open = {
  'user/login': (q) => {
    const u = data.users.find((u) => u.phone === q.phone && u.password === q.password);
    if (!u) return fail('手机号或密码错误');
    const token = crypto.randomBytes(16).toString('hex');
    sessions[token] = u;
    const { userId, name, gender, avatar, memberNum } = u;
    return ok('登录成功', { userId, name, gender, avatar, memberNum, token });
  },
  'app/checkVersion': (q) => {
    const newer = data.version.versionCode > Number(q.versionCode);
    return ok(newer ? '发现新版本 ' + data.version.versionName : '已是最新版本', { hasNewVersion: newer });
  },
  'geo/provinces': () => ok('', { provinces: data.provinces }),
};

const loggedIn = {
  'user/clubInfo': (u, q) => {
    const c = data.users.find((c) => String(c.userId) === q.userId);
    if (!c) return fail('用户不存在');
    return ok('', {
      userTotalClubCnt: c.clubCnt, userTotalClubCntTxt: countTxt(c.clubCnt),
      totalTopicCnt: c.topicCnt, totalTopicCntTxt: countTxt(c.topicCnt),
      unreadInteractionMsgCnt: c.msgs.length, unreadInteractionMsgCntTxt: countTxt(c.msgs.length),
      unreadFriendMsgCnt: c.unreadFriendMsgCnt, unreadFriendMsgCntTxt: countTxt(c.unreadFriendMsgCnt),
      topicPlateConfig: { configValue: c.configValue, configOptions: data.topicPlateOptions },
    });
  },
  'user/configTopicPlate': (u, q) => {
    const option = data.topicPlateOptions.find((o) => String(o.value) === q.configValue);
    if (!option) return fail('没有这个选项');
    u.configValue = option.value;
    return ok('已设置为' + option.name);
  },
  'friend/list': (u, q) => {
    const [friends, takenId] = page(u.friends, 'userId', q);
    return ok('', { friends, takenId });
  },
  'friend/unreadReqCnt': (u) => ok('', { unreadReqCnt: u.unreadReqCnt, unreadReqCntTxt: countTxt(u.unreadReqCnt) }),
  'interaction/msgs': (u, q) => {
    const [msgs, takenId] = page(u.msgs, 'id', q);
    return ok('', { msgs, takenId });
  },
  'interaction/clear': (u) => {
    u.msgs = [];
    return ok('已清空所有消息');
  },
};

function answer(route, q) {
  if (open[route]) return open[route](q);
  if (!loggedIn[route]) return null;
  const u = sessions[q.token];
  return u ? loggedIn[route](u, q) : fail('请先登录');
}

http.createServer((req, res) => {
  let body = '';
  req.on('data', (chunk) => (body += chunk));
  req.on('end', () => {
    const url = new URL(req.url, 'http://localhost');
    const q = Object.fromEntries(new URLSearchParams(body));
    const result = answer(url.pathname.slice(1), q);
    res.writeHead(result ? 200 : 404, { 'Content-Type': 'application/json; charset=utf-8' });
    res.end(JSON.stringify(result || fail('没有这个接口')));
  });
}).listen(Number(process.env.PORT || 8080), 'localhost', () => console.log('listening'));
