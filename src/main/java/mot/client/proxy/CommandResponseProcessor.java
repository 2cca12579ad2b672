package mot.client.proxy;

import mot.common.command_results.CommandResult;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Takes the engine's answers to the commands a connection sent.
 */
public interface CommandResponseProcessor
{
	/**
	 * Each answer may be an error result as well as a success.
	 */
	public void processCommandResponse( CommandResult commandResponse )
		throws ApplicationError, ValidationError;
}
