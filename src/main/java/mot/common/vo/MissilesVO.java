package mot.common.vo;

import mot.common.bean.CraftState;

/**
 * A salvo of missiles launched in a battle.
 */
public class MissilesVO extends BattleAutomatonVO
{
	public MissilesVO()
	{
	}

	public MissilesVO( String name, String battle, CraftState state, String origin, String target )
	{
		super( name, battle, state, origin, target );
	}
}
