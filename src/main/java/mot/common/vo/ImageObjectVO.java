/*
 * Serves as the base for named objects that are drawn as an image, holding position, facing,
 * image, size and a destroyed flag. The battle value objects extend it, and BattleObjectVO widens
 * the destroyed test to include its craft state.
 */
package mot.common.vo;

import mot.common.bean.Location;
import mot.common.bean.NamedObject;
import mot.common.bean.Size;

/**
 * An object drawn by an image: where it is, which way it faces, its image and size, and whether it
 * has been destroyed.
 */
public class ImageObjectVO extends NamedObject implements NamedValueObject
{
	private Location location;
	/**
	 * An int facing with no unit given here; 0 unless it is set.
	 */
	private int direction;
	private String image;
	private Size size;
	private boolean destroyed;

	public ImageObjectVO()
	{
	}

	/**
	 * Only the name is set here: location, image and size stay null, direction is 0 and destroyed
	 * is false.
	 */
	public ImageObjectVO( String name )
	{
		super( name );
	}

	public ImageObjectVO( String name, Location location, int direction, String image, Size size, boolean destroyed )
	{
		super( name );
		this.location = location;
		this.direction = direction;
		this.image = image;
		this.size = size;
		this.destroyed = destroyed;
	}

	public Location getLocation()
	{
		return location;
	}

	public void setLocation( Location location )
	{
		this.location = location;
	}

	public int getDirection()
	{
		return direction;
	}

	public void setDirection( int direction )
	{
		this.direction = direction;
	}

	public String getImage()
	{
		return image;
	}

	public void setImage( String image )
	{
		this.image = image;
	}

	public Size getSize()
	{
		return size;
	}

	public void setSize( Size size )
	{
		this.size = size;
	}

	/**
	 * Returns only this flag; BattleObjectVO overrides it so a destroyed craft state also counts.
	 */
	public boolean isDestroyed()
	{
		return destroyed;
	}

	public void setDestroyed( boolean destroyed )
	{
		this.destroyed = destroyed;
	}

	public String toString()
	{
		// Uses the runtime class name, so a MissilesVO named "m1" prints "MissilesVO [m1]" with no
		// override needed.
		return getClass().getSimpleName() + " [" + getName() + "]";
	}
}
