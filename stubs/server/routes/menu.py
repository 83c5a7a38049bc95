"""My tab and help calls: the left banner under the menu (BannerADView: GET App/V2/Event/LeftBanner,
its Image and Link) and the help text above the FAQ page (UserInfoActivity: GET App/V2/Help/Helptext,
the first record's Content), from data/menu_banner.json and data/menu_help.json; an empty list shows
no banner / no help text."""
from standin import load

ROUTES = {
    '/App/V2/Event/LeftBanner': lambda q: load('menu_banner.json'),
    '/App/V2/Help/Helptext': lambda q: load('menu_help.json'),
}
