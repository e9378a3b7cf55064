#!/usr/bin/env python3
# Stand-in for the app's API server, which can't be had: a small working replacement that answers
# every app.php/ path the app calls (any host, http and https), in the shapes its parsers read, on
# an in-memory store seeded from seed.json. It also serves placeholder images, download files and
# share pages. Started by stubs/api/start; the store is fresh on each start.
import base64, hashlib, json, os, random, re, secrets, ssl, struct, sys, threading, time, traceback, zlib
from datetime import date, timedelta
from email import policy
from email.parser import BytesParser
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
BASE = "http://www.gamebox.example"
PAGE = 10
PHONE = re.compile(r"1\d{10}")
PASS = re.compile(r"[A-Za-z0-9]{6,12}")
BASE64_PATHS = {"user/get_tool_age"}  # paths the app posts with Base64 params and reads a Base64 reply
MSG = {200: "成功", 1001: "数据不能为空", 1003: "Token验证失败", 1004: "用户不存在或被禁用", 1005: "密码错误",
       1006: "原密码输入不正确", 1007: "用户名不存在", 1010: "验证码发送失败，请重新获取", 1011: "充值金额有误",
       1012: "修改失败", 1014: "您已领取过该礼包", 1015: "暂无礼包（激活码）", 1017: "用户已存在", 1019: "验证码不能为空",
       1020: "请先获取验证码", 1021: "验证码超时", 1022: "验证码错误", 1023: "注册失败", 1024: "验证码发送过于频繁",
       1025: "用户名不合法", 1029: "手机号不能为空", 1031: "更新失败", 1033: "暂无数据", 1035: "开服列表为空",
       1037: "暂无评论", 1039: "该用户未绑定手机号", 1040: "游戏类型为空", 1041: "没有游戏", 1042: "游戏名称不能为空",
       1043: "操作失败", 1044: "未收藏游戏", 1046: "暂无文章", 1047: "暂无礼包记录", 1049: "地址错误", 1050: "未上传原包",
       1051: "删除失败", 1052: "添加失败", 1053: "编辑失败", 1055: "商品信息错误", 1056: "暂无该支付选项",
       1057: "游戏不存在", 1058: "此奖励不存在或被禁用", 1059: "今日已签过", 1060: "购买失败", 1061: "暂无记录",
       1062: "数据不存在", 1063: "兑换失败：积分不足", 1065: "上传失败", 1068: "连接接口失败", 1083: "评论最多可以输入255个字符"}
LOCK = threading.Lock()
STORE = {}  # the store


class Err(Exception):
    def __init__(self, code):
        self.code = code


def need(cond, code):
    if not cond:
        raise Err(code)
    return cond


def now():
    return int(time.time())


def img(kind, key):
    return f"{BASE}/img/{kind}/{key}.png"


def ok(data=None, **extra):
    return {"code": 200, "status": 200, "msg": MSG[200], "return_code": MSG[200], "data": data, **extra}


def fail(code):
    return {"code": code, "status": code, "msg": MSG.get(code, "未知错误"), "return_code": MSG.get(code, "未知错误")}


def load():
    d = json.load(open(os.path.join(HERE, "seed.json"), encoding="utf-8"))
    t = now()
    for g in d["games"]:
        g["create_time"] = t - g.pop("days_old") * 86400
        g["screenshot"] = [img("shot", f"{g['id']}-{i}") for i in range(1, g.pop("screens") + 1)]
    for g in d["gifts"]:
        days = g.pop("end_days")
        g.update(start_time=t - 86400, end_time=t + days * 86400 if days else 0)
    for g in d["goods"]:
        if g["good_type"] == 2:
            g["number"] = len(g["keys"])
    for a in d["articles"]:
        a["create_time"] = t - a.pop("days_ago") * 86400
    for i, s in enumerate(d["servers"], 1):
        s.update(id=i, start_time=t + s.pop("hours") * 3600)
    d.update(tokens={}, codes={}, orders=[], pays=[], uploads={}, next_id={})
    users, d["users"] = d["users"], []
    for u in users:
        new_user(d, u["account"], u["password"], u["phone"], u["nickname"], u["sex"], point=u["point"],
                 balance=u["balance"])["bind"].update(u.get("bind", {}))  # bound coins, per game id
    for c in d["comments"]:
        c.update(id=next_id("comment", d), uid=find_user(c.pop("account"), d)["id"], create_time=t - c.pop("hours_ago") * 3600)
    return d


def next_id(kind, d=None):
    d = d or STORE
    d["next_id"][kind] = d["next_id"].get(kind, 0) + 1
    return d["next_id"][kind]


def new_user(d, account, pw, phone, nickname, sex, inviter=None, point=0, balance=0):
    uid = next_id("user", d)
    u = dict(id=uid, account=account, pw=pw, phone=phone, nickname=nickname, sex=sex, head=img("head", uid),
             point=point, balance=balance, idcard="", real_name="", age_status=0, last_sign="", run=0,
             plog=[], collects=[], gifts={}, addrs=[], inviter=inviter, bind={}, shares={}, create_time=now())
    d["users"].append(u)
    return u


