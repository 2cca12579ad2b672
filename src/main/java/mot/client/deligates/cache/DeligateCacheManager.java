/*
 * Keeps the client's whole game state in static maps keyed by name, so every part of the client
 * reads the same cache until flush clears it. A batch of state updates is applied in two passes.
 * The first pass creates or updates the objects themselves. The second applies the values that
 * refer to those objects by name, so a detail finds its object even when it comes earlier in the
 * batch. Events add battle handling on top, routing new battles, objects entering a battle and
 * state changes to each battle's own BattleDelegateCache. Renames move delegates to new keys
 * without changing their place, and every query filters the maps into arrays.
 */
package mot.client.deligates.cache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import mot.client.deligates.BattleDelegate;
import mot.client.deligates.BattleObjectDelegate;
import mot.client.deligates.CraftDelegate;
import mot.client.deligates.FleetDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.RelationDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.TradeRouteDelegate;
import mot.client.deligates.TransportDelegate;
import mot.client.deligates.mot.MotBattleDelegate;
import mot.client.deligates.mot.MotBlackHoleDelegate;
import mot.client.deligates.mot.MotComputerPlayerDelegate;
import mot.client.deligates.mot.MotCraftDelegate;
import mot.client.deligates.mot.MotFleetDelegate;
import mot.client.deligates.mot.MotMoveableOwnedObjectDelegate;
import mot.client.deligates.mot.MotPlanetDelegate;
import mot.client.deligates.mot.MotPlayerDelegate;
import mot.client.deligates.mot.MotRelationDelegate;
import mot.client.deligates.mot.MotSolarSystemDelegate;
import mot.client.deligates.mot.MotStellarObjectDelegate;
import mot.client.deligates.mot.MotTransportDelegate;
import mot.client.deligates.mot.MotUserPlayerDelegate;
import mot.common.bean.CraftState;
import mot.common.bean.GalaxyDetails;
import mot.common.bean.NameList;
import mot.common.bean.Rectangle;
import mot.common.bean.SectorOwnerGrid;
import mot.common.event.BattleCraftLeaveEvent;
import mot.common.event.BattleCraftMoveEvent;
import mot.common.event.BattleCraftNewEvent;
import mot.common.event.BattleCraftSurrenderEvent;
import mot.common.event.BattleCraftTeleportEvent;
import mot.common.event.BattleCraftUpdateEvent;
import mot.common.event.BattleDestroyedEvent;
import mot.common.event.BattleDroidMineLaunchEvent;
import mot.common.event.BattleDroidMineMoveEvent;
import mot.common.event.BattleMissileLaunchEvent;
import mot.common.event.BattleMissileMoveEvent;
import mot.common.event.BattleWeaponStateUpdateEvent;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.event.NewBattleEvent;
import mot.common.event.StateContainer;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.vo.BattleObjectVO;
import mot.common.vo.BattleObjectWeaponStateUpdateVO;
import mot.common.vo.BattleStateVO;
import mot.common.vo.BattleVO;
import mot.common.vo.BlackHoleVO;
import mot.common.vo.CraftDesignVO;
import mot.common.vo.CraftDesignsVO;
import mot.common.vo.CraftVO;
import mot.common.vo.DeadPlayerVO;
import mot.common.vo.DiplomaticHistoryVO;
import mot.common.vo.FleetVO;
import mot.common.vo.FlushCraftCacheVO;
import mot.common.vo.GameDateVO;
import mot.common.vo.MoveableOwnedObjectVO;
import mot.common.vo.OrbitVO;
import mot.common.vo.PlanetVO;
import mot.common.vo.PlayerConstantsVO;
import mot.common.vo.PlayerDetailsVO;
import mot.common.vo.PlayerTechnologiesVO;
import mot.common.vo.PlayerVO;
import mot.common.vo.RelationVO;
import mot.common.vo.RemoveMooVO;
import mot.common.vo.RenameListVO;
import mot.common.vo.RenameVO;
import mot.common.vo.ResearchProjectUpdateVO;
import mot.common.vo.SolarSystemVO;
import mot.common.vo.StellarObjectVO;
import mot.common.vo.TechnologyAvailableForResearchVO;
import mot.common.vo.TradeRouteInvalidVO;
import mot.common.vo.TradeRouteListVO;
import mot.common.vo.TradeRouteVO;
import mot.common.vo.TransportVO;
import mot.common.vo.UserPlayerVO;
import mot.common.vo.ValueObject;

/**
 * The client's copy of the game: a delegate for every player, stellar object, planet, craft,
 * fleet, transport, relation, trade route and battle the engine has told it about. The engine's
 * state updates (the value objects carried by command results and events) create the delegates
 * or update them in place, so a delegate once handed out always shows the latest state. Lists keep
 * the order in which the engine first sent the objects, and are null rather than empty.
 */
public class DeligateCacheManager
{
	/**
	 * Live players by name. A DeadPlayerVO moves the delegate to deadPlayers. A later PlayerVO
	 * with that name puts a new delegate here and drops the dead entry.
	 */
	private static LinkedHashMap<String, MotPlayerDelegate> players = new LinkedHashMap<String, MotPlayerDelegate>();
	private static LinkedHashMap<String, MotPlayerDelegate> deadPlayers = new LinkedHashMap<String, MotPlayerDelegate>();
	/**
	 * Each value is a solar system or black hole delegate, chosen by the kind of VO the engine
	 * last sent for that name.
	 */
	private static LinkedHashMap<String, MotStellarObjectDelegate> stellarObjects = new LinkedHashMap<String, MotStellarObjectDelegate>();
	private static LinkedHashMap<String, MotPlanetDelegate> planets = new LinkedHashMap<String, MotPlanetDelegate>();
	/**
	 * Crafts, fleets and transports share one map keyed by name. A VO of another kind under an
	 * existing name therefore replaces the delegate instead of adding a second entry.
	 */
	private static LinkedHashMap<String, MotMoveableOwnedObjectDelegate> moos = new LinkedHashMap<String, MotMoveableOwnedObjectDelegate>();
	/**
	 * Parallel to relationValues: the delegate at each index is built from the VO at the same
	 * index. updateRelation keeps this by always writing both lists at one index.
	 */
	private static ArrayList<MotRelationDelegate> relations = new ArrayList<MotRelationDelegate>();
	private static ArrayList<RelationVO> relationValues = new ArrayList<RelationVO>();
	private static LinkedHashMap<String, TradeRouteDelegate> tradeRoutes = new LinkedHashMap<String, TradeRouteDelegate>();
	private static LinkedHashMap<String, MotBattleDelegate> battles = new LinkedHashMap<String, MotBattleDelegate>();
	private static TechnologyAvailableForResearchVO techsAvailableForResearch;
	private static GalaxyDetails galaxyDetails;
	private static SectorOwnerGrid sectorOwnerGrid;
	/**
	 * Zero until a GameDateVO arrives, and zero again after flush.
	 */
	private static int date;
	/**
	 * The player this client plays, who the updates without a player name are for.
	 */
	private static String ownerName;

