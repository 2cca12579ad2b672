/*
 * Turns engine objects into value objects as seen by a given player, picking an adapter class by
 * each object's runtime type in a chain of instanceof tests where the first match wins. Array
 * variants call the single-object methods or adapter constructors element by element and return
 * null, not an empty array, for null or empty input. The assets-update methods collect several
 * such value objects into a ValueObjectList, looking up planets, relations and moveable objects
 * through the MotEngine.instance singleton. The class keeps no state of its own; it reads only the
 * engine singleton and the arguments.
 */
package mot.engine.common;

import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.mot.MotCraftDelegate;
import mot.client.deligates.mot.MotFleetDelegate;
import mot.client.deligates.mot.MotTransportDelegate;
import mot.common.bean.DiplomaticProposal;
import mot.common.bean.PlayerAssets;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.designs.CraftDesign;
import mot.common.designs.CraftDesigns;
import mot.common.event.StateContainer;
import mot.common.technology.GeneralTechnologyList;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.vo.BattleAutomatonVO;
import mot.common.vo.BattleCraftVO;
import mot.common.vo.BattleObjectVO;
import mot.common.vo.BattleObjectWeaponStateUpdateVO;
import mot.common.vo.CraftDesignVO;
import mot.common.vo.CraftDesignsVO;
import mot.common.vo.CraftVO;
import mot.common.vo.DeadPlayerVO;
import mot.common.vo.FleetVO;
import mot.common.vo.FlushCraftCacheVO;
import mot.common.vo.ImageObjectVO;
import mot.common.vo.MoveableOwnedObjectVO;
import mot.common.vo.NavigatorVO;
import mot.common.vo.OutpostVO;
import mot.common.vo.PlanetProjectVO;
import mot.common.vo.PlanetVO;
import mot.common.vo.PlayerConstantsVO;
import mot.common.vo.PlayerTechnologiesVO;
import mot.common.vo.PlayerVO;
import mot.common.vo.RelationVO;
import mot.common.vo.ResearchProjectVO;
import mot.common.vo.SpaceStationVO;
import mot.common.vo.StellarObjectOrbitalVO;
import mot.common.vo.StellarObjectVO;
import mot.common.vo.TechnologyAvailableForResearchVO;
import mot.common.vo.TradeRouteInvalidVO;
import mot.common.vo.TradeRouteListVO;
import mot.common.vo.TradeRouteVO;
import mot.common.vo.TransportVO;
import mot.common.vo.UserPlayerVO;
import mot.common.vo.ValueObjectList;
import mot.common.vo.VoFactory;
import mot.common.vo.WeaponInstanceVO;
import mot.engine.MotEngine;
import mot.engine.adapter.AutomitonVOAdapter;
import mot.engine.adapter.BattleCraftVOAdapter;
import mot.engine.adapter.BattleMineVOAdapter;
import mot.engine.adapter.BattleObjectVOAdapter;
import mot.engine.adapter.BattleObjectWeaponStateVOAdapter;
import mot.engine.adapter.BattlePlanetVOAdapter;
import mot.engine.adapter.BattleStationVOAdapter;
import mot.engine.adapter.BlackHoleVOAdapter;
import mot.engine.adapter.ComputerPlayerVOAdapter;
import mot.engine.adapter.CraftVOAdapter;
import mot.engine.adapter.DroidMineVOAdapter;
import mot.engine.adapter.FleetVOAdapter;
import mot.engine.adapter.ImageObjectVOAdapter;
import mot.engine.adapter.MissilesVOAdapter;
import mot.engine.adapter.OrbitVOAdapter;
import mot.engine.adapter.PlanetVOAdapter;
import mot.engine.adapter.PlayerConstantsVOAdapter;
import mot.engine.adapter.PlayerDetailsVOAdapter;
import mot.engine.adapter.RelationVOAdapter;
import mot.engine.adapter.ResearchProjectVOAdapter;
import mot.engine.adapter.SolarSystemVOAdapter;
import mot.engine.adapter.TradeRouteVOAdapter;
import mot.engine.adapter.TransportVOAdapter;
import mot.engine.adapter.UserPlayerVOAdapter;
import mot.engine.adapter.WeaponInstanceVOAdapter;
import mot.engine.battles.Automaton;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattleMine;
import mot.engine.battles.BattleObject;
import mot.engine.battles.BattlePlanet;
import mot.engine.battles.BattlePrimaryObject;
import mot.engine.battles.BattleStation;
import mot.engine.battles.DroidMine;
import mot.engine.battles.Missiles;
import mot.engine.crafts.Craft;
import mot.engine.crafts.Fleet;
import mot.engine.crafts.Navigator;
import mot.engine.planets.BlackHole;
import mot.engine.planets.Planet;
import mot.engine.planets.Project;
import mot.engine.planets.SolarSystem;
import mot.engine.planets.TradeRoute;
import mot.engine.planets.TradeRoutes;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;
import mot.engine.players.ResearchProject;
import mot.engine.players.UserPlayer;
import mot.engine.relations.Relation;
import mot.engine.technology.WeaponInstance;
import mot.engine.transports.Transport;

