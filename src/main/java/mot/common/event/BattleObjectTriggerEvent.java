/*
 * Reports a trigger striking one battle object to the battle view. The original and new states let
 * the view update the object, the description is the text shown, and any follow-on events are
 * linked through LinkedEventBase.
 */
package mot.common.event;

import mot.common.bean.CraftState;

/**
 * A battle trigger (plague, sleep, damage bot) struck an object: the trigger type, the object's
 * state before and after, and the text shown.
 */
public class BattleObjectTriggerEvent extends LinkedEventBase {

  private String battleObject;

  /**
   * A free string rather than an enum, so any value the caller passes is carried through
   * unchecked.
   */
  private String type;

  private CraftState originalState;

  private CraftState newState;

  private String description;

  public BattleObjectTriggerEvent(String battle,
      String battleObject,
      String type,
      CraftState originalState,
      CraftState newState,
      String description) {
    super(battle);
    this.battleObject = battleObject;
    this.type = type;
    this.originalState = originalState;
    this.newState = newState;
    this.description = description;
  }

  public String getBattleObject() {
    return battleObject;
  }

  public String getType() {
    return type;
  }

  public CraftState getOriginalState() {
    return originalState;
  }

  public CraftState getNewState() {
    return newState;
  }

  public String getDescription() {
    return description;
  }

  @Override
  public String toString() {
    return getLinkString()
        + " battleObject=" + battleObject
        + " type=" + type
        + " description=" + description;
  }
}
