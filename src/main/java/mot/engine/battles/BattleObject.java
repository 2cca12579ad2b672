package mot.engine.battles;

import java.util.ArrayList;

import mot.common.bean.CraftState;
import mot.common.bean.Decorator;
import mot.common.bean.DecoratorList;
import mot.common.bean.Location;
import mot.common.bean.Size;
import mot.common.technology.Shield;
import mot.common.technology.Shields;
import mot.common.technology.Special;
import mot.common.technology.Specials;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyBundle;
import mot.common.technology.Weapon;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.Formatter;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.common.xml.XMLWriter;
import mot.engine.common.ServerImageObject;
import mot.engine.event.LinkedEventFactoryBase;
import mot.engine.players.Player;
import mot.engine.technology.ShieldInstance;
import mot.engine.technology.WeaponInstance;
import mot.engine.technology.WeaponInstanceDetonator;
import mot.engine.technology.WeaponInstanceDroidMine;
import mot.engine.technology.WeaponInstanceMissile;

/**
 * Anything that is on a battle field: crafts, planets, stations, missiles, mines. It has a place
 * and a heading, may carry shields and weapons, can be damaged and destroyed, and can show its
 * state to each player as a CraftState.
 */
public abstract class BattleObject extends ServerImageObject {

	/** The weapon groups whose weapon instances launch automatons or explode. */
	public static final String GROUP_MISSILE = "Missile";
	/**
	 * Weapon groups are matched with equals() against Weapon.getGroup().
	 */
	public static final String GROUP_DROID_MINE = "DroidMine";
	public static final String GROUP_DETONATOR = "Detonator";

	/** The group of the special that carries fighters. */
	public static final String GROUP_FIGHTER_BAYS = "FighterBays";

	/** The group of the special that guides missiles. */
	public static final String GROUP_MISSILE_GUIDANCE = "MissileGuidance";

	protected Battle battle;
	private Location location;
	private int direction;
	protected ShieldInstance[] shields;
	protected WeaponInstance[] weapons;
	/** True when the weapons changed since the owner was last told of their state. */
	protected boolean weaponStateDirty = false;
	/**
	 * Created on the first addDecorator(); null until then.
	 */
	private ArrayList<Decorator> decorators;
	/**
	 * Only launchFighters() changes this, and it only ever adds to it.
	 */
	private int qtyFightersLaunched;

	protected BattleObject() {
	}

	protected BattleObject(Battle battle) {
		this.battle = battle;
	}

	public Battle getBattle() {
		return battle;
	}

	public Location getLocation() {
		return location;
	}

	/**
	 * The location is copied, so the caller may go on using its own.
	 */
	public void setLocation(Location loc) {
		// The stored location is a new Location, so the caller's object and this one never move
		// together.
		location = loc == null ? null : new Location(loc);
	}

	public int getDirection() throws ApplicationError {
		return direction;
	}

	/**
	 * Any angle is brought into 0 to 359.
	 */
	public void setDirection(int direction) {
		// Java's % keeps the sign of the dividend, so 360 is added before the second %. For
		// example, -90 gives 270 and 720 gives 0.
		this.direction = ((direction % 360) + 360) % 360;
	}

	public abstract Size getSize() throws ApplicationError;

	public abstract String getImage(boolean flipped) throws ApplicationError;

	public abstract Player getOwner() throws ApplicationError;

	public abstract Player getOriginPlayer() throws ApplicationError;

	public abstract boolean isOwnedBy(Player p) throws ApplicationError;

	public abstract boolean isDestroyed();

	/**
	 * How whole the object is, from 1 (undamaged) to 0.
	 */
	public abstract double getCondition();

	/**
	 * Applies damage to the object.
	 *
	 * @param stateFactory
	 *            the object's state before the blow, carried by the destroyed event if the blow
	 *            destroys it; null to take the state as it is now.
	 * @param det
	 *            the event the consequences (such as the destroyed event) are linked to; null to
	 *            send them after the event of the blow itself.
	 * @return what the blow did, null when there is nothing to tell.
	 */
	public abstract WeaponDamage damage(double damage, Player attacker, CraftStateFactory stateFactory, LinkedEventFactoryBase det) throws ApplicationError;

