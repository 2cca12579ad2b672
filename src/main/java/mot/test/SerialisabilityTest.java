/*
 * Checks that the game's command delegates, command results, events, value objects and beans
 * survive Java serialisation. Each instance is written to a byte array and read back through
 * roundTrip, and the copy's getters are compared with the values that went in. Five of the six
 * test methods first call setupHumanHullGraphics to build a small galaxy with two players at war.
 * testValueObjects instead builds a larger galaxy by hand, so that one StateUpdateCommandResult
 * carries players, relations, planets, crafts, fleets, orbitals, transports and trade routes in a
 * single object graph. setUp re-creates the engine and loads configuration before every test, and
 * tearDown flushes the log after it.
 */
package mot.test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import mot.common.bean.AsteroidFieldDetails;
import mot.common.bean.Damage;
import mot.common.bean.DecoratorBerserker;
import mot.common.bean.DecoratorCommandCenter;
import mot.common.bean.DecoratorCowardice;
import mot.common.bean.DecoratorDamageBot;
import mot.common.bean.DecoratorDisabled;
import mot.common.bean.DecoratorHologram;
import mot.common.bean.DecoratorList;
import mot.common.bean.DecoratorMindControl;
import mot.common.bean.DecoratorPlague;
import mot.common.bean.DecoratorSleep;
import mot.common.bean.DiplomaticProposal;
import mot.common.bean.GalaxyDetails;
import mot.common.bean.ImmunityBio;
import mot.common.bean.ImmunityGravity;
import mot.common.bean.ImmunityMindControl;
import mot.common.bean.ImmunityMoveCraft;
import mot.common.bean.ImmunityPsi;
import mot.common.bean.ImmunityReplicaBeam;
import mot.common.bean.ImmunityTroopTransport;
import mot.common.bean.Location;
import mot.common.bean.LocationAndDirection;
import mot.common.bean.MessageType;
import mot.common.bean.NameList;
import mot.common.bean.Nebula;
import mot.common.bean.NewGameData;
import mot.common.bean.NewGameDataComputerPlayerDetails;
import mot.common.bean.NewGameUserPlayerData;
import mot.common.bean.ObjectMovement;
import mot.common.bean.ObjectShift;
import mot.common.bean.ObjectTurn;
import mot.common.bean.PlayerAiSettings;
import mot.common.bean.PlayerAssets;
import mot.common.bean.PlayerCharacterBasic;
import mot.common.bean.Rectangle;
import mot.common.bean.SalvageList;
import mot.common.bean.Settings;
import mot.common.bean.Size;
import mot.common.bean.SpaceDistortionDetails;
import mot.common.bean.TroopBattleResult;
import mot.common.bean.WreckageDetails;
import mot.common.bean.stats.GameScore;
import mot.common.bean.stats.GameScoreData;
import mot.common.bean.stats.Graph;
import mot.common.bean.stats.GraphState;
import mot.common.command_delegates.AbandonCmdDeligate;
import mot.common.command_delegates.AcceptLeaderCmdDeligate;
import mot.common.command_delegates.AcceptMoralChoiceCmdDeligate;
import mot.common.command_delegates.AddCraftDesignDeligate;
import mot.common.command_delegates.BattleAttackCmdDeligate;
import mot.common.command_delegates.BattleAttackLocationCmdDeligate;
import mot.common.command_delegates.BattleAutomateCmdDeligate;
import mot.common.command_delegates.BattleCraftLaunchFightersCmdDeligate;
import mot.common.command_delegates.BattleCraftMoveToCmdDeligate;
import mot.common.command_delegates.BattleCraftWaitCmdDeligate;
import mot.common.command_delegates.BattleEndTurnCmdDeligate;
import mot.common.command_delegates.BattleFetchCraftMoveActualLocCmdDeligate;
import mot.common.command_delegates.BattleGetNextObjectCmdDeligate;
import mot.common.command_delegates.BattleGetNextOrdersCmdDeligate;
import mot.common.command_delegates.BattleRetreatCmdDeligate;
import mot.common.command_delegates.ClientClosesWindowCmdDeligate;
import mot.common.command_delegates.CraftAttackCmdDeligate;
import mot.common.command_delegates.CraftBombardPlanetCmdDeligate;
import mot.common.command_delegates.CraftColoniseCmdDeligate;
import mot.common.command_delegates.CraftLeaveFleetCmdDeligate;
import mot.common.command_delegates.DesignColonyCraftCmdDeligate;
import mot.common.command_delegates.DesignMillitaryCraftCmdDeligate;
import mot.common.command_delegates.DiplomaticRequestCmdDeligate;
import mot.common.command_delegates.DiplomaticResponseCmdDeligate;
import mot.common.command_delegates.EndTurnCmdDeligate;
import mot.common.command_delegates.FetchDelegateStateCmdDelegate;
import mot.common.command_delegates.FetchGalaxyPreview;
import mot.common.command_delegates.FetchRegisteredPlayersCmdDelegate;
import mot.common.command_delegates.FetchSavedGameFiles;
import mot.common.command_delegates.FetchTechnologiesCmdDelegate;
import mot.common.command_delegates.GetCraftDesignStatistics;
import mot.common.command_delegates.GetGraphCmdDeligate;
import mot.common.command_delegates.IncreaseDevelopmentCmdDeligate;
import mot.common.command_delegates.IncreaseEcologyCmdDeligate;
import mot.common.command_delegates.JoinFleetCmdDeligate;
import mot.common.command_delegates.LoadCmdDeligate;
import mot.common.command_delegates.MooDeleteCmdDeligate;
import mot.common.command_delegates.MooDeployCmdDeligate;
import mot.common.command_delegates.MooMoveCmdDeligate;
import mot.common.command_delegates.MooRenameCmdDeligate;
import mot.common.command_delegates.MooSleepCmdDeligate;
import mot.common.command_delegates.NewGameCmdDeligate;
import mot.common.command_delegates.NewGameUserPlayerCmdDeligate;
import mot.common.command_delegates.PurchaseProjectCmdDeligate;
import mot.common.command_delegates.RegisterProxyCmdDeligate;
import mot.common.command_delegates.ReloadCmdDeligate;
import mot.common.command_delegates.RemoveCraftDesignDeligate;
import mot.common.command_delegates.RenamePlanetCmdDeligate;
import mot.common.command_delegates.RenameStellarObjectCmdDeligate;
import mot.common.command_delegates.SaveCmdDeligate;
import mot.common.command_delegates.SellSalvageCmdDeligate;
import mot.common.command_delegates.SetFleetWayPointCmdDelegate;
import mot.common.command_delegates.SetPlanetAutoPercentsCmdDeligate;
import mot.common.command_delegates.SetPlanetPercentsCmdDeligate;
import mot.common.command_delegates.SetPlanetWantsNoProjectCmdDeligate;
import mot.common.command_delegates.SetPlayerCharacterPercentsDeligate;
import mot.common.command_delegates.SetProjectCmdDeligate;
import mot.common.command_delegates.SetRecruiteSpyEffortCmdDeligate;
import mot.common.command_delegates.SetResearchProjectCmdDeligate;
import mot.common.command_delegates.SpyRoleAddEspionageCmdDeligate;
import mot.common.command_delegates.SpyRoleAddStellarObjectCmdDeligate;
import mot.common.command_delegates.SpyStealableTechnologiesCmdDelegate;
import mot.common.command_delegates.StartNextBattleInQueueCmdDeligate;
import mot.common.command_delegates.TransportLoadCmdDeligate;
import mot.common.command_results.CraftDesignCR;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.command_results.TechnologyListCR;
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
import mot.common.event.BattleCraftLeaveEvent;
import mot.common.event.BattleCraftMoveEvent;
import mot.common.event.BattleCraftNewEvent;
import mot.common.event.BattleCraftSurrenderEvent;
import mot.common.event.BattleCraftTeleportEvent;
import mot.common.event.BattleCraftUpdateEvent;
import mot.common.event.BattleDamageEvent;
import mot.common.event.BattleDamageRingEvent;
import mot.common.event.BattleDestroyedEvent;
import mot.common.event.BattleDroidMineLaunchEvent;
import mot.common.event.BattleDroidMineMoveEvent;
import mot.common.event.BattleEndEvent;
import mot.common.event.BattleFearEvent;
import mot.common.event.BattleMissileLaunchEvent;
import mot.common.event.BattleMissileMoveEvent;
import mot.common.event.BattleNewTurnEvent;
import mot.common.event.BattleObjectNotificationEvent;
import mot.common.event.BattleObjectNotificationType;
import mot.common.event.BattleObjectTriggerEvent;
import mot.common.event.BattleStateUpdateContainerEvent;
import mot.common.event.BattleWeaponFireEvent;
import mot.common.event.BattleWeaponMissEvent;
import mot.common.event.BattleWeaponStateUpdateEvent;
import mot.common.event.ColonisePlanetEvent;
import mot.common.event.DestroyColonyEvent;
import mot.common.event.DiplomaticRequestEvent;
import mot.common.event.DiplomaticResponseEvent;
import mot.common.event.EndTurnEvent;
import mot.common.event.FundsGoneEvent;
import mot.common.event.FundsLowEvent;
import mot.common.event.GameEndEvent;
import mot.common.event.LeaderGainLevelEvent;
import mot.common.event.MessageEvent;
import mot.common.event.NewBattleEvent;
import mot.common.event.NewSpyEvent;
import mot.common.event.NoProjectEvent;
import mot.common.event.NoResearchProjectEvent;
import mot.common.event.OfferLeaderEvent;
import mot.common.event.OfferMoralChoiceEvent;
import mot.common.event.PlanetBombardedEvent;
import mot.common.event.PlanetColonisedEvent;
import mot.common.event.PlanetConqueredEvent;
import mot.common.event.PlanetCrisisEvent;
import mot.common.event.PlanetInvadeEvent;
import mot.common.event.PlayerLoseEvent;
import mot.common.event.PlayerSurrenderEvent;
import mot.common.event.PrizeGiftEvent;
import mot.common.event.RoutedEvent;
import mot.common.event.SabotageEvent;
import mot.common.event.TechnologyDiscoveredEvent;
import mot.common.event.TechnologyStolenEvent;
import mot.common.event.TooManySpiesEvent;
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
import mot.common.util.ValidationError;
import mot.common.vo.BattleStateVO;
import mot.common.vo.BattleVO;
import mot.common.vo.BlackHoleVO;
import mot.common.vo.ComputerPlayerVO;
import mot.common.vo.CraftVO;
import mot.common.vo.DroidMineVO;
import mot.common.vo.FleetVO;
import mot.common.vo.MissilesVO;
import mot.common.vo.OrbitVO;
import mot.common.vo.PlanetVO;
import mot.common.vo.PlayerConstantsVO;
import mot.common.vo.PlayerDetailsVO;
import mot.common.vo.PlayerTechnologiesVO;
import mot.common.vo.RelationVO;
import mot.common.vo.SolarSystemVO;
import mot.common.vo.SpaceStationVO;
import mot.common.vo.StellarObjectOrbitalVO;
import mot.common.vo.TechnologyListVO;
import mot.common.vo.TradeRouteListVO;
import mot.common.vo.UserPlayerVO;
import mot.engine.MotEngine;
import mot.engine.adapter.BattleCraftVOAdapter;
import mot.engine.adapter.BattleObjectWeaponStateVOAdapter;
import mot.engine.adapter.BattleVOAdapter;
import mot.engine.adapter.PlayerDetailsVOAdapter;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.command_handlers.FetchGraphCmdHandler;
import mot.engine.common.Orbit;
import mot.engine.common.Outpost;
import mot.engine.common.SpaceStation;
import mot.engine.crafts.Craft;
import mot.engine.crafts.Fleet;
import mot.engine.crafts.FleetFactory;
import mot.engine.leaders.LeaderFactory;
import mot.engine.planets.BlackHole;
import mot.engine.planets.BlackHoleFactory;
import mot.engine.planets.OrbitalReference;
import mot.engine.planets.Planet;
import mot.engine.planets.ProjectAsteroids;
import mot.engine.planets.ProjectBattleStation;
import mot.engine.planets.ProjectConstructPlanet;
import mot.engine.planets.ProjectCraft;
import mot.engine.planets.ProjectOutpost;
import mot.engine.planets.ProjectScanner;
import mot.engine.planets.ProjectShield;
import mot.engine.planets.ProjectSpaceStation;
import mot.engine.planets.ProjectWeapon;
import mot.engine.planets.SolarSystem;
import mot.engine.planets.TradeRouteFactory;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.UserPlayer;
import mot.engine.players.mayor.CraftDesignerMilitary;
import mot.engine.prizes.BoraliumPrize;
import mot.engine.prizes.CraftPrize;
import mot.engine.prizes.MoneyPrize;
import mot.engine.prizes.TechnologyPrize;
import mot.engine.relations.Relation;
import mot.engine.relations.Relations;
import mot.engine.relations.ResearchAgreementTreaty;
import mot.engine.relations.TradeAgreementTreaty;
import mot.engine.transports.Transport;
import mot.engine.transports.TransportTaskDeployStation;
import mot.engine.transports.TransportTaskMoveColonists;

/**
 * Extends TestBase, which supplies the fixture builders (newUserPlayer, newPlayer, newSolarSystem,
 * newPlanet, newCraft), the shared test technologies and colours, and the assert and find helpers
 * used here. Under JUnit 3 each test method runs on its own instance built through the String
 * constructor. The fields below therefore hold fixtures for one test method only and never carry
 * state from one test to the next.
 */
public class SerialisabilityTest extends TestBase {

  /**
   * Set by both fixture builders: named "Humans" by setupHumanHullGraphics and "TestPlayer1" by
   * testValueObjects. It owns planetOne, and most of the crafts whose serialised form is checked
   * belong to it.
   */
  private UserPlayer      userPlayer;
  /**
   * computerPlayerOne is the enemy at war with the user in setupHumanHullGraphics but the user's
   * ally in testValueObjects. computerPlayerTwo is created only by testValueObjects, where it is
   * at war with the user and has a non-aggression pact with computerPlayerOne.
   */
  private ComputerPlayer  computerPlayerOne;
  private ComputerPlayer  computerPlayerTwo;
  private ComputerPlayer  computerPlayerThree;
  /**
   * Systems are named "SS1" to "SS9" in field order and are placed at fixed map coordinates. The
   * battle, graph and galaxy tests only touch the first two. testValueObjects uses all nine so
   * that prizes, outposts, projects and a trade route each sit in a different system.
   */
  private SolarSystem     solarSystemOne;
  private SolarSystem     solarSystemTwo;
  private SolarSystem     solarSystemThree;
  private SolarSystem     solarSystemFour;
  private SolarSystem     solarSystemFive;
  private SolarSystem     solarSystemSix;
  private SolarSystem     solarSystemSeven;
  private SolarSystem     solarSystemEight;
  private SolarSystem     solarSystemNine;
  /**
   * The number in a planet field does not match its system: planetThree is "SS2-A", and
   * planetSeven to planetFourteen are "SS7-A" to "SS7-H". The findPlanetVO lookups in
   * testValueObjects go by these name strings, not by field.
   */
  private Planet          planetOne;
  private Planet          planetTwo;
  private Planet          planetThree;
  private Planet          planetFour;
  private Planet          planetFive;
  private Planet          planetSix;
  private Planet          planetSeven;
  private Planet          planetEight;
  private Planet          planetNine;
  private Planet          planetTen;
  private Planet          planetEleven;
  private Planet          planetTwelve;
  private Planet          planetThirteen;
  private Planet          planetFourteen;
  /**
   * Built by BlackHoleFactory in testValueObjects and later given a space station orbital. Its VO
   * is found by this.blackHole.getName(), which is separate from the "BlackHole1" object added
   * directly to the stellar objects.
   */
  private BlackHole       blackHole;
  /**
   * setupHumanHullGraphics puts craftOne and craftTwo, owned by opposing players, in the same
   * system so a battle can be opened. testValueObjects instead gives all three crafts to the user:
   * one docked, one in transit and one inside a fleet.
   */
  private Craft           craftOne;
  private Craft           craftTwo;
  private Craft           craftThree;
  /**
   * Created by FleetFactory from craftThree in testValueObjects; its name is expected to come out
   * as "Fleet1".
   */
  private Fleet           fleet;  
  
  /**
   * Clears the logger and switches off in-memory logging before the suite is built. TestSuite then
   * reflects over the public test methods and builds one instance of this class per method through
   * the String constructor.
   */
  public static Test suite() {
    Logger.clearContents();
    Logger.setInMemory(false);
    return new TestSuite(SerialisabilityTest.class);
  }
  
  /**
   * JUnit passes the test method name here.
   */
  public SerialisabilityTest(String name) {
    super(name);
    // Loads the settings singleton once per test instance. An ApplicationError is only printed, so
    // construction does not fail on it and the test still goes on to setUp.
    try {
      Settings.getInstance();
    } catch (ApplicationError e) {
      e.printStackTrace();
    }    
  }
  
  /**
   * Runs before every test method. The engine is re-created first and the base-class setupConfigs
   * runs after it, so each test starts from the same configured state whatever an earlier test
   * did.
   */
  protected void setUp() throws ApplicationError {
    MotEngine.newInstance();
    setupConfigs();
  }
  
  @Override
  protected void tearDown() throws Exception {
    // The base teardown runs before the log is flushed. If super.tearDown() throws, the flush is
    // skipped.
    super.tearDown();
    Logger.flushLog();
  }
  

  /**
   * Builds the shared small fixture: one user player and one computer player, each owning one
   * planet in its own system, at war, with one fighter each in solarSystemOne. Putting both
   * hostile crafts in the same system is what lets testBattleEvents open a battle at planetOne's
   * orbit with a craft on each side. The other test methods call it so that engine-backed objects
   * such as CraftDesignerMilitary output and state updates have players to work on.
   */
  private void setupHumanHullGraphics() throws ApplicationError, ValidationError {
    // A second engine reset after the one in setUp, so everything below is created against the
    // engine this call leaves. testValueObjects does not call this method and works with the
    // engine from setUp.
    MotEngine.newInstance();
    
    SetupOptions setupOptions = OptionsFactory.getGeneralOptions();
    // Index 0 becomes the user player and index 1 the computer player, and the whole array goes to
    // newPlayer. The name "Humans" resurfaces in testBattleEvents as the battle's first starting
    // player.
    String[] playerNames = new String[] { "Humans", "Bears" };
    RaceOptions playerOptions = OptionsFactory.getRaceOptions(playerNames[0]);
    // Passes a null alignment, where testValueObjects passes an alignment string. No test that
    // uses this fixture reads the alignment back.
    this.userPlayer = newUserPlayer(playerNames[0], colourOne, null, playerOptions);
    this.computerPlayerOne = newPlayer(playerNames[1], colourTwo, setupOptions, playerNames);
      
    // SS1 sits at (100,100) and SS2 at (200,200). planetTwo is left unset in this fixture, so only
    // planetOne (user) and planetThree (computer) exist here.
    this.solarSystemOne = newSolarSystem("SS1", 100, 100);
    this.planetOne = newPlanet("SS1-A", solarSystemOne, userPlayer);

    this.solarSystemTwo = newSolarSystem("SS2", 200, 200);
    this.planetThree = newPlanet("SS2-A", solarSystemTwo, computerPlayerOne);
    
    // The war relation must be in place before a battle is requested between the two crafts in
    // testBattleEvents.
    MotEngine.getInstance().getRelations().setWar(userPlayer, computerPlayerOne);
    
    // Both fighters use the same design and the same system but belong to opposing players, which
    // gives the battle one craft per side.
    this.craftOne = newCraft(testFighterDesign, userPlayer, solarSystemOne);
    this.craftTwo = newCraft(testFighterDesign, computerPlayerOne, solarSystemOne);
  }
  
