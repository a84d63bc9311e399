/*
 * Immutable holder for the minimum, preferred and maximum value of one layout quantity. The
 * private constructor makes the static factory the only way to get one, and the factory is typed
 * to the interface. Values are stored exactly as given, with no check that minimum ≤ preferred ≤
 * maximum. McRuler keeps these as block widths and passes each to the problem builder as a lower
 * bound for a segment.
 */
package com.zalralix.layout;

public final class McLayoutProblemConstant implements MiLayoutProblemConstant {

	public static MiLayoutProblemConstant create(final double minimumValue, final double preferredValue, final double maximumValue) {
		return new McLayoutProblemConstant(minimumValue, preferredValue, maximumValue);
	}

	private final double minimumValue;
	private final double preferredValue;
	private final double maximumValue;

	private McLayoutProblemConstant(final double minimumValue, final double preferredValue, final double maximumValue) {
		this.minimumValue = minimumValue;
		this.preferredValue = preferredValue;
		this.maximumValue = maximumValue;
	}

	@Override
	public double getMinimumValue() {
		return this.minimumValue;
	}

	@Override
	public double getPreferredValue() {
		return this.preferredValue;
	}

	@Override
	public double getMaximumValue() {
		return this.maximumValue;
	}

	@Override
	public String toString() {
		// The text includes the simple class name and all three values, for log and debug output.
		return new StringBuilder()
				.append(McLayoutProblemConstant.class.getSimpleName()).append(" [")
				.append("minimumValue=").append(this.minimumValue)
				.append(", preferredValue=").append(this.preferredValue)
				.append(", maximumValue=").append(this.maximumValue)
				.append("]")
				.toString();
	}

}
