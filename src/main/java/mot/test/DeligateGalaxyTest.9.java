package mot.test;

import mot.client.deligates.ComputerPlayerDelegate;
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
import mot.client.event.MotEventConsumer;
import mot.client.proxy.CompletedClientCallbackSyncroniser;
import mot.client.proxy.MotServerProxy;
import mot.common.command_results.NameListCR;
import mot.common.designs.Orbital;
import mot.common.event.PlanetConqueredEvent;
import mot.common.event.PlanetInvadeEvent;
import mot.common.proxy.ClientProxy;
import mot.common.technology.Scanners;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.command.CraftJoinFleetCmd;
import mot.engine.common.Orbit;
import mot.engine.crafts.Craft;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.UserPlayer;
import mot.engine.transports.Transport;
import mot.engine.transports.TransportTaskInvade;

/**
 * Tests that engine-side changes and client commands show up correctly in the client delegate
 * cache after each update round trip through the server proxy.
 */
public class DeligateGalaxyTest extends TestBase implements MotEventConsumer, ClientProxy {
    private static final String serverUrl = "http://localhost:7999/main";
    private ComputerPlayer computerPlayer;
    private UserPlayer userPlayer;
    private SolarSystem homeSystem;
    private SolarSystem solarSystem2;
    private Planet homePlanet;
    private Planet planet2;
    private MotServerProxy serverProxy;
    private UserPlayerDelegate userPlayerDelegate;
    private ComputerPlayerDelegate computerPlayerDelegate;
    private CompletedClientCallbackSyncroniser callbackSynchroniser = new CompletedClientCallbackSyncroniser();

