/*
 * Exercises craft and fleet behaviour in the game engine through JUnit 3 tests: warp movement and
 * arrival orbits, self repair, visibility to another player, travel range, blockades, black and
 * worm holes, bombardment and the deployment of plague and psi crises. Every test runs on a fresh
 * engine instance that setUp fills with two computer players and a row of solar systems. Crafts
 * are moved by calling endTurn on them one turn at a time, and their positions, orbits and
 * navigators are checked in between. The class also registers itself as a ClientProxy, so engine
 * events are collected in the inherited events list, where clearEvents2 and findLastEvent can
 * reach them.
 */
package mot.test;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import mot.common.bean.DiplomaticProposal;
import mot.common.bean.Location;
import mot.common.designs.CraftDesign;
import mot.common.designs.Orbital;
import mot.common.event.MotEvent;
import mot.common.event.PlanetBombardedEvent;
import mot.common.event.PlanetCrisisEvent;
import mot.common.lang.L;
import mot.common.proxy.ClientProxy;
import mot.common.setup.OptionsFactory;
import mot.common.setup.RaceOptions;
import mot.common.setup.SetupOptions;
import mot.common.technology.Modules;
import mot.common.technology.Scanners;
import mot.common.technology.Shields;
import mot.common.technology.Specials;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.MooDeployCmd;
import mot.engine.command.MooMoveCmd;
import mot.engine.common.Orbit;
import mot.engine.crafts.Craft;
import mot.engine.crafts.Fleet;
import mot.engine.crafts.FleetFactory;
import mot.engine.event.MotEventFactory;
import mot.engine.planets.BlackHole;
import mot.engine.planets.BlackHoleFactory;
import mot.engine.planets.CrisisEmergency;
import mot.engine.planets.CrisisPlague;
import mot.engine.planets.CrisisPsi;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;
import mot.engine.players.strategists.StrategistEventUsedBiologicalWeapons;

/**
 * Tests craft and fleet movement, repair, visibility, range, blockades, bombardment
 * and crisis deployment.
 */
public class CraftTest extends TestBase implements ClientProxy
{
    /**
     * General setup options from OptionsFactory. They are passed to both players in setUp, and
     * testMovementToStellarObject2 reassigns them before building a user player.
     */
    private SetupOptions options;
    /**
     * Both players are computer players. The arrival assertions depend on this: a computer
     * player's craft gets a planet orbit when it reaches a system, and a user player's craft does
     * not.
     */
    private ComputerPlayer firstPlayer;
    private ComputerPlayer secondPlayer;
    
    private SolarSystem homeSystem;
    
    private SolarSystem systemSs2;

    private SolarSystem systemSs3;
    private SolarSystem systemSs4;
    private SolarSystem systemSs5;
    
    /**
     * The only planet owned by firstPlayer at setup. The visibility test gives it scanners, and it
     * is the outpost location in the worm hole test.
     */
    private Planet homePlanet;
    private Planet spareSystemPlanetA;
    private Planet planetSs3;
    private Planet spareSystemPlanetB;

    /**
     * Assigned in setUp to a planet placed inside systemSs4, not systemSs5.
     */
    private Planet planetSs5;

    /**
     * Builds the suite from every test method of this class. The Logger is cleared and switched
     * off in-memory mode first, so earlier output does not carry into the run.
     */
    public static Test suite()
    {
        Logger.clearContents();
        Logger.setInMemory( false );
            
        return new TestSuite(CraftTest.class);
    }
    
    /**
     * JUnit 3 constructor. The method name is passed up to TestBase, which decides the test to
     * run.
     */
    public CraftTest(String s)
    {
        super(s);
    }
    
    /**
     * Runs before each test. It rebuilds the whole world, so no test depends on crafts, relations
     * or dates left by another.
     */
    protected void setUp() throws Exception
    {
        // The new engine must exist before the configs are loaded and the proxy is registered,
        // since both act on MotEngine.getInstance().
        MotEngine.newInstance();
        super.setupConfigs();

        Logger.setDebug();

        // Registers this test as a client proxy, so engine notifications reach notify and land in
        // the events list that the tests inspect.
        MotEngine.getInstance().getProxyManager().add( this );
        // Empties the collected events, so events raised while the world is built are not picked
        // up by findLastEvent.
        clearEvents2();

        // Both players are created with the full list of names, so each one is set up knowing
        // about the other.
        String arNames[] = new String[] {"TestPlayer1", "TestPlayer2"};
        options = OptionsFactory.getGeneralOptions(); 
        firstPlayer  = newPlayer( arNames[0], firstPlayerRace, options, arNames );
        secondPlayer = newPlayer( arNames[1], secondPlayerRace, options, arNames );
        
        // All systems sit on the line y=100, at x 100, 150, 199, 248 and 347. From the home system
        // that puts ss2 at 50, ss3 at 99, ss4 at 148 and ss5 at 247, and the ETAs and ranges
        // asserted below follow from these gaps.
        homeSystem = newSolarSystem("SS1", 100, 100);
        homePlanet = newPlanet( "SS1-A", homeSystem, firstPlayer );

        systemSs2 = newSolarSystem("SS2", 150, 100);
        
        systemSs3 = newSolarSystem("SS3", 199, 100);
        // Unowned planet (null owner) in ss3. It is the planet whose orbit a computer player's
        // craft takes when it arrives at ss3.
        planetSs3 = newPlanet( "SS3-A", systemSs3, null, 100, 0.7 );

        systemSs4 = newSolarSystem("SS4", 248, 100);
        systemSs5 = newSolarSystem("SS5", 347, 100);
        
        planetSs5  = newPlanet( "SS5-A", systemSs4, null, 110, 1.0 );
    }
    
