package mot.engine.transports;

import mot.common.bean.MessageType;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.vo.RemoveMooVO;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.adapter.PlanetVOAdapter;
import mot.engine.adapter.SolarSystemVOAdapter;
import mot.engine.adapter.TransportVOAdapter;
import mot.engine.battles.TroopBattle;
import mot.engine.common.EngineVoFactory;
import mot.engine.common.Orbit;
import mot.engine.common.StellarObject;
import mot.engine.event.MessageEF;
import mot.engine.event.PlanetConqueredEF;
import mot.engine.event.PlanetInvadeEF;
import mot.engine.planets.CrisisEmergency;
import mot.engine.planets.OrbitalReference;
import mot.engine.planets.Planet;
import mot.engine.planets.PlanetReference;
import mot.engine.planets.TradeRoute;
import mot.engine.planets.TradeRoutes;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;
import mot.engine.players.PlayerReference;
import mot.engine.players.UserPlayer;

/**
 * Transport task that carries ground troops to a planet and, on deploy, fights a troop battle that
 * can hand the planet to the task's owner.
 */
public class TransportTaskInvade extends TransportTask
{
  private int qtyAttackers;
  private PlanetReference destination;
  private PlayerReference owner;
  
  public TransportTaskInvade()
  {
    // no-arg constructor for persistance
  }
  
  /**
   * Creates a Transport task to move troops to a planet
   * @param transport
   */
  public TransportTaskInvade(
    Transport transport,      
    Planet source,
    Planet destination,
    int qtyAttackers)
  throws ApplicationError
  {
    if (destination != null)
    {
      this.destination = new PlanetReference(destination);
    }
    // Starts at zero because addTroops below adds to it, so the carried count is whatever the
    // source could actually give, not the requested amount.
    this.qtyAttackers = 0;
    // The owner is taken from the source planet, so a source with no owner cannot give a valid
    // reference here.
    this.owner = new PlayerReference(source.getOwner());
    
    if (Logger.isDebug()) Logger.logDebug("TransportTaskInvade.init() Move " + qtyAttackers + " troops from " + source.getName() + " to " + destination );
      
    // The transport must be at the source orbit before loading, and the task is set before moveTo
    // so the transport flies with it.
    transport.transferTo(source.getOrbit());
    addTroops(null, source, qtyAttackers);
    transport.setTask(this);
    if (destination != null)
    {
      transport.moveTo(destination.getOrbit());
    }
  }
  
  public void addTroops(Transport transport, Planet planet, int qty)
  throws ApplicationError
  {
    // you can't take out more than the planet's ground defense
    int qtyDefenders = planet.getQtyGroundDefense();
    // Loading is capped at the planet's ground defense, e.g. asking for 50 troops from a planet
    // with 30 loads 30 and leaves it 0.
    int maxQty = qtyDefenders;
    if (qty > maxQty) qty = maxQty;
    planet.setQtyGroundDefense(qtyDefenders - qty);
    qtyAttackers += qty;
    // A null transport means loading during construction, when no message is sent.
    if (transport != null)
    {
      MessageEF mef = new MessageEF(transport.getName() + GameText.transportNowCarries + qtyAttackers + GameText.troopsLoaded, MessageType.plain, null);
      MotEngine.getInstance().broadcast( mef, transport.getOwner() );
    }
  }
  
  @Override
  public String getDescription()
  throws ApplicationError
  {
    String r = GameText.carryingPrefix + qtyAttackers+ GameText.troopsSuffix;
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
    if (Logger.isDebug()) Logger.logDebug("TransportTaskInvade.move() Move " + qtyAttackers + " troops to " + destination );

    // With no destination the transport just sits; nothing lands.
    if (destination == null) return;

    Planet planet = destination.getPlanet();
    // if somehow we got here with a null orbit, just use the destination planet
    if (orbit == null)
    {
      Logger.logWarning("Transport.arivedAt() Transport " + transport + " Has null orbit!!");
      if (destination != null)
      {
        // The orbit is rebuilt only when a destination exists, which is always true here because
        // of the earlier return.
        orbit = new Orbit(planet);
      }
    }

    // if we arrived in the wrong system, go to the planet destination
    if (planet.getStellarObject() != orbit.getStellarObject())
    {
      // Arriving in another system is not a failure; the transport is sent on to the destination
      // planet's orbit.
      transport.moveTo(planet.getOrbit());
      return;
    }
    // enemy craft or planetary defenses keep us from landing
    if (owner.getPlayer().getQtyEnemyCraftAt(orbit.getStellarObject()) > 0 || planet.hasDefenses())
    {
      // without own military craft present we lose the troop transport
      if (owner.getPlayer().getQtyMilitaryCraftsAt(orbit.getStellarObject()) == 0)
      {
        // Enemy craft or planet defenses with no own military craft present destroy the transport
        // and the troops with it.
        transport.destroy();
        // display message to player that his troops were lost in space
        if (!owner.getPlayer().isComputerPlayer())
        {
          MessageEF mef = new MessageEF(GameText.transportLostAt + destination.getName(), MessageType.flashing, null);
          MotEngine.instance.broadcast( mef, owner.getPlayer() );
        }
      }
    }  
    else
    {
      // if the computer is flying and can drop we shall
      if (owner.getPlayer().isComputerPlayer())
      {
        // Computer players land only on an owned planet they are at war with; otherwise the task
        // is cleared and the troops stay aboard.
        if (planet.getOwner() != null && MotEngine.getInstance().getRelations().isWar(planet.getOwner(), getOwner()) )
        {
          deploy(transport, planet.getStellarObject(), planet);
        }
        else
        {
          transport.setTask(null);
        }
      }
    }
  }


