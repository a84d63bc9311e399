/*
 * Makes any java.util list an MiList by forwarding the methods AbstractList needs; add(element)
 * and iteration come from AbstractList and run through them.
 */
package com.zalralix.util.typesafe;

import com.zalralix.util.collections.MiRichIterable;

import java.util.AbstractList;
import java.util.List;

/**
 * An MiList backed by a java.util list; whether it can change is the backing list's choice.
 */
final class McListAdapter<T> extends AbstractList<T> implements MiList<T> {

	private final List<T> list;

	McListAdapter(final List<T> list) {
		this.list = list;
	}

	@Override
	public T get(final int index) {
		return this.list.get(index);
	}

	@Override
	public int size() {
		return this.list.size();
	}

	@Override
	public T set(final int index, final T element) {
		return this.list.set(index, element);
	}

	@Override
	public void add(final int index, final T element) {
		this.list.add(index, element);
	}

	@Override
	public T remove(final int index) {
		return this.list.remove(index);
	}

	@Override
	public boolean addAll(final MiRichIterable<? extends T> elements) {
		boolean changed = false;
		for (final T element : elements) {
			// Each add returns true or throws, so the result is true only for non-empty input, and
			// a fixed backing list throws on the first element.
			changed |= add(element);
		}
		return changed;
	}

}
