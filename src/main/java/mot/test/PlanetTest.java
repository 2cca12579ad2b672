/*
 * Exercises the game engine's planet simulation through JUnit 3 tests. The tests cover economy
 * figures (population growth, factories, ecology, terraforming, research, production, money),
 * crises and the balancing of work percentages. They also cover project completion, technology
 * upgrades, planet construction, colony removal, natives, moral choices and trade routes. Each
 * test starts in setUp, usually calls createScenario to fill the instance fields with players,
 * solar systems and planets, then drives Planet, Player and command objects and asserts exact
 * figures. Designs, technologies and helpers such as newPlanet, newSpaceStation and the assert*
 * methods are inherited from TestBase.
 */
package mot.test;

import java.util.ArrayList;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import mot.common.bean.DiplomaticProposal;
import mot.common.designs.AsteroidDesign;
import mot.common.designs.BattleStationDesign;
import mot.common.designs.ConstructPlanetDesign;
import mot.common.designs.CraftDesign;
import mot.common.designs.Orbital;
import mot.common.designs.OutpostDesign;
import mot.common.designs.ScannerDesign;
import mot.common.designs.ShieldDesign;
import mot.common.designs.SpaceStationDesign;
import mot.common.designs.TransportDesign;
import mot.common.designs.WeaponDesign;
import mot.common.event.MotEvent;
import mot.common.morals.MoralChoices;
import mot.common.proxy.ClientProxy;
import mot.common.setup.OptionsFactory;
import mot.common.setup.RaceOptions;
import mot.common.setup.SetupOptions;
import mot.common.technology.Modules;
import mot.common.technology.Scanners;
import mot.common.technology.Shields;
import mot.common.technology.Technology;
import mot.common.technology.WeaponBundle;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.SetPlanetAutoPercentsCmd;
import mot.engine.command.SetPlanetPercentsCmd;
import mot.engine.command.SetProjectCmd;
import mot.engine.common.Orbit;
import mot.engine.crafts.Craft;
import mot.engine.event.MotEventFactory;
import mot.engine.event.TradeRouteInvalidEF;
import mot.engine.planets.CrisisFactory;
import mot.engine.planets.CrisisPlague;
import mot.engine.planets.Planet;
import mot.engine.planets.Project;
import mot.engine.planets.ProjectBattleStation;
import mot.engine.planets.ProjectCraft;
import mot.engine.planets.ProjectScanner;
import mot.engine.planets.ProjectShield;
import mot.engine.planets.ProjectSpaceStation;
import mot.engine.planets.ProjectWeapon;
import mot.engine.planets.SolarSystem;
import mot.engine.planets.TradeRoute;
import mot.engine.planets.TradeRouteFactory;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;
import mot.engine.players.ResearchProject;
import mot.engine.players.UserPlayer;
import mot.engine.transports.Transport;
import mot.engine.transports.TransportTaskDeployStation;
import mot.engine.transports.TransportTaskInvade;

/**
 * Test methods share state only through the fields below, which createScenario fills. JUnit 3
 * builds a separate instance for each test method, so events2 starts empty in every test.
 */
public class PlanetTest extends TestBase {

    /**
     * Configures the Logger before the suite is built: contents cleared, not kept in memory, full
     * detail. Every test* method then found on the class by reflection logs under these settings.
     */
    public static Test suite() {
        Logger.clearContents();
        Logger.setInMemory(false);
        Logger.setFull();
        return new TestSuite(PlanetTest.class);
    }

    /**
     * Owner of homePlanet, and of colonyPlanet once a station is deployed there. It is built from
     * the "Humans" race and any custom RaceOptions passed to createScenario.
     */
    private ComputerPlayer computerPlayer;
    /**
     * Owner of remotePlanet in the separate SSU system. Several tests use it as the other side of
     * gifts, wars, trade routes and fleet waypoints.
     */
    private UserPlayer userPlayer;
    /**
     * Created only when createScenario is called with threePlayers true and otherwise left null.
     * Only the tests that build a three-player scenario may use it.
     */
    private Player otherPlayer;
    private SolarSystem solarSystem;
    private Planet homePlanet;
    /**
     * Unowned planet in the home system, used as the target for station deployment, natives and
     * colonisation.
     */
    private Planet colonyPlanet;
    private SolarSystem remoteSystem;
    private Planet remotePlanet;
    /**
     * Collects the MotEventFactory notifications passed to the anonymous ClientProxy registered in
     * testDestroy and testTradeRoutes. Tests clear it just before the action they inspect, so
     * index 0 holds the first event that action produced.
     */
    private ArrayList<MotEventFactory> events2 = new ArrayList<>();

    public PlanetTest(String name) {
        super(name);
    }

    /**
     * Builds the common world. computerPlayer uses the first race and RaceOptions made from
     * options (null in most tests) over the general options; userPlayer is "Birds" with the same
     * RaceOptions; otherPlayer exists only in the three-player case. The home system at (100,100)
     * holds the owned homePlanet and the unowned colonyPlanet, and remoteSystem at (200,200) holds
     * userPlayer's remotePlanet. homePlanet ends with a coloniser craft project, so tests that
     * need an idle planet clear it first, and the money figures depend on whether it is set.
     */
    private void createScenario(SetupOptions options, boolean threePlayers) {
        try {
            // The race list passed to newPlayer names every race in the game; "Bears" takes part
            // only in the three-player case.
            String[] races = threePlayers ? new String[]{"Humans", "Birds", "Bears"} : new String[]{"Humans", "Birds"};
            SetupOptions generalOptions = OptionsFactory.getGeneralOptions();
            RaceOptions raceOptions = new RaceOptions(races[0], options, generalOptions);
            computerPlayer = newPlayer(races[0], defaultPlayerType, raceOptions, races);
            userPlayer = newUserPlayer("Birds", defaultPlayerType, null, raceOptions);
            if (threePlayers) {
                otherPlayer = newPlayer("Birds", defaultPlayerType, generalOptions, races);
            }
            solarSystem = newSolarSystem("SS1", 100, 100);
            homePlanet = newPlanet("SS1-A", solarSystem, computerPlayer);
            colonyPlanet = newPlanet("SS1-B", solarSystem, null, 100, 0.8);
            remoteSystem = newSolarSystem("SSU", 200, 200);
            remotePlanet = newPlanet("SSU-A", remoteSystem, userPlayer);
            homePlanet.setProject(new ProjectCraft(coloniserDesign, homePlanet, true));
        } catch (Exception exception) {
            Logger.logError("Failed ", exception);
        }
    }

    @Override
    protected void setUp() throws ApplicationError {
        // Creates a new MotEngine instance and then loads the test configurations; both steps run
        // before every test method.
        MotEngine.newInstance();
        setupConfigs();
    }

    @Override
    protected void tearDown() {
    }

    /**
     * Walks homePlanet through one economy case: size 100, terraforming 1.0 and 75 factories, with
     * the owner's basic factory. Each assertion pins one figure after one setting changes, so a
     * change to the planet formulas shows up as the first value that no longer matches. State
     * carries forward through the method; for example, the laboratory added for the research check
     * stays for the rest of the method.
     */
    public void testPlanet() throws Exception {
        Logger.logDebug("*******************************  PlanetTest.testPlanet() *************************");
        createScenario(null, false);
        homePlanet.setSize(100);
        homePlanet.setTeraforming(1.0);
        homePlanet.setQtyFactories(75);
        // The owner's best factory produces 1 and needs 0.5 ecology work; the later factory,
        // industry and pollution figures are built on these two values.
        assertEquals("Players best factory has correct production", 1, computerPlayer.getFactories().getProduction());
        assertEquals("Players best factory has correct pollution", 0.5, computerPlayer.getFactories().getMinEcologyWork(), 0);
        assertEquals("Max Population is correct", 100, homePlanet.getMaxPopulation(), 0);
        // A built battle station raises maximum population from 100 to 105. The orbital is removed
        // again straight after, so the later figures use the plain 100.
        new ProjectBattleStation(new BattleStationDesign(battleStationHull)).build(homePlanet);
        assertEquals("Max Population is correct", 105, homePlanet.getMaxPopulation(), 0);
        homePlanet.setOrbital(null);
        // Growth is expected to peak at half capacity: 0.4 at 10 and at 90, 1.0 at 50, zero when
        // full at 100, and -1 when over capacity at 110.
        homePlanet.setPopulation(10);
        assertEquals("Population growth is correct", 0.4, homePlanet.getPopulationGrowth(), 0);
        homePlanet.setPopulation(90);
        assertEquals("Population growth is correct", 0.4, homePlanet.getPopulationGrowth(), 0);
        homePlanet.setPopulation(50);
        assertEquals("Population growth is correct", 1.0, homePlanet.getPopulationGrowth(), 0);
        homePlanet.setPopulation(100);
        assertEquals("Population growth is correct", 0, homePlanet.getPopulationGrowth(), 0);
        // canHaveMorePopulation is false from full capacity upward, including the over-capacity
        // case at 110.
        assertFalse("Population growth is correct", homePlanet.canHaveMorePopulation());
        homePlanet.setPopulation(110);
        assertEquals("Population growth is correct", -1, homePlanet.getPopulationGrowth(), 0);
        assertFalse("Population growth is correct", homePlanet.canHaveMorePopulation());
        // A plague dated from the engine's current date makes growth negative at every population,
        // down to -5 at 100. It is removed before the factory checks so it cannot affect them.
        homePlanet.setCrisis(new CrisisPlague(MotEngine.instance.getDate()));
        homePlanet.setPopulation(10);
        // Checked with a 0.1 tolerance, so any value from -0.11 to 0.09 passes here.
        assertEquals("Population growth is correct", -0.01, homePlanet.getPopulationGrowth(), 0.1);
        homePlanet.setPopulation(90);
        assertEquals("Population growth is correct", -4.1, homePlanet.getPopulationGrowth(), 0.1);
        homePlanet.setPopulation(50);
        assertEquals("Population growth is correct", -1.5, homePlanet.getPopulationGrowth(), 0);
        homePlanet.setPopulation(100);
        assertEquals("Population growth is correct", -5, homePlanet.getPopulationGrowth(), 0);
        assertFalse("Population growth is correct", homePlanet.canHaveMorePopulation());
        homePlanet.setCrisis(null);
        // Only 50 of the 75 factories are in use: 100 population times basicFactory's 0.5
        // factories per population. canHaveMoreFactories is therefore false. Industry work of 150
        // matches population 100 plus 50 factories at production 1, and the 35 minimum ecology
        // divided by 150 gives the 0.233 percent.
        assertEquals("Maximum factories planet can use is correct", 50, homePlanet.getQtyFactoriesInUse(), 0);
        assertFalse("Maximum factories is correct", homePlanet.canHaveMoreFactories());
        assertEquals("Planet is producing correct industry output", 150.0, homePlanet.getIndustryWork(), 0);
        assertEquals("Planet is producing correct pollution", 35, homePlanet.getMinimumEcologyOutput(), 0);
        assertEquals("Planet is producing correct pollution", 0.233, homePlanet.getMinimumEcologyPercent(), 0.001);
        // Ecology output 37.5 is a quarter of the 150 industry work.
        assertEquals("Planet is producing correct ecology work", 37.5, homePlanet.getEcologyOutput(), 0);
        // Turning on auto ecology is expected to leave the minimum ecology percent at 0.233.
        homePlanet.setAutoEcology(true);
        assertEquals("Set Auto percent works for ecology", 0.233, homePlanet.getMinimumEcologyPercent(), 0.001);
        homePlanet.setPercentEcology(0.5);
        homePlanet.setTeraforming(1.0);
        // Without a terraforming biotechnology the planet gains no terraforming. Once the owner
        // has one, and with ecology at 50%, growth is 0.016 at 1.0, 0.008 at 0.9 and 0.0057 at
        // 0.7.
        assertEquals("Planet has correct terraform growth", 0, homePlanet.getTeraformingGrowth(), 0.001);
        computerPlayer.addBiotechnology(terraformingBiotech);
        assertEquals("Planet has correct terraform growth", 0.016, homePlanet.getTeraformingGrowth(), 0.001);
        homePlanet.setTeraforming(0.9);
        assertEquals("Planet has correct terraform growth", 0.008, homePlanet.getTeraformingGrowth(), 0.001);
        homePlanet.setTeraforming(0.7);
        assertEquals("Planet has correct terraform growth", 0.0057, homePlanet.getTeraformingGrowth(), 0.0001);
        // At 1.1, above the reachable level and with no ecology spending, terraforming shrinks by
        // 0.014 per turn and canHaveMoreTerraforming is false.
        homePlanet.setTeraforming(1.1);
        homePlanet.setPercentEcology(0.0);
        assertEquals("Planet has correct terraform growth", -0.014, homePlanet.getTeraformingGrowth(), 0.001);
        assertFalse("Maximum Terraform is correct", homePlanet.canHaveMoreTerraforming());
        homePlanet.setPercentEcology(0.25);
        // Research work is 100 before the laboratory and 150 after it. The research output of 37
        // is a quarter of 150 (37.5) with the fraction dropped.
        assertEquals("Planet is producing correct research output", 100.0, homePlanet.getResearchWork(true), 0);
        computerPlayer.addLaboratory(laboratory);
        assertEquals("Planet is producing correct research output", 150.0, homePlanet.getResearchWork(true), 0);
        assertEquals("Planet is producing correct research output", 37, homePlanet.getResearchOutput());
        assertEquals("Players best factory has correct cost to build", 40, homePlanet.getOwner().getFactories().getCostToBuild());
        assertEquals("Planet is producing correct development output", 37.5, homePlanet.getDevelopmentOutput(), 0);
        // Factory growth of 0.9375 is the development output of 37.5 divided by the factory build
        // cost of 40.
        assertEquals("Planet is producing correct quantity of factories", 0.9375, homePlanet.getFactoriesGrowth(), 0.001);
        assertEquals("Planet is producing correct production output", 37, homePlanet.getProductionOutput());
        // Production and research bonuses of 1.0 double both outputs from 37.5 to 75.
        homePlanet.setProductionBonus(1.0);
        homePlanet.setResearchBonus(1.0);
        assertEquals("Planet is producing correct production output", 75, homePlanet.getProductionOutput());
        assertEquals("Planet is producing correct research output", 75, homePlanet.getResearchOutput());
        homePlanet.setTeraforming(1.0);
        // With terraforming back at 1.0, a reproduction bonus of 1.0 doubles growth at every
        // population (0.4 to 0.8, 1.0 to 2.0). populationBiotech then lifts the half-capacity
        // figure to 2.25.
        homePlanet.setPopulation(10);
        assertEquals("Population growth is correct", 0.4, homePlanet.getPopulationGrowth(), 0);
        homePlanet.setReproductionBonus(1.0);
        assertEquals("Population growth is correct", 0.8, homePlanet.getPopulationGrowth(), 0);
        homePlanet.setPopulation(90);
        assertEquals("Population growth is correct", 0.8, homePlanet.getPopulationGrowth(), 0);
        homePlanet.setPopulation(50);
        assertEquals("Population growth is correct", 2.0, homePlanet.getPopulationGrowth(), 0);
        homePlanet.getOwner().addBiotechnology(populationBiotech);
        assertEquals("Population growth is correct", 2.25, homePlanet.getPopulationGrowth(), 0);
        homePlanet.setPopulation(100);
        assertFalse("Population growth is correct", homePlanet.canHaveMorePopulation());
    }

