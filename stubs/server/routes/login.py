"""Login server calls (LoginRetrofit.IMBCLoginRequest): login with id (AppID) and password (Token)
checked against data/users.json, the "change the password later" call of a dormant user, and the
user-info update a login without a user name makes. A good login gets a session cookie; later calls
find the user with standin.user(req)."""
import secrets

from standin import SESSION_COOKIE, STATE, Response, account, user

CHANGE_PW_URL = 'https://member.portal.example/User/ChangePW.aspx'


def button(title, action, url=''):
    return {'Title': title, 'ClickAction': action, 'ActionURL': url}


def answer(state, message, buttons, record=None, session=''):
    """The app reads UserInfo and ButtonList of every answer."""
    record = record or {}
    return {'State': state, 'ReturnMsg': message, 'ButtonList': buttons,
            'UserInfo': {'UserID': record.get('id', ''), 'UserName': record.get('name', ''),
                         'UNO': record.get('uno', ''), 'IMBCCookie': session}}


def login(req):
    record = account(req.get('AppID'))
    if record is None or record['password'] != req.get('Token'):
        return answer('F', '아이디 또는 비밀번호가 일치하지 않습니다.', [button('확인', 'C')])
    session = secrets.token_hex(16)
    STATE.setdefault('sessions', {})[session] = record['id']
    if record['dormant']:
        result = answer('N', '오랫동안 비밀번호를 바꾸지 않았습니다. 비밀번호를 변경해 주세요.',
                        [button('다음에 변경', 'N'), button('비밀번호 변경', 'L', CHANGE_PW_URL)], record, session)
    else:
        result = answer('S', '', [], record, session)
    return Response(result, headers=[('Set-Cookie', '%s=%s; Path=/; HttpOnly' % (SESSION_COOKIE, session))])


def change_later(req):
    """The logged-in dormant user is asked again at a later login only."""
    record = user(req)
    if record is None:
        return {'State': 'F', 'ReturnMsg': '로그인이 필요합니다.'}
    STATE.setdefault('accounts', {}).setdefault(record['id'], {})['dormant'] = False
    return {'State': 'S', 'ReturnMsg': ''}


def update_user(req):
    """Keeps the name the app sends for the logged-in user; answers the name the user now has."""
    record = user(req)
    if record is None or record['id'] != req.get('AppID'):
        return {'result': 'F', 'name': ''}
    if req.get('UserName'):
        STATE.setdefault('accounts', {}).setdefault(record['id'], {})['name'] = req['UserName']
    return {'result': 'S', 'name': account(record['id'])['name']}


ROUTES = {
    '/login/ApiLoginProcess.aspx': login,
    '/api/app/NextReChangePW.ashx': change_later,
    '/api/SnsMemberUpdate.aspx': update_user,
}
