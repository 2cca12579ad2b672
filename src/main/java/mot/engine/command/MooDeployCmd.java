/*
 * Validates and carries out a deploy order for one moveable owned object, taking separate paths
 * for transports and craft bases and rejecting anything else with a ValidationError. For a
 * transport, deployTransport runs the checks every task shares: it needs a task, an orbit and a
 * target, fills the target from the planet when needed and wakes the object. It then dispatches on
 * the task's class to a method that checks that task's own rules before calling the task's deploy.
 * A craft base is checked against the planet's owner, war status, weapons, crisis and enemy craft,
 * then marked as moved and deployed. The target field can be rewritten during execute.
 */
package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.adapter.TransportVOAdapter;
import mot.engine.common.MoveableOwnedObject;
import mot.engine.common.Orbit;
import mot.engine.common.StellarObject;
import mot.engine.common.StellarObjectOrbital;
import mot.engine.crafts.Craft;
import mot.engine.crafts.CraftBase;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.planets.TradeRouteFactory;
import mot.engine.players.Player;
import mot.engine.transports.Transport;
import mot.engine.transports.TransportTask;
import mot.engine.transports.TransportTaskCreateTradeRoute;
import mot.engine.transports.TransportTaskDeployStation;
import mot.engine.transports.TransportTaskInvade;
import mot.engine.transports.TransportTaskMoveColonists;

public class MooDeployCmd extends Command {

	private MoveableOwnedObject moo;
	/**
	 * Stellar object to deploy to. When it is null and a planet is given, deployTransport replaces
	 * it with the planet's stellar object, so later steps read the resolved value.
	 */
	private StellarObject target;
	private Planet planet;
	
	public MooDeployCmd(MoveableOwnedObject moo, StellarObject blackHole, Planet planet, Player player) {
		super(player);
		
		this.moo = moo;
		this.target = blackHole;
		this.planet = planet;
	}

	@Override
	protected CommandResult execute() throws ApplicationError, ValidationError {
		// Owners are compared by reference, so the commanding player must be the same Player
		// object that owns the moo.
		if (moo.getOwner() != getOwner())
			throw new ValidationError(GameText.NOT_MOO_OWNER);

		if (moo instanceof Transport) {
			return deployTransport((Transport) moo);
		}
		else if (moo instanceof CraftBase) {
			return deployCraft((CraftBase) moo);
		}
		else {
			throw new ValidationError(GameText.NOTHING_TO_DEPLOY);			
		}

	}

	/**
	 * Shared checks for every transport task. The order of these checks decides which error the
	 * player sees first: a missing task, then a missing orbit, then the target rules.
	 */
	private CommandResult deployTransport(Transport transport) throws ApplicationError, ValidationError {
		TransportTask task = transport.getTask();

		if (task == null)
			throw new ValidationError(GameText.NOTHING_TO_DEPLOY);

		if (transport.getOrbit() == null)
			throw new ValidationError(GameText.TRANSPORT_NOT_IN_ORBIT);
		
		// With no planet, an explicit target is required and the task must accept it through
		// canDeployTo. With a planet, canDeployTo is not consulted, and a missing target defaults
		// to the planet's stellar object.
		if (planet == null) {
			if (target == null)
				throw new ValidationError(GameText.NO_DEPLOY_TARGET);
			
			if (!transport.getTask().canDeployTo(target))
				throw new ValidationError(GameText.CANNOT_DEPLOY_TO_TARGET);			
		}
		else {
			if (target == null)
				target = planet.getStellarObject();
		}

		// This can still fail on the planet path if the planet's getStellarObject returns null.
		if (target == null)
			throw new ValidationError(GameText.NO_DEPLOY_TARGET);	

		// The moo is woken after the shared checks but before the task-specific ones, so a
		// task-specific rejection below still leaves it awake.
		moo.setSleeping(false);

		// Each supported task class has its own method; any other task type is rejected.
		if (task instanceof TransportTaskMoveColonists) {
			return deployMoveColonists(transport);
		} else if (task instanceof TransportTaskInvade) {
			return deployInvade(transport);
		} else if (task instanceof TransportTaskDeployStation) {
			return deployStation(transport);
		} else if (task instanceof TransportTaskCreateTradeRoute) {
			return deployTradeRoute(transport);
		} else {
			throw new ValidationError(GameText.UNSUPPORTED_TRANSPORT_TASK);
		}
	}
	