/**
 * Factory for creating Value Object Adapters that adapt directly with the game Engine.
 *
 */
public class EngineVoFactory extends VoFactory {
	/**
	 * @return a new ImageObjectVO wrapped around the ServerImageObject instance provided
	 */
	public final static ImageObjectVO getImageObject(ServerImageObject object, Player player) throws ApplicationError {
		if (object == null) {
			return null;
		}
		//Proxies BattleObjects by default
		if (object instanceof BattleObject) {
			// Battle objects get the type-specific adapter chosen by getBattleObject rather than
			// the generic image adapter, so a battle craft viewed as an image object still comes
			// back as a BattleCraftVO.
			return getBattleObject((BattleObject) object, player);
		} else {
			return new ImageObjectVOAdapter(object, player);
		}
	}

	/**
	 * @return a new BattleAutomatonVO wrapped around the Automaton instance provided
	 */
	public final static BattleAutomatonVO getBattleAutomiton(Automaton automaton, Player player)
			throws ApplicationError {
		if (automaton == null) {
			return null;
		} else if (automaton instanceof Missiles) {
			return new MissilesVOAdapter((Missiles) automaton, player);
		} else if (automaton instanceof DroidMine) {
			return new DroidMineVOAdapter((DroidMine) automaton, player);
		} else if (automaton instanceof BattleMine) {
			return new BattleMineVOAdapter((BattleMine) automaton, player);
		} else {
			//proxy the default type
			return new AutomitonVOAdapter(automaton, player);
		}
	}

	/**
	 * @return a new BattleObjectVO wrapped around the BattleObject instance provided
	 */
	public final static BattleObjectVO getBattleObject(BattleObject battleObject, Player player)
			throws ApplicationError {
		if (battleObject == null) {
			return null;
		} else if (battleObject instanceof BattleStation) {
			BattleStation station = (BattleStation) battleObject;
			// The third argument is true only when the station has an orbital; getBattleCraft
			// builds the station adapter the same way, so both paths give identical results for a
			// station.
			return new BattleStationVOAdapter(station, player, (station.getOrbital() != null));
		} else if (battleObject instanceof BattleCraft) {
			// Non-station crafts go through getBattleCraft so craft wrapping lives in one place.
			return getBattleCraft((BattleCraft) battleObject, player);
		} else if (battleObject instanceof BattlePlanet) {
			return new BattlePlanetVOAdapter((BattlePlanet) battleObject, player);
		} else if (battleObject instanceof Automaton) {
			// Automata reuse getBattleAutomiton, which picks the missile, droid-mine or
			// battle-mine adapter before falling back to the generic one.
			return getBattleAutomiton((Automaton) battleObject, player);
		} else {
			//proxy the default type
			return new BattleObjectVOAdapter(battleObject, player);
		}
	}

	/**
	 * @return a new BattleObjectVO wrapped around the BattlePrimaryObject instance provided
	 */
	public final static BattleObjectVO getBattlePrimaryObject(BattlePrimaryObject bco, Player player)
			throws ApplicationError {
		if (bco == null) {
			return null; //no object to VO
		} else if (bco instanceof BattleCraft) {
			return getBattleCraft((BattleCraft) bco, player);
		} else if (bco instanceof BattlePlanet) {
			return new BattlePlanetVOAdapter((BattlePlanet) bco, player);
		} else {
			// Only crafts and planets are accepted here; any other primary object raises an
			// ApplicationError carrying its class name instead of returning a generic wrapper.
			throw new ApplicationError(bco.getClass().getName()); //unsupported type
		}
	}

	/**
	 * @return a new BattleCraftVO wrapped around the BattleCraft instance provided
	 */
	public final static BattleCraftVO getBattleCraft(BattleCraft craft) throws ApplicationError {
		// Passes a null player, so the adapter is built with no viewing player.
		return getBattleCraft(craft, null);
	}