  @Override
  public StateUpdateCommandResult deploy(Transport transport, StellarObject stellarObject, Planet planet)
  throws ApplicationError
  {
    // The task is cleared first, so even a null planet or orbit leaves the transport idle.
    transport.setTask(null);
    if (planet == null || transport.getOrbit() == null) return null;
    Orbit orbit = transport.getOrbit();
    // if the transport is not yet at the destination planet then keep flying
    if (planet.getStellarObject() != orbit.getStellarObject())
    {
      // Deploying away from the planet's system retargets the transport and keeps it flying
      // instead of fighting.
      destination = new PlanetReference(planet);
      transport.setTask(this);
      transport.moveTo(planet.getOrbit());
      return new StateUpdateCommandResult(new TransportVOAdapter(transport));    
    }
    TradeRoutes tradeRoutes = MotEngine.instance.getTradeRoutes();
    // Affected planets and trade routes are read before the battle and route removal, so both
    // sides' updates describe what was there.
    Planet[] planetsEffected = tradeRoutes.getAllPlanetsEffectedByTradeRoutesIn( stellarObject );
    TradeRoute[] tradeRoutesEffected = MotEngine.instance.getTradeRoutes().getTradeRoutes( stellarObject );

    int qtyAttackersLost = 0;
    int qtyDefendersLost = 0;
    // this is the defence that is left on the planet
    int qtyGroundDefense = planet.getQtyGroundDefense();
    // execute the battle of the troops
    TroopBattle battle = new TroopBattle(getOwner(), planet.getOwner(), qtyAttackers, qtyGroundDefense);
    battle.execute();
    // get results of the invasion
    qtyDefendersLost = battle.getRemainingDefenders();
    qtyAttackersLost = battle.getRemainingAttackers();
    double attackerAdvantage = battle.getAttackerAdvantage();
    // mutate the defense on the planet
    planet.setQtyGroundDefense( qtyDefendersLost);
    // A surviving defense puts the planet into an emergency crisis; a wiped-out defense clears any
    // crisis.
    if (battle.getRemainingDefenders() > 0)
    {
      // the planet is in a crisis after a successful defense
      planet.setCrisis(new CrisisEmergency( MotEngine.instance.getDate()) );
    }
    else
    {
      planet.setCrisis(null);
    }
    if (tradeRoutesEffected != null)
    {
      for (int i=0; i<tradeRoutesEffected.length; i++)
      {
        // Every trade route in the invaded system is removed, whatever the battle's result.
        tradeRoutes.remove(tradeRoutesEffected[i]);
      }
    }
    if (Logger.isDebug()) Logger.logDebug("TransportTaskInvade.deploy() attacks " + planet.getName() + " attackerAdvantage=" + attackerAdvantage + " remainingAttackers=" + qtyAttackersLost + " remainingDefenders=" + qtyDefendersLost);
    // broadcast results for invader
    PlanetInvadeEF ef = new PlanetInvadeEF(transport, planet, qtyAttackers,qtyGroundDefense,  attackerAdvantage, qtyAttackersLost, qtyDefendersLost);
    // Only user players get state updates; computer players still receive the event itself.
    if (owner.getPlayer() instanceof UserPlayer)
    {
      ef.addStateUpdate(new RemoveMooVO(transport.getName()));
      if (planetsEffected != null) ef.addStateUpdate(EngineVoFactory.getPlanets(planetsEffected, owner.getPlayer()));
      if (tradeRoutesEffected != null) ef.addStateUpdate(EngineVoFactory.getInvalidTradeRoutes(tradeRoutesEffected));
    }
    MotEngine.instance.broadcast(ef, owner.getPlayer());
      
    // broad cast results for defender
    ef = new PlanetInvadeEF(transport, planet, qtyAttackers,qtyGroundDefense,  attackerAdvantage, qtyAttackersLost, qtyDefendersLost);
    if (planet.getOwner() instanceof UserPlayer)
    {
      ef.addStateUpdate(new RemoveMooVO(transport.getName()));
      if (planetsEffected != null) ef.addStateUpdate(EngineVoFactory.getPlanets(planetsEffected, planet.getOwner()));
      if (tradeRoutesEffected != null) ef.addStateUpdate(EngineVoFactory.getInvalidTradeRoutes(tradeRoutesEffected));
    }
    MotEngine.instance.broadcast(ef, planet.getOwner());
      
    // if the defender has all of his troops killed then the planet is conquered
    if (qtyDefendersLost == 0 && qtyAttackersLost > 0)
    {
      // The mining station is read before changeOwner so its planet can be refreshed for both
      // sides afterwards.
      OrbitalReference miningStation =  planet.getMiningStation();
      Player bootyPlayer = owner.getPlayer();
      Player previousOwner = planet.getOwner();
      // change the owner of the planet
      planet.changeOwner(bootyPlayer);
      planet.setProject(null);
      // Influence is recomputed right after the owner change so later notifications see the new
      // map.
      MotEngine.instance.getInfluence().update();
      // tell the previous owner about the lost colony
      if (previousOwner != null)
      {
        previousOwner.notifyColonyLost(planet, bootyPlayer, false );
        // notify the other computer players of the invasion
        Player[] players = MotEngine.instance.getPlayers().getPlayers();
        for (int i=0; i<players.length; i++)
        {
          // Other computer players are told of the invasion; the attacker and the loser are
          // excluded since they are told separately.
          if (
            players[i] instanceof ComputerPlayer && players[i] != previousOwner && players[i] != bootyPlayer
          )
          {
            ((ComputerPlayer)players[i]).getStratagist().notifyOfInvasion(planet, bootyPlayer, previousOwner);
          }
        }
      }
      
      PlanetConqueredEF conqueredEF = new PlanetConqueredEF(transport, planet, previousOwner);
      if (bootyPlayer instanceof UserPlayer)
      {
        conqueredEF.addStateUpdate(new SolarSystemVOAdapter(planet.getSolarSystem(), bootyPlayer));
        conqueredEF.addStateUpdate(new PlanetVOAdapter(planet, bootyPlayer));
        if (miningStation != null && miningStation.getPlanet() != null)
        {
          conqueredEF.addStateUpdate(new SolarSystemVOAdapter(miningStation.getPlanet().getSolarSystem(), bootyPlayer));
          conqueredEF.addStateUpdate(new PlanetVOAdapter(miningStation.getPlanet(), bootyPlayer));
        }
        conqueredEF.addStateUpdate(EngineVoFactory.getPlayer( bootyPlayer));
      }
      MotEngine.instance.broadcast(conqueredEF, bootyPlayer);
    
      // broadcast loss of planet to previous owner
      conqueredEF = new PlanetConqueredEF(transport, planet, previousOwner);
      if (previousOwner instanceof UserPlayer)
      {
        conqueredEF.addStateUpdate(new SolarSystemVOAdapter(planet.getSolarSystem(), previousOwner));
        conqueredEF.addStateUpdate(new PlanetVOAdapter(planet, previousOwner));
        if (miningStation != null && miningStation.getPlanet() != null)
        {
          conqueredEF.addStateUpdate(new SolarSystemVOAdapter(miningStation.getPlanet().getSolarSystem(), previousOwner));
          conqueredEF.addStateUpdate(new PlanetVOAdapter(miningStation.getPlanet(), previousOwner));
        }
        conqueredEF.addStateUpdate(EngineVoFactory.getPlayer( previousOwner));
      }
      MotEngine.instance.broadcast(conqueredEF, previousOwner);
    }
    // A null result is returned even after a battle; clients learn of the outcome only through the
    // broadcasts.
    return null;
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
    xmlwriter.addElement( "qty-attackers", qtyAttackers);
    if (destination != null)
    {
      destination.toXML(xmlwriter, "destination");
    }
    if (getOwner() != null)
    {
      // Only the owner's name is written; setOwner rebuilds the reference from that name on load.
      xmlwriter.addElement("owner", getOwner().getName());
    }
  }
  
  @Override
  protected String getElementName()
  {
    return "transport-task-invade";
  }
  
  
  /** <p>Accessor for field qtyAttackers.</p>
   *
   * @return field qtyAttackers
   */
  public int getQtyAttackers()
  {
    return qtyAttackers;
  }

  /** <p>Setter for field qtyAttackers.</p>
   *
   * @param qtyAttackers field value
   */
  public void setQtyAttackers( int qtyAttackers )
  {
    this.qtyAttackers = qtyAttackers;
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
  
  /** <p>Accessor for field owner.</p>
   *
   * @return field owner
   */
  public Player getOwner()
  throws ApplicationError
  {
    return owner.getPlayer();
  }

  /** <p>Setter for field owner.</p>
   *
   * @param owner field value
   */
  public void setOwner( String owner )
  {
    this.owner = new PlayerReference( owner );
  }

}
