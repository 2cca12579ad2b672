package mot.client.swing.window.etc;

import java.awt.Dimension;

import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.SavedGameFile;
import mot.common.bean.Settings;
import mot.common.command_results.FileNamesCR;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.ValidationError;
import mot.engine.validators.SavedGameFileNameValidator;

/**
 * Saves the game in play under a name typed or picked from the games saved before. Once the
 * engine has written it, a single-player game and its player are kept in the settings as the one
 * saved last, which the single-player main menu offers to load again.
 */
public class SaveWindow extends MotInternalWindow
{
	private static final Dimension SIZE = new Dimension(450, 500);

	private UserPlayerDelegate player;
	private FileSelectionPanel filePanel;
	private SaveButton saveButton = new SaveButton();

	public SaveWindow(MotInternalWindow parent, UserPlayerDelegate player) throws ApplicationError, ValidationError
	{
		super(player, parent, GameText.saveWindow, SIZE);
		this.player = player;
		filePanel = FileSelectionPanel.fill(this, saveButton);
	}

	/**
	 * The name the engine saves under: the extension of saved games is added when missing.
	 */
	private static String toSavedName(String name)
	{
		// The extension is matched in any case, so a name already ending in it, in capitals or
		// not, is kept as typed.
		return name.toLowerCase().endsWith(SavedGameFileNameValidator.EXTENSION) ? name : name + SavedGameFileNameValidator.EXTENSION;
	}

	/**
	 * Whether the game in play has a single user player, the only kind of game the main menu
	 * loads again.
	 */
	private static boolean isSinglePlayer()
	{
		int users = 0;
		for (PlayerDelegate delegate : DeligateCacheManager.getPlayers())
			if (delegate instanceof UserPlayerDelegate)
				users++;
		// Exactly one. A game with no user player or with several user players is not
		// single-player.
		return users == 1;
	}

	private class SaveButton extends MotButton implements CompletedCallback
	{
		/**
		 * Milliseconds a file's time may lag behind the clock, as some file systems keep
		 * times in whole seconds.
		 */
		private static final long FILE_TIME_LAG = 2000;

		private String savedName;
		private long savedAt;

		private SaveButton()
		{
			super(GameText.save);
			setToolTipText(GameText.saveGameDescription);
		}

		/**
		 * The save sends no answer: the list of saved games asked for after it shows whether the
		 * game has been written. A name the engine refuses comes back as an error.
		 */
		@Override
		protected void performAction() throws ApplicationError, ValidationError
		{
			// The engine gets the name as typed. The list of saved games is matched against it
			// with the extension added.
			String name = filePanel.getFileName().trim();
			savedName = toSavedName(name);
			// Taken before the save is sent, so the game's file, once written, cannot be older
			// than this less FILE_TIME_LAG.
			savedAt = System.currentTimeMillis();
			ProxyStore.getInstance().save(name, this);
			ProxyStore.getInstance().getSavedGameFiles(this, this);
		}

		@Override
		public void complete(Object result) throws ApplicationError, ValidationError
		{
			SavedGameFile[] games = ((FileNamesCR)result).getResult();
			// A null list is taken as empty. With no match nothing happens and the window stays
			// open.
			for (int i = 0; games != null && i < games.length; i++)
			{
				// A file of that name that is older is an earlier game under the same name, not
				// this save. Example: a file time of 12:00:00 kept in whole seconds still matches
				// a save started at 12:00:00.900.
				if (Comp.same(games[i].getFileName(), savedName) && games[i].getDate().getTime() >= savedAt - FILE_TIME_LAG)
				{
					if (isSinglePlayer())
					{
						Settings settings = Settings.getInstance();
						settings.setLastGameSaved(savedName);
						settings.setLastGamePlayer(player.getName());
						settings.save();
					}
					SaveWindow.this.hide();
					MainWindow.getInstance().showMessageGalaxy(GameText.save + ": " + savedName, false);
					// The first match is enough.
					return;
				}
			}
		}
	}
}
