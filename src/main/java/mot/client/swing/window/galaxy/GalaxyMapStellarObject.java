package mot.client.swing.window.galaxy;

import mot.client.deligates.NamedObjectDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.swing.window.main.MainWindow;
import mot.client.tutorials.TutorialSystem;
import mot.common.bean.Location;
import mot.common.bean.StellarObjectGraphics;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.ValidationError;

/**
 * Represents a stellar object in the map.
 */
public class GalaxyMapStellarObject extends GalaxyMapDestination
{

	/** The stellar object */
	private StellarObjectDelegate so;

	/** If it is currently visible, ie, in the intersting DSR */
	private boolean visible;

	/** If we start off over the central planet */
	private boolean autoselectPlanetOrbit;

	/** The star graphics info */
	private StellarObjectGraphics starGraphics;

	/** If zoom is currently on */
	private boolean zoomedIn;

	/** How far through the animation we are */
	private int animationStage;

	/**
	 * Centre this object circles round on the map; null means the object does not rotate.
	 */
	private Location rotateAbout;
	/**
	 * Rotation step per tick: 1 when a rotation centre is given, otherwise left at its default of
	 * 0.
	 */
	private int rotateDelta;
	
	private boolean isWaypoint;
	
	/**
	 * contructor
	 * 
	 * @param se stellar object delegate
	 * @param x centre x of the object on the map
	 * @param y y center of the object on the map
	 * @param width width of the picture, in pixels
	 * @param height of the picture, in pixels
	 * @param autoselectPlanetOrbit if autoselect centre planet
	 * @param starGraphics star graphics for this screen
	 * @param animationStage how far through the animation we are
	 * 
	 * @throws ApplicationError
	 */
	public GalaxyMapStellarObject(StellarObjectDelegate se, int x, int y,
			int width, int height, boolean autoselectPlanetOrbit,
			boolean zoomedIn, StellarObjectGraphics starGraphics,
			Location rotateAbout, int animationStage, boolean isWaypoint) throws ApplicationError
	{
		super(x, y, width, height);
		so = se;
		visible = false;
		this.autoselectPlanetOrbit = autoselectPlanetOrbit;
		this.zoomedIn = zoomedIn;
		this.animationStage = animationStage;
		this.starGraphics = starGraphics;
		this.rotateAbout = rotateAbout;
		this.isWaypoint = isWaypoint;
		// Only a rotating object gets a non-zero delta, so callers can treat 0 as stationary.
		if (rotateAbout != null)
		{
			rotateDelta = 1;
		}
	}

	/**
	 * Implementation of abstract click for destination type abstract class.
	 */
	public void click() throws ApplicationError, ValidationError
	{
		// In tutorial mode the click is checked first; if that check throws, the listener is never
		// told of the click.
		if (TutorialSystem.isActive())
		{
			TutorialSystem.validateClick(this);
		}
		// autoselectPlanetOrbit is passed on so the listener can pick the central planet's orbit
		// straight away.
		MainWindow.getInstance().getActiveConfiguration().getListener().click(
				so, autoselectPlanetOrbit);
	}

	public void doubleClick() throws ApplicationError, ValidationError
	{
		// Same tutorial check as a single click; a throw here stops the double click reaching the
		// listener.
		if (TutorialSystem.isActive())
		{
			TutorialSystem.validateDoubleClick(this);
		}
		MainWindow.getInstance().getActiveConfiguration().getListener()
				.doubleClick(so);
	}

	/**
	 * Check if this thing relates to this delegate
	 * @param delegate delegate to check
	 * @return if so
	 */
	public boolean contains(NamedObjectDelegate delegate)
	{
		// Matching is by name only, so any delegate with the same name counts as this object.
		if(delegate == null) return false;
		return Comp.same(delegate.getName(), so.getName());
	}

	/**
	 * Check if this thing relates to this real id
	 * @param realId real id to check
	 * @return if so
	 */
	public boolean contains(String realId)
	{
		// The given id is compared against the stellar object's name, not a separate id.
		return Comp.same(realId, so.getName());
	}
	
	/**
	 * Get the stellar object
	 * 
	 * @return Returns the so.
	 */
	public StellarObjectDelegate getStellarObject()
	{
		return so;
	}

	/**
	 * Interface method.
	 */
	public NamedObjectDelegate getContents()
	{
		return so;
	}

	/**
	 * Get the name of the star
	 * 
	 * @return name
	 */
	public String getName()
	{
		if (so != null)
		{
			return so.getName();
		}
		return null;
	}

	/**
	 * Gets the visible
	 * 
	 * @return Returns a boolean
	 */
	public boolean isVisible()
	{
		return visible;
	}

	/**
	 * Sets the visible
	 * 
	 * @param visible The visible to set
	 */
	public void setVisible(boolean visible)
	{
		this.visible = visible;
	}

	/**
	 * Get the picture
	 * 
	 * @return picture
	 */
	public String getPicture()
	{
		// animationStage grows by one each tick with no upper bound; turning it into a frame is
		// left to StellarObjectGraphics.
		return starGraphics.getPicture(animationStage);
	}

	/**
	 * Get star graphics
	 * 
	 * @return starGraphics
	 */
	public StellarObjectGraphics getStellarObjectGraphics()
	{
		return starGraphics;
	}
	
	/**
	 * Action performed every tick
	 */
	public void update() throws ApplicationError
	{
		// One animation step per tick.
		animationStage++;
	}

	/**
	 * To String for Debug
	 */
	public String toString()
	{
		// Unlike getName, this expects so to be non-null.
		return so.getName();
	}

	public Location getRotateAbout()
	{
		return rotateAbout;
	}

	public int getRotateDelta()
	{
		return rotateDelta;
	}

	
	
	public boolean isWaypoint()
	{
		return isWaypoint;
	}

	public void setWaypoint(boolean isWaypoint)
	{
		this.isWaypoint = isWaypoint;
	}
}
