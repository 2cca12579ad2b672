package mot.engine.players;

import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.common.OwnedObject;
import mot.engine.relations.Relations;

/**
 * Parent class for banker implementations.
 */
public abstract class Banker extends OwnedObject {

  /** first think of creating a trade treaty on this date */
  public final static int CALCULATE_START = 10;

  /** think of creating a trade treaty only once in so turns */
  public final static int CALCULATE_INTERVAL = 8;


  /** date we last calculated */
  protected int dateOfLastCalculation;

  /**
   * Retrieve date we last calculated.
   *
   * @return int
   */
  public int getDateOfLastCalculation() {
    // Turn number at which assignTradeRoutes last got past both of its gates; zero until the first
    // calculation, so the first check passes once the date reaches CALCULATE_INTERVAL.
    return dateOfLastCalculation;
  }

  public void setDateOfLastCalculation(int date) {
    dateOfLastCalculation = date;
  }

  public Banker() {
  }

  public Banker(Player owner) throws ApplicationError {
    super(owner);
  }

  /**
   * Called from player endTurn() method to allow the banker to determine if he needs
   * to form any new trade treaties.
   *
   * @throws ValidationError Usually a validation error comes up when a data issue
   *                         occures in the game
   * @throws ApplicationError An Applicaton error comes up when a Program bug
   *                         occurs
   */
  public abstract void assignTradeRoutes() throws ApplicationError, ValidationError;

  /**
   * Determine if it is possible to form a trade route between the two pllayers.
   *
   * @param player Player
   * @param anotherPlayer Player
   * @return boolean
   */
  public static boolean canFormTradeRoute(Player player, Player anotherPlayer)
      throws ApplicationError {
    // Looks up the current trading partners and delegates, so callers that already hold that array
    // can use the three-argument form and skip the lookup.
    Player others[] =
        MotEngine.instance.getRelations().getTradersWith(player);
    return canFormTradeRoute(player, anotherPlayer, others);
  }

  /**
   * Determine if it is possible to form a trade route between the two pllayers.
   *
   * @param player Player
   * @param anotherPlayer Player
   * @param others players already trading with the player
   * @return boolean
   */
  public static boolean canFormTradeRoute(Player player, Player
                                          anotherPlayer, Player[] others) throws ApplicationError {

    // can't trades with yourself
    if (player == anotherPlayer) {
      return false;
    }

    // must have diplomatic relations
    if (!player.hasDiplomaticRelationsWith(anotherPlayer)) {
      return false;
    }

    // must be a relationship that can support a trade treaty
    Relations relations = MotEngine.instance.getRelations();
    // The relationship between the pair must be one the relations rules allow a trade treaty for,
    // not just any contact.
    if (!relations.canHaveTradeTreaty(relations.getRelationship(player
        , anotherPlayer))) {
      return false;
    }

    // A null list means the player trades with nobody yet, so the duplicate check is skipped.
    if (others != null) {
      // already trading?
      for (int ix = 0; ix < others.length; ++ix) {
        if (others[ix] == anotherPlayer) {
          return false;
        }
      }
    }

    // at maximum # of player trade routes?
    if (relations.hasMaximumPlayerTradeRoutes(player) ||
        relations.hasMaximumPlayerTradeRoutes(anotherPlayer)) {
      return false;
    }

    return true;
  }

}
