package mot.client.swing.window.galaxy;

import mot.common.util.ApplicationError;

/**
 * Told once, on the first paint of a map after it was set on the map panel, that the window is now
 * showing.
 */
public interface WindowShowingNotification
{
	/**
	 * This is called on the first paint after a map is set, not on later paints of the same map.
	 */
	public void nowShowingNotification() throws ApplicationError;
}