def find_user(name, d=None):
    return next((u for u in (d or STORE)["users"] if name and name in (u["account"], u["phone"])), None)


def user(q):
    return need(STORE["tokens"].get(q.get("token") or q.get("user_sign") or ""), 1003)


def login_token(u):
    tok = secrets.token_hex(16)
    STORE["tokens"][tok] = u
    return tok


def user_data(u):
    return {"id": u["id"], "account": u["account"], "nickname": u["nickname"], "head_img": u["head"],
            "balance": str(u["balance"]), "point": str(u["point"]), "phone": u["phone"], "sex": u["sex"],
            "idcard": u["idcard"], "real_name": u["real_name"], "age_status": u["age_status"],
            "status": 0 if u["last_sign"] == date.today().isoformat() else 1, "vip_level": 0}


def intval(q, key, code):
    v = q.get(key, "")
    need(re.fullmatch(r"\d{1,9}", v), code)
    return int(v)


def page(q, items, empty):
    p = int(q["p"]) if q.get("p", "").isdigit() and int(q["p"]) > 0 else 1
    n = int(q["limit"]) if q.get("limit", "").isdigit() and 0 < int(q["limit"]) <= 100 else PAGE
    return need(items[(p - 1) * n:p * n], empty)


def game(gid):
    return need(next((g for g in STORE["games"] if str(g["id"]) == str(gid)), None), 1057)


def game_item(g):
    return {k: g[k] for k in ("id", "game_name", "game_score", "game_size", "dow_num", "pack_name", "ratio",
                              "discount", "features", "xia_status", "create_time")} | {
        "icon": img("icon", g["id"]), "game_id": g["id"], "type_id": g["type"],
        "type_name": next(t["type_name"] for t in STORE["types"] if t["id"] == g["type"])}


def by_name(q, games):
    name = q.get("name") or q.get("game_name") or ""
    return [g for g in games if name in g["game_name"]]


API = {}


def api(*paths):
    def reg(f):
        for p in paths:
            API[p.lower()] = f
        return f
    return reg


# ---- users: register, log in, SMS codes, passwords, profile, real name ----
def send_code(phone, purpose):
    last = STORE["codes"].get((purpose, phone))
    need(not last or now() - last[2] >= 60, 1024)
    code = f"{random.randint(0, 999999):06d}"
    STORE["codes"][(purpose, phone)] = (code, now() + 600, now())
    sys.stdout.write(f"SMS to {phone}: {code}\n")  # the text message the user reads: one line, one write
    sys.stdout.flush()


def check_code(phone, purpose, code):
    need(code, 1019)
    c = need(STORE["codes"].get((purpose, phone)), 1020)
    need(now() <= c[1], 1021)
    need(code == c[0], 1022)
    del STORE["codes"][(purpose, phone)]


def registered(u):
    return ok(user_data(u) | {"token": login_token(u)})


def inviter(q):
    inv = find_user(q.get("invite_account", ""))
    return inv and inv["id"]


@api("user/user_register")
def register(q):
    acc, pw = q.get("account", ""), q.get("password", "")
    need(acc and pw, 1001)
    need(re.fullmatch(r"[A-Za-z0-9_]{4,12}", acc), 1025)
    need(PASS.fullmatch(pw), 1023)
    need(not find_user(acc), 1017)
    return registered(new_user(STORE, acc, pw, "", acc, 1 if q.get("sex") == "1" else 0, inviter(q)))


@api("user/send_msg")
def send_msg(q):
    phone = need(q.get("phone", ""), 1029)
    need(PHONE.fullmatch(phone), 1010)
    need(not find_user(phone), 1017)
    send_code(phone, "reg")
    return ok(msg="验证码已发送")


@api("user/user_phone_register")
def phone_register(q):
    phone, pw = need(q.get("phone", ""), 1029), q.get("password", "")
    need(pw, 1001)
    need(not find_user(phone), 1017)
    need(PASS.fullmatch(pw), 1023)
    check_code(phone, "reg", q.get("v_code", ""))
    nick = q.get("nickname") or phone
    return registered(new_user(STORE, phone, pw, phone, nick, 1 if q.get("sex") == "1" else 0, inviter(q)))


@api("user/user_login")
def login(q):
    need(q.get("account") and q.get("password"), 1001)
    u = need(find_user(q["account"]), 1007)
    need(u["pw"] == q["password"], 1005)
    return ok(user_data(u) | {"token": login_token(u)}, msg="登录成功")


@api("user/forget_send_msg")
def forget_send(q):
    u = need(find_user(need(q.get("account", ""), 1001)), 1007)
    send_code(need(u["phone"], 1039), "forget")
    return ok({"phone": u["phone"][:3] + "****" + u["phone"][7:]})


@api("user/forget_password")
def forget_password(q):
    u = need(find_user(need(q.get("account", ""), 1001)), 1007)
    pw = need(PASS.fullmatch(q.get("password", "")), 1012).group()
    check_code(need(u["phone"], 1039), "forget", q.get("v_code", ""))
    u["pw"] = pw
    return ok()


@api("user/change_pwd")
def change_pwd(q):
    u = user(q)
    need(q.get("old_password", "") == u["pw"], 1006)
    u["pw"] = need(PASS.fullmatch(q.get("password") or q.get("new_password") or ""), 1012).group()
    return ok()


