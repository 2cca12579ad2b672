package mot.test;
import mot.client.deligates.ComputerPlayerDelegate;
import mot.client.deligates.CraftDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.TradeRouteDelegate;
import mot.client.deligates.TransportDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.event.MotEventConsumer;
import mot.client.proxy.CompletedClientCallbackSyncroniser;
import mot.client.proxy.MotServerProxy;
import mot.common.bean.Rectangle;
import mot.common.designs.CraftDesign;
import mot.common.designs.Orbital;
import mot.common.designs.SpaceStationDesign;
import mot.common.event.PlanetBombardedEvent;
import mot.common.event.PlanetInvadeEvent;
import mot.common.proxy.ClientProxy;
import mot.common.technology.Modules;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.common.Orbit;
import mot.engine.crafts.Craft;
import mot.engine.planets.Planet;
import mot.engine.planets.ProjectSpaceStation;
import mot.engine.planets.SolarSystem;
import mot.engine.planets.TradeRouteFactory;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.ResearchProject;
import mot.engine.players.UserPlayer;
import mot.engine.transports.Transport;
import mot.engine.transports.TransportTaskDeployStation;

/**
 * Each test builds the map with createMap(), changes engine state directly or through serverProxy
 * commands, then checks the client-side delegates in DeligateCacheManager. Delegates are fetched
 * before the change, so the asserts show that the cached objects themselves were updated and not
 * replaced.
 */
public class DeligateGalaxyTest extends TestBase implements MotEventConsumer, ClientProxy{
    private static final String serverUrl = "http://localhost:7999/main";

    
    private ComputerPlayer computerPlayer;
    private UserPlayer userPlayer;

    private SolarSystem homeSystem, solarSystem2, solarSystem3;
    private Planet homePlanet, planet2, planet3;
    private MotServerProxy serverProxy;

    private UserPlayerDelegate userPlayerDelegate;
    private ComputerPlayerDelegate computerPlayerDelegate;
    private CompletedClientCallbackSyncroniser callbackSynchroniser = new CompletedClientCallbackSyncroniser();

    /**
     * The user player invades a computer-owned planet that sits at one end of a trade route.
     * Taking the planet must remove the route and drop production output at both ends.
     */
    public void testInvadedByUserPlayerWithTradeRoute() throws Exception{
        Logger.logDebug("*******************************  DeligateTest.testInvadedByUserPlayerWithTradeRoute() *************************");
        createMap();
        
        // Only computerPlayer gets tradeTechnology here, because SS2 and the new SST system both
        // belong to it when the route is created.
        computerPlayer.addTechnology(tradeTechnology);
        MotEngine.getInstance().getRelations().setWar(userPlayer, computerPlayer);
        SolarSystem system = newSolarSystem("SST", 200, 50);
        newPlanet("SST-A", system, computerPlayer, 110, 1.2, 110, 50);
        TradeRouteFactory.create(solarSystem2, system);
        // Every engine-side setup change is followed by updateDelegates plus
        // _processCommandResponse, so the client cache reflects the new systems, planets and route
        // before anything is read.
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        // These results are discarded. The calls are kept for their effect of loading the
        // delegates into the cache ahead of the invasion.
        DeligateCacheManager.getStellarObject("SS1");
        DeligateCacheManager.getStellarObject("SS2");
        DeligateCacheManager.getStellarObject("SST");
        DeligateCacheManager.getPlanet("SS1-A");
        PlanetDelegate planetSS2 = DeligateCacheManager.getPlanet("SS2-A");
        PlanetDelegate planetSST = DeligateCacheManager.getPlanet("SST-A");
        
        TradeRouteDelegate[] tradeRoutes = DeligateCacheManager.getTradeRoutes();
        // The route is expected between SS2 and SST with a value of 3000. That value follows from
        // the systems and planets created above, so changing their coordinates or stats changes
        // it.
        assertTradeRouteDelegates(solarSystem2, system, 3000, tradeRoutes);
        
        Transport transport = newTransportWithTroopsLoaded(homePlanet, null, 100);
        // The troop transport must already be in SST's orbit before invadePlanet, and the
        // delegates are refreshed so the client sees it there.
        transport.transferTo(system.getOrbit());
        
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        // These are the outputs with the trade route active. They are compared with the values
        // after the invasion: 16 to 12 for SS2, and 52 to 40 for SST.
        assertEquals(16, planetSS2.getProductionOutput());
        assertEquals(52, planetSST.getProductionOutput());
        
        // The transport is looked up by the engine object's name, so the delegate and the engine
        // transport must share that name.
        TransportDelegate moo = (TransportDelegate) DeligateCacheManager.getMoo(transport.getName());
        serverProxy.invadePlanet(moo, planetSST, null);
        serverProxy._processCommandResponse();

        PlanetInvadeEvent event = (PlanetInvadeEvent) findLastEvent(PlanetInvadeEvent.class);
        // All 100 attackers survive and no defenders remain, so the planet changes hands. That
        // change is what removes the route; getTradeRoutes() then returns null rather than an
        // empty array.
        assertEquals(100, event.getRemainingAttackers());
        assertEquals(0, event.getRemainingDefenders());
        assertNull(DeligateCacheManager.getTradeRoutes());

        assertEquals(12, planetSS2.getProductionOutput()); 
        assertEquals(40, planetSST.getProductionOutput()); 
    }
    
