/*
 * Collects layout variables and constraints, then builds three parallel simplex problems from
 * them. freshVariable hands out consecutive indexes starting at 0. Constraints are kept as objects
 * and turned into solver constraints only in build. There, a context creates one solver for each
 * of the minimum, preferred and maximum problems, creates a solver variable in each for every
 * layout variable, and replays every recorded constraint into all three. A greater-or-equal
 * constraint uses the constant's minimum, preferred or maximum value in the matching problem,
 * while an equality constraint is the same in all three.
 */
package com.zalralix.layout.internal.problem;

import com.zalralix.environment.McEnvironmentProvider;
import com.zalralix.layout.McRuler;
import com.zalralix.layout.MiLayoutProblem;
import com.zalralix.layout.MiLayoutProblemConstant;
import com.zalralix.layout.internal.MiTabStopVariableMapping;
import com.zalralix.odt.simplex.McConstraint;
import com.zalralix.odt.simplex.McSolverFactory;
import com.zalralix.odt.simplex.McVariable;
import com.zalralix.odt.simplex.MiProblem;
import com.zalralix.odt.simplex.MiSolver;
import com.zalralix.util.errorhandling.McError;
import com.zalralix.util.typesafe.McTypeSafe;
import com.zalralix.util.typesafe.MiList;
import com.zalralix.util.typesafe.MiMap;

public final class McProblemBuilder implements MiProblemBuilder {

	private final MiList<MiLayoutProblemVariable> variables = McTypeSafe.createArrayList();
	private final MiList<MiLayoutConstraint> constraints = McTypeSafe.createArrayList();
	private final MiMap<McRuler, MiTabStopVariableMapping> variableMappings = McTypeSafe.createHashMap();

	/**
	 * Indexes are dense, from 0 to n-1, which lets build size its variable arrays by the number of
	 * variables.
	 */
	private int nextIndex = 0;

	@Override
	public MiLayoutProblemVariable freshVariable(int coefficient) {
		final MiLayoutProblemVariable freshVariable = new McLayoutProblemVariable(nextIndex++, coefficient);
		variables.add(freshVariable);
		return freshVariable;
	}

	@Override
	public void greaterThanOrEqualTo(Iterable<MiLayoutProblemVariable> lhs, MiLayoutProblemConstant rhs) {
		// Stores lhs as given and iterates it only during build, so any change to it before build
		// is seen.
		final McGreaterThanOrEqualToConstraint constraint = new McGreaterThanOrEqualToConstraint(lhs, rhs);
		constraints.add(constraint);
	}

	@Override
	public void equalTo(Iterable<MiLayoutProblemVariable> lhs, Iterable<MiLayoutProblemVariable> rhs) {
		final McEqualToConstraint constraint = new McEqualToConstraint(lhs, rhs);
		constraints.add(constraint);
	}

	@Override
	public void registerVariableMapping(MiTabStopVariableMapping variableMapping) {
		// Stored under the mapping's own ruler; McLayoutProblem later looks it up by ruler.
		variableMappings.put(variableMapping.getRuler(), variableMapping);
	}

	@Override
	public MiLayoutProblem build() {
		McProblemBuilderContext builderContext = new McProblemBuilderContext(variables, variableMappings);
		for (MiLayoutConstraint constraint : constraints) {
			constraint.copyTo(builderContext);
		}
		return builderContext.createLayoutProblem();
	}

	private static class McProblemBuilderContext {

		private final McAdaptedProblem minimumProblem;
		private final McAdaptedProblem preferredProblem;
		private final McAdaptedProblem maximumProblem;
		private final MiMap<McRuler, MiTabStopVariableMapping> variableMappings;

		/**
		 * This is static and shared by all builders, so the solver cache size is set only once,
		 * before the first solvers are created.
		 */
		private static boolean first = true;

		McProblemBuilderContext(MiList<MiLayoutProblemVariable> variables, MiMap<McRuler, MiTabStopVariableMapping> variableMappings) {
			/* Set the cache size of the solver */
			if (first) {
				// Three times the configured layout equation cache size.
				final int layoutEquationCacheSize = McEnvironmentProvider.getLayoutEquationCacheSize() * 3;
				McSolverFactory.setCacheSize(layoutEquationCacheSize);
				first = false;
			}

			final MiSolver rawMinimumSolver = McSolverFactory.createSolver();
			final MiSolver rawPreferredSolver = McSolverFactory.createSolver();
			final MiSolver rawMaximumSolver = McSolverFactory.createSolver();

			MiProblem rawMinimumProblem = rawMinimumSolver.getProblem();
			MiProblem rawPreferredProblem = rawPreferredSolver.getProblem();
			MiProblem rawMaximumProblem = rawMaximumSolver.getProblem();

			final int numberOfVariables = variables.size();
			// Arrays are filled by variable index, which is always below the count because
			// freshVariable numbers from 0.
			McVariable[] minimumVariables = new McVariable[numberOfVariables];
			McVariable[] preferredVariables = new McVariable[numberOfVariables];
			McVariable[] maximumVariables = new McVariable[numberOfVariables];

			for (MiLayoutProblemVariable variable : variables) {
				int index = variable.getIndex();

				McVariable minimumVariable = McVariable.create(rawMinimumProblem);
				minimumVariables[index] = minimumVariable;
				// Each problem gets the same coefficient for its copy of the variable, so the
				// three problems differ only in their constraint constants.
				rawMinimumProblem.addMonomialToProblem(minimumVariable, variable.getCoefficient());

				McVariable preferredVariable = McVariable.create(rawPreferredProblem);
				preferredVariables[index] = preferredVariable;
				rawPreferredProblem.addMonomialToProblem(preferredVariable, variable.getCoefficient());

				McVariable maximumVariable = McVariable.create(rawMaximumProblem);
				maximumVariables[index] = maximumVariable;
				rawMaximumProblem.addMonomialToProblem(maximumVariable, variable.getCoefficient());
			}

			this.minimumProblem = new McAdaptedProblem(rawMinimumSolver, minimumVariables);
			this.preferredProblem = new McAdaptedProblem(rawPreferredSolver, preferredVariables);
			this.maximumProblem = new McAdaptedProblem(rawMaximumSolver, maximumVariables);

			this.variableMappings = variableMappings;
		}

