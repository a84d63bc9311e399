/*
 * Associates a ruler's tab stops with layout problem variables and returns the variables spanning
 * the range between two tab stops.
 */
package com.zalralix.layout.internal;

import com.zalralix.layout.McRuler;
import com.zalralix.layout.MiTabStop;
import com.zalralix.layout.internal.problem.MiLayoutProblemVariable;
import com.zalralix.util.collections.MiRichIterable;

public interface MiTabStopVariableMapping
{
	public McRuler getRuler();

	public MiRichIterable<MiLayoutProblemVariable> getVariables(MiTabStop from, MiTabStop to);

}
