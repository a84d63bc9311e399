/*
 * Owns one McProblem that callers fill through getProblem and solves it on demand. solve numbers
 * the columns, renders the problem's text with that numbering and looks the text up in
 * McSolverFactory's shared cache. On a miss it turns the objective and each constraint into dense
 * commons-math coefficient arrays and minimises with every variable non-negative. The solution
 * keeps the column map so that values can be read back per variable.
 */
package com.zalralix.odt.simplex;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.math3.optim.linear.LinearConstraint;
import org.apache.commons.math3.optim.linear.LinearConstraintSet;
import org.apache.commons.math3.optim.linear.LinearObjectiveFunction;
import org.apache.commons.math3.optim.linear.NonNegativeConstraint;
import org.apache.commons.math3.optim.linear.Relationship;
import org.apache.commons.math3.optim.linear.SimplexSolver;
import org.apache.commons.math3.optim.nonlinear.scalar.GoalType;

/**
 * Solves its problem with the commons-math simplex solver, or takes the values remembered for a
 * problem of equal content.
 */
final class McSolver implements MiSolver {

	private final McProblem problem = new McProblem();

	@Override
	public MiProblem getProblem() {
		return this.problem;
	}

	@Override
	public MiSolution solve() {
		final Map<McVariable, Integer> columns = this.problem.getColumns();
		// Rebuilt on every call, so a problem changed since an earlier solve gets a new key and is
		// solved again.
		final String content = this.problem.describe(columns);
		double[] values = McSolverFactory.getCachedValues(content);
		if (values == null) {
			// An exception from optimize leaves before cacheValues, so a failed problem is not
			// cached.
			values = optimize(columns);
			McSolverFactory.cacheValues(content, values);
		}
		return new McSolution(this.problem, columns, values);
	}

	private double[] optimize(final Map<McVariable, Integer> columns) {
		final LinearObjectiveFunction objective = new LinearObjectiveFunction(toCoefficients(this.problem.getObjective(), columns), 0d);
		final List<LinearConstraint> constraints = new ArrayList<LinearConstraint>();
		for (final McConstraint constraint : this.problem.getConstraints()) {
			// McConstraint has two relations; anything not EQUAL becomes GEQ.
			final Relationship relationship = constraint.getType() == McConstraint.McConstrType.EQUAL ? Relationship.EQ : Relationship.GEQ;
			constraints.add(new LinearConstraint(toCoefficients(constraint.getMonomials(), columns), relationship, constraint.getRightSide()));
		}
		return new SimplexSolver()
				.optimize(objective, new LinearConstraintSet(constraints), GoalType.MINIMIZE, new NonNegativeConstraint(true))
				.getPoint();
	}

	private static double[] toCoefficients(final Map<McVariable, Double> monomials, final Map<McVariable, Integer> columns) {
		// Dense over all columns; a variable absent from these monomials keeps coefficient 0.
		final double[] result = new double[columns.size()];
		for (final Map.Entry<McVariable, Double> monomial : monomials.entrySet()) {
			result[columns.get(monomial.getKey())] = monomial.getValue();
		}
		return result;
	}

	@Override
	public String toString() {
		return this.problem.toString();
	}

	private static final class McSolution implements MiSolution {

		private final MiProblem problem;
		private final Map<McVariable, Integer> columns;
		private final double[] values;

		private McSolution(final MiProblem problem, final Map<McVariable, Integer> columns, final double[] values) {
			this.problem = problem;
			this.columns = columns;
			this.values = values;
		}

		@Override
		public double getVariableValue(final McVariable variable) {
			final Integer column = this.columns.get(variable);
			// The map comes from the solve that made this solution, so a variable first named
			// later also gives 0.
			return column == null ? 0d : this.values[column];
		}

		@Override
		public double getVariableTotalSolution(final McConstraint constraint) {
			double total = 0d;
			// Reads the constraint's monomials as they are now. Example: 1.0 a + 2.0 b with a = 3
			// and b = 4 gives 11.
			for (final Map.Entry<McVariable, Double> monomial : constraint.getMonomials().entrySet()) {
				total += monomial.getValue() * getVariableValue(monomial.getKey());
			}
			return total;
		}

		@Override
		public MiProblem getProblem() {
			return this.problem;
		}

		@Override
		public String solutionAsString() {
			final StringBuilder result = new StringBuilder();
			for (int i = 0; i < this.values.length; i++) {
				// The x numbers match those in the problem's text.
				result.append("x").append(i).append(" = ").append(this.values[i]).append("\r\n");
			}
			return result.toString();
		}

	}

}
