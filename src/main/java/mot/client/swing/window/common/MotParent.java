package mot.client.swing.window.common;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ComponentListener;
import java.awt.event.WindowListener;
import java.awt.event.WindowStateListener;

import javax.swing.JMenuBar;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

import mot.common.util.Logger;

/**
 * What the game's windows have in common, whether a top-level frame (MotFrame) or an internal
 * window (MotInternalWindow). Window listeners and the outer container have defaults for an
 * internal window, which has no window of its own: they reach the window that holds it.
 */
public interface MotParent
{
	public void setMenuBar(JMenuBar menuBar);

	public void setJMenuBar(JMenuBar menuBar);

	public void setVisible(boolean visible);

	public void hide();

	public void invalidate();

	public void addComponentListener(ComponentListener l);

	public Container getContentPane();

	public Component getGlassPane();

	public Point getLocationOnScreen();

	public Dimension getSize();

	public void repaint();

	public void doLayout();

	/**
	 * The container holding the content pane and the other panes of the window.
	 */
	public default Container getContainer()
	{
		JRootPane rootPane = SwingUtilities.getRootPane(getContentPane());
		// For an internal window the root pane's parent is the internal frame. With no root pane,
		// or one not yet added, the content pane is returned instead.
		return (rootPane != null && rootPane.getParent() != null) ? rootPane.getParent() : getContentPane();
	}

	public default void addWindowListener(WindowListener l)
	{
		// The ancestor is found only once the content pane is inside a window. A listener added
		// before then is dropped, not kept for later.
		Window window = SwingUtilities.getWindowAncestor(getContentPane());
		if(window != null)
			window.addWindowListener(l);
		else
			Logger.logWarning("MotParent.addWindowListener() not yet in a window, listener dropped");
	}

	public default void addWindowStateListener(WindowStateListener l)
	{
		Window window = SwingUtilities.getWindowAncestor(getContentPane());
		if(window != null)
			window.addWindowStateListener(l);
		else
			Logger.logWarning("MotParent.addWindowStateListener() not yet in a window, listener dropped");
	}
}
