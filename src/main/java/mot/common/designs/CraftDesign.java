package mot.common.designs;

import java.util.ArrayList;
import java.util.Arrays;

import mot.client.deligates.PlanetDelegate;
import mot.common.bean.SalvageList;
import mot.common.technology.Computer;
import mot.common.technology.Computers;
import mot.common.technology.Engine;
import mot.common.technology.Hull;
import mot.common.technology.Scanner;
import mot.common.technology.Scanners;
import mot.common.technology.Shield;
import mot.common.technology.Shields;
import mot.common.technology.Special;
import mot.common.technology.Specials;
import mot.common.technology.Technologies;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyBundle;
import mot.common.technology.TechnologyList;
import mot.common.technology.Weapon;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

/**
 * A craft design: a hull and the components fitted into it (an engine, computers, scanners,
 * shields, specials and weapons in bays). The design holds the names of its technologies, which
 * are looked up in Technologies; getX gives names and getXTech(s) the technologies. A list of no
 * component is null. The components must fit in the hull's space; the design costs what its hull
 * and components cost to build.
 */
public class CraftDesign extends XMLBean implements ProjectDesign {

  /** The group of the specials that launch fighters, which let a craft attack without weapons. */
  private static final String FIGHTER_BAYS_GROUP = "FighterBays";

  private String name;
  private String hull;
  private String engine;
  /**
   * A name appears once for each one fitted. The setters keep these lists null rather than empty.
   */
  private String[] computers;
  private String[] scanners;
  private String[] shields;
  private String[] specials;
  /**
   * Null until a weapon is added or bays are set.
   */
  private WeaponBaysDesign weaponBays;

  public CraftDesign() {
  }

  public CraftDesign(String name) {
    this.name = name;
  }

  /**
   * A design of the given technologies, in any order; weapons go in the first bay.
   */
  public CraftDesign(String name, Technology... technologies) throws ApplicationError {
    this.name = name;
    for (int i = 0; i < technologies.length; i++) {
      // A technology that cannot be fitted throws and leaves the design partly built.
      add(technologies[i]);
    }
  }

  /**
   * A copy that can be changed without changing the original.
   */
  public CraftDesign(CraftDesign original) {
    name = original.name;
    hull = original.hull;
    engine = original.engine;
    // Cloned so that adding to either design's lists leaves the other as it was.
    computers = copy(original.computers);
    scanners = copy(original.scanners);
    shields = copy(original.shields);
    specials = copy(original.specials);
    weaponBays = (original.weaponBays == null) ? null : new WeaponBaysDesign(original.weaponBays);
  }

  // ------------------------------ Fitting -------------------------------------

  /**
   * Fits one more technology: a hull or engine replaces the one fitted, any other component is
   * added to the ones fitted (a weapon to the first bay).
   */
  public void add(Technology technology) throws ApplicationError {
    // Checked in this order; a technology of more than one of these kinds is fitted as the first
    // that matches.
    if (technology instanceof Hull) {
      setHull((Hull) technology);
    } else if (technology instanceof Engine) {
      setEngine((Engine) technology);
    } else if (technology instanceof Computer) {
      computers = Comp.add(computers, technology.getName());
    } else if (technology instanceof Scanner) {
      scanners = Comp.add(scanners, technology.getName());
    } else if (technology instanceof Shield) {
      shields = Comp.add(shields, technology.getName());
    } else if (technology instanceof Special) {
      specials = Comp.add(specials, technology.getName());
    } else if (technology instanceof Weapon) {
      if (weaponBays == null) {
        weaponBays = new WeaponBaysDesign();
      }
      // Bay 0 is the first bay, created here when the design has none.
      weaponBays.addWeapon((Weapon) technology, 0);
    } else {
      // A null technology also lands here and fails rather than being ignored.
      throw new ApplicationError("CraftDesign.add() Design " + name + " cannot be fitted with "
          + ((technology == null) ? null : technology.getFullName()));
    }
  }

  /**
   * The hull's space less the space its components take; negative when they do not fit.
   */
  public int getRemainingSpace() throws ApplicationError {
    Hull hullTech = getHullTech();
    // No hull means no space, so any component makes the result negative.
    int space = (hullTech == null) ? 0 : hullTech.getSpace();
    for (Technology component : getComponents()) {
      // Example: a hull with space 100, an engine of 20 and two computers of 5 leaves 70.
      space -= component.getSpace();
    }
    return space;
  }

  /**
   * The components fitted to the hull (not the hull), weapons last, a technology once for each
   * one fitted.
   */
  ArrayList<Technology> getComponents() throws ApplicationError {
    ArrayList<Technology> components = new ArrayList<Technology>();
    Engine engineTech = getEngineTech();
    if (engineTech != null) {
      components.add(engineTech);
    }
    addAll(components, getComputerTechs());
    addAll(components, getScannerTechs());
    addAll(components, getShieldTechs());
    addAll(components, getSpecialTechs());
    addAll(components, getWeaponTechs());
    return components;
  }

