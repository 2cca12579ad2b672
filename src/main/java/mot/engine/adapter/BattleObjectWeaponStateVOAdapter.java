package mot.engine.adapter;

import mot.common.util.ApplicationError;
import mot.common.vo.BattleObjectWeaponStateVO;
import mot.engine.battles.BattleObject;
import mot.engine.common.EngineVoFactory;

/**
 * The weapons of a battle object and whether it still has fighters to launch.
 */
public class BattleObjectWeaponStateVOAdapter extends BattleObjectWeaponStateVO {
	/**
	 * No player is given, so every viewer gets the same weapons and the same fighter flag.
	 */
	public BattleObjectWeaponStateVOAdapter(BattleObject object) throws ApplicationError {
		super(
			EngineVoFactory.getWeaponInstance(object.getWeapons()),
			object.hasFightersToLaunch()
		);
	}
}
