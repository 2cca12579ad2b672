package mot.engine.players;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Random;

import mot.client.deligates.CraftDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.event.MotEventConsumer;
import mot.client.proxy.CompletedClientCallbackSyncroniser;
import mot.client.proxy.MotServerProxy;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.TestGalaxyWindowConfig;
import mot.common.bean.DiplomaticProposal;
import mot.common.bean.Location;
import mot.common.bean.NewGameData;
import mot.common.bean.NewGameDataComputerPlayerDetails;
import mot.common.bean.NewGameUserPlayerData;
import mot.common.bean.PlayerColor;
import mot.common.bean.Size;
import mot.common.designs.CraftDesign;
import mot.common.event.DiplomaticResponseEvent;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.event.PrizeGiftEvent;
import mot.common.setup.OptionsFactory;
import mot.common.technology.Technologies;
import mot.common.technology.Technology;
import mot.common.util.Utils;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.common.Orbit;
import mot.engine.crafts.Craft;
import mot.engine.crafts.CraftFactory;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.prizes.MoneyPrize;
import mot.engine.prizes.TechnologyPrize;
import mot.engine.relations.Relations;
import mot.engine.relations.TradeAgreementTreaty;
import mot.engine.transports.Transport;
import mot.engine.transports.TransportTaskInvade;
import mot.test.TestBase;
import mot.test.TestErrorHandler;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A game as the new game command makes it - Humans (the user) against the computer players Bears
 * and Birds in a small galaxy - played through the client's proxy to the engine of this process;
 * this test takes the engine's events. The game's random numbers come from a seeded generator, so
 * every run plays the same game.
 */
public class ComputerPlayersTest implements MotEventConsumer
{
	private static final long SEED = 4;

	private MotServerProxy proxy;
	private CompletedClientCallbackSyncroniser done = new CompletedClientCallbackSyncroniser();
	private TestErrorHandler errors = new TestErrorHandler();
	private ArrayList<MotEvent> events = new ArrayList<MotEvent>();
	private UserPlayerDelegate humansDelegate;
	private Player humans;
	private ComputerPlayer bears;
	private ComputerPlayer birds;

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
		Utils.clearAll();
		setRandom(new Random(SEED));
		MotEngine.newInstance();
		DeligateCacheManager.flush();
		MainWindow.__createTestMainWindow(new TestGalaxyWindowConfig());
		proxy = new MotServerProxy(true, MainWindow.getExestingInstance(), this);
		new ProxyStore(proxy);

		// as the new game window sends it, with the small galaxy it offers first
		NewGameUserPlayerData user = new NewGameUserPlayerData("Humans", OptionsFactory.getSetupOptions("Humans"),
			PlayerColor.getColorForName("blue"), null);
		proxy.newGameUserPlayer(user, null, null);
		proxy._processCommandResponse();
		NewGameDataComputerPlayerDetails[] computers = { new NewGameDataComputerPlayerDetails("Bears", null, null),
			new NewGameDataComputerPlayerDetails("Birds", null, null) };
		proxy.newGame(user, new NewGameData(computers, null, false, 42, 2, new Size(600, 500), false, false), done, errors);
		proxy._processCommandResponse();
		errors._processCommandResponse();
		done.waitTillComplete();

