package mot.engine.crafts;

import mot.common.bean.CraftGraphics;
import mot.common.bean.Location;
import mot.common.bean.Size;
import mot.common.designs.CraftDesign;
import mot.common.event.ColonisePlanetEvent;
import mot.common.event.MotEvent;
import mot.common.event.PlanetCrisisEvent;
import mot.common.factory.GraphicsFactory;
import mot.common.lang.GameText;
import mot.common.technology.Computers;
import mot.common.technology.Engine;
import mot.common.technology.Hull;
import mot.common.technology.Scanners;
import mot.common.technology.Shield;
import mot.common.technology.Shields;
import mot.common.technology.Specials;
import mot.common.technology.Weapon;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.Formatter;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.adapter.CraftVOAdapter;
import mot.engine.battles.Bombardment;
import mot.engine.common.MoveableOwnedObjectReference;
import mot.engine.common.Orbit;
import mot.engine.common.StellarObject;
import mot.engine.event.MotEventFactory;
import mot.engine.event.StateUpdateEF;
import mot.engine.planets.CrisisFactory;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;
import mot.engine.players.generals.CraftTask;
import mot.engine.players.generals.General;

/**
 * A single craft: a hull fitted with an engine, computers, scanners, shields, specials and weapon
 * bays, as its design had them. It may belong to a fleet, and then goes where the fleet goes.
 */
public class Craft extends CraftBase {

	/** Weapon groups that are deployed onto a planet and start a crisis there */
	public static final String GROUP_PLAGUE = "Plague";
	/**
	 * These groups are matched exactly, with case, against each weapon's group.
	 */
	public static final String GROUP_PSI = "Psi";

	/** Share of its hit points a craft repairs each turn */
	private static final double REPAIR_RATE = 0.1;

	/** Share repaired on top of that in orbit of a stellar object of its owner */
	private static final double REPAIR_RATE_AT_HOME = 0.2;

	/** Visibility of a craft to its owner, and the most any player may see of it */
	public static final int FULL_VISIBILITY = 100;

	/** The design the craft was built to, with the components it has now */
	private CraftDesign craftDesign;
	private WeaponBays weaponBays;
	/**
	 * This is the hit points lost, with 0 meaning undamaged. It is compared against getMaxDamage,
	 * not against a fixed scale.
	 */
	private double damage;
	private double buildQuality = 1.0;

	/** Name of the fleet the craft is in, null when it is on its own */
	private String fleetName;
	/**
	 * The fleet is found lazily from fleetName, so a load only needs to set the name.
	 */
	private transient Fleet fleet;

	/** Constructor */
	public Craft() {
	}

	/**
	 * A craft of the design in the orbit, named after the design. It is not added to the crafts
	 * of the engine; CraftFactory does that.
	 */
	public Craft(Player owner, CraftDesign design, Orbit orbit) throws ApplicationError {
		// The name comes from the name generator, seeded with the design name, and the engine
		// comes from the design.
		super(MotEngine.instance.getNameGenerator().getNextName(design.getName()), owner, design.getEngineTech(), orbit);
		// The craft keeps its own CraftDesign instance built from the given one. The setters of
		// this craft change that instance.
		craftDesign = new CraftDesign(design);
		weaponBays = design.getWeaponBays() == null ? null : new WeaponBays(design.getWeaponBays());
	}

	/**
	 * A craft of the design, as built by the origin player, in the orbit.
	 *
	 * @param origin the player the craft comes from; null when that is the owner
	 */
	public Craft(Player owner, Player origin, CraftDesign design, Orbit orbit) throws ApplicationError {
		this(owner, design, orbit);
		// An origin equal to the owner is not stored, so getOriginReference stays null for such a
		// craft.
		if (origin != null && origin != owner) {
			setOrigin(origin);
		}
	}

	// ------------------------------ Components -------------------------------------

	/** The design of the craft, as fitted now */
	public CraftDesign getCraftDesign() {
		return craftDesign;
	}

	public void setCraftDesign(CraftDesign craftDesign) {
		this.craftDesign = craftDesign;
	}

	public Hull getHull() throws ApplicationError {
		return craftDesign.getHullTech();
	}

	public Computers getComputers() throws ApplicationError {
		return craftDesign.getComputerTechs();
	}

	public Scanners getScanners() throws ApplicationError {
		return craftDesign.getScannerTechs();
	}

	public void setScanners(Scanners scanners) {
		craftDesign.setScanners(scanners);
	}

	public Shields getShields() throws ApplicationError {
		return craftDesign.getShieldTechs();
	}

