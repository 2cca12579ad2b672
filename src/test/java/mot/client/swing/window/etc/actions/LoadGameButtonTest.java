/*
 * Checks that a game saved through the proxy loads back whole through LoadGameButton: its date,
 * each planet's owner and population, a computer player's remembered invasion and a queued
 * battle's starting players, and that a refused save or load leaves the running game in place.
 * Each setUp builds a fresh engine with Humans as the user and Bears as a computer player,
 * registers the client as Humans and starts the main window's game. With the proxy made with true
 * and TestBase.constructed set, nothing answers by itself: after each command the test pumps the
 * proxy's response and then the error handler's, in that order, and the error handler throws any
 * validation error.
 */
package mot.client.swing.window.etc.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.event.MotEventConsumer;
import mot.client.proxy.CompletedClientCallbackSyncroniser;
import mot.client.proxy.MotServerProxy;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.TestGalaxyWindowConfig;
import mot.common.bean.NewGameDataComputerPlayerDetails;
import mot.common.bean.NewGameUserPlayerData;
import mot.common.bean.PlayerColor;
import mot.common.bean.SavedGameFile;
import mot.common.command_results.FileNamesCR;
import mot.common.designs.Orbital;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.setup.OptionsFactory;
import mot.common.technology.Technologies;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.common.Orbit;
import mot.engine.crafts.Craft;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;
import mot.engine.players.strategists.StrategistEventInvasion;
import mot.engine.setup.MotFactory;
import mot.test.TestBase;
import mot.test.TestErrorHandler;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A game saved through the proxy as the save window saves it, and loaded back as the load button
 * loads it. The tests run in a scratch folder (the build's test-work), where the engine writes its
 * saved games; the file is deleted afterwards.
 */
public class LoadGameButtonTest implements MotEventConsumer
{
	private static final String FILE = "junit-save-load.mot";
	/**
	 * Filled with plain text by the refusal test, so that the engine has a file to open that is
	 * not a saved game.
	 */
	private static final String NOT_A_GAME = "junit-not-a-game.mot";

	private MotServerProxy proxy;
	private CompletedClientCallbackSyncroniser done = new CompletedClientCallbackSyncroniser();
	private TestErrorHandler errors = new TestErrorHandler();

	/**
	 * TestBase.constructed is static and shared with the other test classes in the JVM, so its
	 * earlier value is kept here and put back once this class is done.
	 */
	private static boolean unitTestModeBefore;

	@BeforeClass
	public static void unitTestMode()
	{
		// as under mot.test: the test's own thread takes the answers and the events
		unitTestModeBefore = TestBase.constructed;
		TestBase.constructed = true;
	}

	@AfterClass
	public static void endUnitTestMode()
	{
		TestBase.constructed = unitTestModeBefore;
	}

	@Before
	public void setUp() throws Exception
	{
		// A new engine and an emptied delegate cache for every test, so no player, planet or date
		// carries over from the test before.
		MotEngine.newInstance();
		DeligateCacheManager.flush();
		MainWindow.__createTestMainWindow(new TestGalaxyWindowConfig());
		// The true mode means the test thread pumps each answer; this class receives the events
		// after they update the delegates.
		proxy = new MotServerProxy(true, MainWindow.getExestingInstance(), this);
		// The object is dropped at once, so it is made only for what its constructor does with the
		// proxy.
		new ProxyStore(proxy);

		NewGameUserPlayerData user = new NewGameUserPlayerData("Humans", OptionsFactory.getSetupOptions("Humans"),
			PlayerColor.getColorForName("blue"), null);
		NewGameDataComputerPlayerDetails computer = new NewGameDataComputerPlayerDetails("Bears", null, null);
		// One computer player, Bears, and one user player, Humans, whose name the later register
		// and loads use.
		MotFactory.create(false, false, false, null, new NewGameDataComputerPlayerDetails[] { computer }, 12, 0, null,
			new NewGameUserPlayerData[] { user }, false);
		proxy.register("Humans", true, done, errors);
		proxy._processCommandResponse();
		errors._processCommandResponse();
		// waitTillComplete returns the register result, the Humans delegate, and only after both
		// pumps above has delivered it.
		MainWindow.getExestingInstance().startGame((UserPlayerDelegate) done.waitTillComplete(), false, false);
	}

	@After
	public void tearDown()
	{
		proxy.disconnect();
		// Neither file need exist; delete then just returns false.
		new File(FILE).delete();
		new File(NOT_A_GAME).delete();
	}

	@Test(timeout = 120000)
	public void aSavedGameLoadsBackWithItsDateAndPlanets() throws Exception
	{
		// a turn played, so that the date is not that of every new game
		proxy.endTurnCmd(done, errors);
		proxy._processCommandResponse();
		errors._processCommandResponse();
		// Delivers the new turn's events, which move the client cache's date on.
		proxy._processQueuedEvents();
		MotEngine saved = MotEngine.getInstance();
		int date = saved.getDate();
		// One ended turn moves the date one past START_DATE, so a load that reset the date to a
		// new game's would fail below.
		assertEquals(MotEngine.START_DATE + 1, date);
		Map<String, String> planets = planets(saved);
		// The Player object of the saved engine, kept to check that the loaded engine has no proxy
		// for it.
		Player humansBefore = saved.findPlayer("Humans");

		proxy.save(FILE, errors);
		proxy._processCommandResponse();
		errors._processCommandResponse();
		proxy.getSavedGameFiles(done, errors);
		proxy._processCommandResponse();
		errors._processCommandResponse();
		// The saved file must appear among the files the engine lists; listed treats a null list
		// as empty.
		assertTrue(listed(((FileNamesCR) done.waitTillComplete()).getResult()));

		new LoadGameButton(null, FILE, "Humans", false).performAction();
		proxy._processCommandResponse(); // loaded: the client registers as its player
		errors._processCommandResponse();
		proxy._processCommandResponse(); // registered: the galaxy shows
		errors._processCommandResponse();

		MotEngine loaded = MotEngine.getInstance();
		// A load swaps in a new engine instance rather than refilling the old one.
		assertNotSame(saved, loaded);
		assertEquals(date, loaded.getDate());
		assertEquals(date, DeligateCacheManager.getDate());
		// Both maps are TreeMaps keyed by planet name, so equality compares every planet's owner
		// and population regardless of order.
		assertEquals(planets, planets(loaded));
		assertEquals("Humans", MainWindow.getOwner().getName());
		assertTrue(MainWindow.getExestingInstance().isGalaxyMapConfigurationActive());
		// The client cache holds exactly as many Humans planets as the loaded engine says Humans
		// owns.
		assertEquals(loaded.findPlayer("Humans").getQtyPlanets(), DeligateCacheManager.getPlanets(MainWindow.getOwner()).length);
		// the client is registered with the loaded game's player only
		assertNull(loaded.getProxyManager().getProxy(humansBefore));
	}

	/**
	 * A computer player remembers its invasion of an enemy's planet as one after a load: the
	 * victim is saved with it.
	 */
	@Test(timeout = 120000)
	public void anInvasionOfAnEnemysPlanetIsRememberedAsOneAfterALoad() throws Exception
	{
		Player humans = MotEngine.getInstance().findPlayer("Humans");
		ComputerPlayer bears = (ComputerPlayer) MotEngine.getInstance().findPlayer("Bears");
		MotEngine.getInstance().getRelations().setWar(humans, bears);
		// Bears is told that Humans' capitol was invaded, with Humans as the victim, while the two
		// are at war.
		bears.getStratagist().notifyOfInvasion(humans.getCapitol(), bears, humans);
		String remembered = invasion(bears);
		assertTrue(remembered, remembered.startsWith("Invasion of my enemy's planet"));

		saveAndLoad();
		// Bears is looked up again because the load replaced every engine object.
		assertEquals(remembered, invasion((ComputerPlayer) MotEngine.getInstance().findPlayer("Bears")));
	}

	/**
	 * A battle queued with an enemy's station keeps the station, and its owner, after a load.
	 */
	@Test(timeout = 120000)
	public void aQueuedBattleKeepsTheStationThatJoinedItAfterALoad() throws Exception
	{
		Player humans = MotEngine.getInstance().findPlayer("Humans");
		Player bears = MotEngine.getInstance().findPlayer("Bears");
		MotEngine.getInstance().getRelations().setWar(humans, bears);
		SolarSystem bearsHome = bears.getCapitol().getSolarSystem();
		// An Outpost station of Bears' sits in its home system, so it joins the battle the attack
		// below queues.
		bearsHome.deploy(new Orbital(Technologies.getHull("Outpost"), null, null), bears);
		Craft attacker = humans.getCrafts()[0];
		// The first Humans craft moves into orbit of Bears' home system and attacks it, which
		// queues a battle there.
		attacker.transferTo(new Orbit(bearsHome));
		attacker.attack(bearsHome, null);

		saveAndLoad();
		Battle battle = MotEngine.getInstance().getBattles().getBattles()[0];
		// The loaded battle must still name the Bears of the loaded engine among its starting
		// players.
		assertTrue(Arrays.asList(battle.getStartingPlayers()).contains(MotEngine.getInstance().findPlayer("Bears")));
	}

	private static String invasion(ComputerPlayer player) throws Exception
	{
		return player.getStratagist().getEventManager().getEventType(StrategistEventInvasion.class).getDescription();
	}

	/**
	 * Same steps as the first test: one response pair for the save, and two for the load, since
	 * the client registers as Humans after the load answers.
	 */
	private void saveAndLoad() throws Exception
	{
		proxy.save(FILE, errors);
		proxy._processCommandResponse();
		errors._processCommandResponse();
		new LoadGameButton(null, FILE, "Humans", false).performAction();
		proxy._processCommandResponse();
		errors._processCommandResponse();
		proxy._processCommandResponse();
		errors._processCommandResponse();
	}

	/**
	 * A save or a load the engine refuses comes back to the error handler as a validation error,
	 * and the game in play stays.
	 */
	@Test(timeout = 120000)
	public void aRefusedSaveOrLoadKeepsTheGameInPlay() throws Exception
	{
		// Kept to check at the end that no refusal replaced the engine.
		MotEngine game = MotEngine.getInstance();
		File notAGame = new File(NOT_A_GAME);
		FileWriter writer = new FileWriter(notAGame);
		writer.write("not a saved game");
		writer.close();

		proxy.save("../" + FILE, errors); // only a plain file name
		assertRefused();
		// Nothing may be written in the parent folder either.
		assertFalse(new File("../" + FILE).exists());
		MainWindow.getExestingInstance().loadGame("missing.mot", "Humans", false, errors);
		assertRefused();
		MainWindow.getExestingInstance().loadGame(NOT_A_GAME, "Humans", false, errors);
		assertRefused();
		proxy.save(FILE, errors);
		proxy._processCommandResponse();
		// A real save goes through, so the next refusal can only come from the unknown player
		// name, not from a missing file.
		errors._processCommandResponse();
		MainWindow.getExestingInstance().loadGame(FILE, "Nobody", false, errors);
		assertRefused();

		assertSame(game, MotEngine.getInstance());
		assertEquals("Humans", MainWindow.getOwner().getName());
	}

	/**
	 * Pumps one answer; the error handler must throw a ValidationError for it, and if it returns
	 * normally the test fails.
	 */
	private void assertRefused() throws Exception
	{
		proxy._processCommandResponse();
		try
		{
			errors._processCommandResponse();
			fail("the engine refuses it");
		}
		catch (ValidationError e)
		{
			// refused
		}
	}

	/**
	 * Each planet by name: its owner and population.
	 */
	private static Map<String, String> planets(MotEngine engine) throws Exception
	{
		Map<String, String> planets = new TreeMap<String, String>();
		for (Planet planet : engine.getPlanets().getPlanets())
		{
			Player owner = planet.getOwner();
			// An unowned planet's value begins with "null" because a null owner name is
			// concatenated as such, followed by a space and its population.
			planets.put(planet.getName(), (owner == null ? null : owner.getName()) + " " + planet.getPopulation());
		}
		return planets;
	}

	private static boolean listed(SavedGameFile[] games)
	{
		for (int i = 0; games != null && i < games.length; i++)
		{
			if (FILE.equals(games[i].getFileName()))
				return true;
		}
		return false;
	}

	@Override
	public void process(MotEvent event, LinkedEventBase linkedEvent)
	{
		// the events update the delegates before they reach here
	}
}
