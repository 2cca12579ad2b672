/*
 * Models a star system on the galaxy map: its star type selects its graphics, and its planets are
 * found by scanning the engine's global planet list for those whose solar system is this object.
 * Most queries (colonies, ownership, population, blockade, defended enemies) walk the planet array
 * that getPlanets fills lazily and caches. Several of them also consult the orbital inherited from
 * StellarObject. The cache stays as it is until flushCache, so it goes stale if planet membership
 * changes. Trade routes and the date come from the MotEngine singleton, and the saved XML holds
 * the base fields plus star-type.
 */
package mot.engine.planets;

import java.util.ArrayList;

import mot.common.bean.StellarObjectGraphics;
import mot.common.factory.GraphicsFactory;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Utils;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.common.StellarObject;
import mot.engine.common.StellarObjectOrbital;
import mot.engine.common.StellarObjectReference;
import mot.engine.crafts.Craft;
import mot.engine.players.Player;
import mot.engine.relations.Relations;

public class SolarSystem extends StellarObject {

	private String starType;

	/**
	 * Cached result of getPlanets, filled on first use; null means not yet computed, and being
	 * transient it is not part of serialized state.
	 */
	private transient Planet[] planets; // lazy load
	/**
	 * Cached graphics for starType; setStarType resets it so the next getStellarObjectGraphics
	 * looks up the new type.
	 */
	private transient StellarObjectGraphics starGraphics = null; // lazy load

	public SolarSystem() {

	}

	public SolarSystem(String name, int x, int y) {
		super(name, x, y);
	}

	public String getStarType() {
		return this.starType;
	}

	public void setStarType(String starType) {
		this.starType = starType;
		this.starGraphics = null;
	}

	/**
	 * On first call this builds the cache by comparing each planet's solar system with this by
	 * identity. It returns null without caching while the engine has no planet list, and an empty
	 * array if no planet matches.
	 */
	public Planet[] getPlanets() {
		if (planets == null) {
			Planets pp = MotEngine.instance.getPlanets();
			if (pp == null) {
				return null;
			}
			ArrayList list = new ArrayList();
			Planet[] ps = pp.getPlanets();
			for (int i = 0; i < ps.length; i++) {
				if (ps[i].getSolarSystem() == this) {
					list.add(ps[i]);
				}
			}
			planets = (Planet[]) list.toArray(new Planet[list.size()]);
		}
		return planets;
	}

	/**
	 * Scans the global list on every call without touching the cache, returning a new list.
	 */
	public ArrayList getPlanetsAsList() {
		ArrayList list = new ArrayList();
		Planet[] ps = MotEngine.instance.getPlanets().getPlanets();
		for (int i = 0; i < ps.length; i++) {
			if (ps[i].getSolarSystem() == this) {
				list.add(ps[i]);
			}
		}
		return list;
	}

	/**
	 * Keeps planets in this system that are unowned and that the craft reports it can colonise; it
	 * returns null rather than an empty array when none qualify.
	 */
	public Planet[] getColonisablePlanetsBy(Craft craft) throws ApplicationError {
		ArrayList list = null;
		Planet[] all = MotEngine.instance.getPlanets().getPlanets();
		for (int i = 0; i < all.length; i++) {
			if (all[i].getSolarSystem() == this
					&& all[i].getOwner() == null // ownerless
					&& craft.canColonise(all[i])) { // requirements met
				if (list == null) list = new ArrayList();
				list.add(all[i]);
			}
		}
		if (list == null) return null;
		return (Planet[]) list.toArray(new Planet[list.size()]);
	}

	/**
	 * Selects planets here whose owner is at war with player according to the engine's Relations.
	 * Unowned planets are skipped, and a null result means none.
	 */
	public Planet[] getEnemyPlanetsBy(Player player) throws ApplicationError {
		ArrayList list = null;
		Planet[] planets = MotEngine.instance.getPlanets().getPlanets();
		Relations relations = MotEngine.instance.getRelations();
		for (int i = 0; i < planets.length; i++) {
			if (planets[i].getSolarSystem() == this) {
				Player owner = planets[i].getOwner();
				if (owner != null && relations.isWar(player, owner)) {
					if (list == null) list = new ArrayList();
					list.add(planets[i]);
				}
			}
		}
		if (list == null) return null;
		return (Planet[]) list.toArray(new Planet[list.size()]);
	}

