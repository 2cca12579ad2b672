package mot.engine.adapter;

import mot.common.util.ApplicationError;
import mot.common.vo.MissilesVO;
import mot.engine.battles.Missiles;
import mot.engine.players.Player;

/**
 * A salvo of missiles in a battle, as the given player sees it.
 */
public class MissilesVOAdapter extends MissilesVO {
	/**
	 * Origin and target go by name only, so the view holds no reference to either object.
	 */
	public MissilesVOAdapter(Missiles missiles, Player player) throws ApplicationError {
		super(missiles.getName(), missiles.getBattle().getName(), missiles.getCraftState(player),
				missiles.getOriginName(), missiles.getTargetName());
		BattleObjectVOAdapter.fill(this, missiles);
	}

	@Override
	protected String getVOClassName() {
		return MissilesVO.class.getName();
	}
}
