package mot.client.swing.window.galaxy.actions;

import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowView;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Button that removes the fleet waypoint.
 */
public class GalaxyMapButtonRemoveWaypoint extends GalaxyMapButton implements CompletedCallback, MotGalaxyMapActions
{
	/**
	 * @param x left of the button
	 * @param y top of the button
	 */
	public GalaxyMapButtonRemoveWaypoint(GalaxyWindowListener listener, int x, int y) throws ApplicationError
	{
		super(listener, "Remove Waypoint", null, x, y);
		setTipText(GameText.removeWayPointDescription);
	}

	/**
	 * A null orbit means no waypoint.
	 */
	@Override
	protected void doAction() throws ApplicationError, ValidationError
	{
		// The button is passed as both of the last two arguments, so complete runs once the server
		// answers.
		ProxyStore.getInstance().setFleetWayPoint(null, this, this);
	}

	@Override
	public void complete(Object result) throws ApplicationError, ValidationError
	{
		// The same redraw is shared with setting a waypoint.
		showWaypointChanged(listener);
	}

	/**
	 * After the waypoint changed the map draws it again, and the side panel and the map buttons of
	 * the selection are made again for the new waypoint.
	 */
	static void showWaypointChanged(GalaxyWindowListener listener) throws ApplicationError
	{
		GalaxyWindowView view = listener.getView();
		// The map content is rebuilt first, so the panel and map buttons remade after it reflect
		// the new waypoint.
		view.getMapPanel().rebuildContent();
		view.getContextPanel().updateSelection();
		view.getMapPanel().updateSelection();
	}
}
