/*
 * Contract for entries that report a name and an integer version.
 */
package app.core;

public abstract interface VersionedEntry {
	public String getName();
	public int getVersion();
}
