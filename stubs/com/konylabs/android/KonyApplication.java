// Stand-in for the host runtime's Application: the app context and a logger.
package com.konylabs.android;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class KonyApplication extends Application {
	private static Context context;
	private static final Logger logger = new Logger();

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
	}

	public static Context getAppContext() {
		return context;
	}

	public static Logger getKonyLoggerInstance() {
		return logger;
	}

	public static final class Logger {
		public void c(final int level, final String tag, final String message) {
			Log.i(tag, message);
		}
	}
}
