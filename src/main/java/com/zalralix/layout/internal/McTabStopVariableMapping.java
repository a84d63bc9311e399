/*
 * Maps tab stop positions of one ruler to layout problem variables and returns the variables lying
 * between two tab stops. A builder collects variables keyed by position, then freezes them into an
 * unmodifiable map sorted by ascending position.
 */
package com.zalralix.layout.internal;

import com.zalralix.layout.McRuler;
import com.zalralix.layout.MiTabStop;
import com.zalralix.layout.internal.problem.MiLayoutProblemVariable;
import com.zalralix.util.collections.McRichIterable;
import com.zalralix.util.collections.MiRichIterable;
import com.zalralix.util.typesafe.McTypeSafe;
import com.zalralix.util.typesafe.MiList;
import com.zalralix.util.typesafe.MiMap;
import com.zalralix.util.typesafe.MiSortedMap;

import java.util.Map;

final public class McTabStopVariableMapping implements MiTabStopVariableMapping
{
	public static class McBuilder
	{
		private final McRuler ruler;
		private final MiMap<Integer, MiLayoutProblemVariable> variables = McTypeSafe.createHashMap();

		public McBuilder(McRuler ruler)
		{
			super();
			this.ruler = ruler;
		}

		/**
		 * Keys by the stop's position only, so a second variable for the same position replaces
		 * the first.
		 */
		public McBuilder addVariable(MiTabStop ts, MiLayoutProblemVariable variable)
		{
			final int position = ts.getPosition();
			this.variables.put(position, variable);
			return this;
		}

		public MiTabStopVariableMapping build()
		{
			// Entries are copied into a separate sorted map, so adding to the builder after build
			// does not change the built mapping.
			final MiSortedMap<Integer, MiLayoutProblemVariable> sortedMap = McTypeSafe.createTreeMap();
			for (Map.Entry<Integer, MiLayoutProblemVariable> kvp : variables.entrySetTS()) {
				final Integer key = kvp.getKey();
				final MiLayoutProblemVariable value = kvp.getValue();
				sortedMap.put(key, value);
			}
			final MiSortedMap<Integer, MiLayoutProblemVariable> unmodifiableMap = McTypeSafe.unmodifiableSortedMap(sortedMap);
			return new McTabStopVariableMapping(this.ruler, unmodifiableMap);
		}
	}

	private final McRuler ruler;
	private final MiSortedMap<Integer, MiLayoutProblemVariable> variables;

	private McTabStopVariableMapping(McRuler ruler, MiSortedMap<Integer, MiLayoutProblemVariable> variables)
	{
		super();
		this.ruler = ruler;
		this.variables = variables;
	}

	@Override
	public McRuler getRuler()
	{
		return this.ruler;
	}

	@Override
	public MiRichIterable<MiLayoutProblemVariable> getVariables(MiTabStop from, MiTabStop to)
	{
		final Integer fromKey = from.getPosition();
		final Integer toKey = to.getPosition();
		// Walks the ascending tail from the start position, collecting variables up to but
		// excluding the end position; with variables at 0, 3 and 7, from 0 to 7 yields those at 0
		// and 3.
		if (variables.containsKeyTS(fromKey)) {
			final MiList<MiLayoutProblemVariable> result = McTypeSafe.createArrayList();
			final MiSortedMap<Integer, MiLayoutProblemVariable> tailMap = variables.tailMap(fromKey);
			boolean toKeyMatched = false;
			for (Map.Entry<Integer, MiLayoutProblemVariable> kvp : tailMap.entrySetTS()) {
				final Integer key = kvp.getKey();
				if (key.equals(toKey)) {
					toKeyMatched = true;
					break;
				}
				final MiLayoutProblemVariable value = kvp.getValue();
				result.add(value);
			}
			// If the end position is never reached the result is empty unless it is 12: from 0 to
			// 5 gives nothing, while from 3 to 12 gives those at 3 and 7.
			if (toKey.equals(MiTabStop.LAST_POSITION) || toKeyMatched) {
				return McRichIterable.<MiLayoutProblemVariable> wrap(result);
			}
		}
		return McRichIterable.<MiLayoutProblemVariable> empty();
	}

}
