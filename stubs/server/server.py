#!/usr/bin/env python3
"""Stand-in for the app's HTTP servers (the control server behind IRequestWiz, base URL
https://control.example/). The app is pointed here with -Dapp.server=http://127.0.0.1:8089: each
Retrofit base URL keeps its path and gets this scheme, host and port.

Answers the start-up calls (version check, ad config, loading images, event menu, hide flags,
talk hide list, midroll show time) from the JSON records in data/. A route is one line in ROUTES:
path -> function(query) returning the value to send as JSON, or None for 404.

    python3 stubs/server/server.py [port] [--data DIR]

Port defaults to 8089 (0 picks a free one). Files in DIR replace the shipped data/ files of the
same name, so a test can offer an update with just its own version.json.
"""
import argparse
import json
import os
import random
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, urlsplit

SHIPPED = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'data')
data_dir = SHIPPED


def load(name):
    path = os.path.join(data_dir, name)
    if not os.path.exists(path):
        path = os.path.join(SHIPPED, name)
    with open(path, encoding='utf-8') as f:
        return json.load(f)


def listing(name):
    """Records for the platform `type`; randomYN=Y shuffles them, top > 0 keeps the first top."""
    def answer(query):
        records = list(load(name).get(query.get('type'), []))
        if query.get('randomYN') == 'Y':
            random.shuffle(records)
        top = int(query.get('top', 0))
        return records[:top] if top > 0 else records
    return answer


ROUTES = {
    '/MBCApp/V3/Setting/UpdateVersion': lambda q: load('version.json').get(q.get('type')),
    '/mbcapp/setting/aos/ads': lambda q: load('ad_config.json'),
    '/App/V2/Image/Loading': listing('loading_images.json'),
    '/App/V2/Event/Menu': listing('event_menu.json'),
    '/App/V2/Live/CH24': lambda q: load('hide.json').get('CH24'),
    '/App/V2/VOD/HomeIcon': lambda q: load('hide.json').get('HomeIcon'),
    '/App/V2/VOD/Movie': lambda q: load('hide.json').get('Series'),
    '/App/V2/ONAir/Talk': lambda q: load('talk_hide.json'),
    '/App/V2/MidrollShowTime': lambda q: load('midroll.json'),
}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlsplit(self.path)
        route = ROUTES.get(url.path)
        body = route(dict(parse_qsl(url.query))) if route else None
        status = 200
        if body is None:
            status, body = 404, {'error': 'not found', 'path': url.path}
        data = json.dumps(body, ensure_ascii=False).encode('utf-8')
        self.send_response(status)
        self.send_header('Content-Type', 'application/json; charset=utf-8')
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)


if __name__ == '__main__':
    parser = argparse.ArgumentParser(description='Stand-in for the app servers')
    parser.add_argument('port', nargs='?', type=int, default=8089)
    parser.add_argument('--data', metavar='DIR', help='JSON files that replace the shipped ones')
    args = parser.parse_args()
    data_dir = args.data or SHIPPED
    server = ThreadingHTTPServer(('127.0.0.1', args.port), Handler)
    print('serving on http://127.0.0.1:%d' % server.server_address[1], flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
