#!/usr/bin/env python3
"""Stand-in for the publisher's ad server, which can't be had here, on localhost:8765.

getad.php and getadexit.php list the apps of apps.json but the asking one; updatecount.php and
updatedownloadcount.php count clicks and installs and answer with what they counted and its new
count; icons/ holds the apps' icons.
"""
import json
import os
from collections import Counter
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

HERE = os.path.dirname(os.path.abspath(__file__))
counts = Counter()


class AdServer(BaseHTTPRequestHandler):
    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length", 0))).decode()
        form = {key: values[0] for key, values in parse_qs(body).items()}
        script = self.path.lstrip("/")
        if script in ("getad.php", "getadexit.php"):
            with open(os.path.join(HERE, "apps.json")) as f:
                apps = json.load(f)
            icons = "http://%s/icons/" % self.headers["Host"]
            data = [dict(app, app_icon=icons + app["app_icon"]) for app in apps
                    if app["package_name"] != form.get("packagename")]
            self.reply(200, "application/json", {"success": 1, "data": data})
        elif script in ("updatecount.php", "updatedownloadcount.php"):
            # Clicks count per from, clicked and adtype; installs per package.
            key = (script,) + tuple(sorted(form.items()))
            counts[key] += 1
            self.reply(200, "application/json", dict(form, success=1, count=counts[key]))
        else:
            self.send_error(404)

    def do_GET(self):
        name = os.path.basename(self.path)
        path = os.path.join(HERE, "icons", name)
        if not self.path.startswith("/icons/") or not os.path.isfile(path):
            return self.send_error(404)
        with open(path, "rb") as f:
            self.reply(200, "image/png", f.read())

    def reply(self, status, content_type, content):
        data = content if isinstance(content, bytes) else json.dumps(content).encode()
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


if __name__ == "__main__":
    ThreadingHTTPServer(("localhost", 8765), AdServer).serve_forever()
