/*
 * Tests for the computer player's strategist. Each test builds a small map of two to four players,
 * each with a home planet in its own solar system. It then drives the strategist through endTurn
 * or calculatePriorities, diplomatic requests, spying, sabotage, invasion and bombardment. The
 * assertions cover the resulting wars, opponent ratings, per-player event lists and surrender
 * outcomes. The class also acts as a ClientProxy, so engine events meant for proxyOwner are
 * collected in the inherited events list. setUp replaces the engine before every test, and the map
 * builders overwrite the shared player, system and planet fields, so a test must build its map
 * before using them.
 */
package mot.test;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import mot.common.bean.DiplomaticProposal;
import mot.common.designs.CraftDesign;
import mot.common.designs.WeaponDesign;
import mot.common.event.BattleNewTurnEvent;
import mot.common.event.DestroyColonyEvent;
import mot.common.event.MotEvent;
import mot.common.event.PlanetBombardedEvent;
import mot.common.proxy.ClientProxy;
import mot.common.setup.OptionsFactory;
import mot.common.setup.SetupOptions;
import mot.common.technology.Weapon;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.common.vo.StrategistEventVO;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.common.Orbit;
import mot.engine.crafts.Craft;
import mot.engine.crafts.Fleet;
import mot.engine.crafts.FleetFactory;
import mot.engine.event.MotEventFactory;
import mot.engine.planets.Planet;
import mot.engine.planets.ProjectWeapon;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;
import mot.engine.players.generals.CraftTaskIdle;
import mot.engine.players.generals.CraftTaskSurpriseAttackStealColony;
import mot.engine.players.strategists.Stratagist;
import mot.engine.players.strategists.StratagistBasic;
import mot.engine.players.strategists.StrategistEventAnnoy;
import mot.engine.players.strategists.StrategistEventCaughtSabotaging;
import mot.engine.players.strategists.StrategistEventCaughtSpying;
import mot.engine.players.strategists.StrategistEventDeclareWar;
import mot.engine.players.strategists.StrategistEventDeclareWarOnEnemy;
import mot.engine.players.strategists.StrategistEventDemandAssets;
import mot.engine.players.strategists.StrategistEventEmpireEstablished;
import mot.engine.players.strategists.StrategistEventManager;
import mot.engine.players.strategists.StrategistEventRejectSwapAssets;
import mot.engine.players.strategists.StrategistEventRequestAllianceTreaty;
import mot.engine.players.strategists.StrategistEventRequestNonAgressionTreaty;
import mot.engine.players.strategists.StrategistEventRequestPeaceTreaty;
import mot.engine.players.strategists.StrategistEventRequestTradeTreaty;
import mot.engine.relations.Relation;
import mot.engine.setup.MotFactory;
import mot.engine.transports.Transport;

/**
 * Doubles as the client proxy for one player. Once added to the engine's proxy manager, both
 * notify overloads funnel every event into the inherited events list, where tests read them by
 * index.
 */
public class StratagistTest extends TestBase implements ClientProxy
{
	/**
	 * The system and planet fields hold only what the last map builder or test assigned. Anything
	 * not assigned in the current test stays null.
	 */
	private SolarSystem firstSystem;
	private SolarSystem secondSystem;
	private SolarSystem thirdSystem;
	private SolarSystem fourthSystem;
	private SolarSystem fifthSystem;
	private SolarSystem sixthSystem;
	private SolarSystem seventhSystem;
	/**
	 * These four are set only by the map builders and the surprise-attack tests. In the
	 * surprise-attack tests the humans field holds the computer player built from the second name
	 * in the array.
	 */
	private ComputerPlayer humans, bears, birds, ghosts;
	private Planet firstPlanet;
	private Planet secondPlanet;
	private Planet thirdPlanet;
	private Planet fourthPlanet;
	private Planet fifthPlanet;
	private Planet sixthPlanet;
	private Planet seventhPlanet;
	/**
	 * The player returned by getOwner, and therefore the player that factory events are created
	 * for in notify(MotEventFactory). It stays null until a test assigns it, which testMakeDemand
	 * and both surprise-attack tests do.
	 */
	private Player proxyOwner;
	/**
	 * Compared against the turn of each BattleNewTurnEvent and then post-incremented. So the first
	 * such event is checked against -1, the next against 0, and so on.
	 */
	private int battleTurnCounter = -1;
	/**
	 * Set by testSurrenderWhenBattleScheduled. notify declares a local of the same name, so that
	 * method never reads this field.
	 */
	private Battle battle;
	/**
	 * Overwritten by every call to notify(MotEvent), so it always holds the most recent event
	 * received.
	 */
	private MotEvent lastEvent;

	/**
	 * Clears the log and switches logging to debug before JUnit collects every public test method
	 * of this class into the suite.
	 */
	public static Test suite()
	{
		Logger.clearContents();
		Logger.setInMemory(false);
		Logger.setLogLevelLoaded();
		Logger.setDebug();
		return new TestSuite(StratagistTest.class);
	}

	/**
	 * The name is the test method that JUnit 3 will run on this instance.
	 */
	public StratagistTest(String name)
	{
		super(name);
	}

	/**
	 * Runs before each test. A new engine instance is created first, so players, relations, dates
	 * and battles from an earlier test cannot leak in. The logger settings from suite() are then
	 * applied again for this test.
	 */
	protected void setUp() throws ApplicationError
	{
		MotEngine.newInstance();
		setupConfigs();
		Logger.setInMemory(false);
		Logger.setLogLevelLoaded();
		Logger.setDebug();
	}

	/**
	 * Two players, Humans and Bears, both built from the general options, with home systems 100
	 * units apart and 1000 funds each. Unlike the larger maps, it does not call
	 * MotFactory.setupRelations.
	 */
	public void createMap2() throws Exception
	{
		String[] playerNames = new String[]
		{"Humans", "Bears"};
		SetupOptions options = OptionsFactory.getGeneralOptions();
		humans = newPlayer(playerNames[0], FIRST_PLAYER_TYPE, options, playerNames);
		bears = newPlayer(playerNames[1], SECOND_PLAYER_TYPE, options, playerNames);
		firstSystem = newSolarSystem("SS1", 100, 100);
		this.firstPlanet = newPlanet("SS1-A", firstSystem, humans);
		secondSystem = newSolarSystem("SS2", 200, 100);
		this.secondPlanet = newPlanet("SS2-A", secondSystem, bears);
		humans.setFunds(1000);
		bears.setFunds(1000);
	}

	/**
	 * Relations are set up for all three names before any player is created, and each player takes
	 * the race options matching its name. Systems sit on one line at x = 100, 199 and 301, so the
	 * gaps are 99 and 102 units.
	 */
	public void createMap3() throws Exception
	{
		String[] playerNames = new String[]
		{"Humans", "Bears", "Birds"};
		MotFactory.setupRelations(null, playerNames, null, null, false);
		humans = newPlayer(playerNames[0], FIRST_PLAYER_TYPE, OptionsFactory.getRaceOptions("Humans"), playerNames);
		bears = newPlayer(playerNames[1], FIRST_PLAYER_TYPE, OptionsFactory.getRaceOptions("Bears"), playerNames);
		birds = newPlayer(playerNames[2], FIRST_PLAYER_TYPE, OptionsFactory.getRaceOptions("Birds"), playerNames);
		firstSystem = newSolarSystem("SS1", 100, 100);
		this.firstPlanet = newPlanet("SS1-A", firstSystem, humans);
		secondSystem = newSolarSystem("SS2", 199, 100);
		this.secondPlanet = newPlanet("SS2-A", secondSystem, bears);
		thirdSystem = newSolarSystem("SS3", 301, 100);
		this.thirdPlanet = newPlanet("SS3-A", thirdSystem, birds);
		humans.setFunds(1000);
		bears.setFunds(1000);
		birds.setFunds(1000);
	}

