/*
 * Hands a new droid mine's value object to the battle view; LinkedEventBase holds the battle name
 * and any linked events.
 */
package mot.common.event;

import mot.common.vo.DroidMineVO;

/**
 * A droid mine has been launched.
 */
public class BattleDroidMineLaunchEvent extends LinkedEventBase {

  private DroidMineVO droidMine;

  public BattleDroidMineLaunchEvent(String battle, DroidMineVO droidMine) {
    super(battle);
    this.droidMine = droidMine;
  }

  public DroidMineVO getDroidMine() {
    return droidMine;
  }

  @Override
  public String toString() {
    return getLinkString() + " droidMine=" + droidMine;
  }
}
