/*
 * Kinds of tab stop. Each constant carries its own predicate, created once, that matches tab stops
 * whose type is exactly that constant.
 */
package com.zalralix.layout;

import com.zalralix.util.collections.McPredicate;
import com.zalralix.util.collections.MiPredicate;

/**
 * Different kinds of tab types that can be implemented
 */
public enum MeTabType {
	START_END, LABEL, FULL_NAME, SEPARATOR_START, SEPARATOR_END, PAIR, FULL_PAIR, DETACHED_START_END, PUBLISHED;

	private final MiPredicate<MiTabStop> hasTypePredicate = new McPredicate<MiTabStop>() {

		@Override
		public boolean satisfiedBy(final MiTabStop candidate) {
			// Compares by identity, which works because enum constants are singletons.
			if (candidate.getType() == MeTabType.this) {
				return true;
			}
			return false;
		}

	};

	public MiPredicate<MiTabStop> getHasTypePredicate() {
		return this.hasTypePredicate;
	}

}
