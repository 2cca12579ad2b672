package mot.engine.adapter;

import mot.common.util.ApplicationError;
import mot.common.vo.BattleCraftVO;
import mot.engine.battles.BattleStation;
import mot.engine.crafts.CraftDesignAdapter;
import mot.engine.players.Player;

/**
 * A station in a battle as the given player sees it. A station that stands for an orbital
 * (a space station or outpost) has no craft behind it, so it has no craft design; one built as a
 * craft shows that craft's design.
 */
public class BattleStationVOAdapter extends BattleCraftVO {
	public BattleStationVOAdapter(BattleStation station, Player player, boolean isOrbital) throws ApplicationError {
		super(station.getName(), station.getBattle().getName(), station.getCraftState(player));
		BattleObjectVOAdapter.fill(this, station);
		// The design is looked up only for a station built as a craft.
		if (!isOrbital) {
			setDesign(new CraftDesignAdapter(station.getCraft()));
		}
		// Speeds are set even for an orbital station, read from the station as a battle craft.
		setSpeed(BattleCraftVOAdapter.getSpeed(station));
	}

	@Override
	protected String getVOClassName() {
		return BattleCraftVO.class.getName();
	}
}
