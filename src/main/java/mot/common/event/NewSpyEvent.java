package mot.common.event;

/**
 * A spy has been recruited; the number of spies the player now has.
 */
public class NewSpyEvent implements MotEvent {

  /**
   * The player's total after recruiting, not the number just recruited.
   */
  private int qtySpies;

  public NewSpyEvent(int qtySpies) {
    this.qtySpies = qtySpies;
  }

  public int getQtySpies() {
    return qtySpies;
  }

  @Override
  public String toString() {
    return "NewSpyEvent: qtySpies=" + qtySpies;
  }

  /**
   * Flagged for the galaxy view only; isBattleEvent returns false.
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