	public void setShields(Shields shields) {
		craftDesign.setShields(shields);
	}

	public Specials getSpecials() throws ApplicationError {
		return craftDesign.getSpecialTechs();
	}

	public void setSpecials(Specials specials) {
		craftDesign.setSpecials(specials);
	}

	public WeaponBays getWeaponBays() {
		return weaponBays;
	}

	public void setWeaponBays(WeaponBays weaponBays) {
		this.weaponBays = weaponBays;
	}

	/** Fits the engine (the design shows it too) */
	@Override
	public void setEngine(Engine engine) {
		super.setEngine(engine);
		// The guard covers calls made before craftDesign is assigned, such as from a superclass
		// constructor.
		if (craftDesign != null) {
			craftDesign.setEngine(engine);
		}
	}

	/** Fits the engine, and lets the fleet the craft is in move at its new speed */
	public void upgradeEngine(Engine engine) throws ApplicationError {
		if (engine == null) {
			return;
		}
		setEngine(engine);
		Fleet fleet = getFleet();
		if (fleet != null) {
			// The fleet takes the engine getFleetEngine picks from its crafts, now that this
			// craft's engine has changed.
			fleet.setEngine(fleet.getFleetEngine());
		}
	}

	/** All the weapons of the craft, or null when it has none */
	public Weapons getWeapons() {
		Weapon[] all = weaponBays == null ? null : weaponBays.getAllWeapons();
		// A craft without weapons gives null, never an empty Weapons.
		return all == null || all.length == 0 ? null : new Weapons(all);
	}

	/** The damage all the weapons of the craft deal together */
	public int getWeaponDamage() {
		Weapon[] all = weaponBays == null ? null : weaponBays.getAllWeapons();
		double damage = 0;
		for (int i = 0; all != null && i < all.length; i++) {
			damage += all[i].getDamage();
		}
		// The fractional total is cut toward zero: 2.5 + 2.5 + 0.7 gives 5.
		return (int) damage;
	}

	/** Return true if the craft can attack */
	public boolean isMilitary() throws ApplicationError {
		return craftDesign.isMilitary();
	}

	/** The crafts picture for its owner's race */
	private CraftGraphics getGraphics() throws ApplicationError {
		return GraphicsFactory.getRaceGraphicsList().getHullGraphics(getOwner().getName(), getHull().getName());
	}

	@Override
	public Size getImageSize() throws ApplicationError {
		CraftGraphics graphics = getGraphics();
		return graphics == null ? null : graphics.getSize();
	}

	// ------------------------------ Damage -------------------------------------

	public double getDamage() {
		return damage;
	}

	public void setDamage(double damage) {
		this.damage = damage;
	}

	/** Hit points: those of the hull, raised by the specials and the owner's bonuses */
	public int getMaxDamage() throws ApplicationError {
		// For example, a hull of 100 with a bonus of 0.25 gives 125. Fractions are cut toward
		// zero.
		return (int) (getHull().getMaxDamage() * (1 + getMaxDamageBonus()));
	}

	private double getMaxDamageBonus() throws ApplicationError {
		double bonus = 0;
		Specials specials = getSpecials();
		if (specials != null) {
			bonus += specials.getMaxDamageBonus();
		}
		Player owner = getOwner();
		if (owner != null) {
			bonus += owner.getPlayerCharacter().getMaxDamageBonus();
			bonus += owner.getResourceCache().getMaxDamageBonus();
		}
		return bonus;
	}

	public String getMaxDamageDescription() throws ApplicationError {
		return Formatter.whole(getMaxDamage()) + " " + Formatter.changeLabel(GameText.craftMaxDamageBonus, getMaxDamageBonus());
	}

	/** Damage as a share of the hit points */
	public double getDamageAsPercent() throws ApplicationError {
		int max = getMaxDamage();
		// A hull with no hit points counts as undamaged, which avoids dividing by zero.
		return max <= 0 ? 0 : damage / max;
	}

	/**
	 * Repairs a tenth of the hit points each turn, three tenths in orbit of one of the owner's
	 * stellar objects. Nothing is repaired during a battle.
	 */
	private void repair() throws ApplicationError {
		// An undamaged craft has nothing to repair.
		if (damage <= 0 || isInABattle()) {
			return;
		}
		double rate = REPAIR_RATE;
		StellarObject at = getOrbitStellarObject();
		// The stellar object's own isOwnedBy decides this, so owning anything there counts as
		// home.
		if (at != null && at.isOwnedBy(getOwner())) {
			rate += REPAIR_RATE_AT_HOME;
		}
		// For example, 200 hit points at home gives a rate of 0.3 and repairs 60. Damage of 50 is
		// then clamped to 0.
		damage -= getMaxDamage() * rate;
		if (damage < 0) {
			damage = 0;
		}
	}

