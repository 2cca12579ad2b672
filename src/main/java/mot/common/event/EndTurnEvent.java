/*
 * Holds no data; its routing flags send it to the galaxy view only.
 */
package mot.common.event;

/**
 * The turn has ended.
 */
public class EndTurnEvent implements MotEvent {

  @Override
  public String toString() {
    return "EndTurnEvent";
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