	/**
	 * Same as createMap3 with Ghosts added at x = 400. testOpponentRating shows this setup gives
	 * starting relations of 70, 70, 60, 50, 40 and 40 between the pairs.
	 */
	public void createMap4() throws Exception
	{
		String[] playerNames = new String[]
		{"Humans", "Bears", "Birds", "Ghosts"};
		MotFactory.setupRelations(null, playerNames, null, null, false);
		humans = newPlayer(playerNames[0], FIRST_PLAYER_TYPE, OptionsFactory.getRaceOptions("Humans"), playerNames);
		bears = newPlayer(playerNames[1], FIRST_PLAYER_TYPE, OptionsFactory.getRaceOptions("Bears"), playerNames);
		birds = newPlayer(playerNames[2], FIRST_PLAYER_TYPE, OptionsFactory.getRaceOptions("Birds"), playerNames);
		ghosts = newPlayer(playerNames[3], FIRST_PLAYER_TYPE, OptionsFactory.getRaceOptions("Ghosts"), playerNames);
		firstSystem = newSolarSystem("SS1", 100, 100);
		this.firstPlanet = newPlanet("SS1-A", firstSystem, humans);
		secondSystem = newSolarSystem("SS2", 199, 100);
		this.secondPlanet = newPlanet("SS2-A", secondSystem, bears);
		thirdSystem = newSolarSystem("SS3", 301, 100);
		this.thirdPlanet = newPlanet("SS3-A", thirdSystem, birds);
		fourthSystem = newSolarSystem("SS4", 400, 100);
		this.fourthPlanet = newPlanet("SS4-A", fourthSystem, ghosts);
		humans.setFunds(1000);
		bears.setFunds(1000);
		birds.setFunds(1000);
		ghosts.setFunds(1000);
	}

	/**
	 * Checks that the strategist declares war only once the humans hold enough crafts for an
	 * attack fleet, the size set on the general.
	 */
	public void testWarDeclaration() throws Exception
	{
		Logger.logDebug(
			"*******************************  StratagistTest.testWarDeclaration() *************************");
		createMap2();
		// With an attack fleet size of 3, the two crafts built next fall one short, so the first
		// endTurn is expected to leave peace.
		humans.getGeneral().setQtyCraftsInAttackFleet(3);
		// Demand probability 0 keeps the demand path, which testMakeDemand drives with probability
		// 1, out of this test.
		humans.getPlayerCharacter().setDemandProbability(0);
		newCraft(testFighterDesign, humans, firstSystem);
		newCraft(testFighterDesign, humans, firstSystem);
		humans.getStratagist().endTurn();
		assertFalse(MotEngine.getInstance().getRelations().isWar(humans, bears));
		// The third human craft reaches the fleet size. A bear craft is added at the same time.
		newCraft(testFighterDesign, humans, firstSystem);
		newCraft(testFighterDesign, bears, secondSystem);
		// The stored calculation date is reset to 0 before the second endTurn, as every repeated
		// endTurn in this class does.
		humans.getStratagist().setDateOfLastCalculation(0);
		humans.getStratagist().endTurn();
		assertTrue(MotEngine.getInstance().getRelations().isWar(humans, bears));
	}

	/**
	 * Three crafts already exceed the fleet size of 2, yet the isolationist flag keeps the first
	 * turn at peace.
	 */
	public void testWarDeclarationForIsolationist() throws Exception
	{
		Logger.logDebug(
			"*******************************  StratagistTest.testWarDeclarationForIsolationist() *************************");
		createMap2();
		humans.getGeneral().setQtyCraftsInAttackFleet(2);
		humans.getPlayerCharacter().setDemandProbability(0);
		humans.getPlayerCharacter().setIsolationist(true);
		newCraft(testFighterDesign, humans, firstSystem);
		newCraft(testFighterDesign, humans, firstSystem);
		newCraft(testFighterDesign, humans, firstSystem);
		humans.getStratagist().endTurn();
		// The flag set on the player character shows through player.isIsolationist().
		assertTrue(humans.isIsolationist());
		assertFalse(MotEngine.getInstance().getRelations().isWar(humans, bears));
		// After aiTechnology is added, the next turn clears isolationism, and with the fleet
		// already large enough war follows in that same turn.
		humans.addTechnology(aiTechnology);
		humans.getStratagist().setDateOfLastCalculation(0);
		humans.getStratagist().endTurn();
		assertFalse(humans.isIsolationist());
		assertTrue(MotEngine.getInstance().getRelations().isWar(humans, bears));
	}

	/**
	 * With demand probability 1 and both war thresholds at 2, a single humans turn is expected to
	 * both send Bears a demand and end in war.
	 */
	public void testMakeDemand() throws Exception
	{
		Logger.logDebug(
			"*******************************  StratagistTest.testMakeDemand() *************************");
		createMap2();
		// Bears becomes the proxy owner, so factory events sent to this test are created for
		// Bears.
		proxyOwner = bears;
		humans.getGeneral().setQtyCraftsInAttackFleet(2);
		humans.getPlayerCharacter().setQtyCraftToDeclareWar(2);
		humans.getPlayerCharacter().setQtyCraftPerPlanetToDeclareWar(2);
		humans.getPlayerCharacter().setDemandProbability(1);
		bears.addTechnology(basicDefence);
		newCraft(testFighterDesign, humans, firstSystem);
		newCraft(testFighterDesign, humans, firstSystem);
		newCraft(testFighterDesign, bears, secondSystem);
		humans.getStratagist().endTurn();
		// Index 0 of a player's event list holds StrategistEventEmpireEstablished right after
		// setup, as in the other tests. The demand therefore lands at index 1.
		assertTrue(bears.getStratagist().getEventManager().getEventsAsArray()[0]
			instanceof StrategistEventEmpireEstablished);
		assertTrue(bears.getStratagist().getEventManager().getEventsAsArray()[1]
			instanceof StrategistEventDemandAssets);
		assertEquals(humans,
			((StrategistEventDemandAssets) bears.getStratagist().getEventManager().getEventsAsArray()[1]).
			getPlayer());
		assertTrue(MotEngine.getInstance().getRelations().isWar(humans, bears));
	}

