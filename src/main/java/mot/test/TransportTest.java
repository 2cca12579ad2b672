/*
 * JUnit 3 tests for the transport subsystem: building transports, carrying colonists, deploying
 * outposts and space stations (by project, by the mayor, or by deploy command), handling idle
 * tasks, enemy craft, engine upgrades and invalid deploy commands. Each test first calls one of
 * three setup helpers, which start a fresh engine and fill the shared fields with players, solar
 * systems and planets. The test then advances the game by calling endTurn on a transport manager
 * or on single transports and asserts populations, ownership and task state. setUp only configures
 * logging, so any test that reads the world fields must call a setup helper first.
 */
package mot.test;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import mot.common.bean.DiplomaticProposal;
import mot.common.bean.Location;
import mot.common.designs.Orbital;
import mot.common.designs.OutpostDesign;
import mot.common.designs.SpaceStationDesign;
import mot.common.designs.TransportDesign;
import mot.common.setup.OptionsFactory;
import mot.common.setup.RaceOptions;
import mot.common.setup.SetupOptions;
import mot.common.technology.Module;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.MooDeployCmd;
import mot.engine.command.MooMoveCmd;
import mot.engine.command.TransportLoadCmd;
import mot.engine.common.Orbit;
import mot.engine.crafts.Craft;
import mot.engine.planets.BlackHole;
import mot.engine.planets.BlackHoleFactory;
import mot.engine.planets.Planet;
import mot.engine.planets.ProjectOutpost;
import mot.engine.planets.ProjectSpaceStation;
import mot.engine.planets.ProjectTransport;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.UserPlayer;
import mot.engine.setup.ResourceFactory;
import mot.engine.transports.Transport;
import mot.engine.transports.TransportTaskDeployStation;
import mot.engine.transports.TransportTaskInvade;
import mot.engine.transports.TransportTaskMoveColonists;

/**
 * Unqualified fixtures such as outpostHull, spaceStationHull, primaryRace, craftDesign, the module
 * constants and factory methods like newPlayer and newPlanet are not declared here, so they are
 * inherited from TestBase or one of its ancestors.
 */
public class TransportTest extends TestBase {

    /**
     * The computer player whose transports most tests drive; it is assigned by
     * setupHumanHullGraphics and setupSetupOptions, but resetTestData leaves it unset.
     */
    private ComputerPlayer player;
    /**
     * Second computer player; only setupSetupOptions assigns it, and there it owns targetPlanet.
     */
    private ComputerPlayer opponent;
    /**
     * Human-controlled player; only resetTestData assigns it, and it then owns homePlanet instead
     * of player.
     */
    private UserPlayer userPlayer;
    private SolarSystem homeSystem;
    private SolarSystem targetSystem;
    /**
     * Owned by the active player in every setup helper; it is the origin for every transport task
     * in these tests.
     */
    private Planet homePlanet;
    /**
     * Left unowned by setupHumanHullGraphics and resetTestData, but owned by opponent after
     * setupSetupOptions, so the same tests would behave differently under another helper.
     */
    private Planet targetPlanet;
    private SetupOptions options;
    /**
     * Assigned only by setUpEnemyPlayer; tests that use it must call that method after a setup
     * helper.
     */
    private ComputerPlayer enemyPlayer;
    private Planet enemyPlanet;

    /**
     * Clears the log and switches off in-memory logging before JUnit builds the suite from this
     * class's public test methods.
     */
    public static Test suite() {
        Logger.clearContents();
        Logger.setInMemory(false);
        return new TestSuite(TransportTest.class);
    }

    /**
     * JUnit 3 passes the name of the test method to run, and the base class stores it.
     */
    public TransportTest(String name) {
        super(name);
    }

    /**
     * Runs before every test but builds no world; each test must call a setup helper itself.
     */
    @Override
	protected void setUp() throws ApplicationError {
        Logger.setLogLevelLoaded();
        Logger.setInMemory(false);
        Logger.setDebug();
    }

    /**
     * Builds a world with one computer player that has the outpost and space-station hulls, a home
     * planet in SS1 at (100,100) and an unowned target planet in SS2 at (200,100), 100 units away.
     * Exceptions are only logged, so a setup failure shows up later as a failed assertion or a
     * NullPointerException inside the test.
     */
    protected void setupHumanHullGraphics() throws ApplicationError {
        // A new engine instance comes first so that transports, owners and planets from an earlier
        // test are not carried into this one.
        MotEngine.newInstance();
        setupConfigs();
        try {
            String[] names = { "TestPlayer1" };
            options = OptionsFactory.getGeneralOptions();
            // The full name list goes to newPlayer, so the player is created knowing every player
            // name in the game.
            player = newPlayer(names[0], primaryRace, options, names);
            player.addTechnology(outpostHull);
            player.addTechnology(spaceStationHull);
            homeSystem = newSolarSystem("SS1", 100, 100);
            homePlanet = newPlanet("SS1-A", homeSystem, player);
            targetSystem = newSolarSystem("SS2", 200, 100);
            // Unlike the home planet, this planet is created with no owner and with two extra
            // values passed to newPlanet.
            targetPlanet = newPlanet("SS2-A", targetSystem, null, 100, 0.9);
        } catch (Exception ex) {
            Logger.logError("Failed ", ex);
        }
    }

    /**
     * Same layout as setupHumanHullGraphics, but with a second computer player who owns the target
     * planet, so SS2 is already taken.
     */
    protected void setupSetupOptions() throws ApplicationError {
        MotEngine.newInstance();
        setupConfigs();
        try {
            String[] names = { "TestPlayer1", "TestPlayer2" };
            options = OptionsFactory.getGeneralOptions();
            player = newPlayer(names[0], primaryRace, options, names);
            opponent = newPlayer(names[1], primaryRace, options, names);
            player.addTechnology(outpostHull);
            player.addTechnology(spaceStationHull);
            homeSystem = newSolarSystem("SS1", 100, 100);
            homePlanet = newPlanet("SS1-A", homeSystem, player);
            targetSystem = newSolarSystem("SS2", 200, 100);
            targetPlanet = newPlanet("SS2-A", targetSystem, opponent);
        } catch (Exception ex) {
            Logger.logError("Failed ", ex);
        }
    }

    /**
     * Same layout as setupHumanHullGraphics, but the home planet belongs to a UserPlayer. Commands
     * such as MooDeployCmd are then checked against a human player's rules.
     */
    protected void resetTestData() throws ApplicationError {
        MotEngine.newInstance();
        setupConfigs();
        try {
            String[] names = { "TestPlayer1" };
            options = OptionsFactory.getGeneralOptions();
            // The RaceOptions are built here because newUserPlayer takes them directly, unlike
            // newPlayer, which takes the general options.
            RaceOptions raceOptions = new RaceOptions(names[0], null, options);
            userPlayer = newUserPlayer(names[0], primaryRace, null, raceOptions);
            userPlayer.addTechnology(outpostHull);
            userPlayer.addTechnology(spaceStationHull);
            homeSystem = newSolarSystem("SS1", 100, 100);
            homePlanet = newPlanet("SS1-A", homeSystem, userPlayer);
            targetSystem = newSolarSystem("SS2", 200, 100);
            targetPlanet = newPlanet("SS2-A", targetSystem, null, 100, 0.9);
        } catch (Exception ex) {
            Logger.logError("Failed ", ex);
        }
    }

