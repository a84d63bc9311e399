package com.zalralix.util.collections;

import com.zalralix.util.McOpt;
import com.zalralix.util.MiOpt;

public final class McFunctions {

	private McFunctions() {
		//No instances
	}

	/**
	 * Wraps every argument in an optional; a null argument gives none.
	 */
	public static <T> MiFunction<T, MiOpt<T>> createPtr() {
		return new MiFunction<T, MiOpt<T>>() {

			@Override
			public MiOpt<T> apply(final T argument) {
				return McOpt.opt(argument);
			}

		};
	}

}
