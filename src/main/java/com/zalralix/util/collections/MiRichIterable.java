package com.zalralix.util.collections;

import com.zalralix.util.typesafe.MiList;

/**
 * An iterable with filter, map and flatMap; each returns a new iterable and leaves this one as it
 * is.
 */
public interface MiRichIterable<T> extends Iterable<T> {

	MiRichIterable<T> filter(MiPredicate<? super T> predicate);

	<R> MiRichIterable<R> map(MiFunction<? super T, ? extends R> function);

	/**
	 * Concatenates the iterables the function returns; an optional adds its value, or nothing.
	 */
	<R> MiRichIterable<R> flatMap(MiFunction<? super T, ? extends Iterable<? extends R>> function);

	MiList<T> toList();

}