@api("user/get_user_info")
def user_info(q):
    return ok(user_data(user(q)))


@api("user/update_user")
def update_user(q):
    u = user(q)
    need("nickname" in q or "sex" in q, 1001)
    if "nickname" in q:
        u["nickname"] = need(re.fullmatch(r"\S.{0,15}", q["nickname"]), 1031).group()
    if "sex" in q:
        u["sex"] = int(need(re.fullmatch(r"[01]", q["sex"]), 1031).group())
    return ok(user_data(u))


@api("user/get_tool_age")
def tool_age(q):  # status 1: real-name verification is switched on
    return ok(status=STORE["real_name_open"])


def age_status(idcard, name):  # 1 failed, 2 verified adult, 3 verified minor
    if not re.fullmatch(r"[\u4e00-\u9fa5·]{2,15}", name):
        return 1
    if re.fullmatch(r"\d{17}[\dXx]", idcard):
        s = sum(int(c) * w for c, w in zip(idcard, (7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)))
        if "10X98765432"[s % 11] != idcard[-1].upper():
            return 1
        birth = idcard[6:14]
    elif re.fullmatch(r"\d{15}", idcard):
        birth = "19" + idcard[6:12]
    else:
        return 1
    try:
        b, t = date(int(birth[:4]), int(birth[4:6]), int(birth[6:])), date.today()
    except ValueError:
        return 1
    if b > t:
        return 1
    return 2 if (t.year - b.year - ((t.month, t.day) < (b.month, b.day))) >= 18 else 3


@api("user/idcard_change")
def idcard_change(q):
    u = user(q)
    need(q.get("idcard") and q.get("real_name"), 1001)
    need(u["age_status"] not in (2, 3), 1012)
    u.update(idcard=q["idcard"], real_name=q["real_name"], age_status=age_status(q["idcard"], q["real_name"]))
    r = {k: u[k] for k in ("age_status", "real_name", "idcard")}
    return ok(r, **r)  # the app reads these at the top level


@api("files/upload_head")
def upload_head(q):
    u = user(q)
    f = need(q["_files"].get("head_img"), 1065)
    ext = need(next((e for m, e in ((b"\x89PNG", "png"), (b"\xff\xd8", "jpg"), (b"GIF8", "gif")) if f.startswith(m)), None), 1065)
    need(len(f) <= 2 << 20, 1065)
    path = f"/img/upload/{u['id']}-{next_id('upload')}.{ext}"
    STORE["uploads"][path] = f
    u["head"] = BASE + path
    return ok(u["head"])


@api("user/get_app_qq")
def app_qq(q):
    return ok(STORE["support"])


@api("base/about_us")
def about_us(q):
    return ok(STORE["about"] | {"about_ico": img("app", "icon"), "app_download": f"{BASE}/down/app.apk"})


@api("user/open_picture")
def open_picture(q):
    return ok({"title": STORE["about"]["app_name"], "data": img("splash", 1), "url": ""})


@api("adv/get_slider")
def slider(q):
    return ok([s | {"id": i, "data": img("banner", i)} for i, s in enumerate(STORE["slides"], 1)])


# ---- points: sign-in, records, rewards ----
def sign_state(u):
    today, yday = date.today().isoformat(), (date.today() - timedelta(days=1)).isoformat()
    day = u["run"] if u["last_sign"] == today else u["run"] % 7 if u["last_sign"] == yday else 0
    return STORE["sign"] | {"day": day}


def earn(u, name, point):
    u["point"] += point
    u["plog"].insert(0, {"name": name, "point": str(point), "create_time": str(now())})


@api("point/sign_in")
def sign_in(q):  # type 1 signs in, type 2 asks for the run of days
    u = user(q)
    if q.get("type") == "2":
        return ok(sign_state(u))
    need(q.get("type") == "1", 1001)
    need(u["last_sign"] != date.today().isoformat(), 1059)
    day = sign_state(u)["day"] + 1
    point = STORE["sign"]["base_point"] + (day - 1) * STORE["sign"]["increase_point"]
    u.update(run=day, last_sign=date.today().isoformat())
    earn(u, "每日签到", point)
    return ok({"day": day, "point": point, "total_point": u["point"]})


@api("point/get_sign_in")
def get_sign_in(q):
    return ok(sign_state(user(q)))


@api("point/point_guide")
def point_guide(q):
    s, r = STORE["sign"], STORE["rewards"]
    rules = [{"name": "每日签到", "content": f"第1天{s['base_point']}积分，连续签到每天多{s['increase_point']}积分，7天一轮"}]
    rules += [{"name": v["name"], "content": f"每次{v['point']}积分，每天{v['daily']}次"} for v in r.values()]
    return ok(rules + [{"name": "兑换平台币", "content": f"{STORE['coin_rate']}积分兑换1平台币"}])


@api("point/add_point_by_type")
def add_point(q):
    u, today = user(q), date.today().isoformat()
    r = need(STORE["rewards"].get(q.get("type", "")), 1058)
    done = u["shares"].setdefault(today, {})
    need(done.get(q["type"], 0) < r["daily"], 1043)
    done[q["type"]] = done.get(q["type"], 0) + 1
    earn(u, r["name"], r["point"])
    return ok({"point": r["point"], "total_point": u["point"]})


