/*
 * Contract for entries that expose a target string and a description.
 */
package app.core;

public abstract interface NamedEntry {
	String getTarget();

	String getDescription();
}
