"""Live channels (OnAirActivity and its players): the refresh interval, the on-air and MBIC lists with
the programmes on air now, the live banner, the play-info calls (the TV and MBCPLUS media URL in the
form TextFormatter.decryptUrl reads), the one-minute permit check, the preroll (booked per channel)
and midroll ad servers and their tracking, and the live streams themselves, from data/live.json."""
import datetime
import hashlib
import struct

from standin import STATE, Response, load, paid, user
from routes.files import FILES, ranged

CLIP = '/static/clip.mp4'
LOOPED = {}


def base(req):
    return 'http://' + req.headers.get('Host', '127.0.0.1')


def now():
    return datetime.datetime.now()


def on_air(kind):
    """The channels of the platform `kind`, each with the programme on air now: it began on the
    last full hour and ends on the next one."""
    start = now().replace(minute=0, second=0, microsecond=0)
    end = start + datetime.timedelta(hours=1)
    rows = []
    for record in load('live.json')['onair'].get(kind, []):
        row = dict(record, FullStartTime=start.strftime('%Y%m%d%H%M%S'), FullEndTime=end.strftime('%Y%m%d%H%M%S'),
                   StartTime=start.strftime('%H%M'), EndTime=end.strftime('%H%M'),
                   percentTime=int((now() - start).total_seconds() * 100 / 3600))
        rows.append(row)
    return rows


def channel(code):
    return next((c for c in load('live.json')['onair']['APP'] if code in (c['ScheduleCode'], c['MediaCode'])), None)


def encrypt_url(url):
    """The inverse of TextFormatter.decryptUrl's reordering, the protocol the app reads media URLs
    in (it needs 221 characters at least, so the URL carries its signature)."""
    return url[:84] + url[102:124] + url[187:221] + url[84:102] + url[124:187] + url[221:]


def stream_url(req, code, quality):
    sign = hashlib.sha512(('%s/%s/%s' % (code, quality, now().date())).encode()).hexdigest()
    return '%s/live/%s/%s.mp4?auth=%s%s' % (base(req), code, quality, sign, sign)


def ad_info(record):
    return {'version': '3.1', 'media': 'IMBC', 'site': 'MBC_LIVE', 'channelid': record['ScheduleCode'],
            'programid': record['ProgramId'], 'section': record['Type'], 'category': 'LIVE', 'isonair': 'Y',
            'ispay': 'N', 'adcount': '1' if record.get('IsAdYN') == 'Y' else '0', 'platform': 'MOBILEAPP'}


def play_info(req, record, quality, encrypted):
    """A channel's play info for the viewer: a voucher holder watches without ads."""
    url = stream_url(req, record['ScheduleCode'], quality)
    viewer = user(req)
    return {'Msg': 'OK', 'DefaultImage': record['Photo'], 'IsAdYN': 'N' if paid(viewer) else record.get('IsAdYN', 'N'),
            'ChannelID': record['ScheduleCode'], 'AdInfo': ad_info(record), 'MediaURL': '' if encrypted else url,
            'MediaInfo': {'MediaURL': encrypt_url(url) if encrypted else '', 'IsLogin': 'Y' if viewer else 'N',
                          'IsPay': 'Y' if paid(viewer) else 'N', 'OnAirType': quality, 'BroadcastId': record['ProgramId'],
                          'ProgramTitle': record['Title'], 'Title': record['Title'], 'Picture': record['Photo'],
                          'TargetAge': record['TargetAge'], 'isOnAir': 'Y'}}


def tv_play_info(req):
    return play_info(req, channel('MBC'), req.get('onairtype', '3'), True)


def plus_play_info(req):
    record = channel(req.get('ch', ''))
    return play_info(req, record, req.get('onairtype', '2'), True) if record else {'Msg': 'No Media'}


def nvod_play_info(req):
    record = channel(req.get('chid', ''))
    return play_info(req, record, 'nvod', False) if record else {'Msg': 'No Media'}


def permit(req):
    """The TV channel's programme on air now may be watched in the app, or not."""
    record = channel('MBC')
    return {'IsPermit': 'True' if record.get('Permit') == 'Y' else 'False', 'ImgUrl': record['Photo']}


