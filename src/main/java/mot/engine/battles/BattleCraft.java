package mot.engine.battles;

import mot.client.bean.CraftGraphicsWrapper;
import mot.common.bean.DecoratorMindControl;
import mot.common.bean.Location;
import mot.common.bean.LocationAndDirection;
import mot.common.bean.Size;
import mot.common.event.BattleObjectNotificationType;
import mot.common.lang.GameText;
import mot.common.technology.Computer;
import mot.common.technology.Computers;
import mot.common.technology.Engine;
import mot.common.technology.Hull;
import mot.common.technology.Scanners;
import mot.common.technology.Special;
import mot.common.technology.Specials;
import mot.common.technology.Technology;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.Formatter;
import mot.common.util.Logger;
import mot.common.xml.XMLWriter;
import mot.engine.battles.incumbants.AsteroidField;
import mot.engine.battles.incumbants.PerimeterAlarm;
import mot.engine.common.StellarObject;
import mot.engine.crafts.Craft;
import mot.engine.event.BattleObjectNotificationEF;
import mot.engine.event.LinkedEventFactoryBase;
import mot.engine.players.Player;

/**
 * A craft fighting in a battle. The hull damage is kept on the craft itself; crew, psi damage,
 * engine (movement) damage, shields and weapons are the craft's battle state.
 *
 * Movement: each battle turn a craft has a whole move (1.0). Turning by a degrees uses a divided
 * by its turning speed, shifting by d uses d divided by its speed (twice as much in an asteroid
 * field). Automatons move on while the craft moves, by the same share of their own move, and the
 * craft's move is broken off whenever one of them strikes.
 */
public class BattleCraft extends BattlePrimaryObject {

	/** Psi damage at which the crew can no longer act. */
	public static final double MAX_PSI_DAMAGE = 50;

	/** Share of the hull that the automated repair units of a resourceful player mend each turn. */
	public static final double RESOURCEFUL_REPAIR_EFFECT = 0.1;

	private Craft craft;
	/** The craft's figures that do not change in a battle, read from its design. */
	private double maxDamage;
	private int maxCrew;
	private Scanners scanners;
	private int computerPower;
	private boolean arrivedThroughWormhole;
	private int crew;
	private double psiDamage;
	private double movementDamage;
	private Player controller;
	private boolean destroyed;
	private boolean retreated;
	/** True for a fighter launched in the battle, which is no craft of the galaxy. */
	private boolean fighter;
	/** The move being made, collecting its steps until it is sent. */
	private transient BattleCraftMoveEF moveEF;

	protected BattleCraft() {
	}

	/**
	 * @param battle
	 *            null for a craft outside any battle, whose battle figures are wanted
	 * @param arrivedThroughWormhole
	 *            true for a craft that enters the battle through a wormhole
	 */
	public BattleCraft(Battle battle, Craft craft, boolean arrivedThroughWormhole) throws ApplicationError {
		super(battle);
		this.craft = craft;
		this.arrivedThroughWormhole = arrivedThroughWormhole;
		setName(craft.getName());
		maxDamage = craft.getMaxDamage();
		Hull hull = craft.getHull();
		// A craft without a hull needs no crew.
		maxCrew = hull == null ? 0 : hull.getCrew();
		scanners = craft.getScanners();
		Computers computers = craft.getComputers();
		Computer best = computers == null ? null : computers.getMostPowerfulComputer();
		computerPower = best == null ? 0 : best.getPower();
		// Crew starts at full strength.
		crew = maxCrew;
		setShields(craft.getShields(), true);
		if (craft.getWeaponBays() != null && craft.getWeaponBays().getAllWeapons() != null) {
			setWeapons(new Weapons(craft.getWeaponBays().getAllWeapons()), false, true, null);
		}
	}

	public Craft getCraft() {
		return craft;
	}

	public boolean hasArrivedThroughWormhole() {
		return arrivedThroughWormhole;
	}

	public Player getOwner() throws ApplicationError {
		return craft.getOwner();
	}

	public Player getOriginPlayer() throws ApplicationError {
		return craft.getOrigin();
	}

