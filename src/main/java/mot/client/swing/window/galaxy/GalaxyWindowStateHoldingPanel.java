package mot.client.swing.window.galaxy;

import mot.common.util.ApplicationError;

/**
 * A side panel of the galaxy window that holds a selection while it is shown.
 */
public interface GalaxyWindowStateHoldingPanel
{
	/**
	 * Called when the panel stops being shown, to drop what refers to the old selection.
	 */
	public void clearState() throws ApplicationError;

	/**
	 * Called at every tick of the window timer while the panel is shown.
	 */
	public void handleTick() throws ApplicationError;

	/**
	 * Shows the held selection again after it was changed by other means.
	 */
	public void updateSelection() throws ApplicationError;
}