    /**
     * Puts a plague on a full planet through CrisisFactory. One endTurn applies the -5 growth,
     * taking population from 100 to 95 and the next growth to about -4.44.
     */
    public void testCrisisPlague() throws Exception {
        Logger.logDebug("*******************************  PlanetTest.testCrisisPlague() *************************");
        createScenario(null, false);
        homePlanet.setSize(100);
        homePlanet.setTeraforming(1.0);
        homePlanet.setQtyFactories(75);
        homePlanet.setPopulation(100);
        CrisisFactory.createPlagueCrisis(homePlanet);
        assertEquals("Population growth is correct", -5, homePlanet.getPopulationGrowth(), 0);
        homePlanet.endTurn();
        assertEquals("Population growth is correct", -4.44, homePlanet.getPopulationGrowth(), 0.1);
        assertEquals("Population growth is correct", 95, homePlanet.getPopulation(), 0.1);
        // Once the engine date is advanced by 11, the next endTurn removes the crisis and
        // getCrisis returns null.
        MotEngine.instance.setDate(MotEngine.instance.getDate() + 11);
        homePlanet.endTurn();
        assertNull(homePlanet.getCrisis());
    }

    /**
     * A psi crisis sets the owner's total espionage effect to 0.15, and the value still holds
     * after one endTurn. Advancing the date by 11 and ending a turn removes the crisis.
     */
    public void testCrisisPsi() throws Exception {
        Logger.logDebug("*******************************  PlanetTest.testCrisisPsi() *************************");
        createScenario(null, false);
        homePlanet.setSize(100);
        homePlanet.setTeraforming(1.0);
        homePlanet.setQtyFactories(75);
        homePlanet.setPopulation(100);
        CrisisFactory.createPsiCrisis(homePlanet);
        assertEquals("Espionage Effected", 0.15, MotEngine.instance.getPlanets().getTotalEspionageEffect(computerPlayer), 0);
        homePlanet.endTurn();
        assertEquals("Espionage Effected", 0.15, MotEngine.instance.getPlanets().getTotalEspionageEffect(computerPlayer), 0);
        MotEngine.instance.setDate(MotEngine.instance.getDate() + 11);
        homePlanet.endTurn();
        assertNull(homePlanet.getCrisis());
    }

    /**
     * An emergency crisis leaves industry work at 150 but doubles production output from 37 to 75.
     * Like the other crises, it ends once the date has moved 11 ahead.
     */
    public void testCrisisEmergency() throws Exception {
        Logger.logDebug("*******************************  PlanetTest.testCrisisEmergency() *************************");
        createScenario(null, false);
        homePlanet.setSize(100);
        homePlanet.setTeraforming(1.0);
        homePlanet.setQtyFactories(75);
        homePlanet.setPopulation(100);
        assertEquals(150, homePlanet.getIndustryWork(), 0.1);
        assertEquals(37, homePlanet.getProductionOutput(), 0.1);
        CrisisFactory.createEmergencyCrisis(homePlanet);
        assertEquals(150, homePlanet.getIndustryWork(), 0.1);
        assertEquals(75, homePlanet.getProductionOutput(), 0.1);
        MotEngine.instance.setDate(MotEngine.instance.getDate() + 11);
        homePlanet.endTurn();
        assertNull(homePlanet.getCrisis());
    }

    /**
     * Checks the automatic split of work percentages as the factory and terraforming limits
     * change. The computer player's character gives the base shares, each checked within 0.1:
     * development and ecology about 0.1, production and research about 0.5, isolationist 0.2 and
     * 0.8. setPercentsAuto is called again after each change of state, and the shares are then
     * read back.
     */
    public void testPercentsAuto() throws Exception {
        Logger.logDebug("*******************************  PlanetTest.testPercentsAuto() *************************");
        createScenario(null, false);
        assertEquals(0.1, computerPlayer.getPlayerCharacter().getPlayerDevelopmentPercent(), 0.1);
        assertEquals(0.1, computerPlayer.getPlayerCharacter().getPlayerEcologyPercent(), 0.1);
        assertEquals(0.5, computerPlayer.getPlayerCharacter().getPlayerProductionPercent(), 0.1);
        assertEquals(0.5, computerPlayer.getPlayerCharacter().getPlayerResearchPercent(), 0.1);
        assertEquals(0.2, computerPlayer.getPlayerCharacter().getPlayerIsolationistProductionPercent(), 0.1);
        assertEquals(0.8, computerPlayer.getPlayerCharacter().getPlayerIsolationistResearchPercent(), 0.1);
        // computerPlayer must know basicFactory at 0.5 factories per population; the factory
        // limits below follow from it.
        assertTrue(computerPlayer.hasDiscovered(basicFactory));
        assertEquals(0.5, basicFactory.getQtyPerPopulation(), 0);
        homePlanet.setSize(100);
        homePlanet.setPopulation(100);
        homePlanet.setTeraforming(0.9);
        homePlanet.setQtyFactories(1);
        homePlanet.setPopulation(100);
        // With one factory and terraforming at 0.9, both can still grow. The split gives about 0.1
        // to development, 0.2 to ecology and 0.32 each to production and research.
        homePlanet.setPercentsAuto(true, true, false);
        assertTrue(homePlanet.canHaveMoreFactories());
        assertTrue(homePlanet.canHaveMoreTerraforming());
        assertEquals(0.1, homePlanet.getPercentDevelopment(), 0.01);
        assertEquals(0.2, homePlanet.getPercentEcology(), 0.01);
        assertEquals(0.32, homePlanet.getPercentProduction(), 0.01);
        assertEquals(0.32, homePlanet.getPercentResearch(), 0.01);
        // Forcing development and ecology to 100% shows the full rates: ecology output 101 against
        // a minimum of 10.5, terraforming growth 0.018 and 2.52 new factories.
        homePlanet.setPercentDevelopment(1.0);
        homePlanet.setPercentEcology(1.0);
        assertEquals(10.5, homePlanet.getMinimumEcologyOutput(), 0.1);
        assertEquals(101, homePlanet.getEcologyOutput(), 0.1);
        assertEquals(0.018, homePlanet.getTeraformingGrowth(), 0.001);
        assertEquals(2.52, homePlanet.getFactoriesGrowth(), 0.1);
        // Rerunning the auto split after the manual 100% settings restores the same shares as
        // before, and the rates fall to 20.6, 0.002 and 0.25.
        homePlanet.setPercentsAuto(true, true, false);
        assertTrue(homePlanet.canHaveMoreFactories());
        assertTrue(homePlanet.canHaveMoreTerraforming());
        assertEquals(0.1, homePlanet.getPercentDevelopment(), 0.01);
        assertEquals(0.2, homePlanet.getPercentEcology(), 0.01);
        assertEquals(0.32, homePlanet.getPercentProduction(), 0.01);
        assertEquals(0.32, homePlanet.getPercentResearch(), 0.01);
        assertEquals(10.5, homePlanet.getMinimumEcologyOutput(), 0.1);
        assertEquals(20.6, homePlanet.getEcologyOutput(), 0.1);
        assertEquals(0.002, homePlanet.getTeraformingGrowth(), 0.001);
        assertEquals(0.25, homePlanet.getFactoriesGrowth(), 0.1);
        // At 50 factories and terraforming 1.0 neither can grow. Development drops to 0, ecology
        // covers only the 35 minimum (0.23), and production and research rise to 0.35 each.
        homePlanet.setQtyFactories(50);
        homePlanet.setTeraforming(1.0);
        assertEquals(50.0, homePlanet.getMaxFactories(), 0);
        homePlanet.setPercentsAuto(true, true, false);
        assertFalse(homePlanet.canHaveMoreFactories());
        assertFalse(homePlanet.canHaveMoreTerraforming());
        assertEquals(35, homePlanet.getMinimumEcologyOutput(), 0.1);
        assertEquals(35, homePlanet.getEcologyOutput(), 0.1);
        assertEquals(0, homePlanet.getTeraformingGrowth(), 0.1);
        assertEquals(0, homePlanet.getFactoriesGrowth(), 0.1);
        assertEquals(0, homePlanet.getPercentDevelopment(), 0.01);
        assertEquals(0.23, homePlanet.getPercentEcology(), 0.01);
        assertEquals(0.35, homePlanet.getPercentProduction(), 0.01);
        assertEquals(0.35, homePlanet.getPercentResearch(), 0.01);
        // factoryUpgrade adds 0.25 factories per population, so maximum factories become 100 ×
        // (0.5 + 0.25) = 75. Development again gets 0.1, for 0.5 factory growth.
        assertEquals(0.25, factoryUpgrade.getQtyPerPopulation(), 0);
        computerPlayer.addTechnology(factoryUpgrade);
        assertEquals(75.0, homePlanet.getMaxFactories(), 0);
        homePlanet.setPercentsAuto(true, true, false);
        assertTrue(homePlanet.canHaveMoreFactories());
        assertFalse(homePlanet.canHaveMoreTerraforming());
        assertEquals(35, homePlanet.getMinimumEcologyOutput(), 0.1);
        assertEquals(35, homePlanet.getEcologyOutput(), 0.1);
        assertEquals(0, homePlanet.getTeraformingGrowth(), 0.1);
        assertEquals(0.5, homePlanet.getFactoriesGrowth(), 0.1);
        assertEquals(0.1, homePlanet.getPercentDevelopment(), 0.01);
        assertEquals(0.17, homePlanet.getPercentEcology(), 0.01);
        assertEquals(0.33, homePlanet.getPercentProduction(), 0.01);
        assertEquals(0.33, homePlanet.getPercentResearch(), 0.01);
        // With all 75 factories built, minimum ecology rises to 47.5, which is 12.5 more than with
        // 50. Development returns to 0, and production and research take 0.38 each.
        homePlanet.setQtyFactories(75);
        homePlanet.setPercentsAuto(true, true, false);
        assertFalse(homePlanet.canHaveMoreFactories());
        assertFalse(homePlanet.canHaveMoreTerraforming());
        assertEquals(47.5, homePlanet.getMinimumEcologyOutput(), 0.1);
        assertEquals(47.5, homePlanet.getEcologyOutput(), 0.1);
        assertEquals(0, homePlanet.getTeraformingGrowth(), 0.1);
        assertEquals(0, homePlanet.getFactoriesGrowth(), 0.1);
        assertEquals(0, homePlanet.getPercentDevelopment(), 0.01);
        assertEquals(0.19, homePlanet.getPercentEcology(), 0.01);
        assertEquals(0.38, homePlanet.getPercentProduction(), 0.01);
        assertEquals(0.38, homePlanet.getPercentResearch(), 0.01);
        // The third flag keeps development and ecology as they were but splits the remaining 0.76
        // into 0.15 and 0.61. These match 0.76 × 0.2 and 0.76 × 0.8, the isolationist production
        // and research percents read at the start.
        homePlanet.setPercentsAuto(true, true, true);
        assertEquals(0, homePlanet.getPercentDevelopment(), 0.01);
        assertEquals(0.19, homePlanet.getPercentEcology(), 0.01);
        assertEquals(0.15, homePlanet.getPercentProduction(), 0.01);
        assertEquals(0.61, homePlanet.getPercentResearch(), 0.01);
    }

