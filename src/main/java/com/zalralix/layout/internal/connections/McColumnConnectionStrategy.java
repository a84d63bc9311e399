/*
 * Lays every child over the parent's whole span from first to last, then maps each exposed inner
 * child tab stop to the same position in the parent. Tab types are handled in MeTabType
 * declaration order and children in list order, so an earlier type or child claims a parent
 * position first. The result builder turns down a later tab stop at a taken position unless it
 * equals the one already declared there.
 */
package com.zalralix.layout.internal.connections;

import com.zalralix.layout.McLayoutUtil;
import com.zalralix.layout.McRuler;
import com.zalralix.layout.MeTabType;
import com.zalralix.layout.MiTabStop;
import com.zalralix.layout.MiTabStopExposurePolicy;
import com.zalralix.layout.internal.McTabStop;
import com.zalralix.util.collections.MiRichIterable;
import com.zalralix.util.typesafe.MiList;

final class McColumnConnectionStrategy implements MiConnectionStrategy {

	private final McRuler ruler;
	private final MiTabStopExposurePolicy tabStopExposurePolicy;

	public McColumnConnectionStrategy(McRuler ruler, MiTabStopExposurePolicy tabStopExposurePolicy) {
		this.ruler = ruler;
		this.tabStopExposurePolicy = tabStopExposurePolicy;
	}

	@Override
	public MiConnectionResult calculateConnections() {
		MiTabStop first = McTabStop.createFirst(ruler);
		MiTabStop last = McTabStop.createLast(ruler);
		McConnectionResult.McBuilder resultBuilder = new McConnectionResult.McBuilder(first, last);
		// Every child must be registered with its start and end before any offer, because
		// offerTabStop and offerConnection look up the child's builder by its ruler.
		connectAllChildrenStartEnd(first, last, resultBuilder);
		for(MeTabType tabType : MeTabType.values()) {
			for(McRuler childRuler : ruler.getChildren()) {
				MiRichIterable<MiTabStop> exposedTabStops = childRuler.getTabStops()
					.getAllExceptFirstAndLast()
					.filter(tabType.getHasTypePredicate())
					.filter(McLayoutUtil.isExposed());
				for(MiTabStop tabStop : exposedTabStops) {
					int position = tabStop.getPosition();
					// Here exposure depends only on the policy for this parent position and type;
					// the child's own exposure has already filtered the candidates.
					boolean exposed = tabStopExposurePolicy.isExposureAllowed(position, tabType);
					MiTabStop mappedTabStop = McTabStop.create(ruler, position, tabType, exposed);
					boolean tabStopAccepted = resultBuilder.offerTabStop(childRuler, mappedTabStop);
					// A rejected tab stop leaves this child position unconnected, and the column
					// strategy makes no further attempt for it.
					if(tabStopAccepted) {
						resultBuilder.offerConnection(childRuler, tabStop.getPosition(), mappedTabStop);
					}

				}
			}
		}
		return resultBuilder.build();
	}

	private void connectAllChildrenStartEnd(MiTabStop first, MiTabStop last, McConnectionResult.McBuilder resultBuilder) {
		MiList<McRuler> children = ruler.getChildren();
		for(McRuler child : children) {
			resultBuilder.addChild(child, first, last);
		}
	}

}