    /**
     * This is the mirror case: a computer transport invades a user planet at one end of the user's
     * trade route. Engine events reach the client only through _processQueuedEvents.
     */
    public void testInvasionOffUserPlayerWithTradeRoute() throws Exception{
        Logger.logDebug("*******************************  DeligateTest.testInvasionOffUserPlayerWithTradeRoute() *************************");
        createMap();
        
        userPlayer.addTechnology(tradeTechnology);
        MotEngine.getInstance().getRelations().setWar(userPlayer, computerPlayer);
        SolarSystem system = newSolarSystem("SST", 100, 50);
        Planet planet = newPlanet("SST-A", system, userPlayer, 110, 1.2, 110, 50);
        TradeRouteFactory.create(homeSystem, system);
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        DeligateCacheManager.getStellarObject("SS1");
        DeligateCacheManager.getStellarObject("SS2");
        DeligateCacheManager.getStellarObject("SST");
        PlanetDelegate planetSS1 = DeligateCacheManager.getPlanet("SS1-A");
        DeligateCacheManager.getPlanet("SS2-A");
        PlanetDelegate planetSST = DeligateCacheManager.getPlanet("SST-A");
        TradeRouteDelegate[] tradeRoutes = DeligateCacheManager.getTradeRoutes();
        assertTradeRouteDelegates(homeSystem, system, 3000, tradeRoutes);

        assertEquals(16, planetSS1.getProductionOutput());
        assertEquals(52, planetSST.getProductionOutput());
        
        // The transport starts at planet2, the computer planet, and targets the user's SST-A.
        Transport transport = newTransportWithTroopsLoaded(planet2, planet, 100);
        transport.transferTo(system.getOrbit());
        // Calling arrivedAt directly triggers the invasion inside the engine, without a client
        // command, which is why the next step drains queued events instead of a command response.
        transport.arrivedAt(planet.getOrbit());
        
        serverProxy._processQueuedEvents();

        PlanetInvadeEvent event = (PlanetInvadeEvent) findLastEvent(PlanetInvadeEvent.class);
        assertEquals(100, event.getRemainingAttackers());
        assertEquals(0, event.getRemainingDefenders());
        assertNull(DeligateCacheManager.getTradeRoutes());
        assertEquals(12, planetSS1.getProductionOutput()); 
        assertEquals(40, planetSST.getProductionOutput()); 
    }
    