	/**
	 * A planet counts when it is owned and either populated or, if includeMiningColonies is set, a
	 * mining colony. For example, an owned mining colony with population 0 is returned only when
	 * the flag is true. Returns null when nothing matches.
	 */
	public Planet[] getColonies(boolean includeMiningColonies) throws ApplicationError {
		ArrayList list = null;
		Planet[] planets = getPlanets();
		for (int i = 0; i < planets.length; i++) {
			if (planets[i].hasOwner()
					&& (planets[i].getPopulation() > 0
					|| (includeMiningColonies && planets[i].isMiningColony()))) {
				if (list == null) list = new ArrayList();
				list.add(planets[i]);
			}
		}
		if (list == null) return null;
		return (Planet[]) list.toArray(new Planet[list.size()]);
	}

	/**
	 * Uses the same test as getColonies(boolean) but counts, so no matches gives 0 instead of
	 * null.
	 */
	public int getQtyColonies(boolean includeMiningColonies) throws ApplicationError {
		Planet[] planets = getPlanets();
		int counter = 0;
		for (int i = 0; i < planets.length; i++) {
			if (planets[i].hasOwner()) {
				if (planets[i].getPopulation() > 0) {
					counter++;
				} else if (includeMiningColonies && planets[i].isMiningColony()) {
					counter++;
				}
			}
		}
		return counter;
	}

	/**
	 * Owners are compared by identity, so passing null selects the unowned planets; a null result
	 * means none.
	 */
	public Planet[] getColonies(Player player) throws ApplicationError {
		ArrayList list = null;
		Planet[] planets = getPlanets();
		for (int i = 0; i < planets.length; i++) {
			if (planets[i].getOwner() == player) {
				if (list == null) list = new ArrayList();
				list.add(planets[i]);
			}
		}
		if (list == null) return null;
		return (Planet[]) list.toArray(new Planet[list.size()]);
	}

