package mot.common.event;

import mot.common.bean.CraftState;

/**
 * A craft's state has changed without an action to animate, as at the end of its turn.
 */
public class BattleCraftUpdateEvent extends LinkedEventBase {

  private String craft;

  /**
   * Only the new state is carried; there is no old state to animate from.
   */
  private CraftState newState;

  public BattleCraftUpdateEvent(String battle, String craft, CraftState newState) {
    super(battle);
    this.craft = craft;
    this.newState = newState;
  }

  public String getCraft() {
    return craft;
  }

  public CraftState getNewState() {
    return newState;
  }

  @Override
  public String toString() {
    return getLinkString() + " craft=" + craft;
  }
}
