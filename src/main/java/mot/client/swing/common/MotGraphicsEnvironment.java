package mot.client.swing.common;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;

import javax.swing.JFrame;

import mot.client.swing.window.common.MotFrame;
import mot.common.util.Logger;

/**
 * The screen the game shows on: the size of its window, full screen or placed on the main
 * screen.
 */
public class MotGraphicsEnvironment
{
	/**
	 * Used when there is no screen, as when the tests run.
	 */
	private static final int DEFAULT_WIDTH = 1024;
	private static final int DEFAULT_HEIGHT = 768;

	/**
	 * The room a window may take on the main screen, less task bars and the like.
	 */
	private static Rectangle getScreenBounds()
	{
		// A headless environment throws when asked for screen bounds, so a fixed size is used
		// instead.
		if (GraphicsEnvironment.isHeadless())
			return new Rectangle(0, 0, DEFAULT_WIDTH, DEFAULT_HEIGHT);
		return GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
	}

	public static int getWindowSizeX()
	{
		return getScreenBounds().width;
	}

	public static int getWindowSizeY()
	{
		return getScreenBounds().height;
	}

	/**
	 * Shows the frame undecorated over the whole main screen; where the screen cannot do that the
	 * frame is only made as large as the screen.
	 */
	public static void setFullScreen(MotFrame frame)
	{
		JFrame window = frame.getWindow();
		if (GraphicsEnvironment.isHeadless())
			return;
		GraphicsDevice device = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
		// A frame can only be made undecorated before it is displayable; once shown, it keeps its
		// decorations.
		if (!window.isDisplayable())
			window.setUndecorated(true);
		if (device.isFullScreenSupported())
		{
			device.setFullScreenWindow(window);
		}
		else
		{
			Logger.logWarning("MotGraphicsEnvironment.setFullScreen() full screen not supported, using the screen size");
			// Without full screen support, the frame covers the whole screen, task bars included.
			Rectangle bounds = device.getDefaultConfiguration().getBounds();
			window.setBounds(bounds);
		}
	}

	/**
	 * Places the frame on the main screen, centred in the room there.
	 */
	public static void setMainScreen(MotFrame frame)
	{
		JFrame window = frame.getWindow();
		Rectangle bounds = getScreenBounds();
		// Never larger than the room on screen. E.g. an 800 by 600 window in room 0,0,1024,768
		// goes to 112,84.
		int width = Math.min(window.getWidth(), bounds.width);
		int height = Math.min(window.getHeight(), bounds.height);
		window.setBounds(bounds.x + (bounds.width - width) / 2, bounds.y + (bounds.height - height) / 2, width, height);
	}
}
