#!/usr/bin/env python3
"""Stand-in for the rebar detector (钢筋仪) and the "Acme数据接入模块" USB data module.

Not the real instrument: a plain stand-in so the program's serial-port jobs can run on a machine without one.
It makes a pseudo-terminal pair with socat, the program opens one end (-Dgnu.io.rxtx.SerialPorts=<link>), this
script serves the other end:
  - port probe "$CH341Ser?" -> "W";
  - instrument frames '@' u16-BE-length cmd args checksum (sum of the bytes after '@' mod 256):
    0x01 GET_VERSION, 0x02 GET_COUNT, 0x03 GET_GOUJIAN (pages of 4096 bytes), 0x04 START_UPGRADE (then bootloader:
    YMODEM receiver, block CRCs checked; the image's first line is its version), 0x05 SET_SCOPE (rows stored); errors
    CMD|0x80 + code;
  - USB module: "ACME_USB_" handshake, then pushes "gjsl:N" and N component lines as the phone app would.
The components come from goujian.json beside this file (or --data).

Usage: python3 stubs/device/device.py /tmp/ttyGJY [--data FILE] [--bad-module-key] [--line-noise] [--no-bootloader]
then start the program with -Dgnu.io.rxtx.SerialPorts=/tmp/ttyGJY.  Prints "ready" when the port is usable.
"""
import argparse
import atexit
import hashlib
import json
import os
import select
import signal
import subprocess
import sys
import time

PROBE = b"$CH341Ser?"
MODULE = b"ACME_USB_"
KEY = b"CHANGEME"
PAGE = 4096
PHONE_KEYS = ("id", "gcmc", "gjmc", "jd", "wd", "gjlx", "smlx", "xzjzj", "xsjhd", "bianhao", "xgjzj", "xsmjl",
              "ysmjl", "yzjzj", "ysjhd")


def log(*args):
    print(*args, flush=True)


def frame(cmd, body=b""):
    n = len(body) + 2
    f = bytes([0x40, n >> 8, n & 0xFF, cmd]) + body
    return f + bytes([sum(f[1:]) & 0xFF])


def crc16(data):
    """CRC-16/XMODEM of a YMODEM block."""
    crc = 0
    for b in data:
        crc ^= b << 8
        for _ in range(8):
            crc = ((crc << 1) ^ 0x1021 if crc & 0x8000 else crc << 1) & 0xFFFF
    return crc


def xor(data):
    return bytes(b ^ KEY[i % 8] for i, b in enumerate(data))


def module_key(number):
    """K = last 8 digits of (long)(number * 0.70258), XOR-ed with the key, as DeviceImportTask computes it."""
    return xor(str(int(float(number) * 0.70258))[-8:].encode())


def phone_line(comp):
    """One component as the phone app sends it: GBK, XOR-ed, CR LF; a body that would contain CR LF is re-spaced."""
    data = {k: comp[k] for k in PHONE_KEYS if k in comp}
    for side in ("xcequs", "ycequs"):
        if side in comp:
            data[side] = [{"zj": c["zj"], "wy": c["wy"], "hd": c["hd"]} for c in comp[side]]
    text = json.dumps(data, ensure_ascii=False)
    for pad in range(8):
        body = xor(("{" + " " * pad + text[1:]).encode("gbk"))
        if b"\r\n" not in body:
            return body + b"\r\n"
    raise ValueError("cannot encode component " + str(comp.get("gjmc")))


