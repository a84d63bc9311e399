/*
 * Wraps a value that may be absent. opt turns null into the single shared none, and because the
 * constructor is private, only that instance holds null.
 */
package com.zalralix.util;

import com.zalralix.util.errorhandling.McError;

import java.util.Collections;
import java.util.Iterator;

/**
 * Immutable optional value; a null value is none, and every none is the same instance.
 */
public final class McOpt<T> implements MiOpt<T> {

	private static final MiOpt<Object> NONE = new McOpt<Object>(null);

	public static <T> MiOpt<T> opt(final T value) {
		if (value == null) {
			return none();
		}
		return new McOpt<T>(value);
	}

	@SuppressWarnings("unchecked")
	public static <T> MiOpt<T> none() {
		return (MiOpt<T>) NONE;
	}

	private final T value;

	private McOpt(final T value) {
		this.value = value;
	}

	@Override
	public boolean isDefined() {
		return this.value != null;
	}

	@Override
	public T get() {
		// Only the shared none reaches this branch.
		if (this.value == null) {
			throw McError.create("No value defined");
		}
		return this.value;
	}

	@Override
	public Iterator<T> iterator() {
		if (this.value == null) {
			// Gives zero values for none and the one value otherwise, which lets flatMap drop
			// nones.
			return Collections.<T>emptyIterator();
		}
		return Collections.singleton(this.value).iterator();
	}

}
