package mot.engine.players.mayor;

import mot.common.designs.CraftDesign;
import mot.common.technology.Weapon;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.engine.players.Player;

/**
 * This takes a player and generates a craft design for droid fighters: a fast, shielded craft
 * that lays droid mines, with attack weapons for the rest.
 *
 */

public class CraftDesignerDroidMine extends CraftDesignerSpecial
{
  private static final String GROUP_DROID_MINE= "DroidMine";

  // *********************************************************
  // checks whether the player has the droid mines this design needs
  // *********************************************************
  public static boolean canBuild( Player player )
  {
    Weapons weapons= player.getWeapons();
    return weapons != null && weapons.containsGroup(GROUP_DROID_MINE);
  } // end canBuild()

  // *********************************************************
  // *********************************************************
  public CraftDesign designCraft( final Player player )
    throws ApplicationError
  {
    if (!canBuild(player))
      return null;

    // The numbered prefix plus an underscore, for example "DroidFighter1_".
    CraftDesign design= new CraftDesign(getDesignName("DroidFighter") + "_");
    design.setHull( selectCapitolHull(player) );
    setFastestEngine(player,design);
    setMostPowerfulComputer(player,design);
    setBestScanner(player,design);
    addBestSpacePod(player,design);
    setBestDefenseShields(player,design);
    // a shield that does not fit leaves the craft unshielded rather than unarmed
    if (design.getRemainingSpace() < 0)
      design.setShields((String[])null);

    Weapons weapons= player.getWeapons();
    Weapon mine= weapons.getMaxDamageWeaponWithGroup(GROUP_DROID_MINE);
    Weapon attack= weapons.getMaxDamageAttackWeaponWithInfinateShots();
    if (attack == null)
      attack= weapons.getMaxDamageAttackWeapon();

    // most of the space for mines (at least one), a quarter of it for attack weapons
    int qtyMines= Math.max(1, design.getRemainingSpace() * 3 / 4 / mine.getSpace());
    fillWithWeapon(design, mine, qtyMines);
    // The attack weapon takes all the space it can of what is left.
    fillWithWeapon(design, attack, -1);
    // Any space the attack weapon could not use, because it is too big, absent or at its per-craft
    // limit, goes to more mines.
    fillWithWeapon(design, mine, -1);
    return design;
  } // end designCraft()

  // *********************************************************
  // This is used to help our ai decide how much to build of each craft type
  // *********************************************************
  public int getQtyCraftOfThisType( Player player )
    throws ApplicationError
  {
    // Counts every craft of the player carrying a droid mine, whichever design it came from.
    return player.getQtyCraftsContainingWeaponGroup(GROUP_DROID_MINE);
  } // end getQtyCraftOfThisType()

}  // end class CraftDesignerDroidMine



// end file CraftDesignerDroidMine.java
