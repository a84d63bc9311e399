/*
 * Value object for a tab stop declared on a component: its position, type and whether it is
 * exposed. create returns the shared FIRST or LAST instance for the first and last positions
 * whatever type and exposure are passed, so those two are START_END and exposed. equals and
 * hashCode both compare all three fields, so instances built separately with equal fields are
 * interchangeable.
 */
package com.zalralix.layout.internal.connections;

import com.zalralix.layout.MeTabType;
import com.zalralix.layout.MiTabStop;

public final class McDeclaredTabStop implements MiDeclaredTabStop {

	private static final MiDeclaredTabStop FIRST = new McDeclaredTabStop(MiTabStop.FIRST_POSITION, MeTabType.START_END, true);
	private static final MiDeclaredTabStop LAST = new McDeclaredTabStop(MiTabStop.LAST_POSITION, MeTabType.START_END, true);

	private final int position;
	private final MeTabType type;
	private final boolean exposed;

	public static MiDeclaredTabStop create(int position, MeTabType type, boolean exposed) {
		// A start or end position yields a shared instance, so the type and exposed arguments are
		// ignored for it.
		switch(position) {
			case MiTabStop.FIRST_POSITION:
				return FIRST;
			case MiTabStop.LAST_POSITION:
				return LAST;
			default:
				return new McDeclaredTabStop(position, type, exposed);
		}
	}

	private McDeclaredTabStop(int position, MeTabType type, boolean exposed) {
		super();
		this.position = position;
		this.type = type;
		this.exposed = exposed;
	}

	@Override
	public int getPosition() {
		return position;
	}

	@Override
	public MeTabType getType() {
		return type;
	}

	@Override
	public boolean isExposed() {
		return exposed;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// 1231 and 1237 are the values Boolean.hashCode uses for true and false.
		result = prime * result + (exposed ? 1231 : 1237);
		result = prime * result + position;
		result = prime * result + ((type == null) ? 0 : type.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if(this == obj) {
			return true;
		}
		if(obj == null) {
			return false;
		}
		if(getClass() != obj.getClass()) {
			return false;
		}
		McDeclaredTabStop other = (McDeclaredTabStop) obj;
		if(exposed != other.exposed) {
			return false;
		}
		if(position != other.position) {
			return false;
		}
		// Enum constants are singletons, so an identity comparison is enough.
		if(type != other.type) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "McDeclaredTabStop [position=" + position + ", type=" + type + ", exposed=" + exposed + "]";
	}

}
