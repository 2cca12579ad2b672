package mot.engine.planets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import mot.common.bean.NewGameDataComputerPlayerDetails;
import mot.common.bean.NewGameUserPlayerData;
import mot.common.bean.PlayerColor;
import mot.common.setup.OptionsFactory;
import mot.common.technology.Scanners;
import mot.common.technology.Technologies;
import mot.engine.MotEngine;
import mot.engine.players.Player;
import mot.engine.setup.MotFactory;

import org.junit.Before;
import org.junit.Test;

/**
 * Rules of the planets and the technologies that serve them, in a game as the new game command
 * makes it: Humans, the user, against Bears.
 */
public class PlanetRulesTest
{
	private Player humans;
	private Player bears;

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
	}

	/**
	 * Production made while a planet builds nothing is lost: the computer player then gives it a
	 * project, which starts from nothing.
	 */
	@Test(timeout = 60000)
	public void productionWithNoProjectIsLost() throws Exception
	{
		Planet capitol = bears.getCapitol();
		// The project is cleared first so the production arrives while the planet builds nothing.
		capitol.setProject(null);
		// The 50 is added with no project, and the project the computer player then gives starts
		// at 0, so all 50 is lost.
		capitol.addProduction(50);
		assertNotNull(capitol.getProject());
		assertEquals(0, capitol.getProduction());
	}

	/**
	 * A better scanner learnt replaces the one the player's planets have.
	 */
	@Test(timeout = 60000)
	public void aBetterScannerLearntUpgradesThePlanets() throws Exception
	{
		Planet capitol = humans.getCapitol();
		capitol.setScanners(new Scanners(Technologies.getScanner("Photon100")));
		// Learning the better scanner is enough: the capitol's own scanners are replaced without
		// being set again.
		humans.addScanner(Technologies.getScanner("Photon150"));
		assertEquals("Photon150", capitol.getScanners().getBestScanner().getName());
	}

	/**
	 * How far apart two systems of a trade route may be comes from trade technology, none without.
	 */
	@Test(timeout = 60000)
	public void theTradeRouteRangeComesFromTradeTechnology() throws Exception
	{
		// The Bears start with no trade technology, so no route is allowed at all, and Trade Route
		// brings that to 100.
		assertEquals(0, bears.getMaxSolarSystemTradeRouteDistance());
		bears.addTechnology(Technologies.getHumanity("Trade Route"));
		assertEquals(100, bears.getMaxSolarSystemTradeRouteDistance());
		// the humans' own
		assertEquals(200, humans.getMaxSolarSystemTradeRouteDistance());
	}
}