class Device:
    def __init__(self, fd, data, bad_key, noise=False, no_boot=False):
        self.fd = fd
        self.model = str(data["model"])
        self.version = str(data["version"])
        self.devcode = str(data["devcode"])
        self.goujian = data["goujian"]
        self.bad_key = bad_key
        self.noise = noise      # the first copy of data block 2 arrives garbled
        self.no_boot = no_boot  # START_UPGRADE is acknowledged, but the bootloader never answers
        self.scope = None
        self.inbuf = b""
        self.outbuf = b""
        self.mode = "instrument"
        self.pending = []      # (time, bytes) sent later (the phone's lines)
        self.boot = None

    def send(self, data):
        self.outbuf += data

    # ---- instrument ---------------------------------------------------------------------------------------
    def command(self, cmd, args):
        if cmd == 0x01:
            log("GET_VERSION ->", self.model + "," + self.version)
            return frame(cmd, (self.model + "," + self.version).encode())
        if cmd == 0x02:
            log("GET_COUNT ->", len(self.goujian))
            return frame(cmd, len(self.goujian).to_bytes(2, "big"))
        if cmd == 0x03 and len(args) == 4:
            index, page = int.from_bytes(args[:2], "big"), int.from_bytes(args[2:], "big")
            if not 1 <= index <= len(self.goujian):
                return frame(cmd | 0x80, b"\x01")
            text = json.dumps(self.goujian[index - 1], ensure_ascii=False).encode("utf-8")
            count = (len(text) + PAGE - 1) // PAGE
            if page >= count:
                return frame(cmd | 0x80, b"\x01")
            log("GET_GOUJIAN", index, "page", page, "of", count)
            return frame(cmd, args + count.to_bytes(2, "big") + text[page * PAGE:(page + 1) * PAGE])
        if cmd == 0x04:
            log("START_UPGRADE -> bootloader")
            self.mode = "boot"
            self.boot = {"state": "silent" if self.no_boot else "wait1"}
            return frame(cmd, b"\x00")
        if cmd == 0x05 and args and len(args) == 1 + 3 * args[0]:
            rows = [(args[1 + 3 * i], int.from_bytes(args[2 + 3 * i:3 + 3 * i], "big", signed=True),
                     int.from_bytes(args[3 + 3 * i:4 + 3 * i], "big", signed=True)) for i in range(args[0])]
            self.scope = rows
            log("SET_SCOPE stored", json.dumps([{"index": r[0], "superValue": r[1], "subValue": r[2]} for r in rows]))
            return frame(cmd, b"\x00")
        return frame(cmd | 0x80, b"\x02")

    # ---- bootloader (YMODEM receiver; a block whose CRC-16 does not match is answered NAK) -----------------
    def bootloader(self):
        b = self.boot
        buf = self.inbuf
        if b["state"] == "silent":
            return len(buf)
        if b["state"] == "wait1":
            i = buf.find(b"1")
            if i < 0:
                return 0
            self.send(b"C")
            b["state"] = "header"
            return i + 1
        if b["state"] == "header":
            if buf[0] != 0x01:
                return 1
            if len(buf) < 133:
                return 0
            if crc16(buf[3:131]) != int.from_bytes(buf[131:133], "big"):
                log("YMODEM header CRC error")
                self.send(b"\x15")
                return 133
            name, _, rest = buf[3:131].partition(b"\0")
            b.update(state="data", name=name.decode("latin-1"), size=int(rest.split(b"\0")[0] or b"0"),
                     image=b"", block=1, eot=0)
            log("YMODEM header", b["name"], b["size"])
            self.send(b"\x06C")
            return 133
        # data blocks and end of transfer
        if buf[0] == 0x04:
            b["eot"] += 1
            if b["eot"] == 1:
                self.send(b"\x15")
            else:
                self.send(b"\x06")
                image = b["image"][:b["size"]]
                first = image.split(b"\n")[0].strip().decode("ascii", "replace")
                if first and all(ch.isdigit() or ch == "." for ch in first):
                    self.version = first
                log("YMODEM done", len(image), "bytes md5", hashlib.md5(image).hexdigest(), "version now", self.version)
                self.mode = "instrument"
            return 1
        if buf[0] not in (0x01, 0x02):
            return 1
        size = 128 if buf[0] == 0x01 else 1024
        if len(buf) < size + 5:
            return 0
        if crc16(buf[3:3 + size]) != int.from_bytes(buf[3 + size:5 + size], "big") or (self.noise and b["block"] == 2):
            log("YMODEM block", buf[1], "CRC error")
            self.noise = False
            self.send(b"\x15")
            return size + 5
        if buf[1] == b["block"] & 0xFF and buf[2] == 0xFF - buf[1]:
            b["image"] += buf[3:3 + size]
            b["block"] += 1
        else:
            log("YMODEM bad block number", buf[1])
        self.send(b"\x06")
        return size + 5

    # ---- USB data module ----------------------------------------------------------------------------------
    def handshake(self, req):
        date = req[9:17]
        k1 = module_key(int(date))
        if req[17:25] != k1:
            log("module: bad request key, no answer")
            return
        k2 = module_key(int(self.devcode) * int(date))
        log("module handshake, date", date.decode(), "devcode", self.devcode)
        if self.bad_key:
            self.send(MODULE + self.devcode.encode() + bytes([k2[0] ^ 1]) + k2[1:])
            return
        self.send(MODULE + self.devcode.encode() + k2)
        # the phone app sends its components a moment later
        lines = [xor(("gjsl:%d" % len(self.goujian)).encode()) + b"\r\n"] + [phone_line(c) for c in self.goujian]
        self.pending = [(time.time() + 2.0, b"".join(lines))]

    # ---- dispatch -----------------------------------------------------------------------------------------
    def process(self):
        while self.inbuf:
            buf = self.inbuf
            if buf.startswith(PROBE):
                log("probe -> W")
                self.send(b"W")
                self.pending, self.mode = [], "instrument"   # a new session: drop what the last one left
                used = len(PROBE)
            elif PROBE.startswith(buf):
                return
            elif self.mode == "boot":
                used = self.bootloader()
                if used == 0:
                    return
            elif buf.startswith(MODULE):
                if len(buf) < 25:
                    return
                self.handshake(buf[:25])
                used = 25
            elif MODULE.startswith(buf):
                return
            elif buf.startswith(xor(b"--OK--")):
                log("module: phone import confirmed")
                used = 6
            elif xor(b"--OK--").startswith(buf):
                return
            elif buf[0] == 0x40:
                if len(buf) < 3:
                    return
                n = (buf[1] << 8) | buf[2]
                if n < 2 or n > PAGE + 64:
                    used = 1
                elif len(buf) < n + 3:
                    return
                else:
                    used = n + 3
                    f = buf[:used]
                    if sum(f[1:-1]) & 0xFF != f[-1]:
                        log("frame checksum error, dropped")
                    else:
                        self.send(self.command(f[3], f[4:-1]))
            else:
                used = 1
            self.inbuf = self.inbuf[used:]

    def run(self):
        partial_since = None
        while True:
            now = time.time()
            for item in list(self.pending):
                if item[0] <= now:
                    self.send(item[1])
                    self.pending.remove(item)
            r, w, _ = select.select([self.fd], [self.fd] if self.outbuf else [], [], 0.05)
            if r:
                try:
                    data = os.read(self.fd, 65536)
                except OSError:
                    data = b""
                    time.sleep(0.05)
                self.inbuf += data
                partial_since = now
                self.process()
            elif self.inbuf and partial_since and now - partial_since > 2 and self.mode != "boot":
                self.inbuf = b""    # a half request that never completed
            if w and self.outbuf:
                try:
                    n = os.write(self.fd, self.outbuf)
                    self.outbuf = self.outbuf[n:]
                except BlockingIOError:
                    pass


