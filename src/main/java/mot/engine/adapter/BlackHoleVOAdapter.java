/*
 * Copies a black hole's engine state into its value-object form as seen by one player. Visibility
 * and last-visited date are resolved for that player, owners are reduced to their names, and the
 * orbital goes through the shared engine factory.
 */
package mot.engine.adapter;

import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.vo.BlackHoleVO;
import mot.engine.common.EngineVoFactory;
import mot.engine.planets.BlackHole;
import mot.engine.players.Player;

public class BlackHoleVOAdapter extends BlackHoleVO {
	public BlackHoleVOAdapter(BlackHole blackHole, Player player) throws ApplicationError {
		super(
			blackHole.getName(),
			blackHole.getLocation(),
			blackHole.getResearchBonus(),
			blackHole.isSpaceJumpAbility(),
			blackHole.getStellarObjectGraphics().getName(),
			Comp.getNames(blackHole.getOwners()),
			blackHole.getTextColor(),
			blackHole.isVisible(player),
			blackHole.getLastVisitedDate(player),
			EngineVoFactory.getOrbitalVO(blackHole.getOrbital())
		);
	}
}
