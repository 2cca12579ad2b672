/*
 * Loads a saved game into the engine and then finds the user player named in the save. If the save
 * names no user player, or that name does not match a UserPlayer, the engine instance is set to
 * null and a ValidationError is thrown. On success it returns a ReloadCR for that player, filled
 * with the same full set of state-update flags that client registration uses.
 */
package mot.engine.command;

import java.io.File;

import mot.common.command_results.CommandResult;
import mot.common.command_results.ReloadCR;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;

/**
 * Reload the engine from a saved game file
 */
public class ReloadCmd extends Command {

	private File file;
	/**
	 * Not set by the constructor; it is assigned only after a successful reload.
	 */
	private UserPlayer player;

	public ReloadCmd(Player player, File file) {
		super(player);
		
		this.file = file;
	}

	@Override
	protected CommandResult execute() throws ApplicationError, ValidationError {
		
		if (file == null)
			throw new ValidationError(GameText.NO_SAVE_FILE);
		
		MotEngine.load(file);

		// These lookups read MotEngine.instance after the load, so they see the loaded game's
		// players.
		String playerName = MotEngine.instance.getUserPlayerName();
		if (playerName == null) {
			// A failed lookup leaves the engine without any instance rather than with the loaded
			// game.
			MotEngine.instance = null;
			throw new ValidationError(GameText.NO_USER_PLAYER_IN_SAVE);
		}

		Player player = MotEngine.instance.getPlayers().getPlayer(playerName);
		if (player == null || !(player instanceof UserPlayer)) {
			MotEngine.instance = null;
			throw new ValidationError(GameText.SAVED_PLAYER_NOT_FOUND + playerName);
		}
		
		this.player = (UserPlayer) player;
		ReloadCR result = new ReloadCR(this.player.getName());
		
		MotEngine.instance.addStateUpdate(result, this.player, true, true, true, true, true, true, true, 
				true, true, true, true);
		return result;
	}
	
	public void setFile(File file) {
		this.file = file;
	}

	public File getFile() {
		return file;
	}

	public void setPlayer(UserPlayer player) {
		this.player = player;
	}

	public UserPlayer getPlayer() {
		return player;
	}
}
