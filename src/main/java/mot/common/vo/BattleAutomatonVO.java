package mot.common.vo;

import mot.common.bean.CraftState;

/**
 * An object launched in a battle that acts by itself (a missile, a droid mine, a mine), with the
 * name of the object that launched it and the name of its target.
 */
public class BattleAutomatonVO extends BattleObjectVO
{
	/**
	 * Held by name; both stay null after the empty constructor.
	 */
	private String origin;
	private String target;

	public BattleAutomatonVO()
	{
	}

	/**
	 * Owner and controller are not set here and stay null.
	 */
	public BattleAutomatonVO( String name, String battle, CraftState state, String origin, String target )
	{
		super( name, battle, state );
		this.origin = origin;
		this.target = target;
	}

	public String getOrigin()
	{
		return origin;
	}

	public void setOrigin( String origin )
	{
		this.origin = origin;
	}

	public String getTarget()
	{
		return target;
	}

	public void setTarget( String target )
	{
		this.target = target;
	}
}
