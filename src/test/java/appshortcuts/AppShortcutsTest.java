/*
 * Checks the shortcut plug-in under Robolectric by handing it script-style tables and reading the
 * dynamic shortcuts back from ShortcutManager. Before each test a KonyMain activity is live and
 * one shortcut, "old", is already set. A rejected or refused call therefore shows up as "old"
 * still being the only shortcut. entry builds keyed tables, add puts entries in the array part of
 * one argument table, and fails and holds assert on error codes and on what survives.
 */
package appshortcuts;

import static org.junit.Assert.*;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.os.Build;

import com.konylabs.android.KonyMain;
import com.konylabs.vm.LuaError;
import com.konylabs.vm.LuaTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppShortcutsTest {
	/**
	 * Kept so a test can destroy the activity partway through and tearDown can still reach it.
	 */
	private ActivityController<KonyMain> main;

	@Before
	public void setUp() {
		main = Robolectric.buildActivity(KonyMain.class).setup();
		add(entry("id", "old", "title", "Old", "subtitle", "o"));
	}

	@After
	public void tearDown() {
		// In the KonyMain stub, onDestroy clears getActContext. After iconRules has destroyed the
		// activity this is null, so destroy is not called a second time.
		if (KonyMain.getActContext() != null)
			main.destroy();
	}

	/**
	 * Arguments alternate key, value. An odd count throws ArrayIndexOutOfBoundsException on the
	 * last key, and a null value throws from Hashtable.put.
	 */
	static LuaTable entry(final Object... pairs) {
		final LuaTable table = new LuaTable();
		for (int i = 0; i < pairs.length; i += 2)
			table.map.put(pairs[i], pairs[i + 1]);
		return table;
	}

	// Calls the plug-in as the host does, with one table whose array part holds the entries.
	static Boolean add(final Object... entries) {
		final LuaTable table = new LuaTable();
		table.list.addAll(Arrays.asList(entries));
		// The plug-in takes an argument array whose only element is the table.
		return new AppShortcuts().addAppShortcuts(new Object[] {table});
	}

	// The dynamic shortcuts, by id.
	static List<ShortcutInfo> shortcuts() {
		// Copied into a new list so it can be sorted in place.
		final List<ShortcutInfo> list = new ArrayList<>(RuntimeEnvironment.getApplication()
				.getSystemService(ShortcutManager.class).getDynamicShortcuts());
		list.sort(Comparator.comparing(ShortcutInfo::getId));
		return list;
	}

	private static void fails(final int code, final Object... entries) {
		// assertThrows returns the thrown LuaError, and its code field is compared with the
		// expected code.
		assertEquals(code, assertThrows(LuaError.class, () -> add(entries)).code);
	}

	private static void holds(final String id) {
		final List<ShortcutInfo> list = shortcuts();
		assertEquals(1, list.size());
		assertEquals(id, list.get(0).getId());
	}

	@Test
	public void replacesDynamicShortcuts() {
		final Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		// Rank 2.7 is expected back as 2, so the fraction is dropped rather than rounded up.
		assertTrue(add(entry("id", "fav", "title", "Fav", "subtitle", "Favourites", "rank", 2.7,
				"disableMessage", "Off", "icon", new IconBitmap(bitmap), "info", entry("k", "v", "n", 5.0, "b", true)),
				entry("id", "star", "title", "Star", "subtitle", "", "icon", "android:star_on")));
		final List<ShortcutInfo> list = shortcuts();
		assertEquals(2, list.size());
		final ShortcutInfo fav = list.get(0), star = list.get(1);
		final Intent intent = fav.getIntent();
		assertEquals("Fav", fav.getShortLabel());
		assertEquals("Favourites", fav.getLongLabel());
		assertEquals(2, fav.getRank());
		assertEquals("Off", fav.getDisabledMessage());
		// The action is the package name, which is Robolectric's default here, then
		// ".appshortcut." and the id.
		assertEquals("org.robolectric.default.appshortcut.fav", intent.getAction());
		assertEquals(KonyMain.class.getName(), intent.getComponent().getClassName());
		// The id is added as an "id" extra next to the info pairs.
		assertEquals("fav", intent.getStringExtra("id"));
		assertEquals("v", intent.getStringExtra("k"));
		// Non-string info values arrive as their string forms: 5.0 gives "5.0" and true gives
		// "true".
		assertEquals("5.0", intent.getStringExtra("n"));
		assertEquals("true", intent.getStringExtra("b"));
		assertTrue(bitmap.sameAs(fav.getIcon().getBitmap()));
		assertEquals("star", star.getId());
		assertEquals("Star", star.getLongLabel());
		// Keys left out are left unset: no rank gives RANK_NOT_SET and no disableMessage gives
		// null.
		assertEquals(ShortcutInfo.RANK_NOT_SET, star.getRank());
		assertNull(star.getDisabledMessage());
		assertEquals(android.R.drawable.star_on, star.getIcon().getResId());
	}

	@Test
	public void iconRules() {
		// An unknown resource name still creates the shortcut, only without an icon.
		add(entry("id", "a", "title", "A", "subtitle", "a", "icon", "no_such_icon"));
		assertNull(shortcuts().get(0).getIcon());
		fails(101, entry("id", "b", "title", "B", "icon", 1.0));
		main.destroy();
		// With the activity gone, a valid resource name is also dropped, but the call still
		// succeeds.
		add(entry("id", "c", "title", "C", "subtitle", "c", "icon", "android:star_on"));
		assertNull(shortcuts().get(0).getIcon());
	}

	@Test
	public void guardsAndErrors() {
		// A null argument array, an empty one and a non-table first argument each give code 100.
		for (Object[] args : new Object[][] {null, {}, {"x"}})
			assertEquals(100, assertThrows(LuaError.class, () -> new AppShortcuts().addAppShortcuts(args)).code);
		final LuaTable ok = entry("id", "ok", "title", "Ok", "subtitle", "o");
		// One bad entry rejects the whole call, including the valid "ok" placed before it;
		// holds("old") below confirms nothing was replaced.
		fails(101, ok, entry("id", "a", "title", "A"));
		fails(101, ok, entry("id", "", "title", "A", "subtitle", "a"));
		// An empty id or title is rejected, while an empty subtitle is accepted in
		// replacesDynamicShortcuts.
		fails(101, ok, entry("id", "a", "title", "", "subtitle", "a"));
		// An empty table returns false and leaves "old" in place.
		assertFalse(add());
		holds("old");
		// Array items that are not tables are skipped, and the valid one replaces "old".
		assertTrue(add("x", ok));
		holds("ok");
	}

	@Test
	public void unsupportedBelowApi25() {
		// At SDK level 24 the call is expected to return false without touching the existing
		// shortcuts.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 24);
		assertFalse(add(entry("id", "new", "title", "New", "subtitle", "n")));
		holds("old");
	}
}