    /**
     * Builds a transport through a planet project, then sends 5 colonists to a partly filled
     * planet and then to a full one. Both trips check that colonists leave the origin at once, and
     * that the destination gains them only when the transport arrives.
     */
    public void testCreateAndMoveColonists() throws Exception {
        Logger.logDebug("*******************************  CraftTest.testCreateAndMoveColonists() *************************");
        setupHumanHullGraphics();
        assertEquals("Correct qty transports", 0, player.getTransportManagerNotNull().getQtyTransports());
        assertNull("No Transports available", player.getTransportManagerNotNull().getFreeTransport());
        ProjectTransport transport = new ProjectTransport();
        homePlanet.setProject(transport);
        // The project is replaced when it completes, so this loop ends on the turn the transport
        // is built; if the project never completed, the loop would never end.
        while (homePlanet.getProject() == transport) {
            homePlanet.endTurn();
        }
        assertEquals("Correct qty transports", 1, player.getTransportManagerNotNull().getQtyTransports());
        assertNotNull("A Transport available", player.getTransportManagerNotNull().getFreeTransport());
        homePlanet.setPopulation(10);
        targetPlanet.setPopulation(10);
        // The target must belong to the player before colonists can be sent there, since it was
        // created unowned.
        targetPlanet.setOwner(player);
        Transport freeTransport = player.getTransportManagerNotNull().getFreeTransport();
        // The constructor attaches itself to the transport and takes the colonists off the origin
        // straight away. Population drops from 10 to 5 before any turn passes, as the next
        // assertions show.
        new TransportTaskMoveColonists(freeTransport, homePlanet, targetPlanet, 5);
        int eta = freeTransport.getNavigator().getETA();
        assertEquals("Planet has correct population", 5.0, homePlanet.getPopulation(), 0.001);
        assertEquals("Planet has correct population", 10.0, targetPlanet.getPopulation(), 0.001);
        assertEquals("Engine speed is correct", 25, player.getEngines().getFastestEngine().getWarpSpeed());
        // The home and target systems lie 100 apart and the fastest engine's warp speed is 25, so
        // the expected ETA of 4 matches 100 / 25.
        assertEquals("Have correct ETA", 4, eta);
        // The manager is advanced exactly ETA times; on the last call the transport arrives, the
        // target goes from 10 to 15, and the transport's task is cleared.
        while (eta > 0) {
            player.getTransportManagerNotNull().endTurn();
            eta--;
        }
        assertEquals("Planet has correct population", 5.0, homePlanet.getPopulation(), 0.001);
        assertEquals("Planet has correct population", 15.0, targetPlanet.getPopulation(), 0.001);
        assertEquals("Correct qty transports", 1, player.getTransportManagerNotNull().getQtyTransports());
        assertNotNull("A Transport available", player.getTransportManagerNotNull().getFreeTransport());
        assertNull("A Transport available", freeTransport.getTask());

        // Move colonists to full planet
        int size = (int) targetPlanet.getMaxPopulation();
        homePlanet.setPopulation(10);
        targetPlanet.setPopulation(size);
        new TransportTaskMoveColonists(freeTransport, homePlanet, targetPlanet, 5);
        assertEquals("Planet has correct population", 5.0, homePlanet.getPopulation(), 0.001);
        assertEquals("Planet has correct population", size, targetPlanet.getPopulation(), 0.001);
        eta = freeTransport.getNavigator().getETA();
        while (eta > 0) {
            player.getTransportManagerNotNull().endTurn();
            eta--;
        }
        assertEquals("Planet has correct population", 5.0, homePlanet.getPopulation(), 0.001);
        assertEquals("Planet has correct population", size, targetPlanet.getPopulation(), 0.001);
    }