	public boolean isOwnedBy(Player p) throws ApplicationError {
		return getOwner() == p;
	}

	public Player getController() throws ApplicationError {
		// No controller means the owner is in control.
		return controller != null ? controller : getOwner();
	}

	/**
	 * Hands control of the craft to another player (mind control), or back to the owner for
	 * null or the owner.
	 */
	public void setController(Player player) throws ApplicationError {
		// Handing control back to the owner clears mind control rather than storing the owner.
		if (player == null || player == getOwner()) {
			controller = null;
			removeDecorator(DecoratorMindControl.getInstance());
		} else {
			controller = player;
			addDecorator(DecoratorMindControl.getInstance());
		}
	}

	public Specials getSpecials() throws ApplicationError {
		return craft.getSpecials();
	}

	public Size getSize() throws ApplicationError {
		return craft.getImageSize();
	}

	public String getImage(boolean flipped) throws ApplicationError {
		Player owner = getOwner();
		return CraftGraphicsWrapper.getImage(owner.getName(), craft.getHull().getName(), owner.getColor());
	}

	public boolean isDestroyed() {
		return destroyed;
	}

	public boolean hasRetreated() {
		return retreated;
	}

	public double getCondition() {
		return 1 - getDamageAsPercent();
	}

	public String getDescription() {
		return "Craft " + getName() + " damage " + Formatter.fraction(craft.getDamage()) + " of " + Formatter.fraction(getMaxDamage())
				+ " shields " + Formatter.fraction(getShieldPower()) + " crew " + crew + " move " + Formatter.fraction(getMoveRemaining());
	}

	// ------------------------------------------------------------------------------------------
	// State
	// ------------------------------------------------------------------------------------------

	public double getMaxDamage() {
		return maxDamage;
	}

	public double getDamageAsPercent() {
		double max = getMaxDamage();
		// Without a maximum no share can be worked out, so it is all or nothing by the destroyed
		// flag.
		if (max <= 0) {
			return destroyed ? 1 : 0;
		}
		double percent = craft.getDamage() / max;
		// Clamped to 0..1, as the last blow can take damage past the maximum.
		return percent > 1 ? 1 : percent < 0 ? 0 : percent;
	}

	public int getMaxCrew() {
		return maxCrew;
	}

	public int getCrew() {
		return crew;
	}

	public void setCrew(int crew) {
		this.crew = crew < 0 ? 0 : crew;
	}

	public double getCrewAsPercent() {
		int max = getMaxCrew();
		// A hull that needs no crew counts as fully crewed.
		return max <= 0 ? 1 : (double) crew / max;
	}

	public double getPsiDamage() {
		return psiDamage;
	}

	public void setPsiDamage(double psiDamage) {
		this.psiDamage = psiDamage < 0 ? 0 : psiDamage;
	}

	public double getPsiDamageAsPercent() {
		double percent = psiDamage / MAX_PSI_DAMAGE;
		// Capped at 1; psi damage 25 gives 0.5.
		return percent > 1 ? 1 : percent;
	}

	public double getMovementDamage() {
		return movementDamage;
	}

	public void setMovementDamage(double movementDamage) {
		this.movementDamage = movementDamage < 0 ? 0 : movementDamage;
	}

	/**
	 * The engine damage as a share of the speed the craft has without it.
	 */
	public double getMovementDamageAsPercent() {
		try {
			int speed = getSpeed(false);
			// With no undamaged speed, any engine damage counts as total.
			if (speed <= 0) {
				return movementDamage > 0 ? 1 : 0;
			}
			double percent = movementDamage / speed;
			return percent > 1 ? 1 : percent;
		} catch (ApplicationError e) {
			Logger.logError("BattleCraft.getMovementDamageAsPercent() " + getName(), e);
			return 0;
		}
	}

	/**
	 * The names of the enemy players of the battle whose objects cannot see through the craft's
	 * cloak; null when it is cloaked to none.
	 */
	public String[] getIsCloakedToList() throws ApplicationError {
		double cloak = craft.getCloak();
		if (cloak <= 0 || battle == null || destroyed) {
			return null;
		}
		return battle.getPlayersCloakedTo(this, cloak);
	}

