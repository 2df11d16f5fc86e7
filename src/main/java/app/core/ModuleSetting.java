/*
 * Pairs an HTTPDModule with a named flag, keeping the original name and flag fixed and mutable
 * current copies.
 */
package app.core;

import com.duowan.ark.httpd.HTTPDModule;

public class ModuleSetting {

	final HTTPDModule module;
	final String name;
	final Boolean flag;
	String currentName;
	Boolean currentFlag;

	public ModuleSetting(HTTPDModule m, String n, Boolean f) {
		module = m;
		name = n;
		flag = f;
		currentName = n;
		currentFlag = f;
	}
}