    /**
     * The user bombs a computer planet twice. The first run must damage it but leave ownership
     * intact. Only the second run, after endTurnCmd, must leave the system and planet unowned.
     */
    public void testBombardByUserPlayerCommands() throws Exception{
        Logger.logDebug("*******************************  DeligateTest.testBombardCommands() *************************");
        createMap();
        
        MotEngine.getInstance().getRelations().setWar(userPlayer, computerPlayer);
        newCraft(new CraftDesign("Bomber", 
                bomberHullTech, bomberEngineTech, bomberWeaponTech, bomberArmorTech, bomberShieldTech), userPlayer, solarSystem2);
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        StellarObjectDelegate solarSystemSS2 = DeligateCacheManager.getStellarObject("SS2");
        PlanetDelegate planetSS2 = DeligateCacheManager.getPlanet("SS2-A");
        
        // The bomber is the only user craft, so index 0 is the one created above.
        CraftDelegate craft = DeligateCacheManager.getCrafts(userPlayerDelegate)[0];

        serverProxy.craftBombardPlanetCmd(craft, planetSS2, null, null);
        serverProxy._processCommandResponse();

        PlanetBombardedEvent event = (PlanetBombardedEvent) findLastEvent(PlanetBombardedEvent.class);
        assertNotNull(event);
        assertEquals(planetSS2.getName(), event.getTarget());
        assertTrue(event.getFactoriesDestroyed() > 0);
        assertTrue(event.getPopulationDestroyed() > 0);

        // After one bombardment the owner is still the computer player on both the system and the
        // planet delegate.
        assertEquals(computerPlayerDelegate, solarSystemSS2.getOwnerDelegates()[0]);
        assertEquals(computerPlayerDelegate, planetSS2.getOwner());
        
        // The turn is ended between the two runs. The second craftBombardPlanetCmd is issued after
        // endTurnCmd, and only then does the ownership check expect null.
        serverProxy.endTurnCmd(null, null);
        serverProxy._processCommandResponse();

        serverProxy.craftBombardPlanetCmd(craft, planetSS2, null, null);
        serverProxy._processCommandResponse();

        // Ownership changes arrive as queued events, so the queue is drained after the command
        // response and before the null checks.
        serverProxy._processQueuedEvents();
        // getOwners() is expected to be null, not an empty array, once the system has no owner.
        assertNull(solarSystemSS2.getOwners());
        assertNull(planetSS2.getOwner());
        
    }
    
