package mot.common.designs;

import mot.common.technology.Hull;
import mot.common.technology.Technologies;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

/**
 * An outpost, carried by a transport to the orbit of a solar system or black hole. The design
 * holds the hull's name. When no free transport is at hand the project switches the design to
 * include a new transport, whose cost is then added.
 */
public class OutpostDesign extends XMLBean implements ProjectDesign {

  /**
   * The hull name; it is looked up only when the hull or cost is asked for, so an unknown name
   * fails then.
   */
  private String name;

  /**
   * Saved with the design, so the transport cost stays added after the game is read back.
   */
  private boolean includeTransport;

  public OutpostDesign() {
  }

  public OutpostDesign(Hull hull) {
    this.name = (hull == null) ? null : hull.getName();
  }

  @Override
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public Hull getOutpost() throws ApplicationError {
    Hull hull = Technologies.getHull(name);
    if (hull == null) {
      // Throws rather than returning null, so the cost is never worked out without a hull.
      throw new ApplicationError("OutpostDesign.getOutpost() Unknown hull " + name);
    }
    return hull;
  }

  public boolean isIncludeTransport() {
    return includeTransport;
  }

  public void setIncludeTransport(boolean includeTransport) {
    this.includeTransport = includeTransport;
  }

  /**
   * The hull's cost, plus the cost of a transport when one is included.
   */
  @Override
  public int getCostToBuildOnPlanet() throws ApplicationError {
    int cost = getOutpost().getCostToBuild();
    if (includeTransport) {
      // Example: hull 50 and transport 20 cost 70 with a transport, 50 without.
      cost += TransportDesign.getCostToBuild();
    }
    return cost;
  }

  /**
   * Two designs build the same outpost when their hulls are the same, with or without transport.
   */
  @Override
  public boolean same(ProjectDesign pd) {
    // includeTransport is not compared, so switching to a transport keeps the same project.
    return (pd instanceof OutpostDesign) && Comp.same(name, pd.getName());
  }

  @Override
  protected void writeXml(XMLWriter xw) throws ApplicationError {
    xw.addElement("name", name);
    xw.addElement("include-transport", includeTransport);
  }
}
