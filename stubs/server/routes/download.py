"""Download calls (GetDownloadInfoUseCase and MyVodDownloadManager: Player/DownloadURLUtil, query
broadcastId, itemid) and the media they hand out. For a download item (IconTypeID "2") of an episode
vod.py knows: "OK" with the MediaURL when standin.paid says the logged-in user holds a voucher valid
today, "PayCheck Fail" otherwise (no login too); "Not Found" for anything else.
The media, {base}/vod/download/<broadcastId>_<itemid>.mp4, is files.py's clip (Range: 206, past the
end: 416) sent at data/download.json's bytes_per_second (0: at once), as a VOD over a phone's
network takes its time, so that a second download can queue behind the first."""
from routes import files, vod
from standin import load, paid, user

MEDIA = '/vod/download/'


def answer(msg, message, item=None, url=''):
    return {'Msg': msg, 'Message': message, 'ItemType': item['IconType'] if item else '', 'IsAdYN': 'N',
            'PayedYN': 'Y' if url else 'N', 'PlayTime': '0', 'MediaURL': url}


def download_item(broadcast_id, item_id):
    found = vod.item(broadcast_id)
    if not found or found[0] != 'vod':
        return None
    return next((m for m in vod.media_list() if m['ItemId'] == item_id and m['IconTypeID'] == vod.DOWNLOAD), None)


def download_url(req):
    bid, item_id = req.get('broadcastId', ''), req.get('itemid', '')
    item = download_item(bid, item_id)
    if item is None:
        return answer('Not Found', '콘텐츠 정보가 없습니다.')
    if not paid(user(req)):
        return answer('PayCheck Fail', '이용권이 필요한 콘텐츠입니다.', item)
    return answer('OK', '', item, '{base}%s%s_%s.mp4' % (MEDIA, bid, item_id))


def media(req):
    bid, _, item_id = req.path[len(MEDIA):].removesuffix('.mp4').partition('_')
    if download_item(bid, item_id) is None:
        return None
    result = files.file_answer(req, '/static/clip.mp4')
    result.rate = load('download.json')['bytes_per_second']
    return result


ROUTES = {
    '/Player/DownloadURLUtil': download_url,
    MEDIA + '*': media,
}
