package mot.common.vo;

/**
 * The weapons of a battle object and whether it still has fighters to launch.
 */
public class BattleObjectWeaponStateVO implements ValueObject
{
	private WeaponInstanceVO[] weapons;
	private boolean hasFightersToLaunch;

	public BattleObjectWeaponStateVO()
	{
	}

	/**
	 * The array is held as passed, so later changes to its slots show through getWeapons.
	 */
	public BattleObjectWeaponStateVO( WeaponInstanceVO[] weapons, boolean hasFightersToLaunch )
	{
		this.weapons = weapons;
		this.hasFightersToLaunch = hasFightersToLaunch;
	}

	/**
	 * Null when the object has no weapons.
	 */
	public WeaponInstanceVO[] getWeapons()
	{
		return weapons;
	}

	public void setWeapons( WeaponInstanceVO[] weapons )
	{
		this.weapons = weapons;
	}

	public boolean isHasFightersToLaunch()
	{
		return hasFightersToLaunch;
	}

	public void setHasFightersToLaunch( boolean hasFightersToLaunch )
	{
		this.hasFightersToLaunch = hasFightersToLaunch;
	}
}
