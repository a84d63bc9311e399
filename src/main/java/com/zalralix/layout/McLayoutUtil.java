/*
 * Static helpers that answer questions about a ruler's tab stops in terms of its parent ruler.
 * Each method asks the ruler for its own tab stops and for its optional connection set, which
 * McRuler obtains from the parent's connection result. It then filters or maps those tab stops
 * with the shared predicates and functions defined below. An absent connection set marks a root
 * ruler, and every method has a fallback for it: no filtering, the ruler's own positions, or an
 * empty result.
 */
package com.zalralix.layout;

import com.zalralix.layout.internal.connections.MiTabStopConnections;
import com.zalralix.util.McOpt;
import com.zalralix.util.MiOpt;
import com.zalralix.util.collections.McFunctions;
import com.zalralix.util.collections.McPredicate;
import com.zalralix.util.collections.McPredicates;
import com.zalralix.util.collections.MiFunction;
import com.zalralix.util.collections.MiPredicate;
import com.zalralix.util.typesafe.MiList;

public final class McLayoutUtil {

	private McLayoutUtil() {
		//No instances
	}

	// Tab stop connections

	public static MiList<Integer> exposedAndConnectedTabStopPositions(final McRuler ruler) {
		// Tab stops of a root ruler have no connections, so the second filter then passes every
		// exposed tab stop.
		return ruler.getTabStops().getAll()
				.filter(isExposed())
				.filter(isConnected(ruler.getTabStopConnections()))
				.map(position())
				.toList();
	}

	/**
	 * Each own tab stop is mapped to its optional connected parent tab stop, the results are
	 * flattened, and the parent positions are returned in the order of the ruler's own tab stops.
	 */
	public static MiList<Integer> connectedTabStopPositionsInParentRuler(final McRuler ruler) {
		return ruler.getTabStops().getAll()
				.flatMap(connection(ruler.getTabStopConnections()))
				.map(position())
				.toList();
	}

	/**
	 * The loop over the optional runs at most once and acts as an if-present test. A child returns
	 * the parent position that its first tab stop is connected to, and a root returns its own
	 * first position.
	 */
	public static int parentRelativeStartPosition(final McRuler ruler) {
		for (final MiTabStopConnections connections : ruler.getTabStopConnections()) {
			return connections.getConnectionForFirstTabStop().getPosition();
		}
		return ruler.getTabStops().getFirst().getPosition();
	}

	/**
	 * Gives the width in columns, as the last position minus the first. For example, a child whose
	 * first and last tab stops connect to parent positions 3 and 9 gives 9 - 3 = 6. A root
	 * measures its own first and last tab stops instead.
	 */
	public static int parentRelativeSpan(final McRuler ruler) {
		for (final MiTabStopConnections connections : ruler.getTabStopConnections()) {
			return columnsBetween(connections.getConnectionForFirstTabStop(), connections.getConnectionForLastTabStop());
		}
		final MiTabStops ownTabStops = ruler.getTabStops();
		return columnsBetween(ownTabStops.getFirst(), ownTabStops.getLast());
	}

	/**
	 * Looks up the connection by the tab stop's position in its owner's connection set. Tab stops
	 * of a root ruler always get none.
	 */
	public static MiOpt<MiTabStop> connectedTabStopInParentRuler(final MiTabStop tabStop) {
		final McRuler owner = tabStop.getOwner();
		for (final MiTabStopConnections connections : owner.getTabStopConnections()) {
			return connections.getConnectionForTabStop(tabStop.getPosition());
		}
		return McOpt.none();
	}

	/**
	 * Plain difference of positions. The result is negative if the arguments are given in reverse
	 * order.
	 */
	private static int columnsBetween(final MiTabStop from, final MiTabStop to) {
		return to.getPosition() - from.getPosition();
	}

	// Predicates

	public static MiPredicate<MiTabStop> isExposed() {
		return IS_EXPOSED;
	}

	/**
	 * A tab stop counts as connected when the connection set has a parent tab stop for its
	 * position.
	 */
	private static MiPredicate<MiTabStop> isConnected(final MiTabStopConnections connections) {
		return new McIsConnectedTabStop(connections);
	}

	// Functions

	public static MiFunction<MiTabStop, Integer> position() {
		// Shared stateless singleton. The int position is boxed to Integer.
		return McTabStopPosition.INSTANCE;
	}

	private static MiPredicate<MiTabStop> isConnected(final MiOpt<MiTabStopConnections> connectionsPtr) {
		for (final MiTabStopConnections connections : connectionsPtr) {
			return isConnected(connections);
		}
		return McPredicates.constantlyTrue();
	}

	/**
	 * For a child, each tab stop maps to its optional parent connection. For a root, the fallback
	 * comes from McFunctions.createPtr().
	 */
	private static MiFunction<MiTabStop, MiOpt<MiTabStop>> connection(final MiOpt<MiTabStopConnections> connectionsPtr) {
		for (final MiTabStopConnections connections : connectionsPtr) {
			return new McTabStopConnection(connections);
		}
		return McFunctions.createPtr();
	}

	// Helpers

	private static final MiPredicate<MiTabStop> IS_EXPOSED = new McPredicate<MiTabStop>() {

		@Override
		public boolean satisfiedBy(final MiTabStop candidate) {
			return candidate.isExposed();
		}

	};

	/**
	 * An enum singleton gives one stateless instance without an extra field.
	 */
	private enum McTabStopPosition implements MiFunction<MiTabStop, Integer> {
		INSTANCE;

		@Override
		public Integer apply(final MiTabStop argument) {
			return argument.getPosition();
		}
	}

	private static final class McIsConnectedTabStop extends McPredicate<MiTabStop> {
		private final MiTabStopConnections connections;

		public McIsConnectedTabStop(final MiTabStopConnections connections) {
			this.connections = connections;
		}

		@Override
		public boolean satisfiedBy(final MiTabStop candidate) {
			final int position = candidate.getPosition();
			return this.connections.getConnectionForTabStop(position).isDefined();
		}
	}

	private static final class McTabStopConnection implements MiFunction<MiTabStop, MiOpt<MiTabStop>> {
		private final MiTabStopConnections connections;

		public McTabStopConnection(final MiTabStopConnections connections) {
			this.connections = connections;
		}

		@Override
		public MiOpt<MiTabStop> apply(final MiTabStop argument) {
			final int position = argument.getPosition();
			return this.connections.getConnectionForTabStop(position);
		}

	}

}
