package mot.engine.common;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import mot.common.bean.Location;
import mot.common.bean.NamedObject;
import mot.common.bean.Nebula;
import mot.common.bean.StellarObjectGraphics;
import mot.common.designs.Orbital;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.NameValuePair;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.crafts.Craft;
import mot.engine.planets.Planet;
import mot.engine.players.MonsterPlayer;
import mot.engine.players.Player;
import mot.engine.prizes.Prize;

/**
 * Something that sits at a place of the galaxy map (a solar system, a black hole). It may hold an
 * orbital (outpost or space station), remembers when each player last visited it, may hold
 * prizes for the first visitor and the spies players keep at it.
 */
public abstract class StellarObject extends NamedObject {

	/** Colour of the name of an object without a single owner */
	private static final Color NO_OWNER_TEXT_COLOR = Color.LIGHT_GRAY;

	/** Last visited date of a player that never visited */
	public static final int NOT_VISITED = -1;

	/**
	 * This is null after the no-argument constructor until a load sets it. The distance and nebula
	 * lookups need it set.
	 */
	private Location location;
	private StellarObjectOrbital orbital;
	/**
	 * This is null when there are no prizes, never an empty list, because setPrize skips null and
	 * clearing sets null. addVisitor relies on this to decide whether anything can be claimed.
	 */
	private ArrayList prizes;

	/** Player name to the date of the last visit */
	private Map visitors = new LinkedHashMap();

	/** Player name to the quantity of spies the player keeps here */
	private Map spies = new LinkedHashMap();

	/** Constructor */
	public StellarObject() {
	}

	/** Constructor */
	public StellarObject(String name, int x, int y) {
		super(name);
		location = new Location(x, y);
	}

	/** Create a reference to this object */
	public abstract StellarObjectReference getObjectReference();

	/** Get the graphics that show this object */
	public abstract StellarObjectGraphics getStellarObjectGraphics() throws ApplicationError;

	/** Return true if anybody owns this object or something of it */
	public abstract boolean hasOwner() throws ApplicationError;

	/** Return true if the player owns this object or something of it */
	public abstract boolean isOwnedBy(Player player) throws ApplicationError;

	/** Get the owners, or null when there are none */
	public abstract Player[] getOwners() throws ApplicationError;

	/** Return true if an enemy of the player owns something here that defends it */
	public abstract boolean hasDefendedEnemyOwner(Player player) throws ApplicationError;

	/** Return true if any owner is an enemy of the player */
	public boolean hasEnemyOwner(Player player) throws ApplicationError {
		// A null owners array and null entries in it are both skipped.
		Player[] owners = getOwners();
		for (int i = 0; owners != null && i < owners.length; i++) {
			if (owners[i] != null && player.isEnemy(owners[i])) {
				return true;
			}
		}
		return false;
	}

	// ------------------------------ Location -------------------------------------

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	/** Get a copy of the location */
	public Location getLocationClone() {
		return location == null ? null : new Location(location);
	}

	/** Move this object to another place of the map; the crafts in its orbit (or their fleets) move with it */
	public void changeLocationTo(int x, int y) {
		// The location is changed in place, so holders of this Location see the move. Each craft
		// gets its own copy through getLocationClone.
		if (location == null) {
			location = new Location(x, y);
		} else {
			location.setX(x);
			location.setY(y);
		}
		Craft[] crafts = MotEngine.instance.getCrafts().getCrafts();
		for (int i = 0; crafts != null && i < crafts.length; i++) {
			// This is an identity test: only crafts orbiting this very object move. A craft in a
			// fleet is moved through its fleet, because its location comes from the fleet.
			if (crafts[i].getActualOrbit() == this) {
				MoveableOwnedObject moo = crafts[i].getFleet() == null ? crafts[i] : crafts[i].getFleet();
				moo.setLocation(getLocationClone());
			}
		}
	}

	/**
	 * This throws if the location has not been set.
	 */
	public int getDistanceTo(Location target) {
		return location.getDistanceTo(target);
	}

