/*
 * Assembles a player's economic and espionage summary. The superclass receives income, trade and
 * maintenance figures plus spy role success chances and espionage targets from the engine's spies;
 * setters then add production, population, moral choices, strategist events and spy counts.
 * Recruitment fields are filled only for user players.
 */
package mot.engine.adapter;

import mot.common.util.ApplicationError;
import mot.common.vo.PlayerDetailsVO;
import mot.engine.MotEngine;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;
import mot.engine.spies.Spies;

public class PlayerDetailsVOAdapter extends PlayerDetailsVO {
	public PlayerDetailsVOAdapter() {
		super();
	}
	public PlayerDetailsVOAdapter(Player player) throws ApplicationError {
		super(player.getName(),
			player.getTotalIncome(true),
			player.getTotalIncome(false),
			player.getTradeIncome(),
			player.getTotalMaintenanceCost(),
			player.getSpiesMaintenanceCost(),
			MotEngine.instance.getSpiesNotNull().getSpyRolesEspionageSuccessChance(player),
			MotEngine.instance.getSpiesNotNull().getSpyRolesSabotageSuccessChance(player),
			MotEngine.instance.getSpiesNotNull().getSpyRolesEspionageTargets(player)
		);
		setTotalProduction(player.getTotalProduction());
		setTotalPopulation(player.getTotalPopulation());
		setMoralChoices(player.getMoralChoiceNameList());
		// Events come only from the computer players among those with diplomatic relations, each
		// asked for its strategist's events concerning this player; a null array adds no events.
		Player[] players = player.getPlayerWithDiplomaticRelations();
		if (players != null) {
		for (int i=0; i<players.length;i++) {
		if (players[i] instanceof ComputerPlayer) {
		addStrategistEvents(((ComputerPlayer)players[i]).getStratagist().getStrategistEvents(player));
		}
		}
		}
		
		Spies spies = MotEngine.instance.getSpiesNotNull();
		setQtySpiesEspionage(spies.getQtySpiesEspionage(player));
		setQtySpiesSabotage(spies.getQtySpiesSabotage(player));
		// Other kinds of player leave the three recruitment fields at their initial values.
		if (player instanceof UserPlayer) {
			UserPlayer userPlayer=(UserPlayer)player;
			setSpyRecruitCosts(userPlayer.getSpyRecruitEffortPerTurn());
			setSpyRecruitTotal(userPlayer.getSpyCenter().getTotalEffort());
			setSpyRecruitChance(userPlayer.getSpyCenter().getChanceToRecuite(userPlayer));
		}
	}
	
	protected String getVOClassName() {
		return "mot.common.vo.PlayerDetailsVOAdapter";
	}
}
