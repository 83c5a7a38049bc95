"""What the app fetches directly rather than through its API clients: a small image, a short clip
(the app's own placeholders, src/main/res) with Range support, and a web page per path."""
import os
import re

from standin import Response

RES = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', '..', '..', 'src', 'main', 'res')
FILES = {
    '/static/image.png': (os.path.join(RES, 'drawable', 'intro_01.png'), 'image/png'),
    '/static/clip.mp4': (os.path.join(RES, 'raw', 'app_intro.mp4'), 'video/mp4'),
}


def file_answer(req, name=None):
    path, kind = FILES[name or req.path]
    with open(path, 'rb') as f:
        return ranged(req, f.read(), kind)


def ranged(req, data, kind):
    """The bytes the request's Range header asks for, or all of them."""
    match = re.fullmatch(r'bytes=(\d+)-(\d*)', req.headers.get('Range', ''))
    if not match:
        return Response(data, content_type=kind, headers=[('Accept-Ranges', 'bytes')])
    start = int(match.group(1))
    end = min(int(match.group(2) or len(data) - 1), len(data) - 1)
    if start >= len(data):
        return Response(b'', 416, kind, [('Content-Range', 'bytes */%d' % len(data))])
    return Response(data[start:end + 1], 206, kind, [('Content-Range', 'bytes %d-%d/%d' % (start, end, len(data)))])


def web_page(req):
    """A page under /web/: it names its own path (Robolectric's WebView shows no page anyway)."""
    html = '<!doctype html><html><head><meta charset="utf-8"><title>%s</title></head><body><p>%s</p></body></html>'
    return Response((html % (req.path, req.path)).encode('utf-8'), content_type='text/html; charset=utf-8')


ROUTES = dict({path: file_answer for path in FILES}, **{'/web/*': web_page})
