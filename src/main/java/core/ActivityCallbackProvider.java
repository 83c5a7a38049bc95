package core;

import app.logger.LoggerFacade;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;

/**
 * Activity lifecycle callbacks of the logger's automatic logging: the app state follows whether
 * any activity is started, and with auto logging on each shown screen is logged as an event
 * titled by its activity's class name. Only used after LoggerFacade.configure.
 */
public class ActivityCallbackProvider {

	private int startedActivities = 0;

	// The service hands itself over while it is being built, before it has a base context, so
	// the context is not touched.
	public ActivityCallbackProvider(Context context) {
	}

	public Application.ActivityLifecycleCallbacks callbacks() {

		return new Application.ActivityLifecycleCallbacks() {

			@Override
			public void onActivityStarted(Activity activity) {
				if (startedActivities++ == 0) {
					LoggerFacade.updateAppState(true);
				}
			}

			@Override
			public void onActivityResumed(Activity activity) {
				// Screen views are not urgent: they go out with the next send.
				if (LoggerFacade.isAutoLoggingEnabled()) {
					LoggerFacade.event(false, null, activity.getClass().getSimpleName(), new HashMap<String, String>());
				}
			}

			@Override
			public void onActivityStopped(Activity activity) {
				if (startedActivities > 0 && --startedActivities == 0) {
					LoggerFacade.updateAppState(false);
				}
			}

			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

			@Override
			public void onActivityPaused(Activity activity) { }

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

			@Override
			public void onActivityDestroyed(Activity activity) { }
		};
	}
}
