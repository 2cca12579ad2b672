/*
 * Checks the game's research rules and technology data against the data the game actually loads,
 * not against hand-built fixtures. Before each JUnit 3 test, setUp removes saved technology
 * updates, flushes the static caches of Technologies, TechnologyTree and the option, leader and
 * graphics factories, and builds two new players, so each test starts from reloaded shared data.
 * Some tests drive research through Player.addResearch or ResearchProject.addResearch and then
 * inspect what the player or planet owns. Others capture whole data sets, flush and reload them,
 * and compare the two loads. The save test writes XML into the updates folder, then calls
 * removeUpdates and flushes again before it ends, because the static caches are shared by all
 * tests in the run.
 */
package mot.test;

import java.io.File;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import mot.client.swing.config.AnimationConfigFactory;
import mot.client.swing.config.ImageConfigFactory;
import mot.common.bean.GalaxyGraphicsList;
import mot.common.bean.NewGameDataComputerPlayerDetails;
import mot.common.bean.NewGameUserPlayerData;
import mot.common.bean.RaceGraphicsList;
import mot.common.bean.Size;
import mot.common.designs.CraftDesigns;
import mot.common.factory.GraphicsFactory;
import mot.common.gifts.AncientGifts;
import mot.common.gifts.AncientGiftsFactory;
import mot.common.leaders.GeneralDetailsList;
import mot.common.leaders.GovenorDetailsList;
import mot.common.morals.MoralChoiceList;
import mot.common.morals.MoralChoices;
import mot.common.setup.OptionsFactory;
import mot.common.setup.RaceOptions;
import mot.common.setup.RelicsFactory;
import mot.common.setup.SetupOptions;
import mot.common.technology.Biotechnologies;
import mot.common.technology.Biotechnology;
import mot.common.technology.Computer;
import mot.common.technology.Computers;
import mot.common.technology.Engine;
import mot.common.technology.Engines;
import mot.common.technology.Factories;
import mot.common.technology.Factory;
import mot.common.technology.GeneralTechnologyList;
import mot.common.technology.Hull;
import mot.common.technology.Hulls;
import mot.common.technology.Humanities;
import mot.common.technology.Humanity;
import mot.common.technology.Laboratories;
import mot.common.technology.Laboratory;
import mot.common.technology.MineField;
import mot.common.technology.MiscTechnologies;
import mot.common.technology.MiscTechnology;
import mot.common.technology.Module;
import mot.common.technology.Modules;
import mot.common.technology.Scanner;
import mot.common.technology.Scanners;
import mot.common.technology.Shield;
import mot.common.technology.Shields;
import mot.common.technology.Special;
import mot.common.technology.Specials;
import mot.common.technology.Technologies;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.technology.TechnologyTree;
import mot.common.technology.TechnologyTreeNode;
import mot.common.technology.Theories;
import mot.common.technology.Theory;
import mot.common.technology.Weapon;
import mot.common.technology.Weapons;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.planets.Planet;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;
import mot.engine.players.ResearchProject;
import mot.engine.players.UserPlayer;
import mot.engine.players.mayor.CraftDesignerDamageBot;
import mot.engine.players.mayor.CraftDesignerDroidMine;
import mot.engine.players.mayor.CraftDesignerInvader;
import mot.engine.players.mayor.CraftDesignerPlague;
import mot.engine.players.mayor.CraftDesignerPsi;
import mot.engine.players.mayor.CraftDesignerSpecial;
import mot.engine.setup.MotFactory;

/**
 * Player, planet and solar-system builders, the player colours and the content assertions used
 * below are inherited helpers, called unqualified.
 */
public class ResearchTestOnLiveXML extends TestBase {
  /**
   * These strings must match names in the loaded data exactly, because the tests below look
   * technologies up and test membership by them.
   */
  public static final String massDriver2 = "Mass Driver 2";
  public static final String energy10 = "Energy 10";
  public static final String fusion25x = "Fusion 25x";
  public static final String colonyModule7 = "Colony Module 7";
  public static final String computerisedI = "Computerised I";
  public static final String researchLaboratoryI = "Research Laboratory I";
  public static final String terraformingI = "Terraforming I";
  public static final String electronic50 = "Electronic 50";
  public static final String electronic80 = "Electronic 80";
  /**
   * Private names used only here, such as the engine and colony module that testAbilities expects
   * player2 to own before any research.
   */
  private static final String colonyModule8 = "Colony Module 8";
  private static final String fusion25 = "Fusion 25";
  private static final String flyer100 = "Flyer 100";
  private static final String shieldModulatorI = "Shield Modulator I";
  private static final String photon150 = "Photon 150";
  private static final String photon200 = "Photon 200";
  private static final String energy20 = "Energy 20";
  private static final String tradeRoute = "Trade Route";
  /**
   * JUnit 3 builds a new instance for each test method, so these start null and stay null if setUp
   * throws before assigning them.
   */
  private Player player1, player2;
  /**
   * Passed as the last argument of both newPlayer calls in setUp and of the newPlayer calls in the
   * craft designer tests; the first two entries name player1 and player2.
   */
  private String[] playerNames = new String[] { "TestPlayer1", "TestPlayer2" };

  /**
   * Clears the Logger and switches off its in-memory mode before JUnit collects the public methods
   * of this class whose names start with test.
   */
  public static Test suite() {
    Logger.clearContents();
    Logger.setInMemory(false);
    return new TestSuite(ResearchTestOnLiveXML.class);
  }

  public ResearchTestOnLiveXML(String name) {
    super(name);
  }