  /**
   * The technologies a craft of this design is made of: its components, then its hull.
   */
  public ArrayList<Technology> getTechnologiesUsed() throws ApplicationError {
    // getComponents builds a new list on each call, so adding the hull here does not change later
    // results.
    ArrayList<Technology> used = getComponents();
    Hull hullTech = getHullTech();
    if (hullTech != null) {
      used.add(hullTech);
    }
    return used;
  }

  private static void addAll(ArrayList<Technology> components, TechnologyList list) {
    if (list != null) {
      // A null list of no component adds nothing.
      components.addAll(Arrays.asList(list.getAllAsArray()));
    }
  }

  // ------------------------------ What the craft can do -------------------------------------

  /** True when a special lets the craft colonise some planet. */
  public boolean canColonise() throws ApplicationError {
    return getBestCanColonise() != null;
  }

  /** True when the best colonise special allows a planet of that terraforming. */
  public boolean canColonise(double teraforming) throws ApplicationError {
    Special best = getBestCanColonise();
    // The rating is in tenths: a rating of 5 needs a terraforming of at least 0.5.
    return best != null && teraforming >= best.getCanColoniseRating() / 10.0;
  }

  public boolean canColonise(PlanetDelegate planet) throws ApplicationError {
    return canColonise(planet.getTeraforming());
  }

  private Special getBestCanColonise() throws ApplicationError {
    Specials specialTechs = getSpecialTechs();
    return (specialTechs == null) ? null : specialTechs.getBestCanColonise();
  }

  /** True when the craft can attack: it has weapons, or specials that launch fighters. */
  public boolean isMilitary() throws ApplicationError {
    // Counting bay weapons needs no technology lookup, so it is tried before resolving the
    // specials.
    if (getQtyWeapons() > 0) {
      return true;
    }
    Specials specialTechs = getSpecialTechs();
    // Fighter bays are specials, not weapons, so they are counted by group.
    return specialTechs != null && specialTechs.getQuantityWithGroup(FIGHTER_BAYS_GROUP) > 0;
  }

  public int getQtyWeapons() {
    return (weaponBays == null) ? 0 : weaponBays.getQty();
  }

  public int getQuantityWeaponsWithGroup(String group) throws ApplicationError {
    Weapons weapons = getWeaponTechs();
    return (weapons == null) ? 0 : weapons.getQuantityWithGroup(group);
  }

  /**
   * The salvaged technologies this design uses, each with how many of it the design uses and
   * the salvage holds, in the order of the salvage; null when there are none or no builder.
   */
  public TechnologyBundle[] getUsableSalvage(DesignBuilder builder, SalvageList salvage) throws ApplicationError {
    if (builder == null || salvage == null) {
      return null;
    }
    ArrayList<Technology> used = getTechnologiesUsed();
    ArrayList<TechnologyBundle> usable = new ArrayList<TechnologyBundle>();
    TechnologyBundle[] salvaged = salvage.getDistinct();
    for (int i = 0; i < salvaged.length; i++) {
      Technology technology = salvaged[i].getTechnology();
      int qtyUsed = 0;
      for (Technology component : used) {
        // Counted with equals against every technology used, the hull included.
        if (component.equals(technology)) {
          qtyUsed++;
        }
      }
      // Capped by what both sides have: a design using 3 of a laser, with 2 in salvage, gives a
      // bundle of 2.
      int qty = Math.min(qtyUsed, salvaged[i].getQty());
      if (qty > 0) {
        usable.add(new TechnologyBundle(technology, qty));
      }
    }
    return usable.isEmpty() ? null : usable.toArray(new TechnologyBundle[usable.size()]);
  }

  // ------------------------------ ProjectDesign -------------------------------------

  @Override
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  /** What the hull and all components cost to build. */
  @Override
  public int getCostToBuildOnPlanet() throws ApplicationError {
    Hull hullTech = getHullTech();
    // Example: a hull costing 50, an engine of 20 and two shields of 10 each cost 90.
    int cost = (hullTech == null) ? 0 : hullTech.getCostToBuild();
    for (Technology component : getComponents()) {
      cost += component.getCostToBuild();
    }
    return cost;
  }

  /**
   * The same name, hull and components.
   */
  @Override
  public boolean same(ProjectDesign pd) {
    if (!(pd instanceof CraftDesign)) {
      return false;
    }
    CraftDesign other = (CraftDesign) pd;
    // Lists compare in order, so the same computers fitted in another order make a different
    // design. Weapons compare across all bays at once, so moving a weapon between bays is not a
    // difference.
    return Comp.same(name, other.name) && Comp.same(hull, other.hull) && Comp.same(engine, other.engine)
        && Arrays.equals(computers, other.computers) && Arrays.equals(scanners, other.scanners)
        && Arrays.equals(shields, other.shields) && Arrays.equals(specials, other.specials)
        && Arrays.equals(getWeapons(), other.getWeapons());
  }

  // ------------------------------ Hull and engine -------------------------------------

