package com.zalralix.environment;

/**
 * Settings read from system properties, each with a default.
 */
public final class McEnvironmentProvider {

	/**
	 * How many layout problems the solver remembers; set with
	 * -Dcom.zalralix.layout.equationCacheSize=N.
	 */
	private static final String LAYOUT_EQUATION_CACHE_SIZE = "com.zalralix.layout.equationCacheSize";

	private static final int DEFAULT_LAYOUT_EQUATION_CACHE_SIZE = 100;

	private McEnvironmentProvider() {
		//No instances
	}

	public static int getLayoutEquationCacheSize() {
		return Integer.getInteger(LAYOUT_EQUATION_CACHE_SIZE, DEFAULT_LAYOUT_EQUATION_CACHE_SIZE);
	}

}