    /**
     * Move between solar systems
     */
    public void testMovementToStellarObject1() throws Exception
    {
        // The text printed here names GeneralTest even though the class is CraftTest. It only
        // marks the start of the test in the debug log.
        Logger.logDebug("*******************************  GeneralTest.testMovementToStellarObject1() *************************" );
        
        Craft finder = newCraft( testFighterDesign, firstPlayer, homeSystem );

        // moveTo only installs a navigator. The craft keeps its home orbit and location until
        // endTurn runs.
        finder.moveTo( systemSs3.getOrbit() );
        assertNotNull( "Craft has a navigator", finder.getNavigator() );
        assertEquals( "Craft is still located at ss1", homeSystem, finder.getOrbit().getStellarObject() );
        assertEquals( "Craft is still located at ss1", null, finder.getOrbit().getPlanet() );
        assertEquals( "Craft navigator will move it to ss2", systemSs3, finder.getNavigator().getDestination().getStellarObject() );
        assertEquals( "Craft navigator will move it to ss2", null, finder.getNavigator().getDestination().getPlanet() );
        assertTrue( "Craft still located at ss1", homeSystem.getLocation().equals( finder.getLocation() ) );

        assertEquals( "Engine speed is correct", 25, finder.getEngine().getWarpSpeed() );
        // ETA is 99 units at warp 25, rounded up: ceil(99 / 25) = 4 turns.
        assertEquals( "Engine speed is correct", 4, finder.getNavigator().getETA() );
        
        finder.endTurn();
        // After the first turn the craft is in open space. Its orbit becomes null and it sits 25
        // units along the path, at x 125.
        assertNull( "Craft has left ss1", finder.getOrbit() );
        assertTrue( "Craft location is correct", finder.getLocation().equals( 125, 100 ) );
        
        // now we have warp drives
        finder.setSpecials( new Specials(speedSpecial) );
        
        finder.endTurn();
        assertTrue( "Craft location is correct", finder.getLocation().equals( 152, 100 ) );

        // The two remaining turns cover the last 47 units. On arrival the navigator is dropped and
        // the craft is placed exactly at the system's location.
        finder.endTurn();
        finder.endTurn();

        assertNull( "Craft has no navigator", finder.getNavigator() );
        assertEquals( "Craft is located at ss3", systemSs3, finder.getOrbit().getStellarObject() );
        // The destination was the system orbit with no planet, yet a computer player's craft ends
        // up in the orbit of planetSs3, the planet in that system.
        assertEquals( "Craft planet orbit generated for it", planetSs3, finder.getOrbit().getPlanet() );
        assertTrue( "Craft still located at ss3", systemSs3.getLocation().equals( finder.getLocation() ) );
    }
    
    /**
     * Move between solar systems
     */
    public void testMovementToStellarObject2() throws Exception
    {
        Logger.logDebug("*******************************  GeneralTest.testMovementToStellarObject2() *************************" );
        

        // Builds a user player (the human race options) instead of reusing a computer player. That
        // is the only difference from testMovementToStellarObject1 that the assertions rely on.
        String name = "TestUserPLaner";
        options = OptionsFactory.getGeneralOptions();
        RaceOptions raceOptions = new RaceOptions(name, null, options); // human
        UserPlayer finderPlayer = newUserPlayer( name, firstPlayerRace, null, raceOptions);

        Craft finder = newCraft( testFighterDesign, finderPlayer, homeSystem );

        finder.moveTo( systemSs3.getOrbit() );
        assertNotNull( "Craft has a navigator", finder.getNavigator() );
        assertEquals( "Craft is still located at ss1", homeSystem, finder.getOrbit().getStellarObject() );
        assertEquals( "Craft is still located at ss1", null, finder.getOrbit().getPlanet() );
        assertEquals( "Craft navigator will move it to ss2", systemSs3, finder.getNavigator().getDestination().getStellarObject() );
        assertEquals( "Craft navigator will move it to ss2", null, finder.getNavigator().getDestination().getPlanet() );

        // Four turns at warp 25 cover the 99 units to ss3, matching the ETA of 4 from the first
        // movement test.
        finder.endTurn();
        finder.endTurn();
        finder.endTurn();
        finder.endTurn();

        assertNull( "Craft has no navigator", finder.getNavigator() );
        assertEquals( "Craft is located at ss3", systemSs3, finder.getOrbit().getStellarObject() );
        // Unlike the computer player's craft, the user player's craft stays in the plain system
        // orbit and gets no planet orbit.
        assertEquals( "Craft planet orbit not generated", null, finder.getOrbit().getPlanet() );
        assertTrue( "Craft still located at ss3", systemSs3.getLocation().equals( finder.getLocation() ) );
    }
    
    /**
     * Test craft self repair
     */
    public void testCraftRepair() throws Exception
    {
        Logger.logDebug("*******************************  GeneralTest.testCraftRepair() *************************" );
        
        Craft craft = newCraft( testFighterDesign, firstPlayer, homeSystem );
        
        // The fighter design has 20 hit points. Damage is set directly, then one endTurn applies
        // repair.
        craft.setDamage( 5 );
        craft.endTurn();
        
        assertEquals( "Total hit points is correct", 20, craft.getMaxDamage() );
        // At the home system one turn clears all 5 damage points.
        assertEquals( "Craft has repaired its self", 0.0, craft.getDamage(), 0.001 );
        
        craft.setDamage( 10 );
        craft.endTurn();

        assertEquals( "Total hit points is correct", 20, craft.getMaxDamage() );        
        // From 10 damage one turn removes only 6 points, leaving 4. The amount repaired per turn
        // is capped, so heavier damage takes more than one turn.
        assertEquals( "Craft has repaired its self", 4.0, craft.getDamage(), 0.001 );
        
        craft.endTurn();
        craft.endTurn();
        
        // The next turns clear the remaining 4 points, and damage does not go below zero.
        assertEquals( "Craft has repaired its self", 0, craft.getDamage(), 0.001 );
    }
    
