// Stand-in for the host runtime's table: an array part and a keyed part.
package com.konylabs.vm;

import java.util.Hashtable;
import java.util.Vector;

public class LuaTable {
	public Vector list = new Vector();
	public Hashtable map = new Hashtable();

	public int size() {
		return list.size();
	}

	public Object[] getKeys() {
		return map.keySet().toArray();
	}

	public Object getTable(final Object key) {
		final Object value = map.get(key);
		return value == null ? LuaNil.nil : value;
	}
}
