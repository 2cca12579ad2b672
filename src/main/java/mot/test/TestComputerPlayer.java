/*
 * Computer player for tests that, after the normal ComputerPlayer handling of being spied on or
 * sabotaged, also broadcasts a matching engine event factory through MotEngine.instance so
 * registered proxies learn of the incident. Its reported class name is that of ComputerPlayer
 * rather than this subclass.
 */
package mot.test;

import mot.common.bean.PlayerColor;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.engine.MotEngine;
import mot.engine.event.SabotageEF;
import mot.engine.event.TechnologyStolenEF;
import mot.engine.planets.Planet;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;
import mot.engine.players.PlayerCharacter;

/**
 * Player enemy for testing.
 */
public class TestComputerPlayer extends ComputerPlayer {

	public TestComputerPlayer() throws ApplicationError {
		super();
	}

	public TestComputerPlayer(final String name, final PlayerCharacter theCharacter, final PlayerColor color, final String homePlanetName) throws ApplicationError {
		super(name, theCharacter, color, homePlanetName);
	}

	@Override
	public void notifySpying(final Player enemy, final Technology technology) throws ApplicationError {
		// The base handling runs first, so the player's own state is updated before any proxy
		// hears of the theft.
		super.notifySpying(enemy, technology);
		TechnologyStolenEF ef = new TechnologyStolenEF(technology, enemy, this);
		MotEngine.instance.broadcast(ef, this);
	}

	@Override
	public void notifySabotage(final Planet planet, final Player enemy, final int productionDamage, final int factoriesDestroyed, final int populationDestroyed) throws ApplicationError {
		super.notifySabotage(planet, enemy, productionDamage, factoriesDestroyed, populationDestroyed);
		SabotageEF ef = new SabotageEF(planet, enemy);
		// Only positive quantities are copied onto the event; a zero or negative count leaves that
		// field of the event as SabotageEF set it.
		if (productionDamage > 0)
			ef.setQtyProductionSabotaged(productionDamage);
		if (populationDestroyed > 0)
			ef.setQtyPopulationSabotaged(populationDestroyed);
		if (factoriesDestroyed > 0)
			ef.setQtyFactoriesSabotaged(factoriesDestroyed);
		MotEngine.instance.broadcast(ef, this);
	}

	@Override
	protected String getClassName() {
		// Callers of getClassName get the ComputerPlayer name, never TestComputerPlayer.
		return ComputerPlayer.class.getName();
	}

}