    /**
     * Moves between solar systems and planets 
     */
    public void testMovementToPlanet() throws Exception
    {
        Logger.logDebug("*******************************  GeneralTest.testMovementToPlanet() *************************" );
        
        // Starts in the orbit of the player's own planet rather than the plain system orbit, so
        // the arrival can be checked against a planet destination.
        Craft finder = newCraft( testFighterDesign, firstPlayer, homePlanet );

        // Targets the planet orbit directly. The navigator's destination keeps both the system and
        // the planet, and the ETA of 4 is the same as for a system-to-system move over the same 99
        // units.
        finder.moveTo( planetSs3.getOrbit() );
        assertNotNull( "Craft has a navigator", finder.getNavigator() );
        assertEquals( "Craft is still located at ss1", homeSystem, finder.getOrbit().getStellarObject() );
        assertEquals( "Craft is still located at ss1", homePlanet, finder.getOrbit().getPlanet() );
        assertEquals( "Craft navigator will move it to ss3", systemSs3, finder.getNavigator().getDestination().getStellarObject() );
        assertEquals( "Craft navigator will move it to ss3", planetSs3, finder.getNavigator().getDestination().getPlanet() );
        assertTrue( "Craft still located at ss1", homeSystem.getLocation().equals( finder.getLocation() ) );

        assertEquals( "Engine speed is correct", 25, finder.getEngine().getWarpSpeed() );
        assertEquals( "Engine speed is correct", 4, finder.getNavigator().getETA() );
        
        finder.endTurn();
        assertNull( "Craft has left ss1", finder.getOrbit() );
        assertTrue( "Craft location is correct", finder.getLocation().equals( 125, 100 ) );
        
        // now we have warp drives
        finder.setSpecials( new Specials(speedSpecial) );
        
        finder.endTurn();
        assertTrue( "Craft location is correct", finder.getLocation().equals( 152, 100 ) );

        finder.endTurn();
        finder.endTurn();

        assertNull( "Craft has no navigator", finder.getNavigator() );
        assertEquals( "Craft is located at ss3", systemSs3, finder.getOrbit().getStellarObject() );
        assertEquals( "Craft is located at ss3", planetSs3, finder.getOrbit().getPlanet() );
        assertTrue( "Craft still located at ss3", systemSs3.getLocation().equals( finder.getLocation() ) );
        
        // and check repair works too
        finder.setDamage( 5 );
        finder.endTurn();
        
        assertEquals( "Total hit points is correct", 20, finder.getMaxDamage() );
        // In the orbit of unowned planetSs3 a turn removes just 2 of the 5 damage points, leaving
        // 3. At the home system one turn cleared all 5, so the repair rate depends on where the
        // craft is.
        assertEquals( "Craft has repaired its self", 3.0, finder.getDamage(), 0.001 );
        
        // Two more turns at 2 points each are enough to clear the remaining 3 points.
        finder.endTurn();
        finder.endTurn();
        
        assertEquals( "Craft has repaired its self", 0, finder.getDamage(), 0.001 );        
    }
    
    /** Test a fleet between stellar objects */
    public void testFleetMovementToStellarObject() throws Exception
    {
        Logger.logDebug("*******************************  CraftTest.testFleetMovementToStellarObject() *************************" );

        // Funds are raised before any fleet is formed.
        firstPlayer.setFunds( 1000 );
        
        Craft finderA = newCraft( testFighterDesign, firstPlayer, homeSystem );
        Craft finderB = newCraft( testFighterDesign, firstPlayer, homeSystem );
        Craft finderC = newCraft( testFighterDesign, firstPlayer, homeSystem );
        
        // finderA and finderC get the fast engine and finderB keeps the base engine. finderC is
        // created but never added to the fleet.
        finderA.setEngine( fastEngine );
        finderC.setEngine( fastEngine );
        
        Fleet fleet = new Fleet( firstPlayer, homeSystem.getOrbit() );
        fleet.add(finderA);
        // finderA is added a second time, and finderB is added after it. The engine assertions
        // below check the speed the fleet ends up with.
        fleet.add(finderA);
        fleet.add(finderB);

        fleet.moveTo( systemSs3.getOrbit() );
        assertNotNull( "Craft has a navigator", fleet.getNavigator() );
        assertEquals( "Craft is still located at ss1", homeSystem, fleet.getOrbit().getStellarObject() );
        assertEquals( "Craft is still located at ss1", null, fleet.getOrbit().getPlanet() );
        assertEquals( "Craft navigator will move it to ss3", systemSs3, fleet.getNavigator().getDestination().getStellarObject() );
        assertEquals( "Craft navigator will move it to ss3", null, fleet.getNavigator().getDestination().getPlanet() );
        assertTrue( "Craft still located at ss1", homeSystem.getLocation().equals( fleet.getLocation() ) );

        // Although finderA carries fastEngine, the fleet is expected to move at warp 25, the speed
        // of finderB's base engine.
        assertEquals( "Engine speed is correct", 25, fleet.getEngine().getWarpSpeed() );
        
        fleet.endTurn();
        assertNull( "Craft has left ss1", fleet.getOrbit() );
        assertTrue( "Craft location is correct", fleet.getLocation().equals( 125, 100 ) );
        
        // now we have warp drives
        finderB.setSpecials( new Specials(speedSpecial) );
        fleet.endTurn();
        assertTrue( "Craft location is correct", fleet.getLocation().equals( 152, 100 ) );
        
        //now we have faster warp drive
        finderB.setEngine( fastEngine );
        fleet.setEngine( fleet.getFleetEngine() );
        
        // With finderB upgraded, the fleet moves 44 units in one turn, from x 152 to x 196.
        fleet.endTurn();
        assertTrue( "Craft location is correct ", fleet.getLocation().equals( 196, 100 ) );
        
        // The last 3 units are covered in the final turn. Like a single computer player's craft,
        // the fleet arrives in the orbit of planetSs3, even though the target was the system
        // orbit.
        fleet.endTurn();
        assertNull( "Craft has no navigator", fleet.getNavigator() );
        assertEquals( "Craft is located at ss3", systemSs3, fleet.getOrbit().getStellarObject() );
        assertEquals( "Craft is located at ss3", planetSs3, fleet.getOrbit().getPlanet() );
        assertTrue( "Craft still located at ss3", systemSs3.getLocation().equals( fleet.getLocation() ) );
    }
    
