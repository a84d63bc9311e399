/*
 * Holds two values fixed at creation. create checks neither, so either may be null, and equality
 * is identity because equals is not overridden.
 */
package com.zalralix.util.tuples;

/**
 * Immutable pair of two values.
 */
public final class McPair<A, B> implements MiPair<A, B> {

	public static <A, B> MiPair<A, B> create(final A first, final B second) {
		return new McPair<A, B>(first, second);
	}

	private final A first;
	private final B second;

	private McPair(final A first, final B second) {
		this.first = first;
		this.second = second;
	}

	@Override
	public A getFirst() {
		return this.first;
	}

	@Override
	public B getSecond() {
		return this.second;
	}

}
