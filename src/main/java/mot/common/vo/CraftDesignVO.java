package mot.common.vo;

import mot.common.designs.CraftDesign;

/**
 * A craft design with the quality that its builder reaches when building it, and the name of the
 * player who owns the design.
 */
public class CraftDesignVO implements NamedValueObject
{
	private CraftDesign craftDesign;
	private double buildQuality;
	private String owner;

	public CraftDesignVO()
	{
	}

	public CraftDesignVO( CraftDesign craftDesign, double buildQuality, String owner )
	{
		this.craftDesign = craftDesign;
		this.buildQuality = buildQuality;
		this.owner = owner;
	}

	public CraftDesign getCraftDesign()
	{
		return craftDesign;
	}

	public void setCraftDesign( CraftDesign craftDesign )
	{
		this.craftDesign = craftDesign;
	}

	/**
	 * The name of the design, or null when no design is held.
	 */
	@Override
	public String getName()
	{
		// There is no name field: replacing the design renames this VO, which changes how
		// CraftDesignsVO finds it by name.
		return craftDesign == null ? null : craftDesign.getName();
	}

	public double getBuildQuality()
	{
		return buildQuality;
	}

	public void setBuildQuality( double buildQuality )
	{
		this.buildQuality = buildQuality;
	}

	public String getOwner()
	{
		return owner;
	}

	public void setOwner( String owner )
	{
		this.owner = owner;
	}

	/**
	 * Shows "null" in the brackets when no design is held.
	 */
	public String toString()
	{
		return "CraftDesignVO [" + getName() + "]";
	}
}