    /** Test a fleet between stellar and planetary objects */ 
    public void testFleetMovementToPlanet() throws Exception
    {
        Logger.logDebug("*******************************  CraftTest.testFleetMovementToPlanet() *************************" );

        firstPlayer.setFunds( 1000 );
        
        // Same scenario as the stellar object fleet test, but crafts and fleet start in the home
        // planet's orbit and head for the planetSs3 orbit. The positions asserted are identical.
        Craft finderA = newCraft( testFighterDesign, firstPlayer, homePlanet );
        Craft finderB = newCraft( testFighterDesign, firstPlayer, homePlanet );
        Craft finderC = newCraft( testFighterDesign, firstPlayer, homePlanet );
        
        finderA.setEngine( fastEngine );
        finderC.setEngine( fastEngine );
        
        // The fleet is created in the same orbit as its crafts.
        Fleet fleet = new Fleet( firstPlayer, homePlanet.getOrbit() );
        fleet.add(finderA);
        fleet.add(finderA);
        fleet.add(finderB);

        fleet.moveTo( planetSs3.getOrbit() );
        assertNotNull( "Craft has a navigator", fleet.getNavigator() );
        assertEquals( "Craft is still located at ss1", homeSystem, fleet.getOrbit().getStellarObject() );
        assertEquals( "Craft is still located at ss1", homePlanet, fleet.getOrbit().getPlanet() );
        assertEquals( "Craft navigator will move it to ss3", systemSs3, fleet.getNavigator().getDestination().getStellarObject() );
        assertEquals( "Craft navigator will move it to ss3", planetSs3, fleet.getNavigator().getDestination().getPlanet() );
        assertTrue( "Craft still located at ss1", homeSystem.getLocation().equals( fleet.getLocation() ) );

        assertEquals( "Engine speed is correct", 25, fleet.getEngine().getWarpSpeed() );
        
        fleet.endTurn();
        assertNull( "Craft has left ss1", fleet.getOrbit() );
        assertTrue( "Craft location is correct", fleet.getLocation().equals( 125, 100 ) );
        
        // now we have warp drives
        finderB.setSpecials( new Specials(speedSpecial) );
        fleet.endTurn();
        assertTrue( "Craft location is correct", fleet.getLocation().equals( 152, 100 ) );
        
        //now we have faster warp drive
        finderB.setEngine( fastEngine );
        // As in the previous test, the recomputed fleet engine has to be set before the faster
        // finderB can raise the fleet's speed.
        fleet.setEngine( fleet.getFleetEngine() );
        
        fleet.endTurn();
        assertTrue( "Craft location is correct ", fleet.getLocation().equals( 196, 100 ) );
        
        fleet.endTurn();
        assertNull( "Craft has no navigator", fleet.getNavigator() );
        assertEquals( "Craft is located at ss3", systemSs3, fleet.getOrbit().getStellarObject() );
        assertEquals( "Craft is located at ss3", planetSs3, fleet.getOrbit().getPlanet() );
        assertTrue( "Craft still located at ss3", systemSs3.getLocation().equals( fleet.getLocation() ) );
    }
    
    /** Test an Abtract Mover for invisibilty */
    public void testVisibility() throws Exception
    {
        Logger.logDebug("*******************************  CraftTest.testVisibility() *************************" );
     
        // The craft belongs to secondPlayer and firstPlayer is the observer. Sharing the home
        // system orbit alone makes it visible.
        Craft craft = newCraft( testFighterDesign, secondPlayer, homeSystem );
        assertEquals( true, craft.isVisible(firstPlayer) );

        // craft cannot be seen while not in same orbit
        craft.transferTo( systemSs3.getOrbit() );
        assertEquals( false, craft.isVisible(firstPlayer) );
        
        // craft can be seen if planet is owned by observer
        homePlanet.setScanners( new Scanners(scannerTech) );
        assertEquals( true, craft.isVisible(firstPlayer) );
        craft.transferTo( systemSs4.getOrbit() );
        assertEquals( false, craft.isVisible(firstPlayer) );
        
        // craft can be seen if observer has a scanning craft in range
        Craft craft2 = newCraft( testFighterDesign, firstPlayer, systemSs2 );
        craft2.setScanners( new Scanners(scannerTech) );
        assertEquals( true, craft.isVisible(firstPlayer) );
        craft.transferTo( systemSs5.getOrbit() );
        assertEquals( false, craft.isVisible(firstPlayer) );
        
        // craft can be seen if observer has orbital stationed on craft orbit
        Orbital orbital = new Orbital(orbitalHull, scannerTech, null);
        systemSs4.deploy( orbital, firstPlayer );
        assertEquals( true, craft.isVisible(firstPlayer) );
        
        // craft cannot be seen if cloaked
        craft.setShields( new Shields(cloakingShield) );
        assertEquals( false, craft.isVisible(firstPlayer) );
    }
    
    /** Test travel range of players and crafts */
    public void testRange() throws Exception
    {
        Logger.logDebug("*******************************  ExploreTest.testRange() *************************" );
        
        // Explorer hull with the base engine and no other components. The reachability checks are
        // run both for the player and for this craft.
        CraftDesign design = new CraftDesign( "TestExplorer", explorerHull, baseEngine );
        // An extra system 297 units from home and 198 from ss3, beyond every range used before the
        // long range engine is added.
        SolarSystem systemSs6 = newSolarSystem("SS6", 397, 100);
        
        Craft explorer = newCraft( design, firstPlayer, homeSystem );
        
        // should be far enough
        assertTrue(  firstPlayer.canTravelTo(systemSs2) );
        assertTrue(  explorer.canTravelTo(systemSs2) );

        assertTrue(  firstPlayer.canTravelTo(systemSs3) );
        assertTrue(  explorer.canTravelTo(systemSs3) );
        
        assertTrue(  firstPlayer.canTravelTo(systemSs4) );
        assertTrue(  explorer.canTravelTo(systemSs4) );
        
        assertFalse( firstPlayer.canTravelTo(systemSs5) );
        assertFalse( explorer.canTravelTo(systemSs5) );
        
        assertFalse( firstPlayer.canTravelTo(systemSs6) );
        assertFalse( explorer.canTravelTo(systemSs6) );
        
        // an orbital of the player extends the range too
        Orbital orbital = new Orbital(orbitalHull, null, null);
        systemSs3.deploy( orbital, firstPlayer );
        assertTrue(  firstPlayer.canTravelTo(systemSs5) );
        assertTrue(  explorer.canTravelTo(systemSs5) );

        assertFalse( firstPlayer.canTravelTo(systemSs6) );
        assertFalse( explorer.canTravelTo(systemSs6) );
        
        
        // add a warp engine
        firstPlayer.addEngine( longRangeEngine );
        explorer.setEngine( longRangeEngine );
        
        assertTrue(  firstPlayer.canTravelTo(systemSs6) );
        assertTrue(  explorer.canTravelTo(systemSs6) );
    }
    
