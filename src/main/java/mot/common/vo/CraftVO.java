/*
 * Value object for a single craft, adding craft state to the movable owned object base: origin,
 * fleet, maintenance cost, damage and build quality percentages, and temporary and moved flags.
 * Its component accessors read everything from the attached CraftDesign. Each returns null when no
 * design is set or the design's matching getter returns null; otherwise it delegates to the
 * design's technology lookup, which may throw ApplicationError. writeXml appends the craft's
 * elements after the base class's elements, and nests the design's XML only when a design is
 * present.
 */
package mot.common.vo;

import mot.common.bean.Location;
import mot.common.designs.CraftDesign;
import mot.common.technology.Computers;
import mot.common.technology.Engine;
import mot.common.technology.Hull;
import mot.common.technology.Scanners;
import mot.common.technology.Shields;
import mot.common.technology.Specials;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;

public class CraftVO extends MoveableOwnedObjectVO
{
	private String origin;
	private String fleet;
	private int maintenanceCost;
	
    /**
     * Sole source for every component accessor below; when it is null, all of them return null.
     */
    private CraftDesign design;
	
	private double damageAsPercent;
	private double buildQualityAsPercent;
    private boolean temporaryCraft;
    
    private boolean hasMoved;
    
	public CraftVO()
	{
	}
	
	public CraftVO( String name, 
			String owner, 
			Location location, 
			NavigatorVO navigator, 
			OrbitVO orbit, 
			int visibility, 
			int range,
            boolean sleeping,
			String origin,
			String fleet,
            CraftDesign design,
			int maintenanceCost,
			double damageAsPercent,
			double buildQualityAsPercent,
            boolean temporaryCraft,
            boolean hasMoved
			)
	{
		// Sleeping is forwarded to the base, which writes it to XML only when true.
		super( name, owner, location, navigator, orbit, visibility, range, sleeping );
		this.origin = origin;
		this.fleet = fleet;
        this.design = design;
		this.maintenanceCost = maintenanceCost;
		this.damageAsPercent = damageAsPercent;
		this.buildQualityAsPercent = buildQualityAsPercent;
        this.temporaryCraft = temporaryCraft;
        this.hasMoved = hasMoved;
	}
	
	/**
	 * Setter for property fleet.
	 * @param fleet New value of property fleet.
	 */
	public void setFleet( String fleet )
	{
		this.fleet = fleet;
	}

	/**
	 * Getter for property fleet.
	 * @return Value of property fleet.
	 */
	public String getFleet()
	{
		return this.fleet;
	}
	
	/**
	 * Setter for property maintenanceCost.
	 * @param maintenanceCost New value of property maintenanceCost.
	 */
	public void setMaintenanceCost( int maintenanceCost )
	{
		this.maintenanceCost = maintenanceCost;
	}
	
	/**
	 * Getter for property maintenanceCost.
	 * @return Value of property maintenanceCost.
	 */
	public int getMaintenanceCost()
	{
		return this.maintenanceCost;
	}
	
	/**
	 * Setter for property origin.
	 * @param origin New value of property origin.
	 */
	public void setOrigin( String origin )
	{
		this.origin = origin;
	}

	/**
	 * Getter for property origin.
	 * @return Value of property origin.
	 */
	public String getOrigin()
	{
		return this.origin;
	}
	
    public CraftDesign getDesign()
    {
        return design;
    }

    /**
     * Replacing the design changes what every component accessor returns, since none of them cache
     * a result.
     */
    public void setDesign(CraftDesign design)
    {
        this.design = design;
    }

    
    /**
     * Same effect as setDesign: both assign the shared design field.
     */
    public void setCraftDesign( CraftDesign design )
    {
        this.design = design;
    }
    
    public String getHullName()
    {
        // Returns the design's raw hull name, while getHull resolves that name to a Hull
        // technology.
        if ( this.design == null || this.design.getHull() == null )
        {
            return null;
        }
        
        return this.design.getHull();
    }
    
    
    public Hull getHull() throws ApplicationError
    {
        // Checking the hull name first means a design without a hull yields null instead of
        // calling getHullTech.
        if ( this.design == null || this.design.getHull() == null )
        {
            return null;
        }
        
        return this.design.getHullTech();
    }

