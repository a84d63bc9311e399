/*
 * Read access to the two values of a pair, in order.
 */
package com.zalralix.util.tuples;

public interface MiPair<A, B> {

	A getFirst();

	B getSecond();

}
