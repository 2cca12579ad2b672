/*
 * Adds a craft's design and its move and turn speeds to the battle object fields it inherits.
 */
package mot.common.vo;

import mot.common.bean.CraftState;
import mot.common.designs.CraftDesign;

/**
 * A craft in a battle, with its design and its battle speeds.
 */
public class BattleCraftVO extends BattleObjectVO
{
	private CraftDesign design;
	private BattleCraftSpeedVO speed;

	public BattleCraftVO()
	{
	}

	/**
	 * Design and speed stay null here until their setters are called.
	 */
	public BattleCraftVO( String name, String battle, CraftState state )
	{
		super( name, battle, state );
	}

	public CraftDesign getDesign()
	{
		return design;
	}

	public void setDesign( CraftDesign design )
	{
		this.design = design;
	}

	public BattleCraftSpeedVO getSpeed()
	{
		return speed;
	}

	public void setSpeed( BattleCraftSpeedVO speed )
	{
		this.speed = speed;
	}
}
