/*
 * Value object for a fleet, adding an array of craft names and a moved flag to the movable owned
 * object base. It defines no writeXml or getElementName of its own.
 */
package mot.common.vo;

import mot.common.bean.Location;

public class FleetVO extends MoveableOwnedObjectVO
{
	/**
	 * The array passed to the constructor or setter is stored as is, so later changes to it show
	 * through here.
	 */
	private String[] crafts;
    
    private boolean hasMoved;
    
	public FleetVO()
	{
	}
	
	public FleetVO( String name, 
			String owner, 
			Location location, 
			NavigatorVO navigator, 
			OrbitVO orbit, 
			String[] crafts, 
			int visibility, 
			int range,
            boolean sleeping,
            boolean hasMoved )
	{
		super( name, owner, location, navigator, orbit, visibility, range, sleeping );
		this.crafts = crafts;
        this.hasMoved = hasMoved;
	}
	
	/**
	 * Setter for property crafts.
	 * @param crafts New value of property crafts.
	 */
	public void setCrafts( String[] crafts )
	{
		this.crafts = crafts;
	}

	/**
	 * Getter for property crafts.
	 * @return Value of property crafts.
	 */
	public String[] getCrafts()
	{
		return this.crafts;
	}
    
	public String toString()
	{
		return "FleetVO [" + getName() + "]";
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