	// ------------------------------------------------------------------------------------------
	// Updates
	// ------------------------------------------------------------------------------------------

	/**
	 * Forgets everything the engine has sent; the client's player stays as set.
	 */
	public static void flush()
	{
		players.clear();
		deadPlayers.clear();
		stellarObjects.clear();
		planets.clear();
		moos.clear();
		relations.clear();
		relationValues.clear();
		tradeRoutes.clear();
		battles.clear();
		techsAvailableForResearch = null;
		galaxyDetails = null;
		sectorOwnerGrid = null;
		date = 0;
	}

	public static void setOwnerName( String name )
	{
		ownerName = name;
	}

	/**
	 * Applies the state updates of a command result or event. The objects themselves (players,
	 * stellar objects, planets, moos, battles) are taken first and in order, then what refers to
	 * them. After a FlushCraftCacheVO the crafts, fleets and transports not sent again are
	 * dropped.
	 */
	public static void update( StateContainer container )
	{
		ValueObject[] updates = container.getStateUpdates();
		if ( updates == null )
		{
			return;
		}
		// Stays null unless the batch holds a FlushCraftCacheVO. In that case it holds the names
		// still to be dropped, and each moo sent after the marker is struck off.
		ArrayList<String> flushedMoos = null;
		for ( int i = 0; i < updates.length; i++ )
		{
			ValueObject vo = updates[i];
			if ( vo instanceof FlushCraftCacheVO )
			{
				// The snapshot takes every moo known at this point, including those sent earlier
				// in the same batch. Those are dropped too unless they are sent again after the
				// marker. A second marker starts a fresh snapshot.
				flushedMoos = new ArrayList<String>( moos.keySet() );
			}
			else if ( vo instanceof MoveableOwnedObjectVO )
			{
				updateMoo( (MoveableOwnedObjectVO) vo );
				if ( flushedMoos != null )
				{
					flushedMoos.remove( ((MoveableOwnedObjectVO) vo).getName() );
				}
			}
			else if ( vo instanceof RemoveMooVO )
			{
				// Removal happens in batch order, so a VO with the same name that comes later in
				// the batch adds the moo again.
				moos.remove( ((RemoveMooVO) vo).getName() );
			}
			else if ( vo instanceof PlayerVO )
			{
				updatePlayer( (PlayerVO) vo );
			}
			else if ( vo instanceof DeadPlayerVO )
			{
				updateDeadPlayer( (DeadPlayerVO) vo );
			}
			else if ( vo instanceof StellarObjectVO )
			{
				updateStellarObject( (StellarObjectVO) vo );
			}
			else if ( vo instanceof PlanetVO )
			{
				updatePlanet( (PlanetVO) vo );
			}
			else if ( vo instanceof BattleVO )
			{
				updateBattle( (BattleVO) vo, null );
			}
		}
		// Names are dropped only after the whole first pass, so a moo sent anywhere after the
		// marker survives.
		if ( flushedMoos != null )
		{
			for ( String name : flushedMoos )
			{
				moos.remove( name );
			}
		}
		// The second pass walks every update again. Constants, details, designs, relations and
		// battle states now find the players, planets and battles created in the first pass,
		// whatever their order in the batch.
		for ( int i = 0; i < updates.length; i++ )
		{
			updateDetail( updates[i] );
		}
	}

	/**
	 * Applies what an event tells about the game: its state updates, a new battle, and the
	 * changes to the objects of a battle, including those of the events linked to it.
	 */
	public static void update( MotEvent event )
	{
		// A state container's updates go in before the battle cases below, so a battle created by
		// them is already in the map for the objects that follow.
		if ( event instanceof StateContainer )
		{
			update( (StateContainer) event );
		}
		// These cases are tested in this order as one chain. An event that matches one of the
		// first four never reaches updateBattleObjectState.
		if ( event instanceof NewBattleEvent )
		{
			NewBattleEvent newBattle = (NewBattleEvent) event;
			// Unlike a BattleVO taken from a state container, this path passes the battle state
			// along, so a new delegate starts out with it.
			updateBattle( newBattle.getBattle(), newBattle.getBattleState() );
		}
		else if ( event instanceof BattleCraftNewEvent )
		{
			updateBattleObject( ((BattleCraftNewEvent) event).getBattleCraft() );
		}
		else if ( event instanceof BattleMissileLaunchEvent )
		{
			updateBattleObject( ((BattleMissileLaunchEvent) event).getMissile() );
		}
		else if ( event instanceof BattleDroidMineLaunchEvent )
		{
			updateBattleObject( ((BattleDroidMineLaunchEvent) event).getDroidMine() );
		}
		else if ( event instanceof LinkedEventBase )
		{
			updateBattleObjectState( (LinkedEventBase) event );
		}
		// Linked events are applied after the event itself, even when it matched an earlier case.
		// Each goes through this whole method, its own state updates and links included.
		if ( event instanceof LinkedEventBase )
		{
			MotEvent[] linkedEvents = ((LinkedEventBase) event).getLinkedEvents();
			for ( int i = 0; linkedEvents != null && i < linkedEvents.length; i++ )
			{
				update( linkedEvents[i] );
			}
		}
	}

