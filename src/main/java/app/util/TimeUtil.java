package app.util;

import java.util.Date;

public class TimeUtil {

	// elapsed hours since the given timestamp.
	public static long intervalSince(long timestamp) {

		// Whole hours, truncated, from milliseconds: 5,399,999 ms gives 1. A future timestamp
		// gives a negative value.
		return (new Date().getTime() - timestamp) / 3600000;
	}
	
	public static long now() {

		return (new Date().getTime());
	}
}
