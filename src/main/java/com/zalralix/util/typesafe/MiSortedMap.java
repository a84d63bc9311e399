/*
 * A sorted map whose head and tail maps keep the key-typed look-ups.
 */
package com.zalralix.util.typesafe;

import java.util.SortedMap;

public interface MiSortedMap<K, V> extends SortedMap<K, V>, MiMap<K, V> {

	@Override
	MiSortedMap<K, V> headMap(K toKey);

	@Override
	MiSortedMap<K, V> tailMap(K fromKey);

}
