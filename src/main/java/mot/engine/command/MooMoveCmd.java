/*
 * Validates a move order and sends the object to an orbit around a destination, optionally at a
 * given or automatically chosen planet, then builds the state update for the client. An object
 * with no engine silently yields no result. Transports get extra checks that depend on their task.
 * After moveTo, transports add planet and trade-route updates, and a transport whose task has been
 * cleared is reported as removed, which ends the command early. Otherwise the result gets a
 * stellar object refresh when the moo was already there, and then the moo's full state.
 */
package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.common.vo.RemoveMooVO;
import mot.engine.MotEngine;
import mot.engine.adapter.PlanetVOAdapter;
import mot.engine.common.EngineVoFactory;
import mot.engine.common.MoveableOwnedObject;
import mot.engine.common.Orbit;
import mot.engine.common.StellarObject;
import mot.engine.crafts.CraftOrbitFactoryBasic;
import mot.engine.planets.BlackHole;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.planets.TradeRoute;
import mot.engine.players.Player;
import mot.engine.transports.Transport;
import mot.engine.transports.TransportTaskCreateTradeRoute;
import mot.engine.transports.TransportTaskMoveColonists;

/**
 * Issue an order to move to a stellar object or planet,
 * either in a new system or a planet in the same system.
 *
 */
public class MooMoveCmd extends MooCmd {

	private StellarObject destination;
	private Planet planet;
	private boolean selectPlanet;

	public MooMoveCmd(MoveableOwnedObject moo, StellarObject destination, 
			Planet planet, boolean selectPlanet, Player player) {
		super(moo, player);
		
		this.destination = destination;
		this.planet = planet;
		this.selectPlanet = selectPlanet;
	}

	@Override
	protected CommandResult execute() throws ApplicationError, ValidationError {
		MoveableOwnedObject moo = getMoo();

		if (moo.getOrbit() == null)
			throw new ValidationError(GameText.MOO_NOT_IN_ORBIT);

		if (moo.getOwner() != getOwner()) {
			throw new ValidationError(GameText.NOT_OWNER);
		}

		// An object with no engine makes the command return null without an error or any change.
		if (moo.getEngine() == null)
			return null;		

		if (!moo.canTravelTo(destination))
			throw new ValidationError(GameText.CANNOT_TRAVEL_TO);

		if (moo.isInABattle())
			throw new ValidationError(GameText.IN_BATTLE);

		if (moo instanceof Transport) {
			Transport transport = (Transport) moo;

			if (transport.getTask() instanceof TransportTaskMoveColonists) {

				// A colonist transport may only head for a planet and a destination the player
				// owns; either one may be left null, and a null one is not checked.
				if (planet != null && !planet.isOwnedBy(player)) {
					throw new ValidationError(GameText.COLONIST_DESTINATION_NOT_OWNED);
				}

				if (destination != null && !destination.isOwnedBy(player)) {
					throw new ValidationError(GameText.COLONIST_DESTINATION_NOT_OWNED);
				}
			}
			else
			if (transport.getTask() instanceof TransportTaskCreateTradeRoute) {

				int maxSolarSystemTradeRouteDistance = player.getMaxSolarSystemTradeRouteDistance();
				// The distance is measured from the stellar object the moo orbits now. With a
				// range of 4 and a destination 6 away, the order is refused with "is 4 [6]".
				int distanceTo = moo.getOrbit().getStellarObject().getDistanceTo(destination);

				if (distanceTo > maxSolarSystemTradeRouteDistance) {
					throw new ValidationError("Invalid Command - Maximum distance between " +
							"solar systems for a Trade Route is " + maxSolarSystemTradeRouteDistance + " [" + distanceTo + "]");
				}
			}

		}

		// if the player have given a target system, work out which planet in that
		// system to travel to
		if (planet == null && selectPlanet && (destination instanceof SolarSystem)) {
			SolarSystem solarSystem = (SolarSystem) destination;
			// An explicitly given planet always wins; the automatic choice is stored in the planet
			// field and is later used for the orbit and the planet update.
			planet = new CraftOrbitFactoryBasic().getOrbit(solarSystem, moo);
		}

		// Runs after the other validations and tests the straight path from the current location
		// to the destination for BlackHole objects.
		if (MotEngine.getInstance().getStellarObjects().hasGalacticIncumbentsBetween(
				moo.getLocation(), destination.getLocation(), BlackHole.class))
			throw new ValidationError("Crew refuse to navigate through a black hole");

		// if the moo is already at its destination, it'll have a 'current orbit', 
		// otherwise just a destination
		StellarObject actualOrbit = moo.getActualOrbit();
		// Captured before moveTo, since moving can change the moo's actual orbit.
		boolean wasAtDestination = destination == actualOrbit;
		
		moo.setSleeping(false);
		Orbit orbit = new Orbit(destination, planet);
		moo.moveTo(orbit);

		StateUpdateCommandResult result = new StateUpdateCommandResult();

		if (moo instanceof Transport) {
			if (planet != null)
				result.addStateUpdate(new PlanetVOAdapter(planet, player));

			// Trade routes of a destination system are sent so the client sees routes that a
			// trade-route transport's arrival may have created.
			if (destination != null && destination instanceof SolarSystem) {
				TradeRoute[] tradeRoutes = ((SolarSystem) destination).getTradeRoutes();

				if (tradeRoutes != null)
					result.addStateUpdate(EngineVoFactory.getTradeRoutes(tradeRoutes, player));
			}

			// the transport may just been automatically deleted by the system
			// if it completed its task
			Transport transport = (Transport) moo;
			// The early return skips the moo's deep state update, because the client is told to
			// drop this transport instead.
			if (transport.getTask() == null) {
				RemoveMooVO removeMooVO = new RemoveMooVO(moo.getName());
				result.addStateUpdate(removeMooVO);
				return result;
			}
		}

		// A moo that was already orbiting the destination gets that stellar object resent as well.
		if (wasAtDestination) {
			result.addStateUpdate(EngineVoFactory.getStellarObject(actualOrbit, player));
		}			

		EngineVoFactory.addMooDeepStateUpdate(moo, player, result);
		return result;
	}
}
