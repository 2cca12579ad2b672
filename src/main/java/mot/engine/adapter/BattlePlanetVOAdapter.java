/*
 * Builds a player's view of a planet in battle: name, battle and the state that player sees, then
 * the fields every battle object view shares.
 */
package mot.engine.adapter;

import mot.common.util.ApplicationError;
import mot.common.vo.BattleObjectVO;
import mot.engine.battles.BattlePlanet;
import mot.engine.players.Player;

/**
 * A planet in a battle as the given player sees it.
 */
public class BattlePlanetVOAdapter extends BattleObjectVO {
	public BattlePlanetVOAdapter(BattlePlanet planet, Player player) throws ApplicationError {
		super(planet.getName(), planet.getBattle().getName(), planet.getCraftState(player));
		BattleObjectVOAdapter.fill(this, planet);
	}

	@Override
	protected String getVOClassName() {
		// Sent as a plain battle object view.
		return BattleObjectVO.class.getName();
	}
}
