/*
 * Records a teleport for the battle view, which reads the old and new states to move the craft. As
 * a LinkedEventBase it names its battle and can carry events the teleport caused.
 */
package mot.common.event;

import mot.common.bean.CraftState;

/**
 * A craft has teleported: its state before and after, and the share of its move it used.
 */
public class BattleCraftTeleportEvent extends LinkedEventBase {

  private String craft;

  private CraftState oldState;

  private CraftState newState;

  /**
   * Stored as given with no range check, so whatever scale the caller uses is passed straight
   * through.
   */
  private double percentMove;

  public BattleCraftTeleportEvent(String battle,
      String craft,
      CraftState oldState,
      CraftState newState,
      double percentMove) {
    super(battle);
    this.craft = craft;
    this.oldState = oldState;
    this.newState = newState;
    this.percentMove = percentMove;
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

  public double getPercentMove() {
    return percentMove;
  }

  @Override
  public String toString() {
    return getLinkString() + " craft=" + craft + " percentMove=" + percentMove;
  }
}