    /**
     * Checks varyProductionResearchPercents against the target surplus set by
     * SetPlanetAutoPercentsCmd. Manual percents of 0.2, 0.2, 0.25 and 0.25 leave 0.10 unused. Once
     * one of production or research is marked as varying, a change to the other is absorbed by the
     * varying one, so 0.10 stays unused.
     */
    public void testVaryPercents() throws Exception {
        Logger.logDebug("*******************************  PlanetTest.testPercentsAuto() *************************");
        createScenario(null, false);
        homePlanet.setAutoEcology(false);
        homePlanet.setAutoDevelopment(false);
        homePlanet.setPercentDevelopment(0.2);
        homePlanet.setPercentEcology(0.2);
        homePlanet.setPercentProduction(0.25);
        homePlanet.setPercentResearch(0.25);
        assertEquals(0.10, homePlanet.getUnusedPercent(), 0.01);
        // Vary production only
        new SetPlanetAutoPercentsCmd(homePlanet, null, null, true, false, computerPlayer).run();
        homePlanet.varyProductionResearchPercents();
        assertEquals(0.10, homePlanet.getTargetSurplusPercent(), 0.01);
        assertEquals(0.20, homePlanet.getPercentDevelopment(), 0.01);
        assertEquals(0.20, homePlanet.getPercentEcology(), 0.01);
        assertEquals(0.25, homePlanet.getPercentProduction(), 0.01);
        assertEquals(0.25, homePlanet.getPercentResearch(), 0.01);
        assertEquals(0.10, homePlanet.getUnusedPercent(), 0.01);
        // Change research, production varies
        homePlanet.setPercentResearch(0.4);
        homePlanet.varyProductionResearchPercents();
        assertEquals(0.10, homePlanet.getTargetSurplusPercent(), 0.01);
        assertEquals(0.20, homePlanet.getPercentDevelopment(), 0.01);
        assertEquals(0.20, homePlanet.getPercentEcology(), 0.01);
        assertEquals(0.10, homePlanet.getPercentProduction(), 0.01);
        assertEquals(0.40, homePlanet.getPercentResearch(), 0.01);
        assertEquals(0.10, homePlanet.getUnusedPercent(), 0.01);
        // Vary research only
        new SetPlanetAutoPercentsCmd(homePlanet, null, null, false, true, computerPlayer).run();
        homePlanet.varyProductionResearchPercents();
        assertEquals(0.10, homePlanet.getTargetSurplusPercent(), 0.01);
        assertEquals(0.20, homePlanet.getPercentDevelopment(), 0.01);
        assertEquals(0.20, homePlanet.getPercentEcology(), 0.01);
        assertEquals(0.10, homePlanet.getPercentProduction(), 0.01);
        assertEquals(0.40, homePlanet.getPercentResearch(), 0.01);
        assertEquals(0.10, homePlanet.getUnusedPercent(), 0.01);
        // Change production, research varies
        homePlanet.setPercentProduction(0.25);
        homePlanet.varyProductionResearchPercents();
        assertEquals(0.10, homePlanet.getTargetSurplusPercent(), 0.01);
        assertEquals(0.20, homePlanet.getPercentDevelopment(), 0.01);
        assertEquals(0.20, homePlanet.getPercentEcology(), 0.01);
        assertEquals(0.25, homePlanet.getPercentProduction(), 0.01);
        assertEquals(0.25, homePlanet.getPercentResearch(), 0.01);
        assertEquals(0.10, homePlanet.getUnusedPercent(), 0.01);
        // Set Percents
        new SetPlanetPercentsCmd(homePlanet, 0.2, 0.2, 0.2, 0.2, computerPlayer).run();
        assertNull(homePlanet.getTargetSurplusPercent());
        assertEquals(false, homePlanet.getVaryProduction());
        assertEquals(false, homePlanet.getVaryResearch());
        assertEquals(0.20, homePlanet.getPercentDevelopment(), 0.01);
        assertEquals(0.20, homePlanet.getPercentEcology(), 0.01);
        assertEquals(0.20, homePlanet.getPercentProduction(), 0.01);
        assertEquals(0.20, homePlanet.getPercentResearch(), 0.01);
        assertEquals(0.20, homePlanet.getUnusedPercent(), 0.01);
    }

    /**
     * Pins the integer money output and money wasted of a planet with 150 industry work as the
     * unused share, the project and the production bonus change. With the coloniser project set
     * and no bonus, output rises with the unused share: 6, 17 and 22 at about 0.05, 0.14 and 0.20.
     * Every figure is an exact integer, so a change in rounding shows here.
     */
    public void testMoneyOutput() throws Exception {
        Logger.logDebug("*******************************  PlanetTest.testMoneyOutput() *************************");
        createScenario(null, false);
        // computerPlayer's factory list is expected to hold basicFactory.
        assertTechnologiesInList(basicFactory, computerPlayer.getFactories());
        homePlanet.setSize(100);
        homePlanet.setTeraforming(1.0);
        homePlanet.setPopulation(100);
        homePlanet.setProductionBonus(0.0);
        homePlanet.setQtyFactories(50);
        homePlanet.setPercentDevelopment(0.2);
        homePlanet.setPercentEcology(0.2);
        homePlanet.setPercentProduction(0.2);
        homePlanet.setPercentResearch(0.36);
        // 0.2 + 0.2 + 0.2 + 0.36 = 0.96 leaves 0.04 unused, within the 0.01 tolerance of 0.05;
        // nothing is wasted at this share.
        assertEquals(0.05, homePlanet.getUnusedPercent(), 0.01);
        assertEquals(150.0, homePlanet.getIndustryWork(), 0.01);
        assertEquals(0, homePlanet.getMoneyWasted());
        assertEquals(6, homePlanet.getMoneyOutput());
        homePlanet.setPercentDevelopment(0.2);
        homePlanet.setPercentEcology(0.2);
        homePlanet.setPercentProduction(0.2);
        homePlanet.setPercentResearch(0.26);
        assertEquals(0.14, homePlanet.getUnusedPercent(), 0.01);
        assertEquals(150.0, homePlanet.getIndustryWork(), 0.01);
        assertEquals(4, homePlanet.getMoneyWasted());
        assertEquals(17, homePlanet.getMoneyOutput());
        homePlanet.setPercentDevelopment(0.2);
        homePlanet.setPercentEcology(0.2);
        homePlanet.setPercentProduction(0.2);
        homePlanet.setPercentResearch(0.2);
        assertEquals(0.20, homePlanet.getUnusedPercent(), 0.01);
        assertEquals(150.0, homePlanet.getIndustryWork(), 0.01);
        assertEquals(8, homePlanet.getMoneyWasted());
        assertEquals(22, homePlanet.getMoneyOutput());
        // Clearing the coloniser project raises money wasted from 8 to 33 and money output from 22
        // to 27 at the same 0.20 unused.
        homePlanet.setProject(null);
        assertEquals(0.20, homePlanet.getUnusedPercent(), 0.01);
        assertEquals(150.0, homePlanet.getIndustryWork(), 0.01);
        assertEquals(33, homePlanet.getMoneyWasted());
        assertEquals(27, homePlanet.getMoneyOutput());
        // A production bonus of 2.0 lifts waste to 101 and output to 79. Giving the planet a
        // defender project then brings waste down to 26 and output to 64.
        homePlanet.setProductionBonus(2.0);
        assertEquals(0.20, homePlanet.getUnusedPercent(), 0.01);
        assertEquals(150.0, homePlanet.getIndustryWork(), 0.01);
        assertEquals(101, homePlanet.getMoneyWasted());
        assertEquals(79, homePlanet.getMoneyOutput());
        homePlanet.setProject(new ProjectCraft(testDefenderDesign, homePlanet, true));
        assertEquals(0.20, homePlanet.getUnusedPercent(), 0.01);
        assertEquals(150.0, homePlanet.getIndustryWork(), 0.01);
        assertEquals(26, homePlanet.getMoneyWasted());
        assertEquals(64, homePlanet.getMoneyOutput());
        // Development, ecology and research at 0.1 with production at 0.25 leave 0.45 unused,
        // giving waste 121 and output 82.
        homePlanet.setPercentDevelopment(0.1);
        homePlanet.setPercentEcology(0.1);
        homePlanet.setPercentProduction(0.25);
        homePlanet.setPercentResearch(0.1);
        assertEquals(0.45, homePlanet.getUnusedPercent(), 0.01);
        assertEquals(150.0, homePlanet.getIndustryWork(), 0.01);
        assertEquals(121, homePlanet.getMoneyWasted());
        assertEquals(82, homePlanet.getMoneyOutput());

        // All of these changes are made before any value is read. 0.28 + 0.05 + 0.38 = 0.71 leaves
        // 0.29 unused; with no project and no bonus this gives 25 wasted and 25 output.
        homePlanet.setPercentDevelopment(0.0);
        homePlanet.setPercentEcology(0.28);
        homePlanet.setPercentProduction(0.05);
        homePlanet.setPercentResearch(0.38);
        homePlanet.setProject(null);
        homePlanet.setProductionBonus(0.0);
        assertEquals(0.29, homePlanet.getUnusedPercent(), 0.01);
        assertEquals(150.0, homePlanet.getIndustryWork(), 0.01);
        assertEquals(25, homePlanet.getMoneyWasted());
        assertEquals(25, homePlanet.getMoneyOutput());
    }

    /**
     * Checks a large planet: population 235, production bonus 3.0 and 120 factories.
     * getProductionOutput(true) is 705 both with and without the coloniser project from
     * createScenario, but the money figures differ sharply between the two.
     */
    public void testMoneyWastedSpecialTest() throws Exception {
        Logger.logDebug("*******************************  PlanetTest.testMoneyOutput() *************************");
        createScenario(null, false);
        assertTechnologiesInList(basicFactory, computerPlayer.getFactories());
        homePlanet.setSize(120);
        homePlanet.setTeraforming(1.3);
        homePlanet.setPopulation(235);
        homePlanet.setProductionBonus(3.0);
        homePlanet.setQtyFactories(120);
        // The coloniser project from createScenario is still set at this point.
        assertTrue(homePlanet.getProject() != null);
        homePlanet.setPercentProduction(0.5);
        homePlanet.setPercentEcology(0.3);
        homePlanet.setPercentDevelopment(0.0);
        homePlanet.setPercentResearch(0.15);
        assertEquals(0.05, homePlanet.getUnusedPercent(), 0.01);
        // 0.5 + 0.3 + 0.0 + 0.15 = 0.95 leaves 0.05 unused. With the project set, money output is
        // 71 and nothing is wasted.
        assertEquals(705.0, homePlanet.getProductionOutput(true), 0.01);
        assertEquals(71, homePlanet.getMoneyOutput());
        assertEquals(0, homePlanet.getMoneyWasted());
        // Without a project, plain production output is also 705, money output 269 and waste 507.
        homePlanet.setProject(null);
        assertEquals(0.05, homePlanet.getUnusedPercent(), 0.01);
        assertEquals(705.0, homePlanet.getProductionOutput(true), 0.01);
        assertEquals(705, homePlanet.getProductionOutput());
        assertEquals(269, homePlanet.getMoneyOutput());
        assertEquals(507, homePlanet.getMoneyWasted());
    }

