/*
 * Renames a planet, a solar system or a fleet. The new name must be unused within that kind of
 * object, and the object must belong to the player; uniqueness is checked before ownership.
 * Renaming a solar system also renames its planets whose names contain the system's current name
 * or its first old name. Each old and new name pair goes into one RenameListVO, which is broadcast
 * to user players and also returned.
 */
package mot.engine.command;

import java.util.ArrayList;

import mot.common.bean.NamedObject;
import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.common.vo.RenameListVO;
import mot.common.vo.RenameVO;
import mot.engine.MotEngine;
import mot.engine.crafts.Fleet;
import mot.engine.event.StateUpdateEF;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.Player;

public class RenameCmd extends Command {
	
	private NamedObject object;
	private String newName;
	
	public RenameCmd(NamedObject object, String newName, Player player) throws ApplicationError {
		super(player);
		
		this.object = object;
		this.newName = newName;
	}

	@Override
	protected CommandResult execute() throws ApplicationError, ValidationError {		
		if (newName == null)
			throw new ValidationError(GameText.NO_NEW_NAME);
		
		RenameListVO vo = new RenameListVO();
		
		if (object instanceof Planet) {			
			// Uniqueness is checked only among planets here, among stellar objects for systems,
			// and among all moveable owned objects for fleets.
			if (MotEngine.instance.getPlanets().getPlanet(newName) != null)
				throw new ValidationError(GameText.ALREADY_EXISTS);
			
			Planet planet = (Planet) object;
			if (!planet.isOwnedBy(getOwner())) {
				throw new ValidationError(GameText.NOT_OWNER);
			}

			String oldPlanetName = planet.getName();
			object.changeNameTo(newName);			
			vo.addPlanet(oldPlanetName, newName);
		}			
		else if (object instanceof SolarSystem) {
			if (MotEngine.instance.getStellarObjects().getStellarObject(newName) != null)
				throw new ValidationError(GameText.ALREADY_EXISTS);
			
			SolarSystem solarSystem = (SolarSystem) object;
			if (!solarSystem.isOwnedBy(getOwner())) {
				throw new ValidationError(GameText.NOT_OWNER);
			}

			// Update all the planet names for the solar system
			Planet[] planets = solarSystem.getPlanets();
			if (planets != null) {
				
				// The current solar system name
				String oldPartialName = solarSystem.getName();
				
				for (int i = 0; i < planets.length; i ++) {
					String planetName = planets[i].getName();
				
					// the index and length of the old (partial) name
					int matchIndex = planetName.indexOf(oldPartialName);
					int matchLength = oldPartialName.length();
					
					if (matchIndex < 0) {
						// When the current name is absent, the first entry of the system's old
						// names is tried instead. A planet matching neither keeps its name and is
						// left out of the value object.
						ArrayList oldNames = solarSystem.getOldNames();
						if (oldNames != null && oldNames.size() > 0) {
							String oldName = (String) oldNames.get(0);
							matchIndex = planetName.indexOf(oldName);
							matchLength = oldName.length();
						}
					}
					
					if (matchIndex >= 0) {
						String end = planetName.substring(matchIndex + matchLength);
						String newPlanetName = newName + end;
						String oldPlanetName = planets[i].getName();
						planets[i].changeNameTo(newPlanetName);
						vo.addPlanet(oldPlanetName, newPlanetName);
					}
				}
			}

			// The system is renamed only after its planets, because the planet matching above
			// needs the system's current name.
			String oldName = solarSystem.getName();
			object.changeNameTo(newName);
			
			vo.setSolarSystem(new RenameVO(oldName, newName));
		} 			
		else if (object instanceof Fleet) {
			Fleet fleet = (Fleet) object;
			
			if (MotEngine.instance.getMoveableOwnedObjects().getMOO(newName) != null)
				throw new ValidationError(GameText.ALREADY_EXISTS);
			
			if (!fleet.isOwnedBy(getOwner()))
				throw new ValidationError(GameText.NOT_OWNER);
			
			String oldName = fleet.getName();
			fleet.changeNameTo(newName);

			vo.setMoo(oldName, newName);
		}
		else {
			throw new ValidationError(GameText.CANNOT_RENAME_OBJECT);
		}
		
		// The rename goes to user players as an event and is also returned to the caller as a
		// state update.
		MotEngine.instance.broadcastToUserPlayers(new StateUpdateEF(vo), player);
		return new StateUpdateCommandResult(vo);
	}

	public void setObject(NamedObject object) {
		this.object = object;
	}

	public NamedObject getObject() {
		return object;
	}

	public void setNewName(String newName) {
		this.newName = newName;
	}

	public String getNewName() {
		return newName;
	}
}
