/*
 * A button that ends the game: a click asks the player to confirm in a popup over the parent
 * window. Only when that popup returns true does it tell the main window to exit; a false answer
 * leaves the game running.
 */
package mot.client.swing.window.common.actions;

import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.common.MotConfirmationDialog;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Ends the program, once the player has confirmed.
 */
public class ExitGameButton extends MotButton
{
	private static final String EXIT = GameText.exitButton;

	private MotInternalWindow parent;

	public ExitGameButton(MotInternalWindow parent)
	{
		super(EXIT);
		this.parent = parent;
		setToolTipText(GameText.quitDescription);
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError
	{
		if (MotConfirmationDialog.showInPopup(parent, GameText.quitDescription, GameText.confirm))
			MainWindow.getInstance().exitGame();
	}
}