  /**
   * Covers the client-to-engine command delegates and some command results. Each block follows the
   * same pattern: construct the object with literal values, pass it through roundTrip, cast the
   * copy back to its own class and compare each getter with the literal that went in. A
   * ClassCastException on the cast or a NotSerializableException inside roundTrip fails the test
   * as surely as a failed assertion. The literals differ per field wherever a class has several
   * string fields, so a getter that returned the wrong field would be caught.
   */
  public void testCommandDelegates() throws Exception {
    
    Logger.logDebug("*******************************  GeometryTest.testCommandDelegates() *************************");
    // The fixture is needed because some blocks below read live engine state:
    // CraftDesignerMilitary designs for userPlayer, and addStateUpdate gathers userPlayer's state.
    setupHumanHullGraphics();

    // Single-field delegates carry only a name string, so one assertion on that string covers
    // their whole serialised state.
    AbandonCmdDeligate abandonCmdDeligate = (AbandonCmdDeligate) roundTrip(new AbandonCmdDeligate("TP"));
    assertEquals("TP", abandonCmdDeligate.getPlanet());

    AcceptLeaderCmdDeligate acceptLeaderCmdDeligate = (AcceptLeaderCmdDeligate) roundTrip(new AcceptLeaderCmdDeligate("LDR"));
    assertEquals("LDR", acceptLeaderCmdDeligate.getLeader());

    AcceptMoralChoiceCmdDeligate acceptMoralChoiceCmdDeligate = (AcceptMoralChoiceCmdDeligate) roundTrip(new AcceptMoralChoiceCmdDeligate("MC"));
    assertEquals("MC", acceptMoralChoiceCmdDeligate.getChoice());
    
    // A design with every component slot filled, including testWeapon twice, so the repeated
    // component and all the slots must survive the trip. assertCraftDesignEqual compares the copy
    // with this original.
    CraftDesign craftDesign = new CraftDesign("CraftDesign1", testHull, testEngine, testCraftComponent, testWeapon, testWeapon, thirdTestWeapon, testSpecial, testScanner, testShield);
    AddCraftDesignDeligate addCraftDesignDeligate = (AddCraftDesignDeligate) roundTrip(new AddCraftDesignDeligate(craftDesign));
    assertCraftDesignEqual(craftDesign, addCraftDesignDeligate.getCraftDesign());
    
    // Carries three booleans, a LocationAndDirection, a weapon name and a quantity. The booleans
    // are read back through isDischarge, isMissileDefence and isMove, and 10 comes back through
    // getQtyToFire.
    BattleAttackCmdDeligate battleAttackCmdDeligate = (BattleAttackCmdDeligate) roundTrip(
        new BattleAttackCmdDeligate("Battle1", "Source", "Target", true, true, true, new LocationAndDirection(50, 50, 90), "Weapon", 10));
    assertEquals("Battle1", battleAttackCmdDeligate.getBattle());
    assertEquals("Source", battleAttackCmdDeligate.getSource());
    assertEquals("Target", battleAttackCmdDeligate.getTarget());
    assertEquals(true, battleAttackCmdDeligate.isDischarge());
    assertEquals(true, battleAttackCmdDeligate.isMissileDefence());
    assertEquals(true, battleAttackCmdDeligate.isMove());
    // assertDirectionAt checks x 50, y 50 and direction 90 on the LocationAndDirection read back
    // through getAttackFrom.
    assertDirectionAt(50, 50, 90, battleAttackCmdDeligate.getAttackFrom());
    assertEquals("Weapon", battleAttackCmdDeligate.getWeapon());
    assertEquals(10, battleAttackCmdDeligate.getQtyToFire());
    
    // Uses a plain Location target rather than LocationAndDirection, so only x and y are checked.
    BattleAttackLocationCmdDeligate battleAttackLocationCmdDeligate = (BattleAttackLocationCmdDeligate) roundTrip(
        new BattleAttackLocationCmdDeligate("Battle", "Source", new Location(50, 50), "Weapon", 10));
    assertEquals("Battle", battleAttackLocationCmdDeligate.getBattle());
    assertEquals("Source", battleAttackLocationCmdDeligate.getSource());
    assertLocationAt(50, 50, battleAttackLocationCmdDeligate.getTarget());
    assertEquals("Weapon", battleAttackLocationCmdDeligate.getWeapon());
    assertEquals(10, battleAttackLocationCmdDeligate.getQtyToFire());
    
    BattleAutomateCmdDeligate battleAutomateCmdDeligate = (BattleAutomateCmdDeligate) roundTrip(new BattleAutomateCmdDeligate("BA"));
    assertEquals("BA", battleAutomateCmdDeligate.getBattle());
    
    BattleCraftLaunchFightersCmdDeligate battleCraftLaunchFightersCmdDeligate = (BattleCraftLaunchFightersCmdDeligate) roundTrip(
        new BattleCraftLaunchFightersCmdDeligate("BA", "SFC"));
    assertEquals("BA", battleCraftLaunchFightersCmdDeligate.getBattle());
    assertEquals("SFC", battleCraftLaunchFightersCmdDeligate.getSource());
    
    // The two booleans come back through isMissileDefence and isStopOnMissileAttack. The
    // destination is read through getMoveToDest, not a getter named after the constructor
    // position.
    BattleCraftMoveToCmdDeligate battleCraftMoveToCmdDeligate = (BattleCraftMoveToCmdDeligate) roundTrip(
        new BattleCraftMoveToCmdDeligate("Battle1", "Source", new LocationAndDirection(50, 50, 90), "Target", true, true));
    assertEquals("Battle1", battleCraftMoveToCmdDeligate.getBattle());
    assertEquals("Source", battleCraftMoveToCmdDeligate.getSource());
    assertEquals("Target", battleCraftMoveToCmdDeligate.getTarget());
    assertEquals(true, battleCraftMoveToCmdDeligate.isMissileDefence());
    assertEquals(true, battleCraftMoveToCmdDeligate.isStopOnMissileAttack());
    assertDirectionAt(50, 50, 90, battleCraftMoveToCmdDeligate.getMoveToDest());
    
    BattleCraftWaitCmdDeligate battleCraftWaitCmdDeligate = (BattleCraftWaitCmdDeligate) roundTrip(
        new BattleCraftWaitCmdDeligate("BA", "SFC"));
    assertEquals("BA", battleCraftWaitCmdDeligate.getBattle());
    assertEquals("SFC", battleCraftWaitCmdDeligate.getSource());
    
    // The weapon is passed as testWeapon.getName(), so the expected string comes from the test
    // technology rather than a literal. The quantity 10 reads back through getQtyWeapons.
    BattleEndTurnCmdDeligate battleEndTurnCmdDeligate = (BattleEndTurnCmdDeligate) roundTrip(
        new BattleEndTurnCmdDeligate("BA", "SFC", true, true, testWeapon.getName(), 10));
    assertEquals("BA", battleEndTurnCmdDeligate.getBattle());
    assertEquals("SFC", battleEndTurnCmdDeligate.getSource());
    assertEquals(true, battleEndTurnCmdDeligate.isDischargeWeapons());
    assertEquals(true, battleEndTurnCmdDeligate.isEndMove());
    assertEquals(testWeapon.getName(), battleEndTurnCmdDeligate.getWeapon());
    assertEquals(10, battleEndTurnCmdDeligate.getQtyWeapons());
    
    // Same argument shape as the move-to delegate minus the two booleans. Its destination is again
    // checked through getMoveToDest.
    BattleFetchCraftMoveActualLocCmdDeligate battleFetchCraftMoveActualLocCmdDeligate = 
        (BattleFetchCraftMoveActualLocCmdDeligate) roundTrip(
            new BattleFetchCraftMoveActualLocCmdDeligate("Battle1", "Source", new LocationAndDirection(50, 50, 90), "Target"));
    assertEquals("Battle1", battleFetchCraftMoveActualLocCmdDeligate.getBattle());
    assertEquals("Source", battleFetchCraftMoveActualLocCmdDeligate.getSource());
    assertEquals("Target", battleFetchCraftMoveActualLocCmdDeligate.getTarget());
    assertDirectionAt(50, 50, 90, battleFetchCraftMoveActualLocCmdDeligate.getMoveToDest());
    
    BattleGetNextObjectCmdDeligate battleGetNextObjectCmdDeligate = (BattleGetNextObjectCmdDeligate) roundTrip(
        new BattleGetNextObjectCmdDeligate("BA"));
    assertEquals("BA", battleGetNextObjectCmdDeligate.getBattle());
    
    BattleGetNextOrdersCmdDeligate battleGetNextOrdersCmdDeligate = (BattleGetNextOrdersCmdDeligate) roundTrip(
        new BattleGetNextOrdersCmdDeligate("BA", "SFC"));
    assertEquals("BA", battleGetNextOrdersCmdDeligate.getBattle());
    assertEquals("SFC", battleGetNextOrdersCmdDeligate.getSource());
    
    BattleRetreatCmdDeligate battleRetreatCmdDeligate = (BattleRetreatCmdDeligate) roundTrip(
        new BattleRetreatCmdDeligate("BA", "SFC"));
    assertEquals("BA", battleRetreatCmdDeligate.getBattle());
    assertEquals("SFC", battleRetreatCmdDeligate.getSource());
    
    ClientClosesWindowCmdDeligate clientClosesWindowCmdDeligate = (ClientClosesWindowCmdDeligate) roundTrip(
        new ClientClosesWindowCmdDeligate("BA"));
    assertEquals("BA", clientClosesWindowCmdDeligate.getBattle());
    
    CraftAttackCmdDeligate craftAttackCmdDeligate = (CraftAttackCmdDeligate) roundTrip(
        new CraftAttackCmdDeligate("Craft", "Planet"));
    assertEquals("Craft", craftAttackCmdDeligate.getCraft());
    assertEquals("Planet", craftAttackCmdDeligate.getPlanet());
    
    CraftBombardPlanetCmdDeligate craftBombardPlanetCmdDeligate = (CraftBombardPlanetCmdDeligate) roundTrip(
        new CraftBombardPlanetCmdDeligate("Craft", "Planet"));
    assertEquals("Craft", craftBombardPlanetCmdDeligate.getCraft());
    assertEquals("Planet", craftBombardPlanetCmdDeligate.getPlanet());
    
    CraftColoniseCmdDeligate craftColoniseCmdDeligate = (CraftColoniseCmdDeligate) roundTrip(
        new CraftColoniseCmdDeligate("Craft", "Planet"));
    assertEquals("Craft", craftColoniseCmdDeligate.getCraft());
    assertEquals("Planet", craftColoniseCmdDeligate.getPlanet());
    
    CraftLeaveFleetCmdDeligate craftLeaveFleetCmdDeligate = (CraftLeaveFleetCmdDeligate) roundTrip(
        new CraftLeaveFleetCmdDeligate("Craft"));
    assertEquals("Craft", craftLeaveFleetCmdDeligate.getCraft());
    
    // Takes the moo name, a stellar object name and a planet name, read back through getMoo,
    // getStellarObject and getPlanet respectively.
    MooDeployCmdDeligate mooDeployCmdDeligate = (MooDeployCmdDeligate) roundTrip(
        new MooDeployCmdDeligate("Transport", "SO", "Planet"));
    assertEquals("Transport", mooDeployCmdDeligate.getMoo());
    assertEquals("SO", mooDeployCmdDeligate.getStellarObject());
    assertEquals("Planet", mooDeployCmdDeligate.getPlanet());
    
    MooSleepCmdDeligate mooSleepCmdDeligate = (MooSleepCmdDeligate) roundTrip(
        new MooSleepCmdDeligate("Transport"));
    assertEquals("Transport", mooSleepCmdDeligate.getMoo());
    
    // No assertions follow here or for several other blocks below. The check is that writeObject
    // and readObject completed and that the copy cast back to the same class.
    DesignColonyCraftCmdDeligate designColonyCraftCmdDeligate = (DesignColonyCraftCmdDeligate) roundTrip(
        new DesignColonyCraftCmdDeligate());
    
    // The first constructor argument is null, so a null field must also pass through
    // serialisation. The second is an OrbitVO holding a stellar object and planet name.
    DesignMillitaryCraftCmdDeligate designMillitaryCraftCmdDeligate = (DesignMillitaryCraftCmdDeligate) roundTrip(
        new DesignMillitaryCraftCmdDeligate(null, new OrbitVO("SO", "planet")));
    
    // Wraps a design produced by CraftDesignerMilitary for userPlayer rather than one assembled
    // from test constants. This puts a design built by engine code into the serialised graph.
    CraftDesignCR craftDesignCR = (CraftDesignCR) roundTrip(
        new CraftDesignCR(new CraftDesignerMilitary().designCraft(userPlayer, 0, 0.2, 0.0)));
    
    EndTurnCmdDeligate endTurnCmdDeligate = (EndTurnCmdDeligate) roundTrip(
        new EndTurnCmdDeligate());
    
    FetchDelegateStateCmdDelegate fetchDelegateStateCmdDelegate = (FetchDelegateStateCmdDelegate) roundTrip(
        new FetchDelegateStateCmdDelegate());
    
    // addStateUpdate fills the result from userPlayer's view of the engine, with every one of the
    // eleven flags set to true. Serialising it checks that the whole state graph reachable from
    // that player can be written. testValueObjects repeats this against a richer galaxy and checks
    // the contents.
    StateUpdateCommandResult stateUpdateCmd = new StateUpdateCommandResult();
    MotEngine.instance.addStateUpdate(stateUpdateCmd, userPlayer, true, true, true, true, true, true, true, true, true, true, true);
    StateUpdateCommandResult stateUpdateResult = (StateUpdateCommandResult) roundTrip(stateUpdateCmd);
    
    FetchGalaxyPreview fetchGalaxyPreview = (FetchGalaxyPreview) roundTrip(
        new FetchGalaxyPreview("FILE"));
    assertEquals("FILE", fetchGalaxyPreview.getFileName());
    
    FetchRegisteredPlayersCmdDelegate fetchRegisteredPlayersCmdDelegate = (FetchRegisteredPlayersCmdDelegate) roundTrip(
        new FetchRegisteredPlayersCmdDelegate());
    
    FetchSavedGameFiles fetchSavedGameFiles = (FetchSavedGameFiles) roundTrip(
        new FetchSavedGameFiles());
    
    // The TechnologyListVO holding stealableTechnology is serialised with the delegate. Only the
    // giver and taker names are compared afterwards.
    SpyStealableTechnologiesCmdDelegate spyStealableTechnologiesCmdDelegate = (SpyStealableTechnologiesCmdDelegate) roundTrip(
        new SpyStealableTechnologiesCmdDelegate("Giver", "Taker", new TechnologyListVO(stealableTechnology)));
    assertEquals("Giver", spyStealableTechnologiesCmdDelegate.getGiverPlayer());
    assertEquals("Taker", spyStealableTechnologiesCmdDelegate.getTakerPlayer());
        
    // assertTechnologiesInList checks that the list read back through getResult contains
    // testSpecial.
    TechnologyListCR technologyListCR = (TechnologyListCR) roundTrip(
        new TechnologyListCR(new GeneralTechnologyList(testSpecial)));
    assertTechnologiesInList(testSpecial, technologyListCR.getResult());
    
    FetchTechnologiesCmdDelegate fetchTechnologiesCmdDelegate = (FetchTechnologiesCmdDelegate) roundTrip(
        new FetchTechnologiesCmdDelegate("Player"));
    assertEquals("Player", fetchTechnologiesCmdDelegate.getPlayer());
        
    // A second design with the same components as the one above, wrapped together with an owner
    // and origin name. The copy's design is compared with this instance, not the earlier one.
    CraftDesign craftDesginForStats = new CraftDesign("CraftDesign1", testHull, testEngine, testCraftComponent, testWeapon, testWeapon, thirdTestWeapon, testSpecial, testScanner, testShield);    
    GetCraftDesignStatistics getCraftDesignStatistics = (GetCraftDesignStatistics) roundTrip(
        new GetCraftDesignStatistics(craftDesginForStats, "Owner", "Origin"));
    assertEquals("Owner", getCraftDesignStatistics.getOwner());
    assertEquals("Origin", getCraftDesignStatistics.getOrigin());
    assertCraftDesignEqual(craftDesginForStats, getCraftDesignStatistics.getCraftDesign());
        
    GetGraphCmdDeligate getGraphCmdDeligate = (GetGraphCmdDeligate) roundTrip(
        new GetGraphCmdDeligate());
        
    IncreaseDevelopmentCmdDeligate increaseDevelopmentCmdDeligate = (IncreaseDevelopmentCmdDeligate) roundTrip(
        new IncreaseDevelopmentCmdDeligate());

    IncreaseEcologyCmdDeligate increaseEcologyCmdDeligate = (IncreaseEcologyCmdDeligate) roundTrip(
        new IncreaseEcologyCmdDeligate());

    JoinFleetCmdDeligate joinFleetCmdDeligate = (JoinFleetCmdDeligate) roundTrip(
        new JoinFleetCmdDeligate("Craft"));
    assertEquals("Craft", joinFleetCmdDeligate.getCraft());

    LoadCmdDeligate loadCmdDeligate = (LoadCmdDeligate) roundTrip(
        new LoadCmdDeligate("File", "Player"));
    assertEquals("File", loadCmdDeligate.getFile());
    assertEquals("Player", loadCmdDeligate.getPlayerName());

    MooMoveCmdDeligate mooMoveCmdDeligate = (MooMoveCmdDeligate) roundTrip(
        new MooMoveCmdDeligate("Craft", "Destination", "Planet", true));
    assertEquals("Craft", mooMoveCmdDeligate.getMoo());
    assertEquals("Destination", mooMoveCmdDeligate.getDestination());
    assertEquals("Planet", mooMoveCmdDeligate.getPlanet());
    assertEquals(true, mooMoveCmdDeligate.isGenerateOrbit());

    MooDeleteCmdDeligate mooDeleteCmdDeligate = (MooDeleteCmdDeligate) roundTrip(
        new MooDeleteCmdDeligate("Craft"));
    assertEquals("Craft", mooDeleteCmdDeligate.getMoo());

    MooRenameCmdDeligate mooRenameCmdDeligate = (MooRenameCmdDeligate) roundTrip(
        new MooRenameCmdDeligate("Old", "New"));
    assertEquals("Old", mooRenameCmdDeligate.getMooName());
    assertEquals("New", mooRenameCmdDeligate.getNewName());
    
    // One computer player, "Bears", with a level of 3 and AI settings (-1, 1, -1). The NewGameData
    // arguments are read back as follows: level 2 through getLevel, 10 through getQtyPlanets, 1
    // through getQtyNebula, and the 500 by 500 size through getGalaxySize, as the assertions below
    // show.
    NewGameDataComputerPlayerDetails[] newGameDataComputerPlayerDetails = new NewGameDataComputerPlayerDetails[1];
    newGameDataComputerPlayerDetails[0] = new NewGameDataComputerPlayerDetails("Bears", Double.valueOf(3), new PlayerAiSettings(-1, 1, -1));
    NewGameData newGameData = new NewGameData(newGameDataComputerPlayerDetails, Double.valueOf(2), false, 10, 1, new Size(500, 500), false, false);
    // Setup options come from OptionsFactory for the "Humans" race and are compared field by field
    // with assertSetupOptionsEqual after the trip.
    SetupOptions setupOptionsForData = OptionsFactory.getSetupOptions("Humans");
    NewGameUserPlayerData newGameUserPlayerData = new NewGameUserPlayerData("Humans", setupOptionsForData, player1Color, "WaterMan");
    NewGameCmdDeligate newGameCmdDeligate = (NewGameCmdDeligate) roundTrip(
        new NewGameCmdDeligate("ID", newGameUserPlayerData, newGameData));
    assertEquals(1, newGameCmdDeligate.getGameData().getQtyNebula());
    assertEquals(10, newGameCmdDeligate.getGameData().getQtyPlanets());
    // Both sides are Double, so assertEquals(Object, Object) uses Double.equals, which is an exact
    // comparison: 2.0 must come back as exactly 2.0.
    assertEquals(Double.valueOf(2), newGameCmdDeligate.getGameData().getLevel());    
    assertSizeAt(500, 500, newGameCmdDeligate.getGameData().getGalaxySize());
    assertEquals(1, newGameCmdDeligate.getGameData().getComputerPlayers().length);
    assertEquals("Bears", newGameCmdDeligate.getGameData().getComputerPlayers()[0].getRaceName());
    // Of the three AI settings (-1, 1, -1), the middle value 1 is the one read back through
    // getDiplomaticTrade.
    assertEquals(1, newGameCmdDeligate.getGameData().getComputerPlayers()[0].getPlayerAiSettings().getDiplomaticTrade());
    assertEquals(Double.valueOf(3), newGameCmdDeligate.getGameData().getComputerPlayers()[0].getLevel());
    assertEquals("Humans", newGameCmdDeligate.getUserData().getRaceName());
    assertEquals(player1Color, newGameCmdDeligate.getUserData().getPlayerColour());
    assertSetupOptionsEqual(setupOptionsForData, newGameCmdDeligate.getUserData().getUserOptions());
    
    // Reuses the user player data from the new-game delegate, so the same race, colour and options
    // are expected.
    NewGameUserPlayerCmdDeligate newGameUserPlayerCmdDeligate = (NewGameUserPlayerCmdDeligate) roundTrip(
        new NewGameUserPlayerCmdDeligate("ID", newGameUserPlayerData));
    assertEquals("Humans", newGameUserPlayerCmdDeligate.getUserData().getRaceName());
    assertEquals(player1Color, newGameUserPlayerCmdDeligate.getUserData().getPlayerColour());
    assertSetupOptionsEqual(setupOptionsForData, newGameUserPlayerCmdDeligate.getUserData().getUserOptions());
    
    PurchaseProjectCmdDeligate purchaseProjectCmdDeligate = (PurchaseProjectCmdDeligate) roundTrip(
        new PurchaseProjectCmdDeligate("Planet"));
    assertEquals("Planet", purchaseProjectCmdDeligate.getPlanet());
    
    // Carries a player name, a password string and a boolean. No assertions follow, so only the
    // serialisation and cast are exercised.
    RegisterProxyCmdDeligate registerProxyDeligate = (RegisterProxyCmdDeligate) roundTrip(
        new RegisterProxyCmdDeligate("Player", "Password", false));
    
    ReloadCmdDeligate reloadCmdDeligate = (ReloadCmdDeligate) roundTrip(
        new ReloadCmdDeligate("Player", "File"));
    assertEquals("Player", reloadCmdDeligate.getPlayer());
    assertEquals("File", reloadCmdDeligate.getFile());

    RemoveCraftDesignDeligate removeCraftDesignDeligate = (RemoveCraftDesignDeligate) roundTrip(
        new RemoveCraftDesignDeligate("Name"));
    assertEquals("Name", removeCraftDesignDeligate.getName());
    
    RenamePlanetCmdDeligate renamePlanetCmdDeligate = (RenamePlanetCmdDeligate) roundTrip(
        new RenamePlanetCmdDeligate("Old", "New"));
    assertEquals("Old", renamePlanetCmdDeligate.getPlanetName());
    assertEquals("New", renamePlanetCmdDeligate.getNewName());
    
    RenameStellarObjectCmdDeligate renameStellarObjectCmdDeligate = (RenameStellarObjectCmdDeligate) roundTrip(
        new RenameStellarObjectCmdDeligate("Old", "New"));
    assertEquals("Old", renameStellarObjectCmdDeligate.getSoName());
    assertEquals("New", renameStellarObjectCmdDeligate.getNewName());
    
    SaveCmdDeligate saveCmdDeligate = (SaveCmdDeligate) roundTrip(
        new SaveCmdDeligate("File"));
    assertEquals("File", saveCmdDeligate.getFile());
        
    // The salvage is wrapped in a GeneralTechnologyList and read back as a list through
    // getSalvage().getAllAsList().
    SellSalvageCmdDeligate sellSalvageCmdDeligate = (SellSalvageCmdDeligate) roundTrip(
        new SellSalvageCmdDeligate(new GeneralTechnologyList(soldTechnology)));
    assertTechnologiesInList(soldTechnology, sellSalvageCmdDeligate.getSalvage().getAllAsList());
    
    SetFleetWayPointCmdDelegate setFleetWayPointCmdDelegate = (SetFleetWayPointCmdDelegate) roundTrip(
        new SetFleetWayPointCmdDelegate(new OrbitVO("SO", "Planet")));
    assertOrbitVONamed("SO", "Planet", setFleetWayPointCmdDelegate.getOrbit());
    
    // The four flags are boxed Booleans. The assertions unbox them through the getters.
    SetPlanetAutoPercentsCmdDeligate setPlanetAutoPercentsCmdDeligate = (SetPlanetAutoPercentsCmdDeligate) roundTrip(
        new SetPlanetAutoPercentsCmdDeligate("Planet", Boolean.valueOf(true), Boolean.valueOf(true), Boolean.valueOf(true), Boolean.valueOf(true)));
    assertEquals("Planet", setPlanetAutoPercentsCmdDeligate.getPlanet());
    assertTrue(setPlanetAutoPercentsCmdDeligate.getDevelopment());
    assertTrue(setPlanetAutoPercentsCmdDeligate.getEcology());
    assertTrue(setPlanetAutoPercentsCmdDeligate.getDevelopment());
    assertTrue(setPlanetAutoPercentsCmdDeligate.getResearch());
    
    // The integers 1 to 4 are read back as development, ecology, production and research
    // percentages in that order.
    SetPlanetPercentsCmdDeligate setPlanetPercentsCmdDeligate = (SetPlanetPercentsCmdDeligate) roundTrip(
        new SetPlanetPercentsCmdDeligate("Planet", 1, 2, 3, 4));
    assertEquals("Planet", setPlanetPercentsCmdDeligate.getPlanet());
    // Wrapping both sides in Double.valueOf makes the comparison exact, as with the other Double
    // assertions in this class.
    assertEquals(Double.valueOf(1), Double.valueOf(setPlanetPercentsCmdDeligate.getDevelopmentPercent()));
    assertEquals(Double.valueOf(2), Double.valueOf(setPlanetPercentsCmdDeligate.getEcologyPercent()));
    assertEquals(Double.valueOf(3), Double.valueOf(setPlanetPercentsCmdDeligate.getProductionPercent()));
    assertEquals(Double.valueOf(4), Double.valueOf(setPlanetPercentsCmdDeligate.getResearchPercent()));
    
    SetPlanetWantsNoProjectCmdDeligate setPlanetWantsNoProjectCmdDeligate = (SetPlanetWantsNoProjectCmdDeligate) roundTrip(
        new SetPlanetWantsNoProjectCmdDeligate("Planet", true));
    assertEquals("Planet", setPlanetWantsNoProjectCmdDeligate.getPlanet());
    assertTrue(setPlanetWantsNoProjectCmdDeligate.isWantsNoProject());
    
    // Seven distinct values, so each getter can be matched to its position: 1 ecology, 2
    // development, 3 research, 4 production, 5 money, 6 improve ecology, 7 improve development.
    SetPlayerCharacterPercentsDeligate setPlayerCharacterPercentsDeligate = (SetPlayerCharacterPercentsDeligate) roundTrip(
        new SetPlayerCharacterPercentsDeligate(Double.valueOf(1), Double.valueOf(2), Double.valueOf(3), Double.valueOf(4), Double.valueOf(5), Double.valueOf(6), Double.valueOf(7)));
    assertEquals(Double.valueOf(1), setPlayerCharacterPercentsDeligate.getEcology());
    assertEquals(Double.valueOf(2), setPlayerCharacterPercentsDeligate.getDevelopment());
    assertEquals(Double.valueOf(3), setPlayerCharacterPercentsDeligate.getResearch());
    assertEquals(Double.valueOf(4), setPlayerCharacterPercentsDeligate.getProduction());
    assertEquals(Double.valueOf(5), setPlayerCharacterPercentsDeligate.getMoney());
    assertEquals(Double.valueOf(6), setPlayerCharacterPercentsDeligate.getImproveEcology());
    assertEquals(Double.valueOf(7), setPlayerCharacterPercentsDeligate.getImproveDevelopment());
    
    // The following blocks send one SetProjectCmdDeligate per design kind. getProject returns the
    // design through a general type, and the cast back to the concrete design class shows that its
    // runtime type survived the trip. The weapon comparison passes only if the technology read
    // back equals thirdTestWeapon under that type's equals.
    WeaponDesign weaponDesign = new WeaponDesign(thirdTestWeapon);
    SetProjectCmdDeligate setProjectCmdDeligateWeapon = (SetProjectCmdDeligate) roundTrip(
        new SetProjectCmdDeligate("Planet", weaponDesign, 1, true, true));
    assertPlanetsNamed("Planet", setProjectCmdDeligateWeapon.getPlanets());
    assertEquals(1, setProjectCmdDeligateWeapon.getRepeat());
    assertEquals(thirdTestWeapon, ((WeaponDesign)setProjectCmdDeligateWeapon.getProject()).getWeapon());
    assertTrue(setProjectCmdDeligateWeapon.isUseSalvage());
    
    ShieldDesign shieldDesign = new ShieldDesign(testShield);
    // The last constructor argument is false here, and isUseSalvage reads false; the weapon block
    // above passed true and read true.
    SetProjectCmdDeligate setProjectCmdDeligateShield = (SetProjectCmdDeligate) roundTrip(
        new SetProjectCmdDeligate("Planet", shieldDesign, 1, true, false));
    assertPlanetsNamed("Planet", setProjectCmdDeligateShield.getPlanets());
    assertEquals(1, setProjectCmdDeligateShield.getRepeat());
    assertEquals(testShield, ((ShieldDesign)setProjectCmdDeligateShield.getProject()).getShield());
    assertFalse(setProjectCmdDeligateShield.isUseSalvage());
    
    ScannerDesign scannerDesign = new ScannerDesign(testScanner);
    SetProjectCmdDeligate setProjectCmdDeligateScanner = (SetProjectCmdDeligate) roundTrip(
        new SetProjectCmdDeligate("Planet", scannerDesign, 1, true, true));
    assertPlanetsNamed("Planet", setProjectCmdDeligateScanner.getPlanets());
    assertEquals(1, setProjectCmdDeligateScanner.getRepeat());
    assertEquals(testScanner, ((ScannerDesign)setProjectCmdDeligateScanner.getProject()).getScanner());
    
    BattleStationDesign battleStationDesign = new BattleStationDesign(testBattleStation);
    SetProjectCmdDeligate setProjectCmdDeligateBattleStation = (SetProjectCmdDeligate) roundTrip(
        new SetProjectCmdDeligate("Planet", battleStationDesign, 1, true, true));
    assertPlanetsNamed("Planet", setProjectCmdDeligateBattleStation.getPlanets());
    assertEquals(1, setProjectCmdDeligateBattleStation.getRepeat());
    assertEquals(testBattleStation, ((BattleStationDesign)setProjectCmdDeligateBattleStation.getProject()).getBattleStation());
    
    // AsteroidDesign and TransportDesign take no constructor arguments, so only the planet list
    // and repeat count are compared for them.
    AsteroidDesign asteroidDesign = new AsteroidDesign();
    SetProjectCmdDeligate setProjectCmdDeligateAsteroid = (SetProjectCmdDeligate) roundTrip(
        new SetProjectCmdDeligate("Planet", asteroidDesign, 1, true, true));
    assertPlanetsNamed("Planet", setProjectCmdDeligateAsteroid.getPlanets());
    assertEquals(1, setProjectCmdDeligateAsteroid.getRepeat());
    
    // The construct-planet design also carries a solar system name, which must come back through
    // getSolarSystem alongside the technology.
    ConstructPlanetDesign constructPlanetDesign = new ConstructPlanetDesign(planetConstructionTechnology, "SolarSystem");
    SetProjectCmdDeligate setProjectCmdDeligateConstructPlanet = (SetProjectCmdDeligate) roundTrip(
        new SetProjectCmdDeligate("Planet", constructPlanetDesign, 1, true, true));
    assertPlanetsNamed("Planet", setProjectCmdDeligateConstructPlanet.getPlanets());
    assertEquals(1, setProjectCmdDeligateConstructPlanet.getRepeat());
    assertEquals(planetConstructionTechnology, ((ConstructPlanetDesign)setProjectCmdDeligateConstructPlanet.getProject()).getPlanetConstructionTech());
    assertEquals("SolarSystem", ((ConstructPlanetDesign)setProjectCmdDeligateConstructPlanet.getProject()).getSolarSystem());
    
    OutpostDesign outpostDesign = new OutpostDesign(testOutpost);
    SetProjectCmdDeligate setProjectCmdDeligateOutpost = (SetProjectCmdDeligate) roundTrip(
        new SetProjectCmdDeligate("Planet", outpostDesign, 1, true, true));
    assertPlanetsNamed("Planet", setProjectCmdDeligateOutpost.getPlanets());
    assertEquals(1, setProjectCmdDeligateOutpost.getRepeat());
    assertEquals(testOutpost, ((OutpostDesign)setProjectCmdDeligateOutpost.getProject()).getOutpost());

    TransportDesign transportDesign = new TransportDesign();
    SetProjectCmdDeligate setProjectCmdDeligateTransport = (SetProjectCmdDeligate) roundTrip(
        new SetProjectCmdDeligate("Planet", transportDesign, 1, true, true));
    assertPlanetsNamed("Planet", setProjectCmdDeligateTransport.getPlanets());
    assertEquals(1, setProjectCmdDeligateTransport.getRepeat());

    // A design built from a name only, with no components set, so a mostly empty design must also
    // serialise and compare equal.
    CraftDesign genericCraftDesign = new CraftDesign("TestCraftDesign");
    SetProjectCmdDeligate setProjectCmdDeligateGenericCraft = (SetProjectCmdDeligate) roundTrip(
        new SetProjectCmdDeligate("Planet", genericCraftDesign, 1, true, true));
    assertPlanetsNamed("Planet", setProjectCmdDeligateGenericCraft.getPlanets());
    assertEquals(1, setProjectCmdDeligateGenericCraft.getRepeat());
    assertCraftDesignEqual(genericCraftDesign, (CraftDesign)setProjectCmdDeligateGenericCraft.getProject());

    // The recruit effort 8 returns through getAmount.
    SetRecruiteSpyEffortCmdDeligate setRecruiteSpyEffortCmdDeligate = (SetRecruiteSpyEffortCmdDeligate) roundTrip(
        new SetRecruiteSpyEffortCmdDeligate(8));
    assertEquals(8, setRecruiteSpyEffortCmdDeligate.getAmount());
    
    SetResearchProjectCmdDeligate setResearchProjectCmdDeligate = (SetResearchProjectCmdDeligate) roundTrip(
        new SetResearchProjectCmdDeligate("Tech"));
    assertEquals("Tech", setResearchProjectCmdDeligate.getTech());
    
    SpyRoleAddEspionageCmdDeligate spyRoleAddEspionageCmdDeligate = (SpyRoleAddEspionageCmdDeligate) roundTrip(
        new SpyRoleAddEspionageCmdDeligate("Player", 9));
    assertEquals("Player", spyRoleAddEspionageCmdDeligate.getTarget());
    assertEquals(9, spyRoleAddEspionageCmdDeligate.getQty());
    
    SpyRoleAddStellarObjectCmdDeligate spyRoleAddStellarObjectCmdDeligate = (SpyRoleAddStellarObjectCmdDeligate) roundTrip(
        new SpyRoleAddStellarObjectCmdDeligate("Player"));
    assertEquals("Player", spyRoleAddStellarObjectCmdDeligate.getTarget());
    
    // The sequence number 2 returns through getSequence.
    StartNextBattleInQueueCmdDeligate startNextBattleInQueueCmdDeligate = (StartNextBattleInQueueCmdDeligate) roundTrip(
        new StartNextBattleInQueueCmdDeligate(2));
    assertEquals(2, startNextBattleInQueueCmdDeligate.getSequence());
    
    // Each side of the trade holds a technology, an amount and a planet name, plus a list of craft
    // names. assertPlayerAssetsEqual compares the assets read back with these instances.
    PlayerAssets offered = new PlayerAssets(testLaboratory, 15, "Planet1");
    offered.setCraftNames(new NameList("A Craft"));
    PlayerAssets wanted = new PlayerAssets(wantedTechnology, 16, "Planet2");
    wanted.setCraftNames(new NameList("A Craft"));    
    DiplomaticRequestCmdDeligate diplomaticRequestCmdDeligate = (DiplomaticRequestCmdDeligate) roundTrip(
        new DiplomaticRequestCmdDeligate("Player", new DiplomaticProposal(offered, wanted), "A Message"));
    assertEquals("Player", diplomaticRequestCmdDeligate.getReceiver());
    assertPlayerAssetsEqual(offered, diplomaticRequestCmdDeligate.getProposal().getOffered());
    assertPlayerAssetsEqual(wanted, diplomaticRequestCmdDeligate.getProposal().getWanted());
    assertEquals("A Message",diplomaticRequestCmdDeligate.getMessage());
    
    // A second pair built without setCraftNames, so proposals whose craft names were never set
    // must also survive the trip.
    PlayerAssets offeredTwo = new PlayerAssets(testLaboratory, 15, "Planet1");
    PlayerAssets wantedTwo = new PlayerAssets(wantedTechnology, 16, "Planet2");    
    DiplomaticResponseCmdDeligate diplomaticResponseCmdDeligate = (DiplomaticResponseCmdDeligate) roundTrip(
        new DiplomaticResponseCmdDeligate("Player", new DiplomaticProposal(offeredTwo, wantedTwo), true, "XXX"));
    assertEquals("Player", diplomaticResponseCmdDeligate.getReceiver());
    assertPlayerAssetsEqual(offeredTwo, diplomaticResponseCmdDeligate.getProposal().getOffered());
    assertPlayerAssetsEqual(wantedTwo, diplomaticResponseCmdDeligate.getProposal().getWanted());
    assertTrue(diplomaticResponseCmdDeligate.isAccept());
    assertEquals("XXX",diplomaticResponseCmdDeligate.getMessage());
    
    // The destination OrbitVO has a null stellar object name, and assertOrbitVONamed expects that
    // null back. The quantity 12 returns through getQty, and the last argument 1 reads back as
    // isTroops() true.
    TransportLoadCmdDeligate transportLoadCmdDeligate = (TransportLoadCmdDeligate) roundTrip(
        new TransportLoadCmdDeligate(new OrbitVO("SrcS", "SrcP"), new OrbitVO(null, "DestP"), 12, 1));
    assertOrbitVONamed("SrcS", "SrcP", transportLoadCmdDeligate.getSource());
    assertOrbitVONamed(null, "DestP", transportLoadCmdDeligate.getDestination());
    assertEquals(12, transportLoadCmdDeligate.getQty());
    assertTrue(transportLoadCmdDeligate.isTroops());
    
    // DiplomaticProposal.getWar() builds the proposal. After the trip, isWar must be the only one
    // of the six flags that is set.
    DiplomaticResponseCmdDeligate diplomaticResponseCmdDeligateWar = (DiplomaticResponseCmdDeligate) roundTrip(
        new DiplomaticResponseCmdDeligate("Player", DiplomaticProposal.getWar(), false, "My Message"));
    assertEquals("Player", diplomaticResponseCmdDeligateWar.getReceiver());
    assertEquals(false, diplomaticResponseCmdDeligateWar.isAccept());
    assertEquals("My Message", diplomaticResponseCmdDeligateWar.getMessage());
    assertEquals(true, diplomaticResponseCmdDeligateWar.getProposal().isWar());
    assertEquals(false, diplomaticResponseCmdDeligateWar.getProposal().isPeace());
    assertEquals(false, diplomaticResponseCmdDeligateWar.getProposal().isNonAggression());
    assertEquals(false, diplomaticResponseCmdDeligateWar.getProposal().isAlliance());
    assertEquals(false, diplomaticResponseCmdDeligateWar.getProposal().isTrade());
    assertEquals(false, diplomaticResponseCmdDeligateWar.getProposal().isResearch());
    
    // Starts from getPeace() and turns on the four remaining non-war flags. The assertions then
    // expect every flag except war to be true after the trip.
    DiplomaticProposal proposal = DiplomaticProposal.getPeace();
    proposal.setNonAggression(true);
    proposal.setAlliance(true);
    proposal.setTrade(true);
    proposal.setResearch(true);
    
    DiplomaticResponseCmdDeligate diplomaticResponseCmdDeligatePeace = (DiplomaticResponseCmdDeligate) roundTrip(
        new DiplomaticResponseCmdDeligate("Player", proposal, false, "My Message"));
    assertEquals("Player", diplomaticResponseCmdDeligatePeace.getReceiver());
    assertEquals(false, diplomaticResponseCmdDeligatePeace.isAccept());
    assertEquals("My Message", diplomaticResponseCmdDeligatePeace.getMessage());
    assertEquals(false, diplomaticResponseCmdDeligatePeace.getProposal().isWar());
    assertEquals(true, diplomaticResponseCmdDeligatePeace.getProposal().isPeace());
    assertEquals(true, diplomaticResponseCmdDeligatePeace.getProposal().isNonAggression());
    assertEquals(true, diplomaticResponseCmdDeligatePeace.getProposal().isAlliance());
    assertEquals(true, diplomaticResponseCmdDeligatePeace.getProposal().isTrade());
    assertEquals(true, diplomaticResponseCmdDeligatePeace.getProposal().isResearch());
  }

