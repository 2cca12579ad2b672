package mot.common.event;

import mot.common.vo.BattleObjectWeaponStateVO;

/**
 * The weapons of a battle object changed state (charged, fired, out of fighters).
 */
public class BattleWeaponStateUpdateEvent extends LinkedEventBase {

  private String source;

  /**
   * All of the source's weapon states in one value object, which the log line leaves out.
   */
  private BattleObjectWeaponStateVO state;

  public BattleWeaponStateUpdateEvent(String battle,
      String source,
      BattleObjectWeaponStateVO state) {
    super(battle);
    this.source = source;
    this.state = state;
  }

  public String getSource() {
    return source;
  }

  public BattleObjectWeaponStateVO getState() {
    return state;
  }

  @Override
  public String toString() {
    return getLinkString() + " source=" + source;
  }
}