    /**
     * Drives colonist movement through TransportLoadCmd for a human player: first with a
     * destination, then with no destination. With no destination the transports wait loaded until
     * they are sent with moveTo.
     */
    public void testCreateAndMoveColonistsCmd() throws Exception {
        Logger.logDebug("*******************************  CraftTest.testCreateAndMoveColonistsCmd() *************************");
        setupHumanHullGraphics();
        UserPlayer playerUser = TestBase.newUserPlayer("TestPlayer2", secondaryRace, null, new RaceOptions(
                "TestPlayer2", options, options));
        homePlanet.setOwner(playerUser);
        homePlanet.setPopulation(20);
        // SS3 at (140,100) lies 40 from home, and SS2 is moved to (110,100), 10 from home, so both
        // destinations are short trips.
        SolarSystem othertargetSystem = newSolarSystem("SS3", 140, 100);
        Planet othertargetPlanet = newPlanet("SS3-A", othertargetSystem, playerUser);
        othertargetPlanet.setPopulation(20);
        targetSystem.setLocation(new Location(110, 100));

        // Gives the user player its single transport; getTransportManagerNotNull is used because
        // this player may not have a manager yet.
        playerUser.getTransportManagerNotNull().setTransport(new Transport(playerUser));
        // Send 5 to 2nd planet
        new TransportLoadCmd(homePlanet.getOrbit(), othertargetPlanet.getOrbit(), 5, playerUser, 0).run();
        Transport[] transports = playerUser.getTransportManager().getTransportsAsArray();
        assertObjectsNamed("Transport1", transports);
        assertEquals(0, playerUser.getTransportManager().getQtyFreeTransport());
        assertEquals(othertargetPlanet, transports[0].getNavigator().getDestination().getPlanet());
        assertEquals(20.0, othertargetPlanet.getPopulation(), 0.001);
        assertEquals(15.0, homePlanet.getPopulation(), 0.001);  // Remove 5 from population
        // While in flight, the 5 colonists are counted as en route to the destination, but they
        // are not yet added to its population of 20.
        assertEquals(5.0, playerUser.getTransportManager().getQtyColonistsOnrouteTo(othertargetPlanet), 0.001);

        // This turn, move 1 step
        transports[0].endTurn();
        assertEquals(0, playerUser.getTransportManager().getQtyFreeTransport());
        transports[0].endTurn();
        assertEquals(1, playerUser.getTransportManager().getQtyFreeTransport());
        assertEquals(null, transports[0].getTask());

        assertEquals(25.0, othertargetPlanet.getPopulation(), 0.001);
        assertEquals(15.0, homePlanet.getPopulation(), 0.001);  // Remove 5 from population

        homePlanet.setPopulation(50);
        othertargetPlanet.setPopulation(50);

        // No destination given: colonists are loaded but the transport does not move
        playerUser.getTransportManager().setTransport(new Transport(playerUser));
        // With a null destination the colonists are still taken off home (50 to 45), but the
        // transport gets no navigator and stays in orbit.
        new TransportLoadCmd(homePlanet.getOrbit(), null, 5, playerUser, 0).run();
        transports = playerUser.getTransportManager().getTransportsAsArray();
        assertObjectsNamed("Transport1", "Transport2", transports);
        assertEquals(1, playerUser.getTransportManager().getQtyFreeTransport());
        // The newly loaded transport is expected at index 0 of the array.
        assertEquals(5, ((TransportTaskMoveColonists) transports[0].getTask()).getQty());
        assertEquals(null, transports[0].getNavigator());
        assertEquals(50.0, othertargetPlanet.getPopulation(), 0.001);
        assertEquals(45.0, homePlanet.getPopulation(), 0.001);  // Remove 5 from population

        // The second load of 25 takes the last free transport, leaving none free and home at 45 -
        // 25 = 20. The assertions expect the 25-colonist load at index 0 and the earlier
        // 5-colonist load at index 1.
        new TransportLoadCmd(homePlanet.getOrbit(), null, 25, playerUser, 0).run();
        transports = playerUser.getTransportManager().getTransportsAsArray();
        assertObjectsNamed("Transport1", "Transport2", transports);
        assertEquals(0, playerUser.getTransportManager().getQtyFreeTransport());
        assertEquals(25, ((TransportTaskMoveColonists) transports[0].getTask()).getQty());
        assertEquals(5, ((TransportTaskMoveColonists) transports[1].getTask()).getQty());
        assertEquals(null, transports[0].getNavigator());
        assertEquals(50.0, othertargetPlanet.getPopulation(), 0.001);
        assertEquals(20.0, homePlanet.getPopulation(), 0.001);  // Remove 25 from population

        // Ending a turn without a destination neither moves the transports nor unloads them: both
        // populations stay where they were.
        transports[0].endTurn();
        transports[1].endTurn();
        assertEquals(0, playerUser.getTransportManager().getQtyFreeTransport());
        assertEquals(50.0, othertargetPlanet.getPopulation(), 0.001);
        assertEquals(20.0, homePlanet.getPopulation(), 0.001);  // Remove 25 from population

        // moveTo is given again before each turn, so every stage of the trip has a destination
        // set.
        transports[0].moveTo(new Orbit(othertargetPlanet));
        transports[1].moveTo(new Orbit(othertargetPlanet));

        // Move one stage
        transports[0].endTurn();
        transports[1].endTurn();
        assertEquals(0, playerUser.getTransportManager().getQtyFreeTransport());
        assertEquals(50.0, othertargetPlanet.getPopulation(), 0.001);
        assertEquals(20.0, homePlanet.getPopulation(), 0.001);  // Remove 25 from population

        transports[0].moveTo(new Orbit(othertargetPlanet));
        transports[1].moveTo(new Orbit(othertargetPlanet));

        // Arriving
        transports[0].endTurn();
        transports[1].endTurn();
        assertEquals(2, playerUser.getTransportManager().getQtyFreeTransport());
        assertEquals(null, transports[0].getTask());
        assertEquals(null, transports[1].getTask());
        assertEquals(80.0, othertargetPlanet.getPopulation(), 0.001);
        assertEquals(20.0, homePlanet.getPopulation(), 0.001);  // Remove 25 from population
    }

    /**
     * Sends 5 colonists from a home planet with 10 people towards a planet filled to its maximum,
     * then checks the outcome. Afterwards the transport still carries its move task with all 5
     * colonists and the full planet is unchanged.
     */
    public void testMoveColonistsToFullPlanetCmd() throws Exception {
        Logger.logDebug("*******************************  CraftTest.testMoveColonistsToFullPlanetCmd() *************************");
        setupHumanHullGraphics();
        UserPlayer playerUser = TestBase.newUserPlayer("TestPlayer2", secondaryRace, null, new RaceOptions(
                "TestPlayer2", options, options));
        homePlanet.setOwner(playerUser);
        homePlanet.setPopulation(20);
        SolarSystem othertargetSystem = newSolarSystem("SS3", 140, 100);
        Planet othertargetPlanet = newPlanet("SS3-A", othertargetSystem, playerUser);
        othertargetPlanet.setPopulation(20);
        targetSystem.setLocation(new Location(110, 100));

        // Move colonists to full planet
        int size = (int) targetPlanet.getMaxPopulation();
        homePlanet.setPopulation(10);
        targetPlanet.setPopulation(size);

        playerUser.getTransportManager().setTransport(new Transport(playerUser));
        Transport freeTransport = playerUser.getTransportManager().getTransportsAsArray()[0];
        new TransportTaskMoveColonists(freeTransport, homePlanet, targetPlanet, 5);
        assertEquals("Planet has correct population", 5.0, homePlanet.getPopulation(), 0.001);
        assertEquals("Planet has correct population", size, targetPlanet.getPopulation(), 0.001);
        int eta = freeTransport.getNavigator().getETA();
        while (eta > 0) {
            player.getTransportManagerNotNull().endTurn();
            eta--;
        }
        assertEquals("Planet has correct population", 5.0, homePlanet.getPopulation(), 0.001);
        assertEquals("Planet has correct population", size, targetPlanet.getPopulation(), 0.001);
        // The task is expected to keep its quantity of 5, so none of the colonists were delivered
        // to the full planet.
        assertEquals("Transport not deployed", 5, ((TransportTaskMoveColonists) freeTransport.getTask()).getQty());
    }

    /**
     * Builds a transport first, then an outpost project with an explicit target system (SS3 at
     * (150,100), 50 away). The project reuses the existing transport instead of building another,
     * and after four turns the outpost claims the system.
     */
    public void testProject_Outpost1_ProjectContainsTarget() throws Exception {
        Logger.logDebug("*******************************  PlanetTest.testProject_Outpost1_ProjectContainsTarget() *************************");
        setupHumanHullGraphics();
        new ProjectTransport().build(homePlanet);
        // The target planet is terraformed before the project starts, so the checks that follow
        // use these planet values.
        targetPlanet.setTeraforming(0.2);
        SolarSystem solarSystem = newSolarSystem("SS3", 150, 100);
        newSolarSystem("SS4", 300, 100);
        newPlanet("SS4-A", solarSystem, null, 110, 1.0);
        assertEquals(1, player.getTransportManager().getQtyTransports());
        assertEquals(1, player.getTransportManager().getQtyFreeTransport());
        // Building the project takes the one free transport: the count stays at 1 while the free
        // count drops to 0.
        new ProjectOutpost(new OutpostDesign(outpostHull), solarSystem).build(homePlanet);
        assertEquals(1, player.getTransportManager().getQtyTransports());
        assertEquals(0, player.getTransportManager().getQtyFreeTransport());
        assertEquals(0, player.getTransportManager().getQtyFreeTransport());
        TransportTaskDeployStation task = (TransportTaskDeployStation) player.getTransportManager()
                .getTransportsAsArray()[0].getTask();
        // The destination is the system's stellar orbit, not a planet orbit, because an outpost is
        // placed around the system itself.
        assertStellarOrbit(solarSystem, task.getDestination());
        assertEquals(homePlanet, task.getOrigin().getPlanet());
        player.getTransportManager().endTurn();
        player.getTransportManager().endTurn();
        player.getTransportManager().endTurn();
        player.getTransportManager().endTurn();
        assertEquals(null, (TransportTaskDeployStation) player.getTransportManager().getTransportsAsArray()[0].getTask());
        // After arrival the system belongs to the player, no planet becomes a colony, and the
        // system's orbital reports scan strength 100.
        assertEquals(true, solarSystem.hasOwner());
        assertEquals(player, solarSystem.getOwners()[0]);
        assertPlanets((Planet) null, solarSystem.getColonies(true));
        assertEquals(100, solarSystem.getOrbital().getScanStrength());
    }
    
