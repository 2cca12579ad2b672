package mot.engine.battles;

import mot.common.event.BattleNewTurnEvent;
import mot.common.event.MotEvent;
import mot.engine.event.LinkedEventFactoryBase;
import mot.engine.players.Player;

/**
 * Tells the players of a battle that a new battle turn begins.
 */
public class BattleNewTurnEF extends LinkedEventFactoryBase {

	private String battle;

	public BattleNewTurnEF(Battle battle) {
		this.battle = battle.getName();
	}

	public MotEvent createEvent(Player player) {
		// Only the battle name is sent; no state updates or linked events are attached, unlike the
		// other factories.
		return new BattleNewTurnEvent(battle);
	}
}
