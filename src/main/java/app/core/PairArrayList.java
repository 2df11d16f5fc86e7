/*
 * List of five pairs mapping a TagConstants tag to a tag array. The first three tags map to
 * FIRST_TAGS and the fourth and sixth to SECOND_TAGS; the fifth tag has no entry.
 */
package app.core;

import android.util.Pair;

import java.util.ArrayList;

final class PairArrayList extends ArrayList<Pair<String, String[]>> {

		PairArrayList() {
			super();
			
			this.add(Pair.create(TagConstants.getFirstTag(), TagConstants.FIRST_TAGS));
			this.add(Pair.create(TagConstants.getSecondTag(), TagConstants.FIRST_TAGS));
			this.add(Pair.create(TagConstants.getThirdTag(), TagConstants.FIRST_TAGS));
			this.add(Pair.create(TagConstants.getFourthTag(), TagConstants.SECOND_TAGS));
			this.add(Pair.create(TagConstants.getSixthTag(), TagConstants.SECOND_TAGS));
		}
	}
