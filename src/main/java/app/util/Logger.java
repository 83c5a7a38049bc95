/*
 * Writes messages to the Android log under one tag, each method returning early unless the current
 * level grants that method's level. The level starts at DEBUG and changes only through
 * setLogLevel, shared by all callers.
 */
package app.util;

import android.util.Log;

import com.zenrerix.nlogger.commons.LogLevel;

public class Logger {

	private static LogLevel currentLevel = LogLevel.DEBUG;
	
	private static final String TAG_LOG = "nlogger";

	public static void debug(String message) {
		
		if(currentLevel.granted(LogLevel.DEBUG) == false) {
			return;
		}
		
		Log.d(TAG_LOG, message);
	}
	
	public static void error(String message) {
		
		if(currentLevel.granted(LogLevel.ERROR) == false) {
			return;
		}
		
		Log.e(TAG_LOG, message);
	}

	public static LogLevel getLogLevel() {
		
		return currentLevel;
	}

	public static void info(String message) {
		
		if(currentLevel.granted(LogLevel.INFO) == false) {
			return;
		}
		
		Log.i(TAG_LOG, message);
	}
	
	public static void setLogLevel(LogLevel level) {
		
		currentLevel = level;
	}
	
	public static void warn(String message) {
		
		if(currentLevel.granted(LogLevel.WARN) == false) {
			return;
		}
		
		Log.w(TAG_LOG, message);
	}
}
