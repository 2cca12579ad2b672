package mot.test;
import mot.client.deligates.ComputerPlayerDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.SolarSystemDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.TransportDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.event.MotEventConsumer;
import mot.client.proxy.CompletedClientCallbackSyncroniser;
import mot.client.proxy.MotServerProxy;
import mot.common.bean.DiplomaticProposal;
import mot.common.bean.PlayerAssets;
import mot.common.bean.SectorOwnerGrid;
import mot.common.command_results.FileNamesCR;
import mot.common.designs.SpaceStationDesign;
import mot.common.event.DiplomaticRequestEvent;
import mot.common.event.DiplomaticResponseEvent;
import mot.common.event.MessageEvent;
import mot.common.event.MotEvent;
import mot.common.event.NoProjectEvent;
import mot.common.event.NoResearchProjectEvent;
import mot.common.event.OfferMoralChoiceEvent;
import mot.common.event.TechnologyDiscoveredEvent;
import mot.common.proxy.ClientProxy;
import mot.common.resources.ResourceBoralium;
import mot.common.setup.SetupOption;
import mot.common.technology.Technology;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.crafts.Craft;
import mot.engine.planets.Planet;
import mot.engine.planets.ProjectSpaceStation;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.UserPlayer;
import mot.engine.players.morals.MoralPolicyAdvisorBasic;
import mot.engine.transports.Transport;

/**
 * Drives the client delegate cache against an in-process engine. The test acts as both event
 * consumer and client proxy, so engine events land in the events list and lastEvent, where the
 * tests inspect them after each _processQueuedEvents call.
 */
public class DeligateGalaxyTest extends TestBase implements MotEventConsumer, ClientProxy {

    private static final String serverUrl = "http://localhost:7999/main";

    private ComputerPlayer computerPlayer;
    private ComputerPlayer computerPlayer2;
    private UserPlayer userPlayer;
    private SolarSystem homeSystem;
    private Planet homePlanet;
    private Planet planet2;
    private Planet planet3;
    private Planet planet4;
    private MotServerProxy serverProxy;
    private UserPlayerDelegate userPlayerDelegate;
    private ComputerPlayerDelegate computerPlayerDelegate;
    private ComputerPlayerDelegate computerPlayerDelegate2;
    /**
     * One synchroniser is shared by every command in a test. The wait calls assume that only the
     * most recent command's callback is pending.
     */
    private CompletedClientCallbackSyncroniser callbackSynchroniser = new CompletedClientCallbackSyncroniser();
    /**
     * Set from the consumed events. testMoralChoices reads it after _processQueuedEvents to get
     * the offer, which never reaches the delegate's moral choice list.
     */
    private MotEvent lastEvent;


