package mot.engine.players.mayor;

import mot.common.designs.CraftDesign;
import mot.common.technology.Engine;
import mot.common.technology.Shield;
import mot.common.technology.Weapon;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.engine.crafts.Craft;
import mot.engine.players.Player;

/**
 * This takes a player and generates a craft design for plague bombers: a fast small craft that
 * slips past defences, cloaked where it can be, to spread a plague on an enemy planet.
 *
 */

public class CraftDesignerPlague extends CraftDesignerSpecial
{
  // a plague bomber is a raider, not a line craft: one for every ten military crafts
  private static final double RATIO= 0.1;

  // *********************************************************
  // checks whether the player has the plague bombs this design needs
  // *********************************************************
  public static boolean canBuild( Player player )
  {
    Weapons weapons= player.getWeapons();
    return weapons != null && weapons.containsGroup(Craft.GROUP_PLAGUE);
  } // end canBuild()

  @Override
  public double getRatio( Player player )
  {
    return RATIO;
  }

  // *********************************************************
  // *********************************************************
  public CraftDesign designCraft( final Player player )
    throws ApplicationError
  {
    if (!canBuild(player))
      return null;

    // canBuild above has already checked that getWeapons() is not null and holds the plague group.
    Weapon plague= player.getWeapons().getMaxDamageWeaponWithGroup(Craft.GROUP_PLAGUE);
    CraftDesign design= new CraftDesign(getDesignName("PlagueBomber") + "_");

    // the hull cheapest to move that takes the engine, the bomb and a cloak
    int space= plague.getSpace();
    // The engine and the cloak count towards the hull only when the player has one. For example, a
    // bomb of 3, an engine of 2 and a cloak of 1 ask for a hull with at least 6 space.
    Engine engine= findFastestEngine(player);
    if (engine != null)
      space+= engine.getSpace();
    Shield cloak= player.getShields() == null ? null : player.getShields().getBestCloakShield();
    if (cloak != null)
      space+= cloak.getSpace();
    design.setHull( selectHullWithSpace(player, space) );
    setFastestEngine(player,design);

    // The cloak must leave room for the bomb. With 5 space left and a bomb of 3, a cloak goes in
    // only if it takes 2 or less.
    if (cloak != null && cloak.getSpace() <= design.getRemainingSpace() - plague.getSpace())
      design.add(cloak);

    fillWithWeapon(design, plague, 1);
    addBestHoloEmitter(player,design);
    // A design that ended up over its space loses all its specials rather than being returned
    // overfull.
    if (design.getRemainingSpace() < 0)
      design.setSpecials((String[])null);
    return design;
  } // end designCraft()

  // *********************************************************
  // This is used to help our ai decide how much to build of each craft type
  // *********************************************************
  public int getQtyCraftOfThisType( Player player )
    throws ApplicationError
  {
    // This counts every craft carrying any plague weapon, whatever its design, so the count can be
    // weighed against RATIO.
    return player.getQtyCraftsContainingWeaponGroup(Craft.GROUP_PLAGUE);
  } // end getQtyCraftOfThisType()

}  // end class CraftDesignerPlague



// end file CraftDesignerPlague.java