  /**
   * Order matters: updates are removed before the engine and caches are rebuilt, so the caches
   * flushed afterwards reload without earlier saved updates, and the general options are read only
   * after OptionsFactory has been flushed.
   */
  protected void setUp() {
    try {
      Technologies.removeUpdates();
      MotEngine.newInstance();
      Technologies.flush();
      TechnologyTree.flush();
      GeneralDetailsList.flush();
      GovenorDetailsList.flush();
      OptionsFactory.flush();
      GraphicsFactory.flush();

      SetupOptions man = OptionsFactory.getGeneralOptions();
      // Both players share one SetupOptions instance and the same name list; testAbilities and
      // testUpgrading cast player2 to ComputerPlayer, so newPlayer must return that type for this
      // call.
      player1 = newPlayer(playerNames[0], player1Color, man, playerNames);
      player2 = newPlayer(playerNames[1], player2Color, man, playerNames);
    } catch (Exception e) {
      // The exception is only logged, not rethrown, so a setup failure appears later as failures
      // inside the test body rather than here.
      Logger.logError("Failed ", e);
    }
  }

  /**
   * Fails when any loaded technology is absent from the technology tree.
   */
  public void testAllTechnologiesAreInTechTree() throws Exception {
    Logger.logDebug("*******************************  ResearchTest.testAllTechnologiesAreInTechTree() *************************");

    Technology[] treeTechs = TechnologyTree.getInstance().getTechnologies();
    TechnologyList techs = Technologies.getTechnologies();
    if (!new GeneralTechnologyList(treeTechs).contains(techs.getAllAsArray())) {
      // On failure the technologies missing from the tree are computed with getAllExcluding and
      // logged, so their names appear in the debug log before fail is called.
      TechnologyList diff = techs.getAllExcluding(new GeneralTechnologyList(
          treeTechs));
      Logger.logDebug("DIFFERENCE = " + diff);
      fail("MISSING TECHS");
    }
  }

  /**
   * Feeds player1 51 research points per step for up to 100 steps. After each step the current
   * project must exist, be undiscovered, have a node in the tree, and have all of its parent
   * technologies discovered. The test ends and passes once nothing is left to research, provided
   * at least one step ran before that.
   */
  public void testDiscovery() throws Exception {
    Logger.logDebug("*******************************  ResearchTest.testDiscovery() *************************");
    for (int i = 0; i < 100; i++) {
      // Read before the research is added, so it holds the project from the previous step and can
      // be compared with the project chosen after this step.
      ResearchProject prp = player1.getResearchProject();
      player1.addResearch(51);
      ResearchProject rp = player1.getResearchProject();
      // Running out of projects on the very first step fails through the i > 0 check; running out
      // on any later step ends the test successfully.
      if (!player1.hasResearchProject()) {
        Logger.logDebug("NOTHING MORE TO RESEARCH");
        assertTrue("Must have researched somehting", i > 0);
        return;
      }
      assertNotNull("Have a research Project", rp);
      log(player1, i);
      assertFalse("Should not research something already discovered",
          player1.hasDiscovered(rp.getTechnology()));
      TechnologyTreeNode node = TechnologyTree.getInstance().getNode(
          rp.getTechnology());
      assertNotNull("Tech " + rp.getTechnology().getName()
          + " must be in tech tree XML file", node);
      // The missing parents are logged before the assert so the debug log records them even when
      // the run stops at the assertion.
      if (!player1.hasDiscovered(node.getParentsAsArray())) {
        Logger.logDebug("Player has not discovered all techs "
            + rp.getTechnology().getName() + " depends on : "
            + Comp.toStringNamedItems(node.getParents()));
      }
      assertTrue("Player has not discovered all techs "
          + rp.getTechnology().getName() + " depends on : "
          + Comp.toStringNamedItems(node.getParents()), player1.hasDiscovered(node
          .getParentsAsArray()));
      // Fails only when the new project is cheaper than the previous one and the previous one was
      // not a Theory. An unchanged project has the same cost and passes. Example: a previous cost
      // of 250 and a new cost of 100 fails, unless the previous project was a Theory.
      if (prp != null
          && rp.getTechnology().getCostToResearch() < prp.getTechnology()
              .getCostToResearch()
          && !(prp.getTechnology() instanceof Theory)) {
        fail("Should by default research cheapest thing to research rp cost="
            + rp.getTechnology().toString() + " prpCost="
            + prp.getTechnology().toString());
      }
    }
  }

  /**
   * Checks three things: research work accrues from a populated planet, a project completes
   * exactly when its cost is reached and keeps the surplus, and addTechnology puts each technology
   * into the player's list for its category.
   */
  public void testAbilities() throws Exception {
    Logger.logDebug("*******************************  ResearchTest.testAbilities() *************************");
    ComputerPlayer player = (ComputerPlayer) player2;

    // player2 must already own these from its starting setup, before any research happens in this
    // test.
    assertTrue("Have technology", player.getSpecials().contains(colonyModule8));
    assertTrue("Have technology", player.getEngines().contains(fusion25));

    // A population of 100 is set so that endTurn on this planet produces research for player2.
    Planet planet = newPlanet("SS1-A", newSolarSystem("SS1", 100, 100), player2);
    planet.setPopulation(100);
    Technology tech = Technologies.getWeapon(massDriver2);
    player2.setResearchProject(new ResearchProject(tech, player2, false));
    assertEquals("No research Done", 0, player.getResearchProject().getWork());
    planet.endTurn();
    assertTrue("Research Done", player.getResearchProject().getWork() > 0);
    // Resetting work to 0 makes the exact sums below independent of how much research endTurn
    // produced.
    player.getResearchProject().setWork(0);

    // The expected 250 comes from the loaded data, and the sums below are built around it.
    assertEquals("Has Correct Research Cost", 250, tech.getCostToResearch());
    // 200 of the 250 leaves the project unfinished, so the weapon must not be owned yet.
    player2.addResearch(200);
    assertEquals("Correct research Done", 200, player.getResearchProject()
        .getWork());
    assertFalse("Have technology", player.getWeapons().contains(tech));
    // 200 + 60 = 260 passes the cost of 250. The weapon is discovered, and the 10 surplus points
    // must show as work on the player's project afterwards.
    player2.addResearch(60);
    assertEquals("Correct research Done", 10, player.getResearchProject()
        .getWork());
    assertTrue("Have technology", player.getWeapons().contains(tech));
    // contains is called with both the Technology object and its name string, and both forms must
    // find the weapon.
    assertTrue("Have technology", player.getWeapons().contains(massDriver2));

    // Each following pair adds one technology directly, without research, and checks that it lands
    // in the list for its own category.
    player2.addTechnology(Technologies.getEngine(fusion25x));
    assertTrue("Have technology", player.getEngines().contains(fusion25x));

    player2.addTechnology(Technologies.getComputer(electronic80));
    assertTrue("Have technology", player.getComputers().contains(electronic80));

    player2.addTechnology(Technologies.getHull(flyer100));
    assertTrue("Have technology", player.getHulls().contains(flyer100));

    player2.addTechnology(Technologies.getSpecial(colonyModule7));
    assertTrue("Have technology", player.getSpecials().contains(colonyModule7));

    player2.addTechnology(Technologies.getSpecial(shieldModulatorI));
    assertTrue("Have technology", player.getSpecials()
        .contains(shieldModulatorI));

    player2.addTechnology(Technologies.getScanner(photon150));
    assertTrue("Have technology", player.getScanners().contains(photon150));

    player2.addTechnology(Technologies.getShield(energy20));
    assertTrue("Have technology", player.getShields().contains(energy20));

    player2.addTechnology(Technologies.getHumanity(tradeRoute));
    assertTrue("Have technology", player.getHumanities().contains(tradeRoute));
  }

