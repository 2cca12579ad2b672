package mot.engine.battles;

import mot.common.bean.Location;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.event.LinkedEventFactoryBase;
import mot.engine.event.MotEventFactory;
import mot.engine.event.MotLinkedEventFactory;
import mot.engine.players.Player;
import mot.engine.technology.WeaponInstance;

/**
 * An automaton launched at a target, which it flies at with a speed of its own, a whole speed per
 * battle turn at most. It carries the weapon that launched it and strikes with it on arrival.
 */
public abstract class MovingAutamaton extends Automaton {

	private Player owner;
	private boolean destroyed;
	private boolean reachedTarget;
	/** The share of this turn's movement already used. */
	private double movedThisTurn;

	protected MovingAutamaton() {
	}

	/**
	 * @param origin
	 *            where it is launched from
	 * @param launcher
	 *            the object that launched it, whose controller owns it
	 */
	public MovingAutamaton(String name, BattleObject origin, BattleObject target, WeaponInstance weapon, BattleObject launcher) throws ApplicationError {
		super(origin.getBattle(), name, origin.getLocation(), target);
		// The owner is the launcher's controller, not the origin's owner.
		owner = launcher.getController();
		setOriginName(origin.getName());
		// It always carries exactly one weapon; strike() uses weapons[0].
		weapons = new WeaponInstance[] { weapon };
	}

	public abstract int getSpeed() throws ApplicationError;

	/**
	 * The damage that destroys it.
	 */
	public abstract double getDamageToDestroy();

	/**
	 * The damage taken so far.
	 */
	public abstract double getDamage();

	/**
	 * The event of a move from one location to another.
	 */
	protected abstract MotEventFactory getMoveEvent(Location from, Location loc, CraftStateFactory craftStateCloner) throws ApplicationError;

	public Player getOwner() {
		return owner;
	}

	public Player getOriginPlayer() {
		return owner;
	}

	public boolean isOwnedBy(Player p) {
		// Ownership is compared by identity, not by name.
		return owner == p;
	}

	public boolean isDestroyed() {
		return destroyed;
	}

	public double getCondition() {
		double max = getDamageToDestroy();
		// With no damage limit the condition is 1. Otherwise, 6 damage out of 16 gives 0.625; the
		// condition never falls below 0.
		return max <= 0 ? 1 : Math.max(0, 1 - getDamage() / max);
	}

	void newTurn() {
		// Each battle turn gives it one whole move again.
		movedThisTurn = 0;
	}

	/**
	 * The share of a move it needs to reach its target; unbounded when the target is gone or out
	 * of reach this turn.
	 */
	public double getPercentMoveBeforeStrike() throws ApplicationError {
		BattleObject target = getTarget();
		if (destroyed || target == null || target.isDestroyed()) {
			// Infinity means no strike is pending. A zero speed gives the same result.
			return Double.POSITIVE_INFINITY;
		}
		if (reachedTarget) {
			// Having already arrived, it strikes at once.
			return 0;
		}
		int speed = getSpeed();
		if (speed <= 0) {
			return Double.POSITIVE_INFINITY;
		}
		double percent = getDistanceToStrike(target) / speed;
		// For example, speed 150 and a distance of 60 give 0.4. If 0.7 of the turn is already
		// used, 0.4 > 0.3, so it cannot strike this turn.
		return percent > 1 - movedThisTurn ? Double.POSITIVE_INFINITY : percent;
	}

	private double getDistanceToStrike(BattleObject target) throws ApplicationError {
		// It only has to reach the edge of the target's strike radius; the result is never
		// negative.
		return Math.max(0, getLocation().getDistanceTo2(target.getLocation()) - target.getStrikeRadius());
	}

	/**
	 * Flies towards the target by the share a of a move (no further than what is left of this
	 * turn's move); a target that is gone leaves it to burn out.
	 */
	protected void advance(double a, MotLinkedEventFactory ef) throws ApplicationError {
		if (destroyed || reachedTarget || a <= 0) {
			return;
		}
		BattleObject target = getTarget();
		if (target == null || target.isDestroyed()) {
			if (Logger.isDebug()) Logger.logDebug("MovingAutamaton.advance() " + getName() + " lost its target and burns out");
			// Burning out sends no destroyed event, unlike destroy().
			destroyed = true;
			battle.remove(this);
			return;
		}
		// The step is capped by what is left of the turn. With 0.8 used and a = 0.5, only 0.2 is
		// moved.
		double allowed = Math.min(a, 1 - movedThisTurn);
		if (allowed <= 0) {
			return;
		}
		movedThisTurn += allowed;
		Location from = new Location(getLocation());
		double distance = getDistanceToStrike(target);
		double travel = allowed * getSpeed();
		Location to;
		// Coming within half a unit counts as arrival, since locations are rounded to whole
		// numbers. travel is then cut so it stops at the strike radius edge.
		if (travel >= distance - 0.5) {
			reachedTarget = true;
			travel = distance;
		}
		// It moves along the line to the target's centre; because travel is measured to the strike
		// radius edge, it stops short of the centre.
		double length = from.getDistanceTo2(target.getLocation());
		// When it sits on the target's centre there is no direction, so it stays where it is.
		if (length <= 0) {
			to = new Location(from);
		} else {
			to = new Location((int) Math.round(from.getX() + (target.getLocation().getX() - from.getX()) * travel / length),
					(int) Math.round(from.getY() + (target.getLocation().getY() - from.getY()) * travel / length));
		}
		setDirection(from.getDirectionFor(getDirection(), to));
		setLocation(to);
		MotEventFactory move = getMoveEvent(from, to, getCraftState());
		// The move is linked into the caller's event when one is given; otherwise it is queued on
		// the battle.
		if (ef != null) {
			ef.link(move);
		} else {
			battle.queueEvent(move);
		}
	}

	/**
	 * Fires the weapon it carries at the target, all of it, and is spent.
	 */
	public void strike(MotLinkedEventFactory ef) throws ApplicationError {
		BattleObject target = getTarget();
		if (target != null && !target.isDestroyed()) {
			if (Logger.isDebug()) Logger.logDebug("MovingAutamaton.strike() " + getName() + " strikes " + target.getName());
			// Every shot not yet fired goes off in one go.
			weapons[0].fire(this, target, weapons[0].getQty() - weapons[0].getQtyFired());
		}
		// It is spent even when the target is gone.
		spend();
	}

	/**
	 * Takes the automaton off the battle field once it has done its work.
	 */
	protected void spend() {
		// Being spent sends no destroyed event.
		destroyed = true;
		battle.remove(this);
	}

	public void destroy(Player attacker, CraftStateFactory stateFactory, LinkedEventFactoryBase det) throws ApplicationError {
		if (destroyed) {
			return;
		}
		CraftStateFactory before = stateFactory != null ? stateFactory : getCraftState();
		destroyed = true;
		battle.objectDestroyed(this, new BattleDestroyedEF(this, before), det);
	}
}