    public void testBlockade() throws Exception
    {
        Logger.logDebug("*******************************  ExploreTest.testBlockade() *************************" );

        // A lone friendly craft over the home planet does not blockade it.
        newCraft( testFighterDesign, firstPlayer, homeSystem );
        assertFalse( homePlanet.isBlockaded() );
        
        // An enemy craft now shares the orbit. The blockade state is cached on the planet, so the
        // cache is flushed before the check; while the players are not at war the planet is still
        // not blockaded.
        newCraft( testFighterDesign, secondPlayer, homeSystem );
        
        homePlanet.flushBlockadeCache();
        assertFalse( homePlanet.isBlockaded() );

        // Declaring war does not change the blockade straight away. Only after every craft in the
        // engine ends its turn is the planet reported as blockaded.
        secondPlayer.diplomaticRequest(firstPlayer, DiplomaticProposal.getWar(), null);
        
        assertFalse( homePlanet.isBlockaded() );
        
        MotEngine.instance.getCrafts().endTurn();
        
        assertTrue( homePlanet.isBlockaded() );
    }
    
    public void testBlackHole() throws Exception
    {
        Logger.logDebug("*******************************  CraftTest.testBlackHole() *************************" );

        new TestClientProxy(firstPlayer);
        
        // Black hole at (100, 150), 50 units from the home system, so at warp 25 the ETA is 2
        // turns.
        BlackHole blackHole = BlackHoleFactory.createBlackHole(new Location(100,150));
        Craft craft = newCraft( testFighterDesign, firstPlayer, homeSystem );
        
        craft.moveTo(blackHole.getOrbit());

        assertEquals( homeSystem, craft.getOrbit().getStellarObject() );
        assertEquals( blackHole,  craft.getNavigator().getDestination().getStellarObject() );
        assertEquals( null,       craft.getNavigator().getDestination().getPlanet() );

        assertEquals( 25, craft.getEngine().getWarpSpeed() );
        assertEquals( 2, craft.getNavigator().getETA() );
        
        craft.endTurn();
        
        craft.endTurn();
        
        // craft successfully made it to black hole
        assertEquals( null, craft.getNavigator() );
        assertEquals( blackHole, craft.getOrbit().getStellarObject() );
        assertEquals( null, craft.getOrbit().getPlanet() );
        // After the two turns the craft sits in the black hole's own orbit, with no planet, at the
        // black hole's exact location.
        assertLocationsEqual( blackHole.getLocation(), craft.getLocation() );
        
        // Departure from a black hole works like departure from a system: the craft stays in its
        // orbit until the next endTurn, and then it is in open space with the navigator still set.
        craft.moveTo( homeSystem.getOrbit() );

        // craft still at blackHole on route to destination
        assertEquals( homeSystem, craft.getNavigator().getDestination().getStellarObject() );
        assertEquals( blackHole, craft.getOrbit().getStellarObject() );
        assertEquals( null,      craft.getOrbit().getPlanet() );
        assertLocationsEqual(blackHole.getLocation(),craft.getLocation());
        
        craft.endTurn();
        
        // craft has left the black hole and is still on route
        assertEquals( homeSystem, craft.getNavigator().getDestination().getStellarObject() );
        assertOrbitsEqual( (Orbit) null,       craft.getOrbit() );
    }
   
