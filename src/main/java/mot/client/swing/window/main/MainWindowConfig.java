package mot.client.swing.window.main;

import mot.common.util.ApplicationError;

/**
 * One of the views the main window shows one at a time (the galaxy, a battle, the editor): the
 * view and the listener acting on the player's mouse and keys in it.
 */
public interface MainWindowConfig
{
	/**
	 * Puts the view into the main window.
	 */
	public void activate() throws ApplicationError;

	/**
	 * Takes the view out of the main window.
	 */
	public void deactivate() throws ApplicationError;

	/**
	 * @param owner the name of the player the view is shown for
	 */
	public void setOwner(String owner);

	/**
	 * Called on every tick of the main window's timer while the view is shown.
	 */
	public void handleTick() throws ApplicationError;

	public String getName();

	/**
	 * The listener the main window passes the player's mouse and keys to while this view is shown.
	 */
	public MainWindowListener getListener();

	/**
	 * The view this configuration puts into the main window.
	 */
	public MainWindowView getView();
}
