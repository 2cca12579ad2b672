/*
 * Builds a military craft design for a computer player in three stages: the one-argument entry
 * asks for a small craft, the size variant turns the size code into a budget taken from the
 * player's best-producing planet and picks the costliest hull within it, and the hull variant
 * fills that hull. Parts go in a fixed order: engine, computer, space pod, shields, scanner,
 * requested specials, upgrade specials, then weapons. From the shields on, each non-weapon part
 * needs a quarter of the hull to stay free, while weapons use everything left. A null result means
 * no hulls, no engines or no weapons.
 */
package mot.engine.players.mayor;

import mot.common.designs.CraftDesign;
import mot.common.designs.WeaponBaysDesign;
import mot.common.technology.Computer;
import mot.common.technology.Computers;
import mot.common.technology.Engine;
import mot.common.technology.Hull;
import mot.common.technology.Scanner;
import mot.common.technology.Scanners;
import mot.common.technology.Shield;
import mot.common.technology.Special;
import mot.common.technology.Specials;
import mot.common.technology.Weapon;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.planets.Planet;
import mot.engine.players.Player;

  /**
   * This takes a player and generates a craft design for military ships
   */

public class CraftDesignerMilitary extends CraftDesigner
{
  /**
   * Multipliers on the chosen planet's production output that give the budget for one hull; for
   * example, output 12 with the small factor gives 300.
   */
  private static final int LARGE_FACTOR= 100;
  private static final int MEDIUM_FACTOR= 50;
  private static final int SMALL_FACTOR= 25;
  private static final int TINY_FACTOR= 10;

  /**
   * Size codes accepted by designCraft; their numeric order does not follow physical size.
   */
  public static final int SIZE_MEDIUM= 0;
  public static final int SIZE_SMALL= 1;
  public static final int SIZE_TINY= 2;
  public static final int SIZE_LARGE= 3;

  //How much of the hull space we will leave free
  private static final double RESERVE_SPACE_RATIO= 0.25;

  // *********************************************************
  // *********************************************************
  public CraftDesign designCraft( final Player player )
    throws ApplicationError
  {
    // Both ratios are 0, so the two proportional weapon loops add nothing and all weapon space
    // goes to the final fill.
    return designCraft( player, SIZE_SMALL, 0.0, 0.0 );
  } // end designCraft()

  /**
   * Both ratios are fractions of the space still free after the non-weapon parts, not of the whole
   * hull.
   */
  public CraftDesign designCraft( final Player player, final int size, final double ratioFrontOnlineWeaponsFromAttack, final double ratioFrontOnlineWeaponsFromSpecials )
    throws ApplicationError
  {
    // Preset to the small factor, so an unknown size code logs a warning and still gets a
    // small-craft budget.
    int multiplyFactor= SMALL_FACTOR;
    switch (size)
    {
      case SIZE_LARGE:
        multiplyFactor= LARGE_FACTOR;
        break;
      case SIZE_MEDIUM:
        multiplyFactor= MEDIUM_FACTOR;
        break;
      case SIZE_SMALL:
        multiplyFactor= SMALL_FACTOR;
        break;
      case SIZE_TINY:
        multiplyFactor= TINY_FACTOR;
        break;
      default:
        Logger.logWarning("CraftDesignerMilitary.designCraft() Invalid size " + size+" using default");
        break;
    }
    Planet highestProducer= player.getPlanetWithHighestProduction();
    long cost;
    if (highestProducer == null)
    {
      //he has no planets???
      Logger.logWarning("CraftDesignerMilitary.designCraft() Player " + player.getName() + " has no planets - I will use default production");
      // With no planet the budget is 30 production units times the factor, for example 750 for a
      // small craft.
      cost= 30*multiplyFactor;
    }
    else
    {
      cost= highestProducer.getProductionOutput( true )*multiplyFactor;
    }

    Hull hullToUse=null;
    // Without any hull no design is possible, so the method stops before choosing one.
    if(player.getHulls() == null || player.getHulls().getQuantity()==0)
    {
      Logger.logWarning("CraftDesignerMilitary.designCraft() player "+player.getName( )+" has not got any hull");
      return null;
    }
    Hull [] allHulls=player.getHulls().getCraftHulls();
    int largestHullCost=0;
    // Keeps the most expensive hull whose cost fits the budget; on equal costs the first one
    // stays, and a hull costing 0 is never picked. With a budget of 300 and hulls costing 100, 250
    // and 400, the 250 hull wins.
    for(int i=0;i< allHulls.length;i++)
    {
      int hullCost=allHulls[i].getCostToBuild();
      if(hullCost<=cost)
      {
        if(hullCost>largestHullCost)
        {
          largestHullCost=hullCost;
          hullToUse=allHulls[i];
        }
      }
    }
    // Nothing fits the budget, so the biggest hull is used regardless of its cost.
    if(hullToUse == null)
    {
      Logger.logWarning("CraftDesignerMilitary.designCraft() *WARNING* player "+player.getName( )+" cannot find hull with desired built cost - USING BEST HULL");
      hullToUse=(Hull)player.getHulls().getBiggestCraftHull();
    }

    return designCraft( player,hullToUse, size, ratioFrontOnlineWeaponsFromAttack, ratioFrontOnlineWeaponsFromSpecials );
  } // end designCraft()