		humansDelegate = (UserPlayerDelegate) DeligateCacheManager.getPlayer("Humans");
		MainWindow.getExestingInstance()._setWindowOwner(humansDelegate);
		humans = MotEngine.getInstance().findPlayer("Humans");
		bears = (ComputerPlayer) MotEngine.getInstance().findPlayer("Bears");
		birds = (ComputerPlayer) MotEngine.getInstance().findPlayer("Birds");
	}

	@After
	public void tearDown() throws Exception
	{
		proxy.disconnect();
		// back to the generator seeded from the clock
		setRandom(null);
	}

	/**
	 * Over the turns, ended as the end turn button ends them, each computer player settles new
	 * planets, learns technologies and builds; no end of turn fails. Their funds run into debt on
	 * the way (the upkeep of their crafts outgrows the money their planets keep back), which
	 * stops neither.
	 */
	@Test(timeout = 60000)
	public void computerPlayersColoniseResearchAndBuildOverTheTurns() throws Exception
	{
		ComputerPlayer[] computers = { bears, birds };
		int[] planets = new int[2];
		int[] technologies = new int[2];
		int[] crafts = new int[2];
		for (int i = 0; i < computers.length; i++)
		{
			planets[i] = computers[i].getQtyPlanets();
			technologies[i] = computers[i].getTechnologies().getQuantity();
			crafts[i] = computers[i].getQtyCrafts();
		}
		int date = MotEngine.getInstance().getDate();

		for (int turn = 0; turn < 150; turn++)
			endTurn();

		assertEquals(date + 150, MotEngine.getInstance().getDate());
		for (int i = 0; i < computers.length; i++)
		{
			String name = computers[i].getName();
			assertTrue(name + " colonises", computers[i].getQtyPlanets() > planets[i]);
			assertTrue(name + " researches", computers[i].getTechnologies().getQuantity() > technologies[i]);
			assertTrue(name + " builds", computers[i].getQtyCrafts() > crafts[i]);
		}
	}

	/**
	 * A computer player weighs a treaty the user proposes by how it rates the user: one that rates
	 * the user high accepts a trade agreement, one that rates the user low refuses it.
	 */
	@Test(timeout = 60000)
	public void aTreatyIsAcceptedOrRefusedByHowTheComputerPlayerRatesTheUser() throws Exception
	{
		Relations relations = MotEngine.getInstance().getRelationsNotNull();
		relations.getRelationshipNotNull(humans, bears).setValue(100);
		relations.getRelationshipNotNull(humans, birds).setValue(0);
		assertTrue(bears.getStratagist().getRating(humans, true) > 60);
		assertTrue(birds.getStratagist().getRating(humans, true) < 30);

		DiplomaticResponseEvent answer = proposeTrade(DeligateCacheManager.getPlayer("Bears"));
		assertEquals("Bears", answer.getPlayer());
		assertTrue(answer.isAccept());
		assertTrue(relations.isTrade(humans, bears));
		assertNotNull(humansDelegate.getRelation(DeligateCacheManager.getPlayer("Bears")).getTradeAgreement());

		answer = proposeTrade(DeligateCacheManager.getPlayer("Birds"));
		assertEquals("Birds", answer.getPlayer());
		assertFalse(answer.isAccept());
		assertFalse(relations.isTrade(humans, birds));
		assertNull(humansDelegate.getRelation(DeligateCacheManager.getPlayer("Birds")).getTradeAgreement());
	}

	/**
	 * A trade agreement one of whose traders is no longer a player is passed over at the end of
	 * the turn: nobody is paid, and nothing fails.
	 */
	@Test(timeout = 60000)
	public void aTradeAgreementWithAPlayerNoLongerInTheGameIsPassedOver() throws Exception
	{
		TradeAgreementTreaty treaty = new TradeAgreementTreaty();
		treaty.setTrader1(new PlayerReference("Gone"));
		treaty.setTrader2(new PlayerReference("Humans"));
		int funds = humans.getFunds();
		treaty.endTurn();
		assertEquals(funds, humans.getFunds());
	}

	/**
	 * A computer player that wins a battle at a planet of an enemy it is at war with sends troops
	 * from its best garrisoned planet to invade it.
	 */
	@Test(timeout = 60000)
	public void aComputerPlayerThatWinsABattleAtAnEnemysPlanetSendsTroops() throws Exception
	{
		MotEngine.getInstance().getRelationsNotNull().setWar(bears, birds);
		bears.getCapitol().setQtyGroundDefense(100);
		Planet target = birds.getCapitol();
		target.setWeapons(null);
		target.setShields(null);
		Craft warship = TestBase.newCraft(new CraftDesign("Raider", Technologies.getHull("Flyer60"),
			Technologies.getEngine("Warp60"), Technologies.getWeapon("FusionBeam4")), bears, target.getSolarSystem());
		warship.attack(target);
		Battle battle = MotEngine.getInstance().getBattlesNotNull().getBattleAt(warship.getOrbit());

		battle.automate();

		Transport[] transports = bears.getTransportManagerNotNull().getTransportsAsArray();
		TransportTaskInvade invasion = null;
		for (int i = 0; transports != null && i < transports.length; i++)
		{
			if (transports[i].getTask() instanceof TransportTaskInvade)
				invasion = (TransportTaskInvade) transports[i].getTask();
		}
		assertNotNull(invasion);
		assertEquals(target.getName(), invasion.getDestination().getName());
	}

	/**
	 * A computer player weighs a gift before it has it: a technology it lacks raises its rating of
	 * the giver.
	 */
	@Test(timeout = 60000)
	public void aGiftOfATechnologyTheComputerPlayerLacksRaisesItsRating() throws Exception
	{
		Technology technology = null;
		for (Technology known : humans.getTechnologies().getAllAsArray())
		{
			if (technology == null && !bears.hasDiscovered(known))
				technology = known;
		}
		int rating = bears.getStratagist().getRating(humans, true);

		proxy.sendDiplomaticRequest(DeligateCacheManager.getPlayer("Bears"), DiplomaticProposal.gift(technology), null, done, errors);
		proxy._processCommandResponse();
		errors._processCommandResponse();

		assertTrue(bears.hasDiscovered(technology));
		assertTrue(bears.getStratagist().getRating(humans, true) > rating);
	}

	/**
	 * A prize goes to whoever explores its system first, and only the finder is told: the money to
	 * the user whose craft it sent there, the technology to the computer player whose scout
	 * explores the nearest system it has not seen.
	 */
	@Test(timeout = 60000)
	public void aPrizeGoesToWhoeverExploresItsSystem() throws Exception
	{
		SolarSystem cache = newSolarSystemNear(humans, "Cache");
		cache.setPrize(new MoneyPrize(1000));
		SolarSystem relic = newSolarSystemNear(bears, "Relic");
		Technology technology = Technologies.getTechnology("hull , Outpost");
		assertFalse(bears.hasDiscovered(technology));
		relic.setPrize(new TechnologyPrize(technology));
		proxy.updateDelegates(done);
		proxy._processCommandResponse();

		CraftDelegate scout = DeligateCacheManager.getCraft(findScout(humans).getName());
		proxy.mooMoveCmd(scout, DeligateCacheManager.getStellarObject("Cache"), null, false, done, errors);
		proxy._processCommandResponse();
		errors._processCommandResponse();
		int funds = humans.getFunds();
		Craft bearsScout = findScout(bears);
		endTurn();

		assertEquals("Cache", scout.getOrbit().getStellarObject());
		assertNull(cache.getPrizes());
		assertTrue(humans.getFunds() >= funds + 1000);
		assertEquals(humans.getFunds(), humansDelegate.getFunds());

		assertSame(relic, bearsScout.getOrbit().getStellarObject());
		assertNull(relic.getPrizes());
		assertTrue(bears.hasDiscovered(technology));
		assertFalse(humans.hasDiscovered(technology));

		ArrayList<PrizeGiftEvent> told = new ArrayList<PrizeGiftEvent>();
		for (MotEvent event : events)
		{
			if (event instanceof PrizeGiftEvent)
				told.add((PrizeGiftEvent) event);
		}
		assertEquals(1, told.size());
		assertNull(told.get(0).getTechFullName());
		assertTrue(told.get(0).getDescription(), told.get(0).getDescription().endsWith("1000"));
	}

	/**
	 * A computer player's colony craft gives up a planet enemy crafts come to guard, which it
	 * cannot settle while they are in orbit, and settles a free one instead.
	 */
	@Test(timeout = 60000)
	public void aColonyCraftLeavesAPlanetEnemiesGuardForAFreeOne() throws Exception
	{
		proxy.sendDiplomaticRequest(DeligateCacheManager.getPlayer("Bears"), DiplomaticProposal.getWar(), null, done, errors);
		proxy._processCommandResponse();
		errors._processCommandResponse();
		Location home = bears.getCapitol().getSolarSystem().getLocation();
		int dx = home.getX() < 300 ? 20 : -20;
		int dy = home.getY() < 250 ? 20 : -20;
		Planet best = TestBase.newPlanet("Best-A", TestBase.newSolarSystem("Best", home.getX() + dx, home.getY()), null, 200, 1.0);
		Planet good = TestBase.newPlanet("Good-A", TestBase.newSolarSystem("Good", home.getX(), home.getY() + dy), null, 150, 1.0);
		Craft coloniser = bears.getColonyCraft();

		endTurn();
		assertSame(best, coloniser.getTask().getTargetPlanet());
		// a craft of the user's comes to stay
		CraftFactory.getCraftInstance(findScout(humans).getCraftDesign(), humans, humans, new Orbit(best.getStellarObject(), best), false, false);
		for (int turn = 0; turn < 5 && good.getOwner() == null; turn++)
			endTurn();

		assertSame(bears, good.getOwner());
		assertNull(best.getOwner());
	}

	private void endTurn() throws Exception
	{
		proxy.endTurnCmd(done, errors);
		proxy._processCommandResponse();
		errors._processCommandResponse();
		proxy._processQueuedEvents();
	}

	private DiplomaticResponseEvent proposeTrade(PlayerDelegate computer) throws Exception
	{
		events.clear();
		proxy.sendDiplomaticRequest(computer, DiplomaticProposal.getTrade(), null, done, errors);
		proxy._processCommandResponse();
		errors._processCommandResponse();
		proxy._processQueuedEvents();
		return (DiplomaticResponseEvent) findLast(DiplomaticResponseEvent.class);
	}

	/**
	 * A new solar system a short hop from the player's capitol, towards the middle of the galaxy.
	 */
	private static SolarSystem newSolarSystemNear(Player player, String name) throws Exception
	{
		Location home = player.getCapitol().getSolarSystem().getLocation();
		return TestBase.newSolarSystem(name, home.getX() + (home.getX() < 300 ? 20 : -20), home.getY());
	}

	private static Craft findScout(Player player) throws Exception
	{
		Craft[] crafts = player.getCrafts();
		for (int i = 0; crafts != null && i < crafts.length; i++)
		{
			if (!crafts[i].canColonise() && !crafts[i].isMilitary())
				return crafts[i];
		}
		return null;
	}

	private MotEvent findLast(Class<?> type)
	{
		for (int i = events.size() - 1; i >= 0; i--)
		{
			if (type.isInstance(events.get(i)))
				return events.get(i);
		}
		return null;
	}

	/**
	 * The generator behind Utils' random numbers; null lets Utils seed a new one from the clock.
	 */
	private static void setRandom(Random random) throws Exception
	{
		Field field = Utils.class.getDeclaredField("random");
		field.setAccessible(true);
		field.set(null, random);
	}

	@Override
	public void process(MotEvent event, LinkedEventBase linkedEvent)
	{
		events.add(event);
	}
}
