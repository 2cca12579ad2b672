/*
 * Base class for the game's internal windows: each adds itself to the main window's desktop pane
 * and links to the window that opened it, disabling that parent until it closes. A window given no
 * dimension fills the desktop pane without a title bar, and its subclass can wrap content with
 * wrapContent to get a WindowTitlePanel instead. show and hide keep the showing flag and the
 * desktop pane in step, and waitUntilClosed and waitUntilPainted pump events through
 * MotEventProcessor so callers can block on a window while events keep being handled. Subclasses
 * override the empty navigation, tick and close-button hooks.
 */
package mot.client.swing.window.common;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.proxy.ProxyStore;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.EventObserver;
import mot.client.swing.common.TimerEventPolling;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.MainWindowView;
import mot.client.telemetry.Telemetry;
import mot.client.tutorials.TutorialSystem;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.PropertyManager;
import mot.common.util.ValidationError;

public class MotInternalWindow extends JInternalFrame implements MotParent
{
	/**
	 * Holds the last window opened from this one; set by that child's constructor and hidden along
	 * with this window.
	 */
	private MotInternalWindow child;
	protected UserPlayerDelegate owner;
	protected MotInternalWindow parent; 
	private boolean painted= false;
	private boolean showing= false;
	private boolean fullScreen = false;
	private WindowTitlePanel titlePanel = null;
	private TimerEventPolling pollingTimer = null;
	/**
	 * Shared by all windows and registered with the main window once, by the first window
	 * constructed.
	 */
	private static WindowResizeListener resizeListener;
	private static long timestamp = 0;
	private ArrayList<MotInternalWindowListener> listeners = new ArrayList<MotInternalWindowListener>();
	private boolean stopEndTurnButton = false;
	protected MotInternalWindow(UserPlayerDelegate owner,MotInternalWindow parent,String name,Dimension dimension) throws ApplicationError
	{
		// These are JInternalFrame's title, resizable and closable arguments: sized windows can be
		// resized and closed by the user, full-screen ones cannot.
		super( name,(dimension != null),(dimension != null));
		this.owner = owner;
		this.parent = parent;
		getContentPane().setBackground(PropertyManager.getMandatoryAsColor("window.main.colour"));
		
		// Setup parental relationships
		if(parent != null)
			parent.setChild(this);
		
		// Setup common features 
		MainWindow mainWindow = MainWindow.getInstance();
		// Activating the pane before adding ensures the window goes onto the desktop pane
		// currently in use.
		JDesktopPane desktopPane = mainWindow.getActiveConfiguration().getView().activateDesktopPane();
		desktopPane.add(this);
		if(resizeListener == null) 
		{
			resizeListener = new WindowResizeListener();
			mainWindow.addWindowListener(resizeListener);
		}
		
		// Window has a parent, as in if this window is opened from within another window
		if(parent != null)
		{
			// The parent is deselected and disabled while this window is open; hide selects and
			// enables it again.
			setFrameSelected(parent, false);
			parent.setEnabled(false);
		}
		
		setFrameSelected(this, true);
		
		if(dimension != null)
		{
			setSize(dimension);
			WindowLocator.setCenter(this);
		}
		else
		{
			// Expand the size to take the screen resolution and turn off borders  
			fullScreen = true;
			// Full-screen windows take the pane's current size at the origin; checkForResize keeps
			// them matching later.
			setSize(desktopPane.getSize());
			setLocation(0, 0);
	        ((BasicInternalFrameUI)getUI()).setNorthPane(null);
	        // With the north pane removed the standard title bar is gone, so the gray line border
	        // is all that frames the window.
	        setBorder(BorderFactory.createLineBorder(Color.GRAY));
		}
		
		if(TutorialSystem.isActive())
			TutorialSystem.notifyWindowOpen(this);
	}
	
	/**
	 * Only full-screen windows follow the desktop pane: a pane resized to 1280 by 720 resizes such
	 * a window of any other size to match, while sized windows are left alone.
	 */
	public void checkForResize(JDesktopPane desktopPane)
	{
		if(fullScreen && desktopPane != null)
		{			
			Dimension paneSize = desktopPane.getSize();
			Dimension ourSize = this.getSize();
			if(ourSize.getWidth() != paneSize.getWidth() || ourSize.getHeight() != paneSize.getHeight())
				setSize(paneSize);
		}
	}
	
