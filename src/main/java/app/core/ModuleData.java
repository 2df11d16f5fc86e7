/*
 * Keyed item stored in a BaseModule, which sets the weakly held owner when adding the item and
 * clears it when removing it.
 */
package app.core;

import java.lang.ref.WeakReference;

public class ModuleData {

	protected String key = "data";
	protected WeakReference<BaseModule> ownerRef = new WeakReference<BaseModule>(null);
	
	public String getKey() {
		return key;
	}
	
	public void setKey(final String key) {
		this.key = key;
	}
	
	public void setOwner(BaseModule module) {
		ownerRef = new WeakReference<BaseModule>(module);
	}
}
