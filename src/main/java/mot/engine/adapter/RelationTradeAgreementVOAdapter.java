/*
 * Describes a trade agreement from one player's side, so the earnings and the names of the
 * resources received and given are all looked up for that player.
 */
package mot.engine.adapter;

import mot.common.util.ApplicationError;
import mot.common.vo.RelationTradeAgreementVO;
import mot.engine.players.Player;
import mot.engine.relations.TradeAgreementTreaty;

public class RelationTradeAgreementVOAdapter extends RelationTradeAgreementVO {
	public RelationTradeAgreementVOAdapter(TradeAgreementTreaty tradeAgreementTreaty, Player player) throws ApplicationError {
		super(tradeAgreementTreaty.getDateStarted(),
			tradeAgreementTreaty.getEarnings(player),
			tradeAgreementTreaty.getResourceRecievedName(player),
			tradeAgreementTreaty.getResourceGivenName(player)
		);
	}
}
