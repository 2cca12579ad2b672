/*
 * Records a war declaration by a player, at -5 relation for 25 days, with a description that shows
 * the effect or says it has expired.
 */
package mot.engine.players.strategists;

import mot.engine.MotEngine;
import mot.engine.players.Player;

public class StrategistEventDeclareWar extends StratagistEvent {

	private static final int EXPIRY_INTERVAL = 25;
	private static final int RELATION_EFFECT = - 5;

	public StrategistEventDeclareWar() {}
	
	public StrategistEventDeclareWar( Player pPlayer) {
		// The expiry day is the engine's current date plus 25.
		super( pPlayer, MotEngine.instance.getDate() + EXPIRY_INTERVAL);
	}

	@Override
	public String getDescription() {
		String result;
		if (hasExpired()) {
			result = "Declaration of war (effects expired)";
		}
		else {
			result = "Declaration of war (" + RELATION_EFFECT + ")";
		}
		return result;
	}


	@Override
	protected int getBaseRelationEffect() {
		return RELATION_EFFECT;
	}

}