  /**
   * Builds a larger galaxy without setupHumanHullGraphics, serialises one StateUpdateCommandResult
   * for the user player, and checks the value objects found in the deserialised copy. The setup
   * runs in this order: players and character, relations and treaties, galaxy details, crafts and
   * fleet, planets with installations, projects and resources, then transports, a black hole
   * station and a trade route. Most assertions read VOs from stateUpdateResult, but a few read the
   * live craft, fleet and planet objects directly.
   */
  public void testValueObjects() throws Exception {
    Logger.logDebug("*******************************  GeometryTest.testCommandDelegates() *************************");
    
    // All four names go to every newPlayer call. The last player is made to surrender straight
    // away.
    String[] playerNames = new String[] { "TestPlayer1", "TestPlayer2", "TestPlayer3", "DeadPlayer" };
    SetupOptions setupOptions = OptionsFactory.getGeneralOptions();
    RaceOptions playerOptions = OptionsFactory.getRaceOptions("Humans");

    // The alignment string is later checked through player1.getAlignment() on the deserialised
    // constants VO.
    this.userPlayer = newUserPlayer(playerNames[0], colourOne, "WaterMan", playerOptions);
    this.computerPlayerOne = newPlayer(playerNames[1], colourTwo, setupOptions, playerNames);
    this.computerPlayerTwo = newPlayer(playerNames[2], colourThree, setupOptions, playerNames);
    ComputerPlayer deadPlayer = newPlayer(playerNames[3], colourFour, setupOptions, playerNames);
    deadPlayer.surrendetTo(userPlayer);
    
    this.solarSystemOne = newSolarSystem("SS1", 100, 100);
    this.planetOne = newPlanet("SS1-A", solarSystemOne, userPlayer);
    // planetTwo has no owner. It later receives a space station orbital with three modules and is
    // set as planetOne's mining station, which is checked through getMiningColony.
    this.planetTwo = newPlanet("SS1-MINE", solarSystemOne, null, 50, .1);
    // Registers the user as a visitor of SS1. SS1's VO is later expected to report 3000 as its
    // last visited date.
    solarSystemOne.addVisitor(userPlayer, false);

    this.solarSystemTwo = newSolarSystem("SS2", 150, 100);
    this.planetThree = newPlanet("SS2-A", solarSystemTwo, computerPlayerOne);

    this.solarSystemThree = newSolarSystem("SS3", 200, 100);
    this.planetFour = newPlanet("SS3-A", solarSystemThree, null, 100, 0.8);
    
    this.solarSystemFour = newSolarSystem("SS4", 250, 100);
    this.planetFive = newPlanet("SS4-A", solarSystemFour, null, 110, 1);
    
    this.solarSystemFive = newSolarSystem("SS5",  100, 200);
    
    this.solarSystemSix = newSolarSystem("SS6",  100, 250);
    this.planetSix = newPlanet("SS6-A", solarSystemSix, computerPlayerTwo);

    this.solarSystemSeven = newSolarSystem("SS7",  100, 300);
    // SS7 holds eight unowned planets so that each can carry a different project kind or
    // installation and be checked through its own VO.
    this.planetSeven = newPlanet("SS7-A", solarSystemSeven, null, 80, .5);
    this.planetEight = newPlanet("SS7-B", solarSystemSeven, null, 80, .5);
    this.planetNine = newPlanet("SS7-C", solarSystemSeven, null, 80, .5);
    this.planetTen = newPlanet("SS7-D", solarSystemSeven, null, 80, .5);
    this.planetEleven = newPlanet("SS7-E", solarSystemSeven, null, 80, .5);
    this.planetTwelve = newPlanet("SS7-F", solarSystemSeven, null, 80, .5);
    this.planetThirteen = newPlanet("SS7-G", solarSystemSeven, null, 80, .5);
    this.planetFourteen = newPlanet("SS7-H", solarSystemSeven, null, 80, .5);
    
    // Each of SS2 to SS5 gets a different prize class, so every prize type is attached to a system
    // before the state update is built.
    this.solarSystemTwo.setPrize(new MoneyPrize(250));
    this.solarSystemThree.setPrize(new TechnologyPrize(testWeapon));
    this.solarSystemFour.setPrize(new CraftPrize());
    this.solarSystemFive.setPrize(new BoraliumPrize(7));
    
    this.solarSystemEight = newSolarSystem("SS8",  200, 300);
    this.solarSystemNine = newSolarSystem("SS9",  200, 400);
    
    // This factory-built black hole is separate from the "BlackHole1" object added to the stellar
    // objects further down, and the two are found by different names.
    this.blackHole = BlackHoleFactory.createBlackHole(new Location(500, 500));
    
    // Funds 700 and boralium 71 are compared later on the deserialised UserPlayerVO.
    userPlayer.setFunds(700);
    userPlayer.setBoralium(71);
    userPlayer.setLastDateAncientsDefended(3010);
    
    // Each technology added here is later expected in player1Techs. testEngine is checked there as
    // well although it is not added in this method.
    userPlayer.addEngine(secondTestEngine);
    userPlayer.addWeapon(secondTestWeapon);
    userPlayer.addShield(testShield);
    userPlayer.addSpecial(testSpecial);
    userPlayer.addScanner(secondTestScanner);
    userPlayer.addBiotechnology(testBiotechnology);
    userPlayer.addTheory(testTheory);
    userPlayer.addFactory(testFactory);
    userPlayer.addLaboratory(testLaboratory);
    userPlayer.addModule(testModule);
    userPlayer.addMiscTechnology(planetConstructionTechnology);
    
    // Each character setting gets a distinct value, and most are compared exactly (delta 0) on the
    // deserialised PlayerConstantsVO. Distinct values mean a field copied into the wrong slot
    // would be caught.
    userPlayer.getPlayerCharacter().setBattleSpeedBonus(1.1);
    userPlayer.getPlayerCharacter().setBattleTurningBonus(1.2);
    userPlayer.getPlayerCharacter().setMaxDamageBonus(1.05);
    userPlayer.getPlayerCharacter().setSpeedBonus(1.3);
    userPlayer.getPlayerCharacter().setProductionBonus(1.5);
    userPlayer.getPlayerCharacter().setResearchBonus(1.6);
    userPlayer.getPlayerCharacter().setReproductionBonus(1.7);
    userPlayer.getPlayerCharacter().setAssaultBonus(1.25);
    userPlayer.getPlayerCharacter().setInitiativeBonus(1.8);
    userPlayer.getPlayerCharacter().setSpyDefendPercent(.5);
    userPlayer.getPlayerCharacter().setSpyBonus(.9);
    userPlayer.getPlayerCharacter().setTradingBonus(1.9);
    userPlayer.getPlayerCharacter().setEcologyBonus(.7);
    userPlayer.getPlayerCharacter().setFactoryPerPopulationBonus(2);
    userPlayer.getPlayerCharacter().setPsiRating(20);
    // setMaxPlayerTradeRoutes and setMaxPlanetTradeRoutes are read back through
    // getMaxPlayerTradeAgreements (6) and getMaxSolarSystemTradeRoutes (7) respectively.
    userPlayer.getPlayerCharacter().setMaxPlayerTradeRoutes(6);
    userPlayer.getPlayerCharacter().setMaxPlanetTradeRoutes(7);
    userPlayer.getPlayerCharacter().setCharisma(5);
    userPlayer.getPlayerCharacter().setCloakLevel(10);
    userPlayer.getPlayerCharacter().setRelation(new Relation(userPlayer, computerPlayerOne, 55));
    userPlayer.getPlayerCharacter().setCloakLevel(10);
    userPlayer.getPlayerCharacter().setFactoryPerPopulationBonus(2);
    userPlayer.getPlayerCharacter().setBlockadeOrAttackProbability(.4);
    userPlayer.getPlayerCharacter().setAcceptAlianceProbabilityWhenFond(.1);
    userPlayer.getPlayerCharacter().setAcceptAlianceProbabilityWhenLike(.2);
    userPlayer.getPlayerCharacter().setAcceptPeaceProbability(.3);
    userPlayer.getPlayerCharacter().setQtyCraftPerPlanetToDeclareWar(4);
    userPlayer.getPlayerCharacter().setMaxTimeBetweenFleets(30);
    userPlayer.getPlayerCharacter().setCraftsSpecialWeapons((String[])null);
    userPlayer.getPlayerCharacter().setCraftsSpecialWeapons("XXX");
    userPlayer.getPlayerCharacter().setCraftsSpecialWeapons("YYY");
    userPlayer.getPlayerCharacter().setCraftsWantPsiShields(true);
    userPlayer.getPlayerCharacter().setResourceful(true);
        
    // Immunities are set in the order Bio, MindControl, Gravity, Psi, ReplicaBeam. The VO's
    // getImmunities array is expected to hold their classes at indexes 0 to 4 in this same order.
    userPlayer.getPlayerCharacter().setImmunity(new ImmunityBio());
    userPlayer.getPlayerCharacter().setImmunity(new ImmunityMindControl());
    userPlayer.getPlayerCharacter().setImmunity(new ImmunityGravity());
    userPlayer.getPlayerCharacter().setImmunity(new ImmunityPsi());
    userPlayer.getPlayerCharacter().setImmunity(new ImmunityReplicaBeam());
        
    // The laboratory is added before the factory. The VO is expected to list exactly these two
    // missed technologies.
    GeneralTechnologyList technologyList = new GeneralTechnologyList();
    technologyList.add(testLaboratory);
    technologyList.add(testFactory);
    userPlayer.getPlayerCharacter().setMissedTechnologies(technologyList);
    
    // The salvage list is later compared by salvageTechnology's full name on the UserPlayerVO.
    userPlayer.setSalvage(new SalvageList(salvageTechnology));
    
    userPlayer.getCraftBuildExperienceNotNull().addDesignExperience(secondTestHull.getName());
    
    // The general and governor are looked up by detail name, attached through LeaderFactory and
    // given 5 experience each. Those names and values are checked on UserPlayerVO.
    GeneralDetails generalDetails = GeneralDetailsList.getInstance().getGeneralDetails("TestGeneral");
    LeaderFactory.addGeneralLeaderTo(userPlayer, generalDetails);
    userPlayer.getGeneralLeader().setExperience(5);
    
    GovenorDetails governerDetails = GovenorDetailsList.getInstance().getGovenorDetails("TestGovenor");
    LeaderFactory.addGovenorLeaderTo(userPlayer, governerDetails);
    userPlayer.getGovenorLeader().setExperience(5);
    
    // The moral choice looked up here is compared by name against
    // player1Details.getMoralChoices().
    userPlayer.add(MoralChoices.getMoralChoice("TestMoralChoice"));
    
    userPlayer.setSpyRecruitEffortPerTurn(25);
    userPlayer.getSpyCenter().setQtyBuiltSpies(50);
    userPlayer.getSpyCenter().setTotalEffort(250);
    userPlayer.setFleetWayPoint(new Orbit(planetThree));
    
    // Records six crafts built on testHull and one on secondTestHull before the score data is
    // attached to the user.
    GameScoreData gameScoreData = new GameScoreData();
    gameScoreData.addCraftBuilt(testHull, 6);
    gameScoreData.addCraftBuilt(secondTestHull, 1);
    userPlayer.setGameScoreData(gameScoreData);
    
    MotEngine engine = MotEngine.instance;

    // The user-to-computerPlayerOne relation is set to 65 and given both treaty types. The VO
    // later reports the treaty details together with the relation state.
    Relations relations = engine.getRelations();
    Relation relationOne = relations.getRelationshipNotNull(userPlayer, computerPlayerOne);
    relationOne.setValue(65);
    TradeAgreementTreaty tradeAgreementTreaty = new TradeAgreementTreaty(userPlayer, computerPlayerOne);
    // Resource 1 is tritan ore and resource 2 is warp crystal. The VO reports them the other way
    // round: warp crystal as given and tritan ore as taken.
    tradeAgreementTreaty.setResource1(Resources.tritanOre);
    tradeAgreementTreaty.setResource2(Resources.warpCrystal);
    tradeAgreementTreaty.setDateStarted(2999);
    relationOne.addTreaty(tradeAgreementTreaty);
    ResearchAgreementTreaty researchAgreementTreaty = new ResearchAgreementTreaty(userPlayer, computerPlayerOne);
    // Player 1's missed list holds one technology and player 2's holds two. The VO exposes them as
    // the player 1 and player 2 voided missed technologies.
    researchAgreementTreaty.setMissedTechnologies1(new GeneralTechnologyList(researchTechnology));
    researchAgreementTreaty.setMissedTechnologies2(new GeneralTechnologyList(secondResearchTechnology, thirdResearchTechnology));
    researchAgreementTreaty.setDateStarted(2998);
    relationOne.addTreaty(researchAgreementTreaty);
    // The alliance is set after the treaties. The VO is expected to show aliance true and
    // non-aggression, peace and war all false.
    relations.setAliance(userPlayer, computerPlayerOne);

    // War with computerPlayerTwo at value 25; that relation is expected to carry no trade or
    // research agreement.
    relations.setWar(userPlayer, computerPlayerTwo);
    Relation relationTwo = relations.getRelationshipNotNull(userPlayer, computerPlayerTwo);
    relationTwo.setValue(25);
    
    computerPlayerOne.setFunds(701);
    computerPlayerOne.setBoralium(99);
    relations.setNonAgression(computerPlayerOne, computerPlayerTwo);
    MotEngine.instance.getSpies().addDefendingSpies(userPlayer, 3);
    
    Relation relationThree = relations.getRelationshipNotNull(computerPlayerOne, computerPlayerTwo);
    relationThree.setValue(46);
    
    // Galaxy size 900 by 900, a black hole at (500,500) with research bonus 0.1f and no space
    // jump, and one nebula at (600,602) with diameter 102. All of these are compared after the
    // trip.
    engine.getStellarObjects().getGalaxyDetails().setSize(new Size(900,900));
    engine.getStellarObjects().add(new BlackHole("BlackHole1", 500, 500, 0.1f, false));
    engine.getStellarObjects().getGalaxyDetails().setNebulae(new Nebula("Nebula1", 600, 602, 102));
    
    // The three crafts are expected to be named "TestFighter1", "TestFighter2" and "TestFighter3"
    // in creation order, and the lookups below use those names.
    this.craftOne = newCraft(testFighterDesign, userPlayer, solarSystemOne);
    this.craftTwo = newCraft(testFighterDesign, userPlayer, solarSystemOne);
    // craftTwo is sent toward SS7 and a turn is ended for it. The live object is later expected to
    // have no orbit and a navigator whose destination is SS7 with no planet.
    this.craftTwo.moveTo(solarSystemSeven.getOrbit());
    this.craftTwo.endTurn();
    this.craftTwo.setHasMoved(true);
    this.craftThree = newCraft(testFighterDesign, userPlayer, solarSystemTwo);
    // Putting craftThree into a fleet lets the FleetVO check that a fleet lists its crafts by
    // name.
    this.fleet = FleetFactory.create(this.craftThree);
    
    // Each planetOne value set here is compared on the deserialised PlanetVO for "SS1-A", most of
    // them exactly.
    planetOne.setSize(110);
    planetOne.setTeraforming(.98);
    planetOne.setPopulation(25);
    planetOne.setMoneyBonus(5);
    planetOne.setReproductionBonus(1.1);
    planetOne.setProductionBonus(1.2);
    planetOne.setResearchBonus(1.3);
    planetOne.setQtyFactories(15);
    planetOne.setQtyGroundDefense(9);    
    planetOne.setHasAsteroids(true);    
    planetOne.setInfluence(99.9);
    planetOne.setHasNatives(true);
    planetOne.setQtyNatives(15);
    
    planetThree.setOrigin(userPlayer);
    planetThree.setHasNatives(false);

    // Looked up by name and cast to AsteroidFieldConstruction. The project's asteroid technology
    // is later compared with the base class's asteroidTechnology.
    AsteroidFieldConstruction testMiscTech = (AsteroidFieldConstruction) Technologies.getMiscTechnology("Asteroid Field Construction");
    
    // Adding testWeapon twice means the VO must keep both entries. assertTechnologyNames expects
    // the name twice.
    Weapons weapons = new Weapons();
    weapons.add(testWeapon);
    weapons.add(testWeapon);
    planetOne.setWeapons(weapons);
    planetOne.setShields(new Shields(testShield));
    planetOne.setScanners(new Scanners(testScanner));
    // The orbital starts with null modules, and three modules are then added one by one. The VO
    // for "SS1-MINE" is expected to list all three.
    Orbital orbital = new Orbital(testSpaceStation, testScanner, null);
    orbital.addModule(testModule);
    orbital.addModule(secondTestModule);
    orbital.addModule(thirdTestModule);
    planetTwo.setOrbital(orbital);
    
    planetOne.setMiningStation(new OrbitalReference(planetTwo));
    // A repeating craft project with production 50 and repeat 5. The project name and both numbers
    // are read back from the live planetOne.
    planetOne.setProject(new ProjectCraft(testFighterDesign, planetOne, false));
    planetOne.setProduction(50);
    planetOne.setRepeatProject(5);
    planetThree.setProject(new ProjectWeapon(new WeaponDesign(testWeapon)));
    planetFour.setWeapons(new Weapons(testWeapon));
    planetFive.setProject(new ProjectShield(new ShieldDesign(testShield)));
    planetSix.setShields(new Shields(testShield));
    planetSeven.setProject(new ProjectBattleStation(new BattleStationDesign(testBattleStation)));
    planetNine.setProject(new ProjectScanner(new ScannerDesign(testScanner)));
    planetTen.setScanners(new Scanners(testScanner));
    planetEleven.setProject(new ProjectOutpost(new OutpostDesign(testOutpost), solarSystemTwo));
    planetTwelve.setProject(new ProjectSpaceStation(new SpaceStationDesign(testSpaceStation), new Orbit(planetThree)));
    planetThirteen.setProject(new ProjectAsteroids(testMiscTech));
    planetFourteen.setProject(new ProjectConstructPlanet(planetConstructionTechnology, "SS1"));
    
    // Replaces planetOne's orbital with a battle station holding one module. The VO is expected to
    // report that hull and testModule at index 0.
    planetOne.setOrbital(new Orbital(testBattleStation, null, new Modules(testModule)));
    
    // The outpost orbital has no modules, so the VO's module list is expected to be null.
    Orbital ss1SpaceStationOrbital = new Orbital(testOutpost, secondTestScanner, null);
    solarSystemOne.setOutpost(new Outpost(ss1SpaceStationOrbital, userPlayer));

    // Seven planets get seven different resource classes. Each is compared by name with the
    // resource string on the matching PlanetVO.
    planetTwo.setResource(new ResourceAntiMatter());
    planetOne.setResource(new ResourceWarpCrystal());
    planetThree.setResource(new ResourceCloakPalm());
    planetFour.setResource(new ResourceTritanOre());
    planetFive.setResource(new ResourcePsiFungus());
    planetSeven.setResource(new ResourceBoralium());
    planetEight.setResource(new ResourceEnergySpores());
    
    // Five transports are created. Only the first call goes through getTransportManagerNotNull;
    // the later calls rely on that first call having left a manager in place.
    userPlayer.getTransportManagerNotNull().setTransport(new Transport(userPlayer));
    userPlayer.getTransportManager().setTransport(new Transport(userPlayer));
    userPlayer.getTransportManager().setTransport(new Transport(userPlayer));
    userPlayer.getTransportManager().setTransport(new Transport(userPlayer));
    userPlayer.getTransportManager().setTransport(new Transport(userPlayer));
    
    // After this helper, transport index 0 is expected to hold a TransportTaskDeployStation. The
    // cast fails the test if it holds any other task type.
    assertPlanetDeployed(testOutpost, solarSystemTwo, planetOne);
    Transport transport1 = userPlayer.getTransportManager().getTransportsAsArray()[0];
    TransportTaskDeployStation task1 = (TransportTaskDeployStation) transport1.getTask();
    transport1.moveTo(solarSystemTwo.getOrbit());
    transport1.endTurn();
    
    // Building a space station project from planetOne gives transport index 1 a deploy task toward
    // planetThree.
    new ProjectSpaceStation(new SpaceStationDesign(testSpaceStation), new Orbit(planetThree)).build(planetOne, false);
    Transport transport2 = userPlayer.getTransportManager().getTransportsAsArray()[1];
    TransportTaskDeployStation task2 = (TransportTaskDeployStation) transport2.getTask();
    transport2.moveTo(planetThree.getOrbit());
    
    // Creating the colonist task may change planetOne's population, so the value is saved first
    // and put back afterwards. The later exact check of 25 relies on this.
    double pop = planetOne.getPopulation();
    Transport transport3 = userPlayer.getTransportManager().getFreeTransport();
    new TransportTaskMoveColonists(transport3, planetOne, planetThree, 5);
    planetOne.setPopulation(pop);

    // The black hole's station has one module. Its VO is expected to report that single module,
    // the station hull, the scanner and the user's name as owner.
    blackHole.setOrbital(new SpaceStation(new Orbital(testSpaceStation, testScanner, new Modules(thirdTestModule)), userPlayer));
    
    TradeRouteFactory.create(solarSystemThree, solarSystemFour);
        
    // Fills the result from the engine for the user with all eleven flags true. The
    // PlayerDetailsVO is then added explicitly, since the moral choice check reads it from this
    // result.
    StateUpdateCommandResult stateUpdateCmd = new StateUpdateCommandResult();
    engine.addStateUpdate(stateUpdateCmd, userPlayer, true, true, true, true, true, true, true, true, true, true, true);
    stateUpdateCmd.addStateUpdate(new PlayerDetailsVOAdapter(userPlayer));
    
    // All later find* lookups search this deserialised copy, so every VO they return has passed
    // through serialisation.
    StateUpdateCommandResult stateUpdateResult = (StateUpdateCommandResult) roundTrip(stateUpdateCmd);
    
    PlayerConstantsVO player1 = findPlayerConstantsVO(stateUpdateResult, playerNames[0]);
    assertEquals("player1 is correct", "blue", player1.getColor());
    assertEquals("player1 is correct", "WaterMan", player1.getAlignment());

    assertEquals("player1 is correct", 1.1, player1.getPlayerCharacter().getBattleSpeedBonus(), 0);
    assertEquals("player1 is correct", 1.2, player1.getPlayerCharacter().getBattleTurningBonus(), 0);
    assertEquals("player1 is correct", 1.05, player1.getPlayerCharacter().getMaxDamageBonus(), 0);
    assertEquals("player1 is correct", 1.3, player1.getPlayerCharacter().getSpeedBonus(), 0);
    assertEquals("player1 is correct", 1.5, player1.getPlayerCharacter().getProductionBonus(), 0);
    assertEquals("player1 is correct", 1.6, player1.getPlayerCharacter().getResearchBonus(), 0);
    assertEquals("player1 is correct", 1.7, player1.getPlayerCharacter().getReproductionBonus(), 0);
    assertEquals("player1 is correct", 1.25, player1.getPlayerCharacter().getAssaultBonus(), 0);
    assertEquals("player1 is correct", 1.8, player1.getPlayerCharacter().getInitiativeBonus(), 0);
    assertEquals("player1 is correct", .9, player1.getPlayerCharacter().getSpyBonus(), 0);
    assertEquals("player1 is correct", 1.9, player1.getPlayerCharacter().getTradingBonus(), 0);
    assertEquals("player1 is correct", .7, player1.getPlayerCharacter().getEcologyBonus(), 0);
    assertEquals("player1 is correct", 2, player1.getPlayerCharacter().getFactoryPerPopulationBonus(), 0);
    assertEquals("player1 is correct", 20, player1.getPlayerCharacter().getPsiRating());
    // The values 6 and 7 are the trade-route limits set on the character above, reached here
    // through differently named getters.
    assertEquals("player1 is correct", 6, player1.getPlayerCharacter().getMaxPlayerTradeAgreements());
    assertEquals("player1 is correct", 7, player1.getPlayerCharacter().getMaxSolarSystemTradeRoutes());
    assertEquals("player1 is correct", 5, player1.getPlayerCharacter().getCharisma());
    assertEquals("player1 is correct", 10, player1.getPlayerCharacter().getCloakLevel());

    assertEquals("player1 is correct", 2, player1.getPlayerCharacter().getMissedTechnologiesAsList().getQuantity());
    // The count of 2 plus this containment check together show that exactly the factory and
    // laboratory came through.
    assertTechnologiesInList("player1 is correct", testFactory, testLaboratory, player1.getPlayerCharacter().getMissedTechnologiesAsList());
    assertEquals("player1 is correct", true, player1.getPlayerCharacter().isResourceful());
    assertEquals("player1 is correct", ImmunityBio.class, player1.getPlayerCharacter().getImmunities()[0].getClass());
    assertEquals("player1 is correct", ImmunityMindControl.class, player1.getPlayerCharacter().getImmunities()[1].getClass());
    assertEquals("player1 is correct", ImmunityGravity.class, player1.getPlayerCharacter().getImmunities()[2].getClass());
    assertEquals("player1 is correct", ImmunityPsi.class, player1.getPlayerCharacter().getImmunities()[3].getClass());
    assertEquals("player1 is correct", ImmunityReplicaBeam.class, player1.getPlayerCharacter().getImmunities()[4].getClass());
    
    RelationVO relationOneTwoVO = findRelationVO(stateUpdateResult, "TestPlayer1", "TestPlayer2");
    assertEquals("Test relations and treaties", 65, relationOneTwoVO.getValue());
    assertEquals("Test relations and treaties", true, relationOneTwoVO.isAliance());
    assertEquals("Test relations and treaties", false, relationOneTwoVO.isNonAgression());
    assertEquals("Test relations and treaties", false, relationOneTwoVO.isPeace());
    assertEquals("Test relations and treaties", false, relationOneTwoVO.isWar());
    // The trade money of 15 and the research value of 3 are not set anywhere in this method; these
    // assertions pin whatever the treaty code derives from the state built above.
    assertEquals("Test relations and treaties", 2999, relationOneTwoVO.getTradeAgreement().getDate());
    assertEquals("Test relations and treaties", 15, relationOneTwoVO.getTradeAgreement().getMoney());
    assertResourceNamed(Resources.warpCrystal, relationOneTwoVO.getTradeAgreement().getResourceGiven());
    assertResourceNamed(Resources.tritanOre, relationOneTwoVO.getTradeAgreement().getResourceTaken());
    assertEquals("Test relations and treaties", 2998, relationOneTwoVO.getResearchAgreement().getDate());
    assertEquals("Test relations and treaties", 3, relationOneTwoVO.getResearchAgreement().getResearch());
    assertTechnologiesInArray(researchTechnology, relationOneTwoVO.getResearchAgreement().getPlayer1VoidedMissedTechnologies().getAllAsArray());
    assertTechnologiesInArray(secondResearchTechnology, thirdResearchTechnology, relationOneTwoVO.getResearchAgreement().getPlayer2VoidedMissedTechnologies().getAllAsArray());

    RelationVO relationOneThreeVO = findRelationVO(stateUpdateResult, "TestPlayer1", "TestPlayer3");
    assertEquals("Test relations and treaties", 25, relationOneThreeVO.getValue());
    assertEquals("Test relations and treaties", false, relationOneThreeVO.isAliance());
    assertEquals("Test relations and treaties", false, relationOneThreeVO.isNonAgression());
    assertEquals("Test relations and treaties", false, relationOneThreeVO.isPeace());
    assertEquals("Test relations and treaties", true, relationOneThreeVO.isWar());
    assertNull(relationOneThreeVO.getTradeAgreement());
    assertNull(relationOneThreeVO.getResearchAgreement());

    UserPlayerVO userPlayerVO = (UserPlayerVO) findPlayerVO(stateUpdateResult, playerNames[0]);
    assertEquals("player1 is correct", "TestGeneral", userPlayerVO.getGeneralName());
    assertEquals("player1 is correct", 5, userPlayerVO.getGeneralExperience());
    assertEquals("player1 is correct", "TestGovenor", userPlayerVO.getGovenorName());
    assertEquals("player1 is correct", 5, userPlayerVO.getGovenorExperience());
    assertEquals("player1 is correct", 700, userPlayerVO.getFunds());
    // Five transports were created, and three received tasks (two station deployments and one
    // colonist move), so 5 - 3 = 2 are expected to be free.
    assertEquals("player1 is correct", 2, userPlayerVO.getQtyFreeTransport());
    assertEquals("player1 is correct", 71, userPlayerVO.getBoralium());
    assertNamesEqual("player1 is correct", salvageTechnology.getFullName(), userPlayerVO.getSalvage());
                      
    PlayerDetailsVO player1Details = findPlayerDetailsVO(stateUpdateResult, playerNames[0]);
    assertMoralChoiceNames("player1 is correct", MoralChoices.getMoralChoice("TestMoralChoice"), player1Details.getMoralChoices());
    
    PlayerTechnologiesVO player1Techs = findPlayerTechnologiesVO(stateUpdateResult, playerNames[0]);
    assertEquals("player1 is correct", true, player1Techs.getAllAsList().contains(testEngine));
    assertEquals("player1 is correct", true, player1Techs.getAllAsList().contains(secondTestEngine));
    assertEquals("player1 is correct", true, player1Techs.getAllAsList().contains(testWeapon));
    assertEquals("player1 is correct", true, player1Techs.getAllAsList().contains(secondTestWeapon));
    assertEquals("player1 is correct", true, player1Techs.getAllAsList().contains(testShield));
    assertEquals("player1 is correct", true, player1Techs.getAllAsList().contains(testSpecial));
    assertEquals("player1 is correct", true, player1Techs.getAllAsList().contains(secondTestScanner));
    assertEquals("player1 is correct", true, player1Techs.getAllAsList().contains(testBiotechnology));
    assertEquals("player1 is correct", true, player1Techs.getAllAsList().contains(testTheory));
    assertEquals("player1 is correct", true, player1Techs.getAllAsList().contains(testFactory));
    assertEquals("player1 is correct", true, player1Techs.getAllAsList().contains(testLaboratory));
    assertEquals("player1 is correct", true, player1Techs.getAllAsList().contains(testModule));
    assertEquals("player1 is correct", true, player1Techs.getAllAsList().contains(planetConstructionTechnology));

    ComputerPlayerVO player2 = (ComputerPlayerVO) findPlayerVO(stateUpdateResult, playerNames[1]);
    assertEquals("player1 is correct", 701, player2.getFunds());
    assertEquals("player1 is correct", 99, player2.getBoralium());

    SolarSystemVO solarSystem1 = (SolarSystemVO) findStellarObjectVO(stateUpdateResult, "SS1");
    assertEquals("SS1", solarSystem1.getName());
    assertLocationAt(100, 100, solarSystem1.getLocation());
    // SS1's last visited date is expected to be 3000, the same date the trade route reports
    // further down.
    assertEquals(3000, solarSystem1.getLastVisitiedDate());
    
    BlackHoleVO blackHoleVO = (BlackHoleVO) findStellarObjectVO(stateUpdateResult, "BlackHole1");
    assertLocationAt(500,500,blackHoleVO.getLocation());
    assertEquals(Float.valueOf(0.1f), Float.valueOf(blackHoleVO.getResearchBonus()));
    assertEquals(false, blackHoleVO.isSpaceJumpAbility());
    
    // GalaxyDetails and TradeRouteListVO are pulled from the result by class through getType
    // rather than by name.
    GalaxyDetails galaxyDetails = (GalaxyDetails) stateUpdateResult.getType(GalaxyDetails.class);
    Nebula[] nebulae = galaxyDetails.getNebulaeAsArray();
    assertSizeAt(900,900,galaxyDetails.getSize());
    assertEquals(1, nebulae.length);
    assertLocationAt(600,602,nebulae[0].getLocation());
    assertEquals(102, nebulae[0].getDiameter());
    
    CraftVO craftOneVO = findCraftVO(stateUpdateResult, "TestFighter1");
    assertLocationAt("craft1 is correct", 100, 100, craftOneVO.getLocation());
    assertStellarObjectNamed("craft1 is correct", solarSystemOne, craftOneVO.getOrbit().getStellarObject());
    assertEquals("craft1 is correct", null, craftOneVO.getNavigator());
    assertPlayerNamed("craft1 is correct", userPlayer, craftOneVO.getOwner());
    // A new undamaged craft: build quality 1, damage 0, range 150, with the user as both owner and
    // origin.
    assertEquals("craft1 is correct", Double.valueOf(1), Double.valueOf(craftOneVO.getBuildQualityAsPercent()));
    assertEquals("craft1 is correct", Double.valueOf(0), Double.valueOf(craftOneVO.getDamageAsPercent()));
    assertEquals("craft1 is correct", 150, craftOneVO.getRange());
    assertPlayerNamed("craft1 is correct", userPlayer, craftOneVO.getOwner());
    assertPlayerNamed("craft1 is correct", userPlayer, craftOneVO.getOrigin());
    assertCraftMatchesDesign("craft1 is correct", craftOne, craftOneVO.getDesign());

    // The lookup result is not kept. The assertions that follow read the live craftTwo object
    // rather than its VO.
    findCraftVO(stateUpdateResult, "TestFighter2");
    assertEquals("craft2 is correct", "TestFighter2", craftTwo.getName());
    assertNull("craft2 is correct", craftTwo.getOrbit());
    assertEquals("craft2 is correct", solarSystemSeven, craftTwo.getNavigator().getDestination().getStellarObject());
    assertEquals("craft2 is correct", null, craftTwo.getNavigator().getDestination().getPlanet());
    assertEquals("craft2 is correct", userPlayer, craftTwo.getOwner());
    assertEquals("craft2 is correct", true, craftTwo.hasMoved());
    
    findCraftVO(stateUpdateResult, "TestFighter3");
    assertEquals("fleet1 is correct", "Fleet1", fleet.getName());
    assertEquals("fleet1 is correct", "TestFighter3", craftThree.getName());
    assertEquals("fleet1 is correct", fleet, craftThree.getFleet());
    assertEquals("fleet1 is correct", solarSystemTwo, craftThree.getOrbit().getStellarObject());
    assertEquals("fleet1 is correct", null, craftThree.getNavigator());
    assertEquals("fleet1 is correct", userPlayer, craftThree.getOwner());

    // FleetVO lists its member crafts as name strings, so index 0 is compared with "TestFighter3".
    FleetVO fleetVO = findFleetVO(stateUpdateResult, "Fleet1");
    assertEquals("fleet1 is correct", 1, fleetVO.getCrafts().length);
    assertEquals("fleet1 is correct", "TestFighter3", fleetVO.getCrafts()[0]);
    
    PlanetVO planet1 = findPlanetVO(stateUpdateResult, "SS1-A");
    assertEquals("Test planet", "SS1", planet1.getSolarSystem());
    assertEquals("Test planet", 110, planet1.getSize());
    assertEquals("Test planet", 0.98, planet1.getTeraforming(), 0);
    assertEquals("Test planet", 25.0, planet1.getPopulation(), 0);
    assertEquals("Test planet", 5, planet1.getMoneyBonus());
    assertEquals("Test planet", 1.1, planet1.getReproductionBonus(), 0);
    assertEquals("Test planet", 1.2, planet1.getProductionBonus(), 0);
    assertEquals("Test planet", 1.3, planet1.getResearchBonus(), 0);
    assertEquals("Test planet", 15.0, planet1.getQtyFactories(), 0);
    assertEquals("Test planet", 9, planet1.getQtyGroundDefense());
    assertEquals("Test planet", true, planet1.hasAsteroids());
    assertEquals("Test planet", true, planet1.hasNatives());
    
    assertPlayerNamed("Test planet", userPlayer, planet1.getOwner());
    assertPlayerNamed("Test planet", userPlayer, planet1.getOrigin());
    assertTechnologyNames("Test planet installations", testWeapon, testWeapon, planet1.getWeapons());
    assertTechnologyNames("Test planet installations", testShield, planet1.getShields());
    assertTechnologyNames("Test planet installations", testScanner, planet1.getScanners());
    assertEquals("Test planet installations", testBattleStation, planet1.getOrbital().getHullTech());
    assertEquals("Test planet installations", testModule, planet1.getOrbital().getModuleTechs().getModuleAtIndex(0));

    // SS1's orbital VO carries the outpost set up earlier, with secondTestScanner and no modules.
    StellarObjectOrbitalVO m1 = findStellarObjectVO(stateUpdateResult, "SS1").getOrbital();
    assertEquals("Test Outpost", testOutpost, m1.getOrbital().getHullTech());
    assertEquals("Test Outpost", secondTestScanner, m1.getOrbital().getScannerTech());
    assertTechnologiesInList("Test Outpost", null, m1.getOrbital().getModuleTechs());
    
    assertPlanetNamed("Test planet Space Station", planetTwo, planet1.getMiningColony());
    PlanetVO planet2 = findPlanetVO(stateUpdateResult, "SS1-MINE");
    Orbital spaceStationOrbital = planet2.getOrbital();
    assertTechnologiesInList("Test planet Space Station", testModule, secondTestModule, thirdTestModule, spaceStationOrbital.getModuleTechs());
    assertEquals("Test planet Space Station", testScanner, spaceStationOrbital.getScannerTech());
    assertEquals("Test planet Space Station", testSpaceStation, spaceStationOrbital.getHullTech());
    
    // These first four checks read projects on the live planets. The ones after them read project
    // designs from the deserialised PlanetVOs and cast each to its concrete design class.
    assertEquals("Test planet project", "TestFighter", planetOne.getProject().getName());
    assertEquals("Test planet project", 50, planetOne.getProduction());
    assertEquals("Test planet project", 5, planetOne.getRepeatProject());
    assertEquals("Test planet project", "MassDriver1", planetThree.getProject().getName());
    assertEquals("Test planet project", "Energy10", planetFive.getProject().getName());
    assertEquals("Test planet project", "BattleStationI", planetSeven.getProject().getName());
    assertEquals("Test planet project", testWeapon, ((WeaponDesign)findPlanetVO(stateUpdateResult, "SS2-A").getProject().getDesign()).getWeapon());
    assertEquals("Test planet project", testShield, ((ShieldDesign)findPlanetVO(stateUpdateResult, "SS4-A").getProject().getDesign()).getShield());
    assertEquals("Test planet project", testBattleStation, ((BattleStationDesign)findPlanetVO(stateUpdateResult, "SS7-A").getProject().getDesign()).getBattleStation());
    assertEquals("Test planet project", testScanner, ((ScannerDesign)findPlanetVO(stateUpdateResult, "SS7-C").getProject().getDesign()).getScanner());
    assertEquals("Test planet project", testOutpost, ((OutpostDesign)findPlanetVO(stateUpdateResult, "SS7-E").getProject().getDesign()).getOutpost());
    assertEquals("Test planet project", testSpaceStation, ((SpaceStationDesign)findPlanetVO(stateUpdateResult, "SS7-F").getProject().getDesign()).getSpaceStation());
    assertEquals("Test planet project", asteroidTechnology, ((AsteroidDesign)findPlanetVO(stateUpdateResult, "SS7-G").getProject().getDesign()).getAsteroids());
    assertEquals("Test planet project", planetConstructionTechnology, ((ConstructPlanetDesign)findPlanetVO(stateUpdateResult, "SS7-H").getProject().getDesign()).getPlanetConstructionTech());
        
    PlanetVO planet3 = findPlanetVO(stateUpdateResult, "SS2-A");
    PlanetVO planet4 = findPlanetVO(stateUpdateResult, "SS3-A");
    PlanetVO planet5 = findPlanetVO(stateUpdateResult, "SS4-A");
    PlanetVO planet6 = findPlanetVO(stateUpdateResult, "SS7-A");
    PlanetVO planet7 = findPlanetVO(stateUpdateResult, "SS7-B");
    
    assertEquals("Test Resources", new ResourceAntiMatter().getName(), planet2.getResource());
    assertEquals("Test Resources", new ResourceWarpCrystal().getName(), planet1.getResource());
    assertEquals("Test Resources", new ResourceCloakPalm().getName(), planet3.getResource());
    assertEquals("Test Resources", new ResourceTritanOre().getName(), planet4.getResource());
    assertEquals("Test Resources", new ResourcePsiFungus().getName(), planet5.getResource());
    assertEquals("Test Resources", new ResourceBoralium().getName(), planet6.getResource());
    assertEquals("Test Resources", new ResourceEnergySpores().getName(), planet7.getResource());

    BlackHoleVO blackHoleObject = (BlackHoleVO) findStellarObjectVO(stateUpdateResult, this.blackHole.getName());
    // getOrbital on a black hole VO is cast to SpaceStationVO, which exposes both the orbital and
    // the owner name.
    assertEquals("Test Black Hole", testSpaceStation, ((SpaceStationVO)blackHoleObject.getOrbital()).getOrbital().getHullTech());
    assertEquals("Test Black Hole", 1, ((SpaceStationVO)blackHoleObject.getOrbital()).getOrbital().getModuleTechs().getModules().length);
    assertEquals("Test Black Hole", thirdTestModule, ((SpaceStationVO)blackHoleObject.getOrbital()).getOrbital().getModuleTechs().getModules()[0]);
    assertEquals("Test Black Hole", userPlayer.getName(), ((SpaceStationVO)blackHoleObject.getOrbital()).getOwner());
    assertEquals("Test Black Hole", testScanner, ((SpaceStationVO)blackHoleObject.getOrbital()).getOrbital().getScannerTech());
    
    TradeRouteListVO tradeRouteListVO = (TradeRouteListVO) stateUpdateResult.getType(TradeRouteListVO.class);
    // Only the first trade route is checked, against SS3, SS4 and date 3000.
    assertTradeRouteVO(solarSystemThree, solarSystemFour, 3000, tradeRouteListVO.getTradeRoutes()[0]);
  }

