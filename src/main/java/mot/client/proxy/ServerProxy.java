/*
 * Declares the contract the client uses to talk to the game server: connection lifecycle, access
 * to a local or connection-based proxy, and a long list of game commands. Most commands take a
 * CompletedCallback that receives the result and a ClientErrorHandler for failures, so the call
 * returns nothing and the outcome arrives later. A caller that must block can pass a
 * CompletedClientCallbackSyncroniser and then call its waitTillComplete, which sleeps 5 ms at a
 * time while pumping MotEventProcessor messages and returns the value given to complete. The
 * non-void methods are the connection and proxy accessors, isBusy, getOwner,
 * isResearchProjectAuto, battleFetchCraftMoveActualLocation and getMoos.
 */
package mot.client.proxy;

import mot.client.deligates.BattleCraftDelegate;
import mot.client.deligates.BattleDelegate;
import mot.client.deligates.BattleObjectDelegate;
import mot.client.deligates.CraftDelegate;
import mot.client.deligates.ImageObjectDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.TransportDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.common.bean.DiplomaticProposal;
import mot.common.bean.Location;
import mot.common.bean.LocationAndDirection;
import mot.common.bean.NewGameData;
import mot.common.bean.NewGameUserPlayerData;
import mot.common.coms.protocols.ServerConnection;
import mot.common.designs.CraftDesign;
import mot.common.designs.ProjectDesign;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.common.vo.OrbitVO;

/**
 * Every method is public and abstract, so an implementation must supply all of them, including the
 * two setProjectCmd, two loadTransportCmd and two setPlanetAutoPercentsCmd overloads.
 */
public interface ServerProxy
{
	/**
	 * connect picks the kind of connection from a string and reports failure by throwing
	 * ApplicationError or ValidationError, not through a callback.
	 */
	public void connect( String connectionType ) throws ApplicationError, ValidationError;
	public boolean isConnected();
	public void disconnect();
	/**
	 * getConnection exposes the underlying ServerConnection and is declared to throw
	 * ApplicationError, unlike isConnected and disconnect.
	 */
	public ServerConnection getConnection( ) throws ApplicationError;
	/**
	 * isBusy returns a plain boolean, so callers can poll it without a callback.
	 */
	public boolean isBusy();

	// Local Server Methods
	public boolean supportsLocalServerProxy();
	/**
	 * supportsLocalServerProxy, just above, reports by its boolean whether this accessor applies.
	 * The LocalServerProxy returned reads engine objects straight from MotEngine.instance.
	 */
	public LocalServerProxy getLocalServerProxy();
	/**
	 * The connection-based counterpart of getLocalServerProxy; unlike it, this accessor is
	 * declared to throw ApplicationError.
	 */
	public RemoteConnectionServerProxy getRemoteConnectionServerProxy() throws ApplicationError;


	/**
	 * register sends a name and a daemon flag. The result comes back through callback and errors
	 * go to coordinator, the same pattern the other callback-taking commands follow.
	 */
	public void register( String name, boolean daemon, CompletedCallback callback, ClientErrorHandler coordinator )
		throws ApplicationError, ValidationError;
	/**
	 * newGameUserPlayer sends only the user's player data, while newGame below carries that data
	 * together with a NewGameData.
	 */
	public void newGameUserPlayer( NewGameUserPlayerData userPlayer, CompletedCallback callback, ClientErrorHandler coordinator )
		throws ApplicationError, ValidationError;
	public void newGame( NewGameUserPlayerData userPlayer, NewGameData newGameData, CompletedCallback callback, ClientErrorHandler coordinator )
		throws ApplicationError, ValidationError;
	public void getSavedGameFiles( CompletedCallback callback, ClientErrorHandler coordinator )
		throws ApplicationError, ValidationError;
	/**
	 * load names the saved game by two file names, an inventory file and an entry file. Completion
	 * is signalled through completedCallback.
	 */
	public void load( String inventoryFileName, String entryFileName, CompletedCallback completedCallback, ClientErrorHandler coordinator )
		throws ApplicationError, ValidationError;
	/**
	 * save takes no CompletedCallback, so the caller gets no completion signal from it. Failures
	 * surface only through coordinator or the declared exceptions.
	 */
	public void save( String saveGameName, ClientErrorHandler coordinator )
		throws ApplicationError, ValidationError;

