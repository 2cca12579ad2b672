/*
 * Sent to the galaxy view only when a leader rises a level, with the leader's name and an
 * experience count.
 */
package mot.common.event;

/**
 * A leader has gained experience enough to rise a level.
 */
public class LeaderGainLevelEvent implements MotEvent {

  private String leader;

  /**
   * An int stored as given; the event carries no level number, only this count.
   */
  private int experience;

  public LeaderGainLevelEvent(String leader, int experience) {
    this.leader = leader;
    this.experience = experience;
  }

  public String getLeader() {
    return leader;
  }

  public int getExperience() {
    return experience;
  }

  @Override
  public String toString() {
    return "LeaderGainLevelEvent: leader=" + leader + " experience=" + experience;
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
