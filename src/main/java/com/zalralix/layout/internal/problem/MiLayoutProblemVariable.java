/*
 * A layout variable's index and coefficient, as read by the builder.
 */
package com.zalralix.layout.internal.problem;

public interface MiLayoutProblemVariable {

	int getCoefficient();
	
	int getIndex();
}