  /**
   * Builds a graph for the user, fetches it through FetchGraphCmdHandler, serialises the returned
   * GraphState and checks that line order, point order, dates and values survive.
   */
  public void testFetchGraph() throws Exception{
    Logger.logDebug("*******************************  GeometryTest.testFetchGraph() *************************");
    setupHumanHullGraphics();
    
    Graph graph = new Graph();
    userPlayer.setGraph(graph);    
    // TESTLINE1 gets two points, (3000,10) then (3010,20), and TESTLINE2 gets one point, (2,1).
    // The assertions expect lines and points in this insertion order.
    graph.add("TESTLINE1", 3000, 10);
    graph.add("TESTLINE1", 3010, 20);
    graph.add("TESTLINE2", 2, 1);
    
    // The handler is called with only the player name; the other two arguments are null. Its
    // Object result is cast to GraphState.
    GraphState graphData = (GraphState) new FetchGraphCmdHandler().process(null, userPlayer.getName(), null);
    graphData = (GraphState) roundTrip(graphData);
    
    // Index 0 of the player states must hold the graph set on userPlayer, as the assertions below
    // require.
    Graph testGraph = graphData.getGraphPlayerState()[0].getGraph();
    
    assertEquals("Has correct Graph", 2, testGraph.getGraphLines().length);
    assertEquals("Has correct Graph", "TESTLINE1", testGraph.getGraphLines()[0].getName());
    assertEquals("Has correct Graph", 2, testGraph.getGraphLines()[0].getStatsData().length);
    assertEquals("Has correct Graph", 3000, testGraph.getGraphLines()[0].getStatsData()[0].getDate());
    assertEquals("Has correct Graph", 10, testGraph.getGraphLines()[0].getStatsData()[0].getValue());
    assertEquals("Has correct Graph", 3010, testGraph.getGraphLines()[0].getStatsData()[1].getDate());
    assertEquals("Has correct Graph", 20, testGraph.getGraphLines()[0].getStatsData()[1].getValue());
    assertEquals("Has correct Graph", "TESTLINE2", testGraph.getGraphLines()[1].getName());
    assertEquals("Has correct Graph", 1, testGraph.getGraphLines()[1].getStatsData().length);
    assertEquals("Has correct Graph", 2, testGraph.getGraphLines()[1].getStatsData()[0].getDate());
    assertEquals("Has correct Graph", 1, testGraph.getGraphLines()[1].getStatsData()[0].getValue());    
  }

