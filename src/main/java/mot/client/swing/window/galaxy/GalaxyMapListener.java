/*
 * Declares a galaxy map mouse and motion listener that also sizes the map window, reports the
 * current selection and tracks whether button 1 is held.
 */
package mot.client.swing.window.galaxy;

import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import mot.client.deligates.NamedObjectDelegate;
import mot.common.util.ApplicationError;

public interface GalaxyMapListener extends MouseListener, MouseMotionListener{
	public void setMapWindowSize()throws ApplicationError;
	public NamedObjectDelegate getSelection();
	public boolean isMouseButton1Down();
}
