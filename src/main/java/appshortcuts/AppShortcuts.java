/*
 * Builds Android dynamic app shortcuts from a Lua table passed in from script code, then installs
 * them through ShortcutManager. addAppShortcuts checks the platform level, the app context and the
 * argument, then hands the table to getShortCutsList. That method turns each table entry into a
 * ShortcutInfo whose intent opens the main activity, carrying the shortcut id and any "info" pairs
 * as string extras. Bad input is thrown back to the script as a LuaError, while an unsupported
 * platform or a missing context is only logged and returns false.
 */
package appshortcuts;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.text.TextUtils;

import com.konylabs.android.KonyApplication;
import com.konylabs.android.KonyMain;
import com.konylabs.api.util.CommonUtil;
import com.konylabs.vm.LuaError;
import com.konylabs.vm.LuaNil;
import com.konylabs.vm.LuaTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

public final class AppShortcuts {
	/**
	 * Replaces the app's dynamic shortcuts with the ones described in the given table.
	 */
	public final Boolean addAppShortcuts(final Object[] args) {
		Boolean ret = false;
		// Shortcut APIs exist only from API level 25 (N_MR1), so older devices log and return
		// false instead of throwing.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
			KonyApplication.getKonyLoggerInstance().c(0,
					"AppShortcuts", "api is not supported for this Version");
			return false;
		}
		if (args == null || args.length <= 0) {
			throw new LuaError(100, "Error",
					"invalid arguments required Luatable ");
		}
		final Context ctx = KonyApplication.getAppContext();
		if (ctx == null) {
			KonyApplication
			.getKonyLoggerInstance()
			.c(0,
			"AppShortcuts",
			"App context is not available");
			return false;
		}
		// Only the first argument is read; any further ones are ignored.
		if (args[0] == null || !(args[0] instanceof LuaTable))
			throw new LuaError(100, "Error", "Invalid argument");
		ArrayList<ShortcutInfo> list = null;
		LuaTable shortcutsArray = (LuaTable)args[0];
		final ShortcutManager shortcutManager = (ShortcutManager) ctx.getSystemService(Context.SHORTCUT_SERVICE);
		list = getShortCutsList(shortcutsArray);
		// An empty list leaves the existing dynamic shortcuts in place and returns false. They are
		// replaced in one call, only after every entry has been built, so an error thrown while
		// building or adding changes nothing.
		if (list.size() > 0) {
			ret = shortcutManager.setDynamicShortcuts(list);
		}
		return ret;
	}

	/**
	 * The first invalid entry throws a LuaError, so the caller never gets a partial list.
	 */
	private ArrayList<ShortcutInfo> getShortCutsList(final LuaTable shortCutsLuaTable) {
		ArrayList<ShortcutInfo> list = new ArrayList<ShortcutInfo>();
		Icon icon = null;
		Context ctx = KonyApplication.getAppContext();
		Object value = null;
		Vector entries = shortCutsLuaTable.list;
		Object[] keysArr = null;
		final ArrayList<String> mandatoryProperties = new ArrayList<String>(
				Arrays.asList("title", "subtitle", "id"));
		// Entries are read by position from the table's list part; null entries and entries that
		// are not tables are skipped silently.
		for (int i = 0; i < shortCutsLuaTable.size(); i++) {
			value = entries.get(i);
			if (value == null || !(value instanceof LuaTable))
				;
			else {
				final LuaTable shortCutLuaTable = (LuaTable) value;
				Double rank = 0D;
				// only the number of keys is checked, not their names
				keysArr = (Object[]) shortCutLuaTable.getKeys();
				// Three keys are needed, so a table with only title and id (2 keys) is rejected,
				// even though a missing subtitle would otherwise fall back to the title.
				if (keysArr == null || keysArr.length < mandatoryProperties.size()) {
					throw new LuaError(101, "Error",
							"Missing mandatory properties ");
				}
				final Intent shortcutIntent = new Intent();
				shortcutIntent.setClassName(ctx, KonyMain.getMainActivityClassName());
				Object parameters = shortCutLuaTable.getTable("icon");
				// The icon is reset for each entry so that an earlier entry's icon is not reused
				// when this one has none.
				icon = null;
				if (parameters == null || parameters == LuaNil.nil)
					;
				else if (parameters instanceof IconBitmap) {
					IconBitmap iconBitmap = (IconBitmap) parameters;
					icon = Icon.createWithBitmap(iconBitmap.getBitmap());
				} else if (CommonUtil.i(parameters, 2) != null) {
					if (KonyMain.getActContext() != null) {
						int iconResId = KonyMain.j((String)parameters);
						if(iconResId<=0){
							KonyApplication.getKonyLoggerInstance().c(0,
							"AppShortcuts", "" +
							" QUICKACTIONINTEM ICON PARM IS INVALID RESOURCE IDENTIFIER");
						}else
							icon = Icon.createWithResource(ctx,iconResId);
					}
					} else {
					// Any other icon type aborts the whole call.
					throw new LuaError(101, "Error",
							"Invalid type of property : icon");
				}

				String title = (String) CommonUtil.d(
						shortCutLuaTable.getTable("title"),
						2, "");
				String subtitle = (String) CommonUtil.d(
						shortCutLuaTable.getTable("subtitle"),
						2, "");
				String id = (String) CommonUtil.d(
						shortCutLuaTable.getTable("id"),
						2, "");
				// The id is checked before the title. An empty subtitle only logs, and the long
				// label reuses the title: title "Scan" with subtitle "" gives the long label
				// "Scan".
				if (TextUtils.isEmpty(id)) {
					throw new LuaError(101, "Error",
							"Invalid type of property : id");
				} else if (TextUtils.isEmpty(title)) {
					throw new LuaError(101, "Error",
							"Invalid type of property : title");
				} else if (TextUtils.isEmpty(subtitle)) {
					KonyApplication
							.getKonyLoggerInstance()
							.c(0,
									"AppShortcuts",
									"Invalid type of property : subtitle");
					subtitle = title;
				}
				String disabledMessage = "";
				disabledMessage = (String) CommonUtil.d(
						shortCutLuaTable.getTable("disableMessage"),
						2, "");
				// An absent rank defaults to -1.0, which skips setRank below; a rank of 2.7
				// becomes 2 through intValue.
				rank = (Double)CommonUtil.d(
				shortCutLuaTable.getTable("rank"),
				1, -1.0D);
				// Distinct ids give distinct actions: package "com.example.app" with id "scan"
				// gives "com.example.app.appshortcut.scan".
				shortcutIntent.setAction(ctx.getPackageName() + ".appshortcut." + id);
				shortcutIntent.putExtra("id", id);

				value = null;
				value = shortCutLuaTable.getTable("info");
				if (value != null && value != LuaNil.nil) {
					if (value instanceof LuaTable) {
						LuaTable infotable = (LuaTable) shortCutLuaTable
								.getTable("info");
						Hashtable<String, Object> map = infotable.map;

						// Every info value is passed as String.valueOf, so numbers arrive as text,
						// and an info key named "id" replaces the id extra set above.
						for (String key : map.keySet()) {
							shortcutIntent.putExtra(key, String.valueOf(map.get(key)));
						}
					}
				}
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
					ShortcutInfo.Builder builder = new ShortcutInfo.Builder(ctx, id);
					builder.setShortLabel(title);
					builder.setLongLabel(subtitle);
					if (icon != null)
						builder.setIcon(icon);
					builder.setIntent(shortcutIntent);
					if (!TextUtils.isEmpty(disabledMessage))
						builder.setDisabledMessage(disabledMessage);

					if (rank != null && rank >= 0D)
						builder.setRank(rank.intValue());
					// Shortcuts are appended in table order.
					list.add(builder.build());

				}
			}

		}
		return list;

	}
}
