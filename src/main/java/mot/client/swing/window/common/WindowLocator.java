package mot.client.swing.window.common;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;

import javax.swing.JInternalFrame;

/**
 * Places windows: an internal window in the middle of the desktop pane holding it, a top-level
 * window in the middle of the main screen.
 */
public class WindowLocator
{
	/**
	 * Where a frame opens when nothing else places it: the middle of the main screen.
	 */
	public static void setDefault(Window window)
	{
		centreIn(window, getScreenBounds());
	}

	/**
	 * Centres the component in its parent; a window, or a component not yet added, on the main
	 * screen.
	 */
	public static void setCenter(Component component)
	{
		Container parent = component.getParent();
		// A parent of width 0 has not been laid out yet, so the window is placed on the screen
		// instead.
		if(component instanceof JInternalFrame && parent != null && parent.getWidth() > 0)
		{
			// Never negative: a 500 wide window in a 400 wide parent gets x = 0, not -50, so its
			// top left stays visible.
			int x = Math.max(0, (parent.getWidth() - component.getWidth()) / 2);
			int y = Math.max(0, (parent.getHeight() - component.getHeight()) / 2);
			component.setLocation(x, y);
		}
		else
		{
			centreIn(component, getScreenBounds());
		}
	}

	private static void centreIn(Component component, Rectangle bounds)
	{
		int x = bounds.x + Math.max(0, (bounds.width - component.getWidth()) / 2);
		int y = bounds.y + Math.max(0, (bounds.height - component.getHeight()) / 2);
		component.setLocation(x, y);
	}

	private static Rectangle getScreenBounds()
	{
		if(GraphicsEnvironment.isHeadless())
			return new Rectangle(0, 0, 0, 0);
		return GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
	}
}
