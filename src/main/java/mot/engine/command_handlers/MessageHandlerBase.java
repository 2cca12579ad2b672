/*
 * Turns names sent by clients into live engine objects for the command handlers that extend it:
 * planets, stellar objects, solar systems, crafts, fleets, transports, players, orbits and battle
 * participants. Every lookup reads the registries of the shared MotEngine.instance, so the results
 * are the engine's own objects and not detached copies. Most single-name helpers return null for a
 * null name and throw ApplicationError or ValidationError when the name cannot be resolved, so
 * callers get an object, null or an exception. The array helpers run each name through the
 * matching single-name helper, so one bad name fails the whole array. Battle helpers first resolve
 * the battle through getBattle2 and then search inside it.
 */
package mot.engine.command_handlers;

import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.ValidationError;
import mot.common.vo.OrbitVO;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattleObject;
import mot.engine.battles.BattlePlanet;
import mot.engine.common.MoveableOwnedObject;
import mot.engine.common.Orbit;
import mot.engine.common.ServerImageObject;
import mot.engine.common.StellarObject;
import mot.engine.crafts.Craft;
import mot.engine.crafts.CraftBase;
import mot.engine.crafts.Crafts;
import mot.engine.crafts.Fleet;
import mot.engine.planets.Planet;
import mot.engine.planets.Planets;
import mot.engine.planets.SolarSystem;
import mot.engine.planets.StellarObjects;
import mot.engine.players.Player;
import mot.engine.players.Players;
import mot.engine.players.UserPlayer;
import mot.engine.transports.Transport;

public abstract class MessageHandlerBase implements MessageHandler {
	
	///////////////////////
	// Battle Object Methods
	//////////////////////
	protected Battle getBattle2(String battle) throws ApplicationError{
		// Goes through getBattlesNotNull, so a missing battle registry is handled there. The
		// battle helpers below still check the returned battle for null and return null
		// themselves.
		return MotEngine.instance.getBattlesNotNull().getBattle(battle);
	}
		
		
		
	/////////////////////////////////////////////////////
	// Planet & Planet Array Object Methods
	/////////////////////////////////////////////////////
	protected Planet[] getPlanets(String[] planetNames) throws ApplicationError, ValidationError{
		// A null array gives null, not an empty array. An empty array gives an empty array.
		if(planetNames == null) return null;
		Planet[] ret = new Planet[planetNames.length];
		for(int i=0; i < planetNames.length; i++){
			// Each slot lines up with its name. A null name leaves a null slot, and an unknown
			// name throws ApplicationError from getPlanet, which ends the whole loop.
			ret[i] = getPlanet(planetNames[i]);
		}
		return ret;
	}
	
	/////////////////////////////////////////////////////
	// Craft & Craft Array Object Methods
	/////////////////////////////////////////////////////
	protected Craft[] getCrafts(String[] craftNames) throws ApplicationError, ValidationError{
		if(craftNames == null) return null;
		Craft[] ret = new Craft[craftNames.length];
		for(int i=0; i < craftNames.length; i++){
			// getCraft throws ValidationError when a name belongs to a fleet or transport instead
			// of a Craft, so a mixed list fails on the first such name.
			ret[i] = getCraft(craftNames[i]);
		}
		return ret;
	}
	
	/////////////////////////////////////////////////////
	// Player & Player Array Object Methods
	/////////////////////////////////////////////////////
	protected Player[] getPlayers(String[] playerNames) throws ApplicationError{
		if(playerNames == null) return null;
		Player[] ret = new Player[playerNames.length];
		for(int i=0; i < playerNames.length; i++){
			// Dead players resolve here as well, because getPlayer2 falls back to the dead-player
			// registry.
			ret[i] = getPlayer2(playerNames[i]);
		}
		return ret;
	}
	
	/**
	 * Searches live players first and then dead players, so commands can still refer to eliminated
	 * players. A non-null name that is in neither registry throws instead of returning null.
	 */
	protected Player getPlayer2(String name) throws ApplicationError{
		if(name == null) return null;
		
		Players players = MotEngine.instance.getPlayers();
		// A missing live-player registry is treated as an engine error, unlike a missing
		// dead-player registry, which is simply skipped.
		if(players == null) throw new ApplicationError("MessageHandlerBase.getPlayer() No players exist");
		
		Player ret = players.getPlayer(name);
		if(ret == null) {
			// Fallback for players who are no longer in the live registry.
			Players deadPlayers = MotEngine.instance.getDeadPlayers();
			if(deadPlayers != null) {
				ret = deadPlayers.getPlayer(name);
			}
			if(ret == null)throw new ApplicationError("MessageHandlerBase.getPlayer() Player " + name + " does not exist");
		}
		return ret;
	}
	