	/**
	 * @return a new BattleCraftVO wrapped around the BattleCraft instance provided
	 */
	public final static BattleCraftVO getBattleCraft(BattleCraft craft, Player player) throws ApplicationError {
		if (craft == null) {
			return null;
		}
		if (craft instanceof BattleStation) {
			BattleStation station = (BattleStation) craft;
			return new BattleStationVOAdapter(station, player, (station.getOrbital() != null));
		} else {
			return new BattleCraftVOAdapter(craft, player);
		}
	}

	/**
	 * @return a new PlanetProjectVO wrapped around the details provided
	 */
	public final static PlanetProjectVO getPlanetProject(Planet planet, Project project) throws ApplicationError {
		// Only project is checked for null; when project is present, planet must be non-null
		// because its methods are called below.
		if (project == null) {
			return null;
		} else {
			// The project's build cost is used as the minimum build rate, and the planet then
			// works out how many turns that rate needs; for example a cost of 40 is passed both as
			// the rate in the VO and as the input to getTurnsToCompleteProject.
			int minBuildRate = project.getCostToBuildOnPlanet();
			return new PlanetProjectVO(project.getProjectDesign(), minBuildRate,
					planet.getTurnsToCompleteProject(minBuildRate), planet.getCostToPurchaseProject());
		}
	}

	/**
	 * @return a new PlayerVO wrapped around the Player instance provided
	 */
	public final static PlayerVO getPlayer(Player player) throws ApplicationError {
		// Users and computer players get full adapters; any other Player subtype is reduced to a
		// PlayerVO holding only the name.
		if (player == null)
			return null;
		else if (player instanceof UserPlayer)
			return new UserPlayerVOAdapter((UserPlayer) player);
		else if (player instanceof ComputerPlayer)
			return new ComputerPlayerVOAdapter((ComputerPlayer) player);
		else
			return new PlayerVO(player.getName());
	}

	/**
	 * @return a new PlayerTechnologiesVO wrapped around the Player instance provided
	 */
	public final static PlayerTechnologiesVO getPlayerTechs(Player player) throws ApplicationError {
		return (player == null) ? null : new PlayerTechnologiesVO(player.getName(), player);
	}

	/**
	 * Assets update for both sides of a diplomatic proposal
	 */
	public final static ValueObjectList getPlayerAssetsUpdate(DiplomaticProposal deal, Player userPlayer,
			Player otherPlayer) throws ApplicationError {
		// The deal's offered assets and wanted assets are both refreshed from userPlayer's point
		// of view, after the player, the player details and the relation with otherPlayer.
		PlayerAssets wanted = deal.getOffered();
		PlayerAssets wants = deal.getWanted();
		ValueObjectList list = new ValueObjectList();
		list.addStateUpdate(getPlayer(userPlayer));
		list.addStateUpdate(new PlayerDetailsVOAdapter(userPlayer));
		// getRelationsNotNull is used so the relationship lookup has a registry to query; a null
		// relation is still possible and getRelation then adds null.
		Relation relation = MotEngine.instance.getRelationsNotNull().getRelationship(userPlayer, otherPlayer);
		list.addStateUpdate(getRelation(relation, userPlayer));
		addAssetsStateUpdates(list, wanted, userPlayer);
		addAssetsStateUpdates(list, wants, userPlayer);
		return list;
	}

