/*
 * Factories for policies that decide, from a tab stop's position and type, whether that tab stop
 * may be exposed. There are two fixed singletons, allow-all and deny-all, and two combinators that
 * wrap two policies. Combinators can be nested, because each one is itself a policy and its
 * toString prints the inner policies.
 */
package com.zalralix.layout;

public final class McTabStopExposurePolicies {

	private McTabStopExposurePolicies() {
		//No instances
	}

	/**
	 * The builder in McRuler uses this policy for every component ruler.
	 */
	public static MiTabStopExposurePolicy alwaysAllowExposure() {
		return McAlwaysAllowExposurePolicy.INSTANCE;
	}

	public static MiTabStopExposurePolicy alwaysDenyExposure() {
		return McAlwaysDenyExposurePolicy.INSTANCE;
	}

	/**
	 * The policies are checked in order, and the second one is asked only if the first allows
	 * exposure.
	 */
	public static MiTabStopExposurePolicy and(final MiTabStopExposurePolicy first, final MiTabStopExposurePolicy second) {
		return new McAndExposurePolicy(first, second);
	}

	/**
	 * The second policy is asked only if the first denies exposure.
	 */
	public static MiTabStopExposurePolicy or(final MiTabStopExposurePolicy first, final MiTabStopExposurePolicy second) {
		return new McOrExposurePolicy(first, second);
	}

	private enum McAlwaysAllowExposurePolicy implements MiTabStopExposurePolicy {
		INSTANCE;

		@Override
		public boolean isExposureAllowed(final int position, final MeTabType type) {
			return true;
		}

		@Override
		public String toString() {
			return McAlwaysAllowExposurePolicy.class.getSimpleName();
		}

	}

	private enum McAlwaysDenyExposurePolicy implements MiTabStopExposurePolicy {
		INSTANCE;

		@Override
		public boolean isExposureAllowed(final int position, final MeTabType type) {
			return false;
		}

		@Override
		public String toString() {
			return McAlwaysDenyExposurePolicy.class.getSimpleName();
		}

	}

	private static final class McAndExposurePolicy implements MiTabStopExposurePolicy {

		private final MiTabStopExposurePolicy first;
		private final MiTabStopExposurePolicy second;

		public McAndExposurePolicy(final MiTabStopExposurePolicy first, final MiTabStopExposurePolicy second) {
			this.first = first;
			this.second = second;
		}

		@Override
		public boolean isExposureAllowed(final int position, final MeTabType type) {
			// Java's short-circuit && means that a side effect in the second policy runs only when
			// the first returns true.
			if (this.first.isExposureAllowed(position, type) && this.second.isExposureAllowed(position, type)) {
				return true;
			}
			return false;
		}

		@Override
		public String toString() {
			// Nested policies print their own descriptions, so a composed tree reads as one
			// bracketed expression.
			return new StringBuilder()
					.append(McAndExposurePolicy.class.getSimpleName()).append(" [")
					.append("first=").append(this.first)
					.append(", second=").append(this.second)
					.append("]")
					.toString();
		}

	}

	private static final class McOrExposurePolicy implements MiTabStopExposurePolicy {

		private final MiTabStopExposurePolicy first;
		private final MiTabStopExposurePolicy second;

		public McOrExposurePolicy(final MiTabStopExposurePolicy first, final MiTabStopExposurePolicy second) {
			this.first = first;
			this.second = second;
		}

		@Override
		public boolean isExposureAllowed(final int position, final MeTabType type) {
			if (this.first.isExposureAllowed(position, type) || this.second.isExposureAllowed(position, type)) {
				return true;
			}
			return false;
		}

		@Override
		public String toString() {
			return new StringBuilder()
					.append(McOrExposurePolicy.class.getSimpleName()).append(" [")
					.append("first=").append(this.first)
					.append(", second=").append(this.second)
					.append("]")
					.toString();
		}

	}

}
