/*
 * List preloaded with the second, third and fifth TagConstants tags, in that order.
 */
package app.core;

import java.util.ArrayList;

final class DefaultTagList extends ArrayList<String> {
		private static final long serialVersionUID = 1L;

		DefaultTagList() {
			super();
			this.add(TagConstants.getSecondTag());
			this.add(TagConstants.getThirdTag());
			this.add(TagConstants.getFifthTag());
		}
	}
