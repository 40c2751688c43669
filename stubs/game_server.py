#!/usr/bin/env python3
"""Stand-in for the game's server (GameScene2.getServer()), on this machine only.

Answers the connection test (/soft/game/common/connection_test.json), takes the score
registrations ScoreFrameActivity posts (/soft/game/register_score, body
"argc=<name>\t<password>\t<score>\tv2,A,<stage>,<time>[\t<impression>]") and answers the rank
among the scores it has received for that stage, lists them on the ranking page
(/soft/game/ranking?stage=<stage>) and answers the account page (/soft/game/user). The password is kept and compared as it arrives.

    python3 stubs/game_server.py <port>
"""
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

ERROR_DUP_NAME = -5
ERROR_DATA_FORMAT = -7

lock = threading.Lock()
scores = {}     # stage -> [(score, name)], in the order received
passwords = {}  # name -> password as sent


def register(body):
    fields = body[len("argc="):].split("\t") if body.startswith("argc=") else []
    try:
        name, password, score, detail = fields[0], fields[1], int(fields[2]), fields[3]
        stage = detail.split(",")[2]
    except (IndexError, ValueError):
        return ERROR_DATA_FORMAT
    with lock:
        if passwords.setdefault(name, password) != password:
            return ERROR_DUP_NAME
        entries = scores.setdefault(stage, [])
        # On a tie the earlier score stays ahead.
        rank = 1 + sum(1 for s, _ in entries if s >= score)
        entries.append((score, name))
    return rank


class Handler(BaseHTTPRequestHandler):
    def answer(self, text):
        data = (text + "\n").encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "text/plain; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        url = urlparse(self.path)
        if url.path == "/soft/game/common/connection_test.json":
            self.answer('{"result":"ok"}')
        elif url.path == "/soft/game/user":
            self.answer("A name is registered with the password of its first score.")
        elif url.path == "/soft/game/ranking":
            stage = parse_qs(url.query).get("stage", ["0"])[0]
            with lock:
                ranked = sorted(scores.get(stage, []), key=lambda e: -e[0])
            self.answer("\n".join("%d\t%s\t%d" % (i + 1, n, s) for i, (s, n) in enumerate(ranked)))
        else:
            self.send_error(404)

    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length", 0))).decode("utf-8")
        if urlparse(self.path).path == "/soft/game/register_score":
            self.answer(str(register(body)))
        else:
            self.do_GET()


if __name__ == "__main__":
    ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler).serve_forever()
