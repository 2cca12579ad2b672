package mot.engine.crafts;

import java.util.ArrayList;

import mot.common.technology.Engine;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.planets.Planet;
import mot.engine.players.Player;

/**
 * All the crafts of the game, of every player, in the order they were made.
 */
public class Crafts extends XMLBean {

	/**
	 * Holds Craft objects; add keeps each one only once.
	 */
	private ArrayList crafts = new ArrayList();

	/** Constructor */
	public Crafts() {
	}

	/** Adds a craft, unless it is already here */
	public void add(Craft craft) {
		if (craft != null && !crafts.contains(craft)) {
			crafts.add(craft);
		}
	}

	/** Removes a craft */
	public void remove(Craft craft) {
		crafts.remove(craft);
	}

	/** Return true if the craft is one of these */
	public boolean contains(Craft craft) {
		return crafts.contains(craft);
	}

	/** Get all crafts, or null when there are none */
	public Craft[] getCrafts() {
		// Callers must check for null, not only for a length of zero.
		if (crafts.isEmpty()) {
			return null;
		}
		// A new array, so callers may add or remove crafts while walking it.
		return (Craft[]) crafts.toArray(new Craft[crafts.size()]);
	}

	/** Get the craft of that name, or null */
	public Craft getCraft(String name) {
		return (Craft) Comp.find(name, getCrafts());
	}

	/**
	 * Ends the turn of every craft, then lets the planets find out again whether they are
	 * blockaded, now that the crafts are where the turn left them.
	 */
	public void endTurn() throws ApplicationError, ValidationError {
		// Walk the array: ending a craft's turn may remove crafts from the list.
		Craft[] all = getCrafts();
		for (int i = 0; all != null && i < all.length; i++) {
			// A craft destroyed by one that ended its turn before it has no turn of its own.
			if (crafts.contains(all[i])) {
				all[i].endTurn();
			}
		}
		// Flushed only after every craft has ended its turn, so a later blockade check sees where
		// the crafts finished.
		if (MotEngine.instance.getPlanets() != null) {
			Planet[] planets = MotEngine.instance.getPlanets().getPlanets();
			for (int i = 0; planets != null && i < planets.length; i++) {
				planets[i].flushBlockadeCache();
			}
		}
	}

	/**
	 * A planet is blockaded when a military craft of a player at war with the planet's owner is in
	 * orbit of its stellar object.
	 */
	public boolean isBlockaded(Planet planet) throws ApplicationError {
		Player owner = planet.getOwner();
		if (owner == null) {
			return false;
		}
		Craft[] all = getCrafts();
		for (int i = 0; all != null && i < all.length; i++) {
			Player craftOwner = all[i].getOwner();
			// Own crafts, crafts with no owner, non-military crafts and crafts of players not at
			// war never blockade; the first match is enough.
			if (craftOwner != null && craftOwner != owner && all[i].isOrbiting(planet.getStellarObject())
					&& all[i].isMilitary() && MotEngine.instance.getRelationsNotNull().isWar(owner, craftOwner)) {
				if (Logger.isDebug()) {
					Logger.logDebug("Crafts.isBlockaded() " + planet.getName() + " blockaded by " + all[i].getName());
				}
				return true;
			}
		}
		return false;
	}

	/** Fits the engine to every craft of the player, and to the fleets they are in */
	public void upgradeEngines(Player player, Engine engine) throws ApplicationError {
		Craft[] all = getCrafts();
		for (int i = 0; all != null && i < all.length; i++) {
			if (all[i].isOwnedBy(player)) {
				all[i].upgradeEngine(engine);
			}
		}
	}

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError {
		Craft[] all = getCrafts();
		for (int i = 0; all != null && i < all.length; i++) {
			all[i].toXML(writer);
		}
	}
}
