/*
 * Pairs an HTTPDModule with an argument array and a list view of that same array.
 */
package app.core;

import com.duowan.ark.httpd.HTTPDModule;

import java.util.Arrays;

public class ArgumentHolder {

	final HTTPDModule module;
	final Object[] args;
	Object argList;

	public ArgumentHolder(HTTPDModule m, Object[] a) {
		module = m;
		args = a;
		argList = Arrays.asList(a);
	}
}
