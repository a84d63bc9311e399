/*
 * Places the children side by side, splitting the parent's 12 steps among them, and maps each
 * exposed inner child tab stop into the child's run in the parent by scaling. For each tab type in
 * declaration order and each child in list order, a floor pass tries the lower parent position for
 * every stop. A ceil pass then retries the stops still unconnected at the upper position. A stop
 * rejected by both stays unconnected, and earlier types and children take parent positions first.
 */
package com.zalralix.layout.internal.connections;

import com.zalralix.layout.McLayoutUtil;
import com.zalralix.layout.McRuler;
import com.zalralix.layout.MeTabType;
import com.zalralix.layout.MiTabStop;
import com.zalralix.layout.MiTabStopExposurePolicy;
import com.zalralix.layout.internal.McTabStop;
import com.zalralix.util.McOpt;
import com.zalralix.util.MiOpt;
import com.zalralix.util.collections.MiRichIterable;
import com.zalralix.util.errorhandling.McAssert;
import com.zalralix.util.typesafe.MiList;

final class McRowConnectionStrategy implements MiConnectionStrategy {

	private final McRuler ruler;
	private final MiTabStopExposurePolicy tabStopExposurePolicy;

	public McRowConnectionStrategy(McRuler ruler, MiTabStopExposurePolicy tabStopExposurePolicy) {
		this.ruler = ruler;
		this.tabStopExposurePolicy = tabStopExposurePolicy;
	}

	@Override
	public MiConnectionResult calculateConnections() {
		MiTabStop first = McTabStop.createFirst(ruler);
		MiTabStop last = McTabStop.createLast(ruler);
		McConnectionResult.McBuilder resultBuilder = new McConnectionResult.McBuilder(first, last);
		MiList<McRuler> children = ruler.getChildren();
		// With no children the result holds only the parent's first and last stops; buildPositions
		// would also divide by zero for n = 0.
		if(!children.isEmpty()) {
			connectAllChildrenStartEnd(first, last, resultBuilder);
			for(MeTabType tabType : MeTabType.values()) {
				for(McRuler childRuler : ruler.getChildren()) {
					MiRichIterable<MiTabStop> exposedTabStops = childRuler.getTabStops()
						.getAllExceptFirstAndLast()
						.filter(tabType.getHasTypePredicate())
						.filter(McLayoutUtil.isExposed());
					// The floor pass runs over all of a child's stops before any ceil attempt, so
					// the lower position is preferred everywhere.
					for(MiTabStop tabStop : exposedTabStops) {
						mapTabStopFloor(resultBuilder, childRuler, tabStop);
					}
					for(MiTabStop tabStop : exposedTabStops) {
						// Stops already connected by the floor pass are skipped so offerConnection
						// is not asked twice for the same child position.
						if(!resultBuilder.isConnected(childRuler, tabStop)) {
							mapTabStopCeil(resultBuilder, childRuler, tabStop);
						}
					}
				}
			}
		}
		return resultBuilder.build();
	}

	private void mapTabStopFloor(McConnectionResult.McBuilder resultBuilder, McRuler childRuler, MiTabStop tabStop) {
		int positionInChildRuler = tabStop.getPosition();
		// A child's 12 steps are scaled onto its own run in the parent, which buildPositions may make
		// shorter than 12 / n: in a run of 4, child position 5 gives 5 * 4 / 12 ≈ 1.67, so floor
		// maps to offset + 1 and ceil to offset + 2.
		double relativePositionInParentRuler = positionInChildRuler * resultBuilder.getRun(childRuler) / 12d;
		int childOffset = resultBuilder.getOffset(childRuler);
		int relativePositionInParentRulerFloor = (int) Math.floor(relativePositionInParentRuler);
		for(MiTabStop mappedTabStop : attemptMapTabStop(
			resultBuilder,
			childRuler,
			childOffset + relativePositionInParentRulerFloor,
			tabStop.getType())) {
			resultBuilder.offerConnection(childRuler, positionInChildRuler, mappedTabStop);
		}
	}

	private void mapTabStopCeil(McConnectionResult.McBuilder resultBuilder, McRuler childRuler, MiTabStop tabStop) {
		int positionInChildRuler = tabStop.getPosition();
		double relativePositionInParentRuler = positionInChildRuler * resultBuilder.getRun(childRuler) / 12d;
		int childOffset = resultBuilder.getOffset(childRuler);
		int relativePositionInParentRulerCeil = (int) Math.ceil(relativePositionInParentRuler);
		for(MiTabStop mappedTabStop : attemptMapTabStop(
			resultBuilder,
			childRuler,
			childOffset + relativePositionInParentRulerCeil,
			tabStop.getType())) {
			resultBuilder.offerConnection(childRuler, positionInChildRuler, mappedTabStop);
		}
	}

	/**
	 * Builds the parent tab stop at the given position with exposure taken from the policy alone.
	 * It returns that stop only when offerTabStop accepts it; an empty result lets the caller fall
	 * back or leave the stop unconnected.
	 */
	private MiOpt<MiTabStop> attemptMapTabStop(McConnectionResult.McBuilder resultBuilder, McRuler childRuler,
		int positionInParentRuler, MeTabType tabType) {
		boolean exposed = tabStopExposurePolicy.isExposureAllowed(positionInParentRuler, tabType);
		MiTabStop mappedTabStop = McTabStop.create(ruler, positionInParentRuler, tabType, exposed);
		boolean tabStopAccepted = resultBuilder.offerTabStop(childRuler, mappedTabStop);
		if(tabStopAccepted) {
			return McOpt.opt(mappedTabStop);
		}
		else {
			return McOpt.none();
		}
	}

	private void connectAllChildrenStartEnd(MiTabStop first, MiTabStop last, McConnectionResult.McBuilder resultBuilder) {
		MiList<McRuler> children = ruler.getChildren();
		int n = children.size();
		// More than 12 children would give a step of 0, and several children would then share a
		// start position.
		McAssert.assertTrue(n <= McRuler.MAX_NUMBER_OF_CHILDREN, "A ruler cannot contain more than 12 children.");
		int[] positions = buildPositions(n);
		// Children are connected from last to first so each child ends where the next one starts
		MiTabStop to = last;
		for(int i = n - 1; i >= 0; i--) {
			// The first child starts at the parent's own first stop. The other children start at a
			// new exposed START_END stop, and the last child ends at the parent's last stop.
			MiTabStop from = i == 0 ? first : McTabStop.create(ruler, positions[i], MeTabType.START_END, true);
			McRuler child = children.get(i);
			resultBuilder.addChild(child, from, to);
			to = from;
		}
	}

	/**
	 * Gives child i its start position; the first 12 % n children get one extra step. For n = 5,
	 * step 2 and remainder 2 give 0, 3, 6, 8, 10 and a final 12, so the runs are 3, 3, 2, 2, 2.
	 * For n = 7 they are 0, 2, 4, 6, 8, 10, 11.
	 */
	private int[] buildPositions(int n) {
		int[] result = new int[n];
		int step = 12 / n;
		int r = 12 % n;
		int position = 0;
		for(int i = 0; i < n; i++) {
			result[i] = position;
			if(r > 0) {
				r--;
				position++;
			}
			position += step;
		}
		McAssert
			.assertTrue(position == MiTabStop.LAST_POSITION, "A ruler's last tab stop must end at position 12");
		return result;
	}

}
