/*
 * Builds small ruler trees, generates their layout problems and checks the widths each ruler
 * reports, plus one raw program built without rulers. A row is expected to keep each child's
 * widths at their own positions, and a column to merge tied stops into the larger widths. One test
 * traces the three programs of a problem across solving, and one expects an infeasible program to
 * end in McError.
 */
package com.zalralix.layout;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalralix.layout.internal.problem.McProblemBuilder;
import com.zalralix.layout.internal.problem.MiLayoutProblemVariable;
import com.zalralix.layout.internal.problem.MiProblemBuilder;
import com.zalralix.odt.simplex.McConstraint;
import com.zalralix.odt.simplex.MiSolver;
import com.zalralix.util.errorhandling.McError;

import java.util.List;

import org.junit.jupiter.api.Test;

class McLayoutProblemTest {

	private static final double DELTA = 1e-6;

	/**
	 * A component with one START_END block carrying the given widths, with 12 as the block's
	 * second argument.
	 */
	private static McRuler whole(final MiRulerFactory factory, final double min, final double pref, final double max) {
		return factory.createComponentRuler()
				.block(McLayoutProblemConstant.create(min, pref, max), 12, MeTabType.START_END, true)
				.build();
	}

	/**
	 * A component whose block of the given type, with second argument 6, carries the given widths,
	 * followed by a fixed 5, 5, 5 START_END block with 12.
	 */
	private static McRuler split(final MiRulerFactory factory, final MeTabType type, final MiLayoutProblemConstant first) {
		return factory.createComponentRuler()
				.block(first, 6, type, true)
				.block(McLayoutProblemConstant.create(5, 5, 5), 12, MeTabType.START_END, true)
				.build();
	}

	@Test
	void rowSharesItsStepsBetweenItsChildren() {
		final McRuler root = McRuler.getRootFactory().createRowLayoutRuler(McTabStopExposurePolicies.alwaysAllowExposure());
		final McRuler left = whole(root.getChildFactory(), 10, 20, 30);
		final McRuler right = whole(root.getChildFactory(), 15, 25, 35);
		final MiLayoutProblem problem = root.generateLayoutProblem();
		final double[][] widths = problem.getSolutionsForRuler(root);
		assertArrayEquals(new double[] {10, 20, 30}, widths[0], DELTA);
		// The right child's widths are expected at index 6 of the row's table and nothing at 3,
		// while each child's own table starts at 0.
		assertArrayEquals(new double[] {15, 25, 35}, widths[6], DELTA);
		assertArrayEquals(new double[] {0, 0, 0}, widths[3], DELTA);
		assertArrayEquals(new double[] {10, 20, 30}, problem.getSolutionsForRuler(left)[0], DELTA);
		assertArrayEquals(new double[] {15, 25, 35}, problem.getSolutionsForRuler(right)[0], DELTA);
	}

	@Test
	void columnTiesSharedStopsSoTheSpanTakesTheLargerWidth() {
		final McRuler root = McRuler.getRootFactory().createColumnLayoutRuler(McTabStopExposurePolicies.alwaysAllowExposure());
		final McRuler first = split(root.getChildFactory(), MeTabType.LABEL, McLayoutProblemConstant.create(10, 20, 30));
		final McRuler second = split(root.getChildFactory(), MeTabType.LABEL, McLayoutProblemConstant.create(12, 15, 40));
		final MiLayoutProblem problem = root.generateLayoutProblem();
		// Each width is the larger of the two tied spans: min max(10, 12) = 12, preferred max(20,
		// 15) = 20, max max(30, 40) = 40.
		assertArrayEquals(new double[] {12, 20, 40}, problem.getSolutionsForRuler(root)[0], DELTA);
		assertArrayEquals(new double[] {12, 20, 40}, problem.getSolutionsForRuler(first)[0], DELTA);
		assertArrayEquals(new double[] {12, 20, 40}, problem.getSolutionsForRuler(second)[0], DELTA);
		assertArrayEquals(new double[] {5, 5, 5}, problem.getSolutionsForRuler(second)[6], DELTA);
	}

	@Test
	void columnDoesNotTieStopsOfAnotherTypeAtATakenPosition() {
		final McRuler root = McRuler.getRootFactory().createColumnLayoutRuler(McTabStopExposurePolicies.alwaysAllowExposure());
		split(root.getChildFactory(), MeTabType.LABEL, McLayoutProblemConstant.create(10, 10, 10));
		final McRuler other = split(root.getChildFactory(), MeTabType.FULL_NAME, McLayoutProblemConstant.create(20, 20, 20));
		final MiLayoutProblem problem = root.generateLayoutProblem();
		// The FULL_NAME stop does not tie to the LABEL stop already at 6, so only positions 0 and
		// 12 connect to the root.
		assertEquals(List.of(0, 12), McLayoutUtil.connectedTabStopPositionsInParentRuler(other));
		assertEquals(10, problem.getSolutionsForRuler(root)[0][0], DELTA);
		assertEquals(20, problem.getSolutionsForRuler(other)[0][0], DELTA);
		// The root's minimum from 0 to 6 stays the first component's 10, and the two root spans
		// add to 25, the other component's 20 plus its 5.
		assertEquals(25, problem.getSolutionsForRuler(root)[0][0] + problem.getSolutionsForRuler(root)[6][0], DELTA);
	}

	@Test
	void laterProgramsAreRaisedToTheEarlierProgramsTotals() {
		// Preferred 2 and maximum 1 lie below the minimum 10, so solving raises both to 10.
		final McRuler root = McRuler.getRootFactory().createRowLayoutRuler(McTabStopExposurePolicies.alwaysAllowExposure());
		whole(root.getChildFactory(), 10, 2, 1);
		final MiLayoutProblem problem = root.generateLayoutProblem();
		final MiSolver preferred = problem.getPreferredProblem();
		final MiSolver maximum = problem.getMaximumProblem();
		assertNotSame(problem.getMinimumProblem(), preferred);
		assertNotSame(preferred, maximum);
		// Before any solutions are requested, the preferred program still shows its raw bound of
		// 2.
		assertTrue(preferred.toString().contains(">= 2.0"), preferred.toString());
		final McConstraint preferredBlock = preferred.getProblem().getGreaterConstrList().get(0);
		final McConstraint maximumBlock = maximum.getProblem().getGreaterConstrList().get(0);
		// Must run before getSolutionsForRuler, while the maximum program still solves to its raw
		// 1.
		assertEquals(1, maximum.solve().getVariableTotalSolution(maximumBlock), DELTA);
		assertArrayEquals(new double[] {10, 10, 10}, problem.getSolutionsForRuler(root)[0], DELTA);
		assertEquals(10, preferred.solve().getVariableTotalSolution(preferredBlock), DELTA);
		// The same solver objects now solve to 10, so their program text changed, and the cache
		// keyed by that text cannot hand back the earlier 1.
		assertEquals(10, maximum.solve().getVariableTotalSolution(maximumBlock), DELTA);
	}

	@Test
	void infeasibleProgramEndsInMcError() {
		final MiProblemBuilder builder = new McProblemBuilder();
		final MiLayoutProblemVariable variable = builder.freshVariable(1);
		builder.greaterThanOrEqualTo(List.of(variable), McLayoutProblemConstant.create(5, 5, 5));
		builder.equalTo(List.of(variable), List.<MiLayoutProblemVariable>of());
		final MiLayoutProblem problem = builder.build();
		// The variable is bounded below by 5 and then set equal to an empty list; the request must
		// end in McError rather than return.
		assertThrows(McError.class, () -> problem.getSolutionsForRuler(null));
	}

}
