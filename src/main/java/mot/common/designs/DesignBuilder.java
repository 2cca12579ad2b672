package mot.common.designs;

/**
 * What builds designs, as the client sees it (a planet): its name, the design it is building
 * and the production already gathered for it.
 */
public interface DesignBuilder {

  /**
   * The builder's name; for a planet, the planet's name.
   */
  String getName();

  /** The design being built; null when there is no project. */
  ProjectDesign getProjectDesign();

  /** The production already put into the current project. */
  int getProduction();
}