	public int getDistanceTo(StellarObject target) {
		return location.getDistanceTo(target.getLocation());
	}

	/** The orbit of this object itself */
	public Orbit getOrbit() {
		// A new Orbit is made on every call, so two calls give distinct objects.
		return new Orbit(this);
	}

	/** The nebula this object lies in, or null */
	public Nebula getNebula() {
		// Before the engine or the galaxy details exist there is no nebula, and this returns null
		// instead of failing.
		if (MotEngine.instance == null || MotEngine.instance.getStellarObjects() == null
				|| MotEngine.instance.getStellarObjects().getGalaxyDetails() == null) {
			return null;
		}
		Nebula[] nebulae = MotEngine.instance.getStellarObjects().getGalaxyDetails().getNebulaeAsArray();
		for (int i = 0; nebulae != null && i < nebulae.length; i++) {
			// The object is inside when its distance is at most half the diameter, so a nebula of
			// diameter 10 holds an object 5 away.
			if (nebulae[i].getLocation() != null
					&& location.getDistanceTo(nebulae[i].getLocation()) <= nebulae[i].getDiameter() / 2) {
				return nebulae[i];
			}
		}
		return null;
	}

	// ------------------------------ Orbital -------------------------------------

	public StellarObjectOrbital getOrbital() {
		return orbital;
	}

	public void setOrbital(StellarObjectOrbital orbital) {
		this.orbital = orbital;
	}

	public void setOutpost(Outpost outpost) {
		this.orbital = outpost;
	}

	/**
	 * Puts the orbital in orbit of this object for the player: an outpost for an outpost hull,
	 * else a space station. It replaces any orbital that was there.
	 */
	public void deploy(Orbital design, Player owner) throws ApplicationError {
		if (Logger.isInfo()) {
			Logger.logInfo("StellarObject.deploy() " + getName() + " deploy orbital " + design.getName() + " for "
					+ (owner == null ? null : owner.getName()));
		}
		// The hull alone decides which kind of orbital is made. Any orbital already here is
		// replaced without notice.
		if (design.getHullTech().isOutpost()) {
			orbital = new Outpost(design, owner);
		} else {
			orbital = new SpaceStation(design, owner);
		}
		if (owner != null) {
			// Deploying makes the owner a visitor but takes no prizes. The owner's cache is
			// flushed after the change.
			addVisitor(owner, false);
			owner.flushCache();
		}
	}

	// ------------------------------ Owner -------------------------------------

	/** Colour of the name: that of the single owner */
	public Color getTextColor() throws ApplicationError {
		Player[] owners = getOwners();
		// Only a single non-null owner with a colour decides the colour; several owners, or none,
		// give grey.
		if (owners != null && owners.length == 1 && owners[0] != null && owners[0].getColor() != null) {
			return owners[0].getColor().getColor();
		}
		return NO_OWNER_TEXT_COLOR;
	}

	// ------------------------------ Visitors -------------------------------------

	/**
	 * Records that the player is at this object at today's date. A visit that may take the prizes
	 * hands them to the player (never to the monster player).
	 */
	public void addVisitor(Player player, boolean claimPrizes) throws ApplicationError {
		if (player == null) {
			return;
		}
		// Each visit overwrites the date, so only the latest visit is kept.
		visitors.put(player.getName(), Integer.valueOf(MotEngine.instance.getDate()));
		if (claimPrizes && prizes != null && !(player instanceof MonsterPlayer)) {
			// The prizes are cleared before any is released, so a release that leads back here
			// cannot hand them out twice. claimed is never null, because prizes was non-null.
			Prize[] claimed = getPrizes();
			prizes = null;
			for (int i = 0; i < claimed.length; i++) {
				claimed[i].release(player, this);
			}
		}
	}

	/** Forgets that the player visited this object */
	public void removeVisitor(Player player) {
		// Unlike getLastVisitedDate, this throws on a null player.
		visitors.remove(player.getName());
	}