    public void testRenameFleet() throws Exception
    {
        Logger.logDebug("*******************************  DeligateTest.testRenameFleet() *************************");
        createMap();
        Craft craft1 = newCraft(fighterDesign, userPlayer, solarSystem2);
        Craft craft2 = newCraft(fighterDesign, userPlayer, solarSystem2);
        new CraftJoinFleetCmd(craft1, userPlayer).run();
        new CraftJoinFleetCmd(craft2, userPlayer).run();
        craft1.getFleet().moveTo(homePlanet.getOrbit());

        Craft craft3 = newCraft(fighterDesign, userPlayer, homeSystem);
        new CraftJoinFleetCmd(craft3, userPlayer).run();
        craft3.getFleet().setOrbit(new Orbit(homePlanet));

        newCraft(fighterDesign, userPlayer, homeSystem);

        // Delegates in DeligateCacheManager only reflect engine state after updateDelegates has
        // been sent and its response processed, so every engine change below is followed by this
        // pair of calls before delegates are read.
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        SolarSystemDelegate solarSystem1 = (SolarSystemDelegate) DeligateCacheManager.getStellarObject("SS1");
        // The array passed in has room for two entries, yet three names are given. Only the first
        // two slots are read below, so fleet1 and fleet2 depend on the order in which the two
        // fleets are found.
        MoveableOwnedObjectDelegate[] moos = (MoveableOwnedObjectDelegate[]) findObjectsNamed(DeligateCacheManager.getMoos(), new MoveableOwnedObjectDelegate[2], "Fleet1", "Fleet2", "TestFighter4");
        FleetDelegate fleet1 = (FleetDelegate) moos[0];
        FleetDelegate fleet2 = (FleetDelegate) moos[1];

        // Index 2 relies on the order the cache returns this player's crafts in. The variable is
        // not read again in this test.
        CraftDelegate craft4Del = DeligateCacheManager.getCrafts(userPlayerDelegate)[2];

        serverProxy.renameMoo(fleet1, "AttackFleet", callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        assertEquals("AttackFleet", fleet1.getName());
        // A craft delegate holds its fleet as a name string as well as a delegate reference. Both
        // must follow the rename, or crafts would still point at the old fleet name.
        assertEquals("AttackFleet", fleet1.getCrafts()[0].getFleet());
        assertEquals("AttackFleet", fleet1.getCrafts()[1].getFleet());
        assertEquals(fleet1, fleet1.getCrafts()[0].getFleetDelegate());
        assertEquals(fleet1, fleet1.getCrafts()[1].getFleetDelegate());
        // Lookup by the new name must succeed, so the cache is keyed by the current name and not
        // the one first loaded.
        assertEquals("AttackFleet", DeligateCacheManager.getMoo("AttackFleet").getName());
    }

    public void testInvade() throws Exception
    {
        Logger.logDebug("*******************************  DeligateTest.testInvade() *************************");
        createMap();
        MotEngine.getInstance().getRelations().setWar(userPlayer, computerPlayer);
        Craft craft1 = newCraft(fighterDesign, userPlayer, planet2);
        // The blockade state is cached on the planet. It is flushed after placing an enemy craft
        // so the next delegate update recomputes it.
        planet2.flushBlockadeCache();

        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        StellarObjectDelegate solarSystem1 = DeligateCacheManager.getStellarObject("SS1");
        PlanetDelegate planet1 = DeligateCacheManager.getPlanet("SS1-A");

        StellarObjectDelegate solarSystem2 = DeligateCacheManager.getStellarObject("SS2");
        PlanetDelegate planet2Del = DeligateCacheManager.getPlanet("SS2-A");
        // The fighter is at SS2, yet the planet is not yet reported as blockaded. It only becomes
        // so once the home planet has scanners, as checked after the next update.
        assertFalse(planet2Del.isBlockaded());

        homePlanet.setScanners(new Scanners(scannerTech));

        // The flush is repeated because the scanner change alone does not invalidate the cached
        // blockade result.
        planet2.flushBlockadeCache();
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        assertTrue(planet2Del.isBlockaded());


        Transport transport = new Transport(userPlayer);
        userPlayer.getTransportManager().setTransport(transport);

        homePlanet.setQtyGroundDefense(100);
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        MoveableOwnedObjectDelegate[] moos = DeligateCacheManager.getMoos();
        assertObjectsNamed(craft1, moos);
        // One transport was registered with the manager just above and none are loaded yet, so
        // exactly one is free.
        assertEquals(1, userPlayerDelegate.getQtyFreeTransport());

        // Loads 10 troops from SS1-A into one transport. The command result arrives through
        // callbackSynchroniser, which waitTillComplete blocks on.
        serverProxy.loadTransportCmd(planet1, null, 10, 1, callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        NameListCR nlcr = (NameListCR) callbackSynchroniser.waitTillComplete();
        assertNameListCRNamed("Transport1", nlcr);
        moos = DeligateCacheManager.getMoos();
        assertObjectsNamed(transport, craft1, moos);
        assertEquals(0, userPlayerDelegate.getQtyFreeTransport());
        // Ground defence drops from 100 to 90 because the loaded troops are taken from the planet.
        assertEquals("Troops are loaded onto Transport", 100 - 10, homePlanet.getQtyGroundDefense());
        assertEquals("Troops are loaded onto Transport", 0, userPlayer.getTransportManager().getQtyFreeTransport());
        assertEquals("Troops are loaded onto Transport", 10, ((TransportTaskInvade) userPlayer.getTransportManager().getTransportsAsArray()[0].getTask()).getQtyAttackers());

        moos = DeligateCacheManager.getMoos();
        // moos[0] is taken to be the transport, so this relies on the transport being listed
        // before the craft in the cache.
        assertEquals("Transport is at SS1", "SS1", ((TransportDelegate) moos[0]).getOrbit().getStellarObject());
        assertEquals("Transport is at SS1", "SS1-A", ((TransportDelegate) moos[0]).getOrbit().getPlanet());
        assertEquals("Transport is at SS1", "Move 10 troops ", ((TransportDelegate) moos[0]).getTaskDescription());

        transport.setOrbit(new Orbit(planet2));
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        // The array is not fetched again after moving the transport. The same delegate object is
        // expected to have its orbit updated in place.
        assertEquals("Transport is at SS1", "SS2", moos[0].getOrbit().getStellarObject());
        assertEquals("Transport is at SS1", "SS2-A", moos[0].getOrbit().getPlanet());

        assertEquals(computerPlayerDelegate, planet2Del.getOwner());
        assertEquals(computerPlayerDelegate, solarSystem2.getOwnerDelegates()[0]);
        assertTrue(planet2Del.isBlockaded());

        serverProxy.invadePlanet((TransportDelegate) moos[0], planet2Del, null);
        serverProxy._processCommandResponse();
        PlanetInvadeEvent pie = (PlanetInvadeEvent) findLastEvent(PlanetInvadeEvent.class);
        assertNotNull(pie);
        assertEquals(planet2Del.getName(), pie.getTarget());
        assertEquals(10, pie.getQtyAttackers());
        // SS2-A has no ground defence set in this test, so all 10 attackers survive against 0
        // defenders.
        assertEquals(0, pie.getQtyDefenders());
        assertEquals(10, pie.getRemainingAttackers());
        assertEquals(0, pie.getRemainingDefenders());
        assertEquals("Event is correct", "SS2-A", pie.getTarget());

        PlanetConqueredEvent pce = (PlanetConqueredEvent) findLastEvent(PlanetConqueredEvent.class);
        assertEquals(planet2Del.getName(), pce.getTarget());
        // After the conquest the planet is owned by the user, so it stops counting as blockaded.
        assertFalse(planet2Del.isBlockaded());

        moos = DeligateCacheManager.getMoos();
        assertObjectsNamed(craft1, moos);
        // The transport is consumed by the invasion. It drops out of the moos list and is counted
        // as free again.
        assertEquals(1, userPlayerDelegate.getQtyFreeTransport());

        assertEquals(userPlayerDelegate, planet2Del.getOwner());
        // Owning the only planet in SS2 makes the user the first listed owner of that system.
        assertEquals(userPlayerDelegate, solarSystem2.getOwnerDelegates()[0]);
    }

    public void testInvadeWithBlockade() throws Exception
    {
        Logger.logDebug("*******************************  DeligateTest.testInvadeWithBlockade() *************************");
        createMap();

        homePlanet.setScanners(new Scanners(scannerTech));

        MotEngine.getInstance().getRelations().setWar(userPlayer, computerPlayer);
        Craft cr = newCraft(fighterDesign, userPlayer, planet2); // send fighter

        planet2.flushBlockadeCache();

        userPlayer.addWeapon(weaponTech);
        // SS5 sits at 250,100 and is used only to measure range. Its range to the user's territory
        // shrinks from 150 to 50 once SS2 is taken, as checked below.
        SolarSystem ss5 = newSolarSystem("SS5", 250, 100);

        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        StellarObjectDelegate solarSystem1 = DeligateCacheManager.getStellarObject("SS1");
        PlanetDelegate planet1 = DeligateCacheManager.getPlanet("SS1-A");
        StellarObjectDelegate solarSystem2 = DeligateCacheManager.getStellarObject("SS2");
        PlanetDelegate planet2Del = DeligateCacheManager.getPlanet("SS2-A");
        StellarObjectDelegate solarSystem5 = DeligateCacheManager.getStellarObject("SS5");

        Transport transport = new Transport(userPlayer);
        userPlayer.getTransportManager().setTransport(transport);

        homePlanet.setQtyGroundDefense(100);
        // A single defender makes the battle non-trivial: 25 attackers against 1 defender, and
        // some attackers must remain.
        planet2.setQtyGroundDefense(1);

        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        assertEquals(1, userPlayerDelegate.getQtyFreeTransport());

        serverProxy.loadTransportCmd(planet1, null, 25, 1, callbackSynchroniser, null);
        serverProxy._processCommandResponse();

        assertEquals(0, userPlayerDelegate.getQtyFreeTransport());
        assertEquals("Troops are loaded onto Transport", 100 - 25, homePlanet.getQtyGroundDefense());
        assertEquals("Troops are loaded onto Transport", 0, userPlayer.getTransportManager().getQtyFreeTransport());
        assertEquals("Troops are loaded onto Transport", 25, ((TransportTaskInvade) userPlayer.getTransportManager().getTransportsAsArray()[0].getTask()).getQtyAttackers());

        MoveableOwnedObjectDelegate[] moos = DeligateCacheManager.getMoos();
        // Here the objects are matched by name strings rather than engine objects, with the
        // transport again expected first.
        assertObjectsNamed("Transport1", "TestFighter1", moos);
        assertEquals("Troops are loaded onto Transport", transport.getName(), moos[0].getName());

        assertEquals("Transport is at SS1", "SS1", moos[0].getOrbit().getStellarObject());
        assertEquals("Transport is at SS1", "SS1-A", moos[0].getOrbit().getPlanet());

        transport.setOrbit(new Orbit(planet2));
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        assertEquals("Transport is at SS1", "SS2", moos[0].getOrbit().getStellarObject());
        assertEquals("Transport is at SS1", "SS2-A", moos[0].getOrbit().getPlanet());

        assertEquals(computerPlayerDelegate, planet2Del.getOwner());
        assertEquals(computerPlayerDelegate, solarSystem2.getOwnerDelegates()[0]);
        assertEquals(true, planet2Del.isBlockaded());

        assertEquals(150, solarSystem5.getRange(userPlayerDelegate));

        serverProxy.invadePlanet((TransportDelegate) moos[0], planet2Del, null);
        serverProxy._processCommandResponse();
        PlanetInvadeEvent pie = (PlanetInvadeEvent) findLastEvent(PlanetInvadeEvent.class);
        assertNotNull(pie);
        assertEquals(planet2Del.getName(), pie.getTarget());
        assertEquals(25, pie.getQtyAttackers());
        assertEquals(1, pie.getQtyDefenders());
        assertEquals("Event is correct", "SS2-A", pie.getTarget());
        assertTrue(pie.getRemainingAttackers() > 0);

        moos = DeligateCacheManager.getMoos();
        assertObjectsNamed("TestFighter1", moos);

        assertEquals(1, userPlayerDelegate.getQtyFreeTransport());

        assertEquals(userPlayerDelegate, planet2Del.getOwner());
        assertEquals(userPlayerDelegate, solarSystem2.getOwnerDelegates()[0]);
        assertEquals(false, planet2Del.isBlockaded());

        // Range to SS5 falls from 150 to 50 because the newly owned SS2 is nearer to it than the
        // home system.
        assertEquals(50, solarSystem5.getRange(userPlayerDelegate));
    }

    public void testInvadeWithMiningColony() throws Exception
    {
        Logger.logDebug("*******************************  DeligateTest.testInvadeWithMiningColony() *************************");
        createMap();

        SolarSystem ss5 = newSolarSystem("SSM", 50, 50);
        Planet pM = newPlanet("SSM-A", ss5, null, 40, .2);
        // Deploys an orbital mining colony on SSM-A that is tied to planet2. This makes the
        // computer player, as owner of planet2, the origin and owner of the colony.
        pM.deploy(planet2, new Orbital(orbitalHullTech, null, null));

        MotEngine.getInstance().getRelations().setWar(userPlayer, computerPlayer);


        Transport transport = new Transport(userPlayer);
        userPlayer.getTransportManager().setTransport(transport);

        homePlanet.setQtyGroundDefense(100);

        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        StellarObjectDelegate stellarObject1 = DeligateCacheManager.getStellarObject("SS1");
        PlanetDelegate planet1 = DeligateCacheManager.getPlanet("SS1-A");
        StellarObjectDelegate stellarObject2 = DeligateCacheManager.getStellarObject("SS2");
        PlanetDelegate planet2Del = DeligateCacheManager.getPlanet("SS2-A");
        StellarObjectDelegate solarSystemM = DeligateCacheManager.getStellarObject("SSM");
        PlanetDelegate planetM = DeligateCacheManager.getPlanet("SSM-A");

        // With no crafts and no loaded transports, the cache returns null rather than an empty
        // array. Callers must check for null.
        assertNull(DeligateCacheManager.getMoos());


        assertEquals(1, userPlayerDelegate.getQtyFreeTransport());

        serverProxy.loadTransportCmd(planet1, null, 10, 1, callbackSynchroniser, null);
        serverProxy._processCommandResponse();

        assertEquals("Transport1", DeligateCacheManager.getMoos()[0].getName());
        assertEquals(0, userPlayerDelegate.getQtyFreeTransport());
        assertEquals("Troops are loaded onto Transport", 100 - 10, homePlanet.getQtyGroundDefense());
        assertEquals("Troops are loaded onto Transport", 0, userPlayer.getTransportManager().getQtyFreeTransport());
        assertEquals("Troops are loaded onto Transport", 10, ((TransportTaskInvade) userPlayer.getTransportManager().getTransportsAsArray()[0].getTask()).getQtyAttackers());

        MoveableOwnedObjectDelegate[] moos = DeligateCacheManager.getMoos();
        assertEquals("Troops are loaded onto Transport", 1, moos.length);
        assertEquals("Troops are loaded onto Transport", transport.getName(), moos[0].getName());

        assertEquals("Transport is at SS1", "SS1", moos[0].getOrbit().getStellarObject());
        assertEquals("Transport is at SS1", "SS1-A", moos[0].getOrbit().getPlanet());

        assertEquals(computerPlayer, ss5.getOwners()[0]);
        assertEquals(computerPlayerDelegate, solarSystemM.getOwnerDelegates()[0]);

        assertEquals(computerPlayerDelegate, planetM.getOrigin());
        assertEquals(computerPlayerDelegate, planetM.getOwner());
        assertEquals(orbitalHullTech, planetM.getOrbital().getHullTech());

        // The colony's yields read 0 before and after the conquest; only its delegate link and
        // ownership are checked here.
        assertEquals(planetM, planet2Del.getMiningColonyDelegate());
        assertEquals(0, planet2Del.getMiningPopulation());
        assertEquals(0, planet2Del.getMiningProduction());
        assertEquals(0, planet2Del.getMiningResearch());
        assertEquals(0, planet2Del.getMiningMoney());



        transport.setOrbit(new Orbit(planet2));
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        assertEquals("Transport is at SS1", "SS2", moos[0].getOrbit().getStellarObject());
        assertEquals("Transport is at SS1", "SS2-A", moos[0].getOrbit().getPlanet());

        assertEquals(computerPlayerDelegate, planet2Del.getOwner());
        assertEquals(computerPlayerDelegate, stellarObject2.getOwnerDelegates()[0]);

        serverProxy.invadePlanet((TransportDelegate) moos[0], planet2Del, null);
        serverProxy._processCommandResponse();
        PlanetInvadeEvent pie = (PlanetInvadeEvent) findLastEvent(PlanetInvadeEvent.class);
        assertNotNull(pie);
        assertEquals(planet2Del.getName(), pie.getTarget());
        assertEquals(10, pie.getQtyAttackers());
        assertEquals(0, pie.getQtyDefenders());
        assertEquals(10, pie.getRemainingAttackers());
        assertEquals(0, pie.getRemainingDefenders());
        assertEquals("Event is correct", "SS2-A", pie.getTarget());

        // The lone transport is used up by the invasion, so the moos list becomes null again, not
        // empty.
        assertNull(DeligateCacheManager.getMoos());

        assertEquals(1, userPlayerDelegate.getQtyFreeTransport());

        assertEquals(userPlayerDelegate, planet2Del.getOwner());
        assertEquals(userPlayerDelegate, stellarObject2.getOwnerDelegates()[0]);

        assertEquals(userPlayer, ss5.getOwners()[0]);
        // Taking the parent planet transfers the mining colony and its system SSM to the user. The
        // origin stays with the computer player.
        assertEquals(userPlayerDelegate, solarSystemM.getOwnerDelegates()[0]);

        assertEquals(computerPlayerDelegate, planetM.getOrigin());
        assertEquals(userPlayerDelegate, planetM.getOwner());
        assertEquals(orbitalHullTech, planetM.getOrbital().getHullTech());

        assertEquals(planetM, planet2Del.getMiningColonyDelegate());
        assertEquals(0, planet2Del.getMiningPopulation());
        assertEquals(0, planet2Del.getMiningProduction());
        assertEquals(0, planet2Del.getMiningResearch());
        assertEquals(0, planet2Del.getMiningMoney());
    }

    public void testInvaded() throws Exception
    {
        Logger.logDebug("*******************************  DeligateTest.testInvaded() *************************");
        createMap();
        MotEngine.getInstance().getRelations().setWar(userPlayer, computerPlayer);
        homePlanet.setScanners(new Scanners(otherScannerTech));
        planet2.setQtyGroundDefense(100);
        computerPlayer.addEngine(engineTech);
        // Asking the computer player's mayor for troops against homePlanet makes it load 25 of
        // planet2's 100 defenders onto a transport straight away, with no turn needed. The two
        // asserts below check this.
        computerPlayer.getMayor().notifyNeedTroops(homePlanet);

        assertEquals(100 - 25, planet2.getQtyGroundDefense());
        assertEquals(25, ((TransportTaskInvade) computerPlayer.getTransportManager().getTransportsAsArray()[0].getTask()).getQtyAttackers());

        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        StellarObjectDelegate solarSystem1 = DeligateCacheManager.getStellarObject("SS1");
        PlanetDelegate planet1 = DeligateCacheManager.getPlanet("SS1-A");
        StellarObjectDelegate solarSystem2 = DeligateCacheManager.getStellarObject("SS2");
        // This local variable hides the engine field planet2 for the rest of the method. From here
        // on, planet2 means the delegate.
        PlanetDelegate planet2 = DeligateCacheManager.getPlanet("SS2-A");

        // Local delegates fetched by player name also hide the fields of the same names, so the
        // asserts use the freshly cached instances.
        UserPlayerDelegate userPlayerDelegate = (UserPlayerDelegate) DeligateCacheManager.getPlayer(userPlayer.getName());
        PlayerDelegate computerPlayerDelegate = DeligateCacheManager.getPlayer(computerPlayer.getName());

        assertEquals("Transport1", DeligateCacheManager.getMoos()[0].getName());
        assertEquals("SS1-A", DeligateCacheManager.getMoos()[0].getNavigator().getDestination().getPlanet());
        // With the engine tech added, the computer transport is one turn from SS1-A. The single
        // endTurnCmd below is therefore enough for it to arrive and invade.
        assertEquals(1, DeligateCacheManager.getMoos()[0].getNavigator().getEta());
        assertEquals(computerPlayerDelegate, DeligateCacheManager.getMoos()[0].getOwnerDelegate());

        assertEquals(userPlayerDelegate, planet1.getOwner());
        assertEquals(userPlayerDelegate, solarSystem1.getOwnerDelegates()[0]);

        // Ending the turn runs the engine, including the computer's invasion. The response
        // refreshes delegates, so ownership changes are visible without calling updateDelegates.
        serverProxy.endTurnCmd(null, null);
        serverProxy._processCommandResponse();

        assertEquals(computerPlayerDelegate, planet1.getOwner());
        assertEquals(computerPlayerDelegate, solarSystem1.getOwnerDelegates()[0]);
        assertNull(DeligateCacheManager.getMoos());

        PlanetInvadeEvent pie = (PlanetInvadeEvent) findLastEvent(PlanetInvadeEvent.class);
        assertNotNull(pie);
        assertEquals(planet1.getName(), pie.getTarget());
        assertEquals(25, pie.getQtyAttackers());
        // The home planet's ground defence is never set in this test, so the 25 attackers meet no
        // defenders.
        assertEquals(0, pie.getQtyDefenders());
        assertEquals(25, pie.getRemainingAttackers());
        assertEquals(0, pie.getRemainingDefenders());
        assertEquals("Event is correct", "SS1-A", pie.getTarget());
    }

    public void testInvadedWithMiningColony() throws Exception
    {
        Logger.logDebug("*******************************  DeligateTest.testInvadedWithMiningColony() *************************");
        createMap();

        SolarSystem ss5 = newSolarSystem("SSM", 50, 50);
        Planet pM = newPlanet("SSM-A", ss5, null, 40, .2);
        // Here the colony belongs to homePlanet, so the user starts as both origin and owner of
        // SSM-A and of system SSM.
        pM.deploy(homePlanet, new Orbital(orbitalHullTech, null, null));

        MotEngine.getInstance().getRelations().setWar(userPlayer, computerPlayer);
        homePlanet.setScanners(new Scanners(otherScannerTech));

        planet2.setQtyGroundDefense(100);
        computerPlayer.addEngine(engineTech);
        computerPlayer.getMayor().notifyNeedTroops(homePlanet);

        assertEquals(100 - 25, planet2.getQtyGroundDefense());
        assertEquals(25, ((TransportTaskInvade) computerPlayer.getTransportManager().getTransportsAsArray()[0].getTask()).getQtyAttackers());

        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        StellarObjectDelegate solarSystem1 = DeligateCacheManager.getStellarObject("SS1");
        PlanetDelegate planet1 = DeligateCacheManager.getPlanet("SS1-A");
        StellarObjectDelegate solarSystem2 = DeligateCacheManager.getStellarObject("SS2");
        PlanetDelegate planet2 = DeligateCacheManager.getPlanet("SS2-A");
        StellarObjectDelegate solarSystemM = DeligateCacheManager.getStellarObject("SSM");
        PlanetDelegate planetM = DeligateCacheManager.getPlanet("SSM-A");

        UserPlayerDelegate userPlayerDelegate = (UserPlayerDelegate) DeligateCacheManager.getPlayer(userPlayer.getName());
        PlayerDelegate computerPlayerDelegate = DeligateCacheManager.getPlayer(computerPlayer.getName());

        assertEquals("Transport1", DeligateCacheManager.getMoos()[0].getName());
        assertEquals("SS1-A", DeligateCacheManager.getMoos()[0].getNavigator().getDestination().getPlanet());
        assertEquals(1, DeligateCacheManager.getMoos()[0].getNavigator().getEta());
        assertEquals(computerPlayerDelegate, DeligateCacheManager.getMoos()[0].getOwnerDelegate());

        assertEquals(userPlayerDelegate, planet1.getOwner());
        assertEquals(userPlayerDelegate, solarSystem1.getOwnerDelegates()[0]);

        assertEquals(userPlayer, ss5.getOwners()[0]);
        assertEquals(userPlayerDelegate, solarSystemM.getOwnerDelegates()[0]);

        assertEquals(orbitalHullTech, planetM.getOrbital().getHullTech());
        assertEquals(userPlayerDelegate, planetM.getOrigin());
        assertEquals(userPlayerDelegate, planetM.getOwner());

        assertEquals(planetM, planet1.getMiningColonyDelegate());
        assertEquals(0, planet1.getMiningPopulation());
        assertEquals(0, planet1.getMiningProduction());
        assertEquals(0, planet1.getMiningResearch());
        assertEquals(0, planet1.getMiningMoney());


        serverProxy.endTurnCmd(null, null);
        serverProxy._processCommandResponse();

        assertEquals(computerPlayerDelegate, planet1.getOwner());
        assertEquals(computerPlayerDelegate, solarSystem1.getOwnerDelegates()[0]);
        assertNull(DeligateCacheManager.getMoos());

        PlanetInvadeEvent pie = (PlanetInvadeEvent) findLastEvent(PlanetInvadeEvent.class);
        assertNotNull(pie);
        assertEquals(planet1.getName(), pie.getTarget());
        assertEquals(25, pie.getQtyAttackers());
        assertEquals(0, pie.getQtyDefenders());
        assertEquals(25, pie.getRemainingAttackers());
        assertEquals(0, pie.getRemainingDefenders());
        assertEquals("Event is correct", "SS1-A", pie.getTarget());

        assertEquals(computerPlayer, ss5.getOwners()[0]);
        assertEquals(computerPlayerDelegate, solarSystemM.getOwnerDelegates()[0]);

        assertEquals(orbitalHullTech, planetM.getOrbital().getHullTech());
        assertEquals(userPlayerDelegate, planetM.getOrigin());
        // Losing homePlanet passes ownership of its mining colony and of SSM to the computer. The
        // origin stays with the user.
        assertEquals(computerPlayerDelegate, planetM.getOwner());

        assertEquals(planetM, planet1.getMiningColonyDelegate());
        assertEquals(0, planet1.getMiningPopulation());
        assertEquals(0, planet1.getMiningProduction());
        assertEquals(0, planet1.getMiningResearch());
        assertEquals(0, planet1.getMiningMoney());
    }

}
