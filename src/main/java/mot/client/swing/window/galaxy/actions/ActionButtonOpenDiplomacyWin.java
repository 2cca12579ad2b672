/*
 * Menu button with no shortcut key. It fetches the relations window for the player through
 * getInstanceNotNull and raises it.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.swing.window.empire.RelationsWindow;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowMenuButton;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Menu button that opens the diplomacy window, or brings the one open to the front.
 */
public class ActionButtonOpenDiplomacyWin extends GalaxyWindowMenuButton implements MotGalaxyMapActions
{
	public ActionButtonOpenDiplomacyWin(GalaxyWindowListener ll) throws ApplicationError
	{
		super(ll, "Diplomacy", null);
		setTip(GameText.openDiplomacyDescription);
	}

	@Override
	protected void runAction() throws ApplicationError, ValidationError
	{
		// The balance sheet and empire buttons construct a new window on each click. This one goes
		// through getInstanceNotNull and then calls toFront so the window sits above the others.
		RelationsWindow.getInstanceNotNull(null, getPlayer()).toFront();
	}
}