	/**
	 * Flushes the craft images and renews the planet images, whose owner colours and stages may
	 * have changed with the turn.
	 */
	public static void notifyEndTurn() throws ApplicationError
	{
		for ( MotMoveableOwnedObjectDelegate moo : moos.values() )
		{
			moo.flushImageCache();
		}
		for ( MotPlanetDelegate planet : planets.values() )
		{
			planet.updateImages();
		}
	}

	private static void updatePlayer( PlayerVO vo )
	{
		// Only live players are searched, so a dead player's name gives null here and the PlayerVO
		// builds a new delegate.
		MotPlayerDelegate delegate = players.get( vo.getName() );
		if ( vo instanceof UserPlayerVO )
		{
			// The VO's kind picks the delegate class. A delegate is updated in place only while
			// its class still matches that kind.
			if ( delegate instanceof MotUserPlayerDelegate )
			{
				((MotUserPlayerDelegate) delegate).update( (UserPlayerVO) vo );
				return;
			}
			// A new player, or a computer player now sent as a user player, gets a fresh delegate.
			// Later updates go to the new delegate and no longer to the replaced one.
			putPlayer( delegate, new MotUserPlayerDelegate( (UserPlayerVO) vo ) );
		}
		else if ( delegate instanceof MotComputerPlayerDelegate )
		{
			((MotComputerPlayerDelegate) delegate).update( vo );
		}
		else
		{
			putPlayer( delegate, new MotComputerPlayerDelegate( vo ) );
		}
	}

	/**
	 * A player that changes kind gets a new delegate, which keeps the constants and details.
	 */
	private static void putPlayer( MotPlayerDelegate old, MotPlayerDelegate delegate )
	{
		if ( old != null )
		{
			// Constants and details arrive as separate VOs in the second pass. A fresh delegate
			// would lack them until they are sent again, so they are copied over from the old
			// delegate.
			delegate.update( old.getConstantsValue() );
			delegate.update( old.getDetailsValue() );
		}
		players.put( delegate.getName(), delegate );
		// A name that comes back as a live player stops being listed as dead.
		deadPlayers.remove( delegate.getName() );
	}

	/**
	 * A dead player leaves the list of players but can still be looked up by name.
	 */
	private static void updateDeadPlayer( DeadPlayerVO vo )
	{
		// A live player is taken out of the live map. If the name is already dead, it keeps the
		// delegate it has.
		MotPlayerDelegate delegate = players.remove( vo.getName() );
		if ( delegate == null )
		{
			delegate = deadPlayers.get( vo.getName() );
		}
		// A player never seen alive is built from the VO's player through updatePlayer and then
		// taken straight back out of the live map.
		if ( delegate == null && vo.getPlayer() != null )
		{
			updatePlayer( vo.getPlayer() );
			delegate = players.remove( vo.getName() );
		}
		// With no delegate and no player in the VO, nothing is recorded for the name.
		if ( delegate != null )
		{
			deadPlayers.put( vo.getName(), delegate );
		}
	}

	private static void updateStellarObject( StellarObjectVO vo )
	{
		// A kind change between solar system and black hole puts a new delegate under the same
		// key. LinkedHashMap.put keeps the existing key's position, so the object keeps its place
		// in lists.
		MotStellarObjectDelegate delegate = stellarObjects.get( vo.getName() );
		if ( vo instanceof SolarSystemVO )
		{
			if ( delegate instanceof MotSolarSystemDelegate )
			{
				delegate.update( vo );
			}
			else
			{
				stellarObjects.put( vo.getName(), new MotSolarSystemDelegate( (SolarSystemVO) vo ) );
			}
		}
		else if ( vo instanceof BlackHoleVO )
		{
			if ( delegate instanceof MotBlackHoleDelegate )
			{
				delegate.update( vo );
			}
			else
			{
				stellarObjects.put( vo.getName(), new MotBlackHoleDelegate( (BlackHoleVO) vo ) );
			}
		}
		else
		{
			// Other kinds are only logged; any delegate already held for that name stays as it
			// was.
			Logger.logWarning( "DeligateCacheManager: no delegate for stellar object " + vo );
		}
	}

	private static void updatePlanet( PlanetVO vo )
	{
		MotPlanetDelegate delegate = planets.get( vo.getName() );
		if ( delegate != null )
		{
			delegate.update( vo );
		}
		else
		{
			planets.put( vo.getName(), new MotPlanetDelegate( vo ) );
		}
	}

	private static void updateMoo( MoveableOwnedObjectVO vo )
	{
		MotMoveableOwnedObjectDelegate delegate = moos.get( vo.getName() );
		if ( vo instanceof CraftVO )
		{
			if ( delegate instanceof MotCraftDelegate )
			{
				((MotCraftDelegate) delegate).update( (CraftVO) vo );
			}
			else
			{
				moos.put( vo.getName(), new MotCraftDelegate( (CraftVO) vo ) );
			}
		}
		else if ( vo instanceof FleetVO )
		{
			if ( delegate instanceof MotFleetDelegate )
			{
				((MotFleetDelegate) delegate).update( (FleetVO) vo );
			}
			else
			{
				moos.put( vo.getName(), new MotFleetDelegate( (FleetVO) vo ) );
			}
		}
		else if ( vo instanceof TransportVO )
		{
			if ( delegate instanceof MotTransportDelegate )
			{
				((MotTransportDelegate) delegate).update( (TransportVO) vo );
			}
			else
			{
				moos.put( vo.getName(), new MotTransportDelegate( (TransportVO) vo ) );
			}
		}
		else
		{
			Logger.logWarning( "DeligateCacheManager: no delegate for " + vo );
		}
	}

	private static void updateBattle( BattleVO vo, BattleStateVO state )
	{
		MotBattleDelegate delegate = battles.get( vo.getName() );
		if ( delegate == null )
		{
			// A BattleVO from a state container brings a null state. The delegate's state then
			// comes from a BattleStateVO in the second pass.
			battles.put( vo.getName(), new MotBattleDelegate( vo, state ) );
		}
		else
		{
			delegate.update( vo );
			// A null state leaves the state the delegate already has.
			if ( state != null )
			{
				delegate.update( state );
			}
		}
	}

