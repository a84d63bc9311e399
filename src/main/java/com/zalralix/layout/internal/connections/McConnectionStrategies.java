/*
 * Hands out factories for the three connection strategies: row, column and declared component tab
 * stops. The row and column factories hold no state and are shared constants. The component
 * factory keeps the declared tab stops and builds the parent's tab stops in create, so the
 * strategy it returns only wraps them.
 */
package com.zalralix.layout.internal.connections;

import com.zalralix.layout.McRuler;
import com.zalralix.layout.MeTabType;
import com.zalralix.layout.MiTabStop;
import com.zalralix.layout.MiTabStopExposurePolicy;
import com.zalralix.layout.MiTabStops;
import com.zalralix.layout.internal.McTabStop;
import com.zalralix.layout.internal.McTabStops;
import com.zalralix.util.typesafe.MiList;

public final class McConnectionStrategies {

	private static final MiConnectionStrategyFactory ROW_CONNECTION_STRATEGY_FACTORY = new MiConnectionStrategyFactory() {

		@Override
		public MiConnectionStrategy create(McRuler ruler, MiTabStopExposurePolicy tabStopExposurePolicy) {
			return new McRowConnectionStrategy(ruler, tabStopExposurePolicy);
		}

	};

	private static final MiConnectionStrategyFactory COLUMN_CONNECTION_STRATEGY_FACTORY = new MiConnectionStrategyFactory() {

		@Override
		public MiConnectionStrategy create(McRuler ruler, MiTabStopExposurePolicy tabStopExposurePolicy) {
			return new McColumnConnectionStrategy(ruler, tabStopExposurePolicy);
		}

	};

	public static MiConnectionStrategyFactory rowConnectionStrategyFactory() {
		return ROW_CONNECTION_STRATEGY_FACTORY;
	}

	public static MiConnectionStrategyFactory columnConnectionStrategyFactory() {
		return COLUMN_CONNECTION_STRATEGY_FACTORY;
	}

	public static MiConnectionStrategyFactory componentConnectionStrategyFactory(MiList<MiDeclaredTabStop> tabStops) {
		return new McComponentConnectionStrategyFactory(tabStops);
	}

	/**
	 * Offers static factories only and is never instantiated.
	 */
	private McConnectionStrategies() {}

	private static final class McComponentConnectionStrategyFactory implements MiConnectionStrategyFactory {

		private final MiList<MiDeclaredTabStop> tabStops;

		public McComponentConnectionStrategyFactory(MiList<MiDeclaredTabStop> tabStops) {
			this.tabStops = tabStops;
		}

		/**
		 * The ruler's own first and last stops seed the builder, and each declared stop is then
		 * set at its position.
		 */
		@Override
		public MiConnectionStrategy create(McRuler ruler, MiTabStopExposurePolicy tabStopExposurePolicy) {
			MiTabStop first = McTabStop.createFirst(ruler);
			MiTabStop last = McTabStop.createLast(ruler);
			McTabStops.McBuilder tabStopsBuilder = new McTabStops.McBuilder(first, last);
			for(MiDeclaredTabStop declaredTabStop : tabStops) {
				int position = declaredTabStop.getPosition();
				MeTabType type = declaredTabStop.getType();
				// A declared stop is exposed only when it is declared exposed and the policy
				// allows that position and type.
				boolean exposed = declaredTabStop.isExposed() && tabStopExposurePolicy.isExposureAllowed(position, type);
				MiTabStop tabStop = McTabStop.create(ruler, position, type, exposed);
				tabStopsBuilder.set(position, tabStop);
			}
			MiTabStops componentTabStops = tabStopsBuilder.build();
			return new McComponentConnectionStrategy(componentTabStops);
		}

	}

}
