"""VODs and clips (VodPlayerActivity) and the download button: the info and the 50-a-page lists of episodes, free episodes, clips,
sketches and previews, all computed from the catalogue data/search.json and the ids asked; the play
calls (PlayerUtil, PlayURLUtil and their free forms) with the pay check, the age block, the resume
point the app saved and the preroll booked in data/vod.json; the media they name.

Ids: an episode is its program's code with the last three digits its number (as search gives it);
a clip is an episode id + "C" + 1..3, a sketch a program code + "S" + 1..4, a preview an episode id +
"P". A VOD's full media is the served clip going on for an hour; the 3-minute preview an unpaid user
gets, and every clip, sketch and preview, is the served clip itself."""
import re
from datetime import datetime, timedelta

from standin import STATE, load, paid, user
from routes.files import file_answer
from routes.live import booked_preroll, live_stream, preroll as live_preroll

PICTURE = '{base}/static/image.png'
EPISODE_SECONDS = 3600
CLIPS, SKETCHES = 3, 4
QUALITIES = [('1', 800, 'SD', '일반화질'), ('2', 2000, 'MD', '고화질'), ('3', 5000, 'HD', '초고화질')]
DOWNLOAD = '2'



def program(code):
    return next((p for p in load('search.json')['programs'] if p['ProgramCode'] == code), None)


def item(content_id):
    """What an id names: (kind, program, episode number, sub-number), or None."""
    match = re.fullmatch(r'(\d{16})(\d{3})(?:([CSP])(\d?))?', content_id or '')
    if not match:
        return None
    head, number, kind, sub = match.groups()
    record = program(head + '000')
    if record is None:
        return None
    number, sub = int(number), int(sub or 0)
    kind = {'C': 'clip', 'S': 'sketch', 'P': 'preview'}.get(kind, 'vod')
    if kind == 'sketch':
        ok = number == 0 and 1 <= sub <= SKETCHES
    else:
        ok = 1 <= number <= record['Episodes'] and (kind != 'clip' or 1 <= sub <= CLIPS)
    return (kind, record, number, sub) if ok else None


def episode_id(record, number):
    return '%s%03d' % (record['ProgramCode'][:-3], number)


def aired(record, number):
    first = datetime.strptime(record['FirstBroadDate'], '%Y%m%d%H%M%S')
    return first + timedelta(days=record['IntervalDays'] * (number - 1))


def target_age(record):
    return 19 if record['ProgramCode'] in load('vod.json')['adult'] else 0


def episode(record, number):
    """One EpisodeVo of a program's list."""
    return {'Preview': '', 'TargetAge': str(target_age(record)), 'ContentNumber': str(number),
            'BroadcastID': episode_id(record, number), 'ContentId': episode_id(record, number),
            'ContentImg': PICTURE, 'BroadDate': aired(record, number).strftime('%Y-%m-%d'),
            'ProgramTitle': record['ProgramTitle'], 'ContentTitle': '%s %d회' % (record['ProgramTitle'], number),
            'ProgramId': record['ProgramCode'], 'CategoryName': record['SubCategoryName']}


def clip(record, number, k):
    """A clip as ClipInfo (ClipDetailVo) and the clip list (ClipVo) read it."""
    day = aired(record, number)
    return {'ClipId': '%sC%d' % (episode_id(record, number), k), 'ClipTitle': '%s %d회 명장면 %d' % (record['ProgramTitle'], number, k),
            'ContentTitle': '%s %d회' % (record['ProgramTitle'], number), 'ClipImg': PICTURE, 'ContentImg': PICTURE,
            'StartTime': '%02d:00' % (k * 10), 'EndTime': '%02d:00' % (k * 10 + 2), 'ReadCount': 100 * k,
            'ProgramTitle': record['ProgramTitle'], 'ContentNumber': str(number), 'PlayTime': 2, 'PlayTimeStr': '00:02',
            'RegDate': day.strftime('%Y-%m-%d'), 'ProgramId': record['ProgramCode'], 'ContentId': episode_id(record, number),
            'TargetAge': target_age(record), 'SubCategoryID': int(record['CategoryCode']),
            'CategoryName': record['SubCategoryName'], 'Preview': '', 'BroadDate': day.strftime('%Y-%m-%d'),
            'BroadTime': record['BroadTime'], 'BroadWeek': record['BroadDay'], 'rownum': k, 'ClipCnt': CLIPS}


def sketch(record, k):
    return {'ProgramId': record['ProgramCode'], 'ContentId': '%sS%d' % (episode_id(record, 0), k),
            'ProgramTitle': record['ProgramTitle'], 'ContentTitle': '%s 현장 스케치 %d' % (record['ProgramTitle'], k),
            'ContentNumber': str(k), 'BroadDate': aired(record, 1).strftime('%Y-%m-%d'), 'ContentImg': PICTURE,
            'VodItemId': '1', 'TargetAge': str(target_age(record)), 'CategoryName': record['SubCategoryName'],
            'Duration': '2'}