  /**
   * Researches two scanners one after the other for player2. After each, the planet must hold
   * exactly one scanner, so the second replaces the first rather than sitting beside it.
   */
  public void testUpgrading() throws Exception {
    Logger.logDebug("*******************************  ResearchTest.testUpgrading() *************************");
    ComputerPlayer player = (ComputerPlayer) player2;
    Planet planet = newPlanet("SS1-A", newSolarSystem("SS1", 100, 100), player);

    // Checks the planet's scanners before any research through the inherited helper, with a null
    // expectation.
    assertTechnologiesInList("Have technology", null, planet.getScanners());
    ResearchProject project = new ResearchProject(Technologies
        .getScanner(photon150), player, false);
    player.setResearchProject(project);
    // The research is added on the project itself rather than through the player, and the test
    // relies on 100000 points finishing the project in one call.
    project.addResearch(100000);
    assertEquals("Have technology", 1, planet.getScanners().getQuantity());
    assertEquals("Have technology", true, planet.getScanners().contains(
        photon150));
    assertEquals("Have technology", false, planet.getScanners().contains(
        photon200));
    project = new ResearchProject(Technologies.getScanner(photon200), player,
        false);
    player.setResearchProject(project);
    project.addResearch(100000);
    // The quantity is still 1 after the second project completes, and the planet holds photon200
    // in place of photon150.
    assertEquals("Have technology", 1, planet.getScanners().getQuantity());
    assertEquals("Have technology", true, planet.getScanners().contains(
        photon200));
  }