  /**
   * Opens a real battle between the fixture's two crafts, then round-trips one instance of each
   * battle event type. Most events carry craft states taken from battleCraft[0], and
   * assertBattleCraftState compares each state read back with that same battle craft.
   */
  public void testBattleEvents() throws Exception {
    
    Logger.logDebug("*******************************  GeometryTest.testBattleEvents() *************************");
    setupHumanHullGraphics();

    // Asks the battle registry for a battle at planetOne's orbit. Its name later comes back as
    // "Battle1" in the state update and new-battle events.
    Battle battle = MotEngine.getInstance().getBattlesNotNull().getBattleAt(planetOne.getOrbit(), true);
    
    // One craft joins with true and the other with false. setup() must run before getCrafts() is
    // read.
    battle.join(craftOne, true);
    battle.join(craftTwo, false);
    battle.setup();

    BattleCraft[] battleCraft = battle.getCrafts();
    
    // Gives battleCraft[0] a known location and direction. Nothing between here and the end of the
    // method moves it, so each state captured below matches its current state.
    battleCraft[0].setLocation(new Location(200,200));
    battleCraft[0].setDirection(90);
    
    BattleCraftLeaveEvent battleCraftLeaveEvent = (BattleCraftLeaveEvent) roundTrip(
        new BattleCraftLeaveEvent("Battle", "Craft"));
    assertEquals("Battle", battleCraftLeaveEvent.getBattle());
    assertEquals("Craft", battleCraftLeaveEvent.getCraft());
    
    ObjectMovement[] movements = new ObjectMovement[2];
    // The movement array mixes an ObjectTurn and an ObjectShift. The casts after the trip show
    // that each element keeps its subtype: 90 through getTo and (300,300) through getDestination.
    movements[0] = new ObjectTurn(90, .1, battleCraft[0].getCraftState(userPlayer));
    movements[1] = new ObjectShift(new Location(300,300), .1, battleCraft[0].getCraftState(userPlayer));
    BattleCraftMoveEvent battleCraftMoveEvent = (BattleCraftMoveEvent) roundTrip(
        new BattleCraftMoveEvent("Battle", "Craft", battleCraft[0].getCraftState(userPlayer), movements));
    assertEquals("Battle", battleCraftMoveEvent.getBattle());
    assertEquals("Craft", battleCraftMoveEvent.getName());
    assertEquals(90, ((ObjectTurn)battleCraftMoveEvent.getMovements()[0]).getTo());
    assertLocationAt(300,300,((ObjectShift)battleCraftMoveEvent.getMovements()[1]).getDestination());
    assertBattleCraftState(battleCraft[0], battleCraftMoveEvent.getCraftState());
    
    // The VO adapter snapshots speed, state and weapon state for the user's view. Each part is
    // compared with battleCraft[0] after the trip.
    BattleCraftNewEvent battleCraftNewEvent = (BattleCraftNewEvent) roundTrip(
        new BattleCraftNewEvent("Battle", new BattleCraftVOAdapter(battleCraft[0], userPlayer), true));
    assertEquals("Battle",battleCraftNewEvent.getBattle());
    assertBattleCraftSpeed(battleCraft[0], battleCraftNewEvent.getBattleCraft().getSpeed());
    assertBattleCraftState(battleCraft[0], battleCraftNewEvent.getBattleCraft().getState());
    assertBattleObjectWeaponState(battleCraft[0], battleCraftNewEvent.getBattleCraft().getWeaponState());
    
    BattleCraftSurrenderEvent battleCraftSurrenderEvent = (BattleCraftSurrenderEvent) roundTrip(
        new BattleCraftSurrenderEvent("Battle", "Craft", battleCraft[0].getCraftState(userPlayer), battleCraft[0].getCraftState(userPlayer)));
    assertEquals("Battle",battleCraftSurrenderEvent.getBattle());
    assertEquals("Craft",battleCraftSurrenderEvent.getCraft());
    assertBattleCraftState(battleCraft[0], battleCraftSurrenderEvent.getOldState());
    assertBattleCraftState(battleCraft[0], battleCraftSurrenderEvent.getNewState());
    
    BattleCraftTeleportEvent battleCraftTeleportEvent = (BattleCraftTeleportEvent) roundTrip(
        new BattleCraftTeleportEvent("Battle", "Craft", battleCraft[0].getCraftState(userPlayer), battleCraft[0].getCraftState(userPlayer), .1));
    assertEquals("Battle", battleCraftTeleportEvent.getBattle());
    assertEquals("Craft", battleCraftTeleportEvent.getCraft());
    assertBattleCraftState(battleCraft[0], battleCraftTeleportEvent.getOldState());
    assertBattleCraftState(battleCraft[0], battleCraftTeleportEvent.getNewState());
    assertEquals(.1, battleCraftTeleportEvent.getPercentMove(), 0.001);
    
    BattleCraftUpdateEvent battleCraftUpdateEvent = (BattleCraftUpdateEvent) roundTrip(
        new BattleCraftUpdateEvent("Battle", "Craft", battleCraft[0].getCraftState(userPlayer)));
    assertEquals("Battle", battleCraftUpdateEvent.getBattle());
    assertEquals("Craft", battleCraftUpdateEvent.getCraft());
    assertBattleCraftState(battleCraft[0], battleCraftUpdateEvent.getNewState());
    
    BattleDamageEvent battleDamageEvent = (BattleDamageEvent) roundTrip(
        new BattleDamageEvent("Battle", "Craft", new Damage("TS", 1, 2, true, battleCraft[0].getCraftState(userPlayer), battleCraft[0].getCraftState(userPlayer))));
    assertEquals("Battle", battleDamageEvent.getBattle());
    assertEquals("Craft", battleDamageEvent.getTarget());
    assertEquals("TS",battleDamageEvent.getDamage().getTargetDescription());
    assertBattleCraftState(battleCraft[0], battleDamageEvent.getDamage().getOldTargetState());
    assertBattleCraftState(battleCraft[0], battleDamageEvent.getDamage().getNewTargetState());
    
    BattleDamageRingEvent battleDamageRingEvent = (BattleDamageRingEvent) roundTrip(
        new BattleDamageRingEvent("Battle", "Craft", battleCraft[0].getCraftState(userPlayer), battleCraft[0].getCraftState(userPlayer), new Location(300,300), 2, "Weapon"));
    assertEquals("Battle", battleDamageRingEvent.getBattle());
    assertEquals("Craft", battleDamageRingEvent.getSource());
    assertBattleCraftState(battleCraft[0], battleDamageRingEvent.getOldState());
    assertBattleCraftState(battleCraft[0], battleDamageRingEvent.getNewState());
    assertLocationAt(300,300, battleDamageRingEvent.getLocation());
    assertEquals("Weapon", battleDamageRingEvent.getWeapon());
    
    BattleDestroyedEvent battleDestroyedEvent = (BattleDestroyedEvent) roundTrip(
        new BattleDestroyedEvent("Battle", "Craft", battleCraft[0].getCraftState(userPlayer), true));
    assertEquals("Battle", battleDestroyedEvent.getBattle());
    assertEquals("Craft", battleDestroyedEvent.getTarget());
    assertBattleCraftState(battleCraft[0], battleDestroyedEvent.getOldState());
    assertEquals(true, battleDestroyedEvent.isHologram());
    
    // The DroidMineVO carries a name, battle, state, origin and target. The state, battle, target
    // and origin are compared after the trip.
    BattleDroidMineLaunchEvent battleDroidMineLaunchEvent = (BattleDroidMineLaunchEvent) roundTrip(
        new BattleDroidMineLaunchEvent("Battle", new DroidMineVO("Craft","Battle", battleCraft[0].getCraftState(userPlayer), "Origin", "Target")));
    
    assertEquals("Battle", battleDroidMineLaunchEvent.getBattle());
    assertBattleCraftState(battleCraft[0], battleDroidMineLaunchEvent.getDroidMine().getState());
    assertEquals("Battle", battleDroidMineLaunchEvent.getDroidMine().getBattle());
    assertEquals("Target", battleDroidMineLaunchEvent.getDroidMine().getTarget());
    assertEquals("Origin", battleDroidMineLaunchEvent.getDroidMine().getOrigin());
    
    BattleDroidMineMoveEvent battleDroidMineMoveEvent = (BattleDroidMineMoveEvent) roundTrip(new BattleDroidMineMoveEvent(
        "Battle", "DM", new Location(300,300),
        new Location(400,400),
        battleCraft[0].getCraftState(userPlayer),
        battleCraft[0].getCraftState(userPlayer)));
    assertEquals("Battle", battleDroidMineMoveEvent.getBattle());
    assertEquals("DM", battleDroidMineMoveEvent.getDroidMine());
    assertBattleCraftState(battleCraft[0], battleDroidMineMoveEvent.getState());
    assertBattleCraftState(battleCraft[0], battleDroidMineMoveEvent.getTargetState());
    assertLocationAt(300,300, battleDroidMineMoveEvent.getFrom());
    assertLocationAt(400,400, battleDroidMineMoveEvent.getTo());
    

    // assertArraysEqual compares the destroyed craft names element by element.
    BattleEndEvent battleEndEvent = (BattleEndEvent) roundTrip(new BattleEndEvent("Battle", new String[] {"C1", "C2"}));
    assertEquals("Battle", battleEndEvent.getBattle());
    assertArraysEqual(new String[] {"C1", "C2"}, battleEndEvent.getCraftDestroyd());
      
    BattleFearEvent battleFearEvent = (BattleFearEvent) roundTrip(new BattleFearEvent("Battle", "Craft", new Location(300,300), "Target"));
    assertEquals("Battle", battleFearEvent.getBattle());
    assertEquals("Craft", battleFearEvent.getSource());
    assertEquals("Target", battleFearEvent.getTarget());
    assertLocationAt(300,300,battleFearEvent.getLocation());
    
            
    BattleMissileLaunchEvent battleMissileLaunchEvent = (BattleMissileLaunchEvent) roundTrip(
        new BattleMissileLaunchEvent("Battle", new MissilesVO("Craft", "Battle", battleCraft[0].getCraftState(userPlayer), "Origin", "Target")));
    assertEquals("Battle",battleMissileLaunchEvent.getBattle());
    assertBattleCraftState(battleCraft[0], battleMissileLaunchEvent.getMissile().getState());
    assertEquals("Battle", battleMissileLaunchEvent.getMissile().getBattle());
    assertEquals("Origin", battleMissileLaunchEvent.getMissile().getOrigin());
    assertEquals("Target", battleMissileLaunchEvent.getMissile().getTarget());
    
    BattleMissileMoveEvent battleMissileMoveEvent = (BattleMissileMoveEvent) roundTrip(new BattleMissileMoveEvent(
        "Battle", "MM", new Location(300,300), new Location(400,400),
        battleCraft[0].getCraftState(userPlayer), 
        battleCraft[0].getCraftState(userPlayer)));
    assertEquals("Battle", battleMissileMoveEvent.getBattle());
    assertEquals("MM", battleMissileMoveEvent.getMissile());
    assertBattleCraftState(battleCraft[0], battleMissileMoveEvent.getState());
    assertBattleCraftState(battleCraft[0], battleMissileMoveEvent.getTargetState());
    assertLocationAt(300,300, battleMissileMoveEvent.getFrom());
    assertLocationAt(400,400, battleMissileMoveEvent.getTo());
    
    BattleNewTurnEvent battleNewTurnEvent = (BattleNewTurnEvent) roundTrip(new BattleNewTurnEvent("Battle"));
    assertEquals("Battle",battleNewTurnEvent.getBattle());
    
    // BattleObjectNotificationType is an enum. Java serialises enum constants by name and resolves
    // them back to the same constant, so assertEquals on plague holds.
    BattleObjectNotificationEvent battleObjectNotificationEvent = (BattleObjectNotificationEvent) roundTrip(
        new BattleObjectNotificationEvent("Battle", "Target", "Message",
            BattleObjectNotificationType.plague, battleCraft[0].getCraftState(userPlayer), battleCraft[0].getCraftState(userPlayer)));
    assertEquals("Battle", battleObjectNotificationEvent.getBattle());
    assertEquals("Target", battleObjectNotificationEvent.getTarget());
    assertEquals("Message", battleObjectNotificationEvent.getMessage());
    assertEquals(BattleObjectNotificationType.plague, battleObjectNotificationEvent.getType());
    assertBattleCraftState(battleCraft[0], battleObjectNotificationEvent.getOldTargetState());
    assertBattleCraftState(battleCraft[0], battleObjectNotificationEvent.getNewTargetState());
  
    BattleObjectTriggerEvent battleObjectTriggerEvent = (BattleObjectTriggerEvent) roundTrip(
        new BattleObjectTriggerEvent("Battle", "Target", "Type", battleCraft[0].getCraftState(userPlayer), battleCraft[0].getCraftState(userPlayer), "Message"));
    assertEquals("Battle", battleObjectTriggerEvent.getBattle());
    assertEquals("Target", battleObjectTriggerEvent.getBattleObject());
    assertEquals("Message", battleObjectTriggerEvent.getDescription());
    assertEquals("Type", battleObjectTriggerEvent.getType());
    assertBattleCraftState(battleCraft[0], battleObjectTriggerEvent.getOriginalState());
    assertBattleCraftState(battleCraft[0], battleObjectTriggerEvent.getNewState());
    
    // The container holds one BattleVOAdapter. After the trip its first state update is cast to
    // BattleVO, whose name and orbit are compared with the live battle.
    BattleStateUpdateContainerEvent battleStateUpdateContainerEvent = new BattleStateUpdateContainerEvent("Battle");
    battleStateUpdateContainerEvent.addStateUpdate(new BattleVOAdapter(battle));
    battleStateUpdateContainerEvent = (BattleStateUpdateContainerEvent) roundTrip(battleStateUpdateContainerEvent);
    assertEquals("Battle", battleStateUpdateContainerEvent.getBattle());
    assertEquals("Battle1", ((BattleVO)battleStateUpdateContainerEvent.getStateUpdates()[0]).getName());
    assertOrbitMatchesVO(battle.getOrbit(), ((BattleVO)battleStateUpdateContainerEvent.getStateUpdates()[0]).getOrbit());
    
    // The three weapon-fire events differ only in the last data argument: WreckageDetails,
    // SpaceDistortionDetails, then TroopBattleResult. getData returns the object in general form,
    // and the cast shows its concrete class survived. For this wreckage rectangle the centre read
    // back is asserted as (410,410).
    WreckageDetails wreckage = new WreckageDetails(new Rectangle(400, 400, 10, 20), "Wreckage");
    BattleWeaponFireEvent battleWeaponFireEvent = (BattleWeaponFireEvent) roundTrip(
        new BattleWeaponFireEvent("Battle", "Source", "Target", "Weapon", 2, 3, true, new Location(300,300), true, 
            battleCraft[0].getCraftState(userPlayer),
            battleCraft[0].getCraftState(userPlayer),
            battleCraft[0].getCraftState(userPlayer),
            battleCraft[0].getCraftState(userPlayer),"SourceDescription", "TargetDescription", "AnimationConfig", wreckage));
    assertEquals("Battle",battleWeaponFireEvent.getBattle());
    assertEquals("Source",battleWeaponFireEvent.getSource());
    assertEquals("Target",battleWeaponFireEvent.getTarget());
    assertEquals("Weapon",battleWeaponFireEvent.getWeapon());
    // The 2 and 3 passed to the constructor come back as the damage and the shield-blocked damage;
    // the first true comes back through getDestroyed.
    assertEquals(Double.valueOf(2), Double.valueOf(battleWeaponFireEvent.getDamage().getDamage()));
    assertEquals(Double.valueOf(3), Double.valueOf(battleWeaponFireEvent.getDamage().getShieldBlockedDamage()));
    assertEquals(true, battleWeaponFireEvent.getDamage().getDestroyed());
    assertLocationAt(300,300,battleWeaponFireEvent.getDamage().getTargetLocation());
    assertEquals("SourceDescription",battleWeaponFireEvent.getSourceDescription());
    assertEquals("TargetDescription",battleWeaponFireEvent.getTargetDescription());
    assertEquals("AnimationConfig",battleWeaponFireEvent.getAnimationConfigNameSuffix());
    assertBattleCraftState(battleCraft[0], battleWeaponFireEvent.getOldSourceState());
    assertBattleCraftState(battleCraft[0], battleWeaponFireEvent.getNewSourceState());
    assertBattleCraftState(battleCraft[0], battleWeaponFireEvent.getOldTargetState());
    assertBattleCraftState(battleCraft[0], battleWeaponFireEvent.getNewTargetState());
    assertLocationAt(410,410,((WreckageDetails)battleWeaponFireEvent.getData()).getCenterLocation());
    
    // The asserted centre (25,40) equals 10 + 30 / 2 and 20 + 40 / 2, the midpoint of the four
    // values passed in.
    SpaceDistortionDetails spaceDistortion = new SpaceDistortionDetails(10, 20, 30, 40);
    BattleWeaponFireEvent battleWeaponFireEvent2 = (BattleWeaponFireEvent) roundTrip(
        new BattleWeaponFireEvent("Battle", "Source", "Target", "Weapon", 2, 3, true, 
            new Location(300,300), true, 
            battleCraft[0].getCraftState(userPlayer),
            battleCraft[0].getCraftState(userPlayer),
            battleCraft[0].getCraftState(userPlayer),
            battleCraft[0].getCraftState(userPlayer),
            "SourceDescription", "TargetDescription", "AnimationConfig", spaceDistortion));
    assertEquals("Battle",battleWeaponFireEvent2.getBattle());
    assertEquals("Source",battleWeaponFireEvent2.getSource());
    assertEquals("Target",battleWeaponFireEvent2.getTarget());
    assertEquals("Weapon",battleWeaponFireEvent2.getWeapon());
    assertEquals(Double.valueOf(2), Double.valueOf(battleWeaponFireEvent2.getDamage().getDamage()));
    assertEquals(Double.valueOf(3), Double.valueOf(battleWeaponFireEvent2.getDamage().getShieldBlockedDamage()));
    assertEquals(true, battleWeaponFireEvent2.getDamage().getDestroyed());
    assertLocationAt(300,300, battleWeaponFireEvent2.getDamage().getTargetLocation());
    assertEquals("SourceDescription",battleWeaponFireEvent2.getSourceDescription());
    assertEquals("TargetDescription",battleWeaponFireEvent2.getTargetDescription());
    assertEquals("AnimationConfig",battleWeaponFireEvent2.getAnimationConfigNameSuffix());
    assertBattleCraftState(battleCraft[0], battleWeaponFireEvent2.getOldSourceState());
    assertBattleCraftState(battleCraft[0], battleWeaponFireEvent2.getNewSourceState());
    assertBattleCraftState(battleCraft[0], battleWeaponFireEvent2.getOldTargetState());
    assertBattleCraftState(battleCraft[0], battleWeaponFireEvent2.getNewTargetState());
    assertLocationAt(25, 40,((SpaceDistortionDetails)battleWeaponFireEvent2.getData()).getCenterLocation());
    
    TroopBattleResult troopBattleResult = new TroopBattleResult(1, 2, 3, 4);
    BattleWeaponFireEvent battleWeaponFireEvent3 = (BattleWeaponFireEvent) roundTrip(
        new BattleWeaponFireEvent("Battle", "Source", "Target", "Weapon", 2, 3, true, 
            new Location(300,300), true, 
            battleCraft[0].getCraftState(userPlayer),
            battleCraft[0].getCraftState(userPlayer),
            battleCraft[0].getCraftState(userPlayer),
            battleCraft[0].getCraftState(userPlayer),
            "SourceDescription", "TargetDescription", "AnimationConfig", troopBattleResult));
    assertEquals("Battle",battleWeaponFireEvent3.getBattle());
    assertEquals("Source",battleWeaponFireEvent3.getSource());
    assertEquals("Target",battleWeaponFireEvent3.getTarget());
    assertEquals("Weapon",battleWeaponFireEvent3.getWeapon());
    assertEquals(Double.valueOf(2), Double.valueOf(battleWeaponFireEvent3.getDamage().getDamage()));
    assertEquals(Double.valueOf(3), Double.valueOf(battleWeaponFireEvent3.getDamage().getShieldBlockedDamage()));
    assertEquals(true, battleWeaponFireEvent3.getDamage().getDestroyed());
    assertLocationAt(300,300,battleWeaponFireEvent3.getDamage().getTargetLocation());
    assertEquals("SourceDescription",battleWeaponFireEvent3.getSourceDescription());
    assertEquals("TargetDescription",battleWeaponFireEvent3.getTargetDescription());
    assertEquals("AnimationConfig",battleWeaponFireEvent3.getAnimationConfigNameSuffix());
    assertBattleCraftState(battleCraft[0], battleWeaponFireEvent3.getOldSourceState());
    assertBattleCraftState(battleCraft[0], battleWeaponFireEvent3.getNewSourceState());
    assertBattleCraftState(battleCraft[0], battleWeaponFireEvent3.getOldTargetState());
    assertBattleCraftState(battleCraft[0], battleWeaponFireEvent3.getNewTargetState());
    // The troop result's first two values, 1 and 2, return as attacker and defender counts.
    assertEquals(1, ((TroopBattleResult)battleWeaponFireEvent3.getData()).getQtyAttackers());
    assertEquals(2, ((TroopBattleResult)battleWeaponFireEvent3.getData()).getQtyDefenders());
    
    BattleWeaponMissEvent battleWeaponMissEvent = (BattleWeaponMissEvent) roundTrip(
        new BattleWeaponMissEvent("Battle", "Source", "Target", "Weapon", new Location(300,300), 90, new Location(400,400)) );
    assertEquals("Battle",battleWeaponMissEvent.getBattle());
    assertEquals("Source",battleWeaponMissEvent.getSource());
    assertEquals("Target",battleWeaponMissEvent.getTarget());
    assertEquals("Weapon",battleWeaponMissEvent.getWeaponName());
    assertEquals(300.0f, 300.0f, battleWeaponMissEvent.getSourceDirection());
    assertLocationAt(400,400,battleWeaponMissEvent.getTargetLocation());
    
    // The weapon state adapter is built from battleCraft[0] and compared with it after the trip.
    BattleWeaponStateUpdateEvent battleWeaponStateUpdateEvent = (BattleWeaponStateUpdateEvent) roundTrip(
        new BattleWeaponStateUpdateEvent("Battle", "Source", new BattleObjectWeaponStateVOAdapter(battleCraft[0])));
    assertEquals("Battle",battleWeaponStateUpdateEvent.getBattle());
    assertEquals("Source",battleWeaponStateUpdateEvent.getSource());
    assertBattleObjectWeaponState(battleCraft[0], battleWeaponStateUpdateEvent.getState());
    
    // The battle VO is expected to report "Battle1", "Humans" as its first starting player and
    // "SS1-A" as its orbit's planet. The BattleStateVO values are checked alongside.
    NewBattleEvent newBattleEvent = (NewBattleEvent) roundTrip(new NewBattleEvent(
        new BattleVOAdapter(battle), new BattleStateVO("Battle", 2, true, new String[] {"P1", "P2"})));
    assertEquals("Battle1", newBattleEvent.getBattle().getName());
    assertEquals("Humans", newBattleEvent.getBattle().getStartingPlayers()[0]);
    assertEquals("SS1-A", newBattleEvent.getBattle().getOrbit().getPlanet());
    assertEquals("Battle", newBattleEvent.getBattleState().getBattle());
    assertEquals(2, newBattleEvent.getBattleState().getTurn());
    assertEquals(true, newBattleEvent.getBattleState().isHasEnded());
    assertArraysEqual(new String[] {"P1", "P2"}, newBattleEvent.getBattleState().getWinners());
  }
  
