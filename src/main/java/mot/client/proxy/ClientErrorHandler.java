package mot.client.proxy;

import mot.common.util.ValidationError;

/**
 * Receives the failure of a command sent through the server proxy: the player's invalid input, or
 * an error inside the engine.
 */
public interface ClientErrorHandler
{
	public void reportValidationError( ValidationError e );

	/**
	 * Any other failure, which may be any exception, not only an ApplicationError.
	 */
	public void reportApplicationError( Exception e );
}
