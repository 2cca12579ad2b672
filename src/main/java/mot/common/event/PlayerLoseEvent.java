/*
 * Carries only the losing player's name, set once by the constructor; it reports itself as a
 * galaxy event and not a battle event.
 */
package mot.common.event;

/**
 * A player has lost the game.
 */
public class PlayerLoseEvent implements MotEvent {

  private String player;

  public PlayerLoseEvent(String player) {
    this.player = player;
  }

  public String getPlayer() {
    return player;
  }

  @Override
  public String toString() {
    return "PlayerLoseEvent: player=" + player;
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
