package mot.engine.players.mayor;

import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.common.OwnedObject;
import mot.engine.planets.BlackHole;
import mot.engine.planets.Planet;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;

  /**
   * The mayor makes decisions for the colonies of a computer player: it finds projects
   * for planets, handles lost colonies and troop needs, and sets up planetary trade routes.
   */

public abstract class Mayor extends OwnedObject
{
  /**
   * Trade routes are rebuilt at most once every 9 game turns.
   */
  private static final int CALCULATE_PRIORITIES_INTERVAL= 9; // interval for recalculate priotities in game turns

  /**
   * Starts at 0, so the first endTurn at a date of 9 or later rebuilds the routes.
   */
  private int dateOfLastCalculation;    // this allows us to calculate the priorities only every
                                        // CALCULATE_PRIORITIES_INTERVAL
  private transient CraftDesignerFactory craftDesignFactory; // used to design craft for computer players


  protected Mayor()
  {
  } // end constructor

  protected Mayor( ComputerPlayer player )
  {
    super(player);
  } // end constructor

  /*
   * Called at the end of a turn; every CALCULATE_PRIORITIES_INTERVAL turns the planetary
   * trade routes are set up again.
   */
  public void endTurn()
    throws ApplicationError, ValidationError
  { // if it is time to recalc our priorities, then do so
    int now= MotEngine.getInstance().getDate();
    // Uses ">=", so the rebuild happens exactly 9 turns later. The date is only updated when the
    // rebuild returns without throwing.
    if (now - dateOfLastCalculation >= CALCULATE_PRIORITIES_INTERVAL)
    {
      setupPlanetaryTradeRoutes();
      dateOfLastCalculation= now;
    }
  } // end endTurn()

  /*
  * If this comes to be, the colony will contact its Mayor and it will be
  * Mayors duty to find a project for that planet
  */
  public abstract void notifyNoProject( Planet planet )
    throws ApplicationError, ValidationError;

  /*
   * Accessor
   */
  public CraftDesignerFactory getCraftDesignerFactory()
  {
    // Built lazily, because the transient field is null after a load.
    if (craftDesignFactory == null)
      craftDesignFactory= new CraftDesignerFactory(getName());
    return craftDesignFactory;
  } // end getCraftDesignerFactory()

  /*
   * Called when the planet needs troops.
   */
  public abstract void notifyNeedTroops( Planet planet )
    throws ApplicationError;

  /*
   * Called when a colony is lost to a new owner.
   */
  public abstract void notifyColonyLost( Planet planet, Player newOwner )
    throws ApplicationError;

  /*
   * Sets the percentages of the planet.
   */
  public abstract void setPercents( Planet planet )
    throws ApplicationError, ValidationError;


  /*
   * Finds the closest planet whose resources this mayor would mine.
   */
  public abstract Planet getClosestResourceWouldMine( boolean doNotMineIfOwnedByMyCompany, boolean doNotMineIfOwnedByOtherPlayer )
    throws  ApplicationError;

  /*
   * Finds the closest black hole this mayor would use.
   */
  public  abstract BlackHole getClosestBlackHoleWouldUse( )
    throws  ApplicationError;

  /**
   * Called from endTurn only every CALCULATE_PRIORITIES_INTERVAL turns.
   */
  public  abstract void setupPlanetaryTradeRoutes( )
    throws  ApplicationError;

  public  abstract boolean buildOutpost( Planet targetPlanet )
    throws ApplicationError;

  public  abstract boolean buildSpaceStation( Planet targetPlanet )
    throws ApplicationError;

} // end abstract class  Mayor



// end file Mayor.java
