package mot.common.designs;

import mot.common.technology.Hull;
import mot.common.technology.Technologies;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

/**
 * A battle station, built straight into the orbit of the planet that builds it. The design holds
 * the hull's name; it costs what the hull costs to build.
 */
public class BattleStationDesign extends XMLBean implements ProjectDesign {

  private String name;

  public BattleStationDesign() {
  }

  public BattleStationDesign(Hull hull) {
    // A null hull leaves the design with no hull name.
    setName(hull);
  }

  @Override
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  /**
   * Switches the design to another hull, as when a bigger battle station is found.
   */
  public void setName(Hull hull) {
    this.name = (hull == null) ? null : hull.getName();
  }

  public Hull getBattleStation() throws ApplicationError {
    // An unknown name throws rather than giving null, so the cost never silently falls to zero.
    Hull hull = Technologies.getHull(name);
    if (hull == null) {
      throw new ApplicationError("BattleStationDesign.getBattleStation() Unknown hull " + name);
    }
    return hull;
  }

  @Override
  public int getCostToBuildOnPlanet() throws ApplicationError {
    return getBattleStation().getCostToBuild();
  }

  @Override
  public boolean same(ProjectDesign pd) {
    // Designs are the same when they name the same hull; the building planet is not compared.
    return (pd instanceof BattleStationDesign) && Comp.same(name, pd.getName());
  }

  @Override
  protected void writeXml(XMLWriter xw) throws ApplicationError {
    xw.addElement("name", name);
  }
}