def order_item(o):
    return {k: o[k] for k in ("id", "good_name", "number", "good_type", "pay_amount", "create_time", "cover")}


KINDS = {"1": ("1", "2", "3"), "2": ("1", "2"), "3": ("3",)}  # all, shop goods (real, virtual), platform coins


def orders(u, kind="1"):
    return [o for o in reversed(STORE["orders"]) if o["uid"] == u["id"] and o["good_type"] in KINDS.get(kind or "1", ())]


@api("point/get_user_data")
def point_records(q):  # type 1 points earned, type 2 points spent
    u = user(q)
    if q.get("type") == "2":
        return ok([order_item(o) for o in page(q, orders(u), 1061)])
    return ok(page(q, u["plog"], 1061))


@api("point/get_user_spend_point")
def spent(q):
    return ok(sum(int(o["pay_amount"]) for o in orders(user(q))))


# ---- points shop ----
def good(gid):
    return need(next((g for g in STORE["goods"] if str(g["id"]) == str(gid)), None), 1055)


def good_item(g):
    return {"id": g["id"], "good_name": g["good_name"], "cover": img("good", g["id"]), "price": str(g["price"]),
            "number": str(g["number"]), "good_type": g["good_type"], "good_info": g["good_info"], "good_usage": g["good_usage"]}


@api("pointshop/get_lists")
def shop_list(q):
    return ok([good_item(g) for g in page(q, STORE["goods"], 1033)])


@api("pointshop/get_data")
def shop_item(q):
    return ok(good_item(good(q.get("id") or q.get("good_id"))))


def record(u, **o):
    o.update(id=next_id("order"), uid=u["id"], create_time=str(now()), user_name="", phone="", address="", keys=[])
    STORE["orders"].append(o)
    u["point"] -= int(o["pay_amount"])
    return o


@api("pointshop/buy")
def buy(q):
    u, g = user(q), good(q.get("good_id"))
    n = intval(q, "num", 1060)
    need(0 < n < 100 and n <= g["number"] and (g["good_type"] == 1 or n == 1), 1060)
    cost = g["price"] * n
    a = None
    if g["good_type"] == 1:
        a = need(next((a for a in u["addrs"] if str(a["id"]) == q.get("address_id")), None), 1049)
    need(u["point"] >= cost, 1063)
    g["number"] -= n
    o = record(u, good_id=g["id"], good_name=g["good_name"], cover=img("good", g["id"]), good_type=str(g["good_type"]),
               good_usage=g["good_usage"], number=str(n), pay_amount=str(cost))
    if a:
        o.update(user_name=a["name"], phone=a["phone"], address=a["city"] + a["address"])
    else:
        o["keys"], g["keys"] = g["keys"][:n], g["keys"][n:]
    return ok({"id": o["id"], "good_key": o["keys"], "point": str(u["point"])})


@api("pointshop/point_convert_coin")
def convert(q):
    u = user(q)
    n = intval(q, "num", 1001)
    need(n > 0, 1001)
    need(u["point"] >= n * STORE["coin_rate"], 1063)
    u["balance"] += n
    o = record(u, good_id=0, good_name="平台币", cover=img("app", "coin"), good_type="3", good_usage="兑换后直接到账",
               number=str(n), pay_amount=str(n * STORE["coin_rate"]))
    return ok({"id": o["id"], "balance": str(u["balance"]), "point": str(u["point"])})


@api("pointshop/get_user_buy_record")
def buy_records(q):  # type 1 all, 2 shop goods, 3 platform coins
    u = user(q)
    return ok([order_item(o) for o in page(q, orders(u, q.get("type", "1")), 1061)])


@api("pointshop/get_buy_record_detail")
def buy_record(q):
    u = user(q)
    o = need(next((o for o in STORE["orders"] if str(o["id"]) == q.get("id") and o["uid"] == u["id"]), None), 1062)
    return ok(order_item(o) | {"good_usage": o["good_usage"], "user_name": o["user_name"], "phone": o["phone"],
                               "address": o["address"], "good_key": o["keys"], "service_qq": STORE["support"]["qq"]})


# ---- addresses ----
def addr_fields(q, code):
    a = {k: q.get(k, "").strip() for k in ("name", "phone", "city", "address")}
    need(all(a.values()), 1001)
    need(PHONE.fullmatch(a["phone"]), code)
    return a


def addr(u, q, code):
    return need(next((a for a in u["addrs"] if str(a["id"]) == q.get("id")), None), code)


def make_default(u, a):
    u["addrs"].remove(a)
    u["addrs"].insert(0, a)  # the app shows the first address as the default


@api("useraddress/get_lists")
def addr_list(q):
    return ok(need(user(q)["addrs"], 1061))


@api("useraddress/get_default")
def addr_default(q):
    return ok(need(user(q)["addrs"], 1061)[0])


