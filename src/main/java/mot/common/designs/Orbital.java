package mot.common.designs;

import mot.client.bean.CraftGraphicsWrapper;
import mot.common.bean.PlayerColor;
import mot.common.factory.GraphicsFactory;
import mot.common.resources.Resource;
import mot.common.technology.Hull;
import mot.common.technology.Module;
import mot.common.technology.Modules;
import mot.common.technology.Scanner;
import mot.common.technology.Technologies;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.PropertyManager;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

/**
 * What is in orbit of a planet or other stellar object: a battle station, space (mining) station
 * or outpost. It is a hull with an optional scanner and modules, held by name and looked up in
 * Technologies. The scanner and modules must fit in the hull's space. The modules give the
 * orbital its population, production and research.
 */
public class Orbital extends XMLBean {

  /** The module groups that give an orbital fighter bays and sentinals. */
  private static final String FIGHTER_BAYS_GROUP = "FighterBays";
  /**
   * These must match the group names of the modules, as counted by Modules.getQuantityWithGroup.
   */
  private static final String SENTINALS_GROUP = "Sentinals";

  /** Influence of a newly deployed orbital, as of a new colony. */
  private static final double START_INFLUENCE = 1.0;

  /** A planet with a resource draws this many times the influence. */
  private static final double RESOURCE_INFLUENCE_FACTOR = 2.0;

  /**
   * Held by name; each use looks the technology up again, so an unknown name fails only when used.
   */
  private String hull;

  private String scanner;

  private String[] modules;

  /** Set once the planet below becomes a colony rather than a mining colony. */
  private boolean colonyBelow;

  public Orbital() {
  }

  /**
   * @param scanner null for none
   * @param modules null for none; each is fitted only while it fits
   */
  public Orbital(Hull hull, Scanner scanner, Modules modules) throws ApplicationError {
    // The hull is set before the modules, because addModule measures room against it.
    setHull(hull);
    // The scanner is set before the modules too, so its space counts against them.
    this.scanner = (scanner == null) ? null : scanner.getName();
    Module[] fitted = (modules == null) ? null : modules.getModules();
    // Modules are tried in the given order, and earlier ones take room first. Example: hull 10,
    // scanner 2, modules of 5, 4 and 3: 5 fits (3 left), 4 is skipped, 3 fits (0 left).
    for (int i = 0; fitted != null && i < fitted.length; i++) {
      addModule(fitted[i]);
    }
  }

  // ------------------------------ Hull, scanner and modules -------------------------------------

  /** The orbital is known by its hull. */
  public String getName() {
    return hull;
  }

  /** The name of the hull. */
  public String getHull() {
    return hull;
  }

  public Hull getHullTech() throws ApplicationError {
    Hull hullTech = Technologies.getHull(hull);
    if (hullTech == null) {
      // Throws rather than returning null, so callers can use the hull at once.
      throw new ApplicationError("Orbital.getHullTech() Unknown hull " + hull);
    }
    return hullTech;
  }

  public void setHull(String hull) {
    this.hull = hull;
  }

  /** Rebuilds the orbital on another hull, as when a bigger one is found. */
  public void setHull(Hull hull) {
    // The scanner and modules stay as they are; they are not measured against the new hull.
    this.hull = (hull == null) ? null : hull.getName();
  }

  public void setScanner(String scanner) {
    this.scanner = scanner;
  }

  /** The scanner; null for none. */
  public Scanner getScannerTech() throws ApplicationError {
    if (scanner == null) {
      return null;
    }
    Scanner scannerTech = Technologies.getScanner(scanner);
    if (scannerTech == null) {
      throw new ApplicationError("Orbital.getScannerTech() Unknown scanner " + scanner);
    }
    return scannerTech;
  }

  public void setModules(String[] modules) {
    // An empty array is stored as null, so having no modules has a single form.
    this.modules = (modules == null || modules.length == 0) ? null : modules;
  }

  /** The modules, in the order fitted; null for none. */
  public Modules getModuleTechs() throws ApplicationError {
    return (modules == null) ? null : new Modules(modules);
  }

  public boolean hasModule(Module module) {
    for (int i = 0; modules != null && i < modules.length; i++) {
      if (module.hasName(modules[i])) {
        return true;
      }
    }
    return false;
  }

  /**
   * Fits the module after the others, unless it is fitted already or there is not room enough
   * left in the hull for it.
   */
  public void addModule(Module module) throws ApplicationError {
    // A module of a name already fitted is never fitted again. A module exactly filling the
    // remaining space still fits.
    if (module == null || hasModule(module) || module.getSpace() > getRemainingSpace()) {
      return;
    }
    // Appended, so getModuleTechs keeps the order fitted.
    modules = Comp.add(modules, module.getName());
  }

  /**
   * The hull's space less what the scanner and modules take.
   */
  private int getRemainingSpace() throws ApplicationError {
    // Every call looks the hull, scanner and modules up again; nothing is kept.
    int space = getHullTech().getSpace();
    Scanner scannerTech = getScannerTech();
    if (scannerTech != null) {
      space -= scannerTech.getSpace();
    }
    Module[] fitted = getModuleArray();
    for (int i = 0; i < fitted.length; i++) {
      space -= fitted[i].getSpace();
    }
    return space;
  }

