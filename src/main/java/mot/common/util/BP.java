/*
 * Logs a fixed debug marker through Logger whenever on() is called.
 */
package mot.common.util;

public class BP 
{
	public static void on()
	{
		Logger.logDebug( "***BREAKPOINT" );
	}
}