	/**
	 * Colonists can only be unloaded while no enemy craft are at the transport's current stellar
	 * object, and only onto a planet the commanding player owns that is not a mining colony.
	 */
	private CommandResult deployMoveColonists(Transport transport) throws ApplicationError, ValidationError {
		TransportTask task = transport.getTask();
		Orbit orbit = transport.getOrbit();
		
		if (transport.getOwner().getQtyEnemyCraftAt(orbit.getStellarObject()) > 0)
			throw new ValidationError(GameText.ENEMY_CRAFT_IN_ORBIT);

		if (planet == null || planet.getOwner() != getOwner())
			throw new ValidationError(GameText.INVALID_COLONIST_TARGET);

		if (planet.isMiningColony())
			throw new ValidationError(GameText.INVALID_COLONIST_TARGET);

		return task.deploy(transport, target, planet);
	}
	
	private CommandResult deployInvade(Transport transport) throws ApplicationError, ValidationError {
		TransportTask task = transport.getTask();
		
		// The planet must be owned by some player other than the commander. An unowned planet and
		// one of the commander's own planets are both rejected.
		if (planet == null || planet.getOwner() == null || planet.getOwner() == getOwner()) 
			throw new ValidationError(GameText.INVALID_INVASION_TARGET);
	
		if (!MotEngine.instance.getRelations().isWar(planet.getOwner(), getOwner())) 
			throw new ValidationError(GameText.INVADE_NOT_AT_WAR);

		if (planet.hasDefenses()) 
			throw new ValidationError(GameText.PLANET_HAS_DEFENSES);

		return task.deploy(transport, target, planet);
	}
	
	/**
	 * This method has three outcomes. It may record an origin and return the transport's state, it
	 * may start a move toward the target and return null, or it may deploy the station in place.
	 */
	private CommandResult deployStation(Transport transport) throws ApplicationError, ValidationError {
		TransportTask task = transport.getTask();
		Orbit orbit = transport.getOrbit();

		if (transport.getOwner().getQtyEnemyCraftAt(orbit.getStellarObject()) > 0)
			throw new ValidationError(GameText.ENEMY_CRAFT_IN_ORBIT);

		TransportTaskDeployStation station = (TransportTaskDeployStation) task;

		// A target that has no owner is allowed; only a target owned by someone else is refused.
		if (target.hasOwner() && !target.isOwnedBy(getOwner()))
			throw new ValidationError(GameText.STELLAR_OBJECT_OWNED_BY_OTHER);
		
		if (planet != null) {
			Player owner = planet.getOwner();
			if (owner != null) {
				// The commander's own planet is not a deploy site here. It becomes the station's
				// origin, and only the transport's state is returned, with no move or deploy. A
				// mining colony cannot serve as origin.
				if (owner == player) {
					if (planet.isMiningColony())
						throw new ValidationError(planet.getName() + GameText.HAS_MINING_STATION);
					
					station.setOrigin(planet);
					return new StateUpdateCommandResult(new TransportVOAdapter(transport));
				} else {
					throw new ValidationError(GameText.INVALID_STATION_TARGET);
				}
			}
			else {
				// For an unowned planet, the deploy is refused if the planet recorded earlier as
				// origin already has a mining station.
				if (station.getOrigin() != null && station.getOrigin().getPlanet().getMiningStation() != null)
					throw new ValidationError(station.getOrigin().getPlanet().getName() + GameText.HAS_MINING_STATION);
			}
		}

		// Without a planet, a target that carries an orbital must hold an outpost-hull orbital
		// owned by the commander.
		if (planet == null && target.getOrbital() != null) {
			StellarObjectOrbital orbital = target.getOrbital();

			if (!orbital.getOrbital().getHullTech().isOutpost() || !orbital.isOwnedBy(getOwner()))
				throw new ValidationError(GameText.INVALID_STATION_TARGET);
		}
		
		TransportTaskDeployStation stationToMove = (TransportTaskDeployStation) task;		

		// When the transport sits elsewhere, the task's destination is set and the transport
		// starts moving, for example from system A to Orbit(B, planet) when the target is B. The
		// deploy is not done here, and null is returned. Only a transport already at the target
		// deploys at once.
		if (transport.getOrbit().getStellarObject() != target) {
			Orbit newOrbit = new Orbit(target, planet);
			stationToMove.setDestination(newOrbit);
			transport.moveTo(newOrbit);
			return null;
		} else {
			return task.deploy(transport, target, planet);
		}
	}
	
