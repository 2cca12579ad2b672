package mot.client.swing.window.galaxy.actions;

import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowView;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.common.command_results.NameListCR;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Button that loads a transport with what a trade route needs at the supplied solar system. The
 * transport becomes the selection, to be sent to the solar system at the other end of the route,
 * where the route is set up.
 */
public class GalaxyMapButtonCreateTradeRoute extends GalaxyMapButton implements CompletedCallback, MotGalaxyMapActions
{
	/**
	 * Cargo kind of the transport load command that starts a trade route.
	 */
	private static final int CARGO_TRADE_ROUTE = 2;

	/**
	 * Kept from construction; its orbit is read only when the button is pressed.
	 */
	private StellarObjectDelegate solarSystem;

	/**
	 * @param solarSystem the solar system the route starts at
	 * @param x left of the button
	 * @param y top of the button
	 */
	public GalaxyMapButtonCreateTradeRoute(StellarObjectDelegate solarSystem, GalaxyWindowListener listener, int x, int y) throws ApplicationError
	{
		super(listener, "Create Trade Route", null, x, y);
		this.solarSystem = solarSystem;
		setTipText(GameText.createTradeRouteDescription);
	}

	/**
	 * The other end is not chosen yet, so the command names none.
	 */
	@Override
	protected void doAction() throws ApplicationError, ValidationError
	{
		// The button is passed as both of the last two arguments, so the server's reply comes back
		// to complete below.
		ProxyStore.getInstance().loadTransportCmd(solarSystem.getOrbit(), null, 0, CARGO_TRADE_ROUTE, this, this);
	}

	/**
	 * The reply names the transport loaded, which is selected so that it can be sent.
	 */
	@Override
	public void complete(Object result) throws ApplicationError, ValidationError
	{
		GalaxyWindowView view = listener.getView();
		// The map is refreshed for every reply, including one that is not a name list.
		view.getMapPanel().refresh();
		if (result instanceof NameListCR)
		{
			String[] names = ((NameListCR) result).getNames();
			// A missing or empty name list leaves the selection as it was.
			if (names != null && names.length > 0)
			{
				// Only the first name is used; any further names in the reply are ignored.
				MoveableOwnedObjectDelegate transport = DeligateCacheManager.getMoo(names[0]);
				// A name the cache does not know is skipped, so the selection is never set to null
				// here.
				if (transport != null)
				{
					listener.setSelection(transport);
				}
			}
			// The status panel is updated for any name list reply, whether or not a transport was
			// selected.
			view.getStatusPanel().updateStatus(MainWindow.getOwner());
		}
	}
}
