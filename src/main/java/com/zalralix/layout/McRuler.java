/*
 * Builds a tree of rulers and turns it into one layout problem. Rulers come either from the root
 * factory, which gives them no parent, or from a ruler's child factory, which links and registers
 * them under that ruler. Each ruler works out its tab stops and its children's connections through
 * a connection strategy, and caches the result behind a dirty flag. generateLayoutProblem clears
 * those caches across the whole tree. It then creates one variable per adjacent tab-stop pair,
 * adds width lower bounds and recurses into the children. Each child ties runs of its own
 * variables to the matching parent variables.
 */
package com.zalralix.layout;

import com.zalralix.layout.internal.McTabStopVariableMapping;
import com.zalralix.layout.internal.MiTabStopVariableMapping;
import com.zalralix.layout.internal.connections.McConnectionStrategies;
import com.zalralix.layout.internal.connections.McDeclaredTabStop;
import com.zalralix.layout.internal.connections.MiConnectionResult;
import com.zalralix.layout.internal.connections.MiConnectionStrategy;
import com.zalralix.layout.internal.connections.MiConnectionStrategyFactory;
import com.zalralix.layout.internal.connections.MiDeclaredTabStop;
import com.zalralix.layout.internal.connections.MiTabStopConnections;
import com.zalralix.layout.internal.problem.McProblemBuilder;
import com.zalralix.layout.internal.problem.MiLayoutProblemVariable;
import com.zalralix.layout.internal.problem.MiProblemBuilder;
import com.zalralix.util.McOpt;
import com.zalralix.util.MiOpt;
import com.zalralix.util.collections.MiRichIterable;
import com.zalralix.util.errorhandling.McAssert;
import com.zalralix.util.errorhandling.McError;
import com.zalralix.util.tuples.MiPair;
import com.zalralix.util.typesafe.McTypeSafe;
import com.zalralix.util.typesafe.MiList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class McRuler {

	private final static Logger logger = LoggerFactory.getLogger(McRuler.class);

	/**
	 * A row ruler shares its 12 steps among at most this many children.
	 */
	public static final int MAX_NUMBER_OF_CHILDREN = 12;

	/**
	 * Empty for a root. This decides whether invalidation climbs upward and whether tab stop
	 * connections are looked up in a parent.
	 */
	private final MiOpt<McRuler> parentPtr;

	/**
	 * One width per adjacent tab-stop pair, in order, or empty. Only component rulers built by
	 * McComponentRulerBuilder receive a non-empty list.
	 */
	private final MiList<MiLayoutProblemConstant> widths;

	public static MiRulerFactory getRootFactory() {
		return McRootRulerFactory.INSTANCE;
	}

	/**
	 * Only addChildRuler adds entries, so every structural change also invalidates the cached
	 * connections. Callers get only the unmodifiable view.
	 */
	private final MiList<McRuler> children = McTypeSafe.createArrayList();
	private final MiList<McRuler> childrenUnmodifiableView = McTypeSafe.unmodifiableList(this.children);
	private final MiConnectionStrategy connectionStrategy;
	private final MiRulerFactory childFactory = new McRulerFactory();

	/**
	 * The cache is null until the first getConnections call. Because the flag starts as true, that
	 * first call always computes it.
	 */
	private MiConnectionResult connectionResult = null;
	private boolean connectionResultNeedsUpdate = true;

	private McRuler(
			final MiOpt<McRuler> parent,
			final MiConnectionStrategyFactory connectionStrategyFactory,
			final MiTabStopExposurePolicy tabStopExposurePolicy,
			final MiList<MiLayoutProblemConstant> widths) {
		this.parentPtr = parent;
		// The strategy is created once per ruler and receives this ruler. It stays fixed for the
		// ruler's lifetime.
		this.connectionStrategy = connectionStrategyFactory.create(this, tabStopExposurePolicy);
		this.widths = widths;
	}

	// Interface for child rulers

	public MiList<McRuler> getChildren() {
		return this.childrenUnmodifiableView;
	}

	public MiTabStops getTabStops() {
		return getConnections().getTabStops();
	}

	/**
	 * Asks the parent's connection result, not this ruler's own, for how this ruler attaches. This
	 * may trigger the parent's lazy recalculation.
	 */
	MiOpt<MiTabStopConnections> getTabStopConnections() {
		if (this.parentPtr.isDefined()) {
			final McRuler parentRuler = this.parentPtr.get();
			final MiTabStopConnections connections = parentRuler.getConnections().getConnectionsForChildRuler(this);
			return McOpt.opt(connections);
		}
		else {
			return McOpt.none();
		}
	}

	public MiRulerFactory getChildFactory() {
		return this.childFactory;
	}

	// Interface for ruler container to generate layout problem

	public MiLayoutProblem generateLayoutProblem() {
		// Invalidation runs first so that connections reflect every child added since the last
		// run. Variables are created before widths and children because both look up the mapping
		// built here.
		invalidateConnectionResultsEntireTree();
		final MiProblemBuilder problemBuilder = new McProblemBuilder();
		final MiTabStopVariableMapping variableMapping = createVariablesForTabStops(problemBuilder);
		addWidthsToProblem(problemBuilder, variableMapping);
		addChildrenToProblem(problemBuilder, variableMapping);
		final MiLayoutProblem result = problemBuilder.build();
		if (logger.isDebugEnabled()) {
			logger.debug("Preferred problem:\r\n{}", result.getPreferredProblem());
		}
		return result;
	}

	/**
	 * Climbs to the root and clears from there downward, so ancestors and siblings are reset too,
	 * not just this subtree.
	 */
	private void invalidateConnectionResultsEntireTree() {
		if (this.parentPtr.isDefined()) {
			final McRuler parent = this.parentPtr.get();
			parent.invalidateConnectionResultsEntireTree();
		}
		else {
			// We are at root. Do the actual invalidation now
			invalidateConnectionResult();
		}
	}

	private void invalidateConnectionResult() {
		this.connectionResultNeedsUpdate = true;
		for (final McRuler child : this.children) {
			child.invalidateConnectionResult();
		}
	}

	/**
	 * Walks this ruler's adjacent tab-stop pairs and collects their variables until it reaches a
	 * tab stop that has a parent connection. It then makes the collected variables equal to the
	 * parent variables between the previous connected parent stop and this one, and starts a new
	 * run. Example: child stops 0, 4, 8, 12 with only 8 and 12 connected. Pairs (0,4) and (4,8)
	 * are gathered and tied to the parent span that ends at 8's connection, then (8,12) is tied
	 * separately. Variables after the last connected stop stay untied.
	 */
	private void addConnectionsToParentToProblem(
			final MiProblemBuilder problemBuilder,
			final MiTabStopVariableMapping parentVariableMapping,
			final MiTabStopConnections parentConnections,
			final MiTabStopVariableMapping myVariableMapping) {
		final MiTabStops tabStops = getTabStops();
		MiList<MiLayoutProblemVariable> pendingVariables = McTypeSafe.createArrayList();
		MiTabStop lastConnectedParentTabStop = parentConnections.getConnectionForFirstTabStop();
		for (final MiPair<MiTabStop, MiTabStop> adjecentPair : tabStops.getAdjacentTabStops()) {
			final MiTabStop from = adjecentPair.getFirst();
			final MiTabStop to = adjecentPair.getSecond();
			final MiRichIterable<MiLayoutProblemVariable> variable = myVariableMapping.getVariables(from, to);
			pendingVariables.addAll(variable);
			final MiOpt<MiTabStop> parentSecondConnectionPtr = parentConnections.getConnectionForTabStop(to.getPosition());
			if (parentSecondConnectionPtr.isDefined()) {
				final MiTabStop parentsTabStopToConnect = parentSecondConnectionPtr.get();
				// We found a connection to one of my tab stops
				final MiRichIterable<MiLayoutProblemVariable> parentVariables = parentVariableMapping.getVariables(lastConnectedParentTabStop, parentsTabStopToConnect);
				problemBuilder.equalTo(pendingVariables, parentVariables);
				pendingVariables = McTypeSafe.createArrayList();
				lastConnectedParentTabStop = parentsTabStopToConnect;
			}
		}
	}

	/**
	 * Adds one fresh variable per adjacent pair, keyed by the pair's first tab stop. Coefficients
	 * count down from the number of pairs, so three pairs get 3, 2 and 1. The mapping is
	 * registered with the builder before it is returned.
	 */
	private MiTabStopVariableMapping createVariablesForTabStops(final MiProblemBuilder problemBuilder) {
		final MiTabStops tabStops = getTabStops();
		final McTabStopVariableMapping.McBuilder variableMappingBuilder = new McTabStopVariableMapping.McBuilder(this);
		final MiList<MiPair<MiTabStop, MiTabStop>> adjacentTabStops = tabStops.getAdjacentTabStops().toList();
		int coefficient = adjacentTabStops.size();
		for (final MiPair<MiTabStop, MiTabStop> adjecentPair : adjacentTabStops) {
			final MiTabStop first = adjecentPair.getFirst();
			final MiLayoutProblemVariable freshVariable = problemBuilder.freshVariable(coefficient--);
			variableMappingBuilder.addVariable(first, freshVariable);
		}
		final MiTabStopVariableMapping variableMapping = variableMappingBuilder.build();
		problemBuilder.registerVariableMapping(variableMapping);
		return variableMapping;
	}

	private void addWidthsToProblem(final MiProblemBuilder problemBuilder, final MiTabStopVariableMapping variableMapping) {
		final MiTabStops tabStops = getTabStops();
		final int n = this.widths.size();
		// An empty list adds no constraints, which is the case for every ruler made by a factory.
		// Otherwise the assertion requires exactly one width per pair.
		if (n > 0) {
			final MiList<MiPair<MiTabStop, MiTabStop>> adjecentPairs = tabStops.getAdjacentTabStops().toList();
			McAssert.assertEquals(adjecentPairs.size(), n, "Ruler in an inconsistent state. Widths not supplied for all variables.");
			for (int i = 0; i < n; i++) {
				final MiLayoutProblemConstant width = this.widths.get(i);
				final MiPair<MiTabStop, MiTabStop> adjecentPair = adjecentPairs.get(i);
				final MiTabStop from = adjecentPair.getFirst();
				final MiTabStop to = adjecentPair.getSecond();
				final MiRichIterable<MiLayoutProblemVariable> variables = variableMapping.getVariables(from, to);
				// Each segment's variables must be at least the width constant.
				problemBuilder.greaterThanOrEqualTo(variables, width);
			}
		}
	}

	private void addChildrenToProblem(final MiProblemBuilder problemBuilder, final MiTabStopVariableMapping variableMapping) {
		final MiConnectionResult connections = getConnections();
		// Each child receives its own connection set from this ruler's result and recurses. The
		// recursion goes as deep as the tree.
		for (final McRuler childRuler : this.children) {
			final MiTabStopConnections childConnections = connections.getConnectionsForChildRuler(childRuler);
			childRuler.addThisToProblem(problemBuilder, variableMapping, childConnections);
		}
	}

	// Internal stuff

	private MiConnectionResult getConnections() {
		// Recalculates only when the flag is set, then clears the flag. The cached result is
		// reused until the next invalidation.
		if (this.connectionResultNeedsUpdate) {
			this.connectionResult = this.connectionStrategy.calculateConnections();
			this.connectionResultNeedsUpdate = false;
		}
		return this.connectionResult;
	}

	private void addChildRuler(final McRuler child) {
		this.children.add(child);
		invalidateConnectionResultsEntireTree();
	}

	/**
	 * Follows the same order as generateLayoutProblem, with one extra step. The link to the parent
	 * is added after this ruler's variables exist and before its children use them.
	 */
	private void addThisToProblem(
			final MiProblemBuilder problemBuilder,
			final MiTabStopVariableMapping parentVariableMapping,
			final MiTabStopConnections parentConnections) {
		final MiTabStopVariableMapping myVariableMapping = createVariablesForTabStops(problemBuilder);
		addConnectionsToParentToProblem(problemBuilder, parentVariableMapping, parentConnections, myVariableMapping);
		addWidthsToProblem(problemBuilder, myVariableMapping);
		addChildrenToProblem(problemBuilder, myVariableMapping);
	}

	/**
	 * Bound to its enclosing ruler. Every row or column ruler it creates gets that ruler as
	 * parent, has no widths, and is registered as a child at once.
	 */
	private final class McRulerFactory implements MiRulerFactory {

		@Override
		public McRuler createRowLayoutRuler(final MiTabStopExposurePolicy childRulerTabStopExposurePolicy) {
			return childRuler(McConnectionStrategies.rowConnectionStrategyFactory(), childRulerTabStopExposurePolicy);
		}

		@Override
		public McRuler createColumnLayoutRuler(final MiTabStopExposurePolicy childRulerTabStopExposurePolicy) {
			return childRuler(McConnectionStrategies.columnConnectionStrategyFactory(), childRulerTabStopExposurePolicy);
		}

		private McRuler childRuler(final MiConnectionStrategyFactory connectionStrategyFactory, final MiTabStopExposurePolicy childRulerTabStopExposurePolicy) {
			final McRuler child = new McRuler(McOpt.opt(McRuler.this), connectionStrategyFactory, childRulerTabStopExposurePolicy, McTypeSafe.<MiLayoutProblemConstant>emptyList());
			McRuler.this.addChildRuler(child);
			return child;
		}

		@Override
		public MiComponentRulerBuilder createComponentRuler() {
			// Unlike row and column rulers, a component ruler is registered with this parent only
			// when build() is called, not here.
			return new McComponentRulerBuilder(McOpt.opt(McRuler.this));
		}

	}

	/**
	 * Creates parentless rulers that are registered nowhere, so each one is the root of a new
	 * tree.
	 */
	private enum McRootRulerFactory implements MiRulerFactory {
		INSTANCE;

		@Override
		public McRuler createRowLayoutRuler(final MiTabStopExposurePolicy rootTabStopExposurePolicy) {
			return new McRuler(
					McOpt.<McRuler>none(),
					McConnectionStrategies.rowConnectionStrategyFactory(),
					rootTabStopExposurePolicy,
					McTypeSafe.<MiLayoutProblemConstant>emptyList());
		}

		@Override
		public McRuler createColumnLayoutRuler(final MiTabStopExposurePolicy rootTabStopExposurePolicy) {
			return new McRuler(
					McOpt.<McRuler>none(),
					McConnectionStrategies.columnConnectionStrategyFactory(),
					rootTabStopExposurePolicy,
					McTypeSafe.<MiLayoutProblemConstant>emptyList());
		}

		@Override
		public MiComponentRulerBuilder createComponentRuler() {
			return new McComponentRulerBuilder(McOpt.<McRuler>none());
		}

	}

	/**
	 * Collects blocks in increasing tab stop order from position 0 to MiTabStop.LAST_POSITION; it
	 * can be built only once.
	 */
	private static final class McComponentRulerBuilder implements MiRulerFactory.MiComponentRulerBuilder {

		/**
		 * When present, build() registers the finished ruler as a child of this parent.
		 */
		private final MiOpt<McRuler> parentPtr;

		private final MiList<MiDeclaredTabStop> tabStops = McTypeSafe.createArrayList();

		private final MiList<MiLayoutProblemConstant> widthsList = McTypeSafe.createArrayList();

		/**
		 * The value -1 holds only until the constructor declares the first tab stop.
		 */
		private int lastDeclaredTabStopPosition = -1;

		private boolean finalized = false;

		private McComponentRulerBuilder(final MiOpt<McRuler> parent) {
			this.parentPtr = parent;
			// The opening tab stop at FIRST_POSITION is always present and exposed. As a result,
			// the tab stop list always holds one more entry than the width list, matching the
			// pairs-to-widths check in addWidthsToProblem.
			doDeclareTabStop(MiTabStop.FIRST_POSITION, MeTabType.START_END, true);
		}

		@Override
		public MiRulerFactory.MiComponentRulerBuilder block(
				final MiLayoutProblemConstant width,
				final int endsAtPosition,
				final MeTabType tabType,
				final boolean exposed) {
			// Checks run before anything is stored, so a rejected call leaves the builder
			// unchanged. The tab stop is added before the width, so width i belongs to the pair
			// that ends at the i-th declared end position.
			checkFinalized();
			checkPosition(endsAtPosition);
			doDeclareTabStop(endsAtPosition, tabType, exposed);
			doDeclareBlock(width);
			return this;
		}

		@Override
		public McRuler build() {
			checkFinalized();
			// The builder is marked finalized before the end-position check, so even a failed
			// build leaves it unusable.
			this.finalized = true;
			checkCanBuild();
			final MiConnectionStrategyFactory componentConnectionStrategyFactory = McConnectionStrategies.componentConnectionStrategyFactory(this.tabStops);
			// The strategy factory receives the builder's list itself, while the widths are copied
			// into an unmodifiable list.
			final MiList<MiLayoutProblemConstant> widthsCopy = McTypeSafe.unmodifiableListCopy(this.widthsList);
			final McRuler ruler = new McRuler(
					this.parentPtr,
					componentConnectionStrategyFactory,
					McTabStopExposurePolicies.alwaysAllowExposure(),
					widthsCopy);
			for (final McRuler parent : this.parentPtr) {
				parent.addChildRuler(ruler);
			}
			return ruler;
		}

		///////////////////////////////////////////
		// Helpers

		private void doDeclareTabStop(final int position, final MeTabType type, final boolean exposed) {
			final MiDeclaredTabStop declaredTabStop = McDeclaredTabStop.create(position, type, exposed);
			this.tabStops.add(declaredTabStop);
			this.lastDeclaredTabStopPosition = position;
		}

		private void doDeclareBlock(final MiLayoutProblemConstant width) {
			this.widthsList.add(width);
		}

		/**
		 * Positions must rise strictly and may not pass LAST_POSITION. For example, after a block
		 * ending at 6, another block ending at 6 throws.
		 */
		private void checkPosition(final int position) {
			if (position > MiTabStop.LAST_POSITION) {
				throw McError.create("Cannot add tab stop at position '" + position + "'.");
			}
			if (this.lastDeclaredTabStopPosition >= position) {
				throw McError.create("Cannot add tab stop at position '" + position
						+ "', because the previous block ended at position '" + this.lastDeclaredTabStopPosition
						+ "'. Block must be declared in order.");
			}
		}

		/**
		 * The last block must end exactly at LAST_POSITION. A builder with no blocks fails here
		 * unless FIRST_POSITION equals LAST_POSITION.
		 */
		private void checkCanBuild() {
			if (this.lastDeclaredTabStopPosition != MiTabStop.LAST_POSITION) {
				throw McError.create("Cannot build ruler. The last block ends at position '"
						+ this.lastDeclaredTabStopPosition + "', but must end at position '" + MiTabStop.LAST_POSITION + "'.");
			}
		}

		private void checkFinalized() {
			if (this.finalized) {
				throw McError.create("Builder object was called after it was finalized");
			}
		}
	}

}
