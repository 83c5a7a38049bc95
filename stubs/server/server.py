#!/usr/bin/env python3
"""Stand-in for the app's HTTP servers (the control server behind IRequestWiz, base URL
https://control.example/, and the others the app calls). The app is pointed here with
-Dapp.server=http://127.0.0.1:8089: each Retrofit base URL keeps its path and gets this scheme,
host and port.

Routes live in routes/*.py, one module a job, each with a ROUTES dict: path -> function(req)
returning the value to send as JSON, a standin.Response, or None for 404; a path ending in "/*"
takes every path below it. GET and POST (form or JSON bodies) reach the same function; "{base}" in
an answer becomes this server's address, so the app fetches images, media and pages from here.
One line per request goes to standard output: method, path and query (and the form's fields; a
JSON array as its item count).

    python3 stubs/server/server.py [port] [--data DIR]

Port defaults to 8089 (0 picks a free one). Files in DIR replace the shipped data/ files of the
same name, so a test can offer an update with just its own version.json.
"""
import argparse
import importlib
import json
import os
import pkgutil
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlsplit

import standin
from standin import Request, Response

ROUTES = {}
for module in pkgutil.iter_modules([os.path.join(os.path.dirname(os.path.abspath(__file__)), 'routes')]):
    ROUTES.update(importlib.import_module('routes.' + module.name).ROUTES)


def find_route(path):
    if path in ROUTES:
        return ROUTES[path]
    # The app's servers do not care about the case of a path.
    for key, route in ROUTES.items():
        if key.lower() == path.lower() or (key.endswith('/*') and path.lower().startswith(key[:-1].lower())):
            return route
    return None


class Handler(BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'

    def answer(self):
        url = urlsplit(self.path)
        body = self.rfile.read(int(self.headers.get('Content-Length') or 0))
        req = Request(self.command, url.path, url.query, self.headers, body)
        shown = '[%d items]' % len(req.json) if isinstance(req.json, list) else json.dumps(req.json or req.form, ensure_ascii=False)
        standin.say('%s %s%s%s' % (self.command, url.path, '?' + url.query if url.query else '', ' ' + shown if body else ''))
        route = find_route(url.path)
        result = route(req) if route else None
        if result is None:
            result = Response({'error': 'not found', 'path': url.path}, 404)
        elif not isinstance(result, Response):
            result = Response(result)
        data = result.body
        if not isinstance(data, bytes):
            text = data if isinstance(data, str) else json.dumps(data, ensure_ascii=False)
            data = text.replace('{base}', 'http://%s:%d' % self.server.server_address[:2]).encode('utf-8')
        self.send_response(result.status)
        self.send_header('Content-Type', result.content_type)
        self.send_header('Content-Length', str(len(data)))
        for name, value in result.headers:
            self.send_header(name, value)
        self.end_headers()
        step = max(result.rate // 10, 1) if result.rate else max(len(data), 1)
        for at in range(0, len(data) if self.command != 'HEAD' else 0, step):
            if at:
                time.sleep(0.1)
            try:
                self.wfile.write(data[at:at + step])
                self.wfile.flush()
            except (BrokenPipeError, ConnectionResetError):
                return  # the app stopped reading (a paused download)

    do_GET = do_POST = do_HEAD = answer

    def log_message(self, format, *args):
        pass


if __name__ == '__main__':
    parser = argparse.ArgumentParser(description='Stand-in for the app servers')
    parser.add_argument('port', nargs='?', type=int, default=8089)
    parser.add_argument('--data', metavar='DIR', help='JSON files that replace the shipped ones')
    args = parser.parse_args()
    standin.data_dir = args.data or standin.SHIPPED
    server = ThreadingHTTPServer(('127.0.0.1', args.port), Handler)
    print('serving on http://127.0.0.1:%d' % server.server_address[1], flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
