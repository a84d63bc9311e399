/*
 * Checks that the solver factory's cache tells apart two problems of the same shape whose only
 * difference is a raised right side.
 */
package com.zalralix.odt.simplex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class McSolverFactoryTest {

	private static final double DELTA = 1e-6;

	@Test
	void raisedRightSideIsNotAnsweredFromTheCache() {
		// A factory-wide setting that also applies to tests run afterwards.
		McSolverFactory.setCacheSize(10);
		final double[] raisedTo = {0, 20};
		// With 0, the right side stays 10 and the solution is 10; with 20, it rises to 20, so
		// reusing the first answer would fail.
		for (final double raise : raisedTo) {
			final MiSolver solver = McSolverFactory.createSolver();
			final MiProblem problem = solver.getProblem();
			final McVariable variable = McVariable.create(problem);
			problem.addMonomialToProblem(variable, 1);
			final McConstraint constraint = problem.addConstraint(McConstraint.McConstrType.GREATER_EQUAL, 10);
			problem.addMonomialToConstraint(constraint, variable, 1);
			constraint.maximizeConstraintRightSide(raise);
			// A result of 10 for x ≥ 10 shows the objective drives x down to its bound.
			assertEquals(Math.max(10, raise), solver.solve().getVariableValue(variable), DELTA);
		}
	}

}
