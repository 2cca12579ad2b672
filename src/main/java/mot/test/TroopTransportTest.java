/*
 * JUnit 3 tests of troop transports carrying out ground invasions between a Human home system and
 * a Bear home system at war. Each test gets a fresh engine in setUp, then builds the map in
 * createMap. That step also registers the test as a ClientProxy, so notify records the last
 * PlanetInvadeEvent broadcast. Tests fix upcoming random draws through Utils before the step that
 * consumes them, then advance the transport with endTurn calls. Finally they check the planet's
 * owner, defences, crisis and the recorded event.
 */
package mot.test;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import mot.common.event.MotEvent;
import mot.common.event.PlanetInvadeEvent;
import mot.common.proxy.ClientProxy;
import mot.common.setup.OptionsFactory;
import mot.common.setup.RaceOptions;
import mot.common.setup.SetupOptions;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattlePlanet;
import mot.engine.crafts.Craft;
import mot.engine.event.BattleEndEF;
import mot.engine.event.MotEventFactory;
import mot.engine.planets.CrisisEmergency;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;
import mot.engine.transports.Transport;
import mot.engine.transports.TransportTaskInvade;

public class TroopTransportTest extends TestBase implements ClientProxy {
	private SolarSystem system1, system2;
	private Player humanPlayer, bearPlayer;
	private Planet planet1, planet2;
	private Battle battle;
	private Craft craft;
	private BattleCraft[] battleCrafts;
	private BattlePlanet battlePlanet;
	/**
	 * Stays null unless notify sees a PlanetInvadeEvent. Tests reset it to null just before the
	 * invasion turns, so a non-null value proves an invasion was reported in those turns.
	 */
	private PlanetInvadeEvent invadeEvent = null;
	@SuppressWarnings("unused")
	private int pendingIndex = -1;
	@SuppressWarnings("unused")
	private boolean invadeSeen = false, battleOver = false;
	@SuppressWarnings("unused")
	private boolean landed = false, ready = false;


	/**
	 * Logging is configured before the suite is built, so it covers every test run through suite
	 * or main.
	 */
	public static Test suite() {
		Logger.clearContents();
		Logger.setInMemory(false);
		Logger.setFull();
		return new TestSuite(TroopTransportTest.class);
	}

	public TroopTransportTest(String name) {
		super(name);
	}

	@Override
	protected void setUp() throws ApplicationError {
		// A new engine is created before setupConfigs, so state from one test method does not leak
		// into the next.
		MotEngine.newInstance();
		setupConfigs();
		Logger.setDebug();

	}

	/**
	 * Humans get a RaceOptions built from options1 (null in every test here) plus the general
	 * options. Bears get the general options directly.
	 */
	public void createMap(SetupOptions options1) throws Exception {
		String[] raceNames = new String[]{"Humans", "Bears"};
		SetupOptions options2 = OptionsFactory.getGeneralOptions();
		RaceOptions options = new RaceOptions(raceNames[0], options1, options2);
		humanPlayer = newPlayer(raceNames[0], A, options, raceNames);
		bearPlayer = newPlayer(raceNames[1], B, options2, raceNames);

		system1 = newSolarSystem("SS1", 100, 100);
		planet1 = newPlanet("SS1-A", system1, humanPlayer);

		system2 = newSolarSystem("SS2", 200, 100);
		planet2 = newPlanet("SS2-A", system2, bearPlayer);

		// The war relation is set only after both players and planets exist.
		MotEngine.getInstance().getRelations().setWar(humanPlayer, bearPlayer);

		// The test registers as a proxy last, because getOwner returns humanPlayer and that field
		// must already be set when events are built for this proxy.
		MotEngine.getInstance().getProxyManager().add(this);
	}

