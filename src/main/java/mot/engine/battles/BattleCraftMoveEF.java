package mot.engine.battles;

import java.util.ArrayList;

import mot.common.bean.Damage;
import mot.common.bean.Location;
import mot.common.bean.ObjectMovement;
import mot.common.bean.ObjectShift;
import mot.common.bean.ObjectTurn;
import mot.common.event.BattleCraftMoveEvent;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.engine.event.LinkedEventFactoryBase;
import mot.engine.players.Player;

/**
 * The steps of one move of a craft (turns and shifts), each with the craft's state at its start,
 * and the craft's state once the move is over. Events caused along the way (automatons moving at
 * the same time) are linked to it.
 */
public class BattleCraftMoveEF extends LinkedEventFactoryBase {

	/**
	 * One step: a turn when destination is null, else a shift.
	 */
	private static class Step implements java.io.Serializable {
		/**
		 * Read only for turns; shifts leave it at zero.
		 */
		int to;
		Location destination;
		double movePercent;
		CraftStateFactory state;
		WeaponDamage damage;
		CraftStateFactory damageNewState;
		/**
		 * Defaults to 1.0 for turns and for shifts with no speed change.
		 */
		double speedModification = 1.0;
	}

	private String battle;
	private String craft;
	private ArrayList<Step> steps = new ArrayList<Step>();
	private CraftStateFactory craftState;

	public BattleCraftMoveEF(BattleCraft craft) {
		this.battle = craft.getBattle().getName();
		this.craft = craft.getName();
	}

	public void addTurn(int to, double movePercent, CraftStateFactory state) {
		Step step = new Step();
		step.to = to;
		step.movePercent = movePercent;
		step.state = state;
		steps.add(step);
	}

	/**
	 * A shift; damage is what was taken on the way, null for none, with the state it left.
	 */
	public void addShift(Location destination, double movePercent, CraftStateFactory state, double speedModification,
			WeaponDamage damage, CraftStateFactory damageNewState) {
		Step step = new Step();
		// Keeps its own Location built from the argument instead of the caller's object, so the
		// recorded step stays the same if the caller changes that object.
		step.destination = new Location(destination);
		step.movePercent = movePercent;
		step.state = state;
		step.speedModification = speedModification;
		step.damage = damage;
		step.damageNewState = damageNewState;
		steps.add(step);
	}

	/**
	 * False when neither addTurn nor addShift was called. The event would then carry an empty
	 * movement array.
	 */
	public boolean hasMovements() {
		return !steps.isEmpty();
	}

	/**
	 * Sets the state the craft ended the move in.
	 */
	public void setCraftState(CraftStateFactory craftState) {
		this.craftState = craftState;
	}

	public MotEvent createEvent(Player player) throws ApplicationError {
		ObjectMovement[] movements = new ObjectMovement[steps.size()];
		for (int i = 0; i < movements.length; i++) {
			Step step = steps.get(i);
			if (step.destination == null) {
				movements[i] = new ObjectTurn(step.to, step.movePercent, step.state.getCraftState(player));
			} else {
				// Each event gets its own Location, so events built for different players do not
				// share one.
				ObjectShift shift = new ObjectShift(new Location(step.destination), step.movePercent, step.state.getCraftState(player));
				shift.setSpeedModification(step.speedModification);
				if (step.damage != null) {
					// The damage's before-state is the step's start state. damageNewState must be
					// non-null whenever damage is, or this line throws.
					shift.setDamage(new Damage(step.damage.getDescription(), step.damage.getDamage(), step.damage.getShieldBlockedDamage(),
							step.damage.isDestroyed(), step.state.getCraftState(player), step.damageNewState.getCraftState(player)));
				}
				movements[i] = shift;
			}
		}
		// The end state is null if setCraftState was never called.
		BattleCraftMoveEvent event = new BattleCraftMoveEvent(battle, craft, craftState == null ? null : craftState.getCraftState(player), movements);
		attachStateUpdates(event);
		attachLinkedEvents(event, player);
		return event;
	}
}
