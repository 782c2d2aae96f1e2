// Stand-in for the host runtime's script error.
package com.konylabs.vm;

public class LuaError extends RuntimeException {
	public final int code;

	public LuaError(final int code, final String name, final String message) {
		super(message);
		this.code = code;
	}
}