	public void testInvadeSuccess() throws Exception {
		Logger.logDebug("*******************************  TroopTransport.testInvadeSuccess() *************************");

		createMap(null);

		humanPlayer.addTechnology(troopTransportTechnology);
		humanPlayer.addTechnology(groundAssaultTechnology);

		craft = newCraft(testFighterDesign, humanPlayer, system2);

		// A battle in the orbit of system2 pits the Bear planet against one Human craft. The test
		// expects broadcasting its end to make the Human mayor build exactly one troop transport.
		Battle battle = new Battle(system2.getOrbit());
		battle.join(planet2);
		battle.join(craft, true);
		battle.setup();

		planet1.setPopulation(100.0);  // Troops for builder.
		planet1.setQtyGroundDefense(100);

		Utils.setNextRandomInt(0); // Force it to build this troop transport.

		// Created by Mayor.
		MotEngine.instance.broadcast(new BattleEndEF(battle, null));
		MotEngine.instance.logSummary();
		Transport[] transportsAsArray = humanPlayer.getTransportManager().getTransportsAsArray();
		Transport transport = transportsAsArray[0];

		assertEquals("TroopTransport created", 1, transportsAsArray.length);
		TransportTaskInvade task = (TransportTaskInvade)transport.getTask();
		assertEquals("TroopTransport created", system1, transport.getOrbit().getStellarObject());
		assertEquals("TroopTransport going to ss2", system2, transport.getNavigator().getDestination().getStellarObject());
		// With 100 population and 100 ground defence on planet1, the transport is expected to
		// carry 25 attackers.
		assertEquals("TroopTransport going to ss2", 25, task.getQtyAttackers());

		// After one turn the transport is still heading for system2.
		transport.endTurn();

		assertEquals("TroopTransport going to ss2", system2, transport.getNavigator().getDestination().getStellarObject());

		transport.endTurn(); // Needed so it is in orbit.
		// Created by arrival.
		MotEngine.instance.broadcast(new BattleEndEF(battle, null));
		assertEquals("No new Troop Transport created", 1, humanPlayer.getTransportManager().getTransportsAsArray().length);
		assertEquals("No new Troop Transport created", 25, humanPlayer.getTransportManager().getQtyTroopsWithDestination(planet2));
		assertTrue(planet2.isBlockaded());

		invadeEvent = null;
		// With defences cut to 5 and the roll fixed at 0.5, the outcome of the next turns is
		// deterministic.
		planet2.setQtyGroundDefense(5);
		// Fix the ground assault roll.
		Utils.setNextRandomDouble(0.5);

		transport.endTurn();
		transport.endTurn();
		transport.endTurn();

		// Traced result: 25 attackers against 5 defenders with advantage 2.0 leave 23 attackers
		// and no defenders. The Humans now own the planet, the Bears remain its origin, no crisis
		// is set, the task is cleared and the blockade is lifted.
		assertEquals("Ground Assault worked", 0, planet2.getQtyGroundDefense());
		assertEquals("Ground Assault worked", humanPlayer, planet2.getOwner());
		assertEquals("Ground Assault worked", bearPlayer, planet2.getOrigin());
		assertEquals("Ground Assault worked", null, planet2.getCrisis());
		assertEquals("Craft2 is TroopTransport", null, transport.getTask());

		assertEquals("Ground Assault worked", 25, invadeEvent.getQtyAttackers());
		assertEquals("Ground Assault worked", 5, invadeEvent.getQtyDefenders());
		assertEquals("Ground Assault worked", 2.0, invadeEvent.getAttackerAdvantage(), 0);
		assertEquals("Ground Assault worked", 23, invadeEvent.getRemainingAttackers());
		assertEquals("Ground Assault worked", 0, invadeEvent.getRemainingDefenders());
		assertFalse(planet2.isBlockaded());
	}

