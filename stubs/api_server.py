#!/usr/bin/env python3
"""Stand-in for the prediction server (bap_api) that the app reads, which can't be had here.

Serves the matches of a JSON file and the flag images of a folder on the loopback address:
    python3 stubs/api_server.py PORT [MATCHES_JSON] [FLAGS_DIR]
by default stubs/matches.json and stubs/flags. A match is on day D when its date begins with D.
"""
import datetime
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
MATCHES = sys.argv[2] if len(sys.argv) > 2 else os.path.join(HERE, "matches.json")
FLAGS = sys.argv[3] if len(sys.argv) > 3 else os.path.join(HERE, "flags")
DAY_PATH = "/bap_api/bahis_example_date/"


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        path = self.path.split("?")[0]
        if path.startswith("/bap_api/flags/"):
            flag = os.path.join(FLAGS, os.path.basename(path))
            if not os.path.isfile(flag):
                return self.send_error(404)
            with open(flag, "rb") as f:
                return self.answer("image/png", f.read())
        with open(MATCHES) as f:
            matches = json.load(f)
        if path == "/bap_api/bahis_example_dates":
            found = [{"date": day} for day in sorted({m["date"][:10] for m in matches})]
        elif path == "/bap_api/bahis_example" or path.startswith(DAY_PATH):
            # An empty day (the spinner's blank entry) answers as today's matches.
            day = path[len(DAY_PATH):] or datetime.date.today().isoformat()
            found = [m for m in matches if m["date"].startswith(day)]
        else:
            return self.send_error(404)
        self.answer("application/json", json.dumps(found).encode())

    def answer(self, content_type, body):
        self.send_response(200)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler).serve_forever()