	/**
	 * Destroys the object; stateFactory and det as for damage().
	 */
	public abstract void destroy(Player attacker, CraftStateFactory stateFactory, LinkedEventFactoryBase det) throws ApplicationError;

	public String getOwnerName() throws ApplicationError {
		Player owner = getOwner();
		return owner == null ? null : owner.getName();
	}

	/**
	 * The player who gives the orders; the owner unless someone else has taken control.
	 */
	public Player getController() throws ApplicationError {
		return getOwner();
	}

	public boolean isControlledBy(Player player) throws ApplicationError {
		Player controller = getController();
		// A null controller never counts as control, even when the player asked about is null.
		return controller != null && controller == player;
	}

	/**
	 * True when the players controlling the two objects are enemies.
	 */
	public boolean isEnemyOf(BattleObject other) throws ApplicationError {
		Player mine = getController();
		Player theirs = other.getController();
		// Objects with the same controller, or with no controller on either side, are never
		// enemies.
		return mine != null && theirs != null && mine != theirs && mine.isEnemy(theirs);
	}

	/**
	 * True unless the object is cloaked to the player.
	 */
	public boolean isVisible(Player player) throws ApplicationError {
		String[] cloakedTo = getIsCloakedToList();
		// A null player sees everything.
		if (cloakedTo == null || player == null) {
			return true;
		}
		for (int i = 0; i < cloakedTo.length; i++) {
			// Players are matched by name, so the list must not hold nulls.
			if (cloakedTo[i].equals(player.getName())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The specials the object carries, null for an object without any.
	 */
	public Specials getSpecials() throws ApplicationError {
		return null;
	}

	/**
	 * The description of the object for the log and the battle report.
	 */
	public String getDescription() {
		return getClass().getSimpleName() + " " + getName() + " at " + getLocation() + " condition " + Formatter.fraction(getCondition());
	}

	// ------------------------------------------------------------------------------------------
	// State
	// ------------------------------------------------------------------------------------------

	/**
	 * The share of this turn's movement left, from 1 to 0; nothing for objects that do not move.
	 */
	public double getMoveRemaining() {
		return 0;
	}

	public double getDamageAsPercent() {
		double percent = 1 - getCondition();
		// The result is clamped to 0..1 in case a condition lies outside that range.
		return percent < 0 ? 0 : percent > 1 ? 1 : percent;
	}

	/**
	 * Objects without a crew count as fully manned.
	 */
	public double getCrewAsPercent() {
		return 1;
	}

	public double getMovementDamageAsPercent() {
		return 0;
	}

	public double getPsiDamageAsPercent() {
		return 0;
	}

	/**
	 * The names of the players the object is cloaked to, null for none.
	 */
	public String[] getIsCloakedToList() throws ApplicationError {
		return null;
	}

	/**
	 * A snapshot of the state as it is now.
	 */
	public CraftStateFactory getCraftState() throws ApplicationError {
		return new CraftStateFactory(this);
	}

	/**
	 * The state as the player sees it now.
	 */
	public CraftState getCraftState(Player player) throws ApplicationError {
		return getCraftState().getCraftState(player);
	}

	/**
	 * The decorators on the object: its own, then those of the triggers acting on it. Null when
	 * there are none.
	 */
	public Decorator[] getDecorators() {
		ArrayList<Decorator> all = new ArrayList<Decorator>();
		if (decorators != null) {
			all.addAll(decorators);
		}
		// Trigger decorators come after the object's own, and any already present are skipped.
		if (battle != null && battle.getTriggers() != null) {
			Decorator[] fromTriggers = battle.getTriggers().getDecoratorsFor(this);
			for (int i = 0; fromTriggers != null && i < fromTriggers.length; i++) {
				if (!all.contains(fromTriggers[i])) {
					all.add(fromTriggers[i]);
				}
			}
		}
		// Null rather than an empty array.
		return all.isEmpty() ? null : all.toArray(new Decorator[all.size()]);
	}

	/**
	 * The decorators the player sees on the object; null when none.
	 */
	public DecoratorList getVisibleDecorators(Player player) throws ApplicationError {
		Player controller = getController();
		return CraftStateFactory.getVisibleDecorators(getDecorators(), getOwnerName(), controller == null ? null : controller.getName(), player);
	}

	public void addDecorator(Decorator decorator) {
		if (decorators == null) {
			decorators = new ArrayList<Decorator>();
		}
		// No duplicates are kept, as judged by equals().
		if (!decorators.contains(decorator)) {
			decorators.add(decorator);
		}
	}

	public void removeDecorator(Decorator decorator) {
		if (decorators != null) {
			decorators.remove(decorator);
		}
	}

	/**
	 * The psi strength of the object: the owner's psi rating and that of its psi shields.
	 */
	public int getPsiLevel() throws ApplicationError {
		int level = 0;
		Player owner = getOwner();
		if (owner != null && owner.getPlayerCharacter() != null) {
			level += owner.getPlayerCharacter().getPsiRating();
		}
		if (shields != null) {
			for (int i = 0; i < shields.length; i++) {
				// Every shield adds its psi rating, whether or not it holds power.
				level += shields[i].getShield().getPsiRating();
			}
		}
		return level;
	}

	// ------------------------------------------------------------------------------------------
	// Shields
	// ------------------------------------------------------------------------------------------

	/**
	 * The shield instances, null when the object has none.
	 */
	public ShieldInstance[] getShields() {
		return shields;
	}

	/**
	 * One shield instance for each shield; charged ones start at full power, others empty.
	 */
	public void setShields(Shields list, boolean charged) {
		// No shields is stored as null, never as an empty array; callers check for null.
		if (list == null || list.getQuantity() == 0) {
			shields = null;
			return;
		}
		Shield[] all = list.getShields();
		shields = new ShieldInstance[all.length];
		for (int i = 0; i < all.length; i++) {
			shields[i] = new ShieldInstance(all[i]);
			shields[i].setPower(charged ? all[i].getPower() : 0);
		}
	}

	public boolean hasShields() {
		// This is judged by maximum power, so an object whose shields are drained still has
		// shields.
		return getMaxShieldPower() > 0;
	}

	public double getShieldPower() {
		double power = 0;
		for (int i = 0; shields != null && i < shields.length; i++) {
			power += shields[i].getPower();
		}
		return power;
	}

	public double getMaxShieldPower() {
		double power = 0;
		for (int i = 0; shields != null && i < shields.length; i++) {
			power += shields[i].getShield().getPower();
		}
		return power;
	}

	/**
	 * Sets the power of one shield, within 0 and its maximum.
	 */
	public void setShieldPower(int index, double power) {
		// The index must be valid and shields must not be null.
		double max = shields[index].getShield().getPower();
		shields[index].setPower(power < 0 ? 0 : power > max ? max : power);
	}

	public double getShieldAsPercent() {
		double max = getMaxShieldPower();
		// An object without shield power reads 0 instead of dividing by zero.
		return max <= 0 ? 0 : getShieldPower() / max;
	}

	/**
	 * Each shield gains its recharge rate, up to its maximum.
	 */
	public void rechargeShields() {
		for (int i = 0; shields != null && i < shields.length; i++) {
			rechargeShield(i, shields[i].getShield().getRechargeRate());
		}
	}

	/**
	 * Adds power to one shield, up to its maximum; returns the power added.
	 */
	protected double rechargeShield(int index, double amount) {
		double before = shields[index].getPower();
		setShieldPower(index, before + amount);
		return shields[index].getPower() - before;
	}

	/**
	 * Lets the shields take a blow: while they hold power they block up to the damage each
	 * blocks, and they lose power in proportion to the whole blow (times their discharge rate),
	 * the first shield first. For example shields of 10 blocking 1 take a blow of 2 by blocking
	 * 1 and dropping to 8.
	 *
	 * @return the damage blocked.
	 */
	protected double absorbWithShields(double damage) {
		// Nothing is blocked or drained when there are no shields, the shields are empty, or there
		// is no damage.
		if (shields == null || getShieldPower() <= 0 || damage <= 0) {
			return 0;
		}
		double blocked = 0;
		for (int i = 0; i < shields.length; i++) {
			// Only shields that still hold power block, and the total is capped at the blow.
			if (shields[i].getPower() > 0) {
				blocked += shields[i].getShield().getDamageBlocked();
			}
		}
		if (blocked > damage) blocked = damage;
		double drain = damage;
		// Each shield soaks up drain*rate, capped at its power. What it could not soak up passes
		// to the next shield. For example, with A at power 3 and rate 1, B at power 10 and rate
		// 0.5, and a blow of 5: A loses 3, leaving 2; B loses 1, leaving 0.
		for (int i = 0; i < shields.length && drain > 0; i++) {
			double rate = shields[i].getShield().getDischargeRate();
			// A shield with no discharge rate never loses power and passes the whole drain on.
			if (rate <= 0 || shields[i].getPower() <= 0) {
				continue;
			}
			double lost = Math.min(shields[i].getPower(), drain * rate);
			shields[i].setPower(shields[i].getPower() - lost);
			drain -= lost / rate;
		}
		// The blocked amount does not depend on how much power was drained.
		return blocked;
	}

	// ------------------------------------------------------------------------------------------
	// Weapons
	// ------------------------------------------------------------------------------------------

	/**
	 * The weapon instances, null when the object has none.
	 */
	public WeaponInstance[] getWeapons() {
		return weapons;
	}

	/**
	 * One weapon instance for each kind of weapon in the list, holding as many as the list has
	 * (twice as many for a planet, whose weapons are planetary batteries). The shots already
	 * fired this turn by the previous instances of the same weapons are kept.
	 *
	 * @param charged
	 *            true when the weapons are ready to fire at once
	 * @param previous
	 *            the instances these replace, null for none
	 */
	public void setWeapons(Weapons list, boolean planetary, boolean charged, WeaponInstance[] previous) throws ApplicationError {
		// Set even when the weapons are removed, so the owner hears that too.
		weaponStateDirty = true;
		if (list == null || list.getQuantity() == 0) {
			weapons = null;
			return;
		}
		// One instance per distinct weapon technology, holding that weapon's quantity.
		TechnologyBundle[] bundles = list.getDistinct();
		ArrayList<WeaponInstance> result = new ArrayList<WeaponInstance>();
		for (int i = 0; i < bundles.length; i++) {
			Weapon weapon = (Weapon) bundles[i].getTechnology();
			int qty = bundles[i].getQty();
			if (planetary) {
				// The multiplied quantity is truncated to an int.
				qty = (int) (qty * BattlePlanet.QTY_WEAPONS_IN_PLANTRY_WEAPON);
			}
			WeaponInstance instance = createWeaponInstance(weapon, qty, charged);
			WeaponInstance old = find(previous, weapon);
			// Shots already fired carry over, capped at the new quantity. For example, 3 fired
			// with a new quantity of 2 leaves no shots.
			if (old != null && old.getQtyFired() > 0) {
				instance.discharge(Math.min(old.getQtyFired(), qty));
			}
			result.add(instance);
		}
		weapons = result.toArray(new WeaponInstance[result.size()]);
	}

	/**
	 * The kind of instance that handles the weapon: missiles and droid mines launch automatons,
	 * detonators explode; all others fire straight at the target.
	 */
	protected WeaponInstance createWeaponInstance(Weapon weapon, int qty, boolean charged) throws ApplicationError {
		String group = weapon.getGroup();
		if (GROUP_MISSILE.equals(group)) {
			Specials specials = getSpecials();
			return new WeaponInstanceMissile(weapon, qty, charged, specials != null && specials.containsGroup(GROUP_MISSILE_GUIDANCE));
		} else if (GROUP_DROID_MINE.equals(group)) {
			return new WeaponInstanceDroidMine(weapon, qty, charged, null);
		} else if (GROUP_DETONATOR.equals(group)) {
			return new WeaponInstanceDetonator(weapon, qty, charged);
		}
		return new WeaponInstance(weapon, qty, charged);
	}

	private static WeaponInstance find(WeaponInstance[] instances, Weapon weapon) {
		for (int i = 0; instances != null && i < instances.length; i++) {
			// Matches the same Weapon object or any weapon of the same name; the first match wins.
			if (instances[i].getWeapon() == weapon || instances[i].getWeapon().getName().equals(weapon.getName())) {
				return instances[i];
			}
		}
		return null;
	}

	/**
	 * The instance of the given weapon, or null when the object does not carry it.
	 */
	public WeaponInstance getWeapon(Weapon weapon) {
		if (weapon == null) {
			return null;
		}
		return find(weapons, weapon);
	}

	public boolean hasWeapons() {
		return weapons != null && weapons.length > 0;
	}

	/**
	 * True when a weapon still has a shot this turn.
	 */
	public boolean hasChargedWeapons() {
		for (int i = 0; weapons != null && i < weapons.length; i++) {
			if (getQtyAvailable(weapons[i]) > 0) {
				return true;
			}
		}
		return false;
	}

	protected static int getQtyAvailable(WeaponInstance weapon) {
		// Shots left this turn: quantity minus shots fired.
		return weapon.getQty() - weapon.getQtyFired();
	}

	public void rechargeWeapons() {
		for (int i = 0; weapons != null && i < weapons.length; i++) {
			weapons[i].recharge();
		}
		weaponStateDirty = true;
	}

	public void dischargeWeapons() {
		for (int i = 0; weapons != null && i < weapons.length; i++) {
			weapons[i].discharge();
		}
		weaponStateDirty = true;
	}

	public boolean isWeaponStateDirty() {
		return weaponStateDirty;
	}

	public void setWeaponStateDirty(boolean weaponStateDirty) {
		this.weaponStateDirty = weaponStateDirty;
	}

	/**
	 * The longest range of the weapons that still have a shot, 0 when none has.
	 */
	public int getMaxRange() {
		int range = 0;
		for (int i = 0; weapons != null && i < weapons.length; i++) {
			// Weapons with no shots left do not count toward the range.
			if (getQtyAvailable(weapons[i]) > 0 && weapons[i].getRange() > range) {
				range = weapons[i].getRange();
			}
		}
		return range;
	}

	/**
	 * True when the object may fire this turn (crafts without crew or asleep may not).
	 */
	public boolean canFire() throws ApplicationError {
		return !isDestroyed();
	}

	/**
	 * Fires at the target every weapon that has shots and reaches it when weapon is null,
	 * otherwise that weapon only; qty shots of each, all there are when qty is 0 or less. A crew
	 * facing a target of greater psi may be too afraid to fire at all.
	 */
	public void fireWeapons(BattleObject target, Weapon weapon, int qty) throws ApplicationError {
		// This is checked before the fear roll, so a destroyed target or an object that cannot
		// fire never triggers fear.
		if (!canFire() || target == null || target.isDestroyed()) {
			return;
		}
		if (isAfraidOf(target)) {
			if (Logger.isDebug()) Logger.logDebug("BattleObject.fireWeapons() " + getName() + " is too afraid to fire at " + target.getName());
			// A frightened crew loses every shot it has this turn, not just those aimed at this
			// target.
			dischargeWeapons();
			if (battle != null) {
				battle.multicast(new BattleFearEF(this, target));
			}
			return;
		}
		// With a named weapon, only that one fires. An out-of-range target, or a weapon the object
		// does not carry, is silently skipped.
		if (weapon != null) {
			WeaponInstance instance = getWeapon(weapon);
			if (instance != null && isInRange(target, instance)) {
				fireWeapon(target, instance, qty);
			}
			return;
		}
		// The volley stops as soon as this object or the target is destroyed by an earlier shot.
		for (int i = 0; weapons != null && i < weapons.length && !isDestroyed() && !target.isDestroyed(); i++) {
			if (getQtyAvailable(weapons[i]) > 0 && isInRange(target, weapons[i])) {
				fireWeapon(target, weapons[i], qty);
			}
		}
	}

	public void fireAllWeapons(BattleObject target) throws ApplicationError {
		fireWeapons(target, null, -1);
	}

	/**
	 * Fires qty shots of the weapon (all it has left when qty is 0 or less) at the target, then
	 * sends what followed from them and checks whether the battle is over.
	 */
	public void fireWeapon(BattleObject target, WeaponInstance weapon, int qty) throws ApplicationError {
		int available = getQtyAvailable(weapon);
		// Checked again because fireWeapon() may be called directly, not only through
		// fireWeapons().
		if (available <= 0 || target == null || target.isDestroyed() || !canFire()) {
			return;
		}
		// For example, qty 5 with 3 available fires 3, and qty 0 also fires all 3.
		if (qty <= 0 || qty > available) {
			qty = available;
		}
		if (Logger.isDebug()) Logger.logDebug("BattleObject.fireWeapon() " + getName() + " fires " + qty + " " + weapon.getWeapon().getName() + " at " + target.getName());
		weapon.fire(this, target, qty);
		weaponStateDirty = true;
		if (battle != null) {
			// Queued events go out before the end check, so the shots are reported before the
			// battle may end.
			battle.sendQueuedEvents();
			battle.checkForEnd();
		}
	}

	/**
	 * Fires the weapons that do not launch automatons at the automaton given, or when it is null
	 * at the enemy automatons closing in on this object, nearest first.
	 */
	public void fireMissileDefenceWeapons(Automaton target) throws ApplicationError {
		if (battle == null || !canFire()) {
			return;
		}
		// An explicit target replaces the battle's list of automatons targeting this object.
		Automaton[] targets = target != null ? new Automaton[] { target } : battle.getAutomatonsTargeting(this);
		for (int t = 0; targets != null && t < targets.length; t++) {
			// Firing at an automaton stops once it is destroyed; later targets are still tried.
			for (int i = 0; weapons != null && i < weapons.length && !targets[t].isDestroyed(); i++) {
				String group = weapons[i].getWeapon().getGroup();
				// Launchers and detonators never shoot at automatons. The enemy and range checks
				// are made for each target.
				if (!GROUP_MISSILE.equals(group) && !GROUP_DROID_MINE.equals(group) && !GROUP_DETONATOR.equals(group)
						&& isEnemyOf(targets[t]) && isInRange(targets[t], weapons[i])) {
					fireWeapon(targets[t], weapons[i], -1);
				}
			}
		}
	}

	public boolean isInRange(BattleObject target, WeaponInstance weapon) {
		// The range is inclusive: a target exactly at range can be hit.
		return getDistanceTo(target) <= weapon.getRange();
	}

	public int getDistanceTo(BattleObject other) {
		// An object without a location counts as distance 0, so it is in range of every weapon.
		if (getLocation() == null || other.getLocation() == null) {
			return 0;
		}
		return getLocation().getDistanceTo(other.getLocation());
	}

	/**
	 * A crew facing a target of greater psi level than its own is afraid of it with a chance of
	 * one percent for each point of difference.
	 */
	protected boolean isAfraidOf(BattleObject target) throws ApplicationError {
		int difference = target.getPsiLevel() - getPsiLevel();
		// There is no fear when the target's psi is equal or lower.
		return difference > 0 && Utils.random(100) < difference;
	}

	/**
	 * The distance from the object's centre at which an automaton sent against it strikes.
	 */
	protected double getStrikeRadius() throws ApplicationError {
		return 0;
	}

	// ------------------------------------------------------------------------------------------
	// Fighters
	// ------------------------------------------------------------------------------------------

	/**
	 * How many fighters the object's fighter bays hold in all.
	 */
	public int getQtyFighters() throws ApplicationError {
		Specials specials = getSpecials();
		int qty = 0;
		if (specials != null) {
			Technology[] all = specials.getAllAsArray();
			for (int i = 0; all != null && i < all.length; i++) {
				if (GROUP_FIGHTER_BAYS.equals(all[i].getGroup())) {
					// Every special in the fighter bays group must be a Special; the quantities of
					// all bays add up.
					qty += ((Special) all[i]).getQtyFighters();
				}
			}
		}
		return qty;
	}

	/**
	 * True while fighters are left in the bays and the object can launch them.
	 */
	public boolean hasFightersToLaunch() {
		try {
			return getQtyFighters() > qtyFightersLaunched && canFire();
		} catch (ApplicationError e) {
			Logger.logError("BattleObject.hasFightersToLaunch() " + getName(), e);
			return false;
		}
	}

	/**
	 * Launches every fighter still in the bays into the battle.
	 *
	 * @return the fighters launched, null when none could be.
	 */
	public BattleCraft[] launchFighters() throws ApplicationError {
		if (battle == null || !hasFightersToLaunch()) {
			return null;
		}
		// Only the fighters not yet launched are asked for.
		int qty = getQtyFighters() - qtyFightersLaunched;
		BattleCraft[] fighters = battle.launchFighters(this, qty);
		if (fighters != null) {
			// Only the fighters the battle actually returned are counted, so the rest can be
			// launched later.
			qtyFightersLaunched += fighters.length;
		}
		return fighters;
	}

	protected void writeXml(XMLWriter w) throws ApplicationError {
		super.writeXml(w);
		w.addElement("location", location);
		w.addElement("direction", direction);
	}

	public String toString() {
		return getClass().getSimpleName() + " " + getName();
	}
}