  /**
   * Can also be called directly with a chosen hull; the size code then only decides whether a
   * scanner is added.
   */
  public CraftDesign designCraft( final Player player,final Hull hullToUse, final int size, final double ratioFrontOnlineWeaponsFromAttack, final double ratioFrontOnlineWeaponsFromSpecials  )
    throws ApplicationError
  {
    CraftDesign design= new CraftDesign( getDesignName("Military") + "_" );  //construct name
    design.setHull( hullToUse );

    //setup engines first
    if(player.getEngines() == null)
    {
      // A craft cannot be designed without an engine, so the design is abandoned.
      Logger.logWarning("MilitaryCraftDesign.designCraft() Player "+player.getName( )+" does not have any engines - cannot build craft design");
      return (null);
    }
    Engine  mostPowerful=(Engine)player.getEngines().getFastestEngine();
    design.setEngine(mostPowerful);

    //now the computer and space pod, before checking how much space is left for shields
    if(player.getComputers() != null)
    {
      // The computer and pod are fitted without the reserve check, so they are placed before the
      // remaining space is measured.
      Computer best=(Computer)player.getComputers().getMostPowerfulComputer();
      Computers comp=new Computers(best);
      design.setComputers(comp);
    }

    Special bestPod=(Special)player.getSpecials().getBestSpacePod();
    // This one list collects every special added below, so the group checks see the pod and each
    // earlier addition.
    Specials specials = new Specials( );
    if(bestPod != null)
    {
      specials.add(bestPod);
      design.setSpecials(specials);
    }

    int space=hullToUse.getSpace();
    int space2=design.getRemainingSpace();
    // The reserve is a quarter of the full hull space, not of what is left; a 200-space hull keeps
    // 50 free. A part fits only if more than 50 would remain after it.
    int reserveSpace2=(int)(space*RESERVE_SPACE_RATIO);

    if(player.getShields() != null)
    {
      Shield shield=(Shield)player.getShields().getBestDefenseShield();
      if((shield != null) )
      {
        if(space2- shield.getSpace() > reserveSpace2)
        {
          design.setShield(shield);
          space2=design.getRemainingSpace();
        }
      }
    }

    //now build PSI if wanted
    if(player.getShields() != null && player.getPlayerCharacter().getCraftsWantPsiShields())
    {
      // The psi shield is considered only if its psi rating beats the rating of the shield already
      // fitted, or is above 0 when none is fitted.
      Shield psi=(Shield)player.getShields().getBestPsiShield();
      double space2psi=0;
      if(design.getShields() != null)
      {
        space2psi=design.getShieldTechs().getPsiRating() ;
      }
      if((psi != null) && (psi.getPsiRating() > space2psi ))
      {
        if(space2-psi.getSpace() > reserveSpace2)
        {
          design.setShield(psi);
          space2=design.getRemainingSpace();
        }
      }
    }

    // Tiny craft never get a scanner, which leaves their space for weapons.
    if (player.getScanners() != null && size != SIZE_TINY)
    {
      Scanner scan=(Scanner)player.getScanners().getBestScanner();
      if(scan != null)
      {
        if(space2-scan.getSpace() > reserveSpace2)
        {
          Scanners scans= new Scanners(scan);
          design.setScanners(scans);
          space2=design.getRemainingSpace();
        }
      }

    }

    if(player.getSpecials() != null)
    {
      // Specials named by the player's character are tried in listed order, and at most one is
      // taken from each group.
      String [] specialsTheCraftShouldHaveIfPossible= player.getPlayerCharacter().getCraftDeasignSpecials();
      for ( int i=0; specialsTheCraftShouldHaveIfPossible != null && i < specialsTheCraftShouldHaveIfPossible.length; i++)
      {
        Special special=(Special)player.getSpecials().getSpecial(specialsTheCraftShouldHaveIfPossible[i]);
        if(special != null && !specials.containsGroup(special.getGroup()))
        {
          int space3=space2-special.getSpace();
          if(space3 > reserveSpace2)
          {
            specials.add(special);
            design.setSpecials(specials);
            // Remaining space is updated here by subtraction instead of being read back from the
            // design.
            space2=space3;
          }
        }
      }
    }

    //now build special defense - the best this player has, if it improves on what we already have
    Special  def=(Special)player.getSpecials().getBestDefenderModification();

    // This step and the three that follow each add the player's best special of one kind, but only
    // if it beats the total for that kind among the specials already listed, its group is not yet
    // present, and the reserve still holds.
    if((def != null) && (def.getDefenderModification() > specials.getDefenderModification()))
    {
      if(!specials.containsGroup(def.getGroup()))
      {
        if(space2-def.getSpace() > reserveSpace2)
        {
          specials.add(def);
          design.setSpecials(specials);
          space2=design.getRemainingSpace();
        }
      }
    }

    Special spe=(Special)player.getSpecials().getBestSpeedBonus();
    if((spe != null) && (spe.getSpeedBonus() > specials.getSpeedBonus()))
    {
      if(!specials.containsGroup(spe.getGroup()))
      {
        if(space2-spe.getSpace() > reserveSpace2)
        {
          specials.add(spe);
          design.setSpecials(specials);
          space2=design.getRemainingSpace();
        }
      }
    }

    Special att=(Special)player.getSpecials().getBestAttackerModification();
    if((att != null) && (att.getAttackerModification() > specials.getAttackerModification()))
    {
      if(!specials.containsGroup(att.getGroup()))
      {
        if(space2-att.getSpace() > reserveSpace2)
        {
          specials.add(att);
          design.setSpecials(specials);
          space2=design.getRemainingSpace();
        }
      }
    }

    Special maxDam=(Special)player.getSpecials().getBestMaxDamageBonus();

    if((maxDam != null) && (maxDam.getMaxDamageBonus () > specials.getMaxDamageBonus()))
    {
      if(!specials.containsGroup(maxDam.getGroup()))
      {
        if(space2-maxDam.getSpace() > reserveSpace2)
        {
          specials.add(maxDam);
          design.setSpecials(specials);
          space2=design.getRemainingSpace();
        }
      }
    }

    Weapons weaponsAll=(Weapons)player.getWeapons();
    // Without weapons the partly built design is dropped and null is returned.
    if(weaponsAll == null || weaponsAll.getQuantity()==0)
    {
      //well we cannot build a design without weapons
      Logger.logWarning("MilitaryCraftDesign.designCraft()  player  "+player.getName( ) +" does not have any weapons");
      return null;
    }

    WeaponBaysDesign bays=new WeaponBaysDesign();

    design.setWeaponBays(bays);

    String [] specialWeaponGroupsTheCraftShouldHaveIfPossible= player.getPlayerCharacter().getCraftsSpecialWeapons();

    if(specialWeaponGroupsTheCraftShouldHaveIfPossible != null)
    {
      Weapon toPut=null;
      int costToResearch=0;
      // Among the character's weapon groups, the weapon with the highest research cost wins, using
      // the most advanced weapon of each group.
      for(int i=0;i<specialWeaponGroupsTheCraftShouldHaveIfPossible.length;i++)
      {
        Weapon weapon=(Weapon )player.getWeapons().getMostAdvancedWithGroup(specialWeaponGroupsTheCraftShouldHaveIfPossible[i]);
        if(weapon != null)
        {
          if(weapon.getCostToResearch() > costToResearch )
          {
            costToResearch=weapon.getCostToResearch();
            toPut=weapon;
          }
        }
      }
      if (toPut != null )
      {
        //use the given ratio of the remaining space for the special weapon
        int count=(int)( ratioFrontOnlineWeaponsFromSpecials*space2/toPut.getSpace());
        for(int i=0;i<count;i++)
        {
          bays.addWeapon(toPut,0);
        }
        space2=design.getRemainingSpace();
      }
    }

    Weapon weapon1=(Weapon)player.getWeapons().getMaxDamageAttackWeapon();
    // Same proportional fill for the highest-damage attack weapon, measured on the space left
    // after the special weapons.
    int count=(int)(ratioFrontOnlineWeaponsFromAttack*space2/weapon1.getSpace());
    for(int i=0;i<count;i++)
    {
      bays.addWeapon(weapon1,0);
    }
    space2=design.getRemainingSpace();

    //put as many as possible with infinite shots in
    weapon1=(Weapon )player.getWeapons().getMaxDamageAttackWeaponWithInfinateShots();
    if(weapon1== null)
    {
      //we do not have a weapon with infinate shots - put a normal one in
      weapon1=(Weapon )player.getWeapons().getMaxDamageAttackWeapon();
    }
    // Integer division fills the rest of the hull and ignores the reserve; 55 space with a
    // 10-space weapon gives 5 copies and leaves 5 unused.
    count=space2/weapon1.getSpace();
    for(int i=0;i<count;i++)
    {
      bays.addWeapon(weapon1,0);
    }
    return (design);
  } // end designCraft()

}  // end class CraftDesignerMilitary



// end file CraftDesignerMilitary.java
