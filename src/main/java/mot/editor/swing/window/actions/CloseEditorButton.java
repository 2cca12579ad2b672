package mot.editor.swing.window.actions;

import mot.client.animation.GalaxyAnimationRegister;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.galaxy.GalaxyWindowView;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * A button used to close the editor window.
 */
public class CloseEditorButton extends MotButton implements CompletedCallback {

	/**
	 * Standard constructor.
	 */
	public CloseEditorButton() {
		super(GameText.closeEditorLabel);
	}

	/**
	 * Updates the delegates; the view is closed once that has completed.
	 * @throws ApplicationError a fault with the application has occured.
	 * @throws ValidationError invalid data has been encountered.
	 */
	@Override
	protected void performAction() throws ApplicationError, ValidationError {
		// The editor view stays open here; closing and the switch back to the galaxy window happen
		// in complete, which updateDelegates calls back once the delegates are refreshed.
		ProxyStore.getInstance().updateDelegates(this);
	}

	/**
	 * Refreshes the galaxy view and switches back to the galaxy window.
	 */
	@Override
	public void complete(Object object) throws ApplicationError, ValidationError {
		// Runs only after the delegates are updated, so the map, radar and status panel are
		// rebuilt from current data rather than from the state before editing.
		MainWindow mainWindow = MainWindow.getInstance();
		mainWindow.getGalaxyMapListener().clearSelection();
		GalaxyWindowView galaxyWindowView = mainWindow.getGalaxyMapConfiguration().getGalaxyView();
		GalaxyWindowView galaxyWindowPanel = galaxyWindowView;
		galaxyWindowPanel.getMapPanel().rebuildContent();
		galaxyWindowPanel.getRadarPanel().repaint();
		// Animations are cleared before the switch so none left over from before the edit play on
		// the galaxy window.
		GalaxyAnimationRegister.clean();
		mainWindow.toGalaxyWindow();
		UserPlayerDelegate userPlayerDelegate = MainWindow.getOwner();
		galaxyWindowView.getStatusPanel().updateStatus(userPlayerDelegate);
		// The map is rebuilt a second time after the switch and the status update, so it reflects
		// the owner delegate as of this point.
		galaxyWindowView.getMapPanel().rebuildContent();
	}

}
