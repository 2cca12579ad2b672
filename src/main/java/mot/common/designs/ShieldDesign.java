package mot.common.designs;

import mot.common.technology.Shield;
import mot.common.technology.Technologies;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

/**
 * A shield for the defence of a planet. The design holds the shield's name; it costs what the
 * shield costs to build.
 */
public class ShieldDesign extends XMLBean implements ProjectDesign {

  /**
   * The shield's name, looked up only when the shield or cost is asked for.
   */
  private String name;

  public ShieldDesign() {
  }

  public ShieldDesign(Shield shield) {
    // A null shield leaves the name null.
    setName(shield);
  }

  @Override
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  /**
   * Switches the design to another shield, as when a better one of the same group is found.
   */
  public void setName(Shield shield) {
    this.name = (shield == null) ? null : shield.getName();
  }

  public Shield getShield() throws ApplicationError {
    Shield shield = Technologies.getShield(name);
    // Throws rather than returning null, so the cost is never worked out without a shield.
    if (shield == null) {
      throw new ApplicationError("ShieldDesign.getShield() Unknown shield " + name);
    }
    return shield;
  }

  @Override
  public int getCostToBuildOnPlanet() throws ApplicationError {
    return getShield().getCostToBuild();
  }

  @Override
  public boolean same(ProjectDesign pd) {
    // Only shield designs of the same name match.
    return (pd instanceof ShieldDesign) && Comp.same(name, pd.getName());
  }

  @Override
  protected void writeXml(XMLWriter xw) throws ApplicationError {
    xw.addElement("name", name);
  }
}