	/**
	 * Resolves through getPlayer2, which includes dead players, and then narrows to UserPlayer.
	 * Any other Player subtype is rejected with ApplicationError.
	 */
	protected UserPlayer getUserPlayer2(String name) throws ApplicationError{
		if(name == null) return null;
		Player p = getPlayer2(name);
		
		if(p == null) {
			Players deadPlayers = MotEngine.instance.getDeadPlayers();
			if(deadPlayers != null) {
				p = deadPlayers.getPlayer(name);
			}
		}
		// instanceof is false for null as well, so an unresolved player also reaches the throw
		// below.
		if(p instanceof UserPlayer){
			return (UserPlayer)p;
		}
		throw new ApplicationError("MessageHandlerBase.getPlayer() Player " + name + " is not a user player");
	}
		
	/////////////////////////////////////////////////////
	// CraftBase Object Methods
	/////////////////////////////////////////////////////
	protected CraftBase getCraftBase(String craftBase) throws ApplicationError, ValidationError{
		// Uses the shared craft/fleet/transport search and accepts the result only if it is a
		// CraftBase. Anything else is reported to the client as an invalid command.
		if(craftBase == null) return null;
		
		MoveableOwnedObject cb = getMoveableOwnedObject(craftBase);
		if(cb instanceof CraftBase) return (CraftBase)cb;
		
		throw new ValidationError("Invalid Command for " + craftBase);
	}
	
	/////////////////////////////////////////////////////
	// Craft Object Methods
	/////////////////////////////////////////////////////
	protected Craft getCraft(String craft) throws ApplicationError, ValidationError{
		if(craft == null) return null;
		
		// The name may match a fleet or transport. Only a Craft passes the check below, and any
		// other match becomes a ValidationError.
		MoveableOwnedObject cb = getMoveableOwnedObject(craft);
		if(cb instanceof Craft) return (Craft)cb;
		
		throw new ValidationError("Invalid Command for " + craft);
	}
	
	/////////////////////////////////////////////////////
	// Fleet Object Methods
	/////////////////////////////////////////////////////
	protected Fleet getFleet2(String fleetName) throws ApplicationError, ValidationError{
		if(fleetName == null) return null;
		
		// Only a Fleet passes the check below. A craft sharing the same name is found first by
		// getMoveableOwnedObject and then rejected.
		MoveableOwnedObject cb = getMoveableOwnedObject(fleetName);
		if(cb instanceof Fleet) return (Fleet)cb;
		
		throw new ValidationError("Invalid Command for " + fleetName);
	}
	
	/////////////////////////////////////////////////////
	// MoveableOwnedObject Object Methods
	/////////////////////////////////////////////////////
	protected MoveableOwnedObject getMoveableOwnedObject(String object) throws ApplicationError, ValidationError{
		// Search order is crafts, then fleets, then transports, and the first match wins. For
		// example, if a craft and a fleet share one name, the craft is returned. A name found
		// nowhere throws ValidationError, so this never returns null for a non-null name.
		if(object == null) return null;
		
		Crafts crafts = MotEngine.instance.getCrafts();
		// The craft registry may be absent. In that case the craft search is skipped and the fleet
		// and transport searches still run.
		if(crafts != null){
			Craft c = crafts.getCraft(object);
			if(c != null) return c;
		}
		Fleet c = MotEngine.instance.getPlayers().getFleet(object);
		if(c != null) return c;
		
		Transport t = MotEngine.instance.getPlayers().getTransport(object);
		if(t != null) return t;
		
		throw new ValidationError(object + " does not exist");
	}
		
	/////////////////////////////////////////////////////
	// Planet Object Methods
	/////////////////////////////////////////////////////
	public static Planet getPlanet(String planet) throws ApplicationError{
		if(planet == null) return null;
		
		Planets planets = MotEngine.instance.getPlanets();
		if(planets == null) throw new ApplicationError("MessageHandlerBase.getPlanet() No planets exist");
		
		Planet ret = planets.getPlanet(planet);
		if(ret == null) throw new ApplicationError("MessageHandlerBase.getPlanet() Planet " + planet + " does not exist");
		
		return ret;
	}
		
	/////////////////////////////////////////////////////
	// StellarObject Object Methods
	/////////////////////////////////////////////////////
	public static StellarObject getStellarObject(String stellarObject) throws ApplicationError{
		// Static like getPlanet. Solar systems are found through this same registry and then
		// type-checked by getSolarSystem.
		if(stellarObject == null) return null;
		
		StellarObjects stellarObjects = MotEngine.instance.getStellarObjects();
		if(stellarObjects == null) throw new ApplicationError("MessageHandlerBase.StellarObject() No stellar objects exist");
		
		StellarObject ret = stellarObjects.getStellarObject(stellarObject);
		if(ret == null) throw new ApplicationError("MessageHandlerBase.StellarObject() Stellar Object " + stellarObject + " does not exist");
		
		return ret;
	}
		
	/////////////////////////////////////////////////////
	// SolarSystem Object Methods
	/////////////////////////////////////////////////////
	protected SolarSystem getSolarSystem(String solarSystem) throws ApplicationError{
		if(solarSystem == null) return null;
		
		// Resolves the name as any stellar object first. A name that exists but is not a
		// SolarSystem throws ApplicationError.
		StellarObject so = getStellarObject(solarSystem);
		if(so instanceof SolarSystem) return (SolarSystem)so;
		
		throw new ApplicationError("MessageHandlerBase.StellarObject() Stellar Object " + solarSystem + " is not a SolarSystemt");
	}
	
