/*
 * Answers a query about which technologies one player (the taker) could steal from another (the
 * giver). It returns either the full stealable list or one suggestion at a time. History per
 * giver/taker pair is kept in MotEngine.instance.fetchHistory and records which technologies were
 * suggested and when, which limits and rotates later answers.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.Request;
import mot.common.command_delegates.SpyStealableTechnologiesCmdDelegate;
import mot.common.command_results.CommandResult;
import mot.common.command_results.TechnologyListCR;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.technology.GeneralTechnologyList;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;

public class SpyStealableTechnologiesCmdHandler extends MessageHandlerBase{

	@Override
	public CommandResult process(Request request, String player, ClientEventProcessor clientEventProcessor) throws ApplicationError, ValidationError{
		UserPlayer requestingPlayer = MotEngine.instance.getPlayersNotNull().getUserPlayer(player);
		
		SpyStealableTechnologiesCmdDelegate clientCommand = (SpyStealableTechnologiesCmdDelegate)request;
		
		String tPlayer = clientCommand.getTakerPlayer();
		if(tPlayer == null) throw new ValidationError("Must specify source player");
		Player takerPlayer = MotEngine.instance.getPlayersNotNull().getPlayer(tPlayer);
		// An unknown name gets the same message as a missing one.
		if(takerPlayer == null) throw new ValidationError("Must specify source player");
		
		String gPlayer = (clientCommand).getGiverPlayer();
		if(gPlayer == null) throw new ValidationError("Must specify target player");
		Player giverPlayer = MotEngine.instance.getPlayersNotNull().getPlayer(gPlayer);
		if(giverPlayer == null) throw new ValidationError("Must specify target player");
		
		TechnologyList stealableTechnologies = giverPlayer.getStealableTechnologies(takerPlayer);
		// The excluded technologies are removed before the emptiness check, so a request that
		// excludes everything stealable is refused.
		stealableTechnologies.remove(clientCommand.getExclude());
		if(stealableTechnologies.getQuantity() == 0) throw new ValidationError("We will not discuss our technologies with you");
		
		// When the requester is one side of the pair and is viewable by the other side, the whole
		// remaining list is returned and no suggestion history is kept.
		if((requestingPlayer == takerPlayer && requestingPlayer.isViewableBy(giverPlayer)) ||
			(requestingPlayer == giverPlayer && requestingPlayer.isViewableBy(takerPlayer))){
			return new TechnologyListCR(stealableTechnologies);
		}

		int date = MotEngine.instance.getDate();
		if(stealableTechnologies == null || stealableTechnologies.getQuantity() <= 0){
			return null;
		}
		// The key is the giver name followed by the taker name, so history for giver A and taker B
		// is kept apart from giver B and taker A.
		String key = gPlayer + tPlayer;
		FetchStealableTechnologiesHistory ftHistory = MotEngine.instance.fetchHistory.get(key);
		// Suggestions the taker has already discovered are dropped first, so they no longer count
		// toward the quarter limit below.
		removeDiscoveredTechnologies(takerPlayer, ftHistory);
		
		if(ftHistory == null){
			ftHistory = new FetchStealableTechnologiesHistory();
			MotEngine.instance.fetchHistory.put(key, ftHistory);
		} else{
			// Keep suggesting new technologies until a quarter of the stealable ones have been offered
			if(ftHistory.suggested.getQuantity() < stealableTechnologies.getQuantity() / 4.0){
				// Worked example: with 10 stealable technologies the limit is 10 / 4.0 = 2.5, so
				// new suggestions are made while 0, 1 or 2 have been given, up to 3 in all.
				// Removing past suggestions makes the random pick a new one.
				stealableTechnologies.remove(ftHistory.suggested);
				Technology suggestion = stealableTechnologies.getRandom();
				ftHistory.suggested.add(suggestion);
				return new TechnologyListCR(suggestion);
			}
			// After more than two days the suggestions start over
			if(ftHistory.suggestedDate != null && date > ftHistory.suggestedDate.intValue() + 2){
				// Here stealableTechnologies still includes earlier suggestions, so a fresh round
				// may repeat one. Worked example: with suggestedDate 10, a query on date 13 (13 >
				// 12) starts the new round.
				Technology suggestion = stealableTechnologies.getRandom();
				ftHistory.suggested.removeAll();
				ftHistory.suggested.add(suggestion);
				ftHistory.suggestedDate = date;
				return new TechnologyListCR(suggestion);
			}
			// Once the quota is used up within the window, one of the earlier suggestions is
			// offered again, minus the excluded ones. If all of them are excluded, ValidationError
			// is thrown.
			GeneralTechnologyList gtl = new GeneralTechnologyList(ftHistory.suggested);
			gtl.remove(clientCommand.getExclude());
			Technology suggestion = gtl.getRandom();
			if(suggestion == null) throw new ValidationError("Maximum technology suggestion has already been offered!");
			return new TechnologyListCR(suggestion);
		}
		// First query for this pair: the history created above is filled with a single random
		// suggestion and today's date.
		Technology randomTechnology = stealableTechnologies.getRandom();
		ftHistory.suggested = new GeneralTechnologyList(randomTechnology);
		ftHistory.suggestedDate = date;
		return new TechnologyListCR(randomTechnology);
		
		
	}

	/**
	 * Removes items from ftHistory.suggested while walking the array returned by getAllAsArray,
	 * not the list itself.
	 */
	private void removeDiscoveredTechnologies(Player takerPlayer, FetchStealableTechnologiesHistory ftHistory) throws ApplicationError{
		if(ftHistory == null) return;
		Technology[] suggested = ftHistory.suggested.getAllAsArray();
		if(suggested == null) return;
		for(int i=0; i< suggested.length; i++){
			if(takerPlayer.hasDiscovered(suggested[i])) ftHistory.suggested.remove(suggested[i]);
		}
	}
	
}
