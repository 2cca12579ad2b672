/*
 * Places one planet on the galaxy map as a clickable rectangle. Its position is the constructed
 * point shifted in the direction of the orbit description's rotation. After the tutorial check,
 * clicks and double clicks go to the active configuration's listener. It also keeps a visibility
 * flag, a waypoint flag and an attached project.
 */
package mot.client.swing.window.galaxy;

import mot.client.animation.GalaxyOrbitDescription;
import mot.client.deligates.NamedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.swing.window.main.MainWindow;
import mot.client.tutorials.TutorialSystem;
import mot.common.bean.LocationWithMemento;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.ValidationError;

/**
 * The GalaxyMapPlanet shows the location of a planet on the galaxy map. It contains a delegate and can be interacted with.
 */
public class GalaxyMapPlanet extends GalaxyMapDestination {
	private PlanetDelegate planet;
	/**
	 * Supplies the rotation that update shifts along.
	 */
	private GalaxyOrbitDescription od;
	/**
	 * Starts false; double clicks pass it to the listener.
	 */
	private boolean visible;
	/**
	 * Holds the constructed point, which update restores before each shift.
	 */
	private LocationWithMemento location;
	/**
	 * Distance of the shift in update.
	 */
	private int planetOrbit;
	private GalaxyMapProject project;
	private boolean isWaypoint;

	public GalaxyMapPlanet(PlanetDelegate planet, int x, int y, GalaxyOrbitDescription od, int planetOrbit, int imageSize, boolean isWaypoint) throws ApplicationError {

		super(x, y, imageSize, imageSize);
		this.planet = planet;
		this.od = od;
		this.location = new LocationWithMemento(x, y);
		this.planetOrbit = planetOrbit;
		visible = false;
		this.isWaypoint = isWaypoint;
		update();
	}

	@Override
	public void click() throws ApplicationError, ValidationError {
		if (TutorialSystem.isActive()) {
			TutorialSystem.validateClick(this);
		}
		MainWindow.getInstance().getActiveConfiguration().getListener().click(planet);
	}

	@Override
	public void doubleClick() throws ApplicationError, ValidationError {
		if (TutorialSystem.isActive()) {
			TutorialSystem.validateDoubleClick(this);
		}
		MainWindow.getInstance().getActiveConfiguration().getListener().doubleClick(planet, visible);
	}

	@Override
	public boolean contains(NamedObjectDelegate moo) {
		// A null delegate never matches; otherwise the match is by name.
		if (moo == null) {
			return false;
		} else {
			return Comp.same(moo.getName(), this.planet.getName());
		}
	}

	@Override
	public boolean contains(String name) {
		return (Comp.same(name, planet.getName()));
	}

	public PlanetDelegate getPlanet() {
		return planet;
	}

	@Override
	public NamedObjectDelegate getContents() {
		return this.planet;
	}

	public String getPicture() throws ApplicationError {
		return planet.getImageForPlanet();
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	@Override
	public void update() throws ApplicationError {
		// The stored point is restored, then shifted by the current rotation and planetOrbit, and
		// the result becomes this rectangle's position; the constructor calls this, so the planet
		// is placed once it is built.
		this.location.restore();
		this.location.shiftInDirectionWithDouble(od.getRotation(), this.planetOrbit);
		super.setPosition(location);
	}

	@Override
	public String toString() {
		return planet.getName();
	}

	public String getName() {
		return planet.getName();
	}

	public GalaxyMapProject getProject() {
		return project;
	}

	public void setProject(GalaxyMapProject project) {
		this.project = project;
	}

	public boolean isWaypoint() {
		return isWaypoint;
	}

	public void setWaypoint(boolean isWaypoint) {
		this.isWaypoint = isWaypoint;
	}

}
