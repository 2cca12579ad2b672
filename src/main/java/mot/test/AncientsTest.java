/*
 * JUnit 3 tests for the ancients monster player. setUp builds a fresh engine with two computer
 * players, each owning a home planet, and two unowned planets on which ancients are created with
 * WaterMan and AirMan graphics. Each test sets the engine date and the ancients' next attack date,
 * passes values to Utils.setNextRandomInt, and drives turns by calling endTurn on the ancients
 * player, its fleet or the engine. It then asserts the fleet formed, the maraud or protect tasks
 * given out, the ETA, and the population and factory losses after battles. The ancients player,
 * fleets and battles are all read back through MotEngine.instance, so the engine must be created
 * before anything else.
 */
package mot.test;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.runner.Version;
import junit.textui.TestRunner;

import mot.common.bean.DiplomaticProposal;
import mot.common.bean.RaceGraphicsList;
import mot.common.designs.CraftDesigns;
import mot.common.factory.GraphicsFactory;
import mot.common.setup.OptionsFactory;
import mot.common.setup.SetupOptions;
import mot.common.technology.Shields;
import mot.common.technology.Weapons;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.battles.Bombardment;
import mot.engine.crafts.Craft;
import mot.engine.crafts.Fleet;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.MonsterPlayer;
import mot.engine.players.generals.CraftTaskMaraud;
import mot.engine.players.generals.CraftTaskProtect;
import mot.engine.setup.AncientFactory;

/**
 * The Class AncientsTest.
 */
public class AncientsTest extends TestBase {

    /** The general options. */
    private SetupOptions generalOptions;

    /** The test player1. */
    private ComputerPlayer testPlayer1;

    /** The test player2. */
    private ComputerPlayer testPlayer2;

    /** The solar system1. */
    private SolarSystem solarSystem1;

    /** The planet1. */
    private Planet planet1;

    /** The solar system2. */
    private SolarSystem solarSystem2;

    /** The planet2. */
    private Planet planet2;

    /** The solar system3. */
    private SolarSystem solarSystem3;

    /** The planet3. */
    private Planet planet3;

    /** The solar system4. */
    private SolarSystem solarSystem4;

    /** The planet4. */
    private Planet planet4;

    /** The ancients player. */
    private MonsterPlayer ancientsPlayer;

    /**
     * Suite.
     * 
     * @return the test
     */
    public static Test suite() {
        // Clears the logger and turns off in-memory logging before the suite is built; main clears
        // the log once more before calling this.
        Logger.clearContents();
        Logger.setInMemory(false);
        return new TestSuite(AncientsTest.class);
    }

    /**
     * Instantiates a new ancients test.
     * 
     * @param name
     *            the name
     */
    public AncientsTest(String name) {
        // JUnit 3 uses this name to pick the test method that this instance runs.
        super(name);
    }

