/*
 * Fixed project design for a commercial transport, costing 200 to build with 25 units of space,
 * both exposed through static getters. It serialises as an empty transport-design element, and
 * every TransportDesign counts as the same design as any other.
 */
package mot.common.designs;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

public class TransportDesign extends XMLBean implements ProjectDesign {
  
  private static final int COST_TO_BUILD = 200;

  private static final int SPACE_ON_TRANSPORT = 25;

  public TransportDesign() {    
  }

  @Override
  public String getName() {
    return "Transport";
  }
  
  @Override
  protected String getElementName()
  {
    return "transport-design";
  }

  @Override
  protected void writeXml(XMLWriter xw) throws ApplicationError
  {

  }    

  public String getProjectElementName() {    
    return getElementName();
  }

  public static int getCostToBuild() {
    return COST_TO_BUILD;
  }

  @Override
  public int getCostToBuildOnPlanet() {
    return getCostToBuild();
  }

  public static int getSpace() {
    return SPACE_ON_TRANSPORT;
  }

  public String getDescription() {
    return "Commercial Transport with capacity " + getSpace();
  }

  public static String getProjectImage() {
    return PROJECT_IMAGE;
  }

  public static final String PROJECT_IMAGE = "images/backgrounds/transport.png";

  @Override
  public boolean same(ProjectDesign pd) {
    if (pd == null)
      return false;
    // Null gives false, and any TransportDesign matches, since instances have no fields to differ
    // on.
    return (pd instanceof TransportDesign);
    
  }
  
}
