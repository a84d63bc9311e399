/*
 * Collects, for one child ruler, which of its tab stop positions connect to which parent tab
 * stops, and turns them into a McTabStopConnections. Two position-indexed flag arrays track the
 * child positions already used and the parent positions already taken. The constructor marks the
 * parent's first and last mapped stops as taken, so no inner child stop can connect to them.
 * connect checks both arrays before it records a mapping.
 */
package com.zalralix.layout.internal.connections;

import com.zalralix.layout.MiTabStop;
import com.zalralix.layout.internal.McTabStops;
import com.zalralix.util.errorhandling.McAssert;

public class McChildConnectionsBuilder {

	private final McTabStops.McBuilder tabStopsBuilder;
	private final boolean[] connectedParentTabStops = new boolean[McTabStops.MAX_NUMBER_OF_TABSTOPS];
	private final boolean[] connectedChildTabStops = new boolean[McTabStops.MAX_NUMBER_OF_TABSTOPS];
	private final MiTabStop firstMapped;
	private final MiTabStop lastMapped;

	public McChildConnectionsBuilder(MiTabStop firstMapped, MiTabStop lastMapped) {
		this.firstMapped = firstMapped;
		this.lastMapped = lastMapped;
		this.tabStopsBuilder = new McTabStops.McBuilder(firstMapped, lastMapped);
		// The child's start and end are already held by the tab stops builder, so only their
		// parent positions need flagging here.
		connectedParentTabStops[firstMapped.getPosition()] = true;
		connectedParentTabStops[lastMapped.getPosition()] = true;
	}

	public MiTabStop getFirstMappedTabStop() {
		return firstMapped;
	}

	public MiTabStop getLastMappedTabStop() {
		return lastMapped;
	}

	public boolean isConnectedTo(MiTabStop mappedTabStop) {
		return connectedParentTabStops[mappedTabStop.getPosition()];
	}

	public boolean hasConnectionAt(int position) {
		return connectedChildTabStops[position];
	}

	public McChildConnectionsBuilder connect(int position, MiTabStop mappedTabStop) {
		// Both assertions must run before anything is written, so a rejected connect leaves the
		// builder unchanged.
		McAssert.assertFalse(
			isConnectedTo(mappedTabStop),
			"A ruler cannot connect to the same tab stop in its parent from more than one tab stop");
		McAssert.assertFalse(
			hasConnectionAt(position),
			"A ruler cannot connect to same tab stop to more than one tab stop in its parent");
		tabStopsBuilder.set(position, mappedTabStop);
		connectedChildTabStops[position] = true;
		connectedParentTabStops[mappedTabStop.getPosition()] = true;
		return this;
	}

	public MiTabStopConnections build() {
		return McTabStopConnections.create(tabStopsBuilder.build());
	}

}
