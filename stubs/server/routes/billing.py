"""Billing server calls: the receipt of a Play purchase (BillingRepository: POST Bill/AndroidRecurring,
form istest, packageName, productId, token) and the vouchers of the logged-in user
(MenuFragment.IRequestAvailProduct: GET Bill/AppAvailProductList, sdate, edate, page, pageSize).

A receipt of the logged-in user, from the app's package, for a product of data/billing_products.json,
with a token no one registered yet, adds a voucher of the product's days from today: the user is paid
(standin.paid). ReturnCode as BillingClientWrapper reads it: 0 registered; -113 (one-time pass) or
-116 (subscription) for a token this user registered already, 1756 for a subscription the user holds
already (both tolerated: the app finishes the purchase); -117 for another package, -100 otherwise
(no login, a product not sold, a token another member registered)."""
from datetime import date, timedelta

from standin import STATE, load, user, vouchers

PACKAGE = 'com.zalraren.downloadapp'
REFUSED = -100


def answer(code, message=''):
    return {'ReturnCode': code, 'ReturnMessage': message}


def receipt(req):
    record, product = user(req), load('billing_products.json').get(req.get('productId'))
    token = req.get('token', '')
    owner = STATE.setdefault('receipts', {}).get(token)
    if req.get('packageName') != PACKAGE:
        return answer(-117, '앱 정보가 올바르지 않습니다.')
    if record is None:
        return answer(REFUSED, '로그인이 필요합니다.')
    if product is None or not token:
        return answer(REFUSED, '판매하지 않는 상품입니다.')
    if owner is not None and owner != record['id']:
        return answer(REFUSED, '다른 회원이 등록한 영수증입니다.')
    if owner is not None:
        return answer(-116 if product['subscription'] else -113, '이미 등록된 영수증입니다.')
    STATE['receipts'][token] = record['id']
    today = date.today()
    held = [v for v in vouchers(record['id']) if v['ProductName'] == product['name']
            and v['EndDate'].replace('.', '') >= today.strftime('%Y%m%d')]
    if product['subscription'] and held:
        return answer(1756, '이미 구매한 상품입니다.')
    STATE.setdefault('vouchers', {}).setdefault(record['id'], []).append({
        'ProductName': product['name'], 'StartDate': today.strftime('%Y.%m.%d'),
        'EndDate': (today + timedelta(days=product['days'] - 1)).strftime('%Y.%m.%d')})
    return answer(0)


def avail_products(req):
    """The user's vouchers valid on some day from sdate to edate (yyyyMMdd), pageSize a page."""
    record = user(req)
    if record is None:
        return {'ReturnCode': str(REFUSED), 'ReturnMessage': '로그인이 필요합니다.', 'TotalCnt': 0, 'List': []}
    held = [dict(v, SeqNo=n + 1) for n, v in enumerate(vouchers(record['id']))
            if v['StartDate'].replace('.', '') <= req.get('edate', '') and v['EndDate'].replace('.', '') >= req.get('sdate', '')]
    size = int(req.get('pageSize') or 10)
    start = (int(req.get('page') or 1) - 1) * size
    return {'ReturnCode': '0', 'ReturnMessage': '', 'TotalCnt': len(held), 'List': held[start:start + size]}


ROUTES = {
    '/Bill/AndroidRecurring': receipt,
    '/Bill/AppAvailProductList': avail_products,
}
