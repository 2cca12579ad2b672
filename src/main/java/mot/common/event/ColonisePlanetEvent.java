package mot.common.event;

/**
 * A colony craft has arrived where it can colonise; the player is asked whether to.
 */
public class ColonisePlanetEvent implements MotEvent {

  /**
   * The craft by name; no planet travels with the event.
   */
  private String craft;

  public ColonisePlanetEvent(String craft) {
    this.craft = craft;
  }

  public String getCraft() {
    return craft;
  }

  @Override
  public String toString() {
    return "ColonisePlanetEvent: craft=" + craft;
  }

  @Override
  public boolean isGalaxyEvent() {
    // Galaxy view only.
    return true;
  }

  @Override
  public boolean isBattleEvent() {
    return false;
  }
}