	/**
	 * The galaxy preview is requested by saved game name, so it can be fetched for a save before
	 * it is loaded.
	 */
	public void fetchGalaxyPreview(String savedGameName, CompletedCallback completedCallback, ClientErrorHandler coordinator)
		throws ApplicationError, ValidationError;
	public void fetchRegisteredPlayers( CompletedCallback completedCallback, ClientErrorHandler coordinator )
		throws ApplicationError, ValidationError;

	/**
	 * getOwner returns the user's player delegate directly instead of through a callback, and may
	 * throw ApplicationError.
	 */
	public UserPlayerDelegate getOwner( ) throws ApplicationError;

	/**
	 * Statistics for a design are requested relative to an owner, with a second player delegate
	 * passed as filterAllies.
	 */
	public void getCraftDesignStatistics( CraftDesign design, PlayerDelegate owner, PlayerDelegate filterAllies,
		CompletedCallback completedCallback, ClientErrorHandler coordinator )
		throws ApplicationError, ValidationError;
	/**
	 * designMilitaryCraft carries a prompt string and an orbit strategy, while designColonyCraft
	 * below takes only the callback pair.
	 */
	public void designMilitaryCraft( String prompt, OrbitVO orbitStrategy, CompletedCallback completedCallback, ClientErrorHandler coordinator )
		throws ApplicationError, ValidationError;
	public void designColonyCraft( CompletedCallback completedCallback, ClientErrorHandler coordinator )
		throws ApplicationError, ValidationError;
	public void getGraph( CompletedCallback completedCallback, ClientErrorHandler coordinator )
		throws ApplicationError, ValidationError;

