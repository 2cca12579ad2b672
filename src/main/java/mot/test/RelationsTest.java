/*
 * JUnit 3 tests for the diplomacy layer of the game engine. They cover whether players are in
 * contact, how relation values age, treaty rules, gifts, swaps, demands, and trade and research
 * treaties. setUp builds a fresh engine singleton and configuration for each test. Each test then
 * builds a small map with createMap2 or createMap3 and drives the shared MotEngine.instance
 * through Relations, DiplomaticRequestCmd, DiplomaticResponseCmd and the players'
 * diplomaticRequest. The class also acts as a ClientProxy. Once createMap2 registers it, every
 * event sent to the user player comes through notify, which lets tests check lastEvent, such as
 * whether a proposal was accepted or rejected. Tests that read lastEvent reset it to null first,
 * so a missing event shows up as a null rather than an earlier stale one.
 */
package mot.test;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import mot.common.bean.DiplomaticProposal;
import mot.common.bean.Location;
import mot.common.bean.NameList;
import mot.common.bean.PlayerAssets;
import mot.common.designs.Orbital;
import mot.common.event.DiplomaticRequestEvent;
import mot.common.event.DiplomaticResponseEvent;
import mot.common.event.MessageEvent;
import mot.common.event.MotEvent;
import mot.common.morals.MoralChoices;
import mot.common.proxy.ClientProxy;
import mot.common.resources.ResourceCloakPalm;
import mot.common.resources.Resources;
import mot.common.setup.OptionsFactory;
import mot.common.technology.Computer;
import mot.common.technology.GeneralTechnologyList;
import mot.common.technology.Technology;
import mot.common.technology.TestTechnologyList;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.command.DiplomaticRequestCmd;
import mot.engine.command.DiplomaticResponseCmd;
import mot.engine.crafts.Craft;
import mot.engine.crafts.Fleet;
import mot.engine.crafts.FleetFactory;
import mot.engine.event.MotEventFactory;
import mot.engine.planets.OrbitalReference;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;
import mot.engine.players.ResearchProject;
import mot.engine.players.strategists.StratagistBasic;
import mot.engine.players.strategists.StrategistEventBrokeNonAggression;
import mot.engine.players.strategists.StrategistEventDeclareWar;
import mot.engine.players.strategists.StrategistEventEmpireEstablished;
import mot.engine.players.strategists.StrategistEventGiveAssets;
import mot.engine.players.strategists.StrategistEventManager;
import mot.engine.players.strategists.StrategistEventMoralDecision;
import mot.engine.players.strategists.StrategistEventRelationsEstablished;
import mot.engine.relations.Relation;
import mot.engine.relations.Relations;
import mot.engine.relations.ResearchAgreementTreaty;
import mot.engine.relations.TradeAgreementTreaty;
import mot.engine.setup.MotFactory;

/**
 * A test case that is also the client proxy for the user player, so engine notifications land in
 * this object and not in a user interface.
 */
public class RelationsTest extends TestBase implements ClientProxy {


    /**
     * Map objects rebuilt by createMap2 or createMap3 before each test. SS1 and SS2 are the two
     * home systems; SS3 sits between them on the same line.
     */
    private SolarSystem solarSystem1;
    private SolarSystem solarSystem2;
    private SolarSystem solarSystem3;
    /**
     * bearsPlayer is typed as Player because createMap2(true) makes it a user player. birdsPlayer
     * and humansPlayer are always created with newPlayer and can be used as ComputerPlayer.
     */
    private Player bearsPlayer;
    private ComputerPlayer birdsPlayer;
    private ComputerPlayer humansPlayer;
    private Player userPlayer;
    private Planet planet1;
    private Planet planet2;
    private Planet planet3;
    /**
     * Set by notify from each DiplomaticResponseEvent; it holds the accept flag of the most recent
     * response.
     */
    Boolean lastAcceptance = null;
    /**
     * The last event of any type passed to notify. Tests cast it to the event type they expect, so
     * it must come from the action just taken.
     */
    MotEvent lastEvent;

    /**
     * Builds the suite by reflection over the public test methods. The logger is cleared first so
     * that output from an earlier run does not mix with this one.
     */
    public static Test suite() {
        // Reset the logger
        Logger.clearContents();
        
        TestSuite suite = new TestSuite(RelationsTest.class);
        
        return suite;
    }

    /**
     * The name parameter is the JUnit 3 test method name that the runner invokes.
     */
    public RelationsTest(String s) {
        super(s);
    }

    /**
     * Runs before every test. Calling MotEngine.newInstance here gives each test a new engine, so
     * dates, relations, battles and registered proxies from one test never leak into the next.
     */
    protected void setUp() throws Exception {
        // Set the default logging level
        Logger.setLogLevelLoaded();
        // Logging goes to the normal output and not to memory, at debug level, so the banner each
        // test logs shows up there.
        Logger.setInMemory(false);
        Logger.setDebug();
        
        // Create a new game engine
        MotEngine.newInstance();
        
        // Create the configs
        setupConfigs();

    }
    
    /**
     * Default map: both races are engine-controlled, so the bears strategist and general are
     * available to cast to ComputerPlayer.
     */
    public void createMap2() throws Exception {
        createMap2(false);
    }
    
    /**
     * Builds a two-race map along a horizontal line: bears home at x=100, birds home at x=301 and
     * an unowned planet at x=200. With useUserPlayer true the bears become a user player, so the
     * engine sends them requests for a decision instead of letting a strategist answer. Either way
     * bearsPlayer is stored in userPlayer and this object is registered with the proxy manager.
     * From then on notify receives the bears' events.
     */
    public void createMap2(boolean useUserPlayer) throws Exception {
        // Setup relations
        String[] raceNames = new String[] { "Bears", "Birds" };
        // The relations table is set up for exactly these two race names before any player exists,
        // so later getRelationship calls for bears and birds find an entry.
        MotFactory.setupRelations(null, raceNames, null, null, false);

        // Players
        if (useUserPlayer) {
            // The user-player path does not pass raceNames, unlike newPlayer, and uses the bears
            // test options.
            bearsPlayer = newUserPlayer(raceNames[0], firstPlayerSetting, TestFactory
                    .getBearsOptions());
        } else {
            bearsPlayer = newPlayer(raceNames[0], firstPlayerSetting, TestFactory
                    .getBearsOptions(), raceNames);
        }
        birdsPlayer = newPlayer(raceNames[1], secondPlayerSetting, TestFactory.getBirdsOptions(),
                raceNames);
        // The home systems are 201 apart on the x axis. testRelations expects this distance to be
        // too great for contact until a colony is placed between them.
        solarSystem1 = newSolarSystem("SS1", 100, 100);
        planet1 = newPlanet("SS1-A", solarSystem1, bearsPlayer);
        solarSystem2 = newSolarSystem("SS2", 301, 100);
        planet2 = newPlanet("SS2-A", solarSystem2, birdsPlayer);
        solarSystem3 = newSolarSystem("SS3", 200, 100);
        // SS3-A is created with no owner; the extra arguments are passed through to newPlanet
        // unchanged.
        planet3 = newPlanet("SS3-A", solarSystem3, null, 80, 1.0);

        // Bears receive the proxy events
        userPlayer = bearsPlayer;

        // Add the test eventListener
        MotEngine.getInstance().getProxyManager().add(this);
    }
    
    /**
     * Three-race map using the stock race options. Humans sit at x=200, between bears and birds.
     * This map does not register the test as a proxy, so tests that use it check Relations
     * directly and never read lastEvent.
     */
    public void createMap3() throws Exception {
        // Setup relations
        String[] raceNames = new String[] { "Bears", "Birds", "Humans" };
        MotFactory.setupRelations(null, raceNames, null, null, false);

        // Players
        bearsPlayer = newPlayer(raceNames[0], firstPlayerSetting, OptionsFactory
                .getRaceOptions(raceNames[0]), raceNames);
        birdsPlayer = newPlayer(raceNames[1], secondPlayerSetting, OptionsFactory
                .getRaceOptions(raceNames[1]), raceNames);
        humansPlayer = newPlayer(raceNames[2], secondPlayerSetting, OptionsFactory
                .getRaceOptions(raceNames[2]), raceNames);
        solarSystem1 = newSolarSystem("SS1", 100, 100);
        planet1 = newPlanet("SS1-A", solarSystem1, bearsPlayer);
        solarSystem2 = newSolarSystem("SS2", 301, 100);
        planet2 = newPlanet("SS2-A", solarSystem2, birdsPlayer);
        solarSystem3 = newSolarSystem("SS3", 200, 100);
        // Unlike createMap2, SS3-A here is a humans home planet, so alliances involving a third
        // party can be tested.
        planet3 = newPlanet("SS3-A", solarSystem3, humansPlayer);
    }

    /**
     * Contact comes and goes as the empire's footprint changes. The birds strategist records one
     * event when relations start and another when they end, and the relation value ages once per
     * new date.
     */
    public void testRelations() throws Exception {
        Logger.logDebug("*******************************  RelationsTest.testRelations() *************************");

        this.createMap2(true);
        
        // Birds' strategist events
        StrategistEventManager initialStratagistEventManager = ((ComputerPlayer) birdsPlayer)
                .getStratagist().getEventManagerNotNull();

        // Check bears and birds have no relations
        assertFalse("Too far away for players to have diplomatic relations",
                bearsPlayer.hasDiplomaticRelationsWith(birdsPlayer));
        // Both directions are checked because contact is asked of each player in turn and must be
        // symmetric.
        assertFalse("Too far away for players to have diplomatic relations",
                birdsPlayer.hasDiplomaticRelationsWith(bearsPlayer));

        // Check the first event
        assertEquals("Has correct events", 3000,
                (int) ((StrategistEventEmpireEstablished) initialStratagistEventManager
                        .getEventsAsArray()[0]).getDate());

        // Setup next turn
        int nextTurnDate = 3010;
        // The date is advanced before the colony is founded so the relations-established event
        // carries 3010, not the start date of 3000.
        MotEngine.instance.setDate(nextTurnDate);

        // Colonise another world between the two homeworlds
        SolarSystem bears4SolarSystem = newSolarSystem("SS4", 210, 120);
        Planet bears4Planet = newPlanet("SS4-A", bears4SolarSystem,
                bearsPlayer);

        // Update the diplomatic relations
        MotEngine.instance.getRelationsNotNull()
                .updateHasDiplomaticRelations();

        // Check bears and birds have relations
        assertTrue("Players have diplomatic relations",
                bearsPlayer.hasDiplomaticRelationsWith(birdsPlayer));
        // SS4 at (210,120) is about 93 from SS2 at (301,100), against 201 between the home
        // systems. After updateHasDiplomaticRelations the test expects the two races to be in
        // contact.
        assertTrue("Players have diplomatic relations",
                birdsPlayer.hasDiplomaticRelationsWith(bearsPlayer));

        // The diplomacy started event should have been broadcast (along with
        // normal empire established event)
        assertEquals("Has correct events", 3000.0,
                ((StrategistEventEmpireEstablished) initialStratagistEventManager
                        .getEventsAsArray()[0]).getDate(), .99);
        // The events are kept in order: index 0 is the empire event from the start and index 1 is
        // the new relations event. The delta of .99 allows for a date stored as a non-integer.
        assertEquals("Has correct events", (double) nextTurnDate,
                ((StrategistEventRelationsEstablished) initialStratagistEventManager
                        .getEventsAsArray()[1]).getDate(), .99);
        assertEquals("Has correct events", true,
                ((StrategistEventRelationsEstablished) initialStratagistEventManager
                        .getEventsAsArray()[1]).isStarting());

        // Check the relationship 
        assertEquals("Has correct relationship", 50, MotEngine.instance.getRelations().getRelation(bearsPlayer,
                birdsPlayer));
        
        // Change the relationship and check it ages
        MotEngine.instance.getRelations().getRelationship(bearsPlayer, birdsPlayer).setValue(60);
        // Worked case: the value is set to 60, the date moves on by 1 and ageRelations brings it
        // to 59. Calling ageRelations again on the same date leaves it at 59, and the next date
        // gives 58. Ageing is therefore keyed to the date, not to the number of calls.
        MotEngine.instance.setDate(MotEngine.instance.getDate() + 1);
        MotEngine.instance.getRelations().ageRelations();
        assertEquals("Relationships age", 59, MotEngine.instance.getRelations().getRelation(bearsPlayer,
        birdsPlayer));

        // Ageing again on the same date has no effect
        MotEngine.instance.getRelations().ageRelations();
        // Without the setDate call before each ageRelations, the value would stay put; tests that
        // age relations must move the date first.
        assertEquals("Relationships age only age every AGE_RELATIONS_INTERVAL turns", 59, MotEngine.instance.getRelations().getRelation(bearsPlayer,
        birdsPlayer));
        // The second date step shows the drop continues one point per new date while the value is
        // above the starting 50.
        MotEngine.instance.setDate(MotEngine.instance.getDate() + 1);
        MotEngine.instance.getRelations().ageRelations();
        assertEquals("Relationships age only age every AGE_RELATIONS_INTERVAL turns", 58, MotEngine.instance.getRelations().getRelation(bearsPlayer,
        birdsPlayer));
        
        // Move the date on
        nextTurnDate = 3020;
        // A later date is set so that the ending event can be told apart from the starting event
        // at 3010.
        MotEngine.instance.setDate(nextTurnDate);
        
        // Remove the new colony and check they 
        // now don't have diplomatic relations
        bears4Planet.removeColony(true);
        
        // Update the diplomatic relations
        MotEngine.instance.getRelationsNotNull()
                .updateHasDiplomaticRelations();
        
        // removeColony on SS4-A takes away the only bears planet near the birds. After the update
        // the distance is back to 201 and contact is lost in both directions.
        assertFalse("Players have diplomatic relations", bearsPlayer.hasDiplomaticRelationsWith(birdsPlayer));
        assertFalse("Players have diplomatic relations", birdsPlayer.hasDiplomaticRelationsWith(bearsPlayer));

        // The diplomacy stopped event should have been broadcast (along with
        // normal empire established event)
        assertEquals("Has correct events", 3000.0,
                ((StrategistEventEmpireEstablished) initialStratagistEventManager
                        .getEventsAsArray()[0]).getDate(), .99);
        assertEquals("Has correct events", (double) 3010,
                ((StrategistEventRelationsEstablished) initialStratagistEventManager
                        .getEventsAsArray()[1]).getDate(), .99);
        assertEquals("Has correct events", true,
                ((StrategistEventRelationsEstablished) initialStratagistEventManager
                        .getEventsAsArray()[1]).isStarting());
        // The manager now holds three events: empire at 3000, relations start at 3010 and
        // relations end at 3020. Index 2 has isStarting false and marks the end.
        assertEquals("Has correct events", (double) nextTurnDate,
                ((StrategistEventRelationsEstablished) initialStratagistEventManager
                        .getEventsAsArray()[2]).getDate(), .99);
        assertEquals("Has correct events", false,
                ((StrategistEventRelationsEstablished) initialStratagistEventManager
                        .getEventsAsArray()[2]).isStarting());

    }

