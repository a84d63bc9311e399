/*
 * Maps one argument to one result; map and flatMap call it once per element.
 */
package com.zalralix.util.collections;

public interface MiFunction<A, R> {

	R apply(A argument);

}
