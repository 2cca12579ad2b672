/*
 * Records a player caught sabotaging, at -5 relation for 100 days from creation, described as acts
 * of sabotage together with the effect or a note that it has expired.
 */
package mot.engine.players.strategists;

import mot.engine.MotEngine;
import mot.engine.players.Player;

public class StrategistEventCaughtSabotaging extends StratagistEvent {

	private static final int EXPIRY_INTERVAL = 100;
	private static final int RELATION_EFFECT = - 5;

	public StrategistEventCaughtSabotaging() {}
	
	public StrategistEventCaughtSabotaging( Player pPlayer) {
		// The expiry day is fixed here from the engine's current date.
		super( pPlayer, MotEngine.instance.getDate() + EXPIRY_INTERVAL);
	}

	@Override
	public String getDescription() {
		String result;
		if (hasExpired()) {
			result = "Acts of sabotage (effects expired)";
		}
		else {
			result = "Acts of sabotage (" + RELATION_EFFECT + ")";
		}
		return result;
	}


	@Override
	protected int getBaseRelationEffect() {
		return RELATION_EFFECT;
	}

}
