/*
 * Passes the launched missiles' value object to the battle view; the battle name and any linked
 * events are held by LinkedEventBase.
 */
package mot.common.event;

import mot.common.vo.MissilesVO;

/**
 * Missiles have been launched.
 */
public class BattleMissileLaunchEvent extends LinkedEventBase {

  private MissilesVO missile;

  public BattleMissileLaunchEvent(String battle, MissilesVO missile) {
    super(battle);
    this.missile = missile;
  }

  public MissilesVO getMissile() {
    return missile;
  }

  @Override
  public String toString() {
    return getLinkString() + " missile=" + missile;
  }
}
