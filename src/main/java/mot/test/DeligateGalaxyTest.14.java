package mot.test;
import junit.textui.TestRunner;
import mot.client.deligates.BlackHoleDelegate;
import mot.client.deligates.CraftDelegate;
import mot.client.deligates.FleetDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.TradeRouteDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.event.MotEventConsumer;
import mot.client.proxy.CompletedClientCallbackSyncroniser;
import mot.client.proxy.MotServerProxy;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.galaxy.actions.EndTurnButton;
import mot.common.bean.Location;
import mot.common.bean.stats.Graph;
import mot.common.bean.stats.GraphPlayerState;
import mot.common.bean.stats.GraphState;
import mot.common.designs.OutpostDesign;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.proxy.ClientProxy;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.crafts.Craft;
import mot.engine.crafts.Fleet;
import mot.engine.event.MotEventFactory;
import mot.engine.planets.BlackHole;
import mot.engine.planets.BlackHoleFactory;
import mot.engine.planets.Planet;
import mot.engine.planets.ProjectOutpost;
import mot.engine.planets.SolarSystem;
import mot.engine.planets.TradeRouteFactory;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;
import mot.engine.players.strategists.StratagistBasic;
import mot.engine.transports.Transport;

public class DeligateGalaxyTest extends TestBase implements MotEventConsumer, ClientProxy {
    private final static String serverUrl = "http://localhost:7999/main";
    private ComputerPlayer computerPlayer;
    private ComputerPlayer computerPlayer2;
    private UserPlayer userPlayer;
    private UserPlayer otherUserPlayer;
    private SolarSystem homeSystem;
    private SolarSystem extraSystem;
    private Planet homePlanet;
    private Planet planet2;
    private MotServerProxy serverProxy;
    private CompletedClientCallbackSyncroniser callbackSynchroniser = new CompletedClientCallbackSyncroniser();
    private MotEvent lastEvent;
    private Player actingPlayer;



