/*
 * Checks that a saved game reloads with the same state. setUp builds a fresh engine with five
 * computer players, a user player, ten solar systems, a black hole and their planets. testSaveLoad
 * then sets many player, relation, craft, task, planet, transport and spy values and runs the
 * shared assertion method against the live objects. It then writes test.mot, loads it, rebinds the
 * fields by name from the loaded engine and runs the same assertions again. The instance fields
 * are the state shared by the three methods, and MotEngine.instance must be re-read after loading
 * because loading replaces it.
 */
package mot.test;

import java.io.File;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import mot.common.bean.GalaxyDetails;
import mot.common.bean.ImmunityBio;
import mot.common.bean.ImmunityGravity;
import mot.common.bean.ImmunityMindControl;
import mot.common.bean.ImmunityPsi;
import mot.common.bean.ImmunityReplicaBeam;
import mot.common.bean.Location;
import mot.common.bean.Nebula;
import mot.common.bean.SalvageList;
import mot.common.bean.Size;
import mot.common.bean.stats.GameScoreData;
import mot.common.bean.stats.Graph;
import mot.common.designs.BattleStationDesign;
import mot.common.designs.CraftDesign;
import mot.common.designs.CraftUpgradeDesign;
import mot.common.designs.Orbital;
import mot.common.designs.OutpostDesign;
import mot.common.designs.ScannerDesign;
import mot.common.designs.ShieldDesign;
import mot.common.designs.SpaceStationDesign;
import mot.common.designs.WeaponDesign;
import mot.common.leaders.GeneralDetails;
import mot.common.leaders.GeneralDetailsList;
import mot.common.leaders.GovenorDetails;
import mot.common.leaders.GovenorDetailsList;
import mot.common.morals.MoralChoices;
import mot.common.resources.ResourceAntiMatter;
import mot.common.resources.ResourceBoralium;
import mot.common.resources.ResourceCloakPalm;
import mot.common.resources.ResourceEnergySpores;
import mot.common.resources.ResourcePsiFungus;
import mot.common.resources.ResourceTritanOre;
import mot.common.resources.ResourceWarpCrystal;
import mot.common.resources.Resources;
import mot.common.setup.OptionsFactory;
import mot.common.setup.RaceOptions;
import mot.common.setup.SetupOptions;
import mot.common.technology.AsteroidFieldConstruction;
import mot.common.technology.GeneralTechnologyList;
import mot.common.technology.Modules;
import mot.common.technology.Scanners;
import mot.common.technology.Shields;
import mot.common.technology.Technologies;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.vo.CraftVO;
import mot.engine.MotEngine;
import mot.engine.common.Orbit;
import mot.engine.common.Outpost;
import mot.engine.common.SpaceStation;
import mot.engine.common.StellarObject;
import mot.engine.crafts.Craft;
import mot.engine.crafts.Fleet;
import mot.engine.crafts.FleetFactory;
import mot.engine.leaders.LeaderFactory;
import mot.engine.planets.BlackHole;
import mot.engine.planets.BlackHoleFactory;
import mot.engine.planets.CrisisEmergency;
import mot.engine.planets.CrisisFactory;
import mot.engine.planets.CrisisPlague;
import mot.engine.planets.CrisisPsi;
import mot.engine.planets.OrbitalReference;
import mot.engine.planets.Planet;
import mot.engine.planets.ProjectAsteroids;
import mot.engine.planets.ProjectBattleStation;
import mot.engine.planets.ProjectConstructPlanet;
import mot.engine.planets.ProjectCraft;
import mot.engine.planets.ProjectCraftUpgrade;
import mot.engine.planets.ProjectOutpost;
import mot.engine.planets.ProjectScanner;
import mot.engine.planets.ProjectShield;
import mot.engine.planets.ProjectSpaceStation;
import mot.engine.planets.ProjectWeapon;
import mot.engine.planets.SolarSystem;
import mot.engine.planets.TradeRouteFactory;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.MonsterPlayer;
import mot.engine.players.UserPlayer;
import mot.engine.players.generals.CraftTask;
import mot.engine.players.generals.CraftTaskAttack;
import mot.engine.players.generals.CraftTaskBombard;
import mot.engine.players.generals.CraftTaskColonise;
import mot.engine.players.generals.CraftTaskDefend;
import mot.engine.players.generals.CraftTaskExplore;
import mot.engine.players.generals.CraftTaskMaraud;
import mot.engine.players.generals.CraftTaskMaraudCraft;
import mot.engine.players.generals.CraftTaskProtect;
import mot.engine.players.generals.CraftTaskSurpriseAttackStealColony;
import mot.engine.players.generals.General;
import mot.engine.players.generals.GeneralBasic;
import mot.engine.players.strategists.StrategistEventAnnoy;
import mot.engine.players.strategists.StrategistEventBrokeNonAggression;
import mot.engine.players.strategists.StrategistEventCaughtSabotaging;
import mot.engine.players.strategists.StrategistEventCaughtSpying;
import mot.engine.players.strategists.StrategistEventColonyLost;
import mot.engine.players.strategists.StrategistEventDeclareWar;
import mot.engine.players.strategists.StrategistEventDeclareWarOnEnemy;
import mot.engine.players.strategists.StrategistEventDemandAssets;
import mot.engine.players.strategists.StrategistEventEmpireEstablished;
import mot.engine.players.strategists.StrategistEventGenocide;
import mot.engine.players.strategists.StrategistEventGiveAssets;
import mot.engine.players.strategists.StrategistEventInvasion;
import mot.engine.players.strategists.StrategistEventManager;
import mot.engine.players.strategists.StrategistEventMoralDecision;
import mot.engine.players.strategists.StrategistEventRejectSwapAssets;
import mot.engine.players.strategists.StrategistEventRelationsEstablished;
import mot.engine.players.strategists.StrategistEventRequestAllianceTreaty;
import mot.engine.players.strategists.StrategistEventRequestNonAgressionTreaty;
import mot.engine.players.strategists.StrategistEventRequestPeaceTreaty;
import mot.engine.players.strategists.StrategistEventRequestResearchTreaty;
import mot.engine.players.strategists.StrategistEventRequestTradeTreaty;
import mot.engine.players.strategists.StrategistEventTreatyRejected;
import mot.engine.players.strategists.StrategistEventUsedBiologicalWeapons;
import mot.engine.prizes.BoraliumPrize;
import mot.engine.prizes.CraftPrize;
import mot.engine.prizes.MoneyPrize;
import mot.engine.prizes.TechnologyPrize;
import mot.engine.relations.AllianceTreaty;
import mot.engine.relations.NonAgressionTreaty;
import mot.engine.relations.Relation;
import mot.engine.relations.Relations;
import mot.engine.relations.ResearchAgreementTreaty;
import mot.engine.relations.TradeAgreementTreaty;
import mot.engine.spies.Spies;
import mot.engine.spies.SpyRoleDefend;
import mot.engine.spies.SpyRoleEspionage;
import mot.engine.spies.SpyRoleSabotage;
import mot.engine.transports.Transport;
import mot.engine.transports.TransportTaskCreateTradeRoute;
import mot.engine.transports.TransportTaskDeployStation;
import mot.engine.transports.TransportTaskMoveColonists;

/**
 * This class is responsible for performing the unit tests to test saving and loading the engine
 */
public class SaveLoadTest extends TestBase {
    /**
     * Solar systems built in setUp. The order they are created in, with the black hole made
     * between solarSystem9 and solarSystem10, is the order the stellar-object assertions expect,
     * so adding or reordering systems shifts those indices.
     */
    private SolarSystem solarSystem1;
    private SolarSystem solarSystem2;
    private SolarSystem solarSystem3;
    private SolarSystem solarSystem4;
    private SolarSystem solarSystem5;
    private SolarSystem solarSystem6;
    private SolarSystem solarSystem7;
    private SolarSystem solarSystem8;
    private SolarSystem solarSystem9;
    private SolarSystem solarSystem10;
    /**
     * Planets the assertions inspect. Those checked again after loading are rebound by name
     * through the loaded engine's planet list, so each variable must keep the name it was created
     * with.
     */
    private Planet ss1Planet;
    private Planet ss1MinePlanet;
    private Planet ss2Planet;
    private Planet ss3Planet;
    private Planet ss4Planet;
    private Planet ss6Planet;
    /**
     * Nine unowned planets in SS7 with the same size and value arguments. Each one carries a
     * different project, resource or crisis, so every kind passes through the save on its own
     * planet and can be checked independently.
     */
    private Planet ss7PlanetA;
    private Planet ss7PlanetB;
    private Planet ss7PlanetC;
    private Planet ss7PlanetD;
    private Planet ss7PlanetE;
    private Planet ss7PlanetF;
    private Planet ss7PlanetG;
    private Planet ss7PlanetH;
    private Planet ss7PlanetI;
    private Planet ss10Planet;
    /**
     * Made through BlackHoleFactory at (500,500) rather than through newSolarSystem; after loading
     * it is found under the name Black Hole1.
     */
    private BlackHole blackHole;
    /**
     * Crafts get their names from the engine when created, and after loading they are looked up by
     * those names. A variable, the craft it was created as and the name the assertions expect must
     * therefore stay in step.
     */
    private Craft fighter1;
    private Craft fighter2;
    private Fleet fleet1;
    private Craft fighter3;
    private Fleet fleet2;
    private Craft fighter4;
    private Craft fighter5;
    private Craft fighter6;
    private Craft fighter7;
    private Craft fighter8;
    private Craft fighter9;
    private Craft fighterNoShield1;
    private Craft fighterNoShield2;
    private Craft coloniser2;
    private Craft fighter10;
    private Craft explorer1;
    private Craft coloniser1;
    private Craft fighter11;
    private Craft fighter12;
    private Craft fighter13;
    private Craft fighter14;
    /**
     * General options passed to each of the five computer players built in setUp.
     */
    private SetupOptions generalOptions;
    /**
     * Computer players; player4 is built with playerSettings3, the same settings as player3.
     */
    private ComputerPlayer player1;
    private ComputerPlayer player2;
    private ComputerPlayer player3;
    private ComputerPlayer player4;
    private UserPlayer userPlayer;
    /**
     * Surrenders to userPlayer during setUp, which is what the dead-player assertions count on
     * when they expect one dead player named DeadPlayer.
     */
    private ComputerPlayer deadPlayer;

    /**
     * Clears the log and turns off in-memory logging before giving JUnit a suite of this class's
     * test methods, so each run starts with an empty log.
     */
    public static Test suite() {
        Logger.clearContents();
        Logger.setInMemory(false);
        return new TestSuite(SaveLoadTest.class);
    }

    /**
     * JUnit 3 constructor: the name selects which test method the runner invokes.
     */
    public SaveLoadTest(String name) {
        super(name);
    }

