"""Live talk calls (TalkApi, TalkManagerApi): the talk master info, the manager check, the block
list, the talk list (newest first, 5 a page from page 1) and the posts that write, delete, report,
block and unblock, for the channel's talk id (svcdiv / svc_div), from data/talk.json.

Talks are kept per channel in STATE: a written one appears in the list, a deleted one goes. Blocks
are kept per channel and user. Posts need the logged-in user (standin.user); a talk is deleted by
its writer or a manager of the channel. The app sends `content` URL-encoded (UTF-8) inside the form,
so it is decoded once more here. Each answer carries Code and Message, the message the app shows."""
from datetime import datetime
from urllib.parse import unquote_plus

from standin import STATE, load, user

PAGE_SIZE = 5


def channel(svcdiv):
    """The channel's record of data/talk.json with its talks and blocks as calls left them, else None."""
    record = load('talk.json').get(svcdiv)
    if record is None:
        return None
    kept = STATE.setdefault('talks', {})
    if svcdiv not in kept:
        kept[svcdiv] = {'talks': [dict(t) for t in record['talks']], 'blocks': [dict(b) for b in record['blocks']]}
    return dict(record, **kept[svcdiv])


def now():
    return datetime.now().strftime('%m.%d %H:%M')


def row(talk):
    """A talk as TalkVo reads it."""
    user_id = talk['usr_id']
    return {'Code': '0', 'Message': '', 'seq_no': str(talk['seq_no']), 'icon_no': '0', 'usr_no': '',
            'usr_id': user_id, 'usr_nm': talk['usr_nm'], 'masking_id': user_id[:3] + '*' * (len(user_id) - 3),
            'comment': talk['comment'], 'reg_date': talk['reg_date'], 'reg_datetime': talk['reg_date'],
            'fc_color': '', 'priority_no': talk['priority_no'], 'recommend_cnt': '0', 'disabled': '0'}


def message(text, code='0', **fields):
    return dict(fields, Code=code, Message=text)


def post(action):
    """A post of the logged-in user on a known channel; action(req, channel, user record) answers."""
    def answer(req):
        svcdiv = req.get('svcdiv', req.get('svc_div'))
        record, talk_channel = user(req), channel(svcdiv)
        if talk_channel is None:
            return message('라이브 톡이 없습니다.', '-1')
        if record is None:
            return message('로그인이 필요합니다.', '-1')
        return action(req, talk_channel, record)
    return answer


def find(talk_channel, seq_no):
    return next((t for t in talk_channel['talks'] if str(t['seq_no']) == seq_no), None)


def mst_info(req):
    talk_channel = channel(req.get('svcdiv'))
    if talk_channel is None:
        return None
    pages = (len(talk_channel['talks']) + PAGE_SIZE - 1) // PAGE_SIZE
    return {'class_code': 'LIVE', 'sub_class_code': 'ONAIR', 'program_code': req['svcdiv'], 'subject': talk_channel['subject'],
            'period_yn': 'N', 'list_type': 'N', 'st_date': '', 'fc_color': '', 'ed_date': '', 'comment': '',
            'max_page': pages, 'top_html': '', 'bottom_html': '', 'tb_color': '', 'tb_width': '', 'emoticon_yn': 'N',
            'id_name': '', 'text_color_yn': 'N', 'thum_width': 0, 'thum_height': 0, 'recommend_yn': 'N',
            'comment_name': '', 'block_yn': talk_channel['block_yn']}


def manager(req):
    talk_channel, record = channel(req.get('svcdiv')), user(req)
    if talk_channel is None or record is None:
        return {'user_id': '', 'usr_type': ''}
    return {'user_id': record['id'], 'usr_type': talk_channel['managers'].get(record['id'], 'N')}


def block_list(req):
    talk_channel, record = channel(req.get('svc_div')), user(req)
    if talk_channel is None or record is None:
        return []
    return [b for b in talk_channel['blocks'] if b['user_id'] == record['id']]


def talk_list(req):
    talk_channel = channel(req.get('svcdiv'))
    if talk_channel is None:
        return None
    start = (int(req.get('page') or 1) - 1) * PAGE_SIZE
    newest = sorted(talk_channel['talks'], key=lambda t: t['seq_no'], reverse=True)
    return [row(t) for t in newest[start:start + PAGE_SIZE]]


def write(req, talk_channel, record):
    comment = unquote_plus(req.get('content', '')).strip()
    if not comment:
        return message('내용을 입력해 주세요.', '-1')
    talk = {'seq_no': max([t['seq_no'] for t in talk_channel['talks']] or [0]) + 1, 'usr_id': record['id'],
            'usr_nm': record['name'], 'priority_no': '2', 'reg_date': now(), 'comment': comment}
    talk_channel['talks'].append(talk)
    return message('등록되었습니다.', **row(talk))


def delete(req, talk_channel, record):
    talk = find(talk_channel, req.get('seqno'))
    if talk is None:
        return message('삭제된 톡입니다.', '-1')
    if talk['usr_id'] != record['id'] and record['id'] not in talk_channel['managers']:
        return message('본인이 쓴 톡만 삭제할 수 있습니다.', '-1')
    talk_channel['talks'].remove(talk)
    return message('삭제되었습니다.')


def report(req, talk_channel, record):
    talk = find(talk_channel, req.get('seq_no'))
    if talk is None:
        return message('삭제된 톡입니다.', '-1')
    print('talk report: %s talk %s by %s, reason %s, from %s' % (
        req['svc_div'], talk['seq_no'], talk['usr_id'], req.get('report_type'), record['id']), flush=True)
    return message('신고가 접수되었습니다.')


def block(req, talk_channel, record):
    blocked = req.get('block_id', '')
    if not any(b['user_id'] == record['id'] and b['block_id'] == blocked for b in talk_channel['blocks']):
        talk_channel['blocks'].append({'svc_div': req['svc_div'], 'user_id': record['id'], 'block_id': blocked, 'reg_date': now()})
    return message('차단되었습니다.')


def unblock(req, talk_channel, record):
    blocked = req.get('block_id', '')
    talk_channel['blocks'][:] = [b for b in talk_channel['blocks'] if not (b['user_id'] == record['id'] and b['block_id'] == blocked)]
    return message('차단이 해제되었습니다.')


ROUTES = {
    '/Talk/TalkMstInfo': mst_info,
    '/Talk/TalkManager': manager,
    '/Talk/TalkBlockList': block_list,
    '/Talk/TalkList': talk_list,
    '/Talk/TalkWrite': post(write),
    '/Talk/TalkDelete': post(delete),
    '/Talk/TalkuserReport': post(report),
    '/Talk/TalkUserBlock': post(block),
    '/Talk/TalkuserUnBlock': post(unblock),
}
