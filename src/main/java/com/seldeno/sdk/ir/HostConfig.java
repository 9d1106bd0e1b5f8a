/*
 * Holds the default host, built once from a scrambled literal by Codec.unscramble.
 */
package com.seldeno.sdk.ir;

public final class HostConfig {

	public static final String host = Codec
			.unscramble("ptthsnhjlhlhasfbdotoioiojsdotmoc");
}
