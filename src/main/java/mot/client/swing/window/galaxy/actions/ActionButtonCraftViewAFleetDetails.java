/*
 * Menu button labelled Fleet Details, with no shortcut key. Its action passes the galaxy window
 * listener to a static method of the map's fleet details button, which opens the fleet.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowMenuButton;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Opens the details window of the selected fleet.
 */
public class ActionButtonCraftViewAFleetDetails extends GalaxyWindowMenuButton implements MotGalaxyMapActions
{
	public ActionButtonCraftViewAFleetDetails(GalaxyWindowListener listener) throws ApplicationError
	{
		super(listener, "Fleet Details", null);
		setTip(GameText.openFleetDetailsDescription);
	}

	@Override
	protected void execute() throws ApplicationError, ValidationError
	{
		// This button makes no check of its own on the selection. Whatever that method throws goes
		// up to the caller of execute.
		GalaxyMapButtonCraftViewAFleetDetails.openSelectedFleet(listener);
	}
}
