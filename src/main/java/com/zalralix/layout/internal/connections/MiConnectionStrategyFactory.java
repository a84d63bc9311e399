/*
 * Creates the connection strategy for a given ruler and exposure policy.
 */
package com.zalralix.layout.internal.connections;

import com.zalralix.layout.McRuler;
import com.zalralix.layout.MiTabStopExposurePolicy;

public interface MiConnectionStrategyFactory {

	MiConnectionStrategy create(McRuler ruler, MiTabStopExposurePolicy tabStopExposurePolicy);

}
