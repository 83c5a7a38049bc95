package com.zenrerix.nlogger.commons;

/**
 * Levels of the SDK's own Logcat output, from the most to the least verbose.
 */
public enum LogLevel {
	DEBUG, INFO, WARN, ERROR;

	/**
	 * True when a message of the given level is written while this level is set: INFO grants
	 * INFO, WARN and ERROR, but not DEBUG.
	 */
	public boolean granted(LogLevel level) {

		return level.ordinal() >= ordinal();
	}
}
