/*
 * Records that a named craft left a battle; the battle goes to LinkedEventBase, whose link string
 * starts toString.
 */
package mot.common.event;

/**
 * A craft has left the battle.
 */
public class BattleCraftLeaveEvent extends LinkedEventBase {

  private String craft;

  public BattleCraftLeaveEvent(String battle, String craft) {
    super(battle);
    this.craft = craft;
  }

  public String getCraft() {
    return craft;
  }

  @Override
  public String toString() {
    return getLinkString() + " craft=" + craft;
  }
}
