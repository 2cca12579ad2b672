package mot.test;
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
import mot.common.designs.Orbital;
import mot.common.designs.OutpostDesign;
import mot.common.designs.SpaceStationDesign;
import mot.common.designs.TransportDesign;
import mot.common.proxy.ClientProxy;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.engine.common.Orbit;
import mot.engine.common.StellarObject;
import mot.engine.planets.Planet;
import mot.engine.planets.ProjectOutpost;
import mot.engine.planets.ProjectSpaceStation;
import mot.engine.planets.SolarSystem;
import mot.engine.planets.TradeRouteFactory;
import mot.engine.players.UserPlayer;
import mot.engine.transports.Transport;
import mot.engine.transports.TransportTaskDeployStation;

/***********************************************************************************************************************
 * Tests the: "GalaxyDeligate" package.
 **********************************************************************************************************************/
public class DeligateGalaxyTest extends TestBase implements MotEventConsumer, ClientProxy
   {
   private static final String serverUrl = "http://localhost:7999/main";

   private UserPlayer userPlayer;
   private SolarSystem homeSystem, solarSystem3;
   private Planet homePlanet;
   private Planet planet3;

   private MotServerProxy serverProxy;

   private UserPlayerDelegate userPlayerDelegate;
   private CompletedClientCallbackSyncroniser callbackSynchroniser = new CompletedClientCallbackSyncroniser();

   /*******************************************************************************************************************
    * Deploys a station at another planet and then abandons the planet that holds the mining colony.
    ******************************************************************************************************************/
   public void testAbandonPlanetWithMiningColony() throws Exception
      {
      Logger.logDebug("*******************************  DeligateTest.testDeployAndAbandonSpaceStation() *************************");

      createMap();

      //the user player adds some station modules
      userPlayer.addModule(secondModule);
      userPlayer.addModule(thirdModule);
      userPlayer.addModule(fourthModule);
      userPlayer.addModule(fifthModule);

      PlanetDelegate miningColonyPlanet = DeligateCacheManager.getPlanet("SS1-A");
      PlanetDelegate planet3d = DeligateCacheManager.getPlanet("SS3-A");
      StellarObjectDelegate solarSystem3d = DeligateCacheManager.getStellarObject("SS3");

      //create a transport with a loaded spacestation module
      Transport transport = new Transport(userPlayer);
      userPlayer.getTransportManagerNotNull().setTransport(transport);
      transport.setTask(new TransportTaskDeployStation(transport, homePlanet, null, new Orbital(spaceStationHull, null, null)));
      transport.setOrbit(solarSystem3, planet3);

      // Delegates are pulled from the server only on update, so objects built directly on the
      // server model above are invisible to the client cache until this update and its response
      // are processed.
      serverProxy.updateDelegates(null);
      // Every proxy command is queued until _processCommandResponse runs, so each command here is
      // followed by this call before its results are asserted.
      serverProxy._processCommandResponse();
      // The moo array is indexed at 0, which assumes the transport created above is the only moo
      // this player owns.
      TransportDelegate transportDelegate = (TransportDelegate) DeligateCacheManager.getMoos(userPlayerDelegate)[0];

      //deploy the station at the planet with the transport
      serverProxy.mooDeploy(transportDelegate, null, planet3d, (callbackSynchroniser), null);
      serverProxy._processCommandResponse();

      // The planet holding the mining colony stays owned after deploying elsewhere, and the colony
      // is named after the target planet, not the home planet.
      assertEquals(userPlayerDelegate, miningColonyPlanet.getOwner());
      assertEquals("SS3-A", miningColonyPlanet.getMiningColonyDelegate().getName());

      assertEquals(userPlayerDelegate, planet3d.getOwner());
      assertEquals(userPlayerDelegate.getName(), solarSystem3d.getOwners()[0]);

      assertEquals(spaceStationHull, planet3d.getOrbital().getHullTech());
      // Module order on the orbital is asserted by index: the first module comes with the player
      // before the map setup, and the rest follow in the order of the addModule calls above.
      assertEquals(firstModule, planet3d.getOrbital().getModuleTechs().getAllAsArray()[0]);
      assertEquals(secondModule, planet3d.getOrbital().getModuleTechs().getAllAsArray()[1]);
      assertEquals(thirdModule, planet3d.getOrbital().getModuleTechs().getAllAsArray()[2]);
      assertEquals(fourthModule, planet3d.getOrbital().getModuleTechs().getAllAsArray()[3]);
      assertEquals(fifthModule, planet3d.getOrbital().getModuleTechs().getAllAsArray()[4]);
      assertEquals(null, planet3d.getOrbital().getScannerTech());

      // Mining money is expected to be zero while production, research and population are not, so
      // these four values are checked separately rather than as one total.
      assertEquals(0, miningColonyPlanet.getMiningMoney());

      assertEquals(20, miningColonyPlanet.getMiningProduction());
      assertEquals(30, miningColonyPlanet.getMiningResearch());
      assertEquals(20, miningColonyPlanet.getMiningPopulation());

      // Abandoning the planet that holds the mining colony must also release the station planet,
      // its system, and the home planet and system; the assertions below check both the server
      // model and the client delegates.
      serverProxy.abandonCmd(miningColonyPlanet, callbackSynchroniser, null);
      serverProxy._processCommandResponse();

      assertEquals(null, planet3.getOrbital());
      assertEquals(null, planet3.getOwner());
      assertNamesEqual(null, solarSystem3.getOwners());

      assertEquals(null, homePlanet.getOwner());
      // Ownership lists are compared by name with null meaning no owners remain.
      assertNamesEqual(null, homeSystem.getOwners());
      assertEquals(null, homePlanet.getMiningStation());
      assertNull(miningColonyPlanet.getMiningColonyDelegate());
      assertEquals(null, miningColonyPlanet.getOwner());
      assertNamesEqual(null, homeSystem.getOwners());

      assertEquals(null, planet3d.getOwner());
      assertNamesEqual(null, solarSystem3.getOwners());

      }


   /*******************************************************************************************************************
    * Abandons the planets at the ends of trade routes one by one and checks the routes and the production.
    ******************************************************************************************************************/
   public void testAbandonPlanetWithTradeRoute() throws Exception
      {
      Logger.logDebug("*******************************  DeligateTest.testAbandonPlanetWithTradeRoute() *************************");

      createMap();

      userPlayer.addTechnology(tradeRouteTech);

      SolarSystem tradeRouteSystem1 = newSolarSystem("SST1", 100, 50);
      Planet tradeRoutePlanet1 = newPlanet("SST1-A", tradeRouteSystem1, userPlayer, 110, 1.2, 110, 50);

      SolarSystem tradeRouteSystem2 = newSolarSystem("SST2", 50, 50);
      Planet tradeRoutePlanet2 = newPlanet("SST2-A", tradeRouteSystem2, userPlayer, 110, 1.2, 110, 50);
      Planet tradeRoutePlanet3 = newPlanet("SST2-B", tradeRouteSystem2, userPlayer, 110, 1.2, 110, 50);

      TradeRouteFactory.create(homeSystem, tradeRouteSystem1);
      TradeRouteFactory.create(homeSystem, tradeRouteSystem2);

      serverProxy.updateDelegates(null);
      serverProxy._processCommandResponse();

      DeligateCacheManager.getStellarObject("SS1");
      DeligateCacheManager.getStellarObject("SST1");
      DeligateCacheManager.getStellarObject("SST2");

      PlanetDelegate homeSystemPlanetd = DeligateCacheManager.getPlanet("SS1-A");
      PlanetDelegate tradeRoutePlanet1d = DeligateCacheManager.getPlanet("SST1-A");
      PlanetDelegate tradeRoutePlanet2d = DeligateCacheManager.getPlanet("SST2-A");
      PlanetDelegate tradeRoutePlanet3d = DeligateCacheManager.getPlanet("SST2-B");

      // Home planet output starts at 20 while each trade-route planet shows 52; these baselines
      // are the reference for the drops checked in each phase below.
      assertEquals(20, homePlanet.getProductionOutput());
      assertEquals(52, tradeRoutePlanet1.getProductionOutput());
      assertEquals(52, tradeRoutePlanet2.getProductionOutput());
      assertEquals(52, tradeRoutePlanet3.getProductionOutput());

      assertEquals(20, homeSystemPlanetd.getProductionOutput());
      assertEquals(52, tradeRoutePlanet1d.getProductionOutput());
      assertEquals(52, tradeRoutePlanet2d.getProductionOutput());
      assertEquals(52, tradeRoutePlanet3d.getProductionOutput());

      // Trade routes come back ordered by their joined system names, so the home-to-SST1 route is
      // first and home-to-SST2 is second.
      TradeRouteDelegate[] tradeRoutesd = assertDelegatesOrdered(DeligateCacheManager.getTradeRoutes(), new TradeRouteDelegate[2], "SS1SST1", "SS1SST2");

      //NOTE test phase 1: abandon tradeRoutePlanet1d
      ///////////////////////////////////////////////////////////////////////////
      serverProxy.abandonCmd(tradeRoutePlanet1d, callbackSynchroniser, null);
      serverProxy._processCommandResponse();

      tradeRoutesd = DeligateCacheManager.getTradeRoutes();

      // After SST1 loses its owned planet only the route to SST2 remains, and home output falls
      // from 20 to 16.
      assertTradeRouteDelegates(homeSystem, tradeRouteSystem2, 3000, tradeRoutesd);

      assertEquals(16, homeSystemPlanetd.getProductionOutput());
      assertEquals(0, tradeRoutePlanet1d.getProductionOutput());
      assertEquals(52, tradeRoutePlanet2d.getProductionOutput());
      assertEquals(52, tradeRoutePlanet3d.getProductionOutput());

      //NOTE test phase 2: abandon tradeRoutePlanet3d
      ///////////////////////////////////////////////////////////////////////////
      serverProxy.abandonCmd(tradeRoutePlanet3d, callbackSynchroniser, null);
      serverProxy._processCommandResponse();

      tradeRoutesd = DeligateCacheManager.getTradeRoutes();

      // SST2 still holds an owned planet after SST2-B is abandoned, so the route and the home
      // output of 16 are unchanged; only the abandoned planet drops to 0.
      assertTradeRouteDelegates(homeSystem, tradeRouteSystem2, 3000, tradeRoutesd);

      assertEquals(16, homeSystemPlanetd.getProductionOutput());
      assertEquals(0, tradeRoutePlanet1d.getProductionOutput());
      assertEquals(52, tradeRoutePlanet2d.getProductionOutput());
      assertEquals(0, tradeRoutePlanet3d.getProductionOutput());

      //NOTE test phase 3: abandon tradeRoutePlanet2d
      ///////////////////////////////////////////////////////////////////////////
      serverProxy.abandonCmd(tradeRoutePlanet2d, callbackSynchroniser, null);
      serverProxy._processCommandResponse();

      tradeRoutesd = DeligateCacheManager.getTradeRoutes();

      // With no owned planet left at either far end, the cache returns null rather than an empty
      // array, and home output falls again to 12.
      assertNull(tradeRoutesd);

      assertEquals(12, homeSystemPlanetd.getProductionOutput());
      assertEquals(0, tradeRoutePlanet1d.getProductionOutput());
      assertEquals(0, tradeRoutePlanet2d.getProductionOutput());
      assertEquals(0, tradeRoutePlanet3d.getProductionOutput());

      }

   /*******************************************************************************************************************
    * Deploy the spacestation in a black hole, and waitfor it to collect some research.
    ******************************************************************************************************************/
   public void testDeploySpaceStationAtBlackHole() throws Exception
      {
      Logger.logDebug("*******************************  DeligateTest.testDeployAndAbandonMiningColony() *************************");

      createMap();

      // The black hole sits at 50,50; the eta asserted below depends on this distance from the
      // home system.
      newBlackHole("BlackHole", 50, 50, 0.1f, false);

      userPlayer.getTransportManagerNotNull().setTransport(new Transport(userPlayer));
      new ProjectSpaceStation(new SpaceStationDesign(spaceStationHull), null).build(homePlanet, true);

      serverProxy.updateDelegates(null);
      serverProxy._processCommandResponse();

      PlanetDelegate homePlanetd = DeligateCacheManager.getPlanet("SS1-A");
      StellarObjectDelegate blackHoled = DeligateCacheManager.getStellarObject("BlackHole");
      // Transports are named in order of creation, so the first one is Transport1.
      TransportDelegate transportDelegate = (TransportDelegate) DeligateCacheManager.getMoo("Transport1");

      serverProxy.mooMoveCmd(transportDelegate, blackHoled, null, false, callbackSynchroniser, null);
      serverProxy._processCommandResponse();

      assertEquals("Deploy station SpaceStation for SS1-A", transportDelegate.getTaskDescription());
      assertEquals("BlackHole", transportDelegate.getNavigator().getDestination().getStellarObject());

      // Turns are ended on the server model directly, so the client sees movement only after the
      // following updateDelegates.
      userPlayer.getTransportManager().endTurn();

      serverProxy.updateDelegates(callbackSynchroniser);
      serverProxy._processCommandResponse();

      assertOrbitsEqual(null, transportDelegate.getOrbit());
      assertEquals("BlackHole", transportDelegate.getNavigator().getDestination().getStellarObject());
      // One turn after leaving orbit the transport is in transit with two turns left, which is why
      // two more endTurn calls come next.
      assertEquals(2, transportDelegate.getNavigator().getEta());

      userPlayer.getTransportManager().endTurn();
      userPlayer.getTransportManager().endTurn();

      serverProxy.updateDelegates(callbackSynchroniser);
      serverProxy._processCommandResponse();

      // Research reads 10 before deploying; after deployment the black hole adds 1, giving the 11
      // checked below.
      assertEquals(10, homePlanetd.getResearchOutput());

      //deploy the spacestation and afterwards we should see normal base income from this black hole
      serverProxy.mooDeploy(transportDelegate, blackHoled, null, callbackSynchroniser, null);
      serverProxy._processCommandResponse();

      // A transport is consumed when it deploys its station, so its delegate disappears from the
      // cache.
      assertNull(DeligateCacheManager.getMoo("Transport1"));

      assertTrue(blackHoled.isOwnedBy(userPlayerDelegate));
      assertEquals(11, homePlanetd.getResearchOutput());
      }

   /*******************************************************************************************************************
    * Here we test the ability to rebase a spacestations to another planet.
    ******************************************************************************************************************/
   public void testReBaseSpaceStation() throws Exception
      {
      Logger.logDebug("*******************************  DeligateTest.testReBaseSpaceStation() *************************");

      createMap();

      Planet homePlanet2 = newPlanet("SS1-B", homeSystem, userPlayer, 100, 1.0, 100, 50);
      // SS1-C has no owner, which lets the transport retarget to it and take control of it on
      // deploy.
      newPlanet("SS1-C", homeSystem, 20, 0.2, 3.0);

      userPlayer.addModule(fifthModule);
      userPlayer.addModule(fourthModule);
      userPlayer.addModule(secondModule);

      newTransportWithStationLoaded(homePlanet, spaceStationHull);

      serverProxy.updateDelegates(null);
      serverProxy._processCommandResponse();

      StellarObjectDelegate homeSystemd = DeligateCacheManager.getStellarObject("SS1");
      PlanetDelegate homePlanet2d = DeligateCacheManager.getPlanet("SS1-B");
      PlanetDelegate homePlanet3d = DeligateCacheManager.getPlanet("SS1-C");

      TransportDelegate transportDelegate = (TransportDelegate) DeligateCacheManager.getMoo("Transport1");

      // NOTE retarget the loaded spacestation to another planet
      ////////////////////////////////////////////////////////////////////////////////////////////////
      serverProxy.mooDeploy(transportDelegate, homeSystemd, homePlanet2d, callbackSynchroniser, null);
      serverProxy._processCommandResponse();

      assertEquals("Deploy station SpaceStation for SS1-B", transportDelegate.getTaskDescription());

      // NOTE watch the max population and production
      ////////////////////////////////////////////////////////////////////////////////////////////////
      assertEquals(100, homePlanet2.getMaxPopulation(), 0.1);
      // These are SS1-B's values before the station arrives; the assertions after deployment show
      // its bonuses.
      assertEquals(37, homePlanet2.getProductionOutput());
      assertEquals(25, homePlanet2.getResearchOutput());

      // NOTE i then move on to another planet in the same system and attempt to deploy with no error
      ////////////////////////////////////////////////////////////////////////////////////////////////
      serverProxy.mooMoveCmd(transportDelegate, homeSystemd, homePlanet3d, false, callbackSynchroniser, null);
      serverProxy._processCommandResponse();

      // Deploying after moving within the same system must succeed without an error handler.
      serverProxy.mooDeploy(transportDelegate, homeSystemd, homePlanet3d, callbackSynchroniser, null);
      serverProxy._processCommandResponse();

      // NOTE the transport should now be gone, homePlanet3d is under my control and homePlanet2 has added bonuses
      ////////////////////////////////////////////////////////////////////////////////////////////////
      assertNull(DeligateCacheManager.getMoo("Transport1"));

      assertTrue(homePlanet3d.isOwnedBy(userPlayerDelegate));

      // After deployment at SS1-C, SS1-B's max population rises from 100 to 120, production from
      // 37 to 117 and research from 25 to 55.
      assertEquals(120, homePlanet2.getMaxPopulation(), 0.1);
      assertEquals(117, homePlanet2.getProductionOutput());
      assertEquals(55, homePlanet2.getResearchOutput());

      assertEquals(24, homePlanet3d.getMaxPopulation(), 0.1);
      assertEquals(80, homePlanet3d.getProductionOutput());
      assertEquals(30, homePlanet3d.getResearchOutput());

      }

   /*******************************************************************************************************************
    * Here we test the ability to deploy an outpost.
    ******************************************************************************************************************/
   public void testDeployOutpost() throws Exception
      {
      Logger.logDebug("*******************************  DeligateTest.testDeployOutpost() *************************");

      createMap();

      userPlayer.getTransportManagerNotNull().setTransport(new Transport(userPlayer));

      buildOutpost2(outpostHull, (StellarObject) null, homePlanet);

      serverProxy.updateDelegates(null);
      serverProxy._processCommandResponse();

      PlanetDelegate homePlanetd = DeligateCacheManager.getPlanet("SS1-A");
      DeligateCacheManager.getPlanet("SS3-A");
      StellarObjectDelegate solarSystem3d = DeligateCacheManager.getStellarObject("SS3");

      Transport transport = userPlayer.getTransportManager().getTransportsAsArray()[0];
      // The rectangle covers the whole map, so the only moo at the home orbit is the transport
      // just built.
      TransportDelegate transportd = (TransportDelegate) DeligateCacheManager.getMOOsAt(new Rectangle(0, 0, 1000, 1000), false, homePlanetd.getOrbit())[0];

      // An outpost built for a planet starts with no deploy destination; the destination comes
      // from the later move or deploy command.
      assertOrbitsEqual((Orbit) null, ((TransportTaskDeployStation) transport.getTask()).getDestination());
      serverProxy.mooMoveCmd(transportd, solarSystem3d, null, false, callbackSynchroniser, null);
      serverProxy._processCommandResponse();

      assertEquals("SS3", transportd.getNavigator().getDestination().getStellarObject());
      assertNull(transportd.getNavigator().getDestination().getPlanet());
      // SS3 is two turns away, so two endTurn calls bring the transport there before it deploys.
      assertEquals(2, transportd.getNavigator().getEta());

      userPlayer.getTransportManager().endTurn();
      userPlayer.getTransportManager().endTurn();

      //deploy the outpost at the solar system
      serverProxy.mooDeploy(transportd, solarSystem3d, null, callbackSynchroniser, null);
      serverProxy._processCommandResponse();

      // An outpost deployed without a planet belongs to the solar system's own orbital, on both
      // the server and the client.
      assertEquals(outpostHull, solarSystem3.getOrbital().getOrbital().getHullTech());
      assertEquals(outpostHull, solarSystem3d.getStellarObjectOrbital().getOrbital().getHullTech());
      assertEquals(userPlayer.getName(), solarSystem3d.getStellarObjectOrbital().getOwner().getName());

      }

   /*******************************************************************************************************************
    * Here we move a transport, try to deploy it in another players system and then delete it.
    ******************************************************************************************************************/
   public void testMoveDeleteTransport() throws Exception
      {
      Logger.logDebug("*******************************  DeligateTest.testDeployOutpost() *************************");

      createMap();

      userPlayer.getTransportManagerNotNull().setTransport(new Transport(userPlayer));
      new ProjectOutpost(new OutpostDesign(outpostHull), null).build(homePlanet, false);

      serverProxy.updateDelegates(null);
      serverProxy._processCommandResponse();

      DeligateCacheManager.getPlanet("SS1-A");
      DeligateCacheManager.getPlanet("SS3-A");
      StellarObjectDelegate solarSystem2d = DeligateCacheManager.getStellarObject("SS2");
      DeligateCacheManager.getStellarObject("SS3");

      Transport transport = userPlayer.getTransportManager().getTransportsAsArray()[0];
      TransportDelegate transportd = (TransportDelegate) DeligateCacheManager.getMoos()[0];
      assertEquals(transport.getName(), transportd.getName());

      // The task starts with no destination, as in the outpost test.
      assertOrbitsEqual((Orbit) null, ((TransportTaskDeployStation) transport.getTask()).getDestination());
      serverProxy.mooMoveCmd(transportd, solarSystem2d, null, false, callbackSynchroniser, null);
      serverProxy._processCommandResponse();

      assertEquals("SS2", transport.getNavigator().getDestination().getStellarObject().getName());
      assertEquals("Transport1", DeligateCacheManager.getMoos()[0].getName());

      // Four turns are ended so the transport reaches SS2 before it is asserted to be in orbit
      // there.
      userPlayer.getTransportManager().endTurn();
      userPlayer.getTransportManager().endTurn();
      userPlayer.getTransportManager().endTurn();
      userPlayer.getTransportManager().endTurn();

      serverProxy.updateDelegates(callbackSynchroniser);
      serverProxy._processCommandResponse();

      assertEquals("SS2", transportd.getOrbit().getStellarObject());
      assertEquals("Transport1", DeligateCacheManager.getMoos()[0].getName());

      // NOTE try and deploy in another players area. this should cause an exception
      ////////////////////////////////////////////////////////////////////////////////////////////////
      try
         {
         // Validation errors reach the test only when the error handler processes its response, so
         // both calls are needed for the exception to be thrown.
         serverProxy.mooDeploy(transportd, solarSystem2d, null, callbackSynchroniser, errorHandler);
         serverProxy._processCommandResponse();
         errorHandler._processCommandResponse();
         fail("You cannot deploy to a stellar object owned by someone else");
         }
      catch (ValidationError e)
         {
         // ignore: this is what we expect
         }

      // A refused deploy leaves the transport and its loaded outpost unchanged.
      assertEquals(outpostHull, ((TransportTaskDeployStation) transport.getTask()).getOrbital().getHullTech());

      // NOTE delete the transport
      ////////////////////////////////////////////////////////////////////////////////////////////////
      serverProxy.mooDeleteCmd(transportd, callbackSynchroniser, null);
      serverProxy._processCommandResponse();

      // Deleting a transport clears its task on the server, and the cache returns null instead of
      // an empty array once no moos remain.
      assertEquals(null, transport.getTask());
      assertNull(DeligateCacheManager.getMoos());

      }

   /*******************************************************************************************************************
    * Here we test the ability to delete transports from the server by the client
    ******************************************************************************************************************/
   public void testDeleteTransport() throws Exception
      {
      Logger.logDebug("*******************************  DeligateTest.testDeployOutpost() *************************");

      createMap();

      // These lookups run before updateDelegates in this test, so they read only what createMap
      // put in the cache.
      PlanetDelegate homePlanetd = DeligateCacheManager.getPlanet("SS1-A");
      DeligateCacheManager.getStellarObject("SS1");

      // NOTE create 3 transports then delete em
      ////////////////////////////////////////////////////////////////////////////////////////////////
      userPlayer.getTransportManagerNotNull().setTransport(new Transport(userPlayer));
      userPlayer.getTransportManagerNotNull().setTransport(new Transport(userPlayer));
      userPlayer.getTransportManagerNotNull().setTransport(new Transport(userPlayer));

      buildOutpost2(outpostHull, (StellarObject) null, homePlanet);
      new ProjectSpaceStation(new SpaceStationDesign(spaceStationHull), null).build(homePlanet, true);

      serverProxy.updateDelegates(null);
      serverProxy._processCommandResponse();

      // Population and ground defense are raised so the planet can load the 10 troops requested
      // below.
      homePlanet.setPopulation(100);
      homePlanet.setQtyGroundDefense(100);
      //create another combat transport
      serverProxy.loadTransportCmd(homePlanetd, null, 10, 1, null, null);
      serverProxy._processCommandResponse();

      // Transports are expected in creation order: the outpost, then the space station, then the
      // troop transport made by the load command.
      TransportDelegate[] transportsd = assertDelegatesOrdered(DeligateCacheManager.getMoos(userPlayerDelegate), new TransportDelegate[3], "Transport1", "Transport2",
            "Transport3");

      assertEquals("Deploy station Outpost for SS1-A", transportsd[0].getTaskDescription());
      assertEquals("Deploy station SpaceStation for SS1-A", transportsd[1].getTaskDescription());
      assertEquals("Move 10 troops ", transportsd[2].getTaskDescription());

      // Delete commands are sent with no callback synchroniser, and each is processed before the
      // next delete is sent.
      serverProxy.mooDeleteCmd(transportsd[0], null, null);
      serverProxy._processCommandResponse();

      serverProxy.mooDeleteCmd(transportsd[1], null, null);
      serverProxy._processCommandResponse();

      serverProxy.mooDeleteCmd(transportsd[2], null, null);
      serverProxy._processCommandResponse();

      assertNull(DeligateCacheManager.getMoos(userPlayerDelegate));
      }

   /*******************************************************************************************************************
    * Here we test the ability to set the project and waypoint of a users galaxy object
    ******************************************************************************************************************/
   public void testUserPlayerProperties() throws Exception
      {
      Logger.logDebug("*******************************  DeligateTest.testUserPlayerProperties() *************************");

      createMap();
      // OOR lies far from the player's systems at 900,900; the waypoint test below relies on it
      // being unexplored.
      newSolarSystem("OOR", 900, 900);

      serverProxy.updateDelegates(null);
      serverProxy._processCommandResponse();

      StellarObjectDelegate solarSystem3d = DeligateCacheManager.getStellarObject("SS3");
      PlanetDelegate planet3d = DeligateCacheManager.getPlanet("SS3-A");

      // NOTE set the fleet waypoint to a planet
      ////////////////////////////////////////////////////////////////////////////////////////////////
      serverProxy.setFleetWayPoint(planet3d.getOrbit(), callbackSynchroniser, null);
      serverProxy._processCommandResponse();

      // NOTE test the server == wrote
      assertEquals(planet3, userPlayer.getFleetWayPoint().getPlanet());
      assertEquals(solarSystem3, userPlayer.getFleetWayPoint().getStellarObject());

      // NOTE test the client == wrote
      assertEquals("SS3-A", userPlayerDelegate.getFleetWayPoint().getPlanet());
      assertEquals("SS3", userPlayerDelegate.getFleetWayPoint().getStellarObject());

      // NOTE set the fleet waypoint to a stellarObject
      ////////////////////////////////////////////////////////////////////////////////////////////////
      serverProxy.setFleetWayPoint(solarSystem3d.getOrbit(), callbackSynchroniser, null);
      serverProxy._processCommandResponse();

      assertEquals(null, userPlayer.getFleetWayPoint().getPlanet());
      assertEquals(solarSystem3, userPlayer.getFleetWayPoint().getStellarObject());

      assertNull(userPlayerDelegate.getFleetWayPoint().getPlanet());
      assertEquals("SS3", userPlayerDelegate.getFleetWayPoint().getStellarObject());

      // NOTE set the fleet waypoint to a stellarObject to unexpored space
      ////////////////////////////////////////////////////////////////////////////////////////////////
      try
         {
         // A waypoint in unexplored space must be refused with a validation error.
         serverProxy.setFleetWayPoint(DeligateCacheManager.getStellarObject("OOR").getOrbit(), callbackSynchroniser, errorHandler);
         serverProxy._processCommandResponse();
         errorHandler._processCommandResponse();
         fail();
         }
      catch (ValidationError e)
         {
         // ignore this is what we expect
         }

      // NOTE srt the project to a planet that needs it
      ////////////////////////////////////////////////////////////////////////////////////////////////
      assertEquals(8, userPlayerDelegate.getNetIncome());

      serverProxy.setProjectCmd(DeligateCacheManager.getPlanet("SS1-A"), new TransportDesign(), 0, false, false, (callbackSynchroniser), null);
      serverProxy._processCommandResponse();

      assertEquals(false, homePlanet.ownerWantsNoProject);
      assertEquals("Transport", DeligateCacheManager.getPlanet("SS1-A").getProjectDesign().getName());
      assertEquals(0, userPlayerDelegate.getNetIncome());

      // NOTE then mark the planet as wanting no project, and reset it again
      ////////////////////////////////////////////////////////////////////////////////////////////////
      serverProxy.setPlanetWantsNoProjectCmd(DeligateCacheManager.getPlanet("SS1-A"), true, (callbackSynchroniser), null);
      serverProxy._processCommandResponse();
      assertEquals(true, homePlanet.ownerWantsNoProject);
      // Marking no project clears the project design on the client delegate, not just the server
      // flag.
      assertNull(DeligateCacheManager.getPlanet("SS1-A").getProjectDesign());
      assertEquals(8, userPlayerDelegate.getNetIncome());

      serverProxy.setPlanetWantsNoProjectCmd(DeligateCacheManager.getPlanet("SS1-A"), false, (callbackSynchroniser), null);
      serverProxy._processCommandResponse();
      assertEquals(false, homePlanet.ownerWantsNoProject);

      // NOTE then set noproject on another players planet
      ////////////////////////////////////////////////////////////////////////////////////////////////
      try
         {
         // Changing the project flag on another player's planet must raise a validation error.
         serverProxy.setPlanetWantsNoProjectCmd(DeligateCacheManager.getPlanet("SS2-A"), true, (callbackSynchroniser), (errorHandler));
         serverProxy._processCommandResponse();
         errorHandler._processCommandResponse();
         fail("Does not belong to me");
         }
      catch (ValidationError e)
         {
         // ignore this is what we expect
         }

      }

   }
