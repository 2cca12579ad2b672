/*
 * Converts an engine fleet into its value object for one player. The public constructor computes
 * the navigator and orbit and hands them to the private one, which copies names, location, craft
 * names, visibility and movement state.
 */
package mot.engine.adapter;

import mot.common.util.ApplicationError;
import mot.common.vo.FleetVO;
import mot.common.vo.NavigatorVO;
import mot.engine.common.Orbit;
import mot.engine.crafts.Fleet;
import mot.engine.crafts.Navigator;
import mot.engine.players.Player;

public class FleetVOAdapter extends FleetVO {
	/**
	 * This is static so it can supply a constructor argument ahead of the super call; a fleet with
	 * no navigator yields null.
	 */
	private static NavigatorVO createNavigatorVO(Fleet fleet) throws ApplicationError {
		NavigatorVO result = null;
		Navigator navigator = fleet.getNavigator();
		if (navigator != null) {
			result = new NavigatorVO(new OrbitVOAdapter(navigator.getDestination()), navigator.getETA());
		}
		return result;
	}
	
	public FleetVOAdapter(Fleet fleet, Player player) throws ApplicationError {
		this(fleet,player,createNavigatorVO(fleet),fleet.getOrbit());
	}
	private FleetVOAdapter(Fleet fleet, Player player, NavigatorVO vo, Orbit orbit) throws ApplicationError {
		super(
			fleet.getName(),
			fleet.getOwner().getName(),
			fleet.getLocation(),
			vo,
			orbit==null?null:new OrbitVOAdapter(orbit),
			fleet.getCraftNames(),	
			fleet.getVisibility(player),
			fleet.getMaxTravelDistance(),
			fleet.isSleeping(),
			fleet.hasMoved()
				
		);
	}

}