	/**
	 * Appends updates for one side of a deal and returns the same list it was given; a null assets
	 * object adds nothing.
	 */
	private final static ValueObjectList addAssetsStateUpdates(ValueObjectList list, PlayerAssets assets, Player player)
			throws ApplicationError {
		if (assets == null) {
			return list;
		}
		if (assets.getPlanet() != null) {
			String planetName = assets.getPlanet();
			// The planet is looked up by name in the engine and must exist, since its solar system
			// is read straight away.
			Planet planet = MotEngine.instance.getPlanets().getPlanet(planetName);
			list.addStateUpdate(new PlanetVOAdapter(planet, player));
			list.addStateUpdate(new SolarSystemVOAdapter(planet.getSolarSystem(), player));
			// When the planet has a mining station, the planet that station belongs to and its
			// solar system are refreshed too, so both ends of the mining link are current.
			if (planet.getMiningStation() != null) {
				planet = planet.getMiningStation().getPlanet();
				list.addStateUpdate(new PlanetVOAdapter(planet, player));
				list.addStateUpdate(new SolarSystemVOAdapter(planet.getSolarSystem(), player));
			}
		}
		// Unlike the two-sided overload below, this path also re-sends every planet the player
		// owns after the technology and research lists.
		if (assets.getTechnologies() != null) {
			list.addStateUpdate(new PlayerTechnologiesVO(player.getName(), player));
			list.addStateUpdate(new TechnologyAvailableForResearchVO(new GeneralTechnologyList(player
					.getTechnologyAvailableForResearch())));
			list.addStateUpdate(getPlanets(player.getPlanets(), player));
		}
		if (assets.getNameList() != null) {
			// The flush entry is queued ahead of the full list of the player's moveable objects,
			// so in list order the flush comes before the fresh objects.
			list.addStateUpdate(new FlushCraftCacheVO());
			MoveableOwnedObject[] moos = MotEngine.instance.getMoveableOwnedObjects().getMOOs(player, true, true);
			list.addStateUpdate(getMoos(moos, player));
		}
		return list;
	}

	/**
	 * @return a ValueObjectList of the state updates for the Player assets provided
	 */
	public final static ValueObjectList getPlayerAssetsUpdate(PlayerAssets wanted, PlayerAssets wants, Player player)
			throws ApplicationError {
		// Player and player details are always added; the sections below add only what either
		// asset set names.
		ValueObjectList list = new ValueObjectList();
		// Null sides are replaced with empty PlayerAssets so the getters below can be called
		// without null tests.
		if (wanted == null)
			wanted = new PlayerAssets();
		if (wants == null)
			wants = new PlayerAssets();
		list.addStateUpdate(getPlayer(player));
		list.addStateUpdate(new PlayerDetailsVOAdapter(player));
		// Same planet and mining-station refresh as addAssetsStateUpdates, repeated once for each
		// side of the exchange.
		if (wanted.getPlanet() != null) {
			String planetName = wanted.getPlanet();
			Planet planet = MotEngine.instance.getPlanets().getPlanet(planetName);
			list.addStateUpdate(new PlanetVOAdapter(planet, player));
			list.addStateUpdate(new SolarSystemVOAdapter(planet.getSolarSystem(), player));
			if (planet.getMiningStation() != null) {
				planet = planet.getMiningStation().getPlanet();
				list.addStateUpdate(new PlanetVOAdapter(planet, player));
				list.addStateUpdate(new SolarSystemVOAdapter(planet.getSolarSystem(), player));
			}
		}
		if (wants.getPlanet() != null) {
			String planetName = wants.getPlanet();
			Planet planet = MotEngine.instance.getPlanets().getPlanet(planetName);
			list.addStateUpdate(new PlanetVOAdapter(planet, player));
			list.addStateUpdate(new SolarSystemVOAdapter(planet.getSolarSystem(), player));
			if (planet.getMiningStation() != null) {
				planet = planet.getMiningStation().getPlanet();
				list.addStateUpdate(new PlanetVOAdapter(planet, player));
				list.addStateUpdate(new SolarSystemVOAdapter(planet.getSolarSystem(), player));
			}
		}
		// Technology updates are added once even when both sides trade technologies, so two
		// technology lists in a deal still give one technology VO and one research VO.
		if (wanted.getTechnologies() != null || wants.getTechnologies() != null) {
			list.addStateUpdate(new PlayerTechnologiesVO(player.getName(), player));
			list.addStateUpdate(new TechnologyAvailableForResearchVO(new GeneralTechnologyList(player
					.getTechnologyAvailableForResearch())));
		}
		// The cache flush and object list are likewise added once when either side carries a name
		// list.
		if (wanted.getNameList() != null || wants.getNameList() != null) {
			list.addStateUpdate(new FlushCraftCacheVO());
			MoveableOwnedObject[] moos = MotEngine.instance.getMoveableOwnedObjects().getMOOs(player, true, true);
			list.addStateUpdate(getMoos(moos, player));
		}
		return list;
	}

