package mot.engine.event;

/**
 * An event factory that carries the factories of the events its event caused; each of them
 * builds its event for the same player and the result is linked to this factory's event.
 */
public interface MotLinkedEventFactory extends MotEventFactory
{
	/**
	 * Adds a factory whose event is built for the same player and linked to this one's.
	 */
	void link(MotEventFactory eventFactory);
}
