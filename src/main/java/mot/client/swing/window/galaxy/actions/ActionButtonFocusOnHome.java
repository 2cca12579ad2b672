package mot.client.swing.window.galaxy.actions;

import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowMenuButton;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Menu button bound to 'h' that scrolls the galaxy map to the player's home solar system.
 */
public class ActionButtonFocusOnHome extends GalaxyWindowMenuButton implements MotGalaxyMapActions
{
	public ActionButtonFocusOnHome(GalaxyWindowListener ll) throws ApplicationError
	{
		super(ll, "Home", 'h');
		setTip(GameText.scrollGalaxyDescription);
	}

	@Override
	protected void runAction() throws ApplicationError, ValidationError
	{
		listener.focusOnHomeSolarSystem();
		// Focusing only moves the view. The repaint makes the home system appear at once rather
		// than on the next paint.
		view.repaintMap();
	}
}
