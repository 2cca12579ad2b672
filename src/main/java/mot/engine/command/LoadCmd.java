/*
 * Loads a saved game from a validated file name and picks the player to take part. Loading is
 * refused while the current game has more than one user player. The old engine instance is saved
 * and restored if loading fails or the loaded game has no suitable player. With no player name
 * given, the single user player in the saved game is used. The chosen name is returned with a full
 * state update for that player.
 */
package mot.engine.command;

import java.io.File;

import mot.common.command_results.CommandResult;
import mot.common.command_results.StringCR;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.players.Player;
import mot.engine.players.Players;
import mot.engine.players.UserPlayer;
import mot.engine.validators.SavedGameFileNameValidator;

public class LoadCmd extends Command
{
	private String fileName;
	private String playerName;
	private String displayName;

	public LoadCmd(String displayName, String fileName, String playerName)
	{
		super(null);
		this.displayName = displayName;
		this.fileName = fileName;
		this.playerName = playerName;
	}

	@Override
	protected CommandResult execute() throws ApplicationError, ValidationError
	{
		// The file name is validated before any engine state is touched.
		File file = SavedGameFileNameValidator.validate(this.fileName, false);

		if (MotEngine.instance != null)
		{
			UserPlayer[] players = MotEngine.instance.getPlayersNotNull().getUserPlayers();

			// A running game with two or more user players blocks loading; a single-player game
			// can be replaced.
			if (players != null && players.length > 1)
			{
				throw new ValidationError("Invalid Command - Multi player game in progress");
			}
		}

		// Kept so that any failure below can put the previous game back.
		MotEngine previousInstance = MotEngine.instance;
		Players players = null;

		try
		{
			// After this call MotEngine.instance refers to the loaded game, which is why players
			// are read from it.
			MotEngine.load(file);

			players = MotEngine.instance.getPlayers();

			if (players == null || players.getQuantity() == 0)
			{
				throw new ValidationError(L.NO_PLAYERS);
			}

			// A given name must match a player in the loaded game.
			if (this.playerName != null)
			{
				if (players.getPlayer(this.playerName) == null)
				{
					throw new ValidationError(L.PLAYER_NOT_FOUND + this.playerName);
				}
			}
			else
			{
				UserPlayer[] userPlayers = players.getUserPlayers();

				if (Logger.isDebug())
				{
					Logger.logDebug("LoadCmd.execute() User players=" + Comp.toString(userPlayers));
				}

				// Null or more than one user player is rejected here.
				if (userPlayers == null || userPlayers.length > 1)
				{
					throw new ValidationError(L.NO_SINGLE_USER_PLAYER);
				}

				// The name of the only user player fills in the missing player name.
				this.playerName = userPlayers[0].getName();
			}
		}
		catch (ValidationError ve)
		{
			// Validation failures restore the old game and pass through unchanged.
			MotEngine.restoreInstance(previousInstance);
			throw ve;
		}
		catch (Exception e)
		{
			Logger.logError("", e);
			MotEngine.restoreInstance(previousInstance);
			throw new ValidationError("File " + this.fileName + " is not a valid game");
		}

		Player player = players.getPlayer(this.playerName);

		StringCR cr = new StringCR(this.playerName);
		// The full state update is attached to the returned result for the chosen player.
		MotEngine.instance.addStateUpdate(cr, player, true, true, true, true, true, true, true, true,
				true, true, true);
		return cr;
	}

}
