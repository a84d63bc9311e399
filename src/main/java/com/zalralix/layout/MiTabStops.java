/*
 * Read-only access to a ruler's tab stops by position: the first and last stops, lookup, all
 * stops, inner stops and consecutive pairs.
 */
package com.zalralix.layout;

import com.zalralix.util.MiOpt;
import com.zalralix.util.collections.MiRichIterable;
import com.zalralix.util.tuples.MiPair;

public interface MiTabStops
{
	public MiTabStop getFirst();

	public MiTabStop getLast();

	public MiOpt<MiTabStop> get(int atPosition);

	public MiRichIterable<MiTabStop> getAll();

	public MiRichIterable<MiTabStop> getAllExceptFirstAndLast();

	public MiRichIterable<MiPair<MiTabStop, MiTabStop>> getAdjacentTabStops();

}
