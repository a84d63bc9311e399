package com.zalralix.util.errorhandling;

/**
 * Assertions that stay on at run time; a failed one throws an McError with the given message.
 */
public final class McAssert {

	private McAssert() {
		//No instances
	}

	public static void assertTrue(final boolean condition, final String message) {
		if (!condition) {
			throw McError.create(message);
		}
	}

	public static void assertFalse(final boolean condition, final String message) {
		assertTrue(!condition, message);
	}

	public static void assertEquals(final int expected, final int actual, final String message) {
		assertTrue(expected == actual, message + " Expected " + expected + " but was " + actual + ".");
	}

}