	/**
	 * This begins the per-object commands. Each takes the client delegate of the object acted on,
	 * so implementations work from delegates, not engine objects.
	 */
	public void mooDeleteCmd( MoveableOwnedObjectDelegate moo, CompletedCallback completedCallback, ClientErrorHandler coordinator )
		throws ApplicationError, ValidationError;
	public void craftAttackCmd( MoveableOwnedObjectDelegate craft, PlanetDelegate planet, CompletedCallback completedCallback, ClientErrorHandler coordinator )
		throws ApplicationError, ValidationError;
	public void craftBombardPlanetCmd( MoveableOwnedObjectDelegate craft, PlanetDelegate planet, CompletedCallback completedCallback, ClientErrorHandler coordinator )
		throws ApplicationError, ValidationError;
	/**
	 * invadePlanet takes no CompletedCallback, only an error handler, so no completion signal is
	 * delivered to the caller.
	 */
	public void invadePlanet( TransportDelegate transport, PlanetDelegate planet, ClientErrorHandler coordinator )
		throws ApplicationError, ValidationError;
	/**
	 * craftLeaveFleetCmd takes a CraftDelegate, whereas the neighbouring commands accept any
	 * MoveableOwnedObjectDelegate.
	 */
	public void craftLeaveFleetCmd( CraftDelegate craft, CompletedCallback completedCallback, ClientErrorHandler coordinator )
		throws ApplicationError, ValidationError;
	public void joinFleetCmd( MoveableOwnedObjectDelegate moo, CompletedCallback completedCallback, ClientErrorHandler coordinator )
		throws ApplicationError, ValidationError;
	public void endTurnCmd( CompletedCallback completedCallback, ClientErrorHandler coordinator )
		throws ApplicationError, ValidationError;
	public void craftColoniseCmd( MoveableOwnedObjectDelegate craft, PlanetDelegate planet, CompletedCallback completedCallback, ClientErrorHandler coordinator )
		throws ApplicationError, ValidationError;
	public void setResearchProjectCmd( Technology tech, CompletedCallback completedCallback, ClientErrorHandler coordinator )
		throws ApplicationError, ValidationError;
	/**
	 * setResearchProjectAuto and isResearchProjectAuto form a plain setter and getter pair, with
	 * no callback and no declared exceptions.
	 */
	public void setResearchProjectAuto( boolean autoResearch );
	public boolean isResearchProjectAuto();
	/**
	 * This overload addresses one planet and takes a position and two pick flags; the overload
	 * below takes an array of planets as a path, a phase and a quantity flag instead.
	 */
	public void setProjectCmd( PlanetDelegate planet, ProjectDesign design, int position, boolean pickFront, boolean pickBack, CompletedCallback completedCallback, ClientErrorHandler coordinator )
		throws ApplicationError, ValidationError;
	public void setProjectCmd( PlanetDelegate[] planetPath, ProjectDesign design, int phase, boolean quantity, CompletedCallback completedCallback, ClientErrorHandler coordinator )
		throws ApplicationError, ValidationError;
	public void purchaseProjectCmd( PlanetDelegate planet, CompletedCallback completedCallback, ClientErrorHandler coordinator )
		throws ApplicationError, ValidationError;
	/**
	 * A move can target a stellar object or a planet; both destinations are passed, together with
	 * a repathing flag.
	 */
	public void mooMoveCmd( MoveableOwnedObjectDelegate moo, StellarObjectDelegate stellarObjectDestination, PlanetDelegate planetDestination, boolean repathing, CompletedCallback completedCallback, ClientErrorHandler coordinator )
		throws ApplicationError, ValidationError;
	public void mooDeploy( MoveableOwnedObjectDelegate moo, StellarObjectDelegate waypoint, PlanetDelegate colonyShip, CompletedCallback completedCallback, ClientErrorHandler coordinator )
		throws ApplicationError, ValidationError;
	public void mooSleep( MoveableOwnedObjectDelegate moo, CompletedCallback completedCallback, ClientErrorHandler coordinator )
		throws ApplicationError, ValidationError;
	/**
	 * Two loadTransportCmd overloads exist: this one names source and target by OrbitVO, the next
	 * by PlanetDelegate. Both take integer amounts of factories and population.
	 */
	public void loadTransportCmd( OrbitVO orbit, OrbitVO target, int amountFactory, int amountPopulation, CompletedCallback completedCallback, ClientErrorHandler coordinator )
		throws ApplicationError, ValidationError;
	public void loadTransportCmd( PlanetDelegate from, PlanetDelegate to, int factory, int population, CompletedCallback completedCallback, ClientErrorHandler coordinator )
		throws ApplicationError, ValidationError;
	public void addCraftDesign( CraftDesign design, CompletedCallback completedCallback, ClientErrorHandler coordinator )
		throws ApplicationError, ValidationError;
	public void removeCraftDesign( String name, CompletedCallback completedCallback, ClientErrorHandler coordinator )
		throws ApplicationError, ValidationError;
	public void setFleetWayPoint( OrbitVO source, CompletedCallback completedCallback, ClientErrorHandler coordinator )
		throws ApplicationError, ValidationError;
	public void increaseEcologyCmd( CompletedCallback completedCallback, ClientErrorHandler coordinator )
		throws ApplicationError, ValidationError;
	public void increaseDevelopmentCmd( CompletedCallback completedCallback, ClientErrorHandler coordinator )
		throws ApplicationError, ValidationError;
	/**
	 * All seven percentages are boxed Doubles, so the signature accepts null for any of them.
	 */
	public void setPlayerCharacterPercents( Double augment, Double military, Double economic, Double intelligence, Double diplomatic, Double intergalactic, Double researcher, CompletedCallback completedCallback, ClientErrorHandler coordinator )
		throws ApplicationError, ValidationError;
	/**
	 * The two setPlanetAutoPercentsCmd overloads differ only in the four Boolean flags, which as
	 * boxed values also accept null. setPlanetPercentsCmd below takes primitive doubles, which
	 * cannot be null.
	 */
	public void setPlanetAutoPercentsCmd( PlanetDelegate planet, CompletedCallback completedCallback, ClientErrorHandler coordinator )
		throws ApplicationError, ValidationError;
	public void setPlanetAutoPercentsCmd( PlanetDelegate planet, Boolean farmers, Boolean workers, Boolean scientists, Boolean soldiers, CompletedCallback completedCallback, ClientErrorHandler coordinator )
		throws ApplicationError, ValidationError;
	public void setPlanetPercentsCmd( PlanetDelegate planet, double farmers, double workers, double scientists, double soldiers, CompletedCallback completedCallback, ClientErrorHandler coordinator )
		throws ApplicationError, ValidationError;
	public void setPlanetWantsNoProjectCmd( PlanetDelegate planet, boolean wantsNoProject, CompletedCallback completedCallback, ClientErrorHandler coordinator )
		throws ApplicationError, ValidationError;
	public void abandonCmd( PlanetDelegate planet, CompletedCallback completedCallback, ClientErrorHandler coordinator )
		throws ApplicationError, ValidationError;
	public void acceptLeader( String key, CompletedCallback completedCallback, ClientErrorHandler coordinator )
		throws ApplicationError, ValidationError;
	public void acceptMoralChoiceCmd( String key, CompletedCallback completedCallback, ClientErrorHandler coordinator )
		throws ApplicationError, ValidationError;
	public void renamePlanet( PlanetDelegate planet, String newName, CompletedCallback completedCallback, ClientErrorHandler coordinator )
		throws ApplicationError, ValidationError;
	public void renameStellarObject( StellarObjectDelegate stellarObject, String newName, CompletedCallback completedCallback, ClientErrorHandler coordinator )
		throws ApplicationError, ValidationError;
	public void renameMoo( MoveableOwnedObjectDelegate moo, String newName, CompletedCallback completedCallback, ClientErrorHandler coordinator )
		throws ApplicationError, ValidationError;
	/**
	 * Spy effort is passed as a primitive int.
	 */
	public void setRecruiteSpyEffortCmd( int effort, CompletedCallback completedCallback, ClientErrorHandler coordinator )
		throws ApplicationError, ValidationError;
	/**
	 * Espionage and sabotage each come as an add and remove pair keyed by a player delegate. Spies
	 * for a stellar object or a player have only an add command.
	 */
	public void addSpyEspionage( PlayerDelegate playerDelegate, CompletedCallback completedCallback, ClientErrorHandler coordinator )
		throws ApplicationError, ValidationError;
	public void removeSpyEspionage( PlayerDelegate playerDelegate, CompletedCallback completedCallback, ClientErrorHandler coordinator )
		throws ApplicationError, ValidationError;
	public void addSpySabotage( PlayerDelegate playerDelegate, CompletedCallback completedCallback, ClientErrorHandler coordinator )
		throws ApplicationError, ValidationError;
	public void removeSpySabotage( PlayerDelegate playerDelegate, CompletedCallback completedCallback, ClientErrorHandler coordinator )
		throws ApplicationError, ValidationError;
	public void addSpyStellarObject( StellarObjectDelegate stellarObject, CompletedCallback completedCallback, ClientErrorHandler coordinator )
		throws ApplicationError, ValidationError;
	public void addSpyPlayer( PlayerDelegate playerDelegate, CompletedCallback completedCallback, ClientErrorHandler coordinator )
		throws ApplicationError, ValidationError;
	public void setEspionageTarget( PlayerDelegate target, Technology technology, CompletedCallback completedCallback, ClientErrorHandler coordinator )
		throws ApplicationError, ValidationError;
	/**
	 * Diplomatic requests are sent with a proposal and a topic string, then accepted or rejected
	 * with a proposal and a dialog string, each naming the other party by player delegate.
	 */
	public void sendDiplomaticRequest( PlayerDelegate target, DiplomaticProposal proposal, String topic, CompletedCallback completedCallback, ClientErrorHandler coordinator )
		throws ApplicationError, ValidationError;
	public void acceptDiplomaticRequest( PlayerDelegate secondParty, DiplomaticProposal treatyName, String dialog, CompletedCallback completedCallback, ClientErrorHandler coordinator )
		throws ApplicationError, ValidationError;
	public void rejectDiplomaticRequest( PlayerDelegate secondParty, DiplomaticProposal treatyName, String dialog, CompletedCallback completedCallback, ClientErrorHandler coordinator )
		throws ApplicationError, ValidationError;
	public void battleGetNextObject( BattleDelegate battleDelegate, CompletedCallback completedCallback, ClientErrorHandler coordinator )
		throws ApplicationError, ValidationError;
	/**
	 * battleGetNextOrdersCmd takes no CompletedCallback, so any result has to reach the client
	 * some other way than this call.
	 */
	public void battleGetNextOrdersCmd( BattleDelegate battleDelegate, BattleObjectDelegate battleObjectDelegate, ClientErrorHandler coordinator )
		throws ApplicationError, ValidationError;
	/**
	 * Weapon commands carry a Weapon together with an integer beamsIndex.
	 */
	public void battleEndTurnCmd( BattleDelegate battleDelegate, BattleObjectDelegate battleObjectDelegate, boolean showMissileLaunches, boolean showFireLasers, Weapon weapon, int beamsIndex, CompletedCallback completedCallback, ClientErrorHandler coordinator )
		throws ApplicationError, ValidationError;
	public void battleRetreatCmd( BattleDelegate battleDelegate, BattleObjectDelegate battleObjectDelegate, CompletedCallback completedCallback, ClientErrorHandler coordinator )
		throws ApplicationError, ValidationError;
	public void battleAutomateCmd( BattleDelegate battleDelegate, CompletedCallback completedCallback, ClientErrorHandler coordinator )
		throws ApplicationError, ValidationError;
	/**
	 * An attack on a target names the object to hit, three flags for offensive, retaliation and
	 * point defense, and a source point; battleAttackLocationCmd below targets a Location instead.
	 */
	public void battleAttackCmd( BattleDelegate battleDelegate, BattleObjectDelegate battleObjectDelegate, ImageObjectDelegate target, boolean offensive, boolean retaliation, boolean pointDefense, LocationAndDirection sourcePoint, Weapon weapon, int beamsIndex, CompletedCallback completedCallback, ClientErrorHandler coordinator )
		throws ApplicationError, ValidationError;
	public void battleAttackLocationCmd( BattleDelegate battleDelegate, BattleObjectDelegate battleObjectDelegate, Location location, Weapon weapon, int beamsIndex, CompletedCallback completedCallback, ClientErrorHandler coordinator )
		throws ApplicationError, ValidationError;
	public void battleCraftWaitCmd( BattleDelegate battleDelegate, BattleCraftDelegate battleCraftDelegate, CompletedCallback completedCallback, ClientErrorHandler coordinator )
		throws ApplicationError, ValidationError;
	public void battleCraftLaunchFightersCmd( BattleDelegate battleDelegate, BattleObjectDelegate battleObjectDelegate, CompletedCallback completedCallback, ClientErrorHandler coordinator )
		throws ApplicationError, ValidationError;
	public void battleCraftMoveToCmd( BattleDelegate battleDelegate, BattleCraftDelegate battleCraftDelegate, LocationAndDirection newLocation, ImageObjectDelegate predecessor, boolean moveToProduceAllForces, boolean charge, CompletedCallback completedCallback, ClientErrorHandler coordinator )
		throws ApplicationError, ValidationError;
	/**
	 * The only battle call that returns its result directly. It yields a LocationAndDirection
	 * computed from the requested location and an optional predecessor craft, with no callback or
	 * error handler.
	 */
	public LocationAndDirection battleFetchCraftMoveActualLocation( BattleDelegate battleDelegate, BattleCraftDelegate battleCraftDelegate, LocationAndDirection newLocation, BattleCraftDelegate battleCraftPredecessorDelegate )
		throws ApplicationError, ValidationError;
	public void sellSavlage( TechnologyList technologyList, CompletedCallback completedCallback, ClientErrorHandler coordinator )
		throws ApplicationError, ValidationError;
	/**
	 * clientClosesWindow takes only the battle delegate, with neither callback nor error handler.
	 */
	public void clientClosesWindow( BattleDelegate battleDelegate )
		throws ApplicationError, ValidationError;
	/**
	 * The fetch methods declare ValidationError before ApplicationError, the reverse of the other
	 * declarations; Java treats both orders the same.
	 */
	public void fetchTechnologies(PlayerDelegate player, CompletedCallback completedCallback, ClientErrorHandler coordinator)
		throws ValidationError, ApplicationError;
	public void fetchStealableTechnology(PlayerDelegate target, PlayerDelegate owner, TechnologyList sabTech, CompletedCallback completedCallback, ClientErrorHandler coordinator)
		throws ValidationError, ApplicationError;
	public void fetchPlayerDetails( PlayerDelegate player, CompletedCallback completedCallback, ClientErrorHandler coordinator )
		throws ValidationError, ApplicationError;
	/**
	 * updateDelegates takes a callback but no ClientErrorHandler, so failures surface only as the
	 * declared exceptions.
	 */
	public void updateDelegates( CompletedCallback completedCallback )
		throws ValidationError, ApplicationError;


	// Other methods
	public void processTimeouts()
		throws ApplicationError;
	/**
	 * Unlike LocalServerProxy.getMoos(), which takes no argument, this version takes a
	 * mustBePlayerCraft flag and is declared to throw ApplicationError.
	 */
	public MoveableOwnedObjectDelegate[] getMoos( boolean mustBePlayerCraft )
		throws ApplicationError;
}