	public void testInvadeFailure() throws Exception {
		Logger.logDebug("*******************************  TroopTransport.testInvadeFailure() *************************");

		createMap(null);

		humanPlayer.addTechnology(groundAssaultTechnology);

		planet1.setQtyGroundDefense(100);
		planet2.setQtyGroundDefense(100);

		// The transport and its invade task are built by hand with 5 troops, skipping the mayor.
		// The task object is not kept; the test only reaches it through transport.getTask().
		Transport transport = new Transport(humanPlayer);
		humanPlayer.getTransportManager().setTransport(transport);
		new TransportTaskInvade(transport, planet1, planet2, 5);

		invadeEvent = null;
		// Fix the ground assault roll.
		Utils.setNextRandomDouble(0.5);

		// Four turns are run here, one more than in testInvadeSuccess.
		transport.endTurn();
		transport.endTurn();
		transport.endTurn();
		transport.endTurn();
		// Traced result: 5 attackers against 100 defenders with advantage 2.0 lose every attacker
		// and leave 90 defenders. The Bears keep the planet, a CrisisEmergency is recorded with
		// start date 3000, and the task is cleared.
		assertEquals("Ground Assault failed", 90, planet2.getQtyGroundDefense());
		assertEquals("Ground Assault failed", bearPlayer, planet2.getOwner());
		assertEquals("Ground Assault failed", bearPlayer, planet2.getOrigin());
		assertEquals("Ground Assault failed", 3000, ((CrisisEmergency)planet2.getCrisis()).getDateStarted());
		assertEquals("TroopTransport has no task", null, transport.getTask());

		assertEquals("Ground Assault failed", 5, invadeEvent.getQtyAttackers());
		assertEquals("Ground Assault failed", 100, invadeEvent.getQtyDefenders());
		assertEquals("Ground Assault failed", 2.0, invadeEvent.getAttackerAdvantage(), 0);
		assertEquals("Ground Assault failed", 0, invadeEvent.getRemainingAttackers());
		assertEquals("Ground Assault failed", 90, invadeEvent.getRemainingDefenders());
	}

	public void testArrivalAtPlanetWithEneniesInOrbit() throws Exception {
		Logger.logDebug("*******************************  TroopTransport.testArrivalAtPlanetWithEneniesInOrbit() *************************");

		createMap(null);

		humanPlayer.addTechnology(troopTransportTechnology);
		humanPlayer.addTechnology(groundAssaultTechnology);

		planet1.setPopulation(100.0);  // Troops for builder.
		planet1.setQtyGroundDefense(100);

		Utils.setNextRandomInt(0); // Force it to build this troop transport.

		// Created by Mayor.
		((ComputerPlayer)humanPlayer).getMayor().notifyNeedTroops(planet2);
		Transport[] transportsAsArray = humanPlayer.getTransportManager().getTransportsAsArray();
		Transport transport = transportsAsArray[0];

		assertEquals("TroopTransport created", 1, transportsAsArray.length);
		TransportTaskInvade task = (TransportTaskInvade) transport.getTask();
		assertEquals("TroopTransport created", system1, transport.getOrbit().getStellarObject());
		assertEquals("TroopTransport going to ss2", system2, transport.getNavigator().getDestination().getStellarObject());
		assertEquals("TroopTransport going to ss2", 25, task.getQtyAttackers());

		transport.endTurn();

		assertEquals("TroopTransport going to ss2", system2, transport.getNavigator().getDestination().getStellarObject());

		craft = newCraft(testFighterDesign, humanPlayer, system2); // Blocks invasion...
		// With a Human and a Bear craft both in system2 orbit, the four turns below must produce
		// no invasion event. The transport keeps its invade task.
		newCraft(testFighterDesign, bearPlayer, system2);
		invadeEvent = null;
		planet2.setQtyGroundDefense(5);
		// Fix the ground assault roll.
		Utils.setNextRandomDouble(0.5);

		transport.endTurn();
		transport.endTurn();
		transport.endTurn();
		transport.endTurn();

		assertNull(invadeEvent);
		assertEquals("TroopTransport created", 1, humanPlayer.getTransportManager().getTransportsAsArray().length);
		assertEquals("Craft2 is TroopTransport", TransportTaskInvade.class, transport.getTask().getClass());

		// Get rid of craft in orbit.
		craft.arrivedAt(system1.getOrbit());
		transport.endTurn();
		assertNull(humanPlayer.getTransportManager().getTransportsAsArray());
	}

	@Override
	protected void tearDown() { /* do nothing */ }

	@Override
	public void notify(MotEventFactory factory) throws ApplicationError { notify(factory.createEvent(getOwner())); }

	/** Records the latest planet invasion event. */
	@Override
	public void notify(MotEvent event) throws ApplicationError {
		// Only invasion events are kept, each replacing the previous one. All other event types
		// are ignored.
		if (event instanceof PlanetInvadeEvent) {
			this.invadeEvent = (PlanetInvadeEvent) event;
		}
	}

	@Override
	public Player getOwner() { return humanPlayer; }

	/**
	 * Clears the log, then runs the same suite in the text runner outside an IDE.
	 */
	public static void main(String args[]) {
		Logger.clearContents();
		TestRunner.run(suite());
	}
}
