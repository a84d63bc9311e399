/*
 * Holds a ruler's tab stops in an unmodifiable map sorted by position and serves them singly, as
 * inner stops, or as consecutive pairs. The builder is seeded with the first and last stops at
 * positions 0 and 12 and can place or replace stops in between; build copies its entries into the
 * sorted map, so the built object does not change afterwards. Because the builder never removes a
 * key, a built set always has entries at 0 and 12.
 */
package com.zalralix.layout.internal;

import com.zalralix.layout.MiTabStop;
import com.zalralix.layout.MiTabStops;
import com.zalralix.util.MiOpt;
import com.zalralix.util.collections.McRichIterable;
import com.zalralix.util.collections.MiRichIterable;
import com.zalralix.util.tuples.McPair;
import com.zalralix.util.tuples.MiPair;
import com.zalralix.util.typesafe.McTypeSafe;
import com.zalralix.util.typesafe.MiMap;
import com.zalralix.util.typesafe.MiSortedMap;

import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

final public class McTabStops implements MiTabStops
{
	/**
	 * Positions run from 0 to 12 inclusive, which allows at most 13 stops.
	 */
	public static final int MAX_NUMBER_OF_TABSTOPS = 13;
	private final static Integer FIRST_KEY = MiTabStop.FIRST_POSITION;
	private final static Integer LAST_KEY = MiTabStop.LAST_POSITION;

	public static class McBuilder
	{
		private final MiMap<Integer, MiTabStop> tabStops = McTypeSafe.createHashMap();

		public McBuilder(MiTabStop first, MiTabStop last)
		{
			super();
			tabStops.put(FIRST_KEY, first);
			tabStops.put(LAST_KEY, last);
		}

		/**
		 * Overwrites any stop already at that position, including the seeded first and last stops;
		 * positions outside 0 to 12 throw.
		 */
		public McBuilder set(int position, MiTabStop tabStop)
		{
			if (position < FIRST_KEY || position > LAST_KEY) {
				throw new IndexOutOfBoundsException("Cannot add tab stop at index " + position + ". Tab stops indices must be between " + MiTabStop.FIRST_POSITION + " and " + MiTabStop.LAST_POSITION + ".");
			}
			tabStops.put(position, tabStop);
			return this;
		}

		public MiOpt<MiTabStop> get(int position)
		{
			if (position < FIRST_KEY || position > LAST_KEY) {
				throw new IndexOutOfBoundsException("Cannot add tab stop at index " + position + ". Tab stops indices must be between " + MiTabStop.FIRST_POSITION + " and " + MiTabStop.LAST_POSITION + ".");
			}
			return tabStops.getOptTS(position);
		}

		public boolean hasTabStopAt(int position)
		{
			if (position < FIRST_KEY || position > LAST_KEY) {
				throw new IndexOutOfBoundsException("Cannot add tab stop at index " + position + ". Tab stops indices must be between " + MiTabStop.FIRST_POSITION + " and " + MiTabStop.LAST_POSITION + ".");
			}
			return tabStops.containsKeyTS(position);
		}

		public MiTabStops build()
		{
			return new McTabStops(tabStops);
		}
	}

	/**
	 * Yields each stop paired with its successor in position order, so stops at 0, 4 and 12 give
	 * (0, 4) then (4, 12): n stops give n - 1 pairs.
	 */
	private final class McAdjecentPairIterator implements Iterator<MiPair<MiTabStop, MiTabStop>>
	{
		private final Iterator<MiTabStop> iterator;
		private MiTabStop next;

		private McAdjecentPairIterator(Iterator<MiTabStop> iterator)
		{
			super();
			this.iterator = iterator;
			// Reads the first stop ahead so each call to next can pair the held stop with the one
			// after it.
			if (iterator.hasNext()) {
				next = iterator.next();
			}
		}

		@Override
		public boolean hasNext()
		{
			return this.iterator.hasNext();
		}

		@Override
		public MiPair<MiTabStop, MiTabStop> next()
		{
			if (this.hasNext()) {
				final MiTabStop prev = next;
				next = iterator.next();
				return McPair.<MiTabStop, MiTabStop> create(prev, next);
			}
			throw new NoSuchElementException();
		}

		@Override
		public void remove()
		{
			throw new UnsupportedOperationException();
		}
	}

	private final class McAdjacentPairIterableAdapter implements Iterable<MiPair<MiTabStop, MiTabStop>>
	{
		@Override
		public Iterator<MiPair<MiTabStop, MiTabStop>> iterator()
		{
			// A fresh iterator is made per call, so the shared iterable returned by
			// getAdjacentTabStops can be traversed any number of times.
			final Iterator<MiTabStop> iterator = tabStops.values().iterator();
			return new McAdjecentPairIterator(iterator);
		}
	}

	private final MiSortedMap<Integer, MiTabStop> tabStops;
	private final MiRichIterable<MiPair<MiTabStop, MiTabStop>> adjacentPairIterableAdapter;

	private McTabStops(MiMap<Integer, MiTabStop> tabStops)
	{
		super();
		final MiSortedMap<Integer, MiTabStop> tabStopMap = McTypeSafe.createTreeMap();
		for (Map.Entry<Integer, MiTabStop> entry : tabStops.entrySetTS()) {
			final Integer key = entry.getKey();
			final MiTabStop value = entry.getValue();
			tabStopMap.put(key, value);
		}
		this.tabStops = McTypeSafe.unmodifiableSortedMap(tabStopMap);

		final McAdjacentPairIterableAdapter pairIterable = new McAdjacentPairIterableAdapter();
		adjacentPairIterableAdapter = McRichIterable.<MiPair<MiTabStop, MiTabStop>> wrap(pairIterable);
	}

	@Override
	public MiTabStop getFirst()
	{
		return this.tabStops.getTS(FIRST_KEY);
	}

	@Override
	public MiTabStop getLast()
	{
		return this.tabStops.getTS(LAST_KEY);
	}

	@Override
	public MiOpt<MiTabStop> get(int index)
	{
		return this.tabStops.getOptTS(index);
	}

	@Override
	public MiRichIterable<MiTabStop> getAll()
	{
		return McRichIterable.<MiTabStop> wrap(this.tabStops.values());
	}

	@Override
	public MiRichIterable<MiTabStop> getAllExceptFirstAndLast()
	{
		// headMap drops key 12 and tailMap drops keys below 1, leaving positions 1 to 11.
		final MiSortedMap<Integer, MiTabStop> allExceptFirstAndLast = this.tabStops.headMap(LAST_KEY).tailMap(1);
		return McRichIterable.<MiTabStop> wrap(allExceptFirstAndLast.values());
	}

	@Override
	public MiRichIterable<MiPair<MiTabStop, MiTabStop>> getAdjacentTabStops()
	{
		return this.adjacentPairIterableAdapter;
	}

	@Override
	public String toString()
	{
		return "McTabStops [" + this.tabStops + "]";
	}
}
