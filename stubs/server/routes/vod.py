"""VOD information (App/VodInfo, query broadcastid; the free player adds isFree=Y), read by the
download button (GetDownloadVideoQualityListUseCase) and the VOD player (GetVodInfoUseCase): the
episode of the catalogue data/search.json that the broadcast id names (a program's code with its
last three digits replaced by the episode number, as search.py's episode Docid), with its media
list: each quality of QUALITIES once to stream (IconTypeID "1") and once to download ("2"), ItemId
the quality's place and the kind ("12": the first quality, download). An id that names no episode
answers a VodInfo with BroadcastId "0", which the app takes as not found."""
import hashlib

from standin import load

PICTURE = '{base}/static/image.png'
# IconType as TextFormatter.getReplaceQuality names it, with its bit rate (Speed, kbps).
QUALITIES = [('HD', 4000), ('MD', 2000), ('SD', 1000)]
STREAM, DOWNLOAD = '1', '2'


def episode(broadcast_id):
    """(program, number) of data/search.json that broadcast_id names, else None."""
    bid = broadcast_id or ''
    for program in load('search.json')['programs']:
        code = program['ProgramCode']
        if len(bid) == len(code) and bid[:-3] == code[:-3] and bid[-3:].isdigit() \
                and 1 <= int(bid[-3:]) <= program['Episodes']:
            return program, int(bid[-3:])
    return None


def media_list(broadcast_id):
    return [{'ItemId': '%d%s' % (n + 1, kind), 'Speed': speed, 'IconTypeID': kind, 'IconType': icon,
             'ItemTypeName': icon, 'FlaSum': hashlib.md5(('%s_%d' % (broadcast_id, n)).encode()).hexdigest()[:16]}
            for kind in (STREAM, DOWNLOAD) for n, (icon, speed) in enumerate(QUALITIES)]


def vod_info(req):
    bid = req.get('broadcastid', '')
    found = episode(bid)
    if found is None:
        return {'VodInfo': {'BroadcastId': '0', 'ProgramTitle': '', 'ContentNumber': '', 'Thumbnail': '',
                            'ItemID': ''}, 'MediaList': []}
    program, number = found
    return {'VodInfo': {'BroadcastId': bid, 'ProgramTitle': program['ProgramTitle'],
                        'ContentNumber': program.get('EpisodeName') or '%02d' % number,
                        'Thumbnail': PICTURE, 'ItemID': ''},
            'MediaList': media_list(bid)}


ROUTES = {
    '/App/VodInfo': vod_info,
}
