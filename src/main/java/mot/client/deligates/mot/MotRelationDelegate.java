/*
 * Wraps one RelationVO between two named players and answers diplomacy questions about it. These
 * cover per-player standing clamped to 0..100, which treaties are allowed given war and existing
 * agreements, and name matching that ignores the order of the two players. Every method reads the
 * wrapped VO, so it must be non-null.
 */
package mot.client.deligates.mot;

import mot.client.deligates.RelationDelegate;
import mot.common.bean.DiplomaticHistory;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.vo.RelationResearchAgreementVO;
import mot.common.vo.RelationTradeAgreementVO;
import mot.common.vo.RelationVO;

public class MotRelationDelegate implements RelationDelegate
{
  private RelationVO relation = null;

  public MotRelationDelegate(RelationVO relation)
  {
    this.relation = relation;
  }

  public String getPlayerName1()
  {
    return relation.getPlayer1Name();
  }

  public String getPlayerName2()
  {
    return relation.getPlayer2Name();
  }

  public int getValue()
  {
    return relation.getValue();
  }

  public int getValuePlayer1()
  {
    // The shared value plus this player's rating, clamped to 0..100: 80 plus 30 gives 100, and 10
    // plus -25 gives 0.
    int value = relation.getValue() + relation.getPlayer1Rating();
    if (value < 0) value = 0;
    if (value > 100) value = 100;
    return value;
  }

  public int getValuePlayer2()
  {
    int value = relation.getValue() + relation.getPlayer2Rating();
    if (value < 0) value = 0;
    if (value > 100) value = 100;
    return value;
  }

  public int getValueOtherPlayer(String name1)
  {
    // Any name other than player 1, including a name in neither slot, gets player 1's value.
    if (Comp.same(name1, relation.getPlayer1Name()))
    {
      return getValuePlayer2();
    }
    else
    {
      return getValuePlayer1();
    }
  }

  public boolean canHaveWarTreaty()
  {
    // War blocks every treaty except peace, which is only offered while at war; trade and research
    // also need no existing agreement of that kind.
    return !isWar();
  }

  public boolean canHaveTradeTreaty()
  {
    return !isWar() && !hasTradeAgreement();
  }

  public boolean canHaveResearchTreaty()
  {
    return !isWar() && !hasResearchAgreement();
  }

  public boolean canHavePeaceTreaty()
  {
    return isWar();
  }

  public boolean canHaveNonAgressionTreaty()
  {
    return !isWar();
  }

  public boolean canHaveAllianceTreaty()
  {
    return !isWar();
  }

  public boolean isWar()
  {
    return relation.isWar();
  }

  public boolean isNonAgression()
  {
    return relation.isNonAgression();
  }

  public boolean isPeace()
  {
    return relation.isPeace();
  }

  public boolean isAliance()
  {
    return relation.isAliance();
  }

  public boolean hasTradeAgreement()
  {
    return getTradeAgreement() != null;
  }

  public boolean hasResearchAgreement()
  {
    return getResearchAgreement() != null;
  }

  public RelationTradeAgreementVO getTradeAgreement()
  {
    return relation.getTradeAgreement();
  }

  public RelationResearchAgreementVO getResearchAgreement()
  {
    return relation.getResearchAgreement();
  }

  public RelationTradeAgreementVO isTrade()
    throws ApplicationError
  {
    // Returns the trade agreement itself, null when there is none, so a non-null result means a
    // trade agreement exists.
    return relation.getTradeAgreement();
  }

  public DiplomaticHistory getDiplomaticHistory()
  {
    return relation.getDiplomaticHistory();
  }

  public boolean equals(String player1, String player2)
  {
    // True for the pair in either order.
    return (Comp.same(relation.getPlayer1Name(), player1) &&
      Comp.same(relation.getPlayer2Name(), player2))
      ||
      (Comp.same(relation.getPlayer1Name(), player2) &&
        Comp.same(relation.getPlayer2Name(), player1));
  }

  public boolean contains(String name)
  {
    return Comp.same(relation.getPlayer1Name(), name) ||
      Comp.same(relation.getPlayer2Name(), name);
  }

  public String getOtherPlayerName(String name)
  {
    if (Comp.same(relation.getPlayer1Name(), name))
    {
      return relation.getPlayer2Name();
    }
    else if (Comp.same(relation.getPlayer2Name(), name))
    {
      return relation.getPlayer1Name();
    }
    else
    {
      // A name outside this relation is logged and gives null, so callers should pass only a name
      // that contains() accepts.
      Logger.logWarning("MotRelationDelegate.getOtherPlayerName() No other name for " + name + " in " + this);
      return null;
    }
  }
}
