/*
 * Three-valued flag: DEFAULT is read as false by get, but orElse swaps in the caller's fallback.
 */
package net.jalnerel.util;

public enum TriState {
	FALSE,
	DEFAULT,
	TRUE;

	public static TriState of(boolean bool) {
		return bool ? TRUE : FALSE;
	}

	public boolean get() {
		return this == TRUE;
	}

	public boolean orElse(boolean fallback) {
		return this == DEFAULT ? fallback : this == TRUE;
	}
}
