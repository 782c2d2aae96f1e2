/*
 * Runs the shortcut plug-in once inside a Robolectric activity and prints each dynamic shortcut it
 * leaves, reusing the entry, add and shortcuts helpers from AppShortcutsTest.
 */
package appshortcuts;

import static appshortcuts.AppShortcutsTest.*;

import android.content.pm.ShortcutInfo;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.konylabs.android.KonyMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Runs the plug-in as its host would: the main activity starts, then a script hands in two shortcuts.
@RunWith(RobolectricTestRunner.class)
public class AppShortcutsExample {
	@Test
	public void run() {
		// The activity comes up first because, per AppShortcutsTest, a named resource icon is
		// dropped while no activity is alive.
		Robolectric.buildActivity(KonyMain.class).setup();
		final Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		// The first entry uses every key: a wrapped bitmap icon, a Double rank and a nested info
		// table whose pairs become intent extras. The second has an empty subtitle and an
		// "android:" resource icon.
		System.out.println("addAppShortcuts returned " + add(entry("id", "fav", "title", "Favourites",
				"subtitle", "Open favourites", "icon", new IconBitmap(bitmap), "rank", 1.0,
				"disableMessage", "Favourites are off", "info", entry("screen", "favourites")),
				entry("id", "star", "title", "Starred", "subtitle", "", "icon", "android:star_on")));
		// Entries come back sorted by id, so "fav" prints before "star".
		for (ShortcutInfo s : shortcuts())
			System.out.println(s.getId() + ": " + s.getShortLabel() + " / " + s.getLongLabel() + ", rank "
					+ s.getRank() + ", " + s.getIntent().getAction() + " " + s.getIntent().getExtras()
					+ ", " + s.getIcon());
	}
}
