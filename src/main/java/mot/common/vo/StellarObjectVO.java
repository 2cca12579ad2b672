package mot.common.vo;

import java.awt.Color;

import mot.common.bean.Location;
import mot.common.bean.NamedObject;

/**
 * A stellar object as one player sees it: where it is, who owns it, whether that player can see
 * it, when that player last visited it and the orbital around it.
 */
public class StellarObjectVO extends NamedObject implements NamedValueObject
{
	private Location location;
	private String[] owners;
	private Color textColor;
	private boolean visible;
	/**
	 * The accessors share the spelling lastVisitied, and the bean property name follows them.
	 */
	private int lastVisitiedDate;
	private StellarObjectOrbitalVO orbital;

	/**
	 * Leaves every field at its default: null references, false and zero.
	 */
	public StellarObjectVO()
	{
	}

	public StellarObjectVO( String name, Location location, String[] owners, Color textColor,
			boolean visible, int lastVisitiedDate, StellarObjectOrbitalVO orbital )
	{
		super( name );
		this.location = location;
		// The array passed in is kept as it is, so later changes to the caller's array show here
		// too.
		this.owners = owners;
		this.textColor = textColor;
		this.visible = visible;
		this.lastVisitiedDate = lastVisitiedDate;
		// May be null when nothing orbits the object.
		this.orbital = orbital;
	}

	public Location getLocation()
	{
		return location;
	}

	public void setLocation( Location location )
	{
		this.location = location;
	}

	/**
	 * The names of the owners; null when nobody owns it.
	 */
	public String[] getOwners()
	{
		return owners;
	}

	public void setOwners( String[] owners )
	{
		this.owners = owners;
	}

	public Color getTextColor()
	{
		return textColor;
	}

	public void setTextColor( Color textColor )
	{
		this.textColor = textColor;
	}

	public boolean isVisible()
	{
		return visible;
	}

	public void setVisible( boolean visible )
	{
		this.visible = visible;
	}

	public int getLastVisitiedDate()
	{
		return lastVisitiedDate;
	}

	public void setLastVisitiedDate( int lastVisitiedDate )
	{
		this.lastVisitiedDate = lastVisitiedDate;
	}

	/**
	 * The outpost or space station around the object, or null.
	 */
	public StellarObjectOrbitalVO getOrbital()
	{
		return orbital;
	}

	public void setOrbital( StellarObjectOrbitalVO orbital )
	{
		this.orbital = orbital;
	}

	public String toString()
	{
		return "StellarObjectVO [" + getName() + "]";
	}
}
