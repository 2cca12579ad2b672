package mot.engine.players.mayor;

import mot.common.designs.CraftDesign;
import mot.common.technology.Shield;
import mot.common.technology.Weapon;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.engine.crafts.Craft;
import mot.engine.players.Player;

/**
 * This takes a player and generates a craft design for psi fighters: psi weapons that break the
 * will of enemy crews, a psi shield, and attack weapons for the rest.
 *
 */

public class CraftDesignerPsi extends CraftDesignerSpecial
{
  // *********************************************************
  // checks whether the player has the psi weapons this design needs
  // *********************************************************
  public static boolean canBuild( Player player )
  {
    Weapons weapons= player.getWeapons();
    return weapons != null && weapons.containsGroup(Craft.GROUP_PSI);
  } // end canBuild()

  // *********************************************************
  // *********************************************************
  public CraftDesign designCraft( final Player player )
    throws ApplicationError
  {
    // Everything below relies on canBuild: weapons is not null and holds the psi group.
    if (!canBuild(player))
      return null;

    CraftDesign design= new CraftDesign(getDesignName("PsiFighter") + "_");
    design.setHull( selectCapitolHull(player) );
    setFastestEngine(player,design);
    setMostPowerfulComputer(player,design);
    setBestScanner(player,design);
    addBestSpacePod(player,design);

    // the psi shield keeps our own crew from breaking
    if (player.getShields() != null)
    {
      Shield psiShield= player.getShields().getBestPsiShield();
      // The shield goes in only if it fits in what the hull, engine, computer, scanner and pod
      // left.
      if (psiShield != null && psiShield.getSpace() <= design.getRemainingSpace())
        design.add(psiShield);
    }

    Weapons weapons= player.getWeapons();
    Weapon psi= weapons.getMaxDamageWeaponWithGroup(Craft.GROUP_PSI);
    Weapon attack= weapons.getMaxDamageAttackWeaponWithInfinateShots();
    // With no attack weapon of unlimited shots, one with limited shots is used.
    if (attack == null)
      attack= weapons.getMaxDamageAttackWeapon();

    // half the space left for psi weapons (at least one), the rest for attack weapons
    int qtyPsi= Math.max(1, design.getRemainingSpace() / 2 / psi.getSpace());
    fillWithWeapon(design, psi, qtyPsi);
    // Attack weapons come before the last psi fill, so psi only takes space an attack weapon could
    // not use.
    fillWithWeapon(design, attack, -1);
    fillWithWeapon(design, psi, -1);
    return design;
  } // end designCraft()

  // *********************************************************
  // This is used to help our ai decide how much to build of each craft type
  // *********************************************************
  public int getQtyCraftOfThisType( Player player )
    throws ApplicationError
  {
    return player.getQtyCraftsContainingWeaponGroup(Craft.GROUP_PSI);
  } // end getQtyCraftOfThisType()

}  // end class CraftDesignerPsi



// end file CraftDesignerPsi.java
