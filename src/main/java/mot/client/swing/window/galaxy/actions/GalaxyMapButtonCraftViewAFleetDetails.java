package mot.client.swing.window.galaxy.actions;

import mot.client.deligates.FleetDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Button that opens the details window of the selected fleet.
 */
public class GalaxyMapButtonCraftViewAFleetDetails extends GalaxyMapButton implements MotGalaxyMapActions
{
	/**
	 * @param x left of the button
	 * @param y top of the button
	 */
	public GalaxyMapButtonCraftViewAFleetDetails(GalaxyWindowListener listener, int x, int y) throws ApplicationError
	{
		super(listener, "Fleet Details", null, x, y);
		setTipText(GameText.openFleetDetailsDescription);
	}

	@Override
	protected void doAction() throws ApplicationError, ValidationError
	{
		openSelectedFleet(listener);
	}

	/**
	 * Opens the details of the fleet selected on the map, the map's shortcuts following the
	 * window.
	 */
	static void openSelectedFleet(GalaxyWindowListener listener) throws ApplicationError, ValidationError
	{
		MoveableOwnedObjectDelegate moo = listener.getSelectedMoo();
		// Only a fleet has details to open. Any other selection, or none at all (instanceof is
		// false for null), is refused with a message to the player before any window opens.
		if (!(moo instanceof FleetDelegate))
		{
			throw new ValidationError(GameText.noCraftSelected);
		}
		listener.openCraftDetailsWindow(null, moo, true);
	}
}
