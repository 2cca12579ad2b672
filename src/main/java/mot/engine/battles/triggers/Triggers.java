package mot.engine.battles.triggers;

import java.io.Serializable;
import java.util.ArrayList;

import mot.common.bean.Decorator;
import mot.common.util.ApplicationError;
import mot.engine.battles.BattleObject;

/**
 * The triggers of one battle, in the order they were put on.
 */
public class Triggers implements Serializable {

	private ArrayList<Trigger> triggers = new ArrayList<Trigger>();

	public void add(Trigger trigger) {
		// There is no duplicate check, so the same kind can be put on the same object more than
		// once. Plague checks hasTrigger itself before spreading.
		triggers.add(trigger);
	}

	/**
	 * True when an active trigger of that kind acts on the object.
	 */
	public boolean hasTrigger(BattleObject target, Class<? extends Trigger> type) {
		for (Trigger trigger : triggers) {
			// The target is compared by identity, and spent triggers do not count.
			if (trigger.getTarget() == target && type.isInstance(trigger) && trigger.isActive()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The decorators of the active triggers on the object, one of each kind; null when none.
	 */
	public Decorator[] getDecoratorsFor(BattleObject target) {
		ArrayList<Decorator> decorators = new ArrayList<Decorator>();
		for (Trigger trigger : triggers) {
			if (trigger.getTarget() == target && trigger.isActive()) {
				Decorator decorator = trigger.getDecorator();
				// Equal decorators from several triggers are shown once.
				if (decorator != null && !decorators.contains(decorator)) {
					decorators.add(decorator);
				}
			}
		}
		return decorators.isEmpty() ? null : decorators.toArray(new Decorator[decorators.size()]);
	}

	/**
	 * The end of a battle turn: the active triggers act kind by kind (by rank, in the order they
	 * were put on within a kind), then those that spread do, and the spent ones are dropped.
	 * Triggers added meanwhile act from the next turn on.
	 */
	public void fire() throws ApplicationError {
		// A copy of those active now, so triggers added while firing wait for the next turn.
		ArrayList<Trigger> firing = new ArrayList<Trigger>();
		for (Trigger trigger : triggers) {
			if (trigger.isActive()) {
				firing.add(trigger);
			}
		}
		// List.sort is stable, so within a rank the order they were put on is kept.
		firing.sort((t1, t2) -> Integer.compare(t1.getRank(), t2.getRank()));
		for (Trigger trigger : firing) {
			// This is checked again for each trigger, because an earlier one may have destroyed
			// the target this turn.
			if (!trigger.getTarget().isDestroyed()) {
				trigger.fire();
			}
		}
		for (Trigger trigger : firing) {
			if (!trigger.getTarget().isDestroyed()) {
				trigger.afterFiring();
			}
		}
		// Drops spent triggers and those on destroyed objects. Triggers added this turn are active
		// and stay.
		triggers.removeIf(trigger -> !trigger.isActive());
	}
}
