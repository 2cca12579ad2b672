package mot.client.swing.window.common;

/**
 * Told when a MotInternalWindow it listens to is hidden.
 */
public interface MotInternalWindowListener
{
	/**
	 * Called when the window it listens to is hidden; the window is not passed.
	 */
	public void hide();
}
