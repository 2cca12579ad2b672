package mot.test;

import junit.framework.Test;
import junit.framework.TestSuite;

import mot.client.animation.AnimationContainer;
import mot.client.animation.BattleAnimation;
import mot.client.deligates.BattleCraftDelegate;
import mot.client.deligates.BattleDelegate;
import mot.client.deligates.ComputerPlayerDelegate;
import mot.client.deligates.CraftDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.event.MotEventConsumer;
import mot.client.proxy.CompletedClientCallbackSyncroniser;
import mot.client.proxy.MotServerProxy;
import mot.client.proxy.ProxyStore;
import mot.client.proxy.ServerProxy;
import mot.client.swing.animation.DamageAnimation;
import mot.client.swing.animation.FearAnimation;
import mot.client.swing.animation.MissTargetAnimation;
import mot.client.swing.animation.WeaponFireAnimation;
import mot.client.swing.animation.WeaponFireAnimationFactory;
import mot.client.swing.event.SwingMotEventConsumer;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.TestBattleWindowConfig;
import mot.common.bean.CraftGraphics;
import mot.common.bean.Location;
import mot.common.bean.LocationAndDirection;
import mot.common.bean.RaceGraphics;
import mot.common.bean.RaceGraphicsList;
import mot.common.designs.CraftDesign;
import mot.common.event.BattleFearEvent;
import mot.common.event.BattleWeaponFireEvent;
import mot.common.event.BattleWeaponMissEvent;
import mot.common.event.NewBattleEvent;
import mot.common.factory.GraphicsFactory;
import mot.common.setup.OptionsFactory;
import mot.common.setup.RaceOptions;
import mot.common.technology.Hull;
import mot.common.technology.Technologies;
import mot.common.technology.WeaponFirePoint;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.battles.BattleCraft;
import mot.engine.common.CompletedServerCallbackSyncroniser;
import mot.engine.crafts.Craft;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;

public class AnimationTest extends TestBase implements MotEventConsumer {

	private static final String serverUrl = "http://localhost:7999/main";

	private UserPlayer userPlayer;
	private Player player;
	private SolarSystem solarSystem, solarSystem2;
	private Planet planet, planet2;
	private Craft firstCraft, secondCraft, craft3;
	private MotServerProxy serverProxy;
	private ServerProxy serverProxy2;
	private UserPlayerDelegate userPlayerDelegate;
	private ComputerPlayerDelegate computerPlayerDelegate;
	private StellarObjectDelegate stellarObjectDelegate1, stellarObjectDelegate2;
	private PlanetDelegate planetDelegate1, planetDelegate2;
	private CraftDelegate sourceDelegate, targetDelegate, craftDelegate3;
	private TestClientProxy clientProxy;
	private TestClientProxy computerClientProxy;

	private SwingMotEventConsumer swingEventConsumer = new SwingMotEventConsumer(null);
	private CompletedClientCallbackSyncroniser callbackSynchroniser = new CompletedClientCallbackSyncroniser();

	private static Hull hull, hull2;

	public static Test suite() {
		Logger.clearContents();
		// Logging stays off the in-memory store while the suite runs.
		Logger.setInMemory(false);
		return new TestSuite(AnimationTest.class);
	}

	public AnimationTest(String name) {
		super(name);
	}