    public void testWormHole() throws Exception
    {
        Logger.logDebug("*******************************  CraftTest.testWormHole() *************************" );

        new TestClientProxy(firstPlayer);

        // Worm hole at (100, 150). craft1, craft2 and craft4 start in its orbit, and craft0 and
        // craft3 start at the home system, so trips that pass through the hole can be compared
        // with normal ones.
        BlackHole wormHole = BlackHoleFactory.createWormHole(new Location(100,150));
        Craft craft0 = newCraft( testFighterDesign, firstPlayer, homeSystem );
        Craft craft1 = newCraft( testFighterDesign, firstPlayer, wormHole );
        Craft craft2 = newCraft( testFighterDesign, firstPlayer, wormHole );
        Craft craft3 = newCraft( testFighterDesign, firstPlayer, homeSystem );
        Craft craft4 = newCraft( testFighterDesign, firstPlayer, wormHole );
        
        craft0.moveTo( systemSs2.getOrbit() );
        craft1.moveTo( systemSs2.getOrbit() );

        assertEquals( homeSystem, craft0.getOrbit().getStellarObject() );
        assertEquals( systemSs2,  craft0.getNavigator().getDestination().getStellarObject() );
        assertEquals( null,       craft0.getNavigator().getDestination().getPlanet() );

        assertEquals( 25, craft0.getEngine().getWarpSpeed() );
        // Home to ss2 is 50 units, so the ETA is 2 at warp 25.
        assertEquals( 2, craft0.getNavigator().getETA() );

        assertEquals( wormHole, craft1.getOrbit().getStellarObject() );
        assertEquals( systemSs2,  craft1.getNavigator().getDestination().getStellarObject() );
        assertEquals( null,       craft1.getNavigator().getDestination().getPlanet() );

        assertEquals( 25, craft1.getEngine().getWarpSpeed() );
        // Before the outpost exists the worm hole gives no shortcut: from (100, 150) to ss2 at
        // (150, 100) is about 70.7 units, so at warp 25 the ETA is 3.
        assertEquals( 3, craft1.getNavigator().getETA() );
        
        craft0.endTurn();
        craft0.endTurn();
        craft1.endTurn();
        craft1.endTurn();
        craft1.endTurn();
        
        // craft successfully made it to destination
        assertEquals( null, craft0.getNavigator() );
        assertEquals( systemSs2, craft0.getOrbit().getStellarObject() );
        assertEquals( null, craft0.getOrbit().getPlanet() );
        assertLocationsEqual( systemSs2.getLocation(), craft0.getLocation() );
        
        assertEquals( null, craft1.getNavigator() );
        assertEquals( systemSs2, craft1.getOrbit().getStellarObject() );
        assertEquals( null, craft1.getOrbit().getPlanet() );
        assertLocationsEqual( systemSs2.getLocation(), craft1.getLocation() );
        
        // go back through the worm hole
        craft0.transferTo( homeSystem.getOrbit() );
        craft1.transferTo( wormHole.getOrbit() );
        newOutpost( homePlanet, wormHole );
        
        // no infinite range ability yet
        assertEquals( false, firstPlayer.getResourceCache().isInfinateRangeAbility() );
        
        craft0.moveTo( systemSs2.getOrbit() );        
        craft1.moveTo( systemSs2.getOrbit() );        
        // Runs the move as a command for craft2, to check that the command path gives the same
        // one-turn worm hole trip as calling moveTo directly.
        new MooMoveCmd( craft2,  systemSs2, null, false, firstPlayer ).run();

        // now test to make sure the ETA decreases very nicely
        assertEquals( homeSystem, craft0.getOrbit().getStellarObject() );
        assertEquals( systemSs2,  craft0.getNavigator().getDestination().getStellarObject() );
        assertEquals( null,       craft0.getNavigator().getDestination().getPlanet() );
        // The normal trip keeps its ETA of 2. The two crafts leaving from the worm hole now have
        // an ETA of 1 instead of 3.
        assertEquals( 2, craft0.getNavigator().getETA() );

        assertEquals( wormHole, craft1.getOrbit().getStellarObject() );
        assertEquals( systemSs2,  craft1.getNavigator().getDestination().getStellarObject() );
        assertEquals( null,       craft1.getNavigator().getDestination().getPlanet() );
        assertEquals( 1, craft1.getNavigator().getETA() );

        assertEquals( wormHole, craft2.getOrbit().getStellarObject() );
        assertEquals( systemSs2,  craft2.getNavigator().getDestination().getStellarObject() );
        assertEquals( null,       craft2.getNavigator().getDestination().getPlanet() );
        assertEquals( 1, craft2.getNavigator().getETA() );

        // ss2 was visited during the first trips, at the engine's starting date of 3000. The date
        // is advanced to 3005 so the next visit can be told apart.
        assertEquals( 3000, systemSs2.getLastVisitedDate(firstPlayer) );
        MotEngine.instance.setDate( 3005 );
        
        craft0.endTurn();
        craft1.endTurn();
        craft2.endTurn();
        
        // craft0 is still travelling, craft1 and craft2 jumped through the worm hole
        assertNull( craft0.getOrbit() );
        assertEquals( systemSs2,  craft0.getNavigator().getDestination().getStellarObject() );
        assertEquals( null,       craft0.getNavigator().getDestination().getPlanet() );
        // After one turn craft0 is 25 units along its path, with one turn left. craft1 and craft2
        // have already arrived at ss2 through the worm hole.
        assertLocationAt( 125, 100, craft0.getLocation() );
        assertEquals( 1, craft0.getNavigator().getETA() );

        assertEquals( null, craft1.getNavigator() );
        assertEquals( systemSs2, craft1.getOrbit().getStellarObject() );
        assertEquals( null, craft1.getOrbit().getPlanet() );
        assertLocationsEqual( systemSs2.getLocation(), craft1.getLocation() );
        
        assertEquals( null, craft2.getNavigator() );
        assertEquals( systemSs2, craft2.getOrbit().getStellarObject() );
        assertEquals( null,  craft2.getOrbit().getPlanet() );
        assertLocationsEqual( systemSs2.getLocation(), craft2.getLocation() );
        
        // A system the player has never visited reports -1. ss2 now carries the date of the latest
        // visit, 3005.
        assertEquals( -1, systemSs5.getLastVisitedDate(firstPlayer) );
        assertEquals( 3005, systemSs2.getLastVisitedDate(firstPlayer) );
        
        // add the infinite range technology
        firstPlayer.addTechnology( infiniteRangeTech );
        assertEquals( true, firstPlayer.getResourceCache().isInfinateRangeAbility() );
        
        // give craft the ability to travel
        assertEquals( 150, craft3.getMaxTravelDistance() );
        assertTrue( craft3.canMoveTo( systemSs5 ) );
        assertEquals( 150, craft4.getMaxTravelDistance() );
        assertTrue( craft4.canMoveTo( systemSs5 ) );         
        
        craft3.moveTo( systemSs5.getOrbit() );
        craft4.moveTo( systemSs5.getOrbit() );
        
        // now test to make sure the ETA decreases very nicely
        assertEquals( homeSystem, craft3.getOrbit().getStellarObject() );
        assertEquals( systemSs5,  craft3.getNavigator().getDestination().getStellarObject() );
        assertEquals( null,       craft3.getNavigator().getDestination().getPlanet() );
        // The normal trip to ss5 takes ceil(247 / 25) = 10 turns. From the worm hole it takes 1.
        assertEquals( 10, craft3.getNavigator().getETA() );

        assertEquals( wormHole, craft4.getOrbit().getStellarObject() );
        assertEquals( systemSs5,  craft4.getNavigator().getDestination().getStellarObject() );
        assertEquals( null,       craft4.getNavigator().getDestination().getPlanet() );
        assertEquals( 1, craft4.getNavigator().getETA() );

        craft3.endTurn();
        craft4.endTurn();
        
        // craft3 is still travelling, craft4 jumped through the worm hole
        assertNull( craft3.getOrbit() );
        assertEquals( systemSs5,  craft3.getNavigator().getDestination().getStellarObject() );
        assertEquals( null,       craft3.getNavigator().getDestination().getPlanet() );
        assertLocationAt( 125, 100, craft3.getLocation() );
        // After one turn craft3 is at x 125 with 9 turns left, and craft4 has jumped to ss5 in a
        // single turn.
        assertEquals( 9, craft3.getNavigator().getETA() );

        assertEquals( null, craft4.getNavigator() );
        assertEquals( systemSs5, craft4.getOrbit().getStellarObject() );
        assertEquals( null, craft4.getOrbit().getPlanet() );
        assertLocationsEqual( systemSs5.getLocation(), craft4.getLocation() );
        
        // Arriving at ss5 records the current date, 3005, as its last visit. ss2 keeps the same
        // date.
        assertEquals( 3005, systemSs5.getLastVisitedDate(firstPlayer) );        
        assertEquals( 3005, systemSs2.getLastVisitedDate(firstPlayer) );
    }
    
