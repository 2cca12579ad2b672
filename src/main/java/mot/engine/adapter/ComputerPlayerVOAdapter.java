/*
 * Builds the value object for a computer-run player. Monster players are flagged with true in the
 * superclass call, and their funds, boralium and total research are left unset.
 */
package mot.engine.adapter;

import mot.common.util.ApplicationError;
import mot.common.vo.ComputerPlayerVO;
import mot.engine.MotEngine;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.MonsterPlayer;
import mot.engine.players.Player;

public class ComputerPlayerVOAdapter extends ComputerPlayerVO {
	public ComputerPlayerVOAdapter(ComputerPlayer computerPlayer) throws ApplicationError {
		super(computerPlayer.getName(),false);
		applyPlayerFigures(computerPlayer);
	}

	public ComputerPlayerVOAdapter(MonsterPlayer monsterPlayer) throws ApplicationError {
		super(monsterPlayer.getName(),true);
		applyPlayerFigures(monsterPlayer);
	}

	/**
	 * Both constructors route here, so this instanceof check is what separates them; a monster
	 * player gets only its name and flag.
	 */
	private void applyPlayerFigures(Player player) throws ApplicationError{
		if (! (player instanceof MonsterPlayer) ) {
			//Figures are only filled in for non-monster players
			setFunds(player.getFunds());
			setBoralium(player.getBoralium());
			MotEngine.instance.getRelationsNotNull();
			setTotalResearch(player.getTotalResearch());
		}
	}

	
}