	/** Date the player last visited, or NOT_VISITED */
	public int getLastVisitedDate(Player player) {
		Integer date = player == null ? null : (Integer) visitors.get(player.getName());
		return date == null ? NOT_VISITED : date.intValue();
	}

	/**
	 * Return true if the player knows this object: a visitor or an owner, in reach of the
	 * scanners of its planets, or with the galactic lore
	 */
	public boolean isVisible(Player player) throws ApplicationError {
		if (player == null) {
			// A null player sees every object.
			return true;
		}
		if (getLastVisitedDate(player) != NOT_VISITED || isOwnedBy(player)) {
			return true;
		}
		if (player.getMiscTechnologies() != null && player.getMiscTechnologies().getGalacticLoreTechnology() != null) {
			return true;
		}
		Planet[] planets = player.getPlanets();
		for (int i = 0; planets != null && i < planets.length; i++) {
			// in reach up to the scanner's strength itself
			if (planets[i].getScanners() != null && planets[i].getScanStrength(getDistanceTo(planets[i].getSolarSystem())) >= 0) {
				return true;
			}
		}
		return false;
	}

	/** Set a visit (used when loading): the name of the player and the date */
	public void setVisitor(NameValuePair visit) {
		// This replaces any date already recorded under that name.
		visitors.put(visit.getName(), Integer.valueOf(visit.getValue()));
	}

	// ------------------------------ Spies -------------------------------------

	/** Adds a spy of the player to this object */
	public void addSpy(Player player) {
		// A player with no spies here starts from 0, so the first spy gives 1. A null player
		// throws.
		spies.put(player.getName(), Integer.valueOf(getQtySpies(player) + 1));
	}

	/** Quantity of spies the player keeps here */
	public int getQtySpies(Player player) {
		Integer qty = player == null ? null : (Integer) spies.get(player.getName());
		return qty == null ? 0 : qty.intValue();
	}

	/** Set the spies of a player (used when loading): the name of the player and the quantity */
	public void setSpies(NameValuePair qty) {
		spies.put(qty.getName(), Integer.valueOf(qty.getValue()));
	}

	// ------------------------------ Prizes -------------------------------------

	/** Adds a prize for the first visitor */
	public void setPrize(Prize prize) {
		// Null is ignored, so the list never holds null and never starts empty.
		if (prize == null) {
			return;
		}
		if (prizes == null) {
			prizes = new ArrayList();
		}
		prizes.add(prize);
	}

	/** Removes the prizes and sets the one given (null for none) */
	public void clearAndSetPrize(Prize prize) {
		prizes = null;
		setPrize(prize);
	}

	/** Get the prizes, or null when there are none */
	public Prize[] getPrizes() {
		// The result is a new array, so changing it leaves the prizes as they are.
		return prizes == null ? null : (Prize[]) prizes.toArray(new Prize[prizes.size()]);
	}

	// ------------------------------ XML -------------------------------------

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError {
		super.writeXml(writer);
		if (location != null) {
			location.toXML(writer);
		}
		if (orbital != null) {
			orbital.toXML(writer, "orbital");
		}
		// LinkedHashMap keeps insertion order, so visitors and spies are written in the order they
		// were first added.
		for (Iterator i = visitors.entrySet().iterator(); i.hasNext();) {
			Map.Entry entry = (Map.Entry) i.next();
			new NameValuePair((String) entry.getKey(), entry.getValue().toString()).toXML(writer, "visitor");
		}
		for (Iterator i = spies.entrySet().iterator(); i.hasNext();) {
			Map.Entry entry = (Map.Entry) i.next();
			new NameValuePair((String) entry.getKey(), entry.getValue().toString()).toXML(writer, "spies");
		}
		Prize[] all = getPrizes();
		for (int i = 0; all != null && i < all.length; i++) {
			all[i].toXML(writer, "prize");
		}
	}
}