    /* (non-Javadoc)
     * @see junit.framework.TestCase#setUp()
     */
    @Override
    protected void setUp() throws Exception {
        // Runs first because the rest of setUp and every test reach the engine through
        // MotEngine.instance, including the monster player read further down.
        MotEngine.newInstance();

        // Fields used in this class but not declared here (race1, race2, defenseWeapon,
        // craftEngine, bomberDesign, defenderDesign, shieldTech) are inherited from TestBase.
        setupConfigs();

        // Setup fails unless the JUnit library on the class path reports version 3.8.1.
        assertEquals("3.8.1", junit.runner.Version.id());

        // newPlayers
        String[] playerNames = new String[] { "TestPlayer1", "TestPlayer2" };
        // Both players get the same general options and the full list of player names.
        generalOptions = OptionsFactory.getGeneralOptions();
        testPlayer1 = newPlayer(playerNames[0], race1, generalOptions, playerNames);
        testPlayer2 = newPlayer(playerNames[1], race2, generalOptions, playerNames);

        // newSolarSystem SS1
        solarSystem1 = newSolarSystem("SS1", 100, 100);
        planet1 = newPlanet("SS1-A", solarSystem1, testPlayer1);
        
        solarSystem2 = newSolarSystem("SS2", 200, 100);
        // SS2 and SS3 get unowned planets (null owner) that host the ancients created at the end
        // of setUp.
        planet2 = newPlanet("SS2-A", solarSystem2, null, 100, 0.9);
        
        solarSystem3 = newSolarSystem("SS3", 200, 200);
        planet3 = newPlanet("SS3-A", solarSystem3, null, 100, 0.9);
        
        solarSystem4 = newSolarSystem("SS4", 300, 100);
        // SS4 lies 100 units east of SS2, and the diagonal from SS3 (200,200) to SS4 (300,100) is
        // about 141.4 units.
        planet4 = newPlanet("SS4-A", solarSystem4, testPlayer2);

        // Pins the small_WaterMan warp speed at 40; the ETA of 3 for the 100-unit trip from SS2 to
        // SS1 is checked under this speed.
        assertEquals(40, CraftDesigns.getInstance().get("small_WaterMan").getEngineTech().getWarpSpeed());

        // Cached for the tests; testAttackOnWarDeclaration reads it again into a local variable of
        // the same name.
        ancientsPlayer = MotEngine.instance.getMonsterPlayer();

        RaceGraphicsList grl = GraphicsFactory.getRaceGraphicsList();
        
        // Tests later expect crafts named small_WaterMan1 or small_AirMan1 in fleets sent by these
        // ancients.
        AncientFactory.createAncient(planet2, grl.getGraphicsFor("WaterMan"));
        AncientFactory.createAncient(planet3, grl.getGraphicsFor("AirMan"));
    }

    /**
     * Test maraud no suitable planet.
     * 
     * @throws Exception the exception
     */
    public void testMaraudNoSuitablePlanet() throws Exception {
        Logger.logDebug("*******************************  GeneralTest.testMaraudNoSuitablePlanet() *************************");
        // Attack date and engine date are both 3160, so the first ancients turn falls on the
        // attack date.
        ancientsPlayer.setNextAttackDate(3160);
        MotEngine.instance.setDate(3160);
        assertNull(ancientsPlayer.getFleet());

        // turn 1
        ancientsPlayer.endTurn();
        // One ancients turn on the attack date is enough to produce a single fleet.
        assertEquals("Created fleet a crafts", 1, ancientsPlayer.getFleet().length);

        Fleet fleet = ancientsPlayer.getFleet()[0];
        assertEquals("Created fleet of 1 crafts", 1, fleet.getSize());
        assertEquals("Fleet has maraud task", CraftTaskMaraud.class, fleet.getCrafts()[0].getTask().getClass());
        // planet1 keeps the state newPlanet gave it, with nothing raised here, and the maraud task
        // is expected to find no target, so getTarget is null.
        assertNull("Fleet will maraud planet1", ((CraftTaskMaraud) fleet.getCrafts()[0].getTask()).getTarget());

        // turn 2
        ancientsPlayer.endTurn();
        // With no target, the fleet is gone after the next ancients turn, and getFleet returns
        // null rather than an empty array.
        assertNull("Created fleet a crafts", ancientsPlayer.getFleet());
    }
    
