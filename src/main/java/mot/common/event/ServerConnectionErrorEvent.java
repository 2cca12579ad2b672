package mot.common.event;

/**
 * The connection to the server has failed; both views report it.
 */
public class ServerConnectionErrorEvent implements MotEvent {

  private String message;

  public ServerConnectionErrorEvent(String message) {
    this.message = message;
  }

  public String getMessage() {
    return message;
  }

  @Override
  public String toString() {
    return "ServerConnectionErrorEvent: message=" + message;
  }

  @Override
  public boolean isGalaxyEvent() {
    return true;
  }

  /**
   * True as well as isGalaxyEvent. Both flags must stay true for both views to report the error.
   */
  @Override
  public boolean isBattleEvent() {
    return true;
  }
}