	/**
	 * The strength of the craft's best scanner at that distance, negative beyond its reach.
	 */
	public int getScanStrength(int distance) {
		// Without scanners the strength is negative at every distance above zero.
		return scanners == null ? -distance : scanners.getStrength(distance);
	}

	// ------------------------------------------------------------------------------------------
	// Speed and initiative
	// ------------------------------------------------------------------------------------------

	public int getSpeed() throws ApplicationError {
		return getSpeed(true);
	}

	/**
	 * The impulse speed of the engine raised by the battle speed bonuses of the owner and the
	 * specials, divided by the hull's movement cost and, when asked, less the engine damage.
	 */
	public int getSpeed(boolean includeMovementDamage) throws ApplicationError {
		Engine engine = craft.getEngine();
		if (engine == null) {
			return 0;
		}
		// Bonuses are fractions added to 1; impulse 10 with bonus 0.2 gives 12, a movement cost of
		// 2 gives 6, and engine damage 1 leaves 5, truncated to a whole number.
		double speed = engine.getImpulseSpeed() * (1 + getBattleSpeedBonus());
		Hull hull = craft.getHull();
		if (hull != null && hull.getBattleMovementCost() > 0) {
			speed /= hull.getBattleMovementCost();
		}
		if (includeMovementDamage) {
			speed -= movementDamage;
		}
		return speed < 0 ? 0 : (int) speed;
	}

	/**
	 * Degrees the craft can turn in a whole move: the engine's turning speed raised by the
	 * turning bonuses, divided by the hull's turning cost, and cut by the engine damage share.
	 */
	public int getTurningSpeed() throws ApplicationError {
		Engine engine = craft.getEngine();
		if (engine == null) {
			return 0;
		}
		double turning = engine.getTurningSpeed() * (1 + getBattleTurningBonus());
		Hull hull = craft.getHull();
		if (hull != null && hull.getBattleTurningCost() > 0) {
			turning /= hull.getBattleTurningCost();
		}
		// The cut uses the share of the undamaged speed; damage 2 at speed 8 removes a quarter of
		// the turning.
		turning *= 1 - getMovementDamageAsPercent();
		return turning < 0 ? 0 : (int) turning;
	}

	private double getBattleSpeedBonus() throws ApplicationError {
		double bonus = getOwnerCharacterBonus(0);
		Technology[] specials = getSpecialsArray();
		for (int i = 0; specials != null && i < specials.length; i++) {
			bonus += ((Special) specials[i]).getBattleSpeedBonus();
		}
		return bonus;
	}

	private double getBattleTurningBonus() throws ApplicationError {
		double bonus = getOwnerCharacterBonus(1);
		Technology[] specials = getSpecialsArray();
		for (int i = 0; specials != null && i < specials.length; i++) {
			bonus += ((Special) specials[i]).getBattleTurningBonus();
		}
		return bonus;
	}

	private double getInitiativeBonus() throws ApplicationError {
		double bonus = getOwnerCharacterBonus(2);
		Technology[] specials = getSpecialsArray();
		for (int i = 0; specials != null && i < specials.length; i++) {
			bonus += ((Special) specials[i]).getInitiativeBonus();
		}
		return bonus;
	}

	/**
	 * The owner's battle speed (0), battle turning (1) or initiative (2) bonus.
	 */
	private double getOwnerCharacterBonus(int which) throws ApplicationError {
		Player owner = getOwner();
		if (owner == null || owner.getPlayerCharacter() == null) {
			return 0;
		}
		switch (which) {
		case 0:
			return owner.getPlayerCharacter().getBattleSpeedBonus();
		case 1:
			return owner.getPlayerCharacter().getBattleTurningBonus();
		default:
			return owner.getPlayerCharacter().getInitiativeBonus();
		}
	}

	private Technology[] getSpecialsArray() throws ApplicationError {
		Specials specials = getSpecials();
		return specials == null ? null : specials.getAllAsArray();
	}

