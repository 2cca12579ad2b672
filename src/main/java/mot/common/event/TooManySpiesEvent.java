package mot.common.event;

/**
 * The player has more spies than can be kept; some have deserted.
 */
public class TooManySpiesEvent implements MotEvent {

  @Override
  public String toString() {
    return "TooManySpiesEvent";
  }

  /**
   * Carries no data, not even the number of spies; galaxy view only.
   */
  @Override
  public boolean isGalaxyEvent() {
    return true;
  }

  @Override
  public boolean isBattleEvent() {
    return false;
  }
}