    /**
     * Builds a three-player scenario whose race options set every player bonus and the home
     * planet's starting values. It checks that homePlanet starts from those values, then resets
     * size, terraforming, factories, population and bonuses to a common baseline. The same figures
     * are then checked after the planet changes owner, and once more after the new owner gains its
     * own technologies.
     */
    public void testPlayerBonuses() throws Exception {
        Logger.logDebug("*******************************  PlanetTest.testPlayerBonuses() *************************");
        // Each option is set at index 0 with a string value. createScenario feeds them into the
        // RaceOptions shared by computerPlayer and userPlayer, but not into otherPlayer.
        SetupOptions options = new SetupOptions();
        options.setOption("production-bonus", "0.25", 0);
        options.setOption("research-bonus", "0.25", 0);
        options.setOption("development-bonus", "0.25", 0);
        options.setOption("reproduction-bonus", "0.25", 0);
        options.setOption("ecology-bonus", "0.25", 0);
        options.setOption("trading-bonus", "0.25", 0);
        options.setOption("charisma-bonus", "0.25", 0);
        options.setOption("factory-per-population-bonus", "0.25", 0);
        options.setOption("max-population-bonus", "0.25", 0);
        options.setOption("psi-rating", "20", 0);
        options.setOption("speed-bonus", "1.25", 0);
        options.setOption("home-planet-size", "120", 0);
        options.setOption("home-planet-population", "50", 0);
        options.setOption("home-planet-teraforming", "1.1", 0);
        options.setOption("home-planet-qty-factories", "10", 0);
        options.setOption("home-planet-production-bonus", "1.5", 0);
        options.setOption("home-planet-research-bonus", "2.0", 0);
        options.setOption("home-planet-reproduction-bonus", "2.5", 0);
        createScenario(options, true);
        assertEquals("Home Planet is correct size", 120, homePlanet.getSize());
        assertEquals("Home Planet has correct pop", 50, homePlanet.getPopulation(), 0.001);
        assertEquals("Home Planet has correct terraform", 1.1, homePlanet.getTeraforming(), 0.001);
        assertEquals("Home Planet has correct qty factories", 10, homePlanet.getQtyFactories(), 0.001);
        assertEquals("Home Planet has correct production bonus", 1.5, homePlanet.getProductionBonus(), 0.001);
        assertEquals("Home Planet has correct research bonus", 2.0, homePlanet.getResearchBonus(), 0.001);
        assertEquals("Home Planet has correct reproduction bonus", 2.5, homePlanet.getReproductionBonus(), 0.001);
        homePlanet.setSize(100);
        homePlanet.setTeraforming(1.0);
        homePlanet.setQtyFactories(100);
        homePlanet.setPopulation(10);
        homePlanet.setReproductionBonus(0.0);
        homePlanet.setResearchBonus(0.0);
        homePlanet.setProductionBonus(0.0);
        assertEquals(computerPlayer, homePlanet.getOwner());
        assertEquals(null, homePlanet.getOriginReference());
        assertEquals("Players best factory has correct production", 1, computerPlayer.getFactories().getProduction());
        assertEquals("Players best factory has correct pollution", 0.5, computerPlayer.getFactories().getMinEcologyWork(), 0);
        // Maximum population of 125 is the 100 base raised by the 0.25 max-population bonus.
        // Growth is 0.5 at population 10 and about 0.968 at 90.
        assertEquals("Max Population is correct", 125, homePlanet.getMaxPopulation(), 0);
        assertEquals("Population growth is correct", 0.5, homePlanet.getPopulationGrowth(), 0.001);
        homePlanet.setPopulation(90);
        assertEquals("Population growth is correct", 0.968, homePlanet.getPopulationGrowth(), 0.001);
        homePlanet.setPopulation(125);
        assertFalse("Population growth is correct", homePlanet.canHaveMorePopulation());
        // Usable factories are 125 × 0.5 × 1.25 = 78.125: the basic rate raised by the 0.25
        // factory-per-population bonus. Industry work of 203.125 matches population 125 plus those
        // 78.125 factories at production 1.
        assertEquals("Maximum factories planet can use is correct", 78.125, homePlanet.getQtyFactoriesInUse(), 0.001);
        assertFalse("Maximum factories is correct", homePlanet.canHaveMoreFactories());
        assertEquals("Planet is producing correct industry output", 203.125, homePlanet.getIndustryWork(), 0.001);
        assertEquals("Planet is producing correct pollution", 51.562, homePlanet.getMinimumEcologyOutput(), 0.001);
        assertEquals("Planet is producing correct pollution", 0.203, homePlanet.getMinimumEcologyPercent(), 0.001);
        assertEquals("Planet is producing correct ecology work", 63.476, homePlanet.getEcologyOutput(), 0.001);
        // Research work is 125 before the owner gains the laboratory and 203.125 after it.
        assertEquals("Planet is producing correct research output", 125.0, homePlanet.getResearchWork(true), 0.001);
        homePlanet.getOwner().addLaboratory(laboratory);
        assertEquals("Planet is producing correct research output", 203.125, homePlanet.getResearchWork(true), 0.001);
        assertEquals("Planet is producing correct production output", 63, homePlanet.getProductionOutput());
        assertEquals("Planet is producing correct production output", 63, homePlanet.getResearchOutput());

        homePlanet.setPopulation(10);
        // After changeOwner, getOrigin still returns computerPlayer and every figure matches the
        // one before. This holds even though otherPlayer was created from the general options
        // without these bonuses; a laboratory is added to the new owner before the research check.
        homePlanet.changeOwner(otherPlayer);
        assertEquals(otherPlayer, homePlanet.getOwner());
        assertEquals(computerPlayer, homePlanet.getOrigin());
        assertEquals("Players best factory has correct production", 1, computerPlayer.getFactories().getProduction());
        assertEquals("Players best factory has correct pollution", 0.5, computerPlayer.getFactories().getMinEcologyWork(), 0);
        assertEquals("Max Population is correct", 125, homePlanet.getMaxPopulation(), 0);
        assertEquals("Population growth is correct", 0.5, homePlanet.getPopulationGrowth(), 0.001);
        homePlanet.setPopulation(90);
        assertEquals("Population growth is correct", 0.96875, homePlanet.getPopulationGrowth(), 0.001);
        homePlanet.setPopulation(125);
        assertFalse("Population growth is correct", homePlanet.canHaveMorePopulation());
        assertEquals("Maximum factories planet can use is correct", 78.125, homePlanet.getQtyFactoriesInUse(), 0.001);
        assertFalse("Maximum factories is correct", homePlanet.canHaveMoreFactories());
        assertEquals("Planet is producing correct industry output", 203.125, homePlanet.getIndustryWork(), 0.001);
        assertEquals("Planet is producing correct pollution", 51.562, homePlanet.getMinimumEcologyOutput(), 0.001);
        assertEquals("Planet is producing correct pollution", 0.203, homePlanet.getMinimumEcologyPercent(), 0.001);
        assertEquals("Planet is producing correct ecology work", 63.476, homePlanet.getEcologyOutput(), 0.001);
        assertEquals("Planet is producing correct research output", 125.0, homePlanet.getResearchWork(true), 0.001);
        homePlanet.getOwner().addLaboratory(laboratory);
        assertEquals("Planet is producing correct research output", 203.125, homePlanet.getResearchWork(true), 0.001);
        assertEquals("Planet is producing correct production output", 63, homePlanet.getProductionOutput());
        assertEquals("Planet is producing correct production output", 63, homePlanet.getResearchOutput());

        // Back at population 10, all four outputs are 5 and the highest maximum population is 125.
        homePlanet.setPopulation(10);
        assertEquals("Max Population is correct", 125, homePlanet.getHighestMaxPopulation(), 0);
        assertEquals("Planet is producing correct production output", 5, homePlanet.getProductionOutput());
        assertEquals("Planet is producing correct production output", 5, homePlanet.getResearchOutput());
        assertEquals("Planet is producing correct production output", 5, homePlanet.getDevelopmentOutput(), 0.1);
        assertEquals("Planet is producing correct production output", 5, homePlanet.getEcologyOutput(), 0.1);
        // Add Tech to other player
        otherPlayer.addTechnology(basicFactory);
        otherPlayer.addTechnology(factoryUpgrade);
        otherPlayer.addTechnology(laboratory);
        otherPlayer.addTechnology(laboratoryUpgrade);
        otherPlayer.addTechnology(terraformingBiotech);
        assertEquals("Players best factory has correct production", 2, homePlanet.getOwner().getFactories().getProduction());
        assertEquals("Players best laboratory has correct production", 2, homePlanet.getOwner().getLaboratories().getProduction());
        assertEquals("Max Population is correct", 137.5, homePlanet.getHighestMaxPopulation(), 0);
        assertEquals("Planet is producing correct production output", 8, homePlanet.getProductionOutput());
        assertEquals("Planet is producing correct production output", 8, homePlanet.getResearchOutput());
        assertEquals("Planet is producing correct production output", 8.9, homePlanet.getDevelopmentOutput(), 0.1);
        assertEquals("Planet is producing correct production output", 8.9, homePlanet.getEcologyOutput(), 0.1);
    }

    /**
     * Checks a mining station: a space station deployed from homePlanet into the orbit of the
     * unowned colonyPlanet. Deployment gives the colony to computerPlayer and links it as
     * homePlanet's mining station, but on its own changes none of homePlanet's figures. Orbital
     * modules and the colony's bonuses then raise homePlanet's outputs, and destroying the orbital
     * undoes all of it.
     */
    public void testMiningStation() throws Exception {
        Logger.logDebug("*******************************  PlanetTest.testMiningStation() *************************");
        createScenario(null, false);
        // With no factories and no bonuses, each output is 25 at population 100.
        homePlanet.setDateColonised(3000);
        homePlanet.setSize(100);
        homePlanet.setTeraforming(1.0);
        homePlanet.setQtyFactories(0);
        homePlanet.setPopulation(100);
        homePlanet.setReproductionBonus(0.0);
        homePlanet.setResearchBonus(0.0);
        homePlanet.setProductionBonus(0.0);
        // homePlanet is the player's capitol both before and after the deployment.
        assertEquals(homePlanet, computerPlayer.getCapitol());
        assertEquals(25, homePlanet.getProductionOutput());
        assertEquals(25, homePlanet.getResearchOutput());
        assertEquals(25, (int) homePlanet.getDevelopmentOutput());
        assertEquals(25, (int) homePlanet.getEcologyOutput());
        Orbital orbital = new Orbital(spaceStationHull, null, null);
        colonyPlanet.deploy(homePlanet, orbital);
        assertPlanets(homePlanet, colonyPlanet, computerPlayer.getPlanets());
        assertEquals(computerPlayer, colonyPlanet.getOwner());
        assertEquals(colonyPlanet, homePlanet.getMiningStation().getPlanet());
        assertEquals(orbital, homePlanet.getMiningStation().getOrbital());
        assertEquals(homePlanet, computerPlayer.getCapitol());
        assertEquals(25, homePlanet.getProductionOutput());
        assertEquals(25, homePlanet.getResearchOutput());
        assertEquals(25, (int) homePlanet.getDevelopmentOutput());
        assertEquals(25, (int) homePlanet.getEcologyOutput());
        assertEquals(100, (int) homePlanet.getMaxPopulation());
        // A research project is set so the test can show that colonyPlanet's own endTurn adds no
        // research work and no population.
        computerPlayer.setResearchProject(new ResearchProject(researchSpecial, computerPlayer, false));
        assertEquals(0, computerPlayer.getResearchProject().getWork());
        assertEquals(0, colonyPlanet.getPopulation(), 0);
        colonyPlanet.endTurn();
        assertEquals(0, computerPlayer.getResearchProject().getWork());
        assertEquals(0, colonyPlanet.getPopulation(), 0);
        // Modules boost research, production and max population
        orbital.addModule(stationModule);
        orbital.addModule(stationBoosterModule);
        orbital.addModule(orbitalModule);
        // With these three modules, homePlanet's production is 45, research 55 and maximum
        // population 105, against 25, 25 and 100 before. Development and ecology stay at 25.
        assertEquals(20 + 25, homePlanet.getProductionOutput());
        assertEquals(20 + 35, homePlanet.getResearchOutput());
        assertEquals(25, (int) homePlanet.getDevelopmentOutput());
        assertEquals(25, (int) homePlanet.getEcologyOutput());
        assertEquals(100 + 5, (int) homePlanet.getMaxPopulation());
        // Bonuses of the mining planet
        colonyPlanet.setResearchBonus(2.0);
        colonyPlanet.setProductionBonus(1.0);
        assertEquals(20 + 25 + 15, homePlanet.getProductionOutput());
        assertEquals(20 + 35 + 60, homePlanet.getResearchOutput());
        assertEquals(25, (int) homePlanet.getDevelopmentOutput());
        assertEquals(25, (int) homePlanet.getEcologyOutput());
        assertEquals(100 + 10, (int) homePlanet.getMaxPopulation());
        // With a defender project set, one endTurn credits the 115 research to the player's
        // research project and stores the 60 production on homePlanet.
        homePlanet.setProject(new ProjectCraft(testDefenderDesign, homePlanet, true));
        homePlanet.endTurn();
        assertEquals(20 + 35 + 60, computerPlayer.getResearchProject().getWork());
        assertEquals(20 + 25 + 15, homePlanet.getProduction());
        // New module is added to the orbital
        computerPlayer.addTechnology(upgradeModule);
        Technology[] allAsArray = homePlanet.getMiningStation().getOrbital().getModuleTechs().getAllAsArray();
        assertEquals(4, allAsArray.length);
        assertEquals(stationModule, allAsArray[0]);
        assertEquals(stationBoosterModule, allAsArray[1]);
        assertEquals(orbitalModule, allAsArray[2]);
        assertEquals(upgradeModule, allAsArray[3]);
        // Remove Orbital
        colonyPlanet.destroyOrbital();
        assertEquals(null, homePlanet.getMiningStation());
        assertEquals(null, colonyPlanet.getOrbital());
        assertEquals(null, colonyPlanet.getOwner());
        assertEquals(25, homePlanet.getProductionOutput());
        assertEquals(25, homePlanet.getResearchOutput());
    }