	/**
	 * Compares raw relation values with the ratings the strategists derive from them, then traces
	 * how spying, sabotage and a war on a common enemy shift both.
	 */
	public void testOpponentRating() throws Exception
	{
		Logger.logDebug(
			"*******************************  StratagistTest.testOpponentRating() *************************");
		createMap4();
		// Every player gets a scanner before the assertions that each pair has diplomatic
		// relations.
		humans.addScanner(scanner);
		bears.addScanner(scanner);
		birds.addScanner(scanner);
		ghosts.addScanner(scanner);
		assertEquals(true, humans.hasDiplomaticRelationsWith(bears));
		assertEquals(true, humans.hasDiplomaticRelationsWith(birds));
		assertEquals(true, humans.hasDiplomaticRelationsWith(ghosts));
		assertEquals(true, bears.hasDiplomaticRelationsWith(humans));
		assertEquals(true, bears.hasDiplomaticRelationsWith(birds));
		assertEquals(true, bears.hasDiplomaticRelationsWith(ghosts));
		assertEquals(true, birds.hasDiplomaticRelationsWith(humans));
		assertEquals(true, birds.hasDiplomaticRelationsWith(bears));
		assertEquals(true, birds.hasDiplomaticRelationsWith(ghosts));
		assertEquals(true, ghosts.hasDiplomaticRelationsWith(humans));
		assertEquals(true, ghosts.hasDiplomaticRelationsWith(bears));
		assertEquals(true, ghosts.hasDiplomaticRelationsWith(birds));
		assertEquals("Has correct relationship", 70,
			MotEngine.instance.getRelations().getRelation(humans, bears));
		assertEquals("Has correct relationship", 70,
			MotEngine.instance.getRelations().getRelation(humans, birds));
		assertEquals("Has correct relationship", 60,
			MotEngine.instance.getRelations().getRelation(humans, ghosts));
		assertEquals("Has correct relationship", 50,
			MotEngine.instance.getRelations().getRelation(bears, birds));
		assertEquals("Has correct relationship", 40,
			MotEngine.instance.getRelations().getRelation(bears, ghosts));
		assertEquals("Has correct relationship", 40,
			MotEngine.instance.getRelations().getRelation(birds, ghosts));
		// A rating can sit below the stored relation. Humans rate Bears 61 against a relation of
		// 70, and Birds rate Ghosts 31 against 40, each a drop of 9 points.
		assertEquals("Have correct rating", 61, humans.getStratagist().getRating(bears, true));
		assertEquals("Have correct rating", 70, humans.getStratagist().getRating(birds, true));
		assertEquals("Have correct rating", 60, humans.getStratagist().getRating(ghosts, true));
		assertEquals("Have correct Most Hated player", ghosts,
			humans.getStratagist().getMostHatedPlayer().player);
		assertEquals("Have correct rating", 61, bears.getStratagist().getRating(humans, true));
		assertEquals("Have correct rating", 50, bears.getStratagist().getRating(birds, true));
		assertEquals("Have correct rating", 40, bears.getStratagist().getRating(ghosts, true));
		assertEquals("Have correct Most Hated player", ghosts,
			bears.getStratagist().getMostHatedPlayer().player);
		assertEquals("Have correct rating", 70, birds.getStratagist().getRating(humans, true));
		assertEquals("Have correct rating", 50, birds.getStratagist().getRating(bears, true));
		assertEquals("Have correct rating", 31, birds.getStratagist().getRating(ghosts, true));
		assertEquals("Have correct Most Hated player", ghosts,
			birds.getStratagist().getMostHatedPlayer().player);
		assertEquals("Have correct rating", 60, ghosts.getStratagist().getRating(humans, true));
		assertEquals("Have correct rating", 40, ghosts.getStratagist().getRating(bears, true));
		assertEquals("Have correct rating", 31, ghosts.getStratagist().getRating(birds, true));
		assertEquals("Have correct Most Hated player", birds,
			ghosts.getStratagist().getMostHatedPlayer().player);
		// Enlarging the Birds planet and giving it a production bonus leaves every rating held by
		// Humans unchanged.
		thirdPlanet.setSize(200);
		thirdPlanet.setProductionBonus(3);
		assertEquals("Have correct rating", 61, humans.getStratagist().getRating(bears, true));
		assertEquals("Have correct rating", 70, humans.getStratagist().getRating(birds, true));
		assertEquals("Have correct rating", 60, humans.getStratagist().getRating(ghosts, true));
		assertEquals("Have correct Most Hated player", ghosts,
			humans.getStratagist().getMostHatedPlayer().player);
		// After Humans get engineTechnology, the 9-point drop moves off Bears and onto Birds.
		// Humans now rate Bears 70 and Birds 61, and Bears' rating of Birds falls from 50 to 41.
		humans.getEngines().setEngine(engineTechnology);
		assertEquals("Have correct rating", 70, humans.getStratagist().getRating(bears, true));
		assertEquals("Have correct rating", 61, humans.getStratagist().getRating(birds, true));
		assertEquals("Have correct rating", 60, humans.getStratagist().getRating(ghosts, true));
		assertEquals("Have correct Most Hated player", ghosts,
			humans.getStratagist().getMostHatedPlayer().player);
		assertEquals("Have correct rating", 70, bears.getStratagist().getRating(humans, true));
		assertEquals("Have correct rating", 41, bears.getStratagist().getRating(birds, true));
		assertEquals("Have correct rating", 40, bears.getStratagist().getRating(ghosts, true));
		assertEquals("Have correct Most Hated player", ghosts,
			bears.getStratagist().getMostHatedPlayer().player);
		// Size and bonus are restored and populations set. In this setup each player's power
		// rating equals its one planet's population: 100, 100, 200, 100.
		thirdPlanet.setSize(100);
		thirdPlanet.setProductionBonus(0);
		firstPlanet.setPopulation(100);
		secondPlanet.setPopulation(100);
		thirdPlanet.setPopulation(200);
		fourthPlanet.setPopulation(100);
		assertEquals("Correct Power", 100, humans.getPowerRating());
		assertEquals("Correct Power", 100, bears.getPowerRating());
		assertEquals("Correct Power", 200, birds.getPowerRating());
		assertEquals("Correct Power", 100, ghosts.getPowerRating());
		// With every Humans relation at 50 and the Birds planet at size 200, that planet becomes
		// the most coveted. Birds' rating drops to 35, yet Ghosts stays the most hated player.
		MotEngine.instance.getRelations().setRelation(humans, bears, 50);
		MotEngine.instance.getRelations().setRelation(humans, birds, 50);
		MotEngine.instance.getRelations().setRelation(humans, ghosts, 50);
		thirdPlanet.setSize(200);
		assertEquals(thirdPlanet, ((StratagistBasic) humans.getStratagist()).getMostCovettedPlanet());
		assertEquals(ghosts,
			humans.getStratagist().getMostHatedPlayer().player);
		assertEquals("Have correct rating", 50, humans.getStratagist().getRating(bears, true));
		assertEquals("Have correct rating", 35, humans.getStratagist().getRating(birds, true));
		assertEquals("Have correct rating", 50, humans.getStratagist().getRating(ghosts, true));
		MotEngine.instance.getRelations().setRelation(humans, bears, 50);
		// Bears gets a weapon, then steelTechnology is called for Bears against Humans. Bears'
		// event list gains CaughtSpying worth -5 towards Humans.
		bears.addTechnology(createTestWeapon(1));
		bears.steelTechnology(humans, null);
		StrategistEventManager events = bears.getStratagist().getEventManagerNotNull();
		assertEquals("Has correct events", 2, events.getEventsAsArray().length);
		assertEquals("Has correct events", true,
			events.getEventsAsArray()[0] instanceof StrategistEventEmpireEstablished);
		assertEquals("Has correct events", true,
			events.getEventsAsArray()[1] instanceof StrategistEventCaughtSpying);
		assertEquals("Events effects ralationship", -5, events.getRelationshipEffect(humans));
		// The relation falls from 50 to 39. Humans rate Bears 39, while Bears rate Humans 39 - 5 =
		// 34, because Bears' own event effect is added on top.
		assertEquals("Has correct relationship", 39,
					MotEngine.instance.getRelations().getRelation(humans, bears));
		assertEquals("Have correct rating", 39, humans.getStratagist().getRating(bears, true));
		assertEquals("Have correct rating", 34, bears.getStratagist().getRating(humans, true));
		MotEngine.instance.getRelations().setRelation(humans, bears, 50);
		secondPlanet.setProduction(10);
		secondPlanet.setProject(new ProjectWeapon(new WeaponDesign(weaponTechnology)));
		// Fixing the next random int to 0 selects which part of the planet the following sabotage
		// hits. The assertions show that production is lost.
		Utils.setNextRandomInt(0);
		secondPlanet.sabotage(humans);
		// The defender's list here belongs to Humans. Being caught sabotaging puts a
		// StrategistEventDeclareWar there, worth -5 towards Bears.
		StrategistEventManager defenderEvents = humans.getStratagist().getEventManagerNotNull();
		assertEquals("Has correct events", 3, events.getEventsAsArray().length);
		assertEquals("Has correct events", true,
			events.getEventsAsArray()[0] instanceof StrategistEventEmpireEstablished);
		assertEquals("Has correct events", true,
			events.getEventsAsArray()[1] instanceof StrategistEventCaughtSpying);
		assertEquals("Has correct events", true,
			events.getEventsAsArray()[2] instanceof StrategistEventCaughtSabotaging);
		assertEquals("Has correct events", true,
			defenderEvents.getEventsAsArray()[0] instanceof StrategistEventEmpireEstablished);
		assertEquals("Has correct events", true,
			defenderEvents.getEventsAsArray()[1] instanceof StrategistEventDeclareWar);
		assertEquals("Events effects ralationship", -5, defenderEvents.getRelationshipEffect(bears));
		assertEquals("Events effects ralationship", -10, events.getRelationshipEffect(humans));
		assertEquals("Production has been destroyed", 0, firstPlanet.getProduction());
		// The relation falls from 50 to 29 and Bears' effect reaches -10. Humans rate 29 - 5 = 24,
		// and Bears rate 29 - 10 = 19.
		assertEquals("Has correct relationship", 29,
					MotEngine.instance.getRelations().getRelation(humans, bears));
		assertEquals("Have correct rating", 24, humans.getStratagist().getRating(bears, true));
		assertEquals("Have correct rating", 19, bears.getStratagist().getRating(humans, true));
		MotEngine.instance.getRelations().setRelation(humans, bears, 50);
		secondPlanet.setQtyFactories(5);
		// A random int of 3, with 5 factories present, makes this sabotage remove the factories.
		// The relation again settles at 29, and Bears' effect reaches -15, so Bears rate 29 - 15 =
		// 14.
		Utils.setNextRandomInt(3);
		secondPlanet.sabotage(humans);
		assertEquals("Has correct events", true,
			events.getEventsAsArray()[0] instanceof StrategistEventEmpireEstablished);
		assertEquals("Has correct events", true,
			events.getEventsAsArray()[1] instanceof StrategistEventCaughtSpying);
		assertEquals("Has correct events", true,
			events.getEventsAsArray()[2] instanceof StrategistEventCaughtSabotaging);
		assertEquals("Has correct events", true,
			events.getEventsAsArray()[3] instanceof StrategistEventCaughtSabotaging);
		assertEquals("Has correct events", true,
			defenderEvents.getEventsAsArray()[0] instanceof StrategistEventEmpireEstablished);
		assertEquals("Has correct events", true,
			defenderEvents.getEventsAsArray()[1] instanceof StrategistEventDeclareWar);
		assertEquals("Events effects ralationship", -5, defenderEvents.getRelationshipEffect(bears));
		assertEquals("Events effects ralationship", -15, events.getRelationshipEffect(humans));
		assertEquals("Factories have been destroyed", 0.0, secondPlanet.getQtyFactories(), 0);
		assertEquals("Has correct relationship", 29,
					MotEngine.instance.getRelations().getRelation(humans, bears));
		assertEquals("Have correct rating", 24, humans.getStratagist().getRating(bears, true));
		assertEquals("Have correct rating", 14, bears.getStratagist().getRating(humans, true));
		MotEngine.instance.getRelations().setRelation(humans, bears, 50);
		// A random int of 1 makes this sabotage cut population. Bears' power drops into the 85 to
		// 95 range, and Bears' rating becomes 29 - 20 = 9.
		Utils.setNextRandomInt(1);
		secondPlanet.sabotage(humans);
		assertEquals("Has correct events", true,
			events.getEventsAsArray()[0] instanceof StrategistEventEmpireEstablished);
		assertEquals("Has correct events", true,
			events.getEventsAsArray()[1] instanceof StrategistEventCaughtSpying);
		assertEquals("Has correct events", true,
			events.getEventsAsArray()[2] instanceof StrategistEventCaughtSabotaging);
		assertEquals("Has correct events", true,
			events.getEventsAsArray()[3] instanceof StrategistEventCaughtSabotaging);
		assertEquals("Has correct events", true,
			events.getEventsAsArray()[4] instanceof StrategistEventCaughtSabotaging);
		assertEquals("Has correct events", true,
			defenderEvents.getEventsAsArray()[0] instanceof StrategistEventEmpireEstablished);
		assertEquals("Has correct events", true,
			defenderEvents.getEventsAsArray()[1] instanceof StrategistEventDeclareWar);
		assertEquals("Events effects ralationship", -5, defenderEvents.getRelationshipEffect(bears));
		assertEquals("Events effects ralationship", -20, events.getRelationshipEffect(humans));
		assertTrue("Power has dropped becuase population have been destroyed", bears.getPowerRating() <=
			95 && bears.getPowerRating() >= 85);
		assertEquals("Has correct relationship", 29,
					MotEngine.instance.getRelations().getRelation(humans, bears));
		assertEquals("Have correct rating", 24, humans.getStratagist().getRating(bears, true));
		assertEquals("Have correct rating", 9, bears.getStratagist().getRating(humans, true));
		// Humans' list is cleared so the next event lands at index 0. Setting Humans at war with
		// Birds puts Humans' rating of Birds at 35.
		defenderEvents.clearEvents();
		MotEngine.instance.getRelations().setRelation(humans, bears, 59);
		MotEngine.instance.getRelations().setRelation(humans, birds, 50);
		MotEngine.instance.getRelations().setWar(humans, birds);
		assertEquals("Have correct rating", 35, humans.getStratagist().getRating(birds, true));
		// Birds declaring war on Bears gives Humans a DeclareWarOnEnemy event worth +5 towards
		// Bears. The rating becomes 59 + 5 = 64.
		birds.diplomaticRequest(bears, DiplomaticProposal.getWar(), null);
		assertEquals("Has correct events", true,
			defenderEvents.getEventsAsArray()[0] instanceof StrategistEventDeclareWarOnEnemy);
		assertEquals("Events effects ralationship", 5,
			defenderEvents.getRelationshipEffect(bears));
		assertEquals("Have correct rating", 64, humans.getStratagist().getRating(bears, true));
	}

