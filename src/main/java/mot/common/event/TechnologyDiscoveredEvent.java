package mot.common.event;

import mot.common.technology.Technologies;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;

/**
 * The player has discovered a technology, by research or from salvage; it brings the updated
 * technologies with it.
 */
public class TechnologyDiscoveredEvent extends StateUpdateContainerEvent {

  private String tech;

  /**
   * True when the technology came from salvage, false when it came from research.
   */
  private boolean fromSalvage;

  /**
   * tech is the technology's full name ("type , name").
   */
  public TechnologyDiscoveredEvent(String tech, boolean fromSalvage) {
    this.tech = tech;
    this.fromSalvage = fromSalvage;
  }

  public String getTech() {
    return tech;
  }

  public boolean isFromSalvage() {
    return fromSalvage;
  }

  /**
   * The technology named by its full name.
   */
  public Technology getTechnology() throws ApplicationError {
    return Technologies.getTechnology(tech);
  }

  @Override
  public String toString() {
    return "TechnologyDiscoveredEvent: tech=" + tech + " fromSalvage=" + fromSalvage + " [" + getStateString() + "]";
  }
}