	/**
	 * A trade route runs from the solar system of the task's origin to the target, which must be a
	 * solar system. Both systems must be held solely by the player, they must differ, they must
	 * lie within the player's range, and TradeRouteFactory must allow the pair.
	 */
	private CommandResult deployTradeRoute(Transport transport) throws ApplicationError, ValidationError {
		TransportTask task = transport.getTask();
		Orbit orbit = transport.getOrbit();

		if (transport.getOwner().getQtyEnemyCraftAt(orbit.getStellarObject()) > 0)
			throw new ValidationError(GameText.ENEMY_CRAFT_IN_ORBIT);

		if (!(target instanceof SolarSystem))
			throw new ValidationError(GameText.INVALID_TRADE_ROUTE);
		
		SolarSystem targetSystem = (SolarSystem) target;

		TransportTaskCreateTradeRoute route = (TransportTaskCreateTradeRoute) task;				

		SolarSystem solarSystem = ((TransportTaskCreateTradeRoute) route).getOrigin().getSolarSystem();
		
		if (solarSystem.getSingleOwnerOrNull() != player || targetSystem.getSingleOwnerOrNull() != player)
			throw new ValidationError(GameText.TRADE_ROUTE_SYSTEMS_NOT_OWNED);
	
		if (solarSystem == targetSystem)
			throw new ValidationError(GameText.INVALID_TRADE_ROUTE);
		
		int maxSolarSystemTradeRouteDistance = player.getMaxSolarSystemTradeRouteDistance();
		int distanceTo = solarSystem.getDistanceTo(targetSystem);
		
		// For example, a range of 5 and a distance of 7 give a message ending "is 5 [7]". A
		// distance equal to the range is accepted.
		if (distanceTo > maxSolarSystemTradeRouteDistance) {
			throw new ValidationError("Invalid Command - Maximum distance between " +
					"solar systems for a Trade Route is " + maxSolarSystemTradeRouteDistance + " [" + distanceTo + "]");
		}	
		
		if (!TradeRouteFactory.canCreateTradeRoute(solarSystem, targetSystem))
			throw new ValidationError(GameText.INVALID_TRADE_ROUTE);
		
		return task.deploy(transport, target, planet);
	}

	/**
	 * Expects a non-null planet, since its owner is read at once. The planet must belong to an
	 * enemy at war with the commander and have no weapons, no crisis and no enemy craft in orbit.
	 * The craft base must not have moved yet and must carry something deployable on a planet.
	 */
	private CommandResult deployCraft(CraftBase craftBase) throws ApplicationError, ValidationError {
		if (planet.getOwner() == null)
			throw new ValidationError(GameText.PLANET_NOT_OWNED);
			
		if (!MotEngine.instance.getRelations().isWar(getOwner(), planet.getOwner()))
			throw new ValidationError(GameText.NOT_AT_WAR_WITH + planet.getOwner().getName());

		if (planet.hasWeapons())
			throw new ValidationError(GameText.PLANET_HAS_WEAPONS);
		
		if (planet.getCrisis() != null)
			throw new ValidationError(GameText.PLANET_IN_CRISIS);
		
		Craft[] objects = getOwner().getEnemyCraftAt(planet.getStellarObject(), false);
		if (objects != null && objects.length > 0)
			throw new ValidationError(GameText.ENEMY_CRAFT_PRESENT);

		if (craftBase.hasMoved())
			throw new ValidationError(GameText.ALREADY_MOVED);
		
		if (!craftBase.containsDeployOnPlanet())
			throw new ValidationError(GameText.NOTHING_TO_DEPLOY);

		// Setting hasMoved before deploying makes a second deploy for this craft base this turn
		// fail the hasMoved check above. Null is returned, so no state update travels back with
		// the result.
		craftBase.setHasMoved(true);
		craftBase.deploy(planet);
		return null;			
	}
	

}
