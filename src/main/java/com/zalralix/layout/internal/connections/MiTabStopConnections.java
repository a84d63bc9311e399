/*
 * Maps a child ruler's start, end and inner positions to the parent tab stops they connect to.
 */
package com.zalralix.layout.internal.connections;

import com.zalralix.layout.MiTabStop;
import com.zalralix.util.MiOpt;

public interface MiTabStopConnections {

	MiTabStop getConnectionForFirstTabStop();

	MiTabStop getConnectionForLastTabStop();

	MiOpt<MiTabStop> getConnectionForTabStop(int index);

}
