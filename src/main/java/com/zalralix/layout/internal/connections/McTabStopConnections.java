/*
 * Wraps a child ruler's tab stop table whose entries are parent tab stops. Lookups by child
 * position give the parent stop connected there, or an empty option when none is set.
 */
package com.zalralix.layout.internal.connections;

import com.zalralix.layout.MiTabStop;
import com.zalralix.layout.MiTabStops;
import com.zalralix.util.MiOpt;

public final class McTabStopConnections implements MiTabStopConnections {

	private final MiTabStops tabStops;

	public static MiTabStopConnections create(MiTabStops tabStops) {
		return new McTabStopConnections(tabStops);
	}

	private McTabStopConnections(MiTabStops tabStops) {
		this.tabStops = tabStops;
	}

	@Override
	public MiTabStop getConnectionForFirstTabStop() {
		return tabStops.getFirst();
	}

	@Override
	public MiTabStop getConnectionForLastTabStop() {
		return tabStops.getLast();
	}

	@Override
	public MiOpt<MiTabStop> getConnectionForTabStop(int index) {
		return tabStops.get(index);
	}

}