	/////////////////////////////////////////////////////
	// Orbit/OrbitVO Methods
	/////////////////////////////////////////////////////	
	public Orbit getOrbit(OrbitVO vo) throws ApplicationError{
		if(vo == null) return null;
		
		String planet = vo.getPlanet();
		if(planet != null){
			return new Orbit(getPlanet(planet));
		}else{
			String stellarObject = vo.getStellarObject();
			if(stellarObject != null){
				return new Orbit(getStellarObject(stellarObject));
			}
		}
		return null;
	}
	
	/////////////////////////////////////////////////////////////
	// BattlePlanet Object Methods
	/////////////////////////////////////////////////////////////
	protected BattlePlanet getBattlePlanet(String battie, String planet) throws ApplicationError{
		// A battle exposes a single planet through getPlanet. The requested name must match that
		// planet's name through Comp.same, or ApplicationError is thrown.
		if(planet == null) return null;
		
		Battle b = getBattle2(battie);
		if(b == null) return null;
		
		BattlePlanet retPlanet = b.getPlanet();
		if(retPlanet == null) throw new ApplicationError("MessageHandlerBase.getBattleCraft() No planet is in this battle");
		if(!Comp.same(planet, retPlanet.getName())){
			throw new ApplicationError("MessageHandlerBase.getBattleCraft() BattlePlanet " + planet + " does not exist");
		}
		return retPlanet;
	}
	
	/////////////////////////////////////////////////////////////
	// BattleCraft Object Methods
	/////////////////////////////////////////////////////////////
	protected BattleCraft getBattleCraft(String battie, String bCraft) throws ApplicationError{
		if(bCraft == null) return null;
		
		Battle b = getBattle2(battie);
		if(b == null) return null;
		
		// Looks up the craft only inside the named battle. A craft that exists elsewhere in the
		// engine but is not in this battle still throws.
		BattleCraft ret = b.getCraft(bCraft);
		if(ret == null) throw new ApplicationError("MessageHandlerBase.getBattleCraft() BattleCraft " + bCraft + " does not exist");
		
		return ret;
	}
	
	/////////////////////////////////////////////////////////////
	// BattleObject Object Methods
	/////////////////////////////////////////////////////////////
	protected BattleObject getRequiredBattleObject(String battie, String battleObjectName) throws ApplicationError{
		// getBattleObject returns null for a null name, an unresolved battle or an unknown object,
		// so this variant turns all three cases into an ApplicationError.
		BattleObject ret = getBattleObject(battie, battleObjectName);
		if(ret == null) throw new ApplicationError("MessageHandlerBase.getBattleCraft() BattleObject " + battleObjectName + " does not exist");
		return ret;
	}
	
	protected BattleObject getBattleObject(String battie, String battleObjectName) throws ApplicationError{
		if(battleObjectName == null) return null;
		
		Battle battle = getBattle2(battie);
		if(battle == null) return null;
		
		// Unlike the other battle helpers, an unknown object name returns null here instead of
		// throwing.
		return battle.getBattleObject(battleObjectName);
	}
	
	/////////////////////////////////////////////////////////////
	// ImageObject Object Methods
	/////////////////////////////////////////////////////////////
	protected ServerImageObject getImageObject(String battieName, String imageObjectName) throws ApplicationError{
		if(imageObjectName == null) return null;
		
		Battle battle = getBattle2(battieName);
		if(battle == null) return null;
		
		// The BattleObject is returned as a ServerImageObject, so every battle object can serve as
		// an image object.
		BattleObject ret = battle.getBattleObject(imageObjectName);
		if(ret == null) throw new ApplicationError("MessageHandlerBase.getImageObject() ImageObject " + imageObjectName + " does not exist");
		
		return ret;
	}
	
	protected ServerImageObject getImageObjectForBattle(String battieName, String imageObjectName) throws ApplicationError{
		if(imageObjectName == null) return null;
		
		Battle battle = getBattle2(battieName);
		if(battle == null) return null;
		
		// Follows the same steps as getImageObject: resolve the battle, look up the object, and
		// throw when it is absent.
		BattleObject ret = battle.getBattleObject(imageObjectName);
		if(ret == null) throw new ApplicationError("MessageHandlerBase.getImageObject() ImageObject " + imageObjectName + " does not exist");
		
		return ret;
	}

	protected ServerImageObject getBattleImageObject(Battle battle, String imageObjectName) throws ApplicationError{
		// The battle is not checked for null, so callers must pass a resolved battle. A null
		// object name is passed straight to getBattleObject.
		BattleObject ret = battle.getBattleObject(imageObjectName);
		if(ret == null) throw new ApplicationError("MessageHandlerBase.getImageObject() ImageObject " + imageObjectName + " does not exist");
		
		return ret;
	}


}
