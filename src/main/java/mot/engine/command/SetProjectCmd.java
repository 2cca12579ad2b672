/*
 * Assigns a build project to a planet the player owns and, when asked, to the player's other idle
 * planets, answering with one state update per planet it changes plus the player. execute checks
 * the planet, the design and ownership, then refuses a design other than a weapon when the planet
 * already has what it builds. For each planet, setProject makes a new Project through
 * createProject, stores it with the repeat count and records the planet's view. createProject
 * picks the project kind by testing the design type in a fixed order, and a design it does not
 * know is refused.
 */
package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.designs.AsteroidDesign;
import mot.common.designs.BattleStationDesign;
import mot.common.designs.ConstructPlanetDesign;
import mot.common.designs.CraftDesign;
import mot.common.designs.CraftUpgradeDesign;
import mot.common.designs.OutpostDesign;
import mot.common.designs.ProjectDesign;
import mot.common.designs.ScannerDesign;
import mot.common.designs.ShieldDesign;
import mot.common.designs.SpaceStationDesign;
import mot.common.designs.TransportDesign;
import mot.common.designs.WeaponDesign;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.adapter.PlanetVOAdapter;
import mot.engine.common.EngineVoFactory;
import mot.engine.planets.Planet;
import mot.engine.planets.Project;
import mot.engine.planets.ProjectAsteroids;
import mot.engine.planets.ProjectBattleStation;
import mot.engine.planets.ProjectConstructPlanet;
import mot.engine.planets.ProjectCraft;
import mot.engine.planets.ProjectCraftUpgrade;
import mot.engine.planets.ProjectOutpost;
import mot.engine.planets.ProjectScanner;
import mot.engine.planets.ProjectShield;
import mot.engine.planets.ProjectSpaceStation;
import mot.engine.planets.ProjectTransport;
import mot.engine.planets.ProjectWeapon;
import mot.engine.players.Player;

/**
 * Sets what a planet builds, repeated the given number of times. With allInSolarSystem the same
 * project goes to the player's other planets that build nothing too, except mining colonies and
 * those that have already what it builds. A planet cannot take a second scanner, shield or orbital.
 */
public class SetProjectCmd extends Command
{
	private Planet planet;
	private ProjectDesign design;
	private int repeat;
	/**
	 * When true, execute also offers the project to each planet from player.getPlanets() that
	 * passes the idle checks.
	 */
	private boolean allInSolarSystem;
	/**
	 * Passed only to ProjectCraft; every other project kind ignores it.
	 */
	private boolean useSalvage;

	/**
	 * @param useSalvage whether a craft project may use the player's salvage
	 */
	public SetProjectCmd(Planet planet, ProjectDesign design, int repeat, Player player, boolean allInSolarSystem,
			boolean useSalvage)
	{
		super(player);
		this.planet = planet;
		this.design = design;
		this.repeat = repeat;
		this.allInSolarSystem = allInSolarSystem;
		this.useSalvage = useSalvage;
	}

	@Override
	protected CommandResult execute() throws ApplicationError, ValidationError
	{
		if (this.planet == null || this.design == null)
		{
			throw new ValidationError(L.INVALID_OBJECT);
		}
		if (!this.planet.isOwnedBy(this.player))
		{
			throw new ValidationError(L.NOT_OWNER);
		}

		// Weapons are exempt on the chosen planet, so a planet that has weapons can still take
		// more. A scanner, shield or battle station design is refused when the planet already has
		// one.
		if (!(this.design instanceof WeaponDesign) && hasInstallation(this.planet))
		{
			throw new ValidationError(L.alreadyHaveTechnology);
		}

		StateUpdateCommandResult result = new StateUpdateCommandResult();
		// The chosen planet is set before any other, so a design that createProject refuses throws
		// here, before any planet has changed.
		setProject(this.planet, result);

		if (this.allInSolarSystem)
		{
			Planet[] planets = this.player.getPlanets();
			if (planets != null)
			{
				for (int i = 0; i < planets.length; i++)
				{
					// The identity test skips the chosen planet. Here weapon designs do count in
					// hasInstallation, so a planet that already has weapons is passed over.
					if (planets[i] != this.planet && planets[i].getProject() == null
							&& !planets[i].isMiningColony() && !hasInstallation(planets[i]))
					{
						setProject(planets[i], result);
					}
				}
			}
		}
		// The player update comes after the planet updates. For example, the chosen planet plus
		// two idle ones gives three planet updates, then the player.
		result.addStateUpdate(EngineVoFactory.getPlayer(this.player));
		return result;
	}

	/**
	 * @return whether the planet has already what the design builds: a scanner, a shield, weapons
	 * or an orbital
	 */
	private boolean hasInstallation(Planet target)
	{
		if (this.design instanceof ScannerDesign) return target.hasScanners();
		if (this.design instanceof ShieldDesign) return target.hasShields();
		if (this.design instanceof WeaponDesign) return target.hasWeapons();
		// A battle station counts as present whenever any orbital is set, whatever its kind.
		if (this.design instanceof BattleStationDesign) return target.getOrbital() != null;
		// Crafts, upgrades, transports, outposts, space stations, asteroids and constructed
		// planets never count as installed, so they can go to any idle planet.
		return false;
	}

	private void setProject(Planet target, StateUpdateCommandResult result) throws ApplicationError, ValidationError
	{
		// createProject runs before setProject is called, so a refused design leaves the planet's
		// current project untouched.
		target.setProject(createProject(target));
		// The repeat count is stored as given, with no range check here.
		target.setRepeatProject(this.repeat);
		result.addStateUpdate(new PlanetVOAdapter(target, this.player));
	}

	/**
	 * The project that builds the design on the planet. Outposts and space stations get their
	 * target when their transport is sent.
	 */
	private Project createProject(Planet target) throws ApplicationError, ValidationError
	{
		if (this.design instanceof CraftDesign)
		{
			return new ProjectCraft((CraftDesign) this.design, target, this.useSalvage);
		}
		else if (this.design instanceof CraftUpgradeDesign)
		{
			return new ProjectCraftUpgrade((CraftUpgradeDesign) this.design, target);
		}
		else if (this.design instanceof WeaponDesign)
		{
			return new ProjectWeapon((WeaponDesign) this.design);
		}
		else if (this.design instanceof ShieldDesign)
		{
			return new ProjectShield((ShieldDesign) this.design);
		}
		else if (this.design instanceof ScannerDesign)
		{
			return new ProjectScanner((ScannerDesign) this.design);
		}
		else if (this.design instanceof BattleStationDesign)
		{
			return new ProjectBattleStation((BattleStationDesign) this.design);
		}
		else if (this.design instanceof TransportDesign)
		{
			return new ProjectTransport();
		}
		else if (this.design instanceof OutpostDesign)
		{
			return new ProjectOutpost((OutpostDesign) this.design, null);
		}
		else if (this.design instanceof SpaceStationDesign)
		{
			return new ProjectSpaceStation((SpaceStationDesign) this.design);
		}
		else if (this.design instanceof AsteroidDesign)
		{
			return new ProjectAsteroids(((AsteroidDesign) this.design).getAsteroids());
		}
		else if (this.design instanceof ConstructPlanetDesign)
		{
			ConstructPlanetDesign construct = (ConstructPlanetDesign) this.design;
			return new ProjectConstructPlanet(construct.getPlanetConstructionTech(), construct.getSolarSystem());
		}
		// Reached for any design kind not tested above.
		throw new ValidationError("Invalid Command - Cannot build " + this.design.getName());
	}
}
