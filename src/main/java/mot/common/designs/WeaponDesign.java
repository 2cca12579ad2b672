package mot.common.designs;

import mot.common.technology.Technologies;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

/**
 * A weapon for the defence of a planet. The design holds the weapon's name; it costs what the
 * weapon costs to build.
 */
public class WeaponDesign extends XMLBean implements ProjectDesign {

  /**
   * The weapon's name, looked up only when the weapon or cost is asked for.
   */
  private String name;

  public WeaponDesign() {
  }

  public WeaponDesign(Weapon weapon) {
    // A null weapon leaves the name null.
    setName(weapon);
  }

  @Override
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  /**
   * Switches the design to another weapon, as when a better one of the same group is found.
   */
  public void setName(Weapon weapon) {
    this.name = (weapon == null) ? null : weapon.getName();
  }

  public Weapon getWeapon() throws ApplicationError {
    Weapon weapon = Technologies.getWeapon(name);
    // Throws rather than returning null, so the cost is never worked out without a weapon.
    if (weapon == null) {
      throw new ApplicationError("WeaponDesign.getWeapon() Unknown weapon " + name);
    }
    return weapon;
  }

  @Override
  public int getCostToBuildOnPlanet() throws ApplicationError {
    return getWeapon().getCostToBuild();
  }

  @Override
  public boolean same(ProjectDesign pd) {
    // Only weapon designs of the same name match.
    return (pd instanceof WeaponDesign) && Comp.same(name, pd.getName());
  }

  @Override
  protected void writeXml(XMLWriter xw) throws ApplicationError {
    xw.addElement("name", name);
  }
}