    /**
     * Lets the mayor choose an outpost target when the player has no transport. Paying only the
     * outpost's cost switches the project to also include a transport, and only paying the
     * transport's cost as well creates the transport that carries the deploy task.
     */
    public void testProject_Outpost1() throws Exception {
        Logger.logDebug("*******************************  PlanetTest.testProject_Outpost1() *************************");
        setupHumanHullGraphics();
        targetPlanet.setTeraforming(0.2);
        // SS3 at (300,100) lies 200 from home, further than SS2 at 100. The assertions expect the
        // mayor to pick SS2.
        SolarSystem solarSystem2 = newSolarSystem("SS3", 300, 100);
        newPlanet("SS3-A", solarSystem2, null, 110, 1.0);
        player.getMayor().buildOutpost(homePlanet);
        assertEquals(0, player.getTransportManager().getQtyTransports());
        assertEquals(false, ((ProjectOutpost) homePlanet.getProject()).isIncludeTransport());
        // Supplies exactly the outpost's cost. No transport exists yet, so the project switches to
        // including one instead of finishing.
        homePlanet.addProduction(homePlanet.getProject().getCostToBuildOnPlanet());
        assertEquals(0, player.getTransportManager().getQtyTransports());
        assertEquals(true, ((ProjectOutpost) homePlanet.getProject()).isIncludeTransport());
        // The second payment covers the transport, which completes the project and creates one
        // busy transport.
        homePlanet.addProduction(TransportDesign.getCostToBuild());
        assertEquals(1, player.getTransportManager().getQtyTransports());
        assertEquals(0, player.getTransportManager().getQtyFreeTransport());
        TransportTaskDeployStation task = (TransportTaskDeployStation) player.getTransportManager()
                .getTransportsAsArray()[0].getTask();
        assertStellarOrbit(targetSystem, task.getDestination());
        assertEquals(homePlanet, task.getOrigin().getPlanet());
        // Four turns cover the 100-unit trip at warp speed 25.
        player.getTransportManager().endTurn();
        player.getTransportManager().endTurn();
        player.getTransportManager().endTurn();
        player.getTransportManager().endTurn();
        assertEquals(null, (TransportTaskDeployStation) player.getTransportManager().getTransportsAsArray()[0].getTask());
        assertEquals(true, targetSystem.hasOwner());
        assertEquals(player, targetSystem.getOwners()[0]);
        assertPlanets((Planet) null, targetSystem.getColonies(true));
        assertEquals(100, targetSystem.getOrbital().getScanStrength());
    }

    /**
     * Checks which system the mayor picks when several are in range. SS5 at 150, exactly the
     * longest engine range, is expected, ahead of SS6 (50), SS2 (100) and SS7 (about 141). SS8
     * (175) and SS3 (200) lie beyond the 150 limit.
     */
    public void testProject_Outpost2() throws Exception {
        Logger.logDebug("*******************************  PlanetTest.testProject_Outpost2() *************************");
        setupHumanHullGraphics();
        targetPlanet.setTeraforming(0.2);
        assertEquals(150, player.getEngines().getLongestRangeEngine().getMaxTravelDistance());
        SolarSystem solarSystem = newSolarSystem("SS5", 250, 100);
        newSolarSystem("SS6", 50, 100);
        newSolarSystem("SS7", 200, 200);
        newSolarSystem("SS8", 275, 100);
        
        SolarSystem solarSystem2 = newSolarSystem("SS3", 300, 100);
        newPlanet("SS3-A", solarSystem2, null, 110, 1.0);
        player.getMayor().buildOutpost(homePlanet);
        // Calling build directly completes the project at once, without paying production.
        homePlanet.getProject().build(homePlanet);
        assertEquals(0, player.getTransportManager().getQtyFreeTransport());
        assertEquals(1, player.getTransportManager().getQtyTransports());
        TransportTaskDeployStation task = (TransportTaskDeployStation) player.getTransportManager()
                .getTransportsAsArray()[0].getTask();
        assertStellarOrbit(solarSystem, task.getDestination());
        assertPlanetOrbit(homePlanet, task.getOrigin());
        // Six turns are needed here because 150 units at warp speed 25 takes 150 / 25 = 6.
        player.getTransportManager().endTurn();
        player.getTransportManager().endTurn();
        player.getTransportManager().endTurn();
        player.getTransportManager().endTurn();
        player.getTransportManager().endTurn();
        player.getTransportManager().endTurn();
        assertEquals(null, (TransportTaskDeployStation) player.getTransportManager().getTransportsAsArray()[0].getTask());
        assertEquals(true, solarSystem.hasOwner());
        assertEquals(player, solarSystem.getOwners()[0]);
        assertPlanets((Planet) null, solarSystem.getColonies(true));
        assertEquals(100, solarSystem.getOrbital().getScanStrength());
    }
    
    /**
     * Builds a space-station project aimed at an explicit planet orbit while a free transport
     * exists. After four turns the target planet is colonised by a station named "SpaceStation",
     * the home planet's mining station points at it, and the station carries the base module.
     */
    public void testProject_SpaceStationWithTransport() throws Exception {
        Logger.logDebug("*******************************  PlanetTest.testProject_SpaceStationWithTransport() *************************");
        setupHumanHullGraphics();
        SolarSystem solarSystem2 = newSolarSystem("SS3", 100, 200);
        // A nearer candidate with a production bonus is added, but because the project names
        // targetPlanet explicitly, the task's destination must still be targetPlanet.
        Planet planet3 = newPlanet("SS3-A", solarSystem2, null, 110, 0.1);
        planet3.setProductionBonus(2);
        player.getTransportManager().setTransport(new Transport(player));
        assertEquals(1, player.getTransportManager().getQtyTransports());
        assertEquals(1, player.getTransportManager().getQtyFreeTransport());
        new ProjectSpaceStation(new SpaceStationDesign(spaceStationHull), new Orbit(targetPlanet))
                .build(homePlanet);
        assertEquals(1, player.getTransportManager().getQtyTransports());
        assertEquals(0, player.getTransportManager().getQtyFreeTransport());
        TransportTaskDeployStation task = (TransportTaskDeployStation) player.getTransportManager()
                .getTransportsAsArray()[0].getTask();
        assertPlanetOrbit(targetPlanet, task.getDestination());
        assertPlanetOrbit(homePlanet, task.getOrigin());
        player.getTransportManager().endTurn();
        player.getTransportManager().endTurn();
        player.getTransportManager().endTurn();
        player.getTransportManager().endTurn();
        assertEquals(null, (TransportTaskDeployStation) player.getTransportManager().getTransportsAsArray()[0].getTask());
        assertEquals(true, targetSystem.hasOwner());
        assertEquals(player, targetSystem.getOwners()[0]);
        assertEquals(targetPlanet, targetSystem.getColonies(true)[0]);
        assertEquals("SpaceStation", targetSystem.getColonies(true)[0].getOrbital().getName());
        assertEquals(targetPlanet, homePlanet.getMiningStation().getPlanet());
        assertTechnologiesInList(baseModule, targetPlanet.getOrbital().getModuleTechs());
    }
    
