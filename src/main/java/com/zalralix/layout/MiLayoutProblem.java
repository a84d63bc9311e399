/*
 * A built layout problem, offered as three solvers and as solution arrays for each ruler.
 */
package com.zalralix.layout;

import com.zalralix.odt.simplex.MiSolver;

public interface MiLayoutProblem {

	double[][] getSolutionsForRuler(McRuler ruler);

	MiSolver getMinimumProblem();

	MiSolver getPreferredProblem();

	MiSolver getMaximumProblem();

}
