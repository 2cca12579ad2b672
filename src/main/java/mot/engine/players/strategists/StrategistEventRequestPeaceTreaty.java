/*
 * Records a peace request, compared only against earlier peace requests since the manager matches
 * exact classes.
 */
package mot.engine.players.strategists;

import mot.engine.players.Player;

/**
 * Another player asked for peace.
 */
public class StrategistEventRequestPeaceTreaty extends StrategistEventRequestTreaty {

	public StrategistEventRequestPeaceTreaty() {}

	public StrategistEventRequestPeaceTreaty(Player pPlayer, int netAssetScore) {
		super(pPlayer, netAssetScore);
	}
}
