package mot.client.swing.window.etc.actions;

import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.etc.LoadWindow;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Loads a saved game: the one given (the game saved last, as its player), or one picked in the
 * load window.
 */
public class LoadGameButton extends MotButton
{
	private MotInternalWindow parent;
	private String file;
	private String player;
	private boolean multiPlayer;

	/**
	 * @param file the saved game to load, or null to pick one
	 * @param player the player to play in it, or null for its only user player
	 * @param multiPlayer let other players join the loaded game over the network
	 */
	public LoadGameButton(MotInternalWindow parent, String file, String player, boolean multiPlayer)
	{
		// With a file, the button's text names it.
		super((file == null) ? GameText.load : GameText.loadSpace + file);
		this.parent = parent;
		this.file = file;
		this.player = player;
		this.multiPlayer = multiPlayer;
		setToolTipText(GameText.loadGameDescription);
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError
	{
		// With no file, the load window is opened and the player given is not used.
		if (file == null)
			new LoadWindow(parent, multiPlayer);
		else
			MainWindow.getInstance().loadGame(file, player, multiPlayer, this);
	}
}
