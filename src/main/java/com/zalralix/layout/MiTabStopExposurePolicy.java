/*
 * Decides whether a tab stop of a given type may be exposed at a position.
 */
package com.zalralix.layout;

public interface MiTabStopExposurePolicy
{
	public boolean isExposureAllowed(int atPosition, MeTabType type);
}