	public double getBuildQuality() {
		return buildQuality;
	}

	public void setBuildQuality(double buildQuality) {
		this.buildQuality = buildQuality;
	}

	/** What the craft is worth: its build cost, less the share it is damaged */
	public int getValue() throws ApplicationError {
		// For example, a cost of 300 at 25% damage gives 225.
		return (int) (craftDesign.getCostToBuildOnPlanet() * (1 - getDamageAsPercent()));
	}

	/** Upkeep of the hull and its components */
	public int getMaintenanceCost() throws ApplicationError {
		int cost = getHull().getMaintenanceCost();
		if (getEngine() != null) {
			cost += getEngine().getMaintenanceCost();
		}
		cost += getMaintenanceCost(getComputers());
		cost += getMaintenanceCost(getScanners());
		cost += getMaintenanceCost(getShields());
		cost += getMaintenanceCost(getSpecials());
		Weapon[] weapons = weaponBays == null ? null : weaponBays.getAllWeapons();
		for (int i = 0; weapons != null && i < weapons.length; i++) {
			cost += weapons[i].getMaintenanceCost();
		}
		return cost;
	}

	/**
	 * A null list costs nothing.
	 */
	private static int getMaintenanceCost(mot.common.technology.TechnologyList list) {
		return list == null ? 0 : list.getMaintenanceCost();
	}

	// ------------------------------ Speed and sight -------------------------------------

	/** The speed specials, the owner's race and its resources make the craft faster */
	@Override
	public double getSpeedBonus() throws ApplicationError {
		// The bonus is a multiplier starting at 1.0 that the bonuses add to. For example, specials
		// 0.2 and race 0.1 give 1.3.
		double bonus = 1.0;
		Specials specials = getSpecials();
		if (specials != null) {
			bonus += specials.getSpeedBonus();
		}
		Player owner = getOwner();
		if (owner != null) {
			bonus += owner.getPlayerCharacter().getSpeedBonus();
			bonus += owner.getResourceCache().getSpeedBonus();
		}
		return bonus;
	}

	@Override
	public String getSpeedBonusDescription() throws ApplicationError {
		// The label shows only the change, so 1.3 is shown as 0.3.
		return " " + Formatter.changeLabel(GameText.warpSpeedBonus.trim(), getSpeedBonus() - 1);
	}

	/** How well the craft hides: its best cloaking shield and its owner's cloak */
	public int getCloak() throws ApplicationError {
		int cloak = 0;
		Shields shields = getShields();
		// Only the best cloaking shield counts; several cloaking shields are not summed.
		Shield best = shields == null ? null : shields.getBestCloakShield();
		if (best != null) {
			cloak += best.getCloakLevel();
		}
		if (getOwner() != null) {
			cloak += getOwner().getPlayerCharacter().getCloakLevel();
		}
		return cloak;
	}

	public String getCloakDescription() throws ApplicationError {
		return GameText.craftCloakBonus + " " + getCloak();
	}

	/**
	 * How much of the craft the player sees (0 to FULL_VISIBILITY): the best sight the player has
	 * of where the craft is, less its cloak. The owner sees it fully.
	 */
	@Override
	public int getVisibility(Player player) throws ApplicationError {
		if (player == null || isOwnedBy(player)) {
			return FULL_VISIBILITY;
		}
		// For example, a scan strength of 70 against a cloak of 30 gives 40. The result is clamped
		// to 0..FULL_VISIBILITY.
		int visibility = getScanStrength(player, getLocation(), getOrbitStellarObject()) - getCloak();
		if (visibility < 0) {
			return 0;
		}
		return visibility > FULL_VISIBILITY ? FULL_VISIBILITY : visibility;
	}

	// ------------------------------ Fleet -------------------------------------

	/** The fleet the craft is in, or null */
	public Fleet getFleet() {
		// While the lookup fails, each call retries it and logs the failure.
		if (fleet == null && fleetName != null) {
			try {
				FleetReference reference = new FleetReference();
				reference.setName(fleetName);
				fleet = reference.getFleet();
			} catch (ApplicationError e) {
				Logger.logError("Craft.getFleet() unable to find fleet " + fleetName, e);
			}
		}
		return fleet;
	}

