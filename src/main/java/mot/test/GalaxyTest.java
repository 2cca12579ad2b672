/*
 * Unit-tests the engine's galaxy registries without any client or window. Each test gets a fresh
 * MotEngine from setUp, then calls setupGame to create one player, three solar systems (SS1, SS2,
 * SS3) and three planets: SS1-A owned by the player, plus SS3-A and SS3-B unowned. The tests then
 * add objects or act on them and assert on the engine's stellar-object and planet lists. They
 * check creation order, lookup by current and former names, lookup by exact and nearest position,
 * colonies, nebulae, black holes and visibility gained from the Galactic Lore technology. tearDown
 * is overridden with an empty body, so TestBase.tearDown never runs after these tests.
 */
package mot.test;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import mot.common.bean.Location;
import mot.common.bean.Nebula;
import mot.common.bean.Size;
import mot.common.factory.GraphicsFactory;
import mot.common.setup.OptionsFactory;
import mot.common.setup.RaceOptions;
import mot.common.setup.SetupOptions;
import mot.common.technology.Scanners;
import mot.common.technology.Technologies;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.command.RenameCmd;
import mot.engine.crafts.Craft;
import mot.engine.crafts.CraftFactory;
import mot.engine.planets.BlackHole;
import mot.engine.planets.BlackHoleFactory;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.planets.StellarObjects;
import mot.engine.players.Player;
import mot.engine.setup.AncientFactory;
import mot.engine.setup.MotFactory;

