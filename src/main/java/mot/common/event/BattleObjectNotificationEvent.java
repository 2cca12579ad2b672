/*
 * Tells the battle view to show a message over one object. The type picks the animation while the
 * message is the text, and the two states let the view update the object alongside it. As a
 * LinkedEventBase it names its battle and may carry linked events.
 */
package mot.common.event;

import mot.common.bean.CraftState;

/**
 * A message shown over a battle object (plague spread, a repair), with its state before and
 * after.
 */
public class BattleObjectNotificationEvent extends LinkedEventBase {

  private String target;

  private String message;

  private BattleObjectNotificationType type;

  private CraftState oldTargetState;

  private CraftState newTargetState;

  public BattleObjectNotificationEvent(String battle,
      String target,
      String message,
      BattleObjectNotificationType type,
      CraftState oldTargetState,
      CraftState newTargetState) {
    super(battle);
    this.target = target;
    this.message = message;
    this.type = type;
    this.oldTargetState = oldTargetState;
    this.newTargetState = newTargetState;
  }

  public String getTarget() {
    return target;
  }

  public String getMessage() {
    return message;
  }

  public BattleObjectNotificationType getType() {
    return type;
  }

  public CraftState getOldTargetState() {
    return oldTargetState;
  }

  public CraftState getNewTargetState() {
    return newTargetState;
  }

  @Override
  public String toString() {
    // The type is logged by its enum constant name: generic, plague or repair.
    return getLinkString() + " target=" + target + " type=" + type + " message=" + message;
  }
}
