/*
 * Wraps an iterable without copying it, so plain iteration sees later changes to it. filter, map,
 * flatMap and toList instead fill a new array list at once, so their results are snapshots. Each
 * result is wrapped again, so calls can be chained.
 */
package com.zalralix.util.collections;

import com.zalralix.util.typesafe.McTypeSafe;
import com.zalralix.util.typesafe.MiList;

import java.util.Collections;
import java.util.Iterator;

/**
 * A view of an iterable: every traversal iterates the wrapped one again. filter, map and flatMap
 * compute their results at once into a new list.
 */
public final class McRichIterable<T> implements MiRichIterable<T> {

	public static <T> MiRichIterable<T> wrap(final Iterable<T> iterable) {
		return new McRichIterable<T>(iterable);
	}

	public static <T> MiRichIterable<T> empty() {
		// Backed by the immutable empty list, yet its toList still gives a fresh, changeable empty
		// list.
		return wrap(Collections.<T>emptyList());
	}

	private final Iterable<T> iterable;

	private McRichIterable(final Iterable<T> iterable) {
		this.iterable = iterable;
	}

	@Override
	public Iterator<T> iterator() {
		return this.iterable.iterator();
	}

	@Override
	public MiRichIterable<T> filter(final MiPredicate<? super T> predicate) {
		final MiList<T> result = McTypeSafe.createArrayList();
		for (final T element : this.iterable) {
			if (predicate.satisfiedBy(element)) {
				result.add(element);
			}
		}
		return wrap(result);
	}

	@Override
	public <R> MiRichIterable<R> map(final MiFunction<? super T, ? extends R> function) {
		final MiList<R> result = McTypeSafe.createArrayList();
		for (final T element : this.iterable) {
			result.add(function.apply(element));
		}
		return wrap(result);
	}

	@Override
	public <R> MiRichIterable<R> flatMap(final MiFunction<? super T, ? extends Iterable<? extends R>> function) {
		final MiList<R> result = McTypeSafe.createArrayList();
		for (final T element : this.iterable) {
			// Example: with McFunctions.createPtr over a, null, b this yields a and b, since none
			// iterates as nothing.
			for (final R mapped : function.apply(element)) {
				result.add(mapped);
			}
		}
		return wrap(result);
	}

	@Override
	public MiList<T> toList() {
		// A changeable copy; later changes to either side do not reach the other.
		return McTypeSafe.createArrayList(this.iterable);
	}

}
