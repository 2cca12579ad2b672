package mot.client.swing.window.etc.actions;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JTextField;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.ClientErrorHandler;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.proxy.ServerProxy;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.combos.ColourCombo;
import mot.client.swing.combos.RaceCombo;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotButtonPanel;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.window.common.MotConfirmationDialog;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.common.actions.CloseButton;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.NewGameUserPlayerData;
import mot.common.bean.Settings;
import mot.common.bean.Size;
import mot.common.factory.GraphicsFactory;
import mot.common.lang.GameText;
import mot.common.setup.OptionsFactory;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.PropertyManager;
import mot.common.util.ValidationError;

/**
 * Joins a game run by another player's program over the network: a new game that player is
 * setting up, joined with a race and colour, or a saved game that player has loaded, joined as
 * one of its players (named after their race). The window to connect asks for the server's
 * address and the race.
 */
public class OpenMultiPlayerConnectWindowButton extends MotButton
{
	/**
	 * The key under which the last server typed is kept, to be offered the next time the window
	 * opens.
	 */
	private static final String SERVER_SETTING = "connect-server";

	private MotInternalWindow parent;
	private boolean newGame;

	/**
	 * @param newGame true to join a new game, false a saved game
	 */
	public OpenMultiPlayerConnectWindowButton(MotInternalWindow parent, boolean newGame)
	{
		super(newGame ? GameText.join + " " + GameText.newGame : GameText.connect);
		this.parent = parent;
		this.newGame = newGame;
		setToolTipText(GameText.serverIpAddress);
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError
	{
		new ConnectWindow(parent, newGame);
	}

	/**
	 * Asks for the server and the race, connects and joins.
	 */
	private static class ConnectWindow extends MotInternalWindow
	{
		private static final Dimension SIZE = new Dimension(420, 340);

		private boolean newGame;
		private JTextField serverField;
		private RaceCombo raceCombo;
		private ColourCombo colourCombo;

		private ConnectWindow(MotInternalWindow parent, boolean newGame) throws ApplicationError
		{
			super(null, parent, GameText.playerConnectWindow, SIZE);
			this.newGame = newGame;
			String server = Settings.getInstance().getGenericSetting(SERVER_SETTING);
			// With no server kept yet, the field starts empty.
			serverField = PanelUtils.createTextField(20, (server == null) ? "" : server, null);
			raceCombo = new RaceCombo(GraphicsFactory.getRaceGraphicsList(), null, false, new Size(60, 60), false, true, null);

			getContentPane().setBackground(PropertyManager.getMandatoryAsColor("window.main.colour"));
			ComponentTable table = new ComponentTable("HV", 6, 1, 8, 0, 3);
			table.add(new MotLabel(GameText.serverIpAddress));
			table.add(serverField);
			table.add(new MotLabel(GameText.raceSelection));
			table.add(raceCombo);
			// Only a new game asks for a colour. For a saved game colourCombo stays null and is
			// never read.
			if (newGame)
			{
				colourCombo = new ColourCombo(new Size(60, 60));
				table.add(new MotLabel(GameText.colour));
				table.add(colourCombo);
			}
			getContentPane().add(table, BorderLayout.CENTER);

			MotButtonPanel buttons = new MotButtonPanel();
			buttons.add(new MotButton(GameText.join)
			{
				@Override
				protected void performAction() throws ApplicationError, ValidationError
				{
					join();
				}
			});
			buttons.add(new CloseButton(GameText.cancel, this));
			getContentPane().add(buttons, BorderLayout.SOUTH);
			show();
		}

		/**
		 * Connects to the server; a new game is told of the player, who then waits for the game
		 * to start; a saved game is joined at once.
		 */
		private void join() throws ApplicationError, ValidationError
		{
			String server = serverField.getText().trim();
			// An empty or blank address is refused before anything is kept or connected.
			if (server.length() == 0)
				throw new ValidationError(GameText.serverIpAddress);
			Settings settings = Settings.getInstance();
			// The address is kept before the connection is tried, so even one that fails is
			// offered next time.
			settings.addGenericSetting(SERVER_SETTING, server);
			settings.save();
			ServerProxy proxy = ProxyStore.getInstance();
			try
			{
				proxy.connect(server);
			}
			catch (ApplicationError e)
			{
				Logger.logError("OpenMultiPlayerConnectWindowButton.join() " + server, e);
				// The cause goes to the log with the address. The player gets the short message as
				// a validation error.
				throw new ValidationError(GameText.unableToConnect);
			}
			String race = raceCombo.getRace();
			Joiner joiner = new Joiner(race);
			if (newGame)
			{
				// No alignment is sent, and the setup options are those of the race chosen.
				NewGameUserPlayerData player = new NewGameUserPlayerData(race, OptionsFactory.getSetupOptions(race), colourCombo.getPlayerColor(), null);
				// Once the server takes the player, waitForGame's callback runs. Errors go to the
				// joiner.
				proxy.newGameUserPlayer(player, joiner.waitForGame(), joiner);
			}
			else
			{
				// A saved game already has its players, so registration is tried at once.
				joiner.register();
			}
		}

		/**
		 * Attaches the client to its player in the game on the server. A player of a new game
		 * is only there once the game has started, so until then the player is asked to keep
		 * waiting.
		 */
		private class Joiner implements CompletedCallback, ClientErrorHandler
		{
			private String race;
			/**
			 * True only after the server has taken a new game's player. Only then is a refused
			 * registration taken as a game not started yet.
			 */
			private boolean waiting = false;

			private Joiner(String race)
			{
				this.race = race;
			}

			private void register() throws ApplicationError, ValidationError
			{
				// The cache is emptied before every registration, retries after waiting included.
				DeligateCacheManager.flush();
				ProxyStore.getInstance().register(race, true, this, this);
			}

			/**
			 * Once the server has taken the player for the new game, the game is waited for.
			 */
			private CompletedCallback waitForGame()
			{
				return new CompletedCallback()
				{
					@Override
					public void complete(Object result) throws ApplicationError, ValidationError
					{
						waiting = true;
						// Declining the wait goes back to the local engine with no error to
						// report.
						if (MotConfirmationDialog.showInPopup(ConnectWindow.this, GameText.pleaseWaitForGame, GameText.playerConnectWindow))
							register();
						else
							giveUp(null);
					}
				};
			}

			/**
			 * Joined: the game's galaxy shows.
			 */
			@Override
			public void complete(Object owner) throws ApplicationError, ValidationError
			{
				// The result of a registration is the player delegate joined.
				MainWindow.getInstance().startGame((UserPlayerDelegate)owner, false, false);
			}

			@Override
			public void reportValidationError(ValidationError e)
			{
				try
				{
					// Before waiting starts, or when the player declines to keep waiting, the
					// refusal ends the join and is reported.
					if (waiting && MotConfirmationDialog.showInPopup(ConnectWindow.this, GameText.keepWaiting, GameText.playerConnectWindow))
						register();
					else
						giveUp(e);
				}
				catch (Exception failure)
				{
					// A failure while asking or registering again also ends the join.
					giveUp(failure);
				}
			}

			@Override
			public void reportApplicationError(Exception e)
			{
				giveUp(e);
			}

			/**
			 * Back to the engine of this process; the failure, if any, is told.
			 */
			private void giveUp(Exception e)
			{
				try
				{
					// A failure to reconnect locally is only logged, so the error that ended the
					// join is still the one reported.
					ProxyStore.getInstance().connect(null);
				}
				catch (Exception failure)
				{
					Logger.logError("OpenMultiPlayerConnectWindowButton unable to connect locally again", failure);
				}
				// With no error, as when the player declined, nothing is reported.
				if (e instanceof ValidationError)
					MainWindow.getExestingInstance().reportValidationError((ValidationError)e);
				else if (e != null)
					MainWindow.getExestingInstance().reportApplicationError(e);
			}
		}
	}
}