def sketch_info(record, k):
    """A sketch as ContentInfo (ClipDetailVo) reads it: a clip of its program under the sketch's id and title."""
    row = sketch(record, k)
    return dict(clip(record, 1, 1), ClipId='', ClipTitle=row['ContentTitle'], ContentTitle=row['ContentTitle'],
                ContentId=row['ContentId'], ContentNumber=row['ContentNumber'])


def preview(record, number):
    return {'ProgramId': record['ProgramCode'], 'ContentId': episode_id(record, number) + 'P',
            'ProgramTitle': record['ProgramTitle'], 'ContentTitle': '%s %d회 예고' % (record['ProgramTitle'], number),
            'ContentNumber': str(number), 'BroadDate': aired(record, number).strftime('%Y-%m-%d'),
            'PreviewImg': PICTURE, 'ContentImg': PICTURE, 'Preview': 'Y', 'CategoryName': record['SubCategoryName'],
            'TargetAge': target_age(record)}


def page(rows, req):
    """Page curPage (from 1) of pageSize rows; past the end an empty page."""
    size = int(req.get('pageSize') or 50)
    start = (max(int(req.get('curPage') or 1), 1) - 1) * size
    return {'TotalCount': len(rows), 'List': [], 'ContList': rows[start:start + size]}


def listed(req, make):
    record = program(req.get('programId'))
    return page(make(record) if record else [], req)


def is_free(record):
    return record['ProgramCode'] in load('vod.json')['free']


# --- info and lists ---

def vod_info(req):
    found = item(req.get('broadcastid'))
    if not found or found[0] != 'vod':
        return None
    _, record, number, _ = found
    return {'VodInfo': {'BroadcastId': req['broadcastid'], 'ProgramTitle': record['ProgramTitle'],
                        'Title': episode(record, number)['ContentTitle'],
                        'ContentNumber': str(number), 'Thumbnail': PICTURE, 'ItemID': QUALITIES[1][0]},
            'MediaList': media_list()}


def media_list():
    """Each quality once to stream (IconTypeID "1", ItemId 1..3) and once to download for the download
    button (IconTypeID "2", ItemId 12, 22, 32, the best first, as download.py hands them out)."""
    stream = [{'ItemId': i, 'Speed': speed, 'IconTypeID': '1', 'ItemTypeName': name, 'IconType': kind,
               'FlaSum': str(EPISODE_SECONDS)} for i, speed, kind, name in QUALITIES]
    return stream + [dict(m, ItemId='%d2' % n, IconTypeID=DOWNLOAD) for n, m in enumerate(reversed(stream), 1)]


def info_of(kind, make):
    def route(req):
        found = item(req.get('clipId') or req.get('contentId'))
        return make(found) if found and found[0] == kind else None
    return route


def clip_list(req):
    found = item(req.get('clipid'))
    if not found or found[0] != 'clip':
        return []
    _, record, number, _ = found
    return [clip(record, number, k) for k in range(1, CLIPS + 1)]


# --- playing ---

def access(req, free_route):
    """The play calls' answer about the id asked: (item, Msg, paid, whole media allowed)."""
    found = item(req.get('broadcastId'))
    if not found:
        return None, 'No Media', False, False
    record, someone = found[1], user(req)
    if target_age(record) == 19 and someone is None:
        return found, 'Adult Login Need', False, False
    if target_age(record) == 19 and not someone.get('adult'):
        return found, 'Adult Not Allow', False, False
    payed = paid(someone)
    if found[0] != 'vod':
        whole = True
    elif free_route:
        whole = someone is not None and is_free(record)
    else:
        whole = payed
    return found, 'OK', payed, whole


def ads_for(record, payed):
    return [] if payed else load('vod.json')['prerolls'].get(record['ProgramCode'], [])


