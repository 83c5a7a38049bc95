package app.event;

import java.util.Map;

/**
 * One log event: its values, the server it goes to, and whether it must go out at once.
 */
public class Event {

	private final String url;
	private final Map<String, String> data;
	private final boolean urgent;

	public Event(String url, Map<String, String> data, boolean urgent) {

		this.url = url;
		this.data = data;
		this.urgent = urgent;
	}

	public String url() {

		return url;
	}

	public Map<String, String> data() {

		return data;
	}

	// Urgent events make the queue send at once; others wait for the next send.
	public boolean isUrgent() {

		return urgent;
	}
}