    /**
     * Which treaties a pair may sign as others are added, how war clears treaties, and how
     * alliances pull third parties into a war. Relations is read both through the Relation object
     * and through the Relations shortcuts, since the two can differ.
     */
    public void testTreaties() throws Exception {
        Logger.logDebug("*******************************  RelationsTest.testRelations() *************************");

        this.createMap3();

        Relations relations = MotEngine.instance.getRelations();
        
        // Check the default treaties
        assertEquals(true, relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).canHaveWarTreaty());
        assertEquals(true, relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).canHaveResearchTreaty());
        assertEquals(true, relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).canHaveTradeTreaty());
        assertEquals(true, relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).canHaveNonAgressionTreaty());
        assertEquals(true, relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).canHaveAllianceTreaty());
        // With no treaty signed, every treaty is open except peace, because peace is only offered
        // while at war.
        assertEquals(false, relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).canHavePeaceTreaty());
        assertNull(relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).getResearchAgreementTreaty());
        assertNull(relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).getTradeAgreementTreaty());
        assertEquals(false, relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).isWar());
        assertEquals(false, relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).isNonAgression());
        assertEquals(false, relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).isAliance());
        assertEquals(false, relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).isPeace());
        assertEquals(false, relations.isWar(bearsPlayer, birdsPlayer));
        assertEquals(false, relations.isResearch(bearsPlayer, birdsPlayer));
        assertEquals(false, relations.isTrade(bearsPlayer, birdsPlayer));
        assertEquals(false, relations.isNonAgression(bearsPlayer, birdsPlayer));
        assertEquals(false, relations.isAliance(bearsPlayer, birdsPlayer));
        // Relations.isPeace reports true while the Relation's own isPeace is false. The shortcut
        // treats "not at war" as peace, whereas the Relation reports only a signed peace treaty.
        assertEquals(true, relations.isPeace(bearsPlayer, birdsPlayer));
        
        // Add a trade agreement
        relations.setTrade(bearsPlayer, birdsPlayer);
        assertEquals(true, relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).canHaveWarTreaty());
        assertEquals(true, relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).canHaveResearchTreaty());
        // A signed trade treaty closes further trade treaties and records the current engine date,
        // 3000 here, as its start date. The other options stay open.
        assertEquals(false, relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).canHaveTradeTreaty());
        assertEquals(true, relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).canHaveNonAgressionTreaty());
        assertEquals(true, relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).canHaveAllianceTreaty());
        assertEquals(false, relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).canHavePeaceTreaty());
        assertNull(relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).getResearchAgreementTreaty());
        assertEquals(3000, relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).getTradeAgreementTreaty().getDateStarted());
        assertEquals(false, relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).isWar());
        assertEquals(false, relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).isNonAgression());
        assertEquals(false, relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).isAliance());
        assertEquals(false, relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).isPeace());
        
        // Add a non agression agreement
        relations.setNonAgression(bearsPlayer, birdsPlayer);
        assertEquals(true, relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).canHaveWarTreaty());
        assertEquals(true, relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).canHaveResearchTreaty());
        assertEquals(false, relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).canHaveTradeTreaty());
        assertEquals(false, relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).canHaveNonAgressionTreaty());
        assertEquals(true, relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).canHaveAllianceTreaty());
        assertEquals(false, relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).canHavePeaceTreaty());
        assertNull(relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).getResearchAgreementTreaty());
        assertEquals(3000, relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).getTradeAgreementTreaty().getDateStarted());
        assertEquals(false, relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).isWar());
        // Non-aggression is now recorded and closed for re-signing, and the trade treaty is kept
        // beside it.
        assertEquals(true, relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).isNonAgression());
        assertEquals(false, relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).isAliance());
        assertEquals(false, relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).isPeace());
        
        // Add an aliance agreement
        relations.setAliance(bearsPlayer, birdsPlayer);
        assertEquals(true, relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).canHaveWarTreaty());
        assertEquals(true, relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).canHaveResearchTreaty());
        assertEquals(false, relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).canHaveTradeTreaty());
        assertEquals(false, relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).canHaveNonAgressionTreaty());
        assertEquals(false, relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).canHaveAllianceTreaty());
        assertEquals(false, relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).canHavePeaceTreaty());
        assertNull(relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).getResearchAgreementTreaty());
        assertEquals(3000, relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).getTradeAgreementTreaty().getDateStarted());
        assertEquals(false, relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).isWar());
        assertEquals(false, relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).isNonAgression());
        // Signing an alliance replaces non-aggression, so isNonAgression goes back to false. Trade
        // stays, and both the shortcut and the Relation report alliance.
        assertEquals(true, relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).isAliance());
        assertEquals(false, relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).isPeace());
        assertEquals(false, relations.isWar(bearsPlayer, birdsPlayer));
        assertEquals(false, relations.isResearch(bearsPlayer, birdsPlayer));
        assertEquals(true, relations.isTrade(bearsPlayer, birdsPlayer));
        assertEquals(false, relations.isNonAgression(bearsPlayer, birdsPlayer));
        assertEquals(true, relations.isAliance(bearsPlayer, birdsPlayer));
        assertEquals(true, relations.isPeace(bearsPlayer, birdsPlayer));

        // Add a war agreement
        relations.setWar(bearsPlayer, birdsPlayer);
        // War closes every option except peace and drops the trade treaty, so
        // getTradeAgreementTreaty returns null.
        assertEquals(false, relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).canHaveWarTreaty());
        assertEquals(false, relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).canHaveResearchTreaty());
        assertEquals(false, relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).canHaveTradeTreaty());
        assertEquals(false, relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).canHaveNonAgressionTreaty());
        assertEquals(false, relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).canHaveAllianceTreaty());
        assertEquals(true, relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).canHavePeaceTreaty());
        assertNull(relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).getResearchAgreementTreaty());
        // The research treaty was never signed and is still null; the trade treaty now is too.
        assertNull(relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).getTradeAgreementTreaty());
        assertEquals(true, relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).isWar());
        assertEquals(false, relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).isNonAgression());
        assertEquals(false, relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).isAliance());
        assertEquals(false, relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).isPeace());

        // Add a peace agreement
        relations.setPeace(bearsPlayer, birdsPlayer);
        // Peace ends the war and reopens every option except peace, but signed treaties are not
        // restored: trade is still null.
        assertEquals(true, relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).canHaveWarTreaty());
        assertEquals(true, relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).canHaveResearchTreaty());
        assertEquals(true, relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).canHaveTradeTreaty());
        assertEquals(true, relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).canHaveNonAgressionTreaty());
        assertEquals(true, relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).canHaveAllianceTreaty());
        assertEquals(false, relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).canHavePeaceTreaty());
        assertNull(relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).getResearchAgreementTreaty());
        assertNull(relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).getTradeAgreementTreaty());
        assertEquals(false, relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).isWar());
        assertEquals(false, relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).isNonAgression());
        assertEquals(false, relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).isAliance());
        assertEquals(true, relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).isPeace());

        // Allies of the enemy join the war
        relations.setAliance(humansPlayer, birdsPlayer);
        // Humans are allied with birds, so the war bears declare on birds extends to humans as
        // well. The shortcut and the Relation agree on both pairs.
        relations.setWar(bearsPlayer, birdsPlayer);
        
        assertEquals(true, relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).isWar());
        // Humans never signed anything with bears here; their war comes only from the alliance
        // with birds.
        assertEquals(true, relations.getRelationshipNotNull(bearsPlayer, humansPlayer).isWar());
        assertEquals(true, relations.isWar(bearsPlayer, birdsPlayer));
        assertEquals(true, relations.isWar(bearsPlayer, humansPlayer));

        // Humans allied with both sides
        relations.setAliance(humansPlayer, bearsPlayer);
        relations.setAliance(humansPlayer, birdsPlayer);
        // Humans are allied with both sides. The test expects humans to end up at war with bears,
        // the side declaring war, and to stay at peace with birds, the side being attacked.
        relations.setWar(bearsPlayer, birdsPlayer);

        assertEquals(true, relations.getRelationshipNotNull(humansPlayer, bearsPlayer).isWar());
        // The alliance with the target of the war is the one that holds; humans and birds are not
        // at war.
        assertEquals(false, relations.getRelationshipNotNull(humansPlayer, birdsPlayer).isWar());
        assertEquals(true, relations.getRelationshipNotNull(bearsPlayer, birdsPlayer).isWar());
        assertEquals(true, relations.isWar(humansPlayer, bearsPlayer));
        assertEquals(false, relations.isWar(humansPlayer, birdsPlayer));
        assertEquals(true, relations.isWar(bearsPlayer, birdsPlayer));
        
    }

    /**
     * A user-driven attack in which bears win. The test expects the relation value to fall from 50
     * to 39 once the automated battle ends.
     */
    public void testBattleWin() throws Exception {
        Logger.logDebug("*******************************  StratagistTest.testBattleWin() *************************");

        this.createMap2(true);
        
        // Move birds world next to bears
        solarSystem2.setLocation(new Location(150, 100));
        // SS2 is moved to x=150 first so it is close to the bears home. The bears fighter and the
        // birds defender are both placed in SS2.
        Craft bearsCraft = newCraft(testFighterDesign, bearsPlayer,
                solarSystem2);
        newCraft(testDefenderDesign, birdsPlayer,
                solarSystem2);
        
        // Declare war
        bearsPlayer.diplomaticRequest(birdsPlayer, DiplomaticProposal.getWar(), null);
        
        // Set initial relationship
        MotEngine.instance.getRelations().setRelation(bearsPlayer, birdsPlayer, 50);
        
        // Attack with all craft
        bearsCraft.attack(solarSystem2, bearsPlayer.getEnemyCraftAt(solarSystem2, true));
        
        // Automate the battle and watch it end
        MotEngine.instance.endTurn(bearsPlayer);
        // endTurn starts the pending battle; automate then runs it to the end so the relation
        // change is applied within this test.
        MotEngine.instance.getBattles().getActiveBattle().automate();
        
        // The relation is set to 50 after the war declaration, so the drop to 39 comes from the
        // battle alone, not from declaring war.
        assertEquals(39, MotEngine.instance.getRelations().getRelation(bearsPlayer,
                birdsPlayer));
    }

    /**
     * The computer-controlled bears attack on their own during endTurn. The test expects the
     * relation value, set to 5, to end at 1.
     */
    public void testBattleLose() throws Exception {
        Logger.logDebug("*******************************  StratagistTest.testBattleLose() *************************");

        this.createMap2();
        
        // Move birds world next to bears
        solarSystem2.setLocation(new Location(150, 100));
        // This time the bears hold the defender design and the birds the fighter, the opposite of
        // testBattleWin.
        newCraft(testDefenderDesign, bearsPlayer,
                solarSystem2);
        newCraft(testFighterDesign, birdsPlayer,
                solarSystem2);

        // Specify the attack fleet size
        ((ComputerPlayer) bearsPlayer).getGeneral().setQtyCraftsInAttackFleet(2);
        
        // Declare war
        bearsPlayer.diplomaticRequest(birdsPlayer, DiplomaticProposal.getWar(), null);
        
        // Set initial relationship
        MotEngine.instance.getRelations().setRelation(bearsPlayer, birdsPlayer, 5);
        
        // The AI player fights during the end of turn
        MotEngine.instance.endTurn(bearsPlayer);
        
        // Unlike testBattleWin, this test never calls automate; the battle runs entirely during
        // the AI's endTurn.
        assertEquals(1, MotEngine.instance.getRelations().getRelation(bearsPlayer,
                birdsPlayer));
    }

    /**
     * Each kind of gift goes from birds to the computer-controlled bears, and the test checks
     * validation and the relation effect the bears strategist records. Before each case the
     * relationship is reset to 50 and the events are cleared, so every effect is measured from the
     * same start.
     */
    public void testGifts() throws Exception {
        Logger.logDebug("*******************************  RelationsTest.testGifts() *************************");

        this.createMap2();
        
        // Set initial relationship
        Relation relationship = MotEngine.instance.getRelations().getRelationship(bearsPlayer, birdsPlayer);
        StrategistEventManager initialStratagistEventManager = ((ComputerPlayer) bearsPlayer)
        .getStratagist().getEventManagerNotNull();
        // Both players start with no funds, so money gifts first check that funds are validated.
        relationship.setValue(50);
        bearsPlayer.setFunds(0);
        birdsPlayer.setFunds(0);
        
        // Check user cannot give more money to another player than they have
        try {
            // The first argument of DiplomaticRequestCmd gives the assets. Birds have 0 funds, so
            // offering 1000 throws ValidationError and the relation stays at 50.
            new DiplomaticRequestCmd(birdsPlayer, bearsPlayer, DiplomaticProposal.gift(1000), null).run();
            fail("I do not have any money - How can I give 1000");
        } catch (ValidationError e) {
        }
        assertEquals("Default relationship exists", 50, relationship.getRelationshipValue());

        // Check relationship changes when sent a bid of money
        relationship.setValue(50);
        birdsPlayer.setFunds(10000);
        // bearsPlayer.diplomaticRequest(birdsPlayer, ...) is a request with birds as the giver and
        // bears as the receiver. Worked case: 100 moves from birds (10000 to 9900) to bears (0 to
        // 100), and the recorded effect is 0.
        bearsPlayer.diplomaticRequest(birdsPlayer, DiplomaticProposal.gift(100), null);
        assertEquals("Default relationship exists", 50, relationship.getRelationshipValue());
        assertEquals(0, ((StrategistEventGiveAssets)initialStratagistEventManager.getEventType(StrategistEventGiveAssets.class)).getRelationEffect());
        // clearEvents follows so that getEventType finds only the next gift's event.
        assertEquals("Correct money exists",  100, bearsPlayer.getFunds());
        initialStratagistEventManager.clearEvents();
        
        // Check relationship changes when sent a bid of money
        bearsPlayer.diplomaticRequest(birdsPlayer, DiplomaticProposal.gift(1000), null);
        // A gift of 1000 raises the relation from 50 to 53, an effect of 3, while a gift of 100
        // gave 0.
        assertEquals("Default relationship exists", 53, relationship.getRelationshipValue());
        assertEquals(3, ((StrategistEventGiveAssets)initialStratagistEventManager.getEventType(StrategistEventGiveAssets.class)).getRelationEffect());
        assertEquals("Correct money exists",  1100, bearsPlayer.getFunds());
        // Funds after both gifts: bears 0+100+1000=1100, birds 10000-100-1000=8900.
        assertEquals("Correct money exists",  8900, birdsPlayer.getFunds());
        relationship.setValue(50);
        initialStratagistEventManager.clearEvents();
        
        // Check user cannot give a tech that they do not already have
        Weapon giftWeapon = testTradeWeapon;
        try {
            // Neither side has the weapon yet, so the giver cannot offer it.
            new DiplomaticRequestCmd(birdsPlayer, bearsPlayer, DiplomaticProposal.gift(giftWeapon), null).run();
            fail("I do not have this tech myself");
        } catch (ValidationError e) {
        }
        
        // Check user cannot give a tech that the other player already has
        bearsPlayer.addTechnology(giftWeapon);
        birdsPlayer.addTechnology(giftWeapon);
        try {
            // Now both players have the weapon, so a gift to a receiver who already knows it is
            // refused. This is a ValidationError, not a rejected response.
            new DiplomaticRequestCmd(birdsPlayer, bearsPlayer, DiplomaticProposal.gift(giftWeapon), null).run();
            fail("Player1 already has this technology");
        } catch (ValidationError e) {
        }
        assertEquals("relationship has not changed", 50, relationship.getRelationshipValue());
        
        // Check user can give a technology
        relationship.setValue(50);
        initialStratagistEventManager.clearEvents();
        Computer giftComputer = testRealityComputer;
        assertFalse("Player does not have tech", bearsPlayer.hasDiscovered(giftComputer));
        bearsPlayer.diplomaticRequest(birdsPlayer, DiplomaticProposal.gift(giftComputer), null);
        // The computer is new to bears; the gift raises the relation by 5, to 55, and leaves funds
        // at 1100.
        assertEquals("Relationship is correct", 55, relationship.getRelationshipValue());
        assertEquals(5, ((StrategistEventGiveAssets)initialStratagistEventManager.getEventType(StrategistEventGiveAssets.class)).getRelationEffect());
        assertEquals("Correct money exists",  1100, bearsPlayer.getFunds());
        assertTrue("Player now has new tech", bearsPlayer.hasDiscovered(giftComputer));

        // Check planet gifts
        try {
            // SS3-A has no owner yet, so birds cannot give it.
            new DiplomaticRequestCmd(birdsPlayer, bearsPlayer, DiplomaticProposal.gift(planet3.getName()), null).run();
            fail("I do not own this planet");
        } catch (ValidationError e) {
        }
        relationship.setValue(50);
        initialStratagistEventManager.clearEvents();
        // After setOwner makes birds the owner, the same gift goes through. It is worth 10 and the
        // planet's owner becomes bears.
        planet3.setOwner(birdsPlayer);
        bearsPlayer.diplomaticRequest(birdsPlayer, DiplomaticProposal.gift(planet3.getName()), null);
        assertEquals("Relationship is correct", 60, relationship.getRelationshipValue());
        assertEquals(10, ((StrategistEventGiveAssets)initialStratagistEventManager.getEventType(StrategistEventGiveAssets.class)).getRelationEffect());
        assertEquals("Planet has changed hands", bearsPlayer, planet3.getOwner());

        // Check craft gifts
        relationship.setValue(50);
        initialStratagistEventManager.clearEvents();
        Craft testCraft = newCraft(testFighterDesign, birdsPlayer,
                planet2);
        // Crafts are named in a NameList. One fighter is worth 2, taking the relation from 50 to
        // 52, and the craft's owner becomes bears.
        bearsPlayer.diplomaticRequest(birdsPlayer, DiplomaticProposal.gift(new NameList(testCraft.getName())), null);
        assertEquals(2, ((StrategistEventGiveAssets)initialStratagistEventManager.getEventType(StrategistEventGiveAssets.class)).getRelationEffect());
        // The assertion message says "Planet", but the value checked is the craft's owner.
        assertEquals("Relationship is correct", 52, relationship.getRelationshipValue());
        assertEquals("Planet has changed hands", bearsPlayer, testCraft.getOwner());
        
    }

    /**
     * Giving a planet that has a mining station also gives the planet the station draws from. Both
     * systems are then marked as visited by the new owner on the current date.
     */
    public void testGivePlanetWithMiningStation() throws Exception {
        Logger.logDebug("*******************************  RelationsTest.testGivePlanetWithMiningStation() *************************");

        this.createMap2();
        
        bearsPlayer.addScanner(testScanner1);
        birdsPlayer.addScanner(testScanner1);
        // Both players get testScanner1. The date is set to 3010 so the visited dates checked
        // afterwards can be told apart from the -1 meaning never visited.
        MotEngine.instance.setDate(3010);
        
        // Set initial relationship
        Relation relationship = MotEngine.instance.getRelations().getRelationship(bearsPlayer, birdsPlayer);
        StrategistEventManager initialStratagistEventManager = ((ComputerPlayer) bearsPlayer)
        .getStratagist().getEventManagerNotNull();
        initialStratagistEventManager.clearEvents();
        relationship.setValue(50);
        
        // Add a mining station on planet2 linked to planet3
        planet3.setResource(new ResourceCloakPalm());
        planet3.setOrbital(new Orbital(testOrbital3, null, null));
        // The mining station on SS2-A refers to SS3-A, which carries a resource and an orbital, so
        // the two planets are linked.
        planet2.setMiningStation(new OrbitalReference(planet3));
        
        // Before the gift, bears have never visited SS2 or SS3; -1 is the value for never visited.
        assertEquals(-1, solarSystem2.getLastVisitedDate(bearsPlayer));
        assertEquals(-1, solarSystem3.getLastVisitedDate(bearsPlayer));

        // Check the score of planet2
        assertEquals(26000, ((StratagistBasic) birdsPlayer.getStratagist()).getAssetScore(new PlayerAssets(planet2.getName()), true));
        
        // Give birds planet - both planets change hands
        new DiplomaticRequestCmd(birdsPlayer, bearsPlayer, DiplomaticProposal.gift(planet2.getName()), null).run();
        // The bears strategist records a single event worth 15, and the relation goes from 50 to
        // 65.
        assertEquals(65, relationship.getRelationshipValue());
        assertEquals(15, ((StrategistEventGiveAssets)initialStratagistEventManager.getEventsAsArray()[0]).getRelationEffect());
        assertEquals(bearsPlayer, planet2.getOwner());
        assertEquals(bearsPlayer, planet3.getOwner());

        // Both systems now carry the gift date of 3010 for bears. The receiver gets visited
        // knowledge of everything the gift covers, including the linked planet.
        assertEquals(3010, solarSystem2.getLastVisitedDate(bearsPlayer));
        assertEquals(3010, solarSystem3.getLastVisitedDate(bearsPlayer));
    }

    /**
     * Giving crafts that are in a fleet and a battle. Each given craft leaves its fleet and the
     * battle. When the giver has no crafts left, the fleet is gone and the battle ends.
     */
    public void testGiveCraftInFleetAndBattle() throws Exception {
        Logger.logDebug("*******************************  RelationsTest.testGiveCraftInFleetAndBattle() *************************");

        this.createMap2();
        
        MotEngine.instance.setDate(3010);
        
        // Set initial relationship
        Relations relations = MotEngine.instance.getRelations();
        // War is set first so that bears and birds crafts can share a battle at SS2.
        relations.setWar(bearsPlayer, birdsPlayer);
        Relation relationship = relations.getRelationship(bearsPlayer, birdsPlayer);
        StrategistEventManager initialStratagistEventManager = birdsPlayer
                .getStratagist().getEventManagerNotNull();
        initialStratagistEventManager.clearEvents();
        
        // Put some craft into a battle between birds and bears
        Craft fleetCraft1 = newCraft(testFighterDesign, bearsPlayer,
                solarSystem2);
        Craft fleetCraft2 = newCraft(testFighterDesign, bearsPlayer,
                solarSystem2);
        Craft enemyCraft1 = newCraft(testFighterDesign, birdsPlayer,
                solarSystem2);
        // The fleet is made from fleetCraft1 and then fleetCraft2 is added, so both start in one
        // fleet.
        Fleet fleet = FleetFactory.create(fleetCraft1);
        fleet.add(fleetCraft2);
        // The battle at the SS2 orbit is taken from the battles manager. The bears fleet and the
        // birds craft both join it.
        Battle battle = MotEngine.getInstance().getBattlesNotNull().getBattleAt(solarSystem2.getOrbit(), true);
        battle.join(fleet, true);
        battle.join(enemyCraft1, false);
        
        // Give birds one of the fleet crafts
        relationship.setValue(50);
        // The request runs on birds with bears as the giver, so fleetCraft1 moves from bears to
        // birds.
        birdsPlayer.diplomaticRequest(bearsPlayer, DiplomaticProposal.gift(new NameList(fleetCraft1.getName())), null);
        
        // The given craft changes owner and leaves the fleet
        assertEquals("Craft has changed owner", birdsPlayer, fleetCraft1.getOwner());
        assertEquals("Craft has changed owner", bearsPlayer, fleetCraft2.getOwner());
        assertEquals("Craft has changed owner", birdsPlayer, enemyCraft1.getOwner());
        assertEquals("Craft has changed owner", null, fleetCraft1.getFleet());
        assertEquals("Craft has changed owner", fleet, fleetCraft2.getFleet());
        // The fleet keeps only fleetCraft2, and the given craft's fleet is null.
        assertEquals("Craft has changed owner", 1, fleet.getCrafts().length);
        assertEquals("Craft has changed owner", fleetCraft2, fleet.getCrafts()[0]);
        
        // The given craft leaves the battle
        assertEquals("Battle loses given craft", false, battle.contains(fleetCraft1));
        assertEquals("Battle loses given craft", true, battle.contains(fleetCraft2));
        assertEquals("Battle loses given craft", true, battle.contains(enemyCraft1));
        assertEquals("Battle loses given craft", 1, MotEngine.instance.getBattles().getQtyBattles());
        // The battle still exists and holds one craft per side. The event is worth 2 and the
        // relation goes from 50 to 52.
        assertEquals(2, ((StrategistEventGiveAssets)initialStratagistEventManager.getEventsAsArray()[0]).getRelationEffect());
        assertEquals("Relationship is correct", 52, relationship.getRelationshipValue());
        
        // Now give the last craft of the fleet
        relationship.setValue(50);
        initialStratagistEventManager.clearEvents();
        // The last bears craft goes next, leaving birds as the only owner in the battle.
        birdsPlayer.diplomaticRequest(bearsPlayer, DiplomaticProposal.gift(new NameList(fleetCraft2.getName())), null);
        
        // All crafts now belong to birds
        assertEquals("Craft has changed owner", birdsPlayer, fleetCraft1.getOwner());
        assertEquals("Craft has changed owner", birdsPlayer, fleetCraft2.getOwner());
        assertEquals("Craft has changed owner", birdsPlayer, enemyCraft1.getOwner());
        assertEquals("Craft has changed owner", null, fleetCraft2.getFleet());
        assertEquals("Craft has changed owner", null, fleetCraft2.getFleet());
        // The fleet lost its last craft and bears no longer have any fleet.
        assertNull(bearsPlayer.getFleet());
        
        // Bears have no craft left in the battle
        assertEquals("Battle loses given craft", false, battle.contains(fleetCraft1));
        assertEquals("Battle loses given craft", false, battle.contains(fleetCraft2));
        // Battle has ended
        assertEquals("Battle loses given craft", true, battle.hasEnded());
        assertEquals("Battle loses given craft", 0, MotEngine.instance.getBattles().getQtyBattles());
        // This gift is worth 1, taking the relation from 50 to 51, while the first craft was worth
        // 2.
        assertEquals(1, ((StrategistEventGiveAssets)initialStratagistEventManager.getEventsAsArray()[0]).getRelationEffect());
        assertEquals("Relationship is correct", 51, relationship.getRelationshipValue());
    }

    /**
     * Technology swaps with the birds strategist deciding. It covers validation failures, the
     * asset scores behind the decisions, and decisions that depend on the relation value and on
     * fixed random draws.
     */
    public void testSwapTechnology() throws Exception {
        Logger.logDebug("*******************************  RelationsTest.testSwapTechnology() *************************");

        this.createMap2(true);
        
        // Birds have testTechnology3 as a missed technology, which changes how it is scored
        // further down.
        birdsPlayer.getPlayerCharacter().setMissedTechnologies(new GeneralTechnologyList(testTechnology3));

        bearsPlayer.addScanner(testScanner3);
        
        // Set initial relationship
        Relation relationship = MotEngine.instance.getRelations().getRelationship(bearsPlayer, birdsPlayer);

        bearsPlayer.setFunds(0);
        assertEquals("Default relationship exists", 50, relationship.getRelationshipValue());

        Weapon weapon = testTradeWeapon;
        Computer computer = testRealityComputer;
        // Propose a swap to give the weapon for the computer
        PlayerAssets proposalToSwap = new PlayerAssets(weapon, 0, null);
        PlayerAssets proposalToGet = new PlayerAssets(computer, 0, null);
        DiplomaticProposal terms;
        
        // Cannot swap a tech that bears do not know
        birdsPlayer.addTechnology(computer);
        // Bears do not have the weapon they offer, so the command fails validation.
        try {
            terms = new DiplomaticProposal(proposalToSwap, proposalToGet);
            new DiplomaticRequestCmd(bearsPlayer, birdsPlayer, terms, null).run();
            fail("Giver does not have this offered technology");
        } catch (ValidationError e) {
        }
        // Cannot offer money the giver does not have
        PlayerAssets proposalToSwap1 = new PlayerAssets((Technology) null, 10000, null);
        try {
            terms = new DiplomaticProposal(proposalToSwap1, proposalToGet);
            new DiplomaticRequestCmd(bearsPlayer, birdsPlayer, terms, null).run();
            fail("Giver does not have this offered technology");
        } catch (ValidationError e) {
        }
        // Cannot offer a planet the giver does not own
        PlayerAssets proposalToSwap2 = new PlayerAssets((Technology) null, 100, planet2.getName());
        try {
            terms = new DiplomaticProposal(proposalToSwap2, proposalToGet);
            new DiplomaticRequestCmd(bearsPlayer, birdsPlayer, terms, null).run();
            fail("Giver does not have this offered technology");
        } catch (ValidationError e) {
        }
        
        // Cannot ask for a technology the receiver does not have
        birdsPlayer.getComputers().remove(computer);
        bearsPlayer.addTechnology(weapon);
        try {
            terms = new DiplomaticProposal(proposalToSwap2, proposalToGet);
            new DiplomaticRequestCmd(bearsPlayer, birdsPlayer, terms, null).run();
            fail("Receiver does not have this wanted technology");
        } catch (ValidationError e) {
        }

        // Reject offering a technology the receiver already has
        proposalToSwap = new PlayerAssets(weapon, 0, null);
        proposalToGet = new PlayerAssets(computer, 0, null);
        // Both players hold the weapon and birds also hold the computer. The request passes
        // validation and reaches the strategist, which rejects it instead of throwing.
        birdsPlayer.addTechnology(computer);
        birdsPlayer.addTechnology(weapon);
        lastEvent = null; 
        terms = new DiplomaticProposal(proposalToSwap, proposalToGet);
        new DiplomaticRequestCmd(bearsPlayer, birdsPlayer, terms, null).run();
        
        // The weapon already known to birds scores 0 when received, against 250 for the computer
        // birds would give up. The offer is worth nothing, which gives the "rejected" verb.
        assertEquals(0, ((StratagistBasic) birdsPlayer.getStratagist()).getAssetScore(proposalToSwap, true));
        assertEquals(250, ((StratagistBasic) birdsPlayer.getStratagist()).getAssetScore(proposalToGet, false));
        assertEquals("rejected", ((DiplomaticResponseEvent) lastEvent).getResponseVerb());
        
        // Cannot ask for a technology the giver already has
        birdsPlayer.getWeapons().remove(weapon);
        // Birds drop the weapon and bears gain the computer, so bears ask for a technology they
        // already have, which fails validation.
        bearsPlayer.addTechnology(computer);
        try {
            terms = new DiplomaticProposal(proposalToSwap, proposalToGet);
            new DiplomaticRequestCmd(bearsPlayer, birdsPlayer, terms, null).run();
            fail("Giver already has wanted technology");
        } catch (ValidationError e) {
        }
        relationship.setValue(50);
        lastEvent = null; 

        // The computer is removed from bears again. Birds now lack the weapon, which scores 2500
        // received against 250 given, so the swap is accepted and both players end up with both
        // technologies.
        bearsPlayer.getComputers().remove(computer);
        assertEquals(2500, ((StratagistBasic) birdsPlayer.getStratagist()).getAssetScore(proposalToSwap, true));
        assertEquals(250, ((StratagistBasic) birdsPlayer.getStratagist()).getAssetScore(proposalToGet, false));
        
        // Trade the Weapon for the Computer
        terms = new DiplomaticProposal(proposalToSwap, proposalToGet);
        new DiplomaticRequestCmd(bearsPlayer, birdsPlayer, terms, null).run();
        assertEquals("accepted", ((DiplomaticResponseEvent) lastEvent).getResponseVerb());
        assertTrue(bearsPlayer.hasDiscovered(weapon));
        assertTrue(bearsPlayer.hasDiscovered(computer));
        assertTrue(birdsPlayer.hasDiscovered(weapon));
        assertTrue(birdsPlayer.hasDiscovered(computer));
        
        // Scores of a missed technology
        Technology missedTechnology = testTechnology3;
        // Worked case for a missed technology with research cost 900: it scores 1800 when received
        // and 900 when given away, twice its cost on the receiving side. testBaseTechnology scores
        // 0.
        assertEquals(900, missedTechnology.getCostToResearch());
        assertEquals(1800, ((StratagistBasic) birdsPlayer.getStratagist()).getAssetScore(new PlayerAssets(missedTechnology, 0, null), true));
        assertEquals(900, ((StratagistBasic) birdsPlayer.getStratagist()).getAssetScore(new PlayerAssets(missedTechnology, 0, null), false));
        assertEquals(0, ((StratagistBasic) birdsPlayer.getStratagist()).getAssetScore(new PlayerAssets(testBaseTechnology, 0, null), true));
        
        relationship.setValue(50);
        Technology gravity = testGravity1;
        Technology antiGravity = testAntiGravity1;
        // For technologies that are not missed, the score equals the research cost both ways:
        // gravity 25 and antiGravity 700. Offering 25 for 700 is rejected.
        assertEquals(25, gravity.getCostToResearch());
        assertEquals(700, antiGravity.getCostToResearch());
        
        birdsPlayer.addTechnology(antiGravity);
        bearsPlayer.addTechnology(gravity);
        // These are the ordinary scores used by the plain swap calls that follow.
        assertEquals(25, ((StratagistBasic) birdsPlayer.getStratagist()).getAssetScore(new PlayerAssets(gravity, 0, null), true));
        assertEquals(700, ((StratagistBasic) birdsPlayer.getStratagist()).getAssetScore(new PlayerAssets(antiGravity, 0, null), false));        
        
        // Check birds will not trade a cheap technology for an expensive one
        assertSwap(gravity, antiGravity, false);
        
        Technology mod = testMod1;
        assertEquals(600, mod.getCostToResearch());
        bearsPlayer.addTechnology(mod);
        assertEquals(600, ((StratagistBasic) birdsPlayer.getStratagist()).getAssetScore(new PlayerAssets(mod, 0, null), true));
        assertEquals(700, ((StratagistBasic) birdsPlayer.getStratagist()).getAssetScore(new PlayerAssets(antiGravity, 0, null), false));
        // 600 offered against 700 asked, at relation 50, is rejected with the random draws fixed
        // at 0.7 and 0.5.
        assertSwapWithChance(mod, antiGravity, false, 0.7, 0.5);

        // With a better relationship the swap is accepted
        relationship.setValue(90);
        // flushCache is needed after changing the relation; otherwise the strategist would judge
        // with values it worked out at 50.
        birdsPlayer.getStratagist().flushCache();
        // Same 600-for-700 swap at relation 90, accepted with no fixed draws.
        assertSwap(mod, antiGravity, true);
        
        relationship.setValue(50);
        birdsPlayer.getStratagist().flushCache();
        Technology seismograph = testSeismograph1;
        Technology scanner = testScanner1;
        assertEquals(900, seismograph.getCostToResearch());
        assertEquals(1000, scanner.getCostToResearch());
        // 900 offered for 1000 at relation 50 is rejected with draws of 0.7 and 0.5.
        assertSwapWithChance(seismograph, scanner, false, 0.7, 0.5);

        Technology plasmaBeamLevel8 = testPlasmaBeamLevel8;
        assertEquals(1100, plasmaBeamLevel8.getCostToResearch());
        bearsPlayer.addTechnology(plasmaBeamLevel8);
        // Offering more (1100 for 1000) still depends on the draws. With the first fixed
        // probability at 1.0 it is rejected, and with 0.0 the same swap is accepted.
        assertSwapWithChance(plasmaBeamLevel8, scanner, false, 1.0, 0.5);
        // This call can expect acceptance because the rejected call above added the scanner only
        // to birds and plasmaBeamLevel8 only to bears.
        assertSwapWithChance(plasmaBeamLevel8, scanner, true, 0.0, 0.5);
        
        // Poor relationship
        relationship.setValue(10);
        // At a poor relation of 10 the cache is flushed again so the new value is used.
        birdsPlayer.getStratagist().flushCache();

        Technology fusionBeam6 = testFusionBeam6;
        Technology fusionBeam4 = testFusionBeam4;
        
        // Check that simple swap tech gets rejected
        assertEquals(1100, fusionBeam6.getCostToResearch());
        assertEquals(1100, fusionBeam4.getCostToResearch());
        // Equal costs of 1100 each are rejected outright at relation 10.
        assertSwap(fusionBeam6, fusionBeam4, false);

        Technology fusionBeam7 = testFusionBeam7;
        assertEquals(2100, fusionBeam7.getCostToResearch());
        // Nearly double the value (2100 offered for 1100) is accepted at relation 10 when the
        // draws are 0.05 and 0.1.
        assertSwapWithChance(fusionBeam7, fusionBeam4, true, 0.05, 0.1);

    }

    /**
     * Swapping three crafts, two of them in a fleet, for a technology the bears have missed. The
     * receiver accepts and the crafts are removed from the giver's fleet.
     */
    public void testSwapCraft() throws Exception {
        Logger.logDebug("*******************************  RelationsTest.testSwapTechnology() *************************");

        this.createMap2(true);

        Relations relations = MotEngine.instance.getRelations();
        
        // Set initial relationship
        Relation relationship = relations.getRelationship(bearsPlayer, birdsPlayer);

        assertFalse(bearsPlayer.hasDiplomaticRelationsWith(birdsPlayer));
        bearsPlayer.addScanner(testScanner1);
        // Contact only appears after the stronger scanner and relations.endTurn; before that,
        // hasDiplomaticRelationsWith is false.
        relations.endTurn();
        assertTrue(bearsPlayer.hasDiplomaticRelationsWith(birdsPlayer));

        relationship.setValue(80);
        
        bearsPlayer.getPlayerCharacter().setMissedTechnologies(new GeneralTechnologyList(testTechnology3));
        birdsPlayer.addTechnology(testTechnology3);
        Craft craft1 = newCraft(testPowerfulDesign, bearsPlayer,
                solarSystem1);
        Craft craft2 = newCraft(testPowerfulDesign, bearsPlayer,
                solarSystem1);
        Craft craft3 = newCraft(testPowerfulDesign, bearsPlayer,
                solarSystem1);
        // craft1 and craft2 form a fleet; craft3 stays on its own. All three are offered.
        Fleet bearsFleet = FleetFactory.create(craft1);
        bearsFleet.add(craft2);

        // Propose a swap
        NameList craftsToSwap = new NameList(craft1.getName(), craft2.getName(), craft3.getName());
        // Single-argument PlayerAssets constructors build an offer of crafts only and a request of
        // a technology only.
        PlayerAssets proposalToSwap = new PlayerAssets(craftsToSwap);
        PlayerAssets proposalToGet = new PlayerAssets(testTechnology3);

        // Offer the crafts for a technology
        DiplomaticProposal terms;
        clearReceivedEvents();
        terms = new DiplomaticProposal(proposalToSwap, proposalToGet);
        new DiplomaticRequestCmd(bearsPlayer, birdsPlayer, terms, null).run();
        
        // Check birds accept the swap
        assertEquals(2988, ((StratagistBasic) birdsPlayer.getStratagist()).getAssetScore(proposalToSwap, true));
        assertEquals(900, ((StratagistBasic) birdsPlayer.getStratagist()).getAssetScore(proposalToGet, false));
        assertEquals("accepted", ((DiplomaticResponseEvent) lastEvent).getResponseVerb());
        
        // Check craft have switched ownership
        assertEquals("Craft has changed owner", birdsPlayer, craft1.getOwner());
        assertEquals("Craft has changed owner", birdsPlayer, craft2.getOwner());
        assertEquals("Craft has changed owner", birdsPlayer, craft3.getOwner());
        // After the handover neither player has a fleet. The bears fleet is gone, and birds
        // receive the crafts outside any fleet.
        assertEquals("Craft has changed owner", null, craft2.getFleet());
        assertEquals("Craft has changed owner", null, craft2.getFleet());
        assertEquals("Craft has changed owner", null, craft3.getFleet());
        assertNull(bearsPlayer.getFleet());
        assertNull(birdsPlayer.getFleet());
        
    }

    /**
     * A swap with no fixed random draws; use it when the outcome should not depend on chance.
     */
    private void assertSwap(Technology technology1, Technology technology2, boolean isAccept) throws Exception {
        assertSwapWithChance(technology1, technology2, isAccept, null, null);
    }
    
    /**
     * Birds receive a request in which bears offer technology1 and ask for technology2. The helper
     * gives each side its own technology first, so callers only have to make sure the other side's
     * technology is missing. When a chance is given, the next two random values are queued in the
     * order spy detection then losing technology. A null chance leaves the random source alone,
     * and the second value is used only if the first is non-null.
     */
    private void assertSwapWithChance(Technology technology1, Technology technology2, boolean isAccept, Double chanceOfDetectingSpy, Double chanceOfLosingTechnology) throws Exception {
        if (isAccept) {
            // Neither player may know the other's technology yet
            assertFalse(bearsPlayer.hasDiscovered(technology2));
            assertFalse(birdsPlayer.hasDiscovered(technology1));
        }
        // The technologies are added before the request so the validation rules (giver owns the
        // offer, receiver owns the request) hold.
        birdsPlayer.addTechnology(technology2);
        bearsPlayer.addTechnology(technology1);
        PlayerAssets bearsTerms = new PlayerAssets(technology1);
        PlayerAssets birdsTerms = new PlayerAssets(technology2);
        // Events are cleared so an earlier swap's event does not weigh on this decision.
        birdsPlayer.getStratagist().getEventManagerNotNull().clearEvents();
        // Fix the next random probabilities
        if (chanceOfDetectingSpy != null) {
            // Pending fixed probabilities from an earlier call are cleared first, so the queue
            // holds exactly these two values.
            Utils.clearNextRandomProbability();
            Utils.setNextRandomProbability(chanceOfDetectingSpy, chanceOfLosingTechnology);
        }
        // Birds are the receiving object and bears are passed as the proposer; the first
        // PlayerAssets is what bears offer.
        birdsPlayer.diplomaticRequest(bearsPlayer, new DiplomaticProposal(bearsTerms, birdsTerms), null);
        if (isAccept) {
            assertTrue(((DiplomaticResponseEvent) lastEvent).isAccept());
            assertTrue(bearsPlayer.hasDiscovered(technology1));
            assertTrue(bearsPlayer.hasDiscovered(technology2));
            assertTrue(birdsPlayer.hasDiscovered(technology1));
            assertTrue(birdsPlayer.hasDiscovered(technology2));
        } else {
            // A rejection only checks the response flag; it does not check that each technology
            // stays with its owner.
            assertFalse(((DiplomaticResponseEvent) lastEvent).isAccept());
        }
    }
    
    /**
     * A swap that combines technologies, a planet and money. Validation is checked for each asset,
     * then the exchange is accepted, and an offer the giver can no longer make is refused.
     */
    public void testSwapMultiple() throws Exception {
        Logger.logDebug("*******************************  RelationsTest.testSwapMultiple() *************************");

        this.createMap2(true);
        
        // Set initial relationship
        Relation relationship = MotEngine.instance.getRelations().getRelationship(bearsPlayer, birdsPlayer);
        bearsPlayer.setFunds(0);
        assertEquals("Default relationship exists", 50, relationship.getRelationshipValue());

        Weapon tech1 = testFusionBeam4;
        Weapon tech2 = testFusionBeam6;
        bearsPlayer.addTechnology(tech1);
        birdsPlayer.addTechnology(tech2);
        // SS3-A is given to bears with a population of 10 so it can be offered in the swap.
        planet3.setOwner(bearsPlayer);
        planet3.setPopulation(10.0);
        PlayerAssets proposalToSwap = new PlayerAssets(tech1, 0, planet3.getName());
        // Bears offer tech1 and SS3-A; they ask for tech2 and 1000 from birds.
        PlayerAssets proposalToGet = new PlayerAssets(tech2, 1000, null);
        DiplomaticProposal terms;
        
        // Cannot propose a swap without enough money
        try {
            // Here birds are the proposer. They have neither tech1 nor SS3-A, and bears have no
            // funds to pay 1000, so the command throws.
            terms = new DiplomaticProposal(proposalToSwap, proposalToGet);
            new DiplomaticRequestCmd(birdsPlayer, bearsPlayer, terms, null).run();
            fail("Player1 does not have enough money");
        } catch (ValidationError e) {
        }
        
        // Cannot propose a swap of a planet the proposer does not own
        bearsPlayer.setFunds(0);
        // Even with birds funded at 2000, birds still do not own SS3-A and the proposal is
        // refused.
        birdsPlayer.setFunds(2000);
        try {
            terms = new DiplomaticProposal(proposalToSwap, proposalToGet);
            new DiplomaticRequestCmd(birdsPlayer, bearsPlayer, terms, null).run();
            fail("Player2 does not own planet3");
        } catch (ValidationError e) {
        }
        
        // Accept the proposal
        Utils.clearAndSetNextRandomProbability(0.0);
        terms = new DiplomaticProposal(proposalToSwap, proposalToGet);
        // The random draw is fixed at 0.0 and bears propose. Worked result: 1000 moves from birds
        // (2000 to 1000) to bears (0 to 1000), both players gain both weapons and SS3-A passes to
        // birds.
        new DiplomaticRequestCmd(bearsPlayer, birdsPlayer, terms, null).run();
        assertTrue(((DiplomaticResponseEvent) lastEvent).isAccept());
        assertTrue(bearsPlayer.hasDiscovered(tech1));
        assertTrue(bearsPlayer.hasDiscovered(tech2));
        assertTrue(birdsPlayer.hasDiscovered(tech1));
        assertTrue(birdsPlayer.hasDiscovered(tech2));
        // Funds show the money went only one way: each player ends with exactly 1000.
        assertEquals(1000, bearsPlayer.getFunds());
        assertEquals(1000, birdsPlayer.getFunds());
        assertEquals(birdsPlayer, planet3.getOwner());
        
        // Reject proposal that cannot be fulfilled
        PlayerAssets proposalToSwap2 = new PlayerAssets(planet3.getName());
        // SS3-A now belongs to birds, so bears can no longer offer it for 500.
        PlayerAssets proposalToGet2 = new PlayerAssets(500);
        try {
            terms = new DiplomaticProposal(proposalToSwap2, proposalToGet2);
            new DiplomaticRequestCmd(bearsPlayer, birdsPlayer, terms, null).run();
            fail("Player1 does not own planet3");
        } catch (ValidationError e) {
        }
        
    }

    /**
     * Demands, which are requests with no offer, made of the computer-controlled birds. Acceptance
     * depends on the relation value, on demands already recorded, on the cost of what is asked, on
     * military strength and on asking for money as well. Each demand has a cost of 5 relation
     * points.
     */
    public void testDemand() throws Exception {
        Logger.logDebug("*******************************  RelationsTest.testDemand() *************************");

        this.createMap2(true);
        
        // Give bears a better scanner
        bearsPlayer.addScanner(testScanner3);
        
        // Set initial relationship
        Relation relationship = MotEngine.instance.getRelations().getRelationship(bearsPlayer, birdsPlayer);

        // Both players get 55000 so a money demand is limited by the strategist, not by
        // validation.
        bearsPlayer.setFunds(55 * 1000);
        birdsPlayer.setFunds(55 * 1000);

        // Clear the existing events
        birdsPlayer.getStratagist().getEventManagerNotNull().clearEvents();
        
        assertEquals("Default relationship exists", 50, relationship.getRelationshipValue());

        Weapon tech1 = testFusionBeam4;
        Weapon tech2 = testFusionBeam6;
        Technology tech3 = testFusionBeam7;
        
        // Reject demand because birds lack the technology wanted
        try {
            // A proposal with null as the offer is a demand. Birds do not yet own tech1, so it
            // fails validation.
            PlayerAssets demandTerms = new PlayerAssets(tech1, 0, null);
            new DiplomaticRequestCmd(bearsPlayer, birdsPlayer, new DiplomaticProposal(null, demandTerms),
                    null).run();
            fail("Player2 does not have tech1");
        } catch (ValidationError e) {
        }
        birdsPlayer.addTechnology(tech1);
        birdsPlayer.addTechnology(tech2);
        birdsPlayer.addTechnology(tech3);
        birdsPlayer.addTechnology(testMeleeLevel1);
        
        // Reject demand because bears already have the technology wanted
        bearsPlayer.addTechnology(tech1);
        try {
            PlayerAssets demandTerms = new PlayerAssets(tech1, 0, null);
            new DiplomaticRequestCmd(bearsPlayer, birdsPlayer, new DiplomaticProposal(null, demandTerms),
                    null).run();
            fail("Player1 already has tech1");
        } catch (ValidationError e) {
        }
        // tech1 is removed from bears again so that it can be demanded below.
        bearsPlayer.getWeapons().remove(tech1);
        
        // Demand at the default relationship is rejected
        lastEvent = null;
        relationship.setValue(50); 
        PlayerAssets proposalToGet = new PlayerAssets(tech1, 0, null);
        new DiplomaticRequestCmd(bearsPlayer, birdsPlayer, new DiplomaticProposal(null,
                proposalToGet), null).run();
        // At relation 50 the demand for tech1 is rejected. The relation value stays at 50.
        assertEquals(false, ((DiplomaticResponseEvent) lastEvent).isAccept());
        assertEquals(50, relationship.getValue());
        // The birds strategist still records an effect of -5 against bears, and its message names
        // the wanted technology.
        assertEquals(-5, birdsPlayer.getStratagist().getEventManager().getRelationshipEffect(bearsPlayer));
        assertEquals("<html>Demand for assets (-5)<br/>Wanted: Technology FusionBeam4</html>", birdsPlayer.getStratagist().getStrategistEvents(bearsPlayer)[0].getMessage());
        
        // Demand while birds research another technology
        lastEvent = null;
        birdsPlayer.getStratagist().getEventManager().clearEvents();
        // Birds are researching tech2; at relation 70 the demand for tech1 is accepted. Worked
        // result: bears gain tech1 and the value drops 70 to 65.
        birdsPlayer.setResearchProject(new ResearchProject(tech2, birdsPlayer, false));
        relationship.setValue(70); 
        PlayerAssets proposalToGet2 = new PlayerAssets(tech1, 0, null);
        new DiplomaticRequestCmd(bearsPlayer, birdsPlayer, new DiplomaticProposal(null,
                proposalToGet2), null).run();
        assertEquals(true, ((DiplomaticResponseEvent) lastEvent).isAccept());
        assertEquals(true, bearsPlayer.hasDiscovered(tech1));
        assertEquals(65, relationship.getValue());
        assertEquals(-5, birdsPlayer.getStratagist().getEventManager().getRelationshipEffect(bearsPlayer));
        
        // A further demand without clearing the events is rejected
        lastEvent = null;
        relationship.setValue(70); 
        PlayerAssets proposalToGet3 = new PlayerAssets(testMeleeLevel1, 0, null);
        // The -5 demand event from the previous step was not cleared, and the same demand at 70 is
        // now rejected. Earlier demands count against later ones.
        new DiplomaticRequestCmd(bearsPlayer, birdsPlayer, new DiplomaticProposal(null,
                proposalToGet3), null).run();
        assertEquals(false, ((DiplomaticResponseEvent) lastEvent).isAccept());
        assertEquals(false, bearsPlayer.hasDiscovered(testMeleeLevel1));

        // The same demand after clearing the events is accepted
        lastEvent = null;
        // With the events cleared, an identical demand at 70 is accepted.
        birdsPlayer.getStratagist().getEventManager().clearEvents();
        relationship.setValue(70); 
        PlayerAssets proposalToGet4 = new PlayerAssets(testMeleeLevel1, 0, null);
        new DiplomaticRequestCmd(bearsPlayer, birdsPlayer, new DiplomaticProposal(null,
                proposalToGet4), null).run();
        assertEquals(true, ((DiplomaticResponseEvent) lastEvent).isAccept());
        assertEquals(true, bearsPlayer.hasDiscovered(testMeleeLevel1));
        
        // Demand for an expensive technology is rejected
        lastEvent = null;
        birdsPlayer.getStratagist().getEventManager().clearEvents();
        bearsPlayer.getWeapons().remove(testMeleeLevel1);
        relationship.setValue(70); 
        // tech3 is demanded at 70 and rejected. The check is that the bears do not have
        // testMeleeLevel1, which was removed just before.
        PlayerAssets proposalToGet5 = new PlayerAssets(tech3, 0, null);
        new DiplomaticRequestCmd(bearsPlayer, birdsPlayer, new DiplomaticProposal(null,
                proposalToGet5), null).run();
        assertEquals(false, ((DiplomaticResponseEvent) lastEvent).isAccept());
        assertEquals(false, bearsPlayer.hasDiscovered(testMeleeLevel1));

        // With a better relationship it is accepted
        lastEvent = null;
        birdsPlayer.getStratagist().getEventManager().clearEvents();
        // At relation 90 the demand for tech3 is accepted.
        relationship.setValue(90); 
        PlayerAssets proposalToGet6 = new PlayerAssets(tech3, 0, null);
        new DiplomaticRequestCmd(bearsPlayer, birdsPlayer, new DiplomaticProposal(null,
                proposalToGet6), null).run();
        assertEquals(true, ((DiplomaticResponseEvent) lastEvent).isAccept());
        assertEquals(true, bearsPlayer.hasDiscovered(tech3));
        
        // Bears gain military strength
        newCraft(testDefenderDesign, bearsPlayer, solarSystem1);
        // Bears gain three defender crafts. At relation 50, where a tech demand was rejected
        // before, the demand for tech2 is now accepted.
        newCraft(testDefenderDesign, bearsPlayer, solarSystem1);
        newCraft(testDefenderDesign, bearsPlayer, solarSystem1);
        lastEvent = null;
        bearsPlayer.getWeapons().remove(tech2);
        birdsPlayer.getStratagist().getEventManager().clearEvents();
        relationship.setValue(50); 
        // tech2 was removed from bears first so the demand passes validation.
        PlayerAssets proposalToGet7 = new PlayerAssets(tech2, 0, null);
        new DiplomaticRequestCmd(bearsPlayer, birdsPlayer, new DiplomaticProposal(null,
                proposalToGet7), null).run();
        assertEquals(true, ((DiplomaticResponseEvent) lastEvent).isAccept());
        assertEquals(true, bearsPlayer.hasDiscovered(tech2));

        // Demand for a technology plus money is rejected
        lastEvent = null;
        bearsPlayer.getWeapons().remove(tech2);
        birdsPlayer.getStratagist().getEventManager().clearEvents();
        relationship.setValue(50); 
        // Asking for tech2 plus 50000 at relation 50 is rejected, even though birds have the
        // funds.
        PlayerAssets proposalToGet8 = new PlayerAssets(tech2, 50 * 1000, null);
        new DiplomaticRequestCmd(bearsPlayer, birdsPlayer, new DiplomaticProposal(null,
                proposalToGet8), null).run();
        assertEquals(false, ((DiplomaticResponseEvent) lastEvent).isAccept());
        assertEquals(false, bearsPlayer.hasDiscovered(tech2));

    }
    
    /**
     * The reverse direction: the birds strategist builds a demand and the user-controlled bears
     * accept or reject it with DiplomaticResponseCmd.
     */
    public void testDemandResponses() throws Exception {
        Logger.logDebug("*******************************  RelationsTest.testDemandResponses() *************************");

        this.createMap2(true);
        
        // Give bears a better scanner
        bearsPlayer.addScanner(testScanner3);
        
        // Set initial relationship
        Relation relationship = MotEngine.instance.getRelations().getRelationship(bearsPlayer, birdsPlayer);

        bearsPlayer.setFunds(55 * 1000);
        birdsPlayer.setFunds(55 * 1000);

        assertEquals("Default relationship exists", 50, relationship.getRelationshipValue());

        // Birds demand assets from bears
        PlayerAssets proposalToGet = ((StratagistBasic)birdsPlayer.getStratagist())._getAssetsToDemand(bearsPlayer);
        // The assets come from the birds strategist's _getAssetsToDemand for bears; the test
        // expects it to pick the better scanner bears were given.
        DiplomaticProposal proposal = new DiplomaticProposal(null, proposalToGet); 
        // Bears are the user player, so the request is sent through the proxy as a
        // DiplomaticRequestEvent instead of being answered at once.
        bearsPlayer.diplomaticRequest(birdsPlayer, proposal, null);
        // The event's wanted technologies must hold testScanner3, the scanner the strategist
        // chose.
        assertTechnologiesInList(testScanner3, ((DiplomaticRequestEvent) lastEvent).getProposal().getWanted().getTechnologList());
        
        // Accept the demand
        lastEvent = null;
        // Accepting the demand transfers the scanner to birds. lastEvent stays null, so no
        // response is sent back to the user for their own reply.
        new DiplomaticResponseCmd(bearsPlayer, birdsPlayer, new DiplomaticProposal(null, proposalToGet), true, null).run();
        // Check the technology was given
        assertTrue(birdsPlayer.hasDiscovered(testScanner3));
        // No notification would have been sent
        assertNull(lastEvent);

        // Birds demand again
        bearsPlayer.addScanner(testScanner1);
        // The next demand picks testScanner1, the scanner bears add just before, since birds
        // already have testScanner3.
        PlayerAssets proposalToGet2 = ((StratagistBasic)birdsPlayer.getStratagist())._getAssetsToDemand(bearsPlayer);
        DiplomaticProposal proposal2 = new DiplomaticProposal(null, proposalToGet2); 
        bearsPlayer.diplomaticRequest(birdsPlayer, proposal2, null);
        assertTechnologiesInList(testScanner1, ((DiplomaticRequestEvent) lastEvent).getProposal().getWanted().getTechnologList());
        
        // Reject the demand
        lastEvent = null;
        // A rejection transfers nothing and the birds strategist records no relationship effect
        // against bears.
        new DiplomaticResponseCmd(bearsPlayer, birdsPlayer, new DiplomaticProposal(null, proposalToGet2), false, null).run();
        // Check the technology was not given
        assertFalse(birdsPlayer.hasDiscovered(testScanner1));
        // No relationship effect
        assertEquals(0, birdsPlayer.getStratagist().getEventManager().getRelationshipEffect(bearsPlayer));
    }

    /**
     * The computer-controlled bears demand a technology from birds, who do not have it. The test
     * expects the rejection to be followed by a war declaration recorded in the birds strategist.
     */
    public void testComputerPlayersDeclareWarWhenDemandRejested() throws Exception {
        Logger.logDebug("*******************************  RelationsTest.testComputerPlayersDeclareWarWhenDemandRejested() *************************");

        // useUserPlayer is false so bears decide for themselves how to follow up a rejected
        // demand.
        this.createMap2(false);
        
        // Clear expected events
        birdsPlayer.getStratagist().getEventManagerNotNull().clearEvents();

        // Set initial relationship
        Relation relationship = MotEngine.instance.getRelations().getRelationship(bearsPlayer, birdsPlayer);

        bearsPlayer.setFunds(55 * 1000);
        birdsPlayer.setFunds(55 * 1000);

        // Birds do not own tech1. Going by the assertions, the request does not throw here but is
        // recorded and followed by war.
        Weapon tech1 = testFusionBeam4;
        
        // Birds demand a technology from bears
        PlayerAssets demandTerms = new PlayerAssets(tech1, 0, null);
        birdsPlayer.diplomaticRequest(bearsPlayer, new DiplomaticProposal(null, demandTerms), null);
        // Relationship value is unchanged
        assertEquals(50, relationship.getValue());
        // Worked total: demand -5 plus declaration of war -5 gives -10, while the stored relation
        // value stays at 50.
        assertEquals(-10, birdsPlayer.getStratagist().getEventManager().getRelationshipEffect(bearsPlayer));
        assertEquals("<html>Demand for assets (-5)<br/>Wanted: Technology FusionBeam4</html>", birdsPlayer.getStratagist().getStrategistEvents(bearsPlayer)[0].getMessage());
        // The demand event is first and the war event second, and each has its own message text.
        assertEquals("Declaration of war (-5)", birdsPlayer.getStratagist().getStrategistEvents(bearsPlayer)[1].getMessage());
        
    }


    /**
     * Contact depends on scanner strength, and a scanner only counts after the relations update at
     * the end of the turn.
     */
    public void testDiplomaticRelations() throws Exception {
        Logger.logDebug("*******************************  RelationsTest.testDiplomaticRelations() *************************");

        this.createMap2();
        
        // getRelationship is called only to make sure the pair has a Relation before the checks.
        MotEngine.instance.getRelations().getRelationship(bearsPlayer, birdsPlayer);
        
        // Check the players have no diplomatic relations
        assertEquals(100, bearsPlayer.getScanners().getBestScanner().getStrength());
        // Both players start with a best scanner of strength 100, which at 201 apart gives no
        // contact.
        assertEquals(100, birdsPlayer.getScanners().getBestScanner().getStrength());
        assertEquals(false, bearsPlayer.hasDiplomaticRelationsWith(birdsPlayer));

        // Add poor scanners - players still have no diplomatic relations
        bearsPlayer.addScanner(testScanner2);
        // testScanner2 does not bring contact, though no relations update runs between adding it
        // and this check.
        assertEquals(false, bearsPlayer.hasDiplomaticRelationsWith(birdsPlayer));

        // Add good scanners to one player
        bearsPlayer.addScanner(testScanner3);
        // Allow a turn for Relations to be updated
        MotEngine.instance.getRelations().endTurn();
        // After testScanner3 and relations.endTurn, contact is reported.
        assertEquals(true, bearsPlayer.hasDiplomaticRelationsWith(birdsPlayer));
    }

    /**
     * A moral choice by bears lowers the birds strategist's rating of bears from 50 to 30. The
     * stored relation value stays at 50, so the rating and the relation value are separate.
     */
    public void testMoralChoice() throws Exception {
        Logger.logDebug("*******************************  StratagistTest.testBattleWin() *************************");

        this.createMap2();
        Relations relations = MotEngine.instance.getRelations();
        birdsPlayer.getStratagist().getEventManager().clearEvents();
        assertEquals(50, relations.getRelation(bearsPlayer, birdsPlayer));
        // The rating starts equal to the relation value while no events are held, because the
        // events were cleared.
        assertEquals(50, birdsPlayer.getStratagist().getRating(bearsPlayer, true));
        
        // Add the moral choice to the user
        bearsPlayer.add(MoralChoices.getMoralChoice("TestMoralChoice"));
        assertEquals(50, relations.getRelation(bearsPlayer, birdsPlayer));
        assertEquals(30, birdsPlayer.getStratagist().getRating(bearsPlayer, true));

        // The choice is recorded as the first event in birds' manager and points to bears.
        StrategistEventMoralDecision moralDecisionEvent = (StrategistEventMoralDecision) birdsPlayer.getStratagist().getEventManager().getEventsAsArray()[0]; 
        assertEquals(bearsPlayer, moralDecisionEvent.getPlayer());
    }

    /**
     * Breaking a non-aggression treaty or an alliance by declaring war. Each break adds two events
     * to the birds strategist, in a fixed order.
     */
    public void testBreakTreaties() throws Exception {
        Logger.logDebug("*******************************  StratagistTest.testBreakTreaties() *************************");

        this.createMap2(true);
        // testScanner3 gives the pair contact; the user player's war declaration is then made
        // through DiplomaticRequestCmd.
        bearsPlayer.addScanner(testScanner3);
        
        Relations relations = MotEngine.instance.getRelations();
        birdsPlayer.getStratagist().getEventManager().clearEvents();
        assertEquals(50, relations.getRelation(bearsPlayer, birdsPlayer));
        assertEquals(50, birdsPlayer.getStratagist().getRating(bearsPlayer, true));
        
        // Add non-aggression
        relations.setNonAgression(bearsPlayer, birdsPlayer);
        
        // Declare war
        new DiplomaticRequestCmd(bearsPlayer, birdsPlayer, DiplomaticProposal.getWar(), null).run();

        assertTrue(relations.isWar(bearsPlayer, birdsPlayer));
        // Breaking non-aggression records StrategistEventBrokeNonAggression and then
        // StrategistEventDeclareWar.
        assertEquals(2, birdsPlayer.getStratagist().getEventManager().getEventsAsArray().length);
        assertEquals(StrategistEventBrokeNonAggression.class, birdsPlayer.getStratagist().getEventManager().getEventsAsArray()[0].getClass());
        assertEquals(StrategistEventDeclareWar.class, birdsPlayer.getStratagist().getEventManager().getEventsAsArray()[1].getClass());

        // Add aliance
        relations.setPeace(bearsPlayer, birdsPlayer);
        // Peace comes before the alliance; the alliance is signed once the war is over.
        relations.setAliance(bearsPlayer, birdsPlayer);
        
        assertTrue(relations.isAliance(bearsPlayer, birdsPlayer));
        assertFalse(relations.isWar(bearsPlayer, birdsPlayer));
        
        // Peace and alliance add no events; the count stays at 2.
        assertEquals(2, birdsPlayer.getStratagist().getEventManager().getEventsAsArray().length);
        assertEquals(StrategistEventBrokeNonAggression.class, birdsPlayer.getStratagist().getEventManager().getEventsAsArray()[0].getClass());
        assertEquals(StrategistEventDeclareWar.class, birdsPlayer.getStratagist().getEventManager().getEventsAsArray()[1].getClass());
        
        // A second war declaration, now against an ally.
        new DiplomaticRequestCmd(bearsPlayer, birdsPlayer, DiplomaticProposal.getWar(), null).run();
        
        assertFalse(relations.isAliance(bearsPlayer, birdsPlayer));
        assertTrue(relations.isWar(bearsPlayer, birdsPlayer));
        
        // Four events: the break event is again StrategistEventBrokeNonAggression, not a separate
        // alliance event, followed by a new war event.
        assertEquals(4, birdsPlayer.getStratagist().getEventManager().getEventsAsArray().length);
        assertEquals(StrategistEventBrokeNonAggression.class, birdsPlayer.getStratagist().getEventManager().getEventsAsArray()[0].getClass());
        assertEquals(StrategistEventDeclareWar.class, birdsPlayer.getStratagist().getEventManager().getEventsAsArray()[1].getClass());
        assertEquals(StrategistEventBrokeNonAggression.class, birdsPlayer.getStratagist().getEventManager().getEventsAsArray()[2].getClass());
        assertEquals(StrategistEventDeclareWar.class, birdsPlayer.getStratagist().getEventManager().getEventsAsArray()[3].getClass());
    }

    /**
     * A trade treaty records, for each trader, the resource they get from the other. When each
     * side already has the other's resource, nothing is exchanged.
     */
    public void testTradeTreaty() throws Exception {
        Logger.logDebug("*******************************  RelationsTest.testTradeTreaty() *************************");

        this.createMap2(true);

        // Add different resources to each world
        planet1.setResource(Resources.antiMatter);
        // Bears hold antiMatter and birds hold cloakPalm.
        planet2.setResource(Resources.cloakPalm);
        
        bearsPlayer.addTechnology(testScanner3);
        
        // Set initial relationship
        Relation relationship = MotEngine.instance.getRelations().getRelationship(bearsPlayer, birdsPlayer);
        // The value is set to 5000, far above the values used elsewhere, so the birds strategist
        // accepts.
        relationship.setValue(5000);
        bearsPlayer.setFunds(0);
        birdsPlayer.setFunds(0);
        
        // Request trade and agree to it
        new DiplomaticRequestCmd(bearsPlayer, birdsPlayer, DiplomaticProposal.getTrade(), null).run();

        assertEquals(true, ((DiplomaticResponseEvent) lastEvent).isAccept());
        // Trader1 is the proposer (bears) and trader2 is birds.
        assertEquals(bearsPlayer, relationship.getTradeAgreementTreaty().getTrader1());
        assertEquals(birdsPlayer, relationship.getTradeAgreementTreaty().getTrader2());
        // resource1 is what trader1 gets, here cloakPalm from birds; resource2 is what birds get,
        // antiMatter from bears.
        assertEquals(Resources.cloakPalm, relationship.getTradeAgreementTreaty().getResource1());
        assertEquals(Resources.antiMatter, relationship.getTradeAgreementTreaty().getResource2());
        
        // Give each player the other's resource and trade again
        Planet planet1b = newPlanet("SS1-B", solarSystem1, bearsPlayer);
        Planet planet2b = newPlanet("SS2-B", solarSystem2, birdsPlayer);
        // Each player now owns both resources, each from a different planet.
        planet1b.setResource(Resources.cloakPalm);
        planet2b.setResource(Resources.antiMatter);
        
        // Both players' caches are flushed so the new planets' resources are seen when the treaty
        // is built.
        bearsPlayer.flushCache();
        birdsPlayer.flushCache();
        
        // The old treaty is removed first; otherwise the pair could not be offered a trade treaty
        // again.
        relationship.removeTreaty(TradeAgreementTreaty.class);
        new DiplomaticRequestCmd(bearsPlayer, birdsPlayer, DiplomaticProposal.getTrade(), null).run();

        assertEquals(true, ((DiplomaticResponseEvent) lastEvent).isAccept());
        assertEquals(bearsPlayer, relationship.getTradeAgreementTreaty().getTrader1());
        assertEquals(birdsPlayer, relationship.getTradeAgreementTreaty().getTrader2());
        // Neither side has a resource the other lacks, so both fields are null.
        assertNull(relationship.getTradeAgreementTreaty().getResource1());
        assertNull(relationship.getTradeAgreementTreaty().getResource2());
        
    }

    /**
     * When a trader loses the only planet with the resource being traded, the treaty drops that
     * resource at the next relations endTurn and the other trader is told.
     */
    public void testLoseResourceInTradeTreaty() throws Exception {
        Logger.logDebug("*******************************  RelationsTest.testLoseResourceInTradeTreaty() *************************");

        this.createMap2(true);

        // Give each player another planet
        Planet planet1b = newPlanet("SS1-B", solarSystem1, bearsPlayer);
        // The resources are on the second planets, so only SS2-B can be lost.
        Planet planet2b = newPlanet("SS2-B", solarSystem2, birdsPlayer);
        
        // Each has a different resource
        planet1b.setResource(Resources.antiMatter);
        planet2b.setResource(Resources.cloakPalm);
        
        bearsPlayer.addTechnology(testScanner3);
        
        // Set initial relationship
        Relations relations = MotEngine.instance.getRelations();
        Relation relationship = relations.getRelationship(bearsPlayer, birdsPlayer);
        relationship.setValue(5000);
        bearsPlayer.setFunds(0);
        birdsPlayer.setFunds(0);
        
        // Request trade and agree to it
        new DiplomaticRequestCmd(bearsPlayer, birdsPlayer, DiplomaticProposal.getTrade(), null).run();

        // As in testTradeTreaty, bears get cloakPalm and birds get antiMatter.
        assertEquals(true, ((DiplomaticResponseEvent) lastEvent).isAccept());
        assertEquals(bearsPlayer, relationship.getTradeAgreementTreaty().getTrader1());
        assertEquals(birdsPlayer, relationship.getTradeAgreementTreaty().getTrader2());
        assertEquals(Resources.cloakPalm, relationship.getTradeAgreementTreaty().getResource1());
        assertEquals(Resources.antiMatter, relationship.getTradeAgreementTreaty().getResource2());

        // Birds loses its planet
        planet2b.removeColony(true);
        
        // Caches are flushed after the loss so the relations update sees the birds without
        // cloakPalm.
        bearsPlayer.flushCache();
        birdsPlayer.flushCache();
        
        // Received events are cleared so that findLastEvent returns a message from this update.
        clearReceivedEvents();
        
        // Relations.endTurn checks the treaty resources; resource1 becomes null and resource2
        // stays antiMatter.
        relations.endTurn();

        assertEquals(bearsPlayer, relationship.getTradeAgreementTreaty().getTrader1());
        assertEquals(birdsPlayer, relationship.getTradeAgreementTreaty().getTrader2());
        assertNull(relationship.getTradeAgreementTreaty().getResource1());
        assertEquals(Resources.antiMatter, relationship.getTradeAgreementTreaty().getResource2());
        
        // The bears, as user player, receive a MessageEvent naming the other race and the lost
        // resource.
        assertEquals("Trade Agreement with Birds lost resource Cloak Palm", ((MessageEvent) findLastEvent(MessageEvent.class)).getMessage());
    }

    /**
     * A research treaty shares missed technologies. A technology one side missed and the other did
     * not is taken from the character's missed list, stored in the treaty and becomes available
     * for research. Technologies missed by both stay missed, and signing again with nothing new
     * leaves both treaty lists null.
     */
    public void testResearchTreaty() throws Exception {
        Logger.logDebug("*******************************  RelationsTest.testResearchTreaty() *************************");

        this.createMap2(true);

        // Builds the research tree these technologies fit into; without it the
        // available-for-research checks fail.
        setupResearchTechnologies();

        // Add technologies to bears player
        bearsPlayer.addTechnologies(new Technology[] {testMeleeLevel1, testFusionBeam4, testWeapon3,
                testGravity1, testComputer3, testComputer4, testScanner3,
                testMiningStation2, testTechnology2, testTechnology4});
        // Bears missed 4, 5 and 1. Before any treaty, bears can research testTechnology6 and
        // testComputer6.
        bearsPlayer.getPlayerCharacter().setMissedTechnologies(new TestTechnologyList(testTechnology4, testTechnology5, testTechnology1));
        assertTechnologiesInArray(testTechnology6, testComputer6, bearsPlayer.getTechnologyAvailableForResearch());
        
        // Add technologies to birds player
        birdsPlayer.addTechnologies(new Technology[] {testMeleeLevel1, testFusionBeam4, testWeapon3,
                testGravity1, testComputer3, testComputer6, testScanner3,
                testMiningStation2, testTechnology2, testTechnology4});
        birdsPlayer.getPlayerCharacter().setMissedTechnologies(new TestTechnologyList(testTechnology4, testTechnology5, testTechnology6));
        // Birds missed 4, 5 and 6; they can research testTechnology1 and testComputer4.
        assertTechnologiesInArray(testTechnology1, testComputer4, birdsPlayer.getTechnologyAvailableForResearch());

        // Set initial relationship
        Relation relationship = MotEngine.instance.getRelations().getRelationship(bearsPlayer, birdsPlayer);
        relationship.setValue(5000);
        bearsPlayer.setFunds(0);
        birdsPlayer.setFunds(0);
        
        // Request research treaty and agree to it
        Utils.clearNextRandomInt();
        // The random integer queue is cleared first so the choice is not driven by values left by
        // an earlier test.
        new DiplomaticRequestCmd(bearsPlayer, birdsPlayer, DiplomaticProposal.getResearch(), null).run();

        assertEquals(true, ((DiplomaticResponseEvent) lastEvent).isAccept());
        assertEquals(bearsPlayer, relationship.getResearchAgreementTreaty().getResearcher1());
        assertEquals(birdsPlayer, relationship.getResearchAgreementTreaty().getResearcher2());

        // Check what missed technologies are available after trading research
        assertTechnologiesInList(testTechnology1, relationship.getResearchAgreementTreaty().getMissedTechnologies1());
        // Worked case: bears' list holds tech1, which birds did not miss, and birds' list holds
        // tech6. Techs 4 and 5, missed by both, stay out.
        assertTechnologiesInList(testTechnology6, relationship.getResearchAgreementTreaty().getMissedTechnologies2());

        // Check the original missed technologies
        assertTechnologiesInList(testTechnology4, testTechnology5, bearsPlayer.getPlayerCharacter().getMissedTechnologies());
        // Each character's missed list shrinks to testTechnology4 and testTechnology5.
        assertTechnologiesInList(testTechnology4, testTechnology5, birdsPlayer.getPlayerCharacter().getMissedTechnologies());

        // Check the technologies available for research
        assertTechnologiesInArray(testTechnology6, testComputer6, testTechnology1, bearsPlayer.getTechnologyAvailableForResearch());
        // Each side now can research the technology the other found; testTechnology6 and
        // testTechnology1 appear for both.
        assertTechnologiesInArray(testTechnology6, testTechnology1, testComputer4, birdsPlayer.getTechnologyAvailableForResearch());
        
        // Discover one of the new technologies
        bearsPlayer.addTechnology(testTechnology1);
        // Each side discovers the new technology so the next treaty has only the new misses to
        // share.
        birdsPlayer.addTechnology(testTechnology6);
        
        // Have each player miss another technology
        bearsPlayer.getPlayerCharacterBasic().addMissedTechnology(testTechnology7);
        // New misses: bears miss technology7 and birds miss technology8.
        birdsPlayer.getPlayerCharacterBasic().addMissedTechnology(testTechnology8);
        
        // Request research treaty and agree to it
        relationship.removeTreaty(ResearchAgreementTreaty.class);
        // After removeTreaty the same request succeeds and builds a new treaty.
        new DiplomaticRequestCmd(bearsPlayer, birdsPlayer, DiplomaticProposal.getResearch(), null).run();
        assertEquals(true, ((DiplomaticResponseEvent) lastEvent).isAccept());
        assertEquals(bearsPlayer, relationship.getResearchAgreementTreaty().getResearcher1());
        assertEquals(birdsPlayer, relationship.getResearchAgreementTreaty().getResearcher2());

        // Check what missed technologies are available after trading research
        assertTechnologiesInList(testTechnology7, relationship.getResearchAgreementTreaty().getMissedTechnologies1());
        // Only the misses added since the last treaty appear: 7 for bears and 8 for birds.
        assertTechnologiesInList(testTechnology8, relationship.getResearchAgreementTreaty().getMissedTechnologies2());

        // Check the original missed technologies
        assertTechnologiesInList(testTechnology4, testTechnology5, bearsPlayer.getPlayerCharacter().getMissedTechnologies());
        assertTechnologiesInList(testTechnology4, testTechnology5, birdsPlayer.getPlayerCharacter().getMissedTechnologies());

        // Remove the Research agreement and re-add it
        relationship.removeTreaty(ResearchAgreementTreaty.class);
        // A third treaty, signed with nothing new missed since the second.
        new DiplomaticRequestCmd(bearsPlayer, birdsPlayer, DiplomaticProposal.getResearch(), null).run();
        assertEquals(true, ((DiplomaticResponseEvent) lastEvent).isAccept());
        assertEquals(bearsPlayer, relationship.getResearchAgreementTreaty().getResearcher1());
        assertEquals(birdsPlayer, relationship.getResearchAgreementTreaty().getResearcher2());

        // No missed technologies are left to trade
        assertNull(relationship.getResearchAgreementTreaty().getMissedTechnologies1());
        // Both lists are null rather than empty when nothing is left to share.
        assertNull(relationship.getResearchAgreementTreaty().getMissedTechnologies2());
        
    }

    /**
     * The engine passes a factory; the event is built for getOwner, the user player, and then
     * handled like any other event.
     */
    @Override
    public void notify(MotEventFactory factory) throws ApplicationError {
        // If createMap2 has not run, getOwner returns null.
        notify(factory.createEvent(getOwner()));
    }

    /**
     * Keeps the latest event for the assertions and appends it to the inherited events list, used
     * by findLastEvent and cleared by clearReceivedEvents.
     */
    @Override
    public void notify(MotEvent event) throws ApplicationError {
        // Every event overwrites lastEvent, so tests must read it right after the action that
        // sends it.
        lastEvent = event;
        if (event instanceof DiplomaticResponseEvent) {
            DiplomaticResponseEvent acceptEvent = (DiplomaticResponseEvent) event;
            // Only response events update lastAcceptance; other events leave it as it was.
            lastAcceptance = new Boolean(acceptEvent.isAccept());
        }
        events.add(event);
        
    }

    /**
     * The proxy manager uses this player to pick which events reach this proxy; createMap2 sets it
     * to the bears.
     */
    @Override
    public Player getOwner() {
        return this.userPlayer;
    }
    
    
    /**
     * Empty: setUp replaces the engine at the start of each test, so nothing needs to be undone
     * afterwards.
     */
    @Override
    protected void tearDown() {
    }

    /**
     * Runs the suite from the command line with the text runner, after clearing the logger as
     * suite does.
     */
    public static void main(String[] args) {
        // Reset the logger
        Logger.clearContents();
        
    	// TestRunner.run prints results to standard output.
    	TestRunner.run(suite());
    }
    
}
