/*
 * Records minor annoying behaviour by a player: -1 relation for 5 days, with a description that
 * shows the effect or says it has expired.
 */
package mot.engine.players.strategists;

import mot.engine.MotEngine;
import mot.engine.players.Player;

public class StrategistEventAnnoy extends StratagistEvent {

	private static final int RELATION_EFFECT = -1;
	private static final int EXPIRY_INTERVAL = 5;

	public StrategistEventAnnoy() {}
	
	public StrategistEventAnnoy( Player pPlayer) {
		super( pPlayer, MotEngine.instance.getDate() + EXPIRY_INTERVAL);
	}

	@Override
	protected int getBaseRelationEffect() {
		return RELATION_EFFECT;
	}

	
	@Override
	public String getDescription() {
		String result;
		if (hasExpired()) {
			result = "Annoying behaviour (effects expired)";
		}
		else {
			// Prints the raw constant, giving "(-1)".
			result = "Annoying behaviour (" + RELATION_EFFECT + ")";
		}
		return result;
	}
	
}
