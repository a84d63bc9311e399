/*
 * Result of a connection strategy: the ruler's own tab stops and each child's connections into
 * them.
 */
package com.zalralix.layout.internal.connections;

import com.zalralix.layout.McRuler;
import com.zalralix.layout.MiTabStops;

public interface MiConnectionResult {

	MiTabStops getTabStops();

	MiTabStopConnections getConnectionsForChildRuler(McRuler child);

}
