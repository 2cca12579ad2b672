/*
 * Builds a player's view of a craft in battle: the state that player sees, the fields every battle
 * object view shares (via BattleObjectVOAdapter.fill), the craft's design and its speeds, whose
 * helper stations reuse.
 */
package mot.engine.adapter;

import mot.common.util.ApplicationError;
import mot.common.vo.BattleCraftSpeedVO;
import mot.common.vo.BattleCraftVO;
import mot.engine.battles.BattleCraft;
import mot.engine.crafts.CraftDesignAdapter;
import mot.engine.players.Player;

/**
 * A craft in a battle as the given player sees it, with its design and battle speeds.
 */
public class BattleCraftVOAdapter extends BattleCraftVO {
	public BattleCraftVOAdapter(BattleCraft craft, Player player) throws ApplicationError {
		super(craft.getName(), craft.getBattle().getName(), craft.getCraftState(player));
		BattleObjectVOAdapter.fill(this, craft);
		setDesign(new CraftDesignAdapter(craft.getCraft()));
		setSpeed(getSpeed(craft));
	}

	static BattleCraftSpeedVO getSpeed(BattleCraft craft) throws ApplicationError {
		// The casts drop fractions, e.g. a speed of 7.9 is sent as 7.
		return new BattleCraftSpeedVO((int) craft.getSpeed(), (int) craft.getTurningSpeed());
	}

	@Override
	protected String getVOClassName() {
		return BattleCraftVO.class.getName();
	}
}
