/*
 * Menu button with no shortcut key. It asks in a popup whether to quit, and calls the main
 * window's exitGame only on a yes.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.swing.window.common.MotConfirmationDialog;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowMenuButton;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Menu button that ends the program once the player confirms; the game is not saved.
 */
public class ActionButtonExit extends GalaxyWindowMenuButton implements MotGalaxyMapActions
{
	/**
	 * One string is both the button's label and the popup's title, so the two always match.
	 */
	private static final String NAME = "Exit";

	public ActionButtonExit(GalaxyWindowListener ll) throws ApplicationError
	{
		super(ll, NAME, null);
		setTip(GameText.quitDescription);
	}

	@Override
	protected void runAction() throws ApplicationError, ValidationError
	{
		// The question is the quit tip with a question mark added. A null parent is passed, and if
		// the answer is no, the method simply returns.
		if (MotConfirmationDialog.showInPopup(null, GameText.quitDescription + "?", NAME))
		{
			MainWindow.getInstance().exitGame();
		}
	}
}
