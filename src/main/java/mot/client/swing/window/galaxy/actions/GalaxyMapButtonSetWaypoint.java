package mot.client.swing.window.galaxy.actions;

import mot.client.deligates.NamedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.common.lang.GameText;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.common.vo.OrbitVO;

/**
 * Button that makes the selected stellar object or planet the fleet waypoint, where new crafts
 * are sent.
 */
public class GalaxyMapButtonSetWaypoint extends GalaxyMapButton implements CompletedCallback, MotGalaxyMapActions
{
	/**
	 * @param x left of the button
	 * @param y top of the button
	 */
	public GalaxyMapButtonSetWaypoint(GalaxyWindowListener listener, int x, int y) throws ApplicationError
	{
		super(listener, "Set Waypoint", null, x, y);
		setTipText(GameText.setWayPointDescription);
	}

	/**
	 * Only stellar objects and planets carry an orbit that can be a waypoint.
	 */
	@Override
	protected void doAction() throws ApplicationError, ValidationError
	{
		NamedObjectDelegate selected = listener.getSelection();
		OrbitVO orbit;
		// Stellar objects are tested before planets, so a selection that is both would use the
		// stellar object's orbit.
		if (selected instanceof StellarObjectDelegate)
		{
			orbit = ((StellarObjectDelegate) selected).getOrbit();
		}
		else if (selected instanceof PlanetDelegate)
		{
			orbit = ((PlanetDelegate) selected).getOrbit();
		}
		else
		{
			// No selection, or any other kind, is refused here, before a command is sent.
			throw new ValidationError(L.noWaypointTarget);
		}
		// The waypoint shows only after the server replies to this button in complete.
		ProxyStore.getInstance().setFleetWayPoint(orbit, this, this);
	}

	/**
	 * The map draws the new waypoint, and the side panel and the map buttons of the selection are
	 * made again, now offering to remove it.
	 */
	@Override
	public void complete(Object result) throws ApplicationError, ValidationError
	{
		// This is the same redraw as after removing the waypoint.
		GalaxyMapButtonRemoveWaypoint.showWaypointChanged(listener);
	}
}
