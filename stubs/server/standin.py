"""What the stand-in server's routes share: the data files, the state that posts leave for later
calls, the request as a route sees it, and answers that are not JSON.

A route is a function(req) in the ROUTES dict of a module under routes/; it returns the value to
send as JSON, a Response, or None for 404. "{base}" in an answer becomes the server's own address.
"""
import json
import os
import threading
from datetime import date
from http.cookies import SimpleCookie
from urllib.parse import parse_qsl

SHIPPED = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'data')
data_dir = SHIPPED
# What calls leave for later ones, e.g. sessions by cookie, written talks, paid users.
STATE = {}
_printing = threading.Lock()


def say(line):
    """Prints a line of the server's log whole: requests run on threads of their own, and two lines
    printed at once must not mix."""
    with _printing:
        print(line, flush=True)


def load(name):
    """A data file of data_dir (the --data folder), else the shipped one of the same name."""
    path = os.path.join(data_dir, name)
    if not os.path.exists(path):
        path = os.path.join(SHIPPED, name)
    with open(path, encoding='utf-8') as f:
        return json.load(f)


class Response:
    """An answer with its own status, type or headers (cookies, text, files); a body sent at rate
    bytes a second (0: at once)."""

    def __init__(self, body, status=200, content_type='application/json; charset=utf-8', headers=None, rate=0):
        self.body, self.status, self.content_type = body, status, content_type
        self.headers = headers or []
        self.rate = rate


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


# The login server's session cookie (routes/login.py sets it; other routes find the user by it).
SESSION_COOKIE = 'LoginSession'


def account(user_id):
    """The data/users.json record with this id, with what later calls changed, else None."""
    for record in load('users.json'):
        if record['id'] == user_id:
            return dict(record, **STATE.get('accounts', {}).get(user_id, {}))
    return None


def user(req):
    """The record of the user logged in with the request's session cookie, else None."""
    return account(STATE.get('sessions', {}).get(req.cookies.get(SESSION_COOKIE)))


def vouchers(user_id):
    """The vouchers (ProductName, StartDate, EndDate as yyyy.MM.dd) a user holds: only those bought,
    which Bill/AndroidRecurring adds from the receipt the app sent; no data file gives any."""
    return STATE.get('vouchers', {}).get(user_id, [])


def paid(record, day=None):
    """Whether the user (a record of user(req), or None) holds a voucher valid on day (yyyyMMdd,
    today by default): the pay check of the routes that serve paid content."""
    day = day or date.today().strftime('%Y%m%d')
    return record is not None and any(
        v['StartDate'].replace('.', '') <= day <= v['EndDate'].replace('.', '') for v in vouchers(record['id']))
