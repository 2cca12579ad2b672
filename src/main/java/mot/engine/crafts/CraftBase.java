package mot.engine.crafts;

import mot.common.bean.Location;
import mot.common.technology.Engine;
import mot.common.technology.Scanners;
import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.battles.Battles;
import mot.engine.common.MoveableOwnedObject;
import mot.engine.common.Orbit;
import mot.engine.common.StellarObject;
import mot.engine.common.StellarObjectOrbital;
import mot.engine.planets.Planet;
import mot.engine.planets.StellarObjects;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.MonsterPlayer;
import mot.engine.players.Player;
import mot.engine.players.generals.CraftTask;
import mot.engine.players.generals.General;

/**
 * What a single craft and a fleet of crafts have in common: they can attack, bombard and deploy
 * onto planets, and can act once a turn.
 */
public abstract class CraftBase extends MoveableOwnedObject {

	/** Set once the craft has acted this turn; cleared when the turn ends */
	private boolean hasMoved;

	/** Constructor */
	public CraftBase() {
	}

	/** Constructor */
	public CraftBase(String name, Player owner, Engine engine, Orbit orbit) {
		super(name, owner, engine, orbit);
	}

	public boolean hasMoved() {
		return hasMoved;
	}

	public void setHasMoved(boolean hasMoved) {
		this.hasMoved = hasMoved;
	}

	/** Return true if the player can see this */
	public boolean isVisible(Player player) throws ApplicationError {
		// Any visibility above zero counts as seen; zero or less means the player cannot see this.
		return getVisibility(player) > 0;
	}

	/**
	 * Arrived where monsters are, the player's crafts fight them: the battle is fought when the
	 * turn ends.
	 */
	@Override
	public void arrivedAt(Orbit orbit) throws ApplicationError {
		super.arrivedAt(orbit);
		MonsterPlayer monster = MotEngine.instance.getMonsterPlayer();
		// With no monster player nothing happens, and monster crafts never attack other monster
		// crafts.
		if (monster != null && getOwner() != monster) {
			Craft[] monsters = monster.getCraftsAt(getOrbit(), true, false);
			if (monsters != null && monsters.length > 0) {
				// Only the monsters are passed as enemies, so crafts of other players at the orbit
				// stay out of this battle.
				attack(orbit.getStellarObject(), monsters);
			}
		}
	}

	/**
	 * Attacks what is at the stellar object: this joins the battle there, with the enemy crafts
	 * and an enemy orbital. The battle is fought when the turn ends.
	 */
	public void attack(StellarObject target, Craft[] enemies) throws ApplicationError {
		Orbit orbit = getOrbit();
		// This always joins, even when there are no enemies; null or empty enemies add no crafts.
		Battles.join(orbit, this);
		if (enemies != null && enemies.length > 0) {
			Battles.join(orbit, enemies);
		}
		StellarObjectOrbital orbital = target.getOrbital();
		// An orbital with no owner, or one whose owner is not an enemy, stays out of the battle.
		if (orbital != null && orbital.getOwner() != null && orbital.getOwner().isEnemy(getOwner())) {
			Battles.join(orbit, orbital);
		}
	}

	/**
	 * Attacks the planet: this joins the battle at its orbit, with the planet and the enemy
	 * crafts.
	 */
	public void attack(Planet target, Craft[] enemies) throws ApplicationError {
		Orbit orbit = getOrbit();
		Battles.join(orbit, this);
		// The planet joins whoever owns it; unlike the orbital, no enemy check is made here.
		Battles.join(target);
		if (enemies != null && enemies.length > 0) {
			Battles.join(orbit, enemies);
		}
	}

	/**
	 * Attacks the planet together with the enemy crafts in orbit of its stellar object.
	 */
	public void attack(Planet target) throws ApplicationError {
		// Enemies are looked up at the planet's stellar object, but the battle is joined at this
		// craft's own orbit.
		attack(target, getOwner().getEnemyCraftAt(target.getStellarObject(), true));
	}

	/** The task the owner's general gave this, or null */
	public abstract CraftTask getTask() throws ApplicationError;

	/** Bombards the planet from orbit */
	public abstract void bombard(Planet target) throws ApplicationError;

	/** Return true if a weapon can be deployed onto a planet (a plague or psi crisis) */
	public abstract boolean containsDeployOnPlanet() throws ApplicationError;

	/** Deploys the weapons that are deployed onto planets to the planet */
	public abstract void deploy(Planet target) throws ApplicationError;

	/** Sight of a player over a place where it has something (a planet, an orbital, a craft) */
	public static final int PRESENCE_SCAN_STRENGTH = 100;

	/**
	 * The best sight the player has of the location: that of being at the stellar object, and that
	 * of the scanners of its planets, orbitals and crafts, each weakened by distance.
	 */
	public static int getScanStrength(Player player, Location location, StellarObject at) throws ApplicationError {
		int best = 0;
		// Owning the stellar object or having a craft there gives full presence strength, with no
		// scanner needed; with a null location only this counts.
		if (at != null && (at.isOwnedBy(player) || player.getQtyCraftsAt(at) > 0)) {
			best = PRESENCE_SCAN_STRENGTH;
		}
		if (location == null) {
			return best;
		}
		Planet[] planets = player.getPlanets();
		// Each source is compared, never added: planet scanners of 40 and a craft scanner of 70
		// give 70, and presence gives 100 unless a scanner beats it.
		for (int i = 0; planets != null && i < planets.length; i++) {
			best = Math.max(best, planets[i].getScannerStrengthAt(location));
		}
		Crafts crafts = MotEngine.instance.getCrafts();
		Craft[] all = crafts == null ? null : crafts.getCrafts();
		for (int i = 0; all != null && i < all.length; i++) {
			// Only the player's own crafts count; crafts with no scanners or no location are
			// skipped.
			Scanners scanners = all[i].isOwnedBy(player) ? all[i].getScanners() : null;
			if (scanners != null && all[i].getLocation() != null) {
				best = Math.max(best, scanners.getStrength(all[i].getLocation().getDistanceTo(location)));
			}
		}
		StellarObjects stellarObjects = MotEngine.instance.getStellarObjects();
		StellarObject[] objects = stellarObjects == null ? null : stellarObjects.getStellarObjects();
		for (int i = 0; objects != null && i < objects.length; i++) {
			StellarObjectOrbital orbital = objects[i].getOrbital();
			if (orbital != null && orbital.isOwnedBy(player)) {
				best = Math.max(best, orbital.getScanStrength(objects[i].getDistanceTo(location)));
			}
		}
		return best;
	}

	/** The general of the owner, who hands out tasks; null for players without one */
	protected General getGeneral() {
		Player owner = getOwner();
		// Only computer and monster players have a general; for any other owner this is null, so
		// getTask finds no task.
		if (owner instanceof ComputerPlayer) {
			return ((ComputerPlayer) owner).getGeneral();
		}
		if (owner instanceof MonsterPlayer) {
			return ((MonsterPlayer) owner).getGeneral();
		}
		return null;
	}

	@Override
	protected void writeXml(XMLWriter xml) throws ApplicationError {
		super.writeXml(xml);
		xml.addElement("has-moved", hasMoved);
	}
}