  /**
   * JUnit 3 runs only methods whose names start with test, so the suite skips this one. It
   * captures each technology category and the tree, flushes and preloads them, and checks that the
   * entries and details match. It then does the same for the non-technology data sets.
   */
  public void IGNOREtestLoadTechsUsingDOMParser() throws Exception {
    // LOADING TECHS
    Biotechnologies bios = Technologies.getBiotechnologies();
    Computers computers = Technologies.getComputers();
    Engines engines = Technologies.getEngines();
    Factories factories = Technologies.getFactories();
    Hulls hulls = Technologies.getHulls();
    Laboratories labs = Technologies.getLaboratories();
    Scanners scanners = Technologies.getScanners();
    Shields shields = Technologies.getShields();
    Weapons weapons = Technologies.getWeapons();
    Theories theories = Technologies.getTheories();
    Modules modules = Technologies.getModules();
    Humanities humanities = Technologies.getHumanities();
    Specials specials = Technologies.getSpecials();
    MiscTechnologies miscTechnologies = Technologies.getMiscTechnologies();
    TechnologyTree techTree = TechnologyTree.getInstance();
    // Flushing drops the cached collections and preLoad reads them again, so the variables above
    // still hold the earlier instances to compare against.
    Technologies.flush();
    TechnologyTree.flush();
    Technologies.preLoad();
    TechnologyTree.preLoad();

    assertSameTechnologies(bios, Technologies.getBiotechnologies());
    assertSameTechnologies(computers, Technologies.getComputers());
    assertSameTechnologies(engines, Technologies.getEngines());
    assertSameTechnologies(factories, Technologies.getFactories());
    assertSameTechnologies(hulls, Technologies.getHulls());
    assertSameTechnologies(labs, Technologies.getLaboratories());
    assertSameTechnologies(scanners, Technologies.getScanners());
    assertSameTechnologies(shields, Technologies.getShields());
    assertSameTechnologies(weapons, Technologies.getWeapons());
    assertSameTechnologies(theories, Technologies.getTheories());
    assertSameTechnologies(modules, Technologies.getModules());
    assertSameTechnologies(humanities, Technologies.getHumanities());
    assertSameTechnologies(specials, Technologies.getSpecials());
    assertSameTechnologies(miscTechnologies, Technologies.getMiscTechnologies());
    assertSameTechnologies(miscTechnologies, Technologies.getMiscTechnologies());
    assertSameContent(techTree, TechnologyTree.getInstance());

    // CHECK THEY CAN BE LOADED CORRECTLY
    assertTechnologyDetailsMatch(bios, Technologies.getBiotechnologies());
    assertTechnologyDetailsMatch(computers, Technologies.getComputers());
    assertTechnologyDetailsMatch(engines, Technologies.getEngines());
    assertTechnologyDetailsMatch(factories, Technologies.getFactories());
    assertTechnologyDetailsMatch(hulls, Technologies.getHulls());
    assertTechnologyDetailsMatch(labs, Technologies.getLaboratories());
    assertTechnologyDetailsMatch(scanners, Technologies.getScanners());
    assertTechnologyDetailsMatch(shields, Technologies.getShields());
    assertTechnologyDetailsMatch(weapons, Technologies.getWeapons());
    assertTechnologyDetailsMatch(theories, Technologies.getTheories());
    assertTechnologyDetailsMatch(modules, Technologies.getModules());
    assertTechnologyDetailsMatch(humanities, Technologies.getHumanities());
    assertTechnologyDetailsMatch(specials, Technologies.getSpecials());
    assertTechnologyDetailsMatch(miscTechnologies, Technologies.getMiscTechnologies());
    // These two are flushed before they are captured below, so the first capture already comes
    // from a new load.
    MoralChoices.flush();
    CraftDesigns.flush();

    // NON TECH XML THINGS TO LOAD
    AncientGifts aG = AncientGiftsFactory.getAncientGifts();
    GalaxyGraphicsList gGList = GraphicsFactory.getGalaxyGraphicsList();
    RaceGraphicsList rGList = GraphicsFactory.getRaceGraphicsList();
    ImageConfigFactory imgConfFac = ImageConfigFactory.getInstance();
    GeneralDetailsList gDetList = GeneralDetailsList.getInstance();
    GovenorDetailsList govDetList = GovenorDetailsList.getInstance();
    MoralChoiceList moralChoiceList = MoralChoices.getMoralChoices();
    SetupOptions relics = RelicsFactory.getRelics();
    AnimationConfigFactory animConfFac = AnimationConfigFactory.getInstance();
    CraftDesigns craftDesigns = CraftDesigns.getInstance();
    // Each preLoad runs after the instances above were captured, so the asserts that follow
    // compare two separate loads of the same data.
    AncientGiftsFactory.preLoad();
    GraphicsFactory.preLoadGalaxyGraphics();
    GraphicsFactory.preLoadRaceGraphics();
    ImageConfigFactory.preLoad();
    GeneralDetailsList.preLoad();
    GovenorDetailsList.preLoad();
    MoralChoices.preLoad();
    RelicsFactory.preLoad();
    AnimationConfigFactory.preLoad();
    CraftDesigns.preLoad();

    // CHECK EVERYTHING LOADED THE SAME USING XML
    assertSameContent(aG, AncientGiftsFactory.getAncientGifts());
    assertSameContent(gGList, GraphicsFactory.getGalaxyGraphicsList());
    assertSameContent(rGList, GraphicsFactory.getRaceGraphicsList());
    assertSameContent(imgConfFac, ImageConfigFactory.getInstance());
    assertSameContent(gDetList, GeneralDetailsList.getInstance());
    assertSameContent(govDetList, GovenorDetailsList.getInstance());
    assertSameContent(moralChoiceList, MoralChoices.getMoralChoices());
    assertSameContent(relics, RelicsFactory.getRelics());
    assertSameContent(animConfFac, AnimationConfigFactory.getInstance());
    assertSameContent(craftDesigns, CraftDesigns.getInstance());
  }

  /**
   * With 1.5 passed to newPlayer, each race below must get its own special craft designer class
   * once it owns all loaded technologies, while Humans get none.
   */
  public void testPlayerPersonalityEffectsCraftDesign() throws Exception {
    Logger.logDebug("*******************************  ResearchTest.testPlayerPersonalityEffectsCraftDesign() *************************");
    TechnologyList techs = Technologies.getTechnologies();

    String raceName = "Humans";
    RaceOptions opt = OptionsFactory.getRaceOptions(raceName);
    ComputerPlayer playerHuman = newPlayer(raceName, player1Color,
        new Double(1.5), null, opt, playerNames);
    Planet homeworld1 = newPlanet("HumanHome-A", newSolarSystem("HumanHome",
        100, 100), player1);

    // All loaded technologies are added first, so no designer choice is held back by an
    // undiscovered technology.
    playerHuman.addTechnologies(techs);
    homeworld1.setQtyFactories(100);
    homeworld1.setPopulation(200);
    // For Humans the designer is read with getSpecialCraftDesigner, without the update step used
    // for the other races, and must be null.
    assertNull(playerHuman.getMayor().getCraftDesignerFactory()
        .getSpecialCraftDesigner());

    // INVADER
    raceName = "Bears";
    opt = OptionsFactory.getRaceOptions(raceName);
    ComputerPlayer player = newPlayer(raceName, player1Color,
        new Double(1.5), null, opt, playerNames);
    player.addTechnologies(techs);
    // getAndUpdateSpecialCraftDesigner picks the designer for the player. The assert compares the
    // exact class, so a subclass of the expected designer would fail.
    CraftDesignerSpecial desigrBears = player.getMayor()
        .getCraftDesignerFactory().getAndUpdateSpecialCraftDesigner(player);
    assertEquals(CraftDesignerInvader.class, desigrBears.getClass());

    // PSI
    raceName = "Ghosts";
    opt = OptionsFactory.getRaceOptions(raceName);
    player = newPlayer(raceName, player1Color, new Double(1.5), null, opt,
        playerNames);
    player.addTechnologies(techs);
    CraftDesignerSpecial designerPsi = player.getMayor()
        .getCraftDesignerFactory().getAndUpdateSpecialCraftDesigner(player);
    assertEquals(CraftDesignerPsi.class, designerPsi.getClass());

    // PLAGUE
    raceName = "Shifters";
    opt = OptionsFactory.getRaceOptions(raceName);
    player = newPlayer(raceName, player1Color, new Double(1.5), null, opt,
        playerNames);
    player.addTechnologies(techs);
    CraftDesignerSpecial desigrPlague = player.getMayor()
        .getCraftDesignerFactory().getAndUpdateSpecialCraftDesigner(player);
    assertEquals(CraftDesignerPlague.class, desigrPlague.getClass());

    // DAMAGE BOT
    raceName = "Machines";
    opt = OptionsFactory.getRaceOptions(raceName);
    player = newPlayer(raceName, player1Color, new Double(1.5), null, opt,
        playerNames);
    player.addTechnologies(techs);
    CraftDesignerSpecial designerDamageBot = player.getMayor()
        .getCraftDesignerFactory().getAndUpdateSpecialCraftDesigner(player);
    assertEquals(CraftDesignerDamageBot.class, designerDamageBot.getClass());

    // DROID MINE
    raceName = "Birds";
    opt = OptionsFactory.getRaceOptions(raceName);
    player = newPlayer(raceName, player1Color, new Double(1.5), null, opt,
        playerNames);
    player.addTechnologies(techs);
    CraftDesignerSpecial designerDroidMine = player.getMayor()
        .getCraftDesignerFactory().getAndUpdateSpecialCraftDesigner(player);
    assertEquals(CraftDesignerDroidMine.class, designerDroidMine.getClass());
  }