    /**
     * This variant adds a mining colony on SSM-A that is fed from SS2-A. Removing ownership of the
     * home planet must also strip the colony: owner, origin, orbital and all mining totals.
     */
    public void testBombardByUserPlayerWithMiningColony() throws Exception{
        Logger.logDebug("*******************************  DeligateTest.testBombardByUserPlayerWithMiningColony() *************************");
        createMap();
        
        SolarSystem solarSystemSSM = newSolarSystem("SSM", 50, 50);
        // SSM-A is created without an owner. Deploying the orbital from planet2 is what makes the
        // computer player its owner and origin.
        Planet planetSSM = newPlanet("SSM-A", solarSystemSSM, null, 40, 0.2);
        planetSSM.setProductionBonus(1.0);
        planetSSM.setMoneyBonus(20);
        planetSSM.setResearchBonus(1.0);
        // The orbital carries production, research and money modules. With the bonuses set above,
        // SS2's mining figures come to population 10, production 40, research 60 and money 20.
        planetSSM.deploy(planet2, new Orbital(stationHullTech, null, 
                new Modules(productionModuleTech, researchModuleTech, moneyModuleTech)));
        MotEngine.getInstance().getRelations().setWar(userPlayer, computerPlayer);
        newCraft(new CraftDesign("Bomber", 
                bomberHullTech, bomberEngineTech, bomberWeaponTech, bomberArmorTech, bomberShieldTech), userPlayer, solarSystem2);
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        StellarObjectDelegate solarSystemSS2 = DeligateCacheManager.getStellarObject("SS2");
        StellarObjectDelegate solarSystemSSMDelegate = DeligateCacheManager.getStellarObject("SSM");
        PlanetDelegate planetSS2 = DeligateCacheManager.getPlanet("SS2-A");
        PlanetDelegate planetSSMDelegate = DeligateCacheManager.getPlanet("SSM-A");
        
        CraftDelegate craft = DeligateCacheManager.getCrafts(userPlayerDelegate)[0];
        
        // Ownership is checked on both the engine object and the delegate, so the delegate mapping
        // of owners is covered.
        assertEquals(computerPlayer, solarSystemSSM.getOwners()[0]);
        assertEquals(computerPlayerDelegate, solarSystemSSMDelegate.getOwnerDelegates()[0]);
        
        assertEquals(computerPlayerDelegate, planetSSMDelegate.getOrigin());
        assertEquals(computerPlayerDelegate, planetSSMDelegate.getOwner());
        assertEquals(stationHullTech, planetSSMDelegate.getOrbital().getHullTech());
        assertEquals(planetSSMDelegate, planetSS2.getMiningColonyDelegate());
        assertEquals(10, planetSS2.getMiningPopulation());
        assertEquals(40, planetSS2.getMiningProduction());
        assertEquals(60, planetSS2.getMiningResearch());
        assertEquals(20, planetSS2.getMiningMoney());

        serverProxy.craftBombardPlanetCmd(craft, planetSS2, null, null);
        serverProxy._processCommandResponse();

        PlanetBombardedEvent event = (PlanetBombardedEvent) findLastEvent(PlanetBombardedEvent.class);
        assertNotNull(event);
        assertEquals(planetSS2.getName(), event.getTarget());
        assertTrue(event.getFactoriesDestroyed() > 0);
        assertTrue(event.getPopulationDestroyed() > 0);

        assertEquals(computerPlayerDelegate, solarSystemSS2.getOwnerDelegates()[0]);
        assertEquals(computerPlayerDelegate, planetSS2.getOwner());
        
        serverProxy.endTurnCmd(null, null);
        serverProxy._processCommandResponse();
        
        serverProxy.craftBombardPlanetCmd(craft, planetSS2, null, null);
        serverProxy._processCommandResponse();

        serverProxy._processQueuedEvents();
        assertNull(solarSystemSS2.getOwners());
        assertNull(planetSS2.getOwner());
        
        // After the home planet loses its owner, the colony system has no owners either.
        // assertArraysEqual with null expects a null array, not an empty one.
        assertArraysEqual(null, solarSystemSSM.getOwners());
        assertArraysEqual(null, solarSystemSSMDelegate.getOwnerDelegates());
        assertEquals(null, planetSSMDelegate.getOrigin());
        assertEquals(null, planetSSMDelegate.getOwner());
        assertEquals(null, planetSSMDelegate.getOrbital());
        
        // All mining totals on the feeding planet fall back to 0 once the colony link is gone.
        assertNull(planetSS2.getMiningColonyDelegate());
        assertEquals(0, planetSS2.getMiningPopulation());
        assertEquals(0, planetSS2.getMiningProduction());
        assertEquals(0, planetSS2.getMiningResearch());
        assertEquals(0, planetSS2.getMiningMoney());
        
    }
    
