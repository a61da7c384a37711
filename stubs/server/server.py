#!/usr/bin/env python3
"""Stand-in for the cloud data server and the software/firmware update server of the rebar detector client.

It replaces two outside hosts that cannot be had here:
  * the cloud server the client imports components from (Menu 构件 -> importGoujianFromServer):
      V3 API  POST /api/public/login, /api/gjy/gj/countQuery, /api/gjy/gj/query      (code/msg/data, x-auth-token)
      V2 API  POST /acme/api/public/login.htm, /acme/api/gjy_querywtbh.htm, /acme/api/gjy_querygj.htm
              (successful/msg/data, Authorization; answers without Content-Length)
    with its own users and components loaded from a seed JSON file (seed.json beside this file): real password
    check, a new random token per login, components of the token's user grouped by 委托编号 (wtbh), paged 20 at a time;
  * the update server (setting -Dupdate.server=http://127.0.0.1:PORT): GET /update/... serves the static files under
    <root>/update/ (pc/us version files and installers, firmware version.txt and patch files) with Content-Length.

Usage: python3 stubs/server/server.py [--port 8080] [--host 127.0.0.1] [--seed seed.json] [--root DIR]
  --port 0 picks a free port. The first line printed is "listening on http://HOST:PORT".
  Client settings: Tools -> server address "http://127.0.0.1:PORT" (V3) or "http://127.0.0.1:PORT/acme" (V2).
Python 3 standard library only.
"""
import argparse
import json
import os
import secrets
import sys
import threading
import time
import urllib.parse
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
LOGIN_ERROR = "用户不存在/密码错误"
PAGE_SIZE = 20


class Store:
    """Users, components and the tokens handed out at login."""

    def __init__(self, seed_path):
        with open(seed_path, encoding="utf-8") as f:
            seed = json.load(f)
        self.users = {u["loginName"]: u for u in seed["users"]}
        self.components = seed["components"]
        self.tokens = {}
        self.lock = threading.Lock()

    def login(self, name, password):
        user = self.users.get(name)
        if user is None or user["password"] != password:
            return None, None
        token = secrets.token_hex(16)
        with self.lock:
            self.tokens[token] = user
        return user, token

    def user_of(self, token):
        with self.lock:
            return self.tokens.get(token or "")

    def components_of(self, user, wtbh=None):
        return [c for c in self.components
                if c["owner"] == user["loginName"] and (wtbh is None or c["wtbh"] == wtbh)]

    def counts(self, user):
        counts = {}
        for c in self.components_of(user):
            counts[c["wtbh"]] = counts.get(c["wtbh"], 0) + 1
        return sorted(counts.items())


def parse_form(body):
    """Form body a=1&b=2 (application/x-www-form-urlencoded, UTF-8), decoded as a web server does."""
    return dict(urllib.parse.parse_qsl(body, keep_blank_values=True))


def v3_row(c):
    row = {k: v for k, v in c.items() if k != "owner"}
    row.setdefault("jcrq", c["createTime"])
    return row


def v2_points(points):
    # V2 marks a passing point / a point with a joint by "0"
    return [{"hd": p["hd"], "row": p["row"], "wy": p["wy"], "zj": p["zj"],
             "hg": "0" if p.get("hg") in (1, "1") else "1", "hh": "0" if p.get("hh") in (1, "1") else "1"}
            for p in points]


def v2_row(c):
    row = {k: c[k] for k in ("id", "wtbh", "gcmc", "smlx", "gjlx", "gjmc", "jd", "wd", "zhgl",
                             "photoPath1", "photoPath2", "photoPath3", "photoRemark1", "photoRemark2", "photoRemark3",
                             "xzjzj", "xgjzj", "xsjhd", "xsmjl", "xhgs", "xhgl", "xsjjj",
                             "yzjzj", "ygjzj", "ysjjj", "ysjhd", "yhgs", "yhgl") if k in c}
    row["htyBianhao"] = c.get("yqbh", "")
    row["htyMac"] = c.get("mac", "")
    row["cjsj"] = int(time.mktime(time.strptime(c["createTime"], "%Y-%m-%d %H:%M:%S")) * 1000)
    row["xcequs"] = v2_points(c.get("xCedians", []))
    row["ycequs"] = v2_points(c.get("yCedians", []))
    return row