	/**
	 * A CaughtSpying event added at date 100 is not yet expired at 100 and is expired at 201.
	 */
	public void testEventExpiry() throws Exception
	{
		Logger.logDebug(
			"*******************************  StratagistTest.testEventExpiry() *************************");
		createMap4();
		MotEngine.instance.setDate(100);
		StrategistEventManager events = humans.getStratagist().getEventManagerNotNull();
		events.add(new StrategistEventCaughtSpying(bears, armourTechnology));
		assertEquals("Has correct events", true,
			events.getEventsAsArray()[0] instanceof StrategistEventEmpireEstablished);
		assertEquals("Has correct events", true,
			events.getEventsAsArray()[1] instanceof StrategistEventCaughtSpying);
		assertEquals("Has Not Expired", false, events.getEventsAsArray()[1].hasExpired());
		MotEngine.instance.setDate(201);
		assertEquals("Has Expired", true, events.getEventsAsArray()[1].hasExpired());
		// Ending the turn drops expired events from the active list, so the active query returns
		// null. The query that includes expired events still returns it, with its message marked
		// as expired.
		humans.endTurn();
		assertEquals("Removed", null, events.getDiplomaticEvents(false));
		assertEquals(
			"<html>Act of spying (effects expired)<br/>Bears stole special , Armour25</html>",
			events.getDiplomaticEvents(true)[0].getMessage());
	}

