/*
 * Loads a player's transports with colonists, invasion troops or a trade-route job, chosen by the
 * integer cargo code. execute checks ownership and population, then picks a first transport: for
 * people, one at the origin planet with spare capacity, otherwise any free one. It checks the
 * destination, then either hands people to loadPeople or creates a trade-route task between two
 * solar systems. loadPeople spreads the quantity over that first transport and further free ones,
 * lowering the quantity field as it goes. The result carries the last loaded transport's name plus
 * planet, player and in-use transport views.
 */
package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.command_results.NameListCR;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.adapter.PlanetVOAdapter;
import mot.engine.common.EngineVoFactory;
import mot.engine.common.Orbit;
import mot.engine.event.MessageEF;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.planets.TradeRouteFactory;
import mot.engine.players.Player;
import mot.engine.transports.Transport;
import mot.engine.transports.TransportManager;
import mot.engine.transports.TransportTask;
import mot.engine.transports.TransportTaskCreateTradeRoute;
import mot.engine.transports.TransportTaskInvade;
import mot.engine.transports.TransportTaskMoveColonists;

/**
 * The Class TransportLoadCmd.
 */
public class TransportLoadCmd extends Command {
  private Orbit origin;
  private Orbit destination;
  private int quantity;
  // 0 = colonists, 1 = invasion troops, 2 = trade route
  private int cargo;

  /**
   * Instantiates a new TransportLoad cmd.
   * @param origin from
   * @param destination to
   * @param qty  quantity
   * @param owner Player
   * @param cargo the kind of cargo
   */
  public TransportLoadCmd(Orbit origin, Orbit destination, int qty, Player owner, int cargo) {
    super(owner);
    this.origin = origin;
    this.destination = destination;
    this.quantity = qty;
    this.cargo = cargo;
  }


  /* (non-Javadoc)
   * @see mot.engine.command.Command#execute()
   */
  @Override
  protected CommandResult execute() throws ApplicationError, ValidationError {
    TransportManager tm = owner.getTransportManagerNotNull();
    Planet from = origin.getPlanet();
    Planet to = destination == null ? null : destination.getPlanet();
    Transport t = null;
    if (cargo == 0 || cargo == 1) {
      if (!from.isOwnedBy(owner))
        throw new ValidationError(GameText.ORIGIN_NOT_OWNED);
      // For colonists and troops alike, the planet must keep more than five people beyond the
      // load: population 15 with quantity 10 fails (15 <= 15), population 16 passes; a quantity of
      // zero or less skips this check.
      if (quantity > 0)
        if (from.getPopulation() <= quantity + 5)
          throw new ValidationError(GameText.POPULATION_TOO_LOW_PREFIX + quantity + GameText.POPULATION_TOO_LOW_SUFFIX);
      // The flag is true only for troops; a transport found here lets people join an earlier load
      // at this planet before a free transport is used.
      t = tm.getMoveColonistsTransportWithSpareCapacityAt(from, cargo == 1);
    } else if (!origin.isOwnedBy(owner))
      throw new ValidationError(GameText.ORIGIN_NOT_OWNED);
    if (t == null)
      t = tm.getFreeTransport();
    if (t == null)
      throw new ValidationError(GameText.NO_FREE_TRANSPORT);
    // Any non-null destination must belong to the owner, whatever the cargo; a null destination is
    // passed on as a null planet or solar system.
    if (destination != null) {
      if (!destination.isOwnedBy(owner))
        throw new ValidationError(GameText.DESTINATION_NOT_OWNED);
    }
    NameListCR cr = new NameListCR();
    if (cargo == 0 || cargo == 1)
      loadPeople(from, to, t, cr);
    else if (cargo == 2) {
      if (!(origin.getStellarObject() instanceof SolarSystem))
        throw new ValidationError("Must be a Solar System");
      if (destination != null && !(destination.getStellarObject() instanceof SolarSystem))
        throw new ValidationError("Must be a Solar System");
      // The instanceof checks above ensure these casts succeed; a null destination gives a null
      // dst, left for canCreateTradeRoute to accept or reject.
      SolarSystem src = (SolarSystem) origin.getStellarObject();
      SolarSystem dst = (SolarSystem) (destination == null ? null : destination.getStellarObject());
      if (!TradeRouteFactory.canCreateTradeRoute(src, dst))
        throw new ValidationError(GameText.CANNOT_CREATE_TRADE_ROUTE);
      new TransportTaskCreateTradeRoute(t, src, dst);
      cr.setName(t.getName());
    } else
      throw new ValidationError("Invalid Transport cargo" + cargo);
    if (from != null)
      cr.addStateUpdate(new PlanetVOAdapter(from, owner));
    if (to != null)
      cr.addStateUpdate(new PlanetVOAdapter(to, owner));
    cr.addStateUpdate(EngineVoFactory.getPlayer(owner));
    Transport[] transports = tm.getTransportsInUse();
    if (transports != null)
      cr.addStateUpdate(EngineVoFactory.getMoos(transports, owner));
    return cr;
  }

