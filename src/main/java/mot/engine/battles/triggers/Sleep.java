package mot.engine.battles.triggers;

import mot.common.bean.Decorator;
import mot.common.bean.DecoratorSleep;
import mot.common.lang.GameText;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleObject;
import mot.engine.battles.BattlePrimaryObject;
import mot.engine.players.Player;

/**
 * Puts a battle object to sleep at the end of the turn: it does nothing for the given number of
 * turns that follow.
 */
public class Sleep extends Trigger {

	public static final String TYPE = "Sleep";

	private int turnsAsleep;

	public Sleep(Player owner, Battle battle, BattleObject target, int turnsAsleep) {
		// One turn, so it acts once and is then dropped.
		super(owner, battle, target, 1);
		this.turnsAsleep = turnsAsleep;
	}

	public String getType() {
		return TYPE;
	}

	public int getRank() {
		return 2;
	}

	public Decorator getDecorator() {
		return DecoratorSleep.getInstance();
	}

	protected String apply() {
		// Only primary objects can sleep. On any other object it does nothing but still reports
		// sleep.
		if (target instanceof BattlePrimaryObject) {
			((BattlePrimaryObject) target).sleep(turnsAsleep);
		}
		return GameText.sleep;
	}
}