    /**
     * Aims a station project at planet3, then has a station deployed on planet3 from targetPlanet
     * before the project is built. The project still reports planet3 as its target, but building
     * it sends the transport to planet4 instead.
     */
    public void testProject_SpaceStationWithDestinationTakenDuringBuild() throws Exception {
        Logger.logDebug("*******************************  PlanetTest.testProject_SpaceStationWithTransportDestinationTaken() *************************");
        // This test needs the two-player setup, because the station that takes planet3 first is
        // deployed from targetPlanet, which the opponent owns here.
        setupSetupOptions();
        SolarSystem solarSystem2 = newSolarSystem("SS3", 100, 200);
        Planet planet3 = newPlanet("SS3-A", solarSystem2, null, 110, 0.1);
        planet3.setProductionBonus(2);
        SolarSystem solarSystem3 = newSolarSystem("SS4", 100, 200);
        Planet planet4 = newPlanet("SS4-A", solarSystem3, null, 110, 0.1);
        planet4.setProductionBonus(1);

        player.getTransportManager().setTransport(new Transport(player));
        assertEquals(1, player.getTransportManager().getQtyTransports());
        assertEquals(1, player.getTransportManager().getQtyFreeTransport());
        ProjectSpaceStation spaceStation = new ProjectSpaceStation(new SpaceStationDesign(spaceStationHull), new Orbit(planet3));
        homePlanet.setProject(spaceStation);
        assertEquals(planet3, spaceStation.getTarget().getPlanet());
        // The project's stored target is left unchanged by this deployment; the new destination is
        // only chosen when build runs.
        deployStationOnPlanet(spaceStationHull, planet3, targetPlanet);
        assertEquals(planet3, spaceStation.getTarget().getPlanet());
        spaceStation.build(homePlanet);
        assertEquals(1, player.getTransportManager().getQtyTransports());
        assertEquals(0, player.getTransportManager().getQtyFreeTransport());
        TransportTaskDeployStation task = (TransportTaskDeployStation) player.getTransportManager()
                .getTransportsAsArray()[0].getTask();
        assertPlanetOrbit(planet4, task.getDestination());
        assertPlanetOrbit(homePlanet, task.getOrigin());
    }
    
    /**
     * Lets the mayor build a space station with no transport available, so two payments are needed
     * as in testProject_Outpost1. It also checks that the station gets the base module followed by
     * the four added modules in the order they were added.
     */
    public void testProject_SpaceStationWithNoTransport() throws Exception {
        Logger.logDebug("*******************************  PlanetTest.testProject_SpaceStationWithNoTransport() *************************");
        setupHumanHullGraphics();
        SolarSystem solarSystem = newSolarSystem("SS3", 100, 200);
        Planet planet3 = newPlanet("SS3-A", solarSystem, null, 110, 0.1);
        planet3.setProductionBonus(2);
        // Resources are created on planet3 before the mayor chooses a target, and planet3 turns
        // out to be the expected destination.
        ResourceFactory.createResource(planet3);

        Module[] addModules = new Module[] { secondModule, thirdModule, fourthModule, fifthModule };
        for (Module element : addModules) {
            player.addModule(element);
        }
        assertEquals(0, player.getTransportManager().getQtyTransports());
        player.getMayor().buildSpaceStation(homePlanet);
        homePlanet.addProduction(homePlanet.getProject().getCostToBuildOnPlanet());
        assertEquals(0, player.getTransportManager().getQtyTransports());
        assertEquals(true, ((ProjectSpaceStation) homePlanet.getProject()).isIncludeTransport());
        homePlanet.addProduction(TransportDesign.getCostToBuild());
        assertEquals(1, player.getTransportManager().getQtyTransports());
        TransportTaskDeployStation task = (TransportTaskDeployStation) player.getTransportManager()
                .getTransportsAsArray()[0].getTask();
        assertPlanetOrbit(planet3, task.getDestination());
        assertPlanetOrbit(homePlanet, task.getOrigin());
        player.getTransportManager().endTurn();
        player.getTransportManager().endTurn();
        player.getTransportManager().endTurn();
        player.getTransportManager().endTurn();
        assertEquals(null, (TransportTaskDeployStation) player.getTransportManager().getTransportsAsArray()[0].getTask());
        assertEquals(true, solarSystem.hasOwner());
        assertEquals(player, solarSystem.getOwners()[0]);
        assertEquals(planet3, solarSystem.getColonies(true)[0]);
        assertEquals("SpaceStation", solarSystem.getColonies(true)[0].getOrbital().getName());
        Module[] modules = planet3.getOrbital().getModuleTechs().getModules();
        // Five modules: the base module first, then the four added above in order.
        assertEquals(5, modules.length);
        assertEquals(baseModule, modules[0]);
        assertEquals(secondModule, modules[1]);
        assertEquals(thirdModule, modules[2]);
        assertEquals(fourthModule, modules[3]);
        assertEquals(fifthModule, modules[4]);
    }
    
    /**
     * Lets the mayor aim a station at planet3, 60 units away. After the first turn the enemy takes
     * planet3 and the target planet is terraformed. Two turns later the transport's task is
     * expected to point at SS2-A instead, still starting from SS1-A.
     */
    public void testProject_SpaceStationWithDestinationTakenDuringTransport() throws Exception {
        Logger.logDebug("*******************************  PlanetTest.testProject_SpaceStationDeployTargetTaken() *************************");
        setupHumanHullGraphics();
        targetPlanet.setProductionBonus(3);
        setUpEnemyPlayer();
        SolarSystem solarSystem2 = newSolarSystem("SS3", 100, 160);
        Planet planet3 = newPlanet("SS3-A", solarSystem2, null, 110, 0.1);
        planet3.setProductionBonus(2);
        player.getTransportManagerNotNull().setTransport(new Transport(player));
        player.getMayor().buildSpaceStation(homePlanet);
        homePlanet.getProject().build(homePlanet);
        assertEquals(1, player.getTransportManager().getQtyTransports());
        TransportTaskDeployStation task = (TransportTaskDeployStation) player.getTransportManager()
                .getTransportsAsArray()[0].getTask();
        assertPlanetOrbit(planet3, task.getDestination());
        assertEquals(homePlanet, task.getOrigin().getPlanet());
        player.getTransportManager().endTurn();
        // Places an enemy station on planet3 while the transport is on its way, so the original
        // destination is no longer free.
        newSpaceStation(enemyPlanet, planet3);
        targetPlanet.setTeraforming(0.2);
        player.getTransportManager().endTurn();
        player.getTransportManager().endTurn();
        // The task is read again from the transport so that the current task is checked after the
        // destination changes.
        TransportTaskDeployStation task2 = (TransportTaskDeployStation) player.getTransportManager()
                .getTransportsAsArray()[0].getTask();
        assertEquals("SS2-A", task2.getDestination().getPlanet().getName());
        assertEquals("SS2", task2.getDestination().getStellarObject().getName());
        assertEquals("SS1-A", task2.getOrigin().getName());
    }
    
