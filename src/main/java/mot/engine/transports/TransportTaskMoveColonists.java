/*
 * Manages a transport that carries colonists from one planet to another. The constructor takes
 * colonists off the source planet through addColonists, makes itself the transport's task and
 * sends the transport toward the destination orbit. On arrival, arrivedAt decides whether the
 * colonists are lost, unloaded or kept aboard. deploy points the transport at a chosen planet and
 * returns the resulting state to the client, and writeXml stores the carried count and
 * destination.
 */
package mot.engine.transports;

import mot.common.bean.MessageType;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.common.vo.RemoveMooVO;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.adapter.PlanetVOAdapter;
import mot.engine.adapter.TransportVOAdapter;
import mot.engine.common.EngineVoFactory;
import mot.engine.common.Orbit;
import mot.engine.common.StellarObject;
import mot.engine.event.MessageEF;
import mot.engine.planets.Planet;
import mot.engine.planets.PlanetReference;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;

public class TransportTaskMoveColonists extends TransportTask
{
  /**
   * Number of colonists currently aboard, built up by addColonists and added to the target
   * planet's population on delivery.
   */
  private int qty;
  /**
   * May stay null when no destination was given; every use checks for null first.
   */
  private PlanetReference destination;
  
  public TransportTaskMoveColonists()
  {
    // no-arg constructor for persistance
  }
  
  /**
   * Creates a Transport task to move colonists to a planet
   * @param transport
   */
  public TransportTaskMoveColonists(
    Transport transport,      
    Planet source,
    Planet destination,
    int qty)
  throws ApplicationError, ValidationError
  {
    if (destination != null)
    {
      this.destination = new PlanetReference(destination);
    }
    // Starts at zero so that the addColonists call below sets the carried count to exactly the
    // requested amount.
    this.qty = 0;
    if (Logger.isDebug()) Logger.logDebug("TransportTaskMoveColonists.init() Move " + qty + " colonists from " + source.getName() + GameText.toDestination + destination );
      
    transport.transferTo(source.getOrbit());
    // A null transport makes addColonists skip its load message.
    addColonists(null, source, qty);
    transport.setTask(this);
    if (destination != null)
    {
      transport.moveTo(destination.getOrbit());
    }
  }

  public void addColonists( Transport transport, Planet planet, int qty)
  throws ApplicationError
  {
    // Removes the colonists from the planet and adds them to the running total, so repeated calls
    // accumulate. For example, loading 20 and then 15 carries 35.
    double qtyPopulation = planet.getPopulation();
    planet.setPopulation(qtyPopulation - qty);
    this.qty += qty;
    if (transport != null)
    {
      MessageEF mef = new MessageEF(transport.getName() + GameText.transportNowCarries + this.qty + GameText.colonistsLoaded, MessageType.plain, null);
      MotEngine.getInstance().broadcast( mef, transport.getOwner() );
    }
  }
  
  @Override
  public String getDescription()
  throws ApplicationError
  {
    String r = GameText.carryingPrefix + qty+ GameText.colonistsSuffix;
    if (destination != null)
    {
      r += GameText.toDestination + destination.getName();
    }
    return r;
  }
  
