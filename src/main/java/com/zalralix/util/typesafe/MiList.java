package com.zalralix.util.typesafe;

import com.zalralix.util.collections.MiRichIterable;

import java.util.List;

public interface MiList<T> extends List<T> {

	/**
	 * Appends every element in iteration order; returns whether the list changed.
	 */
	boolean addAll(MiRichIterable<? extends T> elements);

}
