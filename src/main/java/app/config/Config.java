package app.config;

import app.util.AssetUtil;
import app.util.Logger;
import app.util.QueryStringUtil;

import android.content.Context;

import com.zenrerix.nlogger.storage.ApplicationStorage;
import com.zenrerix.nlogger.storage.DeviceStorage;
import com.zenrerix.nlogger.storage.SessionStorage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Settings and identity of the logger. Settings come from the optional asset file nlogger.json
 * (serverUrl, loggingLimit, autoLogging, allowInquireAdid); a server URL given to configure wins
 * over the file. Identity values (application, session, device) live in the nth_ preference
 * stores and go with every event; web pages get them as a cookie string.
 */
public class Config {

	private static final String SETTINGS_FILE = "nlogger.json";

	private final String serverUrl;
	private final int loggingLimit;
	private final boolean autoLoggingEnabled;
	private final boolean allowInquireAdid;

	private final ApplicationStorage applicationStorage;
	private final SessionStorage sessionStorage;
	private final DeviceStorage deviceStorage;

	public Config(Context context, String serverUrl) {

		JSONObject settings = readSettings(context);

		this.serverUrl = serverUrl != null ? serverUrl : settings.optString("serverUrl", null);
		this.loggingLimit = settings.optInt("loggingLimit", 100);
		this.autoLoggingEnabled = settings.optBoolean("autoLogging", true);
		this.allowInquireAdid = settings.optBoolean("allowInquireAdid", true);

		applicationStorage = new ApplicationStorage(context);
		applicationStorage.init();

		sessionStorage = new SessionStorage(context);
		sessionStorage.init();

		// DeviceStorage reads and writes the ids through this object, so it must be assigned
		// before its init runs.
		deviceStorage = new DeviceStorage(context, this);
		deviceStorage.init();
	}

	// A missing or broken file gives the defaults.
	private static JSONObject readSettings(Context context) {

		String text = AssetUtil.getFile(context, SETTINGS_FILE);
		if (text.isEmpty()) {
			return new JSONObject();
		}
		try {
			return new JSONObject(text);
		} catch (JSONException e) {
			Logger.warn(SETTINGS_FILE + ": " + e.getMessage());
			return new JSONObject();
		}
	}

	/**
	 * Null when neither configure nor the settings file named a server: events are then dropped.
	 */
	public String serverUrl() {

		return serverUrl;
	}

	// How many events the queue keeps; a full queue is sent even without an urgent event.
	public int loggingLimit() {

		return loggingLimit;
	}

	public boolean isAutoLoggingEnabled() {

		return autoLoggingEnabled;
	}

	// Whether the device id may be the Play services advertising id, else a random UUID.
	public boolean isAllowInquireAdid() {

		return allowInquireAdid;
	}

	/**
	 * All identity values, with the run's elapsed time and timestamp brought up to date. A later
	 * store overrides an earlier one for the same key: application, then session, then device.
	 */
	public Map<String, String> cookies() {

		applicationStorage.update();

		Map<String, String> all = new HashMap<String, String>();
		all.putAll(applicationStorage.getAll());
		all.putAll(sessionStorage.getAll());
		all.putAll(deviceStorage.getAll());
		return all;
	}

	public Set<String> cookieKeys() {

		return cookies().keySet();
	}

	// Empty values are left out.
	public String cookieString() {

		return QueryStringUtil.toCookieString(cookies(), true);
	}

	public String cookieValue(String cookieKey) {

		return cookies().get(cookieKey);
	}

	public String customId() {

		return deviceStorage.get("nth_custom_id");
	}

	public void customId(String customId) {

		deviceStorage.put("nth_custom_id", customId);
	}

	public String deviceId() {

		return deviceStorage.get("nth_device_id");
	}

	public void deviceId(String deviceId) {

		deviceStorage.put("nth_device_id", deviceId);
	}

	public String userId() {

		return deviceStorage.get("nth_user_id");
	}

	// An empty id (logout) is kept as empty and left out of the cookie string.
	public void userId(String userId) {

		deviceStorage.put("nth_user_id", userId);
	}

	/**
	 * Ad inflow values (campaign, source...) belong to the session that the ad opened.
	 */
	public void inflow(Map<String, String> adInflow) {

		sessionStorage.putAll(adInflow);
	}

	public void updateAppState(boolean isForeground) {

		applicationStorage.updateAppState(isForeground);
	}
}
