/*
 * Hash set of six pairs, one per TagConstants tag, each with a flag; the first, fourth and sixth
 * are true. Pair equality covers both members, so a membership check needs both the tag and its
 * flag.
 */
package app.core;

import android.util.Pair;

import java.util.HashSet;

final class PairSet extends HashSet<Pair<String, Boolean>> {
		private static final long serialVersionUID = 1L;

		PairSet() {
			super();
			this.add(Pair.create(TagConstants.getFirstTag(), true));
			this.add(Pair.create(TagConstants.getSecondTag(), false));
			this.add(Pair.create(TagConstants.getThirdTag(), false));
			this.add(Pair.create(TagConstants.getFourthTag(), true));
			this.add(Pair.create(TagConstants.getFifthTag(), false));
			this.add(Pair.create(TagConstants.getSixthTag(), true));
		}
	}
