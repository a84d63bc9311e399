/*
 * Immutable tab stop value: static factories build it, the private constructor rejects positions
 * outside 0 to 12, and equality and hashing cover all four fields.
 */
package com.zalralix.layout.internal;

import com.zalralix.layout.McRuler;
import com.zalralix.layout.MeTabType;
import com.zalralix.layout.MiTabStop;
import com.zalralix.util.errorhandling.McError;

public final class McTabStop implements MiTabStop
{
	public static MiTabStop create(McRuler owner, int position, MeTabType type, boolean exposed)
	{
		return new McTabStop(owner, position, type, exposed);
	}

	/**
	 * The ruler's ends are always exposed START_END stops at positions 0 and 12; createLast
	 * mirrors this at the other end.
	 */
	public static MiTabStop createFirst(McRuler owner)
	{
		return new McTabStop(owner, FIRST_POSITION, MeTabType.START_END, true);
	}

	public static MiTabStop createLast(McRuler owner)
	{
		return new McTabStop(owner, LAST_POSITION, MeTabType.START_END, true);
	}

	private final McRuler owner;
	private final int position;
	private final MeTabType type;
	private final boolean exposed;

	private McTabStop(McRuler owner, int position, MeTabType type, boolean exposed)
	{
		super();
		// Throws for out-of-range positions, so every instance holds a position from
		// FIRST_POSITION to LAST_POSITION inclusive; for example 13 or -1 fail here.
		if (position < FIRST_POSITION || position > LAST_POSITION)
		{
			throw McError.create("Illegal position " + position + " for tab stop. Must be between " + FIRST_POSITION + " and " + LAST_POSITION + ".");
		}
		this.owner = owner;
		this.position = position;
		this.type = type;
		this.exposed = exposed;
	}

	@Override
	public McRuler getOwner()
	{
		return this.owner;
	}

	@Override
	public int getPosition()
	{
		return this.position;
	}

	@Override
	public MeTabType getType()
	{
		return this.type;
	}

	@Override
	public boolean isExposed()
	{
		return this.exposed;
	}

	@Override
	public int hashCode()
	{
		// Hashes the same fields that equalsTS compares, so stops that equalsTS calls equal get
		// equal hash codes; 1231 and 1237 are the values Boolean.hashCode uses.
		final int prime = 31;
		int result = 1;
		result = prime * result + (this.exposed ? 1231 : 1237);
		result = prime * result + (this.owner == null ? 0 : this.owner.hashCode());
		result = prime * result + this.position;
		result = prime * result + (this.type == null ? 0 : this.type.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Any MiTabStop implementation may compare equal, not just McTabStop, since the check is
		// against the interface.
		if (!(obj instanceof MiTabStop)) {
			return false;
		}
		MiTabStop other = (MiTabStop) obj;
		return this.equalsTS(other);
	}

	@Override
	public boolean equalsTS(MiTabStop other)
	{
		if (this.exposed != other.isExposed()) {
			return false;
		}
		// Owners are compared with equals, and two null owners count as equal; the type is
		// compared by reference.
		McRuler otherOwner = other.getOwner();
		if (this.owner == null) {
			if (otherOwner != null) {
				return false;
			}
		} else if (!this.owner.equals(otherOwner)) {
			return false;
		}
		if (this.position != other.getPosition()) {
			return false;
		}
		if (this.type != other.getType()) {
			return false;
		}
		return true;
	}

	@Override
	public String toString()
	{
		return "McTabStop [owner=" + this.owner + ", position=" + this.position + ", type=" + this.type + ", exposed=" + this.exposed + "]";
	}

}
