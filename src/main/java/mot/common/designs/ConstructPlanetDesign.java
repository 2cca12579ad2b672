package mot.common.designs;

import mot.common.technology.PlanetConstruction;
import mot.common.technology.Technologies;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

/**
 * A new planet, built in the named solar system. The design holds the name of the construction
 * technology (a misc technology); it costs what that technology costs to build.
 */
public class ConstructPlanetDesign extends XMLBean implements ProjectDesign {

  private String name;

  /**
   * Part of the design: the same construction in two solar systems makes two different designs.
   */
  private String solarSystem;

  public ConstructPlanetDesign() {
  }

  public ConstructPlanetDesign(PlanetConstruction construction, String solarSystem) {
    // A null construction leaves the design with no construction name.
    this.name = (construction == null) ? null : construction.getName();
    this.solarSystem = solarSystem;
  }

  @Override
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  /** The name of the solar system the planet is built in. */
  public String getSolarSystem() {
    return solarSystem;
  }

  public void setSolarSystem(String solarSystem) {
    this.solarSystem = solarSystem;
  }

  public PlanetConstruction getPlanetConstructionTech() throws ApplicationError {
    // The named misc technology must be a planet construction; any other kind fails this cast. An
    // unknown name throws rather than giving null.
    PlanetConstruction construction = (PlanetConstruction) Technologies.getMiscTechnology(name);
    if (construction == null) {
      throw new ApplicationError("ConstructPlanetDesign.getPlanetConstructionTech() Unknown construction " + name);
    }
    return construction;
  }

  @Override
  public int getCostToBuildOnPlanet() throws ApplicationError {
    // The cost ignores the solar system: a planet costs the same wherever it is built.
    return getPlanetConstructionTech().getCostToBuild();
  }

  /**
   * The same construction in the same solar system.
   */
  @Override
  public boolean same(ProjectDesign pd) {
    if (!(pd instanceof ConstructPlanetDesign)) {
      return false;
    }
    ConstructPlanetDesign other = (ConstructPlanetDesign) pd;
    // Both fields must match; null matches only null.
    return Comp.same(name, other.name) && Comp.same(solarSystem, other.solarSystem);
  }

  @Override
  protected void writeXml(XMLWriter xw) throws ApplicationError {
    xw.addElement("name", name);
    xw.addElement("solar-system", solarSystem);
  }
}
