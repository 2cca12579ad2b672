package mot.common.technology;

import mot.common.bean.Location;

/**
 * Where on a craft picture a weapon fires from, relative to the picture's centre.
 */
public class WeaponFirePoint extends Location
{
	public WeaponFirePoint()
	{
	}

	/**
	 * x and y are offsets from the picture's centre, so either may be negative.
	 */
	public WeaponFirePoint(int x, int y)
	{
		super(x, y);
	}
}
