/*
 * Galaxy-window Leave Fleet button, built for one particular craft, that sends a leave-fleet
 * command for it and on completion refreshes the map panel's moo list for the craft's fleet.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.deligates.CraftDelegate;
import mot.client.deligates.FleetDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowMenuButton;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class ActionButtonCraftLeaveFleet extends GalaxyWindowMenuButton
		implements CompletedCallback, MotGalaxyMapActions {

	/**
	 * Fixed at construction; execute does no selection lookup or validation and always sends the
	 * command for this craft.
	 */
	private CraftDelegate craft;

	public ActionButtonCraftLeaveFleet(final CraftDelegate craft,
			final GalaxyWindowListener listener) throws ApplicationError {
		super(listener, "Leave Fleet", null);
		this.craft = craft;
		setTip(L.LEAVE_FLEET_TIP);
	}

	@Override
	protected void execute() throws ApplicationError, ValidationError {
		final MainWindow mainWindow = MainWindow.getInstance();
		ProxyStore.getInstance().craftLeaveFleetCmd(craft, this, this);
	}

	@Override
	public void complete(Object object) throws ApplicationError,
			ValidationError {
		// The fleet is read when complete runs, so the list shown is for whatever fleet the craft
		// reports at that point.
		if (craft != null) {
			// Refresh the map panel's list for the craft's fleet, if any.
			final FleetDelegate fleet = craft instanceof CraftDelegate ? craft
					.getFleetDelegate() : null;
			view.getMapPanel().updateMooList(fleet);
		}
	}

}