	/**
	 * The power of the craft's best computer, 0 without one.
	 */
	private int getComputerPower() {
		return computerPower;
	}

	/**
	 * The mean of speed and turning speed, raised by one percent for each point of computer
	 * power.
	 */
	public double getManoeuvrability() throws ApplicationError {
		// Speed 6, turning 90 and computer power 20 give 48 * 1.2 = 57.6.
		return (getSpeed(false) + getTurningSpeed()) / 2.0 * (1 + getComputerPower() / 100.0);
	}

	public double getInitiative() throws ApplicationError {
		return getManoeuvrability() * (1 + getInitiativeBonus());
	}

	public String getSpeedDescription() throws ApplicationError {
		return GameText.speed + " " + getSpeed(false) + " (" + GameText.BASE_LABEL + " " + (craft.getEngine() == null ? 0 : craft.getEngine().getImpulseSpeed())
				+ " " + Formatter.percentLabel(getBattleSpeedBonus()) + ")";
	}

	public String getManoeuvrabilityDescription() throws ApplicationError {
		return GameText.maneuverability + " " + Formatter.wholeNoUnits(getManoeuvrability()) + " (" + GameText.speed + " " + getSpeed(false)
				+ ", " + GameText.computerPower + " " + getComputerPower() + ")";
	}

	public String getPsiLevelDescription() throws ApplicationError {
		return GameText.psi + " " + getPsiLevel();
	}

	public String getInitiativeDescription() throws ApplicationError {
		return GameText.initiative + " " + Formatter.wholeNoUnits(getInitiative()) + " (" + GameText.maneuverability + " "
				+ Formatter.wholeNoUnits(getManoeuvrability()) + " " + Formatter.percentLabel(getInitiativeBonus()) + ")";
	}

	// ------------------------------------------------------------------------------------------
	// Turn
	// ------------------------------------------------------------------------------------------

	public boolean canMove() throws ApplicationError {
		return !destroyed && getSpeed() > 0 && hasWorkingCrew();
	}

	public boolean canFire() throws ApplicationError {
		return super.canFire() && hasWorkingCrew();
	}

	/**
	 * A craft needs crew able to think to act (unless its hull needs no crew).
	 */
	private boolean hasWorkingCrew() {
		// Psi damage of MAX_PSI_DAMAGE or more stops the crew even when crew remain.
		return (crew > 0 || getMaxCrew() <= 0) && psiDamage < MAX_PSI_DAMAGE;
	}

	public boolean controlIsAutomated() throws ApplicationError {
		return (battle != null && battle.isAutomated()) || getController().isComputerPlayer();
	}

	public void getNextOrders() throws ApplicationError {
		getController().setNextBattleOrders(this);
	}

	/**
	 * Closes in on the nearest enemy, fires at it, and ends the turn.
	 */
	public void executeDefaultOrders() throws ApplicationError {
		BattleObject target = battle == null ? null : battle.getNearestEnemy(this);
		// The craft closes in only when its weapons have some range and the target is beyond it.
		if (target != null && getMaxRange() > 0 && getDistanceTo(target) > getMaxRange()) {
			moveTo(target);
		}
		super.executeDefaultOrders();
	}

	/**
	 * The mending done at the end of a battle turn: a resourceful owner's crafts recharge their
	 * shields once more, and repair units (which every craft of a resourceful owner has) mend the
	 * hull by their share of it. Each is told to the players.
	 */
	void repair() throws ApplicationError {
		if (destroyed) {
			return;
		}
		Player owner = getOwner();
		boolean resourceful = owner != null && owner.getPlayerCharacter() != null && owner.getPlayerCharacter().isResourceful();
		if (resourceful && shields != null) {
			double added = 0;
			for (int i = 0; i < shields.length; i++) {
				// Only shields below their full power are recharged; added collects what they
				// gained for the notice.
				if (shields[i].getPower() < shields[i].getShield().getPower()) {
					added += rechargeShield(i, shields[i].getShield().getRechargeRate());
				}
			}
			if (added > 0) {
				battle.multicast(new BattleObjectNotificationEF(this, GameText.resourcefulShield + Formatter.wholeNoUnits(added), BattleObjectNotificationType.repair, null, null));
			}
		}
		double effect = resourceful ? RESOURCEFUL_REPAIR_EFFECT : 0;
		Technology[] specials = getSpecialsArray();
		for (int i = 0; specials != null && i < specials.length; i++) {
			effect += ((Special) specials[i]).getRepairEffect();
		}
		// Repair never takes damage below zero; with max 200 and effect 0.15 up to 30 is mended,
		// but only 12 when the damage is 12.
		double repair = Math.min(craft.getDamage(), effect * getMaxDamage());
		if (repair > 0) {
			craft.setDamage(craft.getDamage() - repair);
			battle.multicast(new BattleObjectNotificationEF(this, GameText.automatedRepair + "+" + Formatter.wholeNoUnits(repair), BattleObjectNotificationType.repair, null, null));
		}
	}