def mbic_list(req):
    rows = load('live.json')['mbic'].get(req.get('type'), [])[:int(req.get('pageSize', 1000))]
    start = now().replace(minute=0, second=0, microsecond=0)
    rows = [dict(r, StartTime=start.strftime('%H%M'), EndTime=(start + datetime.timedelta(hours=1)).strftime('%H%M')) for r in rows]
    return {'TotalCount': len(rows), 'List': rows}


def mbic_record(req):
    return next((m for m in load('live.json')['mbic']['APP'] if m['ChannelId'] == req.get('chid')), None)


def mbic_play_info(req):
    record = mbic_record(req)
    if not record:
        return {'Msg': 'No Media'}
    return {'Msg': 'OK', 'ChannelID': record['ChannelId'], 'ChannelName': record['ChannelName'], 'PreAdCnt': 1,
            'MidAdCnt': 1, 'MidAdTerm': 600, 'SMRCode': '', 'SMRProgramId': '', 'ManageType': '',
            'IsAdYN': record.get('IsAdYN', 'N'), 'AdInfo': {'site': 'MBC_NVOD', 'channelid': record['ChannelId']}}


def mbic_play_url(req):
    record = mbic_record(req)
    if not record:
        return {'Msg': 'No Media'}
    return {'Msg': 'OK', 'ChannelID': int(record['ChannelId']), 'MediaTime': now().minute * 60 + now().second,
            'Duration': 3600, 'MediaURL': stream_url(req, record['ChannelId'], 'mbic'),
            'DefaultImage': record['Picture'], 'CaptionURL': '', 'BroadcastId': record['ChannelId']}


def banners(req):
    return [{k: v for k, v in b.items() if k != 'positionType'} for b in load('live.json')['banners'].get(req.get('type'), [])
            if b['positionType'] == req.get('positionType')]


def preroll(req):
    """The preroll ad server: the ad booked for the live channel the request names in data/live.json's
    prerolls, else "error"."""
    return booked_preroll(load('live.json')['prerolls'].get(req.get('channelid', ''), []), req.get('site', ''), req.get('channelid', ''))


def booked_preroll(booked, site, target):
    """The preroll ad server's answer: the first ad booked, a "video" of the served clip, with its
    tracking calls for the site; "error" when none is booked for the target."""
    if not booked:
        return {'response': 'error', 'error': 1, 'message': 'no ad for %s' % target}

    def track(ad, event):
        return ['{base}/NetInsight/tracking/%s?ad=%s&site=%s' % (event, ad['id'], site)]
    ad = booked[0]
    return {'response': 'video', 'ads': [
        {'content_url': '{base}/static/clip.mp4?ad=%s' % ad['id'], 'duration': str(ad['duration']), 'house': '0',
         'impression': track(ad, 'impression'), 'progress': [], 'skip': {'offset': 0},
         'tracking_url': dict({e: track(ad, e) for e in ('start', 'firstQuartile', 'mid_point', 'thirdQuartile',
                                                         'complete', 'skip')}, click=ad['click'])}]}


def midroll(req):
    """The midroll ad server: the ads booked for the programme the request names (its body is the
    ad info as JSON) that have not aired yet, as many as its slots ask for; "error" when none is left."""
    aired = STATE.setdefault('aired', set())
    programme = req.get('programid')
    booked = [ad for ad in load('live.json')['midroll'].get(programme, []) if (programme, ad['id']) not in aired]
    booked = booked[:int(req.get('slots') or 1)]
    if not booked:
        return {'response': 'error'}
    aired.update((programme, ad['id']) for ad in booked)

    def track(ad, event):
        return '{base}/NetInsight/tracking/%s?ad=%s&site=%s' % (event, ad['id'], req.get('site', ''))
    return {'response': 'video', 'ads': [
        {'content_url': '{base}/ads/%s.mp4?length=%s' % (ad['id'], ad['duration']), 'duration': ad['duration'], 'house': '0',
         'impression': track(ad, 'impression'),
         'tracking_url': dict({e: track(ad, e) for e in ('impression', 'start', 'firstQuartile', 'mid_point', 'thirdQuartile', 'complete')},
                              click=ad['click'])} for ad in booked]}


def tracked(req):
    return Response(b'', 204)


def boxes(data):
    items, off = [], 0
    while off < len(data):
        size, kind = struct.unpack('>I4s', data[off:off + 8])
        items.append((kind, data[off + 8:off + size]))
        off += size
    return items


def box(items):
    return b''.join(struct.pack('>I4s', len(body) + 8, kind) + body for kind, body in items)