  /**
   * Round-trips each galaxy-level event type and compares the fields it was built with. Events
   * with no constructor arguments are only serialised and cast.
   */
  public void testGalaxyEvents() throws Exception {
    Logger.logDebug("*******************************  GeometryTest.testGalaxyEvents() *************************");
    
    setupHumanHullGraphics();
    
    ColonisePlanetEvent colonisePlanetEvent = (ColonisePlanetEvent) roundTrip(new ColonisePlanetEvent("Craft"));
    assertEquals("Craft", colonisePlanetEvent.getCraft());
    
    DestroyColonyEvent destroyColonyEvent = (DestroyColonyEvent) roundTrip(new DestroyColonyEvent("Planet"));
    assertEquals("Planet", destroyColonyEvent.getPlanet());
    
    // Only the player name and message are compared. The war proposal inside is serialised but its
    // flags are not read back.
    DiplomaticRequestEvent diplomaticRequestEvent = (DiplomaticRequestEvent) roundTrip(new DiplomaticRequestEvent("Player", DiplomaticProposal.getWar(), "Msg"));
    assertEquals("Player", diplomaticRequestEvent.getPlayer());
    assertEquals("Msg", diplomaticRequestEvent.getMessage());
    
    DiplomaticResponseEvent diplomaticResponseEvent = (DiplomaticResponseEvent) roundTrip(new DiplomaticResponseEvent("Player", DiplomaticProposal.getWar(), true, "Msg"));
    assertEquals("Player", diplomaticResponseEvent.getPlayer());
    assertEquals(true, diplomaticResponseEvent.isAccept());
    assertEquals("Msg", diplomaticResponseEvent.getMessage());
    
    FundsGoneEvent fundsGoneEvent = (FundsGoneEvent) roundTrip(new FundsGoneEvent("XX","Planet", 5));
    assertEquals("XX", fundsGoneEvent.getObject());
    assertEquals("Planet", fundsGoneEvent.getPlanet());
    assertEquals(5, fundsGoneEvent.getMoney());
    
    FundsLowEvent fundsLowEvent = (FundsLowEvent) roundTrip(new FundsLowEvent());
    
    // GameScoreData takes three hull and count pairs, read back as crafts built, destroyed and
    // invaded. The single entry in each section gives the totals: 1 built, 2 destroyed, 3 invaded.
    // The eight GameScore numbers come back in order as the built, destroyed, invaded and ancients
    // scores, then population count and score, then technology count and score.
    GameEndEvent gameEndEvent = (GameEndEvent) roundTrip(new GameEndEvent(
        new String[] {"P1", "P2"}, 
        new GameScore(
            new GameScoreData(
                fifthTestHull, 1,
                thirdTestHull, 2,
                fourthTestHull, 3),
                1, 2, 3, 4, 5, 6, 7, 8
            )
          )
        );
    assertArraysEqual(new String[] {"P1", "P2"}, gameEndEvent.getWinners());
    assertEquals(1, gameEndEvent.getScore().getScoreData().getTotalQtyCraftsBuilt());
    assertEquals(fifthTestHull, gameEndEvent.getScore().getScoreData().getCraftBuilt()[0].getHullTech());
    assertEquals(1, gameEndEvent.getScore().getScoreData().getCraftBuilt()[0].getQty());
    assertEquals(2, gameEndEvent.getScore().getScoreData().getTotalQtyCraftsDestroyed());
    assertEquals(thirdTestHull, gameEndEvent.getScore().getScoreData().getCraftDestroyed()[0].getHullTech());
    assertEquals(2, gameEndEvent.getScore().getScoreData().getCraftDestroyed()[0].getQty());
    assertEquals(3, gameEndEvent.getScore().getScoreData().getTotalQtyCraftsInvaded());
    assertEquals(fourthTestHull, gameEndEvent.getScore().getScoreData().getCraftInvaded()[0].getHullTech());
    assertEquals(3, gameEndEvent.getScore().getScoreData().getCraftInvaded()[0].getQty());
    assertEquals(Double.valueOf(1), Double.valueOf(gameEndEvent.getScore().getCraftsBuiltScore()));
    assertEquals(Double.valueOf(2), Double.valueOf(gameEndEvent.getScore().getCraftsDestroyedScore()));
    assertEquals(Double.valueOf(3), Double.valueOf(gameEndEvent.getScore().getCraftsInvadedScore()));
    assertEquals(Double.valueOf(4), Double.valueOf(gameEndEvent.getScore().getAncientsDefeatScore()));
    assertEquals(5, gameEndEvent.getScore().getQtyPopulation());
    assertEquals(Double.valueOf(6), Double.valueOf(gameEndEvent.getScore().getPopulationScore() ));
    assertEquals(7, gameEndEvent.getScore().getQtyTechnology());
    assertEquals(Double.valueOf(8), Double.valueOf(gameEndEvent.getScore().getTechnologyScore()));
    
    LeaderGainLevelEvent leaderGainLevelEvent = (LeaderGainLevelEvent) roundTrip(new LeaderGainLevelEvent("Leader", 2));
    assertEquals("Leader", leaderGainLevelEvent.getLeader());
    assertEquals(2, leaderGainLevelEvent.getExperience());
    
    // MessageType is an enum, so the plain constant read back is the same constant and compares
    // equal.
    MessageEvent messageEvent = (MessageEvent) roundTrip(new MessageEvent("Msg", MessageType.plain, "Sound"));
    assertEquals("Msg", messageEvent.getMessage());
    assertEquals(MessageType.plain, messageEvent.getMessageType());
    assertEquals("Sound", messageEvent.getSound());
    
    NewSpyEvent newSpyEvent = (NewSpyEvent) roundTrip(new NewSpyEvent(4));
    assertEquals(4, newSpyEvent.getQtySpies());

    NoProjectEvent noprojectEvent = (NoProjectEvent) roundTrip(new NoProjectEvent("Planet", "Reason"));
    assertEquals("Planet", noprojectEvent.getPlanet());
    assertEquals("Reason", noprojectEvent.getReason());
    
    NoResearchProjectEvent event = (NoResearchProjectEvent) roundTrip(new NoResearchProjectEvent());
    
    OfferLeaderEvent offerLeaderEvent = (OfferLeaderEvent) roundTrip(new OfferLeaderEvent("Leader"));
    assertEquals("Leader", offerLeaderEvent.getLeader());
    
    OfferMoralChoiceEvent offerMoralChoiceEvent = (OfferMoralChoiceEvent) roundTrip(new OfferMoralChoiceEvent("Name"));
    assertEquals("Name", offerMoralChoiceEvent.getName());
    
    PlanetBombardedEvent planetBombardedEvent = (PlanetBombardedEvent) roundTrip(new PlanetBombardedEvent("Planet", 1, 2));
    assertEquals("Planet", planetBombardedEvent.getTarget());
    // The population destroyed is compared with a delta of 0, and the factories destroyed through
    // exact Double equality.
    assertEquals(1, planetBombardedEvent.getPopulationDestroyed(), 0);
    assertEquals(Double.valueOf(2), Double.valueOf(planetBombardedEvent.getFactoriesDestroyed()));
    
    PlanetColonisedEvent planetColonisedEvent = (PlanetColonisedEvent) roundTrip(new PlanetColonisedEvent("Planet"));
    assertEquals("Planet", planetColonisedEvent.getPlanet());
    
    PlanetConqueredEvent planetConqueredEvent= (PlanetConqueredEvent) roundTrip(new PlanetConqueredEvent("Craft", "Planet", "OldOwner"));
    assertEquals("Craft", planetConqueredEvent.getSource());
    assertEquals("Planet", planetConqueredEvent.getTarget());
    assertEquals("OldOwner", planetConqueredEvent.getOldOwner());

    // The last five numbers come back as attackers, defenders, attacker advantage, remaining
    // attackers and remaining defenders, in that order.
    PlanetInvadeEvent planetInvadeEvent= (PlanetInvadeEvent) roundTrip(new PlanetInvadeEvent("Attacker", "Victim", "Target", 1, 2, 3, 4, 5));
    assertEquals("Attacker", planetInvadeEvent.getAttackerRace());
    assertEquals("Victim", planetInvadeEvent.getDefenderRace());
    assertEquals("Target", planetInvadeEvent.getTarget());
    assertEquals(1, planetInvadeEvent.getQtyAttackers());
    assertEquals(2, planetInvadeEvent.getQtyDefenders());
    assertEquals(Double.valueOf(3), Double.valueOf(planetInvadeEvent.getAttackerAdvantage()));
    assertEquals(4, planetInvadeEvent.getRemainingAttackers());
    assertEquals(5, planetInvadeEvent.getRemainingDefenders());
    
    PlayerLoseEvent playerLoseEvent = (PlayerLoseEvent) roundTrip(new PlayerLoseEvent("Player"));
    assertEquals("Player", playerLoseEvent.getPlayer());
    
    PlayerSurrenderEvent playerSurrenderEvent= (PlayerSurrenderEvent) roundTrip(new PlayerSurrenderEvent("Player", "Target"));
    assertEquals("Player", playerSurrenderEvent.getPlayer());
    assertEquals("Target", playerSurrenderEvent.getTarget());
    
    PrizeGiftEvent prizeGiftEvent= (PrizeGiftEvent) roundTrip(new PrizeGiftEvent(true, "Config", "Tech", "Description"));
    assertEquals(true, prizeGiftEvent.isPrize());
    assertEquals("Config", prizeGiftEvent.getImageConfigName());
    assertEquals("Tech", prizeGiftEvent.getTechFullName());
    assertEquals("Description", prizeGiftEvent.getDescription());
    
    RoutedEvent routedEvent = (RoutedEvent) roundTrip(new RoutedEvent("Player", "SO",new String[] {"C1", "C2"}));
    assertEquals("Player", routedEvent.getPlayer());
    assertEquals("SO", routedEvent.getOrbit());
    assertArraysEqual(new String[] {"C1", "C2"}, routedEvent.getCraftDestroyed());
    
    // The three numbers return as factories, population and production sabotaged, in that order.
    SabotageEvent sabotageEvent = (SabotageEvent) roundTrip(new SabotageEvent("Planet", "Player", 1, 2, 3));
    assertEquals("Planet", sabotageEvent.getPlanet());
    assertEquals("Player", sabotageEvent.getPlayer());
    assertEquals(1, sabotageEvent.getQtyFactoriesSabotaged());
    assertEquals(2, sabotageEvent.getQtyPopulationSabotaged());
    assertEquals(3, sabotageEvent.getQtyProductionSabotaged());
    
    EndTurnEvent  endTurnEvent = (EndTurnEvent) roundTrip(new EndTurnEvent());
    
    TechnologyDiscoveredEvent technologyDiscoveredEvent = (TechnologyDiscoveredEvent) roundTrip(new TechnologyDiscoveredEvent("Tech", true));
    assertEquals("Tech", technologyDiscoveredEvent.getTech());
    assertEquals(true, technologyDiscoveredEvent.isFromSalvage());
    
    TechnologyStolenEvent technologyStolenEvent = (TechnologyStolenEvent) roundTrip(new TechnologyStolenEvent("Tech", "Reciever", "Giver"));
    assertEquals("Tech", technologyStolenEvent.getTech());
    assertEquals("Reciever", technologyStolenEvent.getReceiver());
    assertEquals("Giver", technologyStolenEvent.getGiver());
    
    TooManySpiesEvent tooManySpiesEvent = (TooManySpiesEvent) roundTrip(new TooManySpiesEvent());
    
    PlanetCrisisEvent planetCrisis = (PlanetCrisisEvent) roundTrip(new PlanetCrisisEvent("Planet"));
    assertEquals("Planet", planetCrisis.getTarget());

  }
  