    public Engine getEngine() throws ApplicationError
    {
        if ( this.design == null || this.design.getEngine() == null )
        {
            return null;
        }
        
        return this.design.getEngineTech();
    }
    
    public Computers getComputers() throws ApplicationError
    {
        // Same pattern as getHull: the plain getter decides the null case, and the matching Tech
        // getter produces the result.
        if ( this.design == null || this.design.getComputers() == null )
        {
            return null;
        }
        
        return this.design.getComputerTechs();
    }
    
    public Scanners getScanners() throws ApplicationError
    {
        if ( this.design == null || this.design.getScanners() == null )
        {
            return null;
        }
        
        return this.design.getScannerTechs();
    }
    
    public Shields getShields() throws ApplicationError
    {
        if ( this.design == null || this.design.getShields() == null )
        {
            return null;
        }
        
        return this.design.getShieldTechs();
    }
    
    public Weapons getWeapons() throws ApplicationError
    {
        if ( this.design == null || this.design.getWeapons() == null )
        {
            return null;
        }
        
        return this.design.getWeaponTechs();
    }
    
    public Specials getSpecials() throws ApplicationError
    {
        if ( this.design == null || this.design.getSpecials() == null )
        {
            return null;
        }
        
        return this.design.getSpecialTechs();
    }
    
	/**
  	 * @return the damageAsPercent
  	 */
  	public double getDamageAsPercent()
  	{
  		return damageAsPercent;
  	}

  	/**
  	 * @param damageAsPercent the damageAsPercent to set
  	 */
  	public void setDamageAsPercent( double damageAsPercent )
  	{
  		this.damageAsPercent = damageAsPercent;
  	}

  	/**
  	 * @return the buildQualityAsPercent
  	 */
  	public double getBuildQualityAsPercent()
  	{
  		return buildQualityAsPercent;
  	}

  	/**
  	 * @param buildQualityAsPercent the buildQualityAsPercent to set
  	 */
  	public void setBuildQualityAsPercent( double buildQualityAsPercent )
  	{
  		this.buildQualityAsPercent = buildQualityAsPercent;
  	}

    public String toString()
    {
    	// Shows only the name, so two crafts with the same name print identically.
    	return "CraftVO [" + getName() + "]";
    }

    public boolean isTemporaryCraft()
    {
        return temporaryCraft;
    }

    public void setTemporaryCraft(boolean temporaryCraft)
    {
        this.temporaryCraft = temporaryCraft;
    }

	// -------------------------------------------------
	// Implements XMLBean
	// -------------------------------------------------

	/**
	 * Writes the contents to the XML writer
	 */
	@Override
	protected void writeXml( XMLWriter buf ) throws ApplicationError
	{
		// Base class elements come first (location, owner, navigator, orbit, visibility, range
		// and, when true, sleeping), followed by the craft's own elements.
		super.writeXml( buf );
		
		buf.addElement( "origin", getOrigin() );
		buf.addElement( "fleet", getFleet() );
		buf.addElement( "maintenanceCost", getMaintenanceCost() );
        // A null design adds no element, so readers of this XML must treat the design block as
        // optional.
        if ( design != null )
        {
            design.toXML( buf );
        }
		buf.addElement( "damageAsPercent", this.damageAsPercent );
		buf.addElement( "buildQualityAsPercent", this.buildQualityAsPercent );
        buf.addElement( "temporaryCraft", this.temporaryCraft );
        // Written under the hyphenated name has-moved, unlike the camel-case element names above
        // it.
        buf.addElement( "has-moved", this.hasMoved );
	}

    public boolean isHasMoved()
    {
        return hasMoved;
    }

    public void setHasMoved( boolean hasMoved )
    {
        this.hasMoved = hasMoved;
    }
    
}
