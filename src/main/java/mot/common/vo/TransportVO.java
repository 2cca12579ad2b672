/*
 * Value object for a transport unit that adds a carried quantity, a one-character content code, an
 * orbital hull name and an origin to the movable owned object fields it inherits.
 */
package mot.common.vo;

import mot.common.bean.Location;

public class TransportVO extends MoveableOwnedObjectVO
{
  /**
   * Single-character content codes, the same char type as taskContent.
   */
  public static char CONTENT_TYPE_COLONISTS    = 'C';
  public static char CONTENT_TYPE_TROOPS       = 'T';
  public static char CONTENT_TYPE_SPACE_STATION        = 'S';
  public static char CONTENT_TYPE_TRADE_ROUTE          = 'R';

	private char		 taskContent;
	private int  qty;
	private String orbitalHull;
	private String origin;
	
	
	public TransportVO()
	{		
	}

	public TransportVO(
		String name,
		String ownerName,
		Location location, 
		NavigatorVO navigator,
		OrbitVO orbitVO,
		int ownerId, 
		int objectId, 
		boolean inContainer,
		int qty, String origin)
	{
		// taskContent and orbitalHull are not set here and keep their defaults until their setters
		// run.
		super(name, ownerName, location, navigator, orbitVO, ownerId , objectId , inContainer );
		this.qty	= qty;
		this.origin=origin;
	}

	public int getQty()
	{
		return qty;
	}

	public void setQty(int qty)
	{
		this.qty = qty;
	}
	public String toString()
	{
		return "TransportVO [" + getName() + "]";
	}
	public char getTaskContent()
	{
		return taskContent;
	}
	public void setTaskContent(char taskContent)
	{
		this.taskContent = taskContent;
	}
	public String getOrbitalHull()
	{
		return orbitalHull;
	}
	public void setOrbitalHull(String orbitalHull)
	{
		this.orbitalHull = orbitalHull;
	}
	public String getOrigin()
	{
		return origin;
	}
	public void setOrigin(String origin)
	{
		this.origin = origin;
	}
}
