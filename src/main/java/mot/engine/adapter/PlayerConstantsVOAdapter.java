/*
 * Packs a player's name, colour, alignment and basic character into a value object, together with
 * the engine-wide planet maintenance factor.
 */
package mot.engine.adapter;

import mot.common.util.ApplicationError;
import mot.common.vo.PlayerConstantsVO;
import mot.engine.MotEngine;
import mot.engine.players.Player;

public class PlayerConstantsVOAdapter extends mot.common.vo.PlayerConstantsVO {
	public PlayerConstantsVOAdapter(Player player) throws ApplicationError {
		super(player.getName(),
			player.getColor(),
			player.getAlignment(),
			player.getPlayerCharacterBasic(),
			MotEngine.getPlanetMaintenanceFactor()
		);
	}
	
}