    /**
     * Deploys a mayor-chosen space station at a black hole 100 units from home, using an existing
     * transport so one payment is enough. After four turns the player owns the hole's orbital,
     * which has the station hull and four modules, and the player's research bonus is 0.1.
     */
    public void testProject_SpaceStationAtBlackHole() throws Exception {
        Logger.logDebug("*******************************  PlanetTest.testProject_SpaceStationAtBlackHole() *************************");
        setupHumanHullGraphics();
        BlackHole hole = BlackHoleFactory.createBlackHole(new Location(100, 200));
        // Only the second, fourth and fifth modules are added, so the station is expected to carry
        // base, second, fourth and fifth in that order.
        player.addModule(secondModule);
        player.addModule(fourthModule);
        player.addModule(fifthModule);
        targetPlanet.setProductionBonus(2);
        ResourceFactory.createResource(targetPlanet);
        player.getTransportManager().setTransport(new Transport(player));
        assertEquals(1, player.getTransportManager().getQtyTransports());
        player.getMayor().buildSpaceStation(homePlanet);
        // One payment finishes the project because a transport already exists, so no second
        // payment for a transport is needed.
        homePlanet.addProduction(homePlanet.getProject().getCostToBuildOnPlanet());
        TransportTaskDeployStation task = (TransportTaskDeployStation) player.getTransportManager()
                .getTransportsAsArray()[0].getTask();
        assertStellarOrbit(hole, task.getDestination());
        assertPlanetOrbit(homePlanet, task.getOrigin());
        player.getTransportManager().endTurn();
        player.getTransportManager().endTurn();
        player.getTransportManager().endTurn();
        player.getTransportManager().endTurn();
        assertEquals(null, player.getTransportManager().getTransportsAsArray()[0].getTask());
        assertEquals(true, hole.hasOwner());
        assertEquals(player, hole.getOwners()[0]);
        assertEquals(player, hole.getOrbital().getOwner());
        assertEquals(spaceStationHull, hole.getOrbital().getOrbital().getHullTech());
        assertEquals(0.1, player.getResourceCache().getResearchBonus(), 0.01);
        Module[] modules = hole.getOrbital().getOrbital().getModuleTechs().getModules();
        assertEquals(4, modules.length);
        assertEquals(baseModule, modules[0]);
        assertEquals(secondModule, modules[1]);
        assertEquals(fourthModule, modules[2]);
        assertEquals(fifthModule, modules[3]);
    }

    /**
     * Moves SS2 to (500,100), 400 away and beyond the 150 range, so the outpost task finds no
     * destination. The idle count goes up by one each turn, and after the fifth idle turn the task
     * is dropped and the transport freed. A second outpost then finds SS2 again once it is moved
     * back within range.
     */
    public void testIdleTransport() throws Exception {
        Logger.logDebug("*******************************  PlanetTest.testIdleTransport() *************************");
        setupHumanHullGraphics();
        targetSystem.setLocation(new Location(500, 100));
        player.getMayor().buildOutpost(homePlanet);
        homePlanet.getProject().build(homePlanet);
        assertEquals(0, player.getTransportManager().getQtyFreeTransport());
        TransportTaskDeployStation task = (TransportTaskDeployStation) player.getTransportManager()
                .getTransportsAsArray()[0].getTask();
        player.getTransportManager().endTurn();
        // With nothing reachable, the task has no destination and counts its first idle turn.
        assertNull(task.getDestination());
        assertEquals(1, task.getIdleCount());
        assertEquals("SS1-A", task.getOrigin().getName());
        assertEquals(0, player.getTransportManager().getQtyFreeTransport());
        player.getTransportManager().endTurn();
        player.getTransportManager().endTurn();
        player.getTransportManager().endTurn();
        player.getTransportManager().endTurn();
        // The fifth idle turn releases the transport. The local reference still shows the count of
        // 5 even though the transport no longer holds the task.
        assertEquals(5, task.getIdleCount());
        assertEquals(1, player.getTransportManager().getQtyFreeTransport());
        assertEquals(null, player.getTransportManager().getTransportsAsArray()[0].getTask());
        player.getMayor().buildOutpost(homePlanet);
        homePlanet.getProject().build(homePlanet);
        TransportTaskDeployStation task2 = (TransportTaskDeployStation) player.getTransportManager()
                .getTransportsAsArray()[0].getTask();
        assertNull(task2.getDestination());
        assertEquals("SS1-A", task2.getOrigin().getName());
        player.getTransportManager().endTurn();
        assertEquals(1, task2.getIdleCount());
        // SS2 is moved back to 100 units away after one idle turn, and on the next turn the task
        // takes it as its destination.
        targetSystem.setLocation(new Location(200, 100));
        player.getTransportManager().endTurn();
        assertEquals("SS2", task2.getDestination().getStellarObject().getName());
        // Four more turns cover 100 units at warp speed 25, after which the outpost claims SS2.
        player.getTransportManager().endTurn();
        player.getTransportManager().endTurn();
        player.getTransportManager().endTurn();
        player.getTransportManager().endTurn();
        assertEquals(null, (TransportTaskDeployStation) player.getTransportManager().getTransportsAsArray()[0].getTask());
        assertEquals(true, targetSystem.hasOwner());
        assertEquals(player, targetSystem.getOwners()[0]);
        assertPlanets((Planet) null, targetSystem.getColonies(true));
        assertEquals(100, targetSystem.getOrbital().getScanStrength());
    }

    /**
     * Creates a computer player "Bears" with a home planet in SSe at (400,100), then has it
     * declare war on player. That makes its craft hostile in the enemy-craft tests.
     */
    private void setUpEnemyPlayer() throws Exception {
        String[] names = { "TestPlayer1" };
        enemyPlayer = newPlayer("Bears", primaryRace, OptionsFactory.getGeneralOptions(), names);
        SolarSystem solarSystemE = newSolarSystem("SSe", 400, 100);
        enemyPlanet = newPlanet("SSe-A", solarSystemE, enemyPlayer);
        enemyPlayer.diplomaticRequest(player, DiplomaticProposal.getWar(), null);
    }

