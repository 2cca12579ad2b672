package mot.common.vo;

import mot.common.designs.CraftDesign;

/**
 * Builds the value objects that need nothing from the engine; EngineVoFactory adds those that
 * wrap engine objects.
 */
public abstract class VoFactory
{
	/**
	 * @return a CraftDesignVO for the design at the given build quality, or null for no design
	 */
	public static CraftDesignVO getCraftDesign( CraftDesign design, double buildQuality )
	{
		// Same as the three-argument form with a null owner.
		return getCraftDesign( design, buildQuality, null );
	}

	/**
	 * @return a CraftDesignVO for the design of the named owner, or null for no design
	 */
	public static CraftDesignVO getCraftDesign( CraftDesign design, double buildQuality, String owner )
	{
		// A null design yields null rather than a value object with no design.
		if ( design == null )
		{
			return null;
		}
		return new CraftDesignVO( design, buildQuality, owner );
	}
}
