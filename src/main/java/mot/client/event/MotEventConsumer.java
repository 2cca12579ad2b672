package mot.client.event;

import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * What the client does with an event of the engine (shows it in the galaxy or battle view). The
 * event processor hands each event over with no linked event; a consumer that plays the events
 * linked to an event passes that event along with each of them.
 */
public interface MotEventConsumer
{
	/**
	 * linkedEvent is null for events from the event processor; otherwise it is the event this one
	 * is linked to.
	 */
	public void process( MotEvent event, LinkedEventBase linkedEvent )
		throws ApplicationError, ValidationError;
}
