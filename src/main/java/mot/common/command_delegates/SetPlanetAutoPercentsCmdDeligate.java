/*
 * Planet command delegate carrying four flags for production, research, development and ecology,
 * with the planet handled by the parent class. Each flag is a boxed Boolean, so it stays null when
 * the no-argument or planet-only constructor is used and no setter is called.
 */
package mot.common.command_delegates;

import mot.common.util.ApplicationError;

public class SetPlanetAutoPercentsCmdDeligate extends PlanetCmdDeligate {

  private Boolean production;

  private Boolean research;

  private Boolean development;
  private Boolean ecology;

  public SetPlanetAutoPercentsCmdDeligate() {
    super();
  }
 
  /**
   * Leaves all four flags null; any ApplicationError comes from the parent constructor handling
   * the planet.
   */
  public SetPlanetAutoPercentsCmdDeligate(String planet) throws ApplicationError {
    super(planet);
  }

  public SetPlanetAutoPercentsCmdDeligate(String planet, Boolean production, Boolean research, Boolean development, Boolean ecology) throws ApplicationError {
    super(planet);
    this.production = production;
    this.research = research;
    this.development = development;
    this.ecology = ecology;        
  }
  
  public void setDevelopment(Boolean development) {
    this.development = development;
  }  
  
  public Boolean getDevelopment() {
    return development;
  }

  public void setEcology(Boolean ecology) {
    this.ecology = ecology;
  }  
  
  public Boolean getEcology() {
    return ecology;
  }
  
  @Override
  public String toString() {
    // Only the sequence and planet are printed; none of the four flags appear.
    return "SetPlanetAutoPercentsCmdDeligate " + getSequence() + " " + getPlanet();
  }

  public Boolean getProduction() {
    return production;
  }

  public void setProduction(Boolean production) {
    this.production = production;
  }

  public Boolean getResearch() {
    return research;
  }

  public void setResearch(Boolean research) {
    this.research = research;
  }
}
