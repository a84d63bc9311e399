package com.zalralix.odt.simplex;

public interface MiSolution {

	/**
	 * 0 for a variable that the solved problem never named.
	 */
	double getVariableValue(McVariable variable);

	/**
	 * The value of the constraint's left side: the sum of coefficient times value.
	 */
	double getVariableTotalSolution(McConstraint constraint);

	MiProblem getProblem();

	String solutionAsString();

}
