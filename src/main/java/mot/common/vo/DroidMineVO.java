package mot.common.vo;

import mot.common.bean.CraftState;

/**
 * A droid mine launched in a battle.
 */
public class DroidMineVO extends BattleAutomatonVO
{
	public DroidMineVO()
	{
	}

	/**
	 * Adds no fields; the type alone marks it as a droid mine.
	 */
	public DroidMineVO( String name, String battle, CraftState state, String origin, String target )
	{
		super( name, battle, state, origin, target );
	}
}