    /**
     * An enemy craft sits in SS2. SS3 at 200 units is colonisable but cannot be reached, and SS2-A
     * cannot be colonised after terraforming, yet the mayor still targets SS2's stellar orbit.
     * After four turns the player has no transports left and SS3 is untouched.
     */
    public void testOutpostWithEnemyCraft1() throws Exception {
        Logger.logDebug("*******************************  PlanetTest.testOutpostWithEnemyCraft1() *************************");
        setupHumanHullGraphics();
        setUpEnemyPlayer();
        // The enemy craft must exist before the mayor chooses a destination, so the choice is made
        // with the craft already in SS2.
        newCraft(craftDesign, enemyPlayer, targetSystem);
        SolarSystem solarSystem2 = newSolarSystem("SS3", 300, 100);
        Planet planet2 = newPlanet("SS3-A", solarSystem2, null, 110, 0.8);
        targetPlanet.setTeraforming(0.7);
        assertEquals(true, player.canColonise(planet2));
        assertEquals(false, player.canColonise(targetPlanet));
        assertEquals(false, player.canTravelTo(solarSystem2));
        player.getMayor().buildOutpost(homePlanet);
        homePlanet.getProject().build(homePlanet);
        assertEquals(0, player.getTransportManager().getQtyFreeTransport());
        assertEquals(1, player.getTransportManager().getQtyTransports());
        TransportTaskDeployStation task = (TransportTaskDeployStation) player.getTransportManager()
                .getTransportsAsArray()[0].getTask();
        assertStellarOrbit(targetSystem, task.getDestination());
        assertPlanetOrbit(homePlanet, task.getOrigin());
        player.getTransportManager().endTurn();
        player.getTransportManager().endTurn();
        player.getTransportManager().endTurn();
        player.getTransportManager().endTurn();
        // The assertions expect the transport to be gone after reaching the system held by the
        // enemy craft.
        assertEquals(0, player.getTransportManager().getQtyTransports());
        assertEquals(false, solarSystem2.hasOwner());
        assertEquals(null, solarSystem2.getOrbital());
    }

    /**
     * Like testOutpostWithEnemyCraft1, but the player also has a craft in SS2. The transport
     * survives its arrival and its task is retargeted to targetPlanet's orbit. It deploys on the
     * turn after the enemy craft is destroyed.
     */
    public void testOutpostWithEnemyCraft2() throws Exception {
        Logger.logDebug("*******************************  PlanetTest.testOutpostWithEnemyCraft2() *************************");
        setupHumanHullGraphics();
        setUpEnemyPlayer();
        Craft craft = newCraft(craftDesign, enemyPlayer, targetSystem);
        newCraft(craftDesign, player, targetSystem);
        SolarSystem solarSystem2 = newSolarSystem("SS3", 300, 100);
        Planet planet2 = newPlanet("SS3-A", solarSystem2, null, 110, 0.8);
        targetPlanet.setTeraforming(0.7);
        assertEquals(true, player.canColonise(planet2));
        assertEquals(false, player.canColonise(targetPlanet));
        assertEquals(false, player.canTravelTo(solarSystem2));
        player.getMayor().buildOutpost(homePlanet);
        homePlanet.getProject().build(homePlanet);
        assertEquals(0, player.getTransportManager().getQtyFreeTransport());
        assertEquals(1, player.getTransportManager().getQtyTransports());
        TransportTaskDeployStation task = (TransportTaskDeployStation) player.getTransportManager()
                .getTransportsAsArray()[0].getTask();
        // The first destination is SS2's stellar orbit with no planet.
        assertEquals(null, task.getDestination().getPlanet());
        assertEquals("SS2", task.getDestination().getStellarObject().getName());
        assertEquals("SS1-A", task.getOrigin().getName());
        player.getTransportManager().endTurn();
        player.getTransportManager().endTurn();
        player.getTransportManager().endTurn();
        player.getTransportManager().endTurn();
        // With the player's own craft present the transport is still there after arrival, but it
        // has not deployed yet.
        assertEquals(1, player.getTransportManager().getQtyTransports());
        TransportTaskDeployStation task2 = (TransportTaskDeployStation) player.getTransportManager()
                .getTransportsAsArray()[0].getTask();
        assertPlanetOrbit(targetPlanet, task2.getDestination());
        assertEquals(false, solarSystem2.hasOwner());
        assertEquals(null, solarSystem2.getOrbital());
        // Once the enemy craft is destroyed, a single turn deploys the outpost, frees the
        // transport and gives the player SS2.
        craft.destroy();
        player.getTransportManager().endTurn();
        assertEquals(1, player.getTransportManager().getQtyFreeTransport());
        assertEquals(true, targetSystem.hasOwner());
        assertEquals(player, targetSystem.getOwners()[0]);
        assertEquals(100, targetSystem.getOrbital().getScanStrength());
    }

    /**
     * Checks that a transport built with the default engine picks up a better engine as soon as
     * the player gains it, with no new transport needed.
     */
    public void testUpdateEngine() throws Exception {
        Logger.logDebug("*******************************  PlanetTest.testUpdateEngine() *************************");
        setupHumanHullGraphics();
        new ProjectTransport().build(homePlanet);
        assertEquals(defaultEngine, player.getTransportManager().getTransportsAsArray()[0].getEngine());
        player.addEngine(improvedEngine);
        assertEquals(improvedEngine, player.getTransportManager().getTransportsAsArray()[0].getEngine());
    }

    /**
     * Deploys space stations by command with one transport, reused three times. It deploys at a
     * black hole, then at a planet in the home system, and then at the same planet again after its
     * colony is removed, now with extra modules. Before each deploy the transport gets a new task
     * and is placed at the target orbit with arrivedAt.
     */
    public void testDeployCommand_SpaceStation() throws Exception {
        Logger.logDebug("*******************************  PlanetTest.testProject_SpaceStation() *************************");
        setupHumanHullGraphics();
        BlackHole hole = BlackHoleFactory.createBlackHole(new Location(100, 200));
        Planet planet2 = newPlanet("SS1-M", homeSystem, null, 100, 0.2);
        planet2.setProductionBonus(2);
        ResourceFactory.createResource(planet2);
        Transport transport = new Transport(player);
        player.getTransportManager().setTransport(transport);
        assertEquals(1, player.getTransportManager().getQtyTransports());
        Orbital orbital = new Orbital(spaceStationHull, null, null);
        // The constructor attaches the deploy task to the transport; the destination is null
        // because the transport is placed at its target directly with arrivedAt.
        new TransportTaskDeployStation(transport, homePlanet, null, orbital, false);
        transport.arrivedAt(new Orbit(hole));
        new MooDeployCmd(transport, hole, null, player).run();
        assertEquals(true, hole.hasOwner());
        assertEquals(player, hole.getOwners()[0]);
        assertEquals(player, hole.getOrbital().getOwner());

        Orbital orbital2 = new Orbital(spaceStationHull, null, null);
        new TransportTaskDeployStation(transport, homePlanet, null, orbital2, false);
        transport.arrivedAt(new Orbit(planet2));
        // Deploying on a planet in the home system makes that planet the home planet's mining
        // station.
        new MooDeployCmd(transport, homeSystem, planet2, player).run();
        assertEquals(player, planet2.getOwner());
        assertEquals(planet2, homePlanet.getMiningStation().getPlanet());
        // The station gets the base module even though the player has not discovered it.
        assertFalse(player.hasDiscovered(baseModule));
        assertTechnologiesInList(baseModule, planet2.getOrbital().getModuleTechs());
        // The colony is removed so the planet is free for the third deploy, which should include
        // the newly added modules.
        planet2.removeColony(true);
        Module[] addModules = new Module[] { secondModule, fourthModule, additionalModule };
        for (Module element : addModules) {
            player.addModule(element);
        }

        Orbital orbital3 = new Orbital(spaceStationHull, null, null);
        new TransportTaskDeployStation(transport, homePlanet, null, orbital3, false);
        transport.arrivedAt(new Orbit(planet2));
        new MooDeployCmd(transport, homeSystem, planet2, player).run();
        assertEquals(player, planet2.getOwner());
        assertEquals(planet2, homePlanet.getMiningStation().getPlanet());
        assertTechnologiesInList(baseModule, secondModule, fourthModule, additionalModule, planet2.getOrbital().getModuleTechs());
    }
        