def looped(repeats):
    """The served clip's samples over and over (each round starts on its key frame): a stream that
    goes on for `repeats` times the clip's length, as a live channel does."""
    with open(FILES[CLIP][0], 'rb') as f:
        top = boxes(f.read())
    payload = dict(top)[b'mdat']
    stbl = dict(top)[b'moov']
    for kind in (b'trak', b'mdia', b'minf', b'stbl'):
        stbl = dict(boxes(stbl))[kind]
    samples, chunks = (struct.unpack('>I', dict(boxes(stbl))[k][at:at + 4])[0] for k, at in ((b'stsz', 8), (b'stco', 4)))
    start = len(box(top[:[k for k, _ in top].index(b'mdat')])) + 8

    def table(body, width, rows):
        count = struct.unpack('>I', body[4:8])[0]
        entries = [struct.unpack('>%dI' % width, body[8 + i * 4 * width:8 + (i + 1) * 4 * width]) for i in range(count)]
        out = [row for k in range(repeats) for row in rows(k, entries)]
        return body[:4] + struct.pack('>I', len(out)) + b''.join(struct.pack('>%dI' % width, *row) for row in out)

    def edit(kind, body, shift):
        if kind in (b'moov', b'trak', b'mdia', b'minf', b'stbl'):
            return box([(k, edit(k, b, shift)) for k, b in boxes(body)])
        if kind in (b'mvhd', b'mdhd', b'tkhd'):
            at = 20 if kind == b'tkhd' else 16
            return body[:at] + struct.pack('>I', struct.unpack('>I', body[at:at + 4])[0] * repeats) + body[at + 4:]
        if kind == b'stts':
            return table(body, 2, lambda k, rows: rows)
        if kind == b'stss':
            return table(body, 1, lambda k, rows: [(r[0] + k * samples,) for r in rows])
        if kind == b'stsc':
            return table(body, 3, lambda k, rows: [(r[0] + k * chunks,) + r[1:] for r in rows])
        if kind == b'stsz':
            return body[:8] + struct.pack('>I', samples * repeats) + body[12:] * repeats
        if kind == b'stco':
            return table(body, 1, lambda k, rows: [(r[0] + shift + k * len(payload),) for r in rows])
        return body

    head = [(k, b) for k, b in top if k == b'ftyp']
    shift = len(box(head)) + len(edit(b'moov', dict(top)[b'moov'], 0)) + 16 - start
    return box(head + [(b'moov', edit(b'moov', dict(top)[b'moov'], shift)), (b'mdat', payload * repeats)])


def stream(seconds):
    """The served clip (two seconds) looped to last `seconds`."""
    repeats = max(1, int(seconds) // 2)
    if repeats not in LOOPED:
        LOOPED[repeats] = looped(repeats)
    return LOOPED[repeats]


def live_stream(req):
    """A live channel's stream at /live/<code>/<quality>.mp4: the served clip going on for an hour."""
    return ranged(req, stream(3600), 'video/mp4')


def ad_clip(req):
    """An ad's video at /ads/<id>.mp4?length=<seconds>: the served clip as long as the ad runs."""
    return ranged(req, stream(req.get('length', '2')), 'video/mp4')


ROUTES = {
    '/s2018m/onair/schedule/ScheduleReloadInfoApp.js': lambda req: load('live.json')['reload'],
    '/Schedule/PCONAIR': lambda req: {'ServerTime': now().strftime('%Y%m%d%H%M%S'), 'TVList': on_air(req.get('type')),
                                      'CH24List': [], 'RadioList': []},
    '/MbicLive/ChannelList': mbic_list,
    '/MediaApp/Banner/Live': banners,
    '/Player/OnAirURLUtilForAppSec2022': tv_play_info,
    '/Player/OnAirPlusURLUtilForAppSec2022': plus_play_info,
    '/Player/NVodURLUtil': nvod_play_info,
    '/Player/OnAirScheduleUtil': permit,
    '/Player/MbicPlayerUtil': mbic_play_info,
    '/Player/MbicPlayURLUtil': mbic_play_url,
    '/api/v2/video/imbc': preroll,
    '/NetInsight/video/smr_live/smr_live/smr_live@smr_live': midroll,
    '/NetInsight/tracking/*': tracked,
    '/api/v20/tracking/tracking.sb': tracked,
    '/live/*': live_stream,
    '/ads/*': ad_clip,
}