	/**
	 * True as soon as one owned planet is a mining colony, whatever its population.
	 */
	public boolean containsMiningColony() throws ApplicationError {
		Planet[] planets = getPlanets();
		for (int i = 0; i < planets.length; i++) {
			if (planets[i].hasOwner() && planets[i].isMiningColony()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns null when the planet list is missing or empty, and skips the random draw when there
	 * is a single planet.
	 */
	public Planet getRandomPlanet() {
		Planet[] planets = getPlanets();
		if (planets == null || planets.length == 0) return null;
		if (planets.length == 1) return planets[0];
		return planets[Utils.random(planets.length)];
	}

	/**
	 * Draws only from populated colonies, since passing false leaves mining colonies out.
	 */
	public Planet getRandomColony() throws ApplicationError {
		Planet[] colonies = getColonies(false);
		if (colonies == null) return null;
		if (colonies.length == 1) return colonies[0];
		return colonies[Utils.random(colonies.length)];
	}

	public Planet getRandomColony(Player player) throws ApplicationError {
		Planet[] colonies = getColonies(player);
		if (colonies == null) return null;
		if (colonies.length == 1) return colonies[0];
		return colonies[Utils.random(colonies.length)];
	}

	/**
	 * Clears only the planet cache; starGraphics is kept.
	 */
	public void flushCache() {
		planets = null;
	}

	public int getQtyPlanets() {
		Planet[] planets = getPlanets();
		if (planets != null) {
			return planets.length;
		}
		return 0;
	}

	/*=======================================================================================
	StellarObject
	=======================================================================================*/
	@Override
	public boolean hasOwner() throws ApplicationError {
		// An orbital counts as ownership on its own, before any planet is checked.
		if (this.getOrbital() != null) return true;
		// Called for its side effect of filling the planets field, which the loop then reads
		// directly.
		getPlanets();
		if (planets != null) {
			for (int i = 0; i < planets.length; i++) {
				if (planets[i].getOwner() != null) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public boolean isOwnedBy(Player player) throws ApplicationError {
		StellarObjectOrbital orbital = this.getOrbital();
		if (orbital != null && orbital.isOwnedBy(player)) return true;
		getPlanets();
		if (planets != null) {
			for (int i = 0; i < planets.length; i++) {
				if (planets[i].isOwnedBy(player)) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public Player[] getOwners() throws ApplicationError {
		getPlanets();
		ArrayList list = null;
		// The orbital's owner is added first, and planet owners are added only if not already
		// listed. An orbital owned by A with planets owned by A, B and A gives [A, B]; the result
		// is null when there is no owner at all.
		StellarObjectOrbital orbital = this.getOrbital();
		if (orbital != null) {
			if (list == null) list = new ArrayList();
			list.add(orbital.getOwner());
		}

		if (planets != null) {
			for (int i = 0; i < planets.length; i++) {
				Player owner = planets[i].getOwner();
				if (owner != null) {
					if (list == null) list = new ArrayList();
					if (!Comp.in(owner, list)) list.add(owner);
				}
			}
		}
		if (list == null) return null;
		return (Player[]) list.toArray(new Player[list.size()]);
	}

	/**
	 * Returns the single player owning the orbital and every owned planet, or null when there is
	 * no owner or owners differ. An orbital owned by A with planets owned by A and nobody gives A,
	 * while planets owned by A and B give null.
	 */
	public Player getSingleOwnerOrNull() throws ApplicationError {
		getPlanets();
		Player singleOwner = null;
		StellarObjectOrbital orbital = this.getOrbital();
		if (orbital != null) {
			singleOwner = orbital.getOwner();
		}
		if (planets != null) {
			for (int i = 0; i < planets.length; i++) {
				Player owner = planets[i].getOwner();
				if (owner != null) {
					if (singleOwner != null && owner != singleOwner) return null; // planets by different owners
					singleOwner = owner;
				}
			}
		}
		return singleOwner;
	}
	
	/**
	 * Each planet's population is cast to int before adding, so any fractional part is dropped per
	 * planet rather than from the total.
	 */
	public int getPopulation(Player player) throws ApplicationError {
		getPlanets();
		int count = 0;
		if (planets != null) {
			for (int i = 0; i < planets.length; i++) {
				if (planets[i].isOwnedBy(player)) {
					count += (int) planets[i].getPopulation();
				}
			}
		}
		return count;
	}

	/**
	 * Uses the same per-planet cast and sum as getPopulation, over maximum industry work.
	 */
	public int getMaxIndustryWork(Player player) throws ApplicationError {
		getPlanets();
		int count = 0;
		if (planets != null) {
			for (int i = 0; i < planets.length; i++) {
				if (planets[i].isOwnedBy(player)) {
					count += (int) planets[i].getMaxIndustryWork();
				}
			}
		}
		return count;
	}

	public boolean isBlockaded() throws ApplicationError {
		getPlanets();
		if (planets != null) {
			for (int i = 0; i < planets.length; i++) {
				if (planets[i].isBlockaded()) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public boolean hasDefendedEnemyOwner(Player player) throws ApplicationError {
		// An enemy orbital is enough without any defence check; an enemy planet counts only if it
		// has defenses.
		getPlanets();
		StellarObjectOrbital orbital = this.getOrbital();
		if (orbital != null && player.isEnemy(orbital.getOwner())) return true;
		if (planets != null) {
			for (int i = 0; i < planets.length; i++) {
				if (planets[i].getOwner() != null
						&& player.isEnemy(planets[i].getOwner())
						&& planets[i].hasDefenses()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Indicates whether the solar system has trade-routes.
	 */
	public boolean hasTradeRoute() {
		// Without a trade route registry, the system reports no routes.
		TradeRoutes tradeRoutes = MotEngine.instance.getTradeRoutes();
		if (tradeRoutes == null) return false;
		return tradeRoutes.getQtyTradeRoutes(this) > 0;
	}

	/**
	 * Returns the trade-routes of the solar system.
	 */
	public TradeRoute[] getTradeRoutes() {
		TradeRoutes tradeRoutes = MotEngine.instance.getTradeRoutes();
		if (tradeRoutes == null) return null;
		return tradeRoutes.getTradeRoutes(this);
	}
	
	public boolean isPartOfTutorial() {
		// Both conditions must hold; once the engine date reaches 3005 this is false whatever the
		// name.
		return MotEngine.instance.getDate() < 3005 && Comp.same(getName(), "First");
	}

	/*=======================================================================================
	Graphics
	=======================================================================================*/
	@Override
	public StellarObjectGraphics getStellarObjectGraphics() throws ApplicationError {
		// Looked up once per star type and cached; an unknown star type raises ApplicationError
		// instead of returning null.
		if (starGraphics == null) {
			starGraphics = GraphicsFactory.getGalaxyGraphicsList().getStarGraphicsFor(starType);
			if (starGraphics == null) {
				throw new ApplicationError(
						"SolarSystem.getImage() No image defined for start type " + starType);
			}
		}
		return starGraphics;
	}

	/*=======================================================================================
	Serializable
	=======================================================================================*/
	@Override
	public StellarObjectReference getObjectReference() {
		return new SolarSystemReference(this);
	}

	/*---------------------------------------------------------------------------------------
	XMLBean
	------------------------------------------------------------------------------------ --*/
	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError {
		// Base class fields are written before the star-type element.
		super.writeXml(writer);
		writer.addElement("star-type", starType);
	}

	@Override
	protected String getElementName() {
		return "solar-system";
	}

}