  /**
   * Uses the same races and calls as the test above, but passes 1.0 to newPlayer instead of 1.5;
   * each race must then get a null special designer.
   */
  public void testPlayerPersonalityOffOnEasyGames() throws Exception {
    Logger.logDebug("*******************************  ResearchTest.testPlayerPersonalityEffectsCraftDesign() *************************");
    TechnologyList techs = Technologies.getTechnologies();

    String raceName = "Humans";
    RaceOptions opt = OptionsFactory.getRaceOptions(raceName);
    ComputerPlayer playerHuman = newPlayer(raceName, player1Color,
        new Double(1.0), null, opt, playerNames);
    Planet homeworld1 = newPlanet("HumanHome-A", newSolarSystem("HumanHome",
        100, 100), player1);

    playerHuman.addTechnologies(techs);
    homeworld1.setQtyFactories(100);
    homeworld1.setPopulation(200);
    assertNull(playerHuman.getMayor().getCraftDesignerFactory()
        .getSpecialCraftDesigner());

    // INVADER
    raceName = "Bears";
    opt = OptionsFactory.getRaceOptions(raceName);
    ComputerPlayer player = newPlayer(raceName, player1Color,
        new Double(1.0), null, opt, playerNames);
    player.addTechnologies(techs);
    CraftDesignerSpecial desigrBears = player.getMayor()
        .getCraftDesignerFactory().getAndUpdateSpecialCraftDesigner(player);
    assertNull(desigrBears);

    // PSI
    raceName = "Ghosts";
    opt = OptionsFactory.getRaceOptions(raceName);
    player = newPlayer(raceName, player1Color, new Double(1.0), null, opt,
        playerNames);
    player.addTechnologies(techs);
    CraftDesignerSpecial designerPsi = player.getMayor()
        .getCraftDesignerFactory().getAndUpdateSpecialCraftDesigner(player);
    assertNull(designerPsi);

    // PLAGUE
    raceName = "Shifters";
    opt = OptionsFactory.getRaceOptions(raceName);
    player = newPlayer(raceName, player1Color, new Double(1.0), null, opt,
        playerNames);
    player.addTechnologies(techs);
    CraftDesignerSpecial desigrPlague = player.getMayor()
        .getCraftDesignerFactory().getAndUpdateSpecialCraftDesigner(player);
    assertNull(desigrPlague);

    // DAMAGE BOT
    raceName = "Machines";
    opt = OptionsFactory.getRaceOptions(raceName);
    player = newPlayer(raceName, player1Color, new Double(1.0), null, opt,
        playerNames);
    player.addTechnologies(techs);
    CraftDesignerSpecial designerDamageBot = player.getMayor()
        .getCraftDesignerFactory().getAndUpdateSpecialCraftDesigner(player);
    assertNull(designerDamageBot);

    // DROID MINE
    raceName = "Birds";
    opt = OptionsFactory.getRaceOptions(raceName);
    player = newPlayer(raceName, player1Color, new Double(1.0), null, opt,
        playerNames);
    player.addTechnologies(techs);
    CraftDesignerSpecial designerDroidMine = player.getMayor()
        .getCraftDesignerFactory().getAndUpdateSpecialCraftDesigner(player);
    assertNull(designerDroidMine);

  }

  /**
   * Each lookup by these exact names must return non-null, so renaming any of these entries in the
   * data fails this test.
   */
  public void testTechsExistThatAreNamesInTheGame() throws Exception {
    assertNotNull(Technologies.getMiscTechnology("Basic Planet Construction"));
    assertNotNull(Technologies
        .getMiscTechnology("Advanced Planet Construction"));
    assertNotNull(Technologies.getMiscTechnology("Extended Space Jump"));
    assertNotNull(Technologies.getHumanity("Human Trade Route"));
  }

