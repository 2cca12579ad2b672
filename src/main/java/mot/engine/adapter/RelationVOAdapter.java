/*
 * Builds the value object for a diplomatic relation between two players. It includes each side's
 * relationship effect on the other, the treaty states, nested research and trade agreement value
 * objects when those treaties exist, and the relation value and its history.
 */
package mot.engine.adapter;

import mot.common.util.ApplicationError;
import mot.common.vo.RelationVO;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;
import mot.engine.relations.Relation;

public class RelationVOAdapter extends RelationVO {
	public RelationVOAdapter(Relation relation, Player player) throws ApplicationError {
		super(relation.getPlayerName1(),
			relation.getPlayerName2(),
			getRelationEffect(relation.getPlayer1(),relation.getPlayer2()),
			getRelationEffect(relation.getPlayer2(),relation.getPlayer1()),
			relation.isAliance(),
			relation.isNonAgression(),
			relation.isPeace(),
			relation.isWar(),
			relation.getResearchAgreementTreaty()==null?null:new RelationResearchAgreementVOAdapter(relation.getResearchAgreementTreaty(), player),
			relation.getTradeAgreementTreaty()==null?null:new RelationTradeAgreementVOAdapter(relation.getTradeAgreementTreaty(), player),
			relation.getValue(),
			relation.getDiplomaticHistory()
				
		);
	}

	/**
	 * The effect is directional: only a computer-run source player yields a value, taken from its
	 * strategist's event manager toward the other player. Any other source, or a missing player on
	 * either side, gives 0.
	 */
	private static int getRelationEffect(Player sourcePlayer, Player otherPlayer) throws ApplicationError{
		if (sourcePlayer==null || otherPlayer == null) {
			return 0;
		}
		
		if (sourcePlayer instanceof ComputerPlayer) {
			ComputerPlayer computer =(ComputerPlayer)sourcePlayer;
			return computer.getStratagist().getEventManagerNotNull().getRelationshipEffect(otherPlayer);	
		}
		return 0;
	}
}
