/*
 * Answers a user's request for their own player details. The result holds the detail view plus a
 * view of that player's relations, taken from the engine-wide relations store.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.FetchPlayerDetailsCmdDelegate;
import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.adapter.PlayerDetailsVOAdapter;
import mot.engine.common.EngineVoFactory;
import mot.engine.players.UserPlayer;

/**
 * The Class FetchPlayerDetailsCmdHandler.
 */
public class FetchPlayerDetailsCmdHandler extends MessageHandlerBase {

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * mot.engine.command_handlers.MessageHandlerBase#process(mot.common.command_delegates.Request, java.lang.String,
	 * mot.common.coms.protocols.ClientEventProcessor)
	 */
	@Override
	public CommandResult process(Request message, String playerName, ClientEventProcessor ep) throws ApplicationError,
			ValidationError {

		// The cast rejects any other request type with a ClassCastException; nothing else is read
		// from the delegate.
		FetchPlayerDetailsCmdDelegate msg = (FetchPlayerDetailsCmdDelegate) message;
		// The player is looked up by the sender's name, not by anything in the message, so a user
		// only ever fetches their own details.
		UserPlayer p = MotEngine.instance.getPlayersNotNull().getUserPlayer(playerName);
		StateUpdateCommandResult result = new StateUpdateCommandResult(new PlayerDetailsVOAdapter(p));
		result.addStateUpdate(EngineVoFactory.getRelations(MotEngine.instance.getRelationsNotNull().getRelations(p), p));
		return result;
	}

}