	/**
	 * Creates two clones of baseHull with the suffixes "WithOffsets1" and "WithOffsets2", and
	 * matching Humans and Bears craft graphics with the same suffixes. The names must stay equal,
	 * because graphics are looked up by hull name.
	 */
	private static void setupHumanHullGraphics() throws ApplicationError {
		hull = (Hull) baseHull.cloneTechnology();
		hull.setName(hull.getName() + "WithOffsets1");
		Technologies.getHulls().add(hull);
		hull2 = (Hull) baseHull.cloneTechnology();
		hull2.setName(hull2.getName() + "WithOffsets2");
		Technologies.getHulls().add(hull2);
		RaceGraphicsList raceGraphicsList = GraphicsFactory.getRaceGraphicsList();
		RaceGraphics raceGraphics = raceGraphicsList.getGraphicsFor("Humans");
		CraftGraphics craftGraphics = raceGraphics.getHullGraphics(baseHull.getName());
		CraftGraphics craftGraphics2 = new CraftGraphics(craftGraphics);
		craftGraphics2.setName(craftGraphics2.getName() + "WithOffsets1");
		craftGraphics2.setWeaponFireOffset(new WeaponFirePoint(-5, 0));
		raceGraphics.setCraftGraphics(craftGraphics2);
		craftGraphics2 = new CraftGraphics(craftGraphics);
		craftGraphics2.setName(craftGraphics2.getName() + "WithOffsets2");
		craftGraphics2.setWeaponFireOffset(new WeaponFirePoint(-5, -5));
		// Two fire offsets are set here, and testBayBeamWeaponFireAnimation expects two source
		// points. So this call adds a point rather than replacing the one before it, and removing
		// either line changes that expected count.
		craftGraphics2.setWeaponFireOffset(new WeaponFirePoint(-5, 5));
		// The dish offset of (-6, 0) is read back by testGiratorDishBeamWeaponFireAnimation, which
		// asserts this exact point.
		craftGraphics2.setDishOffset(new WeaponFirePoint(-6, 0));
		raceGraphics.setCraftGraphics(craftGraphics2);
		raceGraphics = raceGraphicsList.getGraphicsFor("Bears");
		craftGraphics = raceGraphics.getHullGraphics(baseHull.getName());
		craftGraphics2 = new CraftGraphics(craftGraphics);
		craftGraphics2.setName(craftGraphics2.getName() + "WithOffsets1");
		craftGraphics2.setWeaponFireOffset(new WeaponFirePoint(-5, 0));
		raceGraphics.setCraftGraphics(craftGraphics2);
		craftGraphics2 = new CraftGraphics(craftGraphics);
		craftGraphics2.setName(craftGraphics2.getName() + "WithOffsets2");
		craftGraphics2.setWeaponFireOffset(new WeaponFirePoint(-5, -5));
		craftGraphics2.setWeaponFireOffset(new WeaponFirePoint(-5, 5));
		craftGraphics2.setDishOffset(new WeaponFirePoint(-6, 0));
		raceGraphics.setCraftGraphics(craftGraphics2);
	}

	/** Sets up the fixture. This method is called before a test is executed. */
	protected void setUp() throws ApplicationError, ValidationError {
		// A fresh engine and an empty delegate cache are needed for each test. Otherwise crafts,
		// battles and players from an earlier test would be found by name.
		MotEngine.newInstance();
		DeligateCacheManager.flush();
		setupConfigs();
		// The old proxy store is removed before a new MotServerProxy is stored, so
		// ProxyStore.getInstance() in createMap returns the proxy built against the new test
		// window.
		ProxyStore.removeInstance();
		MainWindow.__createTestMainWindow(new TestBattleWindowConfig(this));
		new ProxyStore(new MotServerProxy(true, MainWindow.getExestingInstance(), this));
		serverProxy2 = null;
		// The hull fields are static, so the extra hulls and graphics are registered only once per
		// JVM. Running setupHumanHullGraphics again would add duplicate hulls to Technologies and
		// graphics to the race lists.
		if (hull == null) {
			setupHumanHullGraphics();
		}
	}

	/** Tears down the fixture. This method is called after a test is executed. */
	@Override
	protected void tearDown() throws Exception {
		super.tearDown();
		Logger.flushLog();
	}

	/**
	 * Builds a map with two crafts and no third craft.
	 */
	public void createMap(CraftDesign design1, CraftDesign design2, boolean asteroidsDefended) throws Exception {
		createMap(design1, design2, null, asteroidsDefended);
	}