	/** Puts the craft in the fleet; with null the craft leaves its fleet where the fleet is */
	void setFleet(Fleet fleet) throws ApplicationError {
		// The old fleet is read before the field is replaced, because the craft takes its position
		// from it.
		Fleet previous = getFleet();
		if (fleet == null && previous != null) {
			// The craft gets copies of the fleet's orbit and location, so it stays where the fleet
			// was. Dropping its own navigator leaves it standing still.
			super.setOrbit(previous.getOrbit() == null ? null : new Orbit(previous.getOrbit()));
			super.setLocation(previous.getLocation() == null ? null : new Location(previous.getLocation()));
			super.setNavigator(null);
		}
		this.fleet = fleet;
		this.fleetName = fleet == null ? null : fleet.getName();
	}

	/** Set the name of the fleet (used when loading) */
	public void setFleet(String fleetName) {
		this.fleet = null;
		this.fleetName = fleetName;
	}

	/** In a fleet the craft is where the fleet is */
	@Override
	public Orbit getOrbit() throws ApplicationError {
		// While the craft is in a fleet, its own orbit, location, navigator and sleep state are
		// ignored.
		Fleet fleet = getFleet();
		return fleet == null ? super.getOrbit() : fleet.getOrbit();
	}

	@Override
	public StellarObject getActualOrbit() {
		Fleet fleet = getFleet();
		return fleet == null ? super.getActualOrbit() : fleet.getActualOrbit();
	}

	@Override
	public Location getLocation() throws ApplicationError {
		Fleet fleet = getFleet();
		return fleet == null ? super.getLocation() : fleet.getLocation();
	}

	@Override
	public Navigator getNavigator() throws ApplicationError {
		Fleet fleet = getFleet();
		return fleet == null ? super.getNavigator() : fleet.getNavigator();
	}

	@Override
	public boolean isSleeping() {
		Fleet fleet = getFleet();
		return fleet == null ? super.isSleeping() : fleet.isSleeping();
	}

	/** The task the owner's general gave the craft, or null */
	@Override
	public CraftTask getTask() throws ApplicationError {
		General general = getGeneral();
		CraftTask[] tasks = general == null ? null : general.getTasks();
		for (int i = 0; tasks != null && i < tasks.length; i++) {
			// The first task that holds the craft wins.
			if (tasks[i].contains(this)) {
				return tasks[i];
			}
		}
		return null;
	}

	// ------------------------------ Actions -------------------------------------

	/** Return true if the craft can colonise some planet */
	public boolean canColonise() throws ApplicationError {
		return craftDesign.canColonise();
	}

	/** Return true if the craft can colonise a planet of this planet's terraforming */
	public boolean canColonise(Planet planet) throws ApplicationError {
		return craftDesign.canColonise(planet.getTeraforming());
	}

	/** Colonises the planet; the craft is used up */
	public void colonise(Planet planet) throws ApplicationError {
		planet.colonise(this);
	}

	@Override
	public void bombard(Planet target) throws ApplicationError {
		new Bombardment(target, this).run();
		// Bombarding uses up the craft's move for this turn.
		setHasMoved(true);
	}

	@Override
	public boolean containsDeployOnPlanet() throws ApplicationError {
		return getDeployOnPlanetWeapon(GROUP_PLAGUE) != null || getDeployOnPlanetWeapon(GROUP_PSI) != null;
	}

	private Weapon getDeployOnPlanetWeapon(String group) throws ApplicationError {
		Weapon[] weapons = weaponBays == null ? null : weaponBays.getAllWeapons();
		for (int i = 0; weapons != null && i < weapons.length; i++) {
			if (group.equals(weapons[i].getGroup())) {
				return weapons[i];
			}
		}
		return null;
	}

	/**
	 * Starts a plague (or else a psi) crisis on the planet. Its owner and this craft's owner are
	 * told; a computer owner remembers the use of such weapons.
	 */
	@Override
	public void deploy(final Planet target) throws ApplicationError {
		// A craft carrying both kinds of weapon starts a plague crisis only.
		if (getDeployOnPlanetWeapon(GROUP_PLAGUE) != null) {
			CrisisFactory.createPlagueCrisis(target);
		} else if (getDeployOnPlanetWeapon(GROUP_PSI) != null) {
			CrisisFactory.createPsiCrisis(target);
		} else {
			return;
		}
		if (Logger.isInfo()) {
			Logger.logInfo("Craft.deploy() " + getName() + " starts a crisis on " + target.getName());
		}
		Player victim = target.getOwner();
		// An unowned planet gives null here, which fails the instanceof test.
		if (victim instanceof ComputerPlayer) {
			((ComputerPlayer) victim).getStratagist().notifyUseOfBiologicalWeapons(getOwner());
		}
		MotEventFactory crisis = new MotEventFactory() {
			@Override
			public MotEvent createEvent(Player player) {
				return new PlanetCrisisEvent(target.getName());
			}
		};
		// The attacker and the victim are each told. If they are the same player, that player is
		// told twice.
		MotEngine.instance.broadcast(crisis, getOwner());
		if (victim != null) {
			MotEngine.instance.broadcast(crisis, victim);
		}
	}

