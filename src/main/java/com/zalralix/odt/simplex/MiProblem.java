package com.zalralix.odt.simplex;

import java.util.List;

/**
 * A linear program over non-negative variables whose objective is minimised. A term for a variable
 * already in the objective or constraint adds to its coefficient.
 */
public interface MiProblem {

	void addMonomialToProblem(McVariable variable, double coefficient);

	McConstraint addConstraint(McConstraint.McConstrType type, double rightSide);

	void addMonomialToConstraint(McConstraint constraint, McVariable variable, double coefficient);

	/**
	 * The GREATER_EQUAL constraints in the order they were added.
	 */
	List<McConstraint> getGreaterConstrList();

}
