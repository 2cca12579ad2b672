package mot.engine.players.strategists;

import mot.engine.players.Player;

/**
 * Another player asked for a trade treaty.
 */
public class StrategistEventRequestTradeTreaty extends StrategistEventRequestTreaty {

	public StrategistEventRequestTradeTreaty() {}

	/**
	 * Looked up by exact class, so trade requests are compared only with earlier trade requests.
	 */
	public StrategistEventRequestTradeTreaty(Player pPlayer, int netAssetScore) {
		super(pPlayer, netAssetScore);
	}
}
