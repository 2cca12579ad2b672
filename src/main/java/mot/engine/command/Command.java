package mot.engine.command;

import java.io.Serializable;

import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.engine.players.Player;

/**
 * An order given to the engine on behalf of a player. run() carries it out and always answers:
 * a command that has nothing to report answers with an empty state update.
 */
public abstract class Command implements Serializable
{
	/**
	 * The player giving the order; owner names the same player.
	 */
	protected Player player;
	protected Player owner;

	protected Command(Player player)
	{
		this.player = player;
		// Both fields are set from the same player, and nothing here changes either of them.
		this.owner = player;
	}

	public Player getOwner()
	{
		return this.owner;
	}

	/**
	 * Carries the command out; an invalid order throws a ValidationError and changes nothing
	 * further.
	 */
	public CommandResult run() throws ApplicationError, ValidationError
	{
		if (Logger.isDebug())
		{
			Logger.logDebug(getClass().getSimpleName() + ".run() player=" + (this.player == null ? null : this.player.getName()));
		}
		// A ValidationError from execute passes straight to the caller, and no result is built.
		CommandResult result = execute();
		return result == null ? new StateUpdateCommandResult() : result;
	}

	protected abstract CommandResult execute() throws ApplicationError, ValidationError;
}
