package mot.client.proxy;

import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Called once the engine has answered a command; the result is the command's CommandResult, or
 * what a wrapping callback passes on (the registered player for register).
 */
public interface CompletedCallback
{
	/**
	 * The result's type depends on the command and on any wrapping callback.
	 */
	public void complete( Object result )
		throws ApplicationError, ValidationError;
}
