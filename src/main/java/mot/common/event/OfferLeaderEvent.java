/*
 * Carries only the leader's name, set by the constructor and never changed; it reports itself as a
 * galaxy event and not a battle event.
 */
package mot.common.event;

/**
 * A leader offers to join the player.
 */
public class OfferLeaderEvent implements MotEvent {

  private String leader;

  public OfferLeaderEvent(String leader) {
    this.leader = leader;
  }

  public String getLeader() {
    return leader;
  }

  @Override
  public String toString() {
    return "OfferLeaderEvent: leader=" + leader;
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
