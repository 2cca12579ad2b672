/*
 * Fills a user player's value object with leaders, spies, fleet waypoint, research project, home
 * planet, resources, salvage, and the player's money, research and spy figures. Optional parts are
 * handled one by one, so a missing leader, waypoint, capitol or salvage list leaves that field as
 * the superclass set it.
 */
package mot.engine.adapter;

import mot.common.bean.SalvageList;
import mot.common.util.ApplicationError;
import mot.common.vo.UserPlayerVO;
import mot.engine.MotEngine;
import mot.engine.common.EngineVoFactory;
import mot.engine.common.Orbit;
import mot.engine.planets.Planet;
import mot.engine.players.UserPlayer;
import mot.engine.spies.SpyCenter;

public class UserPlayerVOAdapter extends UserPlayerVO {

	public UserPlayerVOAdapter(UserPlayer player) throws ApplicationError {
		super(player.getName());
		

		if (player.getGeneralLeader()!= null) {
			setGeneralName(player.getGeneralLeader().getName());
			setGeneralExperience(player.getGeneralLeader().getExperience());
		}

		if (player.getGovenorLeader()!= null) {
			setGovenorName(player.getGovenorLeader().getName());
			setGovenorExperience(player.getGovenorLeader().getExperience());
		}

		SpyCenter spyCenter = player.getSpyCenter();
		// Unlike the other optional parts, spies are always set, as null when the player has no
		// spy center.
		String[] playerSpies=null;
		if (spyCenter != null) {
			playerSpies = spyCenter.getPlayerSpiesAsArray();
		}

		setPlayerSpies(playerSpies);

		Orbit fleetWayPoint = player.getFleetWayPoint();
		if (fleetWayPoint!=null) {
			setFleetWayPoint(new OrbitVOAdapter(fleetWayPoint));
		}

		setResearchProject(EngineVoFactory.getResearchProject(player.getResearchProject()));

		Planet capitol = player.getCapitol();
		if (capitol != null) {
			setHomePlanet(capitol.getName());
		}

		setPlayerResources(player.getResourceCache());
			
		SalvageList salvage = player.getSalvage();
		String[] salvageArray = null;
		if (salvage != null) {
			salvageArray=salvage.getFullNamesAsArray(); 			
			setSalvage(salvageArray);
		}
		
		setNetIncome(player.getNetIncome());
		setQtyFreeTransport(player.getTransportManagerNotNull().getQtyFreeTransport());
		setFunds(player.getFunds());
		setBoralium(player.getBoralium());
		setChanceToDiscoverSalvaged(player.getChanceToDiscoverSalvagedTechnology());
		// The defending spy count comes from the engine-wide spies object, not from the player's
		// own spy center.
		setQtySpiesDefending(MotEngine.instance.getSpiesNotNull().getQtySpiesDefending(player));
		setTotalResearch(player.getTotalResearch());
	}
	
}