    /**
     * Drives each project type to completion by feeding production straight into addProduction,
     * then checks what each build leaves behind. That covers crafts with their parts, build
     * quality and experience; planet scanners, shields, weapons and orbitals; transports with
     * deploy tasks; space stations; and asteroids. A build completes once accumulated production
     * reaches getCostToBuildOnPlanet, and stored production is expected back at 0 afterwards.
     */
    public void testProjectCompletion() throws Exception {
        Logger.logDebug("*******************************  PlanetTest.testProjectCompletion() *************************");
        createScenario(null, true);
        // Craft
        CraftDesign design = new CraftDesign("TestFighter", fighterHull, fighterEngine, fighterComputer, basicShield, basicWeapon);
        Project project = new ProjectCraft(design, homePlanet, true);
        homePlanet.setProject(project);
        // One point short of the cost, the player has no crafts and getCrafts returns null rather
        // than an empty array. The last point completes the fighter.
        homePlanet.addProduction(project.getCostToBuildOnPlanet() - 1);
        assertNull(computerPlayer.getCrafts());
        homePlanet.addProduction(1);
        assertEquals(1, computerPlayer.getCrafts().length);
        Craft craft = computerPlayer.getCrafts()[0];
        // The craft is named after its design, is owned by and originates from computerPlayer, and
        // copies the design's hull, engine, computer, shield and single weapon; it has no
        // scanners.
        assertTrue(craft.getName().startsWith("TestFighter"));
        assertEquals(computerPlayer, craft.getOwner());
        assertEquals(computerPlayer, craft.getOrigin());
        assertEquals(0, homePlanet.getProduction());
        assertEquals(fighterHull, craft.getHull());
        assertEquals(fighterEngine, craft.getEngine());
        assertEquals(fighterComputer, craft.getComputers().getComputerAtIndex(0));
        assertNull(craft.getScanners());
        assertEquals(basicShield, craft.getShields().getShields()[0]);
        assertEquals(1, craft.getWeaponBays().getBaysAsArray().length);
        assertEquals(1, craft.getWeaponBays().getBaysAsArray()[0].getWeapons().getQuantity());
        assertEquals(basicWeapon, craft.getWeaponBays().getBaysAsArray()[0].getWeapons().getWeaponAtIndex(0));
        // The first fighter has build quality 0.7 and records one build for its hull. Adding
        // advancedFactory before the second build gives 0.85 and raises that hull's experience to
        // 2.
        assertEquals(0.7, craft.getBuildQuality(), 0D);
        assertEquals(1, computerPlayer.getCraftBuildExperience().getDesignExperience(fighterHull.getName()).getValue());
        computerPlayer.addFactory(advancedFactory);
        Project project1 = new ProjectCraft(design, homePlanet, true);
        homePlanet.setProject(project1);
        homePlanet.addProduction(project1.getCostToBuildOnPlanet());
        assertEquals(2, computerPlayer.getCrafts().length);
        Craft craft1 = computerPlayer.getCrafts()[1];
        assertTrue(craft1.getName().startsWith("TestFighter"));
        assertEquals(computerPlayer, craft1.getOwner());
        assertEquals(0, homePlanet.getProduction());
        assertEquals(0.85, craft1.getBuildQuality());
        assertEquals(2, computerPlayer.getCraftBuildExperience().getDesignExperience(fighterHull.getName()).getValue());
        CraftDesign design1 = new CraftDesign("TestPowerful", powerfulHull, powerfulEngine, powerfulComputer, advancedScanner, upgradedShield,
                powerfulWeapon, powerfulWeapon, powerfulWeapon, powerfulWeapon, planetWeapon, planetWeapon, extraWeapon,
                primarySpecial, secondarySpecial, tertiarySpecial, researchSpecial);
        // With the planet's origin set to otherPlayer, the new craft's origin is otherPlayer while
        // its owner stays computerPlayer. This hull is built for the first time, so its experience
        // is 1 and quality is 0.75.
        homePlanet.setOrigin(otherPlayer);
        Project project2 = new ProjectCraft(design1, homePlanet, true);
        homePlanet.setProject(project2);
        homePlanet.addProduction(project2.getCostToBuildOnPlanet());
        Craft craft2 = computerPlayer.getCrafts()[2];
        assertEquals(3, computerPlayer.getCrafts().length);
        assertTrue(craft2.getName().startsWith("TestPowerful"));
        assertEquals(computerPlayer, craft2.getOwner());
        assertEquals(otherPlayer, craft2.getOrigin());
        assertEquals(0, homePlanet.getProduction());
        assertEquals(powerfulHull, craft2.getHull());
        assertEquals(powerfulEngine, craft2.getEngine());
        assertEquals(powerfulComputer, craft2.getComputers().getComputerAtIndex(0));
        assertEquals(advancedScanner, craft2.getScanners().getScanners()[0]);
        assertEquals(upgradedShield, craft2.getShields().getShields()[0]);
        // The design's seven weapons are grouped into distinct bundles in design order: four
        // powerful, two planet and one extra.
        WeaponBundle[] distinctWeapons = craft2.getWeaponBays().getDistinctWeapons();
        assertEquals(3, distinctWeapons.length);
        assertEquals(powerfulWeapon, distinctWeapons[0].getWeapon());
        assertEquals(4, distinctWeapons[0].getQty());
        assertEquals(planetWeapon, distinctWeapons[1].getWeapon());
        assertEquals(2, distinctWeapons[1].getQty());
        assertEquals(extraWeapon, distinctWeapons[2].getWeapon());
        assertEquals(1, distinctWeapons[2].getQty());
        Technology[] allAsArray = craft2.getSpecials().getAllAsArray();
        assertEquals(primarySpecial, allAsArray[0]);
        assertEquals(secondarySpecial, allAsArray[1]);
        assertEquals(tertiarySpecial, allAsArray[2]);
        assertEquals(researchSpecial, allAsArray[3]);
        assertEquals(0.75, craft2.getBuildQuality(), 0D);
        assertEquals(1, computerPlayer.getCraftBuildExperience().getDesignExperience(powerfulHull.getName()).getValue());

        // FleetWaypoint
        homePlanet.setOrigin(null);
        userPlayer.setFleetWayPoint(new Orbit(homePlanet));
        assertEquals(0, userPlayer.getCrafts().length);
        Project project3 = new ProjectCraft(testDefenderDesign, remotePlanet, true);
        remotePlanet.setProject(project3);
        remotePlanet.addProduction(project3.getCostToBuildOnPlanet());
        assertEquals(1, userPlayer.getCrafts().length);
        Craft craft3 = userPlayer.getCrafts()[0];
        assertTrue(craft3.getName().startsWith("TestDefender"));
        assertEquals(remotePlanet, craft3.getOrbit().getPlanet());
        assertEquals(remotePlanet, craft3.getNavigator().getOrigin().getPlanet());
        assertEquals(homePlanet, craft3.getNavigator().getDestination().getPlanet());
        craft3.endTurn();
        assertOrbitsEqual((Orbit) null, craft3.getOrbit());
        assertEquals(null, craft3.getTask());
        assertEquals(remotePlanet, craft3.getNavigator().getOrigin().getPlanet());
        assertEquals(homePlanet, craft3.getNavigator().getDestination().getPlanet());

        // Scanner
        new SetProjectCmd(homePlanet, new ScannerDesign(basicScanner), 0, computerPlayer, false, false).run();
        Project project4 = homePlanet.getProject();
        homePlanet.addProduction(project4.getCostToBuildOnPlanet() - 1);
        assertNull(homePlanet.getScanners());
        homePlanet.endTurn();
        assertEquals(1, homePlanet.getScanners().getAllAsArray().length);
        assertEquals(basicScanner, homePlanet.getScanners().getAllAsArray()[0]);

        // Shield
        homePlanet.setProduction(0);
        new SetProjectCmd(homePlanet, new ShieldDesign(basicShield), 0, computerPlayer, false, false).run();
        homePlanet.addProduction(homePlanet.getProject().getCostToBuildOnPlanet());
        assertEquals(1, homePlanet.getShields().getAllAsArray().length);
        assertEquals(basicShield, homePlanet.getShields().getAllAsArray()[0]);
        assertEquals(0, homePlanet.getProduction());

        // Weapons
        new SetProjectCmd(homePlanet, new WeaponDesign(planetWeapon), 0, computerPlayer, false, false).run();
        homePlanet.addProduction(homePlanet.getProject().getCostToBuildOnPlanet());
        assertEquals(1, homePlanet.getWeapons().getAllAsArray().length);
        assertEquals(planetWeapon, homePlanet.getWeapons().getAllAsArray()[0]);
        assertEquals(0, homePlanet.getProduction());

        // Battle Station
        new SetProjectCmd(homePlanet, new BattleStationDesign(battleStationHull), 0, computerPlayer, false, false).run();
        homePlanet.addProduction(homePlanet.getProject().getCostToBuildOnPlanet());
        assertEquals(battleStationHull, homePlanet.getOrbital().getHullTech());
        assertTechnologiesInList(baseModule, homePlanet.getOrbital().getModuleTechs());
        assertEquals(0, homePlanet.getProduction());
        homePlanet.setOrbital(null);
        computerPlayer.addModule(orbitalModule);
        computerPlayer.addModule(stationModule);
        computerPlayer.addModule(battleStationModule);
        new SetProjectCmd(homePlanet, new BattleStationDesign(battleStationHull), 0, computerPlayer, false, false).run();
        homePlanet.addProduction(homePlanet.getProject().getCostToBuildOnPlanet());
        assertEquals(battleStationHull, homePlanet.getOrbital().getHullTech());
        assertTechnologiesInList(baseModule, orbitalModule, battleStationModule, homePlanet.getOrbital().getModuleTechs());
        assertEquals(0, homePlanet.getProduction());
        // The modules are removed so the space stations below start with baseModule alone.
        computerPlayer.getModules().removeAll();

        // Transports
        new SetProjectCmd(homePlanet, new TransportDesign(), 0, computerPlayer, false, false).run();
        homePlanet.addProduction(homePlanet.getProject().getCostToBuildOnPlanet());
        assertEquals(1, computerPlayer.getTransportManager().getQtyFreeTransport());
        assertEquals(0, homePlanet.getProduction());
        new SetProjectCmd(homePlanet, new OutpostDesign(outpostHull), 0, computerPlayer, false, false).run();
        homePlanet.addProduction(homePlanet.getProject().getCostToBuildOnPlanet());
        assertTrue(computerPlayer.getTransportManager().getTransportsAsArray()[0].getTask() instanceof TransportTaskDeployStation);
        TransportTaskDeployStation task = (TransportTaskDeployStation) computerPlayer.getTransportManager().getTransportsAsArray()[0].getTask();
        assertEquals(outpostHull, task.getOrbital().getHullTech());
        computerPlayer.getTransportManager().getTransportsAsArray()[0].setTask(null);

        // Space Station
        colonyPlanet.setTeraforming(0.5);
        ProjectSpaceStation station = new ProjectSpaceStation(new SpaceStationDesign(spaceStationHull), new Orbit(colonyPlanet));
        homePlanet.setProject(station);
        homePlanet.addProduction(homePlanet.getProject().getCostToBuildOnPlanet());
        assertEquals(null, computerPlayer.getTransportManager().getTransportsAsArray()[0].getTask());
        assertEquals(spaceStationHull, colonyPlanet.getOrbital().getHullTech());
        assertTechnologiesInList(baseModule, colonyPlanet.getOrbital().getModuleTechs());
        // Next Space Station
        new SetProjectCmd(homePlanet, new SpaceStationDesign(spaceStationHull), 0, computerPlayer, false, false).run();
        homePlanet.addProduction(homePlanet.getProject().getCostToBuildOnPlanet());
        Transport transport = computerPlayer.getTransportManager().getTransportsAsArray()[0];
        assertEquals(homePlanet, ((TransportTaskDeployStation) transport.getTask()).getOrigin().getPlanet());
        assertEquals(spaceStationHull, ((TransportTaskDeployStation) transport.getTask()).getOrbital().getHullTech());

        // Asteroid
        new SetProjectCmd(homePlanet, new AsteroidDesign(asteroidTech), 0, computerPlayer, false, false).run();
        homePlanet.addProduction(homePlanet.getProject().getCostToBuildOnPlanet());
        assertEquals(true, homePlanet.getHasAsteroids());
    }

