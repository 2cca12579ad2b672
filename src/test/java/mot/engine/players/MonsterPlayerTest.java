package mot.engine.players;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import mot.common.bean.Location;
import mot.common.bean.NewGameDataComputerPlayerDetails;
import mot.common.bean.NewGameUserPlayerData;
import mot.common.bean.PlayerColor;
import mot.common.designs.CraftDesign;
import mot.common.setup.OptionsFactory;
import mot.common.technology.Technologies;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.crafts.Craft;
import mot.engine.crafts.CraftFactory;
import mot.engine.crafts.Fleet;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.generals.CraftTaskMaraud;
import mot.engine.prizes.MoneyPrize;
import mot.engine.setup.MotFactory;
import mot.test.TestBase;

import org.junit.Before;
import org.junit.Test;

/**
 * The monsters of a game as the new game command makes it (Humans, the user, against Bears): the
 * ancients take the side of the player aligned with them, and monsters guard what they sit on.
 */
public class MonsterPlayerTest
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
		// Aligning Bears with the first ancient race is what makes that race answer the loss of a
		// Bears colony.
		bears.setAlignment(monsters.getAncients()[0].getName());
		// No fleet before the loss, so any fleet found after it comes from notifyColonyLost.
		assertNull(monsters.getFleet());
		// a capitol worth a raid, with no defences
		Planet target = humans.getCapitol();
		// A full capitol makes halving a clear drop rather than a rounding.
		target.setPopulation(target.getMaxPopulation());
		double population = target.getPopulation();
		// Undefended, so the raid pillages at once instead of fighting.
		assertFalse(target.hasDefenses());

		bears.notifyColonyLost(bears.getCapitol(), humans, true);

		Fleet fleet = monsters.getFleet()[0];
		CraftTaskMaraud maraud = (CraftTaskMaraud) fleet.getTask();
		assertSame(humans, maraud.getTargetPlayer().getPlayer());
		assertSame(target, maraud.getTargetPlanet());

		// the ancients' turn sends it off; then only the movement of the turns' ends
		monsters.endTurn();
		// Arrival is when the navigator clears; the test timeout fails a fleet that never gets
		// there.
		while (fleet.getNavigator() != null)
			fleet.endTurn();

		assertSame(target.getStellarObject(), fleet.getOrbit().getStellarObject());

		// Pillage should halve the population, within one unit: a full capitol of 8 ends near 4.
		assertEquals(population / 2, target.getPopulation(), 1.0);
	}

	/**
	 * A craft that arrives where a monster guards a prize fights it when the turn ends, and does
	 * not claim the prize while the guard is there.
	 */
	@Test(timeout = 60000)
	public void aCraftArrivingWhereAMonsterGuardsAPrizeFightsIt() throws Exception
	{
		Planet capitol = humans.getCapitol();
		Location home = capitol.getSolarSystem().getLocation();
		// Places the guarded system 20 units from home, toward the smaller x once home sits at 300
		// or beyond, so the scout has only a short trip.
		SolarSystem guarded = TestBase.newSolarSystem("Guarded", home.getX() + (home.getX() < 300 ? 20 : -20), home.getY());
		guarded.setPrize(new MoneyPrize(1000));
		Craft guard = CraftFactory.create("monster_small", monsters, monsters, guarded.getOrbit(), false, false);
		Craft scout = TestBase.newCraft(new CraftDesign("Scout", Technologies.getHull("Flyer60"), Technologies.getEngine("Warp60")),
			humans, capitol.getSolarSystem());

		scout.moveTo(guarded.getOrbit());
		while (scout.getNavigator() != null)
			scout.endTurn();

		Battle battle = MotEngine.getInstance().getBattlesNotNull().getBattleAt(scout.getOrbit());
		assertNotNull(battle);
		assertTrue(battle.contains(scout));
		assertTrue(battle.contains(guard));
		// The prize stays while the guard is there.
		assertNotNull(guarded.getPrizes());
		// Humans must not see the guarded system while the guard holds it.
		assertFalse(guarded.isVisible(humans));
	}
}
