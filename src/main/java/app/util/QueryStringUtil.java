/*
 * Converts between string maps and key=value text, for query strings joined by & and for cookie
 * strings split on ; and joined with "; ". Parsing goes through parseString and building through
 * joinPairs, and the public filters return new maps rather than changing their input.
 */
package app.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueryStringUtil {

	private static Map parseString(String data, String separator, String delimiter, boolean trim) {
		Map map = new HashMap();

		for(String pair : data.split(delimiter)) {

			// The limit of 2 keeps later = signs in the value: a=b=c gives key a and value b=c,
			// while a piece with no = is skipped. A repeated key keeps its last value.
			String[] value = pair.split(separator, 2);
			if(value.length != 2) {
				continue;
			}

			String key = value[0].trim();
			String objectValue = value[1].trim();

			// With trim set, empty values are dropped, and whitespace-only values are dropped too
			// because they were trimmed first.
			if(trim == false || StringUtil.isNullOrEmpty(objectValue) == false) {

				map.put(key, objectValue);
			}
		}

		return map;
	}

	private static String joinPairs(Map data, String separator, String delimiter, boolean trim) {

		StringBuffer sb = new StringBuffer();

		for (Object o : data.entrySet()) {

			Map.Entry entry = (Map.Entry) o;

			String objectValue = (String) entry.getValue();

			try {

				if (trim && StringUtil.isNullOrEmpty(objectValue)) {

				} else {

					if (sb.length() > 0) {
						sb.append(delimiter);
					}

					sb.append((String) entry.getKey());
					sb.append(separator);
					// Only values are URL-encoded, so {q: "a b"} becomes q=a+b; keys go in
					// unchanged, and pair order follows the map's iteration order.
					sb.append(URLEncoder.encode(objectValue, "UTF-8"));
				}
			} catch (UnsupportedEncodingException e) {
				Logger.debug(e.getMessage());
			}
		}

		return sb.toString();
	}

	public static Map<String, String> filterByKeys(Map<String, String> argument, List<String> filter) {

		Map<String, String> result = new HashMap<String, String>();

		for(String key : argument.keySet()) {

			if(filter.contains(key) == false) {

				continue;
			}

			result.put(key, argument.get(key));
		}

		return result;
	}

	public static Map<String, String> filterEmptyOut(Map<String, String> data) {
		Map<String, String> result = new HashMap<String, String>();

		for (String key : data.keySet()) {
			String value = data.get(key);

			if (StringUtil.isNullOrEmpty(value) == false) {
				result.put(key, value);
			}
		}

		return result;
	}

	public static Map<String, String> fromCookieString(String data, boolean trim) {

		return parseString(data, "=", ";", trim);
	}

	public static Map<String, String> fromQueryString(String data, boolean trim) {

		return parseString(data, "=", "&", trim);
	}

	public static String toCookieString(Map<String, String> data, boolean trim) {

		return joinPairs(data, "=", "; ", trim);
	}

	public static String toQueryString(Map<String, String> data, boolean trim) {

		return joinPairs(data, "=", "&", trim);
	}
}