	// ------------------------------------------------------------------------------------------
	// Damage
	// ------------------------------------------------------------------------------------------

	/**
	 * The blow is lowered by the defence of the craft's specials; the shields block what they can
	 * and the rest hurts the hull. The description is the damage the hull took.
	 */
	public WeaponDamage damage(double damage, Player attacker, CraftStateFactory stateFactory, LinkedEventFactoryBase det) throws ApplicationError {
		if (destroyed) {
			return new WeaponDamageGeneric(Formatter.fraction(0), 0, 0, true);
		}
		// The state is taken before any change, so the destruction event can show the craft as it
		// was.
		CraftStateFactory before = stateFactory != null ? stateFactory : getCraftState();
		double raw = damage;
		Specials specials = getSpecials();
		// Only a positive modification lowers the blow; 0.25 lets 75% of it through to the
		// shields.
		if (specials != null && specials.getDefenderModification() > 0) {
			raw *= 1 - specials.getDefenderModification();
		}
		double blocked = absorbWithShields(raw);
		return damageHull(raw - blocked, blocked, attacker, before, det);
	}

	/**
	 * Damage done to the hull itself, which shields do not stop (bots clinging to it).
	 */
	public WeaponDamage damageHull(double damage, Player attacker, CraftStateFactory stateFactory, LinkedEventFactoryBase det) throws ApplicationError {
		if (destroyed) {
			return new WeaponDamageGeneric(Formatter.fraction(0), 0, 0, true);
		}
		return damageHull(damage, 0, attacker, stateFactory != null ? stateFactory : getCraftState(), det);
	}

	private WeaponDamage damageHull(double hull, double blocked, Player attacker, CraftStateFactory before, LinkedEventFactoryBase det) throws ApplicationError {
		craft.setDamage(craft.getDamage() + hull);
		if (Logger.isDebug()) Logger.logDebug("BattleCraft.damage() " + getName() + " hull damage " + hull + " (blocked " + blocked + ") now " + craft.getDamage() + " of " + getMaxDamage());
		// Damage equal to the maximum already destroys the craft.
		boolean killed = craft.getDamage() >= getMaxDamage();
		if (killed) {
			destroy(attacker, before, det);
		}
		return new WeaponDamageGeneric(Formatter.fraction(hull), hull, blocked, killed);
	}

	public void destroy(Player attacker, CraftStateFactory stateFactory, LinkedEventFactoryBase det) throws ApplicationError {
		// Destroying twice does nothing, so one destruction is reported only once.
		if (destroyed) {
			return;
		}
		CraftStateFactory before = stateFactory != null ? stateFactory : getCraftState();
		if (Logger.isDebug()) Logger.logDebug("BattleCraft.destroy() " + getName());
		destroyed = true;
		// Outside a battle the craft leaves the galaxy at once; inside one the battle handles it.
		if (battle != null) {
			battle.objectDestroyed(this, new BattleDestroyedEF(this, before), det);
		} else {
			removeFromGalaxy();
		}
	}

	/**
	 * Takes the destroyed craft out of the galaxy; the battle calls it once the battle is over.
	 */
	protected void removeFromGalaxy() throws ApplicationError {
		// A fighter exists only in the battle, so there is no craft of the galaxy to destroy.
		if (!fighter) {
			craft.destroy();
		}
	}

