package mot.engine.players;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import mot.common.bean.NewGameDataComputerPlayerDetails;
import mot.common.bean.NewGameUserPlayerData;
import mot.common.bean.PlayerColor;
import mot.common.setup.OptionsFactory;
import mot.engine.MotEngine;
import mot.engine.crafts.Fleet;
import mot.engine.planets.Planet;
import mot.engine.players.generals.CraftTaskMaraud;
import mot.engine.setup.MotFactory;

import org.junit.Before;
import org.junit.Test;

/**
 * The ancients of a game as the new game command makes it (Humans, the user, against Bears) take
 * the side of the player aligned with them.
 */
public class AncientsDefenceTest
{
	private Player humans;
	private Player bears;
	private MonsterPlayer monsters;

	@Before
	public void setUp() throws Exception
	{
		NewGameUserPlayerData user = new NewGameUserPlayerData("Humans", OptionsFactory.getSetupOptions("Humans"),
			PlayerColor.getColorForName("blue"), null);
		MotFactory.create(false, false, false, null,
			new NewGameDataComputerPlayerDetails[] { new NewGameDataComputerPlayerDetails("Bears", null, null) }, 12, 0,
			null, new NewGameUserPlayerData[] { user }, false);
		humans = MotEngine.getInstance().findPlayer("Humans");
		bears = MotEngine.getInstance().findPlayer("Bears");
		monsters = MotEngine.getInstance().getMonsterPlayer();
	}

	/**
	 * A colony that Humans take from Bears, who are aligned with an ancient race, brings a fleet of
	 * those ancients to maraud Humans; arrived at the Humans' capitol, it strikes at once, before
	 * any player ends the turn: it pillages the undefended planet.
	 */
	@Test(timeout = 60000)
	public void theAncientsAvengeALostColonyAndStrikeOnArrival() throws Exception
	{
		bears.setAlignment(monsters.getAncients()[0].getName());
		assertNull(monsters.getFleet());
		// a capitol worth a raid, with no defences
		Planet target = humans.getCapitol();
		target.setPopulation(target.getMaxPopulation());
		double population = target.getPopulation();
		assertFalse(target.hasDefenses());

		bears.notifyColonyLost(bears.getCapitol(), humans, true);

		Fleet fleet = monsters.getFleet()[0];
		CraftTaskMaraud maraud = (CraftTaskMaraud) fleet.getTask();
		assertSame(humans, maraud.getTargetPlayer().getPlayer());
		assertSame(target, maraud.getTargetPlanet());

		// the ancients' turn sends it off; then only the movement of the turns' ends
		monsters.endTurn();
		while (fleet.getNavigator() != null)
			fleet.endTurn();

		assertSame(target.getStellarObject(), fleet.getOrbit().getStellarObject());

		assertEquals(population / 2, target.getPopulation(), 1.0);
	}
}
