package mot.client.swing.window.galaxy.actions;

import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowMenuButton;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.solarsystem.PlanetsWindow;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Menu button bound to 'p' that lists the player's own colonies, where the all planets button
 * lists every planet seen.
 */
public class ActionButtonOpenColoniesWin extends GalaxyWindowMenuButton implements MotGalaxyMapActions
{
	public ActionButtonOpenColoniesWin(GalaxyWindowListener ll) throws ApplicationError
	{
		super(ll, "Colonies", 'p');
		setTip(GameText.openColoniesDescription);
	}

	@Override
	protected void runAction() throws ApplicationError, ValidationError
	{
		// No parent window is given. The false argument belongs to this colonies button; the all
		// planets button is the one that lists every planet seen.
		new PlanetsWindow(null, getPlayer(), false);
	}
}
