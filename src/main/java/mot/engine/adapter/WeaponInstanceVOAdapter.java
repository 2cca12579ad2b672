package mot.engine.adapter;

import mot.common.vo.WeaponInstanceVO;
import mot.engine.technology.WeaponInstance;

/**
 * A mounted weapon: how many there are, how many have fired and their range. A null instance
 * gives an empty view.
 */
public class WeaponInstanceVOAdapter extends WeaponInstanceVO {
	public WeaponInstanceVOAdapter(WeaponInstance instance) {
		// A null instance gives no weapon and zero counts and range.
		super(
			instance == null ? null : instance.getWeapon(),
			instance == null ? 0 : instance.getQty(),
			instance == null ? 0 : instance.getQtyFired(),
			instance == null ? 0 : instance.getRange()
		);
	}
}
