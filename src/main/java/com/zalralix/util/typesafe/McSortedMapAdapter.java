/*
 * Extends the map adapter over the same sorted map, so plain and sorted operations see one backing
 * map.
 */
package com.zalralix.util.typesafe;

import java.util.Comparator;
import java.util.SortedMap;

/**
 * An MiSortedMap backed by a java.util sorted map; head and tail maps are views of it.
 */
final class McSortedMapAdapter<K, V> extends McMapAdapter<K, V> implements MiSortedMap<K, V> {

	private final SortedMap<K, V> sortedMap;

	McSortedMapAdapter(final SortedMap<K, V> sortedMap) {
		super(sortedMap);
		this.sortedMap = sortedMap;
	}

	@Override
	public Comparator<? super K> comparator() {
		return this.sortedMap.comparator();
	}

	@Override
	public SortedMap<K, V> subMap(final K fromKey, final K toKey) {
		// Each range wraps the backing map's view, so changes show both ways; only head and tail
		// maps are typed MiSortedMap.
		return new McSortedMapAdapter<K, V>(this.sortedMap.subMap(fromKey, toKey));
	}

	@Override
	public MiSortedMap<K, V> headMap(final K toKey) {
		return new McSortedMapAdapter<K, V>(this.sortedMap.headMap(toKey));
	}

	@Override
	public MiSortedMap<K, V> tailMap(final K fromKey) {
		return new McSortedMapAdapter<K, V>(this.sortedMap.tailMap(fromKey));
	}

	@Override
	public K firstKey() {
		// Throws NoSuchElementException when the map is empty, as lastKey does.
		return this.sortedMap.firstKey();
	}

	@Override
	public K lastKey() {
		return this.sortedMap.lastKey();
	}

}
