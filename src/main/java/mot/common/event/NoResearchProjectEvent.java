/*
 * Carries no data, so the type alone is the message; it reports itself as a galaxy event and not a
 * battle event.
 */
package mot.common.event;

/**
 * Research has no project.
 */
public class NoResearchProjectEvent implements MotEvent {

  @Override
  public String toString() {
    return "NoResearchProjectEvent";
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