public class GalaxyTest
  extends TestBase
{
  private Player player;

  private SolarSystem system1;
  private SolarSystem system2;
  private SolarSystem system3;

  private Planet planet1;
  private Planet planet2;
  private Planet planet3;

  /**
   * Sets up full, non-in-memory logging before JUnit builds the suite from the test methods.
   */
  public static Test suite()
  {
    Logger.clearContents();
    Logger.setInMemory(false);
    Logger.setFull();
    return new TestSuite(GalaxyTest.class);
  }

  public GalaxyTest(String aName)
  {
    super(aName);
  }

  /**
   * Any exception here is only logged. A setup failure therefore shows up later as null fields or
   * failed assertions, not at this point. SS2 gets no planet, and SS3 gets two that are not owned
   * by anyone.
   */
  private void setupGame(SetupOptions options)
  {
    try
    {
      String[] names = new String[] {
          "Humans"};

      SetupOptions optionsD = OptionsFactory.getGeneralOptions();
      RaceOptions optionsR = new RaceOptions(names[0], options, optionsD);
      player = newPlayer(names[0], firstPlayerSetting, optionsR, names);
      system1 = newSolarSystem("SS1", 100, 100);
      system2 = newSolarSystem("SS2", 150, 150);
      system3 = newSolarSystem("SS3", 150, 100);
      planet1 = newPlanet("SS1-A", system1, player);
      planet2 = newPlanet("SS3-A", system3, null, 100, 0.8);
      planet3 = newPlanet("SS3-B", system3, null, 100, 0.8);
    }
    catch (Exception ex)
    {
      Logger.logError("Failed ", ex);
    }
  }

  /**
   * Unlike GalaxyEditorTest, this creates no window, proxy or delegate cache; only the engine and
   * its configs are reset.
   */
  protected void setUp() throws ApplicationError
  {
    MotEngine.newInstance();
    setupConfigs();
    Logger.setInMemory(false);
    Logger.setDebug();
  }

  public void testBasics()
    throws Exception
  {
    Logger.logDebug("*******************************  GalaxyTest.testBasics() *************************");
    setupGame( (SetupOptions)null);
    MotEngine motEngine = MotEngine.getInstance();

    // Objects are listed in creation order, not by position: SS1, SS2, SS3.
    assertEquals(3, motEngine.getStellarObjects().getQty());
    assertEquals(3, motEngine.getStellarObjects().getStellarObjects().length);
    assertEquals(system1, motEngine.getStellarObjects().getStellarObjects()[0]);
    assertEquals(system2, motEngine.getStellarObjects().getStellarObjects()[1]);
    assertEquals(system3, motEngine.getStellarObjects().getStellarObjects()[2]);

    assertEquals(3, motEngine.getStellarObjects().getSolarSystems().length);
    assertEquals(system1, motEngine.getStellarObjects().getSolarSystems()[0]);
    assertEquals(system2, motEngine.getStellarObjects().getSolarSystems()[1]);
    assertEquals(system3, motEngine.getStellarObjects().getSolarSystems()[2]);

    // Updates
    SolarSystem system4 = newSolarSystem("SS4", 300, 100);
    // A newly created system is appended at index 3 of both the stellar-object and the
    // solar-system lists.
    assertEquals(4, motEngine.getStellarObjects().getQty());
    assertEquals(4, motEngine.getStellarObjects().getStellarObjects().length);
    assertEquals(system1, motEngine.getStellarObjects().getStellarObjects()[0]);
    assertEquals(system2, motEngine.getStellarObjects().getStellarObjects()[1]);
    assertEquals(system3, motEngine.getStellarObjects().getStellarObjects()[2]);
    assertEquals(system4, motEngine.getStellarObjects().getStellarObjects()[3]);

    assertEquals(4, motEngine.getStellarObjects().getSolarSystems().length);
    assertEquals(system1, motEngine.getStellarObjects().getSolarSystems()[0]);
    assertEquals(system2, motEngine.getStellarObjects().getSolarSystems()[1]);
    assertEquals(system3, motEngine.getStellarObjects().getStellarObjects()[2]);
    assertEquals(system4, motEngine.getStellarObjects().getSolarSystems()[3]);

    assertEquals(system1, motEngine.getStellarObjects().getStellarObject("SS1"));
    assertEquals(system4, motEngine.getStellarObjects().getStellarObject( "SS4"));
    // An unknown name yields null rather than an exception.
    assertEquals(null, motEngine.getStellarObjects().getStellarObject( "xx"));

    // Position lookup is by exact coordinates: (100,100) is SS1, and nothing sits at (10,100).
    assertEquals(system1,
                 motEngine.getStellarObjects().getStellarObjectAt(100, 100));
    assertEquals(null, motEngine.getStellarObjects().getStellarObjectAt(10, 100));

    // Nearest-object lookup: from (110,110), SS1 at (100,100) is about 14.1 away, while SS3 at
    // (150,100) is about 41.2 away. From (140,110), SS3 is about 14.1 away, and both SS1 and SS2
    // at (150,150) are about 41.2 away.
    assertEquals(system1,
                 motEngine.getStellarObjects().getClosestStellarObject(new Location(110,
        110)));
    assertEquals(system3,
                 motEngine.getStellarObjects().getClosestStellarObject(new Location(
        140, 110)));

    // The engine's planet list follows creation order across all systems.
    assertEquals(3, motEngine.getPlanets().getPlanets().length);
    assertEquals(planet1, motEngine.getPlanets().getPlanets()[0]);
    assertEquals(planet2, motEngine.getPlanets().getPlanets()[1]);
    assertEquals(planet3, motEngine.getPlanets().getPlanets()[2]);

    // getSolarSystems()[2] is SS3, whose own planet list also keeps creation order.
    assertEquals(planet1,
                 motEngine.getStellarObjects().getSolarSystems()[0].getPlanets()[0]);
    assertEquals(planet2,
                 motEngine.getStellarObjects().getSolarSystems()[2].getPlanets()[0]);
    assertEquals(planet3,
                 motEngine.getStellarObjects().getSolarSystems()[2].getPlanets()[1]);

    // A new planet is appended both to the engine-wide list and to its system's list.
    Planet system3planet3 = newPlanet("SS3-C", system3, null, 100, 0.8);
    assertEquals(4, motEngine.getPlanets().getPlanets().length);
    assertEquals(planet1, motEngine.getPlanets().getPlanets()[0]);
    assertEquals(planet2, motEngine.getPlanets().getPlanets()[1]);
    assertEquals(planet3, motEngine.getPlanets().getPlanets()[2]);
    assertEquals(system3planet3, motEngine.getPlanets().getPlanets()[3]);

    assertEquals(planet2, system3.getPlanets()[0]);
    assertEquals(planet3, system3.getPlanets()[1]);
    assertEquals(system3planet3, system3.getPlanets()[2]);

    assertEquals(planet1, motEngine.getPlanets().getPlanet("SS1-A"));
    assertEquals(system3planet3, motEngine.getPlanets().getPlanet("SS3-C"));

    // Only SS1-A is owned, so the player's planets and the colonies are the same single planet.
    assertEquals(1, motEngine.getPlanets().getPlanetsOwnedBy(player).length);
    assertEquals(planet1, motEngine.getPlanets().getPlanetsOwnedBy(player)[0]);
    assertEquals(1, motEngine.getPlanets().getColonies().length);
    assertEquals(planet1, motEngine.getPlanets().getColonies()[0]);
  }

  public void testChangeName()
    throws Exception
  {
    Logger.logDebug("*******************************  GalaxyTest.testChangeName() *************************");
    setupGame((SetupOptions)null);
    MotEngine motEngine = MotEngine.getInstance();

    // Renaming keeps the old name as a valid key, so both "Ireland" and "SS1-A" resolve to
    // planet1.
    planet1.changeNameTo("Ireland");
    assertEquals(planet1, motEngine.getPlanets().getPlanet("Ireland"));
    assertEquals(planet1, motEngine.getPlanets().getPlanet("SS1-A"));

    // Renaming a system through changeNameTo leaves its planets' names alone: SS3-A still resolves
    // and "Best-A" does not exist.
    system3.changeNameTo("Best");
    assertEquals(system3, motEngine.getStellarObjects().getStellarObject("Best"));
    assertEquals(system3, motEngine.getStellarObjects().getStellarObject( "SS3"));
    assertEquals(planet2, motEngine.getPlanets().getPlanet("SS3-A"));
    assertEquals(null,
                 motEngine.getPlanets().getPlanet("Best-A"));

    // Now we colonise
    Craft craft = CraftFactory.getCraftInstance(this.coloniserDesign, player, player,
                                                system3.getOrbit(), false, false);
    planet2.colonise(craft);
    // Colonising SS3-A adds it after planet1 in both the colony list and the player's planet list.
    assertEquals(2, motEngine.getPlanets().getColonies().length);
    assertEquals(planet1, motEngine.getPlanets().getColonies()[0]);
    assertEquals(planet2, motEngine.getPlanets().getColonies()[1]);
    assertEquals(2, motEngine.getPlanets().getColonies().length);
    assertEquals(planet1, player.getPlanets()[0]);
    assertEquals(planet2, player.getPlanets()[1]);

    // After RenameCmd, every earlier system name still resolves, and the colonised planet can also
    // be found under the new system name plus its suffix, "Better-A".
    RenameCmd renameCmd = new RenameCmd(system3, "Better", player);
    renameCmd.run();
    assertEquals(system3,
                 motEngine.getStellarObjects().getStellarObject("Better"));
    assertEquals(system3, motEngine.getStellarObjects().getStellarObject("Best"));
    assertEquals(system3, motEngine.getStellarObjects().getStellarObject("SS3"));
    assertEquals(planet2, motEngine.getPlanets().getPlanet("SS3-A"));
    assertEquals(planet2, motEngine.getPlanets().getPlanet("Better-A"));
  }

  public void testChangeName2()
    throws Exception
  {
    Logger.logDebug("*******************************  GalaxyTest.testChangeName2() *************************");
    setupGame((SetupOptions)null);
    MotEngine motEngine = MotEngine.getInstance();

    // Same check as the end of testChangeName, applied to SS1 and its owned planet right after
    // setup.
    RenameCmd renameCmd = new RenameCmd(system1, "Start", player);
    renameCmd.run();
    assertEquals(system1, motEngine.getStellarObjects().getStellarObject("Start"));
    assertEquals(system1, motEngine.getStellarObjects().getStellarObject("SS1"));
    assertEquals(planet1, motEngine.getPlanets().getPlanet("SS1-A"));
    assertEquals(planet1, motEngine.getPlanets().getPlanet("Start-A"));
  }

  public void testNebula()
    throws Exception
  {
    Logger.logDebug("*******************************  GalaxyTest.testNebula() *************************");
    setupGame((SetupOptions)null);

    StellarObjects objects = MotEngine.getInstance().getStellarObjects();

    // These sizes come from the configs loaded in setUp, not from anything this test creates.
    assertSizesEqual(new Size(500, 500),
                     objects.getGalaxyDetails().getSize());
    assertSizesEqual(new Size(800, 800),
                     Nebula._getNedulaGraphics().getSize());

    // The first nebula created is expected to be named "Nebula1" and to be the only entry in the
    // nebula list.
    Nebula nebula = MotFactory.createNebula(new Location(140, 100), 25);
    assertEquals(nebula, objects.getNebula("Nebula1"));
    assertEquals(1, objects.getNebulae().length);
    assertEquals(nebula, objects.getNebulae()[0]);

    // SS3 at (150,100) is 10 units from the nebula's location, SS1 is 40 away and SS2 about 51
    // away; only SS3 is expected to be linked to the nebula.
    assertEquals(false, system1.getNebula() != null);
    assertEquals(false, system2.getNebula() != null);
    assertEquals(true, system3.getNebula() != null);
  }

  public void testBlackHole()
    throws Exception
  {
    Logger.logDebug("*******************************  GalaxyTest.testBlackHole() *************************");
    setupGame((SetupOptions)null);
    MotEngine.getInstance()
        .getStellarObjectsNotNull().getGalaxyDetails();
    MotEngine motEngine = MotEngine.getInstance();

    assertEquals(3, motEngine.getStellarObjects().getQty());
    assertEquals(3, motEngine.getStellarObjects().getStellarObjects().length);
    assertEquals(system1, motEngine.getStellarObjects().getStellarObjects()[0]);
    assertEquals(system2, motEngine.getStellarObjects().getStellarObjects()[1]);
    assertEquals(system3, motEngine.getStellarObjects().getStellarObjects()[2]);

    assertEquals(3, motEngine.getStellarObjects().getSolarSystems().length);
    assertEquals(system1, motEngine.getStellarObjects().getSolarSystems()[0]);
    assertEquals(system2, motEngine.getStellarObjects().getSolarSystems()[1]);
    assertEquals(system3, motEngine.getStellarObjects().getSolarSystems()[2]);

    // Updates
    BlackHole blackHole = BlackHoleFactory.createBlackHole(new Location(100, 150));

    // The black hole counts as a stellar object and is appended at index 3, but it is not added to
    // the solar-system list, which stays at three.
    assertEquals(4, motEngine.getStellarObjects().getQty());
    assertEquals(4, motEngine.getStellarObjects().getStellarObjects().length);
    assertEquals(system1, motEngine.getStellarObjects().getStellarObjects()[0]);
    assertEquals(system2, motEngine.getStellarObjects().getStellarObjects()[1]);
    assertEquals(system3, motEngine.getStellarObjects().getStellarObjects()[2]);
    assertEquals(blackHole, motEngine.getStellarObjects().getStellarObjects()[3]);

    assertEquals(3, motEngine.getStellarObjects().getSolarSystems().length);
    assertEquals(system1, motEngine.getStellarObjects().getSolarSystems()[0]);
    assertEquals(system2, motEngine.getStellarObjects().getSolarSystems()[1]);
    assertEquals(system3, motEngine.getStellarObjects().getSolarSystems()[2]);

    assertEquals(1, motEngine.getStellarObjects().getBlackHoles().length);
    assertEquals(blackHole, motEngine.getStellarObjects().getBlackHoles()[0]);
  }

  public void testGalacticLore()
    throws Exception
  {
    Logger.logDebug("*******************************  GalaxyTest.testGalacticLore() *************************");
    setupGame((SetupOptions)null);
    MotEngine.getInstance()
        .getStellarObjectsNotNull().getGalaxyDetails();
    // Only SS1-A gets scanners. The systems added below at x=500 are then checked against what the
    // player can see from it.
    planet1.setScanners(new Scanners(scannerTechnology));
    SolarSystem system4 = newSolarSystem("SS4", 500, 100);
    Planet system4Planet1 = newPlanet("SS4-A", system4, null, 100, 0.8);

    SolarSystem system5 = newSolarSystem("SS5", 500, 200);
    Planet system5Planet1 = newPlanet("SS5-A", system5, null, 140,
                                      1.0);
    // Places an ancient on SS5-A, using the first graphics entry of type "ancient".
    AncientFactory.createAncient(system5Planet1,
                                 GraphicsFactory.getRaceGraphicsList().
                                 getGraphicsType("ancient")[0]);

    // Test what is visible
    assertEquals(true, system3.isVisible(player));
    // SS3 is visible but its planet SS3-A is not viewable, so system visibility and planet
    // viewability are separate checks.
    assertEquals(false, planet2.isViewableBy(player));

    assertEquals(false, system4.isVisible(player));
    assertEquals(false, system4Planet1.isViewableBy(player));

    assertEquals(false, system5.isVisible(player));
    assertEquals(false, system5Planet1.isViewableBy(player));

    // SS5 is expected to hold one prize, both before and after the technology is added.
    assertEquals(1, system5.getPrizes().length);

    // Add the Galactic Lore technology

    player.addTechnology(Technologies.getMiscTechnologies().getGalacticLoreTechnology());

    // Test what is visible
    assertEquals(true, system3.isVisible(player));
    assertEquals(false, planet2.isViewableBy(player));

    assertEquals(true, system4.isVisible(player));
    assertEquals(false, system4Planet1.isViewableBy(player));

    assertEquals(true, system5.isVisible(player));
    assertEquals(false, system5Planet1.isViewableBy(player));
    assertEquals(1, system5.getPrizes().length);
  }

  public void testNoIncumbents()
    throws Exception
  {
    Logger.logDebug("*******************************  GalaxyTest.testNoIncumbents() *************************");
    setupGame((SetupOptions)null);
    MotEngine motEngine = MotEngine.getInstance();
    StellarObjects objects = motEngine.getStellarObjects();

    // Enlarges the galaxy and sets a black hole far from the segment from (100,100) to (125,100).
    // The nebula is centred on that segment's start, and the lookup is still expected to return
    // null.
    motEngine.getStellarObjects().getGalaxyDetails().setSize(new Size(900, 900));
    motEngine.getStellarObjects().setBlackHole(new BlackHole("BlackHole1", 600, 600, 0.1F, false));
    motEngine.getStellarObjects().setNebula(new Nebula("Nebula1", 100, 100, 101));
    assertNull(objects.getGalacticIncumbentsBetween(new Location(100, 100),
                                                    new Location(125, 100)));

    // The second black hole lies on that segment at (115,100). The result is not asserted; the
    // call only has to complete without throwing.
    motEngine.getStellarObjects().setBlackHole(new BlackHole("BlackHole2", 115, 100,
        0.1F, false));
    objects.getGalacticIncumbentsBetween(new Location(100, 100),
                                         new Location(125, 100));
  }

  /**
   * Left empty so that TestBase's tearDown is not run for this class.
   */
  protected void tearDown()
  {
  }

  /**
   * Unlike GalaxyEditorTest.main, there is no proxy to disconnect after the suite runs.
   */
  public static void main(String[] args)
  {
    Logger.clearContents();
    TestRunner.run(suite());
  }
}
