package mot.client.coms;

import mot.common.command_results.CommandResult;

/**
 * Lets a unit test take the engine's answer to a command on its own thread: the local connection
 * leaves the answer here instead of sending it to the GUI thread, and the test reads it once the
 * hook is completed.
 */
public class DebugCommandResponseHook
{
	/**
	 * Volatile, so a thread polling isCompleted sees what the running thread wrote.
	 */
	private volatile CommandResult commandResponse;
	private volatile boolean completed;

	/**
	 * Clears the hook before a command is sent, so the answer found later belongs to that command.
	 */
	public void reset()
	{
		commandResponse = null;
		completed = false;
	}

	/**
	 * Only the first answer after a reset is kept: a next battle the engine queues answers under
	 * the same sequence, and must not hide the answer to the command itself.
	 */
	public void setCommandResponse( CommandResult commandResponse )
	{
		if ( !completed )
		{
			// The answer is written before completed. A reader that sees completed as true
			// therefore also sees the answer.
			this.commandResponse = commandResponse;
			completed = true;
		}
	}

	public boolean isCompleted()
	{
		return completed;
	}

	public CommandResult getCommandResponse()
	{
		return commandResponse;
	}
}
