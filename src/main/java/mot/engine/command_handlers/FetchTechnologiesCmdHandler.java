/*
 * Returns another player's technology list to a requesting user, but only when the requester's spy
 * center allows viewing that player's details. A missing name, an unknown player, a missing spy
 * center or a refused view each ends in a ValidationError.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.FetchTechnologiesCmdDelegate;
import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.command_results.TechnologyListCR;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.players.Player;
import mot.engine.spies.SpyCenter;

/**
 * The Class FetchTechnologiesCmdHandler.
 */
public class FetchTechnologiesCmdHandler extends MessageHandlerBase {

	/* (non-Javadoc)
	 * @see mot.engine.command_handlers.MessageHandlerBase#process(mot.common.command_delegates.Request, java.lang.String, mot.common.coms.protocols.ClientEventProcessor)
	 */
	@Override
	public CommandResult process(Request message, String playerName, ClientEventProcessor ep)
			throws ApplicationError, ValidationError {
		String name = ((FetchTechnologiesCmdDelegate) message).getPlayer();
		if (name == null)
			throw new ValidationError("Must specify a player");
		Player player = MotEngine.instance.getPlayersNotNull().getPlayer(name);
		if (player == null)
			throw new ValidationError("Player " + name + " does not exist");
		// Visibility is judged by the sender's spy center, found by playerName, against the player
		// named in the message; a sender without a spy center is always refused.
		SpyCenter sc = MotEngine.instance.getPlayersNotNull().getUserPlayer(playerName).getSpyCenter();
		if (sc != null && sc.canViewDetailsOf(player)) {
			return new TechnologyListCR(player.getTechnologies());
		}
		throw new ValidationError(GameText.TECHNOLOGIES_NOT_VISIBLE);
	}
}
