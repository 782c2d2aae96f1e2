// Stand-in for the host runtime's nil value.
package com.konylabs.vm;

public final class LuaNil {
	public static final LuaNil nil = new LuaNil();
}