	/**
	 * Marks the craft as a fighter launched in the battle.
	 */
	void setFighter() {
		fighter = true;
	}

	/**
	 * The craft gives itself up to another player, who owns it from now on.
	 */
	public void surrender(Player newOwner) throws ApplicationError {
		// The state before surrendering goes into the event beside the state after it.
		CraftStateFactory before = getCraftState();
		craft.surrender(newOwner);
		setController(null);
		if (battle != null) {
			battle.multicast(new BattleCraftSurrenderEF(this, before, getCraftState()));
			// A surrender can leave one side alone, which may end the battle.
			battle.checkForEnd();
		}
	}

	/**
	 * The craft leaves the battle for the closest other system its owner holds, or stays where it
	 * is outside the battle when there is none.
	 */
	public void retreat() throws ApplicationError {
		if (destroyed || retreated) {
			return;
		}
		// Set before the battle is told, so further calls return at once.
		retreated = true;
		if (battle != null) {
			StellarObject home = getOwner().getClosestStellarObject(battle.getOrbit().getLocation());
			// The craft is moved only when its home is somewhere other than the battle's orbit.
			if (home != null && home != battle.getActualOrbit()) {
				craft.transferTo(home.getOrbit());
			}
			battle.retreat(this);
		}
	}

	// ------------------------------------------------------------------------------------------
	// Movement
	// ------------------------------------------------------------------------------------------

	/**
	 * Moves to the location (turning to face it first), then turns to its direction.
	 */
	public void moveTo(LocationAndDirection destination) throws ApplicationError {
		if (!startMove()) {
			return;
		}
		// The destination is moved to where the battle allows the craft to be.
		Location to = battle.getAllowedLocation(destination);
		turnTowards(to);
		shiftTowards(to, 0);
		turnTo(destination.getDirection());
		finishMove();
	}

	/**
	 * Turns to face the target, then closes in until it is in range of the craft's weapons.
	 */
	public void moveTo(BattleObject target) throws ApplicationError {
		if (!startMove()) {
			return;
		}
		turnTowards(target.getLocation());
		int range = getMaxRange();
		// The craft closes in only when out of range, and stops at its maximum range.
		if (getDistanceTo(target) > range) {
			shiftTowards(target.getLocation(), range);
		}
		finishMove();
	}

	/**
	 * Moves to the location, turning to face it first.
	 */
	public void _moveTo(Location destination) throws ApplicationError {
		if (!startMove()) {
			return;
		}
		Location to = battle.getAllowedLocation(destination);
		turnTowards(to);
		shiftTowards(to, 0);
		finishMove();
	}

	private boolean startMove() throws ApplicationError {
		if (battle == null || destroyed || getMoveRemaining() <= 0 || !canMove()) {
			return false;
		}
		// Starting a move marks the craft as having acted and starts collecting its steps.
		setActed();
		moveEF = new BattleCraftMoveEF(this);
		return true;
	}

	private void finishMove() throws ApplicationError {
		// The steps are sent before the queued events they caused, and only then is the battle
		// checked for its end.
		sendMove();
		battle.sendQueuedEvents();
		battle.checkForEnd();
	}

	/**
	 * Sends the steps made so far, with the events linked to them, and starts a new move.
	 */
	private void sendMove() throws ApplicationError {
		// Empty moves are not sent, but a new one is always started so later steps are collected
		// apart.
		if (moveEF != null && (moveEF.hasMovements() || moveEF.getQtyLinkedEvents() > 0)) {
			moveEF.setCraftState(getCraftState());
			battle.multicast(moveEF);
		}
		moveEF = new BattleCraftMoveEF(this);
	}

	private void turnTowards(Location to) throws ApplicationError {
		// A craft already at the location has no direction to face, so it does not turn.
		if (to != null && !to.equals(getLocation())) {
			turnTo(getLocation().getDirectionFor(to));
		}
	}

