package mot.engine.players;

import java.util.ArrayList;

import mot.common.bean.DiplomaticProposal;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.players.strategists.Stratagist;
import mot.engine.players.strategists.StrategistEventRequestTradeTreaty;

/**
 * Basic implementation for a Banker.
 */
public class BankerBasic extends Banker {

  public BankerBasic() {
    super();
  }

  public BankerBasic(Player owner) throws ApplicationError {
    super(owner);
  }

  /**
   * Called from player endTurn() method to allow the banker to determine if he needs
   * to form any new trade treaties.
   *
   * @throws ValidationError
   * @throws ApplicationError
   */
  public void assignTradeRoutes() throws
      ApplicationError, ValidationError {

    // only allow the check every so often
    int date = MotEngine.getInstance().getDate();
    // Throttles the search: with an interval of 8 and a last calculation on turn 3000, nothing
    // happens until turn 3008.
    if (date - dateOfLastCalculation < Banker.CALCULATE_INTERVAL) {
      return;
    }

    // don't assign trade routes until past start time on the easy levels
    if (MotEngine.instance.getLevel() <= 1 &&
        date < 3010) {
      return;
    }

    // do something this turn
    dateOfLastCalculation = date;

    Player player = getOwner();

    // get current trade routes and proposals and create a new trade route if we have not
    // yet reached the maximum number
    int capacity = player.getMaxPlayerTradeRoutes();
    Player[] players =
        MotEngine.instance.getRelations().getTradersWith(player);

    // already have all trading routes?
    if (players != null && players.length >= capacity) {
      return;
    }

    // ask for trade routes
    try {
      // Asks only for the free slots, e.g. capacity 3 with 1 partner requests 2 routes.
      this.requestTradeRoutes(capacity - (players == null ? 0 : players.length));
    }

    // validation errors are OK
    catch (ValidationError ex) {
    }
  }

  /**
   * Request trade routes with randomly chosen eligible players.
   *
   * @param value number of trade routes to request
   * @throws ApplicationError
   * @throws ValidationError
   */
  private void requestTradeRoutes(int value) throws ApplicationError,
      ValidationError {

    Player player = this.getOwner();

    // get current trading players
    Player[] traders = MotEngine.instance.getRelations().getTradersWith(
        player);

    // get other players that we can trade with
    Player[] players =
        MotEngine.instance.getPlayers().getPlayers();
    ArrayList list = null;
    for (int ix = 0; ix < players.length; ++ix) {

      // Filters every player, including the owner, through the same rules used for accepting
      // routes; the owner drops out by the self check.
      if (canFormTradeRoute(this.getOwner(), players[ix]
                            , traders)) {

        // don't initiate if one has already been asked for
        if (player instanceof ComputerPlayer) {
          Stratagist strategist = ( (ComputerPlayer) player).getStratagist();
          if (strategist.
              getEventManagerNotNull().
              getLastDiplomaticEvent(players[ix],
                                     StrategistEventRequestTradeTreaty.class) != null) {
            continue;
          }
        }

        // The list is created lazily, so it stays null when nobody qualifies; the loop below
        // treats null and empty alike.
        if (list == null) {
          list = new ArrayList();
        }
        list.add(players[ix]);
      }
    }

    // create a request to form a trade route
    while (value > 0) {

      // no eligable players to create trade route with?
      if (list == null || list.size() == 0) {
        Logger.logDebug("BankerBasic.createTradeRoute() No eligable players" +
                        " to create trade route with");
        return;
      }

      // randomly select 1 for the list
      Player other = (Player) Utils.random(list);
      if (Logger.isDebug()) {
        Logger.logDebug("BankerBasic.createTradeRoute() request trade route between " +
                        player.getName() + " and " + other.getName());
      }

      // send diplomatic request
      PlayerCharacter character = player.getPlayerCharacter();
      String message = character.getDiplomaticStatement("REQUEST_TRADE");
      other.diplomaticRequest(this.getOwner()
                              , DiplomaticProposal.getTrade(), message);

      --value;

      // remove player from list
      list.remove(other);
    }
  }

  /**
   * Retrieve the element name used in documents for this objects type.
   *
   * @return String
   */
  public String getElementName() {
    return "banker-basic";
  }
}
