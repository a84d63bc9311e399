package com.zalralix.odt.simplex.exception;

/**
 * A value that a linear program cannot take.
 */
public class McNotCorrectValueException extends Exception {

	private static final long serialVersionUID = 1L;

}
