/*
 * Holds the outcome of a connection strategy: the parent ruler's tab stops and, for each child
 * ruler, the parent tab stops its own stops connect to. McBuilder gathers both while a strategy
 * runs. The strategy calls addChild for every child first, then pairs offerTabStop with
 * offerConnection for inner stops, and finally calls build. The built result's child map is
 * wrapped unmodifiable.
 */
package com.zalralix.layout.internal.connections;

import com.zalralix.layout.McRuler;
import com.zalralix.layout.MiTabStop;
import com.zalralix.layout.MiTabStops;
import com.zalralix.layout.internal.McTabStops;
import com.zalralix.util.MiOpt;
import com.zalralix.util.errorhandling.McAssert;
import com.zalralix.util.typesafe.McTypeSafe;
import com.zalralix.util.typesafe.MiMap;

import java.util.Map;

final class McConnectionResult implements MiConnectionResult {

	private final MiTabStops tabStops;
	private final MiMap<McRuler, MiTabStopConnections> childRulerConnections;

	public static MiConnectionResult createConnectionResultWithNoChildConnections(MiTabStops tabStops) {
		MiMap<McRuler, MiTabStopConnections> childRulerConnections = McTypeSafe.emptyMap();
		return new McConnectionResult(tabStops, childRulerConnections);
	}

	public static class McBuilder {

		private final McTabStops.McBuilder tabStopsBuilder;
		private final MiMap<McRuler, McChildConnectionsBuilder> childConnections;

		public McBuilder(MiTabStop firstExposed, MiTabStop lastExposed) {
			this.tabStopsBuilder = new McTabStops.McBuilder(firstExposed, lastExposed);
			this.childConnections = McTypeSafe.createHashMap();
		}

		/**
		 * Returns false when this child already connects something at that parent position.
		 * Otherwise the tab stop is declared on the parent and the return value says whether it
		 * fits there. The child must have been registered with addChild.
		 */
		public boolean offerTabStop(McRuler child, MiTabStop tabStop) {
			McChildConnectionsBuilder childConnectionsBuilder = childConnections.getTS(child);
			if(childConnectionsBuilder.isConnectedTo(tabStop)) {
				return false;
			}
			return declareTabStop(tabStop);
		}

		/**
		 * The first tab stop declared at a position wins. The loop body runs only when a value is
		 * already present, and a later tab stop is accepted only if it equals that value.
		 */
		private boolean declareTabStop(MiTabStop tabStop) {
			int position = tabStop.getPosition();
			MiOpt<MiTabStop> currentValuePtr = this.tabStopsBuilder.get(position);
			for(MiTabStop currentValue : currentValuePtr) {
				return currentValue.equalsTS(tabStop);
			}
			this.tabStopsBuilder.set(position, tabStop);
			return true;
		}

		/**
		 * Neighbouring children in a row share one boundary tab stop object, and declareTabStop
		 * accepts it again as equal. A clash at a start or end position fails the assertion.
		 */
		public McBuilder addChild(McRuler child, MiTabStop firstMapped, MiTabStop lastMapped) {
			boolean firstMappedOk = declareTabStop(firstMapped);
			boolean lastMappedOk = declareTabStop(lastMapped);
			McAssert.assertTrue(
				firstMappedOk && lastMappedOk,
				"A child ruler could not connect its start and end tab to its parent ruler");

			McChildConnectionsBuilder childConnectionsBuilder = new McChildConnectionsBuilder(firstMapped, lastMapped);
			childConnections.put(child, childConnectionsBuilder);
			return this;
		}

		/**
		 * Only the first connection for a child position is kept. The parent side is guarded
		 * earlier by offerTabStop.
		 */
		public McBuilder offerConnection(McRuler child, int index, MiTabStop mappedTabStop) {
			McChildConnectionsBuilder childConnectionsBuilder = this.childConnections.getTS(child);
			if(!childConnectionsBuilder.hasConnectionAt(index)) {
				doConnect(childConnectionsBuilder, index, mappedTabStop);
			}
			return this;
		}

		/**
		 * The parent position of the child's first mapped stop, for example 4 for a child spanning
		 * 4 to 8.
		 */
		public int getOffset(McRuler child) {
			McChildConnectionsBuilder childConnectionsBuilder = this.childConnections.getTS(child);
			return childConnectionsBuilder.getFirstMappedTabStop().getPosition();
		}

		/**
		 * The number of parent steps the child spans; the row strategy scales child positions by it.
		 */
		public int getRun(McRuler child) {
			// For a child mapped from 4 to 8 this gives 8 - 4 = 4.
			McChildConnectionsBuilder childConnectionsBuilder = this.childConnections.getTS(child);
			return childConnectionsBuilder.getLastMappedTabStop().getPosition() - getOffset(child);
		}

		private void doConnect(McChildConnectionsBuilder childConnectionsBuilder, int index, MiTabStop mappedTabStop) {
			childConnectionsBuilder.connect(index, mappedTabStop);
		}

		/**
		 * Each child builder is built only here, so connections offered after build are not seen
		 * by this result.
		 */
		public MiConnectionResult build() {
			MiTabStops exposedTabStops = this.tabStopsBuilder.build();
			MiMap<McRuler, MiTabStopConnections> childRulerConnections = McTypeSafe.createHashMap();
			for(Map.Entry<McRuler, McChildConnectionsBuilder> kvp : this.childConnections.entrySetTS()) {
				McRuler childRuler = kvp.getKey();
				McChildConnectionsBuilder childConnectionsBuilder = kvp.getValue();
				MiTabStopConnections childRulerConnection = childConnectionsBuilder.build();
				childRulerConnections.put(childRuler, childRulerConnection);
			}
			MiMap<McRuler, MiTabStopConnections> unmodifiableChildRulerConnections = McTypeSafe
				.unmodifiableMap(childRulerConnections);
			return new McConnectionResult(exposedTabStops, unmodifiableChildRulerConnections);
		}

		/**
		 * Checks the child side only: whether the child position of this tab stop already has a
		 * connection.
		 */
		public boolean isConnected(McRuler childRuler, MiTabStop tabStop) {
			return this.childConnections.getTS(childRuler).hasConnectionAt(tabStop.getPosition());
		}

	}

	private McConnectionResult(MiTabStops exposedTabStops, MiMap<McRuler, MiTabStopConnections> childRulerConnections) {
		this.tabStops = exposedTabStops;
		this.childRulerConnections = childRulerConnections;
	}

	@Override
	public MiTabStops getTabStops() {
		return this.tabStops;
	}

	@Override
	public MiTabStopConnections getConnectionsForChildRuler(McRuler child) {
		return this.childRulerConnections.getTS(child);
	}

}
