/*
 * Wraps the PlayerVO of a player the engine controls. It always reports itself as automated, and
 * update swaps in a newer PlayerVO.
 */
package mot.client.deligates.mot;

import mot.client.deligates.ComputerPlayerDelegate;
import mot.common.vo.ComputerPlayerVO;
import mot.common.vo.PlayerVO;

/**
 * A player the engine plays, from its PlayerVO (a ComputerPlayerVO for computer and monster
 * players).
 */
public class MotComputerPlayerDelegate extends MotPlayerDelegate implements ComputerPlayerDelegate
{
  private PlayerVO player;

  public MotComputerPlayerDelegate(PlayerVO player)
  {
    this.player = player;
  }

  @Override
  public PlayerVO getPlayerValue()
  {
    return player;
  }

  @Override
  public boolean isAutomated()
  {
    return true;
  }

  @Override
  public boolean isMonsterPlayer()
  {
    // Only a ComputerPlayerVO carries the monster flag. Any other PlayerVO counts as not a
    // monster, and the instanceof test keeps the cast from failing.
    return player instanceof ComputerPlayerVO && ((ComputerPlayerVO) player).isMonster();
  }

  public void update(PlayerVO playerVO)
  {
    player = playerVO;
  }
}