def main():
    here = os.path.dirname(os.path.abspath(__file__))
    ap = argparse.ArgumentParser(description="rebar detector / USB data module stand-in on a socat pty")
    ap.add_argument("link", help="path of the pty link the program opens, e.g. /tmp/ttyGJY")
    ap.add_argument("--data", default=os.path.join(here, "goujian.json"))
    ap.add_argument("--bad-module-key", action="store_true", help="answer the module handshake with a wrong key")
    ap.add_argument("--line-noise", action="store_true", help="garble the first copy of firmware data block 2")
    ap.add_argument("--no-bootloader", action="store_true", help="acknowledge START_UPGRADE, then answer nothing")
    a = ap.parse_args()
    with open(a.data, encoding="utf-8") as f:
        data = json.load(f)
    own = a.link + ".dev"
    for p in (a.link, own):
        if os.path.lexists(p):
            os.remove(p)
    socat = subprocess.Popen(["socat", "pty,raw,echo=0,link=" + a.link, "pty,raw,echo=0,link=" + own])
    atexit.register(socat.terminate)
    signal.signal(signal.SIGTERM, lambda *x: sys.exit(0))
    for _ in range(100):
        if os.path.exists(own) and os.path.exists(a.link):
            break
        time.sleep(0.05)
    fd = os.open(own, os.O_RDWR | os.O_NOCTTY | os.O_NONBLOCK)
    log("ready", a.link, "model", data["model"], "version", data["version"], "components", len(data["goujian"]))
    try:
        Device(fd, data, a.bad_module_key, a.line_noise, a.no_bootloader).run()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
