package mot.client.swing.window.common;

import java.awt.AWTEvent;
import java.awt.ActiveEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.MenuComponent;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import mot.common.util.Logger;

/**
 * Keeps the GUI alive while the Swing thread waits for something (a window to close, the answer
 * of a command): each call hands one waiting event to its component. Called from another thread,
 * it only waits a moment, as the Swing thread goes on by itself.
 */
public class MotEventProcessor
{
	/**
	 * Milliseconds waited when there is no event.
	 */
	private static final int IDLE_WAIT = 10;

	public static void processNextMessage()
	{
		processNext(null);
	}

	/**
	 * As processNextMessage, but a mouse press, click or wheel turn outside the window is dropped,
	 * so only the window can be used while it is open.
	 */
	public static void processNextMessageModel(MotInternalWindow window)
	{
		processNext(window);
	}

	private static void processNext(MotInternalWindow modalWindow)
	{
		// Off the Swing thread nothing is dispatched here, because that thread runs its own
		// events; the short sleep keeps the caller's waiting loop from spinning at full speed.
		if(!SwingUtilities.isEventDispatchThread())
		{
			idle();
			return;
		}
		EventQueue queue = Toolkit.getDefaultToolkit().getSystemEventQueue();
		// peekEvent is checked first because getNextEvent blocks until an event arrives, which
		// would stop the caller from checking whether its wait is over.
		if(queue.peekEvent() == null)
		{
			idle();
			return;
		}
		try
		{
			AWTEvent event = queue.getNextEvent();
			// A dropped event has already been taken off the queue, so it is lost rather than
			// delivered later.
			if(modalWindow != null && isOutside(event, modalWindow))
				return;
			dispatch(event);
		}
		catch(InterruptedException e)
		{
			Logger.logWarning("MotEventProcessor.processNext() interrupted");
		}
		catch(Exception e)
		{
			// One failing event must not end the wait of the caller
			Logger.logError("MotEventProcessor.processNext() event failed", e);
		}
	}

	private static void dispatch(AWTEvent event)
	{
		Object source = event.getSource();
		// Events that run themselves, such as those posted with invokeLater, come first because
		// their source is usually not a component.
		if(event instanceof ActiveEvent)
			((ActiveEvent)event).dispatch();
		else if(source instanceof Component)
			((Component)source).dispatchEvent(event);
		else if(source instanceof MenuComponent)
			((MenuComponent)source).dispatchEvent(event);
		else
			Logger.logWarning("MotEventProcessor.dispatch() no target for " + event);
	}

	/**
	 * True for a mouse press, click or wheel turn on a component that is not in the window.
	 */
	private static boolean isOutside(AWTEvent event, MotInternalWindow window)
	{
		int id = event.getID();
		if(!(event instanceof MouseEvent) || !(id == MouseEvent.MOUSE_PRESSED || id == MouseEvent.MOUSE_CLICKED || id == MouseEvent.MOUSE_WHEEL))
			return false;
		MouseEvent mouseEvent = (MouseEvent)event;
		Component source = mouseEvent.getComponent();
		if(source == null)
			return false;
		// The mouse position is relative to the source. Falling back to the source when no child
		// lies under the point still judges the click.
		Component target = SwingUtilities.getDeepestComponentAt(source, mouseEvent.getX(), mouseEvent.getY());
		if(target == null)
			target = source;
		return target != window && !SwingUtilities.isDescendingFrom(target, window);
	}

	private static void idle()
	{
		try
		{
			Thread.sleep(IDLE_WAIT);
		}
		catch(InterruptedException e)
		{
			// Only cuts the wait short; the caller's loop decides whether to go on waiting
		}
	}
}
