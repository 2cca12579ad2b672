package mot.engine.battles;

import mot.client.swing.config.ImageConfigFactory;
import mot.common.bean.Location;
import mot.common.util.ApplicationError;
import mot.engine.event.MotLinkedEventFactory;

/**
 * A battle object that acts by itself rather than taking turns: missiles and droid mines close
 * in on a target while others move and strike when they reach it; mines wait for a craft to come
 * near. Automatons are told by the share of a move how far time has gone on.
 */
public abstract class Automaton extends BattleObject {

	private BattleObject target;
	/**
	 * Taken once from the target at launch and kept apart from the target itself.
	 */
	private String targetName;
	/**
	 * Stays null unless a subclass sets it, which a laid mine does not.
	 */
	private String originName;

	protected Automaton() {
	}

	/**
	 * @param target
	 *            what the automaton goes for, null for one that waits (a mine)
	 */
	protected Automaton(Battle battle, String name, Location loc, BattleObject target) throws ApplicationError {
		super(battle);
		setName(name);
		// not the subclass's own setLocation: a mine's alarm, which follows it, is made after this
		super.setLocation(loc);
		this.target = target;
		if (target != null) {
			targetName = target.getName();
			// The direction is aimed at the target only when both locations are known; otherwise
			// it is left as it was.
			if (loc != null && target.getLocation() != null) {
				setDirection(loc.getDirectionFor(target.getDirection(), target.getLocation()));
			}
		}
	}

	public BattleObject getTarget() {
		return target;
	}

	public String getTargetName() {
		return targetName;
	}

	/**
	 * The name of the object the automaton was launched from, null when it was laid.
	 */
	public String getOriginName() {
		return originName;
	}

	protected void setOriginName(String originName) {
		this.originName = originName;
	}

	/**
	 * Moves on by the share a of a move; events of the move are linked to ef, or sent after the
	 * current action when ef is null.
	 */
	protected abstract void advance(double a, MotLinkedEventFactory ef) throws ApplicationError;

	/**
	 * Acts on reaching the target.
	 */
	public abstract void strike(MotLinkedEventFactory ef) throws ApplicationError;

	/**
	 * The share of a move that has to pass before the automaton strikes.
	 */
	public abstract double getPercentMoveBeforeStrike() throws ApplicationError;

	public boolean isReadyToStrike() throws ApplicationError {
		// A destroyed automaton never strikes. Zero or less of the move left means the strike is
		// due.
		return !isDestroyed() && getPercentMoveBeforeStrike() <= 0;
	}

	/**
	 * Readies the automaton for a new battle turn.
	 */
	void newTurn() {
	}

	/**
	 * The image of the automaton's kind: the group of its weapon (Missile, DroidMine), or its own
	 * kind when it carries none.
	 */
	public String getImage(boolean flipped) throws ApplicationError {
		// Only the first weapon decides the image; the image config is looked up by that group
		// name.
		String name = weapons != null && weapons.length > 0 ? weapons[0].getWeapon().getGroup() : getClass().getSimpleName();
		return ImageConfigFactory.getInstance().getImageConfig(name).getImage();
	}
}
