/*
 * Records a research treaty request, which repeats only earlier research requests because the
 * manager matches exact classes.
 */
package mot.engine.players.strategists;

import mot.engine.players.Player;

/**
 * Another player asked for a research treaty.
 */
public class StrategistEventRequestResearchTreaty extends StrategistEventRequestTreaty {

	public StrategistEventRequestResearchTreaty() {}

	public StrategistEventRequestResearchTreaty(Player pPlayer, int netAssetScore) {
		super(pPlayer, netAssetScore);
	}
}
