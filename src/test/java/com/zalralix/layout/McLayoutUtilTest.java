/*
 * Builds a fresh tree for each test, because JUnit creates a new instance per test method, and
 * checks what McLayoutUtil and the tab stop collection report about it. The root row halves its 12
 * steps between its two children in creation order. Each component inside the column spans the
 * column's full 12 steps. Positions are read in the scale of the ruler that is queried, and
 * connections lead from a stop to the matching stop one level up.
 */
package com.zalralix.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalralix.util.tuples.MiPair;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Tab stop queries on a root row holding a column (components with stops at 4 and 8) and a
 * component. The column takes the row's steps 0 to 6, so its stops 4 and 8 land on 2 and 4.
 */
class McLayoutUtilTest {

	/**
	 * Field initializers run in declaration order and each ruler is made from its parent's child
	 * factory, so the column is the root's first child and the field, created later, takes the
	 * second half from 6 to 12.
	 */
	private final McRuler root = McRuler.getRootFactory().createRowLayoutRuler(McTabStopExposurePolicies.alwaysAllowExposure());
	private final McRuler column = this.root.getChildFactory().createColumnLayoutRuler(McTabStopExposurePolicies.alwaysAllowExposure());
	private final McRuler labelled = component(this.column.getChildFactory(), 4, MeTabType.LABEL);
	private final McRuler named = component(this.column.getChildFactory(), 8, MeTabType.FULL_NAME);
	private final McRuler field = this.root.getChildFactory().createComponentRuler()
			.block(McLayoutProblemConstant.create(1, 1, 1), 12, MeTabType.START_END, true)
			.build();

	/**
	 * Gives the component three stops: 0, the given stop, and 12 of START_END type, with each
	 * exposed block ending at one of the last two.
	 */
	private static McRuler component(final MiRulerFactory factory, final int stop, final MeTabType type) {
		return factory.createComponentRuler()
				.block(McLayoutProblemConstant.create(1, 1, 1), stop, type, true)
				.block(McLayoutProblemConstant.create(1, 1, 1), 12, MeTabType.START_END, true)
				.build();
	}

	@Test
	void tabStopsOfARootRow() {
		final MiTabStops tabStops = this.root.getTabStops();
		assertEquals(0, tabStops.getFirst().getPosition());
		assertEquals(12, tabStops.getLast().getPosition());
		// 0, 6 and 12 are the children's edges; 2 and 4 are the column's stops 4 and 8 scaled by
		// 6/12.
		assertEquals(List.of(0, 2, 4, 6, 12), tabStops.getAll().map(McLayoutUtil.position()).toList());
		assertEquals(List.of(2, 4, 6), tabStops.getAllExceptFirstAndLast().map(McLayoutUtil.position()).toList());
		assertEquals(MeTabType.LABEL, tabStops.get(2).get().getType());
		// Position 3 holds no stop, so get yields an empty result rather than throwing.
		assertFalse(tabStops.get(3).isDefined());
		final List<Integer> pairStarts = new ArrayList<Integer>();
		// Each pair joins neighbouring stops, so five stops give four pairs, starting at 0, 2, 4
		// and 6.
		for (final MiPair<MiTabStop, MiTabStop> pair : tabStops.getAdjacentTabStops()) {
			assertTrue(pair.getFirst().getPosition() < pair.getSecond().getPosition());
			pairStarts.add(pair.getFirst().getPosition());
		}
		assertEquals(List.of(0, 2, 4, 6), pairStarts);
		assertEquals(List.of(2), tabStops.getAll().filter(MeTabType.LABEL.getHasTypePredicate()).map(McLayoutUtil.position()).toList());
		// 0 and 12 are the root's edges and 6 is the boundary between the two children; the
		// FULL_NAME stop at 4 is not matched.
		assertEquals(List.of(0, 6, 12), tabStops.getAll().filter(MeTabType.START_END.getHasTypePredicate()).map(McLayoutUtil.position()).toList());
	}

	@Test
	void connectionsOfAChildInItsParent() {
		// The column exposes the union of its components' stops in its own 0 to 12 scale, while a
		// component exposes only its own.
		assertEquals(List.of(0, 4, 8, 12), McLayoutUtil.exposedAndConnectedTabStopPositions(this.column));
		assertEquals(List.of(0, 4, 12), McLayoutUtil.exposedAndConnectedTabStopPositions(this.labelled));
		// The same column stops measured in the root: 4 and 8 become 2 and 4, and 12 becomes 6,
		// the end of the column's half.
		assertEquals(List.of(0, 2, 4, 6), McLayoutUtil.connectedTabStopPositionsInParentRuler(this.column));
		assertEquals(0, McLayoutUtil.parentRelativeStartPosition(this.column));
		assertEquals(6, McLayoutUtil.parentRelativeStartPosition(this.field));
		assertEquals(6, McLayoutUtil.parentRelativeSpan(this.field));
		// Inside a column a child spans all 12 steps, unlike the field, which gets 6 of the row's.
		assertEquals(12, McLayoutUtil.parentRelativeSpan(this.named));
		final MiTabStop columnStop = this.column.getTabStops().get(8).get();
		// The column's stop 8 connects to the root's stop 4, and the named component's stop 8
		// connects to that very column stop.
		assertSame(this.root.getTabStops().get(4).get(), McLayoutUtil.connectedTabStopInParentRuler(columnStop).get());
		assertSame(columnStop, McLayoutUtil.connectedTabStopInParentRuler(this.named.getTabStops().get(8).get()).get());
		assertTrue(McLayoutUtil.isExposed().satisfiedBy(columnStop));
		assertEquals(8, McLayoutUtil.position().apply(columnStop));
	}

	@Test
	void aRootRulerIsConnectedAtEveryOwnStop() {
		// With no parent, a root reports its own stops in both scales, starts at 0 and spans 12.
		assertEquals(List.of(0, 2, 4, 6, 12), McLayoutUtil.exposedAndConnectedTabStopPositions(this.root));
		assertEquals(List.of(0, 2, 4, 6, 12), McLayoutUtil.connectedTabStopPositionsInParentRuler(this.root));
		assertEquals(0, McLayoutUtil.parentRelativeStartPosition(this.root));
		assertEquals(12, McLayoutUtil.parentRelativeSpan(this.root));
		// A root stop has no level above it to connect to.
		assertFalse(McLayoutUtil.connectedTabStopInParentRuler(this.root.getTabStops().get(2).get()).isDefined());
		// The LABEL stop at 6 is declared unexposed, so only the edges 0 and 12 are reported.
		final McRuler hidden = McRuler.getRootFactory().createComponentRuler()
				.block(McLayoutProblemConstant.create(1, 1, 1), 6, MeTabType.LABEL, false)
				.block(McLayoutProblemConstant.create(1, 1, 1), 12, MeTabType.START_END, true)
				.build();
		assertEquals(List.of(0, 12), McLayoutUtil.exposedAndConnectedTabStopPositions(hidden));
	}

}