  /**
   * Round-trips decorators, immunities, the basic player character and the battle data beans, and
   * checks classes and values on the copies.
   */
  public void testBeans() throws Exception {
    Logger.logDebug("*******************************  GeometryTest.testBeans() *************************");
    setupHumanHullGraphics();
    
    // Nine decorators, seven without a quantity followed by DamageBot with 2 and Plague with 3.
    // After the trip the classes are checked by index, which shows the list keeps its order.
    // Classes rather than instances are compared, since readObject builds new objects unless a
    // class resolves them back to a shared one.
    DecoratorList allDecorators = new DecoratorList();
    allDecorators.add(DecoratorBerserker.getInstance());
    allDecorators.add(DecoratorCowardice.getInstance());
    allDecorators.add(DecoratorHologram.getInstance());
    allDecorators.add(DecoratorSleep.getInstance());
    allDecorators.add(DecoratorMindControl.getInstance());
    allDecorators.add(DecoratorCommandCenter.getInstance());
    allDecorators.add(DecoratorDisabled.getInstance());
    allDecorators.add(DecoratorDamageBot.getInstance(2));
    allDecorators.add(DecoratorPlague.getInstance(3));
    DecoratorList bdecoratorList = (DecoratorList) roundTrip(allDecorators);
    assertEquals(DecoratorBerserker.class, bdecoratorList.getDecorators()[0].getClass());
    assertEquals(DecoratorCowardice.class, bdecoratorList.getDecorators()[1].getClass());
    assertEquals(DecoratorHologram.class, bdecoratorList.getDecorators()[2].getClass());
    assertEquals(DecoratorSleep.class, bdecoratorList.getDecorators()[3].getClass());
    assertEquals(DecoratorMindControl.class, bdecoratorList.getDecorators()[4].getClass());
    assertEquals(DecoratorCommandCenter.class, bdecoratorList.getDecorators()[5].getClass());
    assertEquals(DecoratorDisabled.class, bdecoratorList.getDecorators()[6].getClass());
    assertEquals(2, ((DecoratorDamageBot)bdecoratorList.getDecorators()[7]).getQty());
    assertEquals(3, ((DecoratorPlague)bdecoratorList.getDecorators()[8]).getQty());
    
    // Each immunity type is round-tripped alone with no assertions; the cast to its class is the
    // check.
    ImmunityBio immunityBio = (ImmunityBio) roundTrip( new ImmunityBio() );
    ImmunityGravity immunityGravity = (ImmunityGravity) roundTrip( new ImmunityGravity() );
    ImmunityMindControl immunityMindControl = (ImmunityMindControl) roundTrip( new ImmunityMindControl() );
    ImmunityMoveCraft immunityMoveCraft = (ImmunityMoveCraft) roundTrip( new ImmunityMoveCraft() );
    ImmunityPsi immunityPsi = (ImmunityPsi) roundTrip( new ImmunityPsi() );
    ImmunityReplicaBeam immunityReplicaBeam = (ImmunityReplicaBeam) roundTrip( new ImmunityReplicaBeam() );    
    ImmunityTroopTransport immunityTroopTransport  = (ImmunityTroopTransport) roundTrip( new ImmunityTroopTransport() );
    
    // Every setting gets a distinct value from 1 to 22, so a field serialised into the wrong slot
    // would fail the matching assertion below. Two missed technologies and two immunities go into
    // the graph as well.
    PlayerCharacterBasic baseCharacter = new PlayerCharacterBasic();
    baseCharacter.setProductionBonus(1);
    baseCharacter.setProductionLevelBonus(1.1);
    baseCharacter.setResearchBonus(2);
    baseCharacter.setResearchLevelBonus(2.1);
    baseCharacter.setDevelopmentBonus(3);
    baseCharacter.setDevelopmentLevelBonus(3.1);
    baseCharacter.setReproductionBonus(4);
    baseCharacter.setFactoryPerPopulationBonus(5);
    baseCharacter.setEcologyBonus(6);
    baseCharacter.setMaxPopulationBonus(7);
    baseCharacter.setPlayerEcologyPercent(8);
    baseCharacter.setPlayerDevelopmentPercent(9);
    baseCharacter.setPlayerResearchPercent(10);
    baseCharacter.setPlayerProductionPercent(11);
    baseCharacter.setPlayerMoneyPercent(12);
    baseCharacter.setPsiRating(13);
    baseCharacter.addMissedTechnology(testBattleStation);
    baseCharacter.addMissedTechnology(missedTechnology);
    baseCharacter.setBattleTurningBonus(14);
    baseCharacter.setBattleSpeedBonus(15);
    baseCharacter.setInitiativeBonus(16);
    baseCharacter.setSpeedBonus(17);
    baseCharacter.setMaxDamageBonus(18);
    baseCharacter.setCloakLevel(19);
    baseCharacter.setTradingBonus(20);
    baseCharacter.setAssaultBonus(21);
    baseCharacter.setSpyBonus(22);
    baseCharacter.setResourceful(true);
    baseCharacter.setImmunity(new ImmunityBio());
    baseCharacter.setImmunity(new ImmunityPsi());
    
    PlayerCharacterBasic bbaseCharacter = (PlayerCharacterBasic) roundTrip(baseCharacter);
    assertEquals(Double.valueOf(1), Double.valueOf(bbaseCharacter.getProductionBonus()));
    assertEquals(Double.valueOf(1.1), Double.valueOf(bbaseCharacter.getProductionLevelBonus()));
    assertEquals(Double.valueOf(2), Double.valueOf(bbaseCharacter.getResearchBonus()));
    assertEquals(Double.valueOf(2.1), Double.valueOf(bbaseCharacter.getResearchLevelBonus()));
    assertEquals(Double.valueOf(3), Double.valueOf(bbaseCharacter.getDevelopmentBonus()));
    assertEquals(Double.valueOf(3.1), Double.valueOf(bbaseCharacter.getDevelopmentLevelBonus()));
    assertEquals(Double.valueOf(4), Double.valueOf(bbaseCharacter.getReproductionBonus()));
    assertEquals(Double.valueOf(5), Double.valueOf(bbaseCharacter.getFactoryPerPopulationBonus()));
    assertEquals(Double.valueOf(6), Double.valueOf(bbaseCharacter.getEcologyBonus()));
    assertEquals(Double.valueOf(7), Double.valueOf(bbaseCharacter.getMaxPopulationBonus()));
    assertEquals(Double.valueOf(8), Double.valueOf(bbaseCharacter.getPlayerEcologyPercent()));
    assertEquals(Double.valueOf(9), Double.valueOf(bbaseCharacter.getPlayerDevelopmentPercent()));
    assertEquals(Double.valueOf(10), Double.valueOf(bbaseCharacter.getPlayerResearchPercent()));
    assertEquals(Double.valueOf(11), Double.valueOf(bbaseCharacter.getPlayerProductionPercent()));
    assertEquals(Double.valueOf(12), Double.valueOf(bbaseCharacter.getPlayerMoneyPercent()));
    assertEquals(13, bbaseCharacter.getPsiRating());
    assertTechnologiesInList(testBattleStation, missedTechnology, bbaseCharacter.getMissedTechnologiesAsList());
    assertEquals(Double.valueOf(14), Double.valueOf(bbaseCharacter.getBattleTurningBonus()));
    assertEquals(Double.valueOf(15), Double.valueOf(bbaseCharacter.getBattleSpeedBonus()));
    assertEquals(Double.valueOf(16), Double.valueOf(bbaseCharacter.getInitiativeBonus()));
    assertEquals(Double.valueOf(17), Double.valueOf(bbaseCharacter.getSpeedBonus()));
    assertEquals(Double.valueOf(18), Double.valueOf(bbaseCharacter.getMaxDamageBonus()));
    assertEquals(19, bbaseCharacter.getCloakLevel());
    assertEquals(Double.valueOf(20), Double.valueOf(bbaseCharacter.getTradingBonus()));
    assertEquals(Double.valueOf(21), Double.valueOf(bbaseCharacter.getAssaultBonus()));
    assertEquals(Double.valueOf(22), Double.valueOf(bbaseCharacter.getSpyBonus()));
    assertEquals(true, bbaseCharacter.getIsResourceful());
    // The immunities are identified by their name strings after the trip, in the order they were
    // set.
    assertEquals("Bio", bbaseCharacter.getImmunities()[0].getName());
    assertEquals("Psi", bbaseCharacter.getImmunities()[1].getName());

    // For this wreckage rectangle the centre read back is asserted as (110,210).
    WreckageDetails wreckageDetails = (WreckageDetails) roundTrip(new WreckageDetails(new Rectangle(100, 200, 50, 50), "CraftName"));
    assertLocationAt(110, 210, wreckageDetails.getCenterLocation());
    assertEquals("CraftName",wreckageDetails.getCraftName());
    
    // The asteroid field's centre (125,225) is the rectangle midpoint: 100 + 50 / 2 and 200 + 50 /
    // 2. The space distortion built from the same rectangle below is expected to give the same
    // point.
    AsteroidFieldDetails asteroidFieldDetails = (AsteroidFieldDetails) roundTrip(new AsteroidFieldDetails(new Rectangle(100, 200, 50, 50)));
    assertLocationAt(125, 225, asteroidFieldDetails.getCenterLocation());

    SpaceDistortionDetails spaceDistortionDetails = (SpaceDistortionDetails) roundTrip(new SpaceDistortionDetails(new Rectangle(100, 200, 50, 50)));
    assertLocationAt(125, 225, spaceDistortionDetails.getCenterLocation());

    // The four constructor values return in order as attackers, defenders, remaining attackers and
    // remaining defenders.
    TroopBattleResult troopBattleResult = (TroopBattleResult) roundTrip(new TroopBattleResult(1, 2, 3, 4));
    assertEquals(1, troopBattleResult.getQtyAttackers());
    assertEquals(2, troopBattleResult.getQtyDefenders());
    assertEquals(3, troopBattleResult.getRemainingAttackers());
    assertEquals(4, troopBattleResult.getRemainingDefenders());
    }
  
  /**
   * Serialises the object and reads it back, returning the deserialised copy.
   */
  private Object roundTrip(Serializable object) throws IOException, ClassNotFoundException {
    // The whole trip happens in memory, so no file or socket is involved.
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    // writeObject serialises every object reachable through the argument's non-transient fields. A
    // NotSerializableException anywhere in that graph fails the calling test, and that is the main
    // thing each test checks.
    new ObjectOutputStream(baos).writeObject(object);
    // The bytes written so far are copied into a new array that feeds the input stream.
    byte[] array = baos.toByteArray();
    ByteArrayInputStream bais = new ByteArrayInputStream(array);
    // readObject builds a fresh copy of the graph, so callers compare values, not identity. The
    // result is a plain Object, so a class that does not match the caller's cast raises
    // ClassCastException there.
    return new ObjectInputStream(bais).readObject();
  }
  
  /**
   * Runs the same suite from the command line with JUnit's text runner. The log is cleared here as
   * well as inside suite().
   */
  public static void main(String[] args) {
    Logger.clearContents();
    TestRunner.run(suite());
  } 
  
}