	private static void updateBattleObject( BattleObjectVO vo )
	{
		// Battle objects are filed under their battle's name. An object whose battle is unknown is
		// logged and not kept.
		MotBattleDelegate battle = battles.get( vo.getBattle() );
		if ( battle == null )
		{
			Logger.logWarning( "DeligateCacheManager: no battle for " + vo );
			return;
		}
		battle.getDelegateCache().update( vo );
	}

	/**
	 * Moves, surrenders and other changes of a battle object carry its new state.
	 */
	private static void updateBattleObjectState( LinkedEventBase event )
	{
		// Unlike battle objects, state changes for an unknown battle are dropped without a
		// warning.
		MotBattleDelegate battle = battles.get( event.getBattle() );
		if ( battle == null )
		{
			return;
		}
		BattleDelegateCache cache = battle.getDelegateCache();
		if ( event instanceof BattleCraftMoveEvent )
		{
			cache.update( ((BattleCraftMoveEvent) event).getName(), ((BattleCraftMoveEvent) event).getCraftState() );
		}
		else if ( event instanceof BattleCraftUpdateEvent )
		{
			cache.update( ((BattleCraftUpdateEvent) event).getCraft(), ((BattleCraftUpdateEvent) event).getNewState() );
		}
		else if ( event instanceof BattleCraftSurrenderEvent )
		{
			cache.update( ((BattleCraftSurrenderEvent) event).getCraft(), ((BattleCraftSurrenderEvent) event).getNewState() );
		}
		else if ( event instanceof BattleCraftTeleportEvent )
		{
			cache.update( ((BattleCraftTeleportEvent) event).getCraft(), ((BattleCraftTeleportEvent) event).getNewState() );
		}
		else if ( event instanceof BattleMissileMoveEvent )
		{
			cache.update( ((BattleMissileMoveEvent) event).getMissile(), ((BattleMissileMoveEvent) event).getState() );
		}
		else if ( event instanceof BattleDroidMineMoveEvent )
		{
			cache.update( ((BattleDroidMineMoveEvent) event).getDroidMine(), ((BattleDroidMineMoveEvent) event).getState() );
		}
		else if ( event instanceof BattleWeaponStateUpdateEvent )
		{
			cache.update( ((BattleWeaponStateUpdateEvent) event).getSource(), ((BattleWeaponStateUpdateEvent) event).getState() );
		}
		else if ( event instanceof BattleCraftLeaveEvent )
		{
			// A craft that leaves is dropped from the battle's objects, and from its automatons
			// too if it is listed there.
			cache.remove( ((BattleCraftLeaveEvent) event).getCraft() );
		}
		else if ( event instanceof BattleDestroyedEvent )
		{
			// A destroyed object stays in the battle with its last state marked destroyed. A null
			// old state sets the object's state to null.
			cache.update( ((BattleDestroyedEvent) event).getTarget(), getDestroyedState( ((BattleDestroyedEvent) event).getOldState() ) );
		}
	}

	/**
	 * A destroyed object keeps the look it had last, marked destroyed; null when that is unknown.
	 */
	private static CraftState getDestroyedState( CraftState state )
	{
		if ( state == null )
		{
			return null;
		}
		// Every argument but the last is copied from the old state in the constructor's order. A
		// change to the CraftState constructor must be matched here.
		return new CraftState( state.getOwner(), state.getController(), state.getColor(), state.getLocation(), state.getDirection(),
			state.getMoveRemainingAsPercent(), state.getCrewPercent(), state.getDamagePercent(), state.getMovementDamagePercent(),
			state.getPsiDamagePercent(), state.getShieldPercent(), state.getCloakedToPlayerNames(), state.getDecorators(), true );
	}

