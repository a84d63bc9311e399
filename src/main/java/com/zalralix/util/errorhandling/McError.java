package com.zalralix.util.errorhandling;

/**
 * Unchecked error for broken rules and failed assertions.
 */
public final class McError extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public static McError create(final String message) {
		return new McError(message, null);
	}

	/**
	 * Wraps a checked or unchecked exception; its type and message become this error's message.
	 */
	public static McError create(final Exception cause) {
		return new McError(cause.toString(), cause);
	}

	private McError(final String message, final Exception cause) {
		super(message, cause);
	}

}
