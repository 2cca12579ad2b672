/*
 * Base class for designers of craft with one special role. Subclasses report how many such craft
 * exist through getQtyCraftOfThisType, may override getRatio, and build a design by calling the
 * protected helpers in turn. Hulls are chosen in one of two ways: the costliest hull within 20
 * times the capitol's production, or the hull with the lowest battle movement cost among those
 * with enough space. Each part helper fetches the player's best item of one kind and does nothing
 * when the player has no collection of that kind.
 */
package mot.engine.players.mayor;

import mot.common.designs.CraftDesign;
import mot.common.technology.Engine;
import mot.common.technology.Hull;
import mot.common.technology.Shield;
import mot.common.technology.Shields;
import mot.common.technology.Special;
import mot.common.technology.Specials;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.planets.Planet;
import mot.engine.players.Player;

/**
 * This takes a player and generates a craft design for a ship with some kind of very specila role.
 *
 */

public abstract class CraftDesignerSpecial extends CraftDesigner 
{
  // this is the ratio of the industrial output of our capitol planet
  // we want to pay for the cost of ONE of these ships.
  private static final int CAPITOL_PRODUCTION_MULTIPLIER= 20;

  // By default a quarter of the hull space.
  public double getRatio( Player player )
  {
    // The default share is a quarter of the hull space; a subclass may return a different share
    // per player.
    return 0.25;
  }

  // *********************************************************
  // This is used to help our ai decide how much to build of each craft type
  // *********************************************************
  public abstract int getQtyCraftOfThisType( Player player )
    throws ApplicationError;

  // *********************************************************
  // *********************************************************
  protected Hull selectCapitolHull( final Player player )
    throws ApplicationError
  {
    // The budget comes from the capitol rather than the top-producing planet; a capitol producing
    // 15 gives a budget of 300.
    Planet highestProducer= player.getCapitol();
    long cost;
    if (highestProducer == null)
    {
      //he has no planets???
      Logger.logWarning("CraftDesignerSpecial.designCraft() Player " + player.getName() + " has no planets - I will use default production");
      // With no capitol the budget is 30 times 20, that is 600.
      cost= 30* CAPITOL_PRODUCTION_MULTIPLIER;
    }
    else
    {
      cost= highestProducer.getProductionOutput( true )* CAPITOL_PRODUCTION_MULTIPLIER;
    }

    Hull hullToUse=null;
    if(player.getHulls() == null || player.getHulls().getQuantity()==0)
    {
      Logger.logWarning("CraftDesignerSpecial.designCraft() player "+player.getName( )+" has not got any hull");
      return null;
    }
    Hull [] allHulls=player.getHulls().getCraftHulls();
    int largestHullCost=0;
    // Keeps the most expensive hull whose cost fits the budget, keeping the first on equal costs
    // and never choosing a hull that costs 0.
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
    if(hullToUse == null)
    {
      Logger.logWarning("CraftDesignerSpecial.designCraft() *WARNING* player "+player.getName( )+" cannot find hull with desired built cost - USING BEST HULL");
      // Nothing fits the budget, so the biggest hull is used regardless of its cost.
      hullToUse=(Hull)player.getHulls().getBiggestCraftHull();
    }
    return hullToUse;
  } // end selectCapitolHull()

  // *********************************************************
  // *********************************************************
  protected Hull selectHullWithSpace( final Player player, int minSpace )
    throws ApplicationError
  {
    Hull hullToUse=null;
    Hull [] allHulls=player.getHulls().getCraftHulls();
    double leastCost=0;
    for(int i=0;i< allHulls.length;i++)
    {
      int hullSpace=allHulls[i].getSpace();
      // Only hulls with at least minSpace qualify; the first one found is always taken because
      // hullToUse is still null.
      if (hullSpace >= minSpace)
      {
        double movementCost=allHulls[i].getBattleMovementCost();
        // A later hull replaces it only with a strictly lower battle movement cost, so on equal
        // costs the earlier hull stays.
        if(hullToUse == null || movementCost < leastCost )
        {
          leastCost=movementCost;
          hullToUse=allHulls[i];
        }
      }
    }
    if(hullToUse == null)
    {
      Logger.logWarning("CraftDesignerSpecial.designCraft() *WARNING* player "+player.getName( )+" cannot find hull with desired built cost - USING BEST HULL");
      // If no hull has enough space, the fastest hull is returned even though it is too small.
      hullToUse= player.getHulls().getFastestCraftHull();
    }
    return hullToUse;
  } // end selectHullWithSpace()

  // *********************************************************
  // *********************************************************
  protected void setFastestEngine( final Player player, CraftDesign design )
  {
    if(player.getEngines() == null)
    {
      Logger.logWarning("CraftDesignerSpecial.designCraft() Player "+player.getName( )+" does not have any engines - cannot build craft design");
      return;
    }
    // The design keeps its current engine when the player has no engines, because the method
    // returns before this line.
    Engine  mostPowerful=(Engine)player.getEngines().getFastestEngine();
    design.setEngine(mostPowerful);
  } // end setFastestEngine()

  // *********************************************************
  // *********************************************************
  protected Engine findFastestEngine( final Player player )
  {
    if(player.getEngines() == null)
    {
      Logger.logWarning("CraftDesignerSpecial.designCraft() Player "+player.getName( )+" does not have any engines - cannot build craft design");
      return null;
    }
    // Returns the engine instead of setting it, so the caller decides where it goes.
    return (Engine)player.getEngines().getFastestEngine();
  } // end findFastestEngine()

  // *********************************************************
  // Adds the player's best space pod, if any
  // *********************************************************
  protected void addBestSpacePod( final Player player, CraftDesign design )
    throws ApplicationError
  {
    Specials allSpecials= player.getSpecials();
    if (allSpecials == null)
      return;
    // The pod is added to the design directly, so it takes hull space as soon as it is added.
    Special pod= allSpecials.getBestSpacePod();
    if (pod != null)
      design.add(pod);
  } // end addBestSpacePod()

  // *********************************************************
  // Adds the player's best holo-emitter, if any
  // *********************************************************
  protected void addBestHoloEmitter( final Player player, CraftDesign design )
    throws ApplicationError
  {
    Specials allSpecials= player.getSpecials();
    if (allSpecials == null)
      return;
    Special emit= allSpecials.getBestHoloEmiter();
    if (emit != null)
      design.add(emit);
  } // end addBestHoloEmitter()

  // *********************************************************
  // *********************************************************
  protected void setMostPowerfulComputer( final Player player, CraftDesign design )
    throws ApplicationError
  {
    if(player.getComputers() != null)
    {
      // Whatever the player's collection reports as most powerful is passed straight to the
      // design.
      design.setComputer(player.getComputers().getMostPowerfulComputer());
    }
  } // end setMostPowerfulComputer()

  // *********************************************************
  // *********************************************************
  protected void setBestScanner( final Player player, CraftDesign design )
    throws ApplicationError
  {
    if(player.getScanners() != null)
    {
      design.setScanner(player.getScanners().getBestScanner());
    }
  } // end setBestScanner()

  // *********************************************************
  // *********************************************************
  protected void setBestDefenseShields( final Player player, CraftDesign design )
    throws ApplicationError
  {
    if(player.getShields() != null)
    {
      Shield  shi=(Shield)player.getShields().getBestDefenseShield();
      if (shi != null)
        design.setShields( new Shields(shi) );
    }
  } // end setBestDefenseShields()

}  // end class CraftDesignerSpecial



// end file CraftDesignerSpecial.java