    /**
     * Checks that acquiring a better technology upgrades what the player already has: installed
     * scanners, shields, weapons and battle station hulls, plus pending projects of those kinds.
     * Planets with neither gain nothing. It then checks that a gifted planet and an invaded planet
     * are brought up to the new owner's best equipment, and that newly acquired modules are fitted
     * to existing orbitals according to their type.
     */
    public void testUpgradeTechnologies() throws Exception {
        Logger.logDebug("*******************************  PlanetTest.testUpgradeTechnologies() *************************");
        createScenario(null, false);
        // The coloniser project from createScenario is cleared, so every computer planet starts
        // without a project.
        homePlanet.setProject(null);
        Planet planet3 = newPlanet("SS1-C", solarSystem, computerPlayer);
        Planet planet4 = newPlanet("SS1-D", solarSystem, computerPlayer);

        // Scanners
        computerPlayer.addScanner(basicScanner);
        assertScannersEqual((Scanners) null, homePlanet.getScanners());
        assertScannersEqual((Scanners) null, colonyPlanet.getScanners());
        assertScannersEqual((Scanners) null, planet3.getScanners());
        assertScannersEqual((Scanners) null, planet4.getScanners());
        assertEquals((Project) null, homePlanet.getProject());
        assertEquals((Project) null, colonyPlanet.getProject());
        assertEquals((Project) null, planet3.getProject());
        assertEquals((Project) null, planet4.getProject());
        // planet3 holds an installed scanner and planet4 a pending scanner project. After
        // upgradedScanner is added, both refer to it while the other planets still have no
        // scanners.
        planet3.setScanners(new Scanners(basicScanner));
        planet4.setProject(new ProjectScanner(new ScannerDesign(basicScanner)));
        assertScannersEqual((Scanners) null, homePlanet.getScanners());
        assertScannersEqual((Scanners) null, colonyPlanet.getScanners());
        assertScannersHave(basicScanner, planet3.getScanners());
        assertScannersEqual((Scanners) null, planet4.getScanners());
        assertEquals((Project) null, homePlanet.getProject());
        assertEquals((Project) null, colonyPlanet.getProject());
        assertEquals((Project) null, planet3.getProject());
        assertEquals(basicScanner, ((ProjectScanner) planet4.getProject()).getScanner());
        computerPlayer.addScanner(upgradedScanner);
        assertScannersEqual((Scanners) null, homePlanet.getScanners());
        assertScannersEqual((Scanners) null, colonyPlanet.getScanners());
        assertScannersHave(upgradedScanner, planet3.getScanners());
        assertScannersEqual((Scanners) null, planet4.getScanners());
        assertEquals((Project) null, homePlanet.getProject());
        assertEquals((Project) null, colonyPlanet.getProject());
        assertEquals((Project) null, planet3.getProject());
        assertEquals(upgradedScanner, ((ProjectScanner) planet4.getProject()).getScanner());
        planet4.setProject(null);
        // Shields
        computerPlayer.addShield(basicShield);
        assertShieldsEqual((Shields) null, homePlanet.getShields());
        assertShieldsEqual((Shields) null, colonyPlanet.getShields());
        assertShieldsEqual((Shields) null, planet3.getShields());
        assertShieldsEqual((Shields) null, planet4.getShields());
        assertEquals((Project) null, homePlanet.getProject());
        assertEquals((Project) null, colonyPlanet.getProject());
        assertEquals((Project) null, planet3.getProject());
        assertEquals((Project) null, planet4.getProject());
        planet3.setShields(new Shields(basicShield));
        planet4.setProject(new ProjectShield(new ShieldDesign(basicShield)));
        assertShieldsEqual((Shields) null, homePlanet.getShields());
        assertShieldsEqual((Shields) null, colonyPlanet.getShields());
        assertShieldsHave(basicShield, planet3.getShields());
        assertShieldsEqual((Shields) null, planet4.getShields());
        assertEquals((Project) null, homePlanet.getProject());
        assertEquals((Project) null, colonyPlanet.getProject());
        assertEquals((Project) null, planet3.getProject());
        assertEquals(basicShield, ((ProjectShield) planet4.getProject()).getShield());
        computerPlayer.addShield(upgradedShield);
        assertShieldsEqual((Shields) null, homePlanet.getShields());
        assertShieldsEqual((Shields) null, colonyPlanet.getShields());
        assertShieldsHave(upgradedShield, planet3.getShields());
        assertShieldsEqual((Shields) null, planet4.getShields());
        assertEquals((Project) null, homePlanet.getProject());
        assertEquals((Project) null, colonyPlanet.getProject());
        assertEquals((Project) null, planet3.getProject());
        assertEquals(upgradedShield, ((ProjectShield) planet4.getProject()).getShield());
        planet4.setProject(null);
        // Weapons
        computerPlayer.addWeapon(planetWeapon);
        assertWeaponsEqual((Weapons) null, homePlanet.getWeapons());
        assertWeaponsEqual((Weapons) null, colonyPlanet.getWeapons());
        assertWeaponsEqual((Weapons) null, planet3.getWeapons());
        assertWeaponsEqual((Weapons) null, planet4.getWeapons());
        assertEquals((Project) null, homePlanet.getProject());
        assertEquals((Project) null, colonyPlanet.getProject());
        assertEquals((Project) null, planet3.getProject());
        assertEquals((Project) null, planet4.getProject());
        // planet3's weapons are installed as a pair, and after the upgrade both of the pair are
        // upgradedPlanetWeapon.
        planet3.setWeapons(new Weapons(planetWeapon, 2));
        planet4.setProject(new ProjectWeapon(new WeaponDesign(planetWeapon)));
        assertWeaponsEqual((Weapons) null, homePlanet.getWeapons());
        assertWeaponsEqual((Weapons) null, colonyPlanet.getWeapons());
        assertWeaponsHave(planetWeapon, planetWeapon, planet3.getWeapons());
        assertWeaponsEqual((Weapons) null, planet4.getWeapons());
        assertEquals((Project) null, homePlanet.getProject());
        assertEquals((Project) null, colonyPlanet.getProject());
        assertEquals((Project) null, planet3.getProject());
        assertEquals(planetWeapon, ((ProjectWeapon) planet4.getProject()).getWeapon());
        computerPlayer.addWeapon(upgradedPlanetWeapon);
        assertWeaponsEqual((Weapons) null, homePlanet.getWeapons());
        assertWeaponsEqual((Weapons) null, colonyPlanet.getWeapons());
        assertWeaponsHave(upgradedPlanetWeapon, upgradedPlanetWeapon, planet3.getWeapons());
        assertWeaponsEqual((Weapons) null, planet4.getWeapons());
        assertEquals((Project) null, homePlanet.getProject());
        assertEquals((Project) null, colonyPlanet.getProject());
        assertEquals((Project) null, planet3.getProject());
        assertEquals(upgradedPlanetWeapon, ((ProjectWeapon) planet4.getProject()).getWeapon());
        // Battle Station
        Planet planet5 = newPlanet("SS1-M", solarSystem, null, 60, 0.4);
        planet5.setProductionBonus(2.0);
        newSpaceStation(homePlanet, planet5);
        planet4.setProject(null);
        computerPlayer.addHull(battleStationHull);
        assertEquals((Orbital) null, homePlanet.getOrbital());
        assertEquals((Orbital) null, colonyPlanet.getOrbital());
        assertEquals((Orbital) null, planet3.getOrbital());
        assertEquals((Orbital) null, planet4.getOrbital());
        assertEquals((Project) null, homePlanet.getProject());
        assertEquals((Project) null, colonyPlanet.getProject());
        assertEquals((Project) null, planet3.getProject());
        assertEquals((Project) null, planet4.getProject());
        // planet3 gets a built battle station with baseModule, and planet4 a pending battle
        // station project. upgradedBattleStationHull replaces the hull on both, and planet3 keeps
        // its modules.
        new ProjectBattleStation(new BattleStationDesign(battleStationHull)).build(planet3);
        planet4.setProject(new ProjectBattleStation(new BattleStationDesign(battleStationHull)));
        assertEquals((Orbital) null, homePlanet.getOrbital());
        assertEquals((Orbital) null, colonyPlanet.getOrbital());
        assertTechnologyNamed(battleStationHull, planet3.getOrbital().getHull());
        assertTechnologiesInList(baseModule, planet3.getOrbital().getModuleTechs());
        assertEquals((Orbital) null, planet4.getOrbital());
        assertTechnologyNamed(spaceStationHull, planet5.getOrbital().getHull());
        assertModulesEmpty((Modules) null, planet5.getOrbital().getModuleTechs());
        assertEquals((Project) null, homePlanet.getProject());
        assertEquals((Project) null, colonyPlanet.getProject());
        assertEquals((Project) null, planet3.getProject());
        assertEquals(battleStationHull, ((ProjectBattleStation) planet4.getProject()).getBattleStation());
        computerPlayer.addHull(upgradedBattleStationHull);
        assertEquals((Orbital) null, homePlanet.getOrbital());
        assertEquals((Orbital) null, colonyPlanet.getOrbital());
        assertTechnologyNamed(upgradedBattleStationHull, planet3.getOrbital().getHull());
        assertTechnologiesInList(baseModule, planet3.getOrbital().getModuleTechs());
        assertEquals((Orbital) null, planet4.getOrbital());
        assertEquals(upgradedBattleStationHull, ((ProjectBattleStation) planet4.getProject()).getBattleStation());
        assertTechnologyNamed(spaceStationHull, planet5.getOrbital().getHull());
        assertModulesEmpty((Modules) null, planet5.getOrbital().getModuleTechs());
        assertEquals((Project) null, homePlanet.getProject());
        assertEquals((Project) null, colonyPlanet.getProject());
        assertEquals((Project) null, planet3.getProject());
        assertEquals(upgradedBattleStationHull, ((ProjectBattleStation) planet4.getProject()).getBattleStation());

        // Planet of the user player gifted to the computer player
        Planet planet6 = newPlanet("SSU-B", remoteSystem, userPlayer);
        planet6.setWeapons(new Weapons(planetWeapon));
        planet6.setShields(new Shields(basicShield));
        planet6.setScanners(new Scanners(basicScanner));
        planet6.setOrbital(new Orbital(battleStationHull, null, new Modules(baseModule)));
        planet6.setProject(new ProjectWeapon(new WeaponDesign(planetWeapon)));
        computerPlayer.addModule(orbitalModule);
        computerPlayer.diplomaticRequest(userPlayer, DiplomaticProposal.gift(planet6.getName()), null);
        assertWeaponsHave(upgradedPlanetWeapon, planet6.getWeapons());
        assertScannersHave(upgradedScanner, planet6.getScanners());
        assertShieldsHave(upgradedShield, planet6.getShields());
        assertTechnologyNamed(upgradedBattleStationHull, planet6.getOrbital().getHull());
        assertTechnologiesInList(baseModule, orbitalModule, planet6.getOrbital().getModuleTechs());
        assertEquals(upgradedPlanetWeapon, ((ProjectWeapon) planet6.getProject()).getWeapon());
        assertTechnologiesInList(baseModule, orbitalModule, planet3.getOrbital().getModuleTechs());
        assertTechnologiesInList(orbitalModule, planet5.getOrbital().getModuleTechs());

        // planet7 has a battle station with no modules, and upgradeModule is acquired before the
        // invasion.
        Planet planet7 = newPlanet("SSU-C", remoteSystem, userPlayer);
        planet7.setWeapons(new Weapons(planetWeapon));
        planet7.setShields(new Shields(basicShield));
        planet7.setScanners(new Scanners(basicScanner));
        planet7.setOrbital(new Orbital(battleStationHull, null, null));
        planet7.setProject(new ProjectWeapon(new WeaponDesign(planetWeapon)));
        computerPlayer.addModule(upgradeModule);

        // Invade Planet
        planet6.setQtyGroundDefense(50);
        Transport transport = new Transport(computerPlayer);
        computerPlayer.getTransportManagerNotNull().setTransport(transport);
        new TransportTaskInvade(transport, planet6, planet7, 20).deploy(transport, null, planet7);
        assertWeaponsHave(upgradedPlanetWeapon, planet7.getWeapons());
        assertScannersHave(upgradedScanner, planet7.getScanners());
        assertShieldsHave(upgradedShield, planet7.getShields());
        assertTechnologyNamed(upgradedBattleStationHull, planet7.getOrbital().getHull());
        assertTechnologiesInList(orbitalModule, upgradeModule, planet7.getOrbital().getModuleTechs());
        assertEquals(null, planet7.getProject());
        assertTechnologiesInList(baseModule, orbitalModule, upgradeModule, planet3.getOrbital().getModuleTechs());
        assertTechnologiesInList(orbitalModule, upgradeModule, planet5.getOrbital().getModuleTechs());

        // Battle Stations Upgraded
        computerPlayer.addModule(stationModule);
        assertEquals((Orbital) null, homePlanet.getOrbital());
        assertEquals((Orbital) null, colonyPlanet.getOrbital());
        assertTechnologyNamed(upgradedBattleStationHull, planet3.getOrbital().getHull());
        assertTechnologiesInList(baseModule, orbitalModule, upgradeModule, planet3.getOrbital().getModuleTechs());
        assertEquals((Orbital) null, planet4.getOrbital());
        assertTechnologyNamed(upgradedBattleStationHull, planet6.getOrbital().getHull());
        assertTechnologiesInList(baseModule, orbitalModule, upgradeModule, planet6.getOrbital().getModuleTechs());
        assertTechnologyNamed(upgradedBattleStationHull, planet7.getOrbital().getHull());
        assertTechnologiesInList(orbitalModule, upgradeModule, planet7.getOrbital().getModuleTechs());
        assertTechnologyNamed(spaceStationHull, planet5.getOrbital().getHull());
        assertTechnologiesInList(orbitalModule, upgradeModule, stationModule, planet5.getOrbital().getModuleTechs());
        computerPlayer.addModule(stationBoosterModule);
        assertEquals((Orbital) null, homePlanet.getOrbital());
        assertEquals((Orbital) null, colonyPlanet.getOrbital());
        assertTechnologyNamed(upgradedBattleStationHull, planet3.getOrbital().getHull());
        assertTechnologiesInList(baseModule, orbitalModule, upgradeModule, planet3.getOrbital().getModuleTechs());
        assertEquals((Orbital) null, planet4.getOrbital());
        assertTechnologyNamed(upgradedBattleStationHull, planet6.getOrbital().getHull());
        assertTechnologiesInList(baseModule, orbitalModule, upgradeModule, planet6.getOrbital().getModuleTechs());
        assertTechnologyNamed(upgradedBattleStationHull, planet7.getOrbital().getHull());
        assertTechnologiesInList(orbitalModule, upgradeModule, planet7.getOrbital().getModuleTechs());
        assertTechnologyNamed(spaceStationHull, planet5.getOrbital().getHull());
        assertTechnologiesInList(orbitalModule, upgradeModule, stationModule, stationBoosterModule, planet5.getOrbital().getModuleTechs());
    }

    /**
     * Checks planet construction. Without boralium, SetProjectCmd raises a ValidationError whose
     * message names the 100 crystals required. With 200 boralium the project is accepted at a
     * build cost of 9000 and the balance is expected at 0.
     */
    public void testConstructPlanetProject() throws Exception {
        Logger.logDebug("*******************************  PlanetTest.testConstructPlanetProject() *************************");
        createScenario(null, false);
        // A third planet is added, so the system holds three before construction.
        newPlanet("SS1-C", solarSystem, null, 100, 0.1);
        ConstructPlanetDesign design = new ConstructPlanetDesign(planetConstructionTech, solarSystem.getName());
        try {
            new SetProjectCmd(homePlanet, design, 0, computerPlayer, false, false).run();
            fail("No boralium");
        } catch (ValidationError exception) {
            assertEquals("You do not have enough boralium crystals (100 required)", exception.getMessage());
        }
        computerPlayer.setBoralium(200);
        new SetProjectCmd(homePlanet, design, 0, computerPlayer, false, false).run();
        // Starting the project adds no planet. Only after the 9000 production is a fourth planet,
        // SS1-D, added: size 110, terraforming 0.7, unowned and empty.
        assertEquals(3, solarSystem.getQtyPlanets());
        assertEquals(0, computerPlayer.getBoralium());
        assertEquals(9000, homePlanet.getProject().getCostToBuildOnPlanet());
        assertEquals("Basic Planet Construction", homePlanet.getProject().getName());
        homePlanet.addProduction(9000);
        assertEquals(4, solarSystem.getQtyPlanets());
        assertEquals(0, computerPlayer.getBoralium());
        assertEquals("SS1-D", solarSystem.getPlanets()[3].getName());
        assertEquals(110, solarSystem.getPlanets()[3].getSize());
        assertEquals(0.7, solarSystem.getPlanets()[3].getTeraforming(), 0);
        assertEquals(null, solarSystem.getPlanets()[3].getOwner());
        assertEquals(0.0, solarSystem.getPlanets()[3].getPopulation(), 0.01);
    }

