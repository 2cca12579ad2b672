package mot.common.event;

import mot.common.bean.Location;

/**
 * Fear struck a craft: the psi source, where the fear shows, and the craft it struck.
 */
public class BattleFearEvent extends LinkedEventBase {

  private String source;

  /**
   * Where the fear is shown, kept apart from the target, which is carried only by name.
   */
  private Location location;

  private String target;

  public BattleFearEvent(String battle, String source, Location location, String target) {
    super(battle);
    this.source = source;
    this.location = location;
    this.target = target;
  }

  public String getSource() {
    return source;
  }

  public Location getLocation() {
    return location;
  }

  public String getTarget() {
    return target;
  }

  @Override
  public String toString() {
    // The location is left out of the log line.
    return getLinkString() + " source=" + source + " target=" + target;
  }
}
