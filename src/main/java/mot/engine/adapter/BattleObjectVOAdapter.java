package mot.engine.adapter;

import mot.common.bean.CraftState;
import mot.common.util.ApplicationError;
import mot.common.vo.BattleObjectVO;
import mot.engine.battles.BattleObject;
import mot.engine.players.Player;

/**
 * A battle object as the given player sees it.
 */
public class BattleObjectVOAdapter extends BattleObjectVO {
	public BattleObjectVOAdapter(BattleObject object, Player player) throws ApplicationError {
		super(object.getName(), object.getBattle().getName(), object.getCraftState(player));
		fill(this, object);
	}

	@Override
	protected String getVOClassName() {
		return BattleObjectVO.class.getName();
	}

	/**
	 * Copies what every battle object view holds besides its name, battle and state: owner and
	 * controller (from the state the player sees), image, place, size and weapons. The adapters of
	 * the kinds of battle object share it.
	 */
	static void fill(BattleObjectVO vo, BattleObject object) throws ApplicationError {
		Player owner = object.getOwner();
		// An unowned object gets a null owner name.
		vo.setOwner(owner == null ? null : owner.getName());
		CraftState state = vo.getState();
		// Needs the state set by the view's constructor. With no state, the owner stands in as the
		// controller.
		vo.setController(state == null ? vo.getOwner() : state.getController());
		vo.setLocation(object.getLocation());
		vo.setDirection(object.getDirection());
		// The unflipped image; the client turns it by the direction.
		vo.setImage(object.getImage(false));
		vo.setSize(object.getSize());
		vo.setDestroyed(object.isDestroyed());
		// The weapon state is the same whichever player the view is built for.
		vo.setWeaponState(new BattleObjectWeaponStateVOAdapter(object));
	}
}
