package mot.engine.command_handlers;

import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * A handler that finds the engine objects a delegate names, builds the matching engine command
 * and runs it; the command's result is the answer.
 */
public abstract class CommandHandler extends MessageHandlerBase
{
	/**
	 * Redeclared abstract, so every concrete handler must give its own process; the command's
	 * result is the answer.
	 */
	@Override
	public abstract CommandResult process(Request request, String player, ClientEventProcessor clientEventProcessor)
			throws ApplicationError, ValidationError;
}