    /**
     * Test maraud.
     * 
     * @throws Exception
     *             the exception
     */
    public void testMaraudNoAlignment() throws Exception {
        Logger.logDebug("*******************************  GeneralTest.testMaraud() *************************");
        // One ancients turn runs before the attack date is set; the check below still expects no
        // fleet from it.
        ancientsPlayer.endTurn();
        
        ancientsPlayer.setNextAttackDate(3250);
        // Date and next attack date are both 3250, so the coming ancients turn launches the
        // attack.
        MotEngine.instance.setDate(3250);
        
        // planet1 gets 100 population, 2 factories and a defense weapon; these make it the target,
        // and the numbers feed the loss checks after the battle.
        planet1.setPopulation(100);
        planet1.setQtyFactories(2);
        planet1.setWeapons(new Weapons(defenseWeapon));
        
        assertNull(ancientsPlayer.getFleet());
        // Both players start unaligned. testMaraudWithAlignment aligns testPlayer1 with AirMan and
        // passes one random value instead of two, yet expects the same fleet and target.
        assertEquals("No alignments", (String) null, testPlayer1.getAlignment());
        assertEquals("No alignments", (String) null, testPlayer2.getAlignment());
        
        // Two zeros are passed to Utils.setNextRandomInt before the turn; with them the assertions
        // expect the WaterMan craft and planet1 as the target.
        Utils.setNextRandomInt(0);
        Utils.setNextRandomInt(0);
        
        // turn 1
        ancientsPlayer.endTurn();
        assertEquals("Created fleet a crafts", 1, ancientsPlayer.getFleet().length);

        Fleet fleet = ancientsPlayer.getFleet()[0];
        // The fleet is expected to hold 2 crafts, the first being small_WaterMan1 fitted with the
        // craftEngine from TestBase.
        assertEquals("Created fleet of 1 crafts", 2, fleet.getSize());
        assertEquals("Fleet has maraud task", "small_WaterMan1", fleet.getCrafts()[0].getName());
        assertEquals("Fleet has maraud task", craftEngine, fleet.getCrafts()[0].getEngine());
        assertEquals("Fleet has maraud task", CraftTaskMaraud.class, fleet.getCrafts()[0].getTask().getClass());
        // assertSamePlanet from TestBase compares the task target with planet1.
        assertSamePlanet("Fleet will maraud planet1", planet1, ((CraftTaskMaraud) fleet.getCrafts()[0].getTask()).getTarget());
        
        // turn 2
        ancientsPlayer.endTurn();
        // After the second ancients turn the fleet is under way, with an ETA of 3 turns for the
        // 100-unit trip from SS2 to SS1.
        assertEquals(3, fleet.getNavigator().getETA());

        // Simulate 3 turns.
        fleet.endTurn();
        // The fleet's own endTurn runs three times, once per ETA turn; after that the engine holds
        // the battle read below.
        fleet.endTurn();
        fleet.endTurn();
        
        // The battle is taken from the engine's list and run by hand, start before automate,
        // before the planet is checked.
        Battle battle = MotEngine.instance.getBattles().getBattles()[0];
        battle.start();
        battle.automate();

        // Population 100 is expected to fall to about 50 (tolerance 1). Factories 2 are expected
        // near 0.5, and with tolerance 1 any value from -0.5 to 1.5 passes.
        assertEquals("Planet1 Marauded", 50, planet1.getPopulation(), 1);
        assertEquals("Planet1 Marauded", 0.5, planet1.getQtyFactories(), 1);
        
        // turn 4
        ancientsPlayer.endTurn();
        // Once the raid is over, the next ancients turn leaves no fleet.
        assertNull(ancientsPlayer.getFleet());
    }

    /**
     * Test maraud with alignment.
     * 
     * @throws Exception the exception
     */
    public void testMaraudWithAlignment() throws Exception {
        Logger.logDebug("*******************************  GeneralTest.testMaraudWithAlignment() *************************");
        // Same preparation as testMaraudNoAlignment, except that testPlayer1 is aligned with
        // AirMan and only one random value is passed.
        ancientsPlayer.endTurn();
        
        int aDate = 3250;
        ancientsPlayer.setNextAttackDate(aDate);
        MotEngine.instance.setDate(aDate);
        
        planet1.setPopulation(100);
        planet1.setQtyFactories(2);
        planet1.setWeapons(new Weapons(defenseWeapon));
        
        assertNull(ancientsPlayer.getFleet());
        assertNull(testPlayer1.getAlignment());
        assertNull(testPlayer2.getAlignment());
        
        // testPlayer1 sides with the AirMan ancients, yet the WaterMan craft is still expected to
        // target planet1.
        testPlayer1.setAlignment("AirMan");
        
        // One zero here, against two in the unaligned test.
        Utils.setNextRandomInt(0);
        
        // turn 1
        ancientsPlayer.endTurn();
        assertEquals("Created fleet a crafts", 1, ancientsPlayer.getFleet().length);

        Fleet fleet = ancientsPlayer.getFleet()[0];
        assertEquals("Created fleet of 1 crafts", 2, fleet.getSize());
        assertEquals("Fleet has maraud task", "small_WaterMan1", fleet.getCrafts()[0].getName());
        assertEquals("Fleet has maraud task", craftEngine, fleet.getCrafts()[0].getEngine());
        assertEquals("Fleet has maraud task", CraftTaskMaraud.class, fleet.getCrafts()[0].getTask().getClass());
        assertSamePlanet("Fleet will maraud planet1", planet1, ((CraftTaskMaraud) fleet.getCrafts()[0].getTask()).getTarget());
        
        // turn 2
        ancientsPlayer.endTurn();
        // Same ETA of 3 as in the unaligned case, since the fleet and target are the same.
        assertEquals(3, fleet.getNavigator().getETA());

        // Simulate 3 turns.
        fleet.endTurn();
        fleet.endTurn();
        fleet.endTurn();
        
        Battle battle = MotEngine.instance.getBattles().getBattles()[0];
        battle.start();
        battle.automate();

        // Expected losses match the unaligned case: about 50 of 100 people, and factories near 0.5
        // of 2.
        assertEquals("Planet1 Marauded", 50, planet1.getPopulation(), 1);
        assertEquals("Planet1 Marauded", 0.5, planet1.getQtyFactories(), 1);
        
        // turn 4
        ancientsPlayer.endTurn();
        assertNull(ancientsPlayer.getFleet());
    }
    