	/**
	 * Uses a relation of 0 so each proposal to Bears is refused. The refusal is recorded in
	 * Humans' own event list, and repeating the same proposal adds a StrategistEventAnnoy.
	 */
	public void testAnnoy() throws Exception
	{
		Logger.logDebug(
			"*******************************  StratagistTest.testAnnoy() *************************");
		createMap4();
		StrategistEventManager events = humans.getStratagist().getEventManagerNotNull();
		Relation relationship = MotEngine.instance.getRelations().getRelationship(humans,
			bears);
		relationship.setValue(0);
		humans.diplomaticRequest(bears, DiplomaticProposal.getAlliance(), null);
		assertFalse(relationship.isAliance());
		assertEquals(2, events.getEventsAsArray().length);
		assertTrue(events.getEventsAsArray()[0] instanceof StrategistEventEmpireEstablished);
		assertTrue(events.getEventsAsArray()[1] instanceof StrategistEventRequestAllianceTreaty);
		humans.diplomaticRequest(bears, DiplomaticProposal.getAlliance(), null);
		assertFalse(relationship.isAliance());
		assertEquals(3, events.getEventsAsArray().length);
		assertTrue(events.getEventsAsArray()[0] instanceof StrategistEventEmpireEstablished);
		assertTrue(events.getEventsAsArray()[1] instanceof StrategistEventRequestAllianceTreaty);
		assertTrue(events.getEventsAsArray()[2] instanceof StrategistEventAnnoy);
		events.clearEvents();
		humans.diplomaticRequest(bears, DiplomaticProposal.getNonAggression(), null);
		assertFalse(relationship.isNonAgression());
		assertEquals(1, events.getEventsAsArray().length);
		assertTrue(
			events.getEventsAsArray()[0] instanceof StrategistEventRequestNonAgressionTreaty);
		humans.diplomaticRequest(bears, DiplomaticProposal.getNonAggression(), null);
		assertFalse(relationship.isNonAgression());
		assertEquals(2, events.getEventsAsArray().length);
		assertTrue(
			events.getEventsAsArray()[0] instanceof StrategistEventRequestNonAgressionTreaty);
		assertTrue(events.getEventsAsArray()[1] instanceof StrategistEventAnnoy);
		events.clearEvents();
		// Research proposals are only checked to leave no research treaty. No event assertions are
		// made for them before the list is cleared again.
		humans.diplomaticRequest(bears, DiplomaticProposal.getResearch(), null);
		assertNull(relationship.getResearchAgreementTreaty());
		humans.diplomaticRequest(bears, DiplomaticProposal.getResearch(), null);
		assertNull(relationship.getResearchAgreementTreaty());
		events.clearEvents();
		humans.diplomaticRequest(bears, DiplomaticProposal.getTrade(), null);
		assertNull(relationship.getTradeAgreementTreaty());
		assertEquals(1, events.getEventsAsArray().length);
		assertTrue(events.getEventsAsArray()[0] instanceof StrategistEventRequestTradeTreaty);
		humans.diplomaticRequest(bears, DiplomaticProposal.getTrade(), null);
		assertNull(relationship.getTradeAgreementTreaty());
		assertEquals(2, events.getEventsAsArray().length);
		assertTrue(events.getEventsAsArray()[0] instanceof StrategistEventRequestTradeTreaty);
		assertTrue(events.getEventsAsArray()[1] instanceof StrategistEventAnnoy);
		// War is declared so that peace can be proposed. The list is cleared after the
		// declaration, so the war request's events are not counted.
		humans.diplomaticRequest(bears, DiplomaticProposal.getWar(), null);
		events.clearEvents();
		humans.diplomaticRequest(bears, DiplomaticProposal.getPeace(), null);
		assertFalse(relationship.isPeace());
		// Only one RequestPeaceTreaty event is present after the two peace proposals on either
		// side of this 50-day date advance.
		MotEngine.instance.setDate(MotEngine.instance.getDate() + 50);
		humans.diplomaticRequest(bears, DiplomaticProposal.getPeace(), null);
		assertFalse(relationship.isPeace());
		assertEquals(1, events.getEventsAsArray().length);
		assertTrue(events.getEventsAsArray()[0] instanceof StrategistEventRequestPeaceTreaty);
		humans.diplomaticRequest(bears, DiplomaticProposal.getPeace(), null);
		assertFalse(relationship.isPeace());
		assertEquals(2, events.getEventsAsArray().length);
		assertTrue(events.getEventsAsArray()[0] instanceof StrategistEventRequestPeaceTreaty);
		assertTrue(events.getEventsAsArray()[1] instanceof StrategistEventAnnoy);
		MotEngine.instance.getRelations().setPeace(humans, bears);
		// Both players get large funds so the swap below is judged on its terms rather than on
		// what either side can pay.
		humans.setFunds(100000);
		bears.setFunds(100000);
		events.clearEvents();
		// An empty event manager returns null, not an empty array, from getEventsAsArray.
		assertArraysEqual(null, events.getEventsAsArray());
		// A swap of 100 for 10000 is rejected. Proposing it again adds a StrategistEventAnnoy
		// after the rejection.
		humans.diplomaticRequest(bears, DiplomaticProposal.swap(100, 10000), null);
		assertEquals(1, events.getEventsAsArray().length);
		assertTrue(events.getEventsAsArray()[0] instanceof StrategistEventRejectSwapAssets);
		humans.diplomaticRequest(bears, DiplomaticProposal.swap(100, 10000), null);
		assertEquals(2, events.getEventsAsArray().length);
		assertTrue(events.getEventsAsArray()[0] instanceof StrategistEventRejectSwapAssets);
		assertTrue(events.getEventsAsArray()[1] instanceof StrategistEventAnnoy);
	}

