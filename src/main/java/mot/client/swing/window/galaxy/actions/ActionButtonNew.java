package mot.client.swing.window.galaxy.actions;

import mot.client.swing.window.etc.NewGameWindow;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowMenuButton;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Menu button that opens the setup of a new game, which replaces the game in play once started.
 */
public class ActionButtonNew extends GalaxyWindowMenuButton implements MotGalaxyMapActions
{
	public ActionButtonNew(GalaxyWindowListener ll) throws ApplicationError
	{
		// No shortcut key is given, so a new game is started only by clicking.
		super(ll, "New", null);
		setTip(GameText.startNewGameDescription);
	}

	@Override
	protected void runAction() throws ApplicationError, ValidationError
	{
		// a game begun from the galaxy window is played alone; the window returns once closed
		new NewGameWindow(null, false);
	}
}
