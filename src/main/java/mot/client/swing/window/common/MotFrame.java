/*
 * Wraps the application's top-level JFrame and implements MotParent by forwarding each call to a
 * full-screen JWindow when fullScreenWindow is set, or to the JFrame otherwise. The constructor
 * sizes and places the frame, sets its icon, chooses full-screen or main-screen placement from the
 * settings, and installs a global mouse listener. Callers that need the frame itself use
 * getWindow; everything else goes through the MotParent methods, so they need not know which
 * window is in use.
 */
package mot.client.swing.window.common;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowListener;
import java.awt.event.WindowStateListener;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JWindow;

import mot.client.swing.common.MotGraphicsEnvironment;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.window.main.MotAWTMouseListener;
import mot.client.swing.window.main.TestMainWindow;
import mot.common.bean.Settings;
import mot.common.util.ApplicationError;
import mot.common.util.PropertyManager;

public class MotFrame implements MotParent
{
	/**
	 * Created by the constructor in every mode, so getWindow and maximise can rely on it whichever
	 * window is on screen.
	 */
	private JFrame window;
	private JWindow fullScreenWindow;
	protected boolean fullScreen;
	private JMenuBar menuBar;

	public MotFrame() throws ApplicationError
	{
		window = new JFrame("Master of Tactics");
		window.setSize(MotGraphicsEnvironment.getWindowSizeX(),MotGraphicsEnvironment.getWindowSizeY());
		WindowLocator.setDefault(window);

		Image image = ImageConfigFactory.getIconForConfig("GameIcon");
		if(image != null)
			window.setIconImage(image);
		
		fullScreen = Settings.getInstance().isFullScreen();

		// TestMainWindow instances skip full-screen placement even when the setting asks for it;
		// outside development mode the windowed frame is placed on the main screen instead.
		if(fullScreen && !(this instanceof TestMainWindow))
		{
			MotGraphicsEnvironment.setFullScreen(this);
		}
		else
		{
			if(!PropertyManager.isDevelopment())
				MotGraphicsEnvironment.setMainScreen(this);
		}
		
		// Tests the setting alone, so the pinning listener is added even for a TestMainWindow.
		if(fullScreen)
		{
			// Keep the full screen frame pinned to the origin
			window.addComponentListener(new ComponentListener()
			{
				@Override
				public void componentHidden(ComponentEvent e) {}
				@Override
				public void componentMoved(ComponentEvent e)
				{
					 // Any move of the frame, by the user or the system, snaps it straight back to
					 // the top-left corner.
					 window.setLocation(0, 0);
				}
				@Override
				public void componentResized(ComponentEvent e) {}
				@Override
				public void componentShown(ComponentEvent e) {}
			});
		}

		// Registered with the default toolkit, this listener sees mouse events from every window
		// of the application, and each MotFrame constructed adds one more; applet mode skips it.
		if(!Settings.getInstance().isAppletMode())
		{
			// Global mouse event listener
			Toolkit.getDefaultToolkit().addAWTEventListener(new MotAWTMouseListener(),AWTEvent.MOUSE_EVENT_MASK);

		}
	}

	public JFrame getWindow()
	{
		return window;
	}

	@Override
	public void setMenuBar(JMenuBar menuBar)
	{
		setJMenuBar(menuBar);
	}

	@Override
	public void setJMenuBar(JMenuBar menuBar)
	{
		// In full-screen mode the menu bar goes in the north of the window's content pane instead
		// of the frame's menu bar slot; a null bar removes the one held in the menuBar field.
		if(fullScreenWindow != null)
		{
			if(menuBar == null)
			{
				if(this.menuBar != null)
					fullScreenWindow.getContentPane().remove(this.menuBar);
			}
			else
			{
				fullScreenWindow.getContentPane().add(menuBar,"North");
			}
		}
		else
		{
			window.setJMenuBar(menuBar);
		}
	}

	@Override
	public void setVisible(boolean visible)
	{
		if(fullScreenWindow != null)
		{
			fullScreenWindow.setVisible(visible);
		}
		else
		{
			window.setVisible(visible);
		}
	}

	@Override
	public void hide()
	{
		if(fullScreenWindow != null)
		{
			fullScreenWindow.hide();
		}
		else
		{
			window.hide();
		}
	}
	
	@Override
	public void invalidate()
	{
		if(fullScreenWindow != null)
		{
			fullScreenWindow.invalidate();
		}
		else
		{
			// Unlike the full-screen branch, which only marks the window invalid, this branch lays
			// out and repaints both the frame and its content pane straight away.
			window.validate();
			window.repaint();
			window.getContentPane().validate();
			window.getContentPane().repaint();
		}
	}

	@Override
	public void addWindowListener(WindowListener l)
	{
		if(fullScreenWindow != null)
		{
			fullScreenWindow.addWindowListener(l);
		}
		else
		{
			window.addWindowListener(l);
		}
	}

	@Override
	public void addComponentListener(ComponentListener l)
	{
		if(fullScreenWindow != null)
		{
			fullScreenWindow.addComponentListener(l);
		}
		else
		{
			window.addComponentListener(l);
		}
	}

	@Override
	public void addWindowStateListener(WindowStateListener l)
	{
		if(fullScreenWindow != null)
		{
			fullScreenWindow.addWindowStateListener(l);
		}
		else
		{
			window.addWindowStateListener(l);
		}
	}

	/**
	 * Returns the window itself rather than its content pane, so callers get whichever top-level
	 * component is in use.
	 */
	@Override
	public Container getContainer()
	{
		if(fullScreenWindow != null)
		{
			return fullScreenWindow;
		}
		else
		{
			return window;
		}
	}

	@Override
	public Container getContentPane()
	{
		if(fullScreenWindow != null)
		{
			return fullScreenWindow.getContentPane();
		}
		else
		{
			return window.getContentPane();
		}
	}

	@Override
	public Component getGlassPane()
	{
		if(fullScreenWindow != null)
		{
			return fullScreenWindow.getGlassPane();
		}
		else
		{
			return window.getGlassPane();
		}
	}

	@Override
	public Point getLocationOnScreen() 
	{
		if(fullScreenWindow != null)
		{
			return fullScreenWindow.getLocationOnScreen();
		}
		else
		{
			return window.getLocationOnScreen();
		}
	}

	@Override
	public Dimension getSize()
	{
		if(fullScreenWindow != null)
		{
			return fullScreenWindow.getSize();
		}
		else
		{
			return window.getSize();
		}
	}

	@Override
	public void repaint()
	{
		if(fullScreenWindow != null)
		{
			fullScreenWindow.repaint();
		}
		else
		{
			window.repaint();
		}
	}

	@Override
	public void doLayout()
	{
		if(fullScreenWindow != null)
		{
			fullScreenWindow.doLayout();
		}
		else
		{
			window.doLayout();
		}
	}

	
	/**
	 * Works out a position clamped to the screen: negative coordinates become 0, and a frame past
	 * the right or bottom edge is pulled back, e.g. on a 1920 pixel wide screen an 800 pixel frame
	 * at x 1500 gives x 1120.
	 */
	public void maximise()
	{
		Window w;
		Dimension dim;

		w = this.getWindow();
		dim = Toolkit.getDefaultToolkit().getScreenSize();
		int x = w.getX();
		int y = w.getY();

		if(x < 0)
			x =0;

		if(y < 0)
			y = 0;

		if(x < 0)
			x = 0;

		if(x > dim.getWidth() - w.getWidth())
			x = (int) dim.getWidth() - w.getWidth();

		if(y > dim.getHeight() - w.getHeight())
			y = (int) dim.getHeight() - w.getHeight();

	}
}