@api("useraddress/add")
def addr_add(q):
    u = user(q)
    a = addr_fields(q, 1052) | {"id": next_id("addr")}
    u["addrs"].append(a)
    if q.get("status", q.get("is_default")) == "1":
        make_default(u, a)
    return ok(a)


@api("useraddress/edit")
def addr_edit(q):
    u = user(q)
    a = addr(u, q, 1053)
    a.update(addr_fields(q, 1053))
    if q.get("status", q.get("is_default")) == "1":
        make_default(u, a)
    return ok(a)


@api("useraddress/set_default")
def addr_set_default(q):
    u = user(q)
    make_default(u, addr(u, q, 1043))
    return ok()


@api("useraddress/delete")
def addr_delete(q):
    u = user(q)
    u["addrs"].remove(addr(u, q, 1051))
    return ok()


# ---- gifts ----
def gift(gid):
    return need(next((g for g in STORE["gifts"] if str(g["id"]) == str(gid)), None), 1062)


def gift_item(g, u=None):
    gm = game(g["game_id"])
    return {"id": g["id"], "gift_id": g["id"], "game_id": gm["id"], "game_name": gm["game_name"], "icon": img("icon", gm["id"]),
            "giftbag_name": g["giftbag_name"], "desribe": g["desribe"], "digest": g["digest"],
            "novice_num": str(len(g["codes"])), "num": len(g["codes"]), "start_time": str(g["start_time"]),
            "end_time": str(g["end_time"]), "status": 0 if u and g["id"] in u["gifts"] else 1,
            "user_status": 0 if u and g["id"] in u["gifts"] else 1}


@api("gift/get_gift_lists")
def gift_lists(q):
    u = STORE["tokens"].get(q.get("token", ""))
    return ok(need([gift_item(g, u) for g in STORE["gifts"] if str(g["game_id"]) == q.get("game_id")], 1033))


@api("gift/gift_lists_num")
def gift_games(q):
    rows = []
    for gm in by_name(q, STORE["games"]):
        gs = [g for g in STORE["gifts"] if g["game_id"] == gm["id"]]
        if gs:
            rows.append({"game_id": gm["id"], "game_name": gm["game_name"], "icon": img("icon", gm["id"]),
                         "num": str(len(gs)), "giftbag_name": "、".join(g["giftbag_name"] for g in gs)})
    return ok(page(q, rows, 1033))


@api("gift/get_detail")
def gift_detail(q):
    return ok(gift_item(gift(q.get("gift_id")), STORE["tokens"].get(q.get("token", ""))))


@api("gift/get_novice")
def claim(q):
    u, g = user(q), gift(q.get("gift_id"))
    need(g["id"] not in u["gifts"], 1014)
    need(g["codes"], 1015)
    u["gifts"][g["id"]] = {"novice": g["codes"].pop(0), "hidden": False, "time": now()}
    return ok(u["gifts"][g["id"]]["novice"])


@api("gift/get_my_gift_record")
def my_gifts(q):
    u = user(q)
    rows = [gift_item(gift(gid), u) | {"gift_name": gift(gid)["giftbag_name"], "novice": r["novice"]}
            for gid, r in sorted(u["gifts"].items(), key=lambda x: -x[1]["time"]) if not r["hidden"]]
    return ok(page(q, rows, 1047))


@api("gift/delete_gift_record")
def delete_gift(q):
    r = need(user(q)["gifts"].get(int(q["gift_id"]) if q.get("gift_id", "").isdigit() else 0), 1051)
    need(not r["hidden"], 1051)
    r["hidden"] = True  # the code stays claimed: one per user
    return ok()


# ---- games ----
@api("game/get_game_type_lists")
def game_types(q):
    return ok(need([t | {"icon": img("type", t["id"]), "game_num": sum(g["type"] == t["id"] for g in STORE["games"])}
                    for t in STORE["types"]], 1040))


@api("game/get_game_lists_by_type")
def games_by_type(q):
    t = need(next((t for t in STORE["types"] if str(t["id"]) == q.get("type")), None), 1040)
    return ok([game_item(g) for g in page(q, by_name(q, [g for g in STORE["games"] if g["type"] == t["id"]]), 1041)])


@api("game/get_game_lists_by_name")
def games_by_name(q):
    need(q.get("name") or q.get("game_name"), 1042)
    return ok([game_item(g) for g in page(q, by_name(q, STORE["games"]), 1041)])


RANK = {"1": lambda g: (-g["game_score"], -g["dow_num"]), "2": lambda g: -g["dow_num"], "3": lambda g: -g["create_time"],
        "4": lambda g: -g["dow_num"]}


@api("game/get_game_rank_lists")
def rank(q):  # recommend 1 boutique, 2 hot, 3 new (the games recommended so), 4 all games by downloads
    r = q.get("recommend") or q.get("type") or ""
    gs = sorted((g for g in STORE["games"] if r in RANK and (r == "4" or int(r) in g["recommend"])), key=need(RANK.get(r), 1001))
    return ok([game_item(g) for g in page(q, gs, 1041)])


@api("game/get_discount_game_lists")
def discount_games(q):
    gs = sorted((g for g in by_name(q, STORE["games"]) if float(g["discount"]) < 10), key=lambda g: float(g["discount"]))
    return ok([game_item(g) for g in page(q, gs, 1041)])


