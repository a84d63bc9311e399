/*
 * Makes a java.util map an MiMap. AbstractMap builds the other methods on entrySet, while get,
 * containsKey and put, and their key-typed TS forms, go straight to the backing map. Not final, so
 * the sorted adapter can extend it.
 */
package com.zalralix.util.typesafe;

import com.zalralix.util.McOpt;
import com.zalralix.util.MiOpt;

import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;

/**
 * An MiMap backed by a java.util map; whether it can change is the backing map's choice.
 */
class McMapAdapter<K, V> extends AbstractMap<K, V> implements MiMap<K, V> {

	private final Map<K, V> map;

	McMapAdapter(final Map<K, V> map) {
		this.map = map;
	}

	@Override
	public Set<Map.Entry<K, V>> entrySet() {
		return this.map.entrySet();
	}

	@Override
	public V get(final Object key) {
		return this.map.get(key);
	}

	@Override
	public boolean containsKey(final Object key) {
		return this.map.containsKey(key);
	}

	@Override
	public V put(final K key, final V value) {
		return this.map.put(key, value);
	}

	@Override
	public V getTS(final K key) {
		return this.map.get(key);
	}

	@Override
	public MiOpt<V> getOptTS(final K key) {
		// A key mapped to null gives none here, while containsKeyTS still returns true.
		return McOpt.opt(this.map.get(key));
	}

	@Override
	public boolean containsKeyTS(final K key) {
		return this.map.containsKey(key);
	}

	@Override
	public Set<Map.Entry<K, V>> entrySetTS() {
		return this.map.entrySet();
	}

}