  @Override
  public void arrivedAt(Orbit orbit, Transport transport)
  throws ApplicationError
  {   
    if (Logger.isDebug()) Logger.logDebug("TransportTaskMoveColonists.move() Move " + qty + " colonists to " + destination );

    // A missing orbit sends the transport toward the destination planet, if there is one, and
    // stops here without unloading.
    if (orbit == null)
    {
      Logger.logWarning("Transport.arivedAt() Transport " + transport + " Has null orbit!!");
      if (destination != null)
      {
        transport.moveTo(new Orbit(destination.getPlanet()));
      }
      return;
    }

    Planet planet = null;
    StellarObject stellarObject = null;
    // Chooses the place to check: the planet in the current orbit first, otherwise the destination
    // planet with its solar system, otherwise only the orbit's stellar object. In the last case
    // planet stays null, so no delivery is possible.
    if (orbit.getPlanet() != null)
    {
      planet = orbit.getPlanet();
      stellarObject = planet.getStellarObject();
    }
    else if (destination != null)
    {
      planet = destination.getPlanet();
      stellarObject = planet.getSolarSystem();
    }
    else
    {
      stellarObject = orbit.getStellarObject();
    }
    
    Player owner = transport.getOwner();
    // if with no military escort there are enemy planes...
    if (owner.getQtyMilitaryCraftsAt(stellarObject) == 0
      && owner.getQtyEnemyCraftAt(stellarObject) > 0
    )
    {
      // Enemy craft with no own military escort destroy the transport and the colonists with
      // it, as for an invasion.
      transport.destroy();
      // Computer players get no loss message.
      if (!owner.isComputerPlayer())
      {
        MessageEF mef = new MessageEF(GameText.transportLostAt + (planet != null ? planet.getName() : stellarObject.getName()), MessageType.flashing, null);
        MotEngine.instance.broadcast( mef, owner );
      }
    }
    // if can be dropped off and is not a mining planet and won't overflow
    else if (planet != null
      && planet.getOwner() == owner 
      && !planet.isMiningColony()
      && !(planet.getPopulation() + qty > planet.getMaxPopulation())
    )
    {
      // drop off the clonists
      transport.setTask(null);
      // Delivery happens only on the owner's own non-mining planet when the new total stays within
      // the maximum. For example, a population of 80 plus 30 colonists gives 110, which is over a
      // maximum of 100, so nothing is unloaded.
      planet.setPopulation(planet.getPopulation() + qty);
      MessageEF mef = new MessageEF("Transport delivered " + qty + " colonists to " + planet.getName(), MessageType.plain, null);
      MotEngine.getInstance().broadcast( mef, owner );
    }
    else
    {
      // if the computer is flying and can't drop then we reset the transport
      if (owner instanceof ComputerPlayer)
      {
        // A user player's transport keeps its task and cargo, so it can be redirected later with
        // deploy.
        transport.setTask(null);
      }
    }
  }


  @Override
  public StateUpdateCommandResult deploy(Transport transport, StellarObject stellarObject, Planet planet)
  throws ApplicationError
  {
    // A given planet replaces the destination and restarts the flight, and arrivedAt will test the
    // drop-off rules again there.
    if (planet != null)
    {
      destination = new PlanetReference(planet);
      transport.moveTo(planet.getOrbit());
    }
    
    // If the transport no longer has a task, the client is told to remove the transport and to
    // refresh the planet and the player. Otherwise only the transport's view is updated.
    if (transport.getTask() == null)
    {
      StateUpdateCommandResult result = new StateUpdateCommandResult(new RemoveMooVO(transport.getName()));
      if (planet != null)
      {
        result.addStateUpdate(new PlanetVOAdapter(planet, transport.getOwner()));
      }
      // update the group's view of the player
      result.addStateUpdate(EngineVoFactory.getPlayer(transport.getOwner()));

      return result;
    }
    else
    {
      return new StateUpdateCommandResult(new TransportVOAdapter(transport));    
    }
  }

	@Override
	public boolean canDeployTo(StellarObject stellarObject)
  throws ApplicationError
	{
    return true;
	}

  
  @Override
  protected void writeXml( XMLWriter xmlwriter )
  throws ApplicationError
  {
    // No owner is written, because arrivedAt and deploy take the owner from the transport.
    xmlwriter.addElement( "qty", qty);
    if (destination != null)
    {
      destination.toXML(xmlwriter, "destination");
    }
  }
  
  @Override
  protected String getElementName()
  {
    return "transport-task-move-colonists";
  }
  
  /** <p>Accessor for field qty.</p>
   *
   * @return field qty
   */
  public int getQty()
  {
    return qty;
  }

  /** <p>Setter for field qty.</p>
   *
   * @param qty field value
   */
  public void setQty( int qty )
  {
    this.qty = qty;
  }

  /** <p>Accessor for field destination.</p>
   *
   * @return field destination
   */
  public PlanetReference getDestination()
  {
    return destination;
  }

  /** <p>Setter for field destination.</p>
   *
   * @param planet field value
   */
  public void setDestination( Planet planet )
  {
    this.destination = new PlanetReference(planet);
  }
  
  /** <p>Setter for field destination.</p>
   *
   * @param destinationReference field value
   */
  public void setDestination( PlanetReference destinationReference )
  {
    this.destination = destinationReference;
  }
  
}