    public void testBombardment() throws Exception
    {
        Logger.logDebug("*******************************  DeligateTest.testBombardment() *************************" );
        
        // Separate system for this test, with the target planet owned by secondPlayer and a
        // second, unowned planet EB.
        SolarSystem systemE = newSolarSystem("SSE", 50, 50);

        Planet planetEA = newPlanet( "SSE-A", systemE, secondPlayer );

        Planet planetEB = newPlanet( "SSE-B", systemE, null, 40, 0.20 );
        // Deploys a station with a mining module at planetEB, linked to planetEA. That makes
        // planetEA's mining station the orbital at planetEB, with a mining population of its own.
        planetEB.deploy(planetEA, new Orbital(stationHull, null, new Modules(miningModule) ));
        
        // The players are put at war before the bomber is built.
        MotEngine.getInstance().getRelations().setWar(firstPlayer, secondPlayer );
        
        // A bomber built from a warship hull, the base engine, a common component, a bomb weapon
        // and the bomber special.
        CraftDesign bomberDesign = new CraftDesign("Bomber", warshipHull, baseEngine, commonComponent, bombWeapon, bomberSpecial);
        Craft craft0 = newCraft( bomberDesign, firstPlayer, systemE );
        
        // Target values are set right before the strike: 50 population, 10 factories, 10 ground
        // defenses, full terraforming and size 100. Events raised by the setup are then cleared.
        planetEA.setSize( 100 );
        planetEA.setPopulation( 50 );
        planetEA.setQtyFactories( 10 );
        planetEA.setTeraforming(1.0);
        planetEA.setQtyGroundDefense( 10 );
        clearEvents2();

        // The first strike halves the population (50 to 25) and removes all 10 factories and all
        // ground defenses. It also starts an emergency crisis dated 3000. Size, terraforming,
        // owner and the mining station stay as they were.
        craft0.bombard(planetEA);
        
        // planet should be half dead
        assertEquals( secondPlayer, planetEA.getOrigin() );
        assertEquals( secondPlayer, planetEA.getOwner() );
        assertEquals( 100, planetEA.getSize() );
        assertEquals( 105.0, planetEA.getMaxPopulation(), 1.0 );
        assertEquals( 25.0, planetEA.getPopulation(), 1.0 );
        assertEquals( 0.0,  planetEA.getQtyFactories(), 0.1 );
        assertEquals( 1.0,  planetEA.getTeraforming(), 0.01);
        assertEquals( 0, planetEA.getQtyGroundDefense() );
        assertEquals( 5, planetEA.getMiningStationPopulation() );
        assertEquals( planetEB, planetEA.getMiningStation().getPlanet() );
        assertEquals( 3000, ((CrisisEmergency) planetEA.getCrisis()).getDateStarted() );
        
        assertEquals( secondPlayer, planetEB.getOwner() );
        assertEquals( stationHull, planetEB.getOrbital().getHullTech() );
        
        // The bombardment event names the planet and reports 10 factories and 25 population
        // destroyed, matching the changes on the planet.
        PlanetBombardedEvent event = (PlanetBombardedEvent) findLastEvent(PlanetBombardedEvent.class);
        assertNotNull(event);
        assertEquals("SSE-A", event.getTarget());
        assertEquals(10, event.getFactoriesDestroyed(), .1 );
        assertEquals(25, event.getPopulationDestroyed(), .1 );
        clearEvents2();

        // bomb again ... planet will then be noman's land
        craft0.setHasMoved( false );
        // The second strike kills the last 25 population. The planet loses its owner and origin,
        // and the linked mining station at planetEB loses its owner and its orbital.
        craft0.bombard(planetEA);

        assertEquals( null, planetEA.getOrigin() );
        assertEquals( null, planetEA.getOwner() );
        assertEquals( 100, planetEA.getSize() );
        assertEquals( 0.0, planetEA.getPopulation(), 1.0 );
        assertEquals( 0.0,  planetEA.getQtyFactories(), 0.1 );
        assertEquals( 1.0,  planetEA.getTeraforming(), 0.01);
        assertEquals( 0, planetEA.getQtyGroundDefense() );
        assertEquals( 0, planetEA.getMiningStationPopulation() );
        assertEquals( null, planetEA.getMiningStation() );

        assertEquals( null, planetEB.getOwner() );
        assertEquals( null, planetEB.getOrbital() );

        event = (PlanetBombardedEvent) findLastEvent(PlanetBombardedEvent.class);
        assertNotNull(event);
        assertEquals("SSE-A", event.getTarget());
        // This event reports 0 factories, since none were left, and the other 25 population
        // destroyed.
        assertEquals(0, event.getFactoriesDestroyed(), .1 );
        assertEquals(25, event.getPopulationDestroyed(), .1 );
    }
    
