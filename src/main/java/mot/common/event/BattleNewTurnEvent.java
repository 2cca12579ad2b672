/*
 * Implements BattleEvent directly rather than extending LinkedEventBase, so it carries only the
 * battle name, links no events, and goes to the battle view alone.
 */
package mot.common.event;

/**
 * A new turn of the battle has begun.
 */
public class BattleNewTurnEvent implements BattleEvent {

  private String battle;

  public BattleNewTurnEvent(String battle) {
    this.battle = battle;
  }

  @Override
  public String getBattle() {
    return battle;
  }

  @Override
  public String toString() {
    return "BattleNewTurnEvent: battle=" + battle;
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