    /**
     * Test maraud target lost.
     * 
     * @throws Exception
     *             the exception
     */
    public void testMaraudTargetLost() throws Exception {
        Logger.logDebug("*******************************  GeneralTest.testMaraudTargetLost() *************************");
        // Unlike the other maraud tests, both players' home planets are populated and armed, so
        // either could be chosen.
        ancientsPlayer.endTurn();
        
        int aDate = 3250;
        ancientsPlayer.setNextAttackDate(aDate);
        MotEngine.instance.setDate(aDate);
        
        planet1.setPopulation(100);
        planet1.setQtyFactories(2);
        planet1.setWeapons(new Weapons(defenseWeapon));
        
        planet4.setPopulation(100);
        planet4.setQtyFactories(2);
        planet4.setWeapons(new Weapons(defenseWeapon));
        
        assertNull(ancientsPlayer.getFleet());
        assertNull(testPlayer1.getAlignment());
        assertNull(testPlayer2.getAlignment());
        
        // Three ones are passed; with them the fleet is expected to be led by small_AirMan1 and to
        // target planet4 of TestPlayer2.
        Utils.setNextRandomInt(1);
        Utils.setNextRandomInt(1);
        Utils.setNextRandomInt(1);
        
        // turn 1
        ancientsPlayer.endTurn();
        assertEquals("Created fleet a crafts", 1, ancientsPlayer.getFleet().length);

        Fleet fleet = ancientsPlayer.getFleet()[0];
        assertEquals("Created fleet of 1 crafts", 2, fleet.getSize());
        assertEquals("Fleet has maraud task", "small_AirMan1", fleet.getCrafts()[0].getName());
        assertEquals("Fleet has maraud task", craftEngine, fleet.getCrafts()[0].getEngine());
        assertEquals("Fleet has maraud task", CraftTaskMaraud.class, fleet.getCrafts()[0].getTask().getClass());
        assertSamePlanet("Fleet will maraud planet4", planet4, ((CraftTaskMaraud) fleet.getCrafts()[0].getTask()).getTarget());
        
        // turn 2
        ancientsPlayer.endTurn();
        // ETA of 4 for the roughly 141-unit trip from SS3 to SS4.
        assertEquals(4, fleet.getNavigator().getETA());

        // Simulate 3 turns.
        fleet.endTurn();
        fleet.endTurn();
        // Only three of the four ETA turns are run, so the target is removed while the fleet is
        // still on its way.
        fleet.endTurn();
        
        // Removing planet4's colony takes away the raid target.
        planet4.removeColony(true);
        
        // This turn is ended through the engine rather than the ancients player; the lost target
        // is expected to leave no ancients fleet.
        MotEngine.instance.endTurn(testPlayer1);
        assertNull(ancientsPlayer.getFleet());
    }