	/**
	 * At level 2, a player at war whose home planet is bombarded by a large fleet surrenders on
	 * its own turn. Its remaining assets pass to Birds.
	 */
	public void testSurrenderOnHardLevels() throws Exception
	{
		Logger.logDebug(
			"*******************************  StratagistTest.testSurrenderOnHardLevels() *************************");
		createMap4();
		MotEngine.instance.setLevel(2);
		MotEngine.instance.getRelationsNotNull().setWar(humans, bears);
		// craft1 plus thirteen more gives a fleet of fourteen defender crafts in the Bears home
		// system.
		Craft craft1 = newCraft(testDefenderDesign, humans, secondSystem);
		Fleet defenderFleet = FleetFactory.create(craft1);
		defenderFleet.add(newCraft(testDefenderDesign, humans, secondSystem));
		defenderFleet.add(newCraft(testDefenderDesign, humans, secondSystem));
		defenderFleet.add(newCraft(testDefenderDesign, humans, secondSystem));
		defenderFleet.add(newCraft(testDefenderDesign, humans, secondSystem));
		defenderFleet.add(newCraft(testDefenderDesign, humans, secondSystem));
		defenderFleet.add(newCraft(testDefenderDesign, humans, secondSystem));
		defenderFleet.add(newCraft(testDefenderDesign, humans, secondSystem));
		defenderFleet.add(newCraft(testDefenderDesign, humans, secondSystem));
		defenderFleet.add(newCraft(testDefenderDesign, humans, secondSystem));
		defenderFleet.add(newCraft(testDefenderDesign, humans, secondSystem));
		defenderFleet.add(newCraft(testDefenderDesign, humans, secondSystem));
		defenderFleet.add(newCraft(testDefenderDesign, humans, secondSystem));
		defenderFleet.add(newCraft(testDefenderDesign, humans, secondSystem));
		Craft craftNull2 = newCraft(testFighterDesign, bears, thirdSystem);
		Planet planet = newPlanet("SS5-A", newSolarSystem("SS5", 10, 10), bears);
		planet.setPopulation(5);
		// An unowned planet in the Humans system is linked to the Bears planet by a space station.
		// The link is checked after the handover.
		Planet planet1 = newPlanet("SS5-B", firstSystem, null, 100, 0.20);
		newSpaceStation(planet, planet1);
		assertEquals("Player 2 exists", 4, MotEngine.instance.getPlayers().getQuantity());
		assertEquals("Planet 2 has owner", bears, secondPlanet.getOwner());
		assertEquals("Planet 5 has owner", bears, planet.getOwner());
		assertEquals("Craft 6 has owner", bears, craftNull2.getOwner());
		defenderFleet.bombard(secondPlanet);
		// After this turn Bears is listed among the dead players. The bombarded home planet has no
		// owner, while the Bears colony, the linked mining planet and the Bears craft now belong
		// to Birds, with the mining link kept.
		bears.getStratagist().endTurn();
		assertEquals("Player 2 gone", 3, MotEngine.instance.getPlayers().getQuantity());
		assertEquals("Player 2 gone", 1, MotEngine.instance.getDeadPlayers().getQuantity());
		assertEquals("Player 2 gone", bears, MotEngine.instance.getDeadPlayers().getPlayers()[0]);
		assertEquals("Planet 2 has no owner", null, secondPlanet.getOwner());
		assertEquals("Planet 5 has changed owner", birds, planet.getOwner());
		assertEquals("Planet 6 has changed owner", birds, planet1.getOwner());
		assertEquals("Craft 6 has changed owner", birds, craftNull2.getOwner());
		assertEquals(true, planet1.isMiningColony());
		assertEquals(planet1, planet.getMiningStation().getPlanet());
	}

	/**
	 * The same attack without setLevel(2). Bears does not surrender, all four players remain, and
	 * the dead-player list stays null.
	 */
	public void testSurrenderOnEasyLevels() throws Exception
	{
		Logger.logDebug(
			"*******************************  StratagistTest.testSurrender() *************************");
		createMap4();
		MotEngine.instance.getRelationsNotNull().setWar(humans, bears);
		Craft craft1 = newCraft(testDefenderDesign, humans, secondSystem);
		Fleet defenderFleet = FleetFactory.create(craft1);
		defenderFleet.add(newCraft(testDefenderDesign, humans, secondSystem));
		defenderFleet.add(newCraft(testDefenderDesign, humans, secondSystem));
		defenderFleet.add(newCraft(testDefenderDesign, humans, secondSystem));
		defenderFleet.add(newCraft(testDefenderDesign, humans, secondSystem));
		defenderFleet.add(newCraft(testDefenderDesign, humans, secondSystem));
		defenderFleet.add(newCraft(testDefenderDesign, humans, secondSystem));
		defenderFleet.add(newCraft(testDefenderDesign, humans, secondSystem));
		defenderFleet.add(newCraft(testDefenderDesign, humans, secondSystem));
		defenderFleet.add(newCraft(testDefenderDesign, humans, secondSystem));
		defenderFleet.add(newCraft(testDefenderDesign, humans, secondSystem));
		defenderFleet.add(newCraft(testDefenderDesign, humans, secondSystem));
		defenderFleet.add(newCraft(testDefenderDesign, humans, secondSystem));
		defenderFleet.add(newCraft(testDefenderDesign, humans, secondSystem));
		Craft craftNull2 = newCraft(testFighterDesign, bears, thirdSystem);
		Planet planet = newPlanet("SS5-A", newSolarSystem("SS5", 10, 10), bears);
		planet.setPopulation(5);
		newSpaceStation(planet, newPlanet("SS5-B", firstSystem, null, 100, 0.20));
		assertEquals("Player 2 exists", 4, MotEngine.instance.getPlayers().getQuantity());
		assertEquals("Planet 2 has owner", bears, secondPlanet.getOwner());
		assertEquals("Planet 5 has owner", bears, planet.getOwner());
		assertEquals("Craft 6 has owner", bears, craftNull2.getOwner());
		defenderFleet.bombard(secondPlanet);
		bears.getStratagist().endTurn();
		assertEquals("Player NOT gone", 4, MotEngine.instance.getPlayers().getQuantity());
		assertNull("Player NOT gone", MotEngine.instance.getDeadPlayers());
	}

	/**
	 * Checks surrender while Bears has a fleet in a battle. Its crafts pass to Birds, leave their
	 * fleet, and the battle is removed.
	 */
	public void testSurrenderWhenBattleScheduled() throws Exception
	{
		Logger.logDebug(
			"*******************************  StratagistTest.testSurrenderWhenBattleScheduled() *************************");
		createMap4();
		MotEngine.instance.setLevel(2);
		MotEngine.instance.getRelationsNotNull().setWar(humans, bears);
		// A dedicated design with a shield and six basicDefence slots, used for the four attacking
		// crafts and for the Humans craft in the battle.
		final CraftDesign testDefender = new CraftDesign("TestDefender", hullTechnology, engineTechnology,
			computerTechnology, shieldTechnology, basicDefence, basicDefence, basicDefence, basicDefence,
			basicDefence, basicDefence);
		Craft craft1 = newCraft(testDefender, humans, secondSystem);
		final Fleet defenderFleet = FleetFactory.create(craft1);
		defenderFleet.add(newCraft(testDefender, humans, secondSystem));
		defenderFleet.add(newCraft(testDefender, humans, secondSystem));
		defenderFleet.add(newCraft(testDefender, humans, secondSystem));
		SolarSystem system = newSolarSystem("SS5", 10, 10);
		Planet planet = newPlanet("SS5-A", system, bears);
		planet.setPopulation(5);
		Craft craft2 = newCraft(testFighterDesign, bears, system);
		Craft craft3 = newCraft(testFighterDesign, bears, system);
		final Fleet planetFleet = FleetFactory.create(craft2);
		planetFleet.add(craft3);
		assertEquals("Player 2 exists", 4, MotEngine.instance.getPlayers().getQuantity());
		assertEquals("Planet 2 has owner", bears, secondPlanet.getOwner());
		assertEquals("Planet 5 has owner", bears, planet.getOwner());
		assertEquals("Fleet has owner", bears, planetFleet.getCrafts()[0].getOwner());
		assertEquals("Fleet has owner", bears, planetFleet.getCrafts()[1].getOwner());
		Craft craft4 = newCraft(testDefender, humans, system);
		// The battle is fetched or created at the new system's orbit. The Bears fleet and a Humans
		// craft join it before the surrender turn.
		battle = getBattleAt2(system);
		battle.join(planetFleet, true);
		battle.join(craft4, true);
		defenderFleet.bombard(secondPlanet);
		bears.getStratagist().endTurn();
		assertEquals("Player 2 gone", 3, MotEngine.instance.getPlayers().getQuantity());
		assertEquals("Player 2 gone", 1, MotEngine.instance.getDeadPlayers().getQuantity());
		assertEquals("Player 2 gone", bears, MotEngine.instance.getDeadPlayers().getPlayers()[0]);
		assertEquals("Planet 2 has no owner", null, secondPlanet.getOwner());
		assertEquals("Planet 5 has changed owner", birds, planet.getOwner());
		assertEquals("Fleet has changed owner", birds, craft2.getOwner());
		assertEquals("Fleet has changed owner", birds, craft3.getOwner());
		assertEquals("Fleet has changed owner", null, craft2.getFleet());
		assertEquals("Fleet has changed owner", null, craft3.getFleet());
		assertEquals("Battle gone", 0, MotEngine.instance.getBattles().getQtyBattles());
	}

