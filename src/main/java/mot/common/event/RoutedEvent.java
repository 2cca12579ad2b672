/*
 * Carries the routed player, the orbit and the destroyed crafts as strings, all set only by the
 * constructor; it reports itself as a galaxy event, and toString leaves the craft list out.
 */
package mot.common.event;

/**
 * A player has been routed at an orbit, losing the crafts listed.
 */
public class RoutedEvent implements MotEvent {

  private String player;

  private String orbit;

  private String[] craftDestroyed;

  public RoutedEvent(String player, String orbit, String[] craftDestroyed) {
    this.player = player;
    this.orbit = orbit;
    // The caller's array is kept as it is, not copied, and getCraftDestroyed returns that same
    // array.
    this.craftDestroyed = craftDestroyed;
  }

  public String getPlayer() {
    return player;
  }

  public String getOrbit() {
    return orbit;
  }

  public String[] getCraftDestroyed() {
    return craftDestroyed;
  }

  @Override
  public String toString() {
    return "RoutedEvent: player=" + player + " orbit=" + orbit;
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
