"""Search (ISearchProgram) and the popular lists (SearchHitListView.IRequestHitList): programs and
their episodes from the catalogue data/search.json whose titles contain the query, the hit marked in
bold as the search server marks it, 10 a page from `startNum`; the popular keywords and people of
data/search_hits.json, ranked by their counts plus the searches made since the server started."""
import re
from datetime import datetime, timedelta

from standin import STATE, load

PAGE = 10
PICTURE = '{base}/static/image.png'


def searches():
    return STATE.setdefault('search_counts', {})


def marked(title, query):
    return re.sub(re.escape(query), lambda m: '<b>%s</b>' % m.group(0), title, flags=re.IGNORECASE)


def hit(program, query):
    return bool(query) and query.lower() in program['ProgramTitle'].lower()


def record(program, query, number=None):
    """One ProgramInfo as the app reads it: a program, or its episode `number` (1-based)."""
    first = datetime.strptime(program['FirstBroadDate'], '%Y%m%d%H%M%S')
    episodes = program['Episodes']
    aired = first + timedelta(days=program['IntervalDays'] * ((number or episodes) - 1))
    docid = program['ProgramCode'] if number is None else '%s%03d' % (program['ProgramCode'][:-3], number)
    return {
        'Docid': docid,
        'ProgramCode': program['ProgramCode'],
        'ProgramTitle': marked(program['ProgramTitle'], query),
        'BroadState': program['BroadState'],
        'SubCategoryName': program['SubCategoryName'],
        'CategoryCode': program['CategoryCode'],
        'OutLine': program['OutLine'],
        'StartDate': first.strftime('%Y-%m-%d'),
        'EtcInfo': program['Channel'],
        'EndDate': '' if program['BroadState'] == '방송중' else aired.strftime('%Y-%m-%d'),
        'BroadDay': program['BroadDay'],
        'BroadTime': program['BroadTime'],
        'HomepageURL': '',
        'ProgramPicture': PICTURE,
        'ContentPicture': PICTURE if number is not None else '',
        'ContentBroadDate': aired.strftime('%Y%m%d%H%M%S'),
        'ContentBroadcastID': docid,
        'ContentNumber': program.get('EpisodeName') or ('%02d' % number if number else ''),
        'ProgramExCode': program['ProgramExCode'],
        'Date': aired.strftime('%Y.%m.%d'),
        'AdCount': program['Channel'],
    }


def page_of(records, req):
    start = max(int(req.get('startNum') or 0), 0)
    return records[start:start + PAGE]


def programs(req):
    query = (req.get('query') or '').strip()
    found = [record(p, query) for p in load('search.json')['programs'] if hit(p, query)]
    return {'nProgramList': page_of(found, req), 'nProgramTotalCnt': len(found),
            'nMediaList': [], 'nMediaListTotalCount': 0}


def media(req):
    """Episodes of the matching programs, newest first."""
    query = (req.get('query') or '').strip()
    if query and int(req.get('startNum') or 0) == 0:
        searches()[query] = searches().get(query, 0) + 1
    found = [record(p, query, n) for p in load('search.json')['programs'] if hit(p, query)
             for n in range(p['Episodes'], 0, -1)]
    found.sort(key=lambda r: r['ContentBroadDate'], reverse=True)
    return {'nProgramList': [], 'nProgramTotalCnt': 0,
            'nMediaList': page_of(found, req), 'nMediaListTotalCount': len(found)}


def ranked(seeds, field, with_searched):
    counts = dict(seeds)
    for text, n in searches().items():
        if with_searched or text in counts:
            counts[text] = counts.get(text, 0) + n
    order = sorted(counts.items(), key=lambda kv: -kv[1])[:PAGE]
    return [{'Rank': i + 1, 'ScriptText': text if field == 'ScriptText' else None,
             'SearchText': text if field == 'SearchText' else None, 'SearchCnt': n}
            for i, (text, n) in enumerate(order)]


ROUTES = {
    '/api/program_app.aspx': programs,
    '/api/media_app.aspx': media,
    '/WebApi/Main/FavSearhText': lambda req: ranked(load('search_hits.json')['keywords'], 'SearchText', True),
    '/WebApi/Main/FavStarList': lambda req: ranked(load('search_hits.json')['stars'], 'ScriptText', False),
}
