package mot.client.swing.window.etc.actions;

import mot.client.swing.window.etc.NewGameWindow;
import mot.common.lang.GameText;

/**
 * Starts the game set up in the new game window and opens the editor on its galaxy, to change it
 * before playing.
 */
public class NewCustomGameButton extends NewGameButton
{
	public NewCustomGameButton(NewGameWindow window)
	{
		// Set up with toEditor true. Only the text and the tool tip differ from the plain start
		// button.
		super(window, GameText.newCustomGame, true);
		setToolTipText(GameText.openEditorDescription);
	}
}
