package mot.test;
import mot.client.deligates.ComputerPlayerDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.ResearchProjectDelegate;
import mot.client.deligates.TransportDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.event.MotEventConsumer;
import mot.client.proxy.CompletedClientCallbackSyncroniser;
import mot.client.proxy.MotServerProxy;
import mot.common.command_results.NameListCR;
import mot.common.command_results.TechnologyListCR;
import mot.common.event.MotEvent;
import mot.common.event.NoResearchProjectEvent;
import mot.common.event.TechnologyDiscoveredEvent;
import mot.common.proxy.ClientProxy;
import mot.common.technology.GeneralTechnologyList;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.ResearchProject;
import mot.engine.players.UserPlayer;
import mot.engine.prizes.TechnologyPrize;
import mot.engine.transports.Transport;

/**
 * Drives the server engine and the client delegates in one process. It also acts as the event
 * consumer and client proxy, so events raised by the engine land in lastEvent.
 */
public class DeligateGalaxyTest extends TestBase
        implements MotEventConsumer, ClientProxy {
    private static final String serverUrl = "http://localhost:7999/main";

    private ComputerPlayer computerPlayer;
    private ComputerPlayer computerPlayer2;
    private UserPlayer userPlayer;
    private SolarSystem solarSystem3;
    private SolarSystem secondSolarSystem;
    private Planet homePlanet;
    private MotServerProxy serverProxy;
    private UserPlayerDelegate userPlayerDelegate;
    private ComputerPlayerDelegate computerPlayerDelegate;
    private ComputerPlayerDelegate computerPlayerDelegate2;

    /**
     * Each command's result is read back through waitTillComplete on this shared synchroniser.
     * Tests must read a result before issuing the next command that uses it.
     */
    private CompletedClientCallbackSyncroniser callbackSynchroniser = new
            CompletedClientCallbackSyncroniser();
    /**
     * Cleared to null before each step that expects an event, so a stale event from an earlier
     * step cannot pass an assertion.
     */
    private MotEvent lastEvent;

    /**
     * Sets a research project, completes it, then checks that the client's technology lists follow
     * research, theft and prizes.
     */
    public void testSetResearchProject() throws Exception {
        Logger.logDebug(
                "*******************************  DeligateTest.testSetResearchProject() *************************");
        createMap();
        setUpPlayers();
        // Empties missed technologies and flushes the cached research list so the available list
        // starts from a known state.
        userPlayer.getMissedTechnologies().removeAll();
        userPlayer.flushTechnologyAvailableForResearch();

        // try to set a new research project
        serverProxy.setResearchProjectCmd(researchedTechnology, callbackSynchroniser, null);
        // check user has project (no validation client-side)
        serverProxy._processCommandResponse();
        Logger.logDebug("Missed: " + userPlayer.getMissedTechnologies());
        Logger.logDebug(
                "" + Comp.toString(userPlayer.getTechnologyAvailableForResearch()));
        Logger.logDebug("" + userPlayer.getResearchProject());
        assertEquals(researchedTechnology, userPlayer.getResearchProject().getTechnology());
        ResearchProjectDelegate researchProjectDelegate = userPlayerDelegate
                .getResearchProject();
        assertEquals(researchedTechnology, researchProjectDelegate.getTechnology());

        // check the technology is reported as discovered
        lastEvent = null;
        // Adds one point more than the research cost so the project is guaranteed to cross its
        // cost and complete.
        userPlayer.getResearchProject().addResearch(
                userPlayer.getResearchProject().getTechnology().getCostToResearch() + 1);
        // Queued events are delivered only here; lastEvent stays null until this call.
        serverProxy._processQueuedEvents();
        assertNotNull(lastEvent);
        assertTrue(lastEvent instanceof TechnologyDiscoveredEvent);
        assertEquals(researchedTechnology,
                ((TechnologyDiscoveredEvent) lastEvent).getTechnology());

        // check the project ends with lack of research, no new project
        lastEvent = null;
        // No project is set after the discovery, so this one point of research must raise
        // NoResearchProjectEvent.
        userPlayer.addResearch(1);
        serverProxy._processQueuedEvents();
        assertTrue(lastEvent != null && lastEvent instanceof
                NoResearchProjectEvent);

        // tidy from above then check tech availble for research is refreshed
        userPlayer.getPlayerCharacter()
                .setMissedTechnologies(new GeneralTechnologyList(missedTechnology));
        userPlayer.flushTechnologyAvailableForResearch();
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        Technology[] availableTechsPrefetch = DeligateCacheManager
                .getTechsAvailableForResearch();

        // Ten entries: the researched technology is now known and the missed one is excluded.
        // Compare the twelve in the trading test. The order checked is the order the cache
        // returns.
        assertEquals(10, availableTechsPrefetch.length);
        assertEquals(secondListedTechnology, availableTechsPrefetch[0]);
        assertEquals(additionalTechnology, availableTechsPrefetch[1]);
        assertEquals(fifthListedTechnology, availableTechsPrefetch[2]);
        assertEquals(sixthListedTechnology, availableTechsPrefetch[3]);
        assertEquals(tradedTechnology, availableTechsPrefetch[4]);
        assertEquals(sharedTechnology, availableTechsPrefetch[5]);
        assertEquals(targetedTechnology, availableTechsPrefetch[6]);
        assertEquals(prizeTechnology, availableTechsPrefetch[7]);
        assertEquals(stolenTechnology, availableTechsPrefetch[8]);
        assertEquals(lastListedTechnology, availableTechsPrefetch[9]);

        // check lists are updated after a prize
        assertTrue(userPlayer.hasDiscovered(researchedTechnology));
        assertFalse(computerPlayer.hasDiscovered(researchedTechnology));

        TechnologyList missedTechsUserPlayer = userPlayerDelegate
                .getMissedTechnologies();
        assertTechnologies(missedTechnology, missedTechsUserPlayer);

        // Finishing a project for an already discovered technology must still leave it off the
        // available list and on the delegate's technology list.
        userPlayer.finishResearchProject(new ResearchProject(researchedTechnology, userPlayer,
                false), true, false);
        serverProxy._processQueuedEvents();

        availableTechsPrefetch = DeligateCacheManager.getTechsAvailableForResearch();
        assertFalse(Comp.in(researchedTechnology, availableTechsPrefetch));
        TechnologyList remoteUserPlayerTechList = userPlayerDelegate.getTechnologies();
        assertTrue(remoteUserPlayerTechList.contains(researchedTechnology));
        assertTrue(Comp.in(stolenTechnology, availableTechsPrefetch));
        assertFalse(remoteUserPlayerTechList.contains(stolenTechnology));

        // The computer player must own the technology first for the steal to give it to the user.
        computerPlayer.addTechnology(stolenTechnology);
        // A null target lets the steal pick the technology. The asserts that follow require it to
        // be stolenTechnology.
        computerPlayer.steelTechnology(userPlayer, null);
        serverProxy._processQueuedEvents();
        availableTechsPrefetch = DeligateCacheManager.getTechsAvailableForResearch();
        assertFalse(Comp.in(stolenTechnology, availableTechsPrefetch));
        remoteUserPlayerTechList = userPlayerDelegate.getTechnologies();
        assertTrue(remoteUserPlayerTechList.contains(stolenTechnology));
        assertTrue(Comp.in(prizeTechnology, availableTechsPrefetch));
        assertFalse(remoteUserPlayerTechList.contains(prizeTechnology));

        // The prize must be attached to the solar system before release, since release names that
        // system.
        TechnologyPrize tprize = new TechnologyPrize(prizeTechnology);
        secondSolarSystem.setPrize(tprize);
        tprize.release(userPlayer, secondSolarSystem);
        serverProxy._processQueuedEvents();
        availableTechsPrefetch = DeligateCacheManager.getTechsAvailableForResearch();
        assertFalse(Comp.in(prizeTechnology, availableTechsPrefetch));
        remoteUserPlayerTechList = userPlayerDelegate.getTechnologies();
        assertTrue(remoteUserPlayerTechList.contains(prizeTechnology));
        assertTrue(Comp.in(targetedTechnology, availableTechsPrefetch));
        assertFalse(remoteUserPlayerTechList.contains(targetedTechnology));

        computerPlayer.addTechnology(targetedTechnology);
        computerPlayer.addTechnology(sharedTechnology);
        // Both technologies are owned by the computer player, but the named target must be the one
        // transferred.
        computerPlayer.steelTechnology(userPlayer, targetedTechnology);
        serverProxy._processQueuedEvents();
        availableTechsPrefetch = DeligateCacheManager.getTechsAvailableForResearch();
        assertFalse(Comp.in(targetedTechnology, availableTechsPrefetch));
        assertTrue(userPlayerDelegate.getTechnologies().contains(targetedTechnology));
    }

    /**
     * Checks fetching stealable technologies: results are fixed by the seeded random value,
     * remembered per player pair, and widened once spies are placed.
     */
    public void testTechnologyTradingCommands() throws Exception {
        Logger.logDebug(
                "*******************************  DeligateTest.testTechnologyTradingCommands() *************************");
        createMapWith3Players();
        setUpPlayers();
        userPlayer.getMissedTechnologies().removeAll();
        userPlayer.flushTechnologyAvailableForResearch();

        // start with no technologies allowed to be stolen
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        Technology[] availableTechsPrefetch = DeligateCacheManager
                .getTechsAvailableForResearch();
        // With nothing known or missed, all twelve test technologies are available, in this order.
        assertEquals(12, availableTechsPrefetch.length);
        assertEquals(researchedTechnology, availableTechsPrefetch[0]);
        assertEquals(secondListedTechnology, availableTechsPrefetch[1]);
        assertEquals(additionalTechnology, availableTechsPrefetch[2]);
        assertEquals(missedTechnology, availableTechsPrefetch[3]);
        assertEquals(fifthListedTechnology, availableTechsPrefetch[4]);
        assertEquals(sixthListedTechnology, availableTechsPrefetch[5]);
        assertEquals(tradedTechnology, availableTechsPrefetch[6]);
        assertEquals(sharedTechnology, availableTechsPrefetch[7]);
        assertEquals(targetedTechnology, availableTechsPrefetch[8]);
        assertEquals(prizeTechnology, availableTechsPrefetch[9]);
        assertEquals(stolenTechnology, availableTechsPrefetch[10]);
        assertEquals(lastListedTechnology, availableTechsPrefetch[11]);

        // give userPlayer and computerPlayer some technologies to trade
        userPlayer.addTechnology(researchedTechnology);
        userPlayer.addTechnology(tradedTechnology);
        userPlayer.addTechnology(sharedTechnology);
        assertTechnologies(tradedTechnology, researchedTechnology, sharedTechnology,
                userPlayer.getStealableTechnologies(computerPlayer));

        // Seeds the next random pick. Index 0 of the three stealable technologies is expected to
        // be tradedTechnology.
        Utils.clearAndSetNextRandomInt(0);

        serverProxy.fetchStealableTechnology(userPlayerDelegate, computerPlayerDelegate,
                null, callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        TechnologyList technologyList =
                ((TechnologyListCR) callbackSynchroniser.waitTillComplete()).getResultAsList();
        assertTechnologies(tradedTechnology, technologyList);

        // save check date
        assertTechnologies(tradedTechnology,
                MotEngine.instance.fetchHistory.get(userPlayerDelegate.getName() +
                        computerPlayerDelegate.getName()).a);
        // Field b is 3000 after the first fetch; the same value must survive the repeat fetch
        // below.
        assertEquals(
                3000,
                MotEngine.instance.fetchHistory.get(userPlayerDelegate.getName() +
                        computerPlayerDelegate.getName()).b);

        // check can't get a list of techs
        try {
            // Passing an explicit list is rejected. The fail call must be reached only if no
            // ValidationError is thrown.
            serverProxy.fetchStealableTechnology(userPlayerDelegate, computerPlayerDelegate,
                    new GeneralTechnologyList(tradedTechnology), callbackSynchroniser,
                    errorHandler);
            serverProxy._processCommandResponse();
            errorHandler._processCommandResponse();

            fail("Oops - asked for more tech suggestions and was given them");
        } catch (ValidationError ve) {
            // expected
        }

        // check that getting user details too soon results in same result
        serverProxy.fetchStealableTechnology(userPlayerDelegate, computerPlayerDelegate,
                null, callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        technologyList = ((TechnologyListCR) callbackSynchroniser.waitTillComplete()).getResultAsList();
        assertTechnologies(tradedTechnology, technologyList);

        // save check date
        assertTechnologies(tradedTechnology,
                MotEngine.instance.fetchHistory.get(
                        userPlayerDelegate.getName() + computerPlayerDelegate.getName()).a);
        assertEquals(
                3000,
                MotEngine.instance.fetchHistory.get(userPlayerDelegate.getName() +
                        computerPlayerDelegate.getName()).b);

        // check that getting user details after a wait results in a different result
        MotEngine.instance.setDate(
                MotEngine.instance.getDate() + 3);

        // check user gets a random technology, regardless of knowledge
        Utils.clearAndSetNextRandomInt(1);

        serverProxy.fetchStealableTechnology(userPlayerDelegate, computerPlayerDelegate,
                null, callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        technologyList = ((TechnologyListCR) callbackSynchroniser.waitTillComplete()).getResultAsList();
        assertTechnologies(researchedTechnology, technologyList);

        computerPlayer.addTechnology(missedTechnology);
        computerPlayer.addTechnology(secondStealableTechnology);
        // Stealable in the other direction means owned by the computer player and not by the user.
        assertTechnologies(missedTechnology, secondStealableTechnology,
                computerPlayer.getStealableTechnologies(userPlayer));

        MotEngine.instance.setDate(
                MotEngine.instance.getDate() + 3);
        Utils.clearAndSetNextRandomInt(0);

        serverProxy.fetchStealableTechnology(computerPlayerDelegate, userPlayerDelegate,
                null, callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        technologyList = ((TechnologyListCR) callbackSynchroniser.waitTillComplete()).getResultAsList();
        assertTechnologies(missedTechnology, technologyList);

        Utils.clearAndSetNextRandomInt(1);

        // Fetches between two computer players. The seeded index 1 is expected to pick the second
        // stealable technology.
        serverProxy.fetchStealableTechnology(computerPlayerDelegate, computerPlayerDelegate2,
                null, callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        technologyList = ((TechnologyListCR) callbackSynchroniser.waitTillComplete()).getResultAsList();
        assertTechnologies(secondStealableTechnology, technologyList);

        userPlayer.addTechnology(additionalTechnology);
        userPlayer.addTechnology(prizeTechnology);
        assertTechnologies(prizeTechnology, tradedTechnology, researchedTechnology, sharedTechnology,
                additionalTechnology, userPlayer.getStealableTechnologies(computerPlayer));

        // check getting multiple samples of technology returns a new technology
        Utils.clearAndSetNextRandomInts(0, 0, 0, 0, 0);
        serverProxy.fetchStealableTechnology(userPlayerDelegate, computerPlayerDelegate,
                null, callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        technologyList = ((TechnologyListCR) callbackSynchroniser.waitTillComplete()).getResultAsList();
        assertTechnologyArray(prizeTechnology, technologyList.getAllAsArray());
        assertEquals(2, MotEngine.instance.fetchHistory.get(userPlayerDelegate.getName() +
                computerPlayerDelegate.getName()).a.getQuantity());

        // Once the computer player owns prizeTechnology it is no longer stealable, and the fetch
        // falls back to tradedTechnology.
        computerPlayer.addTechnology(prizeTechnology);
        Utils.clearAndSetNextRandomInts(0, 0, 0, 0, 0);
        serverProxy.fetchStealableTechnology(userPlayerDelegate, computerPlayerDelegate,
                null, callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        technologyList = ((TechnologyListCR) callbackSynchroniser.waitTillComplete()).getResultAsList();
        assertTechnologies(tradedTechnology, technologyList);

        // check user cannot view details
        assertFalse(userPlayerDelegate
                .canViewDetails(computerPlayerDelegate));
        // Spies must be defending before one can be assigned to spy on a player. Without them
        // canViewDetails stays false.
        MotEngine.instance.getSpiesNotNull().addDefendingSpies(userPlayer, 10);
        serverProxy.addSpyPlayer(computerPlayerDelegate, callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        assertTrue(userPlayerDelegate.canViewDetails(computerPlayerDelegate));

        // check user can view details and can get a list of techs
        assertEquals(7, userPlayerDelegate.getQtySpiesDefending());

        // With details viewable, the fetch returns every stealable technology rather than a random
        // sample. prizeTechnology is excluded because the computer player owns it.
        serverProxy.fetchStealableTechnology(userPlayerDelegate, computerPlayerDelegate,
                null, callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        technologyList = ((TechnologyListCR) callbackSynchroniser.waitTillComplete()).getResultAsList();
        assertTechnologies(tradedTechnology, researchedTechnology, sharedTechnology,
                additionalTechnology, technologyList);
    }

    /**
     * Moves spies between defence, espionage, sabotage and watching a player, and checks counts,
     * success chances and recruit costs on the delegate.
     */
    public void testSpyCommands() throws Exception {
        Logger.logDebug(
                "*******************************  DeligateTest.testSpyCommands() *************************");

        // user player has 10 defending spies, computerPlayer has none
        createMap();
        // Built and defending spy counts are both set to 10 so spies can be reassigned.
        userPlayer.getSpyCenter().setQtyBuiltSpies(10);
        MotEngine.instance.getSpiesNotNull().addDefendingSpies(userPlayer, 10);
        serverProxy.updateDelegates(callbackSynchroniser);
        serverProxy._processCommandResponse();

        assertEquals(10, userPlayerDelegate.getQtySpiesDefending());
        assertEquals(0, userPlayerDelegate.getQtySpiesEspionage(computerPlayerDelegate));
        assertEquals(0, userPlayerDelegate.getQtySpiesSabotage(computerPlayerDelegate));

        // check no spies attacking yields no chance
        serverProxy.fetchPlayerDetails(userPlayerDelegate, callbackSynchroniser, null);
        serverProxy._processCommandResponse();

        assertEquals(0, userPlayerDelegate
                .getEspionageSuccessChance(computerPlayerDelegate.getName()));
        assertEquals(0, userPlayerDelegate
                .getSabotageSuccessChance(computerPlayerDelegate.getName()));

        // check spy defence works and chance of espionage / sabotage goes up / down
        serverProxy.addSpyEspionage(computerPlayerDelegate, callbackSynchroniser, null);
        serverProxy._processCommandResponse();

        assertEquals(9, userPlayerDelegate.getQtySpiesDefending());
        assertEquals(1, userPlayerDelegate.getQtySpiesEspionage(computerPlayerDelegate));
        assertEquals(0, userPlayerDelegate.getQtySpiesSabotage(computerPlayerDelegate));

        serverProxy.fetchPlayerDetails(userPlayerDelegate, callbackSynchroniser, null);
        serverProxy._processCommandResponse();

        // One espionage spy against no defence gives 166, in the same units as the sabotage chance
        // below.
        assertEquals(166, userPlayerDelegate
                .getEspionageSuccessChance(computerPlayerDelegate.getName()));

        assertEquals(0, userPlayerDelegate
                .getSabotageSuccessChance(computerPlayerDelegate.getName()));
        serverProxy.removeSpyEspionage(computerPlayerDelegate, callbackSynchroniser, null);
        serverProxy._processCommandResponse();

        assertEquals(10, userPlayerDelegate.getQtySpiesDefending());
        assertEquals(0, userPlayerDelegate.getQtySpiesEspionage(computerPlayerDelegate));
        assertEquals(0, userPlayerDelegate.getQtySpiesSabotage(computerPlayerDelegate));

        serverProxy.fetchPlayerDetails(userPlayerDelegate, callbackSynchroniser, null);
        serverProxy._processCommandResponse();

        assertEquals(0, userPlayerDelegate
                .getEspionageSuccessChance(computerPlayerDelegate.getName()));
        assertEquals(0, userPlayerDelegate
                .getSabotageSuccessChance(computerPlayerDelegate.getName()));

        serverProxy.addSpySabotage(computerPlayerDelegate, callbackSynchroniser, null);
        serverProxy._processCommandResponse();

        assertEquals(9, userPlayerDelegate.getQtySpiesDefending());
        assertEquals(0, userPlayerDelegate.getQtySpiesEspionage(computerPlayerDelegate));
        assertEquals(1, userPlayerDelegate.getQtySpiesSabotage(computerPlayerDelegate));

        serverProxy.fetchPlayerDetails(userPlayerDelegate, callbackSynchroniser, null);
        serverProxy._processCommandResponse();

        assertEquals(0, userPlayerDelegate
                .getEspionageSuccessChance(computerPlayerDelegate.getName()));
        assertEquals(
                166, userPlayerDelegate.getSabotageSuccessChance(computerPlayerDelegate.getName()));

        serverProxy.removeSpySabotage(computerPlayerDelegate, callbackSynchroniser, null);
        serverProxy._processCommandResponse();

        assertEquals(10, userPlayerDelegate.getQtySpiesDefending());
        assertEquals(0, userPlayerDelegate.getQtySpiesEspionage(computerPlayerDelegate));
        assertEquals(0, userPlayerDelegate.getQtySpiesSabotage(computerPlayerDelegate));

        // check that I can view computer players details once spying on them
        assertFalse(userPlayerDelegate.canViewDetails(computerPlayerDelegate));
        // Assigning a spy to watch the player is what grants canViewDetails.
        serverProxy.addSpyPlayer(computerPlayerDelegate, callbackSynchroniser, null);
        serverProxy._processCommandResponse();

        assertTrue(userPlayerDelegate.canViewDetails(computerPlayerDelegate));

        // check spy effort / cost values make sense
        userPlayer.addFunds(99000);
        userPlayer.getSpyCenter().addEffort(299);
        serverProxy.setRecruiteSpyEffortCmd(301 + 200, callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        assertEquals(301 + 200, userPlayer.getSpyRecruitEffortPerTurn());
        assertEquals(301 + 200, userPlayerDelegate.getSpyRecruitCosts());
        assertEquals(
                0.266,
                userPlayerDelegate.getSpyRecruitChance(),
                0.01);

        assertEquals(0, userPlayerDelegate
                .getEspionageSuccessChance(computerPlayerDelegate.getName()));
        assertEquals(0, userPlayerDelegate
                .getSabotageSuccessChance(computerPlayerDelegate.getName()));

        serverProxy.addSpyEspionage(computerPlayerDelegate, callbackSynchroniser, null);
        serverProxy._processCommandResponse();

        // Defending drops to 6 after the watch spy, the espionage spy and the effort change; only
        // the last step adds one espionage spy.
        assertEquals(6, userPlayerDelegate.getQtySpiesDefending());
        assertEquals(1, userPlayerDelegate.getQtySpiesEspionage(computerPlayerDelegate));
        assertEquals(0, userPlayerDelegate.getQtySpiesSabotage(computerPlayerDelegate));

        // check espionage target
        assertEquals(null, userPlayerDelegate.getEspionageTarget(computerPlayerDelegate.getName()));
        assertEquals(166, userPlayerDelegate
                .getEspionageSuccessChance(computerPlayerDelegate.getName()));

        // The target must be owned by the computer player before it can be set as the espionage
        // target.
        computerPlayer.addTechnology(espionageTargetTechnology);

        serverProxy.setEspionageTarget(computerPlayerDelegate,
                espionageTargetTechnology, callbackSynchroniser, null);
        serverProxy._processCommandResponse();

        assertEquals(espionageTargetTechnology,
                userPlayerDelegate.getEspionageTarget(
                        computerPlayerDelegate.getName()));
        // Setting a target raises the chance from 166 to 664, four times as much.
        assertEquals(664, userPlayerDelegate
                .getEspionageSuccessChance(computerPlayerDelegate.getName()));
    }


    /**
     * Loads colonists on one planet, moves the transport to another system, and checks populations
     * on both the engine planets and their cached delegates.
     */
    public void testTransportColonistsDifferentSolarSystem() throws Exception {
        Logger.logDebug(
                "*******************************  DeligateTest.testTransportColonistsDifferentSolarSystem() *************************");

        createMap();
        // Second user planet in a different system, so the move takes an intermediate turn.
        Planet homePlanet3 = newPlanet("SS3-B", solarSystem3, userPlayer);

        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        // check planets are correct and don't keep changing ie SS3-B is SS3-B
        PlanetDelegate homePlanetDelegate = DeligateCacheManager
                .getPlanet("SS1-A");
        PlanetDelegate homePlanet3Delegate =
                DeligateCacheManager.getPlanet("SS3-B");
        assertEquals("SS1-A", homePlanetDelegate.getName());
        assertEquals("SS3-B", homePlanet3Delegate.getName());

        // load moves between planets
        homePlanet.setPopulation(50);
        homePlanet3.setPopulation(10);
        // No transport exists yet, so there is none free until one is set and the delegates are
        // updated.
        assertEquals(0, userPlayerDelegate.getQtyFreeTransport());
        Transport transport = new Transport(userPlayer);
        userPlayer.getTransportManager().setTransport(transport);
        serverProxy.updateDelegates(callbackSynchroniser);
        serverProxy._processCommandResponse();
        assertEquals(1, userPlayerDelegate.getQtyFreeTransport());

        // Loading 10 from 50 leaves 40; the destination stays at 10 until unloading.
        serverProxy.loadTransportCmd(homePlanetDelegate, null, 10, 0, callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        NameListCR ncmd = (NameListCR) callbackSynchroniser.waitTillComplete();
        assertNames("Transport1", ncmd);
        assertEquals(40.0, homePlanet.getPopulation(), 0.0);
        assertEquals(10.0, homePlanet3.getPopulation(), 0.0);
        assertEquals(40.0, homePlanetDelegate.getPopulation(), 0.0);
        assertEquals(10.0, homePlanet3Delegate.getPopulation(), 0.0);

        TransportDelegate transportDelegate =
                (TransportDelegate) DeligateCacheManager.getMoos()[0];
        assertEquals("Transport1",
                DeligateCacheManager.getMoos()[0].getName());
        serverProxy.mooMoveCmd(transportDelegate,
                homePlanet3Delegate.getSolarSystem(), homePlanet3Delegate, false, null, null);
        serverProxy._processCommandResponse();
        assertEquals("SS1", transportDelegate.getOrbit().getStellarObject());
        assertEquals("SS1-A", transportDelegate.getOrbit().getPlanet());
        assertEquals("SS3", transportDelegate.getNavigator().
                getDestination().getStellarObject());
        assertEquals("SS3-B", transportDelegate.getNavigator().
                getDestination().getPlanet());
        assertEquals(10, homePlanet3Delegate.getQtyColonistsOnrouteTo());
        // Two turns: one to reach SS3 and one to dock at SS3-B.
        assertEquals(2, homePlanet3Delegate.getColonistsEtaOnrouteTo());

        // Growth is read before the turns pass; the checks below add two turns of it with a 0.25
        // tolerance.
        double growthHomePlanet = homePlanet.getPopulationGrowth();
        double growthHomePlanet3 = homePlanet3.getPopulationGrowth();

        // go from SS1A to SS3 (intermediate turn)
        serverProxy.endTurnCmd(null, null);
        serverProxy._processCommandResponse();
        // After one turn the transport is between systems and has no orbit.
        assertOrbit(null, transportDelegate.getOrbit());
        assertEquals("Transport1",
                DeligateCacheManager.getMoos()[0].getName());

        // go from SS3 to SS3B (dock at planet - deploy at planet automatically)
        serverProxy.endTurnCmd(null, null);
        serverProxy._processCommandResponse();
        // Docking at the named planet deploys automatically, so no transports remain in the cache.
        assertNull(DeligateCacheManager.getMoos());
        assertEquals(0, homePlanet3Delegate.getColonistsEtaOnrouteTo());

        // check load / unload works
        assertEquals(40.0 + growthHomePlanet * 2, homePlanet.getPopulation(), 0.25);
        assertEquals(20.0 + growthHomePlanet3 * 2, homePlanet3.getPopulation(), 0.25);
        assertEquals(40.0 + growthHomePlanet * 2, homePlanetDelegate.getPopulation(), 0.25);
        assertEquals(20.0 + growthHomePlanet3 * 2, homePlanet3Delegate.getPopulation(), 0.25);

        // load in SS1, deploy in SS3
        homePlanet.setPopulation(50);
        homePlanet3.setPopulation(10);
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        assertEquals(1, userPlayerDelegate.getQtyFreeTransport());

        serverProxy.loadTransportCmd(homePlanetDelegate, null, 10, 0, callbackSynchroniser, null);
        serverProxy._processCommandResponse();

        assertEquals(40.0, homePlanet.getPopulation(), 0.0);
        assertEquals(10.0, homePlanet3.getPopulation(), 0.0);
        assertEquals(40.0, homePlanetDelegate.getPopulation(), 0.0);
        assertEquals(10.0, homePlanet3Delegate.getPopulation(), 0.0);
        assertEquals(0, userPlayerDelegate.getQtyFreeTransport());

        TransportDelegate moo = (TransportDelegate) DeligateCacheManager.getMoos()[0];
        assertEquals("Transport1", moo.getName());
        // Destination is the system only, with no planet, so arrival does not deploy. mooDeploy
        // must be called explicitly.
        serverProxy.mooMoveCmd(moo, homePlanet3Delegate.getSolarSystem(), null, false, null,
                null);
        serverProxy._processCommandResponse();

        assertEquals("SS1", moo.getOrbit().getStellarObject());
        assertEquals("SS1-A", moo.getOrbit().getPlanet());
        assertEquals("SS3", moo.getNavigator().getDestination().getStellarObject());
        assertNull(moo.getNavigator().getDestination().getPlanet());

        growthHomePlanet = homePlanet.getPopulationGrowth();
        growthHomePlanet3 = homePlanet3.getPopulationGrowth();

        // go from SS1A to SS3 (intermediate turn)
        serverProxy.endTurnCmd(null, null);
        serverProxy._processCommandResponse();
        assertOrbit(null, moo.getOrbit());
        assertEquals("Transport1", DeligateCacheManager.getMoos()[0].getName());

        serverProxy.endTurnCmd(null, null);
        serverProxy._processCommandResponse();

        assertEquals("Transport1", DeligateCacheManager.getMoos()[0].getName());

        serverProxy.mooDeploy(moo, homePlanet3Delegate.getSolarSystem(),
                homePlanet3Delegate, null, null);
        serverProxy._processCommandResponse();

        assertNull(DeligateCacheManager.getMoos());

        // check load / unload works
        assertEquals(40.0 + growthHomePlanet * 2, homePlanet.getPopulation(), 2);
        assertEquals(20.0 + growthHomePlanet3 * 2, homePlanet3.getPopulation(), 2);
        assertEquals(40.0 + growthHomePlanet * 2, homePlanetDelegate.getPopulation(), 2);
        assertEquals(20.0 + growthHomePlanet3 * 2, homePlanet3Delegate.getPopulation(), 2);
    }


}
