/*
 * Closes the new game window without starting a game, first marking it as cancelled.
 */
package mot.client.swing.window.etc.actions;

import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.etc.NewGameWindow;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Closes the new game window without starting a game.
 */
public class NewGameCancelButton extends MotButton
{
	private NewGameWindow window;

	public NewGameCancelButton(NewGameWindow window)
	{
		super(GameText.cancel);
		this.window = window;
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError
	{
		// Set before hiding, so the flag is already true when the window closes.
		window.isCancel = true;
		window.hide();
	}
}
