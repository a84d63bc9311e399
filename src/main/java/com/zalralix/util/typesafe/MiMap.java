package com.zalralix.util.typesafe;

import com.zalralix.util.MiOpt;

import java.util.Map;
import java.util.Set;

/**
 * A map whose look-ups take the key type rather than Object.
 */
public interface MiMap<K, V> extends Map<K, V> {

	V getTS(K key);

	/**
	 * None when the key is absent or maps to null.
	 */
	MiOpt<V> getOptTS(K key);

	boolean containsKeyTS(K key);

	Set<Map.Entry<K, V>> entrySetTS();

}
