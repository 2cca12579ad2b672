package mot.engine.players.mayor;

import mot.common.designs.CraftDesign;
import mot.common.designs.WeaponBaysDesign;
import mot.common.technology.Shield;
import mot.common.technology.Shields;
import mot.common.technology.Weapon;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.engine.players.Player;

/**
 * This takes a player and generates a craft design for bot-figthers
 *
 */

public class CraftDesignerDamageBot extends CraftDesignerSpecial 
{
  // this is the ratio of the industrial output of our capitol planet
  // we want to pay for the cost of one of these ships.
  private static final int CAPITOL_PRODUCTION_MULTIPLIER= 20;

  // *********************************************************
  // checks whether the player has both weapon groups this design needs
  // *********************************************************
  public static boolean canBuild( Player player )
  {
    Weapons weapons= player.getWeapons();
    if (!weapons.containsGroup("DamageBot"))
      return false;
    if (!weapons.containsGroup("ShieldDrain"))
      return false;
    return true;
  } // end canBuild()

  // *********************************************************
  // *********************************************************
  public CraftDesign designCraft( final Player player )
    throws ApplicationError
  {
    if (!canBuild(player))
      return null;

    // The trailing underscore is part of the name passed to CraftDesign; the name is built from
    // the "BotFighter" prefix.
    CraftDesign design= new CraftDesign(getDesignName("BotFighter") + "_");
    design.setHull( selectCapitolHull(player) );
    setFastestEngine(player,design);
    setMostPowerfulComputer(player,design);
    setBestScanner(player,design);
    addBestSpacePod(player,design);

    Weapons weapons= player.getWeapons();
    Weapon damageBot= weapons.getMaxDamageWeaponWithGroup("DamageBot");
    Weapon shieldDrain= weapons.getMaxDamageWeaponWithGroup("ShieldDrain");
    Shield shields= null;
    Shields shieldsAvailable= player.getShields();
    if (shieldsAvailable != null)
      shields= shieldsAvailable.getBestCloakShield();

    // Checked after the shield lookup but before any bay is created, so a missing weapon leaves no
    // half-filled design behind.
    if (damageBot == null || shieldDrain == null)
      return null;

    // now add our weapons
    WeaponBaysDesign bays= new WeaponBaysDesign();
    design.setWeaponBays(bays);

    // One shield drain and one damage bot always go in first, even if the hull is too small for
    // them.
    bays.addWeapon( shieldDrain, 0);
    bays.addWeapon( damageBot, 0);
    int space= design.getRemainingSpace();
    // The cloak shield is only fitted if it fits in what is left after the two base weapons.
    if (shields != null && shields.getSpace() <= space)
    {
      design.add(shields);
      space= design.getRemainingSpace();
    }

    // fill up the rest of our ship with mostly attack.
    while (space > damageBot.getSpace())
    {
      bays.addWeapon( damageBot, 0);
      space= design.getRemainingSpace();
      if (space > damageBot.getSpace())
      {
        bays.addWeapon( damageBot, 0);
        space= design.getRemainingSpace();
      }
      // The drain is checked against the space left after the bots, so the last pass may add bots
      // without a drain.
      if (space > shieldDrain.getSpace())
      {
        bays.addWeapon( shieldDrain, 0);
        space= design.getRemainingSpace();
      }
    }

    return design;
  } // end designCraft()

  // *********************************************************
  // This is used to help our ai decide how much to build of each craft type
  // *********************************************************
  public int getQtyCraftOfThisType(Player player)
    throws ApplicationError
  {
    // Every craft carrying a "DamageBot" weapon counts, including ones from other designers.
    return player.getQtyCraftsContainingWeaponGroup("DamageBot");
  } // end getQtyCraftOfThisType()

}  // end class CraftDesignerDamageBot



// end file CraftDesignerDamageBot.java
