package mot.common.vo;

import mot.common.bean.Location;
import mot.common.bean.NamedObject;
import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;

/**
 * Base class for named objects that have an owner, a location, navigation and an orbit.
 */
public class MoveableOwnedObjectVO extends NamedObject implements NamedValueObject
{
	private Location location;
	private String owner;
	private NavigatorVO navigator;
	private OrbitVO orbit;
	private int visibility;
    
	private int range;
    private boolean sleeping = false;
    
	public MoveableOwnedObjectVO()
	{
	}
	
	public MoveableOwnedObjectVO( String name, 
			String owner, 
			Location location, 
			NavigatorVO navigator,
			OrbitVO orbit,
			int visibility,
            int range,
            boolean sleeping )
	{
		super( name );
		this.location = location;
		this.owner = owner;
		this.navigator = navigator;
		this.orbit = orbit;
		this.visibility = visibility;
        this.range = range;
        this.sleeping = sleeping;
	}
	
	/**
	 * Setter for property location.
	 * @param location New value of property location.
	 */
	public void setLocation( Location location )
	{
		this.location = location;
	}

	/**
	 * Getter for property location.
	 * @return Value of property location.
	 */
	public Location getLocation()
	{
		return this.location;
	}
	
	/**
	 * Setter for property owner.
	 * @param owner New value of property owner.
	 */
	public void setOwner( String owner )
	{
		this.owner = owner;
	}

	/**
	 * Getter for property owner.
	 * @return Value of property owner.
	 */
	public String getOwner()
	{
		return this.owner;
	}
	
	/**
	 * Setter for property navigator.
	 * @param navigator New value of property navigator.
	 */
	public void setNavigator( NavigatorVO navigator )
	{
		this.navigator = navigator;
	}

	/**
	 * Getter for property navigator.
	 * @return Value of property navigator.
	 */
	public NavigatorVO getNavigator()
	{
		return this.navigator;
	}
	
	/**
	 * Returns the XML element name
	 */
	protected String getElementName()
	{
		return "moveable-owned-object";
	}
	
	/**
	 * Getter for property visibility.
	 * @return Value of property visibility.
	 */
	public int getVisibility()
	{
		return this.visibility;
	}
	
	/**
	 * Setter for property visibility.
	 * @param visibility New value of property visibility.
	 */
	public void setVisibility( int visibility )
	{
		this.visibility = visibility;
	}

	/**
	 * Getter for property orbit.
	 * @return Value of property orbit.
	 */
	public OrbitVO getOrbit()
	{
		return this.orbit;
	}
	
	/**
	 * Setter for property orbit.
	 * @param orbit New value of property orbit.
	 */
	public void setOrbit( OrbitVO orbit )
	{
		this.orbit = orbit;
	}
    
    /**
     * Getter for property range.
     * @return Value of property range.
     */
    public int getRange() 
    {
        return this.range;
    }

    /**
     * Setter for property range.
     * @param range New value of property range.
     */
    public void setRange( int range ) 
    {
        this.range = range;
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
		super.writeXml( buf );
		
		// Location, navigator and orbit are left out when null, so readers must handle missing
		// elements.
		if ( location != null )
		{
			location.toXML( buf );
		}
		buf.addElement( "owner", getOwner() );
		
		if ( navigator != null )
		{
			navigator.toXML( buf );
		}
		if ( orbit != null )
		{
			orbit.toXML( buf );
		}
		buf.addElement( "visibility", this.visibility );
        buf.addElement( "range", this.range );
        // sleeping is written only when true, so when it is missing it must be read as false.
        if ( sleeping )
        {
            buf.addElement( "sleeping", this.sleeping );
        }
	}

    public boolean isSleeping() 
    {
        return sleeping;
    }

    public void setSleeping(boolean sleeping) 
    {
        this.sleeping = sleeping;
    }
	
}
