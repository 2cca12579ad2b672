package mot.client.swing.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

import mot.client.swing.window.main.MainWindow;
import mot.common.util.ValidationError;

/**
 * While a window waits for the player, polls the main window's event mail box and processes the
 * queued events as soon as one of the class the window waits for has arrived (the answer to a
 * diplomatic request, another player joining a new game).
 */
public class TimerEventPolling implements ActionListener
{
	private Class targetClass;
	private EventObserver listener;
	private Timer timer;

	/**
	 * Starts polling at once.
	 *
	 * @param listener told after the events were processed; may be null
	 * @param interval milliseconds between polls
	 */
	public TimerEventPolling(Class targetClass, EventObserver listener, int interval)
	{
		this.targetClass = targetClass;
		this.listener = listener;
		// A Swing Timer repeats every interval on the event thread until stop is called.
		timer = new Timer(interval, this);
		timer.start();
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Polls made before the main window exists do nothing.
		if (!MainWindow.hasInstance())
			return;
		MainWindow mainWindow = MainWindow.getExestingInstance();
		try
		{
			if (mainWindow.getEventMailBox() != null && mainWindow.getEventMailBox().hasEventTypeInQueue(targetClass))
			{
				// Processes every queued event, not only those of the target class.
				mainWindow.getEventMailBox().processQueuedEvents();
				if (listener != null)
					listener.eventsProcessed(targetClass);
			}
		}
		catch (ValidationError error)
		{
			// Errors are reported; the timer keeps running.
			mainWindow.reportValidationError(error);
		}
		catch (Exception error)
		{
			mainWindow.reportApplicationError(error);
		}
	}

	public void stop()
	{
		timer.stop();
	}
}
