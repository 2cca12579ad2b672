package mot.engine.players.strategists;

import mot.engine.players.Player;

/**
 * Another player asked for a non aggression treaty.
 */
public class StrategistEventRequestNonAgressionTreaty extends StrategistEventRequestTreaty {

	public StrategistEventRequestNonAgressionTreaty() {}

	/**
	 * Looked up by exact class, so only earlier non aggression requests count as repeats of this
	 * one.
	 */
	public StrategistEventRequestNonAgressionTreaty(Player pPlayer, int netAssetScore) {
		super(pPlayer, netAssetScore);
	}
}