	/**
	 * The updates that refer to the objects: what belongs to a player, relations, trade routes,
	 * the galaxy, research, renames and the battles' states and objects.
	 */
	private static void updateDetail( ValueObject vo )
	{
		if ( vo instanceof PlayerConstantsVO )
		{
			// Dead players are searched as well, so their constants and details still update.
			MotPlayerDelegate player = getMotPlayer( ((PlayerConstantsVO) vo).getName() );
			if ( player != null )
			{
				player.update( (PlayerConstantsVO) vo );
			}
		}
		else if ( vo instanceof PlayerDetailsVO )
		{
			MotPlayerDelegate player = getMotPlayer( ((PlayerDetailsVO) vo).getName() );
			if ( player != null )
			{
				player.update( (PlayerDetailsVO) vo );
			}
		}
		else if ( vo instanceof PlayerTechnologiesVO )
		{
			// Technologies and craft designs are kept only for user players. For a computer player
			// or an unknown name they are dropped.
			MotPlayerDelegate player = getMotPlayer( ((PlayerTechnologiesVO) vo).getPlayer() );
			if ( player instanceof MotUserPlayerDelegate )
			{
				((MotUserPlayerDelegate) player).update( (PlayerTechnologiesVO) vo );
			}
		}
		else if ( vo instanceof CraftDesignsVO )
		{
			MotPlayerDelegate player = getMotPlayer( ((CraftDesignsVO) vo).getPlayer() );
			if ( player instanceof MotUserPlayerDelegate )
			{
				((MotUserPlayerDelegate) player).update( (CraftDesignsVO) vo );
			}
		}
		else if ( vo instanceof CraftDesignVO )
		{
			String owner = ((CraftDesignVO) vo).getOwner();
			// A design without an owner goes to the client's player. If ownerName is also unset,
			// getUserPlayersNamed(null) hands it to every user player.
			for ( MotUserPlayerDelegate player : getUserPlayersNamed( owner != null ? owner : ownerName ) )
			{
				player.update( (CraftDesignVO) vo );
			}
		}
		else if ( vo instanceof ResearchProjectUpdateVO )
		{
			// With ownerName unset, every user player takes the research update.
			for ( MotUserPlayerDelegate player : getUserPlayersNamed( ownerName ) )
			{
				player.update( (ResearchProjectUpdateVO) vo );
			}
		}
		else if ( vo instanceof TechnologyAvailableForResearchVO )
		{
			techsAvailableForResearch = (TechnologyAvailableForResearchVO) vo;
		}
		else if ( vo instanceof RelationVO )
		{
			updateRelation( (RelationVO) vo );
		}
		else if ( vo instanceof DiplomaticHistoryVO )
		{
			DiplomaticHistoryVO history = (DiplomaticHistoryVO) vo;
			// The relation is found in either player order. The history is set on the stored VO
			// itself, and no new delegate is built.
			RelationVO relation = findRelationValue( history.getPlayer1(), history.getPlayer2() );
			if ( relation != null )
			{
				relation.setDiplomaticHistory( history.getHistory() );
			}
		}
		else if ( vo instanceof TradeRouteListVO )
		{
			// A full list replaces all routes. The map is cleared first, so routes missing from
			// the list are dropped and every route gets a new delegate.
			tradeRoutes.clear();
			TradeRouteVO[] routes = ((TradeRouteListVO) vo).getTradeRoutes();
			for ( int i = 0; routes != null && i < routes.length; i++ )
			{
				updateTradeRoute( routes[i] );
			}
		}
		else if ( vo instanceof TradeRouteVO )
		{
			updateTradeRoute( (TradeRouteVO) vo );
		}
		else if ( vo instanceof TradeRouteInvalidVO )
		{
			TradeRouteInvalidVO invalid = (TradeRouteInvalidVO) vo;
			// The iterator's own remove lets several matching routes go during the loop without a
			// ConcurrentModificationException. connects matches in either system order.
			for ( Iterator<TradeRouteDelegate> i = tradeRoutes.values().iterator(); i.hasNext(); )
			{
				if ( i.next().connects( invalid.getSolarSystem1(), invalid.getSolarSystem2() ) )
				{
					i.remove();
				}
			}
		}
		else if ( vo instanceof GalaxyDetails )
		{
			galaxyDetails = (GalaxyDetails) vo;
		}
		else if ( vo instanceof GameDateVO )
		{
			date = ((GameDateVO) vo).getDate();
		}
		else if ( vo instanceof SectorOwnerGrid )
		{
			sectorOwnerGrid = (SectorOwnerGrid) vo;
		}
		else if ( vo instanceof RenameListVO )
		{
			rename( (RenameListVO) vo );
		}
		else if ( vo instanceof BattleStateVO )
		{
			// A state for an unknown battle is ignored. Battles sent in the same batch already
			// exist after the first pass.
			MotBattleDelegate battle = battles.get( ((BattleStateVO) vo).getBattle() );
			if ( battle != null )
			{
				battle.update( (BattleStateVO) vo );
			}
		}
		else if ( vo instanceof BattleObjectVO )
		{
			// This runs in the second pass, after the BattleVOs of the batch have been taken, so a
			// battle and its objects can arrive together.
			updateBattleObject( (BattleObjectVO) vo );
		}
		else if ( vo instanceof BattleObjectWeaponStateUpdateVO )
		{
			BattleObjectWeaponStateUpdateVO update = (BattleObjectWeaponStateUpdateVO) vo;
			MotBattleDelegate battle = battles.get( update.getBattle() );
			if ( battle != null )
			{
				battle.getDelegateCache().update( update.getBattleObject(), update.getWeaponState() );
			}
		}
	}

	/**
	 * The user players of the given name, or all of them when no name is known.
	 */
	private static ArrayList<MotUserPlayerDelegate> getUserPlayersNamed( String name )
	{
		ArrayList<MotUserPlayerDelegate> found = new ArrayList<MotUserPlayerDelegate>();
		for ( MotPlayerDelegate player : players.values() )
		{
			// A null name matches every user player. Otherwise Comp.same compares it with each
			// player's name.
			if ( player instanceof MotUserPlayerDelegate && (name == null || Comp.same( name, player.getName() )) )
			{
				found.add( (MotUserPlayerDelegate) player );
			}
		}
		return found;
	}

	private static void updateRelation( RelationVO vo )
	{
		RelationVO old = findRelationValue( vo.getPlayer1Name(), vo.getPlayer2Name() );
		if ( old != null )
		{
			// Both lists are written at the same index, so each delegate stays beside its VO and
			// the relation keeps its place.
			int index = relationValues.indexOf( old );
			relationValues.set( index, vo );
			// Unlike most objects here, a relation gets a new delegate on every update rather than
			// being updated in place.
			relations.set( index, new MotRelationDelegate( vo ) );
		}
		else
		{
			relationValues.add( vo );
			relations.add( new MotRelationDelegate( vo ) );
		}
	}

	private static RelationVO findRelationValue( String player1, String player2 )
	{
		for ( RelationVO relation : relationValues )
		{
			// Both orders are tried, so a relation sent as B–A replaces the one stored as A–B.
			if ( relation.equals( player1, player2 ) || relation.equals( player2, player1 ) )
			{
				return relation;
			}
		}
		return null;
	}

	private static void updateTradeRoute( TradeRouteVO vo )
	{
		TradeRouteDelegate delegate = tradeRoutes.get( vo.getName() );
		if ( delegate != null )
		{
			delegate.update( vo );
		}
		else
		{
			tradeRoutes.put( vo.getName(), new TradeRouteDelegate( vo ) );
		}
	}