    /**
     * Walks the research list through discovery, gift, trade and salvage. Each path must take the
     * technology out of the cached list and clear the current research project. The list keeps a
     * fixed order, and removals do not reorder the techs that remain.
     */
    public void testTechnologiesAvailableForResearch() throws Exception {
        Logger.logDebug("*******************************  DeligateTest.testTechnologiesAvailableForResearch() *************************");
        // With qty-missed-techs at 0.0, no technology is left out at setup. The available list is
        // then exactly the twelve techs asserted below.
        createMap(new SetupOption("qty-missed-techs", "0.0", 0));

        // The delegate cache holds nothing until an update is processed. waitTillComplete blocks
        // until that callback has run, so the cache reads below see the update.
        serverProxy.updateDelegates(callbackSynchroniser);
        serverProxy._processCommandResponse();
        callbackSynchroniser.waitTillComplete();

        Technology[] techsAvailableForResearch = DeligateCacheManager.getTechsAvailableForResearch();
        assertEquals(12, techsAvailableForResearch.length);
        assertEquals(firstResearchableTech, techsAvailableForResearch[0]);
        assertEquals(tradeOfferedTech, techsAvailableForResearch[1]);
        assertEquals(tradeWantedTech, techsAvailableForResearch[2]);
        assertEquals(fourthResearchableTech, techsAvailableForResearch[3]);
        assertEquals(fifthResearchableTech, techsAvailableForResearch[4]);
        assertEquals(sixthResearchableTech, techsAvailableForResearch[5]);
        assertEquals(seventhResearchableTech, techsAvailableForResearch[6]);
        assertEquals(eighthResearchableTech, techsAvailableForResearch[7]);
        assertEquals(ninthResearchableTech, techsAvailableForResearch[8]);
        assertEquals(giftedTech, techsAvailableForResearch[9]);
        assertEquals(discoveredTech, techsAvailableForResearch[10]);
        assertEquals(laterDiscoveredTech, techsAvailableForResearch[11]);

        // ************************* RESEARCH and Technology Decovered
        serverProxy.setResearchProjectCmd(discoveredTech, callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        assertEquals(discoveredTech, userPlayerDelegate.getResearchProject().getTechnology());
        clearEvents2();

        // Adding one more than the cost makes sure the threshold is crossed. This raises both the
        // discovery event and the no-project event, in that order.
        userPlayer.addResearch(discoveredTech.getCostToResearch() + 1);
        serverProxy._processQueuedEvents();
        assertEquals(discoveredTech, ((TechnologyDiscoveredEvent) events.get(0)).getTechnology());
        assertEquals(NoResearchProjectEvent.class, events.get(1).getClass());
        assertTrue(userPlayerDelegate.getTechnologies().contains(discoveredTech));
        assertNull(userPlayerDelegate.getResearchProject());

        // The discovered tech was the eleventh entry. Dropping it leaves 11, and
        // laterDiscoveredTech moves up to index 10.
        Technology[] techsAvailableForResearch1 = DeligateCacheManager.getTechsAvailableForResearch();
        assertEquals(11, techsAvailableForResearch1.length);
        assertEquals(firstResearchableTech, techsAvailableForResearch1[0]);
        assertEquals(tradeOfferedTech, techsAvailableForResearch1[1]);
        assertEquals(tradeWantedTech, techsAvailableForResearch1[2]);
        assertEquals(fourthResearchableTech, techsAvailableForResearch1[3]);
        assertEquals(fifthResearchableTech, techsAvailableForResearch1[4]);
        assertEquals(sixthResearchableTech, techsAvailableForResearch1[5]);
        assertEquals(seventhResearchableTech, techsAvailableForResearch1[6]);
        assertEquals(eighthResearchableTech, techsAvailableForResearch1[7]);
        assertEquals(ninthResearchableTech, techsAvailableForResearch1[8]);
        assertEquals(giftedTech, techsAvailableForResearch1[9]);
        assertEquals(laterDiscoveredTech, techsAvailableForResearch1[10]);

        // ************************  GIFT RESEARCH
        serverProxy.setResearchProjectCmd(giftedTech, callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        assertEquals(giftedTech, userPlayerDelegate.getResearchProject().getTechnology());
        // A tech the player is researching normally has no salvage origin. The salvage case below
        // is checked against this 0.0.
        assertEquals(Double.valueOf(0.0), Double.valueOf(userPlayerDelegate.getResearchProject().getFromSalvageProbability()));
        // The computer player must own the tech before it can gift it. Without this line the gift
        // request has nothing to hand over.
        computerPlayer.addTechnology(giftedTech);
        // Clears earlier events so the gift's request event is at index 0.
        clearEvents2();
        // Researching a tech that arrives by gift must also drop the project, just as discovery
        // does.
        userPlayer.diplomaticRequest(computerPlayer, DiplomaticProposal.gift(giftedTech), null);
        serverProxy._processQueuedEvents();
        DiplomaticProposal proposal = ((DiplomaticRequestEvent) events.get(0)).getProposal();
        assertEquals(giftedTech, proposal.getOffered().getTechnologList().getTechnologyAtIndex(0));
        assertTrue(userPlayerDelegate.getTechnologies().contains(giftedTech));
        assertNull(userPlayerDelegate.getResearchProject());

        Technology[] techsAvailableForResearch2 = DeligateCacheManager.getTechsAvailableForResearch();
        assertEquals(10, techsAvailableForResearch2.length);
        assertEquals(firstResearchableTech, techsAvailableForResearch2[0]);
        assertEquals(tradeOfferedTech, techsAvailableForResearch2[1]);
        assertEquals(tradeWantedTech, techsAvailableForResearch2[2]);
        assertEquals(fourthResearchableTech, techsAvailableForResearch2[3]);
        assertEquals(fifthResearchableTech, techsAvailableForResearch2[4]);
        assertEquals(sixthResearchableTech, techsAvailableForResearch2[5]);
        assertEquals(seventhResearchableTech, techsAvailableForResearch2[6]);
        assertEquals(eighthResearchableTech, techsAvailableForResearch2[7]);
        assertEquals(ninthResearchableTech, techsAvailableForResearch2[8]);
        assertEquals(laterDiscoveredTech, techsAvailableForResearch2[9]);

        // ************************  TRADEING
        serverProxy.setResearchProjectCmd(tradeWantedTech, callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        assertEquals(tradeWantedTech, userPlayerDelegate.getResearchProject().getTechnology());
        // Each side has to own what it offers. The user gives tradeOfferedTech and the computer
        // gives tradeWantedTech.
        userPlayer.addTechnology(tradeOfferedTech);
        computerPlayer.addTechnology(tradeWantedTech);
        // Relations are raised high so the computer player accepts. The test expects the verb
        // "accepted".
        MotEngine.instance.getRelations().getRelationshipNotNull(userPlayer, computerPlayer).setValue(5000);
        PlayerAssets assets = new PlayerAssets(tradeOfferedTech);
        PlayerAssets assets1 = new PlayerAssets(tradeWantedTech);
        clearEvents2();

        serverProxy.sendDiplomaticRequest(computerPlayerDelegate, new DiplomaticProposal(assets, assets1), null, callbackSynchroniser, null);
        serverProxy._processCommandResponse();

        DiplomaticProposal proposal1 = ((DiplomaticResponseEvent) events.get(0)).getProposal();
        assertPlayerAssetsEqual(assets, proposal1.getOffered());
        assertPlayerAssetsEqual(assets1, proposal1.getWanted());
        assertEquals("accepted", ((DiplomaticResponseEvent) events.get(0)).getResponseVerb());
        assertTrue(userPlayerDelegate.getTechnologies().contains(tradeWantedTech));
        assertNull(userPlayerDelegate.getResearchProject());

        // The trade takes away two entries, tradeWantedTech and tradeOfferedTech, so 10 falls to
        // 8.
        Technology[] techsAvailableForResearch3 = DeligateCacheManager.getTechsAvailableForResearch();
        assertEquals(8, techsAvailableForResearch3.length);
        assertEquals(firstResearchableTech, techsAvailableForResearch3[0]);
        assertEquals(fourthResearchableTech, techsAvailableForResearch3[1]);
        assertEquals(fifthResearchableTech, techsAvailableForResearch3[2]);
        assertEquals(sixthResearchableTech, techsAvailableForResearch3[3]);
        assertEquals(seventhResearchableTech, techsAvailableForResearch3[4]);
        assertEquals(eighthResearchableTech, techsAvailableForResearch3[5]);
        assertEquals(ninthResearchableTech, techsAvailableForResearch3[6]);
        assertEquals(laterDiscoveredTech, techsAvailableForResearch3[7]);

        // ******************************  SALVAGE
        userPlayer.addSalvage(salvageTech);
        serverProxy.updateDelegates(callbackSynchroniser);
        serverProxy._processCommandResponse();
        assertTechnologiesInList(salvageTech, userPlayerDelegate.getSalvage());
        serverProxy.setResearchProjectCmd(salvageTech, callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        assertEquals(salvageTech, userPlayerDelegate.getResearchProject().getTechnology());
        // Research on a salvaged tech carries a small nonzero salvage probability, checked to
        // within 0.001. Starting the project also empties the salvage list, which then reads as
        // null rather than as an empty array.
        assertEquals(0.006, userPlayerDelegate.getResearchProject().getFromSalvageProbability(), 0.001);
        assertNull(userPlayerDelegate.getSalvage().getAllAsArray());

        // Switching to another project replaces the salvage project. The salvage tech stays out of
        // the available list.
        serverProxy.setResearchProjectCmd(laterDiscoveredTech, callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        assertEquals(laterDiscoveredTech, userPlayerDelegate.getResearchProject().getTechnology());
        clearEvents2();

        userPlayer.addResearch(laterDiscoveredTech.getCostToResearch() + 1);
        serverProxy._processQueuedEvents();
        assertEquals(laterDiscoveredTech, ((TechnologyDiscoveredEvent) events.get(0)).getTechnology());
        assertTrue(userPlayerDelegate.getTechnologies().contains(laterDiscoveredTech));
        assertNull(userPlayerDelegate.getResearchProject());

        Technology[] techsAvailableForResearch4 = DeligateCacheManager.getTechsAvailableForResearch();
        assertEquals(7, techsAvailableForResearch4.length);
        assertEquals(firstResearchableTech, techsAvailableForResearch4[0]);
        assertEquals(fourthResearchableTech, techsAvailableForResearch4[1]);
        assertEquals(fifthResearchableTech, techsAvailableForResearch4[2]);
        assertEquals(sixthResearchableTech, techsAvailableForResearch4[3]);
        assertEquals(seventhResearchableTech, techsAvailableForResearch4[4]);
        assertEquals(eighthResearchableTech, techsAvailableForResearch4[5]);
        assertEquals(ninthResearchableTech, techsAvailableForResearch4[6]);
    }

    /**
     * Checks sector ownership worked out from planet influence. It also checks that a larger
     * nearby influence marks a planet as dominated, which shows up as lost production and lost
     * research output.
     */
    public void testInfluence() throws Exception {
        Logger.logDebug("*******************************  DeligateTest.testInfluence() *************************");
        createMap();
        homePlanet.setInfluence(10.0);
        planet2.setInfluence(101.0);
        // Influence values only reach the sector grid after the influence update and a delegate
        // refresh.
        MotEngine.instance.getInfluence().update();
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        SectorOwnerGrid sectorOwnerGrid = DeligateCacheManager.getSectorOwnerGrid();

        // Sectors that no influence reaches give a null owner instead of an empty owner object.
        assertEquals(null, sectorOwnerGrid.getSectorOwner(0, 0));
        assertEquals(computerPlayerDelegate.getName(), sectorOwnerGrid.getSectorOwner(0, 1).getPlayer());
        assertEquals(computerPlayerDelegate.getName(), sectorOwnerGrid.getSectorOwner(0, 2).getPlayer());
        assertEquals(computerPlayerDelegate.getName(), sectorOwnerGrid.getSectorOwner(0, 3).getPlayer());
        assertEquals(null, sectorOwnerGrid.getSectorOwner(0, 4));
        assertEquals(null, sectorOwnerGrid.getSectorOwner(1, 0));
        assertEquals(userPlayerDelegate.getName(), sectorOwnerGrid.getSectorOwner(1, 1).getPlayer());
        assertEquals(computerPlayerDelegate.getName(), sectorOwnerGrid.getSectorOwner(1, 2).getPlayer());
        assertEquals(computerPlayerDelegate.getName(), sectorOwnerGrid.getSectorOwner(1, 3).getPlayer());
        // This repeats the (0, 4) check. Row 1, column 4 is never asserted.
        assertEquals(null, sectorOwnerGrid.getSectorOwner(0, 4));

        // Test dominated ownership and that processed commands are applied properly
        PlanetDelegate planet = DeligateCacheManager.getPlanet("SS1-A");
        assertEquals(false, planet.isDominated());
        // The new computer-owned system, with influence 200, is placed to dominate SS1-A. The same
        // PlanetDelegate object is expected to show the change after the update, so the cache
        // updates delegates in place.
        SolarSystem solarSystemX = newSolarSystem("SSx", 50, 50);
        Planet planetX = newPlanet("SSx-A", solarSystemX, computerPlayer);
        planetX.setInfluence(200.0);  // this is for dominated target planet
        MotEngine.instance.getInfluence().update();
        serverProxy.updateDelegates(callbackSynchroniser);
        serverProxy._processCommandResponse();
        PlanetDelegate planet1 = DeligateCacheManager.getPlanet("SSx-A");
        assertEquals(true, planet.isDominated());
        assertEquals(false, planet1.isDominated());
        // Domination keeps part of the output and reports the rest as lost. Here 9 production with
        // 3 lost, and 7 research with 3 lost.
        assertEquals(9, planet.getProductionOutput());
        assertEquals(3, planet.getLostProductionOutput());
        assertEquals(7, planet.getResearchOutput());
        assertEquals(3, planet.getLostResearchOutput());
    }

    /**
     * Uses the same influence rules on a 4 by 2 sector grid. Here the second computer player takes
     * sector (1, 3), and planet3 has zero influence.
     */
    public void testInfluenceInDifferentGalaxy() throws Exception {
        Logger.logDebug("*******************************  DeligateTest.testInfluenceInDifferentGalaxy() *************************");
        createMapWith4by2Sectors();
        homePlanet.setInfluence(10.0);
        planet2.setInfluence(105.0);
        planet4.setInfluence(50.0);
        planet3.setInfluence(0.0);
        MotEngine.instance.getInfluence().update();
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        SectorOwnerGrid sectorOwnerGrid = DeligateCacheManager.getSectorOwnerGrid();
        assertEquals(userPlayerDelegate.getName(), sectorOwnerGrid.getSectorOwner(0, 0).getPlayer());
        assertEquals(computerPlayerDelegate.getName(), sectorOwnerGrid.getSectorOwner(0, 1).getPlayer());
        assertEquals(computerPlayerDelegate.getName(), sectorOwnerGrid.getSectorOwner(0, 2).getPlayer());
        assertEquals(computerPlayerDelegate.getName(), sectorOwnerGrid.getSectorOwner(0, 3).getPlayer());
        assertEquals(null, sectorOwnerGrid.getSectorOwner(1, 0));
        assertEquals(computerPlayerDelegate.getName(), sectorOwnerGrid.getSectorOwner(1, 1).getPlayer());
        assertEquals(computerPlayerDelegate.getName(), sectorOwnerGrid.getSectorOwner(1, 2).getPlayer());
        assertEquals(computerPlayerDelegate2.getName(), sectorOwnerGrid.getSectorOwner(1, 3).getPlayer());
    }

    /**
     * Covers how a moral choice moves from offer to acceptance. The offer arrives only as an
     * event, and the player's list changes only after acceptMoralChoiceCmd.
     */
    public void testMoralChoices() throws Exception {
        Logger.logDebug("*******************************  DeligateTest.testMoralChoices() *************************");
        createMap();
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        // Before any advice has been created, the delegate reports a null choice list.
        assertMoralChoiceListsEqual(null, userPlayerDelegate.getMoralChoices());

        ((MoralPolicyAdvisorBasic) userPlayer.getMoralPolicyAdvisorNotNull()).createNewAdvice(userPlayer);
        serverProxy._processQueuedEvents();

        assertEquals("TestMoralChoice", ((OfferMoralChoiceEvent) (lastEvent)).getName());

        assertMoralChoiceListsEqual(null, userPlayerDelegate.getMoralChoices());

        serverProxy.acceptMoralChoiceCmd("TestMoralChoice", callbackSynchroniser, null);
        serverProxy._processCommandResponse();

        assertEquals("TestMoralChoice", userPlayer.getMoralChoices().getList().getAllAsArray()[0].getName());
        assertEquals(1, userPlayer.getMoralChoices().getList().getAllAsArray().length);

        // Test the cache
        assertEquals(1, userPlayerDelegate.getMoralChoices().getQuantity());
        assertEquals("TestMoralChoice", userPlayerDelegate.getMoralChoices().getAllNames()[0]);

        // An unknown choice name is rejected. The ValidationError comes through errorHandler's
        // processing, not through the command call itself. The test fails if no error is thrown.
        try {
            serverProxy.acceptMoralChoiceCmd("BAD_CHOICE", callbackSynchroniser, errorHandler);
            serverProxy._processCommandResponse();
            errorHandler._processCommandResponse();
            fail("This should not WORK");
        } catch (ValidationError e) {
        }
    }

    /**
     * Only checks that listing saved games completes and returns a FileNamesCR. The result itself
     * is not examined.
     */
    public void testSaveLoad() throws Exception {
        Logger.logDebug("*******************************  DeligateTest.testSaveLoad() *************************");
        createMap();

        serverProxy.getSavedGameFiles(callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        ((FileNamesCR) callbackSynchroniser.waitTillComplete()).getResult();
    }

    /**
     * Cached delegates keep the old values until notifyEndTurn, even after an update has been
     * processed. A full end turn refreshes the date, funds, income and free transport count.
     */
    public void testEndTurnFlushedState() throws Exception {
        Logger.logDebug("*******************************  DeligateTest.testEndTurnFlushedState() *************************");
        createMap();
        DeligateCacheManager.getStellarObject("SS1");
        DeligateCacheManager.getStellarObject("SS2");
        DeligateCacheManager.getStellarObject("SS3");
        // Delegates are fetched before the changes are made. Later asserts use these same objects
        // to show that they are updated in place.
        PlanetDelegate planet = DeligateCacheManager.getPlanet("SS1-A");
        DeligateCacheManager.getPlanet("SS2-A");
        DeligateCacheManager.getPlanet("SS3-A");
        PlayerDelegate[] players = DeligateCacheManager.getPlayers();
        PlayerDelegate humanPlayer = players[0];
        PlayerDelegate bearPlayer = players[1];

        // **************  Simple planet image update
        assertEquals("images/planets/planet_100_1.png", planet.getImageForPlanet());
        // A teraforming of 1.11 changes the planet's image from the 100 variant to the 110
        // variant.
        homePlanet.setTeraforming(1.11);
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        DeligateCacheManager.notifyEndTurn();
        assertEquals("images/planets/planet_110_1.png", planet.getImageForPlanet());

        // **************  Moo image, Retrieve then compare
        Craft moo1 = newCraft(testFighterDesign, userPlayer, homeSystem);
        Craft moo2 = newCraft(testFighterDesign, computerPlayer, homeSystem);

        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        String mooName1 = moo1.getName();
        String mooName2 = moo2.getName();

        MoveableOwnedObjectDelegate[] moos = DeligateCacheManager.getMoos();
        // The moos are listed in creation order, user craft first. The image colour follows the
        // owner.
        assertEquals(2, moos.length);
        assertEquals(mooName1, moos[0].getName());
        assertEquals(mooName2, moos[1].getName());

        assertEquals("images/crafts/hull_flyer_blue.png", moos[0].getImage());
        assertEquals("images/crafts/hull_flyer_green.png", moos[1].getImage());

        moo2.surrender(userPlayer);
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        DeligateCacheManager.notifyEndTurn();
        // The old array still shows the new owner's colour after the surrender and notifyEndTurn,
        // so its elements are the cached delegates themselves.
        assertEquals("images/crafts/hull_flyer_blue.png", moos[0].getImage());
        assertEquals("images/crafts/hull_flyer_blue.png", moos[1].getImage());

        // ************** End Turn actual update of Data ******************************************************************
        userPlayer.getTransportManager().setTransport(new Transport(userPlayer));
        serverProxy.endTurnCmd(callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();
        assertEquals(MotEngine.instance.getDate(), DeligateCacheManager.getDate());
        assertEquals(userPlayer.getFunds(), userPlayerDelegate.getFunds());
        assertEquals(userPlayer.getNetIncome(), userPlayerDelegate.getNetIncome());
        assertEquals(1, userPlayerDelegate.getQtyFreeTransport());
    }

    /**
     * Runs a space station build that automatically adds transport, then moves the transport to an
     * unowned planet and deploys a mining colony. Finally it checks when NoProjectEvent is raised.
     */
    public void testMiningColony() throws Exception {
        Logger.logDebug("*******************************  DeligateTest.testMiningColony() *************************");

        createMap();
        SolarSystem solarSystemM = newSolarSystem("SSM", 50, 100);
        // The planet has a null owner, so the resource system has no owners and the planet has no
        // owner.
        Planet PlanetM = newPlanet("SSM-A", solarSystemM, null, 60, 0.2);
        PlanetM.setResource(new ResourceBoralium());

        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        // *******************  Test all Cached Updates
        StellarObjectDelegate[] stellarObjects = DeligateCacheManager.getStellarObjects();
        SolarSystemDelegate SSHome = (SolarSystemDelegate) Comp.getNameStartingWith("SS1", stellarObjects);
        SolarSystemDelegate SSResource = (SolarSystemDelegate) Comp.getNameStartingWith("SSM", stellarObjects);
        PlanetDelegate homePlanet = SSHome.getPlanets()[0];
        PlanetDelegate resourcePlanet = SSResource.getPlanets()[0];
        assertEquals(userPlayerDelegate.getName(), SSHome.getOwners()[0]);
        assertNull(SSResource.getOwners());
        assertEquals(userPlayerDelegate, homePlanet.getOwner());
        assertNull(resourcePlanet.getOwner());

        // **************** DeployMiningColony

        serverProxy.setProjectCmd(homePlanet, new SpaceStationDesign(spaceStationTech), 0, false, false, callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        assertEquals("SpaceStation", this.homePlanet.getProject().getProjectDesign().getName());
        assertEquals(false, ((ProjectSpaceStation) this.homePlanet.getProject()).isIncludeTransport());

        // **** TEST GENERATING NO FREE TRANSPORT EVENT, then turn on space station
        clearEvents2();
        // Adding the full build cost triggers the upgrade check. The project remains with
        // transport included rather than completing.
        this.homePlanet.addProduction(this.homePlanet.getProject().getCostToBuildOnPlanet());
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();
        assertEquals(true, ((ProjectSpaceStation) this.homePlanet.getProject()).isIncludeTransport());
        assertEquals("Project SpaceStation has been upgraded to include transport on SS1-A because there are no free transports", ((MessageEvent) findLastEvent(MessageEvent.class)).getMessage());

        // ***************  Make Transport
        this.homePlanet.addProduction(this.homePlanet.getProject().getCostToBuildOnPlanet());
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        TransportDelegate transport = (TransportDelegate) DeligateCacheManager.getMoos()[0];
        assertEquals("SS1", transport.getOrbit().getStellarObject());
        assertEquals("SS1-A", transport.getOrbit().getPlanet());

        // ***************  Move Transport and wait for it to arrive
        serverProxy.mooMoveCmd(transport, SSResource, resourcePlanet, false, callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        serverProxy.endTurnCmd(callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();
        serverProxy.endTurnCmd(callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        assertEquals("SSM", transport.getOrbit().getStellarObject());
        assertEquals("SSM-A", transport.getOrbit().getPlanet());

        // *************** DeployMiningColony.
        serverProxy.mooDeploy(transport, SSResource, resourcePlanet, callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        assertEquals(null, this.homePlanet.getProject());
        assertEquals(true, homePlanet.hasMiningColony());
        assertEquals("SSM-A", homePlanet.getMiningColonyDelegate().getName());

        // *************** NoProjectEvent
        clearEvents2();
        // While the planet is flagged as wanting no project, the end turn raises no
        // NoProjectEvent. A research project is set so that research is not left idle.
        serverProxy.setPlanetWantsNoProjectCmd(homePlanet, true, callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        serverProxy.setResearchProjectCmd(researchProjectTech, callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        serverProxy.endTurnCmd(callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();
        assertEquals(null, findLastEvent(NoProjectEvent.class));

        // Removing the flag makes the idle planet raise NoProjectEvent on the next end turn.
        serverProxy.setPlanetWantsNoProjectCmd(homePlanet, false, callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        serverProxy.endTurnCmd(callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();
        assertEquals("SS1-A", ((NoProjectEvent) findLastEvent(NoProjectEvent.class)).getPlanet());
    }

    /**
     * A destroyed player leaves the ordered player list but can still be looked up by name. This
     * has to hold after a flush and after a save and load that replace the engine instance.
     */
    public void testComputerPlayerDestroyed() throws Exception {
        Logger.logDebug("*******************************  DeligateTest.testComputerPlayerDestroyed() *************************");
        createMapWith3Players();

        computerPlayer2.destroy(true);
        serverProxy._processQueuedEvents();

        PlayerDelegate[] delegatesOrdered = DeligateCacheManager.getPlayers();
        assertDelegatesOrdered(delegatesOrdered, new PlayerDelegate[2], "Humans", "Bears");
        assertEquals(computerPlayer2.getName(), DeligateCacheManager.getPlayer("Ghosts").getName());
        assertEquals(computerPlayer2.getName(), DeligateCacheManager.getPlayer("Ghosts").getPlayerCharacter().getName());

        // The cache is emptied so that the checks after loading show the state rebuilt from the
        // loaded game.
        DeligateCacheManager.flush();

        MotEngine origGame = MotEngine.instance;
        serverProxy.save("test.mot", null);
        serverProxy._processCommandResponse();
        serverProxy.load("test.mot", "Humans", callbackSynchroniser, null);
        serverProxy._processCommandResponse();

        // Loading is expected to produce a new engine and new player objects, not reuse the old
        // ones.
        assertNotSame(origGame, MotEngine.instance);
        assertTrue(computerPlayer2 != MotEngine.instance.getPlayers().getPlayer("Ghosts"));
        assertDelegatesOrdered(DeligateCacheManager.getPlayers(), new PlayerDelegate[2], "Humans", "Bears");


        assertEquals(computerPlayer2.getName(), DeligateCacheManager.getPlayer("Ghosts").getName());
        assertEquals(computerPlayer2.getName(), DeligateCacheManager.getPlayer("Ghosts").getPlayerCharacter().getName());

    }

}
