/*
 * Checks how a row divides its 12 steps among its children and where each child's inner stops
 * land. n children each get 12 / n steps, and the first 12 % n of them get one more. A child stop
 * s in a run of length L starting at p is scaled to p + s × L / 12 and floored. It moves to the
 * ceiling when the floor is already taken, and stays strictly inside the run. Solving the layout
 * then fills each interval between mapped stops with the block that lies there.
 */
package com.zalralix.layout.internal.connections;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.zalralix.layout.McLayoutProblemConstant;
import com.zalralix.layout.McLayoutUtil;
import com.zalralix.layout.McRuler;
import com.zalralix.layout.McTabStopExposurePolicies;
import com.zalralix.layout.MeTabType;
import com.zalralix.layout.MiLayoutProblem;
import com.zalralix.layout.MiRulerFactory;
import com.zalralix.util.errorhandling.McError;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The row's split of its 12 steps between its children, and where a child's inner stops land.
 */
class McRowConnectionStrategyTest {

	/**
	 * Tolerance for comparing solved widths.
	 */
	private static final double DELTA = 1e-6;

	private static McRuler rootRow() {
		return McRuler.getRootFactory().createRowLayoutRuler(McTabStopExposurePolicies.alwaysAllowExposure());
	}

	/**
	 * A single block over all 12 steps, so the component adds no inner stop.
	 */
	private static McRuler wholeComponent(final MiRulerFactory factory, final double width) {
		return factory.createComponentRuler()
				.block(McLayoutProblemConstant.create(width, width, width), 12, MeTabType.START_END, true)
				.build();
	}

	/**
	 * A component with an exposed LABEL stop at 11: a block of 20 before it and one of 4 after.
	 */
	private static McRuler labelledAt11(final MiRulerFactory factory) {
		return factory.createComponentRuler()
				.block(McLayoutProblemConstant.create(20, 20, 20), 11, MeTabType.LABEL, true)
				.block(McLayoutProblemConstant.create(4, 4, 4), 12, MeTabType.START_END, true)
				.build();
	}

	@Test
	void unevenChildCountGivesTheFirstRunsOneExtraStep() {
		final McRuler root = rootRow();
		final McRuler[] children = new McRuler[5];
		for (int i = 0; i < children.length; i++) {
			children[i] = wholeComponent(root.getChildFactory(), 1);
		}
		// 12 / 5 = 2 remainder 2, so the first two children get 3 steps and the rest get 2, with
		// runs starting at 0, 3, 6, 8 and 10.
		assertEquals(List.of(0, 3, 6, 8, 10, 12), McLayoutUtil.exposedAndConnectedTabStopPositions(root));
		final int[] spans = new int[children.length];
		for (int i = 0; i < children.length; i++) {
			spans[i] = McLayoutUtil.parentRelativeSpan(children[i]);
		}
		// Spans are measured in the row's steps and add up to 12.
		assertArrayEquals(new int[] {3, 3, 2, 2, 2}, spans);
	}

	@Test
	void innerStopOfAShortLastRunStaysInsideTheChild() {
		final McRuler root = rootRow();
		for (int i = 0; i < 4; i++) {
			wholeComponent(root.getChildFactory(), 1);
		}
		final McRuler fifth = labelledAt11(root.getChildFactory());
		final MiLayoutProblem problem = root.generateLayoutProblem();
		// The fifth child runs from 10 to 12; its stop 11 scales to 10 + 11 × 2/12 ≈ 11.83 and
		// floors to 11, the only step inside that run.
		assertEquals(List.of(10, 11, 12), McLayoutUtil.connectedTabStopPositionsInParentRuler(fifth));
		final double[][] widths = problem.getSolutionsForRuler(root);
		// The block of 20 fills 10 to 11 and the block of 4 fills 11 to 12.
		assertEquals(20, widths[10][0], DELTA);
		assertEquals(4, widths[11][0], DELTA);
	}

	@Test
	void innerStopOfAShortMiddleRunStaysInsideTheChild() {
		final McRuler root = rootRow();
		for (int i = 0; i < 3; i++) {
			wholeComponent(root.getChildFactory(), 1);
		}
		final McRuler fourth = labelledAt11(root.getChildFactory());
		wholeComponent(root.getChildFactory(), 7);
		final MiLayoutProblem problem = root.generateLayoutProblem();
		// The fourth child gets the run from 8 to 10, so its stop 11 lands on 9.
		assertEquals(List.of(8, 9, 10), McLayoutUtil.connectedTabStopPositionsInParentRuler(fourth));
		final double[][] widths = problem.getSolutionsForRuler(root);
		assertEquals(20, widths[8][0], DELTA);
		assertEquals(4, widths[9][0], DELTA);
		// The fifth child's single block of 7 fills 10 to 12.
		assertEquals(7, widths[10][0], DELTA);
	}

	@Test
	void stopWhoseFloorIsTakenMovesToTheCeiling() {
		// In a run of 4, stops 4 and 5 scale to 1.33 and 1.67: both floor to 1, so 5 takes 2.
		final McRuler root = rootRow();
		// Three children get 4 steps each, so this child runs from 0 to 4.
		final McRuler first = root.getChildFactory().createComponentRuler()
				.block(McLayoutProblemConstant.create(1, 1, 1), 4, MeTabType.LABEL, true)
				.block(McLayoutProblemConstant.create(1, 1, 1), 5, MeTabType.LABEL, true)
				.block(McLayoutProblemConstant.create(1, 1, 1), 12, MeTabType.START_END, true)
				.build();
		wholeComponent(root.getChildFactory(), 1);
		wholeComponent(root.getChildFactory(), 1);
		assertEquals(List.of(0, 1, 2, 4), McLayoutUtil.connectedTabStopPositionsInParentRuler(first));
	}

	@Test
	void moreThanTwelveChildrenAreRefused() {
		final McRuler root = rootRow();
		for (int i = 0; i < 13; i++) {
			wholeComponent(root.getChildFactory(), 1);
		}
		// Creating a thirteenth child does not throw; the refusal comes only when the layout
		// problem is generated, since 12 steps cannot give 13 children a run each.
		assertThrows(McError.class, root::generateLayoutProblem);
	}

}
