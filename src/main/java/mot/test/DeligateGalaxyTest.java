package mot.test;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;
import mot.client.bean.MoveableObjectLocation;
import mot.client.bean.MoveableObjectLocationFactory;
import mot.client.deligates.BattleDelegate;
import mot.client.deligates.BlackHoleDelegate;
import mot.client.deligates.ComputerPlayerDelegate;
import mot.client.deligates.CraftDelegate;
import mot.client.deligates.FleetDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.RelationDelegate;
import mot.client.deligates.ResearchProjectDelegate;
import mot.client.deligates.SolarSystemDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.TradeRouteDelegate;
import mot.client.deligates.TransportDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.deligates.mot.MotCraftDelegate;
import mot.client.deligates.mot.MotPlanetDelegate;
import mot.client.event.MotEventConsumer;
import mot.client.proxy.CompletedClientCallbackSyncroniser;
import mot.client.proxy.MotServerProxy;
import mot.client.proxy.ProxyStore;
import mot.client.proxy.ServerProxy;
import mot.client.swing.window.galaxy.actions.EndTurnButton;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.TestGalaxyWindowConfig;
import mot.common.bean.DiplomaticProposal;
import mot.common.bean.Location;
import mot.common.bean.NameList;
import mot.common.bean.Nebula;
import mot.common.bean.NewGameData;
import mot.common.bean.NewGameDataComputerPlayerDetails;
import mot.common.bean.NewGameUserPlayerData;
import mot.common.bean.PlayerAiSettings;
import mot.common.bean.PlayerAssets;
import mot.common.bean.Rectangle;
import mot.common.bean.SalvageList;
import mot.common.bean.SectorOwnerGrid;
import mot.common.bean.Size;
import mot.common.bean.stats.Graph;
import mot.common.bean.stats.GraphPlayerState;
import mot.common.bean.stats.GraphState;
import mot.common.command_results.CraftDesignCR;
import mot.common.command_results.FileNamesCR;
import mot.common.command_results.NameListCR;
import mot.common.command_results.TechnologyListCR;
import mot.common.designs.BattleStationDesign;
import mot.common.designs.CraftDesign;
import mot.common.designs.CraftDesigns;
import mot.common.designs.Orbital;
import mot.common.designs.OutpostDesign;
import mot.common.designs.ProjectDesign;
import mot.common.designs.ScannerDesign;
import mot.common.designs.ShieldDesign;
import mot.common.designs.SpaceStationDesign;
import mot.common.designs.TransportDesign;
import mot.common.designs.WeaponDesign;
import mot.common.event.BattleEndEvent;
import mot.common.event.ColonisePlanetEvent;
import mot.common.event.DiplomaticRequestEvent;
import mot.common.event.DiplomaticResponseEvent;
import mot.common.event.LinkedEventBase;
import mot.common.event.MessageEvent;
import mot.common.event.MotEvent;
import mot.common.event.NewBattleEvent;
import mot.common.event.NoProjectEvent;
import mot.common.event.NoResearchProjectEvent;
import mot.common.event.OfferLeaderEvent;
import mot.common.event.OfferMoralChoiceEvent;
import mot.common.event.PlanetBombardedEvent;
import mot.common.event.PlanetConqueredEvent;
import mot.common.event.PlanetInvadeEvent;
import mot.common.event.PrizeGiftEvent;
import mot.common.event.TechnologyDiscoveredEvent;
import mot.common.proxy.ClientProxy;
import mot.common.resources.ResourceBoralium;
import mot.common.resources.ResourcePsiFungus;
import mot.common.setup.OptionsFactory;
import mot.common.setup.RaceOptions;
import mot.common.setup.SetupOption;
import mot.common.setup.SetupOptions;
import mot.common.technology.GeneralTechnologyList;
import mot.common.technology.Modules;
import mot.common.technology.Scanners;
import mot.common.technology.Shields;
import mot.common.technology.Technologies;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.common.util.ValidationError;
import mot.common.vo.OrbitVO;
import mot.common.vo.StrategistEventVO;
import mot.engine.MotEngine;
import mot.engine.command.CraftJoinFleetCmd;
import mot.engine.common.CompletedServerCallbackSyncroniser;
import mot.engine.common.Orbit;
import mot.engine.common.StellarObject;
import mot.engine.crafts.Craft;
import mot.engine.crafts.CraftFactory;
import mot.engine.crafts.Fleet;
import mot.engine.crafts.FleetFactory;
import mot.engine.event.MotEventFactory;
import mot.engine.leaders.LeaderFactory;
import mot.engine.planets.BlackHole;
import mot.engine.planets.BlackHoleFactory;
import mot.engine.planets.Planet;
import mot.engine.planets.ProjectCraft;
import mot.engine.planets.ProjectOutpost;
import mot.engine.planets.ProjectSpaceStation;
import mot.engine.planets.SolarSystem;
import mot.engine.planets.TradeRoute;
import mot.engine.planets.TradeRouteFactory;
import mot.engine.players.AncientPlayer;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.MonsterPlayer;
import mot.engine.players.Player;
import mot.engine.players.ResearchProject;
import mot.engine.players.UserPlayer;
import mot.engine.players.morals.MoralPolicyAdvisorBasic;
import mot.engine.players.strategists.StratagistBasic;
import mot.engine.prizes.MoneyPrize;
import mot.engine.prizes.TechnologyPrize;
import mot.engine.relations.AllianceTreaty;
import mot.engine.relations.Relation;
import mot.engine.relations.WarTreaty;
import mot.engine.setup.MotFactory;
import mot.engine.transports.Transport;
import mot.engine.transports.TransportTaskCreateTradeRoute;
import mot.engine.transports.TransportTaskDeployStation;
import mot.engine.transports.TransportTaskInvade;
import mot.engine.transports.TransportTaskMoveColonists;

/**
 * Drives the engine and client delegates in the same process: it is both the event consumer and
 * the client proxy, so events the engine raises land in lastEvent and can be checked right after
 * each call.
 */
/**
 * Title:Master of Time Description:Real Time Galactic Conquest
 * 
 */
/**
 * Integration test driving client-side delegates through MotServerProxy against an engine built by
 * createMap(); it also acts as the event consumer and client proxy so events sent back to the
 * client land in lastEvent.
 */
/**
 * Drives the server engine and the client delegates in one process. It also acts as the event
 * consumer and client proxy, so events raised by the engine land in lastEvent.
 */
/**
 * Integration tests that drive the client-side delegate cache through MotServerProxy against a
 * live engine map, then compare engine objects with their cached delegates. Each test calls
 * createMap() first, so the fields below are reset per test rather than shared.
 */
/**
 * Tests that engine-side changes and client commands show up correctly in the client delegate
 * cache after each update round trip through the server proxy.
 */
/**
 * Each test builds the map with createMap(), changes engine state directly or through serverProxy
 * commands, then checks the client-side delegates in DeligateCacheManager. Delegates are fetched
 * before the change, so the asserts show that the cached objects themselves were updated and not
 * replaced.
 */
/***********************************************************************************************************************
 * Tests the: "GalaxyDeligate" package.
 **********************************************************************************************************************/
/**
 * Test of diplomatic gifts, swaps and demands between a user player and a computer player, checked
 * both on the engine objects and on the client delegate cache. The class is its own
 * MotEventConsumer and ClientProxy, so the last event the server pushes is kept in lastEvent for
 * the asserts to read.
 */
/**
 * Drives the client delegate cache against an in-process engine. The test acts as both event
 * consumer and client proxy, so engine events land in the events list and lastEvent, where the
 * tests inspect them after each _processQueuedEvents call.
 */
public class DeligateGalaxyTest extends TestBase implements MotEventConsumer, ClientProxy // FIXME - Refactor DeligateTest bigtime
{
	private static final String serverUrl = "http://localhost:7999/main";
	private ComputerPlayer computerPlayer;
	private ComputerPlayer computerPlayer2;
	private UserPlayer userPlayer;
	private UserPlayer otherUserPlayer;
	private SolarSystem homeSystem;
	private SolarSystem solarSystem2;
	private SolarSystem solarSystem3;
	private SolarSystem secondSolarSystem;
	private SolarSystem extraSystem;
	private Planet homePlanet;
	private Planet planet2;
	private Planet planet3;
	private Planet planet4;
	private Planet planet5;
    private MotServerProxy serverProxy;
    private ServerProxy serverProxy2;
    private UserPlayerDelegate userPlayerDelegate;
    private UserPlayerDelegate secondUserDelegate;
    private ComputerPlayerDelegate computerPlayerDelegate;
    private ComputerPlayerDelegate computerPlayerDelegate2;
    /**
     * Each command's result is read back through waitTillComplete on this shared synchroniser.
     * Tests must read a result before issuing the next command that uses it.
     */
	/**
	 * One synchroniser is reused by every command in a test; waitTillComplete() returns the result
	 * of the most recent command, so read it right after the matching _processCommandResponse()
	 * and before issuing the next command.
	 */
	/**
	 * One synchroniser is shared by every request in a test. waitTillComplete is called only where
	 * a later step depends on the server callback having run first.
	 */
    /**
     * One synchroniser is shared by every command in a test. The wait calls assume that only the
     * most recent command's callback is pending.
     */
    private CompletedClientCallbackSyncroniser callbackSynchroniser = new CompletedClientCallbackSyncroniser();
    /**
     * Cleared to null before each step that expects an event, so a stale event from an earlier
     * step cannot pass an assertion.
     */
	/**
	 * Holds the most recent event handed to this consumer; testLeaders casts it to
	 * OfferLeaderEvent straight after _processQueuedEvents(), so any other event arriving in
	 * between would break that cast.
	 */
    /**
     * Set from the consumed events. testMoralChoices reads it after _processQueuedEvents to get
     * the offer, which never reaches the delegate's moral choice list.
     */
    private MotEvent lastEvent;
    private BattleDelegate battleDelegate;
    private Player actingPlayer;

    public static Test suite() {
		Logger.clearContents();
		Logger.setInMemory(false);
        return new TestSuite(DeligateGalaxyTest.class);
    } 

    public DeligateGalaxyTest(String testName) {
        super(testName);
    } 

    // Runs before each test
    protected void setUp() throws ApplicationError, ValidationError
    {
    	Logger.setDebug();
		MotEngine.newInstance();
		DeligateCacheManager.flush();
		setupConfigs();
		MainWindow.__createTestMainWindow(new TestGalaxyWindowConfig());
		
		// The proxy store holds the client proxy that every createMap variant reads back through
		// ProxyStore.getInstance().
		new ProxyStore(new MotServerProxy(true, MainWindow.getExestingInstance(), this));
		serverProxy2 = null;
		
		// This test registers itself as a client proxy with the engine so events sent by the
		// server reach it.
		MotEngine.getInstance().getProxyManager().add(this);
    }

    // Runs after each test
	protected void tearDown() throws Exception
	{
		super.tearDown();
		Logger.flushLog();
		if(ProxyStore.hasInstance())
		{
			// Disconnect only when a proxy was stored, so a failure in setUp does not cause a
			// second error here.
			ProxyStore.getInstance().disconnect();
		}
	}

	
    public void createMap() throws Exception
    {
    	createMap(null);
    }
    
	/**
	 * When planet2SpecialTech is not null, the option is set on the Humans race options, which are
	 * then passed to both players.
	 */
	public void createMap(SetupOption planet2SpecialTech) throws Exception
	{
		DeligateCacheManager.flush();
		// The cache is flushed before the game is reset so delegates from an earlier map cannot be
		// looked up by name.
		resetTestState();
	    // create a game
	    String[] players = {"Humans", "Bears"};
	    RaceOptions raceOptions = OptionsFactory.getRaceOptions("Humans");
	    if(planet2SpecialTech != null)
	    {
	    	raceOptions.getRaceOptions().setOption(planet2SpecialTech);
	    }
	    userPlayer = newUserPlayer(players[0], A, null, raceOptions);
		computerPlayer = newPlayer(players[1], B, raceOptions, players);
		
	    homeSystem = newSolarSystem("SS1", 100, 100);
	    homePlanet = newPlanet("SS1-A", homeSystem, userPlayer);
	    solarSystem2 = newSolarSystem("SS2", 200, 100);
	    planet2 = newPlanet("SS2-A", solarSystem2, computerPlayer);
	    solarSystem3 = newSolarSystem("SS3", 150, 100);
	    // This planet has no owner, so it stays free for colonisation tests.
	    planet3 = newPlanet("SS3-A", solarSystem3, null, 100, 0.9);
	    secondSolarSystem = newSolarSystem("SS4", 50, 100);
	    actingPlayer = computerPlayer;
	    
	    serverProxy = (MotServerProxy)ProxyStore.getInstance();
		CompletedServerCallbackSyncroniser syncroniser = new CompletedServerCallbackSyncroniser();
		// Registering as the first player and waiting until the callback completes fills the
		// delegate cache; the lookups below depend on it.
		serverProxy.register(players[0], true, syncroniser, null);
		syncroniser.waitTillCompleteAndProcessCommandResponse(serverProxy);
		userPlayerDelegate = (UserPlayerDelegate)DeligateCacheManager.getPlayer(players[0]);
		computerPlayerDelegate = (ComputerPlayerDelegate)DeligateCacheManager.getPlayer(players[1]);
		// The window owner must be set before switching to the galaxy window, which shows the map
		// for that player.
		MainWindow.getExestingInstance()._setWindowOwner(userPlayerDelegate);
		MainWindow.getExestingInstance().toGalaxyWindow();
		assertEquals("Player Human is correct", players[0], userPlayerDelegate.getName());
		assertEquals("Player Bears is correct", players[1], computerPlayerDelegate.getName());
		PlayerDelegate[] playerDelegates = DeligateCacheManager.getPlayers();
		// The helper checks that each expected name is among the cached delegates.
		playerDelegates = (PlayerDelegate[])findPlayerDelegates(playerDelegates, new PlayerDelegate[2], players[0], players[1]);
	}
	
	public void createMapWith3Players() throws Exception
	{
		DeligateCacheManager.flush();
		resetTestState();
	    // create a game
	    String[] players = {"Humans", "Bears", "Ghosts"};
	    RaceOptions raceOptions = OptionsFactory.getRaceOptions("Humans");
	    userPlayer = newUserPlayer(players[0], A, null, raceOptions);
		computerPlayer = newPlayer(players[1], B, raceOptions, players);
		computerPlayer2 = newPlayer(players[2], C, raceOptions, players);
		
	    homeSystem = newSolarSystem("SS1", 100, 100);
	    homePlanet = newPlanet("SS1-A", homeSystem, userPlayer);
	    solarSystem2 = newSolarSystem("SS2", 200, 100);
	    planet2 = newPlanet("SS2-A", solarSystem2, computerPlayer);
	    solarSystem3 = newSolarSystem("SS3", 300, 100);
	    planet3 = newPlanet("SS3-A", solarSystem3, computerPlayer2);
	    secondSolarSystem = newSolarSystem("SS4", 50, 100);
	    // SS4-A is placed in solarSystem3, not secondSolarSystem, so SS3 holds two planets and SS4
	    // holds none.
	    planet4 = newPlanet("SS4-A", solarSystem3, null, 100, 0.9);
	    actingPlayer = computerPlayer;
	    
	    serverProxy = (MotServerProxy)ProxyStore.getInstance();
		CompletedServerCallbackSyncroniser syncroniser = new CompletedServerCallbackSyncroniser();
		serverProxy.register(players[0], true, syncroniser, null);
		syncroniser.waitTillCompleteAndProcessCommandResponse(serverProxy);
		userPlayerDelegate = (UserPlayerDelegate)DeligateCacheManager.getPlayer(players[0]);
		computerPlayerDelegate = (ComputerPlayerDelegate)DeligateCacheManager.getPlayer(players[1]);
		computerPlayerDelegate2 = (ComputerPlayerDelegate)DeligateCacheManager.getPlayer(players[2]);
		MainWindow.getExestingInstance()._setWindowOwner(userPlayerDelegate);
		MainWindow.getExestingInstance().toGalaxyWindow();
		assertEquals("Player Human is correct", players[0], userPlayerDelegate.getName());
		assertEquals("Player Bears is correct", players[1], computerPlayerDelegate.getName());
		assertEquals("Player Ghosts is correct", players[2], computerPlayerDelegate2.getName());
		PlayerDelegate[] playerDelegates = DeligateCacheManager.getPlayers();
		playerDelegates = (PlayerDelegate[])findPlayerDelegates(playerDelegates, new PlayerDelegate[3], players[0], players[1], players[2]);
	}

	/**
	 * Unlike the other map builders, this one does not flush the cache or reset the game, so it
	 * relies on the state left by setUp.
	 */
	public void createMap2UserPlayers() throws Exception
	{
	    // create a game
	    String[] players = {"Humans", "Bears"};
	    RaceOptions raceOptions = OptionsFactory.getRaceOptions("Humans");
	    userPlayer = newUserPlayer(players[0], A, null, raceOptions);
		otherUserPlayer = newUserPlayer(players[1], B, null, raceOptions);
	    homeSystem = newSolarSystem("SS1", 100, 100);
	    homePlanet = newPlanet("SS1-A", homeSystem, userPlayer);
	    solarSystem2 = newSolarSystem("SS2", 200, 100);
	    planet2 = newPlanet("SS2-A", solarSystem2, otherUserPlayer);
	    solarSystem3 = newSolarSystem("SS3", 150, 100);
	    planet3 = newPlanet("SS3-A", solarSystem3, null, 100, 0.9);
	    actingPlayer = otherUserPlayer;
	    
	    serverProxy = (MotServerProxy)ProxyStore.getInstance();
		CompletedServerCallbackSyncroniser syncroniser = new CompletedServerCallbackSyncroniser();
		serverProxy.register(players[0], true, syncroniser, null);
		syncroniser.waitTillCompleteAndProcessCommandResponse(serverProxy);
		userPlayerDelegate = (UserPlayerDelegate)DeligateCacheManager.getPlayer(players[0]);
		secondUserDelegate = (UserPlayerDelegate)DeligateCacheManager.getPlayer(players[1]);
		MainWindow.getExestingInstance()._setWindowOwner(userPlayerDelegate);
		MainWindow.getExestingInstance().toGalaxyWindow();
		assertEquals("Player Human is correct", players[0], userPlayerDelegate.getName());
		assertEquals("Player Bears is correct", players[1], secondUserDelegate.getName());
		PlayerDelegate[] playerDelegates = DeligateCacheManager.getPlayers();
		// The message says two players, and both here are user players, so no computer delegate is
		// looked up.
		assertEquals("Have two players", 2, playerDelegates.length);
	}
	
	public void createMapWith4by2Sectors() throws Exception
	{
		// The map size is set before any system is placed; the positions below are chosen to fall
		// in different sectors of the 400 by 200 map.
		MotEngine.getInstance().getStellarObjectsNotNull().setSize(new Size(400, 200));
		String[] players = {"Humans", "Bears", "Birds"};
	    // create a game
	    RaceOptions raceOptions = OptionsFactory.getRaceOptions("Humans");
	    userPlayer = newUserPlayer(players[0], A, null, raceOptions);
		computerPlayer = newPlayer(players[1], B, raceOptions, players);
		computerPlayer2 = newPlayer(players[2], C, raceOptions, players);
		
	    homeSystem = newSolarSystem("SS1", 50, 50);
	    homePlanet = newPlanet("SS1-A", homeSystem, userPlayer);
	    solarSystem2 = newSolarSystem("SS2", 250, 50);
	    planet2 = newPlanet("SS2-A", solarSystem2, computerPlayer);
	    solarSystem3 = newSolarSystem("SS3", 150, 150);
	    planet3 = newPlanet("SS3-A", solarSystem3, computerPlayer2);
	    // Two planets owned by the same player sit in SS3 so that sector holds more than one owned
	    // planet.
	    planet5 = newPlanet("SS3-B", solarSystem3, computerPlayer2);
	    secondSolarSystem = newSolarSystem("SS4", 350, 150);
	    planet4 = newPlanet("SS4-A", secondSolarSystem, computerPlayer2);
	    actingPlayer = computerPlayer;
	    
	    serverProxy = (MotServerProxy)ProxyStore.getInstance();
		CompletedServerCallbackSyncroniser syncroniser = new CompletedServerCallbackSyncroniser();
		serverProxy.register(players[0], true, syncroniser, null);
		syncroniser.waitTillCompleteAndProcessCommandResponse(serverProxy);
		userPlayerDelegate = (UserPlayerDelegate)DeligateCacheManager.getPlayer(players[0]);
		computerPlayerDelegate = (ComputerPlayerDelegate)DeligateCacheManager.getPlayer(players[1]);
		computerPlayerDelegate2 = (ComputerPlayerDelegate)DeligateCacheManager.getPlayer(players[2]);
		MainWindow.getExestingInstance()._setWindowOwner(userPlayerDelegate);
		MainWindow.getExestingInstance().toGalaxyWindow();
		assertEquals("Player Human is correct", players[0], userPlayerDelegate.getName());
		assertEquals("Player Bears is correct", players[1], computerPlayerDelegate.getName());
		assertEquals("Player Birds is correct", players[2], computerPlayerDelegate2.getName());
		PlayerDelegate[] playerDelegates = DeligateCacheManager.getPlayers();
		// The message says two, but three players are expected, one user and two computer players.
		assertEquals("Have two players", 3, playerDelegates.length);
	}
	
    public void testNewGame() throws Exception {
        Logger.logDebug("*******************************  DeligateTest.testNewGame() *************************");
        serverProxy = (MotServerProxy)ProxyStore.getInstance();

        Double satisfactionModifier = new Double(1.0);
        int quantityOfSystems = 5;
        int quantityOfComputerPlayers = 1;
        Size size = new Size(800,800);
        String player1Name = "Humans";
        SetupOptions setupOptions = OptionsFactory.getSetupOptions(player1Name);
	    NewGameUserPlayerData newGameUserPlayerData = new NewGameUserPlayerData(player1Name, setupOptions, player1Color, "WaterMan");
        serverProxy.newGameUserPlayer(newGameUserPlayerData, null, null);
        // The response is applied before the game is created, so the user player's setup must be
        // in place when newGame runs below.
        serverProxy._processCommandResponse();
        NewGameDataComputerPlayerDetails[] computerPlayerDetails = new NewGameDataComputerPlayerDetails[1];
        computerPlayerDetails[0] = new NewGameDataComputerPlayerDetails("Bears", satisfactionModifier, null);
	    NewGameData newGameData = new NewGameData(computerPlayerDetails, satisfactionModifier, false, quantityOfSystems, quantityOfComputerPlayers, size, false, false);
        serverProxy.newGame(newGameUserPlayerData, newGameData, null, null);
        serverProxy._processCommandResponse();

        userPlayerDelegate = (UserPlayerDelegate)DeligateCacheManager.getPlayer(player1Name);
		assertEquals("Player Human is correct", player1Name, userPlayerDelegate.getName());
		PlayerDelegate[] playerDelegates = DeligateCacheManager.getPlayers();
		assertEquals("Have two players", 2, playerDelegates.length);
		// Cache order of players is not fixed, so the computer player is picked by type from
		// whichever of the two slots holds it.
		computerPlayerDelegate = (playerDelegates[1] instanceof ComputerPlayerDelegate) ? (ComputerPlayerDelegate)playerDelegates[1] :
			(ComputerPlayerDelegate)playerDelegates[0];
		PlanetDelegate[] planets = DeligateCacheManager.getPlanets();
		// With 5 systems requested, the cache holds 6 planets; this test fixes that count for an
		// 800 by 800 map with one computer player.
		assertEquals("Have 6 planets players", 6, planets.length);
		planets = DeligateCacheManager.getPlanets(userPlayerDelegate);
		assertEquals("Have 1 planets players", 1, planets.length);
		SolarSystemDelegate solarSystem = planets[0].getSolarSystem();
		assertEquals("Solar System has correct owner", player1Name, solarSystem.getOwners()[0]);
		assertEquals("Solar System has correct owner", true, solarSystem.isOwnedBy(userPlayerDelegate));
		assertEquals("Have 1 planets players", 1, DeligateCacheManager.getPlanets(computerPlayerDelegate).length);
		solarSystem = planets[0].getSolarSystem();
		assertEquals("Solar System has correct owner", player1Name, solarSystem.getOwners()[0]);
		assertEquals("Solar System has correct owner", true, solarSystem.isOwnedBy(userPlayerDelegate));
		CraftDelegate[] crafts = DeligateCacheManager.getCrafts(userPlayerDelegate);
		assertEquals("Have 2 crafts", 2, crafts.length);
		assertEquals("Have 2 crafts", userPlayerDelegate.getName(), crafts[0].getOwner());
		assertEquals("Have 2 crafts", solarSystem.getName(), crafts[0].getOrbit().getStellarObject());
		assertEquals(false, (userPlayerDelegate.isAutomated()));
		assertEquals(true, (computerPlayerDelegate.isAutomated()));
		assertEquals("Player has home planet", MotEngine.getInstance().getPlayersNotNull().getPlayer(player1Name).getCapitol().getName(),
				userPlayerDelegate.getHomePlanet().getName());

        // One nebula is expected here, while the larger game in the next test expects none, so
        // nebula placement depends on the new-game settings.
        assertEquals("Have 1 Nebula players", 1, DeligateCacheManager.getGalaxyDetails().getNebulaeAsArray().length);
        CraftDesign[] craftDesigns = userPlayerDelegate.getCraftDesigns().getCraftDesigns();
        assertEquals(2, craftDesigns.length);
        assertEquals("Coloniser", craftDesigns[0].getName());
        assertEquals("Scout", craftDesigns[1].getName());

        // Checks the engine side directly, not the delegate cache, so a mismatch between engine
        // and client copies shows up here.
        assertEquals(2, MotEngine.instance.getPlayers().getQuantity());
        ComputerPlayer computerPlayer = MotEngine.instance.getPlayers().getComputerPlayers()[0];

        // With no AI settings given for the computer player, all three bonuses are expected to be
        // 0.0.
        assertEquals(0.0, computerPlayer.getOriginProductionBonus(true), 0.01);
        assertEquals(0.0, computerPlayer.getResearchBonus(true), 0.01);
        assertEquals(0.0, computerPlayer.getOriginDevelopmentBonus(true), 0.01);

        // These values are the character defaults that apply when the computer player is created
        // with null AI settings.
        assertEquals(3, computerPlayer.getPlayerCharacter().getQtyCraftPerPlanetToDeclareWar());
        assertEquals(3, computerPlayer.getPlayerCharacter().getQtyCraftToDeclareWar());
        assertEquals(false, computerPlayer.getPlayerCharacter().isIsolationist());
        assertEquals(1.0, computerPlayer.getPlayerCharacter().getAcceptGoodSwapProbabilityWhenLike(), 0.001);
        assertEquals(1.0, computerPlayer.getPlayerCharacter().getAcceptBadSwapProbabilityWhenLike(), 0.001);
        assertEquals(1.0, computerPlayer.getPlayerCharacter().getAcceptGoodSwapProbabilityWhenNeutral(), 0.001);
        assertEquals(0.5, computerPlayer.getPlayerCharacter().getAcceptBadSwapProbabilityWhenNeutral(), 0.001);
        assertEquals(0.1, computerPlayer.getPlayerCharacter().getAcceptGoodSwapProbabilityWhenDislike(), 0.001);
        assertEquals(0.0, computerPlayer.getPlayerCharacter().getAcceptBadSwapProbabilityWhenDislike(), 0.001);
    }

    public void testNewGame2ComputerPlayersWithAiSettings() throws Exception
    {
        Logger.logDebug("*******************************  DeligateTest.testNewGame2ComputerPlayersWithAiSettings() *************************");
        serverProxy = (MotServerProxy)ProxyStore.getInstance();

        Double satisfactionModifier = new Double(2.0);
        int quantityOfSystems = 10;
        int quantityOfComputerPlayers = 0;
        Size size = new Size(1000,1000);
        String player1Name = "Humans";
        SetupOptions setupOptions = OptionsFactory.getSetupOptions(player1Name);
	    NewGameUserPlayerData newGameUserPlayerData = new NewGameUserPlayerData(player1Name, setupOptions, player1Color, "WaterMan");
        serverProxy.newGameUserPlayer(newGameUserPlayerData, null, null);
        serverProxy._processCommandResponse();
        NewGameDataComputerPlayerDetails[] computerPlayerDetails = new NewGameDataComputerPlayerDetails[2];
        // AI settings of (1, 1, 1) give the Bears a bolder character below, and (-1, -1, -1) give
        // the Birds an isolationist one; the asserts for each player check that mapping.
        computerPlayerDetails[0] = new NewGameDataComputerPlayerDetails("Bears", satisfactionModifier, new PlayerAiSettings(1, 1, 1));
	     computerPlayerDetails[1] = new NewGameDataComputerPlayerDetails("Birds", satisfactionModifier, new PlayerAiSettings(-1,-1,-1));
	    // The count of computer players is 0 while the details array holds two entries, yet three
	    // players are expected, so the array decides the computer players here.
	    NewGameData newGameData = new NewGameData(computerPlayerDetails, satisfactionModifier, false, quantityOfSystems, quantityOfComputerPlayers, size, false, false);
        serverProxy.newGame(newGameUserPlayerData, newGameData, null, null);
        serverProxy._processCommandResponse();

        userPlayerDelegate = (UserPlayerDelegate)DeligateCacheManager.getPlayer(player1Name);
		assertEquals("Player Human is correct", player1Name, userPlayerDelegate.getName());
		PlayerDelegate[] playerDelegates = DeligateCacheManager.getPlayers();
		assertEquals("Have two players", 3, playerDelegates.length);
        computerPlayerDelegate = (ComputerPlayerDelegate)DeligateCacheManager.getPlayer("Bears");
        computerPlayerDelegate2 = (ComputerPlayerDelegate)DeligateCacheManager.getPlayer("Birds");
        PlanetDelegate[] planets = DeligateCacheManager.getPlanets();
		// The message says 6 but the value checked is 10, one planet per requested system for this
		// setup.
		assertEquals("Have 6 planets players", 10, planets.length);
		planets = DeligateCacheManager.getPlanets(userPlayerDelegate);
		assertEquals("Have 1 planets players", 1, planets.length);
		SolarSystemDelegate solarSystem = planets[0].getSolarSystem();
		assertEquals("Solar System has correct owner", player1Name, solarSystem.getOwners()[0]);
		assertEquals("Solar System has correct owner", true, solarSystem.isOwnedBy(userPlayerDelegate));
		planets = DeligateCacheManager.getPlanets(computerPlayerDelegate);
		assertEquals("Have 1 planets players", 1, planets.length);
		SolarSystemDelegate solarSystem1 = planets[0].getSolarSystem();
		assertEquals("Solar System has correct owner", "Bears", solarSystem1.getOwners()[0]);
		assertEquals("Solar System has correct owner", true, solarSystem1.isOwnedBy(computerPlayerDelegate));
		planets = DeligateCacheManager.getPlanets(computerPlayerDelegate2);
		assertEquals("Have 1 planets players", 1, planets.length);
		SolarSystemDelegate solarSystem2 = planets[0].getSolarSystem();
		assertEquals("Solar System has correct owner", "Birds", solarSystem2.getOwners()[0]);
		assertEquals("Solar System has correct owner", true, solarSystem2.isOwnedBy(computerPlayerDelegate2));
		CraftDelegate[] crafts = DeligateCacheManager.getCrafts(userPlayerDelegate);
		assertEquals("Have 2 crafts", 2, crafts.length);
		assertEquals("Have 2 crafts", userPlayerDelegate.getName(), crafts[0].getOwner());
		assertEquals("Have 2 crafts", solarSystem.getName(), crafts[0].getOrbit().getStellarObject());
		assertEquals(false, (userPlayerDelegate.isAutomated()));
		assertEquals(true, (computerPlayerDelegate.isAutomated()));
		assertEquals(true, (computerPlayerDelegate2.isAutomated()));
		assertEquals("Player has home planet", MotEngine.getInstance().getPlayersNotNull().getPlayer(player1Name).getCapitol().getName(),
				userPlayerDelegate.getHomePlanet().getName());
        // With these settings the galaxy has no nebulae, and the array comes back null rather than
        // empty.
        assertNull(DeligateCacheManager.getGalaxyDetails().getNebulaeAsArray());
        CraftDesign[] craftDesigns = userPlayerDelegate.getCraftDesigns().getCraftDesigns();
        assertEquals(2, craftDesigns.length);
        assertEquals("Coloniser", craftDesigns[0].getName());
        assertEquals("Scout", craftDesigns[1].getName());

        ComputerPlayer computerPlayer = (ComputerPlayer)MotEngine.instance.getPlayers().getPlayer("Bears");
        assertEquals(2, computerPlayer.getPlayerCharacter().getQtyCraftPerPlanetToDeclareWar());
        assertEquals(1, computerPlayer.getPlayerCharacter().getQtyCraftToDeclareWar());
        assertEquals(false, computerPlayer.getPlayerCharacter().isIsolationist());
        assertEquals(1.0, computerPlayer.getPlayerCharacter().getAcceptGoodSwapProbabilityWhenLike(), 0.001);
        assertEquals(1.0, computerPlayer.getPlayerCharacter().getAcceptBadSwapProbabilityWhenLike(), 0.001);
        assertEquals(1.0, computerPlayer.getPlayerCharacter().getAcceptGoodSwapProbabilityWhenNeutral(), 0.001);
        assertEquals(1.0, computerPlayer.getPlayerCharacter().getAcceptBadSwapProbabilityWhenNeutral(), 0.001);
        assertEquals(1.0, computerPlayer.getPlayerCharacter().getAcceptGoodSwapProbabilityWhenDislike(), 0.001);
        assertEquals(0.1, computerPlayer.getPlayerCharacter().getAcceptBadSwapProbabilityWhenDislike(), 0.001);
        // Both computer players expect bonuses of 1.0 with AI settings given, against 0.0 in the
        // default game.
        assertEquals(1.0, computerPlayer.getOriginProductionBonus(true), 0.01);
        assertEquals(1.0, computerPlayer.getResearchBonus(true), 0.01);
        assertEquals(1.0, computerPlayer.getOriginDevelopmentBonus(true), 0.01);

        computerPlayer = (ComputerPlayer)MotEngine.instance.getPlayers().getPlayer("Birds");
        assertEquals(4, computerPlayer.getPlayerCharacter().getQtyCraftPerPlanetToDeclareWar());
        assertEquals(4, computerPlayer.getPlayerCharacter().getQtyCraftToDeclareWar());
        assertEquals(true, computerPlayer.getPlayerCharacter().isIsolationist());
        assertEquals(1.0, computerPlayer.getPlayerCharacter().getAcceptGoodSwapProbabilityWhenLike(), 0.001);
        assertEquals(0.0, computerPlayer.getPlayerCharacter().getAcceptBadSwapProbabilityWhenLike(), 0.001);
        assertEquals(0.5, computerPlayer.getPlayerCharacter().getAcceptGoodSwapProbabilityWhenNeutral(), 0.001);
        assertEquals(0.0, computerPlayer.getPlayerCharacter().getAcceptBadSwapProbabilityWhenNeutral(), 0.001);
        assertEquals(0.0, computerPlayer.getPlayerCharacter().getAcceptGoodSwapProbabilityWhenDislike(), 0.001);
        assertEquals(0.0, computerPlayer.getPlayerCharacter().getAcceptBadSwapProbabilityWhenDislike(), 0.001);
        assertEquals(1.0, computerPlayer.getOriginProductionBonus(true), 0.01);
        assertEquals(1.0, computerPlayer.getResearchBonus(true), 0.01);
        assertEquals(1.0, computerPlayer.getOriginDevelopmentBonus(true), 0.01);
    }

	public void testDiplomaticRequestsSend() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testDiplomaticRequestsSend() *************************");
		
		// Create simple map
		createMap();
		
		// Ends the turn before the first sync so the delegates start from a settled relations
		// state; the next assertion expects no diplomatic relations yet because no scanner has
		// been added.
		MotEngine.instance.getRelations().endTurn();
		// Delegates only change after updateDelegates and _processCommandResponse have both run;
		// asserting between the two calls would still see the old state.
		serverProxy.updateDelegates(callbackSynchroniser);
		serverProxy._processCommandResponse();
		assertFalse(this.userPlayerDelegate.hasDiplomaticRelationsWith(this.computerPlayerDelegate));
		
		// Adding a scanner establishes diplomatic relations
		this.userPlayer.addScanner(scanner);
		// Checks the engine side first, so a failure here points at scanner handling in the
		// engine, not at the delegate sync that follows.
		assertTrue(MotEngine.instance.getRelations().getRelationshipNotNull(this.userPlayer, this.computerPlayer).hasDiplomaticRelations());
		serverProxy.updateDelegates(callbackSynchroniser);
		serverProxy._processCommandResponse();
		assertTrue(this.userPlayerDelegate.hasDiplomaticRelationsWith(this.computerPlayerDelegate));
		RelationDelegate relation = this.userPlayerDelegate.getRelation(this.computerPlayerDelegate);
		assertEquals(false, relation.isAliance());
		assertEquals(false, relation.isPeace());
		assertEquals(false, relation.isNonAgression());
		assertEquals(false, relation.isWar());
		assertNull(relation.getResearchAgreement());
		assertNull(relation.getTradeAgreement());
		// With relations but no treaty, every treaty except peace is on offer; peace is only
		// offered once a war exists, as the assertions after the war request show.
		assertEquals(true, relation.canHaveAllianceTreaty());
		assertEquals(true, relation.canHaveNonAgressionTreaty());
		assertEquals(true, relation.canHaveTradeTreaty());
		assertEquals(true, relation.canHaveWarTreaty());
		assertEquals(false, relation.canHavePeaceTreaty());
		// The delegate reports 50 before the test writes any value, so this is the starting
		// relation value seen after the first sync.
		assertEquals(50, this.userPlayerDelegate.getRelation(this.computerPlayerDelegate).getValue());
		
		
		// Looks up the user player against itself, a pairing that never gets a treaty, so it has
		// no diplomatic history.
		assertNull(MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.userPlayer).getDiplomaticHistory()); // no diplomatic history
		
		
		// Now send some option requests - demagnd war
		MotEngine.instance.getRelationsNotNull().getRelationship(userPlayer, computerPlayer).setValue(5100);
		// The value is raised to 5100 just before, and after the war it still reads 5100;
		// declaring war does not change the stored value in this path.
		serverProxy.sendDiplomaticRequest(this.computerPlayerDelegate, DiplomaticProposal.getWar(), null, null, null);
		serverProxy._processCommandResponse();
		// A sent request needs three steps to show up: the command response applies the change,
		// then the queued events update the delegate; skipping _processQueuedEvents would leave
		// the relation stale.
		serverProxy._processQueuedEvents();
		relation = this.userPlayerDelegate.getRelation(this.computerPlayerDelegate);
		assertEquals(false, relation.isAliance());
		assertEquals(false, relation.isPeace());
		assertEquals(false, relation.isNonAgression());
		assertEquals(true, relation.isWar());
		assertNull(relation.getResearchAgreement());
		assertNull(relation.getTradeAgreement());
		assertEquals(5100, relation.getValue());
		// While at war only a peace treaty can be proposed; every other treaty kind reports false.
		assertEquals(false, relation.canHaveAllianceTreaty());
		assertEquals(false, relation.canHaveNonAgressionTreaty());
		assertEquals(false, relation.canHaveTradeTreaty());
		assertEquals(false, relation.canHaveWarTreaty());
		assertEquals(true, relation.canHavePeaceTreaty());

		// Test history recorded ok
		((WarTreaty)(MotEngine.instance.getRelations().getRelationship(this.userPlayer, this.computerPlayer).getTreatiesAsArray()[0])).setDateStarted(-100);
		// The war treaty's start date is pushed back to -100 before peace is proposed, so the war
		// counts as long running by the time peace is asked for. The logged war event still
		// carries the date it was recorded on, 3000.
		assertDiplomaticEvent(3000, "Humans declared War on Bears", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[0], this.userPlayer, this.computerPlayer);
	
		 
		// Moves the date on one step so the peace event is logged on 3001, apart from the war on
		// 3000; the later assertions rely on that gap.
		MotEngine.instance.setDate(MotEngine.instance.getDate() + 1);
		
		// Now send some option requests - peace
		serverProxy.sendDiplomaticRequest(this.computerPlayerDelegate, DiplomaticProposal.getPeace(), null, null, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		relation = this.userPlayerDelegate.getRelation(this.computerPlayerDelegate);
		assertEquals(false, relation.isAliance());
		assertEquals(true, relation.isPeace());
		assertEquals(false, relation.isNonAgression());
		assertEquals(false, relation.isWar());
		assertNull(relation.getResearchAgreement());
		assertNull(relation.getTradeAgreement());
		assertEquals(true, relation.canHaveAllianceTreaty());
		assertEquals(true, relation.canHaveNonAgressionTreaty());
		assertEquals(true, relation.canHaveTradeTreaty());
		assertEquals(true, relation.canHaveWarTreaty());
		assertEquals(false, relation.canHavePeaceTreaty());

		// Test history recorded ok
		assertDiplomaticEvent(3000, "Humans declared War on Bears", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[0], this.userPlayer, this.computerPlayer);
		// The history only grows: each later block asserts every earlier event again at the same
		// index, so a new event is never inserted ahead of an older one.
		assertDiplomaticEvent(3001, "Bears agreed to a Peace Treaty from Humans", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[1], this.userPlayer, this.computerPlayer);

		// Now check non aggression treaty
		serverProxy.sendDiplomaticRequest(this.computerPlayerDelegate, DiplomaticProposal.getNonAggression(), null, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		relation = this.userPlayerDelegate.getRelation(this.computerPlayerDelegate);
		assertEquals(false, relation.isAliance());
		assertEquals(false, relation.isPeace());
		// Accepting a non aggression treaty replaces peace; both flags are never true together in
		// these assertions.
		assertEquals(true, relation.isNonAgression());
		assertEquals(false, relation.isWar());
		assertNull(relation.getResearchAgreement());
		assertNull(relation.getTradeAgreement());

		// Test history recorded ok
		assertDiplomaticEvent(3000, "Humans declared War on Bears", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[0], this.userPlayer, this.computerPlayer);
		assertDiplomaticEvent(3001, "Bears agreed to a Peace Treaty from Humans", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[1], this.userPlayer, this.computerPlayer);
		assertDiplomaticEvent(3001, "Bears agreed to a Non Aggression Treaty from Humans", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[2], this.userPlayer, this.computerPlayer);

		// Now check trade treaty
		serverProxy.sendDiplomaticRequest(this.computerPlayerDelegate, DiplomaticProposal.getTrade(), null, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		relation = this.userPlayerDelegate.getRelation(this.computerPlayerDelegate);
		assertEquals(false, relation.isAliance());
		assertEquals(false, relation.isPeace());
		assertEquals(true, relation.isNonAgression());
		assertEquals(false, relation.isWar());
		assertNull(relation.getResearchAgreement());
		// The trade agreement is added alongside non aggression rather than in place of it; a
		// money value of 2 comes back in the agreement.
		assertEquals(2, relation.getTradeAgreement().getMoney());

		// Test history recorded ok
		assertDiplomaticEvent(3000, "Humans declared War on Bears", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[0], this.userPlayer, this.computerPlayer);
		assertDiplomaticEvent(3001, "Bears agreed to a Peace Treaty from Humans", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[1], this.userPlayer, this.computerPlayer);
		assertDiplomaticEvent(3001, "Bears agreed to a Non Aggression Treaty from Humans", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[2], this.userPlayer, this.computerPlayer);
		assertDiplomaticEvent(3001, "Bears agreed to a Trade Agreement Treaty from Humans", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[3], this.userPlayer, this.computerPlayer);
		
		// Another step forward so the alliance event is logged on 3002.
		MotEngine.instance.setDate(MotEngine.instance.getDate() + 1);
		
		// Now check alliance treaty
		serverProxy.sendDiplomaticRequest(this.computerPlayerDelegate, DiplomaticProposal.getAlliance(), null, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		relation = this.userPlayerDelegate.getRelation(this.computerPlayerDelegate);
		// An alliance replaces non aggression but keeps the trade agreement, which still holds 2.
		assertEquals(true, relation.isAliance());
		assertEquals(false, relation.isPeace());
		assertEquals(false, relation.isNonAgression());
		assertEquals(false, relation.isWar());
		assertNull(relation.getResearchAgreement());
		assertEquals(2, relation.getTradeAgreement().getMoney());
		assertTrue(this.userPlayerDelegate.hasDiplomaticRelationsWith(this.computerPlayerDelegate));

		// Test history recorded ok
		assertDiplomaticEvent(3000, "Humans declared War on Bears", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[0], this.userPlayer, this.computerPlayer);
		assertDiplomaticEvent(3001, "Bears agreed to a Peace Treaty from Humans", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[1], this.userPlayer, this.computerPlayer);
		assertDiplomaticEvent(3001, "Bears agreed to a Non Aggression Treaty from Humans", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[2], this.userPlayer, this.computerPlayer);
		assertDiplomaticEvent(3001, "Bears agreed to a Trade Agreement Treaty from Humans", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[3], this.userPlayer, this.computerPlayer);
		assertDiplomaticEvent(3002, "Bears agreed to an Alliance Treaty from Humans", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[4], this.userPlayer, this.computerPlayer);

		
		// Now try a research treaty with a low relation value - expect it to be rejected
		MotEngine.instance.getRelationsNotNull().getRelationship(userPlayer, computerPlayer).removeTreaty(AllianceTreaty.class);
		MotEngine.instance.getRelationsNotNull().getRelationship(userPlayer, computerPlayer).setValue(10);
		// Clears recorded events so findLastEvent can only return the response to this research
		// request.
		this.clearEvents();
		serverProxy.sendDiplomaticRequest(this.computerPlayerDelegate, DiplomaticProposal.getResearch(), null, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();

		// A rejection changes no treaty and leaves the value at the 10 written just before it.
		assertEquals("rejected", ((DiplomaticResponseEvent)this.findLastEvent(DiplomaticResponseEvent.class)).getResponseVerb());
		relation = this.userPlayerDelegate.getRelation(this.computerPlayerDelegate);
		assertEquals(false, relation.isAliance());
		assertEquals(false, relation.isPeace());
		assertEquals(false, relation.isNonAgression());
		assertEquals(false, relation.isWar());
		assertNull(relation.getResearchAgreement());
		assertEquals(2, relation.getTradeAgreement().getMoney());
		assertEquals(10, relation.getValue());

		// Check the strategist events
		StrategistEventVO[] strategistEvents = this.userPlayerDelegate.getStrategistEvents(this.computerPlayerDelegate);
		// The strategist list holds the empire set up entry and the war declaration, dated 3000;
		// the peace, non aggression, trade and alliance acceptances add no entries.
		assertEquals(2, strategistEvents.length);
		assertEquals(3000.0, strategistEvents[0].getDate(), 0.5);
		assertEquals("<html>Empire Established<br/>  Level: Easy<br/>  Foreign Policy: Normal</html>", strategistEvents[0].getMessage());
		assertEquals("Declaration of war (-5)", strategistEvents[1].getMessage());

		// Sends the same research proposal a second time after the rejection; this repeat adds an
		// "Annoying behaviour (-1)" entry, so the count goes from 2 to 3.
		serverProxy.sendDiplomaticRequest(this.computerPlayerDelegate, DiplomaticProposal.getResearch(), null, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		
		strategistEvents = this.userPlayerDelegate.getStrategistEvents(this.computerPlayerDelegate);
		assertEquals(3, strategistEvents.length);
		assertEquals("<html>Empire Established<br/>  Level: Easy<br/>  Foreign Policy: Normal</html>", strategistEvents[0].getMessage());
		assertEquals("Declaration of war (-5)", strategistEvents[1].getMessage());
		assertEquals("Annoying behaviour (-1)", strategistEvents[2].getMessage());
	}

	/**
	 * Here the computer player makes each proposal and the client accepts through the server
	 * proxy. The date is never moved, so every history event is dated 3000.
	 */
	public void testDiplomaticRequestsReceive() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testDiplomaticRequestsReceive() *************************");
		
		// Create simple map
		createMap();

		// now see if we can generate a diplomatic request event from the computer player
		Relation relationship = MotEngine.instance.getRelations().getRelationshipNotNull(userPlayer, computerPlayer);
		// Events raised while the user player acts are kept in lastEvent; it is reset before each
		// request so a stale event can't pass the next cast and checks.
		actingPlayer = userPlayer;
		lastEvent = null;
		this.userPlayer.diplomaticRequest(computerPlayer, DiplomaticProposal.getNonAggression(), null);
		// The request event names the proposing player by the computer delegate's name, not the
		// receiving user's.
		assertEquals(computerPlayerDelegate.getName(), ((DiplomaticRequestEvent)this.lastEvent).getPlayer());
		assertEquals(true, ((DiplomaticRequestEvent)this.lastEvent).getProposal().isNonAggression());
		serverProxy.acceptDiplomaticRequest(computerPlayerDelegate, ((DiplomaticRequestEvent)this.lastEvent).getProposal(), null, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		// Checks the engine's Relation object taken before the loop; acceptance changes that same
		// instance rather than swapping in a new one.
		assertEquals(true, relationship.isNonAgression());
		assertDiplomaticEvent(3000, "Humans agreed to a Non Aggression Treaty from Bears", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[0], this.userPlayer, this.computerPlayer);
		
		lastEvent = null;
		this.userPlayer.diplomaticRequest(computerPlayer, DiplomaticProposal.getAlliance(), null);
		assertEquals(computerPlayerDelegate.getName(), ((DiplomaticRequestEvent)this.lastEvent).getPlayer());
		assertEquals(true, ((DiplomaticRequestEvent)this.lastEvent).getProposal().isAlliance());
		serverProxy.acceptDiplomaticRequest(computerPlayerDelegate, ((DiplomaticRequestEvent)this.lastEvent).getProposal(), null, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		assertEquals(true, relationship.isAliance());	
		assertDiplomaticEvent(3000, "Humans agreed to a Non Aggression Treaty from Bears", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[0], this.userPlayer, this.computerPlayer);
		assertDiplomaticEvent(3000, "Humans agreed to an Alliance Treaty from Bears", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[1], this.userPlayer, this.computerPlayer);
		
		lastEvent = null;
		// No accept call follows the war request: the war is already in place at the next
		// assertion, and history logs it as "Bears declared War on Humans".
		this.userPlayer.diplomaticRequest(computerPlayer, DiplomaticProposal.getWar(), null);
		assertEquals(computerPlayerDelegate.getName(), ((DiplomaticRequestEvent)this.lastEvent).getPlayer());
		assertEquals(true, ((DiplomaticRequestEvent)this.lastEvent).getProposal().isWar());
		assertEquals(true, relationship.isWar());	
		assertDiplomaticEvent(3000, "Humans agreed to a Non Aggression Treaty from Bears", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[0], this.userPlayer, this.computerPlayer);
		assertDiplomaticEvent(3000, "Humans agreed to an Alliance Treaty from Bears", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[1], this.userPlayer, this.computerPlayer);
		assertDiplomaticEvent(3000, "Bears declared War on Humans", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[2], this.userPlayer, this.computerPlayer);

		lastEvent = null;
		this.userPlayer.diplomaticRequest(computerPlayer, DiplomaticProposal.getPeace(), null);
		assertEquals(computerPlayerDelegate.getName(), ((DiplomaticRequestEvent)this.lastEvent).getPlayer());
		assertEquals(true, ((DiplomaticRequestEvent)this.lastEvent).getProposal().isPeace());
		serverProxy.acceptDiplomaticRequest(computerPlayerDelegate, ((DiplomaticRequestEvent)this.lastEvent).getProposal(), null, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		assertEquals(true, relationship.isPeace());	
		assertDiplomaticEvent(3000, "Humans agreed to a Non Aggression Treaty from Bears", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[0], this.userPlayer, this.computerPlayer);
		assertDiplomaticEvent(3000, "Humans agreed to an Alliance Treaty from Bears", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[1], this.userPlayer, this.computerPlayer);
		assertDiplomaticEvent(3000, "Bears declared War on Humans", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[2], this.userPlayer, this.computerPlayer);
		assertDiplomaticEvent(3000, "Humans agreed to a Peace Treaty from Bears", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[3], this.userPlayer, this.computerPlayer);
		
		lastEvent = null;
		this.userPlayer.diplomaticRequest(computerPlayer, DiplomaticProposal.getTrade(), null);
		assertEquals(computerPlayerDelegate.getName(), ((DiplomaticRequestEvent)this.lastEvent).getPlayer());
		assertEquals(true, ((DiplomaticRequestEvent)this.lastEvent).getProposal().isTrade());
		serverProxy.acceptDiplomaticRequest(computerPlayerDelegate, ((DiplomaticRequestEvent)this.lastEvent).getProposal(), null, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		// The trade treaty's start date is the current engine date, 3000, as the date is never
		// changed in this test.
		assertEquals(3000, relationship.getTradeAgreementTreaty().getDateStarted());
		assertDiplomaticEvent(3000, "Humans agreed to a Non Aggression Treaty from Bears", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[0], this.userPlayer, this.computerPlayer);
		assertDiplomaticEvent(3000, "Humans agreed to an Alliance Treaty from Bears", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[1], this.userPlayer, this.computerPlayer);
		assertDiplomaticEvent(3000, "Bears declared War on Humans", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[2], this.userPlayer, this.computerPlayer);
		assertDiplomaticEvent(3000, "Humans agreed to a Peace Treaty from Bears", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[3], this.userPlayer, this.computerPlayer);
		assertDiplomaticEvent(3000, "Humans agreed to a Trade Agreement Treaty from Bears", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[4], this.userPlayer, this.computerPlayer);

		
		lastEvent = null;
		this.userPlayer.diplomaticRequest(computerPlayer, DiplomaticProposal.getResearch(), null);
		assertEquals(computerPlayerDelegate.getName(), ((DiplomaticRequestEvent)this.lastEvent).getPlayer());
		assertEquals(true, ((DiplomaticRequestEvent)this.lastEvent).getProposal().isResearch());
		serverProxy.acceptDiplomaticRequest(computerPlayerDelegate, ((DiplomaticRequestEvent)this.lastEvent).getProposal(), null, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		assertDiplomaticEvent(3000, "Humans agreed to a Non Aggression Treaty from Bears", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[0], this.userPlayer, this.computerPlayer);
		assertDiplomaticEvent(3000, "Humans agreed to an Alliance Treaty from Bears", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[1], this.userPlayer, this.computerPlayer);
		assertDiplomaticEvent(3000, "Bears declared War on Humans", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[2], this.userPlayer, this.computerPlayer);
		assertDiplomaticEvent(3000, "Humans agreed to a Peace Treaty from Bears", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[3], this.userPlayer, this.computerPlayer);
		assertDiplomaticEvent(3000, "Humans agreed to a Trade Agreement Treaty from Bears", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[4], this.userPlayer, this.computerPlayer);
		assertDiplomaticEvent(3000, "Humans agreed to a Research Agreement Treaty from Bears", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[5], this.userPlayer, this.computerPlayer);
	}

	/**
	 * Technology lists of another player are only given out once a spy is placed on them.
	 */
	public void testFetchPlayerTechnology() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testFetchPlayerTechnology() *************************");

		// Create simple map
		createMap();

		// test that these cannot be seen without a spy
		try {
			// Without a spy the server refuses. The ValidationError is raised out of one of the
			// two processing calls, so fail is reached only if neither throws.
			serverProxy.fetchTechnologies(computerPlayerDelegate, callbackSynchroniser, errorHandler);
			this.serverProxy._processCommandResponse();
			this.errorHandler._processCommandResponse();
			fail("Should get a validation error");
		} catch (ValidationError e) {
			// expected
		}
		
		// Now add a spy and see what we can see
		MotEngine.instance.getSpiesNotNull().addDefendingSpies(userPlayer, 10);
		userPlayer.getSpyCenter().addPlayerSpy(computerPlayer);
		serverProxy.fetchTechnologies(computerPlayerDelegate, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		// Waits on the synchroniser for the command result, then checks it matches the engine's
		// list entry for entry.
		TechnologyList result = ((TechnologyListCR)callbackSynchroniser.waitTillComplete()).getResultAsList();
		assertTechnologyListsEqual(computerPlayer.getTechnologies(), result);
	}

	public void testCanViewGalaxy() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testCanViewGalaxy() *************************");

		createMap();

		StellarObjectDelegate[] stellarObjects = DeligateCacheManager
				.getStellarObjects();

		// The cache order is not relied on. Sorting by name makes the indexes below stable.
		stellarObjects = (StellarObjectDelegate[]) Comp
				.sortByName(stellarObjects);

		assertEquals(4, stellarObjects.length);
		assertEquals("SS1", stellarObjects[0].getName());
		assertEquals("SS2", stellarObjects[1].getName());
		assertEquals("SS3", stellarObjects[2].getName());
		assertEquals("SS4", stellarObjects[3].getName());

		StellarObjectDelegate homeSystemDel = DeligateCacheManager
				.getStellarObject("SS1");
		PlanetDelegate homePlanetDel = DeligateCacheManager
				.getPlanet("SS1-A");

		assertEquals("SS1", homeSystemDel.getName());
		assertLocationsEqual(new Location(100, 100), homeSystemDel.getLocation());
		assertEquals("Humans", homeSystemDel.getOwners()[0]);

		assertEquals("SS1-A", homePlanetDel.getName());

		// test nebula
		Nebula nebula = MotFactory.createNebula(new Location(100, 100), 50);

		// Engine objects created directly do not reach the client by themselves. The cache only
		// sees them after an explicit delegate update and after the queued response is processed.
		serverProxy.updateDelegates(null);
		// The response is handled synchronously here, so the asserts below see the cache as it is
		// after the update.
		serverProxy._processCommandResponse();

		assertEquals(1, DeligateCacheManager.getGalaxyDetails()
				.getNebulaeAsArray().length);
		assertEquals(nebula, DeligateCacheManager.getGalaxyDetails()
				.getNebulaeAsArray()[0]);

		assertLocationAt(100, 100, DeligateCacheManager.getGalaxyDetails()
				.getNebulaeAsArray()[0].getLocation());
		// The third argument is the tolerance, so any diameter from 0 to 100 passes. This asserts
		// far less than it seems to.
		assertEquals(50, 50f, DeligateCacheManager.getGalaxyDetails()
				.getNebulaeAsArray()[0].getDiameter());

		// test black hole
		BlackHole blackHole = BlackHoleFactory.createBlackHole(new Location(
				100, 100));

		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();

		stellarObjects = DeligateCacheManager.getStellarObjects();

		stellarObjects = (StellarObjectDelegate[]) Comp
				.sortByName(stellarObjects);

		// The black hole adds a fifth stellar object. "Black Hole1" sorts ahead of "SS..." because
		// 'B' comes before 'S'.
		assertEquals(5, stellarObjects.length);
		assertEquals("Black Hole1", stellarObjects[0].getName());
		assertEquals("SS1", stellarObjects[1].getName());
		assertEquals("SS2", stellarObjects[2].getName());
		assertEquals("SS3", stellarObjects[3].getName());
		assertEquals("SS4", stellarObjects[4].getName());

		assertLocationsEqual(blackHole.getLocation(), stellarObjects[0]
				.getLocation());

		// test asteroids
		assertFalse(homePlanetDel.hasAsteroids());

		// The asteroid flag is changed on the engine object. The delegate fetched earlier reflects
		// it after the update, so the cache updates existing delegates in place rather than
		// replacing them.
		homePlanet.setHasAsteroids(true);

		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();

		assertTrue(homePlanetDel.hasAsteroids());

	}

	public void testGalaxyCraftCommands() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testGalaxyCraftCommands() *************************");

		createMap();

		StellarObjectDelegate ss1Del = DeligateCacheManager
				.getStellarObject("SS1");
		StellarObjectDelegate ss2Del = DeligateCacheManager
				.getStellarObject("SS2");
		StellarObjectDelegate ss3Del = DeligateCacheManager
				.getStellarObject("SS3");
		PlanetDelegate ss1ADel = DeligateCacheManager.getPlanet("SS1-A");

		DeligateCacheManager.getPlanet("SS2-A");
		PlanetDelegate ss3ADel = DeligateCacheManager.getPlanet("SS3-A");

		PlayerDelegate[] playerDelegates = DeligateCacheManager.getPlayers();

		// Index 0 is taken to be the user player and index 1 the computer player. This relies on
		// the order of getPlayers().
		PlayerDelegate humansDel = (PlayerDelegate) playerDelegates[0];
		PlayerDelegate wotanDel = (PlayerDelegate) playerDelegates[1];

		Craft h1 = newCraft(testDefenderDesign, userPlayer, homeSystem);
		Craft h2 = newCraft(testDefenderDesign, userPlayer, homeSystem);

		String h1Name = h1.getName();
		String h2Name = h2.getName();

		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();

		MoveableOwnedObjectDelegate[] mooDelegates = DeligateCacheManager
				.getMoos();

		assertEquals(2, mooDelegates.length);
		assertEquals(h1Name, mooDelegates[0].getName());
		assertEquals(h2Name, mooDelegates[1].getName());
		// Both crafts share a design, so they report the same range of 150.
		assertEquals(150, mooDelegates[0].getRange());
		assertEquals(150, mooDelegates[1].getRange());

		// do gal move
		serverProxy.mooMoveCmd(mooDelegates[0], ss2Del, null, false,
				callbackSynchroniser, null);
		// A move command only sets the destination. The craft stays in SS1's orbit until a turn
		// ends.
		serverProxy._processCommandResponse();

		// get humans craft
		CraftDelegate[] humanCraftDels = DeligateCacheManager.getCrafts(humansDel);

		assertEquals("SS1", humanCraftDels[0].getOrbit().getStellarObject());
		assertNull(humanCraftDels[0].getOrbit().getPlanet());
		assertEquals("SS2", humanCraftDels[0].getNavigator().getDestination()
				.getStellarObject());
		assertNull(humanCraftDels[0].getNavigator().getDestination().getPlanet());
		// The ETA of 4 turns is the value checked here. Leaving orbit takes one turn, then more
		// turns are spent in transit, which is why five further end-turns follow.
		assertEquals(4, humanCraftDels[0].getNavigator().getEta());

		// end turn to leave orbit
		serverProxy.endTurnCmd(callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		// End-turn produces events as well as a response. These have to be dispatched before the
		// cache shows the new orbit and navigator.
		serverProxy._processQueuedEvents();

		humanCraftDels = DeligateCacheManager.getCrafts(humansDel);
		assertNull(humanCraftDels[0].getOrbit());
		assertEquals("SS2", humanCraftDels[0].getNavigator().getDestination()
				.getStellarObject());
		assertNull(humanCraftDels[0].getNavigator().getDestination().getPlanet());

		// end a few turns to arrive at SS2
		serverProxy.endTurnCmd(callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();

		serverProxy.endTurnCmd(callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();

		serverProxy.endTurnCmd(callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();

		serverProxy.endTurnCmd(callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();

		serverProxy.endTurnCmd(callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();

		humanCraftDels = DeligateCacheManager.getCrafts(humansDel);

		assertEquals(2, humanCraftDels.length);
		assertEquals(h1Name, humanCraftDels[0].getName());
		assertEquals(h2Name, humanCraftDels[1].getName());

		assertNull(((CraftDelegate) humanCraftDels[0]).getFleet());
		assertEquals("SS2", humanCraftDels[0].getOrbit().getStellarObject());
		assertNull(humanCraftDels[0].getOrbit().getPlanet());
		// On arrival the navigator is cleared, so a null navigator means the craft is idle.
		assertNull(humanCraftDels[0].getNavigator());

		// move close to ss3 planet
		serverProxy.mooMoveCmd(humanCraftDels[0], ss3Del, ss3ADel, false,
				callbackSynchroniser, null);
		serverProxy._processCommandResponse();

		// get humans craft
		humanCraftDels = DeligateCacheManager.getCrafts(humansDel);

		assertEquals("SS2", humanCraftDels[0].getOrbit().getStellarObject());
		assertNull(humanCraftDels[0].getOrbit().getPlanet());
		assertEquals("SS3", humanCraftDels[0].getNavigator().getDestination()
				.getStellarObject());
		assertEquals("SS3", humanCraftDels[0].getNavigator().getDestination()
				.getStellarObject());
		assertEquals("SS3-A", humanCraftDels[0].getNavigator().getDestination()
				.getPlanet());
		assertEquals("SS3-A", humanCraftDels[0].getNavigator().getDestination()
				.getPlanet());

		// end turn to leave orbit
		serverProxy.endTurnCmd(callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();

		humanCraftDels = DeligateCacheManager.getCrafts(humansDel);

		assertOrbit(null, humanCraftDels[0].getOrbit());
		assertEquals("SS3", humanCraftDels[0].getNavigator().getDestination()
				.getStellarObject());
		assertEquals("SS3-A", humanCraftDels[0].getNavigator().getDestination()
				.getPlanet());

		// end turn twice to get into orbit
		serverProxy.endTurnCmd(callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();

		serverProxy.endTurnCmd(callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();

		// humanCraftDels is not fetched again after these turns. The asserts therefore depend on
		// the cached delegate objects being updated in place.
		assertNull(((CraftDelegate) humanCraftDels[0]).getFleet());
		assertEquals("SS3", humanCraftDels[0].getOrbit().getStellarObject());
		assertEquals("SS3-A", humanCraftDels[0].getOrbit().getPlanet());
		assertEquals(null, humanCraftDels[0].getNavigator());

		// move back to ss1
		serverProxy.mooMoveCmd(humanCraftDels[0], ss1Del, null, true,
				callbackSynchroniser, null);
		serverProxy._processCommandResponse();

		// get humans craft
		humanCraftDels = DeligateCacheManager.getCrafts(humansDel);

		assertEquals("SS3", humanCraftDels[0].getOrbit().getStellarObject());
		assertEquals("SS3-A", humanCraftDels[0].getOrbit().getPlanet());
		assertEquals("SS1", humanCraftDels[0].getNavigator().getDestination()
				.getStellarObject());
		assertEquals("SS1-A", humanCraftDels[0].getNavigator().getDestination()
				.getPlanet());

		// end turn to leave orbit
		serverProxy.endTurnCmd(callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();

		humanCraftDels = DeligateCacheManager.getCrafts(humansDel);

		assertOrbit(null, humanCraftDels[0].getOrbit());
		assertEquals("SS1", humanCraftDels[0].getNavigator().getDestination()
				.getStellarObject());
		assertEquals("SS1-A", humanCraftDels[0].getNavigator().getDestination()
				.getPlanet());

		// end turn twice to get into orbit
		serverProxy.endTurnCmd(callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();

		serverProxy.endTurnCmd(callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();

		// dock autoamtically
		assertNull(((CraftDelegate) humanCraftDels[0]).getFleet());
		assertEquals("SS1", humanCraftDels[0].getOrbit().getStellarObject());
		assertEquals("SS1-A", humanCraftDels[0].getOrbit().getPlanet());
		assertEquals(null, humanCraftDels[0].getNavigator());

		// land h2
		assertEquals("SS1", humanCraftDels[1].getOrbit().getStellarObject());
		assertNull(humanCraftDels[1].getOrbit().getPlanet());
		assertNull(humanCraftDels[1].getNavigator());

		// this should land prop on ss1-A
		serverProxy.mooMoveCmd(humanCraftDels[1], ss1Del, ss1ADel, false,
				callbackSynchroniser, null);
		serverProxy._processCommandResponse();

		// A 50-by-50 box centred on SS1 at (100,100), spanning 75 to 125 on both axes.
		Rectangle ss1ARect = new Rectangle(75, 75, 50, 50);

		MoveableOwnedObjectDelegate[] moosAtDels = DeligateCacheManager
				.getMOOsAt(ss1ARect, false, ss1ADel.getOrbit());

		assertEquals(2, moosAtDels.length);
		assertEquals(h1Name, moosAtDels[0].getName());
		assertEquals(h2Name, moosAtDels[1].getName());

		// With h2 still present funds are 106. After h2 is deleted they are 906, so deleting the
		// craft adds 800 to funds.
		assertEquals(106, humansDel.getFunds());
		
		// delete h2
		serverProxy.mooDeleteCmd((CraftDelegate)humanCraftDels[1], callbackSynchroniser, null);
		serverProxy._processCommandResponse();

		moosAtDels = DeligateCacheManager.getMOOsAt(ss1ARect, false,
				ss1ADel.getOrbit());

		assertEquals(1, moosAtDels.length);
		assertEquals(h1Name, moosAtDels[0].getName());

		assertEquals(906, humansDel.getFunds());		

		
	}

	public void testVisited() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testVisited() *************************");

		createMap();
		// Funds are reset before each leg so each prize check starts from 500. The assertions then
		// use a tolerance of 100 to absorb running costs.
		userPlayer.setFunds(500);

		StellarObjectDelegate ss1Del = DeligateCacheManager
				.getStellarObject("SS1");
		DeligateCacheManager.getPlanet("SS1-A");

		SolarSystem plainSS = newSolarSystem("Plain", 100, 120);
		SolarSystem prizeSS = newSolarSystem("Prize", 100, 140);
		SolarSystem guardedPrizeSS = newSolarSystem("GuardedPrize", 100, 160);
		Planet guardedPrizePlanet = newPlanet("GuardedPrize-A",
				guardedPrizeSS, null, 100, 0.9);

		prizeSS.setPrize(new MoneyPrize(1000));
		guardedPrizeSS.setPrize(new MoneyPrize(1000));

		MonsterPlayer monsterPlayer = MotEngine.instance.getMonsterPlayer();
		// placed prize guard
		CraftFactory.create("monster_small", monsterPlayer, monsterPlayer,
				guardedPrizePlanet.getOrbit(), false, false);

		PlayerDelegate[] playerDelegates = DeligateCacheManager.getPlayers();
		PlayerDelegate humansDel = (PlayerDelegate) playerDelegates[0];

		// design and build scout craft
		new CraftDesign("TestFighter", testHull,
				testArmor, testEngine);
		Craft scout = newCraft(testFighterDesign, userPlayer, homeSystem);
		// build standard craft
		Craft standard = newCraft(new CraftDesign("TestFighter", testHull2,
				testArmor2, testEngine2, testSensor, testWeapon, testWeapon,
				testWeapon, testWeapon, testPlating), userPlayer, homeSystem);

		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();

		StellarObjectDelegate plainSSDel = DeligateCacheManager
				.getStellarObject(plainSS.getName());
		StellarObjectDelegate prizeSSDel = DeligateCacheManager
				.getStellarObject(prizeSS.getName());
		StellarObjectDelegate guardedPrizeSSDel = DeligateCacheManager
				.getStellarObject(guardedPrizeSS.getName());
		DeligateCacheManager.getPlanet(guardedPrizePlanet.getName());
		CraftDelegate scoutDel = DeligateCacheManager
				.getCraft(scout.getName());
		CraftDelegate standardDel = DeligateCacheManager
				.getCraft(standard.getName());

		// check initial visibilty
		assertTrue(ss1Del.isVisible());
		assertFalse(plainSSDel.isVisible());
		assertFalse(prizeSSDel.isVisible());
		assertFalse(guardedPrizeSSDel.isVisible());

		// test moving plain SS
		serverProxy.mooMoveCmd(scoutDel, plainSSDel, null, false, null, null);
		// This passes no callback synchroniser and does not process queued events. The scout still
		// reaches the target in one end turn because each new system is only 20 units from SS1 or
		// the previous stop.
		serverProxy._processCommandResponse();

		serverProxy.endTurnCmd(callbackSynchroniser, null);
		serverProxy._processCommandResponse();

		// make sure we visited plain ss
		assertEquals(plainSSDel.getName(), scoutDel.getOrbit()
				.getStellarObject());

		// now we have discovered the plain ss so check visibility is accurate
		assertTrue(ss1Del.isVisible());
		assertTrue(plainSSDel.isVisible());
		assertFalse(prizeSSDel.isVisible());
		assertFalse(guardedPrizeSSDel.isVisible());

		assertEquals(500.0F, userPlayerDelegate.getFunds(), 100.0F);

		// reset money to starting amount
		userPlayer.setFunds(500);

		// test moving scout to prize ss
		serverProxy.mooMoveCmd(scoutDel, prizeSSDel, null, false, null,
				null);
		serverProxy._processCommandResponse();

		serverProxy.endTurnCmd(callbackSynchroniser, null);
		serverProxy._processCommandResponse();

		// make sure we visited prize ss and gain $1000
		assertEquals(prizeSSDel.getName(), scoutDel.getOrbit()
				.getStellarObject());
		// Visiting the prize system pays the 1000 MoneyPrize once, giving roughly 500 + 1000.
		assertEquals(1500.0F, userPlayerDelegate.getFunds(),
				100.0F);

		// check prize is now visible but guarded prize is not
		assertTrue(ss1Del.isVisible());
		assertTrue(plainSSDel.isVisible());
		assertTrue(prizeSSDel.isVisible());
		assertFalse(guardedPrizeSSDel.isVisible());

		// reset money to starting amount
		userPlayer.setFunds(500);

		// test moving scout to guarded ss
		serverProxy.mooMoveCmd(scoutDel, guardedPrizeSSDel, null, false,
				null, null);
		serverProxy._processCommandResponse();

		serverProxy.endTurnCmd(callbackSynchroniser, null);
		serverProxy._processCommandResponse();

		// make sure we got into a battle
		BattleDelegate battleDel = DeligateCacheManager
				.getBattle(((NewBattleEvent) findLastEvent(NewBattleEvent.class))
						.getBattle().getName());

		// The battle is automated and resolved within the processed response. hasEnded() can then
		// be asserted straight away.
		serverProxy.battleAutomateCmd(battleDel, null, null);
		serverProxy._processCommandResponse();

		assertEquals(true, battleDel.hasEnded());

		BattleEndEvent battleTestEvent = (BattleEndEvent) findLastEvent(BattleEndEvent.class);

		// make sure scout dies
		assertEquals(scoutDel.getName(), battleTestEvent.getCraftDestroyd()[0]);
		assertEquals(1, DeligateCacheManager.getCrafts(userPlayerDelegate).length);
		assertEquals(standardDel, DeligateCacheManager.getCrafts(userPlayerDelegate)[0]);

		// check we didnt gain the $1000
		assertEquals(500.0F, userPlayerDelegate.getFunds(), 100.0F);

		assertTrue(ss1Del.isVisible());
		assertTrue(plainSSDel.isVisible());
		assertTrue(prizeSSDel.isVisible());
		assertFalse(guardedPrizeSSDel.isVisible());

		assertEquals(1000, ((MoneyPrize) guardedPrizeSS.getPrizes()[0])
				.getAmount());

		// reset money to starting amount
		userPlayer.setFunds(500);

		// test moving standard craft to guarded ss
		serverProxy.mooMoveCmd(standardDel, guardedPrizeSSDel, null, false,
				null, null);
		serverProxy._processCommandResponse();

		serverProxy.endTurnCmd(callbackSynchroniser, null);
		serverProxy._processCommandResponse();

		// make sure we got into a battle
		battleDel = DeligateCacheManager.getBattle(((NewBattleEvent) findLastEvent(NewBattleEvent.class))
				.getBattle().getName());

		serverProxy.battleAutomateCmd(battleDel, null, null);
		serverProxy._processCommandResponse();

		assertEquals(true, battleDel.hasEnded());

		battleTestEvent = (BattleEndEvent) findLastEvent(BattleEndEvent.class);

		// make sure monster dies
		assertEquals("monster_small1", battleTestEvent.getCraftDestroyd()[0]);

		// check still there is 1 craft and its the one we sent

		assertEquals(1, DeligateCacheManager.getCrafts(userPlayerDelegate).length);
		assertEquals(standardDel, DeligateCacheManager.getCrafts(userPlayerDelegate)[0]);

		// check did win the $1000
		assertEquals(1500.0F, userPlayerDelegate.getFunds(), 100.0F);

		assertTrue(ss1Del.isVisible());
		assertTrue(plainSSDel.isVisible());
		assertTrue(prizeSSDel.isVisible());
		assertTrue(guardedPrizeSSDel.isVisible());

		// Once the guard is destroyed, the prize is paid and the system's prize list becomes null.
		assertArraysEqual(null, guardedPrizeSS.getPrizes());

	}

	public void testGalaxyCraftVisibility() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testGalaxyCraftVisibility() *************************");

		createMap();

		// SS5 at (300,100) is used as a place away from the user's scanners.
		extraSystem = newSolarSystem("SS5", 300, 100);

		Craft wotan1 = newCraft(testDefenderDesign, computerPlayer, homeSystem);
		// wotan1 is given a shield. Later, from SS2, the home planet scanner sees wotan2 but not
		// wotan1, so the shield hides it from that scanner.
		wotan1.getShields().add(testShield);
		Craft wotan2 = newCraft(testDefenderDesign, computerPlayer, homeSystem);

		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();

		MoveableOwnedObjectDelegate[] mooDelegates = DeligateCacheManager
				.getMoos();

		CraftDelegate w1Del = (CraftDelegate) mooDelegates[0];
		CraftDelegate w2Del = (CraftDelegate) mooDelegates[1];

		assertEquals(wotan1.getName(), w1Del.getName());
		assertEquals(wotan2.getName(), w2Del.getName());

		assertTrue(wotan1.isVisible(userPlayer));
		assertTrue(wotan2.isVisible(userPlayer));

		assertObjectsMatchDelegates(wotan1, wotan2, DeligateCacheManager
				.getMoos());

		// run away
		wotan1.transferTo(new Orbit(solarSystem2, null));
		wotan2.transferTo(new Orbit(solarSystem2, null));

		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();

		assertFalse(wotan1.isVisible(userPlayer));
		assertFalse(wotan2.isVisible(userPlayer));

		// When nothing is visible the cache returns null rather than an empty array.
		assertNull(DeligateCacheManager.getMoos());

		// now build a scanner on SS1
		homePlanet.setScanners(new Scanners(testScanner));

		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();

		// wotan1 should be invisible
		assertFalse(wotan1.isVisible(userPlayer));
		assertTrue(wotan2.isVisible(userPlayer));

		assertObjectMatchesDelegates(wotan2, DeligateCacheManager.getMoos());

		// give them a fleet to make sure they always see it
		CraftJoinFleetCmd joinFleetCmd = new CraftJoinFleetCmd(wotan1,
				computerPlayer);
		joinFleetCmd.run();

		joinFleetCmd = new CraftJoinFleetCmd(wotan2, computerPlayer);
		joinFleetCmd.run();

		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();

		// we should see one fleet
		mooDelegates = DeligateCacheManager.getMoos();
		assertEquals(1, mooDelegates.length);
		assertEquals("Fleet1", mooDelegates[0].getName());

		// now delete the fleet

		wotan1.getFleet().destroy();

		// The fleet is destroyed before the move, so the crafts are again seen individually at
		// SS5.
		wotan1.transferTo(new Orbit(extraSystem, null));
		wotan2.transferTo(new Orbit(extraSystem, null));

		// A craft with no scanner still reveals the others in the same system. Presence in a
		// system alone gives visibility.
		Craft m1 = newCraft(new CraftDesign("NoScannerCraft", testHull,
				testArmor), userPlayer, extraSystem);

		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();

		assertTrue(wotan1.isVisible(userPlayer));
		assertTrue(wotan2.isVisible(userPlayer));
		assertTrue(m1.isVisible(userPlayer));

		mooDelegates = DeligateCacheManager.getMoos();

		assertObjectsMatchDelegates(m1, wotan1, wotan2, mooDelegates);

		// now delete our craft

		serverProxy.mooDeleteCmd(mooDelegates[0],
				null, null);
		serverProxy._processCommandResponse();

		assertEquals(0, userPlayer.getCrafts().length);

		assertFalse(wotan1.isVisible(userPlayer));
		assertFalse(wotan2.isVisible(userPlayer));

		// there are no craft so no ups are sent to the client not even a delete

		assertNull(DeligateCacheManager.getMoos());

		// now load transport with a station
		Transport transport = newTransportWithStationLoaded(homePlanet,
				testStation);

		// transfer it to the extra system so the other craft are seen again
		transport.transferTo(new Orbit(extraSystem, null));
		
		assertTrue(wotan1.isVisible(userPlayer));
		assertTrue(wotan2.isVisible(userPlayer));
		
		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		
		assertObjectsMatchDelegates(transport, wotan1, wotan2, DeligateCacheManager.getMoos());
	}

    /**
     * Test the delegate relationships.
     */
    public void testGalaxyFleetCommands() throws Exception
    {
        Logger.logDebug("*******************************  DeligateTest.testGalaxyFleetCommands() *************************");

        createMap();
        StellarObjectDelegate starDel1 = DeligateCacheManager.getStellarObject("SS1");
        StellarObjectDelegate starDel2 = DeligateCacheManager.getStellarObject("SS2");
        StellarObjectDelegate starDel3 = DeligateCacheManager.getStellarObject("SS3");

        DeligateCacheManager.getPlanet("SS1-A");
        DeligateCacheManager.getPlanet("SS2-A");
        PlanetDelegate planetDel3 = DeligateCacheManager.getPlanet("SS3-A");

        PlayerDelegate[] playerDelegates = DeligateCacheManager.getPlayers();
        PlayerDelegate playerDel1 = playerDelegates[0];
        PlayerDelegate playerDel2 = playerDelegates[1];

        // setup initial fleets

        final Craft fighter1 = newCraft(testFighterDesign, userPlayer, homeSystem);
        final Craft fighter2 = newCraft(testDefenderDesign, userPlayer, homeSystem);
        final Craft fighter3 = newCraft(testDefenderDesign, userPlayer, solarSystem3);

        // The server knows nothing of crafts made straight on the engine until the delegates are
        // pushed and the response handled, so the cache lookups below would miss them.
        serverProxy.updateDelegates(null);
        // Each server command is only reflected in the delegate cache after its response is
        // processed, so every command below is followed by this call before the cache is read.
        serverProxy._processCommandResponse();

        String fighterName1 = fighter1.getName();
        String fighterName2 = fighter2.getName();
        String fighterName3 = fighter3.getName();

        // Cached delegates are looked up by name in a fixed slot order, so cDels[0] to cDels[2]
        // always match fighter 1 to 3 whatever order the cache returns.
        CraftDelegate[] cDels =
        (CraftDelegate[]) selectCraftDelegates(DeligateCacheManager.getCrafts(playerDel1), new CraftDelegate[3], fighterName1, fighterName2, fighterName3);

        assertEquals("SS1", cDels[0].getOrbit().getStellarObject()); // Crafts should start out in the same star system.
        assertNull(cDels[0].getOrbit().getPlanet());
        assertNull(cDels[0].getNavigator());

        assertDelegatesNamed(fighterName1, fighterName2, DeligateCacheManager.getCraftsAt(playerDel1, starDel1)); // Should be both crafts are at SS1

        // join the crafts into a fleet

        serverProxy.joinFleetCmd(cDels[0], callbackSynchroniser, null);
        serverProxy._processCommandResponse();

        // The cache hands out fresh delegates after each update, so the array is selected again
        // instead of reusing the old one.
        cDels = (CraftDelegate[]) selectCraftDelegates(DeligateCacheManager.getCrafts(playerDel1), new CraftDelegate[3], fighterName1, fighterName2, fighterName3);

        assertEquals("Fleet1", cDels[0].getFleet()); // check the first craft moved.
        assertNull(cDels[1].getFleet());
        assertEquals(1, cDels[0].getFleetDelegate().getCrafts().length);
        // A fleet of one craft takes its image from that craft.
        assertEquals("images/crafts/hull_flyer_blue.png", cDels[0].getFleetDelegate().getImage());

        serverProxy.joinFleetCmd(cDels[1], callbackSynchroniser, null);
        serverProxy._processCommandResponse();

        cDels = (CraftDelegate[]) selectCraftDelegates(DeligateCacheManager.getCrafts(playerDel1), new CraftDelegate[3], fighterName1, fighterName2, fighterName3);

        assertEquals("Fleet1", cDels[0].getFleet()); // check the second craft moved.
        assertEquals("Fleet1", cDels[1].getFleet());

        assertEquals(2, cDels[0].getFleetDelegate().getCrafts().length); // check the combined image and number of combined crafts.
        // FIXME - the second fighter image will show up until the secondCo crafts are updated with the delegates.
        assertEquals("images/crafts/hull_flyer_blue.png", cDels[0].getFleetDelegate().getImage());

        // Fleets can be manipulated like AI controlled craft.

        serverProxy.mooMoveCmd(DeligateCacheManager.getMoo(cDels[1].getFleet()), starDel2, null, false, callbackSynchroniser, null);
        serverProxy._processCommandResponse();

        cDels = (CraftDelegate[]) selectCraftDelegates(DeligateCacheManager.getCrafts(playerDel1), new CraftDelegate[3], fighterName1, fighterName2, fighterName3);

        assertEquals("Fleet1", cDels[0].getFleet());
        assertEquals("Fleet1", cDels[1].getFleet());

        // Giving a destination does not move the fleet yet; it stays in orbit at SS1 until the
        // turn ends.
        assertEquals("SS1", cDels[1].getFleetDelegate().getOrbit().getStellarObject()); // check for orbit at SS1
        assertNull(cDels[1].getFleetDelegate().getOrbit().getPlanet());
        assertEquals("SS2", cDels[1].getFleetDelegate().getNavigator().getDestination().getStellarObject()); // check for navigation to SS2
        assertNull(cDels[1].getFleetDelegate().getNavigator().getDestination().getPlanet());

        serverProxy.endTurnCmd(callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        // End turn movement arrives as queued events rather than in the command response, so both
        // calls are needed before orbits and navigators change in the cache.
        serverProxy._processQueuedEvents();

        cDels = (CraftDelegate[]) selectCraftDelegates(DeligateCacheManager.getCrafts(playerDel1), new CraftDelegate[3], fighterName1, fighterName2, fighterName3);

        assertEquals("Fleet1", cDels[0].getFleet());
        assertEquals("Fleet1", cDels[1].getFleet());

        // After one end turn the fleet has left SS1, so it holds no orbit while its navigator
        // still points at SS2.
        assertNull(cDels[1].getFleetDelegate().getOrbit());
        assertEquals("SS2", cDels[1].getFleetDelegate().getNavigator().getDestination().getStellarObject());
        assertNull(cDels[1].getFleetDelegate().getNavigator().getDestination().getPlanet());

        serverProxy.endTurnCmd(callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        serverProxy.endTurnCmd(callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        serverProxy.endTurnCmd(callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        // Six end turns in total take the fleet from SS1 to SS2; the navigator is only cleared
        // once the fleet is in orbit there.
        serverProxy.endTurnCmd(callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        serverProxy.endTurnCmd(callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        cDels = (CraftDelegate[]) selectCraftDelegates(DeligateCacheManager.getCrafts(playerDel1), new CraftDelegate[3], fighterName1, fighterName2, fighterName3);

        assertEquals("Fleet1", cDels[0].getFleet());
        assertEquals("Fleet1", cDels[1].getFleet());

        assertEquals("SS2", cDels[1].getFleetDelegate().getOrbit().getStellarObject());
        assertNull(cDels[1].getFleetDelegate().getOrbit().getPlanet());
        assertNull(cDels[1].getFleetDelegate().getNavigator());

        // Check MOO with a planet destination. Fleets must support MOO interface.

        serverProxy.mooMoveCmd(DeligateCacheManager.getMoo(cDels[1].getFleet()), starDel3, planetDel3, false, callbackSynchroniser, null);
        serverProxy._processCommandResponse();

        cDels = (CraftDelegate[]) selectCraftDelegates(DeligateCacheManager.getCrafts(playerDel1), new CraftDelegate[3], fighterName1, fighterName2, fighterName3);

        assertEquals("Fleet1", cDels[0].getFleet());
        assertEquals("Fleet1", cDels[1].getFleet());

        assertEquals("SS2", cDels[1].getFleetDelegate().getOrbit().getStellarObject()); // check for orbit at SS2
        assertEquals("SS3", cDels[1].getFleetDelegate().getNavigator().getDestination().getStellarObject()); // check for navigation to SS3
        assertEquals("SS3-A", cDels[1].getFleetDelegate().getNavigator().getDestination().getPlanet()); // check to planet 1

        serverProxy.endTurnCmd(callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents(); // This should clear the orbit

        cDels = (CraftDelegate[]) selectCraftDelegates(DeligateCacheManager.getCrafts(playerDel1), new CraftDelegate[3], fighterName1, fighterName2, fighterName3);

        assertEquals("Fleet1", cDels[0].getFleet());
        assertEquals("Fleet1", cDels[1].getFleet());

        // Once the fleet leaves SS2 the orbit is cleared.
        assertFleetOrbitCleared(null, cDels[1].getFleetDelegate().getOrbit());
        assertEquals("SS3", cDels[1].getFleetDelegate().getNavigator().getDestination().getStellarObject());
        assertEquals("SS3-A", cDels[1].getFleetDelegate().getNavigator().getDestination().getPlanet());

        serverProxy.endTurnCmd(callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        serverProxy.endTurnCmd(callbackSynchroniser, null); // this should update the orbit but not the navigation.
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        cDels = (CraftDelegate[]) selectCraftDelegates(DeligateCacheManager.getCrafts(playerDel1), new CraftDelegate[3], fighterName1, fighterName2, fighterName3);

        assertEquals("Fleet1", cDels[0].getFleet());
        assertEquals("Fleet1", cDels[1].getFleet());

        assertEquals("SS3", cDels[1].getFleetDelegate().getOrbit().getStellarObject());
        assertEquals("SS3-A", cDels[1].getFleetDelegate().getOrbit().getPlanet());

        // Crafts inside a fleet follow the fleet, so each member now reports the fleet's orbit and
        // has no navigator of its own.
        assertEquals("SS3", cDels[0].getOrbit().getStellarObject());
        assertEquals("SS3-A", cDels[0].getOrbit().getPlanet());
        assertEquals("SS3", cDels[1].getOrbit().getStellarObject());
        assertEquals("SS3-A", cDels[1].getOrbit().getPlanet());

        assertEquals(cDels[0].getFleet(), cDels[1].getFleet());
        assertEquals(null, cDels[0].getFleetDelegate().getNavigator());
        assertEquals(null, cDels[0].getNavigator());
        assertEquals(null, cDels[1].getNavigator());

        // This rectangle is used with every orbit below, with false passed each time, so the
        // results differ only by the orbit given.
        Rectangle shortRect5 = new Rectangle(125,75,50,50);
        OrbitVO planetOrbit = planetDel3.getOrbit();
        OrbitVO starOrbit = starDel3.getOrbit();
        MoveableOwnedObjectDelegate[] fleetDels = null;
        // The two fleet members come back as one fleet entry at the planet orbit instead of two
        // crafts.
        fleetDels = DeligateCacheManager.getMOOsAt(shortRect5, false, planetOrbit);
        assertDelegatesNamed(fighterName1, fighterName2, ((FleetDelegate) fleetDels[0]).getCrafts());

        // The third fighter started at the SS3 star orbit and is the only object found there.
        fleetDels = DeligateCacheManager.getMOOsAt(shortRect5, false, starOrbit);
        assertEquals(1, fleetDels.length);
        assertEquals(fighterName3, fleetDels[0].getName());

        // test put a planet destination on a non-fleet craft

        serverProxy.mooMoveCmd(cDels[2], starDel3, planetDel3, false, callbackSynchroniser, null);
        serverProxy._processCommandResponse();

        assertEquals("SS3", cDels[2].getOrbit().getStellarObject());
        assertEquals("SS3-A", cDels[2].getOrbit().getPlanet());

        // Joining places the third craft in the fleet already orbiting SS3-A, making three
        // members.
        serverProxy.joinFleetCmd(cDels[2], callbackSynchroniser, null);
        serverProxy._processCommandResponse();

        cDels = (CraftDelegate[]) selectCraftDelegates(DeligateCacheManager.getCrafts(playerDel1), new CraftDelegate[3], fighterName1, fighterName2, fighterName3);

        assertEquals("Fleet1", cDels[0].getFleet());
        assertEquals("Fleet1", cDels[1].getFleet());
        assertEquals("SS3", cDels[2].getOrbit().getStellarObject());
        assertEquals("SS3-A", cDels[2].getOrbit().getPlanet());
        assertEquals(3, cDels[0].getFleetDelegate().getCrafts().length);

        fleetDels = DeligateCacheManager.getMOOsAt(shortRect5, false, planetOrbit);
        assertEquals(1, fleetDels.length);
        assertDelegatesNamed(fighterName1, fighterName2, fighterName3, ((FleetDelegate) fleetDels[0]).getCrafts());

        // Test split fleet.

        serverProxy.craftLeaveFleetCmd(cDels[0], callbackSynchroniser, null);
        serverProxy._processCommandResponse();

        // The server side craft is checked directly here, since leaving a fleet is read from the
        // engine object.
        assertEquals(null, fighter1.getFleet());

        fleetDels = DeligateCacheManager.getMOOsAt(shortRect5, false, planetOrbit);
        // After the split the lone fighter and the remaining fleet are both found at the planet
        // orbit, in that order, so fleetDels[1] is the fleet.
        assertDelegatesNamed(fighterName1, "Fleet1", fleetDels);

        assertDelegatesNamed(fighterName2, fighterName3, ((FleetDelegate) fleetDels[1]).getCrafts());

        // test break up fleet

        serverProxy.mooDeleteCmd(cDels[1], callbackSynchroniser, null);
        serverProxy._processCommandResponse();

        fleetDels = DeligateCacheManager.getMOOsAt(shortRect5, false, planetOrbit);
        assertDelegatesNamed(fighterName1, "Fleet1", fleetDels);
        assertDelegatesNamed(fighterName3, ((FleetDelegate) fleetDels[1]).getCrafts());

        // Deleting the last member removes the fleet, so only fighter 1 is left at the orbit.
        serverProxy.mooDeleteCmd(cDels[2], callbackSynchroniser, null);
        serverProxy._processCommandResponse();

        fleetDels = DeligateCacheManager.getMOOsAt(shortRect5, false, planetOrbit);
        assertEquals(1, fleetDels.length);
        assertEquals(fighterName1, fleetDels[0].getName());

        serverProxy.mooDeleteCmd(cDels[0], callbackSynchroniser, null);
        serverProxy._processCommandResponse();

        // With every object gone, the lookup returns null instead of an empty array.
        assertNull(DeligateCacheManager.getMOOsAt(shortRect5, false, planetOrbit));
    }

	private SolarSystem solarSystem1;
	private Planet planet1;
	private CompletedClientCallbackSyncroniser callbackSyncroniser = new CompletedClientCallbackSyncroniser();

	public void testFleetJoinFleetCommands() throws Exception
		{
		Logger.logDebug("*******************************  DeligateTest.testFleetJoinFleetCommands() *************************");

		createMap();

		StellarObjectDelegate ss1 = DeligateCacheManager
				.getStellarObject("SS1");
		DeligateCacheManager.getStellarObject("SS4");

		PlanetDelegate ss1a = DeligateCacheManager.getPlanet("SS1-A");

		PlayerDelegate[] players = DeligateCacheManager.getPlayers();

		PlayerDelegate playerDelegateUser = players[0];
		PlayerDelegate playerDelegateComp = players[1];

		Craft craft6 = newCraft(testFighterDesign, userPlayer, solarSystem1);
		Craft craft7 = newCraft(testFighterDesign, userPlayer, solarSystem1);
		Craft craft8 = newCraft(testFighterDesign, userPlayer, solarSystem1);
		Craft craft9 = newCraft(testFighterDesign, userPlayer, solarSystem1);
		Craft craft10 = newCraft(testFighterDesign, userPlayer, solarSystem1);
		Transport transport = new Transport(userPlayer);
		userPlayer.getTransportManager().setTransport(transport);
		planet1.setPopulation(100D);
		TransportTaskMoveColonists t1 = new TransportTaskMoveColonists(transport,
				planet1, null, 10);

		// Engine objects created directly (crafts, transport) are not visible to the client until
		// updateDelegates runs and its response is processed, so every direct engine change is
		// followed by this pair of calls before reading the cache.
		serverProxy.updateDelegates(null);
		// Commands are only applied to the delegate cache when _processCommandResponse is called,
		// so each command is paired with one and assertions only follow the pair.
		serverProxy._processCommandResponse();

		// Moving the transport into the SS1 system orbit with no planet is what later makes its
		// orbit report SS1 with a null planet, unlike the fleets parked at SS1-A.
		serverProxy.mooMoveCmd(DeligateCacheManager.getMoo("Transport1"), ss1, null,
				false, null, null);
		serverProxy._processCommandResponse();

		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();

		CraftDelegate[] crafts = (CraftDelegate[]) assertDelegatesOrdered(
				DeligateCacheManager.getCrafts(playerDelegateUser),
				new CraftDelegate[5], "TestFighter1", "TestFighter2", "TestFighter3",
				"TestFighter4", "TestFighter5");

		// Join fleet on a lone craft wraps it in a new fleet, so TestFighter5 disappears from the
		// moo list and Fleet1 appears in its place.
		serverProxy.joinFleetCmd(crafts[4], callbackSyncroniser, null);
		serverProxy._processCommandResponse();

		// The moo list is expected sorted by name, so fleets and the transport fall after the
		// fighters; the array size must equal the expected name count.
		MoveableOwnedObjectDelegate[] moos = (MoveableOwnedObjectDelegate[]) assertDelegatesOrdered(
				DeligateCacheManager.getMoos(), new MoveableOwnedObjectDelegate[6],
				"TestFighter1", "TestFighter2", "TestFighter3", "TestFighter4",
				"Fleet1", "Transport1");

		// Assert all crafts have no fleet except the fleet
		assertNull(((MotCraftDelegate) moos[0]).getFleet());
		assertNull(((MotCraftDelegate) moos[1]).getFleet());
		assertNull(((MotCraftDelegate) moos[2]).getFleet());
		assertNull(((MotCraftDelegate) moos[3]).getFleet());
		assertDelegatesOrdered(((FleetDelegate) moos[4]).getCrafts(),
				new MotCraftDelegate[1], "TestFighter5");
		assertEquals("Transport1", ((TransportDelegate) moos[5]).getName());

		// A transport cannot join a fleet; the validating proxy raises ValidationError while
		// processing its response, so reaching fail() means the rule was not enforced.
		try
			{
			serverProxy.joinFleetCmd(moos[5], callbackSyncroniser, errorHandler);
			serverProxy._processCommandResponse();
			errorHandler._processCommandResponse();
			fail("Should get a validation error");
			}
		catch (ValidationError e)
			{
			// do nothing
			}

		// Joining a fleet pulls every other loose craft in the same orbit into it, leaving only
		// Fleet1 and the transport.
		serverProxy.joinFleetCmd(moos[4], callbackSyncroniser, null);
		serverProxy._processCommandResponse();

		moos = (MoveableOwnedObjectDelegate[]) assertDelegatesOrdered(DeligateCacheManager
				.getMoos(), new MoveableOwnedObjectDelegate[2], "Fleet1", "Transport1");

		assertDelegatesOrdered(((FleetDelegate) moos[0]).getCrafts(), new CraftDelegate[5], "TestFighter1",
				"TestFighter2", "TestFighter3", "TestFighter4", "TestFighter5");

		// Craft leaving its fleet come back as separate moos and keep the fleet's system orbit but
		// have no planet, which the orbit checks below rely on.
		serverProxy.craftLeaveFleetCmd(crafts[0], callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		serverProxy.craftLeaveFleetCmd(crafts[1], callbackSyncroniser, null);
		serverProxy._processCommandResponse();

		moos = (MoveableOwnedObjectDelegate[]) assertDelegatesOrdered(DeligateCacheManager.getMoos(),
				new MoveableOwnedObjectDelegate[4], "Fleet1", "TestFighter1",
				"TestFighter2", "Transport1");

		// Only the fleet is moved to planet SS1-A; the two loose fighters and the transport stay
		// at system level, giving the mixed planet asserts that follow.
		serverProxy.mooMoveCmd(moos[0], ss1, ss1a, false, null, null);
		serverProxy._processCommandResponse();

		assertEquals("SS1", ((FleetDelegate) moos[0]).getOrbit().getStellarObject());
		assertEquals("SS1", ((MotCraftDelegate) moos[1]).getOrbit()
				.getStellarObject());
		assertEquals("SS1", ((MotCraftDelegate) moos[2]).getOrbit()
				.getStellarObject());
		assertEquals("SS1", ((TransportDelegate) moos[3]).getOrbit()
				.getStellarObject());

		assertEquals("SS1-A", ((FleetDelegate) moos[0]).getOrbit().getPlanet());
		assertNull(((MotCraftDelegate) moos[1]).getOrbit().getPlanet());
		assertNull(((MotCraftDelegate) moos[2]).getOrbit().getPlanet());
		assertNull(((TransportDelegate) moos[3]).getOrbit().getPlanet());

		crafts = ((FleetDelegate) moos[0]).getCrafts();
		assertDelegatesOrdered(crafts, new CraftDelegate[3], "TestFighter3",
				"TestFighter4", "TestFighter5");

		// Because the fleet is at SS1-A and these crafts are at system level, they are in
		// different orbits and form a new Fleet2 instead of joining Fleet1.
		serverProxy.joinFleetCmd(moos[1], callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		serverProxy.joinFleetCmd(moos[2], callbackSyncroniser, null);
		serverProxy._processCommandResponse();

		moos = (MoveableOwnedObjectDelegate[]) assertDelegatesOrdered(DeligateCacheManager
				.getMoos(), new MoveableOwnedObjectDelegate[3], "Fleet1", "Transport1",
				"Fleet2");

		crafts = ((FleetDelegate) moos[0]).getCrafts();
		assertDelegatesOrdered(crafts, new MotCraftDelegate[3], "TestFighter3",
				"TestFighter4", "TestFighter5");
		assertEquals("Transport1", ((TransportDelegate) moos[1]).getName());
		crafts = ((FleetDelegate) moos[2]).getCrafts();
		assertDelegatesOrdered(crafts, new MotCraftDelegate[2], "TestFighter1",
				"TestFighter2");

		assertEquals("SS1", ((FleetDelegate) moos[0]).getOrbit().getStellarObject());
		assertEquals("SS1", ((TransportDelegate) moos[1]).getOrbit()
				.getStellarObject());
		assertEquals("SS1", ((FleetDelegate) moos[2]).getOrbit().getStellarObject());

		assertEquals("SS1-A", ((FleetDelegate) moos[0]).getOrbit().getPlanet());
		assertNull(((TransportDelegate) moos[1]).getOrbit().getPlanet());
		assertNull(((FleetDelegate) moos[2]).getOrbit().getPlanet());

		// Moving Fleet2 to SS1-A puts both fleets in the same orbit, which is the precondition for
		// merging them below.
		serverProxy.mooMoveCmd(moos[2], ss1, ss1a, false, null, null);
		serverProxy._processCommandResponse();

		moos = (MoveableOwnedObjectDelegate[]) assertDelegatesOrdered(DeligateCacheManager
				.getMoos(), new MoveableOwnedObjectDelegate[3], "Fleet1", "Transport1",
				"Fleet2");

		assertEquals("SS1", ((FleetDelegate) moos[0]).getOrbit().getStellarObject());
		assertEquals("SS1", ((TransportDelegate) moos[1]).getOrbit()
				.getStellarObject());
		assertEquals("SS1", ((FleetDelegate) moos[2]).getOrbit().getStellarObject());

		assertEquals("SS1-A", ((FleetDelegate) moos[0]).getOrbit().getPlanet());
		assertNull(((TransportDelegate) moos[1]).getOrbit().getPlanet());
		assertEquals("SS1-A", ((FleetDelegate) moos[2]).getOrbit().getPlanet());

		// verify fleet crafts
		crafts = ((FleetDelegate) moos[0]).getCrafts();
		assertDelegatesOrdered(crafts, new MotCraftDelegate[3], "TestFighter3",
				"TestFighter4", "TestFighter5");
		assertEquals("Transport1", ((TransportDelegate) moos[1]).getName());
		crafts = ((FleetDelegate) moos[2]).getCrafts();
		assertDelegatesOrdered(crafts, new MotCraftDelegate[2], "TestFighter1",
				"TestFighter2");

		// join fleets
		serverProxy.joinFleetCmd(moos[2], callbackSyncroniser, null);
		serverProxy._processCommandResponse();

		moos = (MoveableOwnedObjectDelegate[]) assertDelegatesOrdered(DeligateCacheManager
				.getMoos(), new MoveableOwnedObjectDelegate[2], "Fleet1", "Transport1");

		crafts = ((FleetDelegate) moos[0]).getCrafts();
		assertDelegatesOrdered(crafts, new CraftDelegate[5], "TestFighter1",
				"TestFighter2", "TestFighter3", "TestFighter4", "TestFighter5");

		// Deleting a fleet disbands it rather than destroying its crafts: all five fighters return
		// as loose moos in the fleet's orbit at SS1-A.
		serverProxy.mooDeleteCmd(moos[0], callbackSyncroniser, null);
		serverProxy._processCommandResponse();

		moos = (MoveableOwnedObjectDelegate[]) assertDelegatesOrdered(DeligateCacheManager
				.getMoos(), new MoveableOwnedObjectDelegate[6], "TestFighter1",
				"TestFighter2", "TestFighter3", "TestFighter4", "TestFighter5",
				"Transport1");

		assertNull(((MotCraftDelegate) moos[0]).getFleet());
		assertNull(((MotCraftDelegate) moos[1]).getFleet());
		assertNull(((MotCraftDelegate) moos[2]).getFleet());
		assertNull(((MotCraftDelegate) moos[3]).getFleet());
		assertNull(((MotCraftDelegate) moos[4]).getFleet());
		assertEquals("Transport1", ((TransportDelegate) moos[5]).getName());

		assertEquals("SS1", ((CraftDelegate) moos[0]).getOrbit().getStellarObject());
		assertEquals("SS1", ((CraftDelegate) moos[1]).getOrbit().getStellarObject());
		assertEquals("SS1", ((CraftDelegate) moos[2]).getOrbit().getStellarObject());
		assertEquals("SS1", ((CraftDelegate) moos[3]).getOrbit().getStellarObject());
		assertEquals("SS1", ((CraftDelegate) moos[4]).getOrbit().getStellarObject());
		assertEquals("SS1", ((TransportDelegate) moos[5]).getOrbit()
				.getStellarObject());

		assertEquals("SS1-A", ((CraftDelegate) moos[0]).getOrbit().getPlanet());
		assertEquals("SS1-A", ((CraftDelegate) moos[1]).getOrbit().getPlanet());
		assertEquals("SS1-A", ((CraftDelegate) moos[2]).getOrbit().getPlanet());
		assertEquals("SS1-A", ((CraftDelegate) moos[3]).getOrbit().getPlanet());
		assertEquals("SS1-A", ((CraftDelegate) moos[4]).getOrbit().getPlanet());
		assertNull(((TransportDelegate) moos[5]).getOrbit().getPlanet());
		}

	/**
	 * Checks that disbanding a fleet that has a navigator gives every craft its own navigator
	 * bound to itself, not a shared one.
	 */
	public void testGalaxyDeleteFleetWithNavigator() throws Exception
		{
		Logger.logDebug("*******************************  DeligateTest.testGalaxyDeleteFleetWithNavigator() *************************");

		createMap();

		StellarObjectDelegate ss1 = DeligateCacheManager.getStellarObject("SS1");
		StellarObjectDelegate ss2 = DeligateCacheManager.getStellarObject("SS2");

		PlayerDelegate[] players = DeligateCacheManager.getPlayers();

		PlayerDelegate playerDelegateUser = players[0];
		PlayerDelegate playerDelegateComp = players[1];

		Craft craft = newCraft(testFighterDesign, userPlayer, solarSystem1);
		Craft craft1 = newCraft(testDefenderDesign, userPlayer, solarSystem1);
		Craft craft2 = newCraft(testDefenderDesign, userPlayer, solarSystem1);

		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();

		String craft1Name = craft.getName();
		String craft2Name = craft1.getName();
		String craft3Name = craft2.getName();

		CraftDelegate[] crafts = (CraftDelegate[]) assertDelegatesOrdered(
				DeligateCacheManager.getCrafts(playerDelegateUser),
				new CraftDelegate[3], craft1Name, craft2Name, craft3Name);

		assertEquals("SS1", crafts[0].getOrbit().getStellarObject());
		assertNull(crafts[0].getOrbit().getPlanet());
		assertNull(crafts[0].getNavigator());

		assertEquals("SS1", crafts[1].getOrbit().getStellarObject());
		assertNull(crafts[1].getOrbit().getPlanet());
		assertNull(crafts[1].getNavigator());

		assertEquals("SS1", crafts[2].getOrbit().getStellarObject());
		assertNull(crafts[2].getOrbit().getPlanet());
		assertNull(crafts[2].getNavigator());

		serverProxy.joinFleetCmd(crafts[0], callbackSyncroniser, null);
		serverProxy._processCommandResponse();

		// The first join creates the fleet; joining the fleet itself then absorbs the other two
		// crafts in the same orbit.
		FleetDelegate fleet = crafts[0].getFleetDelegate();

		serverProxy.joinFleetCmd(fleet, callbackSyncroniser, null);
		serverProxy._processCommandResponse();

		assertEquals("Fleet1", fleet.getName());

		assertDelegates(crafts[0], crafts[1], crafts[2], fleet.getCrafts());

		// The move is issued on the fleet looked up from a member craft's fleet name, and the
		// destination must propagate to the fleet and every member navigator.
		serverProxy.mooMoveCmd(DeligateCacheManager.getMoo(crafts[1].getFleet()), ss2,
				null, false, callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		assertEquals("SS2", fleet.getNavigator().getDestination().getStellarObject());
		assertEquals("SS2", crafts[0].getNavigator().getDestination()
				.getStellarObject());
		assertEquals("SS2", crafts[1].getNavigator().getDestination()
				.getStellarObject());
		assertEquals("SS2", crafts[2].getNavigator().getDestination()
				.getStellarObject());

		// Ending a turn and draining queued events runs navigation once before the delete, so the
		// navigators are live when the fleet is disbanded.
		serverProxy.endTurnCmd(callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();

		serverProxy.mooDeleteCmd(fleet, callbackSyncroniser, null);
		serverProxy._processCommandResponse();

		// With no fleets left the cache returns null, not an empty array.
		assertNull(DeligateCacheManager.getFleets());
		assertNull(crafts[0].getFleetDelegate());
		assertNull(crafts[1].getFleetDelegate());
		assertNull(crafts[2].getFleetDelegate());

		// Each craft's navigator must point at that craft, and the inequality checks ensure the
		// fleet navigator was not shared between them.
		assertEquals(craft, craft.getNavigator().getObject());
		assertEquals(craft1, craft1.getNavigator().getObject());
		assertEquals(craft2, craft2.getNavigator().getObject());
		assertTrue(craft.getNavigator() != craft1.getNavigator());
		assertTrue(craft1.getNavigator() != craft2.getNavigator());
		}

	public void testUpgradeEngineCommand() throws Exception
		{
		Logger.logDebug("*******************************  DeligateTest.testUpgradeEngineCommand() *************************");

		createMap();

		StellarObjectDelegate ss1 = DeligateCacheManager.getStellarObject("SS1");
		StellarObjectDelegate ss2 = DeligateCacheManager.getStellarObject("SS2");

		PlanetDelegate ss1a = DeligateCacheManager.getPlanet("SS1-A");
		PlanetDelegate ss2a = DeligateCacheManager.getPlanet("SS2-A");

		PlayerDelegate[] players = DeligateCacheManager.getPlayers();

		PlayerDelegate playerDelegateUser = players[0];
		PlayerDelegate playerDelegateComp = players[1];

		CraftDesign design = new CraftDesign("TF", testHull, testEngine);

		Craft craft = newCraft(design, userPlayer, solarSystem1);
		Craft craft1 = newCraft(design, userPlayer, solarSystem1);
		Craft craft2 = newCraft(design, userPlayer, solarSystem1);
		// The fourth craft belongs to the computer player, so it appears in the moo list but is
		// never joined into the user's fleet.
		Craft craft3 = newCraft(design, computerPlayer, solarSystem1);

		String craft1Name = craft.getName();
		String craft2Name = craft1.getName();
		String craft3Name = craft2.getName();
		String craft4Name = craft3.getName();

		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();

		// sortByName gives a deterministic order so indexes 0 and 1 are the first two user crafts
		// to be fleeted.
		MoveableOwnedObjectDelegate[] moos = (MoveableOwnedObjectDelegate[]) Comp
				.sortByName(DeligateCacheManager.getMoos());
		assertEquals(4, moos.length);
		assertEquals(craft1Name, moos[0].getName());
		assertEquals(craft2Name, moos[1].getName());
		assertEquals(craft3Name, moos[2].getName());
		assertEquals(craft4Name, moos[3].getName());

		serverProxy.joinFleetCmd((CraftDelegate) moos[0], callbackSyncroniser, null);
		serverProxy._processCommandResponse();

		// The second craft is in the same orbit as the new fleet, so joining it adds it to Fleet1
		// rather than making a second fleet.
		serverProxy.joinFleetCmd((CraftDelegate) moos[1], callbackSyncroniser, null);
		serverProxy._processCommandResponse();

		moos = DeligateCacheManager.getMoos();
		assertDelegatesNamed("Fleet1", craft3Name, craft4Name, moos);

		FleetDelegate fleet = (FleetDelegate) moos[0];
		CraftDelegate craftDelegate1 = (CraftDelegate) moos[1];
		CraftDelegate craftDelegate2 = (CraftDelegate) moos[2];

		assertDelegatesNamed(craft1Name, craft2Name, fleet.getCrafts());

		assertEngine(testEngine, fleet.getCrafts()[0].getCraftDesign().getEngine());
		assertEngine(testEngine, fleet.getCrafts()[1].getCraftDesign().getEngine());
		assertEngine(testEngine, craftDelegate1.getCraftDesign().getEngine());
		assertEngine(testEngine, craftDelegate2.getCraftDesign().getEngine());

		// Fleet range is expected to match the range of its member crafts, 150 for this engine
		// design.
		assertEquals(150, fleet.getRange());
		assertEquals(150, craftDelegate1.getRange());

		// make some points
		userPlayer.setFunds(50000);
		}

	public void testColoniseCommands() throws Exception
		{
		Logger.logDebug("*******************************  DeligateTest.testColoniseCommands() *************************");

		createMap();

		StellarObjectDelegate ss3 = DeligateCacheManager.getStellarObject("SS3");

		assertPlanets((Planet) null, solarSystem3.getColonies(true));
		assertLocation(150, 100, solarSystem3.getLocation());
		assertOwners(null, solarSystem3.getOwners());

		PlayerDelegate[] players = DeligateCacheManager.getPlayers();

		PlayerDelegate playerDelegateUser = players[0];
		PlayerDelegate playerDelegateComp = players[1];

		PlanetDelegate ss1a = DeligateCacheManager.getPlanet("SS1-A");
		PlanetDelegate ss3a = DeligateCacheManager.getPlanet("SS3-A");

		Craft craft = newCraft(coloniserDesign, userPlayer, solarSystem1);

		String craft1Name = craft.getName();

		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();

		MoveableOwnedObjectDelegate[] moos = DeligateCacheManager.getMoos();
		assertEquals(1, moos.length);
		assertEquals(craft1Name, moos[0].getName());

		CraftDelegate craftd = (CraftDelegate) moos[0];

		// Teraforming 0.8 makes SS3-A colonisable for the coloniser design;
		// testCantColoniseCommands uses 0.7 for the failing case.
		planet3.setTeraforming(.8);

		assertTrue(craftd.getCraftDesign().canColonise(ss3a));

		// simulate the event processing
		lastEvent = null;
		// Calling arrivedAt directly on the engine craft simulates travel, so no move command or
		// end of turn is needed.
		craft.arrivedAt(solarSystem3.getOrbit());

		// this will call the callback and set the last event
		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();

		assertNotNull(lastEvent);
		assertTrue(lastEvent instanceof ColonisePlanetEvent);
		assertEquals(craft.getName(), ((ColonisePlanetEvent) lastEvent).getCraft());
		assertEquals(solarSystem3.getName(), DeligateCacheManager.getCraft(
				((ColonisePlanetEvent) lastEvent).getCraft()).getOrbit()
				.getStellarObject());

		PlanetDelegate newColony = DeligateCacheManager.getPlanet("SS3-A");

		// Colonising uses the delegate re-read from the cache after the update, since the earlier
		// ss3a reference may be stale.
		serverProxy.craftColoniseCmd(craftd, newColony, callbackSyncroniser, null);
		serverProxy._processCommandResponse();

		// Verify the SolarSystem is updated
		ss3 = DeligateCacheManager.getStellarObject("SS3");
		assertEquals(newColony.getName(), solarSystem3.getColonies(true)[0].getName());
		assertEquals(userPlayerDelegate.getName(), solarSystem3.getOwners()[0]
				.getName());

		// verify the user player planets
		PlanetDelegate[] planets = (PlanetDelegate[]) assertDelegatesOrdered(
				DeligateCacheManager.getPlanets(playerDelegateUser),
				new PlanetDelegate[2], "SS1-A", "SS3-A");

		// Verify the stellar object
		SolarSystemDelegate ssd3 = (SolarSystemDelegate) DeligateCacheManager
				.getStellarObject("SS3");
		PlanetDelegate[] ss3Planets = ssd3.getPlanets();
		assertEquals(1, ss3Planets.length);
		assertEquals("SS3-A", ss3Planets[0].getName());

		SolarSystemDelegate ssd1 = (SolarSystemDelegate) DeligateCacheManager
				.getStellarObject("SS1");
		PlanetDelegate[] ss1Colonies = ssd1.getColonies();
		assertEquals(1, ss1Colonies.length);
		assertEquals("SS1-A", ss1Colonies[0].getName());

		// planets[1] is SS3-A because the planet list is sorted by name; abandoning it must leave
		// only the home colony SS1-A.
		serverProxy.abandonCmd(planets[1], callbackSyncroniser, null);
		serverProxy._processCommandResponse();

		planets = DeligateCacheManager.getPlanets(playerDelegateUser);
		assertEquals(1, planets.length);
		assertEquals("SS1-A", planets[0].getName());
		}

	public void testCantColoniseCommands() throws Exception
		{
		Logger.logDebug("*******************************  DeligateTest.testCantColoniseCommands() *************************");

		createMap();

		StellarObjectDelegate ss3 = DeligateCacheManager.getStellarObject("SS3");

		assertPlanets((Planet) null, solarSystem3.getColonies(true));
		assertOwners(null, solarSystem3.getOwners());

		PlayerDelegate[] players = DeligateCacheManager.getPlayers();

		PlayerDelegate playerDelegateUser = players[0];
		PlayerDelegate playerDelegateComp = players[1];

		PlanetDelegate ss1a = DeligateCacheManager.getPlanet("SS1-A");
		PlanetDelegate ss3a = DeligateCacheManager.getPlanet("SS3-A");

		Craft craft = newCraft(coloniserDesign, userPlayer, solarSystem1);

		String craft1Name = craft.getName();

		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();

		MoveableOwnedObjectDelegate[] moos = DeligateCacheManager.getMoos();
		assertEquals(1, moos.length);
		assertEquals(craft1Name, moos[0].getName());

		CraftDelegate craftd = (CraftDelegate) moos[0];

		// Teraforming here is changed on the engine, so delegates are refreshed before canColonise
		// is checked on the client.
		planet3.setTeraforming(.7);
		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();

		assertFalse(craftd.getCraftDesign().canColonise(ss3a));

		PlanetDelegate newColony = DeligateCacheManager.getPlanet("SS3-A");

		// The failure has to come from the validating proxy; if the command goes through, fail()
		// ends the test.
		try
			{
			serverProxy.craftColoniseCmd(craftd, newColony, callbackSyncroniser, errorHandler);
			serverProxy._processCommandResponse();
			errorHandler._processCommandResponse();
			fail("Cant colonise this planet");
			}
		catch (ValidationError ve)
			{
			// pass
			}

		// Verify the SolarSystem is not updated
		ss3 = DeligateCacheManager.getStellarObject("SS3");
		// After the rejected command the engine system must still be unowned with no colonies,
		// proving validation stopped the change before it was applied.
		assertEquals(false, solarSystem3.hasOwner());
		assertPlanets((Planet) null, solarSystem3.getColonies(true));
		}

	public void testViewGalaxyCommands() throws Exception{
		Logger.logDebug("*******************************  DeligateTest.testViewGalaxyCommands() *************************");

		createMap();
		
		DeligateCacheManager.getStellarObject("SS3");
		
		UserPlayerDelegate humans = (UserPlayerDelegate) DeligateCacheManager.getPlayer("Humans");
		
		PlanetDelegate ss1a = DeligateCacheManager.getPlanet("SS1-A");
		PlanetDelegate ss2a = DeligateCacheManager.getPlanet("SS2-A");
		
		assertTrue(ss1a.isOwnedBy(humans));
		assertFalse(ss2a.isOwnedBy(humans));
		
		// Crafts made straight on the engine objects are not visible to the client cache until the
		// delegates are refreshed below. craftP sits at the planet and craftS at the solar system,
		// so there are two separate locations to sort and query.
		Craft craftP = newCraft(testFighterDesign, userPlayer, homePlanet);
		Craft craftS = newCraft(testFighterDesign, userPlayer, homeSystem);
		
		// Every server call must be followed by _processCommandResponse; the cache assertions that
		// follow only hold once the response has been applied.
		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		
		
		MoveableOwnedObjectDelegate[] moos = DeligateCacheManager.getMoos();
		assertEquals( 2, moos.length);
		// The cache keeps creation order, so moos[0] is craftP and moos[1] is craftS. The later
		// fleet, leave and move commands rely on that index.
		assertEquals(craftP.getName(), moos[0].getName());
		assertEquals(craftS.getName(), moos[1].getName());
		
		// With these flags the crafts are split by exact location into two leaves, and the
		// system-level leaf comes before the planet-level leaf. That is why craftS is expected
		// first.
		MoveableObjectLocation[] leaves = MoveableObjectLocationFactory.sortMoosByLocation(DeligateCacheManager.getMoos(), false, true);

		assertEquals(2, leaves.length);
		assertEquals(1, leaves[0].getMoos().length);
		assertEquals(1, leaves[1].getMoos().length);
		
		assertEquals(craftS.getName(), leaves[0].getMoos()[0].getName());
		assertEquals(craftP.getName(), leaves[1].getMoos()[0].getName());
		
		// With the last flag false, planet and system positions fall into a single leaf, and
		// creation order is kept inside it.
		leaves = MoveableObjectLocationFactory.sortMoosByLocation(DeligateCacheManager.getMoos(), false, false);
		
		
		assertEquals(1, leaves.length);
		assertEquals(2, leaves[0].getMoos().length);
		
		assertEquals(craftP.getName(), leaves[0].getMoos()[0].getName());
		assertEquals(craftS.getName(), leaves[0].getMoos()[1].getName());

		// getting moos at various locations
		OrbitVO planetPOrbit = null;
		planetPOrbit = ss1a.getOrbit();
		OrbitVO planetSOrbit = ss1a.getSolarSystem().getOrbit();
		
		
		// The rectangle covers the home system, and the orbit argument chooses between the planet
		// orbit and the system orbit. Each query therefore matches exactly one of the two crafts.
		MoveableOwnedObjectDelegate[] mpos = DeligateCacheManager.getMOOsAt(new Rectangle(homeSystem.getLocation(), 20), false, planetPOrbit);
		assertEquals(1 , mpos.length);
		assertEquals(craftP.getName() , mpos[0].getName());
		
		mpos = DeligateCacheManager.getMOOsAt(new Rectangle(homeSystem.getLocation(), 20), false, planetSOrbit);
		assertEquals(1 , mpos.length);
		assertEquals(craftS.getName() , mpos[0].getName());
		
		// test null result
		assertNull(DeligateCacheManager.getMOOsAt(new Rectangle(homeSystem.getLocation(), 20), true, null));
		assertNull(DeligateCacheManager.getMOOsAt(new Rectangle(homeSystem.getLocation(), 20), true, planetPOrbit));
		
		// creating and joining fleet
		serverProxy.joinFleetCmd((CraftDelegate) moos[0], callbackSynchroniser, null);
		serverProxy._processCommandResponse();

		mpos = DeligateCacheManager.getMOOsAt(new Rectangle(homeSystem.getLocation(), 20), false, planetPOrbit);  // fleet
		assertEquals(1 , mpos.length);
		assertEquals(craftP.getFleet().getName() , mpos[0].getName());

		leaves = MoveableObjectLocationFactory.sortMoosByLocation(DeligateCacheManager.getMoos(), false, false);
		assertEquals(1, leaves.length);
		MoveableOwnedObjectDelegate[] locationMoos = leaves[0].getMoos();

		// The fleet is listed after craftS, so it is read from index 1 below.
		assertDelegatesNamed(craftS.getName(), "Fleet1", locationMoos);
		
		FleetDelegate fleet = (FleetDelegate) locationMoos[1];
		assertEquals(1, fleet.getCrafts().length);
		assertObjectMatchesDelegates(craftP, fleet.getCrafts());

		// Leaving the fleet must bring back the two plain crafts in one leaf. This checks that the
		// fleet delegate is dropped when it becomes empty.
		serverProxy.craftLeaveFleetCmd((CraftDelegate)moos[0], callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		
		leaves = MoveableObjectLocationFactory.sortMoosByLocation(DeligateCacheManager.getMoos(), false, false);
		
		assertEquals(1, leaves.length);
		assertObjectsMatchDelegates(craftP, craftS, leaves[0].getMoos());
				
		PlanetDelegate[] planets = humans.getVisiblePlanets();
		assertEquals(1, planets.length);
		assertEquals(homePlanet.getName(), planets[0].getName());
		

		// moving a ship
		serverProxy.mooMoveCmd(moos[0], ss2a.getSolarSystem(), ss2a, false, callbackSynchroniser, null);
		serverProxy._processCommandResponse();

		// navigate to ss2
		mpos = DeligateCacheManager.getMOOsAt(new Rectangle(homeSystem.getLocation(), 20), true, planetPOrbit);// any location in ss1
		assertEquals(1 , mpos.length);
		assertEquals(craftP.getName() , mpos[0].getName());
		
		// system it was launched from
		mpos = DeligateCacheManager.getMOOsAt(new Rectangle(homeSystem.getLocation(), 20), false, planetSOrbit);
		assertEquals(1 , mpos.length);
		assertEquals(craftS.getName() , mpos[0].getName());
		
		// any location in ss1
		mpos = DeligateCacheManager.getMOOsAt(new Rectangle(homeSystem.getLocation(), 20), true, planetPOrbit);
		assertEquals(1 , mpos.length);
		assertEquals(craftP.getName() , mpos[0].getName());
		
		assertEquals("SS2", mpos[0].getNavigator().getDestination().getStellarObject());
		assertEquals("SS2-A", mpos[0].getNavigator().getDestination().getPlanet());

		// Sorting with the first flag true separates the moving craft from the stationary one:
		// craftS comes first and craftP second.
		leaves = MoveableObjectLocationFactory.sortMoosByLocation(DeligateCacheManager.getMoos(), true, false);
		assertEquals(2, leaves.length);
		assertEquals(1, leaves[0].getMoos().length);		
		assertEquals(craftS.getName(), leaves[0].getMoos()[0].getName());
		assertEquals(1, leaves[0].getMoos().length);
		assertEquals(craftP.getName(), leaves[1].getMoos()[0].getName());
		
	}

	public void testSetProjectCommands() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testSetProjectCommands() *************************");
		
		createMap();
		
		PlanetDelegate planet = DeligateCacheManager.getPlanet("SS1-A");
		PlanetDelegate otherPlanet = DeligateCacheManager.getPlanet("SS2-A");

		assertEquals("SS1", planet.getSolarSystem().getName());
		assertEquals(40.0, planet.getPopulation(), 0);
		assertEquals(10.0, planet.getQtyFactories(), 0);
		
		assertEquals(1.0, planet.getTeraforming(), 0);
		assertEquals(0.0, planet.getProductionBonus(), 0);
		assertEquals(0.0, planet.getResearchBonus(), 0);
		assertEquals(0.0, planet.getReproductionBonus(), 0);
		
		assertEquals(100, planet.getSize());
		assertEquals(100.0, planet.getMaxPopulation(), 0);
		
		assertEquals("Humans", planet.getOwner().getName());
		assertEquals(null, planet.getOrbital());

		assertEquals(  0, planet.getQtyGroundDefense());
		assertEquals(null, planet.getProjectDesign());
		
		assertNull(planet.getScanners());
		assertNull(planet.getShields());	
		assertNull(planet.getWeapons());
		
		// The first attempt targets SS2-A, which the user does not own. The command must be
		// rejected with a ValidationError, raised when the error handler processes its response,
		// and the planet's project must stay unset.
		ProjectDesign project = new WeaponDesign(testWeapon);
		try{
			serverProxy.setProjectCmd(otherPlanet, project, 0, false, false, callbackSynchroniser, errorHandler);
			serverProxy._processCommandResponse();
			errorHandler._processCommandResponse();
			fail("Only the owner of a planet should be able to set the project");
		}catch(ValidationError e){

			// catch auth exception
			assertEquals(null, planet2.getProject());
			assertEquals(null, otherPlanet.getProjectDesign());
		}
		

		serverProxy.setProjectCmd(planet, project, 0, false, false, callbackSynchroniser, null);	
		serverProxy._processCommandResponse();			
		assertEquals(project.getName(), planet.getProjectDesign().getName());
		// The turn estimate worked out on the client must match the engine's own estimate for the
		// same design.
		assertEquals(homePlanet.getTurnsToCompleteProject(), planet.getTurnsToCompleteProject(planet.getProjectDesign()));

		// Old events are cleared so that findLastEvent below only sees events from this turn.
		clearEvents2();
		
		// complete weapon
		homePlanet.setProduction(project.getCostToBuildOnPlanet() - 1);
		serverProxy.endTurnCmd(callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		
		assertEquals("SS1-A", ((NoProjectEvent)findLastEvent(NoProjectEvent.class)).getPlanet());
		assertEquals(1, planet.getWeapons().getAllAsArray().length);
		assertEquals(testWeapon, planet.getWeapons().getAllAsArray()[0]);
		assertEquals(1, planet.getQtyGroundDefense());
		
		// submitting ship for production
		serverProxy.designMilitaryCraft(null, null, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		// designMilitaryCraft replies through the synchroniser, so the design can only be read
		// after waitTillComplete returns.
		CraftDesignCR cdcr = (CraftDesignCR) callbackSynchroniser.waitTillComplete();
		CraftDesign design = cdcr.getResult();

		serverProxy.setProjectCmd(planet, design, 0, false, false, callbackSynchroniser, null);	
		serverProxy._processCommandResponse();
		assertTrue(homePlanet.getProject() instanceof ProjectCraft);
		assertEquals(homePlanet.getTurnsToCompleteProject(), planet.getTurnsToCompleteProject(planet.getProjectDesign()));
		
		// purchasing ship
		userPlayer.setFunds(900);
		assertEquals(853, planet.getCostToPurchaseProject());
		
		serverProxy.purchaseProjectCmd(planet, callbackSynchroniser, null);	
		serverProxy._processCommandResponse();

		assertEquals(47, userPlayerDelegate.getFunds());
		
		// A purchased project is delivered at the end of the turn. After that the planet has no
		// project and there is exactly one craft.
		serverProxy.endTurnCmd(callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();

		CraftDelegate[] crafts = DeligateCacheManager.getCrafts(userPlayerDelegate);
		
		assertEquals(null, planet.getProjectDesign());
		assertEquals(1, crafts.length);
		// The built craft's design name only has to start with the design name, because a suffix
		// may be added when the craft is built.
		assertTrue(crafts[0].getCraftDesign().getName().startsWith(design.getName()));
		assertEquals(crafts[0].getCraftDesign().getHull(), design.getHull());
		assertEquals(crafts[0].getCraftDesign().getEngine(), design.getEngine());
		assertArraysEqual(crafts[0].getCraftDesign().getComputers(), design.getComputers());
		assertArraysEqual(crafts[0].getCraftDesign().getScanners(), design.getScanners());
		assertArraysEqual(crafts[0].getCraftDesign().getSpecials(), design.getSpecials());
		assertArraysEqual(crafts[0].getCraftDesign().getShields(), design.getShields());
		assertArraysEqual(crafts[0].getCraftDesign().getWeaponBays().getAllWeaponsAsList(),
				design.getWeaponBays().getAllWeaponsAsList());
		
		project = new ScannerDesign( testScanner );
		
		serverProxy.setProjectCmd(planet, project, 0, false, false, callbackSynchroniser, null);	
		serverProxy._processCommandResponse();

		assertEquals(project.getName(), homePlanet.getProject().getName());
		assertEquals(homePlanet.getTurnsToCompleteProject(), planet.getTurnsToCompleteProject(planet.getProjectDesign()));
		
		project = new ShieldDesign( testShield );
		
		serverProxy.setProjectCmd(planet, project, 0, false, false, callbackSynchroniser, null);	
		serverProxy._processCommandResponse();

		assertEquals(project.getName(), homePlanet.getProject().getName());
		assertEquals(homePlanet.getTurnsToCompleteProject(), planet.getTurnsToCompleteProject(planet.getProjectDesign()));

		Orbital orbital = new Orbital(testBattleStation, null, null);
		project = new BattleStationDesign(testBattleStation);
		
		serverProxy.setProjectCmd(planet, project, 0, false, false, callbackSynchroniser, null);	
		serverProxy._processCommandResponse();

		assertEquals(project.getName(), homePlanet.getProject().getName());
		assertEquals(homePlanet.getTurnsToCompleteProject(), planet.getTurnsToCompleteProject(planet.getProjectDesign()));

		project = new TransportDesign();
		
		serverProxy.setProjectCmd(planet, project, 0, false, false, callbackSynchroniser, null);	
		serverProxy._processCommandResponse();

		assertEquals(project.getName(), homePlanet.getProject().getName());
		assertEquals(homePlanet.getTurnsToCompleteProject(), planet.getTurnsToCompleteProject(planet.getProjectDesign()));
		
		// A second owned planet is added to the home system. Scanners and the project are cleared
		// first, so the next command sets the same scanner project from a blank state.
		Planet planet2 = newPlanet("SS1-B", homeSystem, userPlayer);
		homePlanet.setScanners(null);
		homePlanet.setProject(null);
		
		project = new ScannerDesign(testScanner);
		// set project on a single planet in a solar system
		serverProxy.setProjectCmd(planet, project, 0, false, false, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		assertEquals(project.getName(), homePlanet.getProject().getName());
		assertEquals(null, planet2.getProject());
		
		homePlanet.setScanners(null);
		homePlanet.setProject(null);
	
		// set project for all in a solar system
		serverProxy.setProjectCmd(planet, project, 0, true, false, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		assertEquals(project.getName(), homePlanet.getProject().getName());
		assertEquals(project.getName(), planet2.getProject().getName());
		
		// making outposts
        OutpostDesign opDesign = new OutpostDesign(Technologies.getHull("Outpost"));		
        serverProxy.setProjectCmd(planet, opDesign, 0, false, false, callbackSynchroniser, null);	
		serverProxy._processCommandResponse();
		assertEquals("Outpost", ((ProjectOutpost)homePlanet.getProject()).getOutpost().getName());
		
		// making space stations
		SpaceStationDesign ssDesign = new SpaceStationDesign(testSpaceStation);
        serverProxy.setProjectCmd(planet, ssDesign, 0, false, false, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		assertEquals(testSpaceStation, ((ProjectSpaceStation)homePlanet.getProject()).getSpaceStation());

		// Setting the four percentages to 0.3 each is accepted as given, even though they do not
		// add up to 1.
		serverProxy.setPlanetPercentsCmd(planet, .3, .3, .3, .3, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		
		assertEquals(.3, planet.getPercentEcology(), 0.001);
		assertEquals(.3, planet.getPercentDevelopment(), 0.001);
		assertEquals(.3, planet.getPercentProduction(), 0.001);
		assertEquals(.3, planet.getPercentResearch(), 0.001);
		
		// The automatic percentages must move ecology to the engine's minimum ecology percent.
		// Both values are compared against the engine so the test does not depend on a fixed
		// number.
		serverProxy.setPlanetAutoPercentsCmd(planet, callbackSynchroniser, null);
		serverProxy._processCommandResponse();		
		assertFalse(.3 == planet.getPercentEcology());
		assertFalse(.3 == planet.getPercentDevelopment());
		
		assertEquals(homePlanet.getMinimumEcologyPercent(), planet.getPercentEcology(), 0.001);
		assertEquals(homePlanet.getPercentDevelopment(), planet.getPercentDevelopment(), 0.001);
		
		serverProxy.setPlanetPercentsCmd(planet, 1.0, 1.0, .3, .3, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		
		assertEquals(1.0, planet.getPercentEcology(), 0.001);
		assertEquals(1.0, planet.getPercentDevelopment(), 0.001);
		assertEquals(.3, planet.getPercentProduction(), 0.001);
		assertEquals(.3, planet.getPercentResearch(), 0.001);
		
		assertEquals(homePlanet.getMoneyOutput(), planet.getMoneyOutput(), 0.001);
		
		serverProxy.setPlanetAutoPercentsCmd(planet, null, null, true, true, callbackSynchroniser, null);
		serverProxy._processCommandResponse();		
		
		assertFalse(1.0 == planet.getPercentEcology());
		assertFalse(1.0 == planet.getPercentDevelopment());
		
		assertEquals(homePlanet.getMinimumEcologyPercent(), planet.getPercentEcology(), 0.001);
		assertEquals(homePlanet.getPercentDevelopment(), planet.getPercentDevelopment(), 0.001);
		assertEquals(homePlanet.getMoneyOutput(), planet.getMoneyOutput(), 0.001);
		
		// Influence and natives are changed only on the engine. The refresh below has to carry
		// them over before the long list of values can be compared.
		homePlanet.setInfluence(2.0);
		homePlanet.setHasNatives(true);
		
		// After the refresh, every value derived on the client must equal the engine value. Any
		// formula copied into the delegate has to stay in step with the engine.
		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		
		assertEquals(homePlanet.getTurnsToCompleteProject(homePlanet.getProject()), planet.getTurnsToCompleteProject(homePlanet.getProject().getProjectDesign()));
		assertEquals(homePlanet.getProduction(), planet.getProduction());
		assertEquals(homePlanet.getProductionBonus(), planet.getProductionBonus(), 0.0);
		assertEquals(homePlanet.getDevelopmentOutput(), planet.getDevelopmentOutput(), 0.0);
		assertEquals(homePlanet.getFactoriesGrowth(), planet.getFactoriesGrowth(), 0.0);
		assertEquals(homePlanet.getEcologyOutput(), planet.getEcologyOutput(), 0.0);
		assertEquals(homePlanet.getMinimumEcologyPercent(), planet.getMinimumEcologyPercent(), 0.0);
		assertEquals(homePlanet.getMinimumEcologyOutput(), planet.getMinimumEcologyOutput(), 0.0);
		assertEquals(homePlanet.getTeraforming(), planet.getTeraforming(), 0.0);
		assertEquals(homePlanet.getTeraformingGrowth(), planet.getTeraformingGrowth(), 0.0);
		assertEquals(homePlanet.getMaxPopulation(), planet.getMaxPopulation(), 0.0);
		assertEquals(homePlanet.getMoneyBonus(), planet.getMoneyBonus());
		assertEquals(homePlanet.getMoneyOutput(), planet.getMoneyOutput());
		assertEquals(homePlanet.getMaintenanceCost(), planet.getMaintenanceCost());
		assertEquals(homePlanet.getSize(), planet.getSize());
		assertEquals(homePlanet.getResearchBonus(), planet.getResearchBonus(), 0.0 );
		assertEquals(homePlanet.getReproductionBonus(), planet.getReproductionBonus(), 0.0);
		assertEquals(homePlanet.getResource(), planet.getResource());
		assertEquals(homePlanet.getInfluence(), planet.getInfluence());
		assertEquals(homePlanet.hasNatives(), planet.hasNatives());
		
		assertFalse(planet.isBlockaded());
		assertTrue(planet.isOwnedBy(userPlayerDelegate));
		assertFalse(planet.isOwnedBy(computerPlayerDelegate));
		assertTrue(planet.isViewable());
		// The computer player's planet is not viewable to the user, so its details are hidden.
		assertFalse(otherPlanet.isViewable());
		
		// Replacing the resource object checks that a refresh picks up a new resource, not just
		// changed numbers.
		homePlanet.setResource(new ResourcePsiFungus());
		serverProxy.updateDelegates(callbackSynchroniser);
		serverProxy._processCommandResponse();

		assertEquals(homePlanet.getResource().getName(), planet.getResource().getName());
	}

	/**
	 * This test covers how applying a project to a whole system treats busy planets, planets owned
	 * by others, and the repeat count.
	 */
	public void testSetProjectOnIdleAndRepeat() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testSetProjectOnIdleAndRepeat() *************************");
		
		createMap();
		
		Planet planet2 = newPlanet("SS1-B", homeSystem, userPlayer);
		Planet planet3 = newPlanet("SS1-C", homeSystem, userPlayer);
		Planet planet4 = newPlanet("SS1-D", homeSystem, userPlayer);
		Planet planet5 = newPlanet("SS1-E", homeSystem, computerPlayer);
		
		// planet3 already has a craft project. The system-wide command must leave it alone, and
		// must also skip planet5, which the computer player owns.
		ProjectCraft craftProject = new ProjectCraft(testFighterDesign, planet3, false); // project on planet 3
		planet3.setProject(craftProject);
		
		PlanetDelegate planetD = DeligateCacheManager.getPlanet("SS1-A");
		
		ProjectDesign project = new ShieldDesign(testShield);
	
		serverProxy.setProjectCmd(planetD, project, 0, true, false, callbackSynchroniser, null);	
		serverProxy._processCommandResponse();
		assertEquals(project.getName(), homePlanet.getProject().getName());
		assertEquals(project.getName(), planet2.getProject().getName());
		assertEquals(craftProject.getName(), planet3.getProject().getName());
		assertEquals(project.getName(), planet4.getProject().getName());
		assertEquals(null, planet5.getProject());
		
		assertEquals(0, homePlanet.getRepeatProject());
		assertEquals(0, planet2.getRepeatProject());
		assertEquals(0, planet3.getRepeatProject());
		assertEquals(0, planet4.getRepeatProject());
		assertEquals(0, planet5.getRepeatProject());
		assertEquals(project.getName(), planetD.getProjectDesign().getName());
		
		// planet4 is made idle again, so that only it and the planet targeted directly take the
		// weapon project.
		planet4.setProject(null);
		
		ProjectDesign weaponProject = new WeaponDesign(testWeapon);
		// A repeat count of 5 is stored only on the planets that take the project. The target
		// planet is replaced even though it was busy, while planet2, which still has its shield
		// project, keeps it and stays at 0.
		serverProxy.setProjectCmd(planetD, weaponProject, 5, true, false, callbackSynchroniser, null);	
		serverProxy._processCommandResponse();
		assertEquals(weaponProject.getName(), homePlanet.getProject().getName());
		assertEquals(project.getName(), planet2.getProject().getName());
		assertEquals(craftProject.getName(), planet3.getProject().getName());
		assertEquals(weaponProject.getName(), planet4.getProject().getName());
		assertEquals(null, planet5.getProject());
		
		assertEquals(5, homePlanet.getRepeatProject());
		assertEquals(0, planet2.getRepeatProject());
		assertEquals(0, planet3.getRepeatProject());
		assertEquals(5, planet4.getRepeatProject());
		assertEquals(0, planet5.getRepeatProject());		
	}

    /**
     * Sets a research project, completes it, then checks that the client's technology lists follow
     * research, theft and prizes.
     */
    public void testSetResearchProject() throws Exception {
        Logger.logDebug(
                "*******************************  DeligateTest.testSetResearchProject() *************************");
        createMap();
        setUpPlayers();
        // Empties missed technologies and flushes the cached research list so the available list
        // starts from a known state.
        userPlayer.getMissedTechnologies().removeAll();
        userPlayer.flushTechnologyAvailableForResearch();

        // try to set a new research project
        serverProxy.setResearchProjectCmd(researchedTechnology, callbackSynchroniser, null);
        // check user has project (no validation client-side)
        serverProxy._processCommandResponse();
        Logger.logDebug("Missed: " + userPlayer.getMissedTechnologies());
        Logger.logDebug(
                "" + Comp.toString(userPlayer.getTechnologyAvailableForResearch()));
        Logger.logDebug("" + userPlayer.getResearchProject());
        assertEquals(researchedTechnology, userPlayer.getResearchProject().getTechnology());
        ResearchProjectDelegate researchProjectDelegate = userPlayerDelegate
                .getResearchProject();
        assertEquals(researchedTechnology, researchProjectDelegate.getTechnology());

        // check the technology is reported as discovered
        lastEvent = null;
        // Adds one point more than the research cost so the project is guaranteed to cross its
        // cost and complete.
        userPlayer.getResearchProject().addResearch(
                userPlayer.getResearchProject().getTechnology().getCostToResearch() + 1);
        // Queued events are delivered only here; lastEvent stays null until this call.
        serverProxy._processQueuedEvents();
        assertNotNull(lastEvent);
        assertTrue(lastEvent instanceof TechnologyDiscoveredEvent);
        assertEquals(researchedTechnology,
                ((TechnologyDiscoveredEvent) lastEvent).getTechnology());

        // check the project ends with lack of research, no new project
        lastEvent = null;
        // No project is set after the discovery, so this one point of research must raise
        // NoResearchProjectEvent.
        userPlayer.addResearch(1);
        serverProxy._processQueuedEvents();
        assertTrue(lastEvent != null && lastEvent instanceof
                NoResearchProjectEvent);

        // tidy from above then check tech availble for research is refreshed
        userPlayer.getPlayerCharacter()
                .setMissedTechnologies(new GeneralTechnologyList(missedTechnology));
        userPlayer.flushTechnologyAvailableForResearch();
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        Technology[] availableTechsPrefetch = DeligateCacheManager
                .getTechsAvailableForResearch();

        // Ten entries: the researched technology is now known and the missed one is excluded.
        // Compare the twelve in the trading test. The order checked is the order the cache
        // returns.
        assertEquals(10, availableTechsPrefetch.length);
        assertEquals(secondListedTechnology, availableTechsPrefetch[0]);
        assertEquals(additionalTechnology, availableTechsPrefetch[1]);
        assertEquals(fifthListedTechnology, availableTechsPrefetch[2]);
        assertEquals(sixthListedTechnology, availableTechsPrefetch[3]);
        assertEquals(tradedTechnology, availableTechsPrefetch[4]);
        assertEquals(sharedTechnology, availableTechsPrefetch[5]);
        assertEquals(targetedTechnology, availableTechsPrefetch[6]);
        assertEquals(prizeTechnology, availableTechsPrefetch[7]);
        assertEquals(stolenTechnology, availableTechsPrefetch[8]);
        assertEquals(lastListedTechnology, availableTechsPrefetch[9]);

        // check lists are updated after a prize
        assertTrue(userPlayer.hasDiscovered(researchedTechnology));
        assertFalse(computerPlayer.hasDiscovered(researchedTechnology));

        TechnologyList missedTechsUserPlayer = userPlayerDelegate
                .getMissedTechnologies();
        assertTechnologies(missedTechnology, missedTechsUserPlayer);

        // Finishing a project for an already discovered technology must still leave it off the
        // available list and on the delegate's technology list.
        userPlayer.finishResearchProject(new ResearchProject(researchedTechnology, userPlayer,
                false), true, false);
        serverProxy._processQueuedEvents();

        availableTechsPrefetch = DeligateCacheManager.getTechsAvailableForResearch();
        assertFalse(Comp.in(researchedTechnology, availableTechsPrefetch));
        TechnologyList remoteUserPlayerTechList = userPlayerDelegate.getTechnologies();
        assertTrue(remoteUserPlayerTechList.contains(researchedTechnology));
        assertTrue(Comp.in(stolenTechnology, availableTechsPrefetch));
        assertFalse(remoteUserPlayerTechList.contains(stolenTechnology));

        // The computer player must own the technology first for the steal to give it to the user.
        computerPlayer.addTechnology(stolenTechnology);
        // A null target lets the steal pick the technology. The asserts that follow require it to
        // be stolenTechnology.
        computerPlayer.steelTechnology(userPlayer, null);
        serverProxy._processQueuedEvents();
        availableTechsPrefetch = DeligateCacheManager.getTechsAvailableForResearch();
        assertFalse(Comp.in(stolenTechnology, availableTechsPrefetch));
        remoteUserPlayerTechList = userPlayerDelegate.getTechnologies();
        assertTrue(remoteUserPlayerTechList.contains(stolenTechnology));
        assertTrue(Comp.in(prizeTechnology, availableTechsPrefetch));
        assertFalse(remoteUserPlayerTechList.contains(prizeTechnology));

        // The prize must be attached to the solar system before release, since release names that
        // system.
        TechnologyPrize tprize = new TechnologyPrize(prizeTechnology);
        secondSolarSystem.setPrize(tprize);
        tprize.release(userPlayer, secondSolarSystem);
        serverProxy._processQueuedEvents();
        availableTechsPrefetch = DeligateCacheManager.getTechsAvailableForResearch();
        assertFalse(Comp.in(prizeTechnology, availableTechsPrefetch));
        remoteUserPlayerTechList = userPlayerDelegate.getTechnologies();
        assertTrue(remoteUserPlayerTechList.contains(prizeTechnology));
        assertTrue(Comp.in(targetedTechnology, availableTechsPrefetch));
        assertFalse(remoteUserPlayerTechList.contains(targetedTechnology));

        computerPlayer.addTechnology(targetedTechnology);
        computerPlayer.addTechnology(sharedTechnology);
        // Both technologies are owned by the computer player, but the named target must be the one
        // transferred.
        computerPlayer.steelTechnology(userPlayer, targetedTechnology);
        serverProxy._processQueuedEvents();
        availableTechsPrefetch = DeligateCacheManager.getTechsAvailableForResearch();
        assertFalse(Comp.in(targetedTechnology, availableTechsPrefetch));
        assertTrue(userPlayerDelegate.getTechnologies().contains(targetedTechnology));
    }

    /**
     * Checks fetching stealable technologies: results are fixed by the seeded random value,
     * remembered per player pair, and widened once spies are placed.
     */
    public void testTechnologyTradingCommands() throws Exception {
        Logger.logDebug(
                "*******************************  DeligateTest.testTechnologyTradingCommands() *************************");
        createMapWith3Players();
        setUpPlayers();
        userPlayer.getMissedTechnologies().removeAll();
        userPlayer.flushTechnologyAvailableForResearch();

        // start with no technologies allowed to be stolen
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        Technology[] availableTechsPrefetch = DeligateCacheManager
                .getTechsAvailableForResearch();
        // With nothing known or missed, all twelve test technologies are available, in this order.
        assertEquals(12, availableTechsPrefetch.length);
        assertEquals(researchedTechnology, availableTechsPrefetch[0]);
        assertEquals(secondListedTechnology, availableTechsPrefetch[1]);
        assertEquals(additionalTechnology, availableTechsPrefetch[2]);
        assertEquals(missedTechnology, availableTechsPrefetch[3]);
        assertEquals(fifthListedTechnology, availableTechsPrefetch[4]);
        assertEquals(sixthListedTechnology, availableTechsPrefetch[5]);
        assertEquals(tradedTechnology, availableTechsPrefetch[6]);
        assertEquals(sharedTechnology, availableTechsPrefetch[7]);
        assertEquals(targetedTechnology, availableTechsPrefetch[8]);
        assertEquals(prizeTechnology, availableTechsPrefetch[9]);
        assertEquals(stolenTechnology, availableTechsPrefetch[10]);
        assertEquals(lastListedTechnology, availableTechsPrefetch[11]);

        // give userPlayer and computerPlayer some technologies to trade
        userPlayer.addTechnology(researchedTechnology);
        userPlayer.addTechnology(tradedTechnology);
        userPlayer.addTechnology(sharedTechnology);
        assertTechnologiesInList(tradedTechnology, researchedTechnology, sharedTechnology,
                userPlayer.getStealableTechnologies(computerPlayer));

        // Seeds the next random pick. Index 0 of the three stealable technologies is expected to
        // be tradedTechnology.
        Utils.clearAndSetNextRandomInt(0);

        serverProxy.fetchStealableTechnology(userPlayerDelegate, computerPlayerDelegate,
                null, callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        TechnologyList technologyList =
                ((TechnologyListCR) callbackSynchroniser.waitTillComplete()).getResultAsList();
        assertTechnologies(tradedTechnology, technologyList);

        // save check date
        assertTechnologies(tradedTechnology,
                MotEngine.instance.fetchHistory.get(userPlayerDelegate.getName() +
                        computerPlayerDelegate.getName()).suggested);
        // Field b is 3000 after the first fetch; the same value must survive the repeat fetch
        // below.
        assertEquals(
                3000,
                MotEngine.instance.fetchHistory.get(userPlayerDelegate.getName() +
                        computerPlayerDelegate.getName()).suggestedDate.intValue());

        // check can't get a list of techs
        try {
            // Passing an explicit list is rejected. The fail call must be reached only if no
            // ValidationError is thrown.
            serverProxy.fetchStealableTechnology(userPlayerDelegate, computerPlayerDelegate,
                    new GeneralTechnologyList(tradedTechnology), callbackSynchroniser,
                    errorHandler);
            serverProxy._processCommandResponse();
            errorHandler._processCommandResponse();

            fail("Oops - asked for more tech suggestions and was given them");
        } catch (ValidationError ve) {
            // expected
        }

        // check that getting user details too soon results in same result
        serverProxy.fetchStealableTechnology(userPlayerDelegate, computerPlayerDelegate,
                null, callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        technologyList = ((TechnologyListCR) callbackSynchroniser.waitTillComplete()).getResultAsList();
        assertTechnologies(tradedTechnology, technologyList);

        // save check date
        assertTechnologies(tradedTechnology,
                MotEngine.instance.fetchHistory.get(
                        userPlayerDelegate.getName() + computerPlayerDelegate.getName()).suggested);
        assertEquals(
                3000,
                MotEngine.instance.fetchHistory.get(userPlayerDelegate.getName() +
                        computerPlayerDelegate.getName()).suggestedDate.intValue());

        // check that getting user details after a wait results in a different result
        MotEngine.instance.setDate(
                MotEngine.instance.getDate() + 3);

        // check user gets a random technology, regardless of knowledge
        Utils.clearAndSetNextRandomInt(1);

        serverProxy.fetchStealableTechnology(userPlayerDelegate, computerPlayerDelegate,
                null, callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        technologyList = ((TechnologyListCR) callbackSynchroniser.waitTillComplete()).getResultAsList();
        assertTechnologies(researchedTechnology, technologyList);

        computerPlayer.addTechnology(missedTechnology);
        computerPlayer.addTechnology(secondStealableTechnology);
        // Stealable in the other direction means owned by the computer player and not by the user.
        assertTechnologiesInList(missedTechnology, secondStealableTechnology,
                computerPlayer.getStealableTechnologies(userPlayer));

        MotEngine.instance.setDate(
                MotEngine.instance.getDate() + 3);
        Utils.clearAndSetNextRandomInt(0);

        serverProxy.fetchStealableTechnology(computerPlayerDelegate, userPlayerDelegate,
                null, callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        technologyList = ((TechnologyListCR) callbackSynchroniser.waitTillComplete()).getResultAsList();
        assertTechnologies(missedTechnology, technologyList);

        Utils.clearAndSetNextRandomInt(1);

        // Fetches between two computer players. The seeded index 1 is expected to pick the second
        // stealable technology.
        serverProxy.fetchStealableTechnology(computerPlayerDelegate, computerPlayerDelegate2,
                null, callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        technologyList = ((TechnologyListCR) callbackSynchroniser.waitTillComplete()).getResultAsList();
        assertTechnologies(secondStealableTechnology, technologyList);

        userPlayer.addTechnology(additionalTechnology);
        userPlayer.addTechnology(prizeTechnology);
        assertTechnologiesInList(prizeTechnology, tradedTechnology, researchedTechnology, sharedTechnology,
                additionalTechnology, userPlayer.getStealableTechnologies(computerPlayer));

        // check getting multiple samples of technology returns a new technology
        Utils.clearAndSetNextRandomInts(0, 0, 0, 0, 0);
        serverProxy.fetchStealableTechnology(userPlayerDelegate, computerPlayerDelegate,
                null, callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        technologyList = ((TechnologyListCR) callbackSynchroniser.waitTillComplete()).getResultAsList();
        assertTechnologyArray(prizeTechnology, technologyList.getAllAsArray());
        assertEquals(2, MotEngine.instance.fetchHistory.get(userPlayerDelegate.getName() +
                computerPlayerDelegate.getName()).suggested.getQuantity());

        // Once the computer player owns prizeTechnology it is no longer stealable, and the fetch
        // falls back to tradedTechnology.
        computerPlayer.addTechnology(prizeTechnology);
        Utils.clearAndSetNextRandomInts(0, 0, 0, 0, 0);
        serverProxy.fetchStealableTechnology(userPlayerDelegate, computerPlayerDelegate,
                null, callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        technologyList = ((TechnologyListCR) callbackSynchroniser.waitTillComplete()).getResultAsList();
        assertTechnologies(tradedTechnology, technologyList);

        // check user cannot view details
        assertFalse(userPlayerDelegate
                .canViewDetails(computerPlayerDelegate));
        // Spies must be defending before one can be assigned to spy on a player. Without them
        // canViewDetails stays false.
        MotEngine.instance.getSpiesNotNull().addDefendingSpies(userPlayer, 10);
        serverProxy.addSpyPlayer(computerPlayerDelegate, callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        assertTrue(userPlayerDelegate.canViewDetails(computerPlayerDelegate));

        // check user can view details and can get a list of techs
        assertEquals(7, userPlayerDelegate.getQtySpiesDefending());

        // With details viewable, the fetch returns every stealable technology rather than a random
        // sample. prizeTechnology is excluded because the computer player owns it.
        serverProxy.fetchStealableTechnology(userPlayerDelegate, computerPlayerDelegate,
                null, callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        technologyList = ((TechnologyListCR) callbackSynchroniser.waitTillComplete()).getResultAsList();
        assertTechnologiesInList(tradedTechnology, researchedTechnology, sharedTechnology,
                additionalTechnology, technologyList);
    }

    /**
     * Moves spies between defence, espionage, sabotage and watching a player, and checks counts,
     * success chances and recruit costs on the delegate.
     */
    public void testSpyCommands() throws Exception {
        Logger.logDebug(
                "*******************************  DeligateTest.testSpyCommands() *************************");

        // user player has 10 defending spies, computerPlayer has none
        createMap();
        // Built and defending spy counts are both set to 10 so spies can be reassigned.
        userPlayer.getSpyCenter().setQtyBuiltSpies(10);
        MotEngine.instance.getSpiesNotNull().addDefendingSpies(userPlayer, 10);
        serverProxy.updateDelegates(callbackSynchroniser);
        serverProxy._processCommandResponse();

        assertEquals(10, userPlayerDelegate.getQtySpiesDefending());
        assertEquals(0, userPlayerDelegate.getQtySpiesEspionage(computerPlayerDelegate));
        assertEquals(0, userPlayerDelegate.getQtySpiesSabotage(computerPlayerDelegate));

        // check no spies attacking yields no chance
        serverProxy.fetchPlayerDetails(userPlayerDelegate, callbackSynchroniser, null);
        serverProxy._processCommandResponse();

        assertEquals(0, userPlayerDelegate
                .getEspionageSuccessChance(computerPlayerDelegate.getName()));
        assertEquals(0, userPlayerDelegate
                .getSabotageSuccessChance(computerPlayerDelegate.getName()));

        // check spy defence works and chance of espionage / sabotage goes up / down
        serverProxy.addSpyEspionage(computerPlayerDelegate, callbackSynchroniser, null);
        serverProxy._processCommandResponse();

        assertEquals(9, userPlayerDelegate.getQtySpiesDefending());
        assertEquals(1, userPlayerDelegate.getQtySpiesEspionage(computerPlayerDelegate));
        assertEquals(0, userPlayerDelegate.getQtySpiesSabotage(computerPlayerDelegate));

        serverProxy.fetchPlayerDetails(userPlayerDelegate, callbackSynchroniser, null);
        serverProxy._processCommandResponse();

        // One espionage spy against no defence gives 166, in the same units as the sabotage chance
        // below.
        assertEquals(166, userPlayerDelegate
                .getEspionageSuccessChance(computerPlayerDelegate.getName()));

        assertEquals(0, userPlayerDelegate
                .getSabotageSuccessChance(computerPlayerDelegate.getName()));
        serverProxy.removeSpyEspionage(computerPlayerDelegate, callbackSynchroniser, null);
        serverProxy._processCommandResponse();

        assertEquals(10, userPlayerDelegate.getQtySpiesDefending());
        assertEquals(0, userPlayerDelegate.getQtySpiesEspionage(computerPlayerDelegate));
        assertEquals(0, userPlayerDelegate.getQtySpiesSabotage(computerPlayerDelegate));

        serverProxy.fetchPlayerDetails(userPlayerDelegate, callbackSynchroniser, null);
        serverProxy._processCommandResponse();

        assertEquals(0, userPlayerDelegate
                .getEspionageSuccessChance(computerPlayerDelegate.getName()));
        assertEquals(0, userPlayerDelegate
                .getSabotageSuccessChance(computerPlayerDelegate.getName()));

        serverProxy.addSpySabotage(computerPlayerDelegate, callbackSynchroniser, null);
        serverProxy._processCommandResponse();

        assertEquals(9, userPlayerDelegate.getQtySpiesDefending());
        assertEquals(0, userPlayerDelegate.getQtySpiesEspionage(computerPlayerDelegate));
        assertEquals(1, userPlayerDelegate.getQtySpiesSabotage(computerPlayerDelegate));

        serverProxy.fetchPlayerDetails(userPlayerDelegate, callbackSynchroniser, null);
        serverProxy._processCommandResponse();

        assertEquals(0, userPlayerDelegate
                .getEspionageSuccessChance(computerPlayerDelegate.getName()));
        assertEquals(
                166, userPlayerDelegate.getSabotageSuccessChance(computerPlayerDelegate.getName()));

        serverProxy.removeSpySabotage(computerPlayerDelegate, callbackSynchroniser, null);
        serverProxy._processCommandResponse();

        assertEquals(10, userPlayerDelegate.getQtySpiesDefending());
        assertEquals(0, userPlayerDelegate.getQtySpiesEspionage(computerPlayerDelegate));
        assertEquals(0, userPlayerDelegate.getQtySpiesSabotage(computerPlayerDelegate));

        // check that I can view computer players details once spying on them
        assertFalse(userPlayerDelegate.canViewDetails(computerPlayerDelegate));
        // Assigning a spy to watch the player is what grants canViewDetails.
        serverProxy.addSpyPlayer(computerPlayerDelegate, callbackSynchroniser, null);
        serverProxy._processCommandResponse();

        assertTrue(userPlayerDelegate.canViewDetails(computerPlayerDelegate));

        // check spy effort / cost values make sense
        userPlayer.addFunds(99000);
        userPlayer.getSpyCenter().addEffort(299);
        serverProxy.setRecruiteSpyEffortCmd(301 + 200, callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        assertEquals(301 + 200, userPlayer.getSpyRecruitEffortPerTurn());
        assertEquals(301 + 200, userPlayerDelegate.getSpyRecruitCosts());
        assertEquals(
                0.266,
                userPlayerDelegate.getSpyRecruitChance(),
                0.01);

        assertEquals(0, userPlayerDelegate
                .getEspionageSuccessChance(computerPlayerDelegate.getName()));
        assertEquals(0, userPlayerDelegate
                .getSabotageSuccessChance(computerPlayerDelegate.getName()));

        serverProxy.addSpyEspionage(computerPlayerDelegate, callbackSynchroniser, null);
        serverProxy._processCommandResponse();

        // Defending drops to 6 after the watch spy, the espionage spy and the effort change; only
        // the last step adds one espionage spy.
        assertEquals(6, userPlayerDelegate.getQtySpiesDefending());
        assertEquals(1, userPlayerDelegate.getQtySpiesEspionage(computerPlayerDelegate));
        assertEquals(0, userPlayerDelegate.getQtySpiesSabotage(computerPlayerDelegate));

        // check espionage target
        assertEquals(null, userPlayerDelegate.getEspionageTarget(computerPlayerDelegate.getName()));
        assertEquals(166, userPlayerDelegate
                .getEspionageSuccessChance(computerPlayerDelegate.getName()));

        // The target must be owned by the computer player before it can be set as the espionage
        // target.
        computerPlayer.addTechnology(espionageTargetTechnology);

        serverProxy.setEspionageTarget(computerPlayerDelegate,
                espionageTargetTechnology, callbackSynchroniser, null);
        serverProxy._processCommandResponse();

        assertEquals(espionageTargetTechnology,
                userPlayerDelegate.getEspionageTarget(
                        computerPlayerDelegate.getName()));
        // Setting a target raises the chance from 166 to 664, four times as much.
        assertEquals(664, userPlayerDelegate
                .getEspionageSuccessChance(computerPlayerDelegate.getName()));
    }

    /**
     * Loads colonists on one planet, moves the transport to another system, and checks populations
     * on both the engine planets and their cached delegates.
     */
    public void testTransportColonistsDifferentSolarSystem() throws Exception {
        Logger.logDebug(
                "*******************************  DeligateTest.testTransportColonistsDifferentSolarSystem() *************************");

        createMap();
        // Second user planet in a different system, so the move takes an intermediate turn.
        Planet homePlanet3 = newPlanet("SS3-B", solarSystem3, userPlayer);

        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        // check planets are correct and don't keep changing ie SS3-B is SS3-B
        PlanetDelegate homePlanetDelegate = DeligateCacheManager
                .getPlanet("SS1-A");
        PlanetDelegate homePlanet3Delegate =
                DeligateCacheManager.getPlanet("SS3-B");
        assertEquals("SS1-A", homePlanetDelegate.getName());
        assertEquals("SS3-B", homePlanet3Delegate.getName());

        // load moves between planets
        homePlanet.setPopulation(50);
        homePlanet3.setPopulation(10);
        // No transport exists yet, so there is none free until one is set and the delegates are
        // updated.
        assertEquals(0, userPlayerDelegate.getQtyFreeTransport());
        Transport transport = new Transport(userPlayer);
        userPlayer.getTransportManager().setTransport(transport);
        serverProxy.updateDelegates(callbackSynchroniser);
        serverProxy._processCommandResponse();
        assertEquals(1, userPlayerDelegate.getQtyFreeTransport());

        // Loading 10 from 50 leaves 40; the destination stays at 10 until unloading.
        serverProxy.loadTransportCmd(homePlanetDelegate, null, 10, 0, callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        NameListCR ncmd = (NameListCR) callbackSynchroniser.waitTillComplete();
        assertNames("Transport1", ncmd);
        assertEquals(40.0, homePlanet.getPopulation(), 0.0);
        assertEquals(10.0, homePlanet3.getPopulation(), 0.0);
        assertEquals(40.0, homePlanetDelegate.getPopulation(), 0.0);
        assertEquals(10.0, homePlanet3Delegate.getPopulation(), 0.0);

        TransportDelegate transportDelegate =
                (TransportDelegate) DeligateCacheManager.getMoos()[0];
        assertEquals("Transport1",
                DeligateCacheManager.getMoos()[0].getName());
        serverProxy.mooMoveCmd(transportDelegate,
                homePlanet3Delegate.getSolarSystem(), homePlanet3Delegate, false, null, null);
        serverProxy._processCommandResponse();
        assertEquals("SS1", transportDelegate.getOrbit().getStellarObject());
        assertEquals("SS1-A", transportDelegate.getOrbit().getPlanet());
        assertEquals("SS3", transportDelegate.getNavigator().
                getDestination().getStellarObject());
        assertEquals("SS3-B", transportDelegate.getNavigator().
                getDestination().getPlanet());
        assertEquals(10, homePlanet3Delegate.getQtyColonistsOnrouteTo());
        // Two turns: one to reach SS3 and one to dock at SS3-B.
        assertEquals(2, homePlanet3Delegate.getColonistsEtaOnrouteTo());

        // Growth is read before the turns pass; the checks below add two turns of it with a 0.25
        // tolerance.
        double growthHomePlanet = homePlanet.getPopulationGrowth();
        double growthHomePlanet3 = homePlanet3.getPopulationGrowth();

        // go from SS1A to SS3 (intermediate turn)
        serverProxy.endTurnCmd(null, null);
        serverProxy._processCommandResponse();
        // After one turn the transport is between systems and has no orbit.
        assertOrbit(null, transportDelegate.getOrbit());
        assertEquals("Transport1",
                DeligateCacheManager.getMoos()[0].getName());

        // go from SS3 to SS3B (dock at planet - deploy at planet automatically)
        serverProxy.endTurnCmd(null, null);
        serverProxy._processCommandResponse();
        // Docking at the named planet deploys automatically, so no transports remain in the cache.
        assertNull(DeligateCacheManager.getMoos());
        assertEquals(0, homePlanet3Delegate.getColonistsEtaOnrouteTo());

        // check load / unload works
        assertEquals(40.0 + growthHomePlanet * 2, homePlanet.getPopulation(), 0.25);
        assertEquals(20.0 + growthHomePlanet3 * 2, homePlanet3.getPopulation(), 0.25);
        assertEquals(40.0 + growthHomePlanet * 2, homePlanetDelegate.getPopulation(), 0.25);
        assertEquals(20.0 + growthHomePlanet3 * 2, homePlanet3Delegate.getPopulation(), 0.25);

        // load in SS1, deploy in SS3
        homePlanet.setPopulation(50);
        homePlanet3.setPopulation(10);
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        assertEquals(1, userPlayerDelegate.getQtyFreeTransport());

        serverProxy.loadTransportCmd(homePlanetDelegate, null, 10, 0, callbackSynchroniser, null);
        serverProxy._processCommandResponse();

        assertEquals(40.0, homePlanet.getPopulation(), 0.0);
        assertEquals(10.0, homePlanet3.getPopulation(), 0.0);
        assertEquals(40.0, homePlanetDelegate.getPopulation(), 0.0);
        assertEquals(10.0, homePlanet3Delegate.getPopulation(), 0.0);
        assertEquals(0, userPlayerDelegate.getQtyFreeTransport());

        TransportDelegate moo = (TransportDelegate) DeligateCacheManager.getMoos()[0];
        assertEquals("Transport1", moo.getName());
        // Destination is the system only, with no planet, so arrival does not deploy. mooDeploy
        // must be called explicitly.
        serverProxy.mooMoveCmd(moo, homePlanet3Delegate.getSolarSystem(), null, false, null,
                null);
        serverProxy._processCommandResponse();

        assertEquals("SS1", moo.getOrbit().getStellarObject());
        assertEquals("SS1-A", moo.getOrbit().getPlanet());
        assertEquals("SS3", moo.getNavigator().getDestination().getStellarObject());
        assertNull(moo.getNavigator().getDestination().getPlanet());

        growthHomePlanet = homePlanet.getPopulationGrowth();
        growthHomePlanet3 = homePlanet3.getPopulationGrowth();

        // go from SS1A to SS3 (intermediate turn)
        serverProxy.endTurnCmd(null, null);
        serverProxy._processCommandResponse();
        assertOrbit(null, moo.getOrbit());
        assertEquals("Transport1", DeligateCacheManager.getMoos()[0].getName());

        serverProxy.endTurnCmd(null, null);
        serverProxy._processCommandResponse();

        assertEquals("Transport1", DeligateCacheManager.getMoos()[0].getName());

        serverProxy.mooDeploy(moo, homePlanet3Delegate.getSolarSystem(),
                homePlanet3Delegate, null, null);
        serverProxy._processCommandResponse();

        assertNull(DeligateCacheManager.getMoos());

        // check load / unload works
        assertEquals(40.0 + growthHomePlanet * 2, homePlanet.getPopulation(), 2);
        assertEquals(20.0 + growthHomePlanet3 * 2, homePlanet3.getPopulation(), 2);
        assertEquals(40.0 + growthHomePlanet * 2, homePlanetDelegate.getPopulation(), 2);
        assertEquals(20.0 + growthHomePlanet3 * 2, homePlanet3Delegate.getPopulation(), 2);
    }

	/**
	 * Checks that colonists loaded from one planet and deployed to another planet of the same
	 * system move population only on deploy, and that the transport returns to the free pool
	 * afterwards.
	 */
	public void testTransportColonistsSameSolarSystem() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testTransportColonistsSameSolarSystem() *************************");		
		createMap();
		Planet planet1 = homePlanet;
		Planet planet2 = newPlanet( "SS1-B" , homeSystem , userPlayer );
		// Delegates must be refreshed after newPlanet() so that the SS1-B delegate exists in the
		// cache before getPlanet() is called.
		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		PlanetDelegate del1 = DeligateCacheManager.getPlanet("SS1-A") ;
		PlanetDelegate del2 = DeligateCacheManager.getPlanet("SS1-B") ;		
		assertEquals("SS1-A" , del1.getName());
		assertEquals("SS1-B" , del2.getName());
		
		//OK now , load some transports on one planet and deploy them to another
		//planet of the same solar system.
		
		//First check for initialisation.
		planet1.setPopulation(50);
		// Populations are set directly on the engine objects; the delegate values below only match
		// because the later commands refresh the cache.
		planet2.setPopulation(10);
		// No Transport has been given to the player yet, so the free count starts at zero.
		assertEquals(0, userPlayerDelegate.getQtyFreeTransport());

		//create a transport mission and check that the user player now has one more transportation order
		Transport mission = new Transport(userPlayer);
		userPlayer.getTransportManager().setTransport(mission);
		// The new Transport is only visible to the delegate after an update round trip.
		serverProxy.updateDelegates(callbackSynchroniser);
		serverProxy._processCommandResponse();
		assertEquals(1, userPlayerDelegate.getQtyFreeTransport());
		
		
		// A null destination loads 10 colonists into a free transport, creating a moving object
		// named Transport1 and taking the transport out of the free pool: 50 - 10 = 40 left on
		// planet1.
		serverProxy.loadTransportCmd(del1, null, 10, 0, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		assertNameListCRNamed( "Transport1" , (NameListCR )callbackSynchroniser.waitTillComplete() );
		
		//check that transport lowered home popuylation...
		assertEquals( 40.0 , planet1.getPopulation() , 0.0);
		assertEquals( 10.0 , planet2.getPopulation() , 0.0);		
		assertEquals( 40.0 , del1.getPopulation() , 0.0);
		assertEquals( 10.0 , del2.getPopulation() , 0.0);		
		assertEquals(0, userPlayerDelegate.getQtyFreeTransport());
		
		//now send to the second planet - so it is in same solar system as it was taken from
		TransportDelegate transport = (TransportDelegate)DeligateCacheManager.getMoos()[0];
		assertEquals( "Transport1" , transport.getName());
	
		// Moving alone must not unload; population changes are expected only at the deploy step
		// below.
		serverProxy.mooMoveCmd( transport , del2.getSolarSystem() , null , false, null , null);
		serverProxy._processCommandResponse();

		//populations should not have changed yet
		assertEquals( 40.0 , planet1.getPopulation() , 0.0);
		assertEquals( 10.0 , planet2.getPopulation() , 0.0);		
		assertEquals( 40.0 , del1.getPopulation() , 0.0);
		assertEquals( 10.0 , del2.getPopulation() , 0.0);		
		
		//OK now deploy the transport
		serverProxy.mooDeploy( transport , del2.getSolarSystem() , del2 , null , null );
		serverProxy._processCommandResponse();
		
		assertEquals( 40.0 , planet1.getPopulation() , 0.0);
		assertEquals( 20.0 , planet2.getPopulation() , 0.0);		
		assertEquals( 40.0 , del1.getPopulation() , 0.0);
		assertEquals( 20.0 , del2.getPopulation() , 0.0);

		//check transportation units have been unserviced
		assertNull( DeligateCacheManager.getMoos() );
		assertEquals(1, userPlayerDelegate.getQtyFreeTransport());
	
		//check when Transport unloads in same solar system as orgin
		planet1.setPopulation(50);
		// Reset to the same starting numbers so that the direct load below can be compared with
		// the two-step path above.
		planet2.setPopulation(10);
		
		// With a destination planet in the same system the transfer completes immediately: 50 ->
		// 40 and 10 -> 20, with no moving object created.
		serverProxy.loadTransportCmd(del1, del2, 10, 0, callbackSynchroniser, null);
		serverProxy._processCommandResponse();

		assertEquals( 40.0 , planet1.getPopulation() , 0.0);
		assertEquals( 20.0 , planet2.getPopulation() , 0.0);		
		assertEquals( 40.0 , del1.getPopulation() , 0.0);
		assertEquals( 20.0 , del2.getPopulation() , 0.0);		
		
		//check that new moo was not created 
		assertNull( DeligateCacheManager.getMOOsAt( new Rectangle(75, 75, 50, 50) , false , del1.getOrbit()) );
		
		assertNull( DeligateCacheManager.getMoos() );		
	
		//set an outpost project on the home planet
		OutpostDesign outpost = new OutpostDesign(outpostHull);
		// Only the engine side is checked: the home planet's project must be an outpost built from
		// outpostHull.
		serverProxy.setProjectCmd(del1, outpost, 0, false, false, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		assertEquals( outpostHull , ((ProjectOutpost)homePlanet.getProject()).getOutpost() );
	}

	/**
	 * Checks that a transport loaded at a system orbit, rather than a planet, starts a trade-route
	 * task, and that ending the turn at another system creates the route on both the engine and
	 * the delegate side.
	 */
	public void testCreateTradeRoute() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testCreateTradeRoute() *************************");		
		createMap();
		

		// The trade-route technology must be known before the load command below can start a
		// trade-route task.
		userPlayer.addTechnology(tradeRouteTechnology);
		// SS9 is created after createMap(), so the delegates are refreshed before it is looked up.
		SolarSystem solarSystem9 = newSolarSystem( "SS9" , 125 , 100 );

		Planet planet9a = newPlanet( "SS9-A" , solarSystem9 , userPlayer );

		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		
		//check delegtes are consistent with test
		SolarSystemDelegate del1 = (SolarSystemDelegate)DeligateCacheManager.getStellarObject("SS1") ;
		SolarSystemDelegate del9 = (SolarSystemDelegate)DeligateCacheManager.getStellarObject("SS9") ; 
		
		PlanetDelegate pdel1 = DeligateCacheManager.getPlanet("SS1-A") ;
		PlanetDelegate pdel9 = DeligateCacheManager.getPlanet("SS9-A") ;		
		
		assertEquals("SS1-A" , pdel1.getName());
		assertEquals("SS9-A" , pdel9.getName());
		
		//OK now , load some transports onto one sun and create a trade route mission
		//to another solar system.
		
		//First check for initialisation.
		homePlanet.setPopulation(50);
		planet9a.setPopulation(50);
		
		
		assertEquals(0, userPlayerDelegate.getQtyFreeTransport());

		//create a transport mission and check that the user player now has one more transportation order
		Transport mission = new Transport(userPlayer);
		userPlayer.getTransportManager().setTransport(mission);
		serverProxy.updateDelegates(callbackSynchroniser);
		serverProxy._processCommandResponse();
		assertEquals(1, userPlayerDelegate.getQtyFreeTransport());
		
		//Load transport at origin (del1) - not on a planet and create new trade route
		serverProxy.loadTransportCmd( del1.getOrbit() , null, 0, 2, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		assertNamesEqual( "Transport1" , ((NameListCR )callbackSynchroniser.waitTillComplete()).getNames() );
		assertStellarReference( this.homeSystem , ((TransportTaskCreateTradeRoute)mission.getTask()).getOrigin() );
		assertNull( ((TransportTaskCreateTradeRoute)mission.getTask()).getDestination() );
		
		//now send the transport to SS9
		TransportDelegate transport = (TransportDelegate)DeligateCacheManager.getMoos()[0];
		assertEquals( "Transport1" , transport.getName());
	
		// Setting the navigator's destination does not service the mission; the transport stays
		// cached until the turn ends.
		serverProxy.mooMoveCmd( transport , del9 , null , false, null , null);
		serverProxy._processCommandResponse();

		assertStellarObjectNamed( solarSystem9 , transport.getNavigator().getDestination().getStellarObject() );
		
		//transport should still be there
		assertEquals( "Transport1" , DeligateCacheManager.getMoos()[0].getName());
		
		//end turn for player so that transport mission unloads at new location
		userPlayer.getTransportManager().endTurn();
		//get delegates again and check that transport mission has been serviced.
		serverProxy.updateDelegates(callbackSynchroniser);
		serverProxy._processCommandResponse();
		
		// After servicing, no moving objects remain and the transport is back in the free pool.
		assertNull( DeligateCacheManager.getMoos() );		
		assertEquals(1, userPlayerDelegate.getQtyFreeTransport());
		
		//verify server created trade route
		TradeRoute tradeRoute = MotEngine.instance.getTradeRoutes().getTradeRoutes()[0];
		// Route value 3000 is checked on both the engine route and the delegate copy.
		assertTradeRoute( homeSystem , solarSystem9 , 3000 , tradeRoute );
		
		TradeRouteDelegate[] tradeRoutes = DeligateCacheManager.getTradeRoutes();
		assertTradeRouteDelegates( homeSystem , solarSystem9 , 3000 , tradeRoutes );
	}

	/**
	 * Walks craft design add and remove, automatic colony and military designs, character
	 * percentages, technology lists and salvage sales, comparing the engine with the delegate
	 * after each step.
	 */
	public void testUserPlayer() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testUserPlayer() *************************");
		createMap();
		
		// A player with no designs yet reports null rather than an empty CraftDesigns.
		assertNull( userPlayerDelegate.getCraftDesigns() );
		
		//check desging craft...
		serverProxy.addCraftDesign(testFighterDesign, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		
		CraftDesigns craftDesigns = userPlayerDelegate.getCraftDesigns();
		assertEquals( 1 , craftDesigns.getList().size() );
		assertCraftDesignEqual( this.testFighterDesign , craftDesigns.getCraftDesigns()[0] );
		// The last-designed craft tracks the latest add; after the fighter is removed, the
		// defender still holds that place.
		assertCraftDesignEqual( this.testFighterDesign , userPlayerDelegate.getLastCraftDesigned() );
		assertEquals( Double.valueOf(userPlayer.getCraftBuildExperience().getBuildQuality(userPlayer, testFighterDesign.getName())) ,  Double.valueOf(userPlayerDelegate.getBuildQuality(testFighterDesign.getName())) );
		
		
		//check desigining another craft...
		serverProxy.addCraftDesign(testDefenderDesign, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		
		craftDesigns = this.userPlayerDelegate.getCraftDesigns();
		assertEquals( 2 , craftDesigns.getList().size() );
		assertCraftDesignEqual( this.testFighterDesign , craftDesigns.getCraftDesigns()[0] );
		assertCraftDesignEqual( this.testDefenderDesign , craftDesigns.getCraftDesigns()[1] );
		assertCraftDesignEqual( this.testDefenderDesign , userPlayerDelegate.getLastCraftDesigned() );
		assertEquals( Double.valueOf(userPlayer.getCraftBuildExperience().getBuildQuality(userPlayer, testDefenderDesign.getName())) ,  Double.valueOf(userPlayerDelegate.getBuildQuality(testDefenderDesign.getName())) );

		//check removing one craft design...
		serverProxy.removeCraftDesign(this.testFighterDesign.getName(), callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		
		craftDesigns = userPlayerDelegate.getCraftDesigns();
		assertEquals( 1 , craftDesigns.getList().size() );
		assertCraftDesignEqual( this.testDefenderDesign , craftDesigns.getCraftDesigns()[0] );
		assertCraftDesignEqual( this.testDefenderDesign , userPlayerDelegate.getLastCraftDesigned() );
		
		
		//now check design colonizing craft:
		serverProxy.designColonyCraft(callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		CraftDesignCR result = (CraftDesignCR)callbackSynchroniser.waitTillComplete();
		CraftDesign craft = result.getResult();
		assertTrue(craft.canColonise());
		assertNull(craft.getSpecialTechs().getBestQtyBerths());
		assertNull(craft.getWeaponBays());
		
		

		//now check design  military  craft:
		serverProxy.designMilitaryCraft( null, null , callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		result = (CraftDesignCR)callbackSynchroniser.waitTillComplete();
		craft = result.getResult();
		assertFalse(craft.canColonise());
		assertNull(craft.getSpecials());
		assertEquals( 4 , craft.getWeaponBays().getAllWeapons().length);	


		//check  design military with other special params
		serverProxy.designMilitaryCraft( outpostTechnology.getName() , new OrbitVO( homeSystem.getName() , homePlanet.getName() ) , callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		result = (CraftDesignCR)callbackSynchroniser.waitTillComplete();
		craft = result.getResult();
		assertFalse(craft.canColonise());
		assertNull(craft.getSpecials());
		assertEquals( 2 , craft.getWeaponBays().getAllWeapons().length);

		//now check set player characterstic percentages
		serverProxy.setPlayerCharacterPercents( new Double(0.11) , new Double(0.12) , new Double(0.13) , new Double(0.14)
				, new Double(0.15) , new Double(0.80) , new Double(0.90) , callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		
		assertEquals( 0.13 , userPlayer.getPlayerCharacter().getPlayerResearchPercent() , 0.0);
		assertEquals( 0.14 , userPlayer.getPlayerCharacter().getPlayerProductionPercent() , 0.0);
		assertEquals( 0.15 , userPlayer.getPlayerCharacter().getPlayerMoneyPercent() , 0.0);
		assertEquals( 0.80 , userPlayer.getPlayerCharacter().getPlayerEcologyPercent() , 0.0);
		assertEquals( 0.90 , userPlayer.getPlayerCharacter().getPlayerDevelopmentPercent() , 0.0);

		//check the delegate has the same percentages
		assertEquals( 0.80 , userPlayerDelegate.getPlayerCharacter().getPlayerEcologyPercent() , 0.0);
		assertEquals( 0.90 , userPlayerDelegate.getPlayerCharacter().getPlayerDevelopmentPercent() , 0.0);
		assertEquals( 0.13 , userPlayerDelegate.getPlayerCharacter().getPlayerResearchPercent() , 0.0);
		assertEquals( 0.14 , userPlayerDelegate.getPlayerCharacter().getPlayerProductionPercent() , 0.0);
		assertEquals( 0.15 , userPlayerDelegate.getPlayerCharacter().getPlayerMoneyPercent() , 0.0);
		
		//now test retrieving known technologies
		assertTechnologyListsEqual( userPlayer.getBiotechnologies() , userPlayerDelegate.getBiotechnologies() );
		assertTechnologyListsEqual( userPlayer.getComputers() , userPlayerDelegate.getComputers() );
		assertTechnologyListsEqual( userPlayer.getEngines() , userPlayerDelegate.getEngines() );
		assertTechnologyListsEqual( userPlayer.getFactories() , userPlayerDelegate.getFactories() );
		assertTechnologyListsEqual( userPlayer.getHulls() , userPlayerDelegate.getHulls() );
		assertTechnologyListsEqual( userPlayer.getLaboratories() , userPlayerDelegate.getLaboratories() );
		assertTechnologyListsEqual( userPlayer.getScanners() , userPlayerDelegate.getScanners() );
		assertTechnologyListsEqual( userPlayer.getShields() , userPlayerDelegate.getShields() );
		assertTechnologyListsEqual( userPlayer.getSpecials() , userPlayerDelegate.getSpecials() );
		assertTechnologyListsEqual( userPlayer.getTheories() , userPlayerDelegate.getTheories() );
		assertTechnologyListsEqual( userPlayer.getWeapons() , userPlayerDelegate.getWeapons() );
		
		assertTrue( userPlayerDelegate.getTechnologies().contains( userPlayer.getTechnologies().getAllAsArray() ) );
	
		//test new items in item tree appear in delegate (delegate.update)
		userPlayer.addTechnology(extraTechnology1);
		userPlayer.addTechnology(extraTechnology2);
		userPlayer.addTechnology(extraTechnology3);
		userPlayer.addTechnology(salvageTechnology2);
		userPlayer.addTechnology(extraTechnology4);
		userPlayer.addTechnology(extraTechnology5);
		userPlayer.addTechnology(extraTechnology6);
		userPlayer.addTechnology(extraTechnology7);
		serverProxy.updateDelegates(callbackSynchroniser);
		serverProxy._processCommandResponse();

		assertTechnologyListsEqual( userPlayer.getBiotechnologies() , userPlayerDelegate.getBiotechnologies() );
		assertTechnologyListsEqual( userPlayer.getComputers() , userPlayerDelegate.getComputers() );
		assertTechnologyListsEqual( userPlayer.getEngines() , userPlayerDelegate.getEngines() );
		assertTechnologyListsEqual( userPlayer.getFactories() , userPlayerDelegate.getFactories() );
		assertTechnologyListsEqual( userPlayer.getHulls() , userPlayerDelegate.getHulls() );
		assertTechnologyListsEqual( userPlayer.getLaboratories() , userPlayerDelegate.getLaboratories() );
		assertTechnologyListsEqual( userPlayer.getScanners() , userPlayerDelegate.getScanners() );
		assertTechnologyListsEqual( userPlayer.getShields() , userPlayerDelegate.getShields() );
		assertTechnologyListsEqual( userPlayer.getSpecials() , userPlayerDelegate.getSpecials() );
		assertTechnologyListsEqual( userPlayer.getTheories() , userPlayerDelegate.getTheories() );
		assertTechnologyListsEqual( userPlayer.getWeapons() , userPlayerDelegate.getWeapons() );

		
		
		//now check salvage list equals salvage delegate list
		Technology[] salvage = new Technology[4];
		salvage[0] = salvageTechnology1;
		salvage[1] = salvageTechnology2;
		salvage[2] = salvageTechnology3;
		//check that does not fail on duplicate items in list
		salvage[3] = salvageTechnology3;

		userPlayer.setSalvage( new SalvageList(salvage) );

		serverProxy.updateDelegates(callbackSynchroniser);
		serverProxy._processCommandResponse();
		assertTechnologiesInArray( salvage , userPlayerDelegate.getSalvage() );

		//try to sell salavage i dont have
		Technology[] soldTech = new Technology[3];
		
		soldTech[0] = salvageTechnology1;
		soldTech[1] = salvageTechnology2;
		// The unowned item makes the whole sale fail with a ValidationError raised through
		// errorHandler; funds and salvage must stay unchanged, so the sale is all-or-nothing.
		soldTech[2] = unownedSalvageTechnology;
		
		Technology[] ownedSalvage = new Technology[3];
		ownedSalvage[0] = salvageTechnology1;
		ownedSalvage[1] = salvageTechnology2;
		ownedSalvage[2] = salvageTechnology3;
	
		//now set player funds to check sale of salvage works
		userPlayer.setFunds(500);
		
		//try selling salvage I dont have...
		try{
			serverProxy.sellSavlage( new GeneralTechnologyList(soldTech) , callbackSynchroniser, errorHandler);
			serverProxy._processCommandResponse();
			errorHandler._processCommandResponse();
			fail( "Oops - I do not own all this salavage" );
		}catch(ValidationError ve){/*ignore*/}
		
		assertEquals( 500 , userPlayer.getFunds() );
		assertTechnologiesInArray(salvage , userPlayer.getSalvage());
		
		//try selling salvage I do own
		serverProxy.sellSavlage( new GeneralTechnologyList(ownedSalvage) , callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		
		//check funds have gone up
		assertEquals( 1933 , userPlayer.getFunds() );

		Technology[] t2 = new Technology[1];
		t2[0] = salvageTechnology3;
		assertTechnologiesInArray(t2 , userPlayer.getSalvage() );
	}

	/**
	 * Checks that offered general and governor leaders reach the delegate only once accepted, and
	 * that a level gained through experience shows up after an update.
	 */
	public void testLeaders() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testLeaders() *************************");
		createMap();
		
		// Places a craft in SS2 before the general is offered.
		newCraft( testFighterDesign , userPlayer , this.solarSystem2);
		
		LeaderFactory.offerGeneralLeaderTo(userPlayer);
		// The offer arrives as a queued event, not as a command response, so only the event queue
		// is processed here.
		serverProxy._processQueuedEvents();

		OfferLeaderEvent ole = (OfferLeaderEvent)lastEvent;

		assertEquals( null , userPlayerDelegate.getGeneralLeader() );
		assertEquals( "TestGeneral" , ole.getLeader() );

		serverProxy.acceptLeader( ole.getLeader() , callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		
		//check they were added and check delegates
		assertEquals( "TestGeneral" , userPlayer.getGeneralLeader().getName() );
		assertEquals( "TestGeneral" , userPlayerDelegate.getGeneralLeader().getName() );
		assertEquals( 1 , userPlayerDelegate.getGeneralLeader().getLevel() );
		
		// Experience 100 is enough to go from level 1 to level 2; the delegate shows this only
		// after updateDelegates.
		userPlayer.getGeneralLeader().setExperience(100);
		
		//get updated delegates...
		
		serverProxy.updateDelegates(callbackSynchroniser);
		serverProxy._processCommandResponse();
		
		assertEquals( "TestGeneral" , userPlayerDelegate.getGeneralLeader().getName() );
		assertEquals( 2 , userPlayerDelegate.getGeneralLeader().getLevel() );

		
		//check govenor leader...
		LeaderFactory.offerGovenorLeaderTo(userPlayer);
		serverProxy._processQueuedEvents();
	
		ole = (OfferLeaderEvent)lastEvent;
		assertEquals( null , userPlayerDelegate.getGovenorLeader() );
		assertEquals( "TestGovenor" , ole.getLeader() );
		
		serverProxy.acceptLeader( ole.getLeader() , callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		
		//check they were added and check delegates
		assertEquals( "TestGovenor" , userPlayer.getGovenorLeader().getName() );
		assertEquals( "TestGovenor" , userPlayerDelegate.getGovenorLeader().getName() );
		assertEquals( 1 , userPlayerDelegate.getGovenorLeader().getLevel() );
		
		//check that planet governor bonus' have been applied
		assertEquals( homePlanet.getProduction() , DeligateCacheManager.getPlanet(homePlanet.getName()).getProduction() );
		assertEquals( Double.valueOf(homePlanet.getMaxPopulation()) , Double.valueOf(DeligateCacheManager.getPlanet(homePlanet.getName()).getMaxPopulation()) );
		
		userPlayer.getGovenorLeader().setExperience(100);
		
		//get updated delegates...
		
		serverProxy.updateDelegates(callbackSynchroniser);
		serverProxy._processCommandResponse();
		
		assertEquals( "TestGovenor" , userPlayerDelegate.getGovenorLeader().getName() );
		assertEquals( 2 , userPlayerDelegate.getGovenorLeader().getLevel() );
		
		
		
	}

	/**
	 * Checks the date-driven gifts from an ancient to the players aligned with it: first a psi
	 * buff, then a technology.
	 */
	public void testAncientTechnologyGift() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testAncientTechnologyGift() *************************");
		createMap();
		// The call is needed for its side effect: the monster player must exist before addAncient
		// is called on it.
		MotEngine.instance.getMonsterPlayer(); // makes sure the monster player exists
		
		//now add ancient
		MotEngine.instance.getMonsterPlayer().addAncient( new AncientPlayer( "AirMan" , planet3.getStellarObject()  ) );
		// The alignment must match the ancient's name for the gifts to reach this player.
		userPlayer.setAlignment("AirMan");
		
		// The test relies on the engine giving the psi gift at 3074 and the technology gift at
		// 3249; the date is set before each end turn so the matching gift fires.
		MotEngine.instance.setDate(3074);
		
		// Old events are cleared so that findLastEvent sees only those raised by this end turn.
		clearEvents2();
		
		serverProxy.endTurnCmd(null, null);
		serverProxy._processCommandResponse();

		//first check buff event is raised for alibned ancient....
		assertEquals( "Ancient AirMan has given all players aligned to them Psychometric Genetic Manipulation that has increased your race's natural psi ability by 5" ,
				((PrizeGiftEvent)findLastEvent(PrizeGiftEvent.class)).getDescription() );
	
		//verify has updated user player psi Rating
		assertEquals( 5 , userPlayer.getPlayerCharacter().getPsiRating() );
		assertEquals( 5 , userPlayerDelegate.getPlayerCharacter().getPsiRating() );
		
		//now check event raised for tech gift
		//set-date again
		MotEngine.instance.setDate(3249);
		clearEvents2();
		serverProxy.endTurnCmd(null, null);
		serverProxy._processCommandResponse();
		
		PrizeGiftEvent pe = (PrizeGiftEvent)findLastEvent(PrizeGiftEvent.class);
		// The technology full name has the form "category , name" and is used below to look up the
		// Technology itself.
		assertEquals( "special , Dimension Chamber" , pe.getTechFullName());
		
		//Now check that the player recieved this technology
		Technology giftTech = Technologies.getTechnology( pe.getTechFullName() );
		assertEquals( dimensionChamber , giftTech );
		assertEquals( true , userPlayerDelegate.getTechnologies().contains( dimensionChamber ) );
	}

	/**
	 * Checks that renaming a solar system also renames its planets and updates every cached
	 * reference: system and planet delegates, cache keys, craft navigator destinations and craft
	 * orbits.
	 */
	public void testRenameStellarObject() throws Exception{
		Logger.logDebug("*******************************  DeligateTest.testRename() *************************");		
		createMap();
		// The four crafts cover the system-orbit and planet-orbit cases, both as a move
		// destination and as the current orbit.
		Craft fighter2_1 = newCraft( testFighterDesign , this.userPlayer , this.solarSystem2 );
		fighter2_1.moveTo( this.homeSystem.getOrbit() );

		Craft fighter1_1 = newCraft( testFighterDesign , this.userPlayer , this.solarSystem2 );
		fighter1_1.moveTo( this.homePlanet.getOrbit() );
		
		Craft fighter1_2 = newCraft( testFighterDesign , this.userPlayer , this.homeSystem );
		
		Craft fighter3_1 = newCraft( testFighterDesign , this.userPlayer ,  this.homeSystem );
		fighter3_1.setOrbit( new Orbit( homePlanet ) );

		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		
		SolarSystemDelegate del1 = (SolarSystemDelegate)DeligateCacheManager.getStellarObject("SS1") ;
		SolarSystemDelegate del2 = (SolarSystemDelegate)DeligateCacheManager.getStellarObject("SS2") ; 
		SolarSystemDelegate del3 = (SolarSystemDelegate)DeligateCacheManager.getStellarObject("SS3") ; 
		
		assertEquals("SS1" , del1.getName());
		assertEquals("SS1-A" , del1.getPlanets()[0].getName());
		assertEquals("SS2" , del2.getName());
		assertEquals("SS2-A" , del2.getPlanets()[0].getName());	
		
		CraftDelegate[] craftDels = DeligateCacheManager.getCrafts(userPlayerDelegate);
		assertObjectsMatchDelegates( fighter2_1 , fighter1_1 , fighter1_2 , fighter3_1 ,  craftDels );
		// Assumes getCrafts returns crafts in creation order, as assertCrafts confirms just above.
		CraftDelegate fighter2_1del = craftDels[0];
		CraftDelegate fighter1_1del = craftDels[1];
		CraftDelegate fighter1_2del = craftDels[2];
		CraftDelegate fighter3_1del = craftDels[3];
		
		assertEquals( "SS1" , fighter2_1.getNavigator().getDestination().getStellarObject().getName() );
		assertEquals( "SS1-A" , fighter1_1.getNavigator().getDestination().getPlanet().getName() );	
		// Navigator destinations and orbits on delegates hold names as strings, unlike the engine
		// versions, which hold objects.
		assertEquals( "SS1" , fighter2_1del.getNavigator().getDestination().getStellarObject() );
		assertEquals( "SS1-A" , fighter1_1del.getNavigator().getDestination().getPlanet() );

		// References are kept from before the rename so the test proves the same delegate
		// instances are updated in place, not replaced.
		StellarObjectDelegate stars = DeligateCacheManager.getStellarObject("SS1");
		PlanetDelegate pl = DeligateCacheManager.getPlanet("SS1-A");
		
		// Renaming SS1 to SO1 also renames the planet SS1-A to SO1-A, since planet names are
		// derived from the system name.
		serverProxy.renameStellarObject(del1, "SO1", callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		
		assertEquals( "SO1" , homeSystem.getName() );
		assertEquals( "SO1-A" , homeSystem.getPlanets()[0].getName() );
		assertEquals( "SO1" , stars.getName() );

		assertEquals( "SO1" , pl.getSolarSystemName() );
		assertEquals( "SO1" , pl.getSolarSystem().getName() );
		// The cache must also answer to the new key.
		assertEquals( "SO1" , DeligateCacheManager.getStellarObject("SO1").getName() );		
		assertEquals( "SO1-A" , pl.getName() );
		assertEquals( "SO1-A" , ((SolarSystemDelegate)stars).getPlanets()[0].getName() );
		assertEquals( "SO1-A" , ((SolarSystemDelegate)DeligateCacheManager.getStellarObject("SO1")).getPlanets()[0].getName() );
		
				
		assertEquals( "SO1" , fighter2_1del.getNavigator().getDestination().getStellarObject() );
		assertNull( fighter2_1del.getNavigator().getDestination().getPlanet() );
		assertEquals( "SO1" , fighter1_1del.getNavigator().getDestination().getStellarObject() );
		assertEquals( "SO1-A" , fighter1_1del.getNavigator().getDestination().getPlanet() );
		assertEquals( "SO1" , fighter1_2del.getOrbit().getStellarObject() );
		assertNull( fighter1_2del.getOrbit().getPlanet() );
		assertEquals( "SO1" , fighter3_1del.getOrbit().getStellarObject() );
		assertEquals( "SO1-A" , fighter3_1del.getOrbit().getPlanet() );

	}

    public void testRenameFleet() throws Exception
    {
        Logger.logDebug("*******************************  DeligateTest.testRenameFleet() *************************");
        createMap();
        Craft craft1 = newCraft(fighterDesign, userPlayer, solarSystem2);
        Craft craft2 = newCraft(fighterDesign, userPlayer, solarSystem2);
        new CraftJoinFleetCmd(craft1, userPlayer).run();
        new CraftJoinFleetCmd(craft2, userPlayer).run();
        craft1.getFleet().moveTo(homePlanet.getOrbit());

        Craft craft3 = newCraft(fighterDesign, userPlayer, homeSystem);
        new CraftJoinFleetCmd(craft3, userPlayer).run();
        craft3.getFleet().setOrbit(new Orbit(homePlanet));

        newCraft(fighterDesign, userPlayer, homeSystem);

        // Delegates in DeligateCacheManager only reflect engine state after updateDelegates has
        // been sent and its response processed, so every engine change below is followed by this
        // pair of calls before delegates are read.
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        SolarSystemDelegate solarSystem1 = (SolarSystemDelegate) DeligateCacheManager.getStellarObject("SS1");
        // The array passed in has room for two entries, yet three names are given. Only the first
        // two slots are read below, so fleet1 and fleet2 depend on the order in which the two
        // fleets are found.
        MoveableOwnedObjectDelegate[] moos = (MoveableOwnedObjectDelegate[]) findObjectsNamed(DeligateCacheManager.getMoos(), new MoveableOwnedObjectDelegate[2], "Fleet1", "Fleet2", "TestFighter4");
        FleetDelegate fleet1 = (FleetDelegate) moos[0];
        FleetDelegate fleet2 = (FleetDelegate) moos[1];

        // Index 2 relies on the order the cache returns this player's crafts in. The variable is
        // not read again in this test.
        CraftDelegate craft4Del = DeligateCacheManager.getCrafts(userPlayerDelegate)[2];

        serverProxy.renameMoo(fleet1, "AttackFleet", callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        assertEquals("AttackFleet", fleet1.getName());
        // A craft delegate holds its fleet as a name string as well as a delegate reference. Both
        // must follow the rename, or crafts would still point at the old fleet name.
        assertEquals("AttackFleet", fleet1.getCrafts()[0].getFleet());
        assertEquals("AttackFleet", fleet1.getCrafts()[1].getFleet());
        assertEquals(fleet1, fleet1.getCrafts()[0].getFleetDelegate());
        assertEquals(fleet1, fleet1.getCrafts()[1].getFleetDelegate());
        // Lookup by the new name must succeed, so the cache is keyed by the current name and not
        // the one first loaded.
        assertEquals("AttackFleet", DeligateCacheManager.getMoo("AttackFleet").getName());
    }

    public void testInvade() throws Exception
    {
        Logger.logDebug("*******************************  DeligateTest.testInvade() *************************");
        createMap();
        MotEngine.getInstance().getRelations().setWar(userPlayer, computerPlayer);
        Craft craft1 = newCraft(fighterDesign, userPlayer, planet2);
        // The blockade state is cached on the planet. It is flushed after placing an enemy craft
        // so the next delegate update recomputes it.
        planet2.flushBlockadeCache();

        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        StellarObjectDelegate solarSystem1 = DeligateCacheManager.getStellarObject("SS1");
        PlanetDelegate planet1 = DeligateCacheManager.getPlanet("SS1-A");

        StellarObjectDelegate solarSystem2 = DeligateCacheManager.getStellarObject("SS2");
        PlanetDelegate planet2Del = DeligateCacheManager.getPlanet("SS2-A");
        // The fighter is at SS2, yet the planet is not yet reported as blockaded. It only becomes
        // so once the home planet has scanners, as checked after the next update.
        assertFalse(planet2Del.isBlockaded());

        homePlanet.setScanners(new Scanners(scannerTech));

        // The flush is repeated because the scanner change alone does not invalidate the cached
        // blockade result.
        planet2.flushBlockadeCache();
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        assertTrue(planet2Del.isBlockaded());


        Transport transport = new Transport(userPlayer);
        userPlayer.getTransportManager().setTransport(transport);

        homePlanet.setQtyGroundDefense(100);
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        MoveableOwnedObjectDelegate[] moos = DeligateCacheManager.getMoos();
        assertObjectMatchesDelegates(craft1, moos);
        // One transport was registered with the manager just above and none are loaded yet, so
        // exactly one is free.
        assertEquals(1, userPlayerDelegate.getQtyFreeTransport());

        // Loads 10 troops from SS1-A into one transport. The command result arrives through
        // callbackSynchroniser, which waitTillComplete blocks on.
        serverProxy.loadTransportCmd(planet1, null, 10, 1, callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        NameListCR nlcr = (NameListCR) callbackSynchroniser.waitTillComplete();
        assertNameListCRNamed("Transport1", nlcr);
        moos = DeligateCacheManager.getMoos();
        assertObjectsMatchDelegates(transport, craft1, moos);
        assertEquals(0, userPlayerDelegate.getQtyFreeTransport());
        // Ground defence drops from 100 to 90 because the loaded troops are taken from the planet.
        assertEquals("Troops are loaded onto Transport", 100 - 10, homePlanet.getQtyGroundDefense());
        assertEquals("Troops are loaded onto Transport", 0, userPlayer.getTransportManager().getQtyFreeTransport());
        assertEquals("Troops are loaded onto Transport", 10, ((TransportTaskInvade) userPlayer.getTransportManager().getTransportsAsArray()[0].getTask()).getQtyAttackers());

        moos = DeligateCacheManager.getMoos();
        // moos[0] is taken to be the transport, so this relies on the transport being listed
        // before the craft in the cache.
        assertEquals("Transport is at SS1", "SS1", ((TransportDelegate) moos[0]).getOrbit().getStellarObject());
        assertEquals("Transport is at SS1", "SS1-A", ((TransportDelegate) moos[0]).getOrbit().getPlanet());
        assertEquals("Transport is at SS1", "Move 10 troops ", ((TransportDelegate) moos[0]).getTaskDescription());

        transport.setOrbit(new Orbit(planet2));
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        // The array is not fetched again after moving the transport. The same delegate object is
        // expected to have its orbit updated in place.
        assertEquals("Transport is at SS1", "SS2", moos[0].getOrbit().getStellarObject());
        assertEquals("Transport is at SS1", "SS2-A", moos[0].getOrbit().getPlanet());

        assertEquals(computerPlayerDelegate, planet2Del.getOwner());
        assertEquals(computerPlayerDelegate, solarSystem2.getOwnerDelegates()[0]);
        assertTrue(planet2Del.isBlockaded());

        serverProxy.invadePlanet((TransportDelegate) moos[0], planet2Del, null);
        serverProxy._processCommandResponse();
        PlanetInvadeEvent pie = (PlanetInvadeEvent) findLastEvent(PlanetInvadeEvent.class);
        assertNotNull(pie);
        assertEquals(planet2Del.getName(), pie.getTarget());
        assertEquals(10, pie.getQtyAttackers());
        // SS2-A has no ground defence set in this test, so all 10 attackers survive against 0
        // defenders.
        assertEquals(0, pie.getQtyDefenders());
        assertEquals(10, pie.getRemainingAttackers());
        assertEquals(0, pie.getRemainingDefenders());
        assertEquals("Event is correct", "SS2-A", pie.getTarget());

        PlanetConqueredEvent pce = (PlanetConqueredEvent) findLastEvent(PlanetConqueredEvent.class);
        assertEquals(planet2Del.getName(), pce.getTarget());
        // After the conquest the planet is owned by the user, so it stops counting as blockaded.
        assertFalse(planet2Del.isBlockaded());

        moos = DeligateCacheManager.getMoos();
        assertObjectMatchesDelegates(craft1, moos);
        // The transport is consumed by the invasion. It drops out of the moos list and is counted
        // as free again.
        assertEquals(1, userPlayerDelegate.getQtyFreeTransport());

        assertEquals(userPlayerDelegate, planet2Del.getOwner());
        // Owning the only planet in SS2 makes the user the first listed owner of that system.
        assertEquals(userPlayerDelegate, solarSystem2.getOwnerDelegates()[0]);
    }

    public void testInvadeWithBlockade() throws Exception
    {
        Logger.logDebug("*******************************  DeligateTest.testInvadeWithBlockade() *************************");
        createMap();

        homePlanet.setScanners(new Scanners(scannerTech));

        MotEngine.getInstance().getRelations().setWar(userPlayer, computerPlayer);
        Craft cr = newCraft(fighterDesign, userPlayer, planet2); // send fighter

        planet2.flushBlockadeCache();

        userPlayer.addWeapon(weaponTech);
        // SS5 sits at 250,100 and is used only to measure range. Its range to the user's territory
        // shrinks from 150 to 50 once SS2 is taken, as checked below.
        SolarSystem ss5 = newSolarSystem("SS5", 250, 100);

        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        StellarObjectDelegate solarSystem1 = DeligateCacheManager.getStellarObject("SS1");
        PlanetDelegate planet1 = DeligateCacheManager.getPlanet("SS1-A");
        StellarObjectDelegate solarSystem2 = DeligateCacheManager.getStellarObject("SS2");
        PlanetDelegate planet2Del = DeligateCacheManager.getPlanet("SS2-A");
        StellarObjectDelegate solarSystem5 = DeligateCacheManager.getStellarObject("SS5");

        Transport transport = new Transport(userPlayer);
        userPlayer.getTransportManager().setTransport(transport);

        homePlanet.setQtyGroundDefense(100);
        // A single defender makes the battle non-trivial: 25 attackers against 1 defender, and
        // some attackers must remain.
        planet2.setQtyGroundDefense(1);

        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        assertEquals(1, userPlayerDelegate.getQtyFreeTransport());

        serverProxy.loadTransportCmd(planet1, null, 25, 1, callbackSynchroniser, null);
        serverProxy._processCommandResponse();

        assertEquals(0, userPlayerDelegate.getQtyFreeTransport());
        assertEquals("Troops are loaded onto Transport", 100 - 25, homePlanet.getQtyGroundDefense());
        assertEquals("Troops are loaded onto Transport", 0, userPlayer.getTransportManager().getQtyFreeTransport());
        assertEquals("Troops are loaded onto Transport", 25, ((TransportTaskInvade) userPlayer.getTransportManager().getTransportsAsArray()[0].getTask()).getQtyAttackers());

        MoveableOwnedObjectDelegate[] moos = DeligateCacheManager.getMoos();
        // Here the objects are matched by name strings rather than engine objects, with the
        // transport again expected first.
        assertDelegatesNamed("Transport1", "TestFighter1", moos);
        assertEquals("Troops are loaded onto Transport", transport.getName(), moos[0].getName());

        assertEquals("Transport is at SS1", "SS1", moos[0].getOrbit().getStellarObject());
        assertEquals("Transport is at SS1", "SS1-A", moos[0].getOrbit().getPlanet());

        transport.setOrbit(new Orbit(planet2));
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        assertEquals("Transport is at SS1", "SS2", moos[0].getOrbit().getStellarObject());
        assertEquals("Transport is at SS1", "SS2-A", moos[0].getOrbit().getPlanet());

        assertEquals(computerPlayerDelegate, planet2Del.getOwner());
        assertEquals(computerPlayerDelegate, solarSystem2.getOwnerDelegates()[0]);
        assertEquals(true, planet2Del.isBlockaded());

        assertEquals(150, solarSystem5.getRange(userPlayerDelegate));

        serverProxy.invadePlanet((TransportDelegate) moos[0], planet2Del, null);
        serverProxy._processCommandResponse();
        PlanetInvadeEvent pie = (PlanetInvadeEvent) findLastEvent(PlanetInvadeEvent.class);
        assertNotNull(pie);
        assertEquals(planet2Del.getName(), pie.getTarget());
        assertEquals(25, pie.getQtyAttackers());
        assertEquals(1, pie.getQtyDefenders());
        assertEquals("Event is correct", "SS2-A", pie.getTarget());
        assertTrue(pie.getRemainingAttackers() > 0);

        moos = DeligateCacheManager.getMoos();
        assertDelegatesNamed("TestFighter1", moos);

        assertEquals(1, userPlayerDelegate.getQtyFreeTransport());

        assertEquals(userPlayerDelegate, planet2Del.getOwner());
        assertEquals(userPlayerDelegate, solarSystem2.getOwnerDelegates()[0]);
        assertEquals(false, planet2Del.isBlockaded());

        // Range to SS5 falls from 150 to 50 because the newly owned SS2 is nearer to it than the
        // home system.
        assertEquals(50, solarSystem5.getRange(userPlayerDelegate));
    }

    public void testInvadeWithMiningColony() throws Exception
    {
        Logger.logDebug("*******************************  DeligateTest.testInvadeWithMiningColony() *************************");
        createMap();

        SolarSystem ss5 = newSolarSystem("SSM", 50, 50);
        Planet pM = newPlanet("SSM-A", ss5, null, 40, .2);
        // Deploys an orbital mining colony on SSM-A that is tied to planet2. This makes the
        // computer player, as owner of planet2, the origin and owner of the colony.
        pM.deploy(planet2, new Orbital(orbitalHullTech, null, null));

        MotEngine.getInstance().getRelations().setWar(userPlayer, computerPlayer);


        Transport transport = new Transport(userPlayer);
        userPlayer.getTransportManager().setTransport(transport);

        homePlanet.setQtyGroundDefense(100);

        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        StellarObjectDelegate stellarObject1 = DeligateCacheManager.getStellarObject("SS1");
        PlanetDelegate planet1 = DeligateCacheManager.getPlanet("SS1-A");
        StellarObjectDelegate stellarObject2 = DeligateCacheManager.getStellarObject("SS2");
        PlanetDelegate planet2Del = DeligateCacheManager.getPlanet("SS2-A");
        StellarObjectDelegate solarSystemM = DeligateCacheManager.getStellarObject("SSM");
        PlanetDelegate planetM = DeligateCacheManager.getPlanet("SSM-A");

        // With no crafts and no loaded transports, the cache returns null rather than an empty
        // array. Callers must check for null.
        assertNull(DeligateCacheManager.getMoos());


        assertEquals(1, userPlayerDelegate.getQtyFreeTransport());

        serverProxy.loadTransportCmd(planet1, null, 10, 1, callbackSynchroniser, null);
        serverProxy._processCommandResponse();

        assertEquals("Transport1", DeligateCacheManager.getMoos()[0].getName());
        assertEquals(0, userPlayerDelegate.getQtyFreeTransport());
        assertEquals("Troops are loaded onto Transport", 100 - 10, homePlanet.getQtyGroundDefense());
        assertEquals("Troops are loaded onto Transport", 0, userPlayer.getTransportManager().getQtyFreeTransport());
        assertEquals("Troops are loaded onto Transport", 10, ((TransportTaskInvade) userPlayer.getTransportManager().getTransportsAsArray()[0].getTask()).getQtyAttackers());

        MoveableOwnedObjectDelegate[] moos = DeligateCacheManager.getMoos();
        assertEquals("Troops are loaded onto Transport", 1, moos.length);
        assertEquals("Troops are loaded onto Transport", transport.getName(), moos[0].getName());

        assertEquals("Transport is at SS1", "SS1", moos[0].getOrbit().getStellarObject());
        assertEquals("Transport is at SS1", "SS1-A", moos[0].getOrbit().getPlanet());

        assertEquals(computerPlayer, ss5.getOwners()[0]);
        assertEquals(computerPlayerDelegate, solarSystemM.getOwnerDelegates()[0]);

        assertEquals(computerPlayerDelegate, planetM.getOrigin());
        assertEquals(computerPlayerDelegate, planetM.getOwner());
        assertEquals(orbitalHullTech, planetM.getOrbital().getHullTech());

        // The colony's yields read 0 before and after the conquest; only its delegate link and
        // ownership are checked here.
        assertEquals(planetM, planet2Del.getMiningColonyDelegate());
        assertEquals(0, planet2Del.getMiningPopulation());
        assertEquals(0, planet2Del.getMiningProduction());
        assertEquals(0, planet2Del.getMiningResearch());
        assertEquals(0, planet2Del.getMiningMoney());



        transport.setOrbit(new Orbit(planet2));
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        assertEquals("Transport is at SS1", "SS2", moos[0].getOrbit().getStellarObject());
        assertEquals("Transport is at SS1", "SS2-A", moos[0].getOrbit().getPlanet());

        assertEquals(computerPlayerDelegate, planet2Del.getOwner());
        assertEquals(computerPlayerDelegate, stellarObject2.getOwnerDelegates()[0]);

        serverProxy.invadePlanet((TransportDelegate) moos[0], planet2Del, null);
        serverProxy._processCommandResponse();
        PlanetInvadeEvent pie = (PlanetInvadeEvent) findLastEvent(PlanetInvadeEvent.class);
        assertNotNull(pie);
        assertEquals(planet2Del.getName(), pie.getTarget());
        assertEquals(10, pie.getQtyAttackers());
        assertEquals(0, pie.getQtyDefenders());
        assertEquals(10, pie.getRemainingAttackers());
        assertEquals(0, pie.getRemainingDefenders());
        assertEquals("Event is correct", "SS2-A", pie.getTarget());

        // The lone transport is used up by the invasion, so the moos list becomes null again, not
        // empty.
        assertNull(DeligateCacheManager.getMoos());

        assertEquals(1, userPlayerDelegate.getQtyFreeTransport());

        assertEquals(userPlayerDelegate, planet2Del.getOwner());
        assertEquals(userPlayerDelegate, stellarObject2.getOwnerDelegates()[0]);

        assertEquals(userPlayer, ss5.getOwners()[0]);
        // Taking the parent planet transfers the mining colony and its system SSM to the user. The
        // origin stays with the computer player.
        assertEquals(userPlayerDelegate, solarSystemM.getOwnerDelegates()[0]);

        assertEquals(computerPlayerDelegate, planetM.getOrigin());
        assertEquals(userPlayerDelegate, planetM.getOwner());
        assertEquals(orbitalHullTech, planetM.getOrbital().getHullTech());

        assertEquals(planetM, planet2Del.getMiningColonyDelegate());
        assertEquals(0, planet2Del.getMiningPopulation());
        assertEquals(0, planet2Del.getMiningProduction());
        assertEquals(0, planet2Del.getMiningResearch());
        assertEquals(0, planet2Del.getMiningMoney());
    }

    public void testInvaded() throws Exception
    {
        Logger.logDebug("*******************************  DeligateTest.testInvaded() *************************");
        createMap();
        MotEngine.getInstance().getRelations().setWar(userPlayer, computerPlayer);
        homePlanet.setScanners(new Scanners(otherScannerTech));
        planet2.setQtyGroundDefense(100);
        computerPlayer.addEngine(engineTech);
        // Asking the computer player's mayor for troops against homePlanet makes it load 25 of
        // planet2's 100 defenders onto a transport straight away, with no turn needed. The two
        // asserts below check this.
        computerPlayer.getMayor().notifyNeedTroops(homePlanet);

        assertEquals(100 - 25, planet2.getQtyGroundDefense());
        assertEquals(25, ((TransportTaskInvade) computerPlayer.getTransportManager().getTransportsAsArray()[0].getTask()).getQtyAttackers());

        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        StellarObjectDelegate solarSystem1 = DeligateCacheManager.getStellarObject("SS1");
        PlanetDelegate planet1 = DeligateCacheManager.getPlanet("SS1-A");
        StellarObjectDelegate solarSystem2 = DeligateCacheManager.getStellarObject("SS2");
        // This local variable hides the engine field planet2 for the rest of the method. From here
        // on, planet2 means the delegate.
        PlanetDelegate planet2 = DeligateCacheManager.getPlanet("SS2-A");

        // Local delegates fetched by player name also hide the fields of the same names, so the
        // asserts use the freshly cached instances.
        UserPlayerDelegate userPlayerDelegate = (UserPlayerDelegate) DeligateCacheManager.getPlayer(userPlayer.getName());
        PlayerDelegate computerPlayerDelegate = DeligateCacheManager.getPlayer(computerPlayer.getName());

        assertEquals("Transport1", DeligateCacheManager.getMoos()[0].getName());
        assertEquals("SS1-A", DeligateCacheManager.getMoos()[0].getNavigator().getDestination().getPlanet());
        // With the engine tech added, the computer transport is one turn from SS1-A. The single
        // endTurnCmd below is therefore enough for it to arrive and invade.
        assertEquals(1, DeligateCacheManager.getMoos()[0].getNavigator().getEta());
        assertEquals(computerPlayerDelegate, DeligateCacheManager.getMoos()[0].getOwnerDelegate());

        assertEquals(userPlayerDelegate, planet1.getOwner());
        assertEquals(userPlayerDelegate, solarSystem1.getOwnerDelegates()[0]);

        // Ending the turn runs the engine, including the computer's invasion. The response
        // refreshes delegates, so ownership changes are visible without calling updateDelegates.
        serverProxy.endTurnCmd(null, null);
        serverProxy._processCommandResponse();

        assertEquals(computerPlayerDelegate, planet1.getOwner());
        assertEquals(computerPlayerDelegate, solarSystem1.getOwnerDelegates()[0]);
        assertNull(DeligateCacheManager.getMoos());

        PlanetInvadeEvent pie = (PlanetInvadeEvent) findLastEvent(PlanetInvadeEvent.class);
        assertNotNull(pie);
        assertEquals(planet1.getName(), pie.getTarget());
        assertEquals(25, pie.getQtyAttackers());
        // The home planet's ground defence is never set in this test, so the 25 attackers meet no
        // defenders.
        assertEquals(0, pie.getQtyDefenders());
        assertEquals(25, pie.getRemainingAttackers());
        assertEquals(0, pie.getRemainingDefenders());
        assertEquals("Event is correct", "SS1-A", pie.getTarget());
    }

    public void testInvadedWithMiningColony() throws Exception
    {
        Logger.logDebug("*******************************  DeligateTest.testInvadedWithMiningColony() *************************");
        createMap();

        SolarSystem ss5 = newSolarSystem("SSM", 50, 50);
        Planet pM = newPlanet("SSM-A", ss5, null, 40, .2);
        // Here the colony belongs to homePlanet, so the user starts as both origin and owner of
        // SSM-A and of system SSM.
        pM.deploy(homePlanet, new Orbital(orbitalHullTech, null, null));

        MotEngine.getInstance().getRelations().setWar(userPlayer, computerPlayer);
        homePlanet.setScanners(new Scanners(otherScannerTech));

        planet2.setQtyGroundDefense(100);
        computerPlayer.addEngine(engineTech);
        computerPlayer.getMayor().notifyNeedTroops(homePlanet);

        assertEquals(100 - 25, planet2.getQtyGroundDefense());
        assertEquals(25, ((TransportTaskInvade) computerPlayer.getTransportManager().getTransportsAsArray()[0].getTask()).getQtyAttackers());

        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        StellarObjectDelegate solarSystem1 = DeligateCacheManager.getStellarObject("SS1");
        PlanetDelegate planet1 = DeligateCacheManager.getPlanet("SS1-A");
        StellarObjectDelegate solarSystem2 = DeligateCacheManager.getStellarObject("SS2");
        PlanetDelegate planet2 = DeligateCacheManager.getPlanet("SS2-A");
        StellarObjectDelegate solarSystemM = DeligateCacheManager.getStellarObject("SSM");
        PlanetDelegate planetM = DeligateCacheManager.getPlanet("SSM-A");

        UserPlayerDelegate userPlayerDelegate = (UserPlayerDelegate) DeligateCacheManager.getPlayer(userPlayer.getName());
        PlayerDelegate computerPlayerDelegate = DeligateCacheManager.getPlayer(computerPlayer.getName());

        assertEquals("Transport1", DeligateCacheManager.getMoos()[0].getName());
        assertEquals("SS1-A", DeligateCacheManager.getMoos()[0].getNavigator().getDestination().getPlanet());
        assertEquals(1, DeligateCacheManager.getMoos()[0].getNavigator().getEta());
        assertEquals(computerPlayerDelegate, DeligateCacheManager.getMoos()[0].getOwnerDelegate());

        assertEquals(userPlayerDelegate, planet1.getOwner());
        assertEquals(userPlayerDelegate, solarSystem1.getOwnerDelegates()[0]);

        assertEquals(userPlayer, ss5.getOwners()[0]);
        assertEquals(userPlayerDelegate, solarSystemM.getOwnerDelegates()[0]);

        assertEquals(orbitalHullTech, planetM.getOrbital().getHullTech());
        assertEquals(userPlayerDelegate, planetM.getOrigin());
        assertEquals(userPlayerDelegate, planetM.getOwner());

        assertEquals(planetM, planet1.getMiningColonyDelegate());
        assertEquals(0, planet1.getMiningPopulation());
        assertEquals(0, planet1.getMiningProduction());
        assertEquals(0, planet1.getMiningResearch());
        assertEquals(0, planet1.getMiningMoney());


        serverProxy.endTurnCmd(null, null);
        serverProxy._processCommandResponse();

        assertEquals(computerPlayerDelegate, planet1.getOwner());
        assertEquals(computerPlayerDelegate, solarSystem1.getOwnerDelegates()[0]);
        assertNull(DeligateCacheManager.getMoos());

        PlanetInvadeEvent pie = (PlanetInvadeEvent) findLastEvent(PlanetInvadeEvent.class);
        assertNotNull(pie);
        assertEquals(planet1.getName(), pie.getTarget());
        assertEquals(25, pie.getQtyAttackers());
        assertEquals(0, pie.getQtyDefenders());
        assertEquals(25, pie.getRemainingAttackers());
        assertEquals(0, pie.getRemainingDefenders());
        assertEquals("Event is correct", "SS1-A", pie.getTarget());

        assertEquals(computerPlayer, ss5.getOwners()[0]);
        assertEquals(computerPlayerDelegate, solarSystemM.getOwnerDelegates()[0]);

        assertEquals(orbitalHullTech, planetM.getOrbital().getHullTech());
        assertEquals(userPlayerDelegate, planetM.getOrigin());
        // Losing homePlanet passes ownership of its mining colony and of SSM to the computer. The
        // origin stays with the user.
        assertEquals(computerPlayerDelegate, planetM.getOwner());

        assertEquals(planetM, planet1.getMiningColonyDelegate());
        assertEquals(0, planet1.getMiningPopulation());
        assertEquals(0, planet1.getMiningProduction());
        assertEquals(0, planet1.getMiningResearch());
        assertEquals(0, planet1.getMiningMoney());
    }

    /**
     * The user player invades a computer-owned planet that sits at one end of a trade route.
     * Taking the planet must remove the route and drop production output at both ends.
     */
    public void testInvadedByUserPlayerWithTradeRoute() throws Exception{
        Logger.logDebug("*******************************  DeligateTest.testInvadedByUserPlayerWithTradeRoute() *************************");
        createMap();
        
        // Only computerPlayer gets tradeTechnology here, because SS2 and the new SST system both
        // belong to it when the route is created.
        computerPlayer.addTechnology(tradeTechnology);
        MotEngine.getInstance().getRelations().setWar(userPlayer, computerPlayer);
        SolarSystem system = newSolarSystem("SST", 200, 50);
        newPlanet("SST-A", system, computerPlayer, 110, 1.2, 110, 50);
        TradeRouteFactory.create(solarSystem2, system);
        // Every engine-side setup change is followed by updateDelegates plus
        // _processCommandResponse, so the client cache reflects the new systems, planets and route
        // before anything is read.
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        // These results are discarded. The calls are kept for their effect of loading the
        // delegates into the cache ahead of the invasion.
        DeligateCacheManager.getStellarObject("SS1");
        DeligateCacheManager.getStellarObject("SS2");
        DeligateCacheManager.getStellarObject("SST");
        DeligateCacheManager.getPlanet("SS1-A");
        PlanetDelegate planetSS2 = DeligateCacheManager.getPlanet("SS2-A");
        PlanetDelegate planetSST = DeligateCacheManager.getPlanet("SST-A");
        
        TradeRouteDelegate[] tradeRoutes = DeligateCacheManager.getTradeRoutes();
        // The route is expected between SS2 and SST with a value of 3000. That value follows from
        // the systems and planets created above, so changing their coordinates or stats changes
        // it.
        assertTradeRouteDelegates(solarSystem2, system, 3000, tradeRoutes);
        
        Transport transport = newTransportWithTroopsLoaded(homePlanet, null, 100);
        // The troop transport must already be in SST's orbit before invadePlanet, and the
        // delegates are refreshed so the client sees it there.
        transport.transferTo(system.getOrbit());
        
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        // These are the outputs with the trade route active. They are compared with the values
        // after the invasion: 16 to 12 for SS2, and 52 to 40 for SST.
        assertEquals(16, planetSS2.getProductionOutput());
        assertEquals(52, planetSST.getProductionOutput());
        
        // The transport is looked up by the engine object's name, so the delegate and the engine
        // transport must share that name.
        TransportDelegate moo = (TransportDelegate) DeligateCacheManager.getMoo(transport.getName());
        serverProxy.invadePlanet(moo, planetSST, null);
        serverProxy._processCommandResponse();

        PlanetInvadeEvent event = (PlanetInvadeEvent) findLastEvent(PlanetInvadeEvent.class);
        // All 100 attackers survive and no defenders remain, so the planet changes hands. That
        // change is what removes the route; getTradeRoutes() then returns null rather than an
        // empty array.
        assertEquals(100, event.getRemainingAttackers());
        assertEquals(0, event.getRemainingDefenders());
        assertNull(DeligateCacheManager.getTradeRoutes());

        assertEquals(12, planetSS2.getProductionOutput()); 
        assertEquals(40, planetSST.getProductionOutput()); 
    }

    /**
     * This is the mirror case: a computer transport invades a user planet at one end of the user's
     * trade route. Engine events reach the client only through _processQueuedEvents.
     */
    public void testInvasionOffUserPlayerWithTradeRoute() throws Exception{
        Logger.logDebug("*******************************  DeligateTest.testInvasionOffUserPlayerWithTradeRoute() *************************");
        createMap();
        
        userPlayer.addTechnology(tradeTechnology);
        MotEngine.getInstance().getRelations().setWar(userPlayer, computerPlayer);
        SolarSystem system = newSolarSystem("SST", 100, 50);
        Planet planet = newPlanet("SST-A", system, userPlayer, 110, 1.2, 110, 50);
        TradeRouteFactory.create(homeSystem, system);
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        DeligateCacheManager.getStellarObject("SS1");
        DeligateCacheManager.getStellarObject("SS2");
        DeligateCacheManager.getStellarObject("SST");
        PlanetDelegate planetSS1 = DeligateCacheManager.getPlanet("SS1-A");
        DeligateCacheManager.getPlanet("SS2-A");
        PlanetDelegate planetSST = DeligateCacheManager.getPlanet("SST-A");
        TradeRouteDelegate[] tradeRoutes = DeligateCacheManager.getTradeRoutes();
        assertTradeRouteDelegates(homeSystem, system, 3000, tradeRoutes);

        assertEquals(16, planetSS1.getProductionOutput());
        assertEquals(52, planetSST.getProductionOutput());
        
        // The transport starts at planet2, the computer planet, and targets the user's SST-A.
        Transport transport = newTransportWithTroopsLoaded(planet2, planet, 100);
        transport.transferTo(system.getOrbit());
        // Calling arrivedAt directly triggers the invasion inside the engine, without a client
        // command, which is why the next step drains queued events instead of a command response.
        transport.arrivedAt(planet.getOrbit());
        
        serverProxy._processQueuedEvents();

        PlanetInvadeEvent event = (PlanetInvadeEvent) findLastEvent(PlanetInvadeEvent.class);
        assertEquals(100, event.getRemainingAttackers());
        assertEquals(0, event.getRemainingDefenders());
        assertNull(DeligateCacheManager.getTradeRoutes());
        assertEquals(12, planetSS1.getProductionOutput()); 
        assertEquals(40, planetSST.getProductionOutput()); 
    }

    /**
     * The user bombs a computer planet twice. The first run must damage it but leave ownership
     * intact. Only the second run, after endTurnCmd, must leave the system and planet unowned.
     */
    public void testBombardByUserPlayerCommands() throws Exception{
        Logger.logDebug("*******************************  DeligateTest.testBombardCommands() *************************");
        createMap();
        
        MotEngine.getInstance().getRelations().setWar(userPlayer, computerPlayer);
        newCraft(new CraftDesign("Bomber", 
                bomberHullTech, bomberEngineTech, bomberWeaponTech, bomberArmorTech, bomberShieldTech), userPlayer, solarSystem2);
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        StellarObjectDelegate solarSystemSS2 = DeligateCacheManager.getStellarObject("SS2");
        PlanetDelegate planetSS2 = DeligateCacheManager.getPlanet("SS2-A");
        
        // The bomber is the only user craft, so index 0 is the one created above.
        CraftDelegate craft = DeligateCacheManager.getCrafts(userPlayerDelegate)[0];

        serverProxy.craftBombardPlanetCmd(craft, planetSS2, null, null);
        serverProxy._processCommandResponse();

        PlanetBombardedEvent event = (PlanetBombardedEvent) findLastEvent(PlanetBombardedEvent.class);
        assertNotNull(event);
        assertEquals(planetSS2.getName(), event.getTarget());
        assertTrue(event.getFactoriesDestroyed() > 0);
        assertTrue(event.getPopulationDestroyed() > 0);

        // After one bombardment the owner is still the computer player on both the system and the
        // planet delegate.
        assertEquals(computerPlayerDelegate, solarSystemSS2.getOwnerDelegates()[0]);
        assertEquals(computerPlayerDelegate, planetSS2.getOwner());
        
        // The turn is ended between the two runs. The second craftBombardPlanetCmd is issued after
        // endTurnCmd, and only then does the ownership check expect null.
        serverProxy.endTurnCmd(null, null);
        serverProxy._processCommandResponse();

        serverProxy.craftBombardPlanetCmd(craft, planetSS2, null, null);
        serverProxy._processCommandResponse();

        // Ownership changes arrive as queued events, so the queue is drained after the command
        // response and before the null checks.
        serverProxy._processQueuedEvents();
        // getOwners() is expected to be null, not an empty array, once the system has no owner.
        assertNull(solarSystemSS2.getOwners());
        assertNull(planetSS2.getOwner());
        
    }

    /**
     * This variant adds a mining colony on SSM-A that is fed from SS2-A. Removing ownership of the
     * home planet must also strip the colony: owner, origin, orbital and all mining totals.
     */
    public void testBombardByUserPlayerWithMiningColony() throws Exception{
        Logger.logDebug("*******************************  DeligateTest.testBombardByUserPlayerWithMiningColony() *************************");
        createMap();
        
        SolarSystem solarSystemSSM = newSolarSystem("SSM", 50, 50);
        // SSM-A is created without an owner. Deploying the orbital from planet2 is what makes the
        // computer player its owner and origin.
        Planet planetSSM = newPlanet("SSM-A", solarSystemSSM, null, 40, 0.2);
        planetSSM.setProductionBonus(1.0);
        planetSSM.setMoneyBonus(20);
        planetSSM.setResearchBonus(1.0);
        // The orbital carries production, research and money modules. With the bonuses set above,
        // SS2's mining figures come to population 10, production 40, research 60 and money 20.
        planetSSM.deploy(planet2, new Orbital(stationHullTech, null, 
                new Modules(productionModuleTech, researchModuleTech, moneyModuleTech)));
        MotEngine.getInstance().getRelations().setWar(userPlayer, computerPlayer);
        newCraft(new CraftDesign("Bomber", 
                bomberHullTech, bomberEngineTech, bomberWeaponTech, bomberArmorTech, bomberShieldTech), userPlayer, solarSystem2);
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        StellarObjectDelegate solarSystemSS2 = DeligateCacheManager.getStellarObject("SS2");
        StellarObjectDelegate solarSystemSSMDelegate = DeligateCacheManager.getStellarObject("SSM");
        PlanetDelegate planetSS2 = DeligateCacheManager.getPlanet("SS2-A");
        PlanetDelegate planetSSMDelegate = DeligateCacheManager.getPlanet("SSM-A");
        
        CraftDelegate craft = DeligateCacheManager.getCrafts(userPlayerDelegate)[0];
        
        // Ownership is checked on both the engine object and the delegate, so the delegate mapping
        // of owners is covered.
        assertEquals(computerPlayer, solarSystemSSM.getOwners()[0]);
        assertEquals(computerPlayerDelegate, solarSystemSSMDelegate.getOwnerDelegates()[0]);
        
        assertEquals(computerPlayerDelegate, planetSSMDelegate.getOrigin());
        assertEquals(computerPlayerDelegate, planetSSMDelegate.getOwner());
        assertEquals(stationHullTech, planetSSMDelegate.getOrbital().getHullTech());
        assertEquals(planetSSMDelegate, planetSS2.getMiningColonyDelegate());
        assertEquals(10, planetSS2.getMiningPopulation());
        assertEquals(40, planetSS2.getMiningProduction());
        assertEquals(60, planetSS2.getMiningResearch());
        assertEquals(20, planetSS2.getMiningMoney());

        serverProxy.craftBombardPlanetCmd(craft, planetSS2, null, null);
        serverProxy._processCommandResponse();

        PlanetBombardedEvent event = (PlanetBombardedEvent) findLastEvent(PlanetBombardedEvent.class);
        assertNotNull(event);
        assertEquals(planetSS2.getName(), event.getTarget());
        assertTrue(event.getFactoriesDestroyed() > 0);
        assertTrue(event.getPopulationDestroyed() > 0);

        assertEquals(computerPlayerDelegate, solarSystemSS2.getOwnerDelegates()[0]);
        assertEquals(computerPlayerDelegate, planetSS2.getOwner());
        
        serverProxy.endTurnCmd(null, null);
        serverProxy._processCommandResponse();
        
        serverProxy.craftBombardPlanetCmd(craft, planetSS2, null, null);
        serverProxy._processCommandResponse();

        serverProxy._processQueuedEvents();
        assertNull(solarSystemSS2.getOwners());
        assertNull(planetSS2.getOwner());
        
        // After the home planet loses its owner, the colony system has no owners either.
        // assertArraysEqual with null expects a null array, not an empty one.
        assertArraysEqual(null, solarSystemSSM.getOwners());
        assertArraysEqual(null, solarSystemSSMDelegate.getOwnerDelegates());
        assertEquals(null, planetSSMDelegate.getOrigin());
        assertEquals(null, planetSSMDelegate.getOwner());
        assertEquals(null, planetSSMDelegate.getOrbital());
        
        // All mining totals on the feeding planet fall back to 0 once the colony link is gone.
        assertNull(planetSS2.getMiningColonyDelegate());
        assertEquals(0, planetSS2.getMiningPopulation());
        assertEquals(0, planetSS2.getMiningProduction());
        assertEquals(0, planetSS2.getMiningResearch());
        assertEquals(0, planetSS2.getMiningMoney());
        
    }

    /**
     * The computer bombs the user's home planet through the engine with craft.bombard, so results
     * reach the client only via _processQueuedEvents.
     */
    public void testBombardOffUserPlayer() throws Exception{
        Logger.logDebug("*******************************  DeligateTest.testBombardOffUserPlayer() *************************");
        createMap();
        
        MotEngine.getInstance().getRelations().setWar(userPlayer, computerPlayer);
        Craft craft = newCraft(new CraftDesign("Bomber", 
                bomberHullTech, bomberEngineTech, bomberWeaponTech, bomberArmorTech, bomberShieldTech), computerPlayer, homeSystem);
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        StellarObjectDelegate solarSystemSS1 = DeligateCacheManager.getStellarObject("SS1");
        PlanetDelegate planetSS1 = DeligateCacheManager.getPlanet("SS1-A");
        
        craft.bombard(homePlanet);
        serverProxy._processQueuedEvents();

        PlanetBombardedEvent event = (PlanetBombardedEvent) findLastEvent(PlanetBombardedEvent.class);
        assertNotNull(event);
        assertEquals("SS1-A", event.getTarget());
        assertTrue(event.getFactoriesDestroyed() > 0);
        assertTrue(event.getPopulationDestroyed() > 0);

        assertEquals(userPlayerDelegate, solarSystemSS1.getOwnerDelegates()[0]);
        assertEquals(userPlayerDelegate, planetSS1.getOwner());
        
        // endTurnCmd separates the two raids, as in the user-driven case. The second raid is the
        // one after which ownership is expected to be null.
        serverProxy.endTurnCmd(null, null);
        serverProxy._processCommandResponse();

        craft.bombard(homePlanet);
        serverProxy._processQueuedEvents();

        assertNull(solarSystemSS1.getOwners());
        assertNull(planetSS1.getOwner());
        
    }

    public void testBombardOffUserPlayerWithMiningColony() throws Exception{
        Logger.logDebug("*******************************  DeligateTest.testBombardOffUserPlayerWithMiningColony() *************************");
        createMap();
        
        SolarSystem solarSystemSSM = newSolarSystem("SSM", 50, 50);
        Planet planetSSM = newPlanet("SSM-A", solarSystemSSM, null, 40, 0.2);
        planetSSM.setProductionBonus(1.0);
        planetSSM.setMoneyBonus(20);
        planetSSM.setResearchBonus(1.0);
        // Here the colony is deployed from homePlanet, so the user player becomes its owner and
        // origin.
        planetSSM.deploy(homePlanet, new Orbital(stationHullTech, null, 
                new Modules(productionModuleTech, researchModuleTech, moneyModuleTech)));
        MotEngine.getInstance().getRelations().setWar(userPlayer, computerPlayer);
        Craft craft = newCraft(new CraftDesign("Bomber", 
                bomberHullTech, bomberEngineTech, bomberWeaponTech, bomberArmorTech, bomberShieldTech), computerPlayer, homeSystem);
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        StellarObjectDelegate solarSystemSS1 = DeligateCacheManager.getStellarObject("SS1");
        StellarObjectDelegate solarSystemSSMDelegate = DeligateCacheManager.getStellarObject("SSM");
        PlanetDelegate planetSS1 = DeligateCacheManager.getPlanet("SS1-A");
        DeligateCacheManager.getPlanet("SS2-A");
        PlanetDelegate planetSSMDelegate = DeligateCacheManager.getPlanet("SSM-A");

        assertEquals(userPlayer, solarSystemSSM.getOwners()[0]);
        assertEquals(userPlayerDelegate, solarSystemSSMDelegate.getOwnerDelegates()[0]);
        
        assertEquals(stationHullTech, planetSSMDelegate.getOrbital().getHullTech());
        assertEquals(userPlayerDelegate, planetSSMDelegate.getOrigin());
        assertEquals(userPlayerDelegate, planetSSMDelegate.getOwner());
        assertEquals(planetSSMDelegate, planetSS1.getMiningColonyDelegate());
        assertEquals(10, planetSS1.getMiningPopulation());
        assertEquals(40, planetSS1.getMiningProduction());
        assertEquals(60, planetSS1.getMiningResearch());
        assertEquals(20, planetSS1.getMiningMoney());

        craft.bombard(homePlanet);
        serverProxy._processQueuedEvents();

        PlanetBombardedEvent event = (PlanetBombardedEvent) findLastEvent(PlanetBombardedEvent.class);
        assertNotNull(event);
        assertEquals("SS1-A", event.getTarget());
        assertTrue(event.getFactoriesDestroyed() > 0);
        assertTrue(event.getPopulationDestroyed() > 0);

        assertEquals(userPlayerDelegate, solarSystemSS1.getOwnerDelegates()[0]);
        assertEquals(userPlayerDelegate, planetSS1.getOwner());
        
        serverProxy.endTurnCmd(null, null);
        serverProxy._processCommandResponse();
        
        craft.bombard(homePlanet);
        serverProxy._processQueuedEvents();

        assertNull(solarSystemSS1.getOwners());
        assertNull(planetSS1.getOwner());
        
        assertArraysEqual(null, solarSystemSSM.getOwners());
        assertArraysEqual(null, solarSystemSSMDelegate.getOwnerDelegates());
        assertEquals(null, planetSSMDelegate.getOrbital());
        assertEquals(null, planetSSMDelegate.getOrigin());
        assertEquals(null, planetSSMDelegate.getOwner());
        
        assertNull(planetSS1.getMiningColonyDelegate());
        assertEquals(0, planetSS1.getMiningPopulation());
        assertEquals(0, planetSS1.getMiningProduction());
        assertEquals(0, planetSS1.getMiningResearch());
        assertEquals(0, planetSS1.getMiningMoney());
        
    }

    /**
     * A bombardment, unlike an invasion, leaves the planet populated and owned, yet the trade
     * route is still expected to disappear.
     */
    public void testBombardByUserPlayerWithTradeRoute() throws Exception{
        Logger.logDebug("*******************************  DeligateTest.testBombardByUserPlayerWithTradeRoute() *************************");
        createMap();
        
        computerPlayer.addTechnology(tradeTechnology);
        MotEngine.getInstance().getRelations().setWar(userPlayer, computerPlayer);
        SolarSystem system = newSolarSystem("SST", 200, 50);
        // SST-A is created with the same arguments as in the invasion tests. SST's output with the
        // route is asserted as 26 here, against 52 there; the bomber placed in SST is the other
        // difference in setup.
        newPlanet("SST-A", system, computerPlayer, 110, 1.2, 110, 50);
        TradeRouteFactory.create(solarSystem2, system);
        newCraft(new CraftDesign("Bomber", 
                bomberHullTech, bomberEngineTech, bomberWeaponTech, bomberArmorTech, bomberShieldTech), userPlayer, system);
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        DeligateCacheManager.getStellarObject("SS1");
        DeligateCacheManager.getStellarObject("SS2");
        DeligateCacheManager.getStellarObject("SST");
        DeligateCacheManager.getPlanet("SS1-A");
        PlanetDelegate planetSS2 = DeligateCacheManager.getPlanet("SS2-A");
        PlanetDelegate planetSST = DeligateCacheManager.getPlanet("SST-A");
        
        TradeRouteDelegate[] tradeRoutes = DeligateCacheManager.getTradeRoutes();
        assertTradeRouteDelegates(solarSystem2, system, 3000, tradeRoutes);
        
        assertEquals(16, planetSS2.getProductionOutput());
        assertEquals(26, planetSST.getProductionOutput());
        
        CraftDelegate craft = DeligateCacheManager.getCrafts(userPlayerDelegate)[0];
        serverProxy.craftBombardPlanetCmd(craft, planetSST, null, null);
        serverProxy._processCommandResponse();
        
        // Both the command response and the queued events are processed, so the route removal and
        // the new outputs are applied before the checks.
        serverProxy._processQueuedEvents();
        
        PlanetBombardedEvent event = (PlanetBombardedEvent) findLastEvent(PlanetBombardedEvent.class);
        assertNotNull(event);
        assertEquals(planetSST.getName(), event.getTarget());
        // The population must stay above 0, which shows the route was removed without the planet
        // being emptied.
        assertTrue(planetSST.getPopulation() > 0);
        assertTrue(event.getFactoriesDestroyed() > 0);
        assertTrue(event.getPopulationDestroyed() > 0);
        assertNull(DeligateCacheManager.getTradeRoutes());

        // After the route goes, SS2 drops from 16 to 12, and SST is asserted at 27, up from 26.
        assertEquals(12, planetSS2.getProductionOutput()); 
        assertEquals(27, planetSST.getProductionOutput()); 
    }    

    public void testBombardOffUserPlayerWithTradeRoute() throws Exception{
        Logger.logDebug("*******************************  DeligateTest.testBombardOffUserPlayerWithTradeRoute() *************************");
        createMap();
        
        userPlayer.addTechnology(tradeTechnology);
        MotEngine.getInstance().getRelations().setWar(userPlayer, computerPlayer);
        SolarSystem system = newSolarSystem("SST", 100, 50);
        Planet planet = newPlanet("SST-A", system, userPlayer, 110, 1.2, 110, 50);
        TradeRouteFactory.create(homeSystem, system);
        Craft craft = newCraft(new CraftDesign("Bomber", bomberHullTech, bomberEngineTech, bomberWeaponTech, bomberArmorTech, bomberShieldTech), computerPlayer, system);
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        DeligateCacheManager.getStellarObject("SS1");
        DeligateCacheManager.getStellarObject("SS2");
        DeligateCacheManager.getStellarObject("SST");
        PlanetDelegate planetSS1 = DeligateCacheManager.getPlanet("SS1-A");
        DeligateCacheManager.getPlanet("SS2-A");
        PlanetDelegate planetSST = DeligateCacheManager.getPlanet("SST-A");
        TradeRouteDelegate[] tradeRoutes = DeligateCacheManager.getTradeRoutes();
        assertTradeRouteDelegates(homeSystem, system, 3000, tradeRoutes);

        assertEquals(16, planetSS1.getProductionOutput());
        assertEquals(26, planetSST.getProductionOutput());
        
        // craftDel is not used afterwards. The lookup only confirms that the computer craft has a
        // delegate in the cache.
        CraftDelegate craftDel = DeligateCacheManager.getCrafts(computerPlayerDelegate)[0];
        craft.bombard(planet);
        serverProxy._processQueuedEvents();
        
        PlanetBombardedEvent event = (PlanetBombardedEvent) findLastEvent(PlanetBombardedEvent.class);
        assertNotNull(event);
        assertEquals(planetSST.getName(), event.getTarget());
        assertTrue(planetSST.getPopulation() > 0);
        assertTrue(event.getFactoriesDestroyed() > 0);
        assertTrue(event.getPopulationDestroyed() > 0);
        assertNull(DeligateCacheManager.getTradeRoutes());

        assertEquals(12, planetSS1.getProductionOutput()); 
        assertEquals(27, planetSST.getProductionOutput()); 
    }

    /**
     * A transport deploys a space station to SS3-A, which becomes a mining colony of SS1-A. The
     * colony then gains modules, and abandoning it must clear the orbital, the owner and the
     * mining totals.
     */
    public void testDeploySpaceStationAndAbandonMiningColony() throws Exception{
        Logger.logDebug("*******************************  DeligateTest.testDeployAndAbandonMiningColony() *************************");
        createMap(); 
        PlanetDelegate planetSS1 = DeligateCacheManager.getPlanet("SS1-A");
        PlanetDelegate planetSS3 = DeligateCacheManager.getPlanet("SS3-A");
        DeligateCacheManager.getStellarObject("SS3");
        // The transport is installed before the station project is built, so build() can hand the
        // station to it. The first transport in the manager is then the one carrying it.
        userPlayer.getTransportManagerNotNull().setTransport(new Transport(userPlayer));
        new ProjectSpaceStation(new SpaceStationDesign(stationHullTech), null).build(homePlanet, true);
        Transport transport = userPlayer.getTransportManager().getTransportsAsArray()[0];
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        MoveableOwnedObjectDelegate[] mooDelegates = DeligateCacheManager.getMOOsAt(new Rectangle(0, 0, 1000, 1000), false, planetSS1.getOrbit());
        TransportDelegate mooDelegate = (TransportDelegate) mooDelegates[0];
        assertEquals(null, planetSS3.getOrbital());
        // Before the deploy command the task has no destination orbit.
        assertOrbitsEqual((Orbit)null, ((TransportTaskDeployStation) transport.getTask()).getDestination());
        assertEquals("SS1-A", mooDelegates[0].getOrbit().getPlanet());
        
        // After mooDeploy, both the task's destination planet and the navigator's destination
        // system must point at SS3.
        serverProxy.mooDeploy(mooDelegate, null, planetSS3, callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        assertEquals(planet3, ((TransportTaskDeployStation) transport.getTask()).getDestination().getPlanet());
        assertEquals(solarSystem3, transport.getNavigator().getDestination().getStellarObject());
        
        // Two transport turns are run, and after them the task is expected to be null with the
        // station deployed at SS3-A.
        userPlayer.getTransportManager().endTurn();
        userPlayer.getTransportManager().endTurn();
        serverProxy.updateDelegates(callbackSynchroniser);
        serverProxy._processCommandResponse();
        assertEquals(null, transport.getTask());
        assertEquals(stationHullTech, planetSS3.getOrbital().getHullTech());
        assertTechnologiesInList(stationModuleTech, planetSS3.getOrbital().getModuleTechs());
        assertEquals(null, planetSS3.getOrbital().getScannerTech());
        assertEquals("SS3-A", planetSS1.getMiningColonyDelegate().getName());
        assertTechnologiesInList(stationModuleTech, planetSS3.getOrbital().getModuleTechs());

        // Finishing the money module research adds that module to the existing station. It is
        // added after the station module, in that order, giving exactly two modules.
        userPlayer.finishResearchProject(new ResearchProject(moneyModuleTech, 
                userPlayer, false), true, false);
        
        assertEquals(2, planetSS3.getOrbital().getModuleTechs().getModules().length);
        assertEquals(stationModuleTech, planetSS3.getOrbital().getModuleTechs().getModules()[0]);
        assertEquals(moneyModuleTech, planetSS3.getOrbital().getModuleTechs().getModules()[1]);
      
        // These bonuses, together with the research and production modules, produce the mining
        // figures asserted below: money 8, production 40, research 60 and population 20.
        planet3.setProductionBonus(1.0);
        planet3.setResearchBonus(1.0);
        planet3.setMoneyBonus(8);
        planet3.getOrbital().addModule(researchModuleTech);
        planet3.getOrbital().addModule(productionModuleTech);
      
        serverProxy.updateDelegates(callbackSynchroniser);
        serverProxy._processCommandResponse();
        
        assertEquals(8, planetSS1.getMiningMoney());
        assertEquals(40, planetSS1.getMiningProduction());
        assertEquals(60, planetSS1.getMiningResearch());
        assertEquals(20, planetSS1.getMiningPopulation());

        // abandonCmd clears the orbital, the mining link and planet3's owner, while homePlanet
        // stays owned by the user. All mining totals must read 0 afterwards.
        serverProxy.abandonCmd(planetSS3, callbackSynchroniser, null);
        serverProxy._processCommandResponse();

        assertEquals(null, planet3.getOrbital());
        assertEquals(null, homePlanet.getMiningStation());
        assertEquals(null, planet3.getOwner());
        assertEquals(userPlayer, homePlanet.getOwner());
        assertEquals(0, planetSS1.getMiningMoney());
        assertEquals(0, planetSS1.getMiningProduction());
        assertEquals(0, planetSS1.getMiningResearch());
        assertEquals(0, planetSS1.getMiningPopulation());
    }

   /*******************************************************************************************************************
    * Deploys a station at another planet and then abandons the planet that holds the mining colony.
    ******************************************************************************************************************/
   public void testAbandonPlanetWithMiningColony() throws Exception
      {
      Logger.logDebug("*******************************  DeligateTest.testDeployAndAbandonSpaceStation() *************************");

      createMap();

      //the user player adds some station modules
      userPlayer.addModule(secondModule);
      userPlayer.addModule(thirdModule);
      userPlayer.addModule(fourthModule);
      userPlayer.addModule(fifthModule);

      PlanetDelegate miningColonyPlanet = DeligateCacheManager.getPlanet("SS1-A");
      PlanetDelegate planet3d = DeligateCacheManager.getPlanet("SS3-A");
      StellarObjectDelegate solarSystem3d = DeligateCacheManager.getStellarObject("SS3");

      //create a transport with a loaded spacestation module
      Transport transport = new Transport(userPlayer);
      userPlayer.getTransportManagerNotNull().setTransport(transport);
      transport.setTask(new TransportTaskDeployStation(transport, homePlanet, null, new Orbital(spaceStationHull, null, null)));
      transport.setOrbit(solarSystem3, planet3);

      // Delegates are pulled from the server only on update, so objects built directly on the
      // server model above are invisible to the client cache until this update and its response
      // are processed.
      serverProxy.updateDelegates(null);
      // Every proxy command is queued until _processCommandResponse runs, so each command here is
      // followed by this call before its results are asserted.
      serverProxy._processCommandResponse();
      // The moo array is indexed at 0, which assumes the transport created above is the only moo
      // this player owns.
      TransportDelegate transportDelegate = (TransportDelegate) DeligateCacheManager.getMoos(userPlayerDelegate)[0];

      //deploy the station at the planet with the transport
      serverProxy.mooDeploy(transportDelegate, null, planet3d, (callbackSynchroniser), null);
      serverProxy._processCommandResponse();

      // The planet holding the mining colony stays owned after deploying elsewhere, and the colony
      // is named after the target planet, not the home planet.
      assertEquals(userPlayerDelegate, miningColonyPlanet.getOwner());
      assertEquals("SS3-A", miningColonyPlanet.getMiningColonyDelegate().getName());

      assertEquals(userPlayerDelegate, planet3d.getOwner());
      assertEquals(userPlayerDelegate.getName(), solarSystem3d.getOwners()[0]);

      assertEquals(spaceStationHull, planet3d.getOrbital().getHullTech());
      // Module order on the orbital is asserted by index: the first module comes with the player
      // before the map setup, and the rest follow in the order of the addModule calls above.
      assertEquals(firstModule, planet3d.getOrbital().getModuleTechs().getAllAsArray()[0]);
      assertEquals(secondModule, planet3d.getOrbital().getModuleTechs().getAllAsArray()[1]);
      assertEquals(thirdModule, planet3d.getOrbital().getModuleTechs().getAllAsArray()[2]);
      assertEquals(fourthModule, planet3d.getOrbital().getModuleTechs().getAllAsArray()[3]);
      assertEquals(fifthModule, planet3d.getOrbital().getModuleTechs().getAllAsArray()[4]);
      assertEquals(null, planet3d.getOrbital().getScannerTech());

      // Mining money is expected to be zero while production, research and population are not, so
      // these four values are checked separately rather than as one total.
      assertEquals(0, miningColonyPlanet.getMiningMoney());

      assertEquals(20, miningColonyPlanet.getMiningProduction());
      assertEquals(30, miningColonyPlanet.getMiningResearch());
      assertEquals(20, miningColonyPlanet.getMiningPopulation());

      // Abandoning the planet that holds the mining colony must also release the station planet,
      // its system, and the home planet and system; the assertions below check both the server
      // model and the client delegates.
      serverProxy.abandonCmd(miningColonyPlanet, callbackSynchroniser, null);
      serverProxy._processCommandResponse();

      assertEquals(null, planet3.getOrbital());
      assertEquals(null, planet3.getOwner());
      assertOwners(null, solarSystem3.getOwners());

      assertEquals(null, homePlanet.getOwner());
      // Ownership lists are compared by name with null meaning no owners remain.
      assertOwners(null, homeSystem.getOwners());
      assertEquals(null, homePlanet.getMiningStation());
      assertNull(miningColonyPlanet.getMiningColonyDelegate());
      assertEquals(null, miningColonyPlanet.getOwner());
      assertOwners(null, homeSystem.getOwners());

      assertEquals(null, planet3d.getOwner());
      assertOwners(null, solarSystem3.getOwners());

      }

   /*******************************************************************************************************************
    * Abandons the planets at the ends of trade routes one by one and checks the routes and the production.
    ******************************************************************************************************************/
   public void testAbandonPlanetWithTradeRoute() throws Exception
      {
      Logger.logDebug("*******************************  DeligateTest.testAbandonPlanetWithTradeRoute() *************************");

      createMap();

      userPlayer.addTechnology(tradeRouteTech);

      SolarSystem tradeRouteSystem1 = newSolarSystem("SST1", 100, 50);
      Planet tradeRoutePlanet1 = newPlanet("SST1-A", tradeRouteSystem1, userPlayer, 110, 1.2, 110, 50);

      SolarSystem tradeRouteSystem2 = newSolarSystem("SST2", 50, 50);
      Planet tradeRoutePlanet2 = newPlanet("SST2-A", tradeRouteSystem2, userPlayer, 110, 1.2, 110, 50);
      Planet tradeRoutePlanet3 = newPlanet("SST2-B", tradeRouteSystem2, userPlayer, 110, 1.2, 110, 50);

      TradeRouteFactory.create(homeSystem, tradeRouteSystem1);
      TradeRouteFactory.create(homeSystem, tradeRouteSystem2);

      serverProxy.updateDelegates(null);
      serverProxy._processCommandResponse();

      DeligateCacheManager.getStellarObject("SS1");
      DeligateCacheManager.getStellarObject("SST1");
      DeligateCacheManager.getStellarObject("SST2");

      PlanetDelegate homeSystemPlanetd = DeligateCacheManager.getPlanet("SS1-A");
      PlanetDelegate tradeRoutePlanet1d = DeligateCacheManager.getPlanet("SST1-A");
      PlanetDelegate tradeRoutePlanet2d = DeligateCacheManager.getPlanet("SST2-A");
      PlanetDelegate tradeRoutePlanet3d = DeligateCacheManager.getPlanet("SST2-B");

      // Home planet output starts at 20 while each trade-route planet shows 52; these baselines
      // are the reference for the drops checked in each phase below.
      assertEquals(20, homePlanet.getProductionOutput());
      assertEquals(52, tradeRoutePlanet1.getProductionOutput());
      assertEquals(52, tradeRoutePlanet2.getProductionOutput());
      assertEquals(52, tradeRoutePlanet3.getProductionOutput());

      assertEquals(20, homeSystemPlanetd.getProductionOutput());
      assertEquals(52, tradeRoutePlanet1d.getProductionOutput());
      assertEquals(52, tradeRoutePlanet2d.getProductionOutput());
      assertEquals(52, tradeRoutePlanet3d.getProductionOutput());

      // Trade routes come back ordered by their joined system names, so the home-to-SST1 route is
      // first and home-to-SST2 is second.
      TradeRouteDelegate[] tradeRoutesd = (TradeRouteDelegate[]) assertDelegatesOrdered(DeligateCacheManager.getTradeRoutes(), new TradeRouteDelegate[2], "SS1SST1", "SS1SST2");

      //NOTE test phase 1: abandon tradeRoutePlanet1d
      ///////////////////////////////////////////////////////////////////////////
      serverProxy.abandonCmd(tradeRoutePlanet1d, callbackSynchroniser, null);
      serverProxy._processCommandResponse();

      tradeRoutesd = DeligateCacheManager.getTradeRoutes();

      // After SST1 loses its owned planet only the route to SST2 remains, and home output falls
      // from 20 to 16.
      assertTradeRouteDelegates(homeSystem, tradeRouteSystem2, 3000, tradeRoutesd);

      assertEquals(16, homeSystemPlanetd.getProductionOutput());
      assertEquals(0, tradeRoutePlanet1d.getProductionOutput());
      assertEquals(52, tradeRoutePlanet2d.getProductionOutput());
      assertEquals(52, tradeRoutePlanet3d.getProductionOutput());

      //NOTE test phase 2: abandon tradeRoutePlanet3d
      ///////////////////////////////////////////////////////////////////////////
      serverProxy.abandonCmd(tradeRoutePlanet3d, callbackSynchroniser, null);
      serverProxy._processCommandResponse();

      tradeRoutesd = DeligateCacheManager.getTradeRoutes();

      // SST2 still holds an owned planet after SST2-B is abandoned, so the route and the home
      // output of 16 are unchanged; only the abandoned planet drops to 0.
      assertTradeRouteDelegates(homeSystem, tradeRouteSystem2, 3000, tradeRoutesd);

      assertEquals(16, homeSystemPlanetd.getProductionOutput());
      assertEquals(0, tradeRoutePlanet1d.getProductionOutput());
      assertEquals(52, tradeRoutePlanet2d.getProductionOutput());
      assertEquals(0, tradeRoutePlanet3d.getProductionOutput());

      //NOTE test phase 3: abandon tradeRoutePlanet2d
      ///////////////////////////////////////////////////////////////////////////
      serverProxy.abandonCmd(tradeRoutePlanet2d, callbackSynchroniser, null);
      serverProxy._processCommandResponse();

      tradeRoutesd = DeligateCacheManager.getTradeRoutes();

      // With no owned planet left at either far end, the cache returns null rather than an empty
      // array, and home output falls again to 12.
      assertNull(tradeRoutesd);

      assertEquals(12, homeSystemPlanetd.getProductionOutput());
      assertEquals(0, tradeRoutePlanet1d.getProductionOutput());
      assertEquals(0, tradeRoutePlanet2d.getProductionOutput());
      assertEquals(0, tradeRoutePlanet3d.getProductionOutput());

      }

   /*******************************************************************************************************************
    * Deploy the spacestation in a black hole, and waitfor it to collect some research.
    ******************************************************************************************************************/
   public void testDeploySpaceStationAtBlackHole() throws Exception
      {
      Logger.logDebug("*******************************  DeligateTest.testDeployAndAbandonMiningColony() *************************");

      createMap();

      // The black hole sits at 50,50; the eta asserted below depends on this distance from the
      // home system.
      newBlackHole("BlackHole", 50, 50, 0.1f, false);

      userPlayer.getTransportManagerNotNull().setTransport(new Transport(userPlayer));
      new ProjectSpaceStation(new SpaceStationDesign(spaceStationHull), null).build(homePlanet, true);

      serverProxy.updateDelegates(null);
      serverProxy._processCommandResponse();

      PlanetDelegate homePlanetd = DeligateCacheManager.getPlanet("SS1-A");
      StellarObjectDelegate blackHoled = DeligateCacheManager.getStellarObject("BlackHole");
      // Transports are named in order of creation, so the first one is Transport1.
      TransportDelegate transportDelegate = (TransportDelegate) DeligateCacheManager.getMoo("Transport1");

      serverProxy.mooMoveCmd(transportDelegate, blackHoled, null, false, callbackSynchroniser, null);
      serverProxy._processCommandResponse();

      assertEquals("Deploy station SpaceStation for SS1-A", transportDelegate.getTaskDescription());
      assertEquals("BlackHole", transportDelegate.getNavigator().getDestination().getStellarObject());

      // Turns are ended on the server model directly, so the client sees movement only after the
      // following updateDelegates.
      userPlayer.getTransportManager().endTurn();

      serverProxy.updateDelegates(callbackSynchroniser);
      serverProxy._processCommandResponse();

      assertOrbit(null, transportDelegate.getOrbit());
      assertEquals("BlackHole", transportDelegate.getNavigator().getDestination().getStellarObject());
      // One turn after leaving orbit the transport is in transit with two turns left, which is why
      // two more endTurn calls come next.
      assertEquals(2, transportDelegate.getNavigator().getEta());

      userPlayer.getTransportManager().endTurn();
      userPlayer.getTransportManager().endTurn();

      serverProxy.updateDelegates(callbackSynchroniser);
      serverProxy._processCommandResponse();

      // Research reads 10 before deploying; after deployment the black hole adds 1, giving the 11
      // checked below.
      assertEquals(10, homePlanetd.getResearchOutput());

      //deploy the spacestation and afterwards we should see normal base income from this black hole
      serverProxy.mooDeploy(transportDelegate, blackHoled, null, callbackSynchroniser, null);
      serverProxy._processCommandResponse();

      // A transport is consumed when it deploys its station, so its delegate disappears from the
      // cache.
      assertNull(DeligateCacheManager.getMoo("Transport1"));

      assertTrue(blackHoled.isOwnedBy(userPlayerDelegate));
      assertEquals(11, homePlanetd.getResearchOutput());
      }

   /*******************************************************************************************************************
    * Here we test the ability to rebase a spacestations to another planet.
    ******************************************************************************************************************/
   public void testReBaseSpaceStation() throws Exception
      {
      Logger.logDebug("*******************************  DeligateTest.testReBaseSpaceStation() *************************");

      createMap();

      Planet homePlanet2 = newPlanet("SS1-B", homeSystem, userPlayer, 100, 1.0, 100, 50);
      // SS1-C has no owner, which lets the transport retarget to it and take control of it on
      // deploy.
      newPlanet("SS1-C", homeSystem, 20, 0.2, 3.0);

      userPlayer.addModule(fifthModule);
      userPlayer.addModule(fourthModule);
      userPlayer.addModule(secondModule);

      newTransportWithStationLoaded(homePlanet, spaceStationHull);

      serverProxy.updateDelegates(null);
      serverProxy._processCommandResponse();

      StellarObjectDelegate homeSystemd = DeligateCacheManager.getStellarObject("SS1");
      PlanetDelegate homePlanet2d = DeligateCacheManager.getPlanet("SS1-B");
      PlanetDelegate homePlanet3d = DeligateCacheManager.getPlanet("SS1-C");

      TransportDelegate transportDelegate = (TransportDelegate) DeligateCacheManager.getMoo("Transport1");

      // NOTE retarget the loaded spacestation to another planet
      ////////////////////////////////////////////////////////////////////////////////////////////////
      serverProxy.mooDeploy(transportDelegate, homeSystemd, homePlanet2d, callbackSynchroniser, null);
      serverProxy._processCommandResponse();

      assertEquals("Deploy station SpaceStation for SS1-B", transportDelegate.getTaskDescription());

      // NOTE watch the max population and production
      ////////////////////////////////////////////////////////////////////////////////////////////////
      assertEquals(100, homePlanet2.getMaxPopulation(), 0.1);
      // These are SS1-B's values before the station arrives; the assertions after deployment show
      // its bonuses.
      assertEquals(37, homePlanet2.getProductionOutput());
      assertEquals(25, homePlanet2.getResearchOutput());

      // NOTE i then move on to another planet in the same system and attempt to deploy with no error
      ////////////////////////////////////////////////////////////////////////////////////////////////
      serverProxy.mooMoveCmd(transportDelegate, homeSystemd, homePlanet3d, false, callbackSynchroniser, null);
      serverProxy._processCommandResponse();

      // Deploying after moving within the same system must succeed without an error handler.
      serverProxy.mooDeploy(transportDelegate, homeSystemd, homePlanet3d, callbackSynchroniser, null);
      serverProxy._processCommandResponse();

      // NOTE the transport should now be gone, homePlanet3d is under my control and homePlanet2 has added bonuses
      ////////////////////////////////////////////////////////////////////////////////////////////////
      assertNull(DeligateCacheManager.getMoo("Transport1"));

      assertTrue(homePlanet3d.isOwnedBy(userPlayerDelegate));

      // After deployment at SS1-C, SS1-B's max population rises from 100 to 120, production from
      // 37 to 117 and research from 25 to 55.
      assertEquals(120, homePlanet2.getMaxPopulation(), 0.1);
      assertEquals(117, homePlanet2.getProductionOutput());
      assertEquals(55, homePlanet2.getResearchOutput());

      assertEquals(24, homePlanet3d.getMaxPopulation(), 0.1);
      assertEquals(80, homePlanet3d.getProductionOutput());
      assertEquals(30, homePlanet3d.getResearchOutput());

      }

   /*******************************************************************************************************************
    * Here we test the ability to deploy an outpost.
    ******************************************************************************************************************/
   public void testDeployOutpost() throws Exception
      {
      Logger.logDebug("*******************************  DeligateTest.testDeployOutpost() *************************");

      createMap();

      userPlayer.getTransportManagerNotNull().setTransport(new Transport(userPlayer));

      buildOutpost2(outpostHull, (StellarObject) null, homePlanet);

      serverProxy.updateDelegates(null);
      serverProxy._processCommandResponse();

      PlanetDelegate homePlanetd = DeligateCacheManager.getPlanet("SS1-A");
      DeligateCacheManager.getPlanet("SS3-A");
      StellarObjectDelegate solarSystem3d = DeligateCacheManager.getStellarObject("SS3");

      Transport transport = userPlayer.getTransportManager().getTransportsAsArray()[0];
      // The rectangle covers the whole map, so the only moo at the home orbit is the transport
      // just built.
      TransportDelegate transportd = (TransportDelegate) DeligateCacheManager.getMOOsAt(new Rectangle(0, 0, 1000, 1000), false, homePlanetd.getOrbit())[0];

      // An outpost built for a planet starts with no deploy destination; the destination comes
      // from the later move or deploy command.
      assertOrbitsEqual((Orbit) null, ((TransportTaskDeployStation) transport.getTask()).getDestination());
      serverProxy.mooMoveCmd(transportd, solarSystem3d, null, false, callbackSynchroniser, null);
      serverProxy._processCommandResponse();

      assertEquals("SS3", transportd.getNavigator().getDestination().getStellarObject());
      assertNull(transportd.getNavigator().getDestination().getPlanet());
      // SS3 is two turns away, so two endTurn calls bring the transport there before it deploys.
      assertEquals(2, transportd.getNavigator().getEta());

      userPlayer.getTransportManager().endTurn();
      userPlayer.getTransportManager().endTurn();

      //deploy the outpost at the solar system
      serverProxy.mooDeploy(transportd, solarSystem3d, null, callbackSynchroniser, null);
      serverProxy._processCommandResponse();

      // An outpost deployed without a planet belongs to the solar system's own orbital, on both
      // the server and the client.
      assertEquals(outpostHull, solarSystem3.getOrbital().getOrbital().getHullTech());
      assertEquals(outpostHull, solarSystem3d.getStellarObjectOrbital().getOrbital().getHullTech());
      assertEquals(userPlayer.getName(), solarSystem3d.getStellarObjectOrbital().getOwner().getName());

      }

   /*******************************************************************************************************************
    * Here we move a transport, try to deploy it in another players system and then delete it.
    ******************************************************************************************************************/
   public void testMoveDeleteTransport() throws Exception
      {
      Logger.logDebug("*******************************  DeligateTest.testDeployOutpost() *************************");

      createMap();

      userPlayer.getTransportManagerNotNull().setTransport(new Transport(userPlayer));
      new ProjectOutpost(new OutpostDesign(outpostHull), null).build(homePlanet, false);

      serverProxy.updateDelegates(null);
      serverProxy._processCommandResponse();

      DeligateCacheManager.getPlanet("SS1-A");
      DeligateCacheManager.getPlanet("SS3-A");
      StellarObjectDelegate solarSystem2d = DeligateCacheManager.getStellarObject("SS2");
      DeligateCacheManager.getStellarObject("SS3");

      Transport transport = userPlayer.getTransportManager().getTransportsAsArray()[0];
      TransportDelegate transportd = (TransportDelegate) DeligateCacheManager.getMoos()[0];
      assertEquals(transport.getName(), transportd.getName());

      // The task starts with no destination, as in the outpost test.
      assertOrbitsEqual((Orbit) null, ((TransportTaskDeployStation) transport.getTask()).getDestination());
      serverProxy.mooMoveCmd(transportd, solarSystem2d, null, false, callbackSynchroniser, null);
      serverProxy._processCommandResponse();

      assertEquals("SS2", transport.getNavigator().getDestination().getStellarObject().getName());
      assertEquals("Transport1", DeligateCacheManager.getMoos()[0].getName());

      // Four turns are ended so the transport reaches SS2 before it is asserted to be in orbit
      // there.
      userPlayer.getTransportManager().endTurn();
      userPlayer.getTransportManager().endTurn();
      userPlayer.getTransportManager().endTurn();
      userPlayer.getTransportManager().endTurn();

      serverProxy.updateDelegates(callbackSynchroniser);
      serverProxy._processCommandResponse();

      assertEquals("SS2", transportd.getOrbit().getStellarObject());
      assertEquals("Transport1", DeligateCacheManager.getMoos()[0].getName());

      // NOTE try and deploy in another players area. this should cause an exception
      ////////////////////////////////////////////////////////////////////////////////////////////////
      try
         {
         // Validation errors reach the test only when the error handler processes its response, so
         // both calls are needed for the exception to be thrown.
         serverProxy.mooDeploy(transportd, solarSystem2d, null, callbackSynchroniser, errorHandler);
         serverProxy._processCommandResponse();
         errorHandler._processCommandResponse();
         fail("You cannot deploy to a stellar object owned by someone else");
         }
      catch (ValidationError e)
         {
         // ignore: this is what we expect
         }

      // A refused deploy leaves the transport and its loaded outpost unchanged.
      assertEquals(outpostHull, ((TransportTaskDeployStation) transport.getTask()).getOrbital().getHullTech());

      // NOTE delete the transport
      ////////////////////////////////////////////////////////////////////////////////////////////////
      serverProxy.mooDeleteCmd(transportd, callbackSynchroniser, null);
      serverProxy._processCommandResponse();

      // Deleting a transport clears its task on the server, and the cache returns null instead of
      // an empty array once no moos remain.
      assertEquals(null, transport.getTask());
      assertNull(DeligateCacheManager.getMoos());

      }

   /*******************************************************************************************************************
    * Here we test the ability to delete transports from the server by the client
    ******************************************************************************************************************/
   public void testDeleteTransport() throws Exception
      {
      Logger.logDebug("*******************************  DeligateTest.testDeployOutpost() *************************");

      createMap();

      // These lookups run before updateDelegates in this test, so they read only what createMap
      // put in the cache.
      PlanetDelegate homePlanetd = DeligateCacheManager.getPlanet("SS1-A");
      DeligateCacheManager.getStellarObject("SS1");

      // NOTE create 3 transports then delete em
      ////////////////////////////////////////////////////////////////////////////////////////////////
      userPlayer.getTransportManagerNotNull().setTransport(new Transport(userPlayer));
      userPlayer.getTransportManagerNotNull().setTransport(new Transport(userPlayer));
      userPlayer.getTransportManagerNotNull().setTransport(new Transport(userPlayer));

      buildOutpost2(outpostHull, (StellarObject) null, homePlanet);
      new ProjectSpaceStation(new SpaceStationDesign(spaceStationHull), null).build(homePlanet, true);

      serverProxy.updateDelegates(null);
      serverProxy._processCommandResponse();

      // Population and ground defense are raised so the planet can load the 10 troops requested
      // below.
      homePlanet.setPopulation(100);
      homePlanet.setQtyGroundDefense(100);
      //create another combat transport
      serverProxy.loadTransportCmd(homePlanetd, null, 10, 1, null, null);
      serverProxy._processCommandResponse();

      // Transports are expected in creation order: the outpost, then the space station, then the
      // troop transport made by the load command.
      TransportDelegate[] transportsd = (TransportDelegate[]) assertDelegatesOrdered(DeligateCacheManager.getMoos(userPlayerDelegate), new TransportDelegate[3], "Transport1", "Transport2",
            "Transport3");

      assertEquals("Deploy station Outpost for SS1-A", transportsd[0].getTaskDescription());
      assertEquals("Deploy station SpaceStation for SS1-A", transportsd[1].getTaskDescription());
      assertEquals("Move 10 troops ", transportsd[2].getTaskDescription());

      // Delete commands are sent with no callback synchroniser, and each is processed before the
      // next delete is sent.
      serverProxy.mooDeleteCmd(transportsd[0], null, null);
      serverProxy._processCommandResponse();

      serverProxy.mooDeleteCmd(transportsd[1], null, null);
      serverProxy._processCommandResponse();

      serverProxy.mooDeleteCmd(transportsd[2], null, null);
      serverProxy._processCommandResponse();

      assertNull(DeligateCacheManager.getMoos(userPlayerDelegate));
      }

   /*******************************************************************************************************************
    * Here we test the ability to set the project and waypoint of a users galaxy object
    ******************************************************************************************************************/
   public void testUserPlayerProperties() throws Exception
      {
      Logger.logDebug("*******************************  DeligateTest.testUserPlayerProperties() *************************");

      createMap();
      // OOR lies far from the player's systems at 900,900; the waypoint test below relies on it
      // being unexplored.
      newSolarSystem("OOR", 900, 900);

      serverProxy.updateDelegates(null);
      serverProxy._processCommandResponse();

      StellarObjectDelegate solarSystem3d = DeligateCacheManager.getStellarObject("SS3");
      PlanetDelegate planet3d = DeligateCacheManager.getPlanet("SS3-A");

      // NOTE set the fleet waypoint to a planet
      ////////////////////////////////////////////////////////////////////////////////////////////////
      serverProxy.setFleetWayPoint(planet3d.getOrbit(), callbackSynchroniser, null);
      serverProxy._processCommandResponse();

      // NOTE test the server == wrote
      assertEquals(planet3, userPlayer.getFleetWayPoint().getPlanet());
      assertEquals(solarSystem3, userPlayer.getFleetWayPoint().getStellarObject());

      // NOTE test the client == wrote
      assertEquals("SS3-A", userPlayerDelegate.getFleetWayPoint().getPlanet());
      assertEquals("SS3", userPlayerDelegate.getFleetWayPoint().getStellarObject());

      // NOTE set the fleet waypoint to a stellarObject
      ////////////////////////////////////////////////////////////////////////////////////////////////
      serverProxy.setFleetWayPoint(solarSystem3d.getOrbit(), callbackSynchroniser, null);
      serverProxy._processCommandResponse();

      assertEquals(null, userPlayer.getFleetWayPoint().getPlanet());
      assertEquals(solarSystem3, userPlayer.getFleetWayPoint().getStellarObject());

      assertNull(userPlayerDelegate.getFleetWayPoint().getPlanet());
      assertEquals("SS3", userPlayerDelegate.getFleetWayPoint().getStellarObject());

      // NOTE set the fleet waypoint to a stellarObject to unexpored space
      ////////////////////////////////////////////////////////////////////////////////////////////////
      try
         {
         // A waypoint in unexplored space must be refused with a validation error.
         serverProxy.setFleetWayPoint(DeligateCacheManager.getStellarObject("OOR").getOrbit(), callbackSynchroniser, errorHandler);
         serverProxy._processCommandResponse();
         errorHandler._processCommandResponse();
         fail();
         }
      catch (ValidationError e)
         {
         // ignore this is what we expect
         }

      // NOTE srt the project to a planet that needs it
      ////////////////////////////////////////////////////////////////////////////////////////////////
      assertEquals(8, userPlayerDelegate.getNetIncome());

      serverProxy.setProjectCmd(DeligateCacheManager.getPlanet("SS1-A"), new TransportDesign(), 0, false, false, (callbackSynchroniser), null);
      serverProxy._processCommandResponse();

      assertEquals(false, homePlanet.ownerWantsNoProject);
      assertEquals("Transport", DeligateCacheManager.getPlanet("SS1-A").getProjectDesign().getName());
      assertEquals(0, userPlayerDelegate.getNetIncome());

      // NOTE then mark the planet as wanting no project, and reset it again
      ////////////////////////////////////////////////////////////////////////////////////////////////
      serverProxy.setPlanetWantsNoProjectCmd(DeligateCacheManager.getPlanet("SS1-A"), true, (callbackSynchroniser), null);
      serverProxy._processCommandResponse();
      assertEquals(true, homePlanet.ownerWantsNoProject);
      // Marking no project clears the project design on the client delegate, not just the server
      // flag.
      assertNull(DeligateCacheManager.getPlanet("SS1-A").getProjectDesign());
      assertEquals(8, userPlayerDelegate.getNetIncome());

      serverProxy.setPlanetWantsNoProjectCmd(DeligateCacheManager.getPlanet("SS1-A"), false, (callbackSynchroniser), null);
      serverProxy._processCommandResponse();
      assertEquals(false, homePlanet.ownerWantsNoProject);

      // NOTE then set noproject on another players planet
      ////////////////////////////////////////////////////////////////////////////////////////////////
      try
         {
         // Changing the project flag on another player's planet must raise a validation error.
         serverProxy.setPlanetWantsNoProjectCmd(DeligateCacheManager.getPlanet("SS2-A"), true, (callbackSynchroniser), (errorHandler));
         serverProxy._processCommandResponse();
         errorHandler._processCommandResponse();
         fail("Does not belong to me");
         }
      catch (ValidationError e)
         {
         // ignore this is what we expect
         }

      }

	public void testUserGiveAssets() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testUserGiveAssets() *************************");
		createMap();
		
		 // give funds
		userPlayer.addFunds(99000);
		// Delegates are refreshed after changing engine state directly, so the client cache picks
		// up the new funds before any request is sent.
		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();

		StellarObjectDelegate ss2 = DeligateCacheManager.getStellarObject("SS2");
		assertEquals(100, computerPlayer.getFunds());
		// Each gift step first sets the relation back to 50, so every asserted relation is a delta
		// from 50. For example, the 1000 gift gives 53 and a known tech leaves it at 50.
		MotEngine.instance.getRelations().getRelationshipNotNull(userPlayer, computerPlayer).setValue(50);
		serverProxy.sendDiplomaticRequest(computerPlayerDelegate, DiplomaticProposal.gift(1000), null, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		// A 1000 gift moves the relation from 50 to 53.
		assertEquals(53, MotEngine.instance.getRelations().getRelation(userPlayer, computerPlayer));
		
		assertEquals(1100, computerPlayer.getFunds());
		// Started with 100 plus 99000, then gave 1000: 99100 - 1000 = 98100, while the receiver
		// has 100 + 1000 = 1100.
		assertEquals(98100, userPlayerDelegate.getFunds());
		
		// give undiscovered tech
		userPlayer.addWeapon(advancedWeapon);
		assertEquals(false, computerPlayer.hasDiscovered(advancedWeapon));
		MotEngine.instance.getRelations().getRelationship(userPlayer, computerPlayer).setValue(50);
		serverProxy.sendDiplomaticRequest(computerPlayerDelegate, DiplomaticProposal.gift(advancedWeapon), null, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		assertEquals(true, computerPlayer.hasDiscovered(advancedWeapon));
		// The advanced weapon raises the relation by 10 while the basic weapon below raises it by
		// 5, so the gain depends on the technology given.
		assertEquals(60, MotEngine.instance.getRelations().getRelation(userPlayer, computerPlayer));
		assertEquals(60, userPlayerDelegate.getRelation(computerPlayerDelegate).getValue());
		
		// give another undiscovered tech
		userPlayer.addWeapon(basicWeapon);
		assertEquals(false, computerPlayer.hasDiscovered(basicWeapon));
		MotEngine.instance.getRelations().getRelationship(userPlayer, computerPlayer).setValue(50);
		serverProxy.sendDiplomaticRequest(computerPlayerDelegate, DiplomaticProposal.gift(basicWeapon), null, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		assertEquals(55, MotEngine.instance.getRelations().getRelation(userPlayer, computerPlayer));
		assertEquals(true, computerPlayer.hasDiscovered(basicWeapon));

		// give already discovered tech
		userPlayer.addWeapon(knownWeapon);
		assertEquals(true, computerPlayer.hasDiscovered(knownWeapon));
		MotEngine.instance.getRelations().getRelationship(userPlayer, computerPlayer).setValue(50);
		serverProxy.sendDiplomaticRequest(computerPlayerDelegate, DiplomaticProposal.gift(knownWeapon), null, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		// Giving a technology the receiver already has leaves the relation unchanged at 50.
		assertEquals(50, MotEngine.instance.getRelations().getRelation(userPlayer, computerPlayer));
		assertEquals(true, computerPlayer.hasDiscovered(knownWeapon));
		
		// give unavailable tech - not possible
		assertEquals(false, userPlayer.hasDiscovered(undiscoveredTechnology));
		MotEngine.instance.getRelations().getRelationship(userPlayer, computerPlayer).setValue(50);
		// A gift of a technology the giver has not discovered must throw ValidationError. fail is
		// reached only if no error surfaces from either response handler.
		try {
			serverProxy.sendDiplomaticRequest(computerPlayerDelegate, DiplomaticProposal.gift(undiscoveredTechnology), null, callbackSynchroniser, errorHandler);
			serverProxy._processCommandResponse();
			errorHandler._processCommandResponse();
			fail("This should not WORK");
		} catch (ValidationError e) {/*pass*/}
		// A rejected gift must leave both the relation and the receiver's discoveries untouched.
		assertEquals(50, MotEngine.instance.getRelations().getRelation(userPlayer, computerPlayer));
		assertEquals(false, computerPlayer.hasDiscovered(undiscoveredTechnology));

		// give new planet
		newPlanet("SS2-B", solarSystem2, userPlayer);
		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		PlanetDelegate ss2b = DeligateCacheManager.getPlanet("SS2-B");
		// SS2 lists both players as owners before the gift and only the computer player after it.
		// The system's owner list follows planet ownership.
		assertOwners(ss2.getOwners(), userPlayerDelegate.getName(), computerPlayerDelegate.getName());
		serverProxy.sendDiplomaticRequest(computerPlayerDelegate, DiplomaticProposal.gift("SS2-B"), null, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		assertEquals(computerPlayer.getName(), ss2b.getOwnerName());
		assertOwners(ss2.getOwners(), computerPlayerDelegate.getName());
		
		// give two planets at once
		Planet miner = newPlanet("Miner", solarSystem2, userPlayer);
		Planet mine = newPlanet("Mine", solarSystem2, null, 40, 0.2);
		// Mine has an orbital deployed from Miner, which ties Mine to Miner. Mine alone cannot be
		// given away, but giving Miner also transfers Mine, as asserted below.
		mine.deploy(miner, new Orbital(orbitalDesign, null, null));
		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		PlanetDelegate minerDelegate = DeligateCacheManager.getPlanet("Miner");
		PlanetDelegate mineDelegate = DeligateCacheManager.getPlanet("Mine");
		
		// This expects a ValidationError. Ownership of Mine must stay with the user afterwards.
		try {
			serverProxy.sendDiplomaticRequest(computerPlayerDelegate, DiplomaticProposal.gift("Mine"), null, callbackSynchroniser, null);
			serverProxy._processCommandResponse();
			errorHandler._processCommandResponse();
			fail();
		} catch (ValidationError v) { /* pass */}
		assertEquals(userPlayer.getName(), mineDelegate.getOwnerName());
		
		// The delegates are refreshed after the failed request so that the cache matches the
		// engine before the valid gift is sent.
		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		
		serverProxy.sendDiplomaticRequest(computerPlayerDelegate, DiplomaticProposal.gift("Miner"), null, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		
		assertEquals(computerPlayer.getName(), mineDelegate.getOwnerName());
		assertEquals(computerPlayer.getName(), minerDelegate.getOwnerName());

		// give craft between planets
		Craft cruiser = newCraft(testFighterDesign, userPlayer, solarSystem2);
		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		CraftDelegate cruiserDelegate = DeligateCacheManager.getCraft(cruiser.getName());
		assertEquals(userPlayerDelegate, cruiserDelegate.getOwnerDelegate());
		assertEquals(userPlayerDelegate, cruiserDelegate.getOriginDelegate());
		serverProxy.sendDiplomaticRequest(computerPlayerDelegate, DiplomaticProposal.gift(new NameList(cruiserDelegate.getName())),
				null, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		// After a single-craft gift, neither player is expected to have any crafts in the delegate
		// cache. The asserts check for null, not an empty array.
		assertNull(DeligateCacheManager.getCrafts(userPlayerDelegate));
		assertNull(DeligateCacheManager.getCrafts(computerPlayerDelegate));

		// give 2 crafts in a fleet in home system orbit
		Craft fighter1 = newCraft(testFighterDesign, userPlayer, homeSystem);
		Craft fighter2 = newCraft(testFighterDesign, userPlayer, homeSystem);
		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		CraftDelegate fighter1Delegate = DeligateCacheManager.getCraft(fighter1.getName());
		CraftDelegate fighter2Delegate = DeligateCacheManager.getCraft(fighter2.getName());
		assertEquals(userPlayerDelegate, fighter1Delegate.getOwnerDelegate());
		assertEquals(userPlayerDelegate, fighter2Delegate.getOriginDelegate());
		serverProxy.joinFleetCmd(fighter1Delegate, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		serverProxy.joinFleetCmd(fighter2Delegate, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		StellarObjectDelegate home = DeligateCacheManager.getStellarObject(homeSystem.getName());
		// Both fighters joined the same orbit fleet, so index 0 is the only fleet the user has
		// there.
		FleetDelegate userFleet = DeligateCacheManager.getFleetsAt(userPlayerDelegate, home.getOrbit())[0];
		assertObjectsMatchDelegates(fighter1, fighter2, userFleet.getCrafts());
		assertEquals(userFleet, fighter1Delegate.getFleetDelegate());
		assertEquals(userFleet, fighter2Delegate.getFleetDelegate());
		// The hull image depends on the owner. It changes from blue to green once the crafts are
		// given.
		assertEquals("images/crafts/hull_flyer_blue.png", fighter1Delegate.getImage());
		assertEquals("images/crafts/hull_flyer_blue.png", fighter2Delegate.getImage());
		serverProxy.sendDiplomaticRequest(computerPlayerDelegate, DiplomaticProposal.gift(new NameList(fighter1Delegate.getName(), fighter2Delegate.getName())),
				null, callbackSynchroniser, null);
		serverProxy._processCommandResponse();

		assertNull(DeligateCacheManager.getCrafts(userPlayerDelegate));
		// Giving every craft of a fleet also removes the fleet. The crafts arrive with no fleet,
		// on the client and in the engine.
		assertNull(DeligateCacheManager.getFleetsAt(userPlayerDelegate, home.getOrbit()));
		
		assertObjectsMatchDelegates(fighter1, fighter2, DeligateCacheManager.getCrafts(computerPlayerDelegate));
		assertNull(DeligateCacheManager.getCrafts(computerPlayerDelegate)[0].getFleetDelegate());
		assertNull(DeligateCacheManager.getCrafts(computerPlayerDelegate)[1].getFleetDelegate());
		assertEquals("images/crafts/hull_flyer_green.png", fighter1Delegate.getImage());
		assertEquals("images/crafts/hull_flyer_green.png", fighter2Delegate.getImage());
		assertNull(fighter1.getFleet());
		assertNull (fighter2.getFleet());
	}

	public void testComputerGiveAssets() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testComputerGiveAssets() *************************");
		
		// This setup option is set to zero so that the user has no missed technologies, which the
		// null assert on getMissedTechnologies relies on.
		createMap(new SetupOption("qty-missed-techs", "0.0", 0));
		computerPlayer.addFunds(99000);
		assertEquals(100, userPlayer.getFunds());
		// Here the test waits on the callback before making engine-side requests. Without the wait
		// the delegate state checked below could still be stale.
		serverProxy.updateDelegates(callbackSynchroniser);
		serverProxy._processCommandResponse();
		callbackSynchroniser.waitTillComplete();
		// The computer's offer arrives as a DiplomaticRequestEvent through the queued events.
		// _processQueuedEvents must run before lastEvent is read.
		userPlayer.diplomaticRequest(computerPlayer, DiplomaticProposal.gift(1000), null);
		serverProxy._processQueuedEvents();
		assertEquals(1000, ((DiplomaticRequestEvent)lastEvent).getProposal().getOffered().getMoney());
		
		// 100 starting funds plus the 1000 gift gives 1100.
		assertEquals(1100, userPlayer.getFunds());
		assertEquals(1100, userPlayerDelegate.getFunds());
		assertNull(userPlayerDelegate.getMissedTechnologies());
		
		Technology[] availableTechs = DeligateCacheManager.getTechsAvailableForResearch();
		TechnologyList userTechs = userPlayerDelegate.getTechnologies();
		assertTrue(Comp.in(advancedWeapon, availableTechs));
		assertFalse(userTechs.contains(advancedWeapon));
		
		computerPlayer.addWeapon(advancedWeapon);
		userPlayer.diplomaticRequest(computerPlayer, DiplomaticProposal.gift(advancedWeapon), null);
		serverProxy._processQueuedEvents();
		
		assertTechnologies(advancedWeapon, ((DiplomaticRequestEvent)lastEvent).getProposal().getOffered().getTechnologList());
		
		availableTechs = DeligateCacheManager.getTechsAvailableForResearch();
		userTechs = userPlayerDelegate.getTechnologies();
		// Once a technology has been received, it must leave the research-available list and
		// appear in the player's own technologies.
		assertFalse(Comp.in(advancedWeapon, availableTechs));
		assertTrue(userTechs.contains(advancedWeapon));
		
		
		Planet p = newPlanet("SS2-B", solarSystem2, computerPlayer);
		userPlayer.diplomaticRequest(computerPlayer, DiplomaticProposal.gift(p.getName()), null);
		serverProxy._processQueuedEvents();
		
		// The planets are put into name order so the index checks below do not depend on the cache
		// order. The array has four slots for the four named planets.
		PlanetDelegate[] planets = (PlanetDelegate[]) orderByNames(DeligateCacheManager.getPlanets(), new MotPlanetDelegate[4], "SS1-A", "SS2-A", "SS2-B", "SS3-A");
		
		assertEquals(userPlayer.getName(), planets[0].getOwnerName());
		assertEquals(computerPlayer.getName(), planets[1].getOwnerName());
		// Index 2 is SS2-B, which the computer player gave to the user.
		assertEquals(userPlayer.getName(), planets[2].getOwnerName());
	}

	public void testSwapAssets() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testSwapAssets() *************************");
		
		createMap();
		// actingPlayer marks which side is acting when the test, as client proxy, receives
		// requests.
		actingPlayer = userPlayer;
		
		// weapon swap
		MotEngine.instance.getRelations().getRelationshipNotNull(userPlayer, computerPlayer).setValue(5000);
		userPlayer.addWeapon(advancedWeapon);
		computerPlayer.addWeapon(basicWeapon);
		userPlayer.addFunds(5000);
		
		// These names are swapped on purpose: computerPlanet starts as the user's planet and is
		// offered to the computer, and userPlanet goes the other way.
		Planet computerPlanet = newPlanet("SS1-B", homeSystem, userPlayer);
		Planet userPlanet = newPlanet("SS2-B", solarSystem2, computerPlayer);
		Craft userCraft1 = newCraft(testFighterDesign, userPlayer, solarSystem2);
		Craft userCraft2 = newCraft(testFighterDesign, userPlayer, solarSystem2);
		// The two user crafts share a fleet. Only userCraft1 is offered, so the fleet must keep
		// just the craft that stays with the user.
		FleetFactory.create(userCraft1, userCraft2);
		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		PlanetDelegate homeDelegate = DeligateCacheManager.getPlanet("SS1-A");
		PlanetDelegate computerPlanetDelegate = DeligateCacheManager.getPlanet("SS1-B");
		DeligateCacheManager.getPlanet("SS2-A");
		PlanetDelegate userPlanetDelegate = DeligateCacheManager.getPlanet("SS2-B");
		// computerCraftDelegate is for userCraft1, the craft that moves to the computer player.
		CraftDelegate computerCraftDelegate = DeligateCacheManager.getCraft(userCraft1.getName());
		CraftDelegate userCraftDelegate = DeligateCacheManager.getCraft(userCraft2.getName());
		
		PlayerAssets offered = new PlayerAssets(advancedWeapon, 1000, computerPlanet.getName());
		PlayerAssets wanted = new PlayerAssets(basicWeapon, 0, userPlanet.getName());
		offered.addCraft(userCraft1.getName());
		serverProxy.sendDiplomaticRequest(computerPlayerDelegate, new DiplomaticProposal(offered, wanted), null, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		callbackSynchroniser.waitTillComplete();
		// Queued events must be processed after the callback completes, otherwise lastEvent does
		// not yet hold the DiplomaticResponseEvent.
		serverProxy._processQueuedEvents();
		assertEquals("accepted", ((DiplomaticResponseEvent)lastEvent).getResponseVerb());

		assertEquals(advancedWeapon, ((DiplomaticResponseEvent)lastEvent).getProposal().getOffered().getTechnologies().getAllAsArray()[0]);
		assertEquals(basicWeapon, ((DiplomaticResponseEvent)lastEvent).getProposal().getWanted().getTechnologies().getAllAsArray()[0]);
		assertEquals(1000, ((DiplomaticResponseEvent)lastEvent).getProposal().getOffered().getMoney());
		
		assertTrue(userPlayer.hasDiscovered(advancedWeapon));
		assertTrue(userPlayer.hasDiscovered(basicWeapon));
		assertTrue(computerPlayer.hasDiscovered(advancedWeapon));
		assertTrue(computerPlayer.hasDiscovered(basicWeapon));
		
		assertEquals(computerPlayerDelegate, computerCraftDelegate.getOwnerDelegate());
		assertEquals(userPlayerDelegate, userCraftDelegate.getOwnerDelegate());
		// The transferred craft leaves its fleet, while the remaining craft keeps "Fleet1" as the
		// only member.
		assertEquals((String)null, computerCraftDelegate.getFleet());
		assertEquals("Fleet1", userCraftDelegate.getFleet());
		assertEquals(1, userCraftDelegate.getFleetDelegate().getCrafts().length);
		assertEquals(userCraftDelegate, userCraftDelegate.getFleetDelegate().getCrafts()[0]);
		
		Technology[] availableTechs = DeligateCacheManager.getTechsAvailableForResearch();
		TechnologyList userTechs = userPlayerDelegate.getTechnologies();
		assertFalse(Comp.in(advancedWeapon, availableTechs));
		assertFalse(Comp.in(basicWeapon, availableTechs));
		assertTrue(userTechs.contains(advancedWeapon));
		assertTrue(userTechs.contains(basicWeapon));
		// 100 + 5000 - 1000 offered = 4100.
		assertEquals(4100, userPlayerDelegate.getFunds());
		assertEquals(computerPlayer.getName(), computerPlanetDelegate.getOwnerName());
		// Origin stays with the first owner while the owner name changes with the swap.
		assertEquals(userPlayer.getName(), computerPlanetDelegate.getOriginName());
		assertEquals(userPlayer.getName(), userPlanetDelegate.getOwnerName());
		assertEquals(computerPlayer.getName(), userPlanetDelegate.getOriginName());
		
		// weapon swap and funds
		userPlayer.addWeapon(requestedWeapon);
		computerPlayer.addWeapon(exchangeWeapon);
		offered = new PlayerAssets(exchangeWeapon, 500, computerPlanet.getName());
		wanted = new PlayerAssets(requestedWeapon, 0, userPlanet.getName());
		
		// The engine-side request reaches this test synchronously, so lastEvent can be read right
		// away without processing queued events.
		userPlayer.diplomaticRequest(computerPlayer, new DiplomaticProposal(offered, wanted), null);
		((DiplomaticRequestEvent)lastEvent).getProposal();
		assertEquals(exchangeWeapon, ((DiplomaticRequestEvent)lastEvent).getProposal().getOffered().getTechnologies().getAllAsArray()[0]);
		assertEquals(requestedWeapon, ((DiplomaticRequestEvent)lastEvent).getProposal().getWanted().getTechnologies().getAllAsArray()[0]);
		assertEquals(500, ((DiplomaticRequestEvent)lastEvent).getProposal().getOffered().getMoney());
		
		serverProxy.acceptDiplomaticRequest(computerPlayerDelegate, ((DiplomaticRequestEvent)lastEvent).getProposal(), null, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		assertTrue(userPlayer.hasDiscovered(exchangeWeapon));
		assertTrue(userPlayer.hasDiscovered(requestedWeapon));
		assertTrue(computerPlayer.hasDiscovered(exchangeWeapon));
		assertTrue(computerPlayer.hasDiscovered(requestedWeapon));
		
		availableTechs = DeligateCacheManager.getTechsAvailableForResearch();
		userTechs = userPlayerDelegate.getTechnologies();
		assertFalse(Comp.in(exchangeWeapon, availableTechs));
		assertFalse(Comp.in(requestedWeapon, availableTechs));
		assertTrue(userTechs.contains(exchangeWeapon));
		assertTrue(userTechs.contains(requestedWeapon));
		// The computer offers 500 this time, so the user goes from 4100 to 4600. The two planets
		// swap back, leaving each owned by its origin player.
		assertEquals(4600, userPlayerDelegate.getFunds());
		assertEquals(userPlayer.getName(), computerPlanetDelegate.getOwnerName());
		assertEquals(userPlayer.getName(), computerPlanetDelegate.getOriginName());
		assertEquals(computerPlayer.getName(), userPlanetDelegate.getOwnerName());
		assertEquals(computerPlayer.getName(), userPlanetDelegate.getOriginName());
		
		// technology swap
		userPlayer.addTechnology(baseShieldTechnology);
		userPlayer.addTechnology(offeredTechnology);
		userPlayer.addTechnology(secondOfferedTechnology);
		computerPlayer.addTechnology(baseShieldTechnology);
		computerPlayer.addTechnology(upgradedShieldTechnology);
		// The home planet is given base shields. This checks that receiving the upgraded shield
		// technology also upgrades the shields already installed there.
		homePlanet.setShields(new Shields(baseShieldTechnology));
		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		offered = new PlayerAssets(offeredTechnology, secondOfferedTechnology);
		wanted = new PlayerAssets(upgradedShieldTechnology);
		
		serverProxy.sendDiplomaticRequest(computerPlayerDelegate, new DiplomaticProposal(offered, wanted), null, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		callbackSynchroniser.waitTillComplete();	
		serverProxy._processQueuedEvents();
		assertEquals("accepted", ((DiplomaticResponseEvent)lastEvent).getResponseVerb());

		assertTechnologies(offeredTechnology, secondOfferedTechnology, ((DiplomaticResponseEvent)lastEvent).getProposal().getOffered().getTechnologies().getAllAsArray());
		assertTechnologies(upgradedShieldTechnology, ((DiplomaticResponseEvent)lastEvent).getProposal().getWanted().getTechnologies().getAllAsArray());
		
		assertTrue(userPlayerDelegate.hasDiscovered(upgradedShieldTechnology));
		// The home planet's shields must now report the upgraded technology, not the base one it
		// was built with.
		assertTechnologies(upgradedShieldTechnology, homeDelegate.getShields().getShields());
	}

	public void testDemandAssets() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testDemandAssets() *************************");
		
		createMap();
		actingPlayer = userPlayer;
		computerPlayer.addWeapon(basicWeapon);
		computerPlayer.setFunds(1000);
		userPlayer.setFunds(1000);
		MotEngine.instance.getRelations().getRelationshipNotNull(userPlayer, computerPlayer).setValue(5000);
		
		Planet computerPlanet = newPlanet("SS1-B", homeSystem, computerPlayer);
		// This planet is set up in the computer's home system but is not part of either demand.
		computerPlanet.setSize(20);
		computerPlanet.setTeraforming(0.7);
		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		
		// A demand is a one-sided proposal: only wanted assets are set, here a weapon and 10
		// funds.
		PlayerAssets demand = new PlayerAssets(basicWeapon, 10, null);
		serverProxy.sendDiplomaticRequest(computerPlayerDelegate, DiplomaticProposal.demand(demand),
				null, callbackSynchroniser, null);
		serverProxy._processCommandResponse();	
		assertEquals("accepted", ((DiplomaticResponseEvent)lastEvent).getResponseVerb());
		
		assertEquals(basicWeapon, ((DiplomaticResponseEvent)lastEvent).getProposal().getWanted().getTechnologies().getAllAsArray()[0]);
		assertEquals(10, ((DiplomaticResponseEvent)lastEvent).getProposal().getWanted().getMoney());
		assertTrue(userPlayer.hasDiscovered(basicWeapon));
		// The accepted demand moves 10 funds, so the user goes from 1000 to 1010 and the computer
		// from 1000 to 990.
		assertEquals(1010, userPlayer.getFunds());
		assertEquals(990, computerPlayer.getFunds());
		
		Technology[] availableTechs = DeligateCacheManager.getTechsAvailableForResearch();
		TechnologyList userTechs = userPlayerDelegate.getTechnologies();
		assertFalse(Comp.in(basicWeapon, availableTechs));
		assertTrue(userTechs.contains(basicWeapon));
		assertEquals(1010, userPlayerDelegate.getFunds());
		
		userPlayer.addWeapon(requestedWeapon);
		demand = new PlayerAssets(requestedWeapon, 10, null);
		// The reverse demand comes from the computer player: the user is asked for requestedWeapon
		// and 10 funds.
		userPlayer.diplomaticRequest(computerPlayer, DiplomaticProposal.demand(demand), null);	
		DiplomaticProposal proposal = ((DiplomaticRequestEvent)lastEvent).getProposal();
		assertEquals(requestedWeapon, proposal.getWanted().getTechnologies().getAllAsArray()[0]);
		assertEquals(10, proposal.getWanted().getMoney());
		
		serverProxy.acceptDiplomaticRequest(computerPlayerDelegate, proposal, null, callbackSynchroniser, null);
		serverProxy._processCommandResponse();

		assertTrue(userPlayer.hasDiscovered(requestedWeapon));
		assertTrue(computerPlayer.hasDiscovered(requestedWeapon));
		// Once the user accepts, 10 funds go back, taking the delegate from 1010 to 1000.
		assertEquals(1000, userPlayerDelegate.getFunds());
	}

    /**
     * Walks the research list through discovery, gift, trade and salvage. Each path must take the
     * technology out of the cached list and clear the current research project. The list keeps a
     * fixed order, and removals do not reorder the techs that remain.
     */
    public void testTechnologiesAvailableForResearch() throws Exception {
        Logger.logDebug("*******************************  DeligateTest.testTechnologiesAvailableForResearch() *************************");
        // With qty-missed-techs at 0.0, no technology is left out at setup. The available list is
        // then exactly the twelve techs asserted below.
        createMap(new SetupOption("qty-missed-techs", "0.0", 0));

        // The delegate cache holds nothing until an update is processed. waitTillComplete blocks
        // until that callback has run, so the cache reads below see the update.
        serverProxy.updateDelegates(callbackSynchroniser);
        serverProxy._processCommandResponse();
        callbackSynchroniser.waitTillComplete();

        Technology[] techsAvailableForResearch = DeligateCacheManager.getTechsAvailableForResearch();
        assertEquals(12, techsAvailableForResearch.length);
        assertEquals(firstResearchableTech, techsAvailableForResearch[0]);
        assertEquals(tradeOfferedTech, techsAvailableForResearch[1]);
        assertEquals(tradeWantedTech, techsAvailableForResearch[2]);
        assertEquals(fourthResearchableTech, techsAvailableForResearch[3]);
        assertEquals(fifthResearchableTech, techsAvailableForResearch[4]);
        assertEquals(sixthResearchableTech, techsAvailableForResearch[5]);
        assertEquals(seventhResearchableTech, techsAvailableForResearch[6]);
        assertEquals(eighthResearchableTech, techsAvailableForResearch[7]);
        assertEquals(ninthResearchableTech, techsAvailableForResearch[8]);
        assertEquals(giftedTech, techsAvailableForResearch[9]);
        assertEquals(discoveredTech, techsAvailableForResearch[10]);
        assertEquals(laterDiscoveredTech, techsAvailableForResearch[11]);

        // ************************* RESEARCH and Technology Decovered
        serverProxy.setResearchProjectCmd(discoveredTech, callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        assertEquals(discoveredTech, userPlayerDelegate.getResearchProject().getTechnology());
        clearEvents2();

        // Adding one more than the cost makes sure the threshold is crossed. This raises both the
        // discovery event and the no-project event, in that order.
        userPlayer.addResearch(discoveredTech.getCostToResearch() + 1);
        serverProxy._processQueuedEvents();
        assertEquals(discoveredTech, ((TechnologyDiscoveredEvent) events.get(0)).getTechnology());
        assertEquals(NoResearchProjectEvent.class, events.get(1).getClass());
        assertTrue(userPlayerDelegate.getTechnologies().contains(discoveredTech));
        assertNull(userPlayerDelegate.getResearchProject());

        // The discovered tech was the eleventh entry. Dropping it leaves 11, and
        // laterDiscoveredTech moves up to index 10.
        Technology[] techsAvailableForResearch1 = DeligateCacheManager.getTechsAvailableForResearch();
        assertEquals(11, techsAvailableForResearch1.length);
        assertEquals(firstResearchableTech, techsAvailableForResearch1[0]);
        assertEquals(tradeOfferedTech, techsAvailableForResearch1[1]);
        assertEquals(tradeWantedTech, techsAvailableForResearch1[2]);
        assertEquals(fourthResearchableTech, techsAvailableForResearch1[3]);
        assertEquals(fifthResearchableTech, techsAvailableForResearch1[4]);
        assertEquals(sixthResearchableTech, techsAvailableForResearch1[5]);
        assertEquals(seventhResearchableTech, techsAvailableForResearch1[6]);
        assertEquals(eighthResearchableTech, techsAvailableForResearch1[7]);
        assertEquals(ninthResearchableTech, techsAvailableForResearch1[8]);
        assertEquals(giftedTech, techsAvailableForResearch1[9]);
        assertEquals(laterDiscoveredTech, techsAvailableForResearch1[10]);

        // ************************  GIFT RESEARCH
        serverProxy.setResearchProjectCmd(giftedTech, callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        assertEquals(giftedTech, userPlayerDelegate.getResearchProject().getTechnology());
        // A tech the player is researching normally has no salvage origin. The salvage case below
        // is checked against this 0.0.
        assertEquals(Double.valueOf(0.0), Double.valueOf(userPlayerDelegate.getResearchProject().getFromSalvageProbability()));
        // The computer player must own the tech before it can gift it. Without this line the gift
        // request has nothing to hand over.
        computerPlayer.addTechnology(giftedTech);
        // Clears earlier events so the gift's request event is at index 0.
        clearEvents2();
        // Researching a tech that arrives by gift must also drop the project, just as discovery
        // does.
        userPlayer.diplomaticRequest(computerPlayer, DiplomaticProposal.gift(giftedTech), null);
        serverProxy._processQueuedEvents();
        DiplomaticProposal proposal = ((DiplomaticRequestEvent) events.get(0)).getProposal();
        assertEquals(giftedTech, proposal.getOffered().getTechnologList().getTechnologyAtIndex(0));
        assertTrue(userPlayerDelegate.getTechnologies().contains(giftedTech));
        assertNull(userPlayerDelegate.getResearchProject());

        Technology[] techsAvailableForResearch2 = DeligateCacheManager.getTechsAvailableForResearch();
        assertEquals(10, techsAvailableForResearch2.length);
        assertEquals(firstResearchableTech, techsAvailableForResearch2[0]);
        assertEquals(tradeOfferedTech, techsAvailableForResearch2[1]);
        assertEquals(tradeWantedTech, techsAvailableForResearch2[2]);
        assertEquals(fourthResearchableTech, techsAvailableForResearch2[3]);
        assertEquals(fifthResearchableTech, techsAvailableForResearch2[4]);
        assertEquals(sixthResearchableTech, techsAvailableForResearch2[5]);
        assertEquals(seventhResearchableTech, techsAvailableForResearch2[6]);
        assertEquals(eighthResearchableTech, techsAvailableForResearch2[7]);
        assertEquals(ninthResearchableTech, techsAvailableForResearch2[8]);
        assertEquals(laterDiscoveredTech, techsAvailableForResearch2[9]);

        // ************************  TRADEING
        serverProxy.setResearchProjectCmd(tradeWantedTech, callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        assertEquals(tradeWantedTech, userPlayerDelegate.getResearchProject().getTechnology());
        // Each side has to own what it offers. The user gives tradeOfferedTech and the computer
        // gives tradeWantedTech.
        userPlayer.addTechnology(tradeOfferedTech);
        computerPlayer.addTechnology(tradeWantedTech);
        // Relations are raised high so the computer player accepts. The test expects the verb
        // "accepted".
        MotEngine.instance.getRelations().getRelationshipNotNull(userPlayer, computerPlayer).setValue(5000);
        PlayerAssets assets = new PlayerAssets(tradeOfferedTech);
        PlayerAssets assets1 = new PlayerAssets(tradeWantedTech);
        clearEvents2();

        serverProxy.sendDiplomaticRequest(computerPlayerDelegate, new DiplomaticProposal(assets, assets1), null, callbackSynchroniser, null);
        serverProxy._processCommandResponse();

        DiplomaticProposal proposal1 = ((DiplomaticResponseEvent) events.get(0)).getProposal();
        assertPlayerAssetsEqual(assets, proposal1.getOffered());
        assertPlayerAssetsEqual(assets1, proposal1.getWanted());
        assertEquals("accepted", ((DiplomaticResponseEvent) events.get(0)).getResponseVerb());
        assertTrue(userPlayerDelegate.getTechnologies().contains(tradeWantedTech));
        assertNull(userPlayerDelegate.getResearchProject());

        // The trade takes away two entries, tradeWantedTech and tradeOfferedTech, so 10 falls to
        // 8.
        Technology[] techsAvailableForResearch3 = DeligateCacheManager.getTechsAvailableForResearch();
        assertEquals(8, techsAvailableForResearch3.length);
        assertEquals(firstResearchableTech, techsAvailableForResearch3[0]);
        assertEquals(fourthResearchableTech, techsAvailableForResearch3[1]);
        assertEquals(fifthResearchableTech, techsAvailableForResearch3[2]);
        assertEquals(sixthResearchableTech, techsAvailableForResearch3[3]);
        assertEquals(seventhResearchableTech, techsAvailableForResearch3[4]);
        assertEquals(eighthResearchableTech, techsAvailableForResearch3[5]);
        assertEquals(ninthResearchableTech, techsAvailableForResearch3[6]);
        assertEquals(laterDiscoveredTech, techsAvailableForResearch3[7]);

        // ******************************  SALVAGE
        userPlayer.addSalvage(salvageTech);
        serverProxy.updateDelegates(callbackSynchroniser);
        serverProxy._processCommandResponse();
        assertTechnologiesInList(salvageTech, userPlayerDelegate.getSalvage());
        serverProxy.setResearchProjectCmd(salvageTech, callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        assertEquals(salvageTech, userPlayerDelegate.getResearchProject().getTechnology());
        // Research on a salvaged tech carries a small nonzero salvage probability, checked to
        // within 0.001. Starting the project also empties the salvage list, which then reads as
        // null rather than as an empty array.
        assertEquals(0.006, userPlayerDelegate.getResearchProject().getFromSalvageProbability(), 0.001);
        assertNull(userPlayerDelegate.getSalvage().getAllAsArray());

        // Switching to another project replaces the salvage project. The salvage tech stays out of
        // the available list.
        serverProxy.setResearchProjectCmd(laterDiscoveredTech, callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        assertEquals(laterDiscoveredTech, userPlayerDelegate.getResearchProject().getTechnology());
        clearEvents2();

        userPlayer.addResearch(laterDiscoveredTech.getCostToResearch() + 1);
        serverProxy._processQueuedEvents();
        assertEquals(laterDiscoveredTech, ((TechnologyDiscoveredEvent) events.get(0)).getTechnology());
        assertTrue(userPlayerDelegate.getTechnologies().contains(laterDiscoveredTech));
        assertNull(userPlayerDelegate.getResearchProject());

        Technology[] techsAvailableForResearch4 = DeligateCacheManager.getTechsAvailableForResearch();
        assertEquals(7, techsAvailableForResearch4.length);
        assertEquals(firstResearchableTech, techsAvailableForResearch4[0]);
        assertEquals(fourthResearchableTech, techsAvailableForResearch4[1]);
        assertEquals(fifthResearchableTech, techsAvailableForResearch4[2]);
        assertEquals(sixthResearchableTech, techsAvailableForResearch4[3]);
        assertEquals(seventhResearchableTech, techsAvailableForResearch4[4]);
        assertEquals(eighthResearchableTech, techsAvailableForResearch4[5]);
        assertEquals(ninthResearchableTech, techsAvailableForResearch4[6]);
    }

    /**
     * Checks sector ownership worked out from planet influence. It also checks that a larger
     * nearby influence marks a planet as dominated, which shows up as lost production and lost
     * research output.
     */
    public void testInfluence() throws Exception {
        Logger.logDebug("*******************************  DeligateTest.testInfluence() *************************");
        createMap();
        homePlanet.setInfluence(10.0);
        planet2.setInfluence(101.0);
        // Influence values only reach the sector grid after the influence update and a delegate
        // refresh.
        MotEngine.instance.getInfluence().update();
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        SectorOwnerGrid sectorOwnerGrid = DeligateCacheManager.getSectorOwnerGrid();

        // Sectors that no influence reaches give a null owner instead of an empty owner object.
        assertEquals(null, sectorOwnerGrid.getSectorOwner(0, 0));
        assertEquals(computerPlayerDelegate.getName(), sectorOwnerGrid.getSectorOwner(0, 1).getPlayer());
        assertEquals(computerPlayerDelegate.getName(), sectorOwnerGrid.getSectorOwner(0, 2).getPlayer());
        assertEquals(computerPlayerDelegate.getName(), sectorOwnerGrid.getSectorOwner(0, 3).getPlayer());
        assertEquals(null, sectorOwnerGrid.getSectorOwner(0, 4));
        assertEquals(null, sectorOwnerGrid.getSectorOwner(1, 0));
        assertEquals(userPlayerDelegate.getName(), sectorOwnerGrid.getSectorOwner(1, 1).getPlayer());
        assertEquals(computerPlayerDelegate.getName(), sectorOwnerGrid.getSectorOwner(1, 2).getPlayer());
        assertEquals(computerPlayerDelegate.getName(), sectorOwnerGrid.getSectorOwner(1, 3).getPlayer());
        // This repeats the (0, 4) check. Row 1, column 4 is never asserted.
        assertEquals(null, sectorOwnerGrid.getSectorOwner(0, 4));

        // Test dominated ownership and that processed commands are applied properly
        PlanetDelegate planet = DeligateCacheManager.getPlanet("SS1-A");
        assertEquals(false, planet.isDominated());
        // The new computer-owned system, with influence 200, is placed to dominate SS1-A. The same
        // PlanetDelegate object is expected to show the change after the update, so the cache
        // updates delegates in place.
        SolarSystem solarSystemX = newSolarSystem("SSx", 50, 50);
        Planet planetX = newPlanet("SSx-A", solarSystemX, computerPlayer);
        planetX.setInfluence(200.0);  // this is for dominated target planet
        MotEngine.instance.getInfluence().update();
        serverProxy.updateDelegates(callbackSynchroniser);
        serverProxy._processCommandResponse();
        PlanetDelegate planet1 = DeligateCacheManager.getPlanet("SSx-A");
        assertEquals(true, planet.isDominated());
        assertEquals(false, planet1.isDominated());
        // Domination keeps part of the output and reports the rest as lost. Here 9 production with
        // 3 lost, and 7 research with 3 lost.
        assertEquals(9, planet.getProductionOutput());
        assertEquals(3, planet.getLostProductionOutput());
        assertEquals(7, planet.getResearchOutput());
        assertEquals(3, planet.getLostResearchOutput());
    }

    /**
     * Uses the same influence rules on a 4 by 2 sector grid. Here the second computer player takes
     * sector (1, 3), and planet3 has zero influence.
     */
    public void testInfluenceInDifferentGalaxy() throws Exception {
        Logger.logDebug("*******************************  DeligateTest.testInfluenceInDifferentGalaxy() *************************");
        createMapWith4by2Sectors();
        homePlanet.setInfluence(10.0);
        planet2.setInfluence(105.0);
        planet4.setInfluence(50.0);
        planet3.setInfluence(0.0);
        MotEngine.instance.getInfluence().update();
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        SectorOwnerGrid sectorOwnerGrid = DeligateCacheManager.getSectorOwnerGrid();
        assertEquals(userPlayerDelegate.getName(), sectorOwnerGrid.getSectorOwner(0, 0).getPlayer());
        assertEquals(computerPlayerDelegate.getName(), sectorOwnerGrid.getSectorOwner(0, 1).getPlayer());
        assertEquals(computerPlayerDelegate.getName(), sectorOwnerGrid.getSectorOwner(0, 2).getPlayer());
        assertEquals(computerPlayerDelegate.getName(), sectorOwnerGrid.getSectorOwner(0, 3).getPlayer());
        assertEquals(null, sectorOwnerGrid.getSectorOwner(1, 0));
        assertEquals(computerPlayerDelegate.getName(), sectorOwnerGrid.getSectorOwner(1, 1).getPlayer());
        assertEquals(computerPlayerDelegate.getName(), sectorOwnerGrid.getSectorOwner(1, 2).getPlayer());
        assertEquals(computerPlayerDelegate2.getName(), sectorOwnerGrid.getSectorOwner(1, 3).getPlayer());
    }

    /**
     * Covers how a moral choice moves from offer to acceptance. The offer arrives only as an
     * event, and the player's list changes only after acceptMoralChoiceCmd.
     */
    public void testMoralChoices() throws Exception {
        Logger.logDebug("*******************************  DeligateTest.testMoralChoices() *************************");
        createMap();
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        // Before any advice has been created, the delegate reports a null choice list.
        assertMoralChoiceListsEqual(null, userPlayerDelegate.getMoralChoices());

        ((MoralPolicyAdvisorBasic) userPlayer.getMoralPolicyAdvisorNotNull()).createNewAdvice(userPlayer);
        serverProxy._processQueuedEvents();

        assertEquals("TestMoralChoice", ((OfferMoralChoiceEvent) (lastEvent)).getName());

        assertMoralChoiceListsEqual(null, userPlayerDelegate.getMoralChoices());

        serverProxy.acceptMoralChoiceCmd("TestMoralChoice", callbackSynchroniser, null);
        serverProxy._processCommandResponse();

        assertEquals("TestMoralChoice", userPlayer.getMoralChoices().getList().getAllAsArray()[0].getName());
        assertEquals(1, userPlayer.getMoralChoices().getList().getAllAsArray().length);

        // Test the cache
        assertEquals(1, userPlayerDelegate.getMoralChoices().getQuantity());
        assertEquals("TestMoralChoice", userPlayerDelegate.getMoralChoices().getAllNames()[0]);

        // An unknown choice name is rejected. The ValidationError comes through errorHandler's
        // processing, not through the command call itself. The test fails if no error is thrown.
        try {
            serverProxy.acceptMoralChoiceCmd("BAD_CHOICE", callbackSynchroniser, errorHandler);
            serverProxy._processCommandResponse();
            errorHandler._processCommandResponse();
            fail("This should not WORK");
        } catch (ValidationError e) {
        }
    }

    /**
     * Only checks that listing saved games completes and returns a FileNamesCR. The result itself
     * is not examined.
     */
    public void testSaveLoad() throws Exception {
        Logger.logDebug("*******************************  DeligateTest.testSaveLoad() *************************");
        createMap();

        serverProxy.getSavedGameFiles(callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        ((FileNamesCR) callbackSynchroniser.waitTillComplete()).getResult();
    }

    /**
     * Cached delegates keep the old values until notifyEndTurn, even after an update has been
     * processed. A full end turn refreshes the date, funds, income and free transport count.
     */
    public void testEndTurnFlushedState() throws Exception {
        Logger.logDebug("*******************************  DeligateTest.testEndTurnFlushedState() *************************");
        createMap();
        DeligateCacheManager.getStellarObject("SS1");
        DeligateCacheManager.getStellarObject("SS2");
        DeligateCacheManager.getStellarObject("SS3");
        // Delegates are fetched before the changes are made. Later asserts use these same objects
        // to show that they are updated in place.
        PlanetDelegate planet = DeligateCacheManager.getPlanet("SS1-A");
        DeligateCacheManager.getPlanet("SS2-A");
        DeligateCacheManager.getPlanet("SS3-A");
        PlayerDelegate[] players = DeligateCacheManager.getPlayers();
        PlayerDelegate humanPlayer = players[0];
        PlayerDelegate bearPlayer = players[1];

        // **************  Simple planet image update
        assertEquals("images/planets/planet_100_1.png", planet.getImageForPlanet());
        // A teraforming of 1.11 changes the planet's image from the 100 variant to the 110
        // variant.
        homePlanet.setTeraforming(1.11);
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        DeligateCacheManager.notifyEndTurn();
        assertEquals("images/planets/planet_110_1.png", planet.getImageForPlanet());

        // **************  Moo image, Retrieve then compare
        Craft moo1 = newCraft(testFighterDesign, userPlayer, homeSystem);
        Craft moo2 = newCraft(testFighterDesign, computerPlayer, homeSystem);

        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        String mooName1 = moo1.getName();
        String mooName2 = moo2.getName();

        MoveableOwnedObjectDelegate[] moos = DeligateCacheManager.getMoos();
        // The moos are listed in creation order, user craft first. The image colour follows the
        // owner.
        assertEquals(2, moos.length);
        assertEquals(mooName1, moos[0].getName());
        assertEquals(mooName2, moos[1].getName());

        assertEquals("images/crafts/hull_flyer_blue.png", moos[0].getImage());
        assertEquals("images/crafts/hull_flyer_green.png", moos[1].getImage());

        moo2.surrender(userPlayer);
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        DeligateCacheManager.notifyEndTurn();
        // The old array still shows the new owner's colour after the surrender and notifyEndTurn,
        // so its elements are the cached delegates themselves.
        assertEquals("images/crafts/hull_flyer_blue.png", moos[0].getImage());
        assertEquals("images/crafts/hull_flyer_blue.png", moos[1].getImage());

        // ************** End Turn actual update of Data ******************************************************************
        userPlayer.getTransportManager().setTransport(new Transport(userPlayer));
        serverProxy.endTurnCmd(callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();
        assertEquals(MotEngine.instance.getDate(), DeligateCacheManager.getDate());
        assertEquals(userPlayer.getFunds(), userPlayerDelegate.getFunds());
        assertEquals(userPlayer.getNetIncome(), userPlayerDelegate.getNetIncome());
        assertEquals(1, userPlayerDelegate.getQtyFreeTransport());
    }

    /**
     * Runs a space station build that automatically adds transport, then moves the transport to an
     * unowned planet and deploys a mining colony. Finally it checks when NoProjectEvent is raised.
     */
    public void testMiningColony() throws Exception {
        Logger.logDebug("*******************************  DeligateTest.testMiningColony() *************************");

        createMap();
        SolarSystem solarSystemM = newSolarSystem("SSM", 50, 100);
        // The planet has a null owner, so the resource system has no owners and the planet has no
        // owner.
        Planet PlanetM = newPlanet("SSM-A", solarSystemM, null, 60, 0.2);
        PlanetM.setResource(new ResourceBoralium());

        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        // *******************  Test all Cached Updates
        StellarObjectDelegate[] stellarObjects = DeligateCacheManager.getStellarObjects();
        SolarSystemDelegate SSHome = (SolarSystemDelegate) Comp.getNameStartingWith("SS1", stellarObjects);
        SolarSystemDelegate SSResource = (SolarSystemDelegate) Comp.getNameStartingWith("SSM", stellarObjects);
        PlanetDelegate homePlanet = SSHome.getPlanets()[0];
        PlanetDelegate resourcePlanet = SSResource.getPlanets()[0];
        assertEquals(userPlayerDelegate.getName(), SSHome.getOwners()[0]);
        assertNull(SSResource.getOwners());
        assertEquals(userPlayerDelegate, homePlanet.getOwner());
        assertNull(resourcePlanet.getOwner());

        // **************** DeployMiningColony

        serverProxy.setProjectCmd(homePlanet, new SpaceStationDesign(spaceStationTech), 0, false, false, callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        assertEquals("SpaceStation", this.homePlanet.getProject().getProjectDesign().getName());
        assertEquals(false, ((ProjectSpaceStation) this.homePlanet.getProject()).isIncludeTransport());

        // **** TEST GENERATING NO FREE TRANSPORT EVENT, then turn on space station
        clearEvents2();
        // Adding the full build cost triggers the upgrade check. The project remains with
        // transport included rather than completing.
        this.homePlanet.addProduction(this.homePlanet.getProject().getCostToBuildOnPlanet());
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();
        assertEquals(true, ((ProjectSpaceStation) this.homePlanet.getProject()).isIncludeTransport());
        assertEquals("Project SpaceStation has been upgraded to include transport on SS1-A because there are no free transports", ((MessageEvent) findLastEvent(MessageEvent.class)).getMessage());

        // ***************  Make Transport
        this.homePlanet.addProduction(this.homePlanet.getProject().getCostToBuildOnPlanet());
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        TransportDelegate transport = (TransportDelegate) DeligateCacheManager.getMoos()[0];
        assertEquals("SS1", transport.getOrbit().getStellarObject());
        assertEquals("SS1-A", transport.getOrbit().getPlanet());

        // ***************  Move Transport and wait for it to arrive
        serverProxy.mooMoveCmd(transport, SSResource, resourcePlanet, false, callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        serverProxy.endTurnCmd(callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();
        serverProxy.endTurnCmd(callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        assertEquals("SSM", transport.getOrbit().getStellarObject());
        assertEquals("SSM-A", transport.getOrbit().getPlanet());

        // *************** DeployMiningColony.
        serverProxy.mooDeploy(transport, SSResource, resourcePlanet, callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        assertEquals(null, this.homePlanet.getProject());
        assertEquals(true, homePlanet.hasMiningColony());
        assertEquals("SSM-A", homePlanet.getMiningColonyDelegate().getName());

        // *************** NoProjectEvent
        clearEvents2();
        // While the planet is flagged as wanting no project, the end turn raises no
        // NoProjectEvent. A research project is set so that research is not left idle.
        serverProxy.setPlanetWantsNoProjectCmd(homePlanet, true, callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        serverProxy.setResearchProjectCmd(researchProjectTech, callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        serverProxy.endTurnCmd(callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();
        assertEquals(null, findLastEvent(NoProjectEvent.class));

        // Removing the flag makes the idle planet raise NoProjectEvent on the next end turn.
        serverProxy.setPlanetWantsNoProjectCmd(homePlanet, false, callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        serverProxy.endTurnCmd(callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();
        assertEquals("SS1-A", ((NoProjectEvent) findLastEvent(NoProjectEvent.class)).getPlanet());
    }

    /**
     * A destroyed player leaves the ordered player list but can still be looked up by name. This
     * has to hold after a flush and after a save and load that replace the engine instance.
     */
    public void testComputerPlayerDestroyed() throws Exception {
        Logger.logDebug("*******************************  DeligateTest.testComputerPlayerDestroyed() *************************");
        createMapWith3Players();

        computerPlayer2.destroy(true);
        serverProxy._processQueuedEvents();

        PlayerDelegate[] delegatesOrdered = DeligateCacheManager.getPlayers();
        assertDelegatesOrdered(delegatesOrdered, new PlayerDelegate[2], "Humans", "Bears");
        assertEquals(computerPlayer2.getName(), DeligateCacheManager.getPlayer("Ghosts").getName());
        assertEquals(computerPlayer2.getName(), DeligateCacheManager.getPlayer("Ghosts").getPlayerCharacter().getName());

        // The cache is emptied so that the checks after loading show the state rebuilt from the
        // loaded game.
        DeligateCacheManager.flush();

        MotEngine origGame = MotEngine.instance;
        serverProxy.save("test.mot", null);
        serverProxy._processCommandResponse();
        serverProxy.load("test.mot", "Humans", callbackSynchroniser, null);
        serverProxy._processCommandResponse();

        // Loading is expected to produce a new engine and new player objects, not reuse the old
        // ones.
        assertNotSame(origGame, MotEngine.instance);
        assertTrue(computerPlayer2 != MotEngine.instance.getPlayers().getPlayer("Ghosts"));
        assertDelegatesOrdered(DeligateCacheManager.getPlayers(), new PlayerDelegate[2], "Humans", "Bears");


        assertEquals(computerPlayer2.getName(), DeligateCacheManager.getPlayer("Ghosts").getName());
        assertEquals(computerPlayer2.getName(), DeligateCacheManager.getPlayer("Ghosts").getPlayerCharacter().getName());

    }

    /**
     * Both crafts start with range 150, so SS5 at (347,100) must be rejected until the worm hole
     * is outposted and space jump is known; afterwards only the craft at the hole reaches SS5 in
     * one turn.
     */
    public void testWormHole() throws Exception {
        Logger.logDebug("*******************************  CraftTest.testWormHole() *************************");
        createMap();
        BlackHole hole = BlackHoleFactory.createWormHole(new Location(100, 150));
        extraSystem = newSolarSystem("SS5", 347, 100);
        Craft craft = newCraft(testFighterDesign, userPlayer, homeSystem);
        Craft craft1 = newCraft(testFighterDesign, userPlayer, hole);
        String name = craft.getName();
        String name1 = craft1.getName();
        // Delegates are refreshed from the engine only after every engine object for the test
        // exists; the cache is read by name straight after.
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        MoveableOwnedObjectDelegate[] moos = DeligateCacheManager.getMoos();
        // Cache order follows creation order here, so index 0 is the craft at SS1 and index 1 the
        // craft at the worm hole.
        assertEquals(2, moos.length);
        assertEquals(name, moos[0].getName());
        assertEquals(name1, moos[1].getName());
        assertEquals(150, moos[0].getRange());
        assertEquals(150, moos[1].getRange());
        StellarObjectDelegate s1 = DeligateCacheManager.getStellarObject("SS1");
        StellarObjectDelegate stellarObjectDelegate = DeligateCacheManager.getStellarObject("SS5");
        BlackHoleDelegate bhd = (BlackHoleDelegate) DeligateCacheManager.getStellarObject("Worm Hole1");
        PlanetDelegate planet = DeligateCacheManager.getPlanet("SS1-A");
        // The move is queued by the proxy and validated when the response is processed; the error
        // handler rethrows the ValidationError, so reaching fail() means the move was accepted.
        try {
            //out of range
            serverProxy.mooMoveCmd(moos[0], stellarObjectDelegate, null, false, callbackSynchroniser, errorHandler);
            serverProxy._processCommandResponse();
            errorHandler._processCommandResponse();
            fail("Out of range");
        } catch(ValidationError ve) {
        }
        try {
            //out of range
            serverProxy.mooMoveCmd(moos[1], stellarObjectDelegate, null, false, callbackSynchroniser, errorHandler);
            serverProxy._processCommandResponse();
            errorHandler._processCommandResponse();
            fail("Out of range");
        } catch (ValidationError ve) {}

        // The outpost build gives the transport its cargo; the transport must then sit in the
        // hole's orbit before mooDeploy can claim it.
        userPlayer.getTransportManager().setTransport(new Transport(userPlayer));
        new ProjectOutpost(new OutpostDesign(outpostHullTech), null).build(homePlanet, true);
        Transport t = userPlayer.getTransportManager().getTransportsAsArray()[0];
        t.transferTo(hole.getOrbit());
        // Space jump must be known before the delegate refresh so the black hole delegate reports
        // hasSpaceJumpAbility.
        userPlayer.addTechnology(spaceJumpTechnology);
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        MoveableOwnedObjectDelegate transportDelegate = DeligateCacheManager.getMoo(t.getName());
        serverProxy.mooDeploy(transportDelegate, bhd, null, callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        assertOwners("Humans", bhd.getOwners());
        assertEquals("Humans", bhd.getStellarObjectOrbital().getOwnerName());
        assertEquals(outpostHullTech, bhd.getStellarObjectOrbital().getOrbital().getHullTech());
        assertEquals(0.0F, bhd.getResearchBonus());
        assertTrue(bhd.hasSpaceJumpAbility());

        // This second move from SS1 is now accepted but still travels normally: it stays in SS1's
        // orbit with an ETA of 10 turns.
        serverProxy.mooMoveCmd(moos[0], stellarObjectDelegate, null, false, callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        assertEquals("SS1", moos[0].getOrbit().getStellarObject());
        assertEquals("SS5", moos[0].getNavigator().getDestination().getStellarObject());
        assertEquals(10, moos[0].getNavigator().getEta());

        // From the owned worm hole the same destination takes 1 turn, which is what separates a
        // jump from a normal move.
        serverProxy.mooMoveCmd(moos[1], stellarObjectDelegate, null, false, callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        assertEquals("Worm Hole1", moos[1].getOrbit().getStellarObject());
        assertEquals("SS5", moos[1].getNavigator().getDestination().getStellarObject());
        assertEquals(1, moos[1].getNavigator().getEta());
    }

    public void testTradeRoutes() throws Exception {
        Logger.logDebug("*******************************  CraftTest.testTradeRoutes() *************************");
        createMap();
        SolarSystem ss5 = newSolarSystem("SS5", 100, 200);
        Planet p51 = newPlanet("SS5-A", ss5, userPlayer, 110, 1.2, 110, 50);
        SolarSystem ss6 = newSolarSystem("SS6", 100, 300);
        Planet p61 = newPlanet("SS6-A", ss6, userPlayer);
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        // With no routes the cache holds null rather than an empty array.
        assertNull(DeligateCacheManager.getTradeRoutes());
        PlanetDelegate planet1 = DeligateCacheManager.getPlanet("SS1-A");
        PlanetDelegate planet51 = DeligateCacheManager.getPlanet("SS5-A");
        PlanetDelegate planet61 = DeligateCacheManager.getPlanet("SS6-A");
        assertEquals(8, planet1.getMoneyOutput());
        assertEquals(4, planet1.getMoneyWasted());
        assertEquals(12, planet1.getProductionOutput());
        assertEquals(10, planet1.getResearchOutput());

        assertEquals(26, planet51.getMoneyOutput());
        assertEquals(40, planet51.getProductionOutput());
        assertEquals(27, planet51.getResearchOutput());

        assertEquals(8, planet61.getMoneyOutput());
        assertEquals(12, planet61.getProductionOutput());
        assertEquals(10, planet61.getResearchOutput());

        // Routes SS1-SS5 and SS5-SS6 raise every planet's outputs; SS5-A sits on both routes and
        // gains the most, e.g. production 40 to 44.
        TradeRouteFactory.create(homeSystem, ss5);
        TradeRouteFactory.create(ss5, ss6);
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        assertEquals(9, planet1.getMoneyOutput());
        assertEquals(13, planet1.getProductionOutput());
        assertEquals(10, planet1.getResearchOutput());

        assertEquals(29, planet51.getMoneyOutput());
        assertEquals(44, planet51.getProductionOutput());
        assertEquals(30, planet51.getResearchOutput());

        assertEquals(9, planet61.getMoneyOutput());
        assertEquals(13, planet61.getProductionOutput());
        assertEquals(10, planet61.getResearchOutput());

        TradeRouteDelegate[] routes = (TradeRouteDelegate[]) assertDelegatesOrdered(DeligateCacheManager.getTradeRoutes(),
                new TradeRouteDelegate[2], "SS1SS5", "SS5SS6");
        // Each route's industry for a planet is split by that planet's percentages; the money
        // share is expected to be 0 on every route.
        assertEquals(0.5, (routes[0].getIndustryOutput("SS1-A") * planet1.getPercentProduction()), 0.1);
        assertEquals(0.5, (routes[0].getIndustryOutput("SS1-A") * planet1.getPercentResearch()), 0.1);
        assertEquals(0, (routes[0].getIndustryOutput("SS1-A") * planet1.getPercentMoney()), 0.1);
        assertEquals(2, (routes[0].getIndustryOutput("SS5-A") * planet1.getPercentProduction()), 0.1);
        assertEquals(2, (routes[0].getIndustryOutput("SS5-A") * planet1.getPercentResearch()), 0.1);
        assertEquals(0, (routes[0].getIndustryOutput("SS5-A") * planet1.getPercentMoney()), 0.1);
        assertEquals(2, (routes[1].getIndustryOutput("SS5-A") * planet1.getPercentProduction()), 0.1);
        assertEquals(2, (routes[1].getIndustryOutput("SS5-A") * planet1.getPercentResearch()), 0.1);
        assertEquals(0, (routes[1].getIndustryOutput("SS5-A") * planet1.getPercentMoney()), 0.1);
        assertEquals(0.5, (routes[1].getIndustryOutput("SS6-A") * planet1.getPercentProduction()), 0.1);
        assertEquals(0.5, (routes[1].getIndustryOutput("SS6-A") * planet1.getPercentResearch()), 0.1);
        assertEquals(0, (routes[1].getIndustryOutput("SS6-A") * planet1.getPercentMoney()), 0.1);
        // Abandoning SS6-A removes the SS5-SS6 route, leaving only SS1SS5 in the cache.
        serverProxy.abandonCmd(planet61, callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        TradeRouteDelegate[] r = (TradeRouteDelegate[]) assertDelegatesOrdered(DeligateCacheManager.getTradeRoutes(),
                new TradeRouteDelegate[1], "SS1SS5");
    }

    /**
     * Three players get graph data; after the end turn one computer player has surrendered, so the
     * cache lists two players while the server graph still returns three.
     */
    public void testGraph() throws Exception  {
        Logger.logDebug("*******************************  CraftTest.testGraph() *************************");
        createMapWith3Players();
        Graph g = new Graph();
        userPlayer.setGraph(g);
        g.add("Population", 3000, 10L);
        g.add("Population", 3010, 20L);
        g.add("Research", 3000, 40L);
        g.add("Research", 3010, 50L);
        Graph g1 = new Graph();
        computerPlayer.setGraph(g1);
        g1.add("Population", 3000, 100L);
        g1.add("Population", 3010, 200L);
        g1.add("Research", 3000, 400L);
        g1.add("Research", 3010, 500L);
        Graph g2 = new Graph();
        computerPlayer2.setGraph(g2);
        g2.add("Population", 3000, 1L);
        g2.add("Research", 3000, 4L);
        // The date is set to 3020, past the last graph point at 3010.
        MotEngine.instance.setDate(3000+10+10);
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        //Give  Computer Players Surrender the Game;
        ((StratagistBasic)computerPlayer2.getStratagist()).surrenderToAtEndTurn=computerPlayer;
        serverProxy.endTurnCmd(callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        // Queued events are drained so the cache sees the surrender before the player list is
        // checked.
        serverProxy._processQueuedEvents();
        //Test UserPlayer's has not surrendered.
        assertEquals(2, DeligateCacheManager.getPlayers().length);
        assertEquals("Humans", DeligateCacheManager.getPlayers()[0].getName());
        assertEquals("Bears", DeligateCacheManager.getPlayers()[1].getName());
        //Test Graph Data as callable from Server.
        serverProxy.getGraph(callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        // getGraph returns its result through the synchroniser rather than the cache.
        GraphState graphResult = (GraphState)callbackSynchroniser.waitTillComplete();
        GraphPlayerState[] graphState = graphResult.getGraphPlayerState();
        assertEquals(3, graphState.length);
        assertEquals("Humans", graphState[0].getPlayerName());
        assertEquals(2, graphState[0].getGraph().getGraphLines().length);
        assertEquals("Population", graphState[0].getGraph().getGraphLines()[0].getName());
        assertEquals(2, graphState[0].getGraph().getGraphLines()[0].getStatsData().length);
        assertEquals(3000, graphState[0].getGraph().getGraphLines()[0].getStatsData()[0].getDate());
        assertEquals(10L, graphState[0].getGraph().getGraphLines()[0].getStatsData()[0].getValue());
        assertEquals("Bears", graphState[1].getPlayerName());
        // Graph entries keep the player order Humans, Bears, Ghosts, including the player who
        // surrendered.
        assertEquals("Ghosts", graphState[2].getPlayerName());
        assertEquals("Humans", DeligateCacheManager.getPlayer(graphState[0].getPlayerName()).getName());
        assertEquals("Bears", DeligateCacheManager.getPlayer(graphState[1].getPlayerName()).getName());
        assertEquals("Ghosts", DeligateCacheManager.getPlayer(graphState[2].getPlayerName()).getName());
        assertEquals("red", DeligateCacheManager.getPlayer(graphState[2].getPlayerName()).getColor().getName());

    }

    /**
     * A lone craft and a two-craft fleet check that sleeping applies to the object given and, for
     * a fleet, to every craft in it.
     */
    public void testSleep() throws Exception  {
        Logger.logDebug("*******************************  CraftTest.testSleep() *************************");
        createMap();
        Craft solo = newCraft(testFighterDesign, userPlayer, homeSystem);
        Fleet fleet = newFleet(userPlayer, planet2, testFighterDesign, 2);
        Craft c1 = fleet.getCrafts()[0];
        Craft c2 = fleet.getCrafts()[1];
        String soloName = solo.getName();
        String fleetName = fleet.getName();
        String c1Name = c1.getName();
        String c2Name = c2.getName();
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        CraftDelegate soloDelegate = DeligateCacheManager.getCraft(soloName);
        FleetDelegate fleetDelegate = (FleetDelegate)DeligateCacheManager.getMoo(fleetName);
        CraftDelegate c1Delegate = DeligateCacheManager.getCraft(c1Name);
        CraftDelegate c2Delegate = DeligateCacheManager.getCraft(c2Name);
        // Sleeping the solo craft must leave the fleet and its crafts awake, on both engine
        // objects and delegates.
        serverProxy.mooSleep(soloDelegate, callbackSynchroniser, errorHandler);
        serverProxy._processCommandResponse();
        assertTrue(solo.isSleeping());
        assertFalse(fleet.isSleeping());
        assertFalse(c1.isSleeping());
        assertFalse(c2.isSleeping());
        assertTrue(soloDelegate.isSleeping());
        assertFalse(fleetDelegate.isSleeping());
        assertFalse(c1Delegate.isSleeping());
        assertFalse(c2Delegate.isSleeping());
        assertEquals(3000, DeligateCacheManager.getDate());
        EndTurnButton endTurnButton = new EndTurnButton();
        // The first end-turn press is rejected because the fleet is awake with nowhere to go; the
        // error only surfaces once the error handler processes the response.
        try {
            endTurnButton._testDoAction();
            serverProxy._processCommandResponse();
            errorHandler._processCommandResponse();
            fail("Have Craft too Move");
        } catch(ValidationError ve) {}
        // Pressing again after the rejection ends the turn, moving the date from 3000 to 3001.
        endTurnButton._testDoAction();
        serverProxy._processCommandResponse();
        assertTrue(solo.isSleeping());
        assertFalse(fleet.isSleeping());
        assertFalse(c1.isSleeping());
        assertFalse(c2.isSleeping());
        assertTrue(soloDelegate.isSleeping());
        assertFalse(fleetDelegate.isSleeping());
        assertFalse(c1Delegate.isSleeping());
        assertFalse(c2Delegate.isSleeping());
        assertEquals(3001, DeligateCacheManager.getDate());
        // Sleeping the fleet also puts both of its crafts to sleep.
        serverProxy.mooSleep(fleetDelegate, callbackSynchroniser, errorHandler);
        serverProxy._processCommandResponse();
        assertTrue(solo.isSleeping());
        assertTrue(fleet.isSleeping());
        assertTrue(c1.isSleeping());
        assertTrue(c2.isSleeping());
        assertTrue(soloDelegate.isSleeping());
        assertTrue(fleetDelegate.isSleeping());
        assertTrue(c1Delegate.isSleeping());
        assertTrue(c2Delegate.isSleeping());
        // The in-progress flag is reset so the button accepts another press.
        endTurnButton.setEndTurnInProgress(false);
        endTurnButton._testDoAction();
        serverProxy._processCommandResponse();
        assertTrue(solo.isSleeping());
        assertTrue(fleet.isSleeping());
        assertTrue(c1.isSleeping());
        assertTrue(c2.isSleeping());
        assertTrue(soloDelegate.isSleeping());
        assertTrue(fleetDelegate.isSleeping());
        assertTrue(c1Delegate.isSleeping());
        assertTrue(c2Delegate.isSleeping());
        assertEquals(3002, DeligateCacheManager.getDate());
        // A null target wakes every sleeping object, solo craft and fleet alike.
        serverProxy.mooSleep(null, callbackSynchroniser, errorHandler);
        serverProxy._processCommandResponse();
        assertFalse(solo.isSleeping());
        assertFalse(fleet.isSleeping());
        assertFalse(c1.isSleeping());
        assertFalse(c2.isSleeping());
        assertFalse(soloDelegate.isSleeping());
        assertFalse(fleetDelegate.isSleeping());
        assertFalse(c1Delegate.isSleeping());
        assertFalse(c2Delegate.isSleeping());
    }

    @Override
    public void notify(MotEventFactory motEvent) throws ApplicationError {
        notify(motEvent.createEvent(userPlayer));
    }

    @Override
    public void notify(MotEvent motEvent) throws ApplicationError {
        Logger.logDebug("DeligateTest.notify() EVENT " + motEvent.toString());
        DeligateCacheManager.update(motEvent);
        lastEvent = motEvent;
        events.add(motEvent);
    }

    @Override
    public void process(MotEvent revertEvent, LinkedEventBase linkedEvent) {
        Logger.logDebug("DeligateTest.process() EVENT " + revertEvent.toString());
        lastEvent = revertEvent;
        events.add(revertEvent);
    }

    @Override
    protected void clearEvents2() {
        Logger.logDebug("DeligateTest.notify() Clear Events ");
        events.clear();
        lastEvent = null;
    }

    @Override
    public Player getOwner() {
        return actingPlayer;
    }

    public static void main(String args[]) {
        Logger.clearContents();
        TestRunner.run(suite());
        if(!ProxyStore.hasInstance()) {
            try {
                ProxyStore.getInstance().disconnect();
            } catch (ApplicationError applicationError) {
                Logger.logError("", applicationError);
            }
        }
    }
}
