/*
 * Orders parameter keys so RequestParams.toString always gives the same sequence.
 */
package app.core;

import java.util.Comparator;

class ParamComparator implements Comparator {
	final RequestParams owner;
	
	ParamComparator(RequestParams owner) {
		this.owner = owner;
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareKeys((String) o1, (String) o2);
	}

	public int compareKeys(String s1, String s2) {
		int cr = s1.compareTo(s2);
		// Squashes compareTo to -1, 0 or 1. The order is case-sensitive, so "Z" sorts before "a".
		return cr > 0 ? 1 : cr < 0 ? -1 : 0;
	}
}
