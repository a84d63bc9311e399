/*
 * Collects a linear program in two insertion-ordered parts: the objective's monomials and a list
 * of constraints, each constraint keeping its own monomials. A term added for a variable that is
 * already present merges into the earlier term. getColumns numbers the variables afresh on each
 * call, and describe renders the program with that numbering. The solver calls both, so its text
 * and its coefficient arrays agree on which column is which.
 */
package com.zalralix.odt.simplex;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The objective and constraints as added. Variables are numbered by their first appearance, in the
 * objective first and then in the constraints, so problems built alike number them alike.
 */
final class McProblem implements MiProblem {

	private final Map<McVariable, Double> objective = new LinkedHashMap<McVariable, Double>();
	private final List<McConstraint> constraints = new ArrayList<McConstraint>();

	@Override
	public void addMonomialToProblem(final McVariable variable, final double coefficient) {
		addMonomial(this.objective, variable, coefficient);
	}

	@Override
	public McConstraint addConstraint(final McConstraint.McConstrType type, final double rightSide) {
		final McConstraint constraint = new McConstraint(type, rightSide);
		this.constraints.add(constraint);
		return constraint;
	}

	@Override
	public void addMonomialToConstraint(final McConstraint constraint, final McVariable variable, final double coefficient) {
		addMonomial(constraint.getMonomials(), variable, coefficient);
	}

	@Override
	public List<McConstraint> getGreaterConstrList() {
		// A new list on each call, but it holds the live constraints, so raising a right side
		// through it changes this problem.
		final List<McConstraint> result = new ArrayList<McConstraint>();
		for (final McConstraint constraint : this.constraints) {
			if (constraint.getType() == McConstraint.McConstrType.GREATER_EQUAL) {
				result.add(constraint);
			}
		}
		return result;
	}

	Map<McVariable, Double> getObjective() {
		return this.objective;
	}

	List<McConstraint> getConstraints() {
		return this.constraints;
	}

	Map<McVariable, Integer> getColumns() {
		// Example: an objective with a, then a constraint with b and a, gives a=0 and b=1; a
		// variable keeps the number of its first appearance.
		final Map<McVariable, Integer> columns = new LinkedHashMap<McVariable, Integer>();
		addColumns(columns, this.objective);
		for (final McConstraint constraint : this.constraints) {
			addColumns(columns, constraint.getMonomials());
		}
		return columns;
	}

	/**
	 * Writes every number in full, so two problems have the same text exactly when their content is
	 * equal; the solver cache relies on this.
	 */
	@Override
	public String toString() {
		return describe(getColumns());
	}

	String describe(final Map<McVariable, Integer> columns) {
		final StringBuilder result = new StringBuilder("min:");
		appendMonomials(result, this.objective, columns);
		for (final McConstraint constraint : this.constraints) {
			result.append("\r\n");
			appendMonomials(result, constraint.getMonomials(), columns);
			result.append(constraint.getType() == McConstraint.McConstrType.EQUAL ? " = " : " >= ").append(constraint.getRightSide());
		}
		return result.toString();
	}

	private static void addMonomial(final Map<McVariable, Double> monomials, final McVariable variable, final double coefficient) {
		// Example: adding 2.0 and then 3.0 for one variable stores 5.0, and the LinkedHashMap
		// keeps the entry at its first position when put replaces its value.
		final Double current = monomials.get(variable);
		monomials.put(variable, current == null ? coefficient : current + coefficient);
	}

	private static void addColumns(final Map<McVariable, Integer> columns, final Map<McVariable, Double> monomials) {
		for (final McVariable variable : monomials.keySet()) {
			if (!columns.containsKey(variable)) {
				// The current size is the next free number, so columns run from 0 with no gaps.
				columns.put(variable, columns.size());
			}
		}
	}

	private static void appendMonomials(final StringBuilder result, final Map<McVariable, Double> monomials, final Map<McVariable, Integer> columns) {
		for (final Map.Entry<McVariable, Double> monomial : monomials.entrySet()) {
			// Gives text such as " + 2.0 x1 + 1.0 x0 >= 5.0", with terms in insertion order rather
			// than column order; a constraint with no terms shows only its relation and right
			// side.
			result.append(" + ").append(monomial.getValue()).append(" x").append(columns.get(monomial.getKey()));
		}
	}

}
