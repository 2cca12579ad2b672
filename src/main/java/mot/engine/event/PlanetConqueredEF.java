package mot.engine.event;

import mot.common.event.MotEvent;
import mot.common.event.PlanetConqueredEvent;
import mot.engine.planets.Planet;
import mot.engine.players.Player;
import mot.engine.transports.Transport;

/**
 * A planet has been conquered by the troops of a transport.
 */
public class PlanetConqueredEF extends StatefulEventFactory
{
	private String source;
	private String target;
	private String oldOwner;

	/**
	 * @param oldOwner the planet's owner before the conquest, null when it had none
	 */
	public PlanetConqueredEF(Transport source, Planet target, Player oldOwner)
	{
		this.source = source.getName();
		this.target = target.getName();
		// Names are taken now, so the old owner is still named after the planet changes hands.
		this.oldOwner = oldOwner == null ? null : oldOwner.getName();
	}

	@Override
	public MotEvent createEvent(Player player)
	{
		PlanetConqueredEvent event = new PlanetConqueredEvent(source, target, oldOwner);
		attachStateUpdates(event);
		return event;
	}
}