    /**
     * Checks colony removal: clearing homePlanet's colony also clears the station it deployed
     * around colonyPlanet, the owner and the population. Removing or handing over planets in a
     * chain of trade routes drops the routes that touch them.
     */
    public void testDestroy() throws Exception {
        Logger.logDebug("*******************************  PlanetTest.testDestroy() *************************");
        createScenario(null, false);
        // The space station deployed from homePlanet around colonyPlanet is removed together with
        // homePlanet's colony.
        newSpaceStation(homePlanet, colonyPlanet);
        homePlanet.removeColony(true);
        assertEquals(null, colonyPlanet.getOrbital());
        assertEquals(null, homePlanet.getOwner());
        assertEquals(0.0, homePlanet.getPopulation(), 0.0);

        // Registers a client proxy owned by userPlayer whose MotEventFactory notifications are
        // kept in events2.
        MotEngine.instance.getProxyManager().add(new ClientProxy() {
            @Override
            public void notify(MotEventFactory event) throws ApplicationError {
                events2.add(event);
            }

            @Override
            public void notify(MotEvent event) throws ApplicationError {
            }

            @Override
            public Player getOwner() {
                return userPlayer;
            }
        });
        // Three systems 50 apart along y 500 each get a userPlayer planet built with the same
        // arguments.
        SolarSystem system = newSolarSystem("SS2", 500, 500);
        Planet planet = newPlanet("SS2-A", system, userPlayer, 100, 1, 110, 60);
        SolarSystem system2 = newSolarSystem("SS3", 550, 500);
        newPlanet("SS3-A", system2, userPlayer, 100, 1, 110, 60);
        SolarSystem system3 = newSolarSystem("SS4", 600, 500);
        Planet planet3 = newPlanet("SS4-A", system3, userPlayer, 100, 1, 110, 60);
        // Routes SS2–SS3 and SS3–SS4 are both listed with 3000 by assertTradeRoutes. Removing the
        // SS2 colony leaves only SS3–SS4, and handing the SS4 planet to computerPlayer leaves no
        // route.
        TradeRouteFactory.create(system, system2);
        TradeRouteFactory.create(system2, system3);
        assertTradeRoutes(system, system2, 3000, system2, system3, 3000, MotEngine.instance.getTradeRoutes());
        events2.clear();
        planet.removeColony(true);
        assertTradeRoutes(system2, system3, 3000, MotEngine.instance.getTradeRoutes());
        events2.clear();
        planet3.changeOwner(computerPlayer);
        assertEquals(0, MotEngine.instance.getTradeRoutes().getQtyTradeRoutes());
    }

    /**
     * Colonising a planet with 30 natives turns them into population. Natives drop to 0 while
     * hasNatives stays true, population becomes 30 and 15 factories appear (30 × 0.5 factories per
     * population).
     */
    public void testNatives() throws Exception {
        Logger.logDebug("*******************************  PlanetTest.testNatives() *************************");
        createScenario(null, false);
        colonyPlanet.setHasNatives(true);
        colonyPlanet.setQtyNatives(30);
        // A coloniser craft built in the home system performs the colonisation.
        Craft craft = newCraft(coloniserDesign, computerPlayer, solarSystem);
        colonyPlanet.colonise(craft);
        assertEquals(true, colonyPlanet.hasNatives());
        assertEquals(0, colonyPlanet.getQtyNatives());
        assertEquals(30.0, colonyPlanet.getPopulation(), 0);
        assertEquals(15.0, colonyPlanet.getQtyFactories(), 0);
    }

    /**
     * With 20 factories and 20 population, no bonus and all work on production, output is 30.
     * Adding the moral choice named TestMoralChoice to the owner raises it to 33, a tenth more.
     */
    public void testMoralChoice() throws Exception {
        Logger.logDebug("*******************************  PlanetTest.testMoralChoice() *************************");
        createScenario(null, false);
        homePlanet.setQtyFactories(20);
        homePlanet.setPopulation(20);
        homePlanet.setProductionBonus(0.0);
        homePlanet.setPercentProduction(1.0);
        assertEquals(30.0, homePlanet.getProductionOutput(), 0.001);
        // The moral choice is added to the owner, not the planet, yet it changes this planet's
        // output.
        homePlanet.getOwner().add(MoralChoices.getMoralChoice("TestMoralChoice"));
        assertEquals(33.0, homePlanet.getProductionOutput(), 0.001);
    }

    /**
     * Each of four new planets gets one project through SetProjectCmd and completes it. Asking
     * again for a scanner, shield or battle station the planet already has makes the command raise
     * ValidationError.
     */
    public void testSetProjectCommandForScannerShieldWeapon() throws Exception {
        Logger.logDebug("*******************************  PlanetTest.testSetProjectCommandForScannerShieldWeapon() *************************");
        createScenario(null, false);
        Planet planet1 = newPlanet("SS1-SCANNER", solarSystem, computerPlayer);
        Planet planet2 = newPlanet("SS1-SHIELD", solarSystem, computerPlayer);
        Planet planet3 = newPlanet("SS1-WEAPON", solarSystem, computerPlayer);
        Planet planet4 = newPlanet("SS1-BATTLE_STATION", solarSystem, computerPlayer);
        new SetProjectCmd(planet1, new ScannerDesign(basicScanner), 0, computerPlayer, false, false).run();
        new SetProjectCmd(planet2, new ShieldDesign(basicShield), 0, computerPlayer, false, false).run();
        new SetProjectCmd(planet3, new WeaponDesign(basicWeapon), 0, computerPlayer, false, false).run();
        new SetProjectCmd(planet4, new BattleStationDesign(battleStationHull), 0, computerPlayer, false, false).run();
        planet1.addProduction(planet1.getProject().getCostToBuildOnPlanet());
        planet2.addProduction(planet2.getProject().getCostToBuildOnPlanet());
        planet3.addProduction(planet3.getProject().getCostToBuildOnPlanet());
        planet4.addProduction(planet4.getProject().getCostToBuildOnPlanet());
        // Each completed project leaves exactly one scanner, shield or weapon on its planet, and
        // planet4 gets a battle station orbital.
        assertEquals(1, planet1.getScanners().getScanners().length);
        assertEquals(1, planet2.getShields().getShields().length);
        assertEquals(1, planet3.getWeapons().getWeapons().length);
        assertEquals(basicScanner, planet1.getScanners().getScanners()[0]);
        assertEquals(basicShield, planet2.getShields().getShields()[0]);
        assertEquals(basicWeapon, planet3.getWeapons().getWeapons()[0]);
        assertEquals(battleStationHull, planet4.getOrbital().getHullTech());
        try {
            new SetProjectCmd(planet1, new ScannerDesign(basicScanner), 0, computerPlayer, false, false).run();
            fail();
        } catch (ValidationError exception) {
        }
        try {
            new SetProjectCmd(planet2, new ShieldDesign(basicShield), 0, computerPlayer, false, false).run();
            fail();
        } catch (ValidationError exception) {
        }
        try {
            new SetProjectCmd(planet4, new BattleStationDesign(battleStationHull), 0, computerPlayer, false, false).run();
            fail();
        } catch (ValidationError exception) {
        }
    }

    /**
     * With the fifth SetProjectCmd argument true, the project is also set on every idle planet of
     * the player. After each command all four planets have a project and complete it; the projects
     * are then cleared so the next round finds the planets idle again. At the end every planet has
     * the scanner, shield, weapon and battle station.
     */
    public void testSetProjectOnAllIdleCommand() throws Exception {
        Logger.logDebug("*******************************  PlanetTest.testSetProjectOnIdleCommand() *************************");
        createScenario(null, false);
        SolarSystem solarSystem = newSolarSystem("SS", 50, 50);
        Planet planet1 = newPlanet("SS1-A", solarSystem, computerPlayer);
        Planet planet2 = newPlanet("SS1-B", solarSystem, computerPlayer);
        Planet planet3 = newPlanet("SS1-C", solarSystem, computerPlayer);
        Planet planet4 = newPlanet("SS1-D", solarSystem, computerPlayer);

        // Scanner
        new SetProjectCmd(planet1, new ScannerDesign(basicScanner), 0, computerPlayer, true, false).run();
        planet1.addProduction(planet1.getProject().getCostToBuildOnPlanet());
        planet2.addProduction(planet2.getProject().getCostToBuildOnPlanet());
        planet3.addProduction(planet3.getProject().getCostToBuildOnPlanet());
        planet4.addProduction(planet4.getProject().getCostToBuildOnPlanet());
        planet1.setProject(null);
        planet2.setProject(null);
        planet3.setProject(null);
        planet4.setProject(null);
        // Shield
        new SetProjectCmd(planet2, new ShieldDesign(basicShield), 0, computerPlayer, true, false).run();
        planet1.addProduction(planet1.getProject().getCostToBuildOnPlanet());
        planet2.addProduction(planet2.getProject().getCostToBuildOnPlanet());
        planet3.addProduction(planet3.getProject().getCostToBuildOnPlanet());
        planet4.addProduction(planet4.getProject().getCostToBuildOnPlanet());
        planet1.setProject(null);
        planet2.setProject(null);
        planet3.setProject(null);
        planet4.setProject(null);
        // Weapon
        new SetProjectCmd(planet3, new WeaponDesign(basicWeapon), 0, computerPlayer, true, false).run();
        planet1.addProduction(planet1.getProject().getCostToBuildOnPlanet());
        planet2.addProduction(planet2.getProject().getCostToBuildOnPlanet());
        planet3.addProduction(planet3.getProject().getCostToBuildOnPlanet());
        planet4.addProduction(planet4.getProject().getCostToBuildOnPlanet());
        planet1.setProject(null);
        planet2.setProject(null);
        planet3.setProject(null);
        planet4.setProject(null);
        // Battle Station
        new SetProjectCmd(planet4, new BattleStationDesign(battleStationHull), 0, computerPlayer, true, false).run();
        planet1.addProduction(planet1.getProject().getCostToBuildOnPlanet());
        planet2.addProduction(planet2.getProject().getCostToBuildOnPlanet());
        planet3.addProduction(planet3.getProject().getCostToBuildOnPlanet());
        planet4.addProduction(planet4.getProject().getCostToBuildOnPlanet());
        // Asserts
        assertEquals(basicScanner, planet1.getScanners().getScanners()[0]);
        assertEquals(basicScanner, planet2.getScanners().getScanners()[0]);
        assertEquals(basicScanner, planet3.getScanners().getScanners()[0]);
        assertEquals(basicScanner, planet4.getScanners().getScanners()[0]);
        assertEquals(basicShield, planet1.getShields().getShields()[0]);
        assertEquals(basicShield, planet2.getShields().getShields()[0]);
        assertEquals(basicShield, planet2.getShields().getShields()[0]);
        assertEquals(basicShield, planet4.getShields().getShields()[0]);
        assertEquals(basicWeapon, planet1.getWeapons().getWeapons()[0]);
        assertEquals(basicWeapon, planet2.getWeapons().getWeapons()[0]);
        assertEquals(basicWeapon, planet3.getWeapons().getWeapons()[0]);
        assertEquals(basicWeapon, planet4.getWeapons().getWeapons()[0]);
        assertEquals(battleStationHull, planet1.getOrbital().getHullTech());
        assertEquals(battleStationHull, planet2.getOrbital().getHullTech());
        assertEquals(battleStationHull, planet3.getOrbital().getHullTech());
        assertEquals(battleStationHull, planet4.getOrbital().getHullTech());
    }

    /**
     * Checks which planets the all-idle option skips. planet1 already has every kind of equipment,
     * planets 2 to 5 already have projects, and colonyPlanet holds homePlanet's mining station.
     * For each project kind, only homePlanet, where the command is run, and the idle planet6
     * receive it; the others keep what they had.
     */
    public void testSetProjectOnAllIdleInvalidProjectsCommand() throws Exception {
        Logger.logDebug("*******************************  PlanetTest.testSetProjectOnIdleCommand() *************************");
        createScenario(null, false);
        SolarSystem solarSystem = newSolarSystem("SS", 50, 50);
        Planet planet1 = newPlanet("SS1-A", solarSystem, computerPlayer);
        Planet planet2 = newPlanet("SS1-B", solarSystem, computerPlayer);
        Planet planet3 = newPlanet("SS1-C", solarSystem, computerPlayer);
        Planet planet4 = newPlanet("SS1-D", solarSystem, computerPlayer);
        Planet planet5 = newPlanet("SS1-E", solarSystem, computerPlayer);
        Planet planet6 = newPlanet("SS1-E", solarSystem, computerPlayer);
        planet1.setScanners(new Scanners(basicScanner));
        planet1.setShields(new Shields(basicShield));
        planet1.setWeapons(new Weapons(basicWeapon));
        planet1.setOrbital(new Orbital(battleStationHull, null, null));
        planet2.setProject(new ProjectScanner(new ScannerDesign(basicScanner)));
        planet3.setProject(new ProjectShield(new ShieldDesign(basicShield)));
        planet4.setProject(new ProjectWeapon(new WeaponDesign(basicWeapon)));
        planet5.setProject(new ProjectBattleStation(new BattleStationDesign(battleStationHull)));
        colonyPlanet.deploy(homePlanet, new Orbital(spaceStationHull, null, null));
        homePlanet.setProject(null);

        // Scanner
        new SetProjectCmd(homePlanet, new ScannerDesign(advancedScanner), 0, computerPlayer, true, false).run();
        assertEquals(advancedScanner, ((ProjectScanner) homePlanet.getProject()).getScanner());
        assertEquals(null, colonyPlanet.getProject());
        assertEquals(null, planet1.getProject());
        assertEquals(basicScanner, ((ProjectScanner) planet2.getProject()).getScanner());
        assertEquals(basicShield, ((ProjectShield) planet3.getProject()).getShield());
        assertEquals(basicWeapon, ((ProjectWeapon) planet4.getProject()).getWeapon());
        assertEquals(battleStationHull, ((ProjectBattleStation) planet5.getProject()).getBattleStation());
        assertEquals(advancedScanner, ((ProjectScanner) planet6.getProject()).getScanner());
        // Shield
        homePlanet.setProject(null);
        planet1.setProject(null);
        planet6.setProject(null);
        new SetProjectCmd(homePlanet, new ShieldDesign(upgradedShield), 0, computerPlayer, true, false).run();
        assertEquals(upgradedShield, ((ProjectShield) homePlanet.getProject()).getShield());
        assertEquals(null, colonyPlanet.getProject());
        assertEquals(null, planet1.getProject());
        assertEquals(basicScanner, ((ProjectScanner) planet2.getProject()).getScanner());
        assertEquals(basicShield, ((ProjectShield) planet3.getProject()).getShield());
        assertEquals(basicWeapon, ((ProjectWeapon) planet4.getProject()).getWeapon());
        assertEquals(battleStationHull, ((ProjectBattleStation) planet5.getProject()).getBattleStation());
        assertEquals(upgradedShield, ((ProjectShield) planet6.getProject()).getShield());
        // Weapon
        homePlanet.setProject(null);
        planet1.setProject(null);
        planet6.setProject(null);
        new SetProjectCmd(homePlanet, new WeaponDesign(alternateWeapon), 0, computerPlayer, true, false).run();
        assertEquals(alternateWeapon, ((ProjectWeapon) homePlanet.getProject()).getWeapon());
        assertEquals(null, colonyPlanet.getProject());
        assertEquals(null, planet1.getProject());
        assertEquals(basicScanner, ((ProjectScanner) planet2.getProject()).getScanner());
        assertEquals(basicShield, ((ProjectShield) planet3.getProject()).getShield());
        assertEquals(basicWeapon, ((ProjectWeapon) planet4.getProject()).getWeapon());
        assertEquals(battleStationHull, ((ProjectBattleStation) planet5.getProject()).getBattleStation());
        assertEquals(alternateWeapon, ((ProjectWeapon) planet6.getProject()).getWeapon());
        // Battle Station
        homePlanet.setProject(null);
        planet1.setProject(null);
        planet6.setProject(null);
        new SetProjectCmd(homePlanet, new BattleStationDesign(upgradedBattleStationHull), 0, computerPlayer, true, false).run();
        assertEquals(upgradedBattleStationHull, ((ProjectBattleStation) homePlanet.getProject()).getBattleStation());
        assertEquals(null, colonyPlanet.getProject());
        assertEquals(null, planet1.getProject());
        assertEquals(basicScanner, ((ProjectScanner) planet2.getProject()).getScanner());
        assertEquals(basicShield, ((ProjectShield) planet3.getProject()).getShield());
        assertEquals(basicWeapon, ((ProjectWeapon) planet4.getProject()).getWeapon());
        assertEquals(battleStationHull, ((ProjectBattleStation) planet5.getProject()).getBattleStation());
        assertEquals(upgradedBattleStationHull, ((ProjectBattleStation) planet6.getProject()).getBattleStation());
        // After 3000 production on homePlanet, the upgraded battle station needs 84 more turns
        // there, while planet6, which received no production, needs 334.
        homePlanet.addProduction(3000);
        assertEquals(84, homePlanet.getTurnsToCompleteProject());
        assertEquals(334, planet6.getTurnsToCompleteProject());
    }

