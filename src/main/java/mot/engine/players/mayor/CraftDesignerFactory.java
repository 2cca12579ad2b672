package mot.engine.players.mayor;

import java.util.ArrayList;

import mot.common.designs.CraftDesign;
import mot.common.technology.Engine;
import mot.common.technology.Hull;
import mot.common.technology.Special;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.players.Player;
import mot.engine.players.PlayerCharacter;

  /**
   * Keeps the designs a mayor builds: a colony craft, a military craft and, for a race whose
   * character calls for it, a special craft. A design is worked out again from the player's
   * technologies at most every DESIGN_INTERVAL years, and only a design that differs from the
   * last is taken up under a new number.
   */

public class CraftDesignerFactory
{
  /**
   * In the units of MotEngine.instance.getDate(); a cached design is returned until this much time
   * has passed.
   */
  private static final int DESIGN_INTERVAL= 20;

  // the name of whom the designs are for, used in the log
  private String name;
  private DesignerDesign colony= new DesignerDesign(new CraftDesignerColony());
  private DesignerDesign military= new DesignerDesign(new CraftDesignerMilitary());
  private DesignerDesign special;

  public CraftDesignerFactory( String name )
  {
    this.name= name;
  } // end constructor

  // *********************************************************
  // The colony craft to build next; null when the player cannot build one
  // *********************************************************
  public CraftDesign getNextColonyCraftToBuild( Player player )
    throws ApplicationError
  {
    return colony.getDesign(player);
  } // end getNextColonyCraftToBuild()

  // *********************************************************
  // The military craft to build next: a special craft while they are fewer than their share of
  // the military crafts, else the military design
  // *********************************************************
  public CraftDesign getNextMilitaryCraftToBuild( Player player )
    throws ApplicationError
  {
    CraftDesignerSpecial specialDesigner= getAndUpdateSpecialCraftDesigner(player);
    if (specialDesigner != null)
    {
      int qtyMilitary= player.getQtyMilitartyCrafts();
      // A special craft comes first, and when it cannot be designed the military design is used
      // instead.
      int qtySpecial= specialDesigner.getQtyCraftOfThisType(player);
      // for example a ratio of 0.25 builds the first special craft once there are 4 military crafts
      if ((int)(qtyMilitary*specialDesigner.getRatio(player)) > qtySpecial)
      {
        CraftDesign design= special.getDesign(player);
        if (design != null)
          return design;
      }
    }
    return military.getDesign(player);
  } // end getNextMilitaryCraftToBuild()

  // *********************************************************
  // The designs made so far: colony, military and special craft; null when there are none
  // *********************************************************
  public CraftDesign[] getCraftDesigns()
  {
    ArrayList designs= new ArrayList();
    // The special entry is null when the character calls for no special craft and is skipped.
    DesignerDesign[] all= { colony, military, special };
    for (int i= 0; i < all.length; i++)
    {
      if (all[i] != null && all[i].design != null)
        designs.add(all[i].design);
    }
    return designs.isEmpty() ? null : (CraftDesign[])designs.toArray(new CraftDesign[designs.size()]);
  } // end getCraftDesigns()

  // *********************************************************
  // The special craft designer chosen when last updated; null for none
  // *********************************************************
  public CraftDesignerSpecial getSpecialCraftDesigner()
  {
    return special == null ? null : (CraftDesignerSpecial)special.designer;
  } // end getSpecialCraftDesigner()

  // *********************************************************
  // Chooses the special craft designer from the player's character (none unless its crafts have
  // a personality), keeping the one in use when it is still the right kind
  // *********************************************************
  public CraftDesignerSpecial getAndUpdateSpecialCraftDesigner( Player player )
    throws ApplicationError
  {
    // A fresh designer is made on every call, and it is only kept when the kind changes.
    CraftDesignerSpecial wanted= createSpecialDesigner(player.getPlayerCharacter());
    if (wanted == null)
    {
      // Dropping the special designer also drops its last design, so getCraftDesigns() no longer
      // lists it.
      special= null;
    }
    else if (special == null || special.designer.getClass() != wanted.getClass())
    {
      // A designer of a new kind starts over: its numbering begins at 1 again and it has no cached
      // design.
      special= new DesignerDesign(wanted);
      if (Logger.isDebug())
        Logger.logDebug("CraftDesignerFactory.getAndUpdateSpecialCraftDesigner() " + name + " for " + player.getName() + " designs " + wanted.getClass().getName());
    }
    return getSpecialCraftDesigner();
  } // end getAndUpdateSpecialCraftDesigner()

