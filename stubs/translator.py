#!/usr/bin/env python3
"""Stand-in for the online translation service, which can't be had here, on localhost:8766.

It takes AsyncTranslate's form POST (from, text, to, with the x-rapidapi-host and x-rapidapi-key
headers) and translates the text with Debian's Apertium. Two-letter codes map to Apertium's;
from "auto" takes the installed pair into "to". A pair that is not installed gets a reply
without that language.
"""
import json
import subprocess
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

CODES = {"en": "eng", "es": "spa"}


def translate(source, target, text):
    target = CODES.get(target)
    installed = subprocess.run(["apertium", "-l"], capture_output=True, text=True).stdout.split()
    modes = [mode for mode in installed if mode.endswith("-%s" % target)
             and (source == "auto" or mode == "%s-%s" % (CODES.get(source), target))]
    if not modes:
        return None
    return subprocess.run(["apertium", "-u", modes[0]], input=text, capture_output=True,
                          text=True, check=True).stdout.strip()


class Translator(BaseHTTPRequestHandler):
    def do_POST(self):
        if not (self.headers.get("x-rapidapi-host") and self.headers.get("x-rapidapi-key")):
            return self.send_error(401)
        body = self.rfile.read(int(self.headers.get("Content-Length", 0))).decode()
        form = {key: values[0] for key, values in parse_qs(body).items()}
        translation = translate(form.get("from"), form.get("to"), form.get("text", ""))
        translated = {} if translation is None else {form["to"]: translation}
        data = json.dumps({"translated_text": translated}, ensure_ascii=False).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


if __name__ == "__main__":
    ThreadingHTTPServer(("localhost", 8766), Translator).serve_forever()
