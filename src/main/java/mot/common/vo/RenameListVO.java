package mot.common.vo;

import java.util.Arrays;

/**
 * Everything one rename changed: the solar system, the planets whose names follow it, or a moveable
 * owned object.
 */
public class RenameListVO implements ValueObject
{
	private RenameVO solarSystem;
	private RenameVO[] planets;
	private RenameVO moo;

	public RenameListVO()
	{
	}

	public RenameVO getSolarSystem()
	{
		return solarSystem;
	}

	/**
	 * Takes a ready RenameVO, while planets and moo are built here from the two names.
	 */
	public void setSolarSystem( RenameVO solarSystem )
	{
		this.solarSystem = solarSystem;
	}

	/**
	 * The renamed planets in the order they were added; null when none was renamed.
	 */
	public RenameVO[] getPlanets()
	{
		return planets;
	}

	/**
	 * Grows by one each call: a third planet makes an array of 3 with it in slot 2. The same old
	 * name may be added twice; nothing checks.
	 */
	public void addPlanet( String oldName, String newName )
	{
		if ( planets == null )
		{
			planets = new RenameVO[1];
		}
		else
		{
			planets = Arrays.copyOf( planets, planets.length + 1 );
		}
		planets[planets.length - 1] = new RenameVO( oldName, newName );
	}

	public RenameVO getMoo()
	{
		return moo;
	}

	/**
	 * Replaces any earlier moo rename; only one is kept.
	 */
	public void setMoo( String oldName, String newName )
	{
		this.moo = new RenameVO( oldName, newName );
	}

	/**
	 * Arrays.toString gives "null" for the planets when none was added.
	 */
	public String toString()
	{
		return "RenameListVO [solarSystem=" + solarSystem + ", planets=" + Arrays.toString( planets ) + ", moo=" + moo + "]";
	}
}