	/**
	 * Carries a solar system's, planets' or moo's new name into the cache: the delegate keeps its
	 * place in the lists, and what refers to the old name (planets of the system, fleets and
	 * crafts) is changed too.
	 */
	private static void rename( RenameListVO vo )
	{
		RenameVO solarSystem = vo.getSolarSystem();
		if ( solarSystem != null )
		{
			// The system delegate takes the new name and moves to the new key at its old place.
			// Planets naming the old system are changed even when the system itself is unknown.
			MotStellarObjectDelegate delegate = stellarObjects.get( solarSystem.getOldName() );
			if ( delegate != null )
			{
				delegate.setName( solarSystem.getNewName() );
				rekey( stellarObjects, solarSystem.getOldName(), solarSystem.getNewName() );
			}
			for ( MotPlanetDelegate planet : planets.values() )
			{
				if ( Comp.same( planet.getSolarSystemName(), solarSystem.getOldName() ) )
				{
					// The planet's VO is changed in place; the planet keeps its delegate and its
					// key.
					planet.getPlanetVO().setSolarSystem( solarSystem.getNewName() );
				}
			}
		}
		RenameVO[] renamedPlanets = vo.getPlanets();
		for ( int i = 0; renamedPlanets != null && i < renamedPlanets.length; i++ )
		{
			MotPlanetDelegate planet = planets.get( renamedPlanets[i].getOldName() );
			if ( planet != null )
			{
				planet.setName( renamedPlanets[i].getNewName() );
				rekey( planets, renamedPlanets[i].getOldName(), renamedPlanets[i].getNewName() );
			}
			// a user player's home planet is known by its name
			for ( MotPlayerDelegate player : players.values() )
			{
				// Only user players have a home planet name to follow.
				UserPlayerVO user = (player instanceof MotUserPlayerDelegate) ? ((MotUserPlayerDelegate) player).getUserPlayerValue() : null;
				if ( user != null && Comp.same( user.getHomePlanet(), renamedPlanets[i].getOldName() ) )
				{
					user.setHomePlanet( renamedPlanets[i].getNewName() );
				}
			}
		}
		// the orbits and destinations of moos name the system and planets too
		for ( MotMoveableOwnedObjectDelegate other : moos.values() )
		{
			// This loop runs for every rename list. When there is no system or planet rename,
			// renameOrbit finds nothing to change.
			MoveableOwnedObjectVO otherVO = other.getMoveableOwnedObjectVO();
			renameOrbit( otherVO.getOrbit(), solarSystem, renamedPlanets );
			// A moo without a navigator has no destination to rename.
			renameOrbit( otherVO.getNavigator() == null ? null : otherVO.getNavigator().getDestination(), solarSystem, renamedPlanets );
		}
		RenameVO moo = vo.getMoo();
		// A moo rename is carried out only when the old name is in the map.
		if ( moo != null && moos.containsKey( moo.getOldName() ) )
		{
			moos.get( moo.getOldName() ).getMoveableOwnedObjectVO().setName( moo.getNewName() );
			rekey( moos, moo.getOldName(), moo.getNewName() );
			for ( MotMoveableOwnedObjectDelegate other : moos.values() )
			{
				MoveableOwnedObjectVO otherVO = other.getMoveableOwnedObjectVO();
				// A fleet's array of craft names is changed in place. A craft's fleet name changes
				// when the renamed moo was its fleet.
				if ( otherVO instanceof FleetVO && ((FleetVO) otherVO).getCrafts() != null )
				{
					String[] crafts = ((FleetVO) otherVO).getCrafts();
					for ( int i = 0; i < crafts.length; i++ )
					{
						if ( Comp.same( crafts[i], moo.getOldName() ) )
						{
							crafts[i] = moo.getNewName();
						}
					}
				}
				else if ( otherVO instanceof CraftVO && Comp.same( ((CraftVO) otherVO).getFleet(), moo.getOldName() ) )
				{
					((CraftVO) otherVO).setFleet( moo.getNewName() );
				}
			}
		}
	}

	private static void renameOrbit( OrbitVO orbit, RenameVO solarSystem, RenameVO[] renamedPlanets )
	{
		if ( orbit == null )
		{
			return;
		}
		// The system and planet names are checked separately, so an orbit round a renamed planet
		// of a renamed system takes both new names.
		if ( solarSystem != null && Comp.same( orbit.getStellarObject(), solarSystem.getOldName() ) )
		{
			orbit.setStellarObject( solarSystem.getNewName() );
		}
		for ( int i = 0; renamedPlanets != null && i < renamedPlanets.length; i++ )
		{
			if ( Comp.same( orbit.getPlanet(), renamedPlanets[i].getOldName() ) )
			{
				orbit.setPlanet( renamedPlanets[i].getNewName() );
				// It stops at the first match. With A→B followed by B→C in one list, an orbit
				// round A ends on B, not C.
				break;
			}
		}
	}

	/**
	 * Puts the entry under its new key at the same place in the map.
	 */
	private static <T> void rekey( LinkedHashMap<String, T> map, String oldName, String newName )
	{
		// A LinkedHashMap key cannot be changed in place. Rebuilding from an ordered copy keeps
		// every entry's position, at a cost that grows with the map size on each rename.
		LinkedHashMap<String, T> copy = new LinkedHashMap<String, T>( map );
		map.clear();
		for ( Map.Entry<String, T> entry : copy.entrySet() )
		{
			// Example: keys A, B, C with B renamed to D give A, D, C.
			map.put( Comp.same( entry.getKey(), oldName ) ? newName : entry.getKey(), entry.getValue() );
		}
	}

	// ------------------------------------------------------------------------------------------
	// Players and relations
	// ------------------------------------------------------------------------------------------

	private static MotPlayerDelegate getMotPlayer( String name )
	{
		if ( name == null )
		{
			return null;
		}
		// Live players are searched first, then dead ones.
		MotPlayerDelegate player = players.get( name );
		return player != null ? player : deadPlayers.get( name );
	}

	/**
	 * Dead players are found too.
	 */
	public static PlayerDelegate getPlayer( String name )
	{
		return getMotPlayer( name );
	}

	/**
	 * The players still in the game, without the monster player.
	 */
	public static PlayerDelegate[] getPlayers()
	{
		ArrayList<PlayerDelegate> found = new ArrayList<PlayerDelegate>();
		for ( MotPlayerDelegate player : players.values() )
		{
			if ( !player.isMonsterPlayer() )
			{
				found.add( player );
			}
		}
		// An empty result is returned as null, as with every list query here.
		return found.isEmpty() ? null : found.toArray( new PlayerDelegate[found.size()] );
	}

	public static PlayerDelegate getMonsterPlayer()
	{
		// Only the live map is searched, so this gives null once the monster player is dead.
		for ( MotPlayerDelegate player : players.values() )
		{
			if ( player.isMonsterPlayer() )
			{
				return player;
			}
		}
		return null;
	}

	/**
	 * The relation between the two players, in either order; null when they have none.
	 */
	public static RelationDelegate getRelation( String player1, String player2 )
	{
		for ( MotRelationDelegate relation : relations )
		{
			if ( relation.equals( player1, player2 ) )
			{
				return relation;
			}
		}
		return null;
	}