    /**
     * Runs before each test. newInstance resets the engine singleton so no state carries over
     * between tests, and setupConfigs loads the shared test data before any player or system is
     * made. Players are created before the systems and planets that name them as owners. An
     * exception is logged rather than rethrown, so setUp returns normally and the test method runs
     * with whatever fields were assigned before the failure.
     */
    protected void setUp() throws ApplicationError {
        MotEngine.newInstance();
        setupConfigs();
        Logger.setDebug();
        try {
            // Each of the five computer players receives the full list of names, including its own
            // and the dead player's.
            String[] names = new String[]{"TestPlayer1", "TestPlayer2", "TestPlayer3", "TestPlayer4", "DeadPlayer"};
            generalOptions = OptionsFactory.getGeneralOptions();
            player1 = newPlayer(names[0], playerSettings1, generalOptions, names);
            player2 = newPlayer(names[1], playerSettings2, generalOptions, names);
            player3 = newPlayer(names[2], playerSettings3, generalOptions, names);
            player4 = newPlayer(names[3], playerSettings3, generalOptions, names);
            deadPlayer = newPlayer(names[4], playerSettings4, generalOptions, names);
            RaceOptions raceOptions = OptionsFactory.getRaceOptions("Humans");
            userPlayer = newUserPlayer("TestUserPlayer", playerSettings1, null, raceOptions);
            // Done before any test state is built, so the engine already counts deadPlayer as dead
            // when the game is saved; player4's events still refer to this player afterwards.
            deadPlayer.surrendetTo(userPlayer);
            solarSystem1 = newSolarSystem("SS1", 100, 100);
            ss1Planet = newPlanet("SS1-A", solarSystem1, player1);
            // Unowned planet in SS1 that later carries a four-module station, which ss1Planet then
            // references as its mining station.
            ss1MinePlanet = newPlanet("SS1-MINE", solarSystem1, null, 50, 0.1d);
            solarSystem1.addVisitor(player1, false);
            solarSystem2 = newSolarSystem("SS2", 150, 100);
            ss2Planet = newPlanet("SS2-A", solarSystem2, player2);
            solarSystem3 = newSolarSystem("SS3", 200, 100);
            ss3Planet = newPlanet("SS3-A", solarSystem3, null, 100, 0.8d);
            solarSystem4 = newSolarSystem("SS4", 250, 100);
            ss4Planet = newPlanet("SS4-A", solarSystem4, null, 110, 1d);
            solarSystem5 = newSolarSystem("SS5", 100, 200);
            solarSystem6 = newSolarSystem("SS6", 100, 250);
            ss6Planet = newPlanet("SS6-A", solarSystem6, player3);
            solarSystem7 = newSolarSystem("SS7", 100, 300);
            ss7PlanetA = newPlanet("SS7-A", solarSystem7, null, 80, 0.5d);
            ss7PlanetB = newPlanet("SS7-B", solarSystem7, null, 80, 0.5d);
            ss7PlanetC = newPlanet("SS7-C", solarSystem7, null, 80, 0.5d);
            ss7PlanetD = newPlanet("SS7-D", solarSystem7, null, 80, 0.5d);
            ss7PlanetE = newPlanet("SS7-E", solarSystem7, null, 80, 0.5d);
            ss7PlanetF = newPlanet("SS7-F", solarSystem7, null, 80, 0.5d);
            ss7PlanetG = newPlanet("SS7-G", solarSystem7, null, 80, 0.5d);
            ss7PlanetH = newPlanet("SS7-H", solarSystem7, null, 80, 0.5d);
            ss7PlanetI = newPlanet("SS7-I", solarSystem7, null, 80, 0.5d);
            // Four prize kinds on SS2 to SS5. The assertions read index 0 of each system's prize
            // array and check the amount, the technology or the class.
            solarSystem2.setPrize(new MoneyPrize(250));
            solarSystem3.setPrize(new TechnologyPrize(weaponTech1));
            solarSystem4.setPrize(new CraftPrize());
            solarSystem5.setPrize(new BoraliumPrize(7));
            solarSystem8 = newSolarSystem("SS8", 200, 300);
            solarSystem9 = newSolarSystem("SS9", 200, 400);
            // Created after SS9 and before SS10, so it sits at index 9 of the stellar objects and
            // SS10 at index 10, as the assertions expect.
            blackHole = BlackHoleFactory.createBlackHole(new Location(500, 500));
            solarSystem10 = newSolarSystem("SS10", 650, 100);
            ss10Planet = newPlanet("SS10-A", solarSystem10, player1);
            // A player3 craft placed at player1's planet ss10Planet. It is the only craft put
            // there, and the last assertion in the check method expects that planet to report
            // being blockaded.
            newCraft(blockadeCraftDesign, player3, ss10Planet);
        } catch (Exception e) {
            Logger.logError("Failed ", e);
        }
    }

    /**
     * Does nothing: the test.mot file written by testSaveLoad stays in the working directory, and
     * the engine is only replaced by the next setUp.
     */
    @Override
    protected void tearDown() {
    }

    /**
     * Runs the suite through the JUnit text runner after clearing the log.
     */
    public static void main(String[] args) {
        Logger.clearContents();
        TestRunner.run(suite());
    }

