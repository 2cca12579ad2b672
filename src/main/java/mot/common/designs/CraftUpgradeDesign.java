package mot.common.designs;

import java.util.ArrayList;
import java.util.Arrays;

import mot.common.technology.Hull;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.vo.CraftVO;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

/**
 * Refits crafts to a new design of the same hull. The crafts are known by name; the cost is what
 * the technologies of the new design that a craft does not already carry cost to build.
 */
public class CraftUpgradeDesign extends XMLBean implements ProjectDesign {

  private CraftDesign design;

  private String[] crafts;

  private int costToBuild;

  public CraftUpgradeDesign() {
  }

  public CraftUpgradeDesign(CraftDesign design, CraftVO craft) throws ApplicationError {
    this.design = design;
    // One craft to start with; more are set through setCrafts.
    this.crafts = new String[] { craft.getName() };
    // The cost is worked out once here and only stored after that; setCostToBuild replaces it.
    this.costToBuild = getUpgradeCost(design, craft.getDesign());
  }

  /**
   * The cost of the technologies of the new design that the old one does not have; a technology
   * fitted twice to the new design and once to the old is paid for once.
   */
  private static int getUpgradeCost(CraftDesign newDesign, CraftDesign oldDesign) throws ApplicationError {
    // Example: old carries A, B and hull H; new carries A, A, C and hull H. The first A and H are
    // matched, the second A and C are paid, so the cost is A + A + C less one A, that is A + C.
    ArrayList<Technology> fitted = new ArrayList<Technology>();
    // A craft without a design pays the full cost of the new one.
    if (oldDesign != null) {
      fitted.addAll(oldDesign.getComponents());
      Hull oldHull = oldDesign.getHullTech();
      if (oldHull != null) {
        fitted.add(oldHull);
      }
    }
    ArrayList<Technology> wanted = newDesign.getComponents();
    Hull newHull = newDesign.getHullTech();
    if (newHull != null) {
      wanted.add(newHull);
    }
    int cost = 0;
    for (Technology technology : wanted) {
      // remove takes out one equal entry, so each fitted technology offsets only one wanted one.
      if (!fitted.remove(technology)) {
        cost += technology.getCostToBuild();
      }
    }
    return cost;
  }

  /** The design the crafts are upgraded to. */
  public CraftDesign getDesign() {
    return design;
  }

  public void setDesign(CraftDesign design) {
    this.design = design;
  }

  /** The names of the crafts upgraded. */
  public String[] getCrafts() {
    return crafts;
  }

  public void setCrafts(String[] crafts) {
    this.crafts = crafts;
  }

  public int getQtyCrafts() {
    return (crafts == null) ? 0 : crafts.length;
  }

  public void setCostToBuild(int costToBuild) {
    this.costToBuild = costToBuild;
  }

  @Override
  public String getName() {
    return (design == null) ? null : design.getName();
  }

  @Override
  public int getCostToBuildOnPlanet() {
    return costToBuild;
  }

  /**
   * The same crafts upgraded to the same design.
   */
  @Override
  public boolean same(ProjectDesign pd) {
    if (!(pd instanceof CraftUpgradeDesign)) {
      return false;
    }
    CraftUpgradeDesign other = (CraftUpgradeDesign) pd;
    // Crafts are compared in order, so the same names in another order do not count as the same. A
    // null design never matches.
    return design != null && design.same(other.design) && Arrays.equals(crafts, other.crafts);
  }

  @Override
  protected void writeXml(XMLWriter xw) throws ApplicationError {
    xw.addElement("design", design);
    xw.addElement("crafts", crafts);
    xw.addElement("cost-to-build", costToBuild);
  }
}
