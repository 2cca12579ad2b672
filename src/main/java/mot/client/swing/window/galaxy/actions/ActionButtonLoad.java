package mot.client.swing.window.galaxy.actions;

import mot.client.swing.window.etc.LoadWindow;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowMenuButton;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Menu button bound to 'l' that opens the list of saved games to load one in place of the game in
 * play.
 */
public class ActionButtonLoad extends GalaxyWindowMenuButton implements MotGalaxyMapActions
{
	public ActionButtonLoad(GalaxyWindowListener ll) throws ApplicationError
	{
		// The key 'l' triggers the same action as a click.
		super(ll, "Load", 'l');
		setTip(GameText.loadGameDescription);
	}

	/**
	 * No parent window is given. The load window takes over from here; this method does not wait
	 * for it.
	 */
	@Override
	protected void runAction() throws ApplicationError, ValidationError
	{
		// a game loaded from the galaxy window is played alone
		new LoadWindow(null, false);
	}
}
