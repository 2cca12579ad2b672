package mot.client.swing.window.main;

import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelListener;

import mot.common.util.ApplicationError;

/**
 * Listens to the player's mouse in one view of the main window (the galaxy, a battle, the
 * editor) and acts on it; the main window also hands it the keys and tells it when it resized.
 */
public interface MotListener extends MouseListener, MouseMotionListener, MouseWheelListener
{
	/**
	 * The main window has changed size: the windows open over the view fit themselves to it.
	 */
	public void componentResized() throws ApplicationError;
}