def player_util(req, free_route=False):
    found, msg, payed, _ = access(req, free_route)
    if not found:
        return {'Msg': msg}
    kind, record, number, _ = found
    someone = user(req)
    content = req['broadcastId']
    title = clip(record, number, found[3])['ClipTitle'] if kind == 'clip' else record['ProgramTitle']
    shown = str(number or found[3])
    qualities = QUALITIES if kind == 'vod' else QUALITIES[2:]
    seen = STATE.get('seamless', {}).get((someone or {}).get('id'), {}).get(content, '0')
    return {'Msg': msg,
            'UserInfo': {'Uno': (someone or {}).get('uno', ''), 'UserId': (someone or {}).get('id', ''), 'Age': '',
                         'ProgramBroadcastID': content, 'Gender': '', 'UserIp': '127.0.0.1'},
            'MediaInfo': {'BroadcastId': content, 'ProgramBroadcastId': record['ProgramCode'],
                          'ProgramTitle': record['ProgramTitle'], 'ContentNumber': shown, 'Title': title, 'Picture': PICTURE, 'ItemType': kind,
                          'TargetAge': str(target_age(record)), 'IsLogin': 'Y' if someone else 'N',
                          'IsPay': 'Y' if payed else 'N', 'isOnAir': 'N'},
            'MediaItemList': [{'ItemId': i, 'Speed': speed, 'IconTypeID': '1', 'ItemTypeName': name, 'IconType': q,
                               'FlaSum': str(EPISODE_SECONDS)} for i, speed, q, name in qualities],
            'AdInfo': {'site': 'MBC_VOD', 'category': 'VOD', 'vodtype': kind, 'programid': record['ProgramCode'],
                       'clipid': content, 'contentnumber': str(number), 'isonair': 'N', 'ispay': 'Y' if payed else 'N',
                       'adcount': str(len(ads_for(record, payed)))},
            'SeamInfo': {'Uno': (someone or {}).get('uno', ''), 'ContentId': content, 'MediaTime': seen,
                         'ViewDate': datetime.now().strftime('%Y-%m-%d') if seen != '0' else ''}}


def play_url(req, free_route=False):
    found, msg, payed, whole = access(req, free_route)
    answer = {'Message': '', 'Msg': msg, 'ItemType': req.get('itemid', ''), 'IsAdYN': 'N',
              'PayedYN': 'Y' if payed else 'N', 'PlayTime': '0', 'MediaURL': ''}
    if msg != 'OK':
        return answer
    kind, record = found[0], found[1]
    media = '%s.mp4' % req.get('itemid') if whole else 'preview.mp4'
    return dict(answer, IsAdYN='Y' if ads_for(record, payed) else 'N',
                PlayTime=str(EPISODE_SECONDS if kind == 'vod' and whole else 2),
                MediaURL='{base}/vod/%s/%s' % (req['broadcastId'], media))


def update_play_time(req):
    """The resume point of the logged-in user's content (seconds; "1" when it was watched to the end), kept
    only where the user may watch the whole content (a preview's is none)."""
    found = item(req.get('broadcastId'))
    someone = user(req)
    if someone and found and access(req, is_free(found[1]))[3]:
        STATE.setdefault('seamless', {}).setdefault(someone['id'], {})[req['broadcastId']] = req.get('mediaTime', '0')
    return 'OK'


def media(req):
    """/vod/<id>/<item>.mp4: an episode's whole media; preview.mp4 and clips' media: the served clip."""
    parts = req.path.split('/')
    found = item(parts[2]) if len(parts) == 4 else None
    if not found:
        return None
    if found[0] == 'vod' and parts[3] != 'preview.mp4':
        return live_stream(req)
    return file_answer(req, '/static/clip.mp4')


def preroll(req):
    """The preroll ad server: a VOD's (site MBC_VOD) the ad booked for its program in data/vod.json, else
    "error"; other sites' requests as the live routes answer them."""
    if req.get('site') != 'MBC_VOD':
        return live_preroll(req)
    return booked_preroll(load('vod.json')['prerolls'].get(req.get('programid'), []), 'MBC_VOD', req.get('programid', ''))


ROUTES = {
    '/App/VodInfo': vod_info,
    '/Api/ContentList_Templete': lambda req: listed(req, lambda r: [episode(r, n) for n in range(r['Episodes'], 0, -1)]),
    '/Api/ContentFreeList': lambda req: listed(req, lambda r: [episode(r, n) for n in range(1, r['Episodes'] + 1)] if is_free(r) else []),
    '/Api/ClipInfo': info_of('clip', lambda f: clip(f[1], f[2], f[3])),
    '/Api/ContentClipListByClipId': clip_list,
    '/Api/ContentInfo': info_of('sketch', lambda f: sketch_info(f[1], f[3])),
    '/Api/SketchList_Templete': lambda req: listed(req, lambda r: [sketch(r, k) for k in range(SKETCHES, 0, -1)]),
    '/Api/PreviewInfo': info_of('preview', lambda f: preview(f[1], f[2])),
    '/Api/PreviewListForApp2022': lambda req: listed(req, lambda r: [preview(r, n) for n in range(r['Episodes'], 0, -1)]),
    '/Player/PlayerUtil': player_util,
    '/Player/FreePlayerUtil': lambda req: player_util(req, True),
    '/Player/PlayURLUtil': play_url,
    '/Player/FreePlayURLUtil': lambda req: play_url(req, True),
    '/Player/CheckAgent': lambda req: {'Result': 'OK', 'Agent': req.headers.get('User-Agent', '')},
    '/Seamless/UpdatePlayTime': update_play_time,
    '/vod/*': media,
    '/api/v2/video/imbc': preroll,
}
