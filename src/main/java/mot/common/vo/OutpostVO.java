package mot.common.vo;

import mot.common.designs.Orbital;

/**
 * An outpost around a stellar object.
 */
public class OutpostVO extends StellarObjectOrbitalVO
{
	public OutpostVO()
	{
	}

	/**
	 * Adds nothing to StellarObjectOrbitalVO; the type marks it as an outpost.
	 */
	public OutpostVO( String owner, Orbital orbital )
	{
		super( owner, orbital );
	}
}
