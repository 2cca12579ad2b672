/*
 * Declares the contract for a relation between two named players. It gives an overall value and a
 * value per player, treaty availability (canHave...) and current state (is...) checks, the trade
 * and research agreements, and the diplomatic history.
 */
package mot.client.deligates;

import mot.common.bean.DiplomaticHistory;
import mot.common.vo.RelationResearchAgreementVO;
import mot.common.vo.RelationTradeAgreementVO;

public interface RelationDelegate extends Delegate
{
    String getPlayerName1();

    String getPlayerName2();

    int getValue();

    int getValuePlayer1();

    int getValuePlayer2();

    /**
     * Takes a player name and returns the value stored for the other side of the relation.
     */
    int getValueOtherPlayer(String playerName);

    boolean canHaveWarTreaty();

    boolean canHaveTradeTreaty();

    boolean canHaveResearchTreaty();

    boolean canHavePeaceTreaty();

    boolean canHaveNonAgressionTreaty();

    boolean canHaveAllianceTreaty();

    boolean isWar();

    boolean isNonAgression();

    boolean isPeace();

    boolean isAliance();

    RelationTradeAgreementVO getTradeAgreement();

    RelationResearchAgreementVO getResearchAgreement();

    DiplomaticHistory getDiplomaticHistory();

    /**
     * Matches a relation by its two player names. Whether the order of the names matters is left
     * to implementations.
     */
    boolean equals(String player1, String player2);

    boolean contains(String playerName);

    /**
     * Given one participant's name, returns the name of the other participant.
     */
    String getOtherPlayerName(String playerName);
}