	/**
	 * Turns the short way round, as far as the move left allows.
	 */
	private void turnTo(int to) throws ApplicationError {
		// Brings any direction into 0..359 even when negative, since Java's % keeps the sign; -90
		// becomes 270.
		to = ((to % 360) + 360) % 360;
		while (!destroyed && getMoveRemaining() > 0 && getDirection() != to) {
			int from = getDirection();
			// Maps the difference into -180..179 so the turn goes the short way round; from 350 to
			// 10 gives (-340 + 540) % 360 - 180 = 20, and from 10 to 350 gives -20.
			int delta = ((to - from) % 360 + 540) % 360 - 180;
			double turning = getTurningSpeed();
			// A craft that cannot turn keeps its heading rather than dividing by zero.
			if (turning <= 0) {
				return;
			}
			double cost = Math.abs(delta) / turning;
			double step = Math.min(cost, getMoveRemaining());
			// The step ends at the next automaton strike, so the strike falls between steps at the
			// share of the move where it is due.
			double strike = battle.getPercentMoveBeforeNextStrike();
			boolean strikes = strike < step;
			if (strikes) {
				step = strike;
			}
			// A cut-short turn goes the share of the way the step allows; with turning 90, delta
			// 60 and 0.5 of the move left, the craft turns 45 degrees.
			int newDirection = step >= cost ? to : from + (int) Math.round(Math.signum(delta) * step * turning);
			newDirection = ((newDirection % 360) + 360) % 360;
			if (step > 0) {
				moveEF.addTurn(newDirection, step, getCraftState());
			}
			setDirection(newDirection);
			setMoveRemaining(getMoveRemaining() - step);
			// A zero step with no strike changed nothing, so the loop would never end; after a
			// strike it goes on even with a zero step.
			if (!advanceAutomatons(step) && step <= 0) {
				return;
			}
		}
	}

	/**
	 * Lets the automatons move on by the share of a move just used, and those that reached their
	 * targets strike. The steps made so far are sent before the strikes are.
	 *
	 * @return true when an automaton struck
	 */
	private boolean advanceAutomatons(double step) throws ApplicationError {
		battle.advanceAutomatons(step, moveEF);
		// The steps so far go out first, so players see the craft reach the point of the strike
		// before it happens.
		if (battle.hasAutomatonsReadyToStrike()) {
			sendMove();
			battle.strikeAutomatons();
			return true;
		}
		return false;
	}

