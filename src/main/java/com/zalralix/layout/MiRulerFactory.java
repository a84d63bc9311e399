/*
 * Creates rulers: row and column rulers whose tab stop exposure a policy decides, and component
 * rulers assembled by chaining block calls on a builder before build.
 */
package com.zalralix.layout;

public interface MiRulerFactory
{
	McRuler createRowLayoutRuler(MiTabStopExposurePolicy exposurePolicy);

	McRuler createColumnLayoutRuler(MiTabStopExposurePolicy exposurePolicy);

	MiComponentRulerBuilder createComponentRuler();

	public interface MiComponentRulerBuilder
	{
		public MiComponentRulerBuilder block(MiLayoutProblemConstant width, int endsAtPosition, MeTabType type, boolean exposed);

		public McRuler build();
	}

	public interface MiFinalizedComponentRulerBuilder
	{
		public McRuler build();
	}
}
