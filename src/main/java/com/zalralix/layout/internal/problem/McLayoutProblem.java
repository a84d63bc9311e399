/*
 * Holds three linear programs over the same layout variables (minimum, preferred and maximum) and
 * solves them lazily, the first time ruler widths are requested. Solving runs in a fixed order.
 * The minimum problem is solved first, and its per-constraint totals are pushed into the preferred
 * problem's greater-or-equal constraints. The preferred problem is then solved, and its totals are
 * pushed into the maximum problem before that one is solved. getSolutionsForRuler sums the solved
 * variable values for each adjacent tab-stop span into a table indexed by the span's start
 * position.
 */
package com.zalralix.layout.internal.problem;

import com.zalralix.layout.McRuler;
import com.zalralix.layout.MiLayoutProblem;
import com.zalralix.layout.MiTabStop;
import com.zalralix.layout.internal.MiTabStopVariableMapping;
import com.zalralix.odt.simplex.McConstraint;
import com.zalralix.odt.simplex.McVariable;
import com.zalralix.odt.simplex.MiProblem;
import com.zalralix.odt.simplex.MiSolution;
import com.zalralix.odt.simplex.MiSolver;
import com.zalralix.odt.simplex.exception.McNotCorrectValueException;
import com.zalralix.odt.simplex.exception.McVariableExistsException;
import com.zalralix.util.collections.MiRichIterable;
import com.zalralix.util.errorhandling.McError;
import com.zalralix.util.tuples.MiPair;
import com.zalralix.util.typesafe.MiMap;