    /**
     * Test defend aligned player.
     * 
     * @throws Exception the exception
     */
    public void testDefendAlignedPlayer() throws Exception {
        Logger.logDebug("*******************************  GeneralTest.testDefendAlignedPlayer() *************************");

        // newSolarSystem SSE1
        SolarSystem solarSystemE1 = newSolarSystem("SSE1", 100, 140);
        // Two extra armed planets for testPlayer2, at SSE1 and SSE2; only SSE2-A is bombed.
        Planet planetE1 = newPlanet("SSE1-A", solarSystemE1, testPlayer2);
        planetE1.setWeapons(new Weapons(defenseWeapon));

        // newSolarSystem SSE2
        SolarSystem solarSystemE2 = newSolarSystem("SSE2", 100, 190);
        Planet planetE2 = newPlanet("SSE2-A", solarSystemE2, testPlayer2);
        planetE2.setWeapons(new Weapons(defenseWeapon));

        // testPlayer2 sides with the WaterMan ancients.
        testPlayer2.setAlignment("WaterMan");
        // Last defence at 3000 and current date 3200 give a gap of 200.
        // testDefendAlignedPlayerFail uses 3100 and 3149, a gap of 49, and expects no fleet.
        testPlayer2.setLastDateAncientsDefended(3000);
        
        MotEngine.instance.setDate(3200);
        
        // Create sample crafts and bomb the planet
        newCraft(bomberDesign, testPlayer1, solarSystemE2);
        newCraft(bomberDesign, testPlayer1, solarSystemE2);
        newCraft(bomberDesign, testPlayer1, solarSystemE2);
        // Three testPlayer1 bombers are placed at SSE2, and all of testPlayer1's crafts bombard
        // SSE2-A.
        new Bombardment(planetE2, testPlayer1.getCrafts()).run();
        // The bombardment empties the planet. No ancients or engine turn runs between here and the
        // fleet check, so the fleet must come from Bombardment.run itself.
        assertEquals(Double.valueOf(0d), Double.valueOf(planetE2.getPopulation()));

        // The bombardment makes the ancients defend the aligned player
        assertEquals("Created fleet a crafts", 1, ancientsPlayer.getFleet().length);
        Fleet fleet = ancientsPlayer.getFleet()[0];
        // Three crafts are expected. The first has a maraud task with no target; the second has a
        // maraud task aimed at the attacker testPlayer1.
        assertEquals("Created fleet of 2 crafts", 3, fleet.getSize());
        assertEquals("Fleet has maraud task", CraftTaskMaraud.class, fleet.getCrafts()[0].getTask().getClass());
        assertEquals("Fleet has maraud task", CraftTaskMaraud.class, fleet.getCrafts()[1].getTask().getClass());
        assertNull("Maraud task did not find an eligable planet to pillage", ((CraftTaskMaraud) fleet.getCrafts()[0].getTask()).getTarget());
        assertEquals("Maraud task is assigned to enemyPlayer", testPlayer1, ((CraftTaskMaraud) fleet.getCrafts()[1].getTask()).getTargetPlayer().getPlayer());
        
        // end turn
        ancientsPlayer.endTurn();
    }

