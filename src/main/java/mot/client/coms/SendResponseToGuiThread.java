package mot.client.coms;

import javax.swing.SwingUtilities;

import mot.client.proxy.CommandResponseProcessor;
import mot.client.swing.window.main.MainWindow;
import mot.common.command_results.CommandResult;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

/**
 * Hands an answer of the engine, received on a connection's own thread, to the response processor
 * on the Swing event thread, where the delegates and windows may be touched.
 */
public class SendResponseToGuiThread implements Runnable
{
	private CommandResponseProcessor responseProcessor;
	private CommandResult commandResult;

	private SendResponseToGuiThread( CommandResponseProcessor responseProcessor, CommandResult commandResult )
	{
		this.responseProcessor = responseProcessor;
		this.commandResult = commandResult;
	}

	public static void send( CommandResponseProcessor responseProcessor, CommandResult commandResult )
	{
		// Returns at once. The event thread runs queued runnables in the order they were queued,
		// so answers arrive in sending order.
		SwingUtilities.invokeLater( new SendResponseToGuiThread( responseProcessor, commandResult ) );
	}

	/**
	 * Failures are reported by the main window, as no caller is left to take them.
	 */
	@Override
	public void run()
	{
		try
		{
			responseProcessor.processCommandResponse( commandResult );
		}
		catch ( ValidationError e )
		{
			// Before a main window exists, errors are only logged: refusals as warnings, failures
			// as errors together with the answer.
			if ( MainWindow.hasInstance() )
			{
				MainWindow.getExestingInstance().reportValidationError( e );
			}
			else
			{
				Logger.logWarning( "SendResponseToGuiThread.run() " + e.getMessage() );
			}
		}
		catch ( ApplicationError e )
		{
			if ( MainWindow.hasInstance() )
			{
				MainWindow.getExestingInstance().reportApplicationError( e );
			}
			else
			{
				Logger.logError( "SendResponseToGuiThread.run() " + commandResult, e );
			}
		}
	}
}
