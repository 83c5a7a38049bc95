/*
 * Builds JSON text from string maps through toJsonObject, which copies each entry and, when
 * filterOut is set, skips entries whose value is null or empty. The single-pair form always
 * filters, so toJsonString("k", "") yields {}, and the list form turns each map into one element
 * of a JSON array.
 */
package app.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

	public static String toJsonString(String key, String value) {
		
		Map<String, String> map = new HashMap<String, String>();
		map.put(key, value);

		return toJsonObject(map, true, false).toString();
	}

	public static String toJsonString(List<Map<String, String>> listMap, boolean filterOut) {

		JSONArray json = new JSONArray();

		for (Map<String, String> map : listMap) {

			json.put(toJsonObject(map, filterOut, false));
		}

		return json.toString();
	}

	/* 헤시를 제이슨 스트링으로 변환. */
	public static String toJsonString(Map<String, String> map, boolean filterOut) {

		return toJsonObject(map, filterOut, false).toString();
	}

	/* 해시를 제이슨으로 변환. */
	private static JSONObject toJsonObject(Map map, boolean filterOut, boolean encode) {

		JSONObject json = new JSONObject();

		for (Object o : map.entrySet()) {

			Map.Entry entry = (Map.Entry) o;

			String key = (String) entry.getKey();
			// Keys and values are cast to String, so a raw map holding other types fails here with
			// ClassCastException.
			String value = (String) entry.getValue();

			try {

				/* 필더링 필요하면. */
				if (filterOut && StringUtil.isNullOrEmpty(value)) {

				} else {

					if(encode) {

						value = URLEncoder.encode(value, "UTF-8");
					}

					/* 제이슨 형식 입력. */
					json.put(key, value);
				}
			} catch (UnsupportedEncodingException e) {
				Logger.debug(e.getMessage());
			} catch (JSONException je) {
				Logger.debug(je.getMessage());
			}
		}

		return json;
	}
}