  /**
   * Builds a full engine through MotFactory with one user player, Humans, and one computer player,
   * Birds. It then checks the players' count, order, types and starting technologies.
   */
  public void testStartingTechnologies() throws Exception {
    Logger.logDebug("*******************************  SetupTest.testStartingTechnologies() *************************");
    // Flushed so the Humans setup options below come from a new load.
    OptionsFactory.flush();
    // CREATE AN ENGINE
    NewGameUserPlayerData[] userPlayer = new NewGameUserPlayerData[] { new NewGameUserPlayerData(
        "Humans", OptionsFactory.getSetupOptions("Humans"), userPlayerColor, null) };

    NewGameDataComputerPlayerDetails[] computerPlayers = new NewGameDataComputerPlayerDetails[] { new NewGameDataComputerPlayerDetails(
        "Birds", new Double(1), null) };

    // The numeric and boolean arguments are passed through as given; the test checks only the
    // players it produces.
    MotEngine engine = MotFactory.create(false, false, false, new Double(1),
        computerPlayers, 5, 0, new Size(500, 500), userPlayer, false);
    engine.getPlanets().getPlanets();

    // The asserts below require the user player at index 0 and the computer player at index 1 of
    // this array.
    Player[] playerArr = engine.getPlayers().getPlayers();
    Player humans = engine.getPlayers().getPlayers()[0];
    Player birds = engine.getPlayers().getPlayers()[1];

    // HAS THE NUMBER OF PLAYERS CHOSEN
    assertEquals("Has correct quantity of players", 2, playerArr.length);

    // CORRECT TYPES OF PLAYERS
    assertTrue(humans instanceof UserPlayer);
    assertTrue(birds instanceof ComputerPlayer);

    // CHECK CORRECT TECHS AVAILABLE TO PLAYERS
    assertEquals("Humans", humans.getName());
    assertTrue(humans.hasDiscovered(Technologies
        .getHumanity("Human Trade Route")));

    assertTrue(humans.hasDiscovered(Technologies
        .getEngine(ResearchTestOnLiveXML.fusion25)));
    assertTrue(humans.hasDiscovered(Technologies
        .getHull("Flyer 30")));
    assertTrue(humans.hasDiscovered(Technologies
        .getHull("Flyer 30")));
    assertTrue(humans.hasDiscovered(Technologies.getHull("Fighter I")));

    assertTrue(humans.hasDiscovered(Technologies.getWeapon("Mass Driver 1")));
    assertTrue(humans.hasDiscovered(Technologies.getWeapon("Missile 6")));

    assertTrue(humans.hasDiscovered(Technologies.getScanner("Photon 100")));
    assertTrue(humans.hasDiscovered(Technologies
        .getFactory("Basic Computerised Factory")));
    assertTrue(humans.hasDiscovered(Technologies
        .getSpecial(ResearchTestOnLiveXML.colonyModule8)));

    assertEquals("Birds", birds.getName());
    // Human Trade Route is the only technology checked here that Birds must not have; every other
    // technology checked is expected for both races.
    assertFalse(birds.hasDiscovered(Technologies
        .getHumanity("Human Trade Route")));

    assertTrue(birds.hasDiscovered(Technologies
        .getEngine(ResearchTestOnLiveXML.fusion25)));
    assertTrue(birds.hasDiscovered(Technologies
        .getHull("Flyer 30")));
    assertTrue(birds.hasDiscovered(Technologies
        .getHull("Flyer 30")));
    assertTrue(birds.hasDiscovered(Technologies.getHull("Fighter I")));

    assertTrue(birds.hasDiscovered(Technologies.getWeapon("Mass Driver 1")));
    assertTrue(birds.hasDiscovered(Technologies.getWeapon("Missile 6")));

    assertTrue(birds.hasDiscovered(Technologies.getScanner("Photon 100")));
    assertTrue(birds.hasDiscovered(Technologies
        .getFactory("Basic Computerised Factory")));
    assertTrue(birds.hasDiscovered(Technologies
        .getSpecial(ResearchTestOnLiveXML.colonyModule8)));
  }

