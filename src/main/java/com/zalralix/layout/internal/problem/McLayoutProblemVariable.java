/*
 * An immutable layout variable holding its creation index and the coefficient the builder adds to
 * each problem.
 */
package com.zalralix.layout.internal.problem;

public final class McLayoutProblemVariable implements MiLayoutProblemVariable {

	private final int index;
	private final int coefficient;

	McLayoutProblemVariable(
			int index,
			int coefficient) {
		this.index = index;
		this.coefficient = coefficient;
	}

	@Override
	public int getIndex() {
		return index;
	}

	@Override
	public int getCoefficient() {
		return coefficient;
	}

	@Override
	public String toString() {
		// Renders coefficient then index, for example 3x7.
		return coefficient + "x" + index;
	}

}