	public MotInternalWindow getInternalWindow()
	{
		return this;
	}
	
	/**
	 * setSelected may refuse with a PropertyVetoException; failures are ignored so a refused
	 * selection never stops a window opening or closing.
	 */
	private void setFrameSelected(JInternalFrame window,boolean selected)
	{
		try
		{
			window.setSelected(selected);
		}
		catch(Exception e){}
	}

	public void setOwner(UserPlayerDelegate owner)
	{
		this.owner = owner;
	}
	
	public UserPlayerDelegate getOwner()
	{
		return owner;
	}
	
	@Override
	public void show()
	{
		// Re-add the window if the desktop pane is not active
		MainWindow mainWindow = MainWindow.getExestingInstance();
		// The pane may have been deactivated when a top-level window closed, which is why its
		// state is checked before showing.
		if(mainWindow != null)
		{
			MainWindowView mainWindowView = mainWindow.getActiveConfiguration().getView();
			if(!mainWindowView.isDesktopPaneActive())
			{
				JDesktopPane desktopPane = mainWindowView.activateDesktopPane();
				desktopPane.add(this);
			}
		}
		
		super.show();
		// Set after super.show, so hide and the wait loops treat the window as open only once it
		// actually is.
		showing = true;
	}

	@Override
	public void hide()
	{	
		// Nothing to do if the window is already hidden
		if(!showing)
			return;
		
		// Children close first, recursively, so a chain of nested windows unwinds from the deepest
		// one up.
		if(child != null)
			child.hide();
		
		stopPollingTimer();
		
		super.hide();
		try
		{
			// showing is still true here, so this depends only on whether the main window exists.
			if(showing && MainWindow.hasInstance())
			{
				MainWindow mainWindow = MainWindow.getExestingInstance();
				if( parent != null)
				{
					setFrameSelected(parent, true);
					parent.setEnabled(true);
				}
				else
				{
					// A top-level window closing deactivates the desktop pane; show activates it
					// again.
					MainWindowView mainWindowView = mainWindow.getActiveConfiguration().getView();
					mainWindowView.deactivateDesktopPane();
				}
				
				mainWindow.repaint();
			}
		}
		catch (Exception e)
		{
			// A failure while restoring the parent or pane is logged and the rest of hide still
			// runs.
			Logger.logError("Failed to close window",e);
		}

		// Listeners hear of the close after the parent is restored but before showing is cleared.
		hideListeners();
		showing = false;
			
		try
		{
			if(TutorialSystem.isActive())
				TutorialSystem.notifyWindowClose(this);
		}
		catch (ApplicationError e)
		{
			Logger.logError("",e);
		}
	}
	
	private void stopPollingTimer() 
	{
		if(pollingTimer != null)
		{
			pollingTimer.stop();	
			pollingTimer = null;
		}
		
	}

	@Override
	public void paint(Graphics g)
	{
		if(Telemetry.enabled)
			Telemetry.paintCount++;
				
		super.paint(g);
		painted = true;
	}

	protected void startPolling(Class targetClass,EventObserver listener) throws ApplicationError
	{
		// hide stops and releases the timer held in this field.
		pollingTimer = new TimerEventPolling(targetClass,listener,100);
	}
	
	public void waitUntilClosed()
	{
		// Processes one event per pass until the window is hidden, or until the main window exists
		// and its desktop pane has been deactivated.
		while(showing && (!MainWindow.hasInstance() || MainWindow.getExestingInstance().getActiveConfiguration().getView().isDesktopPaneActive()))
		{
			MotEventProcessor.processNextMessage();
		}
		
		// Leaving the loop while still showing means the pane was deactivated under an open
		// window; this is logged with a stack trace and the window is hidden.
		if(showing && MainWindow.hasInstance())
		{
			Logger.logWarning("MotInternalWindow.waitUntilClosed() DesktopPane is not active but dialog box is showing");
			Logger.logStackTrace();
			hide();
		}
	}
	