@api("game/get_game_detail")
def game_detail(q):
    g, u = game(q.get("game_id") or q.get("id")), STORE["tokens"].get(q.get("token", ""))
    return ok(game_item(g) | {"introduction": g["introduction"], "screenshot": g["screenshot"],
                              "is_collect": 1 if u and g["id"] in u["collects"] else 2})


@api("game/collect_game")
def collect(q):  # status 1 collects, 2 cancels; without status it toggles
    u, g = user(q), game(q.get("game_id"))
    on = g["id"] in u["collects"]
    want = {"1": True, "2": False}.get(q.get("status", ""), not on)
    need(want or on, 1044)
    if want and not on:
        u["collects"].insert(0, g["id"])
    elif not want:
        u["collects"].remove(g["id"])
    return ok({"is_collect": 1 if want else 2})


@api("game/my_collect_game")
def my_collects(q):
    return ok([game_item(game(i)) for i in page(q, user(q)["collects"], 1044)])


@api("game/get_share_info")
def game_share(q):
    g = game(q.get("game_id"))
    return ok({"title": g["game_name"], "icon": img("icon", g["id"]), "content": g["features"],
               "url": f"{BASE}/page/game/{g['id']}"})


@api("game/get_game_recharge_discount")
def recharge_discount(q):
    return ok(float(game(q.get("game_id"))["discount"]))


@api("game/get_user_recharge_game")
def recharge_games(q):
    user(q)
    return ok(need([{"game_id": g["id"], "game_name": g["game_name"], "discount": g["discount"]}
                    for g in STORE["games"] if float(g["discount"]) < 10], 1041))


@api("user/get_user_bind_coin")
def bind_coins(q):
    u = user(q)
    return ok(need([{"game_id": i, "game_name": game(i)["game_name"], "bind_balance": f"{v:.2f}"}
                    for i, v in u["bind"].items()], 1061))


@api("down/down")
def down(q):
    g = game(q.get("game_id") or q.get("id"))
    need(g["xia_status"] == 1, 1050)
    g["dow_num"] += 1
    return ok(f"{BASE}/down/game-{g['id']}.apk")


# ---- comments ----
def comment_item(c):
    u, g = next(u for u in STORE["users"] if u["id"] == c["uid"]), game(c["game_id"])
    return {"id": c["id"], "game_id": str(g["id"]), "game_name": g["game_name"], "nickname": u["nickname"],
            "head_img": u["head"], "comment": c["comment"], "create_time": str(c["create_time"])}


def comments(pred, q):
    cs = sorted((c for c in STORE["comments"] if pred(c)), key=lambda c: -c["create_time"])
    return ok({"count": str(len(cs)), "data": [comment_item(c) for c in page(q, cs, 1037)]})


@api("comment/get_comment")
def game_comments(q):
    g = game(q.get("game_id"))
    return comments(lambda c: c["game_id"] == g["id"], q)


@api("comment/my_comment_all")
def my_comments(q):
    u = user(q)
    return comments(lambda c: c["uid"] == u["id"], q)


@api("comment/add_comment")
def add_comment(q):
    u, g = user(q), game(q.get("game_id"))
    text = need(q.get("comment", "").strip(), 1001)
    need(len(text) <= 255, 1083)
    STORE["comments"].append({"id": next_id("comment"), "uid": u["id"], "game_id": g["id"], "comment": text, "create_time": now()})
    return ok()


# ---- server openings, articles, sharing ----
@api("server/get_lists")
def server_lists(q):  # status 1 opened (newest first), 2 upcoming (soonest first)
    need(q.get("status") in ("1", "2"), 1001)
    up = q["status"] == "2"
    ss = sorted((s for s in STORE["servers"] if (s["start_time"] > now()) == up), key=lambda s: s["start_time"] * (1 if up else -1))
    return ok([{"id": s["id"], "game_id": s["game_id"], "game_name": game(s["game_id"])["game_name"],
                "icon": img("icon", s["game_id"]), "pack_name": game(s["game_id"])["pack_name"],
                "server_name": s["server_name"], "start_time": str(s["start_time"])} for s in page(q, ss, 1035)])


@api("server/get_server_lists")
def game_servers(q):
    g = game(q.get("game_id"))
    ss = sorted((s for s in STORE["servers"] if s["game_id"] == g["id"]), key=lambda s: s["start_time"])
    return ok([{"server_name": s["server_name"], "start_time": str(s["start_time"])} for s in need(ss, 1035)])


def article_item(a):
    return {"id": a["id"], "title": a["title"], "cover": img("article", a["id"]), "description": a["description"],
            "create_time": str(a["create_time"]), "category": a["category"], "url": f"{BASE}/page/article/{a['id']}"}


@api("article/get_article_lists")
def articles(q):  # category 1 news, 2 guides, 3 activities
    arts = sorted((a for a in STORE["articles"] if q.get("category") in (None, "", str(a["category"]))), key=lambda a: -a["create_time"])
    return ok([article_item(a) for a in page(q, arts, 1046)])