	public static RelationDelegate[] getRelations()
	{
		return relations.isEmpty() ? null : relations.toArray( new RelationDelegate[relations.size()] );
	}

	// ------------------------------------------------------------------------------------------
	// Stellar objects and planets
	// ------------------------------------------------------------------------------------------

	public static StellarObjectDelegate getStellarObject( String name )
	{
		return name == null ? null : stellarObjects.get( name );
	}

	/**
	 * The stellar object of the orbit, also for an orbit round one of its planets.
	 */
	public static StellarObjectDelegate getStellarObject( OrbitVO orbit )
	{
		return orbit == null ? null : getStellarObject( orbit.getStellarObject() );
	}

	public static StellarObjectDelegate[] getStellarObjects()
	{
		return stellarObjects.isEmpty() ? null : stellarObjects.values().toArray( new StellarObjectDelegate[stellarObjects.size()] );
	}

	public static PlanetDelegate getPlanet( String name )
	{
		return name == null ? null : planets.get( name );
	}

	/**
	 * The planet orbited; null for an orbit round a stellar object.
	 */
	public static PlanetDelegate getPlanet( OrbitVO orbit )
	{
		return orbit == null ? null : getPlanet( orbit.getPlanet() );
	}

	public static PlanetDelegate[] getPlanets()
	{
		return planets.isEmpty() ? null : planets.values().toArray( new PlanetDelegate[planets.size()] );
	}

	/**
	 * The planets the player owns; null when none.
	 */
	public static PlanetDelegate[] getPlanets( PlayerDelegate player )
	{
		ArrayList<PlanetDelegate> found = new ArrayList<PlanetDelegate>();
		for ( MotPlanetDelegate planet : planets.values() )
		{
			// A null player matches no planet, so the result is null.
			if ( player != null && Comp.same( planet.getPlanetVO().getOwner(), player.getName() ) )
			{
				found.add( planet );
			}
		}
		return found.isEmpty() ? null : found.toArray( new PlanetDelegate[found.size()] );
	}

	public static TradeRouteDelegate[] getTradeRoutes()
	{
		return tradeRoutes.isEmpty() ? null : tradeRoutes.values().toArray( new TradeRouteDelegate[tradeRoutes.size()] );
	}

	public static GalaxyDetails getGalaxyDetails()
	{
		return galaxyDetails;
	}

	public static SectorOwnerGrid getSectorOwnerGrid()
	{
		return sectorOwnerGrid;
	}

	/**
	 * The technologies the client's player may research next, in the engine's order.
	 */
	public static Technology[] getTechsAvailableForResearch() throws ApplicationError
	{
		return techsAvailableForResearch == null ? null : techsAvailableForResearch.getAllAsArray();
	}

	/**
	 * The game date, as the engine last sent it with the galaxy.
	 */
	public static int getDate()
	{
		return date;
	}

	// ------------------------------------------------------------------------------------------
	// Crafts, fleets and transports
	// ------------------------------------------------------------------------------------------

	public static boolean sameOrbit( OrbitVO orbit1, OrbitVO orbit2 )
	{
		// Two null orbits count as the same, which lets getMOOsAt ask for objects in no orbit. A
		// null orbit never matches a non-null one.
		if ( orbit1 == null || orbit2 == null )
		{
			return orbit1 == orbit2;
		}
		return Comp.same( orbit1.getStellarObject(), orbit2.getStellarObject() ) && Comp.same( orbit1.getPlanet(), orbit2.getPlanet() );
	}

	/**
	 * A craft in a fleet is shown by its fleet.
	 */
	private static boolean isInFleet( MotMoveableOwnedObjectDelegate moo )
	{
		// The cast holds because updateMoo builds each MotCraftDelegate from a CraftVO.
		return moo instanceof MotCraftDelegate && ((CraftVO) moo.getMoveableOwnedObjectVO()).getFleet() != null;
	}

	public static MoveableOwnedObjectDelegate getMoo( String name )
	{
		return name == null ? null : moos.get( name );
	}

	/**
	 * Crafts in fleets are found too.
	 */
	public static CraftDelegate getCraft( String name )
	{
		MoveableOwnedObjectDelegate moo = getMoo( name );
		// A fleet or transport with that name gives null.
		return moo instanceof CraftDelegate ? (CraftDelegate) moo : null;
	}

	/**
	 * The crafts, fleets and transports, the crafts in fleets left out as their fleets stand for
	 * them.
	 */
	public static MoveableOwnedObjectDelegate[] getMoos()
	{
		return getMoos( null );
	}

	/**
	 * As getMoos(), those of the given player only.
	 */
	public static MoveableOwnedObjectDelegate[] getMoos( PlayerDelegate player )
	{
		ArrayList<MoveableOwnedObjectDelegate> found = new ArrayList<MoveableOwnedObjectDelegate>();
		for ( MotMoveableOwnedObjectDelegate moo : moos.values() )
		{
			// A null player takes every owner's moos.
			if ( !isInFleet( moo ) && (player == null || moo.isOwnedBy( player )) )
			{
				found.add( moo );
			}
		}
		return found.isEmpty() ? null : found.toArray( new MoveableOwnedObjectDelegate[found.size()] );
	}

	/**
	 * The player's crafts, those in fleets too.
	 */
	public static CraftDelegate[] getCrafts( PlayerDelegate player )
	{
		return getCrafts( player, null );
	}

	/**
	 * The player's crafts, those in fleets too, but for the crafts named in the exclude list.
	 */
	public static CraftDelegate[] getCrafts( PlayerDelegate player, NameList excludeList )
	{
		ArrayList<CraftDelegate> found = new ArrayList<CraftDelegate>();
		for ( MotMoveableOwnedObjectDelegate moo : moos.values() )
		{
			// Crafts in fleets are included here, unlike in getMoos. Names in the exclude list are
			// skipped.
			if ( moo instanceof CraftDelegate && moo.isOwnedBy( player ) && (excludeList == null || !excludeList.contains( moo.getName() )) )
			{
				found.add( (CraftDelegate) moo );
			}
		}
		return found.isEmpty() ? null : found.toArray( new CraftDelegate[found.size()] );
	}