		/**
		 * One layout constraint becomes three solver constraints whose constants are the
		 * constant's minimum, preferred and maximum values.
		 */
		void greaterThanOrEqualTo(Iterable<MiLayoutProblemVariable> lhs, MiLayoutProblemConstant rhs) {
			minimumProblem.greaterThanOrEqualTo(lhs, rhs.getMinimumValue());
			preferredProblem.greaterThanOrEqualTo(lhs, rhs.getPreferredValue());
			maximumProblem.greaterThanOrEqualTo(lhs, rhs.getMaximumValue());
		}

		void equalTo(Iterable<MiLayoutProblemVariable> lhs, Iterable<MiLayoutProblemVariable> rhs) {
			minimumProblem.equalTo(lhs, rhs);
			preferredProblem.equalTo(lhs, rhs);
			maximumProblem.equalTo(lhs, rhs);
		}

		public MiLayoutProblem createLayoutProblem() {
			return new McLayoutProblem(minimumProblem, preferredProblem, maximumProblem, variableMappings);
		}

	}

	/**
	 * Pairs a solver with the array that maps a layout variable index to that solver's variable.
	 */
	private static final class McAdaptedProblem implements MiAdaptedProblem {

		private final MiProblem problem;
		private final McVariable[] variables;
		private final MiSolver solver;

		private McAdaptedProblem(final MiSolver solver, final McVariable[] variables) {
			this.solver = solver;
			this.problem = solver.getProblem();
			this.variables = variables;
		}

		@Override
		public MiSolver getSolver() {
			return solver;
		}

		@Override
		public McVariable getVariable(MiLayoutProblemVariable layoutProblemVariable) {
			return variables[layoutProblemVariable.getIndex()];
		}

		/**
		 * Adds the constraint sum(lhs) >= value, with each variable at coefficient 1. For example,
		 * lhs {a, b} and value 20 give a + b >= 20.
		 */
		void greaterThanOrEqualTo(Iterable<MiLayoutProblemVariable> lhs, double value) {
			try {
				/* Add constraint */
				McConstraint constraint = problem.addConstraint(McConstraint.McConstrType.GREATER_EQUAL, value);
				for (MiLayoutProblemVariable lhsVariable : lhs) {
					int variableIndex = lhsVariable.getIndex();
					McVariable variable = variables[variableIndex];
					problem.addMonomialToConstraint(constraint, variable, 1d);
				}

			} catch (Exception e) {
				throw McError.create(e);
			}
		}

		/**
		 * Adds sum(lhs) - sum(rhs) = 0, which means both sums are equal. For example, lhs {a} and
		 * rhs {b, c} give a - b - c = 0.
		 */
		void equalTo(Iterable<MiLayoutProblemVariable> lhs, Iterable<MiLayoutProblemVariable> rhs) {
			try {
				McConstraint constraint = problem.addConstraint(McConstraint.McConstrType.EQUAL, 0d);
				for (MiLayoutProblemVariable lhsVariable : lhs) {
					int variableIndex = lhsVariable.getIndex();
					McVariable variable = variables[variableIndex];
					problem.addMonomialToConstraint(constraint, variable, 1d);
				}
				for (MiLayoutProblemVariable rhsVariable : rhs) {
					int variableIndex = rhsVariable.getIndex();
					McVariable variable = variables[variableIndex];
					problem.addMonomialToConstraint(constraint, variable, -1d);
				}
			} catch (Exception e) {
				throw McError.create(e);
			}
		}

	}

	/**
	 * A deferred constraint, replayed into the context only when build runs.
	 */
	private static class McGreaterThanOrEqualToConstraint implements MiLayoutConstraint {

		private final Iterable<MiLayoutProblemVariable> lhs;
		private final MiLayoutProblemConstant rhs;

		public McGreaterThanOrEqualToConstraint(Iterable<MiLayoutProblemVariable> lhs, MiLayoutProblemConstant rhs) {
			super();
			this.lhs = lhs;
			this.rhs = rhs;
		}

		@Override
		public void copyTo(McProblemBuilderContext builderContext) {
			builderContext.greaterThanOrEqualTo(lhs, rhs);
		}

	}

	private static class McEqualToConstraint implements MiLayoutConstraint {

		private final Iterable<MiLayoutProblemVariable> lhs;
		private final Iterable<MiLayoutProblemVariable> rhs;

		public McEqualToConstraint(Iterable<MiLayoutProblemVariable> lhs, Iterable<MiLayoutProblemVariable> rhs) {
			this.lhs = McTypeSafe.createArrayList(lhs);
			this.rhs = McTypeSafe.createArrayList(rhs);
		}

		@Override
		public void copyTo(McProblemBuilderContext builderContext) {
			builderContext.equalTo(lhs, rhs);
		}

	}

	/**
	 * A recorded constraint that can replay itself into a builder context.
	 */
	private static interface MiLayoutConstraint {

		void copyTo(McProblemBuilderContext builderContext);
	}

}
