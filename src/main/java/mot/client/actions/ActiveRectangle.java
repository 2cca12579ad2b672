/*
 * Abstract clickable map rectangle that most constructors and both setPosition overloads place by
 * its center, subtracting half the width and height from the given point. Subclasses supply the
 * name and object containment tests and the contents. Default handlers do nothing and report not
 * default and not draggable.
 */
package mot.client.actions;

import mot.client.deligates.NamedObjectDelegate;
import mot.client.swing.common.Observer;
import mot.common.bean.Location;
import mot.common.bean.Rectangle;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public abstract class ActiveRectangle extends Rectangle implements MotAction,Observer
{

	/**
	 * Centers the square on (x, y): x=100, y=50, size 20 gives left 90, top 40.
	 */
	public ActiveRectangle(int x, int y, int size)
		{
    		super(x - size / 2, y - size / 2, size, size);
		}

	public ActiveRectangle(int x, int y, int width, int height)
    {
		super(x - width / 2, y - height / 2, width, height);
    }

    /**
     * Unlike the centered constructors, passes x and y through unchanged as the top-left corner;
     * the boolean is not read.
     */
    public ActiveRectangle(int x, int y, int width, int height, boolean saveSpace)
    {
    	super(x, y, width, height);
    }

    public ActiveRectangle(Location location, int size)
    {
    	super(location, size);
    }

	public void setPosition(int x, int y)
	{
		setLeft(x - getWidth() / 2);
		setTop(y - getHeight() / 2);
	}

	public void setPosition(Location location)
	{
		setLeft(location.getX() - getWidth() / 2);
		setTop(location.getY() - getHeight() / 2);
	}

	public abstract boolean contains(NamedObjectDelegate object);

	public abstract boolean contains(String name);

	public abstract NamedObjectDelegate getContents();

	/**
	 * ActiveRectangleList.add puts rectangles that return true here at the front of its list.
	 */
	public boolean isDefault() {
		return false;
	}

	public void mouseDragged(int posx, int posy) throws ApplicationError {
	}

	public boolean isDraggable() {
		return false;
	}

    @Override
    public void mouseClicked(int posx, int posy) throws ApplicationError, ValidationError {
    }
}
