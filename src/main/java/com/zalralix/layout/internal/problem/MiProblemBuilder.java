/*
 * Create variables, record greater-or-equal and equality constraints over them, register ruler
 * mappings, then call build to get the solvable layout problem.
 */
package com.zalralix.layout.internal.problem;

import com.zalralix.layout.MiLayoutProblem;
import com.zalralix.layout.MiLayoutProblemConstant;
import com.zalralix.layout.internal.MiTabStopVariableMapping;

public interface MiProblemBuilder {

	MiLayoutProblemVariable freshVariable(int coefficient);

	void greaterThanOrEqualTo(Iterable<MiLayoutProblemVariable> lhs, MiLayoutProblemConstant rhs);

	void equalTo(Iterable<MiLayoutProblemVariable> lhs, Iterable<MiLayoutProblemVariable> rhs);

	void registerVariableMapping(MiTabStopVariableMapping variableMapping);

	MiLayoutProblem build();
	
}
