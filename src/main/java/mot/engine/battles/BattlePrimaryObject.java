package mot.engine.battles;

import mot.common.bean.DecoratorSleep;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.xml.XMLWriter;
import mot.engine.technology.WeaponInstance;

/**
 * A battle object that takes a turn of its own (a craft, a station, a planet), as against the
 * automatons that act on their own as others move. Each battle turn it gets its whole movement
 * back and recharges; the objects act in order of initiative.
 */
public abstract class BattlePrimaryObject extends BattleObject {

	/**
	 * The share of this turn's movement left; it is set to 1 or 0 at each new turn.
	 */
	private double moveRemaining;
	/** Set once the object is done for this turn. */
	private boolean moved;
	/** Set once the object has moved or fired this turn. */
	private boolean acted;
	/** The last battle turn the object sleeps through; -1 when it is awake. */
	private int sleepUntilTurn = -1;

	protected BattlePrimaryObject() {
	}

	protected BattlePrimaryObject(Battle battle) {
		super(battle);
	}

	/**
	 * True when the player controlling the object is a computer, who gives its orders.
	 */
	public abstract boolean controlIsAutomated() throws ApplicationError;

	/**
	 * Has the controlling player give the object its orders for this turn.
	 */
	public abstract void getNextOrders() throws ApplicationError;

	public double getMoveRemaining() {
		return moveRemaining;
	}

	public void setMoveRemaining(double moveRemaining) {
		// Clamped at 0 only; nothing here caps it above.
		this.moveRemaining = moveRemaining < 0 ? 0 : moveRemaining;
	}

	/**
	 * True when the object is done for this turn: it ended its turn or has nothing left to do.
	 */
	public boolean hasMoved() throws ApplicationError {
		// An object with nothing left to do counts as done, even if it never ended its turn.
		return moved || !canAct();
	}

	/**
	 * True when the object has neither moved nor fired this turn.
	 */
	public boolean hasNotMoved() {
		return !acted && !moved;
	}

	/**
	 * Marks that the object did something this turn.
	 */
	protected void setActed() {
		acted = true;
	}

	/**
	 * True while the object can still move or use its weapons or fighters this turn.
	 */
	public boolean canAct() throws ApplicationError {
		if (isDestroyed()) {
			return false;
		}
		// Movement counts only for objects that can move at all.
		if (moveRemaining > 0 && canMove()) {
			return true;
		}
		return canFire() && (hasChargedWeapons() || hasFightersToLaunch());
	}

	/**
	 * True when the object can move on the battle field at all; planets cannot.
	 */
	public boolean canMove() throws ApplicationError {
		return false;
	}

	public boolean canFire() throws ApplicationError {
		return super.canFire() && !isAsleep();
	}

	/**
	 * Ends the object's turn: it gives up the movement and shots it has left.
	 */
	public void endTurn() throws ApplicationError {
		moved = true;
		moveRemaining = 0;
	}

	/**
	 * Readies the object for a new battle turn, then lets it recharge in startTurn().
	 */
	void newTurn() throws ApplicationError {
		moved = false;
		acted = false;
		// For example, sleep(2) on turn 5 stores 7; the object wakes at the first newTurn() where
		// the battle turn is past 7.
		if (sleepUntilTurn >= 0 && battle != null && battle.getTurn() > sleepUntilTurn) {
			sleepUntilTurn = -1;
			removeDecorator(DecoratorSleep.getInstance());
		}
		// Waking happens first, so an object whose sleep just ended gets its movement this turn.
		moveRemaining = canMove() && !isAsleep() ? 1 : 0;
		// Recharging comes after the flags are reset.
		startTurn();
	}

	/**
	 * What the object does at the start of each battle turn: its weapons and shields recharge.
	 */
	public void startTurn() throws ApplicationError {
		rechargeWeapons();
		rechargeShields();
	}

	/**
	 * Puts the object to sleep for the given number of battle turns after this one.
	 */
	public void sleep(int turns) {
		if (battle == null) {
			return;
		}
		// Replaces any earlier sleep rather than adding to it; addDecorator() does not add the
		// sleep decorator twice.
		sleepUntilTurn = battle.getTurn() + turns;
		addDecorator(DecoratorSleep.getInstance());
	}

	public boolean isAsleep() {
		return sleepUntilTurn >= 0;
	}

	/**
	 * How quick and agile the object is on the battle field; nothing for objects that cannot
	 * move.
	 */
	public double getManoeuvrability() throws ApplicationError {
		return 0;
	}

	/**
	 * Objects act in order of initiative, highest first: their manoeuvrability raised by the
	 * initiative bonus of their controller.
	 */
	public double getInitiative() throws ApplicationError {
		double bonus = 0;
		if (getController() != null && getController().getPlayerCharacter() != null) {
			bonus = getController().getPlayerCharacter().getInitiativeBonus();
		}
		// For example, manoeuvrability 4 with a bonus of 0.25 gives initiative 5.
		return getManoeuvrability() * (1 + bonus);
	}

	public void fireWeapon(BattleObject target, WeaponInstance weapon, int qty) throws ApplicationError {
		// Marked as acted even if super.fireWeapon() returns without firing.
		acted = true;
		super.fireWeapon(target, weapon, qty);
	}

	/**
	 * The orders given when the controller gives none: fire everything at the nearest enemy
	 * the controller can see, then end the turn.
	 */
	public void executeDefaultOrders() throws ApplicationError {
		BattleObject target = battle == null ? null : battle.getNearestEnemy(this);
		if (target != null) {
			if (Logger.isDebug()) Logger.logDebug("BattlePrimaryObject.executeDefaultOrders() " + getName() + " attacks " + target.getName());
			// Every weapon with shots in range fires, each with all it has.
			fireWeapons(target, null, -1);
		}
		// The turn ends whether or not an enemy was found.
		endTurn();
	}

	protected void writeXml(XMLWriter w) throws ApplicationError {
		super.writeXml(w);
		w.addElement("move-remaining", moveRemaining);
		// acted and sleepUntilTurn are not written.
		w.addElement("moved", moved);
	}
}