    /**
     * Checks trade routes between userPlayer's systems TS1 and TS3 along y 400, with
     * computerPlayer's TS2 between them and userPlayer's TS4 beyond. A route raises each end's
     * industry work from 165 to 173 while core industry work stays at 165. The route is
     * invalidated, with a TradeRouteInvalidEF event, when influence along it passes to
     * computerPlayer, after a three-turn blockade, or when an end planet changes owner.
     */
    public void testTradeRoutes() throws Exception {
        Logger.logDebug("*******************************  PlanetTest.testTradeRoutes() *************************");
        createScenario(null, false);
        SolarSystem system1 = newSolarSystem("TS1", 99, 400);
        Planet planet1 = newPlanet("TS1-A", system1, userPlayer, 110, 1, 110, 60);
        Planet planet2 = newPlanet("TS2-A", newSolarSystem("TS2", 199, 400), computerPlayer, 110, 1, 110, 60);
        SolarSystem system3 = newSolarSystem("TS3", 299, 400);
        Planet planet3 = newPlanet("TS3-A", system3, userPlayer, 110, 1, 110, 60);
        SolarSystem system4 = newSolarSystem("TS4", 399, 400);
        Planet planet4 = newPlanet("TS4-A", system4, userPlayer, 110, 1, 110, 60);
        MotEngine.instance.getProxyManager().add(new ClientProxy() {
            @Override
            public void notify(MotEventFactory event) throws ApplicationError {
                events2.add(event);
            }

            @Override
            public void notify(MotEvent event) throws ApplicationError {
            }

            @Override
            public Player getOwner() {
                return userPlayer;
            }
        });
        // Influence of 110 at both user planets outweighs planet2's 1, so userPlayer owns the
        // points at x 100, 200 and 300.
        planet1.setInfluence(110);
        planet2.setInfluence(1);
        planet3.setInfluence(110);
        planet4.setInfluence(20);
        assertEquals(userPlayer, MotEngine.instance.getInfluence().getOwnerByLocation(100, 400));
        assertEquals(userPlayer, MotEngine.instance.getInfluence().getOwnerByLocation(200, 400));
        assertEquals(userPlayer, MotEngine.instance.getInfluence().getOwnerByLocation(300, 400));
        assertEquals(165, planet1.getIndustryWork(), 0.5);
        assertEquals(165, planet3.getIndustryWork(), 0.5);
        assertEquals(165.0, planet1.getCoreIndustryWork());
        assertEquals(165.0, planet2.getCoreIndustryWork());
        assertEquals(165.0, planet3.getCoreIndustryWork());
        // Each end gains 8 industry work from the route, the same 8 per planet that
        // getIndustryOutput lists later.
        TradeRouteFactory.create(system1, system3);
        assertEquals(173, planet1.getIndustryWork(), 0.5);
        assertEquals(173, planet3.getIndustryWork(), 0.5);
        assertEquals(165.0, planet1.getCoreIndustryWork());
        assertEquals(165.0, planet2.getCoreIndustryWork());
        assertEquals(165.0, planet3.getCoreIndustryWork());
        events2.clear();
        // Cause trade route to collapse
        planet2.setInfluence(50);
        MotEngine.instance.getInfluence().update();
        assertEquals(userPlayer, MotEngine.instance.getInfluence().getOwnerByLocation(99, 400));
        assertEquals(computerPlayer, MotEngine.instance.getInfluence().getOwnerByLocation(199, 400));
        assertEquals(userPlayer, MotEngine.instance.getInfluence().getOwnerByLocation(299, 400));
        MotEngine.instance.getTradeRoutes().endTurn();
        // The cast expects the first event after the clear to be a TradeRouteInvalidEF.
        TradeRouteInvalidEF factory = (TradeRouteInvalidEF) events2.get(0);
        assertSolarSystemsEqual(system1, factory.getSolarSystem1());
        assertSolarSystemsEqual(system3, factory.getSolarSystem2());
        assertEquals(165, planet1.getIndustryWork(), 0.5);
        assertEquals(165, planet3.getIndustryWork(), 0.5);
        assertEquals(165.0, planet1.getCoreIndustryWork());
        assertEquals(165.0, planet2.getCoreIndustryWork());
        assertEquals(165.0, planet3.getCoreIndustryWork());
        // Reduce influence and rebuild trade route
        planet2.setInfluence(1);
        MotEngine.instance.getInfluence().update();
        TradeRouteFactory.create(system1, system3);
        assertEquals(173, planet1.getIndustryWork(), 0.5);
        assertEquals(173, planet3.getIndustryWork(), 0.5);
        assertEquals(165.0, planet1.getCoreIndustryWork());
        assertEquals(165.0, planet2.getCoreIndustryWork());
        assertEquals(165.0, planet3.getCoreIndustryWork());
        assertEquals(userPlayer, MotEngine.instance.getInfluence().getOwnerByLocation(99, 400));
        assertEquals(userPlayer, MotEngine.instance.getInfluence().getOwnerByLocation(199, 400));
        assertEquals(userPlayer, MotEngine.instance.getInfluence().getOwnerByLocation(299, 400));
        // Blockade ruins the trade route
        assertEquals(0, MotEngine.instance.getTradeRoutes().getTradeRoute(system1, system3).getBlockadeTurns());
        // War plus a computer fighter at planet1 blockades it. flushBlockadeCache is called before
        // isBlockaded so the new craft is counted.
        MotEngine.instance.getRelationsNotNull().setWar(computerPlayer, userPlayer);
        Craft craft2 = newCraft(testFighterDesign, computerPlayer, planet1);
        planet1.flushBlockadeCache();
        assertTrue(planet1.isBlockaded());
        events2.clear();
        MotEngine.instance.getTradeRoutes().endTurn();
        // Blockade turns count 1 and then 2 on the first two endTurns, and the third endTurn ends
        // the route with a TradeRouteInvalidEF.
        assertEquals(1, MotEngine.instance.getTradeRoutes().getTradeRoute(system1, system3).getBlockadeTurns());
        MotEngine.instance.getTradeRoutes().endTurn();
        assertEquals(2, MotEngine.instance.getTradeRoutes().getTradeRoute(system1, system3).getBlockadeTurns());
        MotEngine.instance.getTradeRoutes().endTurn();
        factory = (TradeRouteInvalidEF) events2.get(0);
        assertSolarSystemsEqual(system1, factory.getSolarSystem1());
        assertSolarSystemsEqual(system3, factory.getSolarSystem2());
        assertEquals(165, planet1.getIndustryWork(), 0.5);
        assertEquals(165, planet3.getIndustryWork(), 0.5);
        assertEquals(165.0, planet1.getCoreIndustryWork());
        assertEquals(165.0, planet2.getCoreIndustryWork());
        assertEquals(165.0, planet3.getCoreIndustryWork());
        // Deactivate blockade then create trade route
        craft2.destroy();
        planet1.flushBlockadeCache();
        assertFalse(planet1.isBlockaded());
        TradeRouteFactory.create(system1, system3);
        assertEquals(173, planet1.getIndustryWork(), 0.5);
        assertEquals(173, planet3.getIndustryWork(), 0.5);
        assertEquals(165.0, planet1.getCoreIndustryWork());
        assertEquals(165.0, planet2.getCoreIndustryWork());
        assertEquals(165.0, planet3.getCoreIndustryWork());
        // Change 3rd planet to computer player, this should cause trade route to fail
        events2.clear();
        planet3.changeOwner(computerPlayer);
        MotEngine.instance.getInfluence().update();
        MotEngine.instance.getTradeRoutes().endTurn();
        assertEquals(userPlayer, MotEngine.instance.getInfluence().getOwnerByLocation(99, 400));
        assertEquals(computerPlayer, MotEngine.instance.getInfluence().getOwnerByLocation(199, 400));
        assertEquals(computerPlayer, MotEngine.instance.getInfluence().getOwnerByLocation(299, 400));
        assertEquals(userPlayer, MotEngine.instance.getInfluence().getOwnerByLocation(399, 400));
        assertEquals(165, planet1.getIndustryWork(), 0.5);
        assertEquals(165, planet2.getIndustryWork(), 0.5);
        assertEquals(165, planet3.getIndustryWork(), 0.5);
        assertEquals(165, planet4.getIndustryWork(), 0.5);
        assertEquals(165.0, planet1.getCoreIndustryWork());
        assertEquals(165.0, planet2.getCoreIndustryWork());
        assertEquals(165.0, planet3.getCoreIndustryWork());
        assertEquals(165.0, planet4.getCoreIndustryWork());
        // Change 3rd planet back to player & build another trade route
        planet3.changeOwner(userPlayer);
        MotEngine.instance.getInfluence().update();
        assertEquals(userPlayer, MotEngine.instance.getInfluence().getOwnerByLocation(99, 400));
        assertEquals(userPlayer, MotEngine.instance.getInfluence().getOwnerByLocation(199, 400));
        assertEquals(userPlayer, MotEngine.instance.getInfluence().getOwnerByLocation(299, 400));
        assertEquals(userPlayer, MotEngine.instance.getInfluence().getOwnerByLocation(399, 400));
        TradeRoute tradeRoute1 = TradeRouteFactory.create(system1, system3);
        TradeRoute tradeRoute2 = TradeRouteFactory.create(system3, system4);
        assertEquals(173, planet1.getIndustryWork(), 0.5);
        assertEquals(181.5, planet3.getIndustryWork(), 0.5);
        assertEquals(173, planet4.getIndustryWork(), 0.5);
        assertEquals(165.0, planet1.getCoreIndustryWork());
        assertEquals(165.0, planet2.getCoreIndustryWork());
        assertEquals(165.0, planet3.getCoreIndustryWork());
        assertEquals(165.0, planet4.getCoreIndustryWork());
        // getIndustryOutput lists each end planet's name with its 8-point gain as text.
        assertNameValueListEqual(
                "TS1-A", "" + (8), "TS3-A", "" + (8), tradeRoute1.getIndustryOutput(userPlayer));
        assertNameValueListEqual(
                "TS3-A", "" + (8), "TS4-A", "" + (8), tradeRoute2.getIndustryOutput(userPlayer));
        // Another space station doesn't boost production
        Planet planet5 = newPlanet("TS1-A", system1, null, 40, 0.4, 0, 0);
        newSpaceStation(planet1, planet5);
        assertEquals(planet5, planet1.getMiningStation().getPlanet());
        assertEquals(173, planet1.getIndustryWork(), 0.5);
        assertEquals(181.5, planet3.getIndustryWork(), 0.5);
        assertEquals(173, planet4.getIndustryWork(), 0.5);
        assertEquals(165.0, planet1.getCoreIndustryWork());
        assertEquals(165.0, planet2.getCoreIndustryWork());
        assertEquals(165.0, planet3.getCoreIndustryWork());
        assertEquals(165.0, planet4.getCoreIndustryWork());
        assertNameValueListEqual(
                "TS1-A", "" + (8), "TS3-A", "" + (8), tradeRoute1.getIndustryOutput(userPlayer));
        assertNameValueListEqual(
                "TS3-A", "" + (8), "TS4-A", "" + (8), tradeRoute2.getIndustryOutput(userPlayer));
    }

    /**
     * Runs the suite in the JUnit text runner; Logger contents are cleared here and again inside
     * suite.
     */
    public static void main(String[] args) {
        Logger.clearContents();
        TestRunner.run(suite());
    }

}
