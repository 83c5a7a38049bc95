"""What the stand-in server's routes share: the data files, the state that posts leave for later
calls, the request as a route sees it, and answers that are not JSON.

A route is a function(req) in the ROUTES dict of a module under routes/; it returns the value to
send as JSON, a Response, or None for 404. "{base}" in an answer becomes the server's own address.
"""
import json
import os
from http.cookies import SimpleCookie
from urllib.parse import parse_qsl

SHIPPED = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'data')
data_dir = SHIPPED
# What calls leave for later ones, e.g. sessions by cookie, written talks, paid users.
STATE = {}


def load(name):
    """A data file of data_dir (the --data folder), else the shipped one of the same name."""
    path = os.path.join(data_dir, name)
    if not os.path.exists(path):
        path = os.path.join(SHIPPED, name)
    with open(path, encoding='utf-8') as f:
        return json.load(f)


class Response:
    """An answer with its own status, type or headers (cookies, text, files)."""

    def __init__(self, body, status=200, content_type='application/json; charset=utf-8', headers=None):
        self.body, self.status, self.content_type = body, status, content_type
        self.headers = headers or []


class Request(dict):
    """The query and the form (or JSON object) fields in one dict, as the app's servers read
    them; method, path, query, form, json and cookies apart."""

    def __init__(self, method, path, query, headers, body):
        self.method, self.path, self.headers = method, path, headers
        self.query = dict(parse_qsl(query, keep_blank_values=True))
        self.json = None
        self.form = {}
        kind = headers.get('Content-Type', '')
        if body and ('json' in kind or body.lstrip()[:1] == b'{'):
            self.json = json.loads(body.decode('utf-8'))
        elif body:
            self.form = dict(parse_qsl(body.decode('utf-8'), keep_blank_values=True))
        cookie = SimpleCookie(headers.get('Cookie', ''))
        self.cookies = {k: v.value for k, v in cookie.items()}
        super().__init__(self.query)
        self.update(self.form)
        if isinstance(self.json, dict):
            self.update(self.json)