@api("article/get_share_info")
def article_share(q):
    a = need(next((a for a in STORE["articles"] if str(a["id"]) == q.get("article_id")), None), 1062)
    return ok({"title": a["title"], "icon": img("article", a["id"]), "content": a["description"], "url": article_item(a)["url"]})


def award(u):  # 5% of an invited friend's paid recharges, at most 100 per friend
    return min(100.0, sum(p["amount"] for p in STORE["pays"] if p["uid"] == u["id"] and p["paid"]) * 0.05)


def invited(u):
    return [v for v in STORE["users"] if v["inviter"] == u["id"]]


@api("share/get_user_invite_info")
def invite_info(q):
    fs = invited(user(q))
    return ok({"invite_num": str(len(fs)), "award_coin": f"{sum(award(f) for f in fs):.2f}"})


@api("share/get_my_invite_record")
def invite_records(q):
    fs = sorted(invited(user(q)), key=lambda f: -f["create_time"])
    return ok([{"user_account": f["account"], "create_time": str(f["create_time"]), "award_coin": f"{award(f):.2f}"}
               for f in page(q, fs, 1061)])


@api("share/get_share_url")
def share_url(q):
    u = user(q)
    return ok({"title": STORE["about"]["app_name"], "icon": img("app", "icon"), "content": STORE["about"]["app_introduce"],
               "url": f"{BASE}/page/invite/{u['account']}"})


# ---- payments: orders are recorded unpaid; paying is the client-side stand-ins' business ----
def new_pay(u, amount, **extra):
    need(re.fullmatch(r"\d{1,7}(\.\d{1,2})?", str(amount)) and float(amount) > 0, 1011)
    p = {"order_number": f"PF{now()}{next_id('pay'):04d}", "uid": u["id"], "amount": float(amount), "paid": False,
         "create_time": now(), **extra}
    STORE["pays"].append(p)
    sys.stdout.write(f"Order {p['order_number']} by {u['account']}: {p['amount']:.2f} good {p.get('good_type')} game {p.get('game_id')} unpaid\n")  # one line, one write
    sys.stdout.flush()
    return p


@api("pay/recharge")
def recharge(q):  # good_type 1 platform coins, 2 a game's discounted recharge
    u = user(q)
    need(q.get("payType", q.get("pay_type", "1")) in ("1", "2"), 1056)
    gt = q.get("good_type", "1")
    g = game(q.get("game_id")) if gt == "2" else None
    p = new_pay(u, q.get("pay_amount") or q.get("price") or "", good_type=gt, game_id=g["id"] if g else 0,
                pay_type=q.get("payType", q.get("pay_type", "1")))
    p["real_amount"] = f"{p['amount'] * (float(g['discount']) / 10 if g else 1):.2f}"
    return ok({"order_number": p["order_number"], "pay_amount": f"{p['amount']:.2f}", "real_amount": p["real_amount"],
               "pay_status": 0}, token_id=p["order_number"])


def wft(body):  # app.php/ itself: a Base64 JSON order for the WeChat route; answers Base64
    try:
        o = json.loads(base64.b64decode(body))
        with LOCK:
            u = need(find_user(str(o.get("user_id", ""))), 1004)
            p = new_pay(u, o.get("price", ""), title=o.get("title", ""), body=o.get("body", ""), good_type="1",
                        game_id=str(o.get("game_id", "0")), pay_type="wx")
        r = ok(None, wxtype="wft", token_id=p["order_number"], order_number=p["order_number"], pay_status=0)
    except Err as e:
        r = fail(e.code)
    except (ValueError, AttributeError):
        r = fail(1001)
    return base64.b64encode(json.dumps(r, ensure_ascii=False).encode())


# ---- files: placeholder pictures, download packages, small pages ----
def png(w, h, rgb):
    def chunk(t, d):
        return struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d))
    raw = (b"\0" + bytes(rgb) * w) * h
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


def picture(path):
    if path in STORE["uploads"]:
        return STORE["uploads"][path]
    h = hashlib.md5(path.encode()).digest()
    size = {"banner": (360, 150), "shot": (180, 320), "splash": (180, 320)}.get(path.split("/")[2] if path.count("/") > 2 else "", (96, 96))
    return png(*size, (60 + h[0] % 160, 60 + h[1] % 160, 60 + h[2] % 160))


def html(title, body):
    return f"<!doctype html><meta charset=utf-8><title>{title}</title><h1>{title}</h1>{body}".encode()