    /**
     * Builds the state, checks it in memory, saves it to test.mot, loads it, rebinds the fields to
     * the loaded objects and checks again. Because the first check runs before saving, a failure
     * there points at the test data rather than at saving or loading.
     */
    public void testSaveLoad() throws Exception {
        Logger.logDebug("*******************************  SaveLoadTest.testSaveLoad() *************************");
        // setup player 1
        GeneralBasic general = (GeneralBasic)player1.getGeneral();
        // Funds, boralium and the ancients date are plain values; each is read back by the first
        // player1 assertions.
        player1.setFunds(700);
        player1.setBoralium(71);
        player1.setLastDateAncientsDefended(3010);
        // Adds one technology of each kind. The assertions also expect engineTech1 and weaponTech1
        // to be discovered, and this method does not add those two.
        player1.addEngine(engineTech2);
        player1.addWeapon(weaponTech2);
        player1.addShield(shieldTech);
        player1.addSpecial(specialTech);
        player1.addScanner(scannerTech2);
        player1.addBiotechnology(biotechnologyTech);
        player1.addTheory(theoryTech);
        player1.addFactory(factoryTech);
        player1.addLaboratory(laboratoryTech);
        player1.addModule(moduleTech1);
        player1.addHumanity(humanityTech);
        player1.addMiscTechnology(miscTech);
        player1.getPlayerCharacter().setBattleSpeedBonus(1.1d);
        player1.getPlayerCharacter().setBattleTurningBonus(1.2d);
        player1.getPlayerCharacter().setMaxDamageBonus(1.05d);
        player1.getPlayerCharacter().setSpeedBonus(1.3d);
        // Production, research and development each get a plain bonus and a separate level bonus
        // on the basic character rather than on the player character. The assertions then read
        // both through the player character.
        player1.getPlayerCharacter().getBasicCharacter().setProductionBonus(1.5d);
        player1.getPlayerCharacter().getBasicCharacter().setProductionLevelBonus(6d);
        player1.getPlayerCharacter().getBasicCharacter().setResearchBonus(1.6d);
        player1.getPlayerCharacter().getBasicCharacter().setResearchLevelBonus(6d);
        player1.getPlayerCharacter().getBasicCharacter().setDevelopmentBonus(1.6d);
        player1.getPlayerCharacter().getBasicCharacter().setDevelopmentLevelBonus(6d);
        player1.getPlayerCharacter().setReproductionBonus(1.7d);
        player1.getPlayerCharacter().setAssaultBonus(1.25d);
        player1.getPlayerCharacter().setInitiativeBonus(1.8d);
        player1.getPlayerCharacter().setSpyDefendPercent(0.5d);
        player1.getPlayerCharacter().setSpyBonus(0.9d);
        player1.getPlayerCharacter().setTradingBonus(1.9d);
        player1.getPlayerCharacter().setEcologyBonus(0.7d);
        player1.getPlayerCharacter().setFactoryPerPopulationBonus(2d);
        player1.getPlayerCharacter().setPsiRating(20);
        player1.getPlayerCharacter().setMaxPlayerTradeRoutes(6);
        player1.getPlayerCharacter().setMaxPlanetTradeRoutes(7);
        player1.getPlayerCharacter().setCharisma(5);
        player1.getPlayerCharacter().setCloakLevel(10);
        // A relation rating of 55 is kept on player1's character. It is separate from the
        // engine-wide relation between the same two players, which is set to 65 further down; the
        // assertions check both values.
        player1.getPlayerCharacter().setRelation(new Relation(player1, player2, 55));
        player1.getPlayerCharacter().setCloakLevel(10);
        player1.getPlayerCharacter().setFactoryPerPopulationBonus(2d);
        player1.getPlayerCharacter().setBlockadeOrAttackProbability(0.4d);
        player1.getPlayerCharacter().setAcceptAlianceProbabilityWhenFond(0.1d);
        player1.getPlayerCharacter().setAcceptAlianceProbabilityWhenLike(0.2d);
        player1.getPlayerCharacter().setAcceptPeaceProbability(0.3d);
        player1.getPlayerCharacter().setQtyCraftPerPlanetToDeclareWar(4);
        player1.getPlayerCharacter().setMaxTimeBetweenFleets(30);
        // The cast picks the String[] form, so the list is given a null array. The two calls that
        // follow are expected to come back as elements 0 and 1, XXX then YYY.
        player1.getPlayerCharacter().setCraftsSpecialWeapons((String[])null);
        player1.getPlayerCharacter().setCraftsSpecialWeapons("XXX");
        player1.getPlayerCharacter().setCraftsSpecialWeapons("YYY");
        player1.getPlayerCharacter().setCraftsWantPsiShields(true);
        player1.getPlayerCharacter().setResourceful(true);
        // A null immunity leaves player1 with getImmunities() returning null, which the assertions
        // check. player2 below gets five immunities instead.
        player1.getPlayerCharacter().setImmunity(null);
        player1.setQtyBattles(25);
        player1.setQtyBattlesWon(26);
        // Stored as a float. Widened to double, 0.55f is 0.550000011920929, which is why the
        // assertion compares against that value with zero tolerance instead of 0.55.
        player1.setChanceHoloCraftWork(0.55f);
        // Two missed technologies. The assertion counts 2 and finds the factory by its name
        // through Technologies, so that name lookup must return the same technology as the loaded
        // list holds.
        GeneralTechnologyList list = new GeneralTechnologyList();
        list.add(laboratoryTech);
        list.add(factoryTech);
        player1.getPlayerCharacter().setMissedTechnologies(list);
        player1.setSalvage(new SalvageList(playerSalvageTech));
        // Experience is recorded by hull name for hullTech2 only. The assertions expect a value of
        // 1 for it and null for hullTech1.
        player1.getCraftBuildExperienceNotNull().addDesignExperience(hullTech2.getName());
        // Leader details come from singleton lists. The assertions compare them by equality with
        // fresh lookups, so the loaded leaders must give back the same details for TestGeneral and
        // TestGovenor.
        GeneralDetails generalDetails = GeneralDetailsList.getInstance().getGeneralDetails("TestGeneral");
        LeaderFactory.addGeneralLeaderTo(player1, generalDetails);
        GovenorDetails govenorDetails = GovenorDetailsList.getInstance().getGovenorDetails("TestGovenor");
        LeaderFactory.addGovenorLeaderTo(player1, govenorDetails);
        // player3's strategist receives one event of each kind, with player2 as the counterpart.
        // Where an event takes a score, the values are distinct (10 to 14, 88, 10 and 20), so each
        // one can be matched to its event after loading.
        StrategistEventManager eventManagerNotNull = player3.getStratagist().getEventManagerNotNull();
        eventManagerNotNull.add(new StrategistEventCaughtSpying(player2, spiedTech));
        eventManagerNotNull.add(new StrategistEventCaughtSabotaging(player2));
        eventManagerNotNull.add(new StrategistEventDeclareWar(player2));
        eventManagerNotNull.add(new StrategistEventDeclareWarOnEnemy(player2, player1));
        eventManagerNotNull.add(new StrategistEventColonyLost(player2, "PlanetName", true));
        eventManagerNotNull.add(new StrategistEventRequestAllianceTreaty(player2, 10));
        eventManagerNotNull.add(new StrategistEventRequestNonAgressionTreaty(player2, 11));
        eventManagerNotNull.add(new StrategistEventRequestPeaceTreaty(player2, 12));
        eventManagerNotNull.add(new StrategistEventRequestResearchTreaty(player2, 13));
        eventManagerNotNull.add(new StrategistEventRequestTradeTreaty(player2, 14));
        eventManagerNotNull.add(new StrategistEventDemandAssets(player2, 11, false, "XX"));
        eventManagerNotNull.add(new StrategistEventAnnoy(player2));
        eventManagerNotNull.add(new StrategistEventGiveAssets(player2, 88, "Money 500"));
        eventManagerNotNull.add(new StrategistEventRejectSwapAssets(player2, 10, 20));
        eventManagerNotNull.add(new StrategistEventTreatyRejected(player2, "XXX"));
        eventManagerNotNull.add(new StrategistEventBrokeNonAggression(player2, "Peace"));
        eventManagerNotNull.add(new StrategistEventUsedBiologicalWeapons(player2));
        eventManagerNotNull.add(new StrategistEventInvasion(player3, player2, "PlanetName", "PlayerVictim"));
        eventManagerNotNull.add(new StrategistEventGenocide(player2, "PlanetName"));
        // Adding a moral choice to player1 puts a MoralDecision event into other strategists'
        // lists. It lands at index 20 for player3, whose events were added above, and at index 1
        // for player4, whose events are added after this call. Moving this call shifts both sets
        // of expected indices.
        player1.add(MoralChoices.getMoralChoice("TestMoralChoice"));
        // Adds the RelationsEstablished event that the assertions expect last in player3's list,
        // naming player1 and with isStarting true.
        player3.getStratagist().notifyRelationsEstablished(player1, true);
        player1.setQtyAdditionalSpies(21);
        player1.setQtyBaseSpies(23);
        // setup player 4
        eventManagerNotNull = player4.getStratagist().getEventManagerNotNull();
        // player4's events all refer to deadPlayer, so the save has to keep references to a player
        // who has surrendered. The asserted list is 18 long: EmpireEstablished at 0, the
        // MoralDecision from player1.add at 1, then these 16 in the order added.
        eventManagerNotNull.add(new StrategistEventCaughtSpying(deadPlayer, specialTech));
        eventManagerNotNull.add(new StrategistEventCaughtSabotaging(deadPlayer));
        eventManagerNotNull.add(new StrategistEventDeclareWar(deadPlayer));
        eventManagerNotNull.add(new StrategistEventDeclareWarOnEnemy(player4, deadPlayer));
        eventManagerNotNull.add(new StrategistEventColonyLost(deadPlayer, "PlanetName", true));
        eventManagerNotNull.add(new StrategistEventRequestAllianceTreaty(deadPlayer, 1));
        eventManagerNotNull.add(new StrategistEventRequestNonAgressionTreaty(deadPlayer, 2));
        eventManagerNotNull.add(new StrategistEventRequestPeaceTreaty(deadPlayer, 3));
        eventManagerNotNull.add(new StrategistEventRequestResearchTreaty(deadPlayer, 4));
        eventManagerNotNull.add(new StrategistEventRequestTradeTreaty(deadPlayer, 5));
        eventManagerNotNull.add(new StrategistEventDemandAssets(deadPlayer, 11, false, "XXX"));
        eventManagerNotNull.add(new StrategistEventAnnoy(deadPlayer));
        eventManagerNotNull.add(new StrategistEventGiveAssets(deadPlayer, 88, "Money 400"));
        eventManagerNotNull.add(new StrategistEventRejectSwapAssets(deadPlayer, 10, 20));
        eventManagerNotNull.add(new StrategistEventTreatyRejected(deadPlayer, "XXX"));
        eventManagerNotNull.add(new StrategistEventBrokeNonAggression(deadPlayer, "Non Agression"));
        // setup user player
        userPlayer.setSpyRecruitEffortPerTurn(25);
        // User-player spy settings, fleet way point, salvage and score data, each read back by the
        // user-player assertions.
        userPlayer.getSpyCenter().setQtyBuiltSpies(50);
        userPlayer.getSpyCenter().setTotalEffort(250);
        userPlayer.setFleetWayPoint(new Orbit(ss2Planet));
        // Five salvage entries; assertSalvage checks them in this insertion order.
        userPlayer.addSalvage(scannerTech1);
        userPlayer.addSalvage(missedTech2);
        userPlayer.addSalvage(userSalvageTech2);
        userPlayer.addSalvage(userSalvageTech1);
        userPlayer.addSalvage(missedTech1);
        // Counts of crafts built per hull, 6 for hullTech1 and 1 for hullTech2, read back with
        // getQty.
        GameScoreData data = new GameScoreData();
        data.addCraftBuilt(hullTech1, 6);
        data.addCraftBuilt(hullTech2, 1);
        userPlayer.setGameScoreData(data);
        // setup player 2
        player2.getPlayerCharacter().setResourceful(false);
        // Each call adds one immunity. The assertions expect length 5, with the classes in call
        // order from ImmunityBio at index 0 to ImmunityReplicaBeam at index 4.
        player2.getPlayerCharacter().setImmunity(new ImmunityBio());
        player2.getPlayerCharacter().setImmunity(new ImmunityMindControl());
        player2.getPlayerCharacter().setImmunity(new ImmunityGravity());
        player2.getPlayerCharacter().setImmunity(new ImmunityPsi());
        player2.getPlayerCharacter().setImmunity(new ImmunityReplicaBeam());
        // setup relations and treaties
        MotEngine instance = MotEngine.instance;
        // The player1–player2 relation gets three treaties in the order trade, research,
        // non-aggression. The assertions read them back at indices 0, 1 and 2, so the save must
        // keep treaty order.
        Relations relations = instance.getRelations();
        Relation relationshipNotNull = relations.getRelationshipNotNull(player1, player2);
        relationshipNotNull.setValue(65);
        TradeAgreementTreaty treaty = new TradeAgreementTreaty(player1, player2);
        // The start dates 2999, 2998, 2997 and 2996 are all different, so after loading each
        // treaty's date shows that it is the right treaty at the right index.
        treaty.setDateStarted(2999);
        treaty.setResource1(Resources.antiMatter);
        treaty.setResource2(Resources.cloakPalm);
        relationshipNotNull.addTreaty(treaty);
        ResearchAgreementTreaty treaty1 = new ResearchAgreementTreaty(player1, player2);
        treaty1.setDateStarted(2998);
        treaty1.setMissedTechnologies1(new GeneralTechnologyList(missedTech1));
        treaty1.setMissedTechnologies2(new GeneralTechnologyList(missedTech2));
        relationshipNotNull.addTreaty(treaty1);
        // Built without players, unlike the other treaties. Once it is added,
        // isNonAgression(player1, player2) is expected true while isAliance for the same pair
        // stays false.
        NonAgressionTreaty treaty2 = new NonAgressionTreaty();
        treaty2.setDateStarted(2997);
        relationshipNotNull.addTreaty(treaty2);
        // setAliance creates the AllianceTreaty itself. It is taken back as the first treaty of
        // that relation so that its start date can be set.
        relations.setAliance(player1, player4);
        AllianceTreaty treaty3 = (AllianceTreaty)relations.getRelationshipNotNull(player1, player4).getTreatiesAsArray()[0];
        treaty3.setDateStarted(2996);
        // War between player1 and player3 is checked with isWar after loading.
        relations.setWar(player1, player3);
        // setup galaxy
        instance.getStellarObjects().getGalaxyDetails().setSize(new Size(900, 900));
        instance.getStellarObjects().getGalaxyDetails().setNebulae(new Nebula("Nebula1", 600, 602, 102));
        // Set before the crafts, trade route and crises are created. The trade route between SS4
        // and SS6 and the three crises are expected to carry 3000, the date in force when they
        // were made.
        instance.setDate(3000);
        instance.setSpaceKaanEnabled(true);
        instance.setLevel(1.5d);
        // Set up crafts
        fighter1 = newCraft(fighterDesign, player1, solarSystem1);
        // set up fleet
        fighter2 = newCraft(fighterDesign, player1, solarSystem1);
        // Ordered to SS7 and advanced one turn, so after loading it has no orbit and a navigator
        // aimed at the system with no planet. hasMoved is set to true explicitly and checked.
        fighter2.moveTo(solarSystem7.getOrbit());
        fighter2.endTurn();
        fighter2.setHasMoved(true);
        fighter3 = newCraft(fighterDesign, player2, solarSystem2);
        // A single-craft fleet for player2. The assertions find it as Fleet1 and expect fighter3
        // still in orbit at SS2 with no navigator.
        fleet1 = FleetFactory.create(fighter3);
        fighter4 = newCraft(fighterDesign, player2, solarSystem2);
        fighter5 = newCraft(fighterDesign, player2, solarSystem2);
        // A two-craft fleet moved as one toward SS3. After one turn the fleet has no orbit and its
        // navigator points at SS3, and both crafts must report this fleet.
        fleet2 = FleetFactory.create(fighter4);
        fleet2.add(fighter5);
        fleet2.moveTo(solarSystem3.getOrbit());
        fleet2.endTurn();
        fleet2.setHasMoved(true);
        // craft6
        fighter6 = newCraft(fighterDesign, player1, ss1Planet); // in orbit
        fighter6.moveTo(ss2Planet.getOrbit()); // flying to orbit
        // setup Explorer, just created
        CraftDesign design = new CraftDesign("TestExplorer", hullTech1, engineTech1);
        CraftTask task = new CraftTaskExplore(player1, 200);
        explorer1 = newCraft(design, player1, solarSystem1);
        // Registers the task, gives it the craft, then has the general assign it and runs one
        // turn. Afterwards the task has no target and no fleet, and the craft is expected to be
        // heading for SS5, a destination the test never sets.
        general.add(task);
        task.add(explorer1);
        general.assignTaskToCraft(explorer1);
        explorer1.endTurn();
        // setup Colonise task just created
        CraftTask task2 = new CraftTaskColonise(ss3Planet, player1);
        coloniser1 = newCraft(coloniserDesign, player1, solarSystem1);
        general.add(task2);
        task2.add(coloniser1);
        coloniser1.endTurn();
        // setup Attack task
        CraftTask task4 = new CraftTaskAttack(ss6Planet, player1, 2, ss7PlanetA);
        fighter7 = newCraft(fighterDesign, player1, solarSystem1);
        fighter8 = newCraft(fighterDesign, player1, solarSystem1);
        // _add is used for this task and the next two, and add for explore and colonise. All five
        // count toward the 5 tasks expected on player1's general.
        general._add(task4);
        task4.add(fighter7);
        task4.add(fighter8);
        // setup Surprise Attack Steal Colony task
        CraftTask task5 = new CraftTaskSurpriseAttackStealColony(ss6Planet, player1);
        coloniser2 = newCraft(coloniserDesign, player1, solarSystem1);
        fighterNoShield1 = newCraft(fighterNoShieldDesign, player1, solarSystem1);
        fighterNoShield2 = newCraft(fighterNoShieldDesign, player1, solarSystem1);
        general._add(task5);
        task5.add(coloniser2);
        task5.add(fighterNoShield1);
        task5.add(fighterNoShield2);
        // setup Bombard task
        CraftTask task6 = new CraftTaskBombard(player1, ss7PlanetA, null);
        fighter9 = newCraft(fighterDesign, player1, solarSystem1);
        task6.add(fighter9);
        general._add(task6);
        // set up defend craft just created. This has been assigned
        CraftTaskDefend _defend = new CraftTaskDefend(solarSystem6, player3);
        fighter10 = newCraft(fighterDesign, player3, solarSystem6); // in orbit
        player3.getGeneral().add(_defend);
        _defend.add(fighter10);
        _defend.setQtyBattlesLost(6);
        fighter10.endTurn();
        // setup planets
        ss1Planet.setSize(110);
        ss1Planet.setTeraforming(0.98d);
        ss1Planet.setPopulation(25d);
        ss1Planet.setMoneyBonus(5);
        ss1Planet.setReproductionBonus(1.1d);
        ss1Planet.setProductionBonus(1.2d);
        ss1Planet.setResearchBonus(1.3d);
        ss1Planet.setQtyFactories(15d);
        ss1Planet.setQtyGroundDefense(9);
        ss1Planet.setHasAsteroids(true);
        ss1Planet.setInfluence(99.9d);
        ss1Planet.setHasNatives(true);
        ss1Planet.setQtyNatives(15);
        // ss2Planet stays owned by player2 but is given player1 as its origin, and the assertions
        // check owner and origin separately. ss1Planet is expected to have player1 as origin and
        // no origin reference.
        ss2Planet.setOrigin(player1);
        ss2Planet.setHasNatives(false);
        // Looked up by name and cast to AsteroidFieldConstruction for the asteroid project below.
        // That project's cost of 1500 is asserted but not set anywhere in this test.
        AsteroidFieldConstruction miscTechnology = (AsteroidFieldConstruction)Technologies.getMiscTechnology("Asteroid Field Construction");
        // Set up planet installations
        Weapons weapons = new Weapons();
        weapons.add(weaponTech1);
        weapons.add(weaponTech1);
        ss1Planet.setWeapons(weapons);
        ss1Planet.setShields(new Shields(shieldTech));
        ss1Planet.setScanners(new Scanners(scannerTech1));
        // Station orbital with four modules, placed on the mine planet. ss1Planet's mining station
        // references that planet, and the assertions expect both paths to reach an equal orbital
        // with all four modules and scannerTech1.
        Orbital orbital = new Orbital(spaceStationHullTech, scannerTech1, null);
        orbital.addModule(moduleTech1);
        orbital.addModule(moduleTech2);
        orbital.addModule(moduleTech3);
        orbital.addModule(moduleTech4);
        ss1MinePlanet.setOrbital(orbital);
        ss1Planet.setMiningStation(new OrbitalReference(ss1MinePlanet));
        // set up planet projects
        ss1Planet.setProject(new ProjectCraft(fighterDesign, ss1Planet, false));
        ss1Planet.setProduction(50);
        ss1Planet.setRepeatProject(5);
        ss2Planet.setProject(new ProjectWeapon(new WeaponDesign(weaponTech1)));
        ss3Planet.setWeapons(new Weapons(weaponTech1));
        ss4Planet.setProject(new ProjectShield(new ShieldDesign(shieldTech)));
        ss6Planet.setShields(new Shields(shieldTech));
        ss7PlanetA.setProject(new ProjectBattleStation(new BattleStationDesign(battleStationHullTech)));
        ss7PlanetC.setProject(new ProjectScanner(new ScannerDesign(scannerTech1)));
        ss7PlanetD.setScanners(new Scanners(scannerTech1));
        ss7PlanetE.setProject(new ProjectOutpost(new OutpostDesign(outpostHullTech), solarSystem2));
        ss7PlanetF.setProject(new ProjectSpaceStation(new SpaceStationDesign(spaceStationHullTech), new Orbit(ss2Planet)));
        ss7PlanetG.setProject(new ProjectAsteroids(miscTechnology));
        ss7PlanetH.setProject(new ProjectConstructPlanet(miscTech, "SS1"));
        // Value object for an existing craft, built from a design with hullTech1. The upgrade
        // project on ss7PlanetI is expected to report one craft and hullTech1 after loading.
        CraftVO vo = new CraftVO("OldTestFighter", player1.getName(), null, null, null, 0, 0, false, null, null,
                new CraftDesign("OldTestFighter", hullTech1, engineTech1, weaponTech1), 5, 0D, 0D, false, false);
        ss7PlanetI.setProject(new ProjectCraftUpgrade(new CraftUpgradeDesign(fighterDesign, vo), ss1Planet));
        // Replaces ss1Planet's own orbital after the mining station was set. The assertions expect
        // this battle station with moduleTech1 on ss1Planet, while the four-module station stays
        // on ss1MinePlanet.
        ss1Planet.setOrbital(new Orbital(battleStationHullTech, null, new Modules(moduleTech1)));
        // setup additional trade route
        TradeRouteFactory.create(solarSystem4, solarSystem6);
        // setup another Outpost
        Orbital orbital1 = new Orbital(outpostHullTech, scannerTech2, null);
        // Outpost orbital with scannerTech2 and no modules on SS1. It is expected back with
        // player1 as owner and null modules.
        solarSystem1.setOutpost(new Outpost(orbital1, player1));
        // Set up Maraud task
        fighter11 = newCraft(fighterDesign, player3, solarSystem6);
        fighter12 = newCraft(fighterDesign, player3, solarSystem6);
        // fighter11 and fighter12 form one fleet that is handed to the maraud task. After loading,
        // both crafts must share the same fleet and the same task object, target ss1Planet and
        // keep created date 5050.
        Fleet fleet = FleetFactory.create(fighter11);
        fleet.add(fighter12);
        CraftTask task8 = new CraftTaskMaraud(player3, player1, fleet, 1);
        task8.setTarget(new Orbit(ss1Planet));
        task8.setCreatedDate(5050);
        player3.getGeneral().add(task8);
        // Set up Maraud Craft
        MonsterPlayer monsterPlayer = MotEngine.getInstance().getMonsterPlayer();
        // Monster-player tasks: a maraud-craft task aimed at SS6 with arrival date 2500, and a
        // protect task on SS9 for fighter14. The assertions reach them through the crafts.
        General general1 = monsterPlayer.getGeneral();
        fighter13 = newCraft(fighterDesign, monsterPlayer, solarSystem8);
        CraftTaskMaraudCraft craft = new CraftTaskMaraudCraft(monsterPlayer, fighter13, null);
        craft.setTarget(new Orbit(solarSystem6));
        craft.setArrivedDate(2500);
        general1.add(craft);
        // Set up Protect Craft
        fighter14 = newCraft(fighterDesign, monsterPlayer, solarSystem9);
        CraftTask task7 = new CraftTaskProtect(solarSystem9, monsterPlayer, fighter14);
        general1._add(task7);
        // setup graphs for player 1
        Graph graph = new Graph();
        // The graph is attached before any points are added. TESTLINE1 gets two points and
        // TESTLINE2 one, and the assertions expect lines and points in the order they were added.
        player1.setGraph(graph);
        graph.add("TESTLINE1", 3000, 10L);
        graph.add("TESTLINE1", 3010, 20L);
        graph.add("TESTLINE2", 2, 1L);
        // setup Resources
        ss1MinePlanet.setResource(new ResourceAntiMatter());
        // Seven different resource classes on seven planets, each read back by class.
        ss1Planet.setResource(new ResourceWarpCrystal());
        ss2Planet.setResource(new ResourceCloakPalm());
        ss3Planet.setResource(new ResourceTritanOre());
        ss4Planet.setResource(new ResourcePsiFungus());
        ss7PlanetA.setResource(new ResourceBoralium());
        ss7PlanetB.setResource(new ResourceEnergySpores());
        // setup transports
        player1.getTransportManagerNotNull().setTransport(new Transport(player1));
        // The first transport is registered through getTransportManagerNotNull, and these calls
        // use the plain getter after it. Four of the six transports are then given tasks in order:
        // indices 0 and 1 deploy stations, 2 moves colonists and 3 creates a trade route. That
        // leaves the 2 free transports the assertions count.
        player1.getTransportManager().setTransport(new Transport(player1));
        player1.getTransportManager().setTransport(new Transport(player1));
        player1.getTransportManager().setTransport(new Transport(player1));
        player1.getTransportManager().setTransport(new Transport(player1));
        player1.getTransportManager().setTransport(new Transport(player1));
        // setup crisis
        CrisisFactory.createPlagueCrisis(ss7PlanetA);
        // One crisis of each kind on SS7-A, B and C. Each is expected to report 3000 as its start
        // date.
        CrisisFactory.createPsiCrisis(ss7PlanetB);
        CrisisFactory.createEmergencyCrisis(ss7PlanetC);
        // Build Space Station using transport
        deployStationByTransport(outpostHullTech, solarSystem9, ss1Planet);
        // send the station transports on their way
        Transport transport = player1.getTransportManager().getTransportsAsArray()[0];
        // deployStationByTransport has given the first transport a deploy-station task from
        // ss1Planet to SS9, read back here by casting its task.
        TransportTaskDeployStation task11 = (TransportTaskDeployStation)transport.getTask();
        // Moved and advanced one turn, so the transport is between SS1 at (100,100) and SS9 at
        // (200,400) with no orbit. The asserted (108,124) is 8% of the way along both axes: 8 of
        // 100 and 24 of 300.
        transport.moveTo(solarSystem9.getOrbit());
        transport.endTurn();
        // Building a space-station project on ss1Planet aimed at ss4Planet gives the second
        // transport a deploy-station task, read back at index 1. That transport is ordered to
        // ss4Planet but not advanced, so it stays in SS1 orbit.
        new ProjectSpaceStation(new SpaceStationDesign(spaceStationHullTech), new Orbit(ss4Planet)).build(ss1Planet, false);
        Transport transport1 = player1.getTransportManager().getTransportsAsArray()[1];
        TransportTaskDeployStation task12 = (TransportTaskDeployStation)transport1.getTask();
        transport1.moveTo(ss4Planet.getOrbit());
        // Move Colonists using transport
        double population = ss1Planet.getPopulation();
        // Population is read before the colonist task and written back after it, so ss1Planet
        // keeps the 25 the assertions expect whatever the task does to it. The 5 colonists are
        // expected both on the task and as the count en route to ss2Planet.
        Transport freeTransport = player1.getTransportManager().getFreeTransport();
        new TransportTaskMoveColonists(freeTransport, ss1Planet, ss2Planet, 5);
        ss1Planet.setPopulation(population);
        // Create Trade Route using transport
        Transport freeTransport1 = player1.getTransportManager().getFreeTransport();
        // The next free transport gets the trade-route task from SS1 to SS2. It is found at index
        // 3 and checked by origin and destination name.
        new TransportTaskCreateTradeRoute(freeTransport1, solarSystem1, solarSystem2);
        // Station at the black hole with one module and scannerTech1, owned by player1, plus a
        // research bonus of 0.1f and the space-jump flag, all checked after loading.
        blackHole.setOrbital(new SpaceStation(new Orbital(spaceStationHullTech, scannerTech1, new Modules(moduleTech4)), player1));
        blackHole.setResearchBonus(0.1f);
        blackHole.setSpaceJumpAbility(true);
        // setup spies
        Spies spiesNotNull = MotEngine.instance.getSpiesNotNull();
        // Spy roles with counts 1, 2 and 3 for defend, espionage and sabotage, and a technology
        // set on player1's espionage spies against player2.
        spiesNotNull.setSpyRoleDefend(new SpyRoleDefend(player1, 1));
        spiesNotNull.setSpyRoleEspionage(new SpyRoleEspionage(player1, player2, 2));
        spiesNotNull.setSpyRoleSabotage(new SpyRoleSabotage(player1, player2, 3));
        spiesNotNull.getEspionageSpies(player1, player2).setTechnology(espionageTech);
        // Log results
        instance.logSummary();
        // First run of the assertions, against the live objects before anything is saved, after
        // logSummary has written the engine state to the log.
        setupHumanHullGraphics();
        // Test Saving
        File file = new File("test.mot");
        // Saves through the local instance, which still refers to the engine built in setUp and
        // this method.
        instance.save(file);
        // Test Loading
        MotEngine.load(file);
        // Loading has replaced the engine singleton, so MotEngine.instance is re-read and the
        // fields are rebound by name. The second assertion run then sees the loaded objects
        // instead of the ones built above.
        instance = MotEngine.instance;
        player1 = (ComputerPlayer)instance.getPlayers().getPlayer("TestPlayer1");
        player2 = (ComputerPlayer)instance.getPlayers().getPlayer("TestPlayer2");
        player3 = (ComputerPlayer)instance.getPlayers().getPlayer("TestPlayer3");
        userPlayer = (UserPlayer)instance.getPlayers().getPlayer("TestUserPlayer");
        solarSystem1 = instance.getStellarObjects().getSolarSystem("SS1");
        solarSystem2 = instance.getStellarObjects().getSolarSystem("SS2");
        solarSystem3 = instance.getStellarObjects().getSolarSystem("SS3");
        solarSystem4 = instance.getStellarObjects().getSolarSystem("SS4");
        solarSystem5 = instance.getStellarObjects().getSolarSystem("SS5");
        solarSystem6 = instance.getStellarObjects().getSolarSystem("SS6");
        solarSystem7 = instance.getStellarObjects().getSolarSystem("SS7");
        solarSystem8 = instance.getStellarObjects().getSolarSystem("SS8");
        solarSystem9 = instance.getStellarObjects().getSolarSystem("SS9");
        blackHole = instance.getStellarObjects().getBlackHole("Black Hole1");
        ss1Planet = instance.getPlanets().getPlanet("SS1-A");
        ss1MinePlanet = instance.getPlanets().getPlanet("SS1-MINE");
        ss2Planet = instance.getPlanets().getPlanet("SS2-A");
        ss3Planet = instance.getPlanets().getPlanet("SS3-A");
        ss4Planet = instance.getPlanets().getPlanet("SS4-A");
        ss6Planet = instance.getPlanets().getPlanet("SS6-A");
        ss7PlanetA = instance.getPlanets().getPlanet("SS7-A");
        ss7PlanetB = instance.getPlanets().getPlanet("SS7-B");
        ss7PlanetC = instance.getPlanets().getPlanet("SS7-C");
        ss7PlanetD = instance.getPlanets().getPlanet("SS7-D");
        ss7PlanetE = instance.getPlanets().getPlanet("SS7-E");
        ss7PlanetF = instance.getPlanets().getPlanet("SS7-F");
        ss7PlanetG = instance.getPlanets().getPlanet("SS7-G");
        ss7PlanetI = instance.getPlanets().getPlanet("SS7-I");
        // The looked-up names number each design's crafts in creation order. For example, the
        // fourteenth fighterDesign craft, made for the monster player, is TestFighter14.
        fighter1 = instance.getCrafts().getCraft("TestFighter1");
        fighter2 = instance.getCrafts().getCraft("TestFighter2");
        fighter3 = instance.getCrafts().getCraft("TestFighter3");
        fighter4 = instance.getCrafts().getCraft("TestFighter4");
        fighter5 = instance.getCrafts().getCraft("TestFighter5");
        fighter6 = instance.getCrafts().getCraft("TestFighter6");
        fighter7 = instance.getCrafts().getCraft("TestFighter7");
        fighter8 = instance.getCrafts().getCraft("TestFighter8");
        coloniser2 = instance.getCrafts().getCraft("Coloniser2");
        fighterNoShield1 = instance.getCrafts().getCraft("TestFighterNoShield1");
        fighterNoShield2 = instance.getCrafts().getCraft("TestFighterNoShield2");
        fighter8 = instance.getCrafts().getCraft("TestFighter8");
        fighter9 = instance.getCrafts().getCraft("TestFighter9");
        fighter10 = instance.getCrafts().getCraft("TestFighter10");
        fighter11 = instance.getCrafts().getCraft("TestFighter11");
        fighter12 = instance.getCrafts().getCraft("TestFighter12");
        fighter13 = instance.getCrafts().getCraft("TestFighter13");
        fighter14 = instance.getCrafts().getCraft("TestFighter14");
        // Fleets are found through their owner, by name.
        fleet1 = player2.getFleet("Fleet1");
        fleet2 = player2.getFleet("Fleet2");
        explorer1 = instance.getCrafts().getCraft("TestExplorer1");
        coloniser1 = instance.getCrafts().getCraft("Coloniser1");
        // Test Objects loaded correctly
        setupHumanHullGraphics();
    }