  /**
   * Load people.
   *
   * @param originPlanet
   *          the from
   * @param destinationPlanet
   *          the to
   * @param t
   *          the first transport to load
   * @param cr
   *          the cr
   * @throws ValidationError
   */
  public void loadPeople(Planet originPlanet, Planet destinationPlanet, Transport t, NameListCR cr)
      throws ValidationError, ApplicationError {
    int qtyMoved = 0;
    TransportManager tm = owner.getTransportManagerNotNull();
    Transport t2 = t;
    // Each pass fills one transport with the smaller of the remaining quantity and its free space,
    // e.g. 30 colonists with 20 spaces free puts 20 in t and leaves 10 for the next free
    // transport; the loop ends when all is placed or no transport is returned.
    while (t2 != null && this.quantity > 0) {
      qtyMoved = Comp.min(this.quantity, t2.getSpaceAvailable());
      TransportTask task = t2.getTask();
      if (this.cargo == 1) {
        // leave at least one ground defender behind
        if ((this.quantity) > (originPlanet.getQtyGroundDefense() - 1)) {
          throw new ValidationError(GameText.NOT_ENOUGH_GROUND_TROOPS);
        }
        // A transport already on an invasion gets more troops added, while one already carrying
        // colonists is refused.
        if (task != null && task instanceof TransportTaskInvade) {
          ((TransportTaskInvade) task).addTroops(t2, originPlanet, qtyMoved);
        } else {
          if (task != null && task instanceof TransportTaskMoveColonists)
            throw new ValidationError(GameText.TRANSPORT_CARRIES_COLONISTS);
          new TransportTaskInvade(t2, originPlanet, destinationPlanet, qtyMoved);
        }
      } else if (this.cargo == 0) {
        // Same rule for colonists: a population of 10 allows at most 9 to be requested.
        if ((this.quantity) > (originPlanet.getPopulation() - 1)) {
          throw new ValidationError(GameText.NOT_ENOUGH_COLONISTS);
        }
        if (task != null && task instanceof TransportTaskMoveColonists) {
          ((TransportTaskMoveColonists) task).addColonists(t2, originPlanet,qtyMoved);
        } else {
          if (task != null && task instanceof TransportTaskInvade) {
            throw new ValidationError(GameText.TRANSPORT_CARRIES_TROOPS);
          } else {
            new TransportTaskMoveColonists(t2, originPlanet, destinationPlanet, qtyMoved);
          }
        }
      }
          
      cr.setName(t2.getName());
      // The field itself is decremented, so after execute the command's quantity holds whatever
      // could not be placed.
      this.quantity = this.quantity - qtyMoved;
      t2 = tm.getFreeTransport();
    }
    // Running out of transports is not an error: loads already made stay and the owner only
    // receives a message.
    if (this.quantity > 0) {
      MessageEF msg = new MessageEF(GameText.NOT_ENOUGH_TRANSPORTS);
      MotEngine.instance.broadcast(msg, owner);
    }
  }

}
