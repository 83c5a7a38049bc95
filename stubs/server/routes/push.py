"""Push consent's event calls (EventLogManager): the push event check (GET App/V2/Event/Push, type, top,
randomYN: the platform's records of data/event_push.json, the first record's Content is the event text;
an empty list means no event) and the participation log (GET App/EventLog, eventid, device): text Y for
the logged-in user's participation, N without a login."""
from routes.startup import listing
from standin import Response, user


def event_log(req):
    return Response(b'N' if user(req) is None else b'Y', content_type='text/plain; charset=utf-8')


ROUTES = {
    '/App/V2/Event/Push': listing('event_push.json'),
    '/App/EventLog': event_log,
}