    /**
     * Deploys outposts by command: one at a black hole, one for the home system (planet argument
     * null, though the transport arrived at planet2's orbit), and then a space-station hull at the
     * same black hole. After the third deploy the hole's orbital is expected to carry the station
     * hull.
     */
    public void testDeployCommand_Outpost() throws Exception {
        Logger.logDebug("*******************************  PlanetTest.testDeployCommand_Outpost() *************************");
        setupHumanHullGraphics();
        BlackHole hole = BlackHoleFactory.createBlackHole(new Location(100, 200));
        Planet planet2 = newPlanet("SS1-M", homeSystem, null, 100, 0.2);
        planet2.setProductionBonus(2);
        ResourceFactory.createResource(planet2);
        Transport transport = new Transport(player);
        player.getTransportManager().setTransport(transport);
        assertEquals(1, player.getTransportManager().getQtyTransports());
        
        Orbital orbital = new Orbital(outpostHull, null, null);
        new TransportTaskDeployStation(transport, homePlanet, null, orbital, false);
        transport.arrivedAt(new Orbit(hole));
        new MooDeployCmd(transport, hole, null, player).run();
        assertEquals(true, hole.hasOwner());
        assertEquals(player, hole.getOwners()[0]);
        assertEquals(player, hole.getOrbital().getOwner());

        Orbital orbital2 = new Orbital(outpostHull, null, null);
        new TransportTaskDeployStation(transport, homePlanet, null, orbital2, false);
        transport.arrivedAt(new Orbit(planet2));
        // Passing a null planet makes the deploy target the home system's own orbital, which
        // becomes the player's.
        new MooDeployCmd(transport, homeSystem, null, player).run();
        assertEquals(player, homeSystem.getOrbital().getOwner());

        Orbital orbital3 = new Orbital(spaceStationHull, null, null);
        new TransportTaskDeployStation(transport, homePlanet, null, orbital3, false);
        transport.arrivedAt(new Orbit(hole));
        new MooDeployCmd(transport, hole, null, player).run();
        assertEquals(spaceStationHull, hole.getOrbital().getOrbital().getHullTech());
    }
    
    /**
     * Checks MooDeployCmd against a human player's transports. A station deploy on a free planet
     * succeeds and makes the home planet its miner. A second station on the same planet, an invade
     * task and a move-colonists task must each throw ValidationError. A move command must leave
     * the move-colonists task in place.
     */
    public void testDeployToMiningColony() throws Exception {
        Logger.logDebug("*******************************  PlanetTest.testDeployToMiningColony() *************************");
        resetTestData();

        Transport transport = new Transport(userPlayer);
        userPlayer.getTransportManagerNotNull().setTransport(transport);
        // This task is built with four arguments and attached with setTask, unlike the command
        // tests above.
        transport.setTask(new TransportTaskDeployStation(transport, homePlanet, null, new Orbital(spaceStationHull, null, null)));
        transport.setOrbit(targetSystem, targetPlanet);
        new MooDeployCmd(transport, targetSystem, targetPlanet, userPlayer).run();
        assertEquals(spaceStationHull, targetPlanet.getOrbital().getHullTech());
        assertEquals(homePlanet, targetPlanet.getMiner());

        // Another one
        Transport transport2 = new Transport(userPlayer);
        userPlayer.getTransportManagerNotNull().setTransport(transport2);
        transport2.setTask(new TransportTaskDeployStation(transport2, homePlanet, null, new Orbital(spaceStationHull, null, null)));
        // fail() throws an assertion error, which this catch block does not catch, so the test
        // fails unless setOrbit or the deploy throws ValidationError.
        try {
            transport2.setOrbit(targetSystem, targetPlanet);
            new MooDeployCmd(transport2, targetSystem, targetPlanet, userPlayer).run();
            fail();
        } catch (ValidationError ex) {};
        
        // COULD DO OTHER INVALID COMBOS
        Transport transport3 = new Transport(userPlayer);
        userPlayer.getTransportManagerNotNull().setTransport(transport3);
        transport3.setTask(new TransportTaskInvade(transport3, homePlanet, null, 10));
        try {
            transport3.setOrbit(targetSystem, targetPlanet);
            new MooDeployCmd(transport3, targetSystem, targetPlanet, userPlayer).run();
            fail();
        } catch (ValidationError ex) {};
        
        Transport transport4 = new Transport(userPlayer);
        userPlayer.getTransportManagerNotNull().setTransport(transport4);
        transport4.setTask(new TransportTaskMoveColonists(transport4, homePlanet, null, 10));
        try {
            transport4.setOrbit(targetSystem, targetPlanet);
            new MooDeployCmd(transport4, targetSystem, targetPlanet, userPlayer).run();
            fail();
        } catch (ValidationError ex) {};
        
        // Move should work
        try {
            // Any ValidationError from the move is ignored; the test only checks afterwards that
            // the transport still holds a TransportTaskMoveColonists task.
            transport4.setOrbit(targetSystem, null);
            new MooMoveCmd(transport4, targetSystem, targetPlanet, false, userPlayer).run();
        } catch (ValidationError ex) {
            // Do nothing
        }
        assertEquals(TransportTaskMoveColonists.class, transport4.getTask().getClass());
    }
    
    /**
     * Nothing is released here; the next test's setup helper starts a fresh engine instead.
     */
    @Override
	protected void tearDown() {
        // Do nothing
    }

    /**
     * Runs the suite from the command line with the JUnit text runner, clearing the log first.
     */
    public static void main(String[] args) {
        Logger.clearContents();
        TestRunner.run(TransportTest.suite());
    }
}