	/**
	 * Both fleets are placed in SS1, so an attack there leads to a battle in that system, fought
	 * under a declared war.
	 */
	public void createMap(CraftDesign design1, CraftDesign design2, CraftDesign design3, boolean asteroidsDefended)
			throws Exception {
		// set up players and solar systems
		String[] startingRaces = new String[] { "Humans", "Bears" };
		RaceOptions options = OptionsFactory.getRaceOptions(startingRaces[0]);
		// The same Humans race options are passed to both players.
		userPlayer = newUserPlayer(startingRaces[0], userColor, null, options);
		player = newPlayer(startingRaces[1], enemyColor, options, startingRaces);
		MainWindow.getExestingInstance().__setWindowOwner(startingRaces[0]);
		solarSystem = newSolarSystem("SS1", 100, 100);
		solarSystem2 = newSolarSystem("SS2", 150, 100);
		planet = newPlanet("SS1-A", solarSystem, userPlayer);
		planet2 = newPlanet("SS2-A", solarSystem2, player);
		// Asteroids are only ever enabled on the user's planet, never on the enemy's.
		if (asteroidsDefended) {
			planet.setHasAsteroids(true);
		}
		serverProxy = (MotServerProxy) ProxyStore.getInstance();
		// Existing proxies are dropped from the engine before registering, so only the proxy
		// registered below receives events for this map.
		MotEngine.instance.getProxyManager().removeAll();
		CompletedServerCallbackSyncroniser callbackSynchroniser = new CompletedServerCallbackSyncroniser();
		serverProxy.register(startingRaces[0], true, callbackSynchroniser, null);
		// Registration must finish before the player delegates are read from DeligateCacheManager,
		// or they may not be cached yet.
		callbackSynchroniser.waitTillCompleteAndProcessCommandResponse(serverProxy);
		// getting userPlayer & player delegates
		userPlayerDelegate = (UserPlayerDelegate) DeligateCacheManager.getPlayer(startingRaces[0]);
		computerPlayerDelegate = (ComputerPlayerDelegate) DeligateCacheManager.getPlayer(startingRaces[1]);
		clientProxy = new TestClientProxy(userPlayer);
		computerClientProxy = new TestClientProxy(player);
		stellarObjectDelegate1 = DeligateCacheManager.getStellarObject("SS1");
		stellarObjectDelegate2 = DeligateCacheManager.getStellarObject("SS2");
		planetDelegate1 = DeligateCacheManager.getPlanet("SS1-A");
		planetDelegate2 = DeligateCacheManager.getPlanet("SS2-A");
		// declare war
		MotEngine.getInstance().getRelations().setWar(userPlayer, player);
		// design1, design2 and design3 may each be null. The matching craft and its delegate are
		// then left unset, and their fields keep any earlier value.
		if (design1 != null) {
			firstCraft = newCraft(design1, userPlayer, solarSystem);
		}
		if (design2 != null) {
			secondCraft = newCraft(design2, player, solarSystem);
		}
		if (design3 != null) {
			craft3 = newCraft(design3, userPlayer, solarSystem);
		}
		// The crafts are created directly in the engine, so the client delegates must be refreshed
		// before the craft delegates are fetched by name below.
		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		if (design1 != null) {
			sourceDelegate = DeligateCacheManager.getCraft(firstCraft.getName());
		}
		if (design2 != null) {
			targetDelegate = DeligateCacheManager.getCraft(secondCraft.getName());
		}
		if (design3 != null) {
			craftDelegate3 = DeligateCacheManager.getCraft(craft3.getName());
		}
		MainWindow mainWindow = MainWindow.getInstance();
		mainWindow._setWindowOwner(userPlayerDelegate);
	}

	// waits until the server proxy is no longer busy
	private void setupSetupOptions() throws Exception {
		Thread.sleep(100);
		while (serverProxy.isBusy()) {
			Thread.yield();
			Thread.sleep(100);
			Thread.yield();
		}
	}