  /**
   * Adds one new entry to each technology category and to the tree, saves each category as XML
   * under updates, flushes, and checks that the reload matches snapshots taken before the save. It
   * then removes the updates, flushes again and checks that the new entries are gone.
   */
  public void testSaveAndLoadTechs() throws Exception {
    // Starts from data without saved updates, so none of the new names checked below can already
    // be present.
    Technologies.removeUpdates();
    TechnologyTree.removeUpdates();
    Weapons weapons = Technologies.getWeapons();
    Biotechnologies bios = Technologies.getBiotechnologies();
    Computers computers = Technologies.getComputers();
    Engines engines = Technologies.getEngines();
    Factories factories = Technologies.getFactories();
    Hulls hulls = Technologies.getHulls();
    Laboratories labs = Technologies.getLaboratories();
    MiscTechnologies misc = Technologies.getMiscTechnologies();
    Modules modules = Technologies.getModules();
    Humanities humanities = Technologies.getHumanities();
    Scanners scanners = Technologies.getScanners();
    Shields shields = Technologies.getShields();
    Specials specials = Technologies.getSpecials();
    Theories theories = Technologies.getTheories();
    TechnologyTree techTree = TechnologyTree.getInstance();
    assertFalse(weapons.contains("NEWWEAPON"));
    assertFalse(bios.contains("NEWBIO"));
    assertFalse(computers.contains("NEWCOMP"));
    assertFalse(engines.contains("NEWENGINE"));
    assertFalse(factories.contains("NEWFACTORY"));
    assertFalse(hulls.contains("NEWHULL"));
    assertFalse(labs.contains("NEWLAB"));
    assertFalse(misc.contains("NEWMINEFIELD"));
    assertFalse(modules.contains("NEWMODULE"));
    assertFalse(humanities.contains("NEWHUMANITY"));
    assertFalse(scanners.contains("NEWSCANNER"));
    assertFalse(shields.contains("NEWSHIELD"));
    assertFalse(specials.contains("NEWSPECIAL"));
    assertFalse(theories.contains("NEWTHEORY"));
    assertFalse(techTree.contains("theory , NEWTHEORY"));

    // Each new entry is a clone of the first entry in its category with a new name, which needs
    // each cloned category to hold at least one entry.
    Weapon weapon = (Weapon) weapons.getAllAsArray()[0].cloneTechnology();
    weapon.setName("NEWWEAPON");
    weapons.add(weapon);
    Biotechnology bio = (Biotechnology) bios.getAllAsArray()[0]
        .cloneTechnology();
    bio.setName("NEWBIO");
    bios.add(bio);
    Computer comp = (Computer) computers.getAllAsArray()[0].cloneTechnology();
    comp.setName("NEWCOMP");
    computers.add(comp);
    Engine eng = (Engine) engines.getAllAsArray()[0].cloneTechnology();
    eng.setName("NEWENGINE");
    engines.add(eng);
    Factory factory = (Factory) factories.getAllAsArray()[0].cloneTechnology();
    factory.setName("NEWFACTORY");
    factories.add(factory);
    Hull hull = (Hull) hulls.getAllAsArray()[0].cloneTechnology();
    hull.setName("NEWHULL");
    hulls.add(hull);

    Laboratory lab = (Laboratory) labs.getAllAsArray()[0].cloneTechnology();
    lab.setName("NEWLAB");
    labs.add(lab);
    // The misc entry is a new MineField instead of a clone, and it is then looked up by name in
    // the misc category.
    MiscTechnology mineField = new MineField();
    mineField.setName("NEWMINEFIELD");
    misc.add(mineField);
    Module module = (Module) modules.getAllAsArray()[0].cloneTechnology();
    module.setName("NEWMODULE");
    modules.add(module);
    Humanity humanity = (Humanity) humanities.getAllAsArray()[0]
        .cloneTechnology();
    humanity.setName("NEWHUMANITY");
    humanities.add(humanity);
    Scanner scanner = (Scanner) scanners.getAllAsArray()[0].cloneTechnology();
    scanner.setName("NEWSCANNER");
    scanners.add(scanner);
    Shield shield = (Shield) shields.getAllAsArray()[0].cloneTechnology();
    shield.setName("NEWSHIELD");
    shields.add(shield);
    Special special = (Special) specials.getAllAsArray()[0].cloneTechnology();
    special.setName("NEWSPECIAL");
    specials.add(special);
    Theory theory = (Theory) theories.getAllAsArray()[0].cloneTechnology();
    theory.setName("NEWTHEORY");
    theories.add(theory);

    // A clone of the first tree node is pointed at the new theory and stored; the tree then
    // reports it under the key "theory , NEWTHEORY".
    TechnologyTreeNode node = techTree.getNodesAsArray()[0].clone();
    node.setNode(theory);
    techTree.setNode(node);

    // Store copies before XML Load
    Weapons weaponsClone = new Weapons(weapons);
    Biotechnologies biosClone = new Biotechnologies(bios);
    Computers computersClone = new Computers(computers);
    Engines enginesClone = new Engines(engines);
    Factories factoriesClone = new Factories(factories);
    Hulls hullsClone = new Hulls(hulls);
    Laboratories labsClone = new Laboratories(labs);
    MiscTechnologies miscClone = new MiscTechnologies(misc);
    Modules modulesClone = new Modules(modules);
    Humanities humanitiesClone = new Humanities(humanities);
    Scanners scannersClone = new Scanners(scanners);
    Shields shieldsClone = new Shields(shields);
    Specials specialsClone = new Specials(specials);
    Theories theoriesClone = new Theories(theories);
    TechnologyTree techTreeClone = new TechnologyTree(techTree);

    // A new XMLWriter is made for each category, so each file holds a single category; the
    // relative paths resolve against the working directory.
    XMLWriter xmlWriter = new XMLWriter(null, null, null, true);
    Technologies.getWeapons().toXML(xmlWriter);
    xmlWriter.save(new File("updates/tech_weapons.xml"));
    xmlWriter = new XMLWriter(null, null, null, true);
    Technologies.getBiotechnologies().toXML(xmlWriter);
    xmlWriter.save(new File("updates/tech_bios.xml"));
    xmlWriter = new XMLWriter(null, null, null, true);
    Technologies.getComputers().toXML(xmlWriter);
    xmlWriter.save(new File("updates/tech_computers.xml"));
    xmlWriter = new XMLWriter(null, null, null, true);
    Technologies.getEngines().toXML(xmlWriter);
    xmlWriter.save(new File("updates/tech_engines.xml"));
    xmlWriter = new XMLWriter(null, null, null, true);
    Technologies.getFactories().toXML(xmlWriter);
    xmlWriter.save(new File("updates/tech_factories.xml"));
    xmlWriter = new XMLWriter(null, null, null, true);
    Technologies.getHulls().toXML(xmlWriter);
    xmlWriter.save(new File("updates/tech_hulls.xml"));
    xmlWriter = new XMLWriter(null, null, null, true);
    Technologies.getLaboratories().toXML(xmlWriter);
    xmlWriter.save(new File("updates/tech_labs.xml"));
    xmlWriter = new XMLWriter(null, null, null, true);
    Technologies.getMiscTechnologies().toXML(xmlWriter);
    xmlWriter.save(new File("updates/tech_misc.xml"));
    xmlWriter = new XMLWriter(null, null, null, true);
    Technologies.getModules().toXML(xmlWriter);
    xmlWriter.save(new File("updates/tech_modules.xml"));
    xmlWriter = new XMLWriter(null, null, null, true);
    Technologies.getHumanities().toXML(xmlWriter);
    xmlWriter.save(new File("updates/tech_humanities.xml"));

    xmlWriter = new XMLWriter(null, null, null, true);
    Technologies.getScanners().toXML(xmlWriter);
    xmlWriter.save(new File("updates/tech_scanners.xml"));
    xmlWriter = new XMLWriter(null, null, null, true);
    Technologies.getShields().toXML(xmlWriter);
    xmlWriter.save(new File("updates/tech_shields.xml"));
    xmlWriter = new XMLWriter(null, null, null, true);
    Technologies.getSpecials().toXML(xmlWriter);
    xmlWriter.save(new File("updates/tech_specials.xml"));
    xmlWriter = new XMLWriter(null, null, null, true);
    Technologies.getTheories().toXML(xmlWriter);
    xmlWriter.save(new File("updates/tech_theories.xml"));
    xmlWriter = new XMLWriter(null, null, null, true);
    TechnologyTree.getInstance().toXML(xmlWriter);
    xmlWriter.save(new File("updates/tech_tree.xml"));

    // After the flush the getters below load again, and matching the snapshots shows that the
    // saved update files are read back in.
    Technologies.flush();
    TechnologyTree.flush();

    assertTrue(weaponsClone.contains("NEWWEAPON"));
    assertTrue(biosClone.contains("NEWBIO"));
    assertTrue(computersClone.contains("NEWCOMP"));
    assertTrue(enginesClone.contains("NEWENGINE"));
    assertTrue(factoriesClone.contains("NEWFACTORY"));
    assertTrue(hullsClone.contains("NEWHULL"));
    assertTrue(labsClone.contains("NEWLAB"));
    assertTrue(miscClone.contains("NEWMINEFIELD"));
    assertTrue(modulesClone.contains("NEWMODULE"));
    assertTrue(humanitiesClone.contains("NEWHUMANITY"));
    assertTrue(scannersClone.contains("NEWSCANNER"));
    assertTrue(shieldsClone.contains("NEWSHIELD"));
    assertTrue(specialsClone.contains("NEWSPECIAL"));
    assertTrue(theoriesClone.contains("NEWTHEORY"));
    assertTrue(techTreeClone.contains("theory , NEWTHEORY"));

    assertSameTechnologies(weaponsClone, Technologies.getWeapons());
    assertSameTechnologies(biosClone, Technologies.getBiotechnologies());
    assertSameTechnologies(computersClone, Technologies.getComputers());
    assertSameTechnologies(enginesClone, Technologies.getEngines());
    assertSameTechnologies(factoriesClone, Technologies.getFactories());
    assertSameTechnologies(hullsClone, Technologies.getHulls());
    assertSameTechnologies(labsClone, Technologies.getLaboratories());
    assertSameTechnologies(miscClone, Technologies.getMiscTechnologies());
    assertSameTechnologies(modulesClone, Technologies.getModules());
    assertSameTechnologies(humanitiesClone, Technologies.getHumanities());
    assertSameTechnologies(scannersClone, Technologies.getScanners());
    assertSameTechnologies(shieldsClone, Technologies.getShields());
    assertSameTechnologies(specialsClone, Technologies.getSpecials());
    assertSameTechnologies(theoriesClone, Technologies.getTheories());
    assertSameContent(techTreeClone, TechnologyTree.getInstance());

    // Removes the saved updates and flushes again so that later tests see the data without the new
    // entries, which the checks below confirm.
    Technologies.removeUpdates();
    TechnologyTree.removeUpdates();
    Technologies.flush();
    TechnologyTree.flush();
    weapons = Technologies.getWeapons();
    bios = Technologies.getBiotechnologies();
    computers = Technologies.getComputers();
    engines = Technologies.getEngines();
    factories = Technologies.getFactories();
    hulls = Technologies.getHulls();
    labs = Technologies.getLaboratories();
    misc = Technologies.getMiscTechnologies();
    modules = Technologies.getModules();
    humanities = Technologies.getHumanities();
    scanners = Technologies.getScanners();
    shields = Technologies.getShields();
    specials = Technologies.getSpecials();
    theories = Technologies.getTheories();
    techTree = TechnologyTree.getInstance();
    assertFalse(weapons.contains("NEWWEAPON"));
    assertFalse(bios.contains("NEWBIO"));
    assertFalse(computers.contains("NEWCOMP"));
    assertFalse(engines.contains("NEWENGINE"));
    assertFalse(factories.contains("NEWFACTORY"));
    assertFalse(hulls.contains("NEWHULL"));
    assertFalse(labs.contains("NEWLAB"));
    assertFalse(misc.contains("NEWMINEFIELD"));
    assertFalse(modules.contains("NEWMODULE"));
    assertFalse(humanities.contains("NEWHUMANITY"));
    assertFalse(scanners.contains("NEWSCANNER"));
    assertFalse(shields.contains("NEWSHIELD"));
    assertFalse(specials.contains("NEWSPECIAL"));
    assertFalse(theories.contains("NEWTHEORY"));
    assertFalse(techTree.contains("theory , NEWTHEORY"));

  }