	// ------------------------------ Turn -------------------------------------

	/**
	 * Arrived, a craft on a task gets its owner's next orders at once; one without waits. A colony
	 * craft of a user player where it can settle a free planet asks the player which to settle,
	 * the player told first where it is.
	 */
	@Override
	public void arrivedAt(Orbit orbit) throws ApplicationError {
		super.arrivedAt(orbit);
		if (getTask() != null) {
			getOwner().setNextCraftOrders(this);
		}
		// A colony craft checks for a free planet only in a solar system.
		if (getOwner() instanceof UserPlayer && canColonise() && orbit.getStellarObject() instanceof SolarSystem) {
			Planet[] planets = ((SolarSystem) orbit.getStellarObject()).getPlanets();
			for (int i = 0; planets != null && i < planets.length; i++) {
				// One free planet that the craft can settle is enough. The state update goes out
				// before the prompt, and the return sends the prompt only once.
				if (planets[i].getOwner() == null && canColonise(planets[i])) {
					MotEngine.instance.broadcast(new StateUpdateEF(new CraftVOAdapter(this, getOwner())), getOwner());
					MotEngine.instance.broadcast(new ColonisePlanetEvent(getName()), getOwner());
					return;
				}
			}
		}
	}

	/**
	 * A craft on its own moves along its navigator (a fleet moves its crafts); every craft
	 * repairs, and may act again next turn.
	 */
	@Override
	public void endTurn() throws ValidationError, ApplicationError {
		// Crafts in a fleet are moved by the fleet. super.getNavigator gives the craft's own
		// navigator, not the fleet's.
		if (getFleet() == null) {
			Navigator navigator = super.getNavigator();
			if (navigator != null) {
				navigator.move();
			}
		}
		// A craft no longer among the engine's crafts, such as one destroyed while moving, is not
		// repaired. With no crafts list, it is repaired anyway.
		if (MotEngine.instance.getCrafts() == null || MotEngine.instance.getCrafts().contains(this)) {
			repair();
		}
		setHasMoved(false);
	}

	/** The craft gives itself up to the player, who owns it from now on; it leaves its fleet */
	public void surrender(Player newOwner) throws ApplicationError {
		Fleet fleet = getFleet();
		if (fleet != null) {
			fleet.remove(this);
			// A fleet left empty is destroyed.
			if (fleet.getSize() == 0) {
				fleet.destroy();
			}
		}
		// Ownership changes only after the craft has left the fleet. The previous owner becomes
		// its origin unless one is already recorded.
		changeOwner(newOwner);
	}

	/** Takes the craft out of its fleet, the game and any battle waiting to be fought */
	@Override
	public void destroy() throws ApplicationError {
		if (Logger.isDebug()) {
			Logger.logDebug("Craft.destroy() " + getName());
		}
		Fleet fleet = getFleet();
		if (fleet != null) {
			// The craft leaves its fleet first, so that the fleet's size already excludes it.
			fleet.remove(this);
			if (fleet.getSize() == 0) {
				fleet.destroy();
			}
		}
		if (MotEngine.instance.getCrafts() != null) {
			MotEngine.instance.getCrafts().remove(this);
		}
		if (MotEngine.instance.getBattles() != null) {
			MotEngine.instance.getBattles().removeCraftFromQueuedBattles(this);
		}
	}

	@Override
	public MoveableOwnedObjectReference createNewReference() throws ApplicationError {
		return new CraftReference(this);
	}

	@Override
	protected void writeXml(XMLWriter xml) throws ApplicationError {
		super.writeXml(xml);
		if (craftDesign != null) {
			craftDesign.toXML(xml, "craft-design");
		}
		if (weaponBays != null) {
			weaponBays.toXML(xml, "weapon-bays");
		}
		xml.addElement("damage", damage);
		xml.addElement("build-quality", buildQuality);
		Fleet fleet = getFleet();
		// A fleet name that cannot be resolved is still saved as it stands.
		xml.addElement("fleet", fleet == null ? fleetName : fleet.getName());
	}
}
