package mot.engine.common;

import mot.common.bean.Location;
import mot.common.bean.Size;
import mot.common.lang.L;
import mot.common.technology.Engine;
import mot.common.technology.Technologies;
import mot.common.util.ApplicationError;
import mot.common.util.Formatter;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.crafts.CraftOrbitFactory;
import mot.engine.crafts.Navigator;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.Player;

/**
 * This abstract class holds information that is common to MOO such as crafts,
 * fleets, and transports
 */

public abstract class MoveableOwnedObject extends OwnedObject {

	/** Location of this MOO */
	private Location location;

	/** Engine */
	private Engine engine;
	private boolean sleeping = false;
	/** Navigator. If this is in orbit, this field will be null */
	private Navigator navigator;
	/** If in orbit of something, this will point to it, else null */
	private Orbit orbit;

	/** Constructor */
	public MoveableOwnedObject() {
	}

	/** Constructor */
	public MoveableOwnedObject(String name, Player owner, Engine engine, Orbit orbit) {
		super(name, owner);
		this.engine = engine;
		this.orbit = orbit;
		// Location is copied, not shared, so moving this object later does not move the stellar
		// object it started at. With no orbit, location stays null until set.
		if (orbit != null && orbit.getStellarObject() != null) {
			location = new Location(orbit.getStellarObject().getLocation());
		}
	}

	/** Get location */
	public Location getLocation() throws ApplicationError {
		return location;
	}

	/** Set location */
	public void setLocation(Location location) {
		this.location = location;
	}

	/** Are we at same location as what is being specified */
	public boolean sameLocation(Location location) {
		// Throws if location is null; callers must make sure a location has been set first.
		return this.location.equals(location);
	}

	/** Get Distance to a specified location */
	public int getDistanceTo(Location target) {
		return location.getDistanceTo(target);
	}

	/** Get engine */
	public Engine getEngine() {
		return engine;
	}

	/** Set engine */
	public void setEngine(Engine engine) {
		this.engine = engine;
	}

	/** Create a Reference for this object */
	public abstract MoveableOwnedObjectReference createNewReference() throws ApplicationError;

	/** Get navigator */
	public Navigator getNavigator() throws ApplicationError {
		return navigator;
	}

	/** Set navigator */
	public void setNavigator(Navigator navigator) {
		this.navigator = navigator;
	}

	/** Set orbit */
	public void setOrbit(Orbit orbit) {
		this.orbit = orbit;
	}

	/** Set orbit */
	public void setOrbit(StellarObject so, Planet planet) {
		this.orbit = new Orbit(so, planet);
	}

	/** Get orbit object */
	public Orbit getOrbit() throws ApplicationError {
		return orbit;
	}

	/**
	 * Like getOrbit() but only returns if it is in orbit. If it is not in
	 * orbit, null will be returned
	 */
	public StellarObject getActualOrbit() {
		return orbit == null ? null : orbit.getStellarObject();
	}

	/** Return true if this object is in orbit */
	public boolean isInOrbit() throws ApplicationError {
		if (getOrbit() == null) {
			return false;
		}
		return true;
	}

	/** Return true if this object is in orbit of something */
	public boolean isOrbiting(StellarObject so) throws ApplicationError {
		Orbit orbit = getOrbit();
		if (orbit == null) {
			return false;
		}

		return orbit.getStellarObject() == so;
	}

	/**
	 * Return true if this object is in orbit of something. This only compares
	 * planets to determine if the objects are the same.
	 */
	public boolean isOrbiting(Planet p) throws ApplicationError {
		Orbit orbit = getOrbit();
		if (orbit == null) {
			return false;
		}

		return orbit.getPlanet() == p;
	}

	/** Return the thing we are in orbit of. We can be in orbit of a planet */
	public StellarObject getOrbitStellarObject() throws ApplicationError {
		Orbit orbit = getOrbit();
		if (orbit == null) {
			return null;
		}
		return orbit.getStellarObject();
	}

	/** Describe the task this fleet is doing on the checkup page */
	public String getTaskDescription() throws ApplicationError {
		// If enroute, show that
		getNavigator();
		// The navigator field is checked before the orbit, so an object that has both is reported
		// as en route.
		if (navigator != null) {
			return "Enroute to " + navigator.getDestination().getDescription() + " dist="
					+ navigator.getDistanceRemaining();

			// if in orbit (not enroute), show that
		} else if (orbit != null) {
			return "In orbit of " + orbit.getDescription();

		} else {
			return "None"; // Shouldn't get here
		}
	}