	/**
	 * @return a new StellarObjectVO wrapped around the StellarObject instance provided
	 */
	public static final StellarObjectVO getStellarObject(StellarObject sobj, Player player) throws ApplicationError {
		if (sobj == null) {
			return null; //no object to VO
		}
		// Solar systems and black holes get dedicated adapters; any other stellar object becomes a
		// plain StellarObjectVO.
		if (sobj instanceof SolarSystem) {
			return new SolarSystemVOAdapter((SolarSystem) sobj, player);
		}
		if (sobj instanceof BlackHole) {
			return new BlackHoleVOAdapter((BlackHole) sobj, player);
		} else {
			// Visibility and last visited date are computed for the viewing player, and the
			// orbital is converted through getOrbitalVO, which gives null when there is none.
			return new StellarObjectVO(sobj.getName(), sobj.getLocation(), Comp.getNames(sobj.getOwners()), sobj
					.getTextColor(), sobj.isVisible(player), sobj.getLastVisitedDate(player), getOrbitalVO(sobj
					.getOrbital()));
		}
	}

	/**
	 * @return a new CraftDesignsVO wrapped around the CraftDesigns provided
	 */
	public final static CraftDesignsVO getCraftDesigns(CraftDesigns designs, Player player) throws ApplicationError {
		if (designs == null)
			return null;
		CraftDesign[] designs0 = designs.getCraftDesigns();
		// Both a missing design array and an empty one give null rather than a CraftDesignsVO with
		// no entries.
		if (designs0 == null || designs0.length == 0)
			return null;
		CraftDesignVO[] changes = new CraftDesignVO[designs0.length];
		for (int i = 0; i < designs0.length; i++) {
			// Build quality is looked up per design name from the player's build experience, so
			// the same design can report different quality for different players.
			double buildQuality = player.getCraftBuildExperienceNotNull().getBuildQuality(player,
					designs0[i].getName());
			changes[i] = getCraftDesign(designs0[i], buildQuality);
		}
		String lastCraftDesignedName = null;
		// Only user players record a last designed craft; for any other player the VO gets null.
		if (player instanceof UserPlayer)
			lastCraftDesignedName = ((UserPlayer) player).getLastCraftDesignedName();
		return new CraftDesignsVO(player.getName(), changes, lastCraftDesignedName);
	}

	/**
	 * Creates a wrapper around the engine version of this object and returns it
	 */
	public final static RelationVO getRelation(Relation relationship, Player player) throws ApplicationError {
		return (relationship == null) ? null : new RelationVOAdapter(relationship, player);
	}

	/**
	 * Creates wrappers around the engine objects
	 */
	public static RelationVO[] getRelations(Relation[] relationships, Player player) throws ApplicationError {
		// A null entry in the array becomes a null RelationVO, because getRelation returns null
		// for it.
		if (relationships == null || relationships.length == 0)
			return null;
		RelationVO[] pos = new RelationVO[relationships.length];
		for (int i = 0; i < relationships.length; i++) {
			pos[i] = getRelation(relationships[i], player);
		}
		return pos;
	}

	/**
	 * @return a new BattleAutomatonVO[] wrapped around the Automaton instances provided
	 */
	public final static BattleAutomatonVO[] getAutomitons(Automaton[] automatons, Player player) throws ApplicationError {
		// Each element goes through getBattleAutomiton, so mixed automaton types each get their
		// own adapter and null entries stay null.
		if (automatons == null || automatons.length == 0)
			return null;
		BattleAutomatonVO[] pos = new BattleAutomatonVO[automatons.length];
		for (int i = 0; i < automatons.length; i++) {
			pos[i] = getBattleAutomiton(automatons[i], player);
		}
		return pos;
	}

	/**
	 * @return a new BattleCraftVO[] wrapped around the BattleCraft instances provided
	 */
	public final static BattleCraftVO[] getBattleCrafts(BattleCraft[] craft, Player player) throws ApplicationError {
		// Stations in the array come back as station adapters, because getBattleCraft tests for
		// them first.
		if (craft == null || craft.length == 0)
			return null;
		BattleCraftVO[] pos = new BattleCraftVO[craft.length];
		for (int i = 0; i < craft.length; i++) {
			pos[i] = getBattleCraft(craft[i], player);
		}
		return pos;
	}

	/**
	 * @return a new BattleObjectWeaponStateUpdateVO[] wrapped around the BattleObject instances provided
	 */
	public final static BattleObjectWeaponStateUpdateVO[] getBattleObjectWeaponStates(BattleObject[] objects,
			Player player) throws ApplicationError {
		if (objects == null || objects.length == 0)
			return null;
		BattleObjectWeaponStateUpdateVO[] updates = new BattleObjectWeaponStateUpdateVO[objects.length];
		for (int i = 0; i < objects.length; i++) {
			// Each element must be non-null and attached to a battle, since the battle name is
			// read to key the update alongside the object's name.
			updates[i] = new BattleObjectWeaponStateUpdateVO(objects[i].getBattle().getName(), objects[i].getName(),
					new BattleObjectWeaponStateVOAdapter(objects[i]));
		}
		return updates;
	}

