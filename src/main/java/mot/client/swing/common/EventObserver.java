package mot.client.swing.common;

import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Told when queued events of the class a window polls for have been processed.
 */
public interface EventObserver
{
	/**
	 * Called with the event class that was polled for.
	 */
	void eventsProcessed(Class eventClass) throws ApplicationError, ValidationError;
}
