package mot.client.swing.window.galaxy.actions;

import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowView;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.common.command_results.NameListCR;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Button to order troops of the supplied planet loaded onto a transport, which becomes the
 * selection.
 */
public class GalaxyMapButtonCraftTransportTroops extends GalaxyMapButton implements CompletedCallback, MotGalaxyMapActions
{
	/**
	 * The planet to load the troops from.
	 */
	private PlanetDelegate planet;

	/**
	 * @param planet the planet to load the troops from
	 * @param x left of the button
	 * @param y top of the button
	 */
	public GalaxyMapButtonCraftTransportTroops(PlanetDelegate planet, GalaxyWindowListener listener, int x, int y) throws ApplicationError
	{
		// No shortcut key is given.
		super(listener, "Transport Troops", null, x, y);
		this.planet = planet;
		setTipText(L.transportTroopsTip);
	}

	/**
	 * Five troops are loaded (cargo kind 1) onto a transport at the planet.
	 */
	@Override
	protected void doAction() throws ApplicationError, ValidationError
	{
		// The button is its own callback and error handler.
		ProxyStore.getInstance().loadTransportCmd(planet, null, 5, 1, this, this);
	}

	/**
	 * The map is refreshed on every reply; a name list names the transport loaded, which is
	 * selected.
	 */
	@Override
	public void complete(Object result) throws ApplicationError, ValidationError
	{
		GalaxyWindowView view = listener.getView();
		// Every reply refreshes the map, including one that names no transport.
		view.getMapPanel().refresh();
		if (result instanceof NameListCR)
		{
			String[] names = ((NameListCR) result).getNames();
			// Only the first name is used. A null or empty list, or a name not in the cache,
			// leaves the selection as it was.
			if (names != null && names.length > 0)
			{
				MoveableOwnedObjectDelegate moo = DeligateCacheManager.getMoo(names[0]);
				if (moo != null)
				{
					listener.setSelection(moo);
				}
			}
			// The status is updated only for a name list reply.
			view.getStatusPanel().updateStatus(MainWindow.getOwner());
		}
	}
}