    /**
     * The computer bombs the user's home planet through the engine with craft.bombard, so results
     * reach the client only via _processQueuedEvents.
     */
    public void testBombardOffUserPlayer() throws Exception{
        Logger.logDebug("*******************************  DeligateTest.testBombardOffUserPlayer() *************************");
        createMap();
        
        MotEngine.getInstance().getRelations().setWar(userPlayer, computerPlayer);
        Craft craft = newCraft(new CraftDesign("Bomber", 
                bomberHullTech, bomberEngineTech, bomberWeaponTech, bomberArmorTech, bomberShieldTech), computerPlayer, homeSystem);
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        StellarObjectDelegate solarSystemSS1 = DeligateCacheManager.getStellarObject("SS1");
        PlanetDelegate planetSS1 = DeligateCacheManager.getPlanet("SS1-A");
        
        craft.bombard(homePlanet);
        serverProxy._processQueuedEvents();

        PlanetBombardedEvent event = (PlanetBombardedEvent) findLastEvent(PlanetBombardedEvent.class);
        assertNotNull(event);
        assertEquals("SS1-A", event.getTarget());
        assertTrue(event.getFactoriesDestroyed() > 0);
        assertTrue(event.getPopulationDestroyed() > 0);

        assertEquals(userPlayerDelegate, solarSystemSS1.getOwnerDelegates()[0]);
        assertEquals(userPlayerDelegate, planetSS1.getOwner());
        
        // endTurnCmd separates the two raids, as in the user-driven case. The second raid is the
        // one after which ownership is expected to be null.
        serverProxy.endTurnCmd(null, null);
        serverProxy._processCommandResponse();

        craft.bombard(homePlanet);
        serverProxy._processQueuedEvents();

        assertNull(solarSystemSS1.getOwners());
        assertNull(planetSS1.getOwner());
        
    }

    public void testBombardOffUserPlayerWithMiningColony() throws Exception{
        Logger.logDebug("*******************************  DeligateTest.testBombardOffUserPlayerWithMiningColony() *************************");
        createMap();
        
        SolarSystem solarSystemSSM = newSolarSystem("SSM", 50, 50);
        Planet planetSSM = newPlanet("SSM-A", solarSystemSSM, null, 40, 0.2);
        planetSSM.setProductionBonus(1.0);
        planetSSM.setMoneyBonus(20);
        planetSSM.setResearchBonus(1.0);
        // Here the colony is deployed from homePlanet, so the user player becomes its owner and
        // origin.
        planetSSM.deploy(homePlanet, new Orbital(stationHullTech, null, 
                new Modules(productionModuleTech, researchModuleTech, moneyModuleTech)));
        MotEngine.getInstance().getRelations().setWar(userPlayer, computerPlayer);
        Craft craft = newCraft(new CraftDesign("Bomber", 
                bomberHullTech, bomberEngineTech, bomberWeaponTech, bomberArmorTech, bomberShieldTech), computerPlayer, homeSystem);
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        StellarObjectDelegate solarSystemSS1 = DeligateCacheManager.getStellarObject("SS1");
        StellarObjectDelegate solarSystemSSMDelegate = DeligateCacheManager.getStellarObject("SSM");
        PlanetDelegate planetSS1 = DeligateCacheManager.getPlanet("SS1-A");
        DeligateCacheManager.getPlanet("SS2-A");
        PlanetDelegate planetSSMDelegate = DeligateCacheManager.getPlanet("SSM-A");

        assertEquals(userPlayer, solarSystemSSM.getOwners()[0]);
        assertEquals(userPlayerDelegate, solarSystemSSMDelegate.getOwnerDelegates()[0]);
        
        assertEquals(stationHullTech, planetSSMDelegate.getOrbital().getHullTech());
        assertEquals(userPlayerDelegate, planetSSMDelegate.getOrigin());
        assertEquals(userPlayerDelegate, planetSSMDelegate.getOwner());
        assertEquals(planetSSMDelegate, planetSS1.getMiningColonyDelegate());
        assertEquals(10, planetSS1.getMiningPopulation());
        assertEquals(40, planetSS1.getMiningProduction());
        assertEquals(60, planetSS1.getMiningResearch());
        assertEquals(20, planetSS1.getMiningMoney());

        craft.bombard(homePlanet);
        serverProxy._processQueuedEvents();

        PlanetBombardedEvent event = (PlanetBombardedEvent) findLastEvent(PlanetBombardedEvent.class);
        assertNotNull(event);
        assertEquals("SS1-A", event.getTarget());
        assertTrue(event.getFactoriesDestroyed() > 0);
        assertTrue(event.getPopulationDestroyed() > 0);

        assertEquals(userPlayerDelegate, solarSystemSS1.getOwnerDelegates()[0]);
        assertEquals(userPlayerDelegate, planetSS1.getOwner());
        
        serverProxy.endTurnCmd(null, null);
        serverProxy._processCommandResponse();
        
        craft.bombard(homePlanet);
        serverProxy._processQueuedEvents();

        assertNull(solarSystemSS1.getOwners());
        assertNull(planetSS1.getOwner());
        
        assertArraysEqual(null, solarSystemSSM.getOwners());
        assertArraysEqual(null, solarSystemSSMDelegate.getOwnerDelegates());
        assertEquals(null, planetSSMDelegate.getOrbital());
        assertEquals(null, planetSSMDelegate.getOrigin());
        assertEquals(null, planetSSMDelegate.getOwner());
        
        assertNull(planetSS1.getMiningColonyDelegate());
        assertEquals(0, planetSS1.getMiningPopulation());
        assertEquals(0, planetSS1.getMiningProduction());
        assertEquals(0, planetSS1.getMiningResearch());
        assertEquals(0, planetSS1.getMiningMoney());
        
    }
    
