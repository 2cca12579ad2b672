package mot.common.event;

/**
 * A planet has been conquered: the transport that took it, the planet and its former owner.
 */
public class PlanetConqueredEvent extends StateUpdateContainerEvent {

  /**
   * Name of the transport whose troops took the planet.
   */
  private String source;

  private String target;

  /**
   * The owner before the conquest.
   */
  private String oldOwner;

  public PlanetConqueredEvent(String source, String target, String oldOwner) {
    this.source = source;
    this.target = target;
    this.oldOwner = oldOwner;
  }

  public String getSource() {
    return source;
  }

  public String getTarget() {
    return target;
  }

  public String getOldOwner() {
    return oldOwner;
  }

  @Override
  public String toString() {
    // The state updates follow in brackets, empty when none were added.
    return "PlanetConqueredEvent: source=" + source
        + " target=" + target
        + " oldOwner=" + oldOwner
        + " [" + getStateString() + "]";
  }
}
