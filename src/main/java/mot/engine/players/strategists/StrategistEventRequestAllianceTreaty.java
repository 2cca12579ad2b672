/*
 * Records an alliance request; events are matched by exact class, so it repeats only earlier
 * alliance requests.
 */
package mot.engine.players.strategists;

import mot.engine.players.Player;

/**
 * Another player asked for an alliance.
 */
public class StrategistEventRequestAllianceTreaty extends StrategistEventRequestTreaty {

	public StrategistEventRequestAllianceTreaty() {}

	public StrategistEventRequestAllianceTreaty(Player pPlayer, int netAssetScore) {
		super(pPlayer, netAssetScore);
	}
}
