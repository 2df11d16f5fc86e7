package app.core;

import java.util.HashMap;
import java.util.Set;

public class FlagStore2 {
	private static FlagStore2 instance = null;

	private HashMap<String, Boolean> flags = null;

	private FlagStore2() {
		flags = new HashMap<String, Boolean>();
	}

	public static FlagStore2 getInstance() {
		if (instance == null) {
			instance = new FlagStore2();
		}
		return instance;
	}

	public void setFlag(String key, boolean enable) {
		putFlag(key, Boolean.valueOf(enable));
	}

	public void removeFlag(String key) {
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