    /**
     * A bombardment, unlike an invasion, leaves the planet populated and owned, yet the trade
     * route is still expected to disappear.
     */
    public void testBombardByUserPlayerWithTradeRoute() throws Exception{
        Logger.logDebug("*******************************  DeligateTest.testBombardByUserPlayerWithTradeRoute() *************************");
        createMap();
        
        computerPlayer.addTechnology(tradeTechnology);
        MotEngine.getInstance().getRelations().setWar(userPlayer, computerPlayer);
        SolarSystem system = newSolarSystem("SST", 200, 50);
        // SST-A is created with the same arguments as in the invasion tests. SST's output with the
        // route is asserted as 26 here, against 52 there; the bomber placed in SST is the other
        // difference in setup.
        newPlanet("SST-A", system, computerPlayer, 110, 1.2, 110, 50);
        TradeRouteFactory.create(solarSystem2, system);
        newCraft(new CraftDesign("Bomber", 
                bomberHullTech, bomberEngineTech, bomberWeaponTech, bomberArmorTech, bomberShieldTech), userPlayer, system);
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        DeligateCacheManager.getStellarObject("SS1");
        DeligateCacheManager.getStellarObject("SS2");
        DeligateCacheManager.getStellarObject("SST");
        DeligateCacheManager.getPlanet("SS1-A");
        PlanetDelegate planetSS2 = DeligateCacheManager.getPlanet("SS2-A");
        PlanetDelegate planetSST = DeligateCacheManager.getPlanet("SST-A");
        
        TradeRouteDelegate[] tradeRoutes = DeligateCacheManager.getTradeRoutes();
        assertTradeRouteDelegates(solarSystem2, system, 3000, tradeRoutes);
        
        assertEquals(16, planetSS2.getProductionOutput());
        assertEquals(26, planetSST.getProductionOutput());
        
        CraftDelegate craft = DeligateCacheManager.getCrafts(userPlayerDelegate)[0];
        serverProxy.craftBombardPlanetCmd(craft, planetSST, null, null);
        serverProxy._processCommandResponse();
        
        // Both the command response and the queued events are processed, so the route removal and
        // the new outputs are applied before the checks.
        serverProxy._processQueuedEvents();
        
        PlanetBombardedEvent event = (PlanetBombardedEvent) findLastEvent(PlanetBombardedEvent.class);
        assertNotNull(event);
        assertEquals(planetSST.getName(), event.getTarget());
        // The population must stay above 0, which shows the route was removed without the planet
        // being emptied.
        assertTrue(planetSST.getPopulation() > 0);
        assertTrue(event.getFactoriesDestroyed() > 0);
        assertTrue(event.getPopulationDestroyed() > 0);
        assertNull(DeligateCacheManager.getTradeRoutes());

        // After the route goes, SS2 drops from 16 to 12, and SST is asserted at 27, up from 26.
        assertEquals(12, planetSS2.getProductionOutput()); 
        assertEquals(27, planetSST.getProductionOutput()); 
    }    
    
