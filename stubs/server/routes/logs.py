"""Stand-in for the analytics log server (the logger's serverUrl, src/main/assets/nlogger.json): it
takes the queued events, posted as one JSON array, and writes one line per event to standard output,
its name (nth_event) and main fields."""
from standin import Response, say

MAIN_FIELDS = ('nth_log_type', 'nth_gubun1', 'nth_gubun2', '_A_depth1', '_A_depth2')


def events(req):
    if req.method != 'POST' or not isinstance(req.json, list):
        return Response({'error': 'a JSON array of events is expected'}, 400)
    for event in req.json:
        fields = ' '.join('%s=%s' % (key, event[key]) for key in MAIN_FIELDS if event.get(key))
        say(('log event: %s %s' % (event.get('nth_event'), fields)).rstrip())
    return {'received': len(req.json)}


ROUTES = {
    '/nlogger': events,
}