import java.text.DecimalFormat;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class McLayoutProblem implements MiLayoutProblem {

	private static final Logger logger = LoggerFactory.getLogger(McLayoutProblem.class);

	/**
	 * The pattern has no fraction digits and no grouping separator, so the millisecond count
	 * prints as a plain whole number.
	 */
	private static final DecimalFormat FORMAT = new DecimalFormat("####");

	/**
	 * Each adapted problem maps a layout variable index to that problem's own solver variable, so
	 * one layout variable has three distinct solver variables.
	 */
	private final MiAdaptedProblem minimumProblem;
	private final MiAdaptedProblem preferredProblem;
	private final MiAdaptedProblem maximumProblem;
	private final MiMap<McRuler, MiTabStopVariableMapping> variableMappings;

	/**
	 * These stay null until ensureSolved has run; getSolutionsForRuler reads them only after
	 * calling it.
	 */
	private MiSolution minimumSolution;
	private MiSolution preferredSolution;
	private MiSolution maximumSolution;

	/**
	 * This is set only after all three problems have solved, so a failed solve leaves it false.
	 */
	private boolean solved = false;

	McLayoutProblem(
			MiAdaptedProblem minimumProblem,
			MiAdaptedProblem preferredProblem,
			MiAdaptedProblem maximumProblem,
			MiMap<McRuler, MiTabStopVariableMapping> variableMappings) {
		this.minimumProblem = minimumProblem;
		this.preferredProblem = preferredProblem;
		this.maximumProblem = maximumProblem;
		this.variableMappings = variableMappings;
	}

	/**
	 * Returns the underlying solver itself; this call does not trigger solving.
	 */
	@Override
	public MiSolver getMaximumProblem() {
		return maximumProblem.getSolver();
	}

	@Override
	public MiSolver getPreferredProblem() {
		return preferredProblem.getSolver();
	}

	@Override
	public MiSolver getMinimumProblem() {
		return minimumProblem.getSolver();
	}

	@Override
	public double[][] getSolutionsForRuler(McRuler ruler) {
		ensureSolved();

		// Rows for positions that start no adjacent pair stay at 0.
		double[][] result = new double[MiTabStop.LAST_POSITION][3];

		// This is the mapping the builder registered for this ruler.
		MiTabStopVariableMapping variableMapping = variableMappings.getTS(ruler);

		MiRichIterable<MiPair<MiTabStop, MiTabStop>> adjacentTabStopPairs = ruler.getTabStops().getAdjacentTabStops();
		for (MiPair<MiTabStop, MiTabStop> adjacentTabStopPair : adjacentTabStopPairs) {

			MiTabStop from = adjacentTabStopPair.getFirst();
			MiTabStop to = adjacentTabStopPair.getSecond();

			int fromPosition = from.getPosition();

			// A span's width is the sum of the values of all variables between the two stops. For
			// example, minimum values 10 and 5 give result[from][0] = 15.
			MiRichIterable<MiLayoutProblemVariable> variables = variableMapping.getVariables(from, to);

			double minimumSpanWidth = 0d;
			double preferredSpanWidth = 0d;
			double maximumSpanWidth = 0d;

			for (MiLayoutProblemVariable layoutProblemVariable : variables) {
				// The same layout variable is looked up by index in each problem, because each
				// problem has its own solver variable for it.
				McVariable minimumVariable = minimumProblem.getVariable(layoutProblemVariable);
				double minimumValue = minimumSolution.getVariableValue(minimumVariable);
				minimumSpanWidth += minimumValue;

				McVariable preferredVariable = preferredProblem.getVariable(layoutProblemVariable);
				double preferredValue = preferredSolution.getVariableValue(preferredVariable);
				preferredSpanWidth += preferredValue;

				McVariable maximumVariable = maximumProblem.getVariable(layoutProblemVariable);
				double maximumValue = maximumSolution.getVariableValue(maximumVariable);
				maximumSpanWidth += maximumValue;
			}

			result[fromPosition][0] = minimumSpanWidth;
			result[fromPosition][1] = preferredSpanWidth;
			result[fromPosition][2] = maximumSpanWidth;
		}

		return result;
	}

	/**
	 * Solves the three problems once; later calls skip solving. Any exception from the solvers is
	 * wrapped by McError.create.
	 */
	private void ensureSolved() {
		try {

			// The timing values stay 0 unless debug logging is on when solving starts.
			long startTime = 0;
			long msTime = 0;
			long endTime = 0;

			/*
			 * We first solve the minimum problem and copy the minimum values from this problem to the preferred problem.
			 * The same step is repeated for the maximum problem.
			 */
			if (!solved) {

				if (logger.isDebugEnabled()) {
					startTime = System.nanoTime();
				}

				minimumSolution = minimumProblem.getSolver().solve();
				// This must follow the minimum solve, because it reads the solved totals; the
				// preferred solve must follow it so the raised right sides take effect.
				copyMinimumValues(minimumSolution, preferredProblem.getSolver().getProblem());

				preferredSolution = preferredProblem.getSolver().solve();
				copyMinimumValues(preferredSolution, maximumProblem.getSolver().getProblem());

				maximumSolution = maximumProblem.getSolver().solve();

				endTime = System.nanoTime();
				if (logger.isTraceEnabled()) {
					logger.trace("Preferred solution:\r\n{}", preferredSolution.solutionAsString());
				}
			}

			if (logger.isDebugEnabled()) {
				// Integer division truncates nanoseconds to whole milliseconds, so 12,500,000 ns
				// gives 12. On calls after the first, both times are 0 and 0 ms is logged.
				msTime = (endTime - startTime) / 1000000;
				logger.debug("Solver-time: {} millisecs", FORMAT.format(msTime));
			}

			// If any solve threw, this line is not reached, and the next call starts again from
			// the minimum problem.
			solved = true;

		} catch (Exception e) {
			throw McError.create(e);
		}
	}

	/**
	 * Pairs the greater-or-equal constraints of the source and target problems by list position.
	 * For each pair that is not transient on either side, it hands the source's solved total for
	 * that constraint to maximizeConstraintRightSide of the target constraint. This relies on all
	 * three problems receiving their constraints in the same order, which the builder ensures by
	 * adding each constraint to all three in one step.
	 */
	private static void copyMinimumValues(final MiSolution sourceSolution, final MiProblem targetProblem)
			throws McNotCorrectValueException, McVariableExistsException {

		final List<McConstraint> sourceConstraints = sourceSolution.getProblem().getGreaterConstrList();
		final List<McConstraint> targetConstraints = targetProblem.getGreaterConstrList();

		// Only the shorter list's length is visited. With 3 source and 5 target constraints, only
		// indexes 0 to 2 are paired.
		final int m = Math.min(sourceConstraints.size(), targetConstraints.size());
		for (int i = 0; i < m;i++) {

			final McConstraint sourceConstraint = sourceConstraints.get(i);
			final McConstraint targetConstraint = targetConstraints.get(i);

			if (sourceConstraint.isTransient() || targetConstraint.isTransient()) {
				continue;
			}

			final double totalSolution = sourceSolution.getVariableTotalSolution(sourceConstraint);
			targetConstraint.maximizeConstraintRightSide(totalSolution);

		}

	}

}