	/**
	 * Perform some initialization things before this fleet can travel to
	 * somewhere else
	 */
	public void depart(Navigator navigator) throws ApplicationError {
		if (Logger.isDebug()) {
			Logger.logDebug("MoveableOwnedObject.depart() " + getName() + " for " + navigator.getDestination().getDescription());
		}

		// If the current location does not equal the
		// location of the thing where it's in orbit,
		// change the location so things work correctly.
		Orbit orbit = getOrbit();
		// Snap to the orbited object's location before leaving, so the trip is measured from where
		// the object really sits and not from a stale position.
		if (orbit != null && orbit.getStellarObject() != null && !orbit.getStellarObject().getLocation().equals(getLocation())) {
			setLocation(new Location(orbit.getStellarObject().getLocation()));
		}

		// Set that we are no longer in orbit
		setOrbit(null);

		// Set significant bits
		setNavigator(navigator);
	}

	/** Fleet just arrived at the given orbit object. setup stuff correctly */
	public void arrivedAt(Orbit orbit) throws ApplicationError {
		setOrbit(orbit);
		setNavigator(null);
		// The location is updated in place rather than replaced, so anything holding this Location
		// instance sees the new coordinates. Throws if location is null.
		Location loc = getLocation();
		loc.setX(orbit.getLocation().getX());
		loc.setY(orbit.getLocation().getY());

		Player player = getOwner();

		// Determine if monster lives here
		//
		StellarObject so = orbit.getStellarObject();
		int monQty = MotEngine.instance.getMonsterPlayer()
				.getQtyCraftsAt(so);
		// Any monster craft at the stellar object, whatever its count, keeps this arrival from
		// counting as a visit.
		boolean monsterExists = monQty != 0;

		// mark that this object visited the location if...
		// 1) The monster does not exist here
		if (monsterExists == false) {
			so.addVisitor(player, true);
		}

		// If in orbit of a solar system but not of a planet, let the owner's
		// orbit factory choose a planet
		//
		if (orbit.getPlanet() == null && so instanceof SolarSystem) {
			CraftOrbitFactory cof = player.getCraftOrbitFactory();
			if (cof != null) {
				orbit.setPlanet(cof.getOrbit((SolarSystem) so, this));
			}
		}
	}

	/**
	 * Sets the fleet at a specified location with its destination at the
	 * stellar object specified
	 */
	public void setLocationInSpace(Location inSpaceLocation, Orbit destination) throws ApplicationError {
		// We must remove ourself from the orbit object we are in,
		// if we are in orbit of anything
		setOrbit(null);
		setNavigator(null);
		// The location is copied so the caller's Location is not shared with this object.
		setLocation(new Location(inSpaceLocation));
		if (destination != null) {
			Navigator nav = new Navigator();
			nav.setDestination(destination);
			// A navigator is built only when there is a destination; with a null destination the
			// object drifts in space with neither orbit nor navigator.
			MoveableOwnedObjectReference ref = createNewReference();
			nav.setObjectReference(ref);
			setNavigator(nav);
		}
	}

	/** Return true if this fleet is in a battle */
	public boolean isInABattle() throws ApplicationError {
		Orbit orb = getOrbit();
		if (orb != null && MotEngine.instance.getBattles() != null) {
			Battle battle = MotEngine.instance.getBattles().getBattleAt(orb);
			if (battle != null && battle.contains(this)) {
				return true;
			}
		}

		// If we are here, this fleet is not in anything
		return false;
	}

	/** If this fleet is in battle, return that battle object. Else, return null */
	public Battle getBattle() throws ApplicationError {
		Orbit orb = getOrbit();
		if (orb != null && MotEngine.instance.getBattles() != null) {
			Battle battle = MotEngine.instance.getBattles().getBattleAt(orb);
			if (battle != null && battle.contains(this)) {
				return battle;
			}
		}

		// If we are here, this fleet is not in anything
		return null;

	}

	/** Move this object into the given orbit */
	public void transferTo(Orbit orbit) throws ApplicationError {
		// Reuse the existing Location with shiftTo when there is one, so other holders of it see
		// the move; make a copy only when there is none.
		if (getLocation() == null) {
			setLocation(new Location(orbit.getLocation()));
		} else {
			getLocation().shiftTo(orbit.getLocation());
		}
		setOrbit(orbit);
		setNavigator(null);
	}

	/** Get size of image */
	public abstract Size getImageSize() throws ApplicationError;

	/** Get speed bonus */
	public double getSpeedBonus() throws ApplicationError {
		return 1.0;
	}

	/** Get speed bonus */
	public String getSpeedBonusDescription() throws ApplicationError {
		return null;
	}

	/** Get warp speed */
	public int getWarpSpeed() throws ApplicationError {
		Engine engine = getEngine();
		if (engine == null) {
			// With no engine the speed defaults to 10 with no bonus applied.
			return 10;
		} else {
			// The bonus is a multiplier and the result is truncated, e.g. warp 7 with bonus 1.5
			// gives 10.
			return (int) (engine.getWarpSpeed() * getSpeedBonus());
		}
	}

