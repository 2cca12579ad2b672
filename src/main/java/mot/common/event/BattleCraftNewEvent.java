package mot.common.event;

import mot.common.vo.BattleCraftVO;

/**
 * A craft has joined a battle already under way; launched marks one launched into it, as
 * fighters from a carrier.
 */
public class BattleCraftNewEvent extends LinkedEventBase {

  /**
   * Carries the whole craft value object, where the other battle events name a craft only by a
   * string.
   */
  private BattleCraftVO battleCraft;

  private boolean launched;

  public BattleCraftNewEvent(String battle, BattleCraftVO battleCraft, boolean launched) {
    super(battle);
    this.battleCraft = battleCraft;
    this.launched = launched;
  }

  public BattleCraftVO getBattleCraft() {
    return battleCraft;
  }

  public boolean isLaunched() {
    return launched;
  }

  @Override
  public String toString() {
    // Logs the value object through its own toString, followed by the launch flag.
    return getLinkString() + " battleCraft=" + battleCraft + " launched=" + launched;
  }
}