  private Module[] getModuleArray() throws ApplicationError {
    Modules moduleTechs = getModuleTechs();
    return (moduleTechs == null) ? new Module[0] : moduleTechs.getModules();
  }

  // ------------------------------ What the orbital gives -------------------------------------

  /** The strength of the scanner; 0 without one. */
  public int getScanStrength() throws ApplicationError {
    Scanner scannerTech = getScannerTech();
    return (scannerTech == null) ? 0 : scannerTech.getStrength();
  }

  public int getQtyFighterBays() throws ApplicationError {
    return getQtyModulesWithGroup(FIGHTER_BAYS_GROUP);
  }

  public int getQtySentinals() throws ApplicationError {
    return getQtyModulesWithGroup(SENTINALS_GROUP);
  }

  private int getQtyModulesWithGroup(String group) throws ApplicationError {
    Modules moduleTechs = getModuleTechs();
    return (moduleTechs == null) ? 0 : moduleTechs.getQuantityWithGroup(group);
  }

  /** The production of the modules. */
  public int getProduction() throws ApplicationError {
    int production = 0;
    Module[] fitted = getModuleArray();
    for (int i = 0; i < fitted.length; i++) {
      production += fitted[i].getProduction();
    }
    return production;
  }

  /** The research of the modules. */
  public int getResearch() throws ApplicationError {
    int research = 0;
    Module[] fitted = getModuleArray();
    for (int i = 0; i < fitted.length; i++) {
      research += fitted[i].getResearch();
    }
    return research;
  }

  private int getModulePopulation() throws ApplicationError {
    int population = 0;
    Module[] fitted = getModuleArray();
    for (int i = 0; i < fitted.length; i++) {
      population += fitted[i].getPopulation();
    }
    return population;
  }

  /**
   * The population the modules house. Over a mining colony the mined planet's bonuses draw more
   * miners: the population grows by the production bonus (1.0 doubles it).
   * @param productionBonus the production bonus of the planet below
   * @param moneyBonus the money the planet below yields each turn
   */
  public int getPopulation(double productionBonus, int moneyBonus) throws ApplicationError {
    int population = getModulePopulation();
    // Over a colony, or with no population at all, the bonus is not applied.
    if (population == 0 || colonyBelow) {
      return population;
    }
    // Example: population 10 and bonus 0.5 give 15; bonus 0.25 gives 12.5, cut to 12 by the cast.
    return (int) (population * (1 + productionBonus));
  }

  /**
   * The planet below has been colonised: the orbital no longer houses the miners of a mining
   * colony, so the planet's bonuses no longer add to its population.
   */
  public void notifyPlanetColonised() {
    // Only ever set to true here; setColonyBelow can set it either way.
    colonyBelow = true;
  }

  public void setColonyBelow(boolean colonyBelow) {
    this.colonyBelow = colonyBelow;
  }

  /**
   * The influence a planet starts with when this orbital is deployed to it.
   * @param resource the planet's resource, or null
   */
  public double getInfluence(Resource resource) {
    // 1.0 without a resource, 2.0 with one.
    return START_INFLUENCE * getResourceFactor(resource);
  }

  /**
   * The influence the orbital adds to its planet each turn: like a colony, in proportion to the
   * population its modules house.
   * @param resource the planet's resource, or null
   */
  public double getInfluenceGrowth(Resource resource) throws ApplicationError {
    // Read from the properties on every call. Example: population 20, 0.1 per population and a
    // resource: 20 × 0.1 × 2 = 4.0.
    double perPopulation = PropertyManager.getMandatoryAsFloat("influence.prod_cost");
    return getModulePopulation() * perPopulation * getResourceFactor(resource);
  }

  private static double getResourceFactor(Resource resource) {
    // Only whether there is a resource matters, not which one.
    return (resource == null) ? 1.0 : RESOURCE_INFLUENCE_FACTOR;
  }

  /** The upkeep of the hull, scanner and modules. */
  public int getMaintenanceCost() throws ApplicationError {
    int cost = getHullTech().getMaintenanceCost();
    Technology scannerTech = getScannerTech();
    if (scannerTech != null) {
      cost += scannerTech.getMaintenanceCost();
    }
    Modules moduleTechs = getModuleTechs();
    if (moduleTechs != null) {
      cost += moduleTechs.getMaintenanceCost();
    }
    return cost;
  }

  /**
   * The picture of the orbital for a player of that name (players are named after their race) in
   * that colour.
   */
  public String getImage(String playerName, PlayerColor color) throws ApplicationError {
    // The picture comes from the hull alone; scanner and modules do not change it.
    return CraftGraphicsWrapper.getImage(GraphicsFactory.getStationGraphics(playerName, getHullTech()), color);
  }

  @Override
  protected void writeXml(XMLWriter xw) throws ApplicationError {
    xw.addElement("hull", hull);
    xw.addElement("scanner", scanner);
    xw.addElement("modules", modules);
    xw.addElement("colony-below", colonyBelow);
  }
}
