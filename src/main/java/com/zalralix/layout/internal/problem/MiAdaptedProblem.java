/*
 * Gives access to one solver and to each layout variable's solver variable.
 */
package com.zalralix.layout.internal.problem;

import com.zalralix.odt.simplex.McVariable;
import com.zalralix.odt.simplex.MiSolver;

public interface MiAdaptedProblem {

	MiSolver getSolver();

	McVariable getVariable(MiLayoutProblemVariable layoutProblemVariable);

}