	/**
	 * @return a new WeaponInstanceVO[] wrapped around the WeaponInstance instances provided
	 */
	public final static WeaponInstanceVO[] getWeaponInstance(WeaponInstance[] instances) {
		// Unlike most array methods here, no player is passed; the weapon adapter is built from
		// the instance alone and declares no ApplicationError.
		if (instances == null || instances.length == 0)
			return null;
		WeaponInstanceVO[] results = new WeaponInstanceVO[instances.length];
		for (int i = 0; i < instances.length; i++) {
			results[i] = new WeaponInstanceVOAdapter(instances[i]);
		}
		return results;
	}

	/**
	 * @return a new PlanetVO[] wrapped around the Planet instances provided
	 */
	public final static PlanetVO[] getPlanets(Planet[] planets, Player player) throws ApplicationError {
		if (planets == null || planets.length == 0)
			return null;
		PlanetVO[] planetos = new PlanetVO[planets.length];
		for (int i = 0; i < planets.length; i++) {
			// Elements are passed straight to the adapter constructor, with no per-element null
			// handling here.
			planetos[i] = new PlanetVOAdapter(planets[i], player);
		}
		return planetos;
	}

	/**
	 * @return a new CraftVO[] wrapped around the Craft instances provided
	 */
	public final static CraftVO[] getCrafts(Craft[] crafts, Player player) throws ApplicationError {
		if (crafts == null || crafts.length == 0)
			return null;
		CraftVO[] craft = new CraftVO[crafts.length];
		for (int i = 0; i < crafts.length; i++) {
			craft[i] = new CraftVOAdapter(crafts[i], player);
		}
		return craft;
	}

	/**
	 * @return a new DeadPlayerVO wrapped around the Player instance provided
	 */
	public final static DeadPlayerVO[] getDeadPlayers(Player[] deadplayers) throws ApplicationError {
		if (deadplayers == null || deadplayers.length == 0)
			return null;
		DeadPlayerVO[] players = new DeadPlayerVO[deadplayers.length];
		for (int i = 0; i < deadplayers.length; i++) {
			// A null element produces a DeadPlayerVO wrapping a null PlayerVO, since getPlayer
			// returns null for it.
			players[i] = new DeadPlayerVO(getPlayer(deadplayers[i]));
		}
		return players;
	}

	/**
	 * @return a new PlayerVO wrapped around the Player instance provided
	 */
	public final static PlayerVO[] getPlayers(Player[] players) throws ApplicationError {
		if (players == null || players.length == 0)
			return null;
		PlayerVO[] playero = new PlayerVO[players.length];
		for (int i = 0; i < players.length; i++) {
			// Each player is typed by getPlayer, so users, computer players and others can be
			// mixed in one result.
			playero[i] = getPlayer(players[i]);
		}
		return playero;
	}

	/**
	 * @return a new UserPlayerVO wrapped around the UserPlayer instance provided
	 */
	public final static UserPlayerVO[] getUserPlayers(UserPlayer[] userPlayers) throws ApplicationError {
		if (userPlayers == null || userPlayers.length == 0)
			return null;
		UserPlayerVO[] playero = new UserPlayerVO[userPlayers.length];
		for (int i = 0; i < userPlayers.length; i++) {
			// Every element gets a user adapter directly, without the type dispatch in getPlayer.
			playero[i] = new UserPlayerVOAdapter(userPlayers[i]);
		}
		return playero;
	}

	/**
	 * @return a new PlayerConstantsVO[] wrapped around the Player instances provided
	 */
	public final static PlayerConstantsVO[] getPlayerConstants(Player[] players) throws ApplicationError {
		if (players == null || players.length == 0)
			return null;
		PlayerConstantsVO[] constants = new PlayerConstantsVO[players.length];
		for (int i = 0; i < players.length; i++) {
			// Constant values are wrapped per player without a viewing player, since the adapter
			// takes only the player itself.
			constants[i] = new PlayerConstantsVOAdapter(players[i]);
		}
		return constants;
	}

