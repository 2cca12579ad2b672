package mot.client.swing.window.galaxy;

import mot.client.actions.ActiveRectangle;
import mot.client.deligates.NamedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.panels.TechnologyPicturePanel;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.MainWindowListener;
import mot.common.bean.Size;
import mot.common.designs.AsteroidDesign;
import mot.common.designs.BattleStationDesign;
import mot.common.designs.ConstructPlanetDesign;
import mot.common.designs.CraftDesign;
import mot.common.designs.CraftUpgradeDesign;
import mot.common.designs.OutpostDesign;
import mot.common.designs.ProjectDesign;
import mot.common.designs.ScannerDesign;
import mot.common.designs.ShieldDesign;
import mot.common.designs.SpaceStationDesign;
import mot.common.designs.TransportDesign;
import mot.common.designs.WeaponDesign;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * The icon of the project a planet builds, drawn on the galaxy map left of the planet's label; the
 * map panel places it each time it paints the label.
 */
public class GalaxyMapProject extends ActiveRectangle
{
	private static final Size IMAGE_SIZE = new Size(15, 15);

	private GalaxyMapPlanet planetRect;
	private ProjectDesign design;

	public GalaxyMapProject(GalaxyMapPlanet planetRect, ProjectDesign design)
	{
		// Example: a planet with left 200 and bottom 120 puts the 15 by 15 icon at 185, 120.
		super(planetRect.getLeft() - IMAGE_SIZE.getX(), planetRect.getBottom(), IMAGE_SIZE.getX(), IMAGE_SIZE.getY(), true);
		this.planetRect = planetRect;
		this.design = design;
	}

	/**
	 * The picture of what a project builds: the technology it builds (the hull of a craft), the
	 * transport picture, or the hammer for a design of no known kind.
	 */
	public static String _getImage(ProjectDesign design) throws ApplicationError
	{
		Technology tech = null;
		// Transport is tested first, so a transport design takes the transport picture even if it
		// is also of a kind tested below.
		if (design instanceof TransportDesign)
		{
			return TransportDesign.getProjectImage();
		}
		else if (design instanceof CraftDesign)
		{
			tech = ((CraftDesign) design).getHullTech();
		}
		else if (design instanceof CraftUpgradeDesign)
		{
			CraftDesign upgrade = ((CraftUpgradeDesign) design).getDesign();
			// An upgrade with no design has no technology and so gets the hammer.
			tech = (upgrade == null) ? null : upgrade.getHullTech();
		}
		else if (design instanceof WeaponDesign)
		{
			tech = ((WeaponDesign) design).getWeapon();
		}
		else if (design instanceof ShieldDesign)
		{
			tech = ((ShieldDesign) design).getShield();
		}
		else if (design instanceof ScannerDesign)
		{
			tech = ((ScannerDesign) design).getScanner();
		}
		else if (design instanceof BattleStationDesign)
		{
			tech = ((BattleStationDesign) design).getBattleStation();
		}
		else if (design instanceof SpaceStationDesign)
		{
			tech = ((SpaceStationDesign) design).getSpaceStation();
		}
		else if (design instanceof OutpostDesign)
		{
			tech = ((OutpostDesign) design).getOutpost();
		}
		else if (design instanceof ConstructPlanetDesign)
		{
			tech = ((ConstructPlanetDesign) design).getPlanetConstructionTech();
		}
		else if (design instanceof AsteroidDesign)
		{
			tech = ((AsteroidDesign) design).getAsteroids();
		}
		// A kind not listed above leaves tech null. Whatever thumb comes back, a null picture
		// falls back to the hammer.
		String image = TechnologyPicturePanel.getActualImageThumb(tech);
		if (image == null)
		{
			image = ImageConfigFactory.getImageForConfig("Hammer");
		}
		return image;
	}

	public String getImage() throws ApplicationError
	{
		return _getImage(design);
	}

	public Size getImageSize()
	{
		return IMAGE_SIZE;
	}

	/**
	 * The share of the project's cost the planet has produced, from 0 to 1.
	 */
	public float getPercentComplete() throws ApplicationError
	{
		PlanetDelegate planet = planetRect.getPlanet();
		int cost = planet.getCostToBuild();
		// A cost of zero or less counts as nothing done, so there is no division by zero.
		if (cost <= 0)
		{
			return 0f;
		}
		float done = ((float) planet.getProduction()) / cost;
		// Example: 30 produced of a cost of 120 gives 0.25. 150 of 120 is held at 1.
		return Math.max(0f, Math.min(1f, done));
	}

	/**
	 * A click selects the planet, as a click on the planet does.
	 */
	@Override
	public void click() throws ApplicationError, ValidationError
	{
		MainWindow.getInstance().getActiveConfiguration().getListener().click(planetRect.getPlanet());
	}

	/**
	 * A double click on the galaxy map opens the project choice of an own planet; otherwise it acts
	 * as a double click on the planet.
	 */
	@Override
	public void doubleClick() throws ApplicationError, ValidationError
	{
		PlanetDelegate planet = planetRect.getPlanet();
		MainWindowListener listener = MainWindow.getInstance().getActiveConfiguration().getListener();
		// Only the galaxy window's listener can open the project choice, and only for a planet of
		// the owner.
		if (listener instanceof GalaxyWindowListener && planet.isOwnedBy(MainWindow.getOwner()))
		{
			((GalaxyWindowListener) listener).openSelectProjectWindow(planet);
		}
		else
		{
			listener.doubleClick(planet, planetRect.isVisible());
		}
	}

	/**
	 * Until the label is painted again the icon stays left of the planet, level with its bottom.
	 */
	@Override
	public void update() throws ApplicationError
	{
		// The width is IMAGE_SIZE's, as set in the constructor.
		setLeft(planetRect.getLeft() - getWidth());
		setTop(planetRect.getBottom());
	}

	@Override
	public boolean contains(NamedObjectDelegate object)
	{
		// Whatever finds the planet also finds its project icon.
		return planetRect.contains(object);
	}

	@Override
	public boolean contains(String name)
	{
		return planetRect.contains(name);
	}

	/**
	 * The planet building the project.
	 */
	@Override
	public NamedObjectDelegate getContents()
	{
		return planetRect.getPlanet();
	}
}