	/**
	 * The player's crafts in orbit round the stellar object or one of its planets.
	 */
	public static CraftDelegate[] getCraftsAt( PlayerDelegate player, StellarObjectDelegate stellarObject )
	{
		ArrayList<CraftDelegate> found = new ArrayList<CraftDelegate>();
		for ( MotMoveableOwnedObjectDelegate moo : moos.values() )
		{
			OrbitVO orbit = moo.getOrbit();
			// Orbits round the system's planets count as well, since only the orbit's stellar
			// object name is compared.
			if ( moo instanceof CraftDelegate && moo.isOwnedBy( player ) && orbit != null && stellarObject != null
				&& Comp.same( orbit.getStellarObject(), stellarObject.getName() ) )
			{
				found.add( (CraftDelegate) moo );
			}
		}
		return found.isEmpty() ? null : found.toArray( new CraftDelegate[found.size()] );
	}

	public static FleetDelegate[] getFleets()
	{
		// With atOrbit false, the player and orbit are never looked at, so every fleet is
		// returned.
		return getFleetsAt( null, null, false );
	}

	/**
	 * The player's fleets in the orbit.
	 */
	public static FleetDelegate[] getFleetsAt( PlayerDelegate player, OrbitVO orbit )
	{
		return getFleetsAt( player, orbit, true );
	}

	private static FleetDelegate[] getFleetsAt( PlayerDelegate player, OrbitVO orbit, boolean atOrbit )
	{
		ArrayList<FleetDelegate> found = new ArrayList<FleetDelegate>();
		for ( MotMoveableOwnedObjectDelegate moo : moos.values() )
		{
			if ( moo instanceof FleetDelegate && (!atOrbit || (moo.isOwnedBy( player ) && sameOrbit( orbit, moo.getOrbit() ))) )
			{
				found.add( (FleetDelegate) moo );
			}
		}
		return found.isEmpty() ? null : found.toArray( new FleetDelegate[found.size()] );
	}

	/**
	 * The player's transports in orbit round the planet.
	 */
	public static TransportDelegate[] getTransportsAt( PlayerDelegate player, PlanetDelegate planet )
	{
		ArrayList<TransportDelegate> found = new ArrayList<TransportDelegate>();
		for ( MotMoveableOwnedObjectDelegate moo : moos.values() )
		{
			// Only the planet's own orbit matches, so transports orbiting the system itself are
			// left out.
			if ( moo instanceof TransportDelegate && moo.isOwnedBy( player ) && planet != null
				&& sameOrbit( planet.getOrbit(), moo.getOrbit() ) )
			{
				found.add( (TransportDelegate) moo );
			}
		}
		return found.isEmpty() ? null : found.toArray( new TransportDelegate[found.size()] );
	}

	/**
	 * The number of the player's transports at the planet that carry the given content
	 * (TransportVO.CONTENT_TYPE_...) and have room for more.
	 */
	public static int getQtyTransportsWithEmptySpaceAt( PlayerDelegate player, PlanetDelegate planet, char contentType )
	{
		TransportDelegate[] transports = getTransportsAt( player, planet );
		int qty = 0;
		for ( int i = 0; transports != null && i < transports.length; i++ )
		{
			// A transport counts only with a matching content type and qty below maxQty. For
			// example, 3 of 5 counts but 5 of 5 does not.
			if ( transports[i].getTaskContent() == contentType && transports[i].getQty() < transports[i].getMaxQty() )
			{
				qty++;
			}
		}
		return qty;
	}

	/**
	 * The crafts, fleets and transports within the rectangle in the given orbit (or in none, for a
	 * null orbit) that do or do not have a destination, crafts in fleets left out.
	 */
	public static MoveableOwnedObjectDelegate[] getMOOsAt( Rectangle rectangle, boolean navigator, OrbitVO orbit )
	{
		ArrayList<MoveableOwnedObjectDelegate> found = new ArrayList<MoveableOwnedObjectDelegate>();
		for ( MotMoveableOwnedObjectDelegate moo : moos.values() )
		{
			// navigator must match exactly: true asks for moos with a destination, false for those
			// without. A moo with no location is skipped.
			if ( !isInFleet( moo ) && moo.hasNavigator() == navigator && sameOrbit( orbit, moo.getOrbit() )
				&& moo.getLocation() != null && rectangle.contains( moo.getLocation().getX(), moo.getLocation().getY() ) )
			{
				found.add( moo );
			}
		}
		return found.isEmpty() ? null : found.toArray( new MoveableOwnedObjectDelegate[found.size()] );
	}

	/**
	 * Of the player's crafts, fleets and transports in the orbit, the one seen the most widely.
	 */
	public static MoveableOwnedObjectDelegate getMostVisibleMooInOrbitAtOwnedBy( OrbitVO orbit, PlayerDelegate player )
	{
		MotMoveableOwnedObjectDelegate best = null;
		for ( MotMoveableOwnedObjectDelegate moo : moos.values() )
		{
			if ( !isInFleet( moo ) && moo.isOwnedBy( player ) && sameOrbit( orbit, moo.getOrbit() )
				&& (best == null || moo.getVisibility() > best.getVisibility()) )
			{
				best = moo;
			}
		}
		return best;
	}

	// ------------------------------------------------------------------------------------------
	// Battles
	// ------------------------------------------------------------------------------------------

	public static BattleDelegate getBattle( String name )
	{
		return name == null ? null : battles.get( name );
	}

	public static BattleObjectDelegate getBattleObject( String battle, String name )
	{
		MotBattleDelegate delegate = battles.get( battle );
		// An unknown battle name gives null instead of searching further.
		return delegate == null ? null : delegate.getDelegateCache().getBattleObject( name );
	}

	/**
	 * The missiles or mine of that name in the battle, or null.
	 */
	public static BattleObjectDelegate getBattleAutomaton( String battle, String name )
	{
		MotBattleDelegate delegate = battles.get( battle );
		return delegate == null ? null : delegate.getDelegateCache().getAutomaton( name );
	}
}
