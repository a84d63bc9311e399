package com.zalralix.odt.simplex.exception;

/**
 * A variable added to a linear program that already holds it.
 */
public class McVariableExistsException extends Exception {

	private static final long serialVersionUID = 1L;

}