  /** The name of the hull. */
  public String getHull() {
    return hull;
  }

  public String getHullName() {
    return hull;
  }

  public Hull getHullTech() throws ApplicationError {
    // A name not found in Technologies throws; null comes back only when no hull is named.
    return (hull == null) ? null : (Hull) resolve(Technologies.getHull(hull), hull);
  }

  public void setHull(String hull) {
    this.hull = hull;
  }

  public void setHull(Hull hull) {
    this.hull = (hull == null) ? null : hull.getName();
  }

  /** The name of the engine. */
  public String getEngine() {
    return engine;
  }

  public Engine getEngineTech() throws ApplicationError {
    // A name not found in Technologies throws; null comes back only when no engine is named.
    return (engine == null) ? null : (Engine) resolve(Technologies.getEngine(engine), engine);
  }

  public void setEngine(String engine) {
    this.engine = engine;
  }

  public void setEngine(Engine engine) {
    this.engine = (engine == null) ? null : engine.getName();
  }

  private static Technology resolve(Technology technology, String name) throws ApplicationError {
    // Turns an unknown name into an error, so a null technology never reaches the callers.
    if (technology == null) {
      throw new ApplicationError("CraftDesign Unknown technology " + name);
    }
    return technology;
  }

  // ------------------------------ Components -------------------------------------

  public String[] getComputers() {
    return computers;
  }

  public Computers getComputerTechs() throws ApplicationError {
    // A new list is made from the names on each call.
    return (computers == null) ? null : new Computers(computers);
  }

  public void setComputers(String[] computers) {
    // An empty array is stored as null, keeping the rule that no component means null.
    this.computers = orNull(computers);
  }

  public void setComputers(Computers computers) {
    // Only the names are kept; the technologies are looked up again when asked for.
    this.computers = names(computers);
  }

  /** Fits this computer alone; null fits none. */
  public void setComputer(Computer computer) {
    this.computers = (computer == null) ? null : new String[] { computer.getName() };
  }

  public String[] getScanners() {
    return scanners;
  }

  public Scanners getScannerTechs() throws ApplicationError {
    return (scanners == null) ? null : new Scanners(scanners);
  }

  public void setScanners(String[] scanners) {
    this.scanners = orNull(scanners);
  }

  public void setScanners(Scanners scanners) {
    this.scanners = names(scanners);
  }

  /** Fits this scanner alone; null fits none. */
  public void setScanner(Scanner scanner) {
    this.scanners = (scanner == null) ? null : new String[] { scanner.getName() };
  }

  public String[] getShields() {
    return shields;
  }

  public Shields getShieldTechs() throws ApplicationError {
    return (shields == null) ? null : new Shields(shields);
  }

  public void setShields(String[] shields) {
    this.shields = orNull(shields);
  }

  public void setShields(Shields shields) {
    this.shields = names(shields);
  }

  /** Fits this shield alone, replacing any fitted; null fits none. */
  public void setShield(Shield shield) {
    this.shields = (shield == null) ? null : new String[] { shield.getName() };
  }

  public String[] getSpecials() {
    return specials;
  }

  public Specials getSpecialTechs() throws ApplicationError {
    return (specials == null) ? null : new Specials(specials);
  }

  public void setSpecials(String[] specials) {
    this.specials = orNull(specials);
  }

  public void setSpecials(Specials specials) {
    this.specials = names(specials);
  }

  // ------------------------------ Weapons -------------------------------------

  /** The bays, which the design shares: weapons added to them later are in the design. */
  public WeaponBaysDesign getWeaponBays() {
    return weaponBays;
  }

  public void setWeaponBays(WeaponBaysDesign weaponBays) {
    // Kept as given, not copied, so the caller shares the bays with the design.
    this.weaponBays = weaponBays;
  }

  /** The names of the weapons of all bays. */
  public String[] getWeapons() {
    // Null when there are no bays.
    return (weaponBays == null) ? null : weaponBays.getAllWeaponsAsList();
  }

  public Weapons getWeaponTechs() throws ApplicationError {
    String[] weapons = getWeapons();
    return (weapons == null) ? null : new Weapons(weapons);
  }

  // ------------------------------ Helpers and XML -------------------------------------

  private static String[] copy(String[] names) {
    // Strings never change, so a shallow clone gives a list of its own.
    return (names == null) ? null : names.clone();
  }

  private static String[] orNull(String[] names) {
    return (names == null || names.length == 0) ? null : names;
  }

  private static String[] names(TechnologyList list) {
    return (list == null) ? null : orNull(list.getNamesAsArray());
  }

  @Override
  protected void writeXml(XMLWriter xw) throws ApplicationError {
    xw.addElement("name", name);
    xw.addElement("hull", hull);
    xw.addElement("engine", engine);
    xw.addElement("computers", computers);
    xw.addElement("scanners", scanners);
    xw.addElement("shields", shields);
    xw.addElement("specials", specials);
    xw.addElement("weapon-bays", weaponBays);
  }
}
