/*
 * Builds a predicate that accepts every candidate, null included; each call returns a new
 * instance.
 */
package com.zalralix.util.collections;

public final class McPredicates {

	private McPredicates() {
		//No instances
	}

	public static <T> MiPredicate<T> constantlyTrue() {
		return new McPredicate<T>() {

			@Override
			public boolean satisfiedBy(final T candidate) {
				return true;
			}

		};
	}

}
