package mot.client.proxy;

import mot.common.command_delegates.CommandDeligate;

/**
 * A command sent to the engine and not yet answered. Its id is also the sequence the command is
 * sent under, so the answer carrying that sequence finds it again.
 */
public class PendingCommand
{
	private static int lastId = 0;

	public final int id;
	public final int sequence;
	public final String description;
	public final CompletedCallback callback;
	public final ClientErrorHandler handler;
	/**
	 * When the command was sent, for the time outs.
	 */
	public final long timestamp;

	public PendingCommand( CommandDeligate command, CompletedCallback callback, ClientErrorHandler handler )
	{
		this.id = nextId();
		// The sequence equals the id, so an answer is matched to its command by that one number.
		this.sequence = this.id;
		this.description = command.getClass().getSimpleName();
		this.callback = callback;
		this.handler = handler;
		// Wall-clock milliseconds.
		this.timestamp = System.currentTimeMillis();
	}

	// Sequences start at 1 and are never reused while the client runs.
	private static synchronized int nextId()
	{
		// Synchronized on the class so that commands made on different threads never get the same
		// number.
		return ++lastId;
	}

	public String toString()
	{
		return "PendingCommand " + id + " : " + description;
	}
}