	/**
	 * @return a new StellarObjectVO[] wrapped around the StellarObject instances provided
	 */
	public final static StellarObjectVO[] getStellarObjects(StellarObject[] stellarObjects, Player player)
			throws ApplicationError {
		if (stellarObjects == null || stellarObjects.length == 0)
			return null;
		StellarObjectVO[] playero = new StellarObjectVO[stellarObjects.length];
		for (int i = 0; i < stellarObjects.length; i++) {
			// Mixed solar systems, black holes and other stellar objects each get their own VO
			// type via getStellarObject.
			playero[i] = getStellarObject(stellarObjects[i], player);
		}
		return playero;
	}

	/**
	 * @return a new MoveableOwnedObjectVO wrapped around the MoveableOwnedObject instance provided
	 */
	public final static MoveableOwnedObjectVO[] getMoos(MoveableOwnedObject[] moos, Player player)
			throws ApplicationError {
		if (moos == null || moos.length == 0)
			return null;
		MoveableOwnedObjectVO[] mosos = new MoveableOwnedObjectVO[moos.length];
		// The loop bound uses the result array, which has the same length as the input array.
		for (int i = 0; i < mosos.length; i++) {
			mosos[i] = getMoo(moos[i], player);
		}
		return mosos;
	}

	/**
	 * Wraps each moveable object's VO in a client delegate chosen by the VO type; an entry stays
	 * null when the object is null or its VO is not a craft, fleet or transport.
	 */
	public final static MoveableOwnedObjectDelegate[] getMooDelegates(MoveableOwnedObject[] moos, Player player)
			throws ApplicationError {
		if (moos == null || moos.length == 0)
			return null;
		MoveableOwnedObjectDelegate[] dels = new MoveableOwnedObjectDelegate[moos.length];
		for (int i = 0; i < dels.length; i++) {
			// The VO is built first with getMoo, and the delegate type is picked from the VO's
			// class rather than the engine object's.
			MoveableOwnedObjectVO vo = getMoo(moos[i], player);
			if (vo instanceof CraftVO) {
				dels[i] = new MotCraftDelegate((CraftVO) vo);
			} else if (vo instanceof FleetVO) {
				dels[i] = new MotFleetDelegate((FleetVO) vo);
			} else if (vo instanceof TransportVO) {
				dels[i] = new MotTransportDelegate((TransportVO) vo);
			}
		}
		return dels;
	}

	/**
	 * @return a new MoveableOwnedObjectVO wrapped around the MoveableOwnedObject instance provided
	 */
	public final static MoveableOwnedObjectVO getMoo(MoveableOwnedObject moo, Player player) throws ApplicationError {
		// Crafts, fleets and transports return early with their own adapters; the transport
		// adapter is built without the viewing player.
		if (moo == null)
			return null;
		// This is where we check special instances
		if (moo instanceof Craft)
			return new CraftVOAdapter((Craft) moo, player);
		else if (moo instanceof Fleet)
			return new FleetVOAdapter((Fleet) moo, player);
		else if (moo instanceof Transport)
			return new TransportVOAdapter((Transport) moo);
		// Any other moveable object becomes a plain VO; the navigator part stays null when the
		// object is not travelling, and the owner must be non-null because its name is read.
		NavigatorVO navigatorvo = null;
		Navigator navigator = moo.getNavigator();
		if (navigator != null)
			navigatorvo = new NavigatorVO(new OrbitVOAdapter(navigator.getDestination()), navigator.getETA());
		return new MoveableOwnedObjectVO(moo.getName(), moo.getOwner().getName(), moo.getLocation(), navigatorvo,
				new OrbitVOAdapter(moo.getOrbit()), moo.getVisibility(player), moo.getMaxTravelDistance(),
				moo.isSleeping());
	}

	/**
	 * Adds the moo and what its state carries with it: a fleet brings its crafts, a craft in a
	 * fleet brings that fleet.
	 */
	public final static void addMooDeepStateUpdate(MoveableOwnedObject moo, Player player, StateUpdateCommandResult result)
			throws ApplicationError {
		// A null object adds nothing to the result.
		if (moo == null)
			return;
		result.addStateUpdate(getMoo(moo, player));
		if (moo instanceof Fleet) {
			// A fleet also sends its crafts; when the fleet has none, getCrafts gives null and
			// that null is what gets added.
			result.addStateUpdate(getCrafts(((Fleet) moo).getCrafts(), player));
		} else if (moo instanceof Craft && ((Craft) moo).getFleet() != null) {
			// A craft that belongs to a fleet also sends that fleet; a lone craft sends only
			// itself.
			result.addStateUpdate(new FleetVOAdapter(((Craft) moo).getFleet(), player));
		}
	}

