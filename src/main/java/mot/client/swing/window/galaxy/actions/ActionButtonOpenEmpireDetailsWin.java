package mot.client.swing.window.galaxy.actions;

import mot.client.swing.window.empire.EmpireWindow;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowMenuButton;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Menu button bound to 'e' that opens the details of the player's empire.
 */
public class ActionButtonOpenEmpireDetailsWin extends GalaxyWindowMenuButton implements MotGalaxyMapActions
{
	public ActionButtonOpenEmpireDetailsWin(GalaxyWindowListener ll) throws ApplicationError
	{
		super(ll, "Empire Details", 'e');
		setTip(GameText.openEmpireDetailsDescription);
	}

	@Override
	protected void runAction() throws ApplicationError, ValidationError
	{
		// the window shows itself, with no parent
		new EmpireWindow(null, getPlayer());
	}
}
