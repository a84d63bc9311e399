/*
 * Position, type and exposure of a tab stop declared on a component.
 */
package com.zalralix.layout.internal.connections;

import com.zalralix.layout.MeTabType;

public interface MiDeclaredTabStop {

	int getPosition();

	MeTabType getType();

	boolean isExposed();

}
