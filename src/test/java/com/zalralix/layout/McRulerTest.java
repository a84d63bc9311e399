/*
 * Checks that a ruler lists the children made through its child factory in creation order, and
 * that the component builder enforces its rules on stops. Stops must rise strictly and must not
 * pass 12. A build must end at 12, and one call to build spends the builder whether it succeeds or
 * throws. Only a successful build registers the component with its parent.
 */
package com.zalralix.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalralix.util.errorhandling.McError;

import java.util.List;

import org.junit.jupiter.api.Test;

class McRulerTest {

	/**
	 * One block width is shared by every block here, and none of the checks depends on its three
	 * values.
	 */
	private static final MiLayoutProblemConstant WIDTH = McLayoutProblemConstant.create(1, 2, 3);

	@Test
	void factoriesBuildATreeOfRowColumnAndComponentRulers() {
		final McRuler root = McRuler.getRootFactory().createColumnLayoutRuler(McTabStopExposurePolicies.alwaysAllowExposure());
		final McRuler row = root.getChildFactory().createRowLayoutRuler(McTabStopExposurePolicies.alwaysAllowExposure());
		final McRuler component = row.getChildFactory().createComponentRuler()
				.block(WIDTH, 5, MeTabType.LABEL, true)
				.block(WIDTH, 12, MeTabType.START_END, true)
				.build();
		assertEquals(List.of(row), root.getChildren());
		assertEquals(List.of(component), row.getChildren());
		// A component's stops are 0 plus the end of each of its blocks.
		assertEquals(List.of(0, 5, 12), component.getTabStops().getAll().map(McLayoutUtil.position()).toList());
		// A component can also be a root, and then it has no children.
		final McRuler lone = McRuler.getRootFactory().createComponentRuler().block(WIDTH, 12, MeTabType.START_END, true).build();
		assertTrue(lone.getChildren().isEmpty());
	}

	@Test
	void componentBuilderRefusesBlocksPastTwelveOrOutOfOrder() {
		final McRuler root = McRuler.getRootFactory().createRowLayoutRuler(McTabStopExposurePolicies.alwaysAllowExposure());
		final MiRulerFactory.MiComponentRulerBuilder builder = root.getChildFactory().createComponentRuler();
		// 13 lies past the ruler's 12 steps.
		assertThrows(McError.class, () -> builder.block(WIDTH, 13, MeTabType.LABEL, true));
		builder.block(WIDTH, 6, MeTabType.LABEL, true);
		// Once 6 is taken, a new stop must be greater than 6, so both a repeat and a lower stop
		// throw.
		assertThrows(McError.class, () -> builder.block(WIDTH, 6, MeTabType.LABEL, true));
		assertThrows(McError.class, () -> builder.block(WIDTH, 4, MeTabType.LABEL, true));
		// A build that does not end at 12 is refused, and the builder is then finished all the same.
		assertThrows(McError.class, builder::build);
		assertThrows(McError.class, () -> builder.block(WIDTH, 12, MeTabType.START_END, true));
		// None of the refused calls registered a component with the root.
		assertTrue(root.getChildren().isEmpty());
	}

	@Test
	void componentBuilderRefusesUseAfterBuild() {
		final McRuler root = McRuler.getRootFactory().createRowLayoutRuler(McTabStopExposurePolicies.alwaysAllowExposure());
		final MiRulerFactory.MiComponentRulerBuilder builder = root.getChildFactory().createComponentRuler().block(WIDTH, 12, MeTabType.START_END, true);
		final McRuler component = builder.build();
		// After the first build, a second build throws, and so does adding a block.
		assertThrows(McError.class, builder::build);
		assertThrows(McError.class, () -> builder.block(WIDTH, 12, MeTabType.START_END, true));
		// The root still lists only the component from the first build.
		assertEquals(List.of(component), root.getChildren());
	}

}
