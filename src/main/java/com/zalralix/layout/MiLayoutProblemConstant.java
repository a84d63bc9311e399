/*
 * Read-only minimum, preferred and maximum value of one layout quantity.
 */
package com.zalralix.layout;

public interface MiLayoutProblemConstant {

	double getMaximumValue();

	double getPreferredValue();

	double getMinimumValue();

}