	/**
	 * Adds each moo as the single-moo form does; a null array adds nothing.
	 */
	public final static void addMooDeepStateUpdate(MoveableOwnedObject[] moos, Player player,
			StateUpdateCommandResult result) throws ApplicationError {
		// Each element is expanded in turn, so a fleet and one of its crafts in the same array
		// both add the fleet and craft data.
		if (moos == null)
			return;
		for (int i = 0; i < moos.length; i++) {
			addMooDeepStateUpdate(moos[i], player, result);
		}
	}

	/**
	 * Picks outpost, space station or generic orbital VO by type; the orbital's owner must be
	 * non-null because its name is read.
	 */
	public static StellarObjectOrbitalVO getOrbitalVO(StellarObjectOrbital orbital) throws ApplicationError {
		if (orbital == null) {
			return null;
		}
		if (orbital instanceof Outpost) {
			return new OutpostVO(orbital.getOwner().getName(), orbital.getOrbital());
		} else if (orbital instanceof SpaceStation) {
			return new SpaceStationVO(orbital.getOwner().getName(), orbital.getOrbital());
		} else {
			return new StellarObjectOrbitalVO(orbital.getOwner().getName(), orbital.getOrbital());
		}
	}

	/**
	 * @return a wrapper around the craft designs of the given user player, as seen by the viewer
	 * @param userPlayer
	 * @param viewer
	 * @throws ApplicationError
	 */
	public static CraftDesignsVO getCraftDesign(UserPlayer userPlayer, Player viewer) throws ApplicationError {
		// An empty design array here still gives a CraftDesignsVO with no entries, unlike
		// getCraftDesigns, which returns null for that case.
		CraftDesigns designs = userPlayer.getCraftDesigns();
		if (designs == null)
			return null;
		CraftDesign[] designs0 = designs.getCraftDesigns();
		CraftDesignVO[] changes = new CraftDesignVO[designs0.length];
		for (int i = 0; i < designs0.length; i++) {
			// Build quality comes from the viewer's experience with each design name, while the
			// owner's name is passed so each design VO records whose design it is.
			changes[i] = getCraftDesign(designs0[i], viewer.getCraftBuildExperienceNotNull().getBuildQuality(viewer,
					designs0[i].getName()), userPlayer.getName());
		}
		return new CraftDesignsVO(userPlayer.getName(), changes, userPlayer.getLastCraftDesignedName());
	}

	/**
	 * @return a wrapper around the given research project
	 */
	public static ResearchProjectVO getResearchProject(ResearchProject project) {
		// Returns null when there is no project.
		if (project != null) {
			return new ResearchProjectVOAdapter(project);
		} else
			return null;
	}

	/**
	 * @return a wrapper around the given trade routes
	 */
	public static TradeRouteVO[] getTradeRoutes(TradeRoute[] routes, Player player) throws ApplicationError {
		// Each route is wrapped as seen by the given player; a null or empty array gives null.
		if (routes != null && routes.length != 0) {
			TradeRouteVO[] vos = new TradeRouteVO[routes.length];
			for (int i = 0; i < routes.length; i++)
				vos[i] = new TradeRouteVOAdapter(routes[i], player);
			return vos;
		}
		return null;
	}

	/**
	 * @return a wrapper around the given trade routes
	 */
	public static TradeRouteListVO getTradeRoutes(TradeRoutes routes, Player player) throws ApplicationError {
		if (routes == null)
			return null;
		// When the collection holds no routes, the inner array is null, yet a TradeRouteListVO is
		// still returned around it, so only a null TradeRoutes gives a null result.
		TradeRouteVO[] vos = getTradeRoutes(routes.getTradeRoutes(), player);
		return new TradeRouteListVO(vos);
	}

	/**
	 * @return a wrapper around the given invalid trade routes
	 */
	public final static TradeRouteInvalidVO[] getInvalidTradeRoutes(TradeRoute[] routes) throws ApplicationError {
		if (routes == null || routes.length == 0)
			return null;
		TradeRouteInvalidVO[] vos = new TradeRouteInvalidVO[routes.length];
		for (int i = 0; i < routes.length; i++) {
			// Invalid routes carry only the two solar system names, with no player-specific view.
			vos[i] = new TradeRouteInvalidVO(routes[i].getSolarSystem1Name(), routes[i].getSolarSystem2Name());
		}
		return vos;
	}
}
