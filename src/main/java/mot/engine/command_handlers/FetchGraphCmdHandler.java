/*
 * Builds the graph answer from one GraphPlayerState per player, each holding that player's name
 * and graph. The engine's live players are collected first and its dead players after, all into
 * one list that is then turned into an array. The shared helper skips a group when it, or its
 * player array, is null, so a game with no dead players still answers.
 */
package mot.engine.command_handlers;

import java.util.ArrayList;

import mot.common.bean.stats.GraphPlayerState;
import mot.common.bean.stats.GraphState;
import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.engine.MotEngine;
import mot.engine.players.Player;
import mot.engine.players.Players;

/**
 * Answers with the graph of every player: the players still in the game in their order, then the
 * players who have left it.
 */
public class FetchGraphCmdHandler extends MessageHandlerBase
{
	@Override
	public CommandResult process(Request request, String playerName, ClientEventProcessor eventProcessor)
			throws ApplicationError
	{
		ArrayList<GraphPlayerState> states = new ArrayList<GraphPlayerState>();
		addGraphs(states, MotEngine.instance.getPlayers());
		addGraphs(states, MotEngine.instance.getDeadPlayers());
		// An empty list becomes a zero-length array, not null.
		return new GraphState(states.toArray(new GraphPlayerState[states.size()]));
	}

	private void addGraphs(ArrayList<GraphPlayerState> states, Players players) throws ApplicationError
	{
		if (players == null || players.getPlayers() == null)
		{
			return;
		}
		Player[] list = players.getPlayers();
		for (int i = 0; i < list.length; i++)
		{
			states.add(new GraphPlayerState(list[i].getName(), list[i].getGraph()));
		}
	}
}
