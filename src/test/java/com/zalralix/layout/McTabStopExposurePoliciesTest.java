/*
 * Checks that two things both have to allow a LABEL stop before it reaches the root: the inner
 * row's exposure policy and the component's declared flag. The outcome is read from the reported
 * positions and from the solved widths, whose rows getSolutionsForRuler indexes by root stop
 * position. A stop that gets through splits 0 to 12 into blocks of 10 and 5. A stop that is held
 * back leaves one interval of 15.
 */
package com.zalralix.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * A root row holding a row whose component has blocks of 10 and 5 around a LABEL stop at 6; the
 * inner row's policy decides whether that stop reaches the root.
 */
class McTabStopExposurePoliciesTest {

	/**
	 * Tolerance for comparing solved widths.
	 */
	private static final double DELTA = 1e-6;

	/**
	 * The root itself always allows exposure, so only the inner row's policy and the declared flag
	 * vary between calls.
	 */
	private static McRuler rootAround(final MiTabStopExposurePolicy policy, final boolean declaredExposed) {
		final McRuler root = McRuler.getRootFactory().createRowLayoutRuler(McTabStopExposurePolicies.alwaysAllowExposure());
		root.getChildFactory().createRowLayoutRuler(policy).getChildFactory().createComponentRuler()
				.block(McLayoutProblemConstant.create(10, 10, 10), 6, MeTabType.LABEL, declaredExposed)
				.block(McLayoutProblemConstant.create(5, 5, 5), 12, MeTabType.START_END, true)
				.build();
		return root;
	}

	@Test
	void allowedStopIsExposedToTheParent() {
		final MiTabStopExposurePolicy allow = McTabStopExposurePolicies.alwaysAllowExposure();
		final MiTabStopExposurePolicy deny = McTabStopExposurePolicies.alwaysDenyExposure();
		// or allows as soon as either policy allows, in either order.
		for (final MiTabStopExposurePolicy policy : List.of(allow, McTabStopExposurePolicies.or(deny, allow), McTabStopExposurePolicies.or(allow, deny))) {
			final McRuler root = rootAround(policy, true);
			final double[][] widths = root.generateLayoutProblem().getSolutionsForRuler(root);
			// The policy's text is the failure message, showing which of the three failed.
			assertEquals(List.of(0, 6, 12), McLayoutUtil.exposedAndConnectedTabStopPositions(root), policy.toString());
			// The stop at 6 splits the widths: 10 for the block before it and 5 for the block
			// after.
			assertEquals(10, widths[0][0], DELTA);
			assertEquals(5, widths[6][0], DELTA);
		}
	}

	@Test
	void deniedOrUndeclaredStopStaysInTheChild() {
		final MiTabStopExposurePolicy allow = McTabStopExposurePolicies.alwaysAllowExposure();
		final MiTabStopExposurePolicy deny = McTabStopExposurePolicies.alwaysDenyExposure();
		// and denies as soon as either policy denies, in either order; the last root allows, but
		// the component declares the stop unexposed.
		final List<McRuler> roots = List.of(
				rootAround(deny, true),
				rootAround(McTabStopExposurePolicies.and(allow, deny), true),
				rootAround(McTabStopExposurePolicies.and(deny, allow), true),
				rootAround(allow, false));
		for (final McRuler root : roots) {
			final double[][] widths = root.generateLayoutProblem().getSolutionsForRuler(root);
			assertEquals(List.of(0, 12), McLayoutUtil.exposedAndConnectedTabStopPositions(root));
			// With no stop at 6 in the root, the interval starting at 0 covers both blocks: 10 + 5
			// = 15.
			assertEquals(15, widths[0][0], DELTA);
			final McRuler row = root.getChildren().get(0);
			// get yields an optional result that is iterated here, so the body runs only when the
			// row holds a stop at 6.
			for (final MiTabStop hidden : row.getTabStops().get(6)) {
				assertFalse(hidden.isExposed());
				assertFalse(McLayoutUtil.connectedTabStopInParentRuler(hidden).isDefined());
			}
		}
	}

}
