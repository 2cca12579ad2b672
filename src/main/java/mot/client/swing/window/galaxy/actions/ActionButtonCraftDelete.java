package mot.client.swing.window.galaxy.actions;

import mot.client.deligates.CraftDelegate;
import mot.client.deligates.FleetDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.TransportDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowMenuButton;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.common.vo.OrbitVO;

public class ActionButtonCraftDelete extends GalaxyWindowMenuButton implements
		CompletedCallback, MotGalaxyMapActions {

	/**
	 * Kept as a field so that complete can tell whether a selection was made.
	 */
	private MoveableOwnedObjectDelegate selection;

	/**
	 * Read before the delete command is sent, so that complete can choose the next selection.
	 */
	private OrbitVO selectionOrbit;

	public ActionButtonCraftDelete(final GalaxyWindowListener listener)
			throws ApplicationError {
		super(listener, "Delete", 'x');
		setTip(L.DELETE_TIP);
	}

	@Override
	protected void execute() throws ApplicationError, ValidationError {
		final MainWindow mainWindow = MainWindow.getInstance();
		selection = listener.getSelectedMoo();
		// Only craft, fleets and transports can be deleted; any other selection or none is
		// rejected.
		if (selection == null
				|| !(selection instanceof CraftDelegate
						|| selection instanceof FleetDelegate || selection instanceof TransportDelegate)) {
			throw new ValidationError(L.NO_VALID_CRAFT_SELECTED);
		}
		selectionOrbit = selection.getOrbit();
		ProxyStore.getInstance().mooDeleteCmd(selection, this, this);
	}

	@Override
	public void complete(Object object) throws ApplicationError,
			ValidationError {
		if (selection != null) {
			// As the map's own Delete: the selection moves on to the most visible craft the player
			// still has at the same orbit, or is cleared, so no order of the deleted craft stays
			// on the map; the status and map are rebuilt in all cases.
			MoveableOwnedObjectDelegate next = selectionOrbit == null ? null
					: DeligateCacheManager.getMostVisibleMooInOrbitAtOwnedBy(selectionOrbit, getCurrentPlayer());
			if (next != null) {
				view.refresh();
				listener.setSelection(next);
			} else
				listener.clearSelection();
		}
		view.getStatusPanel().updateStatus(getCurrentPlayer());
		view.getMapPanel().rebuildContent();
	}

}
