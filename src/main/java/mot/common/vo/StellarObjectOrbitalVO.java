package mot.common.vo;

import mot.common.designs.Orbital;

/**
 * An orbital built around a stellar object, with the name of the player who owns it.
 */
public class StellarObjectOrbitalVO implements ValueObject
{
	private String owner;
	private Orbital orbital;

	/**
	 * Leaves owner and orbital null; the setters fill them in.
	 */
	public StellarObjectOrbitalVO()
	{
	}

	public StellarObjectOrbitalVO( String owner, Orbital orbital )
	{
		this.owner = owner;
		this.orbital = orbital;
	}

	public String getOwner()
	{
		return owner;
	}

	public void setOwner( String owner )
	{
		this.owner = owner;
	}

	public Orbital getOrbital()
	{
		return orbital;
	}

	public void setOrbital( Orbital orbital )
	{
		this.orbital = orbital;
	}

	public String toString()
	{
		// Uses the runtime class name, so a SpaceStationVO prints as "SpaceStationVO [owner]".
		return getClass().getSimpleName() + " [" + owner + "]";
	}
}
