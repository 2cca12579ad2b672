package mot.common.designs;

import mot.common.technology.AsteroidFieldConstruction;
import mot.common.technology.Technologies;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

/**
 * An asteroid field built in the orbit of the planet that builds it. The design holds the name of
 * the construction technology (a misc technology); it costs what that technology costs to build.
 */
public class AsteroidDesign extends XMLBean implements ProjectDesign {

  /** The construction used when none is named. */
  private static final String DEFAULT_CONSTRUCTION = "Asteroid Field Construction";

  /**
   * A new design names the default construction. The constructor given null names none instead.
   */
  private String name = DEFAULT_CONSTRUCTION;

  public AsteroidDesign() {
  }

  public AsteroidDesign(AsteroidFieldConstruction construction) {
    this.name = (construction == null) ? null : construction.getName();
  }

  @Override
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public AsteroidFieldConstruction getAsteroids() throws ApplicationError {
    // The named technology must be an asteroid field construction; any other misc technology fails
    // this cast. An unknown name throws rather than giving null.
    AsteroidFieldConstruction construction = (AsteroidFieldConstruction) Technologies.getMiscTechnology(name);
    if (construction == null) {
      throw new ApplicationError("AsteroidDesign.getAsteroids() Unknown construction " + name);
    }
    return construction;
  }

  @Override
  public int getCostToBuildOnPlanet() throws ApplicationError {
    return getAsteroids().getCostToBuild();
  }

  @Override
  public boolean same(ProjectDesign pd) {
    // Only the construction is compared: the planet that builds it is not part of the design.
    return (pd instanceof AsteroidDesign) && Comp.same(name, pd.getName());
  }

  @Override
  protected void writeXml(XMLWriter xw) throws ApplicationError {
    xw.addElement("name", name);
  }
}