	/** Get warp speed (description) */
	public String getWarpSpeedDescription() throws ApplicationError {
		Engine en = getEngine();
		if (en == null) {
			return null;
		} else {
			int speed = en.getWarpSpeed();
			String bonus = getSpeedBonusDescription();
			// This shows the base engine speed without the bonus; the bonus text is appended, and
			// a null bonus is added as the text "null".
			return L.nw + " = " + Formatter.whole(speed) + bonus;
		}
	}

	/**
	 * Get visibility this object has to another player. The total visibility is
	 * arrived at through subtracting stealth values
	 */
	public abstract int getVisibility(Player player) throws ApplicationError;

	/** Do some stuff at end of turn */
	public abstract void endTurn() throws ValidationError, ApplicationError;

	/** Moves the moo to the specified orbit */
	public void moveTo(Orbit oto) throws ApplicationError {
		if (Logger.isDebug()) {
			Logger.logDebug("MoveableOwnedObject.moveTo() " + getName() + " to " + oto.getDescription());
		}

		// WE MUST HAVE AN ENGINE
		if (getEngine() == null) {
			Logger.logWarning("MoveableOwnedObject.moveTo() Fleet " + getName() + " has no engine [maybe no crafts have been added]");
			return;
		}

		// Handle the craft already being at the location: If we are already
		// at this planet, just call arrived to set orbit. Note: We allow
		// orbiting planets, so we can't just compare planets; we must
		// compare the stellar objects that they are orbiting
		if (oto.getStellarObject() == getOrbitStellarObject()) {
			arrivedAt(oto);

		} else {
			// Else, create a navigator and tell this fleet to go to this
			// destination
			setNavigator(new Navigator(this, orbit, oto));

		}
	}

	/** Return true if this fleet is on route to so */
	public boolean isOnrouteTo(StellarObject so) throws ApplicationError {
		if (getNavigator() != null && getNavigator().getDestination().atSameSO(so)) {
			return true;
		}
		return false;
	}

	/**
	 * Return true if this object can travel to so (without regards to fuel
	 * restrictions)
	 */
	public boolean canMoveTo(StellarObject to) throws ApplicationError {
		return canTravelTo(to);
	}

	/** Return true if this object can travel to so */
	public boolean canTravelTo(StellarObject to) throws ApplicationError {

		// Can't travel if we don't have an engine :-)
		if (engine == null) {
			return false;
		}

		// Check for special research item (Infinate Range)
		Player owner = getOwner();
		// Infinite range skips both the distance check and the search for a nearby owned object.
		if (owner.getResourceCache().isInfinateRangeAbility()) {
			return true;
		}

		// Get the closes stellar object OWNED by this player's empire. This
		// way if it is out of our empire range but it is near another player,
		// it is not counted.
		StellarObject fromObject = owner.getClosestStellarObject(to.getLocation());
		if (fromObject == null) {
			return false;
		}

		Location fromLoc = fromObject.getLocation();
		int distance = fromLoc.getDistanceTo(to.getLocation());
		int maxdist = getMaxTravelDistance();

		// A distance exactly equal to the maximum is allowed.
		if (distance > maxdist) {
			return false;
		} else {
			return true;
		}
	}

	/** Destroy everything */
	public void destroyAll() throws ApplicationError {
		destroy();
	}

	/** Destroy this object without regards to replacement parts, etc */
	public abstract void destroy() throws ApplicationError;

	/** Write the fields of this object to xml */
	@Override
	protected void writeXml(XMLWriter xml) throws ApplicationError {
		// The order of the written elements (parent fields, location, orbit, engine, navigator) is
		// the layout that readers of this XML expect.
		super.writeXml(xml);
		if (location != null) {
			location.toXML(xml);
		}
		if (orbit != null) {
			orbit.toXML(xml);
		}
		if (engine != null) {
			xml.addElement("engine", engine.getName());
		}
		if (navigator != null) {
			navigator.toXML(xml);
		}
	}

	/** Set engine */
	public void setEngine(String engineName) throws ApplicationError {
		// Resolves the name through the engine technology table; the result is whatever that
		// lookup returns for an unknown name.
		engine = Technologies.getEngines().getEngine(engineName);

	}

	/** Get the max distance this fleet can travel as one unit */
	public int getMaxTravelDistance() throws ApplicationError {
		if (engine == null) {
			return 0;
		} else {
			return engine.getMaxTravelDistance();
		}
	}

	/** Get the description */
	public String getDescription() {
		// Orbit description wins over location; "?" is shown when there is neither.
		return (getName() + "@"
				+ (orbit == null ? (location == null ? "?" : location.toString()) : orbit
						.getDescription()));
	}

	public boolean isSleeping() {
		return sleeping;
	}

	public void setSleeping(boolean sleeping) {
		this.sleeping = sleeping;
	}

}
