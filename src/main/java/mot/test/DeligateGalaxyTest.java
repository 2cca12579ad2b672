package mot.test;

import junit.framework.Test;
import junit.framework.TestSuite;
import mot.client.deligates.BattleDelegate;
import mot.client.deligates.ComputerPlayerDelegate;
import mot.client.deligates.CraftDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.SolarSystemDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.event.MotEventConsumer;
import mot.client.proxy.CompletedClientCallbackSyncroniser;
import mot.client.proxy.MotServerProxy;
import mot.client.proxy.ProxyStore;
import mot.client.proxy.ServerProxy;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.TestGalaxyWindowConfig;
import mot.common.bean.NewGameData;
import mot.common.bean.NewGameDataComputerPlayerDetails;
import mot.common.bean.NewGameUserPlayerData;
import mot.common.bean.PlayerAiSettings;
import mot.common.bean.Size;
import mot.common.designs.CraftDesign;
import mot.common.event.MotEvent;
import mot.common.proxy.ClientProxy;
import mot.common.setup.OptionsFactory;
import mot.common.setup.RaceOptions;
import mot.common.setup.SetupOption;
import mot.common.setup.SetupOptions;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.common.CompletedServerCallbackSyncroniser;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;

public class DeligateGalaxyTest extends TestBase implements MotEventConsumer, ClientProxy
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
    private CompletedClientCallbackSyncroniser callbackSynchroniser = new CompletedClientCallbackSyncroniser();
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
		resetGame();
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
		resetGame();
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
    

}
