/*
 * Carries a replacement weapon state for one battle object. The object is named by a pair of
 * strings rather than a reference, so the receiver finds it by battle name, then by object name
 * within that battle, and swaps in the new state.
 */
package mot.common.vo;

/**
 * A new weapon state for one object of a battle, found by the battle name and the object name.
 */
public class BattleObjectWeaponStateUpdateVO implements ValueObject
{
	private String battle;
	/**
	 * The object's name within the battle named by the battle field.
	 */
	private String battleObject;
	private BattleObjectWeaponStateVO weaponState;

	public BattleObjectWeaponStateUpdateVO()
	{
	}

	public BattleObjectWeaponStateUpdateVO( String battle, String battleObject, BattleObjectWeaponStateVO weaponState )
	{
		this.battle = battle;
		this.battleObject = battleObject;
		this.weaponState = weaponState;
	}

	public String getBattle()
	{
		return battle;
	}

	public void setBattle( String battle )
	{
		this.battle = battle;
	}

	public String getBattleObject()
	{
		return battleObject;
	}

	public void setBattleObject( String battleObject )
	{
		this.battleObject = battleObject;
	}

	public BattleObjectWeaponStateVO getWeaponState()
	{
		return weaponState;
	}

	public void setWeaponState( BattleObjectWeaponStateVO weaponState )
	{
		this.weaponState = weaponState;
	}

	/**
	 * Prints only the two names and leaves out the weapon state, so a log shows which object
	 * changed but not how.
	 */
	public String toString()
	{
		return "BattleObjectWeaponStateUpdateVO [" + battle + " " + battleObject + "]";
	}
}