def page_for(path):
    kind, _, key = path[6:].partition("/")
    if kind == "game":
        g = game(key)
        return html(g["game_name"], f"<p>{g['introduction']}</p><a href='{BASE}/down/game-{g['id']}.apk'>下载</a>")
    if kind == "article":
        a = need(next((a for a in STORE["articles"] if str(a["id"]) == key), None), 1062)
        return html(a["title"], f"<p>{a['content']}</p>")
    if kind == "invite":
        inv = need(find_user(key), 1007)
        return html(f"{inv['nickname']}邀请你注册", f"<form method=post action='{BASE}/app.php/user/user_register'>"
                    f"<input name=account placeholder=账号><input name=password type=password placeholder=密码>"
                    f"<input type=hidden name=invite_account value='{inv['account']}'><button>注册</button></form>")
    if kind == "agreement":
        return html("用户协议", f"<p>使用{STORE['about']['app_name']}即表示你同意遵守平台规则，妥善保管账号与密码。</p>")
    return html(STORE["about"]["app_name"], f"<p>{STORE['about']['app_introduce']}</p>")


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    timeout = 30

    def send(self, code, body, ctype="application/json; charset=utf-8", extra=()):
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        # as the PHP server's session pages do: answers are already stale, so xutils' cache keeps none
        self.send_header("Expires", "Thu, 19 Nov 1981 08:52:00 GMT")
        self.send_header("Cache-Control", "no-store, no-cache, must-revalidate")
        for k, v in extra:
            self.send_header(k, v)
        self.end_headers()
        self.wfile.write(body)

    def body(self):
        if "chunked" in self.headers.get("Transfer-Encoding", ""):
            out = b""
            while (n := int(self.rfile.readline().split(b";")[0], 16)):
                out += self.rfile.read(n)
                self.rfile.readline()
            self.rfile.readline()
            return out
        return self.rfile.read(int(self.headers.get("Content-Length") or 0))

    def do_GET(self):
        self.handle_any()

    def do_POST(self):
        self.handle_any()

    def handle_any(self):
        url = urlsplit(self.path)
        raw = self.body()
        m = re.fullmatch(r"/app\.php/?(.*?)/?", url.path, re.I)
        if not m:
            return self.static(url.path)
        route = m.group(1).lower()
        if route == "":
            return self.send(200, wft(raw), "text/plain; charset=utf-8")
        q, files = dict(parse_qsl(url.query, keep_blank_values=True)), {}
        ctype = self.headers.get("Content-Type", "")
        if ctype.startswith("multipart/form-data"):
            msg = BytesParser(policy=policy.HTTP).parsebytes(b"Content-Type: " + ctype.encode() + b"\r\n\r\n" + raw)
            for part in msg.iter_parts():
                name, data = part.get_param("name", header="content-disposition"), part.get_payload(decode=True)
                if part.get_filename() is not None:
                    files[name] = data
                else:
                    q[name] = data.decode("utf-8", "replace")
        elif raw:
            q.update(parse_qsl(raw.decode("utf-8", "replace"), keep_blank_values=True))
        f = API.get(route)
        if not f:
            return self.send(404, json.dumps(fail(1068)).encode())
        with LOCK:
            try:
                if route in BASE64_PATHS:
                    q = {k: v if k == "promote_id" else base64.b64decode(v).decode() for k, v in q.items()}
                r = f(q | {"_files": files})
            except Err as e:
                r = fail(e.code)
            except ValueError:
                r = fail(1001)
            except Exception:
                traceback.print_exc()
                return self.send(500, json.dumps(fail(1068)).encode())
        out = json.dumps(r, ensure_ascii=False).encode()
        self.send(200, base64.b64encode(out) if route in BASE64_PATHS else out)

    def static(self, path):
        with LOCK:
            try:
                if re.search(r"\.(png|jpe?g|gif)$", path, re.I):
                    body = picture(path)
                    return self.send(200, body, "image/gif" if body[:4] == b"GIF8" else "image/jpeg" if body[:2] == b"\xff\xd8" else "image/png")
                if m := re.fullmatch(r"/down/(app|game-(\d+))\.apk", path):
                    name = game(m.group(2))["game_name"] if m.group(2) else STORE["about"]["app_name"]
                    body = f"stand-in package: {name}\n".encode().ljust(4096, b"\0")
                    rng = re.fullmatch(r"bytes=(\d+)-", self.headers.get("Range", ""))
                    if rng and int(rng.group(1)) < len(body):
                        start = int(rng.group(1))
                        return self.send(206, body[start:], "application/vnd.android.package-archive",
                                         [("Content-Range", f"bytes {start}-{len(body) - 1}/{len(body)}")])
                    return self.send(200, body, "application/vnd.android.package-archive", [("Accept-Ranges", "bytes")])
                if path.startswith("/page/") or path == "/media.php":
                    return self.send(200, page_for(path if path.startswith("/page/") else "/page/agreement"), "text/html; charset=utf-8")
            except Err as e:
                return self.send(404, json.dumps(fail(e.code)).encode())
        self.send(404, b"not found", "text/plain")


class TLSServer(ThreadingHTTPServer):
    def get_request(self):  # the handshake runs in the request thread, on first read
        sock, addr = self.socket.accept()
        return self.ctx.wrap_socket(sock, server_side=True, do_handshake_on_connect=False), addr


def main():
    global STORE
    STORE = load()
    ip = os.environ.get("API_IP", "127.0.0.1")
    plain = ThreadingHTTPServer((ip, 80), Handler)
    tls = TLSServer((ip, 443), Handler)
    tls.ctx = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    run = os.path.join(HERE, ".run")
    tls.ctx.load_cert_chain(os.path.join(run, "cert.pem"), os.path.join(run, "key.pem"))
    threading.Thread(target=tls.serve_forever, daemon=True).start()
    print(f"API stand-in on {ip}:80 and {ip}:443", flush=True)
    plain.serve_forever()


if __name__ == "__main__":
    main()
