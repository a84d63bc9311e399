package com.zalralix.odt.simplex;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A linear constraint: the sum of its monomials compared with its right side.
 */
public final class McConstraint {

	public enum McConstrType {
		GREATER_EQUAL, EQUAL
	}

	private final McConstrType type;
	private double rightSide;
	private final Map<McVariable, Double> monomials = new LinkedHashMap<McVariable, Double>();

	McConstraint(final McConstrType type, final double rightSide) {
		this.type = type;
		this.rightSide = rightSide;
	}

	/**
	 * Raises the right side to the given value; a lower value leaves it as it is.
	 */
	public void maximizeConstraintRightSide(final double value) {
		this.rightSide = Math.max(this.rightSide, value);
	}

	/**
	 * The solver hands non-negativity to commons-math and makes no constraint of its own, so
	 * every constraint came through addConstraint.
	 */
	public boolean isTransient() {
		return false;
	}

	McConstrType getType() {
		return this.type;
	}

	double getRightSide() {
		return this.rightSide;
	}

	Map<McVariable, Double> getMonomials() {
		return this.monomials;
	}

}
