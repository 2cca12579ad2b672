package mot.client.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;

import mot.client.deligates.CraftDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.TransportDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.event.MotEventConsumer;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.TestGalaxyWindowConfig;
import mot.common.bean.Location;
import mot.common.bean.NewGameDataComputerPlayerDetails;
import mot.common.bean.NewGameUserPlayerData;
import mot.common.bean.PlayerColor;
import mot.common.designs.CraftDesign;
import mot.common.designs.ScannerDesign;
import mot.common.event.LinkedEventBase;
import mot.common.event.MessageEvent;
import mot.common.event.MotEvent;
import mot.common.event.StateContainer;
import mot.common.event.TechnologyStolenEvent;
import mot.common.setup.SetupOptions;
import mot.common.technology.Scanner;
import mot.common.technology.Scanners;
import mot.common.technology.Technologies;
import mot.common.technology.Technology;
import mot.common.technology.Weapon;
import mot.common.util.Utils;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.planets.SolarSystem;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;
import mot.engine.setup.MotFactory;
import mot.engine.transports.Transport;
import mot.test.TestBase;
import mot.test.TestErrorHandler;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Commands the player sends through the proxy to the engine of this process, as the galaxy
 * window's actions send them: a game of the engine's own making, Humans (the player) against
 * Bears, the client registered as Humans; this test takes the engine's events.
 */
public class MotServerProxyCommandTest implements MotEventConsumer
{
	private MotServerProxy proxy;
	private CompletedClientCallbackSyncroniser done = new CompletedClientCallbackSyncroniser();
	private TestErrorHandler errors = new TestErrorHandler();
	private UserPlayerDelegate humans;
	private PlayerDelegate bears;
	private ArrayList<MotEvent> events = new ArrayList<MotEvent>();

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
		MotEngine.newInstance();
		DeligateCacheManager.flush();
		MainWindow.__createTestMainWindow(new TestGalaxyWindowConfig());
		proxy = new MotServerProxy(true, MainWindow.getExestingInstance(), this);
		new ProxyStore(proxy);

		// the Game Setup window sends no picks for Humans: the race fixes its one choice, charisma
		NewGameUserPlayerData user = new NewGameUserPlayerData("Humans", new SetupOptions(), PlayerColor.getColorForName("blue"), null);
		NewGameDataComputerPlayerDetails computer = new NewGameDataComputerPlayerDetails("Bears", null, null);
		Utils.clearAndSetNextRandomProbability(0.0, 0.5); // the chance of the race's alignment comes up
		MotFactory.create(false, false, false, null, new NewGameDataComputerPlayerDetails[] { computer }, 12, 0, null,
			new NewGameUserPlayerData[] { user }, false);
		// a solar system in reach of the player's crafts
		Location home = MotEngine.getInstance().findPlayer("Humans").getCapitol().getSolarSystem().getLocation();
		TestBase.newSolarSystem("Near", home.getX() + (home.getX() < 400 ? 50 : -50), home.getY());

