package mot.test;
import mot.client.deligates.CraftDelegate;
import mot.client.deligates.FleetDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.SolarSystemDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.TransportDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.deligates.mot.MotCraftDelegate;
import mot.client.event.MotEventConsumer;
import mot.client.proxy.CompletedClientCallbackSyncroniser;
import mot.client.proxy.MotServerProxy;
import mot.common.designs.CraftDesign;
import mot.common.event.ColonisePlanetEvent;
import mot.common.event.MotEvent;
import mot.common.proxy.ClientProxy;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.engine.crafts.Craft;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.UserPlayer;
import mot.engine.transports.Transport;
import mot.engine.transports.TransportTaskMoveColonists;

/**
 * Integration test driving client-side delegates through MotServerProxy against an engine built by
 * createMap(); it also acts as the event consumer and client proxy so events sent back to the
 * client land in lastEvent.
 */
public class DeligateGalaxyTest extends TestBase implements MotEventConsumer, ClientProxy
	{
	private static final String serverUrl = "http://localhost:7999/main";

	private ComputerPlayer computerPlayer;
	private UserPlayer userPlayer;
	private SolarSystem solarSystem1;
	private SolarSystem solarSystem3;
	private Planet planet1;
	private Planet planet3;
	private MotServerProxy serverProxy;
	private UserPlayerDelegate userPlayerDelegate;
	private CompletedClientCallbackSyncroniser callbackSyncroniser = new CompletedClientCallbackSyncroniser();
	private MotEvent lastEvent;

	public void testFleetJoinFleetCommands() throws Exception
		{
		Logger.logDebug("*******************************  DeligateTest.testFleetJoinFleetCommands() *************************");

		createMap();

		StellarObjectDelegate ss1 = DeligateCacheManager
				.getStellarObject("SS1");
		DeligateCacheManager.getStellarObject("SS4");

		PlanetDelegate ss1a = DeligateCacheManager.getPlanet("SS1-A");

		PlayerDelegate[] players = DeligateCacheManager.getPlayers();

		PlayerDelegate playerDelegateUser = players[0];
		PlayerDelegate playerDelegateComp = players[1];

		Craft craft6 = newCraft(testFighterDesign, userPlayer, solarSystem1);
		Craft craft7 = newCraft(testFighterDesign, userPlayer, solarSystem1);
		Craft craft8 = newCraft(testFighterDesign, userPlayer, solarSystem1);
		Craft craft9 = newCraft(testFighterDesign, userPlayer, solarSystem1);
		Craft craft10 = newCraft(testFighterDesign, userPlayer, solarSystem1);
		Transport transport = new Transport(userPlayer);
		userPlayer.getTransportManager().setTransport(transport);
		planet1.setPopulation(100D);
		TransportTaskMoveColonists t1 = new TransportTaskMoveColonists(transport,
				planet1, null, 10);

		// Engine objects created directly (crafts, transport) are not visible to the client until
		// updateDelegates runs and its response is processed, so every direct engine change is
		// followed by this pair of calls before reading the cache.
		serverProxy.updateDelegates(null);
		// Commands are only applied to the delegate cache when _processCommandResponse is called,
		// so each command is paired with one and assertions only follow the pair.
		serverProxy._processCommandResponse();

		// Moving the transport into the SS1 system orbit with no planet is what later makes its
		// orbit report SS1 with a null planet, unlike the fleets parked at SS1-A.
		serverProxy.mooMoveCmd(DeligateCacheManager.getMoo("Transport1"), ss1, null,
				false, null, null);
		serverProxy._processCommandResponse();

		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();

		CraftDelegate[] crafts = (CraftDelegate[]) assertDelegatesOrdered(
				DeligateCacheManager.getCrafts(playerDelegateUser),
				new CraftDelegate[5], "TestFighter1", "TestFighter2", "TestFighter3",
				"TestFighter4", "TestFighter5");

		// Join fleet on a lone craft wraps it in a new fleet, so TestFighter5 disappears from the
		// moo list and Fleet1 appears in its place.
		serverProxy.joinFleetCmd(crafts[4], callbackSyncroniser, null);
		serverProxy._processCommandResponse();

		// The moo list is expected sorted by name, so fleets and the transport fall after the
		// fighters; the array size must equal the expected name count.
		MoveableOwnedObjectDelegate[] moos = (MoveableOwnedObjectDelegate[]) assertDelegatesOrdered(
				DeligateCacheManager.getMoos(), new MoveableOwnedObjectDelegate[6],
				"TestFighter1", "TestFighter2", "TestFighter3", "TestFighter4",
				"Fleet1", "Transport1");

		// Assert all crafts have no fleet except the fleet
		assertNull(((MotCraftDelegate) moos[0]).getFleet());
		assertNull(((MotCraftDelegate) moos[1]).getFleet());
		assertNull(((MotCraftDelegate) moos[2]).getFleet());
		assertNull(((MotCraftDelegate) moos[3]).getFleet());
		assertDelegatesOrdered(((FleetDelegate) moos[4]).getCrafts(),
				new MotCraftDelegate[1], "TestFighter5");
		assertEquals("Transport1", ((TransportDelegate) moos[5]).getName());

		// A transport cannot join a fleet; the validating proxy raises ValidationError while
		// processing its response, so reaching fail() means the rule was not enforced.
		try
			{
			serverProxy.joinFleetCmd(moos[5], callbackSyncroniser, validatingProxy);
			serverProxy._processCommandResponse();
			validatingProxy._processCommandResponse();
			fail("Should get a validation error");
			}
		catch (ValidationError e)
			{
			// do nothing
			}

		// Joining a fleet pulls every other loose craft in the same orbit into it, leaving only
		// Fleet1 and the transport.
		serverProxy.joinFleetCmd(moos[4], callbackSyncroniser, null);
		serverProxy._processCommandResponse();

		moos = (MoveableOwnedObjectDelegate[]) assertDelegatesOrdered(DeligateCacheManager
				.getMoos(), new MoveableOwnedObjectDelegate[2], "Fleet1", "Transport1");

		assertDelegatesOrdered(((FleetDelegate) moos[0]).getCrafts(), new CraftDelegate[5], "TestFighter1",
				"TestFighter2", "TestFighter3", "TestFighter4", "TestFighter5");

		// Craft leaving its fleet come back as separate moos and keep the fleet's system orbit but
		// have no planet, which the orbit checks below rely on.
		serverProxy.craftLeaveFleetCmd(crafts[0], callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		serverProxy.craftLeaveFleetCmd(crafts[1], callbackSyncroniser, null);
		serverProxy._processCommandResponse();

		moos = (MoveableOwnedObjectDelegate[]) assertDelegatesOrdered(DeligateCacheManager.getMoos(),
				new MoveableOwnedObjectDelegate[4], "Fleet1", "TestFighter1",
				"TestFighter2", "Transport1");

		// Only the fleet is moved to planet SS1-A; the two loose fighters and the transport stay
		// at system level, giving the mixed planet asserts that follow.
		serverProxy.mooMoveCmd(moos[0], ss1, ss1a, false, null, null);
		serverProxy._processCommandResponse();

		assertEquals("SS1", ((FleetDelegate) moos[0]).getOrbit().getStellarObject());
		assertEquals("SS1", ((MotCraftDelegate) moos[1]).getOrbit()
				.getStellarObject());
		assertEquals("SS1", ((MotCraftDelegate) moos[2]).getOrbit()
				.getStellarObject());
		assertEquals("SS1", ((TransportDelegate) moos[3]).getOrbit()
				.getStellarObject());

		assertEquals("SS1-A", ((FleetDelegate) moos[0]).getOrbit().getPlanet());
		assertNull(((MotCraftDelegate) moos[1]).getOrbit().getPlanet());
		assertNull(((MotCraftDelegate) moos[2]).getOrbit().getPlanet());
		assertNull(((TransportDelegate) moos[3]).getOrbit().getPlanet());

		crafts = ((FleetDelegate) moos[0]).getCrafts();
		assertDelegatesOrdered(crafts, new CraftDelegate[3], "TestFighter3",
				"TestFighter4", "TestFighter5");

		// Because the fleet is at SS1-A and these crafts are at system level, they are in
		// different orbits and form a new Fleet2 instead of joining Fleet1.
		serverProxy.joinFleetCmd(moos[1], callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		serverProxy.joinFleetCmd(moos[2], callbackSyncroniser, null);
		serverProxy._processCommandResponse();

		moos = (MoveableOwnedObjectDelegate[]) assertDelegatesOrdered(DeligateCacheManager
				.getMoos(), new MoveableOwnedObjectDelegate[3], "Fleet1", "Transport1",
				"Fleet2");

		crafts = ((FleetDelegate) moos[0]).getCrafts();
		assertDelegatesOrdered(crafts, new MotCraftDelegate[3], "TestFighter3",
				"TestFighter4", "TestFighter5");
		assertEquals("Transport1", ((TransportDelegate) moos[1]).getName());
		crafts = ((FleetDelegate) moos[2]).getCrafts();
		assertDelegatesOrdered(crafts, new MotCraftDelegate[2], "TestFighter1",
				"TestFighter2");

		assertEquals("SS1", ((FleetDelegate) moos[0]).getOrbit().getStellarObject());
		assertEquals("SS1", ((TransportDelegate) moos[1]).getOrbit()
				.getStellarObject());
		assertEquals("SS1", ((FleetDelegate) moos[2]).getOrbit().getStellarObject());

		assertEquals("SS1-A", ((FleetDelegate) moos[0]).getOrbit().getPlanet());
		assertNull(((TransportDelegate) moos[1]).getOrbit().getPlanet());
		assertNull(((FleetDelegate) moos[2]).getOrbit().getPlanet());

		// Moving Fleet2 to SS1-A puts both fleets in the same orbit, which is the precondition for
		// merging them below.
		serverProxy.mooMoveCmd(moos[2], ss1, ss1a, false, null, null);
		serverProxy._processCommandResponse();

		moos = (MoveableOwnedObjectDelegate[]) assertDelegatesOrdered(DeligateCacheManager
				.getMoos(), new MoveableOwnedObjectDelegate[3], "Fleet1", "Transport1",
				"Fleet2");

		assertEquals("SS1", ((FleetDelegate) moos[0]).getOrbit().getStellarObject());
		assertEquals("SS1", ((TransportDelegate) moos[1]).getOrbit()
				.getStellarObject());
		assertEquals("SS1", ((FleetDelegate) moos[2]).getOrbit().getStellarObject());

		assertEquals("SS1-A", ((FleetDelegate) moos[0]).getOrbit().getPlanet());
		assertNull(((TransportDelegate) moos[1]).getOrbit().getPlanet());
		assertEquals("SS1-A", ((FleetDelegate) moos[2]).getOrbit().getPlanet());

		// verify fleet crafts
		crafts = ((FleetDelegate) moos[0]).getCrafts();
		assertDelegatesOrdered(crafts, new MotCraftDelegate[3], "TestFighter3",
				"TestFighter4", "TestFighter5");
		assertEquals("Transport1", ((TransportDelegate) moos[1]).getName());
		crafts = ((FleetDelegate) moos[2]).getCrafts();
		assertDelegatesOrdered(crafts, new MotCraftDelegate[2], "TestFighter1",
				"TestFighter2");

		// join fleets
		serverProxy.joinFleetCmd(moos[2], callbackSyncroniser, null);
		serverProxy._processCommandResponse();

		moos = (MoveableOwnedObjectDelegate[]) assertDelegatesOrdered(DeligateCacheManager
				.getMoos(), new MoveableOwnedObjectDelegate[2], "Fleet1", "Transport1");

		crafts = ((FleetDelegate) moos[0]).getCrafts();
		assertDelegatesOrdered(crafts, new CraftDelegate[5], "TestFighter1",
				"TestFighter2", "TestFighter3", "TestFighter4", "TestFighter5");

		// Deleting a fleet disbands it rather than destroying its crafts: all five fighters return
		// as loose moos in the fleet's orbit at SS1-A.
		serverProxy.mooDeleteCmd(moos[0], callbackSyncroniser, null);
		serverProxy._processCommandResponse();

		moos = (MoveableOwnedObjectDelegate[]) assertDelegatesOrdered(DeligateCacheManager
				.getMoos(), new MoveableOwnedObjectDelegate[6], "TestFighter1",
				"TestFighter2", "TestFighter3", "TestFighter4", "TestFighter5",
				"Transport1");

		assertNull(((MotCraftDelegate) moos[0]).getFleet());
		assertNull(((MotCraftDelegate) moos[1]).getFleet());
		assertNull(((MotCraftDelegate) moos[2]).getFleet());
		assertNull(((MotCraftDelegate) moos[3]).getFleet());
		assertNull(((MotCraftDelegate) moos[4]).getFleet());
		assertEquals("Transport1", ((TransportDelegate) moos[5]).getName());

		assertEquals("SS1", ((CraftDelegate) moos[0]).getOrbit().getStellarObject());
		assertEquals("SS1", ((CraftDelegate) moos[1]).getOrbit().getStellarObject());
		assertEquals("SS1", ((CraftDelegate) moos[2]).getOrbit().getStellarObject());
		assertEquals("SS1", ((CraftDelegate) moos[3]).getOrbit().getStellarObject());
		assertEquals("SS1", ((CraftDelegate) moos[4]).getOrbit().getStellarObject());
		assertEquals("SS1", ((TransportDelegate) moos[5]).getOrbit()
				.getStellarObject());

		assertEquals("SS1-A", ((CraftDelegate) moos[0]).getOrbit().getPlanet());
		assertEquals("SS1-A", ((CraftDelegate) moos[1]).getOrbit().getPlanet());
		assertEquals("SS1-A", ((CraftDelegate) moos[2]).getOrbit().getPlanet());
		assertEquals("SS1-A", ((CraftDelegate) moos[3]).getOrbit().getPlanet());
		assertEquals("SS1-A", ((CraftDelegate) moos[4]).getOrbit().getPlanet());
		assertNull(((TransportDelegate) moos[5]).getOrbit().getPlanet());
		}

	/**
	 * Checks that disbanding a fleet that has a navigator gives every craft its own navigator
	 * bound to itself, not a shared one.
	 */
	public void testGalaxyDeleteFleetWithNavigator() throws Exception
		{
		Logger.logDebug("*******************************  DeligateTest.testGalaxyDeleteFleetWithNavigator() *************************");

		createMap();

		StellarObjectDelegate ss1 = DeligateCacheManager.getStellarObject("SS1");
		StellarObjectDelegate ss2 = DeligateCacheManager.getStellarObject("SS2");

		PlayerDelegate[] players = DeligateCacheManager.getPlayers();

		PlayerDelegate playerDelegateUser = players[0];
		PlayerDelegate playerDelegateComp = players[1];

		Craft craft = newCraft(testFighterDesign, userPlayer, solarSystem1);
		Craft craft1 = newCraft(testDefenderDesign, userPlayer, solarSystem1);
		Craft craft2 = newCraft(testDefenderDesign, userPlayer, solarSystem1);

		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();

		String craft1Name = craft.getName();
		String craft2Name = craft1.getName();
		String craft3Name = craft2.getName();

		CraftDelegate[] crafts = (CraftDelegate[]) assertDelegatesOrdered(
				DeligateCacheManager.getCrafts(playerDelegateUser),
				new CraftDelegate[3], craft1Name, craft2Name, craft3Name);

		assertEquals("SS1", crafts[0].getOrbit().getStellarObject());
		assertNull(crafts[0].getOrbit().getPlanet());
		assertNull(crafts[0].getNavigator());

		assertEquals("SS1", crafts[1].getOrbit().getStellarObject());
		assertNull(crafts[1].getOrbit().getPlanet());
		assertNull(crafts[1].getNavigator());

		assertEquals("SS1", crafts[2].getOrbit().getStellarObject());
		assertNull(crafts[2].getOrbit().getPlanet());
		assertNull(crafts[2].getNavigator());

		serverProxy.joinFleetCmd(crafts[0], callbackSyncroniser, null);
		serverProxy._processCommandResponse();

		// The first join creates the fleet; joining the fleet itself then absorbs the other two
		// crafts in the same orbit.
		FleetDelegate fleet = crafts[0].getFleetDelegate();

		serverProxy.joinFleetCmd(fleet, callbackSyncroniser, null);
		serverProxy._processCommandResponse();

		assertEquals("Fleet1", fleet.getName());

		assertDelegates(crafts[0], crafts[1], crafts[2], fleet.getCrafts());

		// The move is issued on the fleet looked up from a member craft's fleet name, and the
		// destination must propagate to the fleet and every member navigator.
		serverProxy.mooMoveCmd(DeligateCacheManager.getMoo(crafts[1].getFleet()), ss2,
				null, false, callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		assertEquals("SS2", fleet.getNavigator().getDestination().getStellarObject());
		assertEquals("SS2", crafts[0].getNavigator().getDestination()
				.getStellarObject());
		assertEquals("SS2", crafts[1].getNavigator().getDestination()
				.getStellarObject());
		assertEquals("SS2", crafts[2].getNavigator().getDestination()
				.getStellarObject());

		// Ending a turn and draining queued events runs navigation once before the delete, so the
		// navigators are live when the fleet is disbanded.
		serverProxy.endTurnCmd(callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();

		serverProxy.mooDeleteCmd(fleet, callbackSyncroniser, null);
		serverProxy._processCommandResponse();

		// With no fleets left the cache returns null, not an empty array.
		assertNull(DeligateCacheManager.getFleets());
		assertNull(crafts[0].getFleetDelegate());
		assertNull(crafts[1].getFleetDelegate());
		assertNull(crafts[2].getFleetDelegate());

		// Each craft's navigator must point at that craft, and the inequality checks ensure the
		// fleet navigator was not shared between them.
		assertEquals(craft, craft.getNavigator().getObject());
		assertEquals(craft1, craft1.getNavigator().getObject());
		assertEquals(craft2, craft2.getNavigator().getObject());
		assertTrue(craft.getNavigator() != craft1.getNavigator());
		assertTrue(craft1.getNavigator() != craft2.getNavigator());
		}

	public void testUpgradeEngineCommand() throws Exception
		{
		Logger.logDebug("*******************************  DeligateTest.testUpgradeEngineCommand() *************************");

		createMap();

		StellarObjectDelegate ss1 = DeligateCacheManager.getStellarObject("SS1");
		StellarObjectDelegate ss2 = DeligateCacheManager.getStellarObject("SS2");

		PlanetDelegate ss1a = DeligateCacheManager.getPlanet("SS1-A");
		PlanetDelegate ss2a = DeligateCacheManager.getPlanet("SS2-A");

		PlayerDelegate[] players = DeligateCacheManager.getPlayers();

		PlayerDelegate playerDelegateUser = players[0];
		PlayerDelegate playerDelegateComp = players[1];

		CraftDesign design = new CraftDesign("TF", testHull, testEngine);

		Craft craft = newCraft(design, userPlayer, solarSystem1);
		Craft craft1 = newCraft(design, userPlayer, solarSystem1);
		Craft craft2 = newCraft(design, userPlayer, solarSystem1);
		// The fourth craft belongs to the computer player, so it appears in the moo list but is
		// never joined into the user's fleet.
		Craft craft3 = newCraft(design, computerPlayer, solarSystem1);

		String craft1Name = craft.getName();
		String craft2Name = craft1.getName();
		String craft3Name = craft2.getName();
		String craft4Name = craft3.getName();

		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();

		// sortByName gives a deterministic order so indexes 0 and 1 are the first two user crafts
		// to be fleeted.
		MoveableOwnedObjectDelegate[] moos = (MoveableOwnedObjectDelegate[]) Comp
				.sortByName(DeligateCacheManager.getMoos());
		assertEquals(4, moos.length);
		assertEquals(craft1Name, moos[0].getName());
		assertEquals(craft2Name, moos[1].getName());
		assertEquals(craft3Name, moos[2].getName());
		assertEquals(craft4Name, moos[3].getName());

		serverProxy.joinFleetCmd((CraftDelegate) moos[0], callbackSyncroniser, null);
		serverProxy._processCommandResponse();

		// The second craft is in the same orbit as the new fleet, so joining it adds it to Fleet1
		// rather than making a second fleet.
		serverProxy.joinFleetCmd((CraftDelegate) moos[1], callbackSyncroniser, null);
		serverProxy._processCommandResponse();

		moos = DeligateCacheManager.getMoos();
		assertDelegatesNamed("Fleet1", craft3Name, craft4Name, moos);

		FleetDelegate fleet = (FleetDelegate) moos[0];
		CraftDelegate craftDelegate1 = (CraftDelegate) moos[1];
		CraftDelegate craftDelegate2 = (CraftDelegate) moos[2];

		assertDelegatesNamed(craft1Name, craft2Name, fleet.getCrafts());

		assertEngine(testEngine, fleet.getCrafts()[0].getCraftDesign().getEngine());
		assertEngine(testEngine, fleet.getCrafts()[1].getCraftDesign().getEngine());
		assertEngine(testEngine, craftDelegate1.getCraftDesign().getEngine());
		assertEngine(testEngine, craftDelegate2.getCraftDesign().getEngine());

		// Fleet range is expected to match the range of its member crafts, 150 for this engine
		// design.
		assertEquals(150, fleet.getRange());
		assertEquals(150, craftDelegate1.getRange());

		// make some points
		userPlayer.setFunds(50000);
		}

	public void testColoniseCommands() throws Exception
		{
		Logger.logDebug("*******************************  DeligateTest.testColoniseCommands() *************************");

		createMap();

		StellarObjectDelegate ss3 = DeligateCacheManager.getStellarObject("SS3");

		assertPlanets((Planet) null, solarSystem3.getColonies(true));
		assertLocation(150, 100, solarSystem3.getLocation());
		assertOwners(null, solarSystem3.getOwners());

		PlayerDelegate[] players = DeligateCacheManager.getPlayers();

		PlayerDelegate playerDelegateUser = players[0];
		PlayerDelegate playerDelegateComp = players[1];

		PlanetDelegate ss1a = DeligateCacheManager.getPlanet("SS1-A");
		PlanetDelegate ss3a = DeligateCacheManager.getPlanet("SS3-A");

		Craft craft = newCraft(coloniserDesign, userPlayer, solarSystem1);

		String craft1Name = craft.getName();

		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();

		MoveableOwnedObjectDelegate[] moos = DeligateCacheManager.getMoos();
		assertEquals(1, moos.length);
		assertEquals(craft1Name, moos[0].getName());

		CraftDelegate craftd = (CraftDelegate) moos[0];

		// Teraforming 0.8 makes SS3-A colonisable for the coloniser design;
		// testCantColoniseCommands uses 0.7 for the failing case.
		planet3.setTeraforming(.8);

		assertTrue(craftd.getCraftDesign().canColonise(ss3a));

		// simulate the event processing
		lastEvent = null;
		// Calling arrivedAt directly on the engine craft simulates travel, so no move command or
		// end of turn is needed.
		craft.arrivedAt(solarSystem3.getOrbit());

		// this will call the callback and set the last event
		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();

		assertNotNull(lastEvent);
		assertTrue(lastEvent instanceof ColonisePlanetEvent);
		assertEquals(craft.getName(), ((ColonisePlanetEvent) lastEvent).getCraft());
		assertEquals(solarSystem3.getName(), DeligateCacheManager.getCraft(
				((ColonisePlanetEvent) lastEvent).getCraft()).getOrbit()
				.getStellarObject());

		PlanetDelegate newColony = DeligateCacheManager.getPlanet("SS3-A");

		// Colonising uses the delegate re-read from the cache after the update, since the earlier
		// ss3a reference may be stale.
		serverProxy.craftColoniseCmd(craftd, newColony, callbackSyncroniser, null);
		serverProxy._processCommandResponse();

		// Verify the SolarSystem is updated
		ss3 = DeligateCacheManager.getStellarObject("SS3");
		assertEquals(newColony.getName(), solarSystem3.getColonies(true)[0].getName());
		assertEquals(userPlayerDelegate.getName(), solarSystem3.getOwners()[0]
				.getName());

		// verify the user player planets
		PlanetDelegate[] planets = (PlanetDelegate[]) assertDelegatesOrdered(
				DeligateCacheManager.getPlanets(playerDelegateUser),
				new PlanetDelegate[2], "SS1-A", "SS3-A");

		// Verify the stellar object
		SolarSystemDelegate ssd3 = (SolarSystemDelegate) DeligateCacheManager
				.getStellarObject("SS3");
		PlanetDelegate[] ss3Planets = ssd3.getPlanets();
		assertEquals(1, ss3Planets.length);
		assertEquals("SS3-A", ss3Planets[0].getName());

		SolarSystemDelegate ssd1 = (SolarSystemDelegate) DeligateCacheManager
				.getStellarObject("SS1");
		PlanetDelegate[] ss1Colonies = ssd1.getColonies();
		assertEquals(1, ss1Colonies.length);
		assertEquals("SS1-A", ss1Colonies[0].getName());

		// planets[1] is SS3-A because the planet list is sorted by name; abandoning it must leave
		// only the home colony SS1-A.
		serverProxy.abandonCmd(planets[1], callbackSyncroniser, null);
		serverProxy._processCommandResponse();

		planets = DeligateCacheManager.getPlanets(playerDelegateUser);
		assertEquals(1, planets.length);
		assertEquals("SS1-A", planets[0].getName());
		}

	public void testCantColoniseCommands() throws Exception
		{
		Logger.logDebug("*******************************  DeligateTest.testCantColoniseCommands() *************************");

		createMap();

		StellarObjectDelegate ss3 = DeligateCacheManager.getStellarObject("SS3");

		assertPlanets((Planet) null, solarSystem3.getColonies(true));
		assertOwners(null, solarSystem3.getOwners());

		PlayerDelegate[] players = DeligateCacheManager.getPlayers();

		PlayerDelegate playerDelegateUser = players[0];
		PlayerDelegate playerDelegateComp = players[1];

		PlanetDelegate ss1a = DeligateCacheManager.getPlanet("SS1-A");
		PlanetDelegate ss3a = DeligateCacheManager.getPlanet("SS3-A");

		Craft craft = newCraft(coloniserDesign, userPlayer, solarSystem1);

		String craft1Name = craft.getName();

		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();

		MoveableOwnedObjectDelegate[] moos = DeligateCacheManager.getMoos();
		assertEquals(1, moos.length);
		assertEquals(craft1Name, moos[0].getName());

		CraftDelegate craftd = (CraftDelegate) moos[0];

		// Teraforming here is changed on the engine, so delegates are refreshed before canColonise
		// is checked on the client.
		planet3.setTeraforming(.7);
		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();

		assertFalse(craftd.getCraftDesign().canColonise(ss3a));

		PlanetDelegate newColony = DeligateCacheManager.getPlanet("SS3-A");

		// The failure has to come from the validating proxy; if the command goes through, fail()
		// ends the test.
		try
			{
			serverProxy.craftColoniseCmd(craftd, newColony, callbackSyncroniser, validatingProxy);
			serverProxy._processCommandResponse();
			validatingProxy._processCommandResponse();
			fail("Cant colonise this planet");
			}
		catch (ValidationError ve)
			{
			// pass
			}

		// Verify the SolarSystem is not updated
		ss3 = DeligateCacheManager.getStellarObject("SS3");
		// After the rejected command the engine system must still be unowned with no colonies,
		// proving validation stopped the change before it was applied.
		assertEquals(false, solarSystem3.hasOwner());
		assertPlanets((Planet) null, solarSystem3.getColonies(true));
		}

	}