	/**
	 * Shows that a weakly populated enemy planet turns the general's idle defence task into a
	 * surprise attack that steals the colony.
	 */
	public void testSurpriseAttack() throws Exception
	{
		Logger.logDebug(
			"*******************************  StratagistTest.testSurpriseAttack() *************************");
		// setUp is called again on top of the one JUnit already ran, so the test starts with
		// another fresh engine.
		setUp();
		MotEngine.instance.setLevel(2);
		// Create the players.
		String[] playerNames = new String[]
		{"Humans", "Bears"};
		SetupOptions options = OptionsFactory.getGeneralOptions();
		// The enemy here is a user player. The humans field is a computer player built from the
		// second name.
		UserPlayer player = newUserPlayer(playerNames[0], FIRST_PLAYER_TYPE, options);
		humans = newPlayer(playerNames[1], SECOND_PLAYER_TYPE, options, playerNames);
		firstSystem = newSolarSystem("SS1", 100, 100);
		firstPlanet = newPlanet("SS1-A", firstSystem, player);
		firstPlanet.setWeapons(new Weapons(planetWeapon,
			new Weapon[]
			{planetWeapon}));
		secondSystem = newSolarSystem("SS2", 150, 100);
		secondPlanet = newPlanet("SS2-A", secondSystem, player);
		thirdSystem = newSolarSystem("SS3", 200, 100);
		thirdPlanet = newPlanet("SS3-A", thirdSystem, humans);
		player.setFunds(1000);
		humans.setFunds(1000);
		proxyOwner = humans;
		// Registering this proxy makes the engine deliver events for humans into the events list
		// checked at the end.
		MotEngine.getInstance().getProxyManager().add(this);
		Craft colonyShip = newCraft(coloniserDesign, humans, thirdSystem);
		Craft craft1 = newCraft(testFighterDesign, humans, thirdSystem);
		Craft craft2 = newCraft(testFighterDesign, humans, thirdSystem);
		humans.setNextCraftOrders(craft1);
		humans.setNextCraftOrders(craft2);
		// With no target yet, task 0 is a CraftTaskIdle holding both fighters, and the colony ship
		// has no task.
		humans.getStratagist().calculatePriorities();
		CraftTaskIdle defend = (CraftTaskIdle) humans.getGeneral().getTasks()[0];
		assertNull(colonyShip.getTask());
		assertEquals(defend, craft1.getTask());
		assertEquals(defend, craft2.getTask());
		// Dropping the user's second planet to population 1 makes the next priority pass add a
		// CraftTaskSurpriseAttackStealColony at task index 1, aimed at that planet.
		secondPlanet.setPopulation(1);
		humans.getStratagist().calculatePriorities();
		CraftTaskSurpriseAttackStealColony surpriseAttack = (CraftTaskSurpriseAttackStealColony)
													 humans.getGeneral().getTasks()[1];
		Fleet attackFleet = surpriseAttack.getFleet();
		assertEquals(secondPlanet, surpriseAttack.getTarget().getPlanet());
		// The attack fleet holds both fighters and the colony ship.
		assertCrafts(craft1, craft2, colonyShip, attackFleet.getCrafts());
		// The events list is cleared here, so index 0 and index 1 below can only come from the
		// attack.
		events.clear();
		humans.getGeneral().assignTaskToFleet(attackFleet);
		// The attack is expected to produce a DestroyColonyEvent and then a PlanetBombardedEvent,
		// and the planet ends up owned by humans.
		endTurnsUntilInSystem(attackFleet, secondPlanet);
		assertEquals(secondPlanet.getName(),
			((DestroyColonyEvent) events.get(0)).getPlanet());
		assertEquals(secondPlanet.getName(),
			((PlanetBombardedEvent) events.get(1)).getTarget());
		assertEquals(humans, secondPlanet.getOwner());
	}

	/**
	 * Same attack, but craft2 starts in a system 10 units from the home system. It must travel
	 * home before the fleet is complete.
	 */
	public void testSurpriseAttackWithDispersedCraft() throws Exception
	{
		Logger.logDebug(
			"*******************************  StratagistTest.testSurpriseAttackWithDispersedCraft() *************************");
		setUp();
		MotEngine.instance.setLevel(2);
		// Create the players.
		String[] playerNames = new String[]
		{"Humans", "Bears"};
		SetupOptions options = OptionsFactory.getGeneralOptions();
		UserPlayer player = newUserPlayer(playerNames[0], FIRST_PLAYER_TYPE, options);
		humans = newPlayer(playerNames[1], SECOND_PLAYER_TYPE, options, playerNames);
		firstSystem = newSolarSystem("SS1", 100, 100);
		firstPlanet = newPlanet("SS1-A", firstSystem, player);
		firstPlanet.setWeapons(new Weapons(planetWeapon,
			new Weapon[]
			{planetWeapon}));
		secondSystem = newSolarSystem("SS2", 150, 100);
		secondPlanet = newPlanet("SS2-A", secondSystem, player);
		secondPlanet.setPopulation(1);
		thirdSystem = newSolarSystem("SS3", 200, 100);
		thirdPlanet = newPlanet("SS3-A", thirdSystem, humans);
		// Both extra systems reuse the name SS3. Only the one at y = 90 is kept, as the start for
		// craft2.
		SolarSystem forthSystem = newSolarSystem("SS3", 200, 90);
		newSolarSystem("SS3", 200, 110);
		player.setFunds(1000);
		humans.setFunds(1000);
		proxyOwner = humans;
		MotEngine.getInstance().getProxyManager().add(this);
		newCraft(coloniserDesign, humans, thirdSystem);
		Craft craft1 = newCraft(testFighterDesign, humans, thirdSystem);
		Craft craft2 = newCraft(testFighterDesign, humans, forthSystem);
		humans.setNextCraftOrders(craft1);
		humans.setNextCraftOrders(craft2);
		assertEquals(CraftTaskIdle.class, craft1.getTask().getClass());
		assertEquals(CraftTaskIdle.class, craft2.getTask().getClass());
		humans.getStratagist().calculatePriorities();
		// Orders are issued again after the priority pass. Only then does craft1 carry the
		// surprise attack while craft2 keeps the defend task, headed for the home system.
		humans.setNextCraftOrders(craft1);
		humans.setNextCraftOrders(craft2);
		CraftTaskIdle defend = (CraftTaskIdle) humans.getGeneral().getTasks()[0];
		CraftTaskSurpriseAttackStealColony surpriseAttack = (CraftTaskSurpriseAttackStealColony)
													 humans.getGeneral().getTasks()[1];
		Fleet attackFleet = surpriseAttack.getFleet();
		assertEquals(surpriseAttack, craft1.getTask());
		assertEquals(defend, craft2.getTask());
		assertEquals(thirdSystem, craft2.getNavigator().getDestination().getStellarObject());
		// Once craft2 reaches the home system, the fleet holds a coloniser and two military
		// crafts.
		endTurnsUntilAtObject(craft2, thirdSystem);
		assertEquals(secondPlanet, surpriseAttack.getTarget().getPlanet());
		assertNotNull(attackFleet.getColoniser());
		assertEquals(2, attackFleet.getQtyMilitaryCraft());
		events.clear();
		humans.getGeneral().assignTaskToFleet(attackFleet);
		endTurnsUntilInSystem(attackFleet, secondPlanet);
		assertEquals(secondPlanet.getName(),
			((DestroyColonyEvent) events.get(0)).getPlanet());
		assertEquals(secondPlanet.getName(),
			((PlanetBombardedEvent) events.get(1)).getTarget());
		assertEquals(humans, secondPlanet.getOwner());
	}