    public void testDeploymentOfPlagueCrisis() throws Exception
    {
        Logger.logDebug("*******************************  DeligateTest.testDeploymentOfPlagueCrisis() *************************" );
        
        SolarSystem systemE = newSolarSystem("SSE", 50, 50);
        
        Planet planetEA = newPlanet( "SSE-A", systemE, secondPlayer);
        // War has to be set before the deployment. Both players' strategist event queues are
        // cleared, so the counts checked later start at zero.
        MotEngine.instance.getRelations().setWar( firstPlayer, secondPlayer );
        
        // The date is fixed at 3010, so the crisis start date can be checked.
        MotEngine.instance.setDate( 3010 );
        firstPlayer.getStratagist().getEventManager().clearEvents();
        secondPlayer.getStratagist().getEventManager().clearEvents();

        // Warship design whose weapon is the plague weapon. regularCraft uses the fighter design,
        // which has no crisis weapon.
        CraftDesign paguerDesign = new CraftDesign("Paguer", warshipHull, baseEngine, commonComponent, plagueWeapon);
        Craft regularCraft = newCraft( testFighterDesign, firstPlayer, systemE );
        Craft paguerCraft  = newCraft( paguerDesign, firstPlayer, systemE );
        
        // regular craft cannot deploy a crisis
        try {
            // Deploying with a craft that has no crisis weapon is rejected with the noCrisisWeapon
            // message.
            new MooDeployCmd( regularCraft, systemE, planetEA, firstPlayer).run();
            fail();
        } catch (ValidationError e) {
            assertEquals( L.noCrisisWeapon, e.getMessage() );
        }

        clearEvents2();
        // A plague crisis dated 3010 is started on the target, and a crisis event is raised for
        // it. The victim's strategist gets exactly one event that names firstPlayer as the user of
        // biological weapons. The attacker's own queue stays empty.
        new MooDeployCmd( paguerCraft, systemE, planetEA, firstPlayer).run();
        
        PlanetCrisisEvent      event0 = (PlanetCrisisEvent) findLastEvent(PlanetCrisisEvent.class);
        assertEquals( 3010, ((CrisisPlague) planetEA.getCrisis()).getDateStarted() );
        assertEquals("SSE-A", event0.getTarget());
        assertEquals( 1, secondPlayer.getStratagist().getEventManager().getEventsAsArray().length );
        assertEquals( firstPlayer, ((StrategistEventUsedBiologicalWeapons) secondPlayer.getStratagist().getEventManager().getEventsAsArray()[0]).getPlayer() );
        assertNull( firstPlayer.getStratagist().getEventManagerNotNull().getEventsAsArray() );
        
        MotEngine.instance.setDate( 3011 );
        // The crisis is cleared and the date moves to 3011, so the fleet deployment can start a
        // fresh one.
        planetEA.setCrisis(null);

        // A fleet mixing the plain craft and the plague craft can deploy, as long as one of its
        // members carries the weapon.
        Fleet fleet = FleetFactory.create(regularCraft, paguerCraft);
        
        clearEvents2();
        new MooDeployCmd( fleet, systemE, planetEA, firstPlayer).run();
        
        PlanetCrisisEvent event1 = (PlanetCrisisEvent) findLastEvent(PlanetCrisisEvent.class);
        assertEquals( 3011, ((CrisisPlague) planetEA.getCrisis()).getDateStarted() );
        assertEquals("SSE-A", event1.getTarget());
        // After the fleet deployment the victim's queue still holds one event, not two.
        assertEquals( 1, secondPlayer.getStratagist().getEventManager().getEventsAsArray().length );
        assertEquals( firstPlayer, ((StrategistEventUsedBiologicalWeapons) secondPlayer.getStratagist().getEventManager().getEventsAsArray()[0]).getPlayer() );

        regularCraft.setHasMoved(false);
        // now, deploy plauge again ... will fail
        try {
            // While a crisis is active, the plain craft's attempt fails with crisisAlreadyActive
            // rather than noCrisisWeapon.
            new MooDeployCmd( regularCraft, systemE, planetEA, firstPlayer).run();
            fail();
        } catch (ValidationError e) {
            assertEquals( L.crisisAlreadyActive, e.getMessage() );
        }
    }

    public void testDeploymentOfPsiCrisis() throws Exception
    {
        Logger.logDebug("*******************************  DeligateTest.testDeploymentOfPsiCrisis() *************************" );
        
        SolarSystem systemE = newSolarSystem("SSE", 50, 50);
        
        Planet planetEA = newPlanet( "SSE-A", systemE, secondPlayer);
        MotEngine.instance.getRelations().setWar( firstPlayer, secondPlayer );
        
        MotEngine.instance.setDate( 3010 );
        firstPlayer.getStratagist().getEventManager().clearEvents();
        secondPlayer.getStratagist().getEventManager().clearEvents();

        CraftDesign psierDesign = new CraftDesign("Psier", warshipHull, baseEngine, commonComponent, psiWeapon);
        Craft regularCraft = newCraft( testFighterDesign, firstPlayer, systemE );
        Craft psierCraft      = newCraft( psierDesign, firstPlayer, systemE );
        
        // techs not enabled
        try {
            // Only checks that a ValidationError is thrown. Its message is not examined.
            new MooDeployCmd( regularCraft, systemE, planetEA, firstPlayer).run();
            fail();
        } catch (ValidationError e) {
        }

        clearEvents2();
        new MooDeployCmd( psierCraft, systemE, planetEA, firstPlayer).run();
        
        PlanetCrisisEvent      event0 = (PlanetCrisisEvent) findLastEvent(PlanetCrisisEvent.class);
        // A psi crisis dated 3010 is started on the target. The victim's strategist records it
        // with the same biological weapons event, naming firstPlayer.
        assertEquals( 3010, ((CrisisPsi) planetEA.getCrisis()).getDateStarted() );
        assertEquals("SSE-A", event0.getTarget());
        assertEquals( firstPlayer, ((StrategistEventUsedBiologicalWeapons) secondPlayer.getStratagist().getEventManager().getEventsAsArray()[0]).getPlayer() );
    }


	// ===========================================================================================
	// ClientProxy
	// ===========================================================================================
    @Override
    public void notify(MotEventFactory factory) throws ApplicationError
    {
        // Builds the event for this proxy's owner, firstPlayer, and hands it to the event
        // overload, so every notification ends up in the events list.
        this.notify( factory.createEvent(getOwner()) );
    }

    @Override
    public void notify(MotEvent event) throws ApplicationError
    {
        // Appends to the events list inherited from TestBase, which clearEvents2 empties and
        // findLastEvent searches.
        this.events.add( event );
    }

    @Override
    public Player getOwner()
    {
        // Ties the proxy to firstPlayer, so events are created from that player's point of view.
        return firstPlayer;
    }
    
    // ===========================================================================================
    // Main, Setup and Tear Down
    // ===========================================================================================
    public static void main (String[] ar)
    {
        // Lets the class run standalone in the text runner, after clearing the Logger.
        Logger.clearContents();
        TestRunner.run (suite());
    }

    /**
     * Empty override, so no teardown runs between tests. Each setUp replaces the engine with a
     * fresh instance instead.
     */
    @Override
    protected void tearDown() {}
}
