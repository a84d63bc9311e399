/*
 * Wraps tab stops that the component factory in McConnectionStrategies has already built, and
 * returns them as a result with no child connections.
 */
package com.zalralix.layout.internal.connections;

import com.zalralix.layout.MiTabStops;

class McComponentConnectionStrategy implements MiConnectionStrategy {

	private final MiTabStops tabStops;

	public McComponentConnectionStrategy(MiTabStops tabStops) {
		this.tabStops = tabStops;
	}

	@Override
	public MiConnectionResult calculateConnections() {
		return McConnectionResult.createConnectionResultWithNoChildConnections(tabStops);
	}

}