	/**
	 * Checks the messages and relationship effects each strategist records when Humans invade one
	 * Bears planet and wipe out another. Ghosts are at war with Bears, while Birds are not at war
	 * with either.
	 */
	public void testStrategistEvents() throws Exception
	{
		Logger.logDebug(
			"*******************************  StratagistTest.testStrategistEvents() *************************");
		createMap4();
		humans.getStratagist().getEventManagerNotNull().clearEvents();
		bears.getStratagist().getEventManagerNotNull().clearEvents();
		birds.getStratagist().getEventManagerNotNull().clearEvents();
		ghosts.getStratagist().getEventManagerNotNull().clearEvents();
		assertEquals(70, MotEngine.instance.getRelations().getRelation(bears, humans));
		MotEngine.instance.getRelationsNotNull().setWar(humans, bears);
		MotEngine.instance.getRelationsNotNull().setWar(bears, ghosts);
		humans.addWeapon(attackWeapon);
		Stratagist humansStratagist = humans.getStratagist();
		Stratagist bearsStratagist = bears.getStratagist();
		Stratagist birdsStratagist = birds.getStratagist();
		Stratagist ghostsStratagist = ghosts.getStratagist();
		fifthSystem = newSolarSystem("SS5", 150, 100);
		fifthPlanet = newPlanet("SS5-A", fifthSystem, bears);
		// A transport with 100 troops from the Humans home planet enters orbit and is deployed
		// against the new Bears planet, which then changes owner to Humans.
		Transport transport = newTransportWithTroopsLoaded(firstPlanet, fifthPlanet, 100);
		transport.transferTo(new Orbit(fifthPlanet));
		transport.getTask().deploy(transport, fourthSystem, fifthPlanet);
		StrategistEventVO bearsEvents[] = humansStratagist.getStrategistEvents(
			bears);
		StrategistEventVO humansEvents[] = bearsStratagist.getStrategistEvents(
			humans);
		StrategistEventVO ghostEvents[] = birdsStratagist.getStrategistEvents(
			humans);
		StrategistEventVO birdEventsA[] = birdsStratagist.getStrategistEvents(bears);
		StrategistEventVO ghostEventsA[] = ghostsStratagist.getStrategistEvents(
			humans);
		StrategistEventVO birdEventsB[] = ghostsStratagist.getStrategistEvents(
			bears);
		assertEquals(humans, fifthPlanet.getOwner());
		// Humans record nothing about Bears. Bears record the invasion at -10, Birds record
		// expansionism at -2, and Ghosts record the invasion of an enemy's planet at +2.
		assertNull(bearsEvents);
		assertEquals("Invasion of my colony on SS5-A (-10)", humansEvents[0].getMessage());
		assertEquals(
			"Expansionist Behaviour - Your invasion of SS5-A (-2)",
			ghostEvents[0].getMessage());
		assertNull(birdEventsA);
		assertEquals(
			"Invasion of my enemy's planet SS5-A (+2)",
			ghostEventsA[0].getMessage());
		assertNull(birdEventsB);
		sixthSystem = newSolarSystem("SS6", 150, 125);
		sixthPlanet = newPlanet("SS6-A", sixthSystem, bears);
		// Bombarding the second Bears planet leaves it with no owner. That adds a -15 genocide
		// event for Bears and a -5 one for Birds.
		Craft bomber = newCraft(testBomberDesign, humans, sixthPlanet);
		bomber.bombard(sixthPlanet);
		bearsEvents = humansStratagist.getStrategistEvents(bears);
		humansEvents = bearsStratagist.getStrategistEvents(humans);
		ghostEvents = birdsStratagist.getStrategistEvents(humans);
		birdEventsA = birdsStratagist.getStrategistEvents(bears);
		ghostEventsA = ghostsStratagist.getStrategistEvents(humans);
		birdEventsB = ghostsStratagist.getStrategistEvents(bears);
		assertFalse(sixthPlanet.hasOwner());
		assertNull(bearsEvents);
		assertEquals("Invasion of my colony on SS5-A (-10)", humansEvents[0].getMessage());
		assertEquals(
			"Destruction of my colony on SS6-A Genocide (-15)",
			humansEvents[1].getMessage());
		assertEquals(
			"Expansionist Behaviour - Your invasion of SS5-A (-2)",
			ghostEvents[0].getMessage());
		assertEquals(
			"Genocide - Killing all life on SS6-A (-5)",
			ghostEvents[1].getMessage());
		assertNull(birdEventsA);
		assertEquals(
			"Invasion of my enemy's planet SS5-A (+2)",
			ghostEventsA[0].getMessage());
		assertNull(birdEventsB);
		assertEquals(0, humans.getStratagist().getEventManagerNotNull().getRelationshipEffect(bears));
		// The totals are -10 + -15 = -25 for Bears and -2 + -5 = -7 for Birds, while Ghosts stay
		// at +2.
		assertEquals(-25, bears.getStratagist().getEventManagerNotNull().getRelationshipEffect(
			humans));
		assertEquals(-7, birds.getStratagist().getEventManagerNotNull().getRelationshipEffect(
			humans));
		assertEquals(2, ghosts.getStratagist().getEventManagerNotNull().getRelationshipEffect(
			humans));
		// The stored relation between Bears and Humans is still 70 after these events.
		assertEquals(70, MotEngine.instance.getRelations().getRelation(bears, humans));
	}

	/**
	 * Returns the battle at the system's orbit. The battle list is taken through
	 * getBattlesNotNull, and the true flag is passed on unchanged.
	 */
	private Battle getBattleAt2(SolarSystem system)
	{
		return MotEngine.getInstance().getBattlesNotNull().
		getBattleAt(system.getOrbit(), true);
	}

	/**
	 * Intentionally empty. The engine is replaced by the next setUp, so no cleanup is needed here.
	 */
	@Override
	protected void tearDown()
	{
	}

	/**
	 * Builds the concrete event for the current proxy owner, then passes it to the other overload.
	 * Both kinds of notification therefore end up in events.
	 */
	@Override
	public void notify(MotEventFactory event) throws ApplicationError
	{
		this.notify(event.createEvent(getOwner()));
	}

	/**
	 * Records every event. For a BattleNewTurnEvent, it also looks the battle up by the event's
	 * reference and asserts its turn matches the counter before incrementing it.
	 */
	@Override
	public void notify(MotEvent event) throws ApplicationError
	{
		events.add(event);
		lastEvent = event;
		if (event instanceof BattleNewTurnEvent)
		{
			BattleNewTurnEvent message = (BattleNewTurnEvent) event;
			Battle battle = MotEngine.instance.getBattles().
			getBattle(message.getBattle());
			assertEquals(
				"The Battle has started : We are on the correct turn",
				battleTurnCounter++, battle.getTurn());
		}
	}

	/**
	 * Returns proxyOwner, which may still be null in tests that never assign it.
	 */
	@Override
	public Player getOwner()
	{
		return proxyOwner;
	}

	/**
	 * Runs the suite with the text runner. The log is cleared here and again inside suite().
	 */
	public static void main(String args[])
	{
		Logger.clearContents();
		TestRunner.run(suite());
	}

}
