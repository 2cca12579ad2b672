package mot.test;
import mot.client.deligates.CraftDelegate;
import mot.client.deligates.FleetDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.event.MotEventConsumer;
import mot.client.proxy.CompletedClientCallbackSyncroniser;
import mot.client.proxy.MotServerProxy;
import mot.common.bean.Rectangle;
import mot.common.proxy.ClientProxy;
import mot.common.util.Logger;
import mot.common.vo.OrbitVO;
import mot.engine.crafts.Craft;
import mot.engine.planets.SolarSystem;
import mot.engine.players.UserPlayer;

public class DeligateGalaxyTest extends TestBase implements MotEventConsumer, ClientProxy // FIXME - Refactor DeligateTest bigtime
{
    private static final String serverUrl = "http://localhost:7999/main";

    private UserPlayer userPlayer;
    private SolarSystem homeSystem;
    private SolarSystem solarSystem3;
    private MotServerProxy serverProxy;
    private CompletedClientCallbackSyncroniser callbackSynchroniser = new CompletedClientCallbackSyncroniser();

    /**
     * Test the delegate relationships.
     */
    public void testGalaxyFleetCommands() throws Exception
    {
        Logger.logDebug("*******************************  DeligateTest.testGalaxyFleetCommands() *************************");

        createMap();
        StellarObjectDelegate starDel1 = DeligateCacheManager.getStellarObject("SS1");
        StellarObjectDelegate starDel2 = DeligateCacheManager.getStellarObject("SS2");
        StellarObjectDelegate starDel3 = DeligateCacheManager.getStellarObject("SS3");

        DeligateCacheManager.getPlanet("SS1-A");
        DeligateCacheManager.getPlanet("SS2-A");
        PlanetDelegate planetDel3 = DeligateCacheManager.getPlanet("SS3-A");

        PlayerDelegate[] playerDelegates = DeligateCacheManager.getPlayers();
        PlayerDelegate playerDel1 = playerDelegates[0];
        PlayerDelegate playerDel2 = playerDelegates[1];

        // setup initial fleets

        final Craft fighter1 = newCraft(testFighterDesign, userPlayer, homeSystem);
        final Craft fighter2 = newCraft(testDefenderDesign, userPlayer, homeSystem);
        final Craft fighter3 = newCraft(testDefenderDesign, userPlayer, solarSystem3);

        // The server knows nothing of crafts made straight on the engine until the delegates are
        // pushed and the response handled, so the cache lookups below would miss them.
        serverProxy.updateDelegates(null);
        // Each server command is only reflected in the delegate cache after its response is
        // processed, so every command below is followed by this call before the cache is read.
        serverProxy._processCommandResponse();

        String fighterName1 = fighter1.getName();
        String fighterName2 = fighter2.getName();
        String fighterName3 = fighter3.getName();

        // Cached delegates are looked up by name in a fixed slot order, so cDels[0] to cDels[2]
        // always match fighter 1 to 3 whatever order the cache returns.
        CraftDelegate[] cDels =
        (CraftDelegate[]) selectCraftDelegates(DeligateCacheManager.getCrafts(playerDel1), new CraftDelegate[3], fighterName1, fighterName2, fighterName3);

        assertEquals("SS1", cDels[0].getOrbit().getStellarObject()); // Crafts should start out in the same star system.
        assertNull(cDels[0].getOrbit().getPlanet());
        assertNull(cDels[0].getNavigator());

        assertDelegatesNamed(fighterName1, fighterName2, DeligateCacheManager.getCraftsAt(playerDel1, starDel1)); // Should be both crafts are at SS1

        // join the crafts into a fleet

        serverProxy.joinFleetCmd(cDels[0], callbackSynchroniser, null);
        serverProxy._processCommandResponse();

        // The cache hands out fresh delegates after each update, so the array is selected again
        // instead of reusing the old one.
        cDels = (CraftDelegate[]) selectCraftDelegates(DeligateCacheManager.getCrafts(playerDel1), new CraftDelegate[3], fighterName1, fighterName2, fighterName3);

        assertEquals("Fleet1", cDels[0].getFleet()); // check the first craft moved.
        assertNull(cDels[1].getFleet());
        assertEquals(1, cDels[0].getFleetDelegate().getCrafts().length);
        // A fleet of one craft takes its image from that craft.
        assertEquals("images/crafts/hull_flyer_blue.png", cDels[0].getFleetDelegate().getImage());

        serverProxy.joinFleetCmd(cDels[1], callbackSynchroniser, null);
        serverProxy._processCommandResponse();

        cDels = (CraftDelegate[]) selectCraftDelegates(DeligateCacheManager.getCrafts(playerDel1), new CraftDelegate[3], fighterName1, fighterName2, fighterName3);

        assertEquals("Fleet1", cDels[0].getFleet()); // check the second craft moved.
        assertEquals("Fleet1", cDels[1].getFleet());

        assertEquals(2, cDels[0].getFleetDelegate().getCrafts().length); // check the combined image and number of combined crafts.
        // FIXME - the second fighter image will show up until the secondCo crafts are updated with the delegates.
        assertEquals("images/crafts/hull_flyer_blue.png", cDels[0].getFleetDelegate().getImage());

        // Fleets can be manipulated like AI controlled craft.

        serverProxy.mooMoveCmd(DeligateCacheManager.getMoo(cDels[1].getFleet()), starDel2, null, false, callbackSynchroniser, null);
        serverProxy._processCommandResponse();

        cDels = (CraftDelegate[]) selectCraftDelegates(DeligateCacheManager.getCrafts(playerDel1), new CraftDelegate[3], fighterName1, fighterName2, fighterName3);

        assertEquals("Fleet1", cDels[0].getFleet());
        assertEquals("Fleet1", cDels[1].getFleet());

        // Giving a destination does not move the fleet yet; it stays in orbit at SS1 until the
        // turn ends.
        assertEquals("SS1", cDels[1].getFleetDelegate().getOrbit().getStellarObject()); // check for orbit at SS1
        assertNull(cDels[1].getFleetDelegate().getOrbit().getPlanet());
        assertEquals("SS2", cDels[1].getFleetDelegate().getNavigator().getDestination().getStellarObject()); // check for navigation to SS2
        assertNull(cDels[1].getFleetDelegate().getNavigator().getDestination().getPlanet());

        serverProxy.endTurnCmd(callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        // End turn movement arrives as queued events rather than in the command response, so both
        // calls are needed before orbits and navigators change in the cache.
        serverProxy._processQueuedEvents();

        cDels = (CraftDelegate[]) selectCraftDelegates(DeligateCacheManager.getCrafts(playerDel1), new CraftDelegate[3], fighterName1, fighterName2, fighterName3);

        assertEquals("Fleet1", cDels[0].getFleet());
        assertEquals("Fleet1", cDels[1].getFleet());

        // After one end turn the fleet has left SS1, so it holds no orbit while its navigator
        // still points at SS2.
        assertNull(cDels[1].getFleetDelegate().getOrbit());
        assertEquals("SS2", cDels[1].getFleetDelegate().getNavigator().getDestination().getStellarObject());
        assertNull(cDels[1].getFleetDelegate().getNavigator().getDestination().getPlanet());

        serverProxy.endTurnCmd(callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        serverProxy.endTurnCmd(callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        serverProxy.endTurnCmd(callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        // Six end turns in total take the fleet from SS1 to SS2; the navigator is only cleared
        // once the fleet is in orbit there.
        serverProxy.endTurnCmd(callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        serverProxy.endTurnCmd(callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        cDels = (CraftDelegate[]) selectCraftDelegates(DeligateCacheManager.getCrafts(playerDel1), new CraftDelegate[3], fighterName1, fighterName2, fighterName3);

        assertEquals("Fleet1", cDels[0].getFleet());
        assertEquals("Fleet1", cDels[1].getFleet());

        assertEquals("SS2", cDels[1].getFleetDelegate().getOrbit().getStellarObject());
        assertNull(cDels[1].getFleetDelegate().getOrbit().getPlanet());
        assertNull(cDels[1].getFleetDelegate().getNavigator());

        // Check MOO with a planet destination. Fleets must support MOO interface.

        serverProxy.mooMoveCmd(DeligateCacheManager.getMoo(cDels[1].getFleet()), starDel3, planetDel3, false, callbackSynchroniser, null);
        serverProxy._processCommandResponse();

        cDels = (CraftDelegate[]) selectCraftDelegates(DeligateCacheManager.getCrafts(playerDel1), new CraftDelegate[3], fighterName1, fighterName2, fighterName3);

        assertEquals("Fleet1", cDels[0].getFleet());
        assertEquals("Fleet1", cDels[1].getFleet());

        assertEquals("SS2", cDels[1].getFleetDelegate().getOrbit().getStellarObject()); // check for orbit at SS2
        assertEquals("SS3", cDels[1].getFleetDelegate().getNavigator().getDestination().getStellarObject()); // check for navigation to SS3
        assertEquals("SS3-A", cDels[1].getFleetDelegate().getNavigator().getDestination().getPlanet()); // check to planet 1

        serverProxy.endTurnCmd(callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents(); // This should clear the orbit

        cDels = (CraftDelegate[]) selectCraftDelegates(DeligateCacheManager.getCrafts(playerDel1), new CraftDelegate[3], fighterName1, fighterName2, fighterName3);

        assertEquals("Fleet1", cDels[0].getFleet());
        assertEquals("Fleet1", cDels[1].getFleet());

        // Once the fleet leaves SS2 the orbit is cleared.
        assertFleetOrbitCleared(null, cDels[1].getFleetDelegate().getOrbit());
        assertEquals("SS3", cDels[1].getFleetDelegate().getNavigator().getDestination().getStellarObject());
        assertEquals("SS3-A", cDels[1].getFleetDelegate().getNavigator().getDestination().getPlanet());

        serverProxy.endTurnCmd(callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        serverProxy.endTurnCmd(callbackSynchroniser, null); // this should update the orbit but not the navigation.
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        cDels = (CraftDelegate[]) selectCraftDelegates(DeligateCacheManager.getCrafts(playerDel1), new CraftDelegate[3], fighterName1, fighterName2, fighterName3);

        assertEquals("Fleet1", cDels[0].getFleet());
        assertEquals("Fleet1", cDels[1].getFleet());

        assertEquals("SS3", cDels[1].getFleetDelegate().getOrbit().getStellarObject());
        assertEquals("SS3-A", cDels[1].getFleetDelegate().getOrbit().getPlanet());

        // Crafts inside a fleet follow the fleet, so each member now reports the fleet's orbit and
        // has no navigator of its own.
        assertEquals("SS3", cDels[0].getOrbit().getStellarObject());
        assertEquals("SS3-A", cDels[0].getOrbit().getPlanet());
        assertEquals("SS3", cDels[1].getOrbit().getStellarObject());
        assertEquals("SS3-A", cDels[1].getOrbit().getPlanet());

        assertEquals(cDels[0].getFleet(), cDels[1].getFleet());
        assertEquals(null, cDels[0].getFleetDelegate().getNavigator());
        assertEquals(null, cDels[0].getNavigator());
        assertEquals(null, cDels[1].getNavigator());

        // This rectangle is used with every orbit below, with false passed each time, so the
        // results differ only by the orbit given.
        Rectangle shortRect5 = new Rectangle(125,75,50,50);
        OrbitVO planetOrbit = planetDel3.getOrbit();
        OrbitVO starOrbit = starDel3.getOrbit();
        MoveableOwnedObjectDelegate[] fleetDels = null;
        // The two fleet members come back as one fleet entry at the planet orbit instead of two
        // crafts.
        fleetDels = DeligateCacheManager.getMOOsAt(shortRect5, false, planetOrbit);
        assertDelegatesNamed(fighterName1, fighterName2, ((FleetDelegate) fleetDels[0]).getCrafts());

        // The third fighter started at the SS3 star orbit and is the only object found there.
        fleetDels = DeligateCacheManager.getMOOsAt(shortRect5, false, starOrbit);
        assertEquals(1, fleetDels.length);
        assertEquals(fighterName3, fleetDels[0].getName());

        // test put a planet destination on a non-fleet craft

        serverProxy.mooMoveCmd(cDels[2], starDel3, planetDel3, false, callbackSynchroniser, null);
        serverProxy._processCommandResponse();

        assertEquals("SS3", cDels[2].getOrbit().getStellarObject());
        assertEquals("SS3-A", cDels[2].getOrbit().getPlanet());

        // Joining places the third craft in the fleet already orbiting SS3-A, making three
        // members.
        serverProxy.joinFleetCmd(cDels[2], callbackSynchroniser, null);
        serverProxy._processCommandResponse();

        cDels = (CraftDelegate[]) selectCraftDelegates(DeligateCacheManager.getCrafts(playerDel1), new CraftDelegate[3], fighterName1, fighterName2, fighterName3);

        assertEquals("Fleet1", cDels[0].getFleet());
        assertEquals("Fleet1", cDels[1].getFleet());
        assertEquals("SS3", cDels[2].getOrbit().getStellarObject());
        assertEquals("SS3-A", cDels[2].getOrbit().getPlanet());
        assertEquals(3, cDels[0].getFleetDelegate().getCrafts().length);

        fleetDels = DeligateCacheManager.getMOOsAt(shortRect5, false, planetOrbit);
        assertEquals(1, fleetDels.length);
        assertDelegatesNamed(fighterName1, fighterName2, fighterName3, ((FleetDelegate) fleetDels[0]).getCrafts());

        // Test split fleet.

        serverProxy.craftLeaveFleetCmd(cDels[0], callbackSynchroniser, null);
        serverProxy._processCommandResponse();

        // The server side craft is checked directly here, since leaving a fleet is read from the
        // engine object.
        assertEquals(null, fighter1.getFleet());

        fleetDels = DeligateCacheManager.getMOOsAt(shortRect5, false, planetOrbit);
        // After the split the lone fighter and the remaining fleet are both found at the planet
        // orbit, in that order, so fleetDels[1] is the fleet.
        assertDelegatesNamed(fighterName1, "Fleet1", fleetDels);

        assertDelegatesNamed(fighterName2, fighterName3, ((FleetDelegate) fleetDels[1]).getCrafts());

        // test break up fleet

        serverProxy.mooDeleteCmd(cDels[1], callbackSynchroniser, null);
        serverProxy._processCommandResponse();

        fleetDels = DeligateCacheManager.getMOOsAt(shortRect5, false, planetOrbit);
        assertDelegatesNamed(fighterName1, "Fleet1", fleetDels);
        assertDelegatesNamed(fighterName3, ((FleetDelegate) fleetDels[1]).getCrafts());

        // Deleting the last member removes the fleet, so only fighter 1 is left at the orbit.
        serverProxy.mooDeleteCmd(cDels[2], callbackSynchroniser, null);
        serverProxy._processCommandResponse();

        fleetDels = DeligateCacheManager.getMOOsAt(shortRect5, false, planetOrbit);
        assertEquals(1, fleetDels.length);
        assertEquals(fighterName1, fleetDels[0].getName());

        serverProxy.mooDeleteCmd(cDels[0], callbackSynchroniser, null);
        serverProxy._processCommandResponse();

        // With every object gone, the lookup returns null instead of an empty array.
        assertNull(DeligateCacheManager.getMOOsAt(shortRect5, false, planetOrbit));
    }

}
