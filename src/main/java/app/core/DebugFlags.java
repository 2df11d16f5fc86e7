/*
 * Compile-time switch that is off; reads of it are constant-folded.
 */
package app.core;

public final class DebugFlags {
	public static final boolean DEBUG_MODE = false;
}
