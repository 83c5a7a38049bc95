"""Channel schedules: the on-air channels' days (Schedule/ListForApp) and an MBIC channel's day
(MbicLive/Schedule), from data/schedule.json. A channel's "days" are offsets from today's date on
this machine; each day has one programme an hour, titled from the channel's "titles" in turn, and
the hour on air now is the programme routes/live.py lists (on air from the last full hour to the
next), marked IsOnAirNow."""
import datetime

from standin import load
from routes.live import now


def hours(day, titles, current):
    """The day's programmes: (start, end, title, on air now, percent aired); the hour holding now
    carries the title the live list gives."""
    rows = []
    for hour in range(24):
        start = datetime.datetime.combine(day, datetime.time(hour))
        end = start + datetime.timedelta(hours=1)
        live = start <= now() < end
        title = current if live else titles[(day.toordinal() * 24 + hour) % len(titles)]
        percent = int((now() - start).total_seconds() * 100 / 3600) if live else (100 if end <= now() else 0)
        rows.append((start, end, title, live, percent))
    return rows


def days(plan):
    """The dates of a channel's plan, from today's date."""
    return [now().date() + datetime.timedelta(days=offset) for offset in plan.get('days', [])]


def onair_schedule(req):
    """The days of the on-air channel `sCode` of platform `type`, each with its programmes; [] for a
    channel without a plan."""
    record = next((c for c in load('live.json')['onair']['APP'] if c['ScheduleCode'] == req.get('sCode') and c['Type'] == req.get('type')), None)
    plan = load('schedule.json')['onair'].get(req.get('sCode'), {})
    if not record or not plan.get('titles'):
        return []
    return [{'ScheduleDay': day.strftime('%Y%m%d'), 'list': [
        {'Type': record['Type'], 'ScheduleCode': record['ScheduleCode'], 'MediaCode': record['MediaCode'],
         'TypeTitle': record['TypeTitle'], 'Title': title, 'HomepageURL': record['HomepageURL'],
         'StartTime': start.strftime('%H%M'), 'EndTime': end.strftime('%H%M'), 'Photo': record['Photo'],
         'percentTime': str(percent), 'OnAirImage': record['OnAirImage'], 'IsOnAirNow': 'Y' if live else 'N'}
        for start, end, title, live, percent in hours(day, plan['titles'], record['Title'])]} for day in days(plan)]


def mbic_schedule(req):
    """The programmes of MBIC channel `channelid` on `sDate` (yyyyMMdd); [] for a day outside its plan."""
    record = next((m for m in load('live.json')['mbic']['APP'] if m['ChannelId'] == req.get('channelid')), None)
    plan = load('schedule.json')['mbic'].get(req.get('channelid'), {})
    try:
        day = datetime.datetime.strptime(req.get('sDate', ''), '%Y%m%d').date()
    except ValueError:
        return []
    if not record or not plan.get('titles') or day not in days(plan):
        return []
    return [{'IsToday': 'Y' if day == now().date() else 'N', 'ChCode': record['ChannelId'], 'ProgramID': record['ChannelId'],
             'ContentID': '%s%s' % (record['ChannelId'], start.strftime('%Y%m%d%H')), 'ProgramTitle': record['ChannelName'],
             'ContentTitle': title, 'ContentNumber': str(start.hour + 1), 'TargetAge': str(record['TargetAge']),
             'StartTime': start.strftime('%H%M'), 'EndTime': end.strftime('%H%M'), 'HomepageURL': '{base}/web/mbic/%s' % record['ChannelId'],
             'OnAir': 'Y' if live else 'N', 'PlayTime': '60', 'percentTime': percent, 'IsOnAirNow': 'Y' if live else 'N',
             'Photo': record['Picture'], 'OnAirImage': record['Picture'], 'ChannelTitle': record['ChannelName'],
             'TalkID': int(record['TalkID'])}
            for start, end, title, live, percent in hours(day, plan['titles'], record['Title'])]


ROUTES = {
    '/Schedule/ListForApp': onair_schedule,
    '/MbicLive/Schedule': mbic_schedule,
}