    public void testBombardOffUserPlayerWithTradeRoute() throws Exception{
        Logger.logDebug("*******************************  DeligateTest.testBombardOffUserPlayerWithTradeRoute() *************************");
        createMap();
        
        userPlayer.addTechnology(tradeTechnology);
        MotEngine.getInstance().getRelations().setWar(userPlayer, computerPlayer);
        SolarSystem system = newSolarSystem("SST", 100, 50);
        Planet planet = newPlanet("SST-A", system, userPlayer, 110, 1.2, 110, 50);
        TradeRouteFactory.create(homeSystem, system);
        Craft craft = newCraft(new CraftDesign("Bomber", bomberHullTech, bomberEngineTech, bomberWeaponTech, bomberArmorTech, bomberShieldTech), computerPlayer, system);
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        DeligateCacheManager.getStellarObject("SS1");
        DeligateCacheManager.getStellarObject("SS2");
        DeligateCacheManager.getStellarObject("SST");
        PlanetDelegate planetSS1 = DeligateCacheManager.getPlanet("SS1-A");
        DeligateCacheManager.getPlanet("SS2-A");
        PlanetDelegate planetSST = DeligateCacheManager.getPlanet("SST-A");
        TradeRouteDelegate[] tradeRoutes = DeligateCacheManager.getTradeRoutes();
        assertTradeRouteDelegates(homeSystem, system, 3000, tradeRoutes);

        assertEquals(16, planetSS1.getProductionOutput());
        assertEquals(26, planetSST.getProductionOutput());
        
        // craftDel is not used afterwards. The lookup only confirms that the computer craft has a
        // delegate in the cache.
        CraftDelegate craftDel = DeligateCacheManager.getCrafts(computerPlayerDelegate)[0];
        craft.bombard(planet);
        serverProxy._processQueuedEvents();
        
        PlanetBombardedEvent event = (PlanetBombardedEvent) findLastEvent(PlanetBombardedEvent.class);
        assertNotNull(event);
        assertEquals(planetSST.getName(), event.getTarget());
        assertTrue(planetSST.getPopulation() > 0);
        assertTrue(event.getFactoriesDestroyed() > 0);
        assertTrue(event.getPopulationDestroyed() > 0);
        assertNull(DeligateCacheManager.getTradeRoutes());

        assertEquals(12, planetSS1.getProductionOutput()); 
        assertEquals(27, planetSST.getProductionOutput()); 
    }

