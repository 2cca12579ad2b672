package mot.engine.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import mot.common.bean.Location;
import mot.common.bean.NewGameUserPlayerData;
import mot.common.bean.PlayerColor;
import mot.common.setup.OptionsFactory;
import mot.common.technology.Scanners;
import mot.common.technology.Technologies;
import mot.engine.MotEngine;
import mot.engine.planets.SolarSystem;
import mot.engine.players.Player;
import mot.engine.setup.MotFactory;
import mot.test.TestBase;

import org.junit.Test;

/**
 * What a player knows of the galaxy, in a game as the new game command makes it: the systems it
 * has visited or owns, those in reach of its scanners, and all of them with the galactic lore.
 */
public class VisibilityTest
{
	@Test(timeout = 60000)
	public void aSystemIsVisibleInReachOfTheScannersOrWithTheGalacticLore() throws Exception
	{
		NewGameUserPlayerData user = new NewGameUserPlayerData("Humans", OptionsFactory.getSetupOptions("Humans"),
			PlayerColor.getColorForName("blue"), null);
		MotFactory.create(false, false, false, null, null, 12, 0, null, new NewGameUserPlayerData[] { user }, false);
		Player humans = MotEngine.getInstance().findPlayer("Humans");
		Location home = humans.getCapitol().getSolarSystem().getLocation();
		// Step towards the galaxy's middle so both new systems lie on the same row as home: Near
		// 10 away, Far 5000 away, beyond the Photon100's reach.
		int away = home.getX() < 300 ? 1 : -1;
		SolarSystem near = TestBase.newSolarSystem("Near", home.getX() + away * 10, home.getY());
		SolarSystem far = TestBase.newSolarSystem("Far", home.getX() + away * 5000, home.getY());
		// Even a system 10 away is not visible until the capitol has the scanners set below.
		assertFalse(near.isVisible(humans));

		humans.getCapitol().setScanners(new Scanners(Technologies.getScanner("Photon100")));
		assertTrue(near.isVisible(humans));
		assertFalse(far.isVisible(humans));

		humans.addTechnology(Technologies.getTechnology("misc , Galactic Lore"));
		// The lore makes a system visible however far it is.
		assertTrue(far.isVisible(humans));
	}
}
