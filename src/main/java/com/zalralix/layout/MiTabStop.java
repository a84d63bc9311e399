/*
 * A tab stop on a ruler, at a position from 0 to 12, with a type and an exposure flag.
 */
package com.zalralix.layout;

public interface MiTabStop
{
	public static final int FIRST_POSITION = 0;
	public static final int LAST_POSITION = 12;

	public McRuler getOwner();

	public int getPosition();

	public MeTabType getType();

	public boolean isExposed();

	@Deprecated
	@Override
	public boolean equals(Object obj);

	public boolean equalsTS(MiTabStop obj);

}
