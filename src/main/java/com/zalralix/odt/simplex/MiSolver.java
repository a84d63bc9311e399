package com.zalralix.odt.simplex;

/**
 * Solves its own problem; toString shows the problem.
 */
public interface MiSolver {

	MiProblem getProblem();

	/**
	 * Throws an unchecked exception when the problem has no solution or is unbounded.
	 */
	MiSolution solve();

}
