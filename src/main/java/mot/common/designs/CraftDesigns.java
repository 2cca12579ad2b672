package mot.common.designs;

import java.util.ArrayList;
import java.util.List;

import mot.client.deligates.CraftDelegate;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLDocumentHandler;
import mot.common.xml.XMLWriter;

/**
 * A list of craft designs, known by their names: the designs of a player, or the shared designs
 * of the monsters and ancients (getInstance), read from xml/craft_designs.xml on first use.
 */
public class CraftDesigns extends XMLBean {

  private static final String CRAFT_DESIGNS_XML_PATH = "xml/craft_designs.xml";

  /**
   * The shared designs; null until first read or after flush. setInstance replaces them without
   * reading the resource.
   */
  private static CraftDesigns instance = null;

  private ArrayList<CraftDesign> designs = new ArrayList<CraftDesign>();

  public CraftDesigns() {
  }

  // ------------------------------ The shared designs -------------------------------------

  public static CraftDesigns getInstance() throws ApplicationError {
    if (instance == null) {
      // preLoad assigns the field itself, so its result is not reassigned here.
      preLoad();
    }
    return instance;
  }

  public static void setInstance(CraftDesigns designs) {
    instance = designs;
  }

  /**
   * Reads the shared designs again from the resource.
   */
  public static void preLoad() throws ApplicationError {
    // The cast throws ClassCastException if the resource's root is not read as a CraftDesigns.
    instance = (CraftDesigns) XMLDocumentHandler.parseResource(CRAFT_DESIGNS_XML_PATH, false, null);
  }

  /**
   * Drops the shared designs, so the next getInstance reads them again.
   */
  public static void flush() {
    instance = null;
  }

  // ------------------------------ The list -------------------------------------

  /**
   * Adds the design at the end; read back from XML the same way.
   */
  public void add(CraftDesign design) {
    designs.add(design);
  }

  /** The first design of that name, or null. */
  public CraftDesign get(String name) {
    for (CraftDesign design : designs) {
      // With duplicate names only the first design is found.
      if (Comp.same(design.getName(), name)) {
        return design;
      }
    }
    return null;
  }

  public void remove(CraftDesign design) {
    designs.remove(design);
  }

  /** Removes the design of that name, if there is one. */
  public void remove(String name) {
    CraftDesign design = get(name);
    if (design != null) {
      // Only the first design of that name goes; others of the same name stay.
      designs.remove(design);
    }
  }

  public int getQuantity() {
    return designs.size();
  }

  public List<CraftDesign> getList() {
    // The live list, so changes made through it change these designs.
    return designs;
  }

  /** The designs in the order they were added; empty when there are none. */
  public CraftDesign[] getCraftDesigns() {
    // A copy, so changing the array leaves the list as it is.
    return designs.toArray(new CraftDesign[designs.size()]);
  }

  /**
   * The designs the craft can be upgraded to: the other designs of the same hull, since an upgrade
   * keeps the hull.
   */
  public CraftDesigns getCraftUpgradeDesignsFor(CraftDelegate craft) throws ApplicationError {
    CraftDesign current = craft.getCraftDesign();
    CraftDesigns upgrades = new CraftDesigns();
    // A craft without a design has no hull to match, so it gets an empty list rather than null.
    if (current == null) {
      return upgrades;
    }
    for (CraftDesign design : designs) {
      // The craft's own design is left out by name, so every upgrade changes the design.
      if (Comp.same(design.getHull(), current.getHull()) && !Comp.same(design.getName(), current.getName())) {
        upgrades.add(design);
      }
    }
    return upgrades;
  }

  @Override
  protected void writeXml(XMLWriter xw) throws ApplicationError {
    for (CraftDesign design : designs) {
      design.toXML(xw);
    }
  }
}