class Handler(BaseHTTPRequestHandler):
    store = None
    root = HERE

    def reply(self, status, body, content_type="application/json;charset=UTF-8", length=True):
        if not isinstance(body, bytes):
            body = json.dumps(body, ensure_ascii=False).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        if length:
            self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(body)

    def do_GET(self):
        path = self.path.split("?", 1)[0]
        base = os.path.realpath(os.path.join(self.root, "update"))
        local = os.path.realpath(os.path.join(self.root, path.lstrip("/")))
        if not path.startswith("/update/") or not local.startswith(base + os.sep) or not os.path.isfile(local):
            self.reply(404, b"not found", "text/plain")
            return
        with open(local, "rb") as f:
            self.reply(200, f.read(), "application/octet-stream")

    do_HEAD = do_GET

    def do_POST(self):
        length = int(self.headers.get("Content-Length") or 0)
        params = parse_form(self.rfile.read(length).decode("utf-8"))
        path = self.path.split("?", 1)[0]
        routes = {
            "/api/public/login": self.v3_login,
            "/api/gjy/gj/countQuery": self.v3_counts,
            "/api/gjy/gj/query": self.v3_query,
            "/acme/api/public/login.htm": self.v2_login,
            "/acme/api/gjy_querywtbh.htm": self.v2_counts,
            "/acme/api/gjy_querygj.htm": self.v2_query,
        }
        if path not in routes:
            self.reply(404, b"not found", "text/plain")
            return
        # the V2 (.htm) API streams its answers: no Content-Length, the end marked by closing the connection
        self.reply(200, routes[path](params), length=not path.endswith(".htm"))

    # ---- V3 ----
    def v3_user(self):
        return self.store.user_of(self.headers.get("x-auth-token"))

    def v3_login(self, p):
        user, token = self.store.login(p.get("username", ""), p.get("password", ""))
        if user is None:
            return {"code": 500, "msg": LOGIN_ERROR}
        return {"code": 0, "msg": "登录成功",
                "data": {"userId": user["userId"], "deptId": user["deptId"], "loginName": user["loginName"],
                         "userName": user["userName"], "params": {"token": token}}}

    def v3_counts(self, p):
        user = self.v3_user()
        if user is None:
            return {"code": 401, "msg": "未登录"}
        return {"code": 0, "msg": "操作成功",
                "data": [{"wtbh": w, "count": n} for w, n in self.store.counts(user)]}

    def v3_query(self, p):
        user = self.v3_user()
        if user is None:
            return {"code": 401, "msg": "未登录"}
        try:
            size = max(1, int(p.get("pageSize", PAGE_SIZE)))
            num = max(1, int(p.get("pageNum", 1)))
        except ValueError:
            return {"code": 500, "msg": "参数错误"}
        rows = self.store.components_of(user, p.get("wtbh", ""))
        column = p.get("orderByColumn") or "createTime"
        rows = sorted(rows, key=lambda c: str(c.get(column, "")), reverse=p.get("isAsc") == "desc")
        page = rows[(num - 1) * size:num * size]
        return {"code": 0, "msg": "查询成功", "total": len(rows), "rows": [v3_row(c) for c in page]}

    # ---- V2 ----
    def v2_user(self):
        return self.store.user_of(self.headers.get("Authorization"))

    def v2_login(self, p):
        user, token = self.store.login(p.get("user", ""), p.get("passwd", ""))
        if user is None:
            return {"successful": False, "msg": LOGIN_ERROR}
        mine = sorted(self.store.components_of(user), key=lambda c: c["createTime"])
        return {"successful": True, "msg": "",
                "data": {"userAccount": user["loginName"], "userName": user["userName"], "customId": user["deptId"],
                         "userId": user["userId"], "wtbh": mine[-1]["wtbh"] if mine else "", "token": token}}

    def v2_counts(self, p):
        user = self.v2_user()
        if user is None:
            return {"successful": False, "msg": "未登录"}
        return {"successful": True, "msg": "", "data": [[w, n] for w, n in self.store.counts(user)]}

    def v2_query(self, p):
        user = self.v2_user()
        if user is None:
            return {"successful": False, "msg": "未登录"}
        rows = sorted(self.store.components_of(user, p.get("wtbh", "")), key=lambda c: c["createTime"], reverse=True)
        return {"successful": True, "msg": "", "data": [v2_row(c) for c in rows]}


def main():
    ap = argparse.ArgumentParser(description="cloud and update server stand-in")
    ap.add_argument("--host", default="127.0.0.1")
    ap.add_argument("--port", type=int, default=8080)
    ap.add_argument("--seed", default=os.path.join(HERE, "seed.json"))
    ap.add_argument("--root", default=HERE, help="folder whose update/ subtree is served")
    args = ap.parse_args()
    Handler.store = Store(args.seed)
    Handler.root = os.path.abspath(args.root)
    server = ThreadingHTTPServer((args.host, args.port), Handler)
    print("listening on http://%s:%d" % (args.host, server.server_address[1]), flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    sys.exit(main())
