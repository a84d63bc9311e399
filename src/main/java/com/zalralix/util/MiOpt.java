package com.zalralix.util;

/**
 * An optional value, iterated as zero or one values.
 */
public interface MiOpt<T> extends Iterable<T> {

	boolean isDefined();

	/**
	 * Throws an McError when no value is defined.
	 */
	T get();

}