  // *********************************************************
  // A new designer of the special craft the character calls for; null for none
  // *********************************************************
  private CraftDesignerSpecial createSpecialDesigner( PlayerCharacter character )
  {
    if (character == null)
      return null;
    // The first kind the character calls for wins, in this order.
    if (character.designesInvaderCraft())
      return new CraftDesignerInvader();
    if (character.designesPsiCraft())
      return new CraftDesignerPsi();
    if (character.designesPlaguerCraft())
      return new CraftDesignerPlague();
    if (character.designesDamageBotCraft())
      return new CraftDesignerDamageBot();
    if (character.designesDroidMinerCraft())
      return new CraftDesignerDroidMine();
    return null;
  } // end createSpecialDesigner()

  // *********************************************************
  // A designer with the design it last made and when
  // *********************************************************
  private class DesignerDesign
  {
    private final CraftDesigner designer;
    private CraftDesign design;
    private int dateDesigned;

    DesignerDesign( CraftDesigner designer )
    {
      this.designer= designer;
    }

    CraftDesign getDesign( Player player )
      throws ApplicationError
    {
      int now= MotEngine.instance.getDate();
      if (design != null && now - dateDesigned < DESIGN_INTERVAL)
        return design;

      CraftDesign latest= designer.designCraft(player);
      // When the player can no longer design the craft the last design is kept, and the date is
      // not updated, so the next call tries again.
      if (latest == null)
        return design;

      // The date moves on even when the design is unchanged, so it is not worked out again for
      // another interval.
      dateDesigned= now;
      if (design == null || !sameComponents(latest, design))
      {
        designer.designAdopted();
        design= latest;
        if (Logger.isDebug())
          Logger.logDebug("CraftDesignerFactory.getDesign() " + name + " for " + player.getName() + " new design " + design.getName());
      }
      return design;
    }

    private boolean sameComponents( CraftDesign latest, CraftDesign last )
    {
      // The latest design carries the next number, for example "Military2_" against "Military1_",
      // so it is compared under the last design's name to tell whether only the name differs.
      CraftDesign renamed= new CraftDesign(latest);
      renamed.setName(last.getName());
      return renamed.same(last);
    }
  } // end class DesignerDesign

  // *********************************************************
  // Designs colony crafts: the colonising special that settles the least terraformed planets and
  // the engine of longest range, in the cheapest hull they fit; no weapons
  // *********************************************************
  private static class CraftDesignerColony extends CraftDesigner
  {
    public CraftDesign designCraft( final Player player )
      throws ApplicationError
    {
      Special colonise= player.getSpecials() == null ? null : player.getSpecials().getBestCanColonise();
      Engine engine= player.getEngines() == null ? null : player.getEngines().getLongestRangeEngine();
      if (colonise == null || engine == null || player.getHulls() == null)
      {
        Logger.logWarning("CraftDesignerColony.designCraft() Player " + player.getName() + " cannot design a colony craft");
        return null;
      }

      // The hull must hold at least the colonising special and the engine together.
      int space= colonise.getSpace() + engine.getSpace();
      Hull hullToUse= null;
      Hull[] hulls= player.getHulls().getCraftHulls();
      for (int i= 0; hulls != null && i < hulls.length; i++)
      {
        // Among the hulls big enough, the cheapest wins; on equal cost the earlier one is kept.
        if (hulls[i].getSpace() >= space && (hullToUse == null || hulls[i].getCostToBuild() < hullToUse.getCostToBuild()))
          hullToUse= hulls[i];
      }
      if (hullToUse == null)
        hullToUse= player.getHulls().getBiggestCraftHull();
      if (hullToUse == null)
        return null;

      CraftDesign design= new CraftDesign(getDesignName("Coloniser") + "_");
      design.setHull(hullToUse);
      design.setEngine(engine);
      design.add(colonise);
      return design;
    }
  } // end class CraftDesignerColony

}  // end class CraftDesignerFactory



// end file CraftDesignerFactory.java
