package mot.common.event;

import mot.common.vo.BattleStateVO;
import mot.common.vo.BattleVO;

/**
 * A battle has started: the battle and its state. The galaxy view opens the battle from it.
 */
public class NewBattleEvent implements MotEvent {

  /**
   * The battle and its state come as whole value objects rather than names.
   */
  private BattleVO battle;

  private BattleStateVO battleState;

  public NewBattleEvent(BattleVO battle, BattleStateVO battleState) {
    this.battle = battle;
    this.battleState = battleState;
  }

  public BattleVO getBattle() {
    return battle;
  }

  public BattleStateVO getBattleState() {
    return battleState;
  }

  @Override
  public String toString() {
    return "NewBattleEvent: battle=" + battle + " battleState=" + battleState;
  }

  @Override
  public boolean isGalaxyEvent() {
    // Galaxy view only, although it concerns a battle: the galaxy view opens the battle from it.
    return true;
  }

  @Override
  public boolean isBattleEvent() {
    return false;
  }
}