    /**
     * Both crafts start with range 150, so SS5 at (347,100) must be rejected until the worm hole
     * is outposted and space jump is known; afterwards only the craft at the hole reaches SS5 in
     * one turn.
     */
    public void testWormHole() throws Exception {
        Logger.logDebug("*******************************  CraftTest.testWormHole() *************************");
        createMap();
        BlackHole hole = BlackHoleFactory.createWormHole(new Location(100, 150));
        extraSystem = newSolarSystem("SS5", 347, 100);
        Craft craft = newCraft(testFighterDesign, userPlayer, homeSystem);
        Craft craft1 = newCraft(testFighterDesign, userPlayer, hole);
        String name = craft.getName();
        String name1 = craft1.getName();
        // Delegates are refreshed from the engine only after every engine object for the test
        // exists; the cache is read by name straight after.
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        MoveableOwnedObjectDelegate[] moos = DeligateCacheManager.getMoos();
        // Cache order follows creation order here, so index 0 is the craft at SS1 and index 1 the
        // craft at the worm hole.
        assertEquals(2, moos.length);
        assertEquals(name, moos[0].getName());
        assertEquals(name1, moos[1].getName());
        assertEquals(150, moos[0].getRange());
        assertEquals(150, moos[1].getRange());
        StellarObjectDelegate s1 = DeligateCacheManager.getStellarObject("SS1");
        StellarObjectDelegate stellarObjectDelegate = DeligateCacheManager.getStellarObject("SS5");
        BlackHoleDelegate bhd = (BlackHoleDelegate) DeligateCacheManager.getStellarObject("Worm Hole1");
        PlanetDelegate planet = DeligateCacheManager.getPlanet("SS1-A");
        // The move is queued by the proxy and validated when the response is processed; the error
        // handler rethrows the ValidationError, so reaching fail() means the move was accepted.
        try {
            //out of range
            serverProxy.mooMoveCmd(moos[0], stellarObjectDelegate, null, false, callbackSynchroniser, errorHandler);
            serverProxy._processCommandResponse();
            errorHandler._processCommandResponse();
            fail("Out of range");
        } catch(ValidationError ve) {
        }
        try {
            //out of range
            serverProxy.mooMoveCmd(moos[1], stellarObjectDelegate, null, false, callbackSynchroniser, errorHandler);
            serverProxy._processCommandResponse();
            errorHandler._processCommandResponse();
            fail("Out of range");
        } catch (ValidationError ve) {}

        // The outpost build gives the transport its cargo; the transport must then sit in the
        // hole's orbit before mooDeploy can claim it.
        userPlayer.getTransportManager().setTransport(new Transport(userPlayer));
        new ProjectOutpost(new OutpostDesign(outpostHullTech), null).build(homePlanet, true);
        Transport t = userPlayer.getTransportManager().getTransportsAsArray()[0];
        t.transferTo(hole.getOrbit());
        // Space jump must be known before the delegate refresh so the black hole delegate reports
        // hasSpaceJumpAbility.
        userPlayer.addTechnology(spaceJumpTechnology);
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        MoveableOwnedObjectDelegate transportDelegate = DeligateCacheManager.getMoo(t.getName());
        serverProxy.mooDeploy(transportDelegate, bhd, null, callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        assertOwners("Humans", bhd.getOwners());
        assertEquals("Humans", bhd.getStellarObjectOrbital().getOwnerName());
        assertEquals(outpostHullTech, bhd.getStellarObjectOrbital().getOrbital().getHullTech());
        assertEquals(0.0F, bhd.getResearchBonus());
        assertTrue(bhd.hasSpaceJumpAbility());

        // This second move from SS1 is now accepted but still travels normally: it stays in SS1's
        // orbit with an ETA of 10 turns.
        serverProxy.mooMoveCmd(moos[0], stellarObjectDelegate, null, false, callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        assertEquals("SS1", moos[0].getOrbit().getStellarObject());
        assertEquals("SS5", moos[0].getNavigator().getDestination().getStellarObject());
        assertEquals(10, moos[0].getNavigator().getEta());

        // From the owned worm hole the same destination takes 1 turn, which is what separates a
        // jump from a normal move.
        serverProxy.mooMoveCmd(moos[1], stellarObjectDelegate, null, false, callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        assertEquals("Worm Hole1", moos[1].getOrbit().getStellarObject());
        assertEquals("SS5", moos[1].getNavigator().getDestination().getStellarObject());
        assertEquals(1, moos[1].getNavigator().getEta());
    }

    public void testTradeRoutes() throws Exception {
        Logger.logDebug("*******************************  CraftTest.testTradeRoutes() *************************");
        createMap();
        SolarSystem ss5 = newSolarSystem("SS5", 100, 200);
        Planet p51 = newPlanet("SS5-A", ss5, userPlayer, 110, 1.2, 110, 50);
        SolarSystem ss6 = newSolarSystem("SS6", 100, 300);
        Planet p61 = newPlanet("SS6-A", ss6, userPlayer);
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        // With no routes the cache holds null rather than an empty array.
        assertNull(DeligateCacheManager.getTradeRoutes());
        PlanetDelegate planet1 = DeligateCacheManager.getPlanet("SS1-A");
        PlanetDelegate planet51 = DeligateCacheManager.getPlanet("SS5-A");
        PlanetDelegate planet61 = DeligateCacheManager.getPlanet("SS6-A");
        assertEquals(8, planet1.getMoneyOutput());
        assertEquals(4, planet1.getMoneyWasted());
        assertEquals(12, planet1.getProductionOutput());
        assertEquals(10, planet1.getResearchOutput());

        assertEquals(26, planet51.getMoneyOutput());
        assertEquals(40, planet51.getProductionOutput());
        assertEquals(27, planet51.getResearchOutput());

        assertEquals(8, planet61.getMoneyOutput());
        assertEquals(12, planet61.getProductionOutput());
        assertEquals(10, planet61.getResearchOutput());

        // Routes SS1-SS5 and SS5-SS6 raise every planet's outputs; SS5-A sits on both routes and
        // gains the most, e.g. production 40 to 44.
        TradeRouteFactory.create(homeSystem, ss5);
        TradeRouteFactory.create(ss5, ss6);
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        assertEquals(9, planet1.getMoneyOutput());
        assertEquals(13, planet1.getProductionOutput());
        assertEquals(10, planet1.getResearchOutput());

        assertEquals(29, planet51.getMoneyOutput());
        assertEquals(44, planet51.getProductionOutput());
        assertEquals(30, planet51.getResearchOutput());

        assertEquals(9, planet61.getMoneyOutput());
        assertEquals(13, planet61.getProductionOutput());
        assertEquals(10, planet61.getResearchOutput());

        TradeRouteDelegate[] routes = (TradeRouteDelegate[]) assertDelegatesOrdered(DeligateCacheManager.getTradeRoutes(),
                new TradeRouteDelegate[2], "SS1SS5", "SS5SS6");
        // Each route's industry for a planet is split by that planet's percentages; the money
        // share is expected to be 0 on every route.
        assertEquals(0.5, (routes[0].getIndustryOutput("SS1-A") * planet1.getPercentProduction()), 0.1);
        assertEquals(0.5, (routes[0].getIndustryOutput("SS1-A") * planet1.getPercentResearch()), 0.1);
        assertEquals(0, (routes[0].getIndustryOutput("SS1-A") * planet1.getPercentMoney()), 0.1);
        assertEquals(2, (routes[0].getIndustryOutput("SS5-A") * planet1.getPercentProduction()), 0.1);
        assertEquals(2, (routes[0].getIndustryOutput("SS5-A") * planet1.getPercentResearch()), 0.1);
        assertEquals(0, (routes[0].getIndustryOutput("SS5-A") * planet1.getPercentMoney()), 0.1);
        assertEquals(2, (routes[1].getIndustryOutput("SS5-A") * planet1.getPercentProduction()), 0.1);
        assertEquals(2, (routes[1].getIndustryOutput("SS5-A") * planet1.getPercentResearch()), 0.1);
        assertEquals(0, (routes[1].getIndustryOutput("SS5-A") * planet1.getPercentMoney()), 0.1);
        assertEquals(0.5, (routes[1].getIndustryOutput("SS6-A") * planet1.getPercentProduction()), 0.1);
        assertEquals(0.5, (routes[1].getIndustryOutput("SS6-A") * planet1.getPercentResearch()), 0.1);
        assertEquals(0, (routes[1].getIndustryOutput("SS6-A") * planet1.getPercentMoney()), 0.1);
        // Abandoning SS6-A removes the SS5-SS6 route, leaving only SS1SS5 in the cache.
        serverProxy.abandonCmd(planet61, callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        TradeRouteDelegate[] r = (TradeRouteDelegate[]) assertDelegatesOrdered(DeligateCacheManager.getTradeRoutes(),
                new TradeRouteDelegate[1], "SS1SS5");
    }
    /**
     * Three players get graph data; after the end turn one computer player has surrendered, so the
     * cache lists two players while the server graph still returns three.
     */
    public void testGraph() throws Exception  {
        Logger.logDebug("*******************************  CraftTest.testGraph() *************************");
        createMapWith3Players();
        Graph g = new Graph();
        userPlayer.setGraph(g);
        g.add("Population", 3000, 10L);
        g.add("Population", 3010, 20L);
        g.add("Research", 3000, 40L);
        g.add("Research", 3010, 50L);
        Graph g1 = new Graph();
        computerPlayer.setGraph(g1);
        g1.add("Population", 3000, 100L);
        g1.add("Population", 3010, 200L);
        g1.add("Research", 3000, 400L);
        g1.add("Research", 3010, 500L);
        Graph g2 = new Graph();
        computerPlayer2.setGraph(g2);
        g2.add("Population", 3000, 1L);
        g2.add("Research", 3000, 4L);
        // The date is set to 3020, past the last graph point at 3010.
        MotEngine.instance.setDate(3000+10+10);
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        //Give  Computer Players Surrender the Game;
        ((StratagistBasic)computerPlayer2.getStratagist()).surrenderToAtEndTurn=computerPlayer;
        serverProxy.endTurnCmd(callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        // Queued events are drained so the cache sees the surrender before the player list is
        // checked.
        serverProxy._processQueuedEvents();
        //Test UserPlayer's has not surrendered.
        assertEquals(2, DeligateCacheManager.getPlayers().length);
        assertEquals("Humans", DeligateCacheManager.getPlayers()[0].getName());
        assertEquals("Bears", DeligateCacheManager.getPlayers()[1].getName());
        //Test Graph Data as callable from Server.
        serverProxy.getGraph(callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        // getGraph returns its result through the synchroniser rather than the cache.
        GraphState graphResult = (GraphState)callbackSynchroniser.waitTillComplete();
        GraphPlayerState[] graphState = graphResult.getGraphPlayerState();
        assertEquals(3, graphState.length);
        assertEquals("Humans", graphState[0].getPlayerName());
        assertEquals(2, graphState[0].getGraph().getGraphLines().length);
        assertEquals("Population", graphState[0].getGraph().getGraphLines()[0].getName());
        assertEquals(2, graphState[0].getGraph().getGraphLines()[0].getStatsData().length);
        assertEquals(3000, graphState[0].getGraph().getGraphLines()[0].getStatsData()[0].getDate());
        assertEquals(10L, graphState[0].getGraph().getGraphLines()[0].getStatsData()[0].getValue());
        assertEquals("Bears", graphState[1].getPlayerName());
        // Graph entries keep the player order Humans, Bears, Ghosts, including the player who
        // surrendered.
        assertEquals("Ghosts", graphState[2].getPlayerName());
        assertEquals("Humans", DeligateCacheManager.getPlayer(graphState[0].getPlayerName()).getName());
        assertEquals("Bears", DeligateCacheManager.getPlayer(graphState[1].getPlayerName()).getName());
        assertEquals("Ghosts", DeligateCacheManager.getPlayer(graphState[2].getPlayerName()).getName());
        assertEquals("red", DeligateCacheManager.getPlayer(graphState[2].getPlayerName()).getColor().getName());

    }

    /**
     * A lone craft and a two-craft fleet check that sleeping applies to the object given and, for
     * a fleet, to every craft in it.
     */
    public void testSleep() throws Exception  {
        Logger.logDebug("*******************************  CraftTest.testSleep() *************************");
        createMap();
        Craft solo = newCraft(testFighterDesign, userPlayer, homeSystem);
        Fleet fleet = newFleet(userPlayer, planet2, testFighterDesign, 2);
        Craft c1 = fleet.getCrafts()[0];
        Craft c2 = fleet.getCrafts()[1];
        String soloName = solo.getName();
        String fleetName = fleet.getName();
        String c1Name = c1.getName();
        String c2Name = c2.getName();
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        CraftDelegate soloDelegate = DeligateCacheManager.getCraft(soloName);
        FleetDelegate fleetDelegate = (FleetDelegate)DeligateCacheManager.getMoo(fleetName);
        CraftDelegate c1Delegate = DeligateCacheManager.getCraft(c1Name);
        CraftDelegate c2Delegate = DeligateCacheManager.getCraft(c2Name);
        // Sleeping the solo craft must leave the fleet and its crafts awake, on both engine
        // objects and delegates.
        serverProxy.mooSleep(soloDelegate, callbackSynchroniser, errorHandler);
        serverProxy._processCommandResponse();
        assertTrue(solo.isSleeping());
        assertFalse(fleet.isSleeping());
        assertFalse(c1.isSleeping());
        assertFalse(c2.isSleeping());
        assertTrue(soloDelegate.isSleeping());
        assertFalse(fleetDelegate.isSleeping());
        assertFalse(c1Delegate.isSleeping());
        assertFalse(c2Delegate.isSleeping());
        assertEquals(3000, DeligateCacheManager.getDate());
        EndTurnButton endTurnButton = new EndTurnButton();
        // The first end-turn press is rejected because the fleet is awake with nowhere to go; the
        // error only surfaces once the error handler processes the response.
        try {
            endTurnButton._testDoAction();
            serverProxy._processCommandResponse();
            errorHandler._processCommandResponse();
            fail("Have Craft too Move");
        } catch(ValidationError ve) {}
        // Pressing again after the rejection ends the turn, moving the date from 3000 to 3001.
        endTurnButton._testDoAction();
        serverProxy._processCommandResponse();
        assertTrue(solo.isSleeping());
        assertFalse(fleet.isSleeping());
        assertFalse(c1.isSleeping());
        assertFalse(c2.isSleeping());
        assertTrue(soloDelegate.isSleeping());
        assertFalse(fleetDelegate.isSleeping());
        assertFalse(c1Delegate.isSleeping());
        assertFalse(c2Delegate.isSleeping());
        assertEquals(3001, DeligateCacheManager.getDate());
        // Sleeping the fleet also puts both of its crafts to sleep.
        serverProxy.mooSleep(fleetDelegate, callbackSynchroniser, errorHandler);
        serverProxy._processCommandResponse();
        assertTrue(solo.isSleeping());
        assertTrue(fleet.isSleeping());
        assertTrue(c1.isSleeping());
        assertTrue(c2.isSleeping());
        assertTrue(soloDelegate.isSleeping());
        assertTrue(fleetDelegate.isSleeping());
        assertTrue(c1Delegate.isSleeping());
        assertTrue(c2Delegate.isSleeping());
        // The in-progress flag is reset so the button accepts another press.
        endTurnButton.setEndTurnInProgress(false);
        endTurnButton._testDoAction();
        serverProxy._processCommandResponse();
        assertTrue(solo.isSleeping());
        assertTrue(fleet.isSleeping());
        assertTrue(c1.isSleeping());
        assertTrue(c2.isSleeping());
        assertTrue(soloDelegate.isSleeping());
        assertTrue(fleetDelegate.isSleeping());
        assertTrue(c1Delegate.isSleeping());
        assertTrue(c2Delegate.isSleeping());
        assertEquals(3002, DeligateCacheManager.getDate());
        // A null target wakes every sleeping object, solo craft and fleet alike.
        serverProxy.mooSleep(null, callbackSynchroniser, errorHandler);
        serverProxy._processCommandResponse();
        assertFalse(solo.isSleeping());
        assertFalse(fleet.isSleeping());
        assertFalse(c1.isSleeping());
        assertFalse(c2.isSleeping());
        assertFalse(soloDelegate.isSleeping());
        assertFalse(fleetDelegate.isSleeping());
        assertFalse(c1Delegate.isSleeping());
        assertFalse(c2Delegate.isSleeping());
    }

    @Override
    public void notify(MotEventFactory motEvent) throws ApplicationError {
        notify(motEvent.createEvent(userPlayer));
    }

    @Override
    public void notify(MotEvent motEvent) throws ApplicationError {
        Logger.logDebug("DeligateTest.notify() EVENT " + motEvent.toString());
        DeligateCacheManager.update(motEvent);
        lastEvent = motEvent;
        events.add(motEvent);
    }

    @Override
    public void process(MotEvent revertEvent, LinkedEventBase linkedEvent) {
        Logger.logDebug("DeligateTest.process() EVENT " + revertEvent.toString());
        lastEvent = revertEvent;
        events.add(revertEvent);
    }

    @Override
    protected void clearEvents2() {
        Logger.logDebug("DeligateTest.notify() Clear Events ");
        events.clear();
        lastEvent = null;
    }

    @Override
    public Player getOwner() {
        return actingPlayer;
    }

    public static void main(String args[]) {
        Logger.clearContents();
        TestRunner.run(suite());
        if(!ProxyStore.hasInstance()) {
            try {
                ProxyStore.getInstance().disconnect();
            } catch (ApplicationError applicationError) {
                Logger.logError("", applicationError);
            }
        }
    }

}
