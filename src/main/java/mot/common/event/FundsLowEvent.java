/*
 * Carries no data; it is a bare signal routed to the galaxy view alone.
 */
package mot.common.event;

/**
 * The funds are running low.
 */
public class FundsLowEvent implements MotEvent {

  @Override
  public String toString() {
    return "FundsLowEvent";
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
