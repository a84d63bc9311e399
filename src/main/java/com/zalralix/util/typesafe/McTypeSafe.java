/*
 * Creates MiList, MiMap and MiSortedMap instances by wrapping standard collections in the
 * adapters.
 */
package com.zalralix.util.typesafe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * Factories for the type-safe collections; the unmodifiable ones are views that throw on change.
 */
public final class McTypeSafe {

	private McTypeSafe() {
		//No instances
	}

	public static <T> MiList<T> createArrayList() {
		return new McListAdapter<T>(new ArrayList<T>());
	}

	public static <T> MiList<T> createArrayList(final Iterable<? extends T> elements) {
		// Copies in iteration order into a new, changeable list.
		final MiList<T> result = createArrayList();
		for (final T element : elements) {
			result.add(element);
		}
		return result;
	}

	public static <T> MiList<T> emptyList() {
		// Adding to this list throws, because the backing empty list is immutable.
		return new McListAdapter<T>(Collections.<T>emptyList());
	}

	public static <T> MiList<T> unmodifiableList(final MiList<T> list) {
		// A read-only view; later changes to the argument still show through.
		return new McListAdapter<T>(Collections.unmodifiableList(list));
	}

	public static <T> MiList<T> unmodifiableListCopy(final MiList<T> list) {
		// Copies first, so unlike unmodifiableList, later changes to the argument do not show.
		return unmodifiableList(createArrayList(list));
	}

	public static <K, V> MiMap<K, V> createHashMap() {
		return new McMapAdapter<K, V>(new HashMap<K, V>());
	}

	/**
	 * Sorted by the keys' natural order.
	 */
	public static <K, V> MiSortedMap<K, V> createTreeMap() {
		// Keys must be mutually comparable; otherwise put throws ClassCastException.
		return new McSortedMapAdapter<K, V>(new TreeMap<K, V>());
	}

	public static <K, V> MiMap<K, V> emptyMap() {
		return new McMapAdapter<K, V>(Collections.<K, V>emptyMap());
	}

	public static <K, V> MiMap<K, V> unmodifiableMap(final MiMap<K, V> map) {
		// A read-only view of the given map that keeps changing with it.
		return new McMapAdapter<K, V>(Collections.unmodifiableMap(map));
	}

	public static <K, V> MiSortedMap<K, V> unmodifiableSortedMap(final MiSortedMap<K, V> map) {
		return new McSortedMapAdapter<K, V>(Collections.unmodifiableSortedMap(map));
	}

}
