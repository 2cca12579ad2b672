package mot.common.util;

/**
 * A failure inside the game that the caller cannot put right; the message says what failed.
 */
public class ApplicationError extends Exception
{
	/**
	 * A checked exception, so every caller must declare it or catch it.
	 */
	public ApplicationError()
	{
	}

	public ApplicationError( String message )
	{
		super( message );
	}

	public ApplicationError( String message, Throwable cause )
	{
		super( message, cause );
	}
}
