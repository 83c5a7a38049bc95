"""Start-up calls (IRequestWiz): version check, ad config, loading images, event menu, hide flags,
talk hide list, midroll show time, from the JSON records in data/."""
import random

from standin import load


def listing(name):
    """Records for the platform `type`; randomYN=Y shuffles them, top > 0 keeps the first top."""
    def answer(query):
        records = list(load(name).get(query.get('type'), []))
        if query.get('randomYN') == 'Y':
            random.shuffle(records)
        top = int(query.get('top', 0))
        return records[:top] if top > 0 else records
    return answer


ROUTES = {
    '/MBCApp/V3/Setting/UpdateVersion': lambda q: load('version.json').get(q.get('type')),
    '/mbcapp/setting/aos/ads': lambda q: load('ad_config.json'),
    '/App/V2/Image/Loading': listing('loading_images.json'),
    '/App/V2/Event/Menu': listing('event_menu.json'),
    '/App/V2/Live/CH24': lambda q: load('hide.json').get('CH24'),
    '/App/V2/VOD/HomeIcon': lambda q: load('hide.json').get('HomeIcon'),
    '/App/V2/VOD/Movie': lambda q: load('hide.json').get('Series'),
    '/App/V2/ONAir/Talk': lambda q: load('talk_hide.json'),
    '/App/V2/MidrollShowTime': lambda q: load('midroll.json'),
}
