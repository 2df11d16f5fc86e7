/*
 * Holds one shared map of named boolean flags, built lazily by getInstance; setFlag and putFlag
 * write entries, and getFlag reads them and reports false for keys never set.
 */
package app.core;

import java.util.HashMap;
import java.util.Set;

public class DebugFlagStore {
	private static DebugFlagStore instance = null;

	private HashMap<String, Boolean> flags = null;

	private DebugFlagStore() {
		flags = new HashMap<String, Boolean>();
	}

	public static DebugFlagStore getInstance() {
		if (instance == null) {
			instance = new DebugFlagStore();
		}
		return instance;
	}

	public void setFlag(String key, boolean enable) {
		putFlag(key, Boolean.valueOf(enable));
	}

	public void removeFlag(String key) {
		// Removing a key that is absent trips this assertion before the map is changed.
		AppIdentityUtil.assertTrue(flags.containsKey(key));
		flags.remove(key);
	}

	public Set<String> getKeys() {
		return flags.keySet();
	}

	public Boolean getFlag(String key) {
		if (!flags.containsKey(key)) {
			return Boolean.valueOf(false);
		}
		return flags.get(key);
	}

	public void putFlag(String key, Boolean enable) {
		flags.put(key, enable);
	}
}
