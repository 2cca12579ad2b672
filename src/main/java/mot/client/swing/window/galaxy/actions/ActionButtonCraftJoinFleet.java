/*
 * Galaxy-window Join Fleet button, shortcut 'j', that sends a join-fleet command for the selected
 * craft or base in orbit. The selection is kept in a field because the callback needs it: when the
 * command completes, complete refreshes the map panel's moo list for that craft's fleet.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.deligates.CraftDelegate;
import mot.client.deligates.FleetDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowMenuButton;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class ActionButtonCraftJoinFleet extends GalaxyWindowMenuButton implements
		CompletedCallback, MotGalaxyMapActions {

	/**
	 * Set on every execute before the null check, so a rejected click leaves it null and a later
	 * complete call skips the refresh.
	 */
	private MoveableOwnedObjectDelegate craft;

	public ActionButtonCraftJoinFleet(final GalaxyWindowListener listener)
			throws ApplicationError {
		super(listener, "Join Fleet", 'j');
		setTip(L.JOIN_FLEET_TIP);
	}

	@Override
	protected void execute() throws ApplicationError, ValidationError {
		final MainWindow mainWindow = MainWindow.getInstance();
		craft = listener.getSelectedCraftBaseInOrbit();
		if (craft == null) {
			throw new ValidationError(L.NO_VALID_CRAFT_SELECTED);
		}
		ProxyStore.getInstance().joinFleetCmd(craft, this, this);
	}

	@Override
	public void complete(Object object) throws ApplicationError,
			ValidationError {
		if (craft != null) {
			// Refresh the map panel's list for the craft's fleet, if any.
			final FleetDelegate fleet = craft instanceof CraftDelegate ? ((CraftDelegate) craft)
					.getFleetDelegate() : null;
			view.getMapPanel().updateMooList(fleet);
		}
	}

}
