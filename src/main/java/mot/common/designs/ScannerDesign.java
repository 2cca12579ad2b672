package mot.common.designs;

import mot.common.technology.Scanner;
import mot.common.technology.Technologies;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

/**
 * A scanner for a planet. The design holds the scanner's name; it costs what the scanner costs
 * to build.
 */
public class ScannerDesign extends XMLBean implements ProjectDesign {

  /**
   * The scanner's name, looked up only when the scanner or cost is asked for.
   */
  private String name;

  public ScannerDesign() {
  }

  public ScannerDesign(Scanner scanner) {
    // A null scanner leaves the name null.
    setName(scanner);
  }

  @Override
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  /**
   * Switches the design to another scanner, as when a better one of the same group is found.
   */
  public void setName(Scanner scanner) {
    this.name = (scanner == null) ? null : scanner.getName();
  }

  public Scanner getScanner() throws ApplicationError {
    Scanner scanner = Technologies.getScanner(name);
    // Throws rather than returning null, so the cost is never worked out without a scanner.
    if (scanner == null) {
      throw new ApplicationError("ScannerDesign.getScanner() Unknown scanner " + name);
    }
    return scanner;
  }

  @Override
  public int getCostToBuildOnPlanet() throws ApplicationError {
    return getScanner().getCostToBuild();
  }

  @Override
  public boolean same(ProjectDesign pd) {
    // Only scanner designs of the same name match.
    return (pd instanceof ScannerDesign) && Comp.same(name, pd.getName());
  }

  @Override
  protected void writeXml(XMLWriter xw) throws ApplicationError {
    xw.addElement("name", name);
  }
}
