package mot.client.swing.window.common.actions;

import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.etc.NewGameWindow;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Opens the new game window, where the game is set up and started. For a game other players may
 * join, the window takes in their connections while it is open; cancelling it stops that.
 */
public class NewGameButton extends MotButton
{
	private MotInternalWindow parent;
	private boolean multiPlayer;

	public NewGameButton(MotInternalWindow parent, boolean multiPlayer)
	{
		super(GameText.newGame);
		this.parent = parent;
		this.multiPlayer = multiPlayer;
		setToolTipText(GameText.startNewGameDescription);
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError
	{
		// Returns once the window has closed, the game started or the window cancelled
		NewGameWindow window = new NewGameWindow(parent, multiPlayer);
		// isCancel is read after the window has closed. Listening stops only when a multiplayer
		// setup is cancelled; a started game keeps its connections.
		if (window.isCancel && multiPlayer)
			ProxyStore.getInstance().getRemoteConnectionServerProxy().stopListening();
	}
}
