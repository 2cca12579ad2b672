package mot.engine.command_handlers;

import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Answers one kind of request from a client.
 */
public interface MessageHandler
{
	/**
	 * @param playerName the player the client speaks for
	 * @param eventProcessor where events for that client go
	 */
	CommandResult process(Request request, String playerName, ClientEventProcessor eventProcessor)
			throws ApplicationError, ValidationError;
}
