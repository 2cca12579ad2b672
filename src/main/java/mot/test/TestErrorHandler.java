package mot.test;

import mot.client.proxy.ClientErrorHandler;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Keeps the failure a command reports through the server proxy, so a test can raise it on its own
 * thread once the command's response has been processed.
 */
public class TestErrorHandler implements ClientErrorHandler
{
	private ValidationError	validationError;

	private Exception		applicationError;

	public void reportValidationError(ValidationError e)
	{
		validationError = e;
	}

	public void reportApplicationError(Exception e)
	{
		applicationError = e;
	}

	/**
	 * Throws the error reported since the last call, if any, and forgets it.
	 */
	public void _processCommandResponse() throws ValidationError, ApplicationError
	{
		ValidationError validation = validationError;
		Exception application = applicationError;
		// Both fields are cleared before throwing, so the next call does not raise the same error
		// again.
		validationError = null;
		applicationError = null;
		// A validation error wins: if both kinds were reported, the application error is dropped.
		if (validation != null)
		{
			throw validation;
		}
		if (application instanceof ApplicationError)
		{
			throw (ApplicationError) application;
		}
		if (application != null)
		{
			// Any other exception is wrapped, with the original kept as its cause.
			throw new ApplicationError("TestErrorHandler._processCommandResponse() " + application, application);
		}
	}
}
