package mot.common.event;

import mot.common.technology.Technologies;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;

/**
 * A technology has been stolen by spies: the receiver took it from the giver. It brings the
 * updated technologies with it.
 */
public class TechnologyStolenEvent extends StateUpdateContainerEvent {

  private String tech;

  /**
   * The receiver gained the technology and the giver lost it; both are stored exactly as passed
   * in.
   */
  private String receiver;

  private String giver;

  /**
   * tech is the technology's full name ("type , name").
   */
  public TechnologyStolenEvent(String tech, String receiver, String giver) {
    this.tech = tech;
    this.receiver = receiver;
    this.giver = giver;
  }

  public String getTech() {
    return tech;
  }

  public String getReceiver() {
    return receiver;
  }

  public String getGiver() {
    return giver;
  }

  /**
   * The technology named by its full name.
   */
  public Technology getTechnology() throws ApplicationError {
    return Technologies.getTechnology(tech);
  }

  @Override
  public String toString() {
    return "TechnologyStolenEvent: tech=" + tech + " receiver=" + receiver + " giver=" + giver + " ["
        + getStateString() + "]";
  }
}
