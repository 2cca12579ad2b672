package mot.common.designs;

import java.io.Serializable;

import mot.common.util.ApplicationError;

/**
 * What a planet can build: a craft, a craft upgrade, a planet defence, a station, a construction or
 * a transport. Designs are saved with the game and sent to the client.
 */
public interface ProjectDesign extends Serializable {

  /** The name shown for the project, for example the weapon or hull built. */
  String getName();

  /** The production a planet must spend to complete this design. */
  int getCostToBuildOnPlanet() throws ApplicationError;

  /** True when the given design would build the same thing as this one. */
  boolean same(ProjectDesign pd);
}
