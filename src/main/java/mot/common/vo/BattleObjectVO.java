package mot.common.vo;

import mot.common.bean.CraftState;

/**
 * An object in a battle: the battle it is in, who owns it and who controls it, its state (where it
 * is, which way it faces, its damage) and the state of its weapons.
 */
public class BattleObjectVO extends ImageObjectVO
{
	private String battle;
	private String owner;
	private String controller;
	private CraftState state;
	private BattleObjectWeaponStateVO weaponState;

	public BattleObjectVO()
	{
	}

	/**
	 * Location, image and size stay null, direction 0; owner, controller and weapon state stay
	 * null.
	 */
	public BattleObjectVO( String name, String battle, CraftState state )
	{
		super( name );
		this.battle = battle;
		this.state = state;
	}

	public String getBattle()
	{
		return battle;
	}

	public void setBattle( String battle )
	{
		this.battle = battle;
	}

	public String getOwner()
	{
		return owner;
	}

	public void setOwner( String owner )
	{
		this.owner = owner;
	}

	/**
	 * The player who gives the orders, which differs from the owner while it is under someone
	 * else's control.
	 */
	public String getController()
	{
		return controller;
	}

	public void setController( String controller )
	{
		this.controller = controller;
	}

	public CraftState getState()
	{
		return state;
	}

	/**
	 * Destroyed as well once its state says so.
	 */
	@Override
	public boolean isDestroyed()
	{
		// A null state counts as not destroyed, so then only the flag decides.
		return super.isDestroyed() || (state != null && state.isDestroyed());
	}

	public void setState( CraftState state )
	{
		this.state = state;
	}

	public BattleObjectWeaponStateVO getWeaponState()
	{
		return weaponState;
	}

	public void setWeaponState( BattleObjectWeaponStateVO weaponState )
	{
		this.weaponState = weaponState;
	}
}
