package mot.engine.players.mayor;

import mot.common.designs.CraftDesign;
import mot.common.technology.Special;
import mot.common.technology.Specials;
import mot.common.technology.Weapon;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.engine.crafts.Craft;
import mot.engine.players.Player;

/**
 * This takes a player and generates a craft design for invaders: a well shielded craft carrying
 * troop pods to board enemy crafts, with attack weapons for the rest.
 *
 */

public class CraftDesignerInvader extends CraftDesignerSpecial
{
  // *********************************************************
  // checks whether the player has the troop pods and weapons this design needs
  // *********************************************************
  public static boolean canBuild( Player player )
  {
    Specials specials= player.getSpecials();
    Weapons weapons= player.getWeapons();
    // Needs a special with berths and at least one weapon of any kind.
    return specials != null && specials.getBestQtyBerths() != null && weapons != null && weapons.getQuantity() > 0;
  } // end canBuild()

  // *********************************************************
  // *********************************************************
  public CraftDesign designCraft( final Player player )
    throws ApplicationError
  {
    if (!canBuild(player))
      return null;

    CraftDesign design= new CraftDesign(getDesignName("Invader") + "_");
    design.setHull( selectCapitolHull(player) );
    setFastestEngine(player,design);
    setMostPowerfulComputer(player,design);
    setBestScanner(player,design);
    addBestSpacePod(player,design);

    Special troopPod= player.getSpecials().getBestQtyBerths();
    // The troop pod is added only when it fits, and before the shields, so the pod takes the space
    // ahead of them.
    if (troopPod.getSpace() <= design.getRemainingSpace())
      design.add(troopPod);

    setBestDefenseShields(player,design);
    // Shields that overflow the hull are removed entirely, so the troop pod and the other parts
    // keep their space.
    if (design.getRemainingSpace() < 0)
      design.setShields((String[])null);

    Weapons weapons= player.getWeapons();
    Weapon attack= weapons.getMaxDamageAttackWeaponWithInfinateShots();
    if (attack == null)
      attack= weapons.getMaxDamageAttackWeapon();
    // The attack weapon fills all the space left, with no limit beyond the weapon's own per-craft
    // maximum.
    fillWithWeapon(design, attack, -1);
    return design;
  } // end designCraft()

  // *********************************************************
  // This is used to help our ai decide how much to build of each craft type
  // *********************************************************
  public int getQtyCraftOfThisType( Player player )
    throws ApplicationError
  {
    int qty= 0;
    // Counts every craft of the player carrying a special with berths, whichever design it came
    // from.
    Craft[] crafts= player.getCrafts();
    for (int i= 0; crafts != null && i < crafts.length; i++)
    {
      Specials specials= crafts[i].getSpecials();
      if (specials != null && specials.getBestQtyBerths() != null)
        qty++;
    }
    return qty;
  } // end getQtyCraftOfThisType()

}  // end class CraftDesignerInvader



// end file CraftDesignerInvader.java
