package mot.client.swing.window.main;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.util.ArrayList;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

import mot.client.swing.window.common.MotInternalWindow;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * What one view of the main window shows (the galaxy, a battle, the editor) and how it tells the
 * player things. The windows opened over a view live in its desktop pane, which lies over the
 * main window's content pane while any of them is open.
 */
public abstract class MainWindowView
{
	/**
	 * Created on the first activateDesktopPane and kept after closing, so later windows reuse the
	 * same pane.
	 */
	private JDesktopPane desktopPane;
	/**
	 * True only while the pane is in the main window's layered pane; every method that reads the
	 * pane's windows checks it first.
	 */
	private boolean desktopPaneActive = false;

	/**
	 * Puts the view's panels into the main window's content pane.
	 */
	public abstract void activate() throws ApplicationError;

	/**
	 * Takes the view's panels out of the main window's content pane.
	 */
	public abstract void deactivate() throws ApplicationError;

	/**
	 * Called on every tick of the main window's timer while the view is shown.
	 */
	public abstract void handleTick() throws ApplicationError;

	public abstract void reportApplicationError(Exception e);

	public abstract void reportValidationError(ValidationError e);

	/**
	 * @param isError shows the message as an error, which also stands out for a while
	 * @param color the colour of the message, or null for the usual one
	 * @param title a title for the message, or null
	 */
	public abstract void showMessage(String message, boolean isError, Color color, String title);

	/**
	 * Shows a message that goes away by itself.
	 *
	 * @param ticksTillEnd ticks of the main window it shows for; 0 for the usual time
	 */
	public abstract void showTemporaryMessage(String message, boolean isError, Color color, String title, int ticksTillEnd);

	public abstract boolean isDisplayingTemporaryMessage();

	/**
	 * @return the scroll pane of the view's map, or null for a view without one
	 */
	public abstract JScrollPane getMapPanelScrollPane();

	/**
	 * Scrolls the map so that the point of it (in map pixels) is in the middle of what shows.
	 */
	public void focus(int x, int y)
	{
		JScrollPane scrollPane = getMapPanelScrollPane();
		if (scrollPane == null)
			return;
		JViewport viewport = scrollPane.getViewport();
		Dimension viewSize = viewport.getViewSize();
		Dimension extent = viewport.getExtentSize();
		// Clamped to the scrollable range. With a view 2000 wide and 800 showing, x = 100 gives 0
		// and x = 1900 gives 1200; a view narrower than what shows gives 0.
		int left = Math.max(0, Math.min(x - extent.width / 2, viewSize.width - extent.width));
		int top = Math.max(0, Math.min(y - extent.height / 2, viewSize.height - extent.height));
		viewport.setViewPosition(new Point(left, top));
	}

	// ------------------------------ The desktop pane -------------------------------------

	/**
	 * Lays the desktop pane over the main window's content pane, if it is not there already.
	 *
	 * @return the desktop pane the windows of the view go in
	 */
	public JDesktopPane activateDesktopPane()
	{
		if (desktopPane == null)
		{
			desktopPane = new JDesktopPane();
			// Not opaque, so the content pane under it stays visible where no window lies.
			desktopPane.setOpaque(false);
		}
		// Without a main window the pane is handed back but stays inactive, so the closing and
		// fitting methods leave it alone.
		if (!desktopPaneActive && MainWindow.hasInstance())
		{
			MainWindow mainWindow = MainWindow.getExestingInstance();
			// The palette layer is above the default layer, so the windows lie over the view's
			// panels.
			mainWindow.getLayeredPane().add(desktopPane, JLayeredPane.PALETTE_LAYER);
			desktopPaneActive = true;
			// A layered pane does not lay out its children, so the pane has no size until its
			// bounds are set here.
			fitDesktopPane();
		}
		return desktopPane;
	}

	/**
	 * Takes the desktop pane away once no window in it shows; the hidden windows go with it.
	 */
	public void deactivateDesktopPane()
	{
		if (!desktopPaneActive)
			return;
		// One visible window keeps the pane and every hidden window in it.
		for (JInternalFrame frame : desktopPane.getAllFrames())
		{
			if (frame.isVisible())
				return;
		}
		closeDesktopPane();
	}

	/**
	 * Takes the desktop pane away with every window in it, as when another view is shown.
	 */
	public void closeDesktopPane()
	{
		if (!desktopPaneActive)
			return;
		// Cleared first, so a second call returns at once.
		desktopPaneActive = false;
		// Hidden windows are dropped as well; the next activation starts with an empty pane.
		desktopPane.removeAll();
		Container parent = desktopPane.getParent();
		if (parent != null)
		{
			parent.remove(desktopPane);
			// Removal alone leaves the pane's windows drawn where they were.
			parent.repaint();
		}
	}

	public boolean isDesktopPaneActive()
	{
		return desktopPaneActive;
	}

	/**
	 * @return the desktop pane, or null before a window was opened over the view
	 */
	public JDesktopPane getDesktopPane()
	{
		return desktopPane;
	}

	/**
	 * Gives the desktop pane the place and size of the main window's content pane.
	 */
	public void fitDesktopPane()
	{
		if (desktopPaneActive && MainWindow.hasInstance())
		{
			Container contentPane = MainWindow.getExestingInstance().getContentPane();
			// Has to be called again after the content pane changes size, or the desktop pane
			// keeps the old bounds.
			desktopPane.setBounds(contentPane.getBounds());
			desktopPane.revalidate();
		}
	}

	/**
	 * Every window over the view that fills the desktop pane takes its new size.
	 */
	public void fitWindows()
	{
		if (!desktopPaneActive)
			return;
		for (JInternalFrame frame : desktopPane.getAllFrames())
		{
			if (frame instanceof MotInternalWindow)
				((MotInternalWindow)frame).checkForResize(desktopPane);
		}
	}

	/**
	 * @return the window in front of the others, or null when none shows
	 */
	public MotInternalWindow getTopWindow()
	{
		if (!desktopPaneActive)
			return null;
		// The selected window comes first; if it is hidden, the first visible window is taken
		// instead.
		JInternalFrame selected = desktopPane.getSelectedFrame();
		if (selected instanceof MotInternalWindow && selected.isVisible())
			return (MotInternalWindow)selected;
		for (JInternalFrame frame : desktopPane.getAllFrames())
		{
			if (frame instanceof MotInternalWindow && frame.isVisible())
				return (MotInternalWindow)frame;
		}
		return null;
	}

	/**
	 * @return the windows showing over the view, in front to back order
	 */
	public MotInternalWindow[] getOpenWindows()
	{
		if (!desktopPaneActive)
			return new MotInternalWindow[0];
		ArrayList<MotInternalWindow> open = new ArrayList<MotInternalWindow>();
		for (JInternalFrame frame : desktopPane.getAllFrames())
		{
			if (frame instanceof MotInternalWindow && frame.isVisible())
				open.add((MotInternalWindow)frame);
		}
		return open.toArray(new MotInternalWindow[open.size()]);
	}

	/**
	 * True while a window shows that the turn may not end under.
	 */
	public boolean hasOpenDialogThatStopsEndTurnButton()
	{
		// Empty, and so false, while the pane is inactive.
		for (MotInternalWindow window : getOpenWindows())
		{
			if (window.stopEndTurnButton())
				return true;
		}
		return false;
	}
}
