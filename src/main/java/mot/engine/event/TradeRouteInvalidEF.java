/*
 * Keeps the two solar systems at the route's ends. For each player it builds a state container
 * event that first marks the route between them invalid. It then adds that player's planets in the
 * first system and then the second, and finally any updates attached to the factory.
 */
package mot.engine.event;

import mot.common.event.MotEvent;
import mot.common.event.StateUpdateContainerEvent;
import mot.common.util.ApplicationError;
import mot.common.vo.TradeRouteInvalidVO;
import mot.engine.adapter.PlanetVOAdapter;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.planets.TradeRoute;
import mot.engine.players.Player;

/**
 * A trade route has become invalid: the player drops it and gets its own planets at both ends,
 * whose output has changed.
 */
public class TradeRouteInvalidEF extends StatefulEventFactory
{
	private SolarSystem solarSystem1;
	private SolarSystem solarSystem2;

	public TradeRouteInvalidEF(TradeRoute route)
	{
		this.solarSystem1 = route.getSolarSystem1();
		this.solarSystem2 = route.getSolarSystem2();
	}

	public SolarSystem getSolarSystem1()
	{
		return solarSystem1;
	}

	public SolarSystem getSolarSystem2()
	{
		return solarSystem2;
	}

	@Override
	public MotEvent createEvent(Player player) throws ApplicationError
	{
		StateUpdateContainerEvent event = new StateUpdateContainerEvent();
		event.addStateUpdate(new TradeRouteInvalidVO(solarSystem1.getName(), solarSystem2.getName()));
		addOwnedPlanets(event, solarSystem1, player);
		addOwnedPlanets(event, solarSystem2, player);
		attachStateUpdates(event);
		return event;
	}

	private void addOwnedPlanets(StateUpdateContainerEvent event, SolarSystem solarSystem, Player player)
			throws ApplicationError
	{
		Planet[] planets = solarSystem.getPlanets();
		// A system with no planets adds nothing.
		if (planets == null)
		{
			return;
		}
		for (int i = 0; i < planets.length; i++)
		{
			// Ownership is checked planet by planet, so a player with no planet in either system
			// gets only the invalidation and the attached updates.
			if (planets[i].isOwnedBy(player))
			{
				event.addStateUpdate(new PlanetVOAdapter(planets[i], player));
			}
		}
	}
}
