package mot.common.vo;

import mot.common.designs.Orbital;

/**
 * A space station around a stellar object.
 */
public class SpaceStationVO extends StellarObjectOrbitalVO
{
	/**
	 * The no-argument constructor leaves owner and orbital null until their setters run.
	 */
	public SpaceStationVO()
	{
	}

	public SpaceStationVO( String owner, Orbital orbital )
	{
		super( owner, orbital );
	}
}
