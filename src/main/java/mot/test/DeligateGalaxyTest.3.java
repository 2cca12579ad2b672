package mot.test;
import mot.client.deligates.BattleDelegate;
import mot.client.deligates.CraftDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.event.MotEventConsumer;
import mot.client.proxy.CompletedClientCallbackSyncroniser;
import mot.client.proxy.MotServerProxy;
import mot.common.bean.Location;
import mot.common.bean.Nebula;
import mot.common.bean.Rectangle;
import mot.common.designs.CraftDesign;
import mot.common.event.BattleEndEvent;
import mot.common.event.NewBattleEvent;
import mot.common.proxy.ClientProxy;
import mot.common.technology.Scanners;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.command.CraftJoinFleetCmd;
import mot.engine.common.Orbit;
import mot.engine.crafts.Craft;
import mot.engine.crafts.CraftFactory;
import mot.engine.planets.BlackHole;
import mot.engine.planets.BlackHoleFactory;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.MonsterPlayer;
import mot.engine.players.UserPlayer;
import mot.engine.prizes.MoneyPrize;
import mot.engine.setup.MotFactory;
import mot.engine.transports.Transport;

/**
 * Title:Master of Time Description:Real Time Galactic Conquest
 * 
 */

public class DeligateGalaxyTest extends TestBase implements MotEventConsumer,
		ClientProxy {

	private static final String serverUrl = "http://localhost:7999/main";

	private ComputerPlayer computerPlayer;

	private UserPlayer userPlayer;

	private SolarSystem homeSystem;

	private SolarSystem solarSystem2;

	private SolarSystem extraSystem;

	private Planet homePlanet;

	private MotServerProxy serverProxy;

	private UserPlayerDelegate userPlayerDelegate;

	private CompletedClientCallbackSyncroniser callbackSynchroniser = new CompletedClientCallbackSyncroniser();

	public void testCanViewGalaxy() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testCanViewGalaxy() *************************");

		createMap();

		StellarObjectDelegate[] stellarObjects = DeligateCacheManager
				.getStellarObjects();

		// The cache order is not relied on. Sorting by name makes the indexes below stable.
		stellarObjects = (StellarObjectDelegate[]) Comp
				.sortByName(stellarObjects);

		assertEquals(4, stellarObjects.length);
		assertEquals("SS1", stellarObjects[0].getName());
		assertEquals("SS2", stellarObjects[1].getName());
		assertEquals("SS3", stellarObjects[2].getName());
		assertEquals("SS4", stellarObjects[3].getName());

		StellarObjectDelegate homeSystemDel = DeligateCacheManager
				.getStellarObject("SS1");
		PlanetDelegate homePlanetDel = DeligateCacheManager
				.getPlanet("SS1-A");

		assertEquals("SS1", homeSystemDel.getName());
		assertLocationsEqual(new Location(100, 100), homeSystemDel.getLocation());
		assertEquals("Humans", homeSystemDel.getOwners()[0]);

		assertEquals("SS1-A", homePlanetDel.getName());

		// test nebula
		Nebula nebula = MotFactory.createNebula(new Location(100, 100), 50);

		// Engine objects created directly do not reach the client by themselves. The cache only
		// sees them after an explicit delegate update and after the queued response is processed.
		serverProxy.updateDelegates(null);
		// The response is handled synchronously here, so the asserts below see the cache as it is
		// after the update.
		serverProxy._processCommandResponse();

		assertEquals(1, DeligateCacheManager.getGalaxyDetails()
				.getNebulaeAsArray().length);
		assertEquals(nebula, DeligateCacheManager.getGalaxyDetails()
				.getNebulaeAsArray()[0]);

		assertLocationAt(100, 100, DeligateCacheManager.getGalaxyDetails()
				.getNebulaeAsArray()[0].getLocation());
		// The third argument is the tolerance, so any diameter from 0 to 100 passes. This asserts
		// far less than it seems to.
		assertEquals(50, 50f, DeligateCacheManager.getGalaxyDetails()
				.getNebulaeAsArray()[0].getDiameter());

		// test black hole
		BlackHole blackHole = BlackHoleFactory.createBlackHole(new Location(
				100, 100));

		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();

		stellarObjects = DeligateCacheManager.getStellarObjects();

		stellarObjects = (StellarObjectDelegate[]) Comp
				.sortByName(stellarObjects);

		// The black hole adds a fifth stellar object. "Black Hole1" sorts ahead of "SS..." because
		// 'B' comes before 'S'.
		assertEquals(5, stellarObjects.length);
		assertEquals("Black Hole1", stellarObjects[0].getName());
		assertEquals("SS1", stellarObjects[1].getName());
		assertEquals("SS2", stellarObjects[2].getName());
		assertEquals("SS3", stellarObjects[3].getName());
		assertEquals("SS4", stellarObjects[4].getName());

		assertLocationsEqual(blackHole.getLocation(), stellarObjects[0]
				.getLocation());

		// test asteroids
		assertFalse(homePlanetDel.hasAsteroids());

		// The asteroid flag is changed on the engine object. The delegate fetched earlier reflects
		// it after the update, so the cache updates existing delegates in place rather than
		// replacing them.
		homePlanet.setHasAsteroids(true);

		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();

		assertTrue(homePlanetDel.hasAsteroids());

	}

	public void testGalaxyCraftCommands() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testGalaxyCraftCommands() *************************");

		createMap();

		StellarObjectDelegate ss1Del = DeligateCacheManager
				.getStellarObject("SS1");
		StellarObjectDelegate ss2Del = DeligateCacheManager
				.getStellarObject("SS2");
		StellarObjectDelegate ss3Del = DeligateCacheManager
				.getStellarObject("SS3");
		PlanetDelegate ss1ADel = DeligateCacheManager.getPlanet("SS1-A");

		DeligateCacheManager.getPlanet("SS2-A");
		PlanetDelegate ss3ADel = DeligateCacheManager.getPlanet("SS3-A");

		PlayerDelegate[] playerDelegates = DeligateCacheManager.getPlayers();

		// Index 0 is taken to be the user player and index 1 the computer player. This relies on
		// the order of getPlayers().
		PlayerDelegate humansDel = (PlayerDelegate) playerDelegates[0];
		PlayerDelegate wotanDel = (PlayerDelegate) playerDelegates[1];

		Craft h1 = newCraft(testDefenderDesign, userPlayer, homeSystem);
		Craft h2 = newCraft(testDefenderDesign, userPlayer, homeSystem);

		String h1Name = h1.getName();
		String h2Name = h2.getName();

		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();

		MoveableOwnedObjectDelegate[] mooDelegates = DeligateCacheManager
				.getMoos();

		assertEquals(2, mooDelegates.length);
		assertEquals(h1Name, mooDelegates[0].getName());
		assertEquals(h2Name, mooDelegates[1].getName());
		// Both crafts share a design, so they report the same range of 150.
		assertEquals(150, mooDelegates[0].getRange());
		assertEquals(150, mooDelegates[1].getRange());

		// do gal move
		serverProxy.mooMoveCmd(mooDelegates[0], ss2Del, null, false,
				callbackSynchroniser, null);
		// A move command only sets the destination. The craft stays in SS1's orbit until a turn
		// ends.
		serverProxy._processCommandResponse();

		// get humans craft
		CraftDelegate[] humanCraftDels = DeligateCacheManager.getCrafts(humansDel);

		assertEquals("SS1", humanCraftDels[0].getOrbit().getStellarObject());
		assertNull(humanCraftDels[0].getOrbit().getPlanet());
		assertEquals("SS2", humanCraftDels[0].getNavigator().getDestination()
				.getStellarObject());
		assertNull(humanCraftDels[0].getNavigator().getDestination().getPlanet());
		// The ETA of 4 turns is the value checked here. Leaving orbit takes one turn, then more
		// turns are spent in transit, which is why five further end-turns follow.
		assertEquals(4, humanCraftDels[0].getNavigator().getEta());

		// end turn to leave orbit
		serverProxy.endTurnCmd(callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		// End-turn produces events as well as a response. These have to be dispatched before the
		// cache shows the new orbit and navigator.
		serverProxy._processQueuedEvents();

		humanCraftDels = DeligateCacheManager.getCrafts(humansDel);
		assertNull(humanCraftDels[0].getOrbit());
		assertEquals("SS2", humanCraftDels[0].getNavigator().getDestination()
				.getStellarObject());
		assertNull(humanCraftDels[0].getNavigator().getDestination().getPlanet());

		// end a few turns to arrive at SS2
		serverProxy.endTurnCmd(callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();

		serverProxy.endTurnCmd(callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();

		serverProxy.endTurnCmd(callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();

		serverProxy.endTurnCmd(callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();

		serverProxy.endTurnCmd(callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();

		humanCraftDels = DeligateCacheManager.getCrafts(humansDel);

		assertEquals(2, humanCraftDels.length);
		assertEquals(h1Name, humanCraftDels[0].getName());
		assertEquals(h2Name, humanCraftDels[1].getName());

		assertNull(((CraftDelegate) humanCraftDels[0]).getFleet());
		assertEquals("SS2", humanCraftDels[0].getOrbit().getStellarObject());
		assertNull(humanCraftDels[0].getOrbit().getPlanet());
		// On arrival the navigator is cleared, so a null navigator means the craft is idle.
		assertNull(humanCraftDels[0].getNavigator());

		// move close to ss3 planet
		serverProxy.mooMoveCmd(humanCraftDels[0], ss3Del, ss3ADel, false,
				callbackSynchroniser, null);
		serverProxy._processCommandResponse();

		// get humans craft
		humanCraftDels = DeligateCacheManager.getCrafts(humansDel);

		assertEquals("SS2", humanCraftDels[0].getOrbit().getStellarObject());
		assertNull(humanCraftDels[0].getOrbit().getPlanet());
		assertEquals("SS3", humanCraftDels[0].getNavigator().getDestination()
				.getStellarObject());
		assertEquals("SS3", humanCraftDels[0].getNavigator().getDestination()
				.getStellarObject());
		assertEquals("SS3-A", humanCraftDels[0].getNavigator().getDestination()
				.getPlanet());
		assertEquals("SS3-A", humanCraftDels[0].getNavigator().getDestination()
				.getPlanet());

		// end turn to leave orbit
		serverProxy.endTurnCmd(callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();

		humanCraftDels = DeligateCacheManager.getCrafts(humansDel);

		assertPlanetOrbit(null, humanCraftDels[0].getOrbit());
		assertEquals("SS3", humanCraftDels[0].getNavigator().getDestination()
				.getStellarObject());
		assertEquals("SS3-A", humanCraftDels[0].getNavigator().getDestination()
				.getPlanet());

		// end turn twice to get into orbit
		serverProxy.endTurnCmd(callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();

		serverProxy.endTurnCmd(callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();

		// humanCraftDels is not fetched again after these turns. The asserts therefore depend on
		// the cached delegate objects being updated in place.
		assertNull(((CraftDelegate) humanCraftDels[0]).getFleet());
		assertEquals("SS3", humanCraftDels[0].getOrbit().getStellarObject());
		assertEquals("SS3-A", humanCraftDels[0].getOrbit().getPlanet());
		assertEquals(null, humanCraftDels[0].getNavigator());

		// move back to ss1
		serverProxy.mooMoveCmd(humanCraftDels[0], ss1Del, null, true,
				callbackSynchroniser, null);
		serverProxy._processCommandResponse();

		// get humans craft
		humanCraftDels = DeligateCacheManager.getCrafts(humansDel);

		assertEquals("SS3", humanCraftDels[0].getOrbit().getStellarObject());
		assertEquals("SS3-A", humanCraftDels[0].getOrbit().getPlanet());
		assertEquals("SS1", humanCraftDels[0].getNavigator().getDestination()
				.getStellarObject());
		assertEquals("SS1-A", humanCraftDels[0].getNavigator().getDestination()
				.getPlanet());

		// end turn to leave orbit
		serverProxy.endTurnCmd(callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();

		humanCraftDels = DeligateCacheManager.getCrafts(humansDel);

		assertPlanetOrbit(null, humanCraftDels[0].getOrbit());
		assertEquals("SS1", humanCraftDels[0].getNavigator().getDestination()
				.getStellarObject());
		assertEquals("SS1-A", humanCraftDels[0].getNavigator().getDestination()
				.getPlanet());

		// end turn twice to get into orbit
		serverProxy.endTurnCmd(callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();

		serverProxy.endTurnCmd(callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();

		// dock autoamtically
		assertNull(((CraftDelegate) humanCraftDels[0]).getFleet());
		assertEquals("SS1", humanCraftDels[0].getOrbit().getStellarObject());
		assertEquals("SS1-A", humanCraftDels[0].getOrbit().getPlanet());
		assertEquals(null, humanCraftDels[0].getNavigator());

		// land h2
		assertEquals("SS1", humanCraftDels[1].getOrbit().getStellarObject());
		assertNull(humanCraftDels[1].getOrbit().getPlanet());
		assertNull(humanCraftDels[1].getNavigator());

		// this should land prop on ss1-A
		serverProxy.mooMoveCmd(humanCraftDels[1], ss1Del, ss1ADel, false,
				callbackSynchroniser, null);
		serverProxy._processCommandResponse();

		// A 50-by-50 box centred on SS1 at (100,100), spanning 75 to 125 on both axes.
		Rectangle ss1ARect = new Rectangle(75, 75, 50, 50);

		MoveableOwnedObjectDelegate[] moosAtDels = DeligateCacheManager
				.getMOOsAt(ss1ARect, false, ss1ADel.getOrbit());

		assertEquals(2, moosAtDels.length);
		assertEquals(h1Name, moosAtDels[0].getName());
		assertEquals(h2Name, moosAtDels[1].getName());

		// With h2 still present funds are 106. After h2 is deleted they are 906, so deleting the
		// craft adds 800 to funds.
		assertEquals(106, humansDel.getFunds());
		
		// delete h2
		serverProxy.mooDeleteCmd((CraftDelegate)humanCraftDels[1], callbackSynchroniser, null);
		serverProxy._processCommandResponse();

		moosAtDels = DeligateCacheManager.getMOOsAt(ss1ARect, false,
				ss1ADel.getOrbit());

		assertEquals(1, moosAtDels.length);
		assertEquals(h1Name, moosAtDels[0].getName());

		assertEquals(906, humansDel.getFunds());		

		
	}

	public void testVisited() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testVisited() *************************");

		createMap();
		// Funds are reset before each leg so each prize check starts from 500. The assertions then
		// use a tolerance of 100 to absorb running costs.
		userPlayer.setFunds(500);

		StellarObjectDelegate ss1Del = DeligateCacheManager
				.getStellarObject("SS1");
		DeligateCacheManager.getPlanet("SS1-A");

		SolarSystem plainSS = newSolarSystem("Plain", 100, 120);
		SolarSystem prizeSS = newSolarSystem("Prize", 100, 140);
		SolarSystem guardedPrizeSS = newSolarSystem("GuardedPrize", 100, 160);
		Planet guardedPrizePlanet = newPlanet("GuardedPrize-A",
				guardedPrizeSS, null, 100, 0.9);

		prizeSS.setPrize(new MoneyPrize(1000));
		guardedPrizeSS.setPrize(new MoneyPrize(1000));

		MonsterPlayer monsterPlayer = MotEngine.instance.getMonsterPlayer();
		// placed prize guard
		CraftFactory.create("monster_small", monsterPlayer, monsterPlayer,
				guardedPrizePlanet.getOrbit(), false, false);

		PlayerDelegate[] playerDelegates = DeligateCacheManager.getPlayers();
		PlayerDelegate humansDel = (PlayerDelegate) playerDelegates[0];

		// design and build scout craft
		new CraftDesign("TestFighter", testHull,
				testArmor, testEngine);
		Craft scout = newCraft(testFighterDesign, userPlayer, homeSystem);
		// build standard craft
		Craft standard = newCraft(new CraftDesign("TestFighter", testHull2,
				testArmor2, testEngine2, testSensor, testWeapon, testWeapon,
				testWeapon, testWeapon, testPlating), userPlayer, homeSystem);

		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();

		StellarObjectDelegate plainSSDel = DeligateCacheManager
				.getStellarObject(plainSS.getName());
		StellarObjectDelegate prizeSSDel = DeligateCacheManager
				.getStellarObject(prizeSS.getName());
		StellarObjectDelegate guardedPrizeSSDel = DeligateCacheManager
				.getStellarObject(guardedPrizeSS.getName());
		DeligateCacheManager.getPlanet(guardedPrizePlanet.getName());
		CraftDelegate scoutDel = DeligateCacheManager
				.getCraft(scout.getName());
		CraftDelegate standardDel = DeligateCacheManager
				.getCraft(standard.getName());

		// check initial visibilty
		assertTrue(ss1Del.isVisible());
		assertFalse(plainSSDel.isVisible());
		assertFalse(prizeSSDel.isVisible());
		assertFalse(guardedPrizeSSDel.isVisible());

		// test moving plain SS
		serverProxy.mooMoveCmd(scoutDel, plainSSDel, null, false, null, null);
		// This passes no callback synchroniser and does not process queued events. The scout still
		// reaches the target in one end turn because each new system is only 20 units from SS1 or
		// the previous stop.
		serverProxy._processCommandResponse();

		serverProxy.endTurnCmd(callbackSynchroniser, null);
		serverProxy._processCommandResponse();

		// make sure we visited plain ss
		assertEquals(plainSSDel.getName(), scoutDel.getOrbit()
				.getStellarObject());

		// now we have discovered the plain ss so check visibility is accurate
		assertTrue(ss1Del.isVisible());
		assertTrue(plainSSDel.isVisible());
		assertFalse(prizeSSDel.isVisible());
		assertFalse(guardedPrizeSSDel.isVisible());

		assertEquals(500.0F, userPlayerDelegate.getFunds(), 100.0F);

		// reset money to starting amount
		userPlayer.setFunds(500);

		// test moving scout to prize ss
		serverProxy.mooMoveCmd(scoutDel, prizeSSDel, null, false, null,
				null);
		serverProxy._processCommandResponse();

		serverProxy.endTurnCmd(callbackSynchroniser, null);
		serverProxy._processCommandResponse();

		// make sure we visited prize ss and gain $1000
		assertEquals(prizeSSDel.getName(), scoutDel.getOrbit()
				.getStellarObject());
		// Visiting the prize system pays the 1000 MoneyPrize once, giving roughly 500 + 1000.
		assertEquals(1500.0F, userPlayerDelegate.getFunds(),
				100.0F);

		// check prize is now visible but guarded prize is not
		assertTrue(ss1Del.isVisible());
		assertTrue(plainSSDel.isVisible());
		assertTrue(prizeSSDel.isVisible());
		assertFalse(guardedPrizeSSDel.isVisible());

		// reset money to starting amount
		userPlayer.setFunds(500);

		// test moving scout to guarded ss
		serverProxy.mooMoveCmd(scoutDel, guardedPrizeSSDel, null, false,
				null, null);
		serverProxy._processCommandResponse();

		serverProxy.endTurnCmd(callbackSynchroniser, null);
		serverProxy._processCommandResponse();

		// make sure we got into a battle
		BattleDelegate battleDel = DeligateCacheManager
				.getBattle(((NewBattleEvent) findLastEvent(NewBattleEvent.class))
						.getBattle().getName());

		// The battle is automated and resolved within the processed response. hasEnded() can then
		// be asserted straight away.
		serverProxy.battleAutomateCmd(battleDel, null, null);
		serverProxy._processCommandResponse();

		assertEquals(true, battleDel.hasEnded());

		BattleEndEvent battleTestEvent = (BattleEndEvent) findLastEvent(BattleEndEvent.class);

		// make sure scout dies
		assertEquals(scoutDel.getName(), battleTestEvent.getCraftDestroyd()[0]);
		assertEquals(1, DeligateCacheManager.getCrafts(userPlayerDelegate).length);
		assertEquals(standardDel, DeligateCacheManager.getCrafts(userPlayerDelegate)[0]);

		// check we didnt gain the $1000
		assertEquals(500.0F, userPlayerDelegate.getFunds(), 100.0F);

		assertTrue(ss1Del.isVisible());
		assertTrue(plainSSDel.isVisible());
		assertTrue(prizeSSDel.isVisible());
		assertFalse(guardedPrizeSSDel.isVisible());

		assertEquals(1000, ((MoneyPrize) guardedPrizeSS.getPrizes()[0])
				.getAmount());

		// reset money to starting amount
		userPlayer.setFunds(500);

		// test moving standard craft to guarded ss
		serverProxy.mooMoveCmd(standardDel, guardedPrizeSSDel, null, false,
				null, null);
		serverProxy._processCommandResponse();

		serverProxy.endTurnCmd(callbackSynchroniser, null);
		serverProxy._processCommandResponse();

		// make sure we got into a battle
		battleDel = DeligateCacheManager.getBattle(((NewBattleEvent) findLastEvent(NewBattleEvent.class))
				.getBattle().getName());

		serverProxy.battleAutomateCmd(battleDel, null, null);
		serverProxy._processCommandResponse();

		assertEquals(true, battleDel.hasEnded());

		battleTestEvent = (BattleEndEvent) findLastEvent(BattleEndEvent.class);

		// make sure monster dies
		assertEquals("monster_small1", battleTestEvent.getCraftDestroyd()[0]);

		// check still there is 1 craft and its the one we sent

		assertEquals(1, DeligateCacheManager.getCrafts(userPlayerDelegate).length);
		assertEquals(standardDel, DeligateCacheManager.getCrafts(userPlayerDelegate)[0]);

		// check did win the $1000
		assertEquals(1500.0F, userPlayerDelegate.getFunds(), 100.0F);

		assertTrue(ss1Del.isVisible());
		assertTrue(plainSSDel.isVisible());
		assertTrue(prizeSSDel.isVisible());
		assertTrue(guardedPrizeSSDel.isVisible());

		// Once the guard is destroyed, the prize is paid and the system's prize list becomes null.
		assertArraysEqual(null, guardedPrizeSS.getPrizes());

	}

	public void testGalaxyCraftVisibility() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testGalaxyCraftVisibility() *************************");

		createMap();

		// SS5 at (300,100) is used as a place away from the user's scanners.
		extraSystem = newSolarSystem("SS5", 300, 100);

		Craft wotan1 = newCraft(testDefenderDesign, computerPlayer, homeSystem);
		// wotan1 is given a shield. Later, from SS2, the home planet scanner sees wotan2 but not
		// wotan1, so the shield hides it from that scanner.
		wotan1.getShields().add(testShield);
		Craft wotan2 = newCraft(testDefenderDesign, computerPlayer, homeSystem);

		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();

		MoveableOwnedObjectDelegate[] mooDelegates = DeligateCacheManager
				.getMoos();

		CraftDelegate w1Del = (CraftDelegate) mooDelegates[0];
		CraftDelegate w2Del = (CraftDelegate) mooDelegates[1];

		assertEquals(wotan1.getName(), w1Del.getName());
		assertEquals(wotan2.getName(), w2Del.getName());

		assertTrue(wotan1.isVisible(userPlayer));
		assertTrue(wotan2.isVisible(userPlayer));

		assertObjectsMatchDelegates(wotan1, wotan2, DeligateCacheManager
				.getMoos());

		// run away
		wotan1.transferTo(new Orbit(solarSystem2, null));
		wotan2.transferTo(new Orbit(solarSystem2, null));

		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();

		assertFalse(wotan1.isVisible(userPlayer));
		assertFalse(wotan2.isVisible(userPlayer));

		// When nothing is visible the cache returns null rather than an empty array.
		assertNull(DeligateCacheManager.getMoos());

		// now build a scanner on SS1
		homePlanet.setScanners(new Scanners(testScanner));

		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();

		// wotan1 should be invisible
		assertFalse(wotan1.isVisible(userPlayer));
		assertTrue(wotan2.isVisible(userPlayer));

		assertObjectMatchesDelegates(wotan2, DeligateCacheManager.getMoos());

		// give them a fleet to make sure they always see it
		CraftJoinFleetCmd joinFleetCmd = new CraftJoinFleetCmd(wotan1,
				computerPlayer);
		joinFleetCmd.run();

		joinFleetCmd = new CraftJoinFleetCmd(wotan2, computerPlayer);
		joinFleetCmd.run();

		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();

		// we should see one fleet
		mooDelegates = DeligateCacheManager.getMoos();
		assertEquals(1, mooDelegates.length);
		assertEquals("Fleet1", mooDelegates[0].getName());

		// now delete the fleet

		wotan1.getFleet().destroy();

		// The fleet is destroyed before the move, so the crafts are again seen individually at
		// SS5.
		wotan1.transferTo(new Orbit(extraSystem, null));
		wotan2.transferTo(new Orbit(extraSystem, null));

		// A craft with no scanner still reveals the others in the same system. Presence in a
		// system alone gives visibility.
		Craft m1 = newCraft(new CraftDesign("NoScannerCraft", testHull,
				testArmor), userPlayer, extraSystem);

		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();

		assertTrue(wotan1.isVisible(userPlayer));
		assertTrue(wotan2.isVisible(userPlayer));
		assertTrue(m1.isVisible(userPlayer));

		mooDelegates = DeligateCacheManager.getMoos();

		assertObjectsMatchDelegates(m1, wotan1, wotan2, mooDelegates);

		// now delete our craft

		serverProxy.mooDeleteCmd(mooDelegates[0],
				null, null);
		serverProxy._processCommandResponse();

		assertEquals(0, userPlayer.getCrafts().length);

		assertFalse(wotan1.isVisible(userPlayer));
		assertFalse(wotan2.isVisible(userPlayer));

		// there are no craft so no ups are sent to the client not even a delete

		assertNull(DeligateCacheManager.getMoos());

		// now load transport with a station
		Transport transport = newTransportWithStationLoaded(homePlanet,
				testStation);

		// transfer it to the extra system so the other craft are seen again
		transport.transferTo(new Orbit(extraSystem, null));
		
		assertTrue(wotan1.isVisible(userPlayer));
		assertTrue(wotan2.isVisible(userPlayer));
		
		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		
		assertObjectsMatchDelegates(transport, wotan1, wotan2, DeligateCacheManager.getMoos());
	}

}
