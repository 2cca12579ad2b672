/*
 * Turns a solar system into its value object for one player, with visibility and last visit
 * resolved for that player. The final flag holds only when the player owns the system and a trade
 * route can be created from it; for a system the player does not own, the trade route check is
 * skipped.
 */
package mot.engine.adapter;

import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.vo.SolarSystemVO;
import mot.engine.common.EngineVoFactory;
import mot.engine.planets.SolarSystem;
import mot.engine.planets.TradeRouteFactory;
import mot.engine.players.Player;

public class SolarSystemVOAdapter extends SolarSystemVO {
	
	public SolarSystemVOAdapter(SolarSystem solarSystem, Player player) throws ApplicationError {
		super(solarSystem.getName(),
			solarSystem.getLocation(),
			solarSystem.getStarType(),
			Comp.getNames(solarSystem.getOwners()),
			solarSystem.getTextColor(),
			solarSystem.isVisible(player),
			solarSystem.getLastVisitedDate(player),
			EngineVoFactory.getOrbitalVO(solarSystem.getOrbital()),
			solarSystem.isOwnedBy(player) && TradeRouteFactory.canCreateTradeRoute(solarSystem)
		);
	}

}
