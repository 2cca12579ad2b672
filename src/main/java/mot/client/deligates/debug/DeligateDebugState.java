package mot.client.deligates.debug;

import java.io.Serializable;

/**
 * What a debugging client notes on a craft delegate: the engine's view of the craft (its task and
 * orders) at the time it was looked at, shown next to the craft while debugging.
 */
public class DeligateDebugState implements Serializable
{
	private String description;

	public DeligateDebugState( String description )
	{
		// Kept as given, so a null description prints as "DeligateDebugState [null]".
		this.description = description;
	}

	public String getDescription()
	{
		return description;
	}

	public String toString()
	{
		return "DeligateDebugState [" + description + "]";
	}
}
