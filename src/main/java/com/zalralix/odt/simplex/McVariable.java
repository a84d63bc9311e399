package com.zalralix.odt.simplex;

/**
 * A non-negative variable of a linear program, known by its identity.
 */
public final class McVariable {

	/**
	 * The problem learns of the variable from the first monomial that names it.
	 */
	public static McVariable create(final MiProblem problem) {
		return new McVariable();
	}

	private McVariable() {
	}

}
