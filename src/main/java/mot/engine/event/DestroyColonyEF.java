package mot.engine.event;

import mot.common.event.DestroyColonyEvent;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.engine.adapter.PlanetVOAdapter;
import mot.engine.adapter.SolarSystemVOAdapter;
import mot.engine.planets.Planet;
import mot.engine.players.Player;

/**
 * A colony has been destroyed; each player gets the planet and its system as they see them now.
 */
public class DestroyColonyEF extends StatefulEventFactory
{
	private Planet planet;

	public DestroyColonyEF(Planet planet)
	{
		this.planet = planet;
	}

	@Override
	public MotEvent createEvent(Player player) throws ApplicationError
	{
		DestroyColonyEvent event = new DestroyColonyEvent(planet.getName());
		// The system goes before the planet, and both before the factory's own updates; all are
		// read when the event is built.
		event.addStateUpdate(new SolarSystemVOAdapter(planet.getSolarSystem(), player));
		event.addStateUpdate(new PlanetVOAdapter(planet, player));
		attachStateUpdates(event);
		return event;
	}
}
