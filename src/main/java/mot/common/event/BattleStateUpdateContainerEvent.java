/*
 * Extends StateUpdateContainerEvent for its state updates and adds a battle name. Its routing
 * flags send it only to the battle view, and it has no linked events.
 */
package mot.common.event;

/**
 * State updates for the objects of one battle.
 */
public class BattleStateUpdateContainerEvent extends StateUpdateContainerEvent implements BattleEvent {

  private String battle;

  public BattleStateUpdateContainerEvent(String battle) {
    this.battle = battle;
  }

  @Override
  public String getBattle() {
    return battle;
  }

  @Override
  public String toString() {
    return "BattleStateUpdateContainerEvent: battle=" + battle + " [" + getStateString() + "]";
  }

  @Override
  public boolean isGalaxyEvent() {
    return false;
  }

  @Override
  public boolean isBattleEvent() {
    return true;
  }
}