	public void waitUntilClosedModal()
	{
		while(showing && (!MainWindow.hasInstance() || MainWindow.getExestingInstance().getActiveConfiguration().getView().isDesktopPaneActive()))
		{
			MotEventProcessor.processNextMessageModel(this);
		}
		
		if(showing && MainWindow.hasInstance())
		{
			Logger.logWarning("MotInternalWindow.waitUntilClosed() DesktopPane is not active but dialog box is showing");
			Logger.logStackTrace();
			hide();
		}
	}

	
	/**
	 * Blocks by pumping events until paint has run at least once.
	 */
	public void waitUntilPainted()
	{
		while(!painted)
		{
			MotEventProcessor.processNextMessage();
		}
	}
	
	/**
	 * Wraps the content with a title panel when the window is full screen.
	 * @throws ApplicationError 
	 */
	protected JComponent wrapContent(JComponent component) throws ApplicationError
	{
		// Only full-screen windows get the title panel above the content; once it exists, setTitle
		// writes to it instead of the frame's title.
		if(fullScreen)
		{
			ComponentTable table = new ComponentTable("HV",2,1,0,0,0);
			titlePanel = new WindowTitlePanel(hasCloseButton(),this);
			if(getTitle() != null)
				titlePanel.setText(getTitle());
			
			table.add(titlePanel);
			table.add(component,"HVPS");
			return table;
		}
		else
		{
			return component;
		}
	}
	
	/**
	 * Dictates if a window needs a close button or not
	 * @return true if a close button is needed, false if not 
	 */
	protected boolean hasCloseButton()
	{
		// Returns false by default; subclasses return true to get a close button in the
		// full-screen title panel.
		return false;
	}
	
	@Override
	public void setTitle(String str)
	{
		if(titlePanel != null)
		{
			titlePanel.setText(str);
			titlePanel.repaint();
		}
		else
		{
			super.setTitle(str);
		}
	}
	
	/**
	 * Walks the component tree depth-first, setting each descendant; the window's own enabled
	 * state is not changed.
	 */
	public void setEnabledRecursize(boolean enable)
	{
		setChildrenEnabled(this, enable);
	}

	private static void setChildrenEnabled(Container container, boolean enable)
	{
		for(Component child : container.getComponents())
		{
			if(child instanceof Container)
				setChildrenEnabled((Container)child,enable);
			
			child.setEnabled(enable);
		}
	}
	
	//----------------------
	// Listeners
	//---------------------
	public void addListener(MotInternalWindowListener listener)
	{
		listeners.add(listener);
	}
	
	public void removeListener(MotInternalWindowListener listener)
	{
		listeners.remove(listener);
	}
	
	@SuppressWarnings("synthetic-access")
	private void hideListeners()
	{
		// The list is iterated directly, so a listener must not add or remove listeners from
		// inside its hide.
		if(listeners != null && listeners.size() > 0)
			for(MotInternalWindowListener listener : listeners)
				listener.hide();
	}
	
	protected MotInternalWindow getChild()
	{
		return child;
	}
	
	protected void setChild(MotInternalWindow child)
	{
		this.child = child;
	}

	public boolean stopEndTurnButton()
	{
		return stopEndTurnButton;
	}

	public void setStopEndTurnButton(boolean stopEndTurnButton)
	{
		this.stopEndTurnButton = stopEndTurnButton;
	}

	/**
	 * Navigation, next, previous and handleTick do nothing here; subclasses override the ones they
	 * need.
	 */
	public void navigateLeft() throws ApplicationError, ValidationError
	{
		
	}

	public void navigateRight() throws ApplicationError, ValidationError
	{
		
	}
	
	public void next() throws ApplicationError, ValidationError
	{
		
	}
	
	public void previous() throws ApplicationError, ValidationError
	{
		
	}

	public boolean processKeyEventsGlobally()
	{
		return true;
	}
	
	public boolean escapeKeyClosesWindow() throws ApplicationError
	{
		// Escape closes a window only while a ProxyStore instance exists and is connected.
		return (ProxyStore.hasInstance() && ProxyStore.getInstance().isConnected()) ? true : false;
	}

	public void handleTick() throws ApplicationError
	{
		
	}

	
}