    /**
     * Holds the assertions and is called twice, once before saving and once after loading, so
     * every check must hold for both the live and the loaded state. It reads the test fields and
     * MotEngine.instance at call time, which is why testSaveLoad rebinds them before the second
     * call.
     */
    private void setupHumanHullGraphics() throws Exception {
        MotEngine instance = MotEngine.instance;
        // player 1 tests
        assertEquals("player1 is correct", 700, player1.getFunds());
        assertEquals("player1 is correct", 71, player1.getBoralium());
        assertEquals("player1 is correct", 3010, player1.getLastDateAncientsDefended());
        assertEquals("player1 is correct", true, player1.hasDiscovered(engineTech1));
        assertEquals("player1 is correct", true, player1.hasDiscovered(engineTech2));
        assertEquals("player1 is correct", true, player1.hasDiscovered(weaponTech1));
        assertEquals("player1 is correct", true, player1.hasDiscovered(weaponTech2));
        assertEquals("player1 is correct", true, player1.hasDiscovered(shieldTech));
        assertEquals("player1 is correct", true, player1.hasDiscovered(specialTech));
        assertEquals("player1 is correct", true, player1.hasDiscovered(scannerTech2));
        assertEquals("player1 is correct", true, player1.hasDiscovered(biotechnologyTech));
        assertEquals("player1 is correct", true, player1.hasDiscovered(theoryTech));
        assertEquals("player1 is correct", true, player1.hasDiscovered(factoryTech));
        assertEquals("player1 is correct", true, player1.hasDiscovered(laboratoryTech));
        assertEquals("player1 is correct", true, player1.hasDiscovered(moduleTech1));
        assertEquals("player1 is correct", true, player1.hasDiscovered(humanityTech));
        assertEquals("player1 is correct", true, player1.hasDiscovered(miscTech));
        assertEquals("player1 is correct", 1.1d, player1.getPlayerCharacter().getBattleSpeedBonus(), 0.0);
        assertEquals("player1 is correct", 1.2d, player1.getPlayerCharacter().getBattleTurningBonus(), 0.0);
        assertEquals("player1 is correct", 1.05d, player1.getPlayerCharacter().getMaxDamageBonus(), 0.0);
        assertEquals("player1 is correct", 1.3d, player1.getPlayerCharacter().getSpeedBonus(), 0.0);
        // false returns the plain bonus and true adds the level bonus: 1.5 + 6 = 7.5 for
        // production, and 1.6 + 6 = 7.6 for research and development.
        assertEquals("player1 is correct", 1.5d, player1.getPlayerCharacter().getProductionBonus(false), 0.0);
        assertEquals("player1 is correct", 7.5d, player1.getPlayerCharacter().getProductionBonus(true), 0.0);
        assertEquals("player1 is correct", 1.6d, player1.getPlayerCharacter().getResearchBonus(false), 0.0);
        assertEquals("player1 is correct", 7.6d, player1.getPlayerCharacter().getResearchBonus(true), 0.0);
        assertEquals("player1 is correct", 1.6d, player1.getPlayerCharacter().getDevelopmentBonus(false), 0.0);
        assertEquals("player1 is correct", 7.6d, player1.getPlayerCharacter().getDevelopmentBonus(true), 0.0);
        assertEquals("player1 is correct", 1.7d, player1.getPlayerCharacter().getReproductionBonus(), 0.0);
        assertEquals("player1 is correct", 1.25d, player1.getPlayerCharacter().getAssaultBonus(), 0.0);
        assertEquals("player1 is correct", 1.8d, player1.getPlayerCharacter().getInitiativeBonus(), 0.0);
        assertEquals("player1 is correct", 0.5d, player1.getPlayerCharacter().getSpyDefendPercent(), 0.0);
        assertEquals("player1 is correct", 0.9d, player1.getPlayerCharacter().getSpyBonus(), 0.0);
        assertEquals("player1 is correct", 1.9d, player1.getPlayerCharacter().getTradingBonus(), 0.0);
        assertEquals("player1 is correct", 0.7d, player1.getPlayerCharacter().getEcologyBonus(), 0.0);
        assertEquals("player1 is correct", 2d, player1.getPlayerCharacter().getFactoryPerPopulationBonus(), 0.0);
        assertEquals("player1 is correct", 0.4d, player1.getPlayerCharacter().getBlockadeOrAttackProbability(), 0.0);
        assertEquals("player1 is correct", 0.1d, player1.getPlayerCharacter().getAcceptAlianceProbabilityWhenFond(), 0.0);
        assertEquals("player1 is correct", 0.2d, player1.getPlayerCharacter().getAcceptAlianceProbabilityWhenLike(), 0.0);
        assertEquals("player1 is correct", 0.3d, player1.getPlayerCharacter().getAcceptPeaceProbability(), 0.0);
        assertEquals("player1 is correct", 4, player1.getPlayerCharacter().getQtyCraftPerPlanetToDeclareWar());
        assertEquals("player1 is correct", 30, player1.getPlayerCharacter().getMaxTimeBetweenFleets());
        assertEquals("player1 is correct", 20, player1.getPlayerCharacter().getPsiRating());
        assertEquals("player1 is correct", 6, player1.getPlayerCharacter().getMaxPlayerTradeRoutes());
        // Set through setMaxPlanetTradeRoutes(7) but read back through
        // getMaxSolarSystemTradeRoutes.
        assertEquals("player1 is correct", 7, player1.getPlayerCharacter().getMaxSolarSystemTradeRoutes());
        assertEquals("player1 is correct", 5, player1.getPlayerCharacter().getCharisma());
        assertEquals("player1 is correct", 10, player1.getPlayerCharacter().getCloakLevel());
        // The rating stored on the character is 55; the engine relation value of 65 for the same
        // pair is checked separately further down.
        assertEquals("player1 is correct", 55, player1.getPlayerCharacter().getRelationshipRatingTo(player2));
        assertEquals("player1 is correct", 2, player1.getPlayerCharacter().getMissedTechnologies().getQuantity());
        assertEquals("player1 is correct", true, player1.getPlayerCharacter().getMissedTechnologies()
        .contains(Technologies.getFactory("Basic Computerised Factory")));
        // Calls made after the null-array reset come back in call order, as elements 0 and 1.
        assertEquals("player1 is correct", "XXX", player1.getPlayerCharacter().getCraftsSpecialWeapons()[0]);
        assertEquals("player1 is correct", "YYY", player1.getPlayerCharacter().getCraftsSpecialWeapons()[1]);
        assertEquals("player1 is correct", true, player1.getPlayerCharacter().getCraftsWantPsiShields());
        assertEquals("player1 is correct", true, player1.getPlayerCharacter().getIsResourceful());
        assertEquals("player1 is correct", null, player1.getPlayerCharacter().getImmunities());
        assertEquals("player1 is correct", 25, player1.getQtyBattles());
        assertEquals("player1 is correct", 26, player1.getQtyBattlesWon());
        // Zero tolerance works only because the expected literal equals 0.55f widened to double.
        assertEquals("player1 is correct", 0.550000011920929d, player1.getChanceHoloCraftWork(), 0.0);
        GeneralDetails generalDetails = GeneralDetailsList.getInstance().getGeneralDetails("TestGeneral");
        GovenorDetails govenorDetails = GovenorDetailsList.getInstance().getGovenorDetails("TestGovenor");
        // Leaders are compared both by name and by details object, so the loaded leaders must
        // point at the details held in the singleton lists.
        assertEquals("player1 leaders are correct", generalDetails.getName(), player1.getGeneralLeader().getName());
        assertEquals("player1 leaders are correct", generalDetails, player1.getGeneralLeader().getDetails());
        assertEquals("player1 leaders are correct", govenorDetails.getName(), player1.getGovenorLeader().getName());
        assertEquals("player1 leaders are correct", govenorDetails, player1.getGovenorLeader().getDetails());
        // user player test
        assertEquals("user player is correct", 25, userPlayer.getSpyRecruitEffortPerTurn());
        // User-player spy counts, the fleet way point's planet and the salvage entries in
        // insertion order.
        assertEquals("user player is correct", 50, userPlayer.getSpyCenter().getQtyBuiltSpies());
        assertEquals("user player is correct", 250, userPlayer.getSpyCenter().getTotalEffort());
        // After loading, ss2Planet refers to the loaded planet, so the way point must resolve to
        // that same planet object for the equality to hold.
        assertEquals("user player is correct", ss2Planet, userPlayer.getFleetWayPoint().getPlanet());
        assertSalvage(scannerTech1, missedTech2, userSalvageTech2, userSalvageTech1, missedTech1, userPlayer.getSalvage().getAllAsArray());
        GameScoreData gameScoreData = userPlayer.getGameScoreData();
        assertEquals("user player is correct", 6, gameScoreData.getCraftBuilt(hullTech1).getQty());
        assertEquals("user player is correct", 1, gameScoreData.getCraftBuilt(hullTech2).getQty());
        // player 2 tests
        assertEquals("player1 is correct", false, player2.getPlayerCharacter().getIsResourceful());
        // Immunities are checked by count and by class at each index, so their order is part of
        // what the save must preserve.
        assertEquals("player1 is correct", 5, player2.getPlayerCharacter().getImmunities().length);
        assertEquals("player1 is correct", ImmunityBio.class, player2.getPlayerCharacter().getImmunities()[0].getClass());
        assertEquals("player1 is correct", ImmunityMindControl.class, player2.getPlayerCharacter().getImmunities()[1].getClass());
        assertEquals("player1 is correct", ImmunityGravity.class, player2.getPlayerCharacter().getImmunities()[2].getClass());
        assertEquals("player1 is correct", ImmunityPsi.class, player2.getPlayerCharacter().getImmunities()[3].getClass());
        assertEquals("player1 is correct", ImmunityReplicaBeam.class, player2.getPlayerCharacter().getImmunities()[4].getClass());
        // player1's salvage and per-hull build experience: hullTech2 has a value of 1 and
        // hullTech1 has none.
        assertEquals("player1 is correct", true, player1.getSalvage().contains(playerSalvageTech));
        assertEquals("player1 is correct", null, player1.getCraftBuildExperience().getDesignExperience(hullTech1.getName()));
        assertEquals("player1 is correct", 1, player1.getCraftBuildExperience().getDesignExperience(hullTech2.getName()).getValue());
        // test dead player
        assertEquals("Have dead player", 1, instance.getDeadPlayers().getPlayers().length);
        // The dead-player list is expected to hold exactly one player, the one that surrendered in
        // setUp.
        assertEquals("Have dead player", "DeadPlayer", instance.getDeadPlayers().getPlayers()[0].getName());
        // test events
        StrategistEventManager eventManagerNotNull = player3.getStratagist().getEventManagerNotNull();
        // 22 events in total: EmpireEstablished at index 0, which this test does not add, the 19
        // added directly at 1 to 19, the MoralDecision from player1.add at 20 and
        // RelationsEstablished at 21.
        assertEquals("Has correct events", 22, eventManagerNotNull.getEventsAsArray().length);
        assertEquals("Has correct events", true, eventManagerNotNull.getEventsAsArray()[0] instanceof StrategistEventEmpireEstablished);
        assertEquals("Has correct events", true, eventManagerNotNull.getEventsAsArray()[1] instanceof StrategistEventCaughtSpying);
        assertEquals("Has correct events", true, eventManagerNotNull.getEventsAsArray()[2] instanceof StrategistEventCaughtSabotaging);
        assertEquals("Has correct events", true, eventManagerNotNull.getEventsAsArray()[3] instanceof StrategistEventDeclareWar);
        assertEquals("Has correct events", true, eventManagerNotNull.getEventsAsArray()[4] instanceof StrategistEventDeclareWarOnEnemy);
        assertEquals("Has correct events", true, eventManagerNotNull.getEventsAsArray()[5] instanceof StrategistEventColonyLost);
        assertEquals("Has correct events", true, eventManagerNotNull.getEventsAsArray()[6] instanceof StrategistEventRequestAllianceTreaty);
        assertEquals("Has correct events", true, eventManagerNotNull.getEventsAsArray()[7] instanceof StrategistEventRequestNonAgressionTreaty);
        assertEquals("Has correct events", true, eventManagerNotNull.getEventsAsArray()[8] instanceof StrategistEventRequestPeaceTreaty);
        assertEquals("Has correct events", true, eventManagerNotNull.getEventsAsArray()[9] instanceof StrategistEventRequestResearchTreaty);
        assertEquals("Has correct events", true, eventManagerNotNull.getEventsAsArray()[10] instanceof StrategistEventRequestTradeTreaty);
        assertEquals("Has correct events", true, eventManagerNotNull.getEventsAsArray()[11] instanceof StrategistEventDemandAssets);
        assertEquals("Has correct events", true, eventManagerNotNull.getEventsAsArray()[12] instanceof StrategistEventAnnoy);
        assertEquals("Has correct events", true, eventManagerNotNull.getEventsAsArray()[13] instanceof StrategistEventGiveAssets);
        assertEquals("Has correct events", true, eventManagerNotNull.getEventsAsArray()[14] instanceof StrategistEventRejectSwapAssets);
        assertEquals("Has correct events", true, eventManagerNotNull.getEventsAsArray()[15] instanceof StrategistEventTreatyRejected);
        assertEquals("Has correct events", true, eventManagerNotNull.getEventsAsArray()[16] instanceof StrategistEventBrokeNonAggression);
        assertEquals("Has correct events", true, eventManagerNotNull.getEventsAsArray()[17] instanceof StrategistEventUsedBiologicalWeapons);
        assertEquals("Has correct events", true, eventManagerNotNull.getEventsAsArray()[18] instanceof StrategistEventInvasion);
        assertEquals("Has correct events", true, eventManagerNotNull.getEventsAsArray()[19] instanceof StrategistEventGenocide);
        assertEquals("Has correct events", true, eventManagerNotNull.getEventsAsArray()[20] instanceof StrategistEventMoralDecision);
        assertEquals("Has correct events", true, eventManagerNotNull.getEventsAsArray()[21] instanceof StrategistEventRelationsEstablished);
        // Typed fields of selected events. DeclareWarOnEnemy keeps player2 as its player and
        // player1 reached through getCommonEnemy.
        assertEquals("Has correct events", player2, ((StrategistEventDeclareWarOnEnemy)eventManagerNotNull.getEventsAsArray()[4]).getPlayer());
        assertEquals("Has correct events", player1, ((StrategistEventDeclareWarOnEnemy)eventManagerNotNull.getEventsAsArray()[4]).getCommonEnemy().getPlayer());
        assertEquals("Has correct events", "PlanetName", ((StrategistEventColonyLost)eventManagerNotNull.getEventsAsArray()[5]).getPlanetName());
        assertEquals("Has correct events", true, ((StrategistEventColonyLost)eventManagerNotNull.getEventsAsArray()[5]).isGenocide());
        // The scores 12, 13 and 14 given to the peace, research and trade requests come back as
        // their net asset scores.
        assertEquals("Has correct events", 12, ((StrategistEventRequestPeaceTreaty)eventManagerNotNull.getEventsAsArray()[8]).getNetAssetScore());
        assertEquals("Has correct events", 13, ((StrategistEventRequestResearchTreaty)eventManagerNotNull.getEventsAsArray()[9]).getNetAssetScore());
        assertEquals("Has correct events", 14, ((StrategistEventRequestTradeTreaty)eventManagerNotNull.getEventsAsArray()[10]).getNetAssetScore());
        assertEquals("Has correct events", 11, ((StrategistEventDemandAssets)eventManagerNotNull.getEventsAsArray()[11]).getAssetScore());
        assertEquals("Has correct events", 88, ((StrategistEventGiveAssets)eventManagerNotNull.getEventsAsArray()[13]).getRelationEffect());
        assertEquals("Has correct events", 10, ((StrategistEventRejectSwapAssets)eventManagerNotNull.getEventsAsArray()[14]).getWantedAssetScore());
        assertEquals("Has correct events", 20, ((StrategistEventRejectSwapAssets)eventManagerNotNull.getEventsAsArray()[14]).getOfferedAssetScore());
        assertEquals("Has correct events", 20, ((StrategistEventRejectSwapAssets)eventManagerNotNull.getEventsAsArray()[14]).getOfferedAssetScore());
        assertEquals("Has correct events", "PlanetName", ((StrategistEventInvasion)eventManagerNotNull.getEventsAsArray()[18]).getPlanetName());
        assertEquals("Has correct events", "PlanetName", ((StrategistEventGenocide)eventManagerNotNull.getEventsAsArray()[19]).getPlanetName());
        assertEquals("Has correct events", player1, ((StrategistEventMoralDecision)eventManagerNotNull.getEventsAsArray()[20]).getPlayer());
        assertEquals("Has correct events", MoralChoices.getMoralChoice("TestMoralChoice"), ((StrategistEventMoralDecision)eventManagerNotNull.getEventsAsArray()[20]).getMoralChoice());
        assertEquals("Has correct events", player1, ((StrategistEventRelationsEstablished)eventManagerNotNull.getEventsAsArray()[21]).getPlayer());
        assertEquals("Has correct events", true, ((StrategistEventRelationsEstablished)eventManagerNotNull.getEventsAsArray()[21]).isStarting());
        // moral choices
        assertEquals("Have correct Moral Choice", 1, player1.getMoralChoices().getList().getAllAsArray().length);
        // The single moral choice added to player1 must equal a fresh lookup of TestMoralChoice.
        assertEquals("Have correct Moral Choice", MoralChoices.getMoralChoice("TestMoralChoice"), player1.getMoralChoices().getList().getAllAsArray()[0]);
        // spy stats
        assertEquals(23, player1.getQtyBaseSpies());
        // Spy counts read back as 21 additional and 23 base, the values set just after the moral
        // choice.
        assertEquals(21, player1.getQtyAdditionalSpies());
        // player 4 tests
        eventManagerNotNull = player4.getStratagist().getEventManagerNotNull();
        // 18 events for player4: EmpireEstablished, the MoralDecision from player1.add, then the
        // 16 added directly, which is why those 16 are expected two places later than in player3's
        // list.
        assertEquals("Has correct events", 18, eventManagerNotNull.getEventsAsArray().length);
        assertEquals("Has correct events", true, eventManagerNotNull.getEventsAsArray()[0] instanceof StrategistEventEmpireEstablished);
        assertEquals("Has correct events", true, eventManagerNotNull.getEventsAsArray()[1] instanceof StrategistEventMoralDecision);
        assertEquals("Has correct events", true, eventManagerNotNull.getEventsAsArray()[2] instanceof StrategistEventCaughtSpying);
        assertEquals("Has correct events", true, eventManagerNotNull.getEventsAsArray()[3] instanceof StrategistEventCaughtSabotaging);
        assertEquals("Has correct events", true, eventManagerNotNull.getEventsAsArray()[4] instanceof StrategistEventDeclareWar);
        assertEquals("Has correct events", true, eventManagerNotNull.getEventsAsArray()[5] instanceof StrategistEventDeclareWarOnEnemy);
        assertEquals("Has correct events", true, eventManagerNotNull.getEventsAsArray()[6] instanceof StrategistEventColonyLost);
        assertEquals("Has correct events", true, eventManagerNotNull.getEventsAsArray()[7] instanceof StrategistEventRequestAllianceTreaty);
        assertEquals("Has correct events", true, eventManagerNotNull.getEventsAsArray()[8] instanceof StrategistEventRequestNonAgressionTreaty);
        assertEquals("Has correct events", true, eventManagerNotNull.getEventsAsArray()[9] instanceof StrategistEventRequestPeaceTreaty);
        assertEquals("Has correct events", true, eventManagerNotNull.getEventsAsArray()[10] instanceof StrategistEventRequestResearchTreaty);
        assertEquals("Has correct events", true, eventManagerNotNull.getEventsAsArray()[11] instanceof StrategistEventRequestTradeTreaty);
        assertEquals("Has correct events", true, eventManagerNotNull.getEventsAsArray()[12] instanceof StrategistEventDemandAssets);
        assertEquals("Has correct events", true, eventManagerNotNull.getEventsAsArray()[13] instanceof StrategistEventAnnoy);
        assertEquals("Has correct events", true, eventManagerNotNull.getEventsAsArray()[14] instanceof StrategistEventGiveAssets);
        assertEquals("Has correct events", true, eventManagerNotNull.getEventsAsArray()[15] instanceof StrategistEventRejectSwapAssets);
        assertEquals("Has correct events", true, eventManagerNotNull.getEventsAsArray()[16] instanceof StrategistEventTreatyRejected);
        assertEquals("Has correct events", true, eventManagerNotNull.getEventsAsArray()[17] instanceof StrategistEventBrokeNonAggression);
        assertEquals("Has correct events", player4, ((StrategistEventDeclareWarOnEnemy)eventManagerNotNull.getEventsAsArray()[5]).getPlayer());
        assertEquals("Has correct events", deadPlayer, ((StrategistEventDeclareWarOnEnemy)eventManagerNotNull.getEventsAsArray()[5]).getCommonEnemy().getPlayer());
        assertEquals("Has correct events", 11, ((StrategistEventDemandAssets)eventManagerNotNull.getEventsAsArray()[12]).getAssetScore());
        assertEquals("Has correct events", 88, ((StrategistEventGiveAssets)eventManagerNotNull.getEventsAsArray()[14]).getRelationEffect());
        assertEquals("Has correct events", 10, ((StrategistEventRejectSwapAssets)eventManagerNotNull.getEventsAsArray()[15]).getWantedAssetScore());
        assertEquals("Has correct events", 20, ((StrategistEventRejectSwapAssets)eventManagerNotNull.getEventsAsArray()[15]).getOfferedAssetScore());
        // test treaties and relations
        Relations relations = instance.getRelations();
        // Treaties are read by index and cast, so a change in saved treaty order fails here with a
        // ClassCastException rather than with an assertion message.
        Relation relationship = relations.getRelationship(player1, player2);
        TradeAgreementTreaty treaty = (TradeAgreementTreaty)relationship.getTreatiesAsArray()[0];
        ResearchAgreementTreaty treaty1 = (ResearchAgreementTreaty)relationship.getTreatiesAsArray()[1];
        NonAgressionTreaty treaty2 = (NonAgressionTreaty)relationship.getTreatiesAsArray()[2];
        assertEquals("Test relations and treaties", 65, relationship.getValue());
        assertEquals("Test relations and treaties", 2999, treaty.getDateStarted());
        assertEquals(player1, treaty.getTrader1());
        assertEquals(player2, treaty.getTrader2());
        assertEquals(Resources.antiMatter, treaty.getResource1());
        assertEquals(Resources.cloakPalm, treaty.getResource2());
        assertEquals("Test relations and treaties", 2998, treaty1.getDateStarted());
        assertEquals(player1, treaty1.getResearcher1());
        assertEquals(player2, treaty1.getResearcher2());
        assertTechnologyList(missedTech1, treaty1.getMissedTechnologies1());
        assertTechnologyList(missedTech2, treaty1.getMissedTechnologies2());
        assertEquals("Test relations and treaties", 2997, treaty2.getDateStarted());
        assertEquals("Test relations and treaties", true, relations.isNonAgression(player1, player2));
        assertEquals("Test relations and treaties", false, relations.isAliance(player1, player2));
        assertEquals("Test relations and treaties", true, relations.isWar(player1, player3));
        assertEquals("Test relations and treaties", false, relations.isNonAgression(player1, player4));
        assertEquals("Test relations and treaties", true, relations.isAliance(player1, player4));
        assertEquals("Test relations and treaties", 2996, ((AllianceTreaty)relations.getRelationship(player1, player4).getTreatiesAsArray()[0]).getDateStarted());
        // test galaxy
        GalaxyDetails galaxyDetails = instance.getStellarObjects().getGalaxyDetails();
        Nebula[] nebulaeAsArray = galaxyDetails.getNebulaeAsArray();
        // Galaxy size, the single nebula, the date 3000, the SpaceKaanEnabled flag and level 1.5
        // set before saving.
        assertSize(900, 900, galaxyDetails.getSize());
        assertEquals(1, nebulaeAsArray.length);
        assertLocation(600, 602, nebulaeAsArray[0].getLocation());
        assertEquals(102, nebulaeAsArray[0].getDiameter());
        assertEquals(3000, instance.getDate());
        assertTrue(instance.isSpaceKaanEnabled());
        // Boxing turns this into an Object comparison, so the level must equal 1.5 exactly; the
        // same approach is used for the black hole's float research bonus.
        assertEquals(Double.valueOf(1.5d), Double.valueOf(instance.getLevel()));
        // test stellar objects
        StellarObject[] stellarObjects = instance.getStellarObjects().getStellarObjects();
        // 11 stellar objects: ten solar systems and the black hole, in creation order, which puts
        // Black Hole1 at index 9 and SS10 at index 10.
        assertEquals(11, stellarObjects.length);
        assertEquals("SS1", stellarObjects[0].getName());
        assertLocation(100, 100, stellarObjects[0].getLocation());
        assertEquals("SS2", stellarObjects[1].getName());
        assertLocation(150, 100, stellarObjects[1].getLocation());
        assertEquals("SS3", stellarObjects[2].getName());
        assertLocation(200, 100, stellarObjects[2].getLocation());
        assertEquals("SS4", stellarObjects[3].getName());
        assertLocation(250, 100, stellarObjects[3].getLocation());
        assertEquals("SS5", stellarObjects[4].getName());
        assertLocation(100, 200, stellarObjects[4].getLocation());
        assertEquals("SS6", stellarObjects[5].getName());
        assertLocation(100, 250, stellarObjects[5].getLocation());
        assertEquals("SS7", stellarObjects[6].getName());
        assertLocation(100, 300, stellarObjects[6].getLocation());
        assertEquals("SS8", stellarObjects[7].getName());
        assertLocation(200, 300, stellarObjects[7].getLocation());
        assertEquals("SS9", stellarObjects[8].getName());
        assertLocation(200, 400, stellarObjects[8].getLocation());
        assertEquals("Black Hole1", stellarObjects[9].getName());
        assertLocation(500, 500, stellarObjects[9].getLocation());
        assertEquals(Float.valueOf(0.1f), Float.valueOf(((BlackHole)stellarObjects[9]).getResearchBonus()));
        assertEquals(true, ((BlackHole)stellarObjects[9]).isSpaceJumpAbility());
        assertEquals("SS10", stellarObjects[10].getName());
        assertLocation(650, 100, stellarObjects[10].getLocation());
        // test craft1
        assertEquals("craft1 is correct", "TestFighter1", fighter1.getName());
        // fighter1 was never ordered anywhere, so it is expected in SS1 orbit with no navigator
        // and hasMoved false.
        assertEquals("craft1 is correct", solarSystem1, fighter1.getOrbit().getStellarObject());
        assertEquals("craft1 is correct", null, fighter1.getNavigator());
        assertEquals("craft1 is correct", player1, fighter1.getOwner());
        assertEquals("craft1 is correct", false, fighter1.hasMoved());
        // test craft2
        assertEquals("craft2 is correct", "TestFighter2", fighter2.getName());
        // fighter2 advanced one turn toward SS7, so it has no orbit and its navigator destination
        // is the system with no planet.
        assertNull("craft2 is correct", fighter2.getOrbit());
        assertEquals("craft2 is correct", solarSystem7, fighter2.getNavigator().getDestination().getStellarObject());
        assertEquals("craft2 is correct", null, fighter2.getNavigator().getDestination().getPlanet());
        assertEquals("craft2 is correct", player1, fighter2.getOwner());
        assertEquals("craft2 is correct", true, fighter2.hasMoved());
        // test fleet 1
        assertEquals("fleet1 is correct", "Fleet1", fleet1.getName());
        assertEquals("fleet1 is correct", "TestFighter3", fighter3.getName());
        assertEquals("fleet1 is correct", fleet1, fighter3.getFleet());
        assertEquals("fleet1 is correct", solarSystem2, fighter3.getOrbit().getStellarObject());
        assertEquals("fleet1 is correct", null, fighter3.getNavigator());
        assertEquals("fleet1 is correct", player2, fighter3.getOwner());
        // test fleet 2
        assertEquals("fleet2 is correct", "Fleet2", fleet2.getName());
        assertEquals("fleet2 is correct", "TestFighter4", fighter4.getName());
        assertEquals("fleet2 is correct", "TestFighter5", fighter5.getName());
        assertEquals("fleet2 is correct", fleet2, fighter4.getFleet());
        assertEquals("fleet2 is correct", fleet2, fighter5.getFleet());
        assertNull("fleet2 is correct", fleet2.getOrbit());
        assertEquals("fleet2 is correct", solarSystem3, fleet2.getNavigator().getDestination().getStellarObject());
        assertEquals("fleet2 is correct", player2, fighter3.getOwner());
        assertEquals("fleet2 is correct", true, fleet2.hasMoved());
        // craft6 test
        assertEquals("craft6 is correct", "TestFighter6", fighter6.getName());
        assertEquals("craft6 is correct", solarSystem1, fighter6.getOrbit().getStellarObject());
        assertEquals("craft6 is correct", ss1Planet, fighter6.getOrbit().getPlanet());
        assertEquals("craft6 is correct", solarSystem2, fighter6.getNavigator().getDestination().getStellarObject());
        assertEquals("craft6 is correct", ss2Planet, fighter6.getNavigator().getDestination().getPlanet());
        assertEquals("craft6 is correct", player1, fighter6.getOwner());
        // tasks test
        assertEquals("Tasks are correct", 5, player1.getGeneral().getTasks().length);
        assertEquals("Tasks are correct", 2, player3.getGeneral().getTasks().length);
        // explore test
        assertEquals("Explore Craft is correct", "TestExplorer1", explorer1.getName());
        assertEquals("Explore Craft is correct", CraftTaskExplore.class, explorer1.getTask().getClass());
        assertEquals("Explore Craft is correct", player1, explorer1.getTask().getOwner());
        assertNull("Explore Craft is correct", explorer1.getTask().getTarget());
        assertEquals("Explore Craft is correct", null, explorer1.getTask().getFleet());
        // SS5 is the destination the explore task chose during the turn; the test only asserts it.
        assertEquals("Explore Craft is correct", solarSystem5, explorer1.getNavigator().getDestination().getStellarObject());
        // Colonise test
        assertEquals("Colonise Craft is correct", "Coloniser1", coloniser1.getName());
        assertEquals("Colonise Craft is correct", CraftTaskColonise.class, coloniser1.getTask().getClass());
        assertEquals("Colonise Craft is correct", player1, coloniser1.getTask().getOwner());
        assertOrbitPlanet("Colonise Craft is correct", ss3Planet, coloniser1.getTask().getTarget());
        assertEquals("Colonise Craft is correct", null, coloniser1.getTask().getFleet());
        assertEquals("Colonise Craft is correct", solarSystem3, coloniser1.getNavigator().getDestination().getStellarObject());
        // Attack Craft test
        assertEquals("Attack Craft is correct", "TestFighter7", fighter7.getName());
        assertEquals("Attack Craft is correct", "TestFighter8", fighter8.getName());
        assertEquals("Attack Craft is correct", CraftTaskAttack.class, fighter7.getTask().getClass());
        assertEquals("Attack Craft is correct", CraftTaskAttack.class, fighter8.getTask().getClass());
        assertEquals("Attack Craft is correct", ss7PlanetA, ((CraftTaskAttack)fighter7.getTask()).getRoute());
        assertEquals("Attack Craft is correct", player1, fighter7.getTask().getOwner());
        assertEquals("Attack Craft is correct", player1, fighter8.getTask().getOwner());
        // The task's fleet lists fighter7 first and fighter8 second, the order they were added to
        // the attack task.
        assertEquals("Attack Craft is correct", fighter7, fighter7.getTask().getFleet().getCrafts()[0]);
        assertEquals("Attack Craft is correct", fighter8, fighter8.getTask().getFleet().getCrafts()[1]);
        assertOrbitPlanet("Attack Craft is correct", ss6Planet, fighter7.getTask().getTarget());
        assertOrbitPlanet("Attack Craft is correct", ss6Planet, fighter8.getTask().getTarget());
        assertEquals("Attack Craft is correct", null, fighter7.getNavigator());
        assertEquals("Attack Craft is correct", null, fighter8.getNavigator());
        assertOrbitStellarObject("Attack Craft is correct", solarSystem1, fighter7.getOrbit());
        assertOrbitStellarObject("Attack Craft is correct", solarSystem1, fighter8.getOrbit());
        // Surprise Attack Steal Colony test
        assertEquals("Surprise Attack Craft is correct", "Coloniser2", coloniser2.getName());
        assertEquals("Surprise Attack Craft is correct", "TestFighterNoShield1", fighterNoShield1.getName());
        assertEquals("Surprise Attack Craft is correct", "TestFighterNoShield2", fighterNoShield2.getName());
        assertOrbitPlanet("Surprise Attack Craft is correct", ss6Planet, ((CraftTaskSurpriseAttackStealColony)coloniser2.getTask()).getTarget());
        assertOrbitPlanet("Surprise Attack Craft is correct", ss6Planet, ((CraftTaskSurpriseAttackStealColony)fighterNoShield1.getTask()).getTarget());
        assertOrbitPlanet("Surprise Attack Craft is correct", ss6Planet, ((CraftTaskSurpriseAttackStealColony)fighterNoShield2.getTask()).getTarget());
        assertEquals("Surprise Attack Craft is correct", player1, coloniser2.getTask().getOwner());
        assertEquals("Surprise Attack Craft is correct", player1, fighterNoShield1.getTask().getOwner());
        assertEquals("Surprise Attack Craft is correct", player1, fighterNoShield2.getTask().getOwner());
        assertOrbitStellarObject("Surprise Attack Craft is correct", solarSystem1, coloniser2.getOrbit());
        assertOrbitStellarObject("Surprise Attack Craft is correct", solarSystem1, fighterNoShield1.getOrbit());
        assertOrbitStellarObject("Surprise Attack Craft is correct", solarSystem1, fighterNoShield2.getOrbit());
        // Bombard Craft test
        assertEquals("Bombard Craft is correct", "TestFighter9", fighter9.getName());
        assertEquals("Bombard Craft is correct", CraftTaskBombard.class, fighter9.getTask().getClass());
        assertEquals("Bombard Craft is correct", player1, fighter9.getTask().getOwner());
        // The bombard target keeps both its system SS7 and its planet ss7PlanetA.
        assertEquals("Bombard Craft is correct", solarSystem7, fighter9.getTask().getTarget().getStellarObject());
        assertEquals("Bombard Craft is correct", ss7PlanetA, fighter9.getTask().getTarget().getPlanet());
        assertEquals("Bombard Craft is correct", null, fighter9.getNavigator());
        assertEquals("Bombard Craft is correct", solarSystem1, fighter9.getOrbit().getStellarObject());
        // Defend Craft test
        assertEquals("Defend Craft is correct", "TestFighter10", fighter10.getName());
        assertEquals("Defend Craft is correct", CraftTaskDefend.class, fighter10.getTask().getClass());
        assertEquals("Defend Craft is correct", player3, fighter10.getTask().getOwner());
        assertOrbitStellarObject("Defend Craft is correct", solarSystem6, fighter10.getTask().getTarget());
        assertEquals("Defend Craft is correct", null, fighter10.getNavigator());
        assertEquals("Defend Craft is correct", solarSystem6, fighter10.getOrbit().getStellarObject());
        assertEquals("Defend Craft is correct", 6, ((CraftTaskDefend)fighter10.getTask()).getQtyBattlesLost());
        // Maraud test
        assertEquals("Maraud is correct", "TestFighter11", fighter11.getName());
        assertEquals("Maraud is correct", "TestFighter12", fighter12.getName());
        // Equality here requires the two crafts to reload sharing one fleet and one task rather
        // than getting separate copies.
        assertEquals("Maraud is correct", fighter11.getFleet(), fighter12.getFleet());
        assertEquals("Maraud is correct", fighter11.getTask(), fighter12.getTask());
        assertEquals("Maraud is correct", CraftTaskMaraud.class, fighter11.getTask().getClass());
        assertEquals("Maraud is correct", CraftTaskMaraud.class, fighter11.getTask().getClass());
        assertEquals("Maraud is correct", solarSystem6, fighter11.getFleet().getOrbit().getStellarObject());
        assertEquals("Maraud is correct", player3, fighter11.getFleet().getOwner());
        assertOrbitPlanet("Maraud is correct", ss1Planet, fighter11.getTask().getTarget());
        assertEquals("Maraud is correct", 5050, fighter11.getTask().getCreatedDate());
        assertEquals("Maraud is correct", player1, ((CraftTaskMaraud)fighter11.getTask()).getTargetPlayer().getPlayer());
        // Maraud Craft test
        MonsterPlayer monsterPlayer = MotEngine.getInstance().getMonsterPlayer();
        assertEquals("Maraud Craft is correct", "TestFighter13", fighter13.getName());
        assertEquals("Maraud Craft is correct", CraftTaskMaraudCraft.class, fighter13.getTask().getClass());
        // fighter13 was created without a fleet, yet the assertions read its position and owner
        // through getFleet().
        assertEquals("Maraud Craft is correct", solarSystem8, fighter13.getFleet().getOrbit().getStellarObject());
        assertEquals("Maraud Craft is correct", monsterPlayer, fighter13.getFleet().getOwner());
        assertOrbitStellarObject("Maraud Craft is correct", solarSystem6, fighter13.getTask().getTarget());
        assertEquals("Maraud Craft is correct", solarSystem6, ((CraftTaskMaraudCraft)fighter13.getTask()).getTargetStellarObject());
        assertEquals("Maraud Craft is correct", 2500, ((CraftTaskMaraudCraft)fighter13.getTask()).getArrivedDate().intValue());
        // Protect Craft test
        assertEquals("Protect Craft is correct", "TestFighter14", fighter14.getName());
        assertEquals("Protect Craft is correct", CraftTaskProtect.class, fighter14.getTask().getClass());
        assertEquals("Protect Craft is correct", solarSystem9, fighter14.getOrbit().getStellarObject());
        assertEquals("Protect Craft is correct", monsterPlayer, fighter14.getOwner());
        assertOrbitStellarObject("Protect Craft is correct", solarSystem9, fighter14.getTask().getTarget());
        assertEquals("Protect Craft is correct", solarSystem9, ((CraftTaskProtect)fighter14.getTask()).getTargetStellarObject());
        // prize test
        assertEquals("Test money prize", 250L, ((MoneyPrize)solarSystem2.getPrizes()[0]).getAmount());
        // Money is compared as the long 250L; the other prizes are checked by technology, by class
        // and by a boralium amount of 7.
        assertEquals("Test tech prize", weaponTech1, ((TechnologyPrize)solarSystem3.getPrizes()[0]).getTech());
        assertEquals("Test craft prize", CraftPrize.class, ((CraftPrize)solarSystem4.getPrizes()[0]).getClass());
        assertEquals("Test boralium prize", BoraliumPrize.class, ((BoraliumPrize)solarSystem5.getPrizes()[0]).getClass());
        assertEquals("Test boralium prize", 7, ((BoraliumPrize)solarSystem5.getPrizes()[0]).getAmount());
        // test planets
        assertEquals("Test planet", "SS1", ss1Planet.getSolarSystem().getName());
        // The planet's solar system must reload with its name and location (100,100).
        assertEquals("Test planet", 100, ss1Planet.getSolarSystem().getLocation().getX());
        assertEquals("Test planet", 100, ss1Planet.getSolarSystem().getLocation().getY());
        assertEquals("Test planet", 110, ss1Planet.getSize());
        assertEquals("Test planet", 0.98d, ss1Planet.getTeraforming(), 0.0);
        assertEquals("Test planet", 25d, ss1Planet.getPopulation(), 0.0);
        assertEquals("Test planet", 5, ss1Planet.getMoneyBonus());
        assertEquals("Test planet", 1.1d, ss1Planet.getReproductionBonus(), 0.0);
        assertEquals("Test planet", 1.2d, ss1Planet.getProductionBonus(), 0.0);
        assertEquals("Test planet", 1.3d, ss1Planet.getResearchBonus(), 0.0);
        assertEquals("Test planet", 15d, ss1Planet.getQtyFactories(), 0.0);
        assertEquals("Test planet", 9, ss1Planet.getQtyGroundDefense());
        assertEquals("Test planet", true, ss1Planet.getHasAsteroids());
        // Influence is the one planet value compared with a tolerance, 0.001, instead of exactly.
        assertEquals("Test planet", 99.9d, ss1Planet.getInfluenceAsDouble(), 0.001);
        assertEquals("Test planet", true, ss1Planet.hasNatives());
        assertEquals("Test planet", 15, ss1Planet.getQtyNatives());
        assertEquals("Test planet", player1, ss1Planet.getOwner());
        assertEquals("Test planet", player1, ss1Planet.getOrigin());
        // ss1Planet's origin is player1, yet its origin reference is expected to be null.
        assertEquals("Test planet", null, ss1Planet.getOriginReference());
        assertEquals("Test planet", player2, ss2Planet.getOwner());
        assertEquals("Test planet", player1, ss2Planet.getOrigin());
        assertEquals("Test planet", false, ss2Planet.hasNatives());
        // test planet installations
        assertWeapons("Test planet installations", weaponTech1, weaponTech1, ss1Planet.getWeapons());
        assertShields("Test planet installations", shieldTech, ss1Planet.getShields());
        assertScanners("Test planet installations", scannerTech1, ss1Planet.getScanners());
        // ss1Planet's own orbital is the battle station set last, not the station on the mine
        // planet.
        assertEquals("Test planet installations", battleStationHullTech, ss1Planet.getOrbital().getHullTech());
        assertModules("Test planet installations", moduleTech1, ss1Planet.getOrbital().getModuleTechs());
        Orbital orbital = solarSystem1.getOrbital().getOrbital();
        assertEquals("Test Outpost", player1, solarSystem1.getOrbital().getOwner());
        assertEquals("Test Outpost", outpostHullTech, orbital.getHullTech());
        assertEquals("Test Outpost", scannerTech2, orbital.getScannerTech());
        assertModules("Test Outpost", null, orbital.getModuleTechs());
        // Space Station test
        assertEquals("Test planet Space Station", ss1MinePlanet, ss1Planet.getMiningStation().getPlanet());
        // Equality between the mining station's orbital and ss1MinePlanet's own orbital shows that
        // the reference resolves to that planet's station after loading.
        assertEquals("Test planet Space Station", ss1Planet.getMiningStation().getOrbital(), ss1MinePlanet.getOrbital());
        Orbital orbital1 = ss1Planet.getMiningStation().getOrbital();
        assertAllModules("Test planet Space Station", moduleTech1, moduleTech2, moduleTech3, moduleTech4, orbital1.getModuleTechs());
        assertEquals("Test planet Space Station", scannerTech1, orbital1.getScannerTech());
        assertEquals("Test planet Space Station", spaceStationHullTech, orbital1.getHullTech());
        // test projects
        assertEquals("Test planet project", "TestFighter", ss1Planet.getProject().getName());
        // Project names are those of the designs and technologies, and production and repeat count
        // belong to ss1Planet.
        assertEquals("Test planet project", 50, ss1Planet.getProduction());
        assertEquals("Test planet project", 5, ss1Planet.getRepeatProject());
        assertEquals("Test planet project", "MassDriver1", ss2Planet.getProject().getName());
        assertEquals("Test planet project", "Energy10", ss4Planet.getProject().getName());
        assertEquals("Test planet project", "BattleStationI", ss7PlanetA.getProject().getName());
        assertEquals("Test planet project", weaponTech1, ((ProjectWeapon)ss2Planet.getProject()).getWeapon());
        assertEquals("Test planet project", shieldTech, ((ProjectShield)ss4Planet.getProject()).getShield());
        assertEquals("Test planet project", battleStationHullTech, ((ProjectBattleStation)ss7PlanetA.getProject()).getBattleStation());
        assertEquals("Test planet project", scannerTech1, ((ProjectScanner)ss7PlanetC.getProject()).getScanner());
        assertEquals("Test planet project", outpostHullTech, ((ProjectOutpost)ss7PlanetE.getProject()).getOutpost());
        assertEquals("Test planet project", solarSystem2, ((ProjectOutpost)ss7PlanetE.getProject()).getTarget());
        assertEquals("Test planet project", spaceStationHullTech, ((ProjectSpaceStation)ss7PlanetF.getProject()).getSpaceStation());
        assertOrbitPlanet("Test planet project", ss2Planet, ((ProjectSpaceStation)ss7PlanetF.getProject()).getTarget());
        // The asteroid project's cost comes from the misc technology, since this test never sets
        // it.
        assertEquals("Test planet project", 1500, ((ProjectAsteroids)ss7PlanetG.getProject()).getCostToBuildOnPlanet());
        assertEquals("Test planet project", "SS1", ((ProjectConstructPlanet)ss7PlanetH.getProject()).getConstructPlanetDesign().getSolarSystem());
        assertEquals("Test planet project", 1, ((ProjectCraftUpgrade)ss7PlanetI.getProject()).getCraftDesign().getQtyCrafts());
        assertEquals("Test planet project", hullTech1, ((ProjectCraftUpgrade)ss7PlanetI.getProject()).getCraftDesign().getDesign().getHullTech());
        // test trade route
        assertTradeRoute(solarSystem4, solarSystem6, 3000, MotEngine.instance.getTradeRoutes().getTradeRoutes()[0]);
        // graph tests
        Graph graph = player1.getGraph();
        // Two graph lines, in the order they were added, with their points' dates and values.
        assertEquals("Has correct Graph", 2, graph.getGraphLines().length);
        assertEquals("Has correct Graph", "TESTLINE1", graph.getGraphLines()[0].getName());
        assertEquals("Has correct Graph", 2, graph.getGraphLines()[0].getStatsData().length);
        assertEquals("Has correct Graph", 3000, graph.getGraphLines()[0].getStatsData()[0].getDate());
        assertEquals("Has correct Graph", 10L, graph.getGraphLines()[0].getStatsData()[0].getValue());
        assertEquals("Has correct Graph", 3010, graph.getGraphLines()[0].getStatsData()[1].getDate());
        assertEquals("Has correct Graph", 20L, graph.getGraphLines()[0].getStatsData()[1].getValue());
        assertEquals("Has correct Graph", "TESTLINE2", graph.getGraphLines()[1].getName());
        assertEquals("Has correct Graph", 1, graph.getGraphLines()[1].getStatsData().length);
        assertEquals("Has correct Graph", 2, graph.getGraphLines()[1].getStatsData()[0].getDate());
        assertEquals("Has correct Graph", 1L, graph.getGraphLines()[1].getStatsData()[0].getValue());
        // resource tests
        assertEquals("Test Resources", ResourceAntiMatter.class, ss1MinePlanet.getResource().getClass());
        // Resources are compared by class only.
        assertEquals("Test Resources", ResourceWarpCrystal.class, ss1Planet.getResource().getClass());
        assertEquals("Test Resources", ResourceCloakPalm.class, ss2Planet.getResource().getClass());
        assertEquals("Test Resources", ResourceTritanOre.class, ss3Planet.getResource().getClass());
        assertEquals("Test Resources", ResourcePsiFungus.class, ss4Planet.getResource().getClass());
        assertEquals("Test Resources", ResourceBoralium.class, ss7PlanetA.getResource().getClass());
        assertEquals("Test Resources", ResourceEnergySpores.class, ss7PlanetB.getResource().getClass());
        // test transports
        assertEquals("Test Transports", 6, player1.getTransportManager().getQtyTransports());
        // 6 transports, 2 of them free after the four tasks were handed out in order.
        assertEquals("Test Transports", 2, player1.getTransportManager().getQtyFreeTransport());
        Transport transport = player1.getTransportManager().getTransportsAsArray()[0];
        Transport transport1 = player1.getTransportManager().getTransportsAsArray()[1];
        Transport transport2 = player1.getTransportManager().getTransportsAsArray()[2];
        TransportTaskDeployStation task = (TransportTaskDeployStation)transport.getTask();
        assertEquals("Test transports", "SS9", transport.getNavigator().getDestination().getStellarObject().getName());
        assertEquals("Test transports", null, task.getDestination().getPlanet());
        assertEquals("Test transports", solarSystem9, task.getDestination().getStellarObject());
        assertEquals("Test transports", ss1Planet, task.getOrigin().getPlanet());
        // Off-orbit position 8% of the way from SS1 to SS9, matching the one turn of movement made
        // before saving.
        assertEquals("Test transports", 108, transport.getLocation().getX());
        assertEquals("Test transports", 124, transport.getLocation().getY());
        assertNull("Test transports", transport.getOrbit());
        // The ETA is read from the navigator as 12 turns; the test does not derive it.
        assertEquals("Test transports", 12, transport.getNavigator().getETA());
        TransportTaskDeployStation task1 = (TransportTaskDeployStation)transport1.getTask();
        assertEquals("Test transports", "SS4", transport1.getNavigator().getDestination().getStellarObject().getName());
        assertEquals("Test transports", ss4Planet, task1.getDestination().getPlanet());
        assertEquals("Test transports", solarSystem4, task1.getDestination().getStellarObject());
        assertEquals("Test transports", ss1Planet, task1.getOrigin().getPlanet());
        // transport1 was not advanced, so it still sits at SS1's location and orbit, with
        // ss4Planet 150 units east at (250,100) and an ETA of 6.
        assertSameLocation("Test transports", solarSystem1.getLocation(), transport1.getLocation());
        assertEquals("Test transports", solarSystem1, transport1.getOrbit().getStellarObject());
        assertEquals("Test transports", 6, transport1.getNavigator().getETA());
        TransportTaskMoveColonists task2 = (TransportTaskMoveColonists)transport2.getTask();
        assertEquals("Test transports", solarSystem2, transport2.getNavigator().getDestination().getStellarObject());
        assertEquals("Test transports", ss2Planet, task2.getDestination().getPlanet());
        assertEquals("Test transports", 5, task2.getQty());
        // The 5 colonists appear both on the task and in the manager's count for ss2Planet.
        assertEquals("Test transports", 5, player1.getTransportManager().getQtyColonistsOnrouteTo(ss2Planet));
        TransportTaskCreateTradeRoute task3 = (TransportTaskCreateTradeRoute)player1.getTransportManager().getTransportsAsArray()[3].getTask();
        assertStellarObjectName("Test transports", solarSystem1, task3.getOriginName());
        assertStellarObjectName("Test transports", solarSystem2, task3.getDestination().getName());
        // test Black Hole
        assertEquals("Test Black Hole", spaceStationHullTech, ((SpaceStation)blackHole.getOrbital()).getOrbital().getHullTech());
        // The black-hole station keeps one module, scannerTech1 and player1's name as owner; the
        // scan strength of 100 is only asserted, not set by this test.
        assertEquals("Test Black Hole", 1, ((SpaceStation)blackHole.getOrbital()).getOrbital().getModuleTechs().getModules().length);
        assertEquals("Test Black Hole", moduleTech4, ((SpaceStation)blackHole.getOrbital()).getOrbital().getModuleTechs().getModules()[0]);
        assertEquals("Test Black Hole", player1.getName(), ((SpaceStation)blackHole.getOrbital()).getOwner().getName());
        assertEquals("Test Black Hole", scannerTech1, ((SpaceStation)blackHole.getOrbital()).getOrbital().getScannerTech());
        assertEquals("Test Black Hole", 100, ((SpaceStation)blackHole.getOrbital()).getScanStrength());
        // test crises
        assertEquals("Test Crisis", 3000, ((CrisisPlague)ss7PlanetA.getCrisis()).getDateStarted());
        // Each crisis keeps its class and the start date 3000.
        assertEquals("Test Crisis", 3000, ((CrisisPsi)ss7PlanetB.getCrisis()).getDateStarted());
        assertEquals("Test Crisis", 3000, ((CrisisEmergency)ss7PlanetC.getCrisis()).getDateStarted());
        // test spies
        Spies spiesNotNull = MotEngine.instance.getSpiesNotNull();
        // Spy counts 1, 2 and 3 and the espionage technology, read through the same engine-wide
        // spies object that held them before saving.
        assertEquals(1, spiesNotNull.getQtyDefendingSpies(player1));
        assertEquals(2, spiesNotNull.getEspionageSpies(player1, player2).getQtySpies());
        assertEquals(espionageTech, spiesNotNull.getEspionageSpies(player1, player2).getTechnology());
        assertEquals(3, spiesNotNull.getQtySpiesSabotage(player1, player2));
        // test blockade
        assertTrue(ss10Planet.isBlockaded());
    }
}
