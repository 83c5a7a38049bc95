package app.logger;

import app.config.Config;
import app.event.Event;
import app.event.EventSender;
import app.queue.EventQueue;
import app.util.Logger;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.zenrerix.nlogger.commons.LogLevel;
import com.zenrerix.nlogger.service.LifecycleService;

import java.util.Map;
import java.util.Set;

/**
 * Process-wide entry point whose state is all static and set once by the first configure call. The
 * instance wraps the given context so it can start the service and be handed to Config and
 * EventQueue.
 */
public class LoggerFacade extends ContextWrapper {

	private static LoggerFacade sharedInstance;

	private static Config config;
	private static EventSender sender;
	private static EventQueue eventQueue;

	/**
	 * Only the first call has any effect, and it is not synchronized. Later calls, even with a
	 * different server URL, are ignored.
	 */
	private static void initialize(Context context, String serverUrl) {

		if (sharedInstance == null) {
			// new SDK version print here.
			Logger.info("NLogger SDK 2023/01/03 revision e5eac83");
			
			// The constructor assigns the static config, sender and queue, so it must run before
			// startLogging.
			sharedInstance = new LoggerFacade(context, serverUrl);

			sharedInstance.startLogging();

			// A failure to start the lifecycle service is swallowed. Events sent through event are
			// still queued.
			try { // start auto logging service.
				Intent intent = new Intent(sharedInstance, LifecycleService.class);
				sharedInstance.startService(intent);
			} catch (Exception e) { }
		}
	}

	// Logs a warning and throws when not configured, so callers do not continue.
	private static void checkConfigured() {
		// The exception's message goes to Logger.debug and it is then rethrown to the caller.
		try {
			if (sharedInstance == null) {
				throw new IllegalStateException("NLogger.configure() 함수가 먼저 호출되었는지 확인해주세요.");
			}
		} catch (Exception e) {
			Logger.debug(e.getMessage());
			throw e;
		}
	}

	private static void dispatch(Event e) {
		eventQueue.log(e);
	}

	private LoggerFacade(Context context, String serverUrl) {
		super(context);

		config = new Config(this, serverUrl);

		sender = new EventSender(config);
		eventQueue = new EventQueue(this, config.loggingLimit());
	}

	private void startLogging() {

		eventQueue.start();
	}

	public static void configure(Context context) {
		initialize(context, null);
	}

	public static void configure(Context context, String serverUrl) {
		initialize(context, serverUrl);
	}

	public static void event(String title, Map<String, String> properties) {
		// Events given without a flag are sent as urgent, with no log type and no image set.
		LoggerFacade.event(true, null, title, properties, null);
	}

	public static void event(boolean urgent, String logType, String title, Map<String, String> properties) {

		LoggerFacade.event(urgent, logType, title, properties, null);
	}

	public static void event(String logType, String title, Map<String, String> properties, Map<String, String> imageSet) {

		LoggerFacade.event(true, logType, title, properties, imageSet);
	}

	/**
	 * Generate event and pass it to the event queue.
	 * @param logType 로그 타입 값을 String 타입으로 설정한다.
	 * @param title 로그 이벤트 제목
	 * @param properties 로그 이벤트 properties.
	 * @param imageSet 로그 이벤트 이미지 셋.
	 */
	public static void event(boolean urgent, String logType, String title, Map<String, String> properties, Map<String, String> imageSet) {

		checkConfigured();

		// The sender builds the event and dispatch only hands it to the queue.
		Event e = sender.event(title, properties, imageSet, urgent, logType);
		dispatch(e);
	}

	/**
	 *
	 * @return NLogger cookie key 집합
	 */
	public static Set<String> getCookieKeys() {
		checkConfigured();

		return config.cookieKeys();
	}

	/**
	 *
	 * @return NLogger cookie 문자열
	 */
	public static String getCookieString() {
		checkConfigured();

		return config.cookieString();
	}

	public static String getCookieValue(String cookieKey) {
		checkConfigured();

		return config.cookieValue(cookieKey);
	}

	/**
	 *
	 * @return NLogger custom id
	 */
	public static String getCustomId() {
		checkConfigured();

		return config.customId();
	}

	/**
	 *
	 * @return NLogger device id
	 */
	public static String getLoggerDeviceId() {
		checkConfigured();

		return config.deviceId();
	}

	/**
	 *
	 * @return NLogger user id
	 */
	public static String getLoggerUserId() {
		checkConfigured();

		return config.userId();
	}

	/**
	 *
	 * @return NLogger auto logging enable status
	 */
	public static boolean isAutoLoggingEnabled() {

		return config.isAutoLoggingEnabled();
	}

	public static void setCustomId(String customId) {
		checkConfigured();

		config.customId(customId);
	}

	public static void setDeviceId(String deviceId) {
		checkConfigured();

		config.deviceId(deviceId);
	}

	/**
	 * This works before configure, since it only sets the static Logger level.
	 */
	public static void setLogLevel(LogLevel logLevel) {
		Logger.setLogLevel(logLevel);
	}

	public static void setUserId(String userId) {
		checkConfigured();

		config.userId(userId);
	}

	public static void updateAdInflow(Map<String, String> adInflow) {
		// A null map returns before the configuration check.
		if (adInflow == null) { return; }
		checkConfigured();

		config.inflow(adInflow);
	}

	// Passes the app state flag on to the configuration.
	public static void updateAppState(boolean includeDevice) {

		config.updateAppState(includeDevice);
	}
}