  /**
   * Checks only that default hull graphics are present; their content is not inspected.
   */
  public void testDefaultCraftGraphicsExist() throws Exception {
    assertNotNull(GraphicsFactory.getRaceGraphicsList()
        .getDefaultHullGraphics());
  }

  /**
   * Logs the names of the ten categories listed, one line each and skipping any whose getter
   * returns null, under the step number from testDiscovery and the current project's description
   * or "No Project".
   */
  public void log(Player player, int turn) throws Exception {
    StringBuffer buff = new StringBuffer();
    if (player.getFactories() != null) {
      buff
          .append("\nFactories =" + player.getFactories().getNames(", "));
    }
    if (player.getLaboratories() != null) {
      buff
          .append("\nLaboratories ="
              + player.getLaboratories().getNames(", "));
    }
    if (player.getHulls() != null) {
      buff.append("\nHulls =" + player.getHulls().getNames(", "));
    }
    if (player.getComputers() != null) {
      buff.append("\nComputers =" + player.getComputers().getNames(", "));
    }
    if (player.getWeapons() != null) {
      buff.append("\nWeapons =" + player.getWeapons().getNames(", "));
    }
    if (player.getShields() != null) {
      buff.append("\nShields =" + player.getShields().getNames(", "));
    }
    if (player.getScanners() != null) {
      buff.append("\nScanners =" + player.getScanners().getNames(", "));
    }
    if (player.getSpecials() != null) {
      buff.append("\nSpecials =" + player.getSpecials().getNames(", "));
    }
    if (player.getEngines() != null) {
      buff.append("\nEngines =" + player.getEngines().getNames(", "));
    }
    if (player.getBiotechnologies() != null) {
      buff.append("\nBiotechnologies ="
          + player.getBiotechnologies().getNames(", "));
    }
    String prjName = "No Project";
    if (player.getResearchProject() != null) {
      prjName = player.getResearchProject().getProjectDescription();
    }
    Logger.logDebug("TURN " + turn + " " + prjName
        + "\nResearched Technologies:" + buff.toString());
  }

  /**
   * Nothing is undone here; each setUp flushes the shared caches at its start instead.
   */
  @Override
  protected void tearDown() {
  }

  /**
   * Runs the suite with the text runner; the Logger is cleared here and again inside suite.
   */
  public static void main(String[] args) {
    Logger.clearContents();
    TestRunner.run(suite());
  }
}
