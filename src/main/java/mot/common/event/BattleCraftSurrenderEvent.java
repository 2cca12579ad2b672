/*
 * Carries one craft's change of side to the battle view. The old and new states let the view
 * redraw the craft under its new owner, and LinkedEventBase supplies the battle name and any
 * linked events.
 */
package mot.common.event;

import mot.common.bean.CraftState;

/**
 * A craft has surrendered: its state before and after it changed sides.
 */
public class BattleCraftSurrenderEvent extends LinkedEventBase {

  private String craft;

  private CraftState oldState;

  private CraftState newState;

  public BattleCraftSurrenderEvent(String battle,
      String craft,
      CraftState oldState,
      CraftState newState) {
    super(battle);
    this.craft = craft;
    this.oldState = oldState;
    this.newState = newState;
  }

  public String getCraft() {
    return craft;
  }

  public CraftState getOldState() {
    return oldState;
  }

  public CraftState getNewState() {
    return newState;
  }

  @Override
  public String toString() {
    // Only the craft name is logged; neither state appears in the text.
    return getLinkString() + " craft=" + craft;
  }
}
