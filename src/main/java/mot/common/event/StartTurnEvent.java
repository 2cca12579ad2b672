/*
 * Carries no data; the type alone marks the start of a turn, reported as a galaxy event and not a
 * battle event.
 */
package mot.common.event;

/**
 * A new turn has started.
 */
public class StartTurnEvent implements MotEvent {

  @Override
  public String toString() {
    return "StartTurnEvent";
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
