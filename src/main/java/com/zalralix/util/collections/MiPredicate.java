/*
 * Tests one candidate; filter keeps exactly the elements it accepts.
 */
package com.zalralix.util.collections;

public interface MiPredicate<T> {

	boolean satisfiedBy(T candidate);

}