	public void testBayBeamWeaponFireAnimation() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testBayWeaponFireAnimation() *************************");
		CraftDesign design1 = new CraftDesign("TestFighter", hull2, coreComponent, supportComponent, extraComponent, beamWeapon);
		createMap(design1, testFighterDesign, false);
		clearEvents2();
		serverProxy.craftAttackCmd(sourceDelegate, null, null, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		serverProxy.endTurnCmd(null, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		NewBattleEvent newBattleEvent = (NewBattleEvent) clientProxy.getEvent(NewBattleEvent.class);
		BattleDelegate battleDelegate = DeligateCacheManager.getBattle(newBattleEvent.getBattle().getName());
		BattleCraft[] battleCrafts = MotEngine.instance.getBattles().getActiveBattle().getCrafts();
		// The positions are forced after the battle has started, placing the crafts 100 units
		// apart on one row. All the expected coordinates below depend on (500, 500) and (600,
		// 500).
		battleCrafts[0].setLocation(new Location(500, 500));
		battleCrafts[1].setLocation(new Location(600, 500));
		BattleCraftDelegate[] craftDelegates = battleDelegate.getCrafts();
		assertEquals(firstCraft.getName(), craftDelegates[0].getName());
		assertEquals(secondCraft.getName(), craftDelegates[1].getName());
		// fire beam
		AnimationContainer animationContainer = MainWindow.getInstance().getAnimationContainer();
		clearEvents2();
		// A plain attack: the three flags are false, with no move target, no chosen weapon and a
		// count of 0.
		serverProxy.battleAttackCmd(battleDelegate, craftDelegates[0], craftDelegates[1], false, false, false, null, null, 0, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		callbackSynchroniser.waitTillComplete();
		BattleWeaponFireEvent bwf = (BattleWeaponFireEvent) clientProxy.getEvent(BattleWeaponFireEvent.class);
		assertEquals(beamWeapon.getName(), bwf.getWeapon());
		assertEquals(sourceDelegate.getName(), bwf.getSource());
		assertEquals(targetDelegate.getName(), bwf.getTarget());
		assertLocationsEqual(new Location(500, 500), bwf.getSourceLocation(null));
		assertLocationsEqual(new Location(600, 500), bwf.getTargetLocation(null));
		assertLocationsEqual(new Location(500, 500), bwf.getOldSourceState().getLocation());
		assertLocationsEqual(new Location(500, 500), bwf.getNewSourceState().getLocation());
		assertEquals(90, bwf.getOldSourceState().getDirection());
		assertEquals(90, bwf.getNewSourceState().getDirection());
		// Before and after the shot, the attacker's state shows no damage and a facing of 90.
		assertEquals(new Double(0.0), new Double(bwf.getOldSourceState().getDamagePercent()));
		assertEquals(new Double(0d), new Double(bwf.getNewSourceState().getDamagePercent()));
		assertLocationsEqual(new Location(600, 500), bwf.getOldTargetState().getLocation());
		assertLocationsEqual(new Location(600, 500), bwf.getNewTargetState().getLocation());
		assertEquals(0.0, bwf.getOldTargetState().getDamagePercent(), 0.001);
		// One beam hit takes the target from 0.0 to 0.05 damage and from 1.0 to 0.8 shields. Crew,
		// psi and movement damage stay unchanged.
		assertEquals(0.05, bwf.getNewTargetState().getDamagePercent(), 0.001);
		assertEquals(userColor, bwf.getOldSourceState().getPlayerColor());
		assertEquals(userColor, bwf.getNewSourceState().getPlayerColor());
		assertEquals(enemyColor, bwf.getOldTargetState().getPlayerColor());
		assertEquals(enemyColor, bwf.getNewTargetState().getPlayerColor());
		assertNamesEqual((String)null, bwf.getOldTargetState().getCloakedToPlayerNames());
		assertNamesEqual((String)null, bwf.getNewTargetState().getCloakedToPlayerNames());
		assertEquals(new Double(0d), new Double(bwf.getOldTargetState().getPsiDamagePercent()));
		assertEquals(new Double(0d), new Double(bwf.getNewTargetState().getPsiDamagePercent()));
		assertEquals(new Double(1d), new Double(bwf.getOldTargetState().getShieldPercent()));
		assertEquals(new Double(0.8d), new Double(bwf.getNewTargetState().getShieldPercent()));
		assertEquals(new Double(1d), new Double(bwf.getOldTargetState().getCrewPercent()));
		assertEquals(new Double(1d), new Double(bwf.getNewTargetState().getCrewPercent()));
		assertEquals(null, bwf.getOldTargetState().getDecorators());
		assertEquals(null, bwf.getNewTargetState().getDecorators());
		assertEquals(new Double(0d), new Double(bwf.getOldTargetState().getMovementDamagePercent()));
		assertEquals(new Double(0d), new Double(bwf.getNewTargetState().getMovementDamagePercent()));
		assertEquals(false, bwf.isReverseAnimation());
		assertEquals((String)null, bwf.getSourceDescription());
		assertEquals("1.0", bwf.getTargetDescription());
		assertArraysEqual(null, bwf.getLinkedEvents());
		// Running animations are stopped first, so the count below covers only what this one event
		// creates.
		animationContainer.getAnimations().stopAll();
		swingEventConsumer.process(bwf, null);
		BattleAnimation[] animations = animationContainer.getAnimations().getAllAnimations();
		// The event gives a fire animation followed by a damage animation, in that order.
		assertEquals(2, animations.length);
		WeaponFireAnimation wfar = (WeaponFireAnimation) animations[0];
		assertEquals(2, wfar.getSource().length);
		// The two source points match the two fire offsets of the "WithOffsets2" hull: (505, 505)
		// and (505, 495) for a craft at (500, 500).
		assertLocationAt(505, 505, wfar.getSource()[0]);
		assertLocationAt(505, 495, wfar.getSource()[1]);
		assertLocationAt(600, 500, wfar.getDestination());
		assertEquals(firstCraft.getName(), wfar.getAgressor().getName());
		assertEquals(secondCraft.getName(), wfar.getTarget().getName());
		assertArraysEqual(null, wfar.getLinkedAnimations());
		DamageAnimation da = (DamageAnimation) animations[1];
		assertEquals("1.0", da.getMessage());
		assertEquals(secondCraft.getName(), da.getTarget().getName());
		assertLocationAt(600, 500, da.getOldState().getLocation());
		assertLocationAt(600, 500, da.getNewState().getLocation());
		assertEquals(0.0, da.getOldState().getDamagePercent(), 0.001);
		assertEquals(0.05, da.getNewState().getDamagePercent(), 0.001);
		assertEquals(enemyColor, da.getOldState().getPlayerColor());
		assertEquals(enemyColor, da.getNewState().getPlayerColor());
		assertNamesEqual((String)null, da.getOldState().getCloakedToPlayerNames());
		assertNamesEqual((String)null, da.getNewState().getCloakedToPlayerNames());
		assertEquals(new Double(1d), new Double(da.getOldState().getShieldPercent()));
		assertEquals(new Double(0.8d), new Double(da.getNewState().getShieldPercent()));
		assertArraysEqual(null, da.getLinkedAnimations());
	}

	public void testGiratorDishBeamWeaponFireAnimation() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testGiratorDishBeamWeaponFireAnimation() *************************");
		CraftDesign design1 = new CraftDesign("TestGirator", hull2, coreComponent, dishWeapon);
		createMap(design1, testDefenderDesign, testFighterDesign, false);
		clearEvents2();
		serverProxy.craftAttackCmd(sourceDelegate, null, null, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		serverProxy.craftAttackCmd(craftDelegate3, null, null, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		serverProxy.endTurnCmd(callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		NewBattleEvent newBattleEvent = (NewBattleEvent) clientProxy.getEvent(NewBattleEvent.class);
		BattleDelegate battleDelegate = DeligateCacheManager.getBattle(newBattleEvent.getBattle().getName());
		BattleCraft[] battleCrafts = MotEngine.instance.getBattles().getActiveBattle().getCrafts();
		battleCrafts[0].setLocation(new Location(500, 500));
		battleCrafts[1].setLocation(new Location(600, 500));
		BattleCraftDelegate[] craftDelegates = battleDelegate.getCrafts();
		assertEquals(firstCraft.getName(), craftDelegates[0].getName());
		assertEquals(secondCraft.getName(), craftDelegates[1].getName());
		assertEquals(craft3.getName(), craftDelegates[2].getName());
		// check graphics
		assertTrue(dishWeapon.usesDish());
		CraftGraphics gGraphics = GraphicsFactory.getRaceGraphicsList().getHullGraphics(firstCraft.getOwner().getName(), firstCraft.getHull().getName());
		assertLocationAt(-6, 0, gGraphics.getDishOffset());
		// fire beam
		clearEvents2();
		// This dish attack passes the target's own location as the move point, with weapon
		// dishWeapon and a count of 1. After that the source is expected at (572, 500), not (500,
		// 500).
		serverProxy.battleAttackCmd(battleDelegate, craftDelegates[0], craftDelegates[1], true, true, true, new LocationAndDirection(craftDelegates[1]
				.getLocation()), dishWeapon, 1, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		callbackSynchroniser.waitTillComplete();
		BattleWeaponFireEvent bwf = (BattleWeaponFireEvent) clientProxy.getEvent(BattleWeaponFireEvent.class);
		assertEquals(dishWeapon.getName(), bwf.getWeapon());
		assertEquals(sourceDelegate.getName(), bwf.getSource());
		assertEquals(targetDelegate.getName(), bwf.getTarget());
		assertLocationsEqual(new Location(572, 500), bwf.getSourceLocation(null));
		assertLocationsEqual(new Location(600, 500), bwf.getTargetLocation(null));
		assertLocationsEqual(new Location(600, 500), bwf.getOldTargetState().getLocation());
		assertLocationsEqual(new Location(600, 500), bwf.getNewTargetState().getLocation());
		assertEquals(0.0, bwf.getOldTargetState().getDamagePercent(), 0.001);
		// A single dish hit leaves the target at 0.625 damage.
		assertEquals(0.625, bwf.getNewTargetState().getDamagePercent(), 0.001);
		// The animation is built through the factory instead of the event consumer. This checks
		// the source point (578, 500), which is 6 units beyond the event's (572, 500).
		WeaponFireAnimation wfar = (WeaponFireAnimation) WeaponFireAnimationFactory.create(bwf, null);
		assertLocationsEqual(new Location(578, 500), wfar.getSource()[0]);
		assertLocationsEqual(new Location(600, 500), wfar.getDestination());
	}

	public void testWeaponFireMissAnimation() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testWeaponFireMissAnimation() *************************");
		CraftDesign destination = new CraftDesign("CloakedFighter", baseHull, coreComponent, supportComponent, extraComponent, cloakingDevice, beamWeapon);
		createMap(testFighterDesign, destination, false);
		clearEvents2();
		serverProxy.craftAttackCmd(sourceDelegate, null, null, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		serverProxy.endTurnCmd(callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		NewBattleEvent newBattleEvent = (NewBattleEvent) clientProxy.getEvent(NewBattleEvent.class);
		BattleDelegate battleDelegate = DeligateCacheManager.getBattle(newBattleEvent.getBattle().getName());
		BattleCraft[] battleCrafts = MotEngine.instance.getBattles().getActiveBattle().getCrafts();
		battleCrafts[0].setLocation(new Location(500, 500));
		battleCrafts[1].setLocation(new Location(600, 500));
		// The crafts face each other, at 90 and 270. The miss and fear positions asserted below
		// assume these directions.
		battleCrafts[0].setDirection(90);
		battleCrafts[1].setDirection(270);
		battleDelegate.getCrafts();
		assertEquals(firstCraft.getName(), battleCrafts[0].getName());
		assertEquals(secondCraft.getName(), battleCrafts[1].getName());
		// fire beam
		AnimationContainer animationContainer = MainWindow.getInstance().getAnimationContainer();
		clearEvents2();
		// The next random probability is set to 0.1 so that this shot misses, and the first event
		// recorded is expected to be a BattleWeaponMissEvent.
		Utils.clearAndSetNextRandomProbability(0.1);
		battleCrafts[0].fireWeapons(battleCrafts[1], null, -1);
		BattleWeaponMissEvent bwm = (BattleWeaponMissEvent) clientProxy.getEvent(0);
		assertEquals(beamWeapon, bwm.getWeapon());
		assertEquals(sourceDelegate.getName(), bwm.getSource());
		assertEquals(targetDelegate.getName(), bwm.getTarget());
		assertLocationAt(500, 500, bwm.getSourceLocation());
		assertLocationAt(600, 500, bwm.getTargetLocation());
		animationContainer.getAnimations().stopAll();
		swingEventConsumer.process(bwm, null);
		BattleAnimation[] animations = animationContainer.getAnimations().getAllAnimations();
		assertEquals(1, animations.length);
		MissTargetAnimation wfar = (MissTargetAnimation) animations[0];
		// A miss starts at (507, 500) and ends at (611, 489), away from the target at (600, 500).
		assertLocationAt(507, 500, wfar.getSource()[0]);
		assertLocationAt(611, 489, wfar.getDestination());
	}

	public void testFearAnimation() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testFearAnimation() *************************");
		createMap(testFighterDesign, testFighterDesign, false);
		// A psi rating of 25 is given to the enemy player before the battle starts. It is then
		// expected to produce a BattleFearEvent as the first event.
		player.getPlayerCharacter().setPsiRating(25);
		clearEvents2();
		serverProxy.craftAttackCmd(sourceDelegate, null, null, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		serverProxy.endTurnCmd(callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		NewBattleEvent newBattleEvent = (NewBattleEvent) clientProxy.getEvent(NewBattleEvent.class);
		BattleDelegate battleDelegate = DeligateCacheManager.getBattle(newBattleEvent.getBattle().getName());
		BattleCraft[] battleCrafts = MotEngine.instance.getBattles().getActiveBattle().getCrafts();
		battleCrafts[0].setLocation(new Location(500, 500));
		battleCrafts[1].setLocation(new Location(600, 500));
		battleCrafts[0].setDirection(90);
		battleCrafts[1].setDirection(270);
		battleDelegate.getCrafts();
		assertEquals(firstCraft.getName(), battleCrafts[0].getName());
		assertEquals(secondCraft.getName(), battleCrafts[1].getName());
		// fire beam
		AnimationContainer animationContainer = MainWindow.getInstance().getAnimationContainer();
		clearEvents2();
		// The next random int is set to 0 so the fear outcome is fixed.
		Utils.clearAndSetNextRandomInt(0);
		battleCrafts[0].fireWeapons(battleCrafts[1], null, -1);
		// Queued events must be processed before reading the fear event from the client proxy.
		serverProxy._processQueuedEvents();
		BattleFearEvent bfe = (BattleFearEvent) clientProxy.getEvent(0);
		assertEquals(sourceDelegate.getName(), bfe.getSource());
		assertEquals(targetDelegate.getName(), bfe.getTarget());
		// animations
		animationContainer.getAnimations().stopAll();
		swingEventConsumer.process(bfe, null);
		BattleAnimation[] animations = animationContainer.getAnimations().getAllAnimations();
		assertEquals(1, animations.length);
		FearAnimation wfar = (FearAnimation) animations[0];
		// The fear image is placed at the attacker's location, and its target is the source craft.
		assertLocationAt(500, 500, wfar.getImage().getLocation());
		assertEquals(sourceDelegate.getName(), wfar.getTarget().getName());
	}

}