    /**
     * Test defend aligned player fail.
     * 
     * @throws Exception the exception
     */
    public void testDefendAlignedPlayerFail() throws Exception {
        Logger.logDebug("*******************************  GeneralTest.testDefendAlignedPlayerFail() *************************");

        // newSolarSystem SSE1
        SolarSystem solarSystemE1 = newSolarSystem("SSE1", 100, 140);
        Planet planetE1 = newPlanet("SSE1-A", solarSystemE1, testPlayer2);
        planetE1.setWeapons(new Weapons(defenseWeapon));

        // newSolarSystem SSE2
        SolarSystem solarSystemE2 = newSolarSystem("SSE2", 100, 190);
        Planet planetE2 = newPlanet("SSE2-A", solarSystemE2, testPlayer2);
        planetE2.setWeapons(new Weapons(defenseWeapon));

        testPlayer2.setAlignment("WaterMan");
        // Last defence at 3100 with the date at 3149; with this gap the same bombardment is
        // expected to bring no fleet.
        testPlayer2.setLastDateAncientsDefended(3100);
        
        MotEngine.instance.setDate(3149);
        
        // Create sample crafts and bomb the planet
        newCraft(bomberDesign, testPlayer1, solarSystemE2);
        newCraft(bomberDesign, testPlayer1, solarSystemE2);
        newCraft(bomberDesign, testPlayer1, solarSystemE2);
        new Bombardment(planetE2, testPlayer1.getCrafts()).run();
        // Population still drops to 0, so only the defence dates differ from
        // testDefendAlignedPlayer.
        assertEquals(Double.valueOf(0), Double.valueOf(planetE2.getPopulation()));
        
        // Ancients defended too recently, so no fleet is sent
        assertNull(ancientsPlayer.getFleet());
    }
    
    
    /**
     * Test attack on war declaration.
     * 
     * @throws Exception
     *             the exception
     */
    public void testAttackOnWarDeclaration() throws Exception {
        Logger.logDebug("*******************************  GeneralTest.testAttackOnWarDeclaration() *************************");

        // newPlayers
        String[] playerNames = new String[] { "TestPlayer2" };
        // A third computer player, built with race2 and the name TestPlayer2, acts as the enemy.
        // The local planet1 and ancientsPlayer below shadow the fields of the same names, so
        // planet1 in this test is SSE1-A.
        ComputerPlayer enemyPlayer = newPlayer(playerNames[0], race2, generalOptions, playerNames);

        // newSolarSystem SSE1
        SolarSystem enemeySolarSystem1 = newSolarSystem("SSE1", 100, 140);
        Planet planet1 = newPlanet("SSE1-A", enemeySolarSystem1, enemyPlayer);
        
        // SSE1-A gets a defense weapon and shields; after the raid it is expected to have no
        // weapons and no orbital.
        planet1.setWeapons(new Weapons());
        planet1.getWeapons().add(defenseWeapon);
        planet1.setShields(new Shields(shieldTech));

        // newSolarSystem SSE2
        SolarSystem enemeySolarSystem2 = newSolarSystem("SSE2", 100, 190);
        newPlanet("SSE2-A", enemeySolarSystem2, enemyPlayer).setWeapons(new Weapons(defenseWeapon));

        // newSolarSystem SSE3
        SolarSystem enemeySolarSystem3 = newSolarSystem("SSE3", 60, 120);
        // SSE3-A: population 10, size 40, teraforming 1; its max population is later expected to
        // be 40.
        Planet planetE2 = newPlanet("SSE3-A", enemeySolarSystem3, enemyPlayer);
        planetE2.setPopulation(10);
        planetE2.setSize(40);
        planetE2.setTeraforming(1);
        planetE2.setWeapons(new Weapons(defenseWeapon));
        
        MonsterPlayer ancientsPlayer = MotEngine.instance.getMonsterPlayer();
        
        // Both testPlayer1 and the enemy are aligned with WaterMan.
        testPlayer1.setAlignment("WaterMan");
        enemyPlayer.setAlignment("WaterMan");
        
        // Eight ancient crafts exist after the two createAncient calls in setUp.
        assertEquals("Ancient player has its Mother Craft", 8, ancientsPlayer.getCrafts().length);
        
        // endTurn
        ancientsPlayer.endTurn();
        // After one ancients turn with no attack pending, the first craft holds a protect task and
        // no fleet is formed.
        assertEquals("Mother Craft has protect task", CraftTaskProtect.class, ancientsPlayer.getCrafts()[0].getTask().getClass());
        assertNull(ancientsPlayer.getFleet());      
        
        // Declare war before the attack date; no fleet is sent
        testPlayer1.diplomaticRequest(enemyPlayer, DiplomaticProposal.getWar(), null);
        // War declared while the engine date is still the one from setUp; no fleet results.
        assertNull(ancientsPlayer.getFleet());
        
        // endTurn
        ancientsPlayer.endTurn();
        assertNull(ancientsPlayer.getFleet());
        // The general holds just two tasks, protect tasks for SS2 and SS3, the systems of the two
        // ancients planets.
        assertEquals("Maraud task destroyed", 2, ancientsPlayer.getGeneral().getTasks().length);
        assertEquals("Maraud task destroyed", "SS2", ((CraftTaskProtect) ancientsPlayer.getGeneral().getTasks()[0]).getTarget().getStellarObject().getName());    
        assertEquals("Maraud task destroyed", "SS3", ((CraftTaskProtect) ancientsPlayer.getGeneral().getTasks()[1]).getTarget().getStellarObject().getName());    
        
        // SSE1-A is set to 100 population and SSE3-A to 25, and the date moves to 3160 before war
        // is declared a second time.
        planet1.setPopulation(100);
        planetE2.setPopulation(25);
        MotEngine.instance.setDate(3160);

        testPlayer1.diplomaticRequest(enemyPlayer, DiplomaticProposal.getWar(), null);
        // The second declaration, made at 3160, raises a fleet at once, without an ancients turn.
        assertEquals("Created fleet a crafts", 1, ancientsPlayer.getFleet().length);

        Fleet fleet = ancientsPlayer.getFleet()[0];
        assertEquals("Created fleet of 2 crafts", 2, fleet.getSize());
        assertEquals("Fleet has maraud task", CraftTaskMaraud.class, fleet.getCrafts()[0].getTask().getClass());
        assertEquals("Fleet has maraud task", CraftTaskMaraud.class, fleet.getCrafts()[1].getTask().getClass());
        // The first craft targets SSE1-A, owned by the enemy player that war was declared on.
        assertEquals("Maraud task found an eligable planet to pillage", planet1, ((CraftTaskMaraud) fleet.getCrafts()[0].getTask()).getTarget().getPlanet());
        assertEquals("Maraud task is assigned to enemyPlayer", enemyPlayer, ((CraftTaskMaraud) fleet.getCrafts()[0].getTask()).getTargetPlayer().getPlayer());

        // Kept so that battle membership can still be checked after the fleet moves.
        Craft craft1 = fleet.getCrafts()[0];
        Craft craft2 = fleet.getCrafts()[1];
        
        // endTurn: MonsterPlayer
        ancientsPlayer.endTurn();
        
        // endTurn: Engines
        fleet.endTurn();

        // Fleet will maraud enemy planet at SSE1
        assertEquals("Enemy Fleet enroute to enemySS", enemeySolarSystem1, fleet.getNavigator().getDestination().getStellarObject());
        
        // Enemy Fleet arrives at SSE1
        Craft enemyCraft = newCraft(defenderDesign, enemyPlayer, enemeySolarSystem1);
        // Arriving at SSE1's orbit with an enemy defender present schedules one battle holding the
        // defender, both ancient crafts and SSE1-A.
        fleet.arrivedAt(enemeySolarSystem1.getOrbit());
        assertEquals("Battle scheduled", 1, MotEngine.instance.getBattles().getBattles().length);
        assertEquals("Battle contains correct crafts", true, MotEngine.instance.getBattles().getBattles()[0].contains(enemyCraft));
        assertEquals("Battle contains correct crafts", true, MotEngine.instance.getBattles().getBattles()[0].contains(craft1));
        assertEquals("Battle contains correct crafts", true, MotEngine.instance.getBattles().getBattles()[0].contains(craft2));
        assertEquals("Battle contains correct crafts", planet1, MotEngine.instance.getBattles().getBattles()[0].getPlanet().getPlanet());
        
        // Add factories to planet 1
        planet1.setQtyFactories(10d);
        
        // endTurn
        MotEngine.instance.endTurn(testPlayer1);
        // After an engine turn the enemy has no crafts left, and SSE1-A has no weapons and no
        // orbital.
        assertEquals("Enemy craft has been destroyed", 0, enemyPlayer.getCrafts().length);
        assertEquals("EnemyPlanet defenses have been destroyed", 0, planet1.getWeapons().getWeapons().length);
        assertEquals("EnemyPlanet defenses have been destroyed", null, planet1.getOrbital());
        
        // Check population damage and factory damage
        assertEquals("EnemyPlanet has lost half its population", 100, planet1.getMaxPopulation(), 1);
        // Max population stays 100 while population falls from 100 to about 50, and the 10
        // factories set before the turn fall to about 5: both are halved.
        assertEquals("EnemyPlanet has lost half its population", 50, planet1.getPopulation(), 1);
        assertEquals("EnemyPlanet has all its factories", 5, planet1.getQtyFactories(), 1);
        
        // endTurn: MonsterPlayer, Engines
        ancientsPlayer.endTurn();
        // One ancients turn and one fleet turn end the battle, where getBattles returns null
        // rather than an empty array, and send the fleet toward SSE3-A.
        fleet.endTurn();
        
        // endTurn - Battle Complete
        assertEquals("Battle complete", null, MotEngine.instance.getBattles().getBattles());
        
        // Fleet will maraud enemy planet at SSE3
        assertSamePlanet("Enemy Fleet enroute to enemySS3", planetE2, fleet.getNavigator().getDestination());

        // Fleet arrives at SSE3
        fleet.arrivedAt(enemeySolarSystem3.getOrbit());
        // Arriving at SSE3 schedules one battle with both ancient crafts and SSE3-A; no enemy
        // craft is placed there.
        assertEquals("Battle scheduled", 1, MotEngine.instance.getBattles().getBattles().length);
        assertEquals("Battle contains correct crafts", true, MotEngine.instance.getBattles().getBattles()[0].contains(craft1));
        assertEquals("Battle contains correct crafts", true, MotEngine.instance.getBattles().getBattles()[0].contains(craft2));
        assertEquals("Battle contains correct crafts", planetE2, MotEngine.instance.getBattles().getBattles()[0].getPlanet().getPlanet());
        
        // Add factories to the SSE3 planet and repair the fleet
        planetE2.setQtyFactories(40d);
        // Damage on both crafts is reset to 0, and SSE3-A gets 40 factories before the engine
        // turn.
        craft1.setDamage(0);
        craft2.setDamage(0);
        
        // endTurn
        MotEngine.instance.endTurn(testPlayer1);
        
        // Check population damage and factory damage
        assertEquals("EnemyPlanet3 defenses have been destroyed", 0, planetE2.getWeapons().getWeapons().length);
        assertEquals("EnemyPlanet3 defenses have been destroyed", null, planetE2.getOrbital());
        // Max population 40 matches the size set earlier. Population 25 halves to 12.5, inside the
        // tolerance of 1 around 12, and the 40 factories halve to 20.
        assertEquals("EnemyPlanet3 has lost half its population", 40, planetE2.getMaxPopulation(), 1);
        assertEquals("EnemyPlanet3 has lost half its population", 12, planetE2.getPopulation(), 1);
        assertEquals("EnemyPlanet3 has all its factories", 20, planetE2.getQtyFactories(), 1);
        
        // endTurn: MonsterPlayer
        ancientsPlayer.endTurn();
        // With the raid over, the ancients turn leaves no fleet and the general is back to the two
        // protect tasks for SS2 and SS3.
        assertNull(ancientsPlayer.getFleet());      
        assertEquals("Maraud task destroyed", 2, ancientsPlayer.getGeneral().getTasks().length);
        assertEquals("Maraud task destroyed", "SS2", ((CraftTaskProtect) ancientsPlayer.getGeneral().getTasks()[0]).getTarget().getStellarObject().getName());    
        assertEquals("Maraud task destroyed", "SS3", ((CraftTaskProtect) ancientsPlayer.getGeneral().getTasks()[1]).getTarget().getStellarObject().getName());    
    }

    /* (non-Javadoc)
     * @see mot.test.TestBase#tearDown()
     */
    @Override
    protected void tearDown() {
        // Flushes the log after each test; engine state needs no reset here because setUp builds a
        // new engine every time.
        Logger.flushLog();
    }

    /**
     * Main.
     * 
     * @param args
     *            the args
     */
    public static void main(String[] args) {
        // Clears the log, then runs the suite with the JUnit text runner.
        Logger.clearContents();
        junit.textui.TestRunner.run(suite());
    }
}
