// Stand-in for the host runtime's main activity.
package com.konylabs.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class KonyMain extends Activity {
	private static KonyMain activity;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
	}

	@Override
	protected void onDestroy() {
		activity = null;
		super.onDestroy();
	}

	public static Context getActContext() {
		return activity;
	}

	public static String getMainActivityClassName() {
		return KonyMain.class.getName();
	}

	public static int j(final String name) {
		return activity.getResources().getIdentifier(name, "drawable", activity.getPackageName());
	}
}