    /**
     * A transport deploys a space station to SS3-A, which becomes a mining colony of SS1-A. The
     * colony then gains modules, and abandoning it must clear the orbital, the owner and the
     * mining totals.
     */
    public void testDeploySpaceStationAndAbandonMiningColony() throws Exception{
        Logger.logDebug("*******************************  DeligateTest.testDeployAndAbandonMiningColony() *************************");
        createMap(); 
        PlanetDelegate planetSS1 = DeligateCacheManager.getPlanet("SS1-A");
        PlanetDelegate planetSS3 = DeligateCacheManager.getPlanet("SS3-A");
        DeligateCacheManager.getStellarObject("SS3");
        // The transport is installed before the station project is built, so build() can hand the
        // station to it. The first transport in the manager is then the one carrying it.
        userPlayer.getTransportManagerNotNull().setTransport(new Transport(userPlayer));
        new ProjectSpaceStation(new SpaceStationDesign(stationHullTech), null).build(homePlanet, true);
        Transport transport = userPlayer.getTransportManager().getTransportsAsArray()[0];
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        MoveableOwnedObjectDelegate[] mooDelegates = DeligateCacheManager.getMOOsAt(new Rectangle(0, 0, 1000, 1000), false, planetSS1.getOrbit());
        TransportDelegate mooDelegate = (TransportDelegate) mooDelegates[0];
        assertEquals(null, planetSS3.getOrbital());
        // Before the deploy command the task has no destination orbit.
        assertOrbitsEqual((Orbit)null, ((TransportTaskDeployStation) transport.getTask()).getDestination());
        assertEquals("SS1-A", mooDelegates[0].getOrbit().getPlanet());
        
        // After mooDeploy, both the task's destination planet and the navigator's destination
        // system must point at SS3.
        serverProxy.mooDeploy(mooDelegate, null, planetSS3, callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        assertEquals(planet3, ((TransportTaskDeployStation) transport.getTask()).getDestination().getPlanet());
        assertEquals(solarSystem3, transport.getNavigator().getDestination().getStellarObject());
        
        // Two transport turns are run, and after them the task is expected to be null with the
        // station deployed at SS3-A.
        userPlayer.getTransportManager().endTurn();
        userPlayer.getTransportManager().endTurn();
        serverProxy.updateDelegates(callbackSynchroniser);
        serverProxy._processCommandResponse();
        assertEquals(null, transport.getTask());
        assertEquals(stationHullTech, planetSS3.getOrbital().getHullTech());
        assertTechnologiesInList(stationModuleTech, planetSS3.getOrbital().getModuleTechs());
        assertEquals(null, planetSS3.getOrbital().getScannerTech());
        assertEquals("SS3-A", planetSS1.getMiningColonyDelegate().getName());
        assertTechnologiesInList(stationModuleTech, planetSS3.getOrbital().getModuleTechs());

        // Finishing the money module research adds that module to the existing station. It is
        // added after the station module, in that order, giving exactly two modules.
        userPlayer.finishResearchProject(new ResearchProject(moneyModuleTech, 
                userPlayer, false), true, false);
        
        assertEquals(2, planetSS3.getOrbital().getModuleTechs().getModules().length);
        assertEquals(stationModuleTech, planetSS3.getOrbital().getModuleTechs().getModules()[0]);
        assertEquals(moneyModuleTech, planetSS3.getOrbital().getModuleTechs().getModules()[1]);
      
        // These bonuses, together with the research and production modules, produce the mining
        // figures asserted below: money 8, production 40, research 60 and population 20.
        planet3.setProductionBonus(1.0);
        planet3.setResearchBonus(1.0);
        planet3.setMoneyBonus(8);
        planet3.getOrbital().addModule(researchModuleTech);
        planet3.getOrbital().addModule(productionModuleTech);
      
        serverProxy.updateDelegates(callbackSynchroniser);
        serverProxy._processCommandResponse();
        
        assertEquals(8, planetSS1.getMiningMoney());
        assertEquals(40, planetSS1.getMiningProduction());
        assertEquals(60, planetSS1.getMiningResearch());
        assertEquals(20, planetSS1.getMiningPopulation());

        // abandonCmd clears the orbital, the mining link and planet3's owner, while homePlanet
        // stays owned by the user. All mining totals must read 0 afterwards.
        serverProxy.abandonCmd(planetSS3, callbackSynchroniser, null);
        serverProxy._processCommandResponse();

        assertEquals(null, planet3.getOrbital());
        assertEquals(null, homePlanet.getMiningStation());
        assertEquals(null, planet3.getOwner());
        assertEquals(userPlayer, homePlanet.getOwner());
        assertEquals(0, planetSS1.getMiningMoney());
        assertEquals(0, planetSS1.getMiningProduction());
        assertEquals(0, planetSS1.getMiningResearch());
        assertEquals(0, planetSS1.getMiningPopulation());
    }



}
