/*
 * Carries the player who surrendered and, as target, the one surrendered to, both set only by the
 * constructor; it reports itself as a galaxy event and not a battle event.
 */
package mot.common.event;

/**
 * A player has surrendered to another.
 */
public class PlayerSurrenderEvent implements MotEvent {

  private String player;

  private String target;

  public PlayerSurrenderEvent(String player, String target) {
    this.player = player;
    this.target = target;
  }

  public String getPlayer() {
    return player;
  }

  public String getTarget() {
    return target;
  }

  @Override
  public String toString() {
    return "PlayerSurrenderEvent: player=" + player + " target=" + target;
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
