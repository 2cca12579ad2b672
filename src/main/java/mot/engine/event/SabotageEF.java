/*
 * Holds the planet and saboteur by name, each null when its object is null, and three counts set
 * after construction. createEvent packs them unchanged into one event that is the same for every
 * player and carries no state updates.
 */
package mot.engine.event;

import mot.common.event.MotEvent;
import mot.common.event.SabotageEvent;
import mot.engine.planets.Planet;
import mot.engine.players.Player;

/**
 * Sabotage on a planet: the factories, population and production lost, set once known.
 */
public class SabotageEF implements MotEventFactory
{
	private String planet;
	private String saboteur;
	/**
	 * The counts stay 0 until their setters are called. The setters must run before createEvent
	 * for the event to report them.
	 */
	private int qtyFactoriesSabotaged;
	private int qtyPopulationSabotaged;
	private int qtyProductionSabotaged;

	public SabotageEF(Planet planet, Player saboteur)
	{
		this.planet = planet == null ? null : planet.getName();
		this.saboteur = saboteur == null ? null : saboteur.getName();
	}

	public void setQtyFactoriesSabotaged(int qtyFactoriesSabotaged)
	{
		this.qtyFactoriesSabotaged = qtyFactoriesSabotaged;
	}

	public void setQtyPopulationSabotaged(int qtyPopulationSabotaged)
	{
		this.qtyPopulationSabotaged = qtyPopulationSabotaged;
	}

	public void setQtyProductionSabotaged(int qtyProductionSabotaged)
	{
		this.qtyProductionSabotaged = qtyProductionSabotaged;
	}

	@Override
	public MotEvent createEvent(Player player)
	{
		return new SabotageEvent(planet, saboteur, qtyFactoriesSabotaged, qtyPopulationSabotaged, qtyProductionSabotaged);
	}
}
