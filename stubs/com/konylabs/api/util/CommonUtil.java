// Stand-in for the host runtime's value helpers. Types: 1 number (a Double), 2 string.
package com.konylabs.api.util;

public final class CommonUtil {
	public static Object i(final Object value, final int type) {
		if ((type == 1 && value instanceof Double) || (type == 2 && value instanceof String))
			return value;
		return null;
	}

	public static Object d(final Object value, final int type, final Object defaultValue) {
		final Object typed = i(value, type);
		return typed == null ? defaultValue : typed;
	}
}