	/**
	 * Moves in a straight line towards the location until within stopDistance of it, as far as
	 * the move left allows. The way is cut into steps where it enters or leaves an asteroid field,
	 * where an asteroid hits (on entering a field, then after every HIT_DISTANCE inside it), where
	 * an alarm is set off and where an automaton strikes. The craft stops short of areas it may
	 * not enter.
	 */
	private void shiftTowards(Location to, int stopDistance) throws ApplicationError {
		Location start = getLocation();
		double length = start.getDistanceTo2(to);
		double total = length - stopDistance;
		if (total <= 0) {
			return;
		}
		// With total above zero and a stopDistance of zero or more, length is above zero, so this
		// gives the unit direction.
		double ux = (to.getX() - start.getX()) / length;
		double uy = (to.getY() - start.getY()) / length;
		double x = start.getX();
		double y = start.getY();
		double travelled = 0;
		double fieldTravelled = 0;
		while (!destroyed && getMoveRemaining() > 0 && travelled < total) {
			Location legStart = getLocation();
			CraftStateFactory legState = getCraftState();
			AsteroidField field = battle.getIncumbents().getAsteroidFieldAt(legStart);
			// The factor holds for the whole leg, which is broken off wherever the craft enters or
			// leaves a field, so a leg never spans both.
			double factor = field == null ? 1 : AsteroidField.SPEED_FACTOR;
			double strikeAt = battle.getPercentMoveBeforeNextStrike();
			double legPercent = 0;
			boolean strikes = false;
			boolean hit = false;
			PerimeterAlarm alarm = null;
			while (getMoveRemaining() > 0 && travelled < total) {
				double speed = getSpeed() * factor;
				if (speed <= 0) {
					break;
				}
				// Steps of at most one unit, so that alarms, field borders and allowed areas are
				// checked along the whole way.
				double stepLength = Math.min(1, total - travelled);
				// The share of the move a step uses; at speed 4 a unit costs 0.25, and with only
				// 0.1 left the step shrinks to 0.4 units.
				double cost = stepLength / speed;
				if (cost > getMoveRemaining()) {
					cost = getMoveRemaining();
					stepLength = cost * speed;
				}
				// legPercent counts from the start of the leg, the point at which strikeAt was
				// read.
				if (legPercent + cost >= strikeAt) {
					cost = Math.max(0, strikeAt - legPercent);
					stepLength = cost * speed;
					strikes = true;
				}
				Location next = new Location((int) Math.round(x + ux * stepLength), (int) Math.round(y + uy * stepLength));
				if (!battle.isAllowedLocation(next)) {
					// Shortening total ends the outer loop; the strike is dropped because this
					// step is never taken.
					total = travelled;
					strikes = false;
					break;
				}
				x += ux * stepLength;
				y += uy * stepLength;
				travelled += stepLength;
				legPercent += cost;
				setMoveRemaining(getMoveRemaining() - cost);
				Location here = new Location((int) Math.round(x), (int) Math.round(y));
				if (field != null) {
					fieldTravelled += stepLength;
					// The distance past HIT_DISTANCE is kept and fieldTravelled lives across legs,
					// so hits keep their spacing along the way.
					if (fieldTravelled >= AsteroidField.HIT_DISTANCE) {
						fieldTravelled -= AsteroidField.HIT_DISTANCE;
						hit = true;
					}
				}
				alarm = battle.getIncumbents().getAlarmAt(here);
				if (strikes || hit || alarm != null || (battle.getIncumbents().getAsteroidFieldAt(here) != null) != (field != null)) {
					break;
				}
			}
			Location legEnd = new Location((int) Math.round(x), (int) Math.round(y));
			// Nothing moved and nothing is due, as with a speed of zero, so stop instead of
			// looping.
			if (legPercent <= 0 && legEnd.equals(legStart) && !strikes && alarm == null) {
				break;
			}
			// Entering a field counts as a hit and starts the distance to the next one afresh.
			if (field == null && battle.getIncumbents().getAsteroidFieldAt(legEnd) != null) {
				// an asteroid hits the craft as it enters a field
				hit = true;
				fieldTravelled = 0;
			}
			// The craft is placed at the leg's end before the hit, so the damage and its events
			// happen there.
			setLocation(legEnd);
			if (hit) {
				asteroidHit(legEnd, legPercent, legState, factor);
			} else if (!legEnd.equals(legStart) || legPercent > 0) {
				moveEF.addShift(legEnd, legPercent, legState, factor, null, null);
			}
			if (!destroyed && !advanceAutomatons(legPercent) && alarm != null) {
				sendMove();
				alarm.activate(this);
			}
		}
	}

	/**
	 * An asteroid hits the craft at the end of a step. A hit the craft survives is shown on the
	 * step; one that destroys it is sent on its own after the step, followed by the craft's
	 * destruction.
	 */
	private void asteroidHit(Location at, double legPercent, CraftStateFactory legState, double factor) throws ApplicationError {
		CraftStateFactory before = getCraftState();
		WeaponDamage hit = damage(AsteroidField.HIT_DAMAGE, null, before, null);
		// A fatal hit is sent after the step that led to it and before the events queued by the
		// destruction.
		if (destroyed) {
			moveEF.addShift(at, legPercent, legState, factor, null, null);
			sendMove();
			battle.multicast(new BattleDamageEF(this, hit, before, getCraftState()));
			battle.sendQueuedEvents();
		} else {
			moveEF.addShift(at, legPercent, legState, factor, hit, getCraftState());
		}
	}

	protected void writeXml(XMLWriter w) throws ApplicationError {
		super.writeXml(w);
		w.addElement("craft", craft.getName());
		w.addElement("crew", crew);
		w.addElement("psi-damage", psiDamage);
		w.addElement("movement-damage", movementDamage);
	}

	protected String getElementName() {
		return "battle-craft";
	}
}