		proxy.register("Humans", true, done, errors);
		proxy._processCommandResponse();
		errors._processCommandResponse();
		humans = (UserPlayerDelegate) done.waitTillComplete();
		bears = DeligateCacheManager.getPlayer("Bears");
		MainWindow.getExestingInstance()._setWindowOwner(humans);
	}

	@After
	public void tearDown()
	{
		proxy.disconnect();
	}

	@Test(timeout = 60000)
	public void aRenameAndAMoveComeBackAsStateUpdates() throws Exception
	{
		PlanetDelegate home = humans.getHomePlanet();
		String oldName = home.getName();
		proxy.renamePlanet(home, "New Earth", done, errors);
		proxy._processCommandResponse();
		errors._processCommandResponse();
		assertTrue(done.waitTillComplete() instanceof StateContainer);
		assertEquals("New Earth", home.getName());
		assertSame(home, DeligateCacheManager.getPlanet("New Earth"));
		assertNull(DeligateCacheManager.getPlanet(oldName));
		assertSame(home, humans.getHomePlanet());
		assertEquals("New Earth", MotEngine.getInstance().findPlayer("Humans").getCapitol().getName());

		CraftDelegate craft = DeligateCacheManager.getCrafts(humans)[0];
		StellarObjectDelegate destination = DeligateCacheManager.getStellarObject("Near");
		proxy.mooMoveCmd(craft, destination, null, false, done, errors);
		proxy._processCommandResponse();
		errors._processCommandResponse();
		assertTrue(done.waitTillComplete() instanceof StateContainer);
		assertSame(craft, DeligateCacheManager.getCraft(craft.getName()));
		assertNotNull(craft.getNavigator());
		assertEquals(destination.getName(), craft.getNavigator().getDestination().getStellarObject());
		// it leaves at the end of the turn
		assertEquals(home.getSolarSystemName(), craft.getOrbit().getStellarObject());

		// a system renamed is renamed where the crafts are
		proxy.renameStellarObject(DeligateCacheManager.getStellarObject(home.getSolarSystemName()), "Tellus", done, errors);
		proxy._processCommandResponse();
		errors._processCommandResponse();
		done.waitTillComplete();
		assertEquals("Tellus", craft.getOrbit().getStellarObject());
	}

	/**
	 * Colonists loaded onto a transport and sent to another of the player's planets are on their
	 * way there.
	 */
	@Test(timeout = 60000)
	public void colonistsSentToAnotherPlanetAreOnTheirWayThere() throws Exception
	{
		sendColonistsToNear();
		PlanetDelegate colony = DeligateCacheManager.getPlanet("Near-A");
		assertEquals(10, colony.getQtyColonistsOnrouteTo());
		assertTrue(colony.getColonistsEtaOnrouteTo() > 0);
	}

	/**
	 * Colonists sent where an enemy craft waits, with none of the player's warships there, are
	 * lost with their transport.
	 */
	@Test(timeout = 60000)
	public void colonistsSentUnescortedToAnEnemyAreLostWithTheirTransport() throws Exception
	{
		Player player = MotEngine.getInstance().findPlayer("Humans");
		Player enemy = MotEngine.getInstance().findPlayer("Bears");
		MotEngine.getInstance().getRelations().setWar(player, enemy);
		CraftDesign hulk = new CraftDesign("Hulk");
		hulk.add(Technologies.getHull("Flyer30")); // with no engine it stays where it is
		TestBase.newCraft(hulk, enemy, MotEngine.getInstance().getStellarObjects().getSolarSystem("Near"));
		sendColonistsToNear();

		for (int turn = 0; turn < 5 && player.getTransportManager().getQtyTransports() > 0; turn++)
		{
			proxy.endTurnCmd(done, errors);
			proxy._processCommandResponse();
			errors._processCommandResponse();
			proxy._processQueuedEvents();
		}
		assertEquals(0, player.getTransportManager().getQtyTransports());
	}

	/**
	 * Ten colonists of the home planet loaded onto a new transport and sent to the player's
	 * planet Near-A.
	 */
	private void sendColonistsToNear() throws Exception
	{
		Player player = MotEngine.getInstance().findPlayer("Humans");
		SolarSystem near = MotEngine.getInstance().getStellarObjects().getSolarSystem("Near");
		TestBase.newPlanet("Near-A", near, player);
		player.getCapitol().setPopulation(50);
		player.getTransportManager().setTransport(new Transport(player));
		proxy.updateDelegates(done);
		proxy._processCommandResponse();
		done.waitTillComplete();

		proxy.loadTransportCmd(humans.getHomePlanet(), null, 10, 0, done, errors);
		proxy._processCommandResponse();
		errors._processCommandResponse();
		done.waitTillComplete();
		TransportDelegate transport = null;
		for (MoveableOwnedObjectDelegate moo : DeligateCacheManager.getMoos())
		{
			if (moo instanceof TransportDelegate)
				transport = (TransportDelegate) moo;
		}
		PlanetDelegate colony = DeligateCacheManager.getPlanet("Near-A");
		proxy.mooMoveCmd(transport, DeligateCacheManager.getStellarObject("Near"), colony, false, done, errors);
		proxy._processCommandResponse();
		errors._processCommandResponse();
		done.waitTillComplete();
	}

	/**
	 * A design the player puts together from the technologies it knows and saves comes back among
	 * its designs, and a planet can build it.
	 */
	@Test(timeout = 60000)
	public void aDesignPutTogetherAndSavedCanBeBuilt() throws Exception
	{
		CraftDesign design = new CraftDesign("Fighter", humans.getHulls().get("Flyer30"), humans.getEngines().get("Fusion25"),
			humans.getWeapons().get("Missile6"), humans.getWeapons().get("Missile6"));
		proxy.addCraftDesign(design, done, errors);
		proxy._processCommandResponse();
		errors._processCommandResponse();
		done.waitTillComplete();
		CraftDesign saved = humans.getCraftDesigns().get("Fighter");
		assertTrue(design.same(saved));

		PlanetDelegate home = humans.getHomePlanet();
		proxy.setProjectCmd(home, saved, 1, false, false, done, errors);
		proxy._processCommandResponse();
		errors._processCommandResponse();
		done.waitTillComplete();
		assertEquals("Fighter", home.getProjectDesign().getName());
		assertEquals("Fighter", MotEngine.getInstance().findPlayer("Humans").getCapitol().getProject().getName());
	}

	/**
	 * What the engine refuses comes back to the error handler of the command as a validation
	 * error, and changes nothing.
	 */
	@Test(timeout = 60000)
	public void commandsTheEngineRefusesComeBackAsValidationErrors() throws Exception
	{
		PlanetDelegate home = humans.getHomePlanet();
		PlanetDelegate theirs = DeligateCacheManager.getPlanets(bears)[0];
		String theirName = theirs.getName();
		CraftDelegate craft = DeligateCacheManager.getCrafts(humans)[0];

		proxy.renamePlanet(theirs, "Mine", done, errors);
		assertRefused();
		assertEquals(theirName, theirs.getName());
		assertEquals(theirName, MotEngine.getInstance().getPlanets().getPlanet(theirName).getName());

		proxy.renamePlanet(home, theirName, done, errors); // a name taken
		assertRefused();
		proxy.renamePlanet(home, null, done, errors);
		assertRefused();
		proxy.renameMoo(craft, "Renamed", done, errors); // crafts keep their names
		assertRefused();
		// a planet has one scanner
		Scanner photon = Technologies.getScanner("Photon100");
		MotEngine.getInstance().findPlayer("Humans").getCapitol().setScanners(new Scanners(photon));
		proxy.setProjectCmd(home, new ScannerDesign(photon), 1, false, false, done, errors);
		assertRefused();
		// a design whose equipment does not fit in its hull (30 space: 5 for the engine, 6 a missile)
		Weapon missile = Technologies.getWeapon("Missile6");
		proxy.addCraftDesign(new CraftDesign("Overfull", Technologies.getHull("Flyer30"), Technologies.getEngine("Fusion25"), missile, missile,
			missile, missile, missile), done, errors);
		assertRefused();
		assertNull(humans.getCraftDesigns().get("Overfull"));
		assertEquals(home.getName(), MotEngine.getInstance().findPlayer("Humans").getCapitol().getName());
	}

	/**
	 * The race's own options count under the picks of Game Setup.
	 */
	@Test(timeout = 60000)
	public void aNewGamesHumanPlayerStartsWithItsTradeRouteTechnology() throws Exception
	{
		Technology route = Technologies.getHumanTradeRoute();
		assertTrue(MotEngine.getInstance().findPlayer("Humans").hasDiscovered(route));
		assertTrue(humans.getTechnologies().contains(route));
	}

	/**
	 * Game Setup's Alignment None: the player is aligned to none of the Ancient Races, though its
	 * race has one.
	 */
	@Test(timeout = 60000)
	public void aPlayerWhoPickedNoAlignmentHasNone() throws Exception
	{
		assertNull(MotEngine.getInstance().findPlayer("Humans").getAlignment());
		assertNull(humans.getAlignment());
	}

	/**
	 * Remove Waypoint sends no waypoint: the player's waypoint is cleared.
	 */
	@Test(timeout = 60000)
	public void aWaypointSetAndThenClearedIsGone() throws Exception
	{
		proxy.setFleetWayPoint(humans.getHomePlanet().getOrbit(), done, errors);
		proxy._processCommandResponse();
		errors._processCommandResponse();
		done.waitTillComplete();
		assertEquals(humans.getHomePlanet().getName(), humans.getFleetWayPoint().getPlanet());

		proxy.setFleetWayPoint(null, done, errors);
		proxy._processCommandResponse();
		errors._processCommandResponse();
		done.waitTillComplete();
		assertNull(humans.getFleetWayPoint());
		assertNull(((UserPlayer) MotEngine.getInstance().findPlayer("Humans")).getFleetWayPoint());
	}

	/**
	 * Sleep with nothing in hand puts the crafts at rest to sleep, and the second wakes them, also
	 * while another craft is on its way.
	 */
	@Test(timeout = 60000)
	public void sleepForAllCraftsPutsThemToSleepAndWakesThem() throws Exception
	{
		CraftDelegate[] crafts = DeligateCacheManager.getCrafts(humans);
		assertTrue(crafts.length > 1);
		proxy.mooMoveCmd(crafts[0], DeligateCacheManager.getStellarObject("Near"), null, false, done, errors);
		proxy._processCommandResponse();
		errors._processCommandResponse();
		done.waitTillComplete();

		proxy.mooSleep(null, done, errors);
		proxy._processCommandResponse();
		errors._processCommandResponse();
		done.waitTillComplete();
		assertFalse(crafts[0].isSleeping());
		assertTrue(crafts[1].isSleeping());

		proxy.mooSleep(null, done, errors);
		proxy._processCommandResponse();
		errors._processCommandResponse();
		done.waitTillComplete();
		assertFalse(crafts[1].isSleeping());
	}

	/**
	 * A theft reaches the thief and the one robbed as a stolen technology, and as no other message.
	 */
	@Test(timeout = 60000)
	public void aTheftReachesTheThiefAndTheVictim() throws Exception
	{
		Player us = MotEngine.getInstance().findPlayer("Humans");
		Player them = MotEngine.getInstance().findPlayer("Bears");
		Technology laser = Technologies.getWeapon("Laser");
		them.addTechnology(laser);
		them.steelTechnology(us, laser);
		proxy._processQueuedEvents();
		TechnologyStolenEvent stolen = takeStolen();
		assertEquals(laser.getFullName(), stolen.getTech());
		assertEquals("Humans", stolen.getReceiver());
		assertEquals("Bears", stolen.getGiver());
		assertTrue(humans.getTechnologies().contains(laser));

		us.steelTechnology(them, null);
		proxy._processQueuedEvents();
		stolen = takeStolen();
		assertEquals("Bears", stolen.getReceiver());
		assertEquals("Humans", stolen.getGiver());
	}

	private TechnologyStolenEvent takeStolen()
	{
		TechnologyStolenEvent stolen = null;
		for (MotEvent event : events)
		{
			assertFalse(event instanceof MessageEvent);
			if (event instanceof TechnologyStolenEvent)
				stolen = (TechnologyStolenEvent) event;
		}
		assertNotNull(stolen);
		events.clear();
		return stolen;
	}

	private void assertRefused() throws Exception
	{
		proxy._processCommandResponse();
		try
		{
			errors._processCommandResponse();
			fail("the engine refuses the command");
		}
		catch (ValidationError e)
		{
			assertNotNull(e.getMessage());
		}
	}

	@Override
	public void process(MotEvent event, LinkedEventBase linkedEvent)
	{
		// the events update the delegates before they reach here
		events.add(event);
	}
}
