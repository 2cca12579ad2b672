/*
 * Builds the start menu window and rebuilds its contents whenever the menu mode changes. The
 * constructor stores itself in the static instance field and calls stopPollingTimer. That method
 * builds either the multi-player menu or the single-player menu, depending on whether ProxyStore
 * allows several users and on the isMultiPlayer flag. Each menu sits in a table with the version
 * label, inside a bordered image panel that is centred in the content pane. The two inner menu
 * buttons flip isMultiPlayer and call stopPollingTimer again, which replaces the previous
 * contents.
 */
package mot.client.swing.window.etc;

import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotLabel;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.panels.ComponentTableWithBackground;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.common.actions.ExitGameButton;
import mot.client.swing.window.common.actions.NewGameButton;
import mot.client.swing.window.etc.actions.LoadGameButton;
import mot.client.swing.window.etc.actions.OpenMultiPlayerConnectWindowButton;
import mot.common.bean.Settings;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.PropertyManager;
import mot.common.util.ValidationError;

public class StartupWindow extends MotInternalWindow
{
	/**
	 * Resolved once when the class is initialised.
	 */
	public static final String	GAME_BACKGROUND_IMAGE			= PropertyManager
																		.getMandatoryNoError("image.background.game");

	/**
	 * Points at the most recently constructed window.
	 */
	public static StartupWindow	instance;
	
	/**
	 * Starts false, so the first menu built is the single-player one, with a multi-player button
	 * when several users are allowed.
	 */
	private boolean				isMultiPlayer = false;

	public StartupWindow() throws ApplicationError
	{
		super(null, null, GameText.STARTUP_WINDOW_TITLE, null);

		StartupWindow.instance = this;

		stopPollingTimer();
		show();
	}

	private void stopPollingTimer() throws ApplicationError
	{
		ComponentTable menuTable;

		boolean isMulti = ProxyStore.canHaveMultipleUsers();
		
		// The multi-player menu appears only when several users are possible and the user has
		// chosen that menu.
		if (isMulti && isMultiPlayer)
		{
			// *** buttons(MULTI) *** 
			int rows = 6;

			// Six rows, one for each button added below.
			menuTable = new ComponentTable("", rows, 1, 8, 0, 5);
			
			menuTable.add(new SinglePlayerMenuButton(), "HT");
			menuTable.add(new NewGameButton(this, true), "HT");
			menuTable.add(new OpenMultiPlayerConnectWindowButton(this, true), "HT");
			menuTable.add(new LoadGameButton(this, null, null, true), "HT");
			menuTable.add(new OpenMultiPlayerConnectWindowButton(this, false), "HT");			
			menuTable.add(new ExitGameButton(this), "HT");
		}
		else
		{
			String recentGame = Settings.getInstance().getLastGameSaved();
			String recentPlayer = Settings.getInstance().getLastGamePlayer();
	
			// *** buttons (SINGLE) ***
			int rows = isMulti ? 4 : 3;
			// Base rows are new, load and exit, plus one for the multi-player button and one for
			// the recent-game button. For example, with several users allowed and a saved game,
			// the count is 5.
			rows = (recentGame != null) ? rows + 1 : rows;
			menuTable = new ComponentTable("", rows, 1, 8, 0, 5);
			
			// *** multi ***
			if (isMulti)
			{
				menuTable.add(new MultiPlayerMenuButton(), "HT");
			}
			
			// *** single ***
			menuTable.add(new NewGameButton(this, false), "HT");
			menuTable.add(new LoadGameButton(this, null, null, false), "HT");
			if (recentGame != null)
			{
				// Loads the last saved game directly, passing the stored player along.
				menuTable.add(new LoadGameButton(this, recentGame, recentPlayer, false), "HT");
			}
			menuTable.add(new ExitGameButton(this), "HT");
		}
		
		menuTable.setOpaque(false);

		// *** Main table ***
		ComponentTable table = new ComponentTable("", 2, 1, 0, 0, 0);

		// *** Version ***
		String versionNumber = PropertyManager.getVersion();

		// The main table has two rows: the menu first, then the version label.
		table.add(menuTable, "HVSP");
		table.add(new MotLabel(versionNumber, -2, null, null, 0, false), "H");
		table.setOpaque(false);

		// *** image and center panel ***
		String imageUri = ImageConfigFactory.getImageConfigNoError("Border200x250").getImage();
		ComponentTable imagePanel = new ComponentTableWithBackground("", 1, 1, 25, 0, 0, imageUri);
		imagePanel.add(table, "HVSP");

		// The padding is 225 only when several users are impossible and the multi-player menu is
		// off; otherwise it is 275.
		int padding = ((!isMulti) && (!isMultiPlayer)) ? 225 : 275;
		
		CenteredPanel centeredPanel = new CenteredPanel(imagePanel, padding);

		// Clearing first makes a rebuild replace the old menu instead of stacking a second one,
		// and the layout and repaint calls show the change at once.
		getContentPane().removeAll();
		getContentPane().add(centeredPanel, null);
		getContentPane().doLayout();
		getContentPane().repaint();
	}
	
	class SinglePlayerMenuButton extends MotButton
	{
		public SinglePlayerMenuButton()
		{
			super("Single Player Menu");
		}

		@Override
		protected void performAction() throws ApplicationError, ValidationError 
		{
			// Switch the flag before rebuilding, since stopPollingTimer reads it to pick the menu.
			isMultiPlayer = false;
			stopPollingTimer();
		}
	}
	
	class MultiPlayerMenuButton extends MotButton
	{
		public MultiPlayerMenuButton()
		{
			super("Multi Player Menu");
		}

		@Override
		protected void performAction() throws ApplicationError, ValidationError 
		{
			// Setting the flag and rebuilding brings up the six-button multi-player menu.
			isMultiPlayer = true;
			stopPollingTimer();
		}
	}

}
