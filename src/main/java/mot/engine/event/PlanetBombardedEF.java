/*
 * Records a bombardment as the planet's name and the amounts destroyed, so the event is the same
 * for every player. Any state updates added to the factory go along with it.
 */
package mot.engine.event;

import mot.common.event.MotEvent;
import mot.common.event.PlanetBombardedEvent;
import mot.engine.planets.Planet;
import mot.engine.players.Player;

/**
 * A planet has been bombarded: the population and factories destroyed.
 */
public class PlanetBombardedEF extends StatefulEventFactory
{
	private String target;
	private double populationDestroyed;
	private double factoriesDestroyed;

	public PlanetBombardedEF(Planet target, double populationDestroyed, double factoriesDestroyed)
	{
		// Only the name is kept, not the planet itself.
		this.target = target.getName();
		this.populationDestroyed = populationDestroyed;
		this.factoriesDestroyed = factoriesDestroyed;
	}

	@Override
	public MotEvent createEvent(Player player)
	{
		PlanetBombardedEvent event = new PlanetBombardedEvent(target, populationDestroyed, factoriesDestroyed);
		attachStateUpdates(event);
		return event;
	}
}
