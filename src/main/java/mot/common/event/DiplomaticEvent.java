package mot.common.event;

/**
 * A diplomatic message from another player: who sent it and the text they added.
 */
public abstract class DiplomaticEvent implements MotEvent {

  private String player;

  private String message;

  /**
   * Leaves player and message null; toString then prints both as null.
   */
  protected DiplomaticEvent() {

  }

  protected DiplomaticEvent(String player, String message) {
    this.player = player;
    this.message = message;
  }

  public String getPlayer() {
    return player;
  }

  public String getMessage() {
    return message;
  }

  @Override
  public String toString() {
    // getSimpleName gives the concrete subclass, so each kind logs under its own name.
    return getClass().getSimpleName() + ": player=" + player + " message=" + message;
  }

  @Override
  public boolean isGalaxyEvent() {
    return true;
  }

  @Override
  public boolean isBattleEvent() {
    return false;
  }
}
