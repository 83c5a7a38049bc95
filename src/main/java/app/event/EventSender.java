package app.event;

import app.config.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds events for the configured server from the caller's values and the logger's identity.
 */
public class EventSender {

	private final Config config;

	public EventSender(Config config) {

		this.config = config;
	}

	/**
	 * The identity values come first, so a property with the same key overrides them; image set
	 * values are added last. The title goes under nth_event and a non-null log type under
	 * nth_log_type. Null maps add nothing.
	 */
	public Event event(String title, Map<String, String> properties, Map<String, String> imageSet, boolean urgent, String logType) {

		Map<String, String> data = new HashMap<String, String>(config.cookies());

		data.put("nth_event", title);
		if (logType != null) {
			data.put("nth_log_type", logType);
		}
		if (properties != null) {
			data.putAll(properties);
		}
		if (imageSet != null) {
			data.putAll(imageSet);
		}

		return new Event(config.serverUrl(), data, urgent);
	}
}
