/*
 * Drives the battle engine through a client-side server proxy and checks two things: the events
 * the engine emits, and the Swing animations built from them, each with the expected names,
 * positions and state percentages. setUp resets the engine, delegate cache, proxy store and test
 * main window before each test. createMap then registers the user race, builds two warring
 * players, two systems and the requested craft, and caches their delegates. Most tests start a
 * battle by ordering an attack and ending the turn. They then move or fire the engine's battle
 * craft directly, read the recorded events from the test client proxy, and feed those events to a
 * SwingMotEventConsumer or to the animation factories.
 */
package mot.test;

import java.io.File;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import mot.client.animation.AnimationContainer;
import mot.client.animation.BattleAnimation;
import mot.client.animation.BattleAnimationList;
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
import mot.client.swing.animation.BotAttackAnimation;
import mot.client.swing.animation.CraftShiftAnimation;
import mot.client.swing.animation.CraftTurnAnimation;
import mot.client.swing.animation.DamageAnimation;
import mot.client.swing.animation.DamageAnimationFactory;
import mot.client.swing.animation.DelayAnimation;
import mot.client.swing.animation.ExplodeAnimation;
import mot.client.swing.animation.FearAnimation;
import mot.client.swing.animation.FlashAnimation;
import mot.client.swing.animation.HologramDestroyedAnimation;
import mot.client.swing.animation.LinkedAnimation;
import mot.client.swing.animation.LinkedDamageAnimation;
import mot.client.swing.animation.MessageAnimation;
import mot.client.swing.animation.MissTargetAnimation;
import mot.client.swing.animation.MissileLaunchAnimation;
import mot.client.swing.animation.MoveMissileLinkedAnimation;
import mot.client.swing.animation.PlagueStrikeAnimation;
import mot.client.swing.animation.PulseAnimation;
import mot.client.swing.animation.ShieldBurstAnimation;
import mot.client.swing.animation.SleepStrikeAnimation;
import mot.client.swing.animation.TroopBattleAnimation;
import mot.client.swing.animation.WarpCoreOverloadAnimation;
import mot.client.swing.animation.WeaponFireAnimation;
import mot.client.swing.animation.WeaponFireAnimationFactory;
import mot.client.swing.event.SwingMotEventConsumer;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.TestBattleWindowConfig;
import mot.common.bean.CraftGraphics;
import mot.common.bean.Location;
import mot.common.bean.LocationAndDirection;
import mot.common.bean.ObjectMovement;
import mot.common.bean.ObjectShift;
import mot.common.bean.ObjectTurn;
import mot.common.bean.PlayerColor;
import mot.common.bean.RaceGraphics;
import mot.common.bean.RaceGraphicsList;
import mot.common.bean.TroopBattleResult;
import mot.common.designs.CraftDesign;
import mot.common.event.BattleCraftMoveEvent;
import mot.common.event.BattleDamageEvent;
import mot.common.event.BattleDamageRingEvent;
import mot.common.event.BattleDestroyedEvent;
import mot.common.event.BattleDroidMineLaunchEvent;
import mot.common.event.BattleEndEvent;
import mot.common.event.BattleFearEvent;
import mot.common.event.BattleMissileLaunchEvent;
import mot.common.event.BattleMissileMoveEvent;
import mot.common.event.BattleNewTurnEvent;
import mot.common.event.BattleObjectNotificationEvent;
import mot.common.event.BattleObjectNotificationType;
import mot.common.event.BattleObjectTriggerEvent;
import mot.common.event.BattlePulseEvent;
import mot.common.event.BattleWeaponFireEvent;
import mot.common.event.BattleWeaponMissEvent;
import mot.common.event.EndTurnEvent;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.event.NewBattleEvent;
import mot.common.event.NoProjectEvent;
import mot.common.event.NoResearchProjectEvent;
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
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattleMine;
import mot.engine.battles.BattleMineFactory;
import mot.engine.battles.HoloCraftFactory;
import mot.engine.battles.Missiles;
import mot.engine.battles.incumbants.IncumbentFactory;
import mot.engine.battles.triggers.DamageBot;
import mot.engine.battles.triggers.Plague;
import mot.engine.battles.triggers.Sleep;
import mot.engine.common.CompletedServerCallbackSyncroniser;
import mot.engine.crafts.Craft;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;
import mot.engine.technology.WeaponInstanceDroidMine;
import mot.engine.technology.WeaponInstanceMissile;

/**
 * Tests the delegate - filter - animation chain without waiting for the
 * actual animations to play.
 */
public class AnimationTest extends TestBase implements MotEventConsumer {

	private static final String serverUrl = "http://localhost:7999/main";

	/**
	 * Engine-side players, systems, planets and craft assigned by createMap. A craft field stays
	 * null when its design argument is null, as in the end-turn trigger test, which passes null
	 * for both designs.
	 */
	private UserPlayer userPlayer;
	private Player player;
	private SolarSystem solarSystem, solarSystem2;
	private Planet planet, planet2;
	private Craft firstCraft, secondCraft, craft3;
	/**
	 * Client proxy read back from ProxyStore in createMap. Every command, command response and
	 * event pump in the tests goes through it. serverProxy2 is only reset to null in setUp.
	 */
	private MotServerProxy serverProxy;
	private ServerProxy serverProxy2;
	/**
	 * Client-side delegates looked up from DeligateCacheManager after registration and delegate
	 * updates. sourceDelegate, targetDelegate and craftDelegate3 mirror firstCraft, secondCraft
	 * and craft3, and stay null when the matching design is null.
	 */
	private UserPlayerDelegate userPlayerDelegate;
	private ComputerPlayerDelegate computerPlayerDelegate;
	private StellarObjectDelegate stellarObjectDelegate1, stellarObjectDelegate2;
	private PlanetDelegate planetDelegate1, planetDelegate2;
	private CraftDelegate sourceDelegate, targetDelegate, craftDelegate3;
	/**
	 * Per-player recorders built in createMap. The tests read the user's events from clientProxy
	 * by index or by class, and clearEvents2 empties both recorders.
	 */
	private TestClientProxy clientProxy;
	private TestClientProxy computerClientProxy;

	/**
	 * Turns a recorded server event into animations in the main window's animation container. The
	 * tests call its process method directly, so animations are built and inspected without being
	 * played.
	 */
	private SwingMotEventConsumer swingEventConsumer = new SwingMotEventConsumer(null);
	/**
	 * Passed to battle attack and end-turn commands. waitTillComplete blocks until the queued
	 * command is done, so the fire event exists before getEvent reads it. JUnit 3 builds a fresh
	 * instance per test method, so each test gets its own synchroniser.
	 */
	private CompletedClientCallbackSyncroniser callbackSynchroniser = new CompletedClientCallbackSyncroniser();

	/**
	 * Static, so the two cloned hulls and their graphics survive across test instances. setUp
	 * checks hull == null to run setupHumanHullGraphics once per class load rather than once per
	 * test.
	 */
	private static Hull hull, hull2;

	/**
	 * Clears the logger and turns off in-memory logging before the suite is built, so these
	 * settings are in place before the first setUp runs.
	 */
	public static Test suite() {
		Logger.clearContents();
		Logger.setInMemory(false);
		return new TestSuite(AnimationTest.class);
	}

	public AnimationTest(String name) {
		super(name);
	}

	/**
	 * Registers two clones of baseHull, named with the suffixes WithOffsets1 and WithOffsets2, and
	 * gives each race matching craft graphics copied from the base hull's graphics. Graphics are
	 * later looked up by owner race and hull name, so each copy carries the same suffix as its
	 * hull. WithOffsets1 gets one fire offset. WithOffsets2 gets two fire offsets and a dish
	 * offset. Later tests assert one and two beam origins respectively, so repeated
	 * setWeaponFireOffset calls on one graphics object accumulate.
	 */
	private static void setupHumanHullGraphics() throws ApplicationError {
		hull = (Hull) baseHull.cloneTechnology();
		hull.setName(hull.getName() + "WithOffsets1");
		Technologies.getHulls().add(hull);
		hull2 = (Hull) baseHull.cloneTechnology();
		hull2.setName(hull2.getName() + "WithOffsets2");
		Technologies.getHulls().add(hull2);
		// The Humans block is repeated for Bears because createMap gives user craft to Humans and
		// enemy craft to Bears, and the graphics lookup is made per owning race.
		RaceGraphicsList raceGraphicsList = GraphicsFactory.getRaceGraphicsList();
		RaceGraphics raceGraphics = raceGraphicsList.getGraphicsFor("Humans");
		CraftGraphics craftGraphics = raceGraphics.getHullGraphics(baseHull.getName());
		CraftGraphics craftGraphics2 = new CraftGraphics(craftGraphics);
		craftGraphics2.setName(craftGraphics2.getName() + "WithOffsets1");
		// At heading 90 from (500,500), the offset (-5,0) yields a beam origin of (505,500), the
		// value asserted in the shield drain and troop tests.
		craftGraphics2.setWeaponFireOffset(new WeaponFirePoint(-5, 0));
		raceGraphics.setCraftGraphics(craftGraphics2);
		craftGraphics2 = new CraftGraphics(craftGraphics);
		craftGraphics2.setName(craftGraphics2.getName() + "WithOffsets2");
		// At heading 90 from (500,500), the offsets (-5,-5) and (-5,5) give origins (505,505) and
		// (505,495), the pair asserted in the bay beam and craft destroyed tests.
		craftGraphics2.setWeaponFireOffset(new WeaponFirePoint(-5, -5));
		craftGraphics2.setWeaponFireOffset(new WeaponFirePoint(-5, 5));
		// Dish offset. At heading 90 it places the origin 6 further along x: 578 from an event
		// source at 572 in the Girator test, and 556 from a craft at 550 in the special-weapons
		// test.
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
		// Order matters here. The engine and delegate cache are reset before configs load, and the
		// old proxy store is removed before a new test main window is built. The new
		// MotServerProxy is then created against that window, with the test itself passed as its
		// MotEventConsumer.
		MotEngine.newInstance();
		DeligateCacheManager.flush();
		setupConfigs();
		ProxyStore.removeInstance();
		MainWindow.__createTestMainWindow(new TestBattleWindowConfig(this));
		// Constructing the ProxyStore makes it the instance that createMap later reads back with
		// ProxyStore.getInstance().
		new ProxyStore(new MotServerProxy(true, MainWindow.getExestingInstance(), this));
		serverProxy2 = null;
		// Runs for the first test only, because hull is static. Running it again would add the
		// cloned hulls to Technologies.getHulls() once more.
		if (hull == null) {
			setupHumanHullGraphics();
		}
	}

	/** Tears down the fixture. This method is called after a test is executed. */
	@Override
	protected void tearDown() throws Exception {
		// The base tear-down runs first, then the log is flushed, so the debug banner each test
		// writes is flushed once the test finishes.
		super.tearDown();
		Logger.flushLog();
	}

	/**
	 * Two-craft form. Passing null as the third design leaves craft3 and craftDelegate3 unset.
	 */
	public void createMap(CraftDesign design1, CraftDesign design2, boolean asteroidsDefended) throws Exception {
		createMap(design1, design2, null, asteroidsDefended);
	}

	/**
	 * Builds the world every battle test needs: a Humans user player, a Bears computer player, SS1
	 * with planet SS1-A owned by the user, SS2 with SS2-A owned by the enemy, and up to three
	 * craft in SS1. The first and third craft belong to the user, the second to the enemy, and any
	 * null design is skipped. Craft delegates are looked up only after updateDelegates and its
	 * command response are processed, and the craft1/craft2 aliases are set last.
	 */
	public void createMap(CraftDesign design1, CraftDesign design2, CraftDesign design3, boolean asteroidsDefended)
			throws Exception {
		// set up players and solar systems
		String[] startingRaces = new String[] { "Humans", "Bears" };
		// Both players are built with the Humans race options; the race name and colour are what
		// distinguish them here.
		RaceOptions options = OptionsFactory.getRaceOptions(startingRaces[0]);
		userPlayer = newUserPlayer(startingRaces[0], userColor, null, options);
		player = newPlayer(startingRaces[1], enemyColor, options, startingRaces);
		// The window owner is set by race name now, and again by delegate at the end of this
		// method once the user delegate exists.
		MainWindow.getExestingInstance().__setWindowOwner(startingRaces[0]);
		solarSystem = newSolarSystem("SS1", 100, 100);
		solarSystem2 = newSolarSystem("SS2", 150, 100);
		planet = newPlanet("SS1-A", solarSystem, userPlayer);
		planet2 = newPlanet("SS2-A", solarSystem2, player);
		// Only SS1-A, the user's planet, gets asteroids. The asteroid destruction test passes true
		// to get this.
		if (asteroidsDefended) {
			planet.setHasAsteroids(true);
		}
		serverProxy = (MotServerProxy) ProxyStore.getInstance();
		// Removes every proxy the engine manager holds before the user race registers again
		// through serverProxy.
		MotEngine.instance.getProxyManager().removeAll();
		// A server-side synchroniser, distinct from the client-side field of similar name.
		// Registration is sent, waited on, and its response processed before any player, system or
		// planet delegate is read from the cache.
		CompletedServerCallbackSyncroniser callbackSynchroniser = new CompletedServerCallbackSyncroniser();
		serverProxy.register(startingRaces[0], true, callbackSynchroniser, null);
		callbackSynchroniser.waitTillCompleteAndProcessCommandResponse(serverProxy);
		// getting userPlayer & player delegates
		userPlayerDelegate = (UserPlayerDelegate) DeligateCacheManager.getPlayer(startingRaces[0]);
		// The cast relies on the second race, Bears, being the computer player built by newPlayer.
		computerPlayerDelegate = (ComputerPlayerDelegate) DeligateCacheManager.getPlayer(startingRaces[1]);
		// Each TestClientProxy wraps one engine player and records the events addressed to it. The
		// tests read the user's recorder, clientProxy.
		clientProxy = new TestClientProxy(userPlayer);
		computerClientProxy = new TestClientProxy(player);
		stellarObjectDelegate1 = DeligateCacheManager.getStellarObject("SS1");
		stellarObjectDelegate2 = DeligateCacheManager.getStellarObject("SS2");
		planetDelegate1 = DeligateCacheManager.getPlanet("SS1-A");
		planetDelegate2 = DeligateCacheManager.getPlanet("SS2-A");
		// declare war
		MotEngine.getInstance().getRelations().setWar(userPlayer, player);
		// War is already declared before any craft exists. Each design is optional, so a null
		// design leaves its craft field, and later its delegate, null.
		if (design1 != null) {
			firstCraft = newCraft(design1, userPlayer, solarSystem);
		}
		if (design2 != null) {
			secondCraft = newCraft(design2, player, solarSystem);
		}
		if (design3 != null) {
			craft3 = newCraft(design3, userPlayer, solarSystem);
		}
		// Publishes the newly created craft to the client. The command response is processed
		// before getCraft is called, so the lookups below see the new craft.
		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		// Delegates are looked up by the generated craft name, so they are fetched only for the
		// designs that were supplied.
		if (design1 != null) {
			sourceDelegate = DeligateCacheManager.getCraft(firstCraft.getName());
		}
		if (design2 != null) {
			targetDelegate = DeligateCacheManager.getCraft(secondCraft.getName());
		}
		if (design3 != null) {
			craftDelegate3 = DeligateCacheManager.getCraft(craft3.getName());
		}
		// Ownership is set again, now by delegate. The alias fields then copy the first two craft
		// and their delegates for tests written against craft1 and craft2.
		MainWindow mainWindow = MainWindow.getInstance();
		mainWindow._setWindowOwner(userPlayerDelegate);
		craft1 = firstCraft;
		craft2 = secondCraft;
		craft1Delegate = sourceDelegate;
		craft2Delegate = targetDelegate;
	}

	// waits until the server proxy is no longer busy
	private void setupSetupOptions() throws Exception {
		// Sleeps 100 ms before the first check, then polls isBusy with a 100 ms sleep between
		// yields. It has no timeout, so it returns only once the proxy reports idle.
		Thread.sleep(100);
		while (serverProxy.isBusy()) {
			Thread.yield();
			Thread.sleep(100);
			Thread.yield();
		}
	}

	/**
	 * Checks a plain beam shot from a hull2 craft. The event must report the target's damage going
	 * from 0 to 0.05 and its shield from 1.0 to 0.8. The consumer must build one
	 * WeaponFireAnimation with two origins, taken from the WithOffsets2 fire offsets, and then one
	 * DamageAnimation.
	 */
	public void testBayBeamWeaponFireAnimation() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testBayWeaponFireAnimation() *************************");
		// hull2 carries the WithOffsets2 graphics, which supply the two beam origins checked
		// further down.
		CraftDesign design1 = new CraftDesign("TestFighter", hull2, coreComponent, supportComponent, extraComponent, beamWeapon);
		createMap(design1, testFighterDesign, false);
		clearEvents2();
		// The attack order followed by the end of the turn is what opens the battle. Each command
		// is followed by processing its response and draining queued events, so the NewBattleEvent
		// is recorded before it is read.
		serverProxy.craftAttackCmd(sourceDelegate, null, null, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		serverProxy.endTurnCmd(null, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		NewBattleEvent newBattleEvent = (NewBattleEvent) clientProxy.getEvent(NewBattleEvent.class);
		BattleDelegate battleDelegate = DeligateCacheManager.getBattle(newBattleEvent.getBattle().getName());
		// Positions are written to the engine's battle craft, not to the delegates. The events
		// below report these coordinates.
		BattleCraft[] battleCrafts = MotEngine.instance.getBattles().getActiveBattle().getCrafts();
		// The two craft stand 100 units apart on one horizontal line. So the expected origins and
		// destinations differ only in x, or by the graphics offsets.
		battleCrafts[0].setLocation(new Location(500, 500));
		battleCrafts[1].setLocation(new Location(600, 500));
		// The delegate array is indexed in the same order as the engine craft, which the two name
		// checks confirm before index 0 and 1 are used as attacker and target.
		BattleCraftDelegate[] craftDelegates = battleDelegate.getCrafts();
		assertEquals(firstCraft.getName(), craftDelegates[0].getName());
		assertEquals(secondCraft.getName(), craftDelegates[1].getName());
		// fire beam
		AnimationContainer animationContainer = MainWindow.getInstance().getAnimationContainer();
		// Clearing again drops the battle-start events, so getEvent by class finds the weapon fire
		// event produced by this attack.
		clearEvents2();
		// Unlike the later special-weapon calls, this passes null and 0 instead of a named weapon
		// and 1. The weapon-name check below shows the beam was the weapon fired.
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
		// Old and new states are snapshots taken before and after the shot. The attacker's two
		// snapshots match because firing leaves its own damage, direction and location unchanged.
		assertEquals(new Double(0.0), new Double(bwf.getOldSourceState().getDamagePercent()));
		assertEquals(new Double(0d), new Double(bwf.getNewSourceState().getDamagePercent()));
		assertLocationsEqual(new Location(600, 500), bwf.getOldTargetState().getLocation());
		assertLocationsEqual(new Location(600, 500), bwf.getNewTargetState().getLocation());
		assertEquals(0.0, bwf.getOldTargetState().getDamagePercent(), 0.001);
		// The target takes 0.05 damage and loses a fifth of its shield. The target description
		// "1.0" is also the message the DamageAnimation carries further down.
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
		// stopAll empties the container, so the count asserted next covers only the animations
		// built from this one event.
		animationContainer.getAnimations().stopAll();
		// Passing the event straight to the consumer builds its animations in the container at
		// once, without playing them.
		swingEventConsumer.process(bwf, null);
		BattleAnimation[] animations = animationContainer.getAnimations().getAllAnimations();
		// One fire event yields two animations: the weapon fire first, then the damage on the
		// target.
		assertEquals(2, animations.length);
		WeaponFireAnimation wfar = (WeaponFireAnimation) animations[0];
		assertEquals(2, wfar.getSource().length);
		// (505,505) and (505,495) come from the WithOffsets2 offsets (-5,-5) and (-5,5) at heading
		// 90: both sit 5 ahead of the craft along x and 5 to either side in y.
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

	/**
	 * Checks a dish weapon fired at a chosen location. The event reports a source location of
	 * (572,500) and a target damage of 0.625. The weapon fire animation built by the factory
	 * starts 6 further along x, at 578, which matches the hull2 dish offset of (-6,0). A third
	 * user craft joins, so the battle holds three craft.
	 */
	public void testGiratorDishBeamWeaponFireAnimation() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testGiratorDishBeamWeaponFireAnimation() *************************");
		CraftDesign design1 = new CraftDesign("TestGirator", hull2, coreComponent, dishWeapon);
		// Three designs are passed, so craft3 and craftDelegate3 are set, and both user craft
		// receive attack orders below.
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
		// Confirms what the dish numbers rely on: the graphics found by owner race and hull name
		// carry the (-6,0) dish offset.
		CraftGraphics gGraphics = GraphicsFactory.getRaceGraphicsList().getHullGraphics(firstCraft.getOwner().getName(), firstCraft.getHull().getName());
		assertLocationAt(-6, 0, gGraphics.getDishOffset());
		// fire beam
		clearEvents2();
		// Passes a location taken from the target, the dish weapon and 1, with all three flags
		// set. The resulting event then reports its source at (572,500) rather than at the craft's
		// (500,500).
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
		assertEquals(0.625, bwf.getNewTargetState().getDamagePercent(), 0.001);
		// Called directly with the event instead of through the consumer, so only the weapon fire
		// animation is built and checked.
		WeaponFireAnimation wfar = (WeaponFireAnimation) WeaponFireAnimationFactory.create(bwf, null);
		assertLocationsEqual(new Location(578, 500), wfar.getSource()[0]);
		assertLocationsEqual(new Location(600, 500), wfar.getDestination());
	}

	/**
	 * Fires a beam at a cloaked fighter with the next random probability fixed at 0.1, and expects
	 * a BattleWeaponMissEvent as the first recorded event. The consumer turns it into a single
	 * MissTargetAnimation. Its destination (611,489) lies off the target's (600,500), while its
	 * origin (507,500) sits 7 ahead of the attacker.
	 */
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
		// The two craft are turned to face each other, 90 and 270, before firing.
		battleCrafts[0].setDirection(90);
		battleCrafts[1].setDirection(270);
		// The returned array is discarded; the call is made to refresh the battle delegates after
		// the engine craft were moved.
		battleDelegate.getCrafts();
		assertEquals(firstCraft.getName(), battleCrafts[0].getName());
		assertEquals(secondCraft.getName(), battleCrafts[1].getName());
		// fire beam
		AnimationContainer animationContainer = MainWindow.getInstance().getAnimationContainer();
		clearEvents2();
		// Fixing the probability makes the hit roll repeatable. With 0.1 against the cloaked
		// target the shot misses, as the event type shows.
		Utils.clearAndSetNextRandomProbability(0.1);
		// Firing on the engine craft records the result directly. getEvent(0) is the first event
		// after clearEvents2, and no queued-event pump is needed in this test.
		battleCrafts[0].fireWeapons(battleCrafts[1], null, -1);
		BattleWeaponMissEvent bwm = (BattleWeaponMissEvent) clientProxy.getEvent(0);
		// The miss event holds the weapon object itself, whereas the fire events in other tests
		// hold the weapon's name.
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
		assertLocationAt(507, 500, wfar.getSource()[0]);
		assertLocationAt(611, 489, wfar.getDestination());
	}

	/**
	 * Gives the enemy player a psi rating of 25 and fixes the next random int at 0, so the
	 * attacker's shot produces a BattleFearEvent. The resulting FearAnimation is placed on the
	 * attacker: its target is the source delegate and its image sits at the attacker's (500,500).
	 */
	public void testFearAnimation() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testFearAnimation() *************************");
		createMap(testFighterDesign, testFighterDesign, false);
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
		// A zero draw is the value that leads to the fear event asserted below.
		Utils.clearAndSetNextRandomInt(0);
		battleCrafts[0].fireWeapons(battleCrafts[1], null, -1);
		// Queued events are pumped here before index 0 is read, unlike in the miss test.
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
		assertLocationAt(500, 500, wfar.getImage().getLocation());
		assertEquals(sourceDelegate.getName(), wfar.getTarget().getName());
	}

    /**
     * Launches a droid mine from the user craft at the enemy, and a missile from the enemy back at
     * the user craft. For each, the launch event and the cached automaton delegate must report the
     * launcher's position, and the automaton's target must be the opposite craft. No animations
     * are built here.
     */
    public void testAutomatonDestruction() throws Exception {
        Logger.logDebug("*******************************  DeligateTest.testAutomatonDestruction() *************************");
        createMap(testFighterDesign, testDefenderDesign, false);
        // War is declared again here; createMap has already declared it.
        MotEngine.getInstance().getRelations().setWar(userPlayer, player);
        clearEvents2();

        serverProxy.craftAttackCmd(sourceDelegate, null, null, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        serverProxy.endTurnCmd(callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        NewBattleEvent event = (NewBattleEvent) clientProxy.getEvent(NewBattleEvent.class);
        BattleDelegate battle = DeligateCacheManager.getBattle(event.getBattle().getName());

        BattleCraft[] battleCrafts = MotEngine.instance.getBattles().getActiveBattle().getCrafts();
        battleCrafts[0].setLocation(new Location(500, 500));
        battleCrafts[1].setLocation(new Location(600, 500));

        BattleCraftDelegate[] crafts = battle.getCrafts();
        assertEquals(firstCraft.getName(), crafts[0].getName());
        assertEquals(secondCraft.getName(), crafts[1].getName());

        // Weapon instances are built directly from the weapon definitions and fired outside any
        // command, so only the queued-event pump is needed afterwards.
        WeaponInstanceDroidMine dm = new WeaponInstanceDroidMine(droidMineWeapon, 1, true, null);
        WeaponInstanceMissile ma = new WeaponInstanceMissile(missileWeapon, 1, true, true);

        dm.fire(battleCrafts[0], battleCrafts[1], 1);
        serverProxy._processQueuedEvents();

        BattleDroidMineLaunchEvent bdmEvent = (BattleDroidMineLaunchEvent) clientProxy.getEvent(BattleDroidMineLaunchEvent.class);
        assertLocationAt(500, 500, bdmEvent.getDroidMine().getState().getLocation());
        // After the pump, the delegate cache holds the droid mine at the launch point (500,500),
        // the same position the event reports.
        assertLocationAt(500, 500, DeligateCacheManager.getBattleAutomaton(bdmEvent.getBattle(), bdmEvent.getDroidMine().getName()).getLocation());
        assertEquals(battleCrafts[1].getName(), bdmEvent.getDroidMine().getTarget());

        ma.fire(battleCrafts[1], battleCrafts[0], 1);
        serverProxy._processQueuedEvents();

        BattleMissileLaunchEvent miEvent = (BattleMissileLaunchEvent) clientProxy.getEvent(BattleMissileLaunchEvent.class);
        assertLocationsEqual(new Location(600, 500), miEvent.getMissile().getState().getLocation());
        // The missile lookup reuses the battle name from the droid mine event, since both
        // automatons belong to the same active battle.
        assertLocationsEqual(new Location(600, 500), DeligateCacheManager.getBattleAutomaton(bdmEvent.getBattle(), miEvent.getMissile().getName()).getLocation());
        assertEquals(battleCrafts[0].getName(), miEvent.getMissile().getTarget());
    }

    /**
     * Uses a cloaked craft on hull (WithOffsets1) with a shield drain weapon, plus a user
     * MindFighter at (550,500) between it and the target. The first volley drains 5 from the
     * target's full shield, 1.0 to 0.5, implying a 10-point shield, and draws the beam in reverse.
     * The second volley, after the MindFighter's shield is emptied, carries a linked event passing
     * +5.0 to the MindFighter, 0.0 to 0.5, for four animations in all.
     */
    public void testShieldDrainAndCloakedCraft() throws Exception {
        Logger.logDebug("*******************************  DeligateTest.testShieldDrainAndCloakedCraft() *************************");
        createMap(new CraftDesign("CloakedFighter", hull, fighterEngine, fighterShield, fighterArmor, cloakingDevice, shieldDrainWeapon), testFighterDesign, false);

        // Added after createMap, so its delegate is fetched by its generated name, MindFighter1,
        // once updateDelegates has been answered.
        Craft secondCraft2 = newCraft(new CraftDesign("MindFighter", fighterHull, fighterEngine, fighterShield, fighterArmor, mindWeapon), userPlayer, solarSystem);
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        CraftDelegate secondCraft2Delegate = DeligateCacheManager.getCraft("MindFighter1");

        clearEvents2();

        serverProxy.craftAttackCmd(sourceDelegate, null, null, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        // Both user craft receive attack orders. The battle craft order checked below is attacker,
        // enemy, then MindFighter.
        serverProxy.craftAttackCmd(secondCraft2Delegate, null, null, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        serverProxy.endTurnCmd(callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        NewBattleEvent event = (NewBattleEvent) clientProxy.getEvent(NewBattleEvent.class);
        BattleDelegate battle = DeligateCacheManager.getBattle(event.getBattle().getName());

        BattleCraft[] battleCrafts = MotEngine.instance.getBattles().getActiveBattle().getCrafts();
        battleCrafts[0].setLocation(new Location(500, 500));
        battleCrafts[1].setLocation(new Location(600, 500));
        battleCrafts[2].setLocation(new Location(550, 500));

        battleCrafts[0].setDirection(90);
        battleCrafts[1].setDirection(270);
        battleCrafts[2].setDirection(90);

        battle.getCrafts();
        assertEquals(firstCraft.getName(), battleCrafts[0].getName());
        assertEquals(secondCraft.getName(), battleCrafts[1].getName());
        assertEquals(secondCraft2.getName(), battleCrafts[2].getName());

        AnimationContainer animationContainer = MainWindow.getInstance().getAnimationContainer();

        // Precondition for the (505,500) origin checked later: the WithOffsets1 graphics hold
        // exactly one fire offset.
        assertEquals(1, GraphicsFactory.getRaceGraphicsList().getHullGraphics(firstCraft.getOwner().getName(), firstCraft.getHull().getName()).getWeaponFireOffset().length);

        clearEvents2();
        // getEvent by class then finds the drain weapon's fire event among whatever fireAllWeapons
        // records.
        battleCrafts[0].fireAllWeapons(battleCrafts[1]);

        BattleWeaponFireEvent wfEvent = (BattleWeaponFireEvent) clientProxy.getEvent(BattleWeaponFireEvent.class);
        assertEquals(shieldDrainWeapon.getName(), wfEvent.getWeapon());
        assertEquals(sourceDelegate.getName(), wfEvent.getSource());
        assertEquals(targetDelegate.getName(), wfEvent.getTarget());
        assertLocationAt(500, 500, wfEvent.getSourceLocation(null));
        assertLocationAt(600, 500, wfEvent.getTargetLocation(null));
        assertLocationAt(500, 500, wfEvent.getOldSourceState().getLocation());
        assertLocationAt(500, 500, wfEvent.getNewSourceState().getLocation());
        assertEquals(90, wfEvent.getOldSourceState().getDirection());
        assertEquals(90, wfEvent.getNewSourceState().getDirection());
        assertEquals(Double.valueOf(0.0), Double.valueOf(wfEvent.getOldSourceState().getDamagePercent()));
        assertEquals(Double.valueOf(0.0), Double.valueOf(wfEvent.getNewSourceState().getDamagePercent()));
        assertLocationAt(600, 500, wfEvent.getOldTargetState().getLocation());
        assertLocationAt(600, 500, wfEvent.getNewTargetState().getLocation());
        assertEquals(0.0, wfEvent.getOldTargetState().getDamagePercent(), 0.001);
        assertEquals(0.0, wfEvent.getNewTargetState().getDamagePercent(), 0.001);
        assertEquals(userPlayerColor, wfEvent.getOldSourceState().getPlayerColor());
        assertEquals(userPlayerColor, wfEvent.getNewSourceState().getPlayerColor());
        assertEquals(enemyPlayerColor, wfEvent.getOldTargetState().getPlayerColor());
        assertEquals(enemyPlayerColor, wfEvent.getNewTargetState().getPlayerColor());
        assertNamesEqual((String) null, wfEvent.getOldTargetState().getCloakedToPlayerNames());
        assertNamesEqual((String) null, wfEvent.getNewTargetState().getCloakedToPlayerNames());
        // The attacker is cloaked to Bears, the enemy race, so its states list Bears while the
        // target's list nothing.
        assertEquals("Bears", wfEvent.getOldSourceState().getCloakedToPlayerNames()[0]);
        assertEquals("Bears", wfEvent.getNewSourceState().getCloakedToPlayerNames()[0]);
        assertEquals(Double.valueOf(0.0), Double.valueOf(wfEvent.getOldTargetState().getPsiDamagePercent()));
        assertEquals(Double.valueOf(0.0), Double.valueOf(wfEvent.getNewTargetState().getPsiDamagePercent()));
        assertEquals(1.0, wfEvent.getOldTargetState().getShieldPercent());
        assertEquals(0.5, wfEvent.getNewTargetState().getShieldPercent());
        assertEquals(1.0, wfEvent.getOldTargetState().getCrewPercent());
        assertEquals(1.0, wfEvent.getNewTargetState().getCrewPercent());
        assertEquals(null, wfEvent.getOldTargetState().getDecorators());
        assertEquals(null, wfEvent.getNewTargetState().getDecorators());
        assertEquals(0.0, wfEvent.getOldTargetState().getMovementDamagePercent());
        assertEquals(0.0, wfEvent.getNewTargetState().getMovementDamagePercent());
        // A reversed animation runs the beam from the target back to the attacker. That is why the
        // animation source below sits near 600 and its destination is the attacker's 500.
        assertEquals(true, wfEvent.isReverseAnimation());
        // The attacker is described as "+0" and its shield stays at 1.0. The target description
        // "-5.0" matches the shield drop from 1.0 to 0.5.
        assertEquals("+0", wfEvent.getSourceDescription());
        assertEquals("-5.0", wfEvent.getTargetDescription());
        assertArraysEqual(null, wfEvent.getLinkedEvents());

        animationContainer.getAnimations().stopAll();
        swingEventConsumer.process(wfEvent, null);
        BattleAnimation[] allAnimations = animationContainer.getAnimations().getAllAnimations();
        // Three animations, in this order: the reversed beam, the target's -5.0 damage, and a +0
        // damage animation on the attacker itself.
        assertEquals(3, allAnimations.length);

        WeaponFireAnimation wea = (WeaponFireAnimation) allAnimations[0];
        assertLocationsEqual(new Location(596, 500), wea.getSource()[0]);
        assertLocationsEqual(new Location(500, 500), wea.getDestination());
        assertEquals(firstCraft.getName(), wea.getAgressor().getName());
        assertEquals(secondCraft.getName(), wea.getTarget().getName());
        assertArraysEqual(null, wea.getLinkedAnimations());

        DamageAnimation deanimation = (DamageAnimation) allAnimations[1];    // -5.0
        assertEquals("-5.0", deanimation.getMessage());
        assertEquals(secondCraft.getName(), deanimation.getTarget().getName());
        assertLocationAt(600, 500, deanimation.getOldState().getLocation());
        assertLocationAt(600, 500, deanimation.getNewState().getLocation());
        assertEquals(0.0, deanimation.getOldState().getDamagePercent(), 0.001);
        assertEquals(0.0, deanimation.getNewState().getDamagePercent(), 0.001);
        assertEquals(enemyPlayerColor, deanimation.getOldState().getPlayerColor());
        assertEquals(enemyPlayerColor, deanimation.getNewState().getPlayerColor());
        assertNamesEqual((String) null, deanimation.getOldState().getCloakedToPlayerNames());
        assertNamesEqual((String) null, deanimation.getNewState().getCloakedToPlayerNames());
        assertEquals(1.0, deanimation.getOldState().getShieldPercent());
        assertEquals(0.5, deanimation.getNewState().getShieldPercent());
        assertArraysEqual(null, deanimation.getLinkedAnimations());                    // NONE

        deanimation = (DamageAnimation) allAnimations[2];                // +0
        assertEquals("+0", deanimation.getMessage());
        assertEquals(firstCraft.getName(), deanimation.getTarget().getName());
        assertLocationAt(500, 500, deanimation.getOldState().getLocation());
        assertLocationAt(500, 500, deanimation.getNewState().getLocation());
        assertEquals(0.0, deanimation.getOldState().getDamagePercent(), 0.001);
        assertEquals(0.0, deanimation.getNewState().getDamagePercent(), 0.001);
        assertEquals(userPlayerColor, deanimation.getOldState().getPlayerColor());
        assertEquals(userPlayerColor, deanimation.getNewState().getPlayerColor());
        assertEquals("Bears", deanimation.getOldState().getCloakedToPlayerNames()[0]);
        assertEquals("Bears", deanimation.getNewState().getCloakedToPlayerNames()[0]);
        assertEquals(1.0, deanimation.getOldState().getShieldPercent());
        assertEquals(1.0, deanimation.getNewState().getShieldPercent());
        assertArraysEqual(null, deanimation.getLinkedAnimations());                    // NONE

        // Second volley. Weapons are recharged so they can fire again. The target's shield power
        // is reset to 10, which reads as a full 1.0 again. The MindFighter's shield is emptied,
        // and the linked event below then raises it from 0.0 to 0.5.
        clearEvents2();
        battleCrafts[0].rechargeWeapons();
        battleCrafts[1].getShields()[0].setPower(10);
        battleCrafts[2].getShields()[0].setPower(0);
        battleCrafts[0].fireAllWeapons(battleCrafts[1]);

        BattleWeaponFireEvent drainEvent = (BattleWeaponFireEvent) clientProxy.getEvent(BattleWeaponFireEvent.class);
        assertEquals(shieldDrainWeapon.getName(), drainEvent.getWeapon());
        assertEquals(sourceDelegate.getName(), drainEvent.getSource());
        assertEquals(targetDelegate.getName(), drainEvent.getTarget());
        assertLocationAt(500, 500, drainEvent.getSourceLocation(null));
        assertLocationAt(600, 500, drainEvent.getTargetLocation(null));
        assertLocationAt(500, 500, drainEvent.getOldSourceState().getLocation());
        assertLocationAt(500, 500, drainEvent.getNewSourceState().getLocation());
        assertEquals(90, drainEvent.getOldSourceState().getDirection());
        assertEquals(90, drainEvent.getNewSourceState().getDirection());
        assertEquals(Double.valueOf(0.0), Double.valueOf(drainEvent.getOldSourceState().getDamagePercent()));
        assertEquals(Double.valueOf(0.0), Double.valueOf(drainEvent.getNewSourceState().getDamagePercent()));
        assertLocationAt(600, 500, drainEvent.getOldTargetState().getLocation());
        assertLocationAt(600, 500, drainEvent.getNewTargetState().getLocation());
        assertEquals(0.0, drainEvent.getOldTargetState().getDamagePercent(), 0.001);
        assertEquals(0.0, drainEvent.getNewTargetState().getDamagePercent(), 0.001);
        assertEquals(userPlayerColor, drainEvent.getOldSourceState().getPlayerColor());
        assertEquals(userPlayerColor, drainEvent.getNewSourceState().getPlayerColor());
        assertEquals(enemyPlayerColor, drainEvent.getOldTargetState().getPlayerColor());
        assertEquals(enemyPlayerColor, drainEvent.getNewTargetState().getPlayerColor());
        assertNamesEqual((String) null, drainEvent.getOldTargetState().getCloakedToPlayerNames());
        assertNamesEqual((String) null, drainEvent.getNewTargetState().getCloakedToPlayerNames());
        assertEquals("Bears", drainEvent.getOldSourceState().getCloakedToPlayerNames()[0]);
        assertEquals("Bears", drainEvent.getNewSourceState().getCloakedToPlayerNames()[0]);
        assertEquals(Double.valueOf(0.0), Double.valueOf(drainEvent.getOldTargetState().getPsiDamagePercent()));
        assertEquals(Double.valueOf(0.0), Double.valueOf(drainEvent.getNewTargetState().getPsiDamagePercent()));
        assertEquals(1.0, drainEvent.getOldTargetState().getShieldPercent());
        assertEquals(0.5, drainEvent.getNewTargetState().getShieldPercent());
        assertEquals(1.0, drainEvent.getOldTargetState().getCrewPercent());
        assertEquals(1.0, drainEvent.getNewTargetState().getCrewPercent());
        assertEquals(null, drainEvent.getOldTargetState().getDecorators());
        assertEquals(null, drainEvent.getNewTargetState().getDecorators());
        assertEquals(0.0, drainEvent.getOldTargetState().getMovementDamagePercent());
        assertEquals(0.0, drainEvent.getNewTargetState().getMovementDamagePercent());
        assertEquals(true, drainEvent.isReverseAnimation());
        // This time the main event has no source description. The +5.0 transfer is described on
        // the linked event instead.
        assertNull(drainEvent.getSourceDescription());
        assertEquals("-5.0", drainEvent.getTargetDescription());

        // The linked event is a second, forward weapon fire event from the attacker to the
        // MindFighter at (550,500). It carries "+5.0" and raises that craft's shield from 0.0 to
        // 0.5.
        BattleWeaponFireEvent drainTarget = (BattleWeaponFireEvent) drainEvent.getLinkedEvents()[0];
        assertEquals(shieldDrainWeapon.getName(), drainTarget.getWeapon());
        assertEquals(sourceDelegate.getName(), drainTarget.getSource());
        assertLocationAt(500, 500, drainTarget.getSourceLocation(null));
        assertLocationAt(500, 500, drainTarget.getOldSourceState().getLocation());
        assertLocationAt(500, 500, drainTarget.getNewSourceState().getLocation());
        assertEquals(90, drainTarget.getOldSourceState().getDirection());
        assertEquals(90, drainTarget.getNewSourceState().getDirection());
        assertEquals(Double.valueOf(0.0), Double.valueOf(drainTarget.getOldSourceState().getDamagePercent()));
        assertEquals(Double.valueOf(0.0), Double.valueOf(drainTarget.getNewSourceState().getDamagePercent()));
        assertEquals(userPlayerColor, drainTarget.getOldSourceState().getPlayerColor());
        assertEquals(userPlayerColor, drainTarget.getNewSourceState().getPlayerColor());
        assertEquals("Bears", drainTarget.getOldSourceState().getCloakedToPlayerNames()[0]);
        assertEquals("Bears", drainTarget.getNewSourceState().getCloakedToPlayerNames()[0]);
        assertEquals(secondCraft2Delegate.getName(), drainTarget.getTarget());
        assertLocationAt(550, 500, drainTarget.getTargetLocation(null));
        assertLocationAt(550, 500, drainTarget.getOldTargetState().getLocation());
        assertLocationAt(550, 500, drainTarget.getNewTargetState().getLocation());
        assertEquals(0.0, drainTarget.getOldTargetState().getDamagePercent(), 0.001);
        assertEquals(0.0, drainTarget.getNewTargetState().getDamagePercent(), 0.001);
        assertEquals(userPlayerColor, drainTarget.getOldTargetState().getPlayerColor());
        assertEquals(userPlayerColor, drainTarget.getNewTargetState().getPlayerColor());
        assertNamesEqual((String) null, drainTarget.getOldTargetState().getCloakedToPlayerNames());
        assertNamesEqual((String) null, drainTarget.getNewTargetState().getCloakedToPlayerNames());
        assertEquals(Double.valueOf(0.0), Double.valueOf(drainTarget.getOldTargetState().getPsiDamagePercent()));
        assertEquals(Double.valueOf(0.0), Double.valueOf(drainTarget.getNewTargetState().getPsiDamagePercent()));
        assertEquals(0.0, drainTarget.getOldTargetState().getShieldPercent());
        assertEquals(0.5, drainTarget.getNewTargetState().getShieldPercent());
        assertEquals(1.0, drainTarget.getOldTargetState().getCrewPercent());
        assertEquals(1.0, drainTarget.getNewTargetState().getCrewPercent());
        assertEquals(null, drainTarget.getOldTargetState().getDecorators());
        assertEquals(null, drainTarget.getNewTargetState().getDecorators());
        assertEquals(0.0, drainTarget.getOldTargetState().getMovementDamagePercent());
        assertEquals(0.0, drainTarget.getNewTargetState().getMovementDamagePercent());
        assertEquals(false, drainTarget.isReverseAnimation());
        assertNull(drainTarget.getSourceDescription());
        assertEquals("+5.0", drainTarget.getTargetDescription());

        animationContainer.getAnimations().stopAll();
        swingEventConsumer.process(drainEvent, null);
        allAnimations = animationContainer.getAnimations().getAllAnimations();
        // Four animations: the reversed drain beam and its -5.0 damage, then a forward beam to the
        // MindFighter and its +5.0 damage. The linked event's animations follow the main event's.
        assertEquals(4, allAnimations.length);

        WeaponFireAnimation wf1 = (WeaponFireAnimation) allAnimations[0];
        assertLocationsEqual(new Location(596, 500), wf1.getSource()[0]);
        assertLocationsEqual(new Location(500, 500), wf1.getDestination());
        assertEquals(firstCraft.getName(), wf1.getAgressor().getName());
        assertEquals(secondCraft.getName(), wf1.getTarget().getName());
        assertArraysEqual(null, wf1.getLinkedAnimations());

        deanimation = (DamageAnimation) allAnimations[1];                       // -5.0
        assertEquals("-5.0", deanimation.getMessage());
        assertEquals(secondCraft.getName(), deanimation.getTarget().getName());
        assertLocationAt(600, 500, deanimation.getOldState().getLocation());
        assertLocationAt(600, 500, deanimation.getNewState().getLocation());
        assertEquals(0.0, deanimation.getOldState().getDamagePercent(), 0.001);
        assertEquals(0.0, deanimation.getNewState().getDamagePercent(), 0.001);
        assertEquals(enemyPlayerColor, deanimation.getOldState().getPlayerColor());
        assertEquals(enemyPlayerColor, deanimation.getNewState().getPlayerColor());
        assertNamesEqual((String) null, deanimation.getOldState().getCloakedToPlayerNames());
        assertNamesEqual((String) null, deanimation.getNewState().getCloakedToPlayerNames());
        assertEquals(1.0, deanimation.getOldState().getShieldPercent());
        assertEquals(0.5, deanimation.getNewState().getShieldPercent());
        assertArraysEqual(null, deanimation.getLinkedAnimations());                             // NONE

        WeaponFireAnimation wf2 = (WeaponFireAnimation) allAnimations[2];
        // (505,500) is the WithOffsets1 offset (-5,0) applied at heading 90 from (500,500).
        assertLocationsEqual(new Location(505, 500), wf2.getSource()[0]);
        assertLocationsEqual(new Location(550, 500), wf2.getDestination());
        assertEquals(firstCraft.getName(), wf2.getAgressor().getName());
        assertEquals(secondCraft2.getName(), wf2.getTarget().getName());
        assertArraysEqual(null, wf2.getLinkedAnimations());

        deanimation = (DamageAnimation) allAnimations[3];                       // +5.0
        assertEquals("+5.0", deanimation.getMessage());
        assertEquals(secondCraft2.getName(), deanimation.getTarget().getName());
        assertLocationAt(550, 500, deanimation.getOldState().getLocation());
        assertLocationAt(550, 500, deanimation.getNewState().getLocation());
        assertEquals(0.0, deanimation.getOldState().getDamagePercent(), 0.001);
        assertEquals(0.0, deanimation.getNewState().getDamagePercent(), 0.001);
        assertEquals(userPlayerColor, deanimation.getOldState().getPlayerColor());
        assertEquals(userPlayerColor, deanimation.getNewState().getPlayerColor());
        assertNamesEqual((String) null, deanimation.getOldState().getCloakedToPlayerNames());
        assertNamesEqual((String) null, deanimation.getNewState().getCloakedToPlayerNames());
        assertEquals(0.0, deanimation.getOldState().getShieldPercent());
        assertEquals(0.5, deanimation.getNewState().getShieldPercent());
        assertArraysEqual(null, deanimation.getLinkedAnimations());                             // NONE
    }

	/**
	 * Fires four special weapons in turn from a hull2 craft at (550,500) at a defender at
	 * (600,500), one battleAttackCmd each. Each shot's event is checked, along with the two
	 * animations the factories build into a fresh list. Effects build up on the same target: the
	 * immobiliser's movement damage of about 0.31 is still present in the later events, and the
	 * bio weapon's crew loss shows as the plague shot's old crew of 0.5.
	 */
	public void testWeapons_Immobiliser_Psi_Bio_Plague_Animation() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testImmobiliserVirusAnimation() *************************");

		CraftDesign attacker = new CraftDesign("TestAttacker", hull2, baseComponent, immobiliserWeapon,
				psiWeapon, bioWeapon, plagueWeapon);
		createMap(attacker, defenderDesign, false);
		clearEvents2();

		serverProxy.craftAttackCmd(sourceDelegate, null, null, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();

		serverProxy.endTurnCmd(callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();

		NewBattleEvent newBattleEvent = (NewBattleEvent) clientProxy.getEvent(NewBattleEvent.class);
		BattleDelegate battleDelegate = DeligateCacheManager.getBattle(newBattleEvent.getBattle().getName());
		final BattleCraft[] battleCrafts = MotEngine.instance.getBattles().getActiveBattle().getCrafts();
		battleCrafts[0].setLocation(new Location(550, 500));
		battleCrafts[1].setLocation(new Location(600, 500));

		final BattleCraftDelegate[] battleCraftDelegates = battleDelegate.getCrafts();
		assertEquals(firstCraft.getName(), battleCraftDelegates[0].getName());
		assertEquals(secondCraft.getName(), battleCraftDelegates[1].getName());

		clearEvents2();

		// Each shot names the weapon to fire, so only that weapon's event is recorded for the
		// step.
		serverProxy.battleAttackCmd(battleDelegate, battleCraftDelegates[0], (BattleCraftDelegate) battleCraftDelegates[1],
				false, false, false, null, immobiliserWeapon, 1, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		callbackSynchroniser.waitTillComplete();

		BattleWeaponFireEvent event = (BattleWeaponFireEvent) clientProxy.getEvent(BattleWeaponFireEvent.class);
		assertEquals(immobiliserWeapon.getName(), event.getWeapon());
		assertEquals(sourceDelegate.getName(), event.getSource());
		assertEquals(targetDelegate.getName(), event.getTarget());
		assertLocationsEqual(new Location(550, 500), event.getSourceLocation(null));
		assertLocationsEqual(new Location(600, 500), event.getTargetLocation(null));

		assertLocationsEqual(new Location(600, 500), event.getOldTargetState().getLocation());
		assertLocationsEqual(new Location(600, 500), event.getNewTargetState().getLocation());
		assertEquals(0.0, event.getOldTargetState().getDamagePercent(), 0.001);
		assertEquals(0.0, event.getNewTargetState().getDamagePercent(), 0.001);
		assertEquals(0.0, event.getOldTargetState().getMovementDamagePercent(), 0.001);
		// "Engine Damage +25" taking movement damage from 0 to 0.3125 (the exact value read in the
		// psi step) implies a movement capacity of 80, since 25 / 80 = 0.3125.
		assertEquals(0.31, event.getNewTargetState().getMovementDamagePercent(), 0.1);

		assertNull(event.getSourceDescription());
		assertEquals("Engine Damage +25", event.getTargetDescription());

		// Animations are built through the two factories into a fresh BattleAnimationList,
		// bypassing the consumer and container. The weapon fire animation is added first, the
		// damage animation second.
		final BattleAnimationList list = new BattleAnimationList();
		WeaponFireAnimationFactory.create(event, null, list);
		DamageAnimationFactory.create(event, null, list);
		final BattleAnimation[] animations = list.getAllAnimations();

		assertEquals(2, animations.length);

		final WeaponFireAnimation beam = (WeaponFireAnimation) animations[0];
		assertEquals(1, beam.getSource().length);
		// A single origin at (556,500) is 6 ahead of the craft at 550, matching the hull2 dish
		// offset (-6,0). The psi beam below uses the two fire offsets instead.
		assertLocationsEqual(new Location(556, 500), beam.getSource()[0]);
		assertLocationsEqual(new Location(600, 500), beam.getDestination());
		final DamageAnimation damage = (DamageAnimation) animations[1];
		assertEquals("Engine Damage +25", damage.getMessage());
		assertEquals(battleCraftDelegates[1].getName(), damage.getTarget().getName());
		assertLocationAt(600, 500, damage.getOldState().getLocation());
		assertLocationAt(600, 500, damage.getNewState().getLocation());

		assertEquals(0.0, damage.getOldState().getMovementDamagePercent(), 0.001);
		assertEquals(0.31, damage.getNewState().getMovementDamagePercent(), 0.1);
		//===Psi ===========================================================================================================
		clearEvents2();

		// Same target, same command shape, now with the psi weapon.
		serverProxy.battleAttackCmd(battleDelegate, battleCraftDelegates[0], (BattleCraftDelegate) battleCraftDelegates[1],
				false, false, false, null, psiWeapon, 1, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		callbackSynchroniser.waitTillComplete();

		event = (BattleWeaponFireEvent) clientProxy.getEvent(BattleWeaponFireEvent.class);
		assertEquals(psiWeapon.getName(), event.getWeapon());
		assertEquals(sourceDelegate.getName(), event.getSource());
		assertEquals(targetDelegate.getName(), event.getTarget());
		assertLocationsEqual(new Location(550, 500), event.getSourceLocation(null));
		assertLocationsEqual(new Location(600, 500), event.getTargetLocation(null));
		assertLocationsEqual(new Location(600, 500), event.getOldTargetState().getLocation());
		assertLocationsEqual(new Location(600, 500), event.getNewTargetState().getLocation());
		assertEquals(0.0, event.getOldTargetState().getDamagePercent(), 0.001);
		assertEquals(0.0, event.getNewTargetState().getDamagePercent(), 0.001);
		// Old and new movement damage both read 0.3125: the immobiliser's effect persists on the
		// target, and the psi shot leaves it unchanged.
		assertEquals(0.3125, event.getOldTargetState().getMovementDamagePercent(), 0.001);
		assertEquals(0.3125, event.getNewTargetState().getMovementDamagePercent(), 0.001);
		assertEquals(0.0, event.getOldTargetState().getPsiDamagePercent(), 0.001);
		// "Psi Damage +1.0" moves psi damage from 0 to 0.02, so the target's psi capacity works
		// out to 50 (1 / 50 = 0.02).
		assertEquals(0.02, event.getNewTargetState().getPsiDamagePercent(), 0.001);
		assertNull(event.getSourceDescription());
		assertEquals("Psi Damage +1.0", event.getTargetDescription());

		final BattleAnimationList list2 = new BattleAnimationList();
		WeaponFireAnimationFactory.create(event, null, list2);
		DamageAnimationFactory.create(event, null, list2);
		final BattleAnimation[] animations2 = list2.getAllAnimations();

		assertEquals(2, animations2.length);

		final WeaponFireAnimation psibeam = (WeaponFireAnimation) animations2[0];
		assertEquals(2, psibeam.getSource().length);
		// The two origins, (555,505) and (555,495), are the WithOffsets2 fire offsets applied at
		// heading 90 from (550,500).
		assertLocationsEqual(new Location(555, 505), psibeam.getSource()[0]);
		assertLocationsEqual(new Location(555, 495), psibeam.getSource()[1]);

		assertLocationsEqual(new Location(600, 500), psibeam.getDestination());
		final DamageAnimation damage3 = (DamageAnimation) animations2[1];
		assertEquals("Psi Damage +1.0", damage3.getMessage());
		assertEquals(battleCraftDelegates[1].getName(), damage3.getTarget().getName());
		assertLocationAt(600, 500, damage3.getOldState().getLocation());
		assertLocationAt(600, 500, damage3.getNewState().getLocation());
		assertEquals(0.0, damage3.getOldState().getPsiDamagePercent(), 0.001);
		assertEquals(0.02, damage3.getNewState().getPsiDamagePercent(), 0.001);
		//=== Bio ===========================================================================================================
		clearEvents2();

		serverProxy.battleAttackCmd(battleDelegate, battleCraftDelegates[0], (BattleCraftDelegate) battleCraftDelegates[1],
				false, false, false, null, bioWeapon, 1, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		callbackSynchroniser.waitTillComplete();

		event = (BattleWeaponFireEvent) clientProxy.getEvent(BattleWeaponFireEvent.class);
		assertEquals(bioWeapon.getName(), event.getWeapon());
		assertEquals(sourceDelegate.getName(), event.getSource());
		assertEquals(targetDelegate.getName(), event.getTarget());
		assertLocationsEqual(new Location(550, 500), event.getSourceLocation(null));
		assertLocationsEqual(new Location(600, 500), event.getTargetLocation(null));
		assertLocationsEqual(new Location(600, 500), event.getOldTargetState().getLocation());
		assertLocationsEqual(new Location(600, 500), event.getNewTargetState().getLocation());
		assertEquals(0.0, event.getOldTargetState().getDamagePercent(), 0.001);
		assertEquals(0.0, event.getNewTargetState().getDamagePercent(), 0.001);

		assertEquals(0.31, event.getOldTargetState().getMovementDamagePercent(), 0.1);
		assertEquals(0.31, event.getNewTargetState().getMovementDamagePercent(), 0.1);

		assertEquals(1.0, event.getOldTargetState().getCrewPercent(), 0.1);
		// "killed 5 (5)" takes the crew from 1.0 to 0.5, so the target carries 10 crew.
		assertEquals(0.5, event.getNewTargetState().getCrewPercent(), 0.1);

		assertNull(event.getSourceDescription());
		assertEquals("killed 5 (5)", event.getTargetDescription());

		final BattleAnimationList bioList = new BattleAnimationList();
		WeaponFireAnimationFactory.create(event, null, bioList);
		DamageAnimationFactory.create(event, null, bioList);
		final BattleAnimation[] bioAnimations = bioList.getAllAnimations();

		assertEquals(2, bioAnimations.length);

		final WeaponFireAnimation bioBeam = (WeaponFireAnimation) bioAnimations[0];
		assertEquals(1, bioBeam.getSource().length);
		assertLocationsEqual(new Location(556, 500), bioBeam.getSource()[0]);

		assertLocationsEqual(new Location(600, 500), bioBeam.getDestination());

		final DamageAnimation bioDamage = (DamageAnimation) bioAnimations[1];
		assertEquals("killed 5 (5)", bioDamage.getMessage());
		assertEquals(battleCraftDelegates[1].getName(), bioDamage.getTarget().getName());
		assertLocationAt(600, 500, bioDamage.getOldState().getLocation());
		assertLocationAt(600, 500, bioDamage.getNewState().getLocation());
		assertEquals(0.0, bioDamage.getOldState().getDamagePercent(), 0.001);
		assertEquals(0.0, bioDamage.getNewState().getDamagePercent(), 0.001);

		assertEquals(0.31, bioDamage.getOldState().getMovementDamagePercent(), 0.1);
		assertEquals(0.31, bioDamage.getNewState().getMovementDamagePercent(), 0.1);

		assertEquals(1.0, bioDamage.getOldState().getCrewPercent(), 0.1);
		assertEquals(0.5, bioDamage.getNewState().getCrewPercent(), 0.1);
		//=== Plague ========================================================================================================
		clearEvents2();

		serverProxy.battleAttackCmd(battleDelegate, battleCraftDelegates[0], (BattleCraftDelegate) battleCraftDelegates[1],
				false, false, false, null, plagueWeapon, 1, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		callbackSynchroniser.waitTillComplete();

		event = (BattleWeaponFireEvent) clientProxy.getEvent(BattleWeaponFireEvent.class);
		assertEquals(plagueWeapon.getName(), event.getWeapon());
		assertEquals(sourceDelegate.getName(), event.getSource());
		assertEquals(targetDelegate.getName(), event.getTarget());
		assertLocationsEqual(new Location(550, 500), event.getSourceLocation(null));
		assertLocationsEqual(new Location(600, 500), event.getTargetLocation(null));
		assertLocationsEqual(new Location(600, 500), event.getOldTargetState().getLocation());
		assertLocationsEqual(new Location(600, 500), event.getNewTargetState().getLocation());
		assertEquals(0.0, event.getOldTargetState().getDamagePercent(), 0.001);
		assertEquals(0.0, event.getNewTargetState().getDamagePercent(), 0.001);

		assertEquals(0.31, event.getOldTargetState().getMovementDamagePercent(), 0.1);
		assertEquals(0.31, event.getNewTargetState().getMovementDamagePercent(), 0.1);

		// The plague shot starts from the crew already halved by the bio weapon, and the event
		// itself shows no further crew change. "Plague +5" appears as the description.
		assertEquals(0.5, event.getOldTargetState().getCrewPercent(), 0.1);
		assertEquals(0.5, event.getNewTargetState().getCrewPercent(), 0.1);

		assertNull(event.getSourceDescription());
		assertEquals("Plague +5", event.getTargetDescription());

		final BattleAnimationList list3 = new BattleAnimationList();
		WeaponFireAnimationFactory.create(event, null, list3);
		DamageAnimationFactory.create(event, null, list3);
		final BattleAnimation[] animations3 = list3.getAllAnimations();

		assertEquals(2, animations3.length);

		final WeaponFireAnimation psibeam3 = (WeaponFireAnimation) animations3[0];
		assertEquals(1, psibeam3.getSource().length);
		assertLocationsEqual(new Location(556, 500), psibeam3.getSource()[0]);

		assertLocationsEqual(new Location(600, 500), psibeam3.getDestination());

		final DamageAnimation damage5 = (DamageAnimation) animations3[1];
		assertEquals("Plague +5", damage5.getMessage());
		assertEquals(battleCraftDelegates[1].getName(), damage5.getTarget().getName());
		assertLocationAt(600, 500, damage5.getOldState().getLocation());
		assertLocationAt(600, 500, damage5.getNewState().getLocation());
		assertEquals(0.0, damage5.getOldState().getDamagePercent(), 0.001);
		assertEquals(0.0, damage5.getNewState().getDamagePercent(), 0.001);

		assertEquals(0.31, damage5.getOldState().getMovementDamagePercent(), 0.1);
		assertEquals(0.31, damage5.getNewState().getMovementDamagePercent(), 0.1);

		assertEquals(0.5, damage5.getOldState().getCrewPercent(), 0.1);
		assertEquals(0.5, damage5.getNewState().getCrewPercent(), 0.1);

	}

	/**
	 * Sets the defender's shields to 0 and its damage to 19 (0.95 of a 20-point maximum), then
	 * fires once. The 3.8-point hit is reported as damage rising to 1.0, and is followed by a
	 * BattleDestroyedEvent. Processing both events yields the two-origin beam, the damage
	 * animation and an ExplodeAnimation at the target.
	 */
	public void testCraftDestroyed() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testCraftDestroyed() *************************");

		final CraftDesign attacker = new CraftDesign("FusionFighter", hull2, baseComponent,
				fighterEquipment, fighterAuxiliary, fighterWeapon);
		createMap(attacker, fighterDefenderDesign, false);
		clearEvents2();

		serverProxy.craftAttackCmd(sourceDelegate, null, null, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();

		serverProxy.endTurnCmd(callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();

		NewBattleEvent newBattleEvent = (NewBattleEvent) clientProxy.getEvent(NewBattleEvent.class);
		BattleDelegate battleDelegate = DeligateCacheManager.getBattle(newBattleEvent.getBattle().getName());
		final BattleCraft[] battleCrafts = MotEngine.instance.getBattles().getActiveBattle().getCrafts();
		battleCrafts[0].setLocation(new Location(500, 500));
		battleCrafts[1].setLocation(new Location(600, 500));
		battleCrafts[0].setDirection(90);
		battleCrafts[1].setDirection(270);

		battleDelegate.getCrafts();
		assertEquals(firstCraft.getName(), battleCrafts[0].getName());
		assertEquals(secondCraft.getName(), battleCrafts[1].getName());

		final AnimationContainer animationContainer = MainWindow.getInstance().getAnimationContainer();
		clearEvents2();

		battleCrafts[1].getShields()[0].setPower(0.0);     // Set shields down so that we can score one-shot kill
		battleCrafts[1].getCraft().setDamage(19.0);   // encourage craft to die
		// Event 0 is the shot and event 1 the destruction, read by index without pumping the
		// proxy.
		battleCrafts[0].fireWeapons(battleCrafts[1], null, -1);
		final BattleWeaponFireEvent event = (BattleWeaponFireEvent) clientProxy.getEvent(0);
		assertEquals(fighterWeapon.getName(), event.getWeapon());
		assertEquals(sourceDelegate.getName(), event.getSource());
		assertEquals(targetDelegate.getName(), event.getTarget());
		assertLocationAt(500, 500, event.getSourceLocation(null));
		assertLocationAt(600, 500, event.getTargetLocation(null));

		assertLocationAt(500, 500, event.getOldSourceState().getLocation());
		assertEquals(90, event.getOldSourceState().getDirection());
		assertEquals(0, event.getOldSourceState().getDamagePercent(), 0.01);
		assertEquals(1.0d, event.getOldSourceState().getShieldPercent());

		assertLocationAt(600, 500, event.getOldTargetState().getLocation());
		assertEquals(270, event.getOldTargetState().getDirection());
		assertEquals(0.95, event.getOldTargetState().getDamagePercent(), 0.01);
		assertEquals(0.0d, event.getOldTargetState().getShieldPercent());

		assertLocationAt(500, 500, event.getNewSourceState().getLocation());
		assertEquals(90, event.getNewSourceState().getDirection());
		assertEquals(0.0d, event.getNewSourceState().getDamagePercent());
		assertEquals(1.0d, event.getNewSourceState().getShieldPercent());
		assertLocationAt(600, 500, event.getNewTargetState().getLocation());
		assertEquals(270, event.getNewTargetState().getDirection());
		// 19 + 3.8 = 22.8 exceeds the 20-point maximum, yet the new damage percent reads 1.0
		// rather than 1.14.
		assertEquals(1.0d, event.getNewTargetState().getDamagePercent(), 0.01);
		assertEquals(0.0d, event.getNewTargetState().getShieldPercent());

		assertNull(event.getSourceDescription());
		assertEquals("3.8", event.getTargetDescription());

		assertArraysEqual(null, event.getLinkedEvents());
		// A plain hit carries no data; the troop test below reads a TroopBattleResult from the
		// same getter.
		assertEquals(null, event.getData());

		//**************************************************************************
		// Now for the kill
		//**************************************************************************
		final BattleDestroyedEvent event2 = (BattleDestroyedEvent) clientProxy.getEvent(1);
		assertEquals(targetDelegate.getName(), event2.getTarget());
		assertLocationAt(600, 500, event2.getLocation(null));
		assertLocationAt(600, 500, event2.getLocation(null));
		assertLocationAt(600, 500, event2.getOldState().getLocation());
		assertEquals(270, event2.getOldState().getDirection());

		assertEquals(0.95, event2.getOldState().getDamagePercent(), 0.01);
		assertEquals(0.0d, event2.getOldState().getShieldPercent());

		// The two events are processed one after the other into the same emptied container, so the
		// explosion from the destroyed event lands after the beam and damage animations.
		animationContainer.getAnimations().stopAll();
		swingEventConsumer.process(event, null);
		swingEventConsumer.process(event2, null);

		final BattleAnimation[] animations = animationContainer.getAnimations().getAllAnimations();
		assertEquals(3, animations.length);
		final WeaponFireAnimation beam = (WeaponFireAnimation) animations[0];
		assertLocationsEqual(new Location(505, 505), beam.getSource()[0]);
		assertLocationsEqual(new Location(505, 495), beam.getSource()[1]);
		assertLocationsEqual(new Location(600, 500), beam.getDestination());
		assertEquals(firstCraft.getName(), beam.getAgressor().getName());
		assertEquals(secondCraft.getName(), beam.getTarget().getName());
		assertArraysEqual(null, beam.getLinkedAnimations());
		final DamageAnimation damage = (DamageAnimation) animations[1];

		assertEquals("3.8", damage.getMessage());
		assertEquals(secondCraft.getName(), damage.getTarget().getName());
		assertLocationAt(600, 500, damage.getOldState().getLocation());
		assertEquals(0.95, damage.getOldState().getDamagePercent(), 0.01);
		assertEquals(defenderColor, damage.getOldState().getPlayerColor());
		assertEquals(0.0d, damage.getOldState().getShieldPercent());
		assertLocationAt(600, 500, damage.getNewState().getLocation());
		assertEquals(1.0, damage.getNewState().getDamagePercent(), 0.01);
		assertEquals(defenderColor, damage.getNewState().getPlayerColor());
		assertEquals(0.0d, damage.getNewState().getShieldPercent());
		assertArraysEqual(null, damage.getLinkedAnimations());
		final ExplodeAnimation explode = (ExplodeAnimation) animations[2];
		assertLocationAt(600, 500, explode.getImage().getLocation());

	}

    /**
     * Aliases set at the end of createMap to the first two craft and their delegates. The troop
     * and mine tests refer to the craft through these fields.
     */
    private Craft craft1;
    private Craft craft2;
    private CraftDelegate craft1Delegate;
    private CraftDelegate craft2Delegate;

    /**
     * Attacks with a TroopFighter on hull (WithOffsets1) carrying troops, with the defender's
     * shields down and the next random double fixed at 0.6. The result is 20 attackers against 10
     * defenders, leaving 2 attackers and no defenders. So the target's new state shows
     * player1Color and a crew of 0.2 (2 of 10): the craft changes owner. The consumer builds a
     * beam, a TroopBattleAnimation holding the same result, and two message-bearing damage
     * animations.
     */
    public void testTroopBattle() throws Exception
    {
        Logger.logDebug("*******************************  DeligateTest.testTroopBattle() *************************");

        // Two testWeapon slots plus troops. Only the first fire event found by class is checked.
        createMap(new CraftDesign("TroopFighter", hull, testEngine, testArmor, testShield, testWeapon, testWeapon, testTroops), 
                testFighterDesign, false);
    	
        //ignore old events
        clearEvents2();
        
        //attack and end the turn
        serverProxy.craftAttackCmd(craft1Delegate, null, null, null);
        // Same pump as every other battle start: process the attack's response and queued events,
        // then end the turn the same way.
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();
        serverProxy.endTurnCmd(callbackSynchroniser,null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();
        
        //get the active battle
        NewBattleEvent nbe = (NewBattleEvent)clientProxy.getEvent(NewBattleEvent.class);
        BattleDelegate battleDelegate = DeligateCacheManager.getBattle(nbe.getBattle().getName());
        
        //set the crafts locations and directions
        BattleCraft[] battleCrafts = MotEngine.instance.getBattles().getActiveBattle().getCrafts();
        battleCrafts[0].setLocation(new Location(500, 500));
        battleCrafts[1].setLocation(new Location(600, 500));
        battleCrafts[0].setDirection(90);
        battleCrafts[1].setDirection(270);
        

        
        //deligates need to be new cooked after the event
        BattleCraftDelegate[] crafts = battleDelegate.getCrafts();
        assertEquals(craft1.getName(), battleCrafts[0].getName());
        assertEquals(craft2.getName(), battleCrafts[1].getName());
        
        //make sure the information is correct in the animations
        AnimationContainer animContainer = MainWindow.getInstance().getAnimationContainer();
        clearEvents2();
        
        // The target's shield is emptied before the shot; its old shield percent below reads 0.0.
        battleCrafts[1].getShields()[0].setPower(0.0);
        // Fixes the random draw before the volley, making the 2-survivor outcome asserted below
        // repeatable.
        Utils.clearAndSetNextRandomDouble(0.6);
        battleCrafts[0].fireAllWeapons(battleCrafts[1]);
        
        //trigger the animation
        BattleWeaponFireEvent event = (BattleWeaponFireEvent)clientProxy.getEvent(BattleWeaponFireEvent.class);
        assertEquals(testWeapon.getName(), event.getWeapon());
        assertEquals(craft1Delegate.getName(), event.getSource());
        assertEquals(craft2Delegate.getName(), event.getTarget());
        assertLocationAt(500, 500, event.getSourceLocation(null));
        assertLocationAt(600, 500, event.getTargetLocation(null));
        assertLocationAt(500, 500, event.getOldSourceState().getLocation());
        assertEquals(90, event.getOldSourceState().getDirection());
        assertEquals(0.0, event.getOldSourceState().getDamagePercent());
        assertEquals(player1Color, event.getOldSourceState().getPlayerColor());
        assertEquals(1.0, event.getOldSourceState().getShieldPercent());
        assertEquals(1.0, event.getOldSourceState().getCrewPercent());
        assertLocationAt(600, 500, event.getOldTargetState().getLocation());
        assertEquals(0.0, event.getOldTargetState().getDamagePercent(), 0.001);
        assertEquals(player2Color, event.getOldTargetState().getPlayerColor());
        assertEquals(0.0, event.getOldTargetState().getShieldPercent());
        assertEquals(1.0, event.getOldTargetState().getCrewPercent());
        assertEquals(null, event.getOldTargetState().getDecorators());
        assertLocationAt(500, 500, event.getNewSourceState().getLocation());
        assertEquals(90, event.getNewSourceState().getDirection());
        assertEquals(0.0, event.getNewSourceState().getDamagePercent());
        assertEquals(player1Color, event.getNewSourceState().getPlayerColor());
        assertEquals(1.0, event.getNewSourceState().getShieldPercent());
        assertEquals(1.0, event.getNewSourceState().getCrewPercent());  
        assertLocationAt(600, 500, event.getNewTargetState().getLocation());
        assertEquals(0.0, event.getNewTargetState().getDamagePercent(), 0.001);
        // The new target state already carries the attacker's colour, player1Color, with no
        // defenders left in the result.
        assertEquals(player1Color, event.getNewTargetState().getPlayerColor());
        assertEquals(0.0, event.getNewTargetState().getShieldPercent());
        // 0.2 is 2 remaining attackers out of the 10 crew the defender held, matching the
        // TroopBattleResult read below.
        assertEquals(0.2, event.getNewTargetState().getCrewPercent());
        assertEquals(null, event.getNewTargetState().getDecorators());
        assertEquals(false, event.isReverseAnimation());
        assertEquals("Crew -20", event.getSourceDescription());
        assertEquals("Success", event.getTargetDescription());
        assertArraysEqual(null, event.getLinkedEvents());
        // Here getData holds the TroopBattleResult; in the craft destroyed test the same getter
        // returns null.
        TroopBattleResult tbr = (TroopBattleResult)event.getData();
        assertEquals(20, tbr.getQtyAttackers());
        assertEquals(10, tbr.getQtyDefenders());
        assertEquals(2, tbr.getRemainingAttackers());
        assertEquals(0, tbr.getRemainingDefenders());
        
        //clear the old anims and process the event
        animContainer.getAnimations().stopAll();
        swingEventConsumer.process(event, null);
        BattleAnimation[] anims = animContainer.getAnimations().getAllAnimations();
        WeaponFireAnimation wfa;
        DamageAnimation da;
        // Four animations in order: the beam, the troop battle, the target's "Success" message,
        // and the attacker's "Crew -20" message.
        assertEquals(4, anims.length);
        
        wfa = (WeaponFireAnimation)anims[0];
        assertLocationsEqual(new Location(505, 500), wfa.getSource()[0]);
        assertLocationsEqual(new Location(600, 500), wfa.getDestination());
        assertEquals(craft1.getName(), wfa.getAgressor().getName());
        assertEquals(craft2.getName(), wfa.getTarget().getName());
        assertArraysEqual(null, wfa.getLinkedAnimations());
        
        TroopBattleAnimation tba = (TroopBattleAnimation)anims[1];
        // The animation holds the very result object from the event, compared with assertEquals.
        assertEquals(tbr, tba.getTbr());
        
        da = (DamageAnimation)anims[2];
        assertEquals("Success",da.getMessage());
        assertEquals(craft2.getName(), da.getTarget().getName());
        assertLocationAt(600, 500, da.getOldState().getLocation());
        assertEquals(0.0, da.getOldState().getDamagePercent(), 0.01);
        assertEquals(player2Color, da.getOldState().getPlayerColor());
        assertEquals(0.0, da.getOldState().getShieldPercent());
        assertLocationAt(600, 500, da.getNewState().getLocation());
        assertEquals(0.0, da.getNewState().getDamagePercent(), 0.01);
        assertEquals(player1Color, da.getNewState().getPlayerColor());
        assertEquals(0.0, da.getNewState().getShieldPercent());
        assertArraysEqual(null, da.getLinkedAnimations());
        
        da = (DamageAnimation)anims[3];
        assertEquals("Crew -20",da.getMessage());
        assertEquals(craft1.getName(), da.getTarget().getName());
        assertLocationAt(500, 500, da.getOldState().getLocation());
        assertEquals(0.0, da.getOldState().getDamagePercent(), 0.01);
        assertEquals(player1Color, da.getOldState().getPlayerColor());
        assertEquals(1.0, da.getOldState().getShieldPercent());
        assertLocationAt(500, 500, da.getNewState().getLocation());
        assertEquals(0.0, da.getNewState().getDamagePercent(), 0.01);
        assertEquals(player1Color, da.getNewState().getPlayerColor());
        assertEquals(1.0, da.getNewState().getShieldPercent());
        assertArraysEqual(null, da.getLinkedAnimations());
    }

    /**
     * Places a user-owned mine at (550,500), between the user craft at (500,500) and the enemy at
     * (610,500), with a third user craft far off at (300,500). The user craft then trips the
     * mine's alarm. The resulting 75-damage ring links three events: destruction and damage for
     * the user craft 50 units away, and damage to the enemy 60 units away. The craft 250 units
     * away gets no event.
     */
    public void testMineExplosion() throws Exception
    {
        Logger.logDebug("*******************************  DeligateTest.testMineExplosion() *************************");

        createMap(testFighterDesign, testFighterDesign, false);
        // Third craft of the same design, so its generated name is TestFighter3, the name used for
        // the lookup below.
        newCraft(testFighterDesign, userPlayer, solarSystem);
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        CraftDelegate craft3Delegate = DeligateCacheManager.getCraft("TestFighter3");
        
        //ignore old events
        clearEvents2();
        
        //attack with both and end the turn
        serverProxy.craftAttackCmd(craft1Delegate, null, null, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();
        serverProxy.craftAttackCmd(craft3Delegate, null, null, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();
        serverProxy.endTurnCmd(callbackSynchroniser,null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();
        
        //get the active battle
        NewBattleEvent nbe = (NewBattleEvent)clientProxy.getEvent(NewBattleEvent.class);
        BattleDelegate battleDelegate = DeligateCacheManager.getBattle(nbe.getBattle().getName());
        Battle battle = MotEngine.instance.getBattles().getActiveBattle();
        
        //set my craft postion and dir
        BattleCraft[] battleCrafts = battle.getCrafts();
        // The mine at 550 puts the user craft 50 units and the enemy 60 units from it; the third
        // user craft at 300 is 250 units away.
        battleCrafts[0].setLocation(new Location(500, 500));
        battleCrafts[1].setLocation(new Location(610, 500));
        battleCrafts[2].setLocation(new Location(300, 500));
        battleCrafts[0].setDirection(90);
        battleCrafts[1].setDirection(270);
        
        //deligates need to be new cooked after the event
        BattleCraftDelegate[] crafts = battleDelegate.getCrafts();
        assertEquals(craft1.getName(), battleCrafts[0].getName());
        assertEquals(craft2.getName(), battleCrafts[1].getName());
        
        //set up a mine
        BattleMineFactory.create(userPlayer, battle, 50, 1);
        // The new mine is the battle's first automaton, which is how it is fetched before its
        // position is overwritten.
        BattleMine mine = (BattleMine)battle.getAutomatons()[0];
        mine.setLocation(new Location(550, 500));
        
        //update the client
        MotEngine.instance.getBattles().getActiveBattle().sendStateUpdateEvents(userPlayer, false, true, false);
        // The state update is sent to the user and pumped, so the client holds the mine before its
        // alarm goes off.
        serverProxy._processQueuedEvents();
 
        AnimationContainer animContainer = MainWindow.getInstance().getAnimationContainer();
        clearEvents2();
        // Activating the alarm with the user craft sets off the mine; events are pumped once more
        // before index 0 is read.
        mine.getAlarm().activate(battleCrafts[0]);
        serverProxy._processQueuedEvents();
        
        //trigger the animation
        BattleDamageRingEvent bdrEvent = (BattleDamageRingEvent)clientProxy.getEvent(0);
        assertEquals(mine.getName(), bdrEvent.getSource());
        assertEquals(75, bdrEvent.getDamage());
        MotEvent[] linkedEvents = bdrEvent.getLinkedEvents();
        assertEquals(3, linkedEvents.length);
        
        // For the craft that dies, its destroyed event comes before its damage event in the linked
        // list.
        BattleDestroyedEvent bdEvent1 = (BattleDestroyedEvent)linkedEvents[0];
        assertEquals(craft1Delegate.getName(), bdEvent1.getTarget());
        //where it explodes
        assertLocationAt(500, 500, bdEvent1.getLocation(null));
        assertLocationAt(500, 500, bdEvent1.getOldState().getLocation());
        assertEquals(90, bdEvent1.getOldState().getDirection());
        assertEquals(0.0, bdEvent1.getOldState().getDamagePercent(), 0.01);
        assertEquals(1.0, bdEvent1.getOldState().getShieldPercent());
        
        BattleDamageEvent bdEvent2 = (BattleDamageEvent)linkedEvents[1];
        assertEquals(craft1Delegate.getName(), bdEvent2.getTarget());
        assertLocationAt(500, 500, bdEvent2.getOldTargetState().getLocation());
        assertEquals(90, bdEvent2.getOldTargetState().getDirection());
        assertEquals(0.0, bdEvent2.getOldTargetState().getDamagePercent(), 0.01);
        assertEquals(1.0, bdEvent2.getOldTargetState().getShieldPercent());
        assertLocationAt(500, 500, bdEvent2.getNewTargetState().getLocation());
        assertEquals(90, bdEvent2.getNewTargetState().getDirection());
        assertEquals(1.0, bdEvent2.getNewTargetState().getDamagePercent(), 0.01);
        assertEquals(0.0, bdEvent2.getNewTargetState().getShieldPercent());
        assertEquals(true, bdEvent2.getDestroyed());
        
        
        BattleDamageEvent bdEvent3 = (BattleDamageEvent)linkedEvents[2];
        assertEquals(craft2Delegate.getName(), bdEvent3.getTarget());
        assertLocationAt(610, 500, bdEvent3.getOldTargetState().getLocation());
        assertEquals(270, bdEvent3.getOldTargetState().getDirection());
        assertEquals(0.0, bdEvent3.getOldTargetState().getDamagePercent(), 0.01);
        assertEquals(1.0, bdEvent3.getOldTargetState().getShieldPercent());
        assertLocationAt(610, 500, bdEvent3.getNewTargetState().getLocation());
        assertEquals(270, bdEvent3.getNewTargetState().getDirection());
        // The enemy takes the same 75-point ring but ends at 0.7 damage and survives, unlike the
        // user craft.
        assertEquals(0.7, bdEvent3.getNewTargetState().getDamagePercent(), 0.01);
        assertEquals(0.0, bdEvent3.getNewTargetState().getShieldPercent());
        assertEquals(false, bdEvent3.getDestroyed());
        
        //clear the old anims and process the event
        animContainer.getAnimations().stopAll();
        swingEventConsumer.process(bdrEvent, null);
        BattleAnimation[] anims = animContainer.getAnimations().getAllAnimations();
        DelayAnimation delay;
        FlashAnimation flash;
        WarpCoreOverloadAnimation gnd;
        ExplodeAnimation wfdca;
        DamageAnimation damage;
        
        // Seven animations: a delay, then a flash and a WarpCoreOverloadAnimation at the mine, the
        // user craft's explosion, one damage animation per hit craft, and a closing delay. The
        // explosion from the destroyed event comes before the damage animations.
        assertEquals(7, anims.length);
        
        delay = (DelayAnimation)anims[0];

        flash = (FlashAnimation)anims[1];
        assertEquals(mine.getName(), flash.getTarget().getName());
        assertLocationAt(550, 500, flash.getTarget().getLocation());
        
        gnd = (WarpCoreOverloadAnimation)anims[2];
        assertEquals(mine.getName(), gnd.getSource().getName());
        assertLocationAt(550, 500, gnd.getSource().getLocation());
        
        wfdca = (ExplodeAnimation)anims[3];
        assertLocationAt(500, 500, wfdca.getImage().getLocation());
        
        damage = (DamageAnimation)anims[4];
        assertEquals(craft1.getName(), damage.getTarget().getName());
        assertEquals("75.0",damage.getMessage());
        assertLocationAt(500, 500, damage.getOldState().getLocation());
        assertEquals(0.0, damage.getOldState().getDamagePercent(), 0.01);
        assertEquals(player1Color, damage.getOldState().getPlayerColor());
        assertEquals(1.0, damage.getOldState().getShieldPercent());
        assertLocationAt(500, 500, damage.getNewState().getLocation());
        assertEquals(1.0, damage.getNewState().getDamagePercent(), 0.01);
        assertEquals(player1Color, damage.getNewState().getPlayerColor());
        assertEquals(0.0, damage.getNewState().getShieldPercent());
        assertArraysEqual(null, damage.getLinkedAnimations());
        
        damage = (DamageAnimation)anims[5];
        assertEquals(craft2.getName(), damage.getTarget().getName());
        assertEquals("75.0",damage.getMessage());
        assertLocationAt(610, 500, damage.getOldState().getLocation());
        assertEquals(0.0, damage.getOldState().getDamagePercent(), 0.01);
        assertEquals(player2Color, damage.getOldState().getPlayerColor());
        assertEquals(1.0, damage.getOldState().getShieldPercent());
        assertLocationAt(610, 500, damage.getNewState().getLocation());
        assertEquals(0.7, damage.getNewState().getDamagePercent(), 0.01);
        assertEquals(player2Color, damage.getNewState().getPlayerColor());
        assertEquals(0.0, damage.getNewState().getShieldPercent());
        assertArraysEqual(null, damage.getLinkedAnimations());
        
        delay = (DelayAnimation)anims[6];
    }

    /**
     * A BurstFighter at (500,500) fires while three enemies stand 30 to 34 units away. Two are at
     * full health; one has damage two short of maximum and shield power 1.0. The 10-damage ring
     * takes the healthy two from 0 to 0.45 damage and empties their shields, and destroys the
     * weakened one (0.90 to 1.00). Seven animations result: delay, burst, two damage animations,
     * the explosion, the last damage animation, and a delay.
     */
    public void testShieldBurst() throws Exception {
        
        Logger.logDebug("*******************************  DeligateTest.testShieldBurst() *************************");
        
        // The burst fighter is the user craft; its target and the two extra enemies all use
        // testFighterDesign.
        createMap(new CraftDesign("BurstFighter", hullDesign, engineDesign, shieldDesign, armourDesign, burstWeaponDesign), testFighterDesign, false);
        
        Craft craft = newCraft(testFighterDesign, player, solarSystem);
        Craft craft2 = newCraft(testFighterDesign, player, solarSystem);
        
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        
        final CraftDelegate craftDelegate = DeligateCacheManager.getCraft("TestFighter2");
        final CraftDelegate craftDelegate2 = DeligateCacheManager.getCraft("TestFighter3");
        
        clearEvents2();
        serverProxy.craftAttackCmd(sourceDelegate, null, null, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();
        serverProxy.endTurnCmd(callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();
        
        final BattleDelegate battle = 
            DeligateCacheManager.getBattle(
                ((NewBattleEvent) clientProxy.getEvent(NewBattleEvent.class)).getBattle().getName());
        final BattleCraft[] battleCraft = MotEngine.instance.getBattles().getActiveBattle().getCrafts();
        
        battleCraft[0].setLocation(new Location(500, 500));
        battleCraft[1].setLocation(new Location(530, 490));
        battleCraft[2].setLocation(new Location(530, 515));
        battleCraft[3].setLocation(new Location(500, 470));
        battleCraft[0].setDirection(90);
        battleCraft[1].setDirection(270);
        battleCraft[2].setDirection(270);
        battleCraft[3].setDirection(180);

        battle.getCrafts();
        assertEquals(firstCraft.getName(), battleCraft[0].getName());
        assertEquals(secondCraft.getName(), battleCraft[1].getName());
        assertEquals(craft.getName(), battleCraft[2].getName());
        assertEquals(craft2.getName(), battleCraft[3].getName());
        
        // getMaxDamage() - 2 gives the 0.90 old damage percent asserted below, implying a 20-point
        // maximum. Shield power 1.0 reads as 0.10, implying a 10-point shield.
        battleCraft[3].getCraft().setDamage(battleCraft[3].getCraft().getMaxDamage() - 2);
        battleCraft[3].setShieldPower(0, 1.0);
        
        final AnimationContainer animationContainer = MainWindow.getInstance().getAnimationContainer();
        clearEvents2();
        // The burst comes back as one BattleDamageRingEvent from the attacker. The hits are its
        // linked events in craft order, with the destroyed event placed before the destroyed
        // craft's damage event.
        battleCraft[0].fireWeapons(battleCraft[1], null, -1);
        
        final BattleDamageRingEvent damageRingEvent = (BattleDamageRingEvent) clientProxy.getEvent(0);
        assertEquals(sourceDelegate.getName(), damageRingEvent.getSource());
        assertEquals(10, damageRingEvent.getDamage());
        
        final MotEvent[] damageEvents = damageRingEvent.getLinkedEvents();
        assertEquals(4, damageEvents.length);
        
        final BattleDamageEvent damage = (BattleDamageEvent) damageEvents[0];
        assertEquals(targetDelegate.getName(), damage.getTarget());

        assertLocationAt(530, 490, damage.getOldTargetState().getLocation());
        assertEquals(270, damage.getOldTargetState().getDirection());
        assertEquals(0.00, damage.getOldTargetState().getDamagePercent(), .01);
        assertEquals(1D, damage.getOldTargetState().getShieldPercent());

        assertLocationAt(530, 490, damage.getNewTargetState().getLocation());
        assertEquals(270, damage.getNewTargetState().getDirection());
        assertEquals(0.45, damage.getNewTargetState().getDamagePercent(), .01);
        assertEquals(0D, damage.getNewTargetState().getShieldPercent());

        assertEquals(false, damage.getDestroyed());
        
        final BattleDamageEvent damage2 = (BattleDamageEvent) damageEvents[1];
        assertEquals(craftDelegate.getName(), damage2.getTarget());

        assertLocationAt(530, 515, damage2.getOldTargetState().getLocation());
        assertEquals(270, damage2.getOldTargetState().getDirection());
        assertEquals(0.00, damage2.getOldTargetState().getDamagePercent(), .01);
        assertEquals(1D, damage2.getOldTargetState().getShieldPercent());

        assertLocationAt(530, 515, damage2.getNewTargetState().getLocation());
        assertEquals(270, damage2.getNewTargetState().getDirection());
        assertEquals(0.45, damage2.getNewTargetState().getDamagePercent(), .01);
        assertEquals(0D, damage2.getNewTargetState().getShieldPercent());

        assertEquals(false, damage2.getDestroyed());
        
        final BattleDestroyedEvent destroyed = (BattleDestroyedEvent) damageEvents[2];
        assertEquals(craftDelegate2.getName(), destroyed.getTarget());
        
        assertLocationAt(500, 470, destroyed.getOldState().getLocation());
        assertEquals(180, destroyed.getOldState().getDirection());
        assertEquals(0.90, destroyed.getOldState().getDamagePercent(), .01);
        assertEquals(0.10, destroyed.getOldState().getShieldPercent());
        
        final BattleDamageEvent damage3 = (BattleDamageEvent) damageEvents[3];
        assertEquals(craftDelegate2.getName(), damage3.getTarget());
        
        assertLocationAt(500, 470, damage3.getOldTargetState().getLocation());
        assertEquals(180, damage3.getOldTargetState().getDirection());
        assertEquals(0.90, damage3.getOldTargetState().getDamagePercent(), .01);
        assertEquals(0.10, damage3.getOldTargetState().getShieldPercent());

        assertLocationAt(500, 470, damage3.getNewTargetState().getLocation());
        assertEquals(180, damage3.getNewTargetState().getDirection());
        assertEquals(1.00, damage3.getNewTargetState().getDamagePercent(), .01);
        assertEquals(0D, damage3.getNewTargetState().getShieldPercent());
        assertEquals(true, damage3.getDestroyed());
        
        animationContainer.getAnimations().stopAll();
        swingEventConsumer.process(damageRingEvent, null);
        final BattleAnimation[] animations = animationContainer.getAnimations().getAllAnimations();
        // Each linked damage event gives one damage animation and the destroyed event one
        // explosion, framed by a delay before the burst and one at the end.
        assertEquals(7, animations.length);
        
        final DelayAnimation delay1 = (DelayAnimation) animations[0];
        final ShieldBurstAnimation shieldBurst = (ShieldBurstAnimation) animations[1];
        assertEquals(sourceDelegate.getName(), shieldBurst.getSource().getName());
        assertLinkedAnimations(null, shieldBurst.getLinkedAnimations());
        
        final DamageAnimation damageAnimation = (DamageAnimation) animations[2];
        assertEquals(secondCraft.getName(), damageAnimation.getTarget().getName());
        assertEquals("10.0", damageAnimation.getMessage());
        
        assertLocationAt(530, 490, damageAnimation.getOldState().getLocation());
        assertEquals(0.00, damageAnimation.getOldState().getDamagePercent(), .01);
        assertEquals(playerColor, damageAnimation.getOldState().getPlayerColor());
        assertEquals(1D, damageAnimation.getOldState().getShieldPercent());

        assertLocationAt(530, 490, damageAnimation.getNewState().getLocation());
        assertEquals(0.45, damageAnimation.getNewState().getDamagePercent(), .01);
        assertEquals(playerColor, damageAnimation.getNewState().getPlayerColor());
        assertEquals(0D, damageAnimation.getNewState().getShieldPercent());
        
        assertLinkedAnimations(null, damageAnimation.getLinkedAnimations());
        
        final DamageAnimation damageAnimation2 = (DamageAnimation) animations[3];
        assertEquals(craft.getName(), damageAnimation2.getTarget().getName());
        assertEquals("10.0", damageAnimation2.getMessage());
        
        assertLocationAt(530, 515, damageAnimation2.getOldState().getLocation());
        assertEquals(0.00, damageAnimation2.getOldState().getDamagePercent(), .01);
        assertEquals(playerColor, damageAnimation2.getOldState().getPlayerColor());
        assertEquals(1D, damageAnimation2.getOldState().getShieldPercent());

        assertLocationAt(530, 515, damageAnimation2.getNewState().getLocation());
        assertEquals(0.45, damageAnimation2.getNewState().getDamagePercent(), .01);
        assertEquals(playerColor, damageAnimation2.getNewState().getPlayerColor());
        assertEquals(0D, damageAnimation2.getNewState().getShieldPercent());
        
        assertLinkedAnimations(null, damageAnimation2.getLinkedAnimations());
        
        final ExplodeAnimation explodeAnimation = (ExplodeAnimation) animations[4];
        
        assertLocationAt(500, 470, explodeAnimation.getImage().getLocation());
        
        final DamageAnimation damageAnimation3 = (DamageAnimation) animations[5];
        assertEquals(craft2.getName(), damageAnimation3.getTarget().getName());
        assertEquals("10.0", damageAnimation3.getMessage());
        
        assertLocationAt(500, 470, damageAnimation3.getOldState().getLocation());
        assertEquals(0.90, damageAnimation3.getOldState().getDamagePercent(), .01);
        assertEquals(playerColor, damageAnimation3.getOldState().getPlayerColor());
        assertEquals(0.1, damageAnimation3.getOldState().getShieldPercent());

        assertLocationAt(500, 470, damageAnimation3.getNewState().getLocation());
        assertEquals(1.00, damageAnimation3.getNewState().getDamagePercent(), .01);
        assertEquals(playerColor, damageAnimation3.getNewState().getPlayerColor());
        assertEquals(0D, damageAnimation3.getNewState().getShieldPercent());
        
        assertLinkedAnimations(null, damageAnimation3.getLinkedAnimations());
        
        final DelayAnimation delay2 = (DelayAnimation) animations[6];
    }

    /**
     * A PulseFighter at (500,500) hits the enemy at (550,460) and a weakened enemy at (550,500).
     * The fourth craft, left where the battle placed it, is not among the hits. The pulse event
     * links a damage event for each target and a destroyed event for the weakened one, placed
     * after that craft's damage event, the reverse of the ring events. Six animations result:
     * delay, pulse, two damage animations ("9.0" and "22.8"), the explosion and a delay.
     */
    public void testPulseWeapon() throws Exception {
        
        Logger.logDebug("*******************************  DeligateTest.testPulseWeapon() *************************");
        
        createMap(new CraftDesign("PulseFighter", hullDesign, engineDesign, shieldDesign, armourDesign, pulseWeaponDesign), testFighterDesign, false);
        
        Craft craft = newCraft(testFighterDesign, player, solarSystem);
        newCraft(testFighterDesign, player, solarSystem);
        
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        
        final CraftDelegate craftDelegate = DeligateCacheManager.getCraft("TestFighter2");
        
        clearEvents2();
        serverProxy.craftAttackCmd(sourceDelegate, null, null, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();
        serverProxy.endTurnCmd(callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();
        
        final BattleDelegate battle = 
            DeligateCacheManager.getBattle(
                ((NewBattleEvent) clientProxy.getEvent(NewBattleEvent.class)).getBattle().getName());
        final BattleCraft[] battleCraft = MotEngine.instance.getBattles().getActiveBattle().getCrafts();
        
        battleCraft[0].setLocation(new Location(500, 500));
        battleCraft[1].setLocation(new Location(550, 460));
        battleCraft[2].setLocation(new Location(550, 500));
        battleCraft[0].setDirection(90);
        battleCraft[1].setDirection(270);
        battleCraft[2].setDirection(90);
        // The damage is computed from the fourth craft's maximum. Both craft are built from
        // testFighterDesign, giving the 0.90 asserted below.
        battleCraft[2].getCraft().setDamage(battleCraft[3].getCraft().getMaxDamage() - 2);

        battle.getCrafts();
        assertEquals(firstCraft.getName(), battleCraft[0].getName());
        assertEquals(secondCraft.getName(), battleCraft[1].getName());
        assertEquals(craft.getName(), battleCraft[2].getName());
        
        final AnimationContainer animationContainer = MainWindow.getInstance().getAnimationContainer();
        clearEvents2();
        battleCraft[0].fireWeapons(battleCraft[1], null, -1);
        
        final BattlePulseEvent pulseEvent = (BattlePulseEvent) clientProxy.getEvent(0);
        assertEquals(sourceDelegate.getName(), pulseEvent.getSource());

        assertLocationAt(500, 500, pulseEvent.getOldState().getLocation());
        assertEquals(0.00, pulseEvent.getOldState().getDamagePercent());

        assertLocationAt(500, 500, pulseEvent.getNewState().getLocation());
        assertEquals(0.00, pulseEvent.getNewState().getDamagePercent());
        
        // Three linked events: damage to the healthy target, damage that destroys the weakened
        // one, then the destroyed event for that same craft.
        final MotEvent[] damageEvents = pulseEvent.getLinkedEvents();
        assertEquals(3, damageEvents.length);
        
        final BattleDamageEvent damage = (BattleDamageEvent) damageEvents[0];
        assertEquals(targetDelegate.getName(), damage.getTarget());

        assertLocationAt(550, 460, damage.getOldTargetState().getLocation());
        assertEquals(270, damage.getOldTargetState().getDirection());
        assertEquals(0.00, damage.getOldTargetState().getDamagePercent(), .01);
        assertEquals(1D, damage.getOldTargetState().getShieldPercent());

        assertLocationAt(550, 460, damage.getNewTargetState().getLocation());
        assertEquals(270, damage.getNewTargetState().getDirection());
        assertEquals(0.45, damage.getNewTargetState().getDamagePercent(), .01);
        assertEquals(0D, damage.getNewTargetState().getShieldPercent());

        assertEquals(false, damage.getDestroyed());
        
        final BattleDamageEvent damage2 = (BattleDamageEvent) damageEvents[1];
        assertEquals(craftDelegate.getName(), damage2.getTarget());
        
        assertLocationAt(550, 500, damage2.getOldTargetState().getLocation());
        assertEquals(90, damage2.getOldTargetState().getDirection());
        assertEquals(0.90, damage2.getOldTargetState().getDamagePercent(), .01);
        assertEquals(1D, damage2.getOldTargetState().getShieldPercent());

        assertLocationAt(550, 500, damage2.getNewTargetState().getLocation());
        assertEquals(90, damage2.getNewTargetState().getDirection());
        assertEquals(1.00, damage2.getNewTargetState().getDamagePercent(), .01);
        assertEquals(0D, damage2.getNewTargetState().getShieldPercent());
        
        assertEquals(true, damage2.getDestroyed());
        
        final BattleDestroyedEvent destroyed = (BattleDestroyedEvent) damageEvents[2];
        assertEquals(craftDelegate.getName(), destroyed.getTarget());
        
        assertLocationAt(550, 500, destroyed.getOldState().getLocation());
        assertEquals(90, destroyed.getOldState().getDirection());
        assertEquals(0.90, destroyed.getOldState().getDamagePercent(), .01);
        assertEquals(0D, destroyed.getOldState().getShieldPercent());
        
        animationContainer.getAnimations().stopAll();
        swingEventConsumer.process(pulseEvent, null);
        final BattleAnimation[] animations = animationContainer.getAnimations().getAllAnimations();
        // The destroyed event becomes an ExplodeAnimation after both damage animations, not
        // between them.
        assertEquals(6, animations.length);
        
        final DelayAnimation delay1 = (DelayAnimation) animations[0];
        final PulseAnimation sourceAnimation = (PulseAnimation) animations[1];
        assertEquals(sourceDelegate.getName(), sourceAnimation.getSource().getName());
        assertLinkedAnimations(null, sourceAnimation.getLinkedAnimations());

        final DamageAnimation damageAnimation = (DamageAnimation) animations[2];
        assertEquals(secondCraft.getName(), damageAnimation.getTarget().getName());
        assertEquals("9.0", damageAnimation.getMessage());
        
        assertLocationAt(550, 460, damageAnimation.getOldState().getLocation());
        assertEquals(0.00, damageAnimation.getOldState().getDamagePercent(), .01);
        assertEquals(playerColor, damageAnimation.getOldState().getPlayerColor());
        assertEquals(1D, damageAnimation.getOldState().getShieldPercent());

        assertLocationAt(550, 460, damageAnimation.getNewState().getLocation());
        assertEquals(0.45, damageAnimation.getNewState().getDamagePercent(), .01);
        assertEquals(playerColor, damageAnimation.getNewState().getPlayerColor());
        assertEquals(0D, damageAnimation.getNewState().getShieldPercent());
        
        assertLinkedAnimations(null, damageAnimation.getLinkedAnimations());
        
        final DamageAnimation damageAnimation2 = (DamageAnimation) animations[3];
        assertEquals(craft.getName(), damageAnimation2.getTarget().getName());
        assertEquals("22.8", damageAnimation2.getMessage());
        
        assertLocationAt(550, 500, damageAnimation2.getOldState().getLocation());
        assertEquals(0.90, damageAnimation2.getOldState().getDamagePercent(), .01);
        assertEquals(playerColor, damageAnimation2.getOldState().getPlayerColor());
        assertEquals(1D, damageAnimation2.getOldState().getShieldPercent());

        assertLocationAt(550, 500, damageAnimation2.getNewState().getLocation());
        assertEquals(1.00, damageAnimation2.getNewState().getDamagePercent(), .01);
        assertEquals(playerColor, damageAnimation2.getNewState().getPlayerColor());
        assertEquals(0D, damageAnimation2.getNewState().getShieldPercent());
        
        assertLinkedAnimations(null, damageAnimation2.getLinkedAnimations());
        
        final ExplodeAnimation explodeAnimation = (ExplodeAnimation) animations[4];
        assertLocationAt(550, 500, explodeAnimation.getImage().getLocation());
        
        final DelayAnimation delay2 = (DelayAnimation) animations[5];
    }

    /**
     * A PulseFighter built from hullOne parts damages the enemy at (600,500) and destroys a user
     * mine at (550,500). The mine's destruction then produces its own 75-damage ring as a separate
     * event. That ring damages the attacker to 0.6 and destroys the already damaged enemy. Twelve
     * animations result: five from the pulse (delay, pulse, two damage, delay) and seven from the
     * ring (delay, flash, ring, attacker damage, enemy explosion, enemy damage, delay).
     */
    public void testPulseWeaponDestroysMine() throws Exception {
        Logger.logDebug("*******************************  DeligateTest.testPulseWeaponDestroysMine() *************************");
        // No separate weapon is listed; the pulse event below shows this design still fires a
        // pulse.
        CraftDesign pulseFighter = new CraftDesign("PulseFighter", hullOne, shieldOne, armour, sensors, driveOne);
        createMap(pulseFighter, testFighterDesign, false);
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        clearEvents();
        serverProxy.craftAttackCmd(sourceDelegate, null, null, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();
        serverProxy.endTurnCmd(callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();
        
        NewBattleEvent newBattleEvent = (NewBattleEvent) clientProxy.getEvent(NewBattleEvent.class);
        BattleDelegate battleDelegate = DeligateCacheManager.getBattle(newBattleEvent.getBattle().getName());
        Battle battle = MotEngine.instance.getBattles().getActiveBattle();
        BattleCraft[] crafts = battle.getCrafts();
        crafts[0].setLocation(new Location(500, 500));
        crafts[1].setLocation(new Location(600, 500));
        crafts[0].setDirection(90);
        crafts[1].setDirection(90);
        battleDelegate.getCrafts();
        assertEquals(firstCraft.getName(), crafts[0].getName());
        assertEquals(secondCraft.getName(), crafts[1].getName());
        
        // This overload places the mine directly at a location, instead of positioning it
        // afterwards as the mine explosion test does.
        BattleMineFactory.create(userPlayer, battle, 30, new Location(550, 500));
        BattleMine mine = (BattleMine) battle.getAutomatons()[0];
        MotEngine.instance.getBattles().getActiveBattle().sendStateUpdateEvents(
                userPlayer, false, true, false);
        serverProxy._processQueuedEvents();
        AnimationContainer animations = MainWindow.getInstance().getAnimationContainer();
        // The mine must have a client delegate before the pulse fires; the state update pumped
        // above provides it.
        assertNotNull(DeligateCacheManager.getBattleObject(battle.getName(), mine.getName()));
        
        clearEvents();
        crafts[0].fireWeapons(crafts[1], null, -1);
        BattlePulseEvent pulseEvent = (BattlePulseEvent) clientProxy.getEvent(0);
        assertEquals(sourceDelegate.getName(), pulseEvent.getSource());
        assertLocationAt(500, 500, pulseEvent.getOldState().getLocation());
        assertEquals(0.0, pulseEvent.getOldState().getDamagePercent());
        assertLocationAt(500, 500, pulseEvent.getNewState().getLocation());
        assertEquals(0.0, pulseEvent.getNewState().getDamagePercent());
        MotEvent[] linkedEvents = pulseEvent.getLinkedEvents();
        assertEquals(2, linkedEvents.length);
        
        BattleDamageEvent damageEvent2 = (BattleDamageEvent) linkedEvents[0];
        assertEquals(targetDelegate.getName(), damageEvent2.getTarget());
        assertLocationAt(600, 500, damageEvent2.getOldTargetState().getLocation());
        assertEquals(90, damageEvent2.getOldTargetState().getDirection());
        assertEquals(0.0, damageEvent2.getOldTargetState().getDamagePercent(), 0.01);
        assertEquals(1.0, damageEvent2.getOldTargetState().getShieldPercent());
        assertLocationAt(600, 500, damageEvent2.getNewTargetState().getLocation());
        assertEquals(90, damageEvent2.getNewTargetState().getDirection());
        assertEquals(0.72, damageEvent2.getNewTargetState().getDamagePercent(), 0.01);
        assertEquals(0.17, damageEvent2.getNewTargetState().getShieldPercent(), 0.01);
        assertEquals(false, damageEvent2.getDestroyed());
        
        BattleDamageEvent damageEvent3 = (BattleDamageEvent) linkedEvents[1];
        assertEquals(mine.getName(), damageEvent3.getTarget());
        assertLocationAt(550, 500, damageEvent3.getOldTargetState().getLocation());
        // The mine reports direction 0, no damage and no shield, so its old and new states differ
        // only in the destroyed flag.
        assertEquals(0, damageEvent3.getOldTargetState().getDirection());
        assertEquals(0.0, damageEvent3.getOldTargetState().getDamagePercent(), 0.01);
        assertEquals(0.0, damageEvent3.getOldTargetState().getShieldPercent());
        assertLocationAt(550, 500, damageEvent3.getNewTargetState().getLocation());
        assertEquals(0, damageEvent3.getNewTargetState().getDirection());
        assertEquals(0.0, damageEvent3.getNewTargetState().getDamagePercent(), 0.01);
        assertEquals(0.0, damageEvent3.getNewTargetState().getShieldPercent());
        assertEquals(true, damageEvent3.getDestroyed());

        // The ring arrives as the second recorded event, after the pulse, rather than as one of
        // the pulse's linked events.
        BattleDamageRingEvent ringEvent = (BattleDamageRingEvent) clientProxy.getEvent(1);
        assertEquals(mine.getName(), ringEvent.getSource());
        assertEquals(75, ringEvent.getDamage());
        MotEvent[] ringLinkedEvents = ringEvent.getLinkedEvents();
        assertEquals(3, ringLinkedEvents.length);
        
        BattleDamageEvent damageEvent4 = (BattleDamageEvent) ringLinkedEvents[0];
        assertEquals(sourceDelegate.getName(), damageEvent4.getTarget());
        assertLocationAt(500, 500, damageEvent4.getOldTargetState().getLocation());
        assertEquals(90, damageEvent4.getOldTargetState().getDirection());
        assertEquals(0.0, damageEvent4.getOldTargetState().getDamagePercent(), 0.01);
        assertEquals(1.0, damageEvent4.getOldTargetState().getShieldPercent());
        assertLocationAt(500, 500, damageEvent4.getNewTargetState().getLocation());
        assertEquals(90, damageEvent4.getNewTargetState().getDirection());
        assertEquals(0.6, damageEvent4.getNewTargetState().getDamagePercent(), 0.01);
        assertEquals(0.0, damageEvent4.getNewTargetState().getShieldPercent(), 0.01);
        assertEquals(false, damageEvent4.getDestroyed());
        
        BattleDestroyedEvent destroyedEvent = (BattleDestroyedEvent) ringLinkedEvents[1];
        assertEquals(targetDelegate.getName(), destroyedEvent.getTarget());
        assertLocationAt(600, 500, destroyedEvent.getOldState().getLocation());
        assertEquals(90, destroyedEvent.getOldState().getDirection());
        assertEquals(0.72, destroyedEvent.getOldState().getDamagePercent(), 0.01);
        assertEquals(0.17, destroyedEvent.getOldState().getShieldPercent(), 0.01);
        
        BattleDamageEvent damageEvent5 = (BattleDamageEvent) ringLinkedEvents[2];
        assertEquals(targetDelegate.getName(), damageEvent5.getTarget());
        assertLocationAt(600, 500, damageEvent5.getOldTargetState().getLocation());
        assertEquals(90, damageEvent5.getOldTargetState().getDirection());
        assertEquals(0.72, damageEvent5.getOldTargetState().getDamagePercent(), 0.01);
        assertEquals(0.17, damageEvent5.getOldTargetState().getShieldPercent(), 0.01);
        assertLocationAt(600, 500, damageEvent5.getNewTargetState().getLocation());
        assertEquals(90, damageEvent5.getNewTargetState().getDirection());
        assertEquals(1.0, damageEvent5.getNewTargetState().getDamagePercent(), 0.01);
        assertEquals(0.0, damageEvent5.getNewTargetState().getShieldPercent(), 0.01);
        assertEquals(true, damageEvent5.getDestroyed());
        
        // ************** Test swing animations **************
        animations.getAnimations().stopAll();
        swingEventConsumer.process(pulseEvent, null);
        swingEventConsumer.process(ringEvent, null);
        
        BattleAnimation[] finishedAnimations = animations.getAnimations().getAllAnimations();
        // 5 animations from the pulse event plus 7 from the ring event make 12, appended to the
        // container in processing order.
        assertEquals(12, finishedAnimations.length);
        DelayAnimation preFlashPause = (DelayAnimation) finishedAnimations[0];
        PulseAnimation pulseAnimation = (PulseAnimation) finishedAnimations[1];
        assertEquals(sourceDelegate.getName(), pulseAnimation.getSource().getName());
        assertLinkedAnimations(null, pulseAnimation.getLinkedAnimations());
        DamageAnimation damageAnimation2 = (DamageAnimation) finishedAnimations[2];
        assertEquals(secondCraft.getName(), damageAnimation2.getTarget().getName());
        assertEquals("14.6", damageAnimation2.getMessage());
        assertLocationAt(600, 500, damageAnimation2.getOldState().getLocation());
        assertEquals(0.0, damageAnimation2.getOldState().getDamagePercent(), 0.01);
        assertEquals(playerColorB, damageAnimation2.getOldState().getPlayerColor());
        assertEquals(1.0, damageAnimation2.getOldState().getShieldPercent());
        assertLocationAt(600, 500, damageAnimation2.getNewState().getLocation());
        assertEquals(0.72, damageAnimation2.getNewState().getDamagePercent(), 0.01);
        assertEquals(playerColorB, damageAnimation2.getNewState().getPlayerColor());
        assertEquals(0.17, damageAnimation2.getNewState().getShieldPercent(), 0.01);
        assertLinkedAnimations(null, damageAnimation2.getLinkedAnimations());
        DamageAnimation damageAnimation3 = (DamageAnimation) finishedAnimations[3];
        assertEquals(mine.getName(), damageAnimation3.getTarget().getName());
        assertEquals("10.0", damageAnimation3.getMessage());
        assertLocationAt(550, 500, damageAnimation3.getOldState().getLocation());
        assertEquals(0.0, damageAnimation3.getOldState().getDamagePercent(), 0.01);
        assertLocationAt(550, 500, damageAnimation3.getNewState().getLocation());
        assertEquals(0.0, damageAnimation3.getNewState().getDamagePercent(), 0.01);
        assertLinkedAnimations(null, damageAnimation3.getLinkedAnimations());
        DelayAnimation postFlashPause = (DelayAnimation) finishedAnimations[4];
        DelayAnimation preExplosionPause = (DelayAnimation) finishedAnimations[5];
        FlashAnimation flashAnimation = (FlashAnimation) finishedAnimations[6];
        WarpCoreOverloadAnimation explosionRing = (WarpCoreOverloadAnimation) finishedAnimations[7];
        DamageAnimation damageAnimation4 = (DamageAnimation) finishedAnimations[8];
        assertEquals(firstCraft.getName(), damageAnimation4.getTarget().getName());
        assertEquals("75.0", damageAnimation4.getMessage());
        assertLocationAt(500, 500, damageAnimation4.getOldState().getLocation());
        assertEquals(0.0, damageAnimation4.getOldState().getDamagePercent(), 0.01);
        assertEquals(playerColorA, damageAnimation4.getOldState().getPlayerColor());
        assertEquals(1.0, damageAnimation4.getOldState().getShieldPercent());
        assertLocationAt(500, 500, damageAnimation4.getNewState().getLocation());
        assertEquals(0.6, damageAnimation4.getNewState().getDamagePercent(), 0.01);
        assertEquals(playerColorA, damageAnimation4.getNewState().getPlayerColor());
        assertEquals(0.0, damageAnimation4.getNewState().getShieldPercent(), 0.01);
        assertLinkedAnimations(null, damageAnimation4.getLinkedAnimations());
        ExplodeAnimation explosion2 = (ExplodeAnimation) finishedAnimations[9];
        assertLocationAt(600, 500, explosion2.getImage().getLocation());
        DamageAnimation damageAnimation5 = (DamageAnimation) finishedAnimations[10];
        assertEquals(secondCraft.getName(), damageAnimation5.getTarget().getName());
        assertEquals("75.0", damageAnimation5.getMessage());
        assertLocationAt(600, 500, damageAnimation5.getOldState().getLocation());
        assertEquals(0.72, damageAnimation5.getOldState().getDamagePercent(), 0.01);
        assertEquals(playerColorB, damageAnimation5.getOldState().getPlayerColor());
        assertEquals(0.17, damageAnimation5.getOldState().getShieldPercent(), 0.01);
        assertLocationAt(600, 500, damageAnimation5.getNewState().getLocation());
        assertEquals(1.0, damageAnimation5.getNewState().getDamagePercent(), 0.01);
        assertEquals(playerColorB, damageAnimation5.getNewState().getPlayerColor());
        assertEquals(0.0, damageAnimation5.getNewState().getShieldPercent(), 0.01);
        assertLinkedAnimations(null, damageAnimation5.getLinkedAnimations());
        DelayAnimation postExplosionPause = (DelayAnimation) finishedAnimations[11];
    }

    /**
     * Damages the user craft before moving it diagonally from (500,500) to (525,525): hull 5
     * (0.25, so a 20-point maximum), movement damage 40 (about 0.33), psi 5 (0.1), shield power 5
     * (0.5) and crew 5 (0.5). The move event holds a turn from 90 to 135 followed by a shift, and
     * each movement's state snapshot carries those percentages. One CraftTurnAnimation and one
     * CraftShiftAnimation result.
     */
    public void testCraftMoveWithDamage() throws Exception {
        Logger.logDebug("*******************************  DeligateTest.testCraftMoveWithDamage() *************************");
        CraftDesign fastFighter = new CraftDesign("FastFighter", hullTwo, shieldTwo, armour, sensors, driveTwo);
        createMap(fastFighter, testFighterDesign, false);
        clearEvents();
        serverProxy.craftAttackCmd(sourceDelegate, null, null, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();
        serverProxy.endTurnCmd(callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        NewBattleEvent newBattleEvent = (NewBattleEvent) clientProxy.getEvent(NewBattleEvent.class);
        BattleDelegate battleDelegate = DeligateCacheManager.getBattle(newBattleEvent.getBattle().getName());
        Battle battle = MotEngine.instance.getBattles().getActiveBattle();
        BattleCraft[] crafts = battle.getCrafts();
        crafts[0].setLocation(new Location(500, 500));
        crafts[1].setLocation(new Location(600, 500));
        crafts[0].setDirection(90);
        crafts[1].setDirection(270);
        // The three null arguments apply 5 hull damage directly, read back below as 0.25.
        crafts[0].damage(5.0, null, null, null);
        crafts[0].setMovementDamage(40);
        crafts[0].setPsiDamage(5.0);
        crafts[0].setShieldPower(0, 5.0);
        crafts[0].setCrew(5);
        battleDelegate.getCrafts();
        assertEquals(firstCraft.getName(), crafts[0].getName());
        assertEquals(secondCraft.getName(), crafts[1].getName());

        // Switches the main window to this battle's view before the move; the animations are read
        // from the container it returns.
        MainWindow.getInstance().toBattleWindow(battleDelegate);
        AnimationContainer animations = MainWindow.getInstance().getAnimationContainer();

        // ************** Test main events **************
        clearEvents();
        // The move is split into a turn from 90 to 135, a 45-degree change, followed by a shift to
        // the destination.
        crafts[0]._moveTo(new Location(525, 525));
        BattleCraftMoveEvent moveEvent = (BattleCraftMoveEvent) clientProxy.getEvent(BattleCraftMoveEvent.class);
        ObjectMovement[] movements = moveEvent.getMovements();
        assertEquals(2, movements.length);
        assertEquals(135, ((ObjectTurn) movements[0]).getTo());
        // movePercent values: 0.22 for the turn and 0.46 for the shift, as asserted.
        assertEquals(0.22, ((ObjectTurn) movements[0]).getMovePercent(), 0.01);
        assertLocationAt(500, 500, ((ObjectTurn) movements[0]).getState().getLocation());
        assertEquals(90, ((ObjectTurn) movements[0]).getState().getDirection());
        assertEquals(0.25, ((ObjectTurn) movements[0]).getState().getDamagePercent(), 0.001);
        assertEquals(playerColorA, ((ObjectTurn) movements[0]).getState().getPlayerColor());
        assertNamesEqual((String) null, ((ObjectTurn) movements[0]).getState().getCloakedToPlayerNames());
        assertEquals(0.5, ((ObjectTurn) movements[0]).getState().getShieldPercent());
        assertEquals(0.33, ((ObjectTurn) movements[0]).getState().getMovementDamagePercent(), 0.01);
        assertEquals(0.1, ((ObjectTurn) movements[0]).getState().getPsiDamagePercent());
        assertEquals(0.5, ((ObjectTurn) movements[0]).getState().getCrewPercent());
        assertLocationAt(500, 500, ((ObjectShift) movements[1]).getOrigin());
        assertLocationAt(525, 525, ((ObjectShift) movements[1]).getDestination());
        assertEquals(null, ((ObjectShift) movements[1]).getDamage());
        assertEquals(0.46, ((ObjectShift) movements[1]).getMovePercent(), 0.01);
        assertLocationAt(500, 500, ((ObjectShift) movements[1]).getState().getLocation());
        // The shift's snapshot already shows direction 135 but location (500,500). Each movement's
        // state is taken after the preceding movement and before its own.
        assertEquals(135, ((ObjectShift) movements[1]).getState().getDirection());
        assertEquals(0.25, ((ObjectShift) movements[1]).getState().getDamagePercent(), 0.001);
        assertEquals(playerColorA, ((ObjectShift) movements[1]).getState().getPlayerColor());
        assertNamesEqual((String) null, ((ObjectShift) movements[1]).getState().getCloakedToPlayerNames());
        assertEquals(0.5, ((ObjectShift) movements[1]).getState().getShieldPercent());
        assertEquals(0.33, ((ObjectShift) movements[1]).getState().getMovementDamagePercent(), 0.01);
        assertEquals(0.1, ((ObjectShift) movements[1]).getState().getPsiDamagePercent());
        assertEquals(0.5, ((ObjectShift) movements[1]).getState().getCrewPercent());
        assertLinkedEvents(null, moveEvent.getLinkedEvents());

        // ************** Test swing animations **************
        animations.getAnimations().stopAll();
        swingEventConsumer.process(moveEvent, null);

        BattleAnimation[] finishedAnimations = animations.getAnimations().getAllAnimations();
        assertEquals(2, finishedAnimations.length);
        CraftTurnAnimation turn = (CraftTurnAnimation)finishedAnimations[0];
        // The turn animation starts at its from-direction: getDirection reads 90 before it plays.
        assertEquals(90.0, turn.getFromDirection());
        assertEquals(135.0, turn.getToDirection());
        assertEquals(90.0, turn.getDirection());
        assertLinkedAnimations(null, turn.getLinkedAnimations());
        assertLocationAt(500, 500, turn.getState().getLocation());
        assertEquals(90, turn.getState().getDirection());
        assertEquals(0.25, turn.getState().getDamagePercent(), 0.001);
        assertEquals(playerColorA, turn.getState().getPlayerColor());
        assertNamesEqual((String) null, turn.getState().getCloakedToPlayerNames());
        assertEquals(0.5, turn.getState().getShieldPercent());
        CraftShiftAnimation shift = (CraftShiftAnimation)finishedAnimations[1];
        assertLocationAt(500, 500, shift.getSource());
        assertLocationAt(525, 525, shift.getDestination());
        assertLinkedAnimations(null, shift.getLinkedAnimations());
        assertLocationAt(500, 500, shift.getState().getLocation());
        assertEquals(135, shift.getState().getDirection());
        assertEquals(0.25, shift.getState().getDamagePercent(), 0.001);
        assertEquals(playerColorA, shift.getState().getPlayerColor());
        assertNamesEqual((String) null, shift.getState().getCloakedToPlayerNames());
        assertEquals(0.5, shift.getState().getShieldPercent());
    }

    /**
     * Places the attacker at (650,500) and orders a move to (850,500) through an asteroid field
     * created in the battle. The first shift reaches (700,500) undamaged, the second ends at
     * (734,500) with "4.0" damage attached, and three movements are reported in all. Three
     * animations result. The second shift carries a linked damage animation with the 4.0 message,
     * and its state shows damage 0.2 and shield 0.5.
     */
    public void testCraftMoveThroughAsteroidBelt() throws Exception {
        Logger.logDebug("*******************************  DeligateTest.testCraftMoveThroughAsteroidBelt() *************************");

        // create the map with the craft
        createMap(new CraftDesign("FastFighter", fastHull, fastEquipment, commonEquipment, extraEquipment, fighterWeapon), fighterDesign, false);
        // Old events are dropped before the attack, as in every battle test here.
        clearEvents2();

        // craft moves next to the asteroid area
        serverProxy.craftAttackCmd(sourceDelegate, null, null, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();
        serverProxy.endTurnCmd(callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();
        // This test also waits on the synchroniser after the end-turn command, before reading the
        // new battle.
        callbackSynchroniser.waitTillComplete();

        // process the events to make sure the craft have been added to our world correctly
        BattleDelegate battle = DeligateCacheManager.getBattle(
                ((NewBattleEvent) clientProxy.getEvent(NewBattleEvent.class)).getBattle().getName());

        BattleCraft[] crafts = MotEngine.instance.getBattles().getActiveBattle().getCrafts();
        // The initial placement leaves the two craft 500 units apart; the attacker is repositioned
        // again just before its move.
        crafts[0].setLocation(new Location(400, 500));
        crafts[1].setLocation(new Location(900, 500));
        crafts[0].setDirection(90);
        crafts[1].setDirection(270);

        // create the asteroid field around the craft
        IncumbentFactory.createAsteroidField(MotEngine.instance.getBattles().getActiveBattle());

        battle.getCrafts();

        assertEquals(firstCraft.getName(), crafts[0].getName());
        assertEquals(secondCraft.getName(), crafts[1].getName());


        // open up the main animation window
        MainWindow.getInstance().toBattleWindow(battle);
        AnimationContainer animationContainer = MainWindow.getInstance().getAnimationContainer();

        clearEvents2();
        // Moving the craft to (650,500) after the field is created means the move starts there
        // rather than at (400,500).
        crafts[0].setLocation(new Location(650, 500));
        crafts[0]._moveTo(new Location(850, 500));

        BattleCraftMoveEvent event = (BattleCraftMoveEvent)
                clientProxy.getEvent(BattleCraftMoveEvent.class);

        // make sure the event is correct
        ObjectMovement[] movements = event.getMovements();

        // Three movements are reported; the first two are checked in detail.
        assertEquals(3, movements.length);
        assertLocationAt(650, 500, ((ObjectShift) movements[0]).getOrigin());
        assertLocationAt(700, 500, ((ObjectShift) movements[0]).getDestination());
        assertEquals(null, ((ObjectShift) movements[0]).getDamage());
        assertEquals(.41, ((ObjectShift) movements[0]).getMovePercent(), .01);
        assertLocationAt(650, 500,((ObjectShift) movements[0]).getState().getLocation());
        assertEquals(90, ((ObjectShift) movements[0]).getState().getDirection());
        assertEquals(0.0, ((ObjectShift) movements[0]).getState().getDamagePercent(), .01);

        assertLocationAt(700, 500,((ObjectShift) movements[1]).getOrigin());
        assertLocationAt(734, 500,((ObjectShift) movements[1]).getDestination());
        // The second shift carries the asteroid hit as a damage event whose description is "4.0".
        assertEquals("4.0", ((ObjectShift) movements[1]).getDamage().getTargetDescription());
        assertEquals(.56, ((ObjectShift) movements[1]).getMovePercent(), .01);
        assertLocationAt(700, 500,((ObjectShift) movements[1]).getState().getLocation());
        assertEquals(90, ((ObjectShift) movements[1]).getState().getDirection());
        assertEquals(0.0, ((ObjectShift) movements[1]).getState().getDamagePercent(), .01);

        assertArraysEqual(null, event.getLinkedEvents());

        // handle the event
        animationContainer.getAnimations().stopAll();
        swingEventConsumer.process(event, null);

        BattleAnimation[] animations = animationContainer.getAnimations().getAllAnimations();
        assertEquals(3, animations.length);
        CraftShiftAnimation animation = (CraftShiftAnimation)animations[0];

        assertLocationAt(650, 500, animation.getSource());
        assertLocationAt(700, 500, animation.getDestination());
        assertLocationAt(650, 500, animation.getState().getLocation());
        assertEquals(90, animation.getState().getDirection());
        assertEquals(0.0, animation.getState().getDamagePercent(), .01);
        assertEquals(Double.valueOf(1.0), Double.valueOf(animation.getState().getShieldPercent()));

        assertArraysEqual(null, animation.getLinkedAnimations());

        animation = (CraftShiftAnimation)animations[1];

        assertLocationAt(700, 500, animation.getSource());
        assertLocationAt(734, 500, animation.getDestination());
        assertLocationAt(700, 500, animation.getState().getLocation());
        assertEquals(90, animation.getState().getDirection());
        // Here the animation state shows damage 0.2 and shield 0.5, while the event's own movement
        // state for this shift shows 0.0 damage.
        assertEquals(.2, animation.getState().getDamagePercent(), .01);
        assertEquals(Double.valueOf(.5), Double.valueOf(animation.getState().getShieldPercent()));

        // The shift's damage is attached as a LinkedDamageAnimation on that shift rather than as a
        // separate animation in the container.
        LinkedAnimation[] linkedAnimations = animation.getLinkedAnimations();
        assertEquals(1, linkedAnimations.length);

        LinkedDamageAnimation linkedAnimation = (LinkedDamageAnimation)linkedAnimations[0];
        assertEquals("4.0", linkedAnimation.getMessage());
    }

    /**
     * Creates a holographic copy of the user craft with HoloCraftFactory, moves it to (550,500),
     * and lets the enemy fire on it. A single "1.3" hit takes it from 0 to 1.0 damage and is
     * followed by a destroyed event. The destroyed event yields a HologramDestroyedAnimation
     * centred on the copy, where the real craft in other tests get an ExplodeAnimation.
     */
    public void testHologramDestroyed() throws Exception {
        Logger.logDebug("*******************************  DeligateTest.testHologramDestroyed() *************************");
        // create the map with the craft
        createMap(new CraftDesign("HoloFighter", hull, basicEquipment, commonEquipment, extraEquipment, holoFighterWeapon, hologramEquipment), new CraftDesign("Fighter", hull, basicEquipment, commonEquipment, extraEquipment, fighterWeapon), false);
        // The enemy design uses the same hull as the attacker, so both carry the WithOffsets1
        // graphics.
        clearEvents2();

        serverProxy.craftAttackCmd(sourceDelegate, null, null, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();
        serverProxy.endTurnCmd(callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        // process the events to make sure the craft have been added to our world correctly
        BattleDelegate battle = DeligateCacheManager.getBattle(
                ((NewBattleEvent) clientProxy.getEvent(NewBattleEvent.class)).getBattle().getName());
        Battle engineBattle = MotEngine.instance.getBattles().getActiveBattle();

        BattleCraft[] engineCrafts = engineBattle.getCrafts();
        engineCrafts[0].setLocation(new Location(500, 500));
        engineCrafts[1].setLocation(new Location(600, 500));
        engineCrafts[0].setDirection(90);
        engineCrafts[1].setDirection(270);

        // HoloCraftFactory adds a third craft to the engine battle, so the craft array is read
        // again afterwards.
        HoloCraftFactory.create(engineBattle, engineCrafts[0], true);

        engineCrafts = engineBattle.getCrafts();
        BattleCraftDelegate[] delegateCrafts = battle.getCrafts();

        assertEquals(firstCraft.getName(), engineCrafts[0].getName());
        assertEquals(secondCraft.getName(), engineCrafts[1].getName());
        // The copy gets its own generated name, and the check compares it as a literal.
        assertEquals("HoloFighter111", engineCrafts[2].getName());

        assertEquals(firstCraft.getName(), delegateCrafts[0].getName());
        assertEquals(secondCraft.getName(), delegateCrafts[1].getName());
        assertEquals("HoloFighter111", delegateCrafts[2].getName());
        assertEquals(1, delegateCrafts[2].getState().getDecorators().getDecorators().length);
        assertEquals("HologramDecorator", delegateCrafts[2].getState().getDecorators().getDecorators()[0].getName());
        BattleCraftDelegate holoCraftDelegate = delegateCrafts[2];

        engineCrafts[2].setLocation(new Location(550, 500));

        // get the animation container
        AnimationContainer animationContainer = MainWindow.getInstance().getAnimationContainer();

        clearEvents2();
        // The enemy is the shooter here, so the fire event's source is the target delegate.
        engineCrafts[1].fireWeapons(engineCrafts[2], null, -1);

        BattleWeaponFireEvent fireEvent = (BattleWeaponFireEvent) clientProxy.getEvent(0);
        assertEquals(fighterWeapon.getName(), fireEvent.getWeapon());
        assertEquals(targetDelegate.getName(), fireEvent.getSource());
        assertEquals(holoCraftDelegate.getName(), fireEvent.getTarget());
        assertLocationAt(600, 500, fireEvent.getSourceLocation(null));
        assertLocationAt(550, 500, fireEvent.getTargetLocation(null));
        assertLocationAt(600, 500, fireEvent.getOldSourceState().getLocation());
        assertEquals(270, fireEvent.getOldSourceState().getDirection());
        assertEquals(0.0, fireEvent.getOldSourceState().getDamagePercent(), 0.01);
        assertEquals(Double.valueOf(1.0), Double.valueOf(fireEvent.getOldSourceState().getShieldPercent()));
        assertLocationAt(550, 500, fireEvent.getOldTargetState().getLocation());
        assertEquals(90, fireEvent.getOldTargetState().getDirection());
        assertEquals(0.0, fireEvent.getOldTargetState().getDamagePercent(), 0.01);
        assertEquals(Double.valueOf(1.0), Double.valueOf(fireEvent.getOldTargetState().getShieldPercent()));
        assertLocationAt(600, 500, fireEvent.getNewSourceState().getLocation());
        assertEquals(270, fireEvent.getNewSourceState().getDirection());
        assertEquals(Double.valueOf(0.0), Double.valueOf(fireEvent.getNewSourceState().getDamagePercent()));
        assertEquals(Double.valueOf(1.0), Double.valueOf(fireEvent.getNewSourceState().getShieldPercent()));
        assertLocationAt(550, 500, fireEvent.getNewTargetState().getLocation());
        assertEquals(90, fireEvent.getNewTargetState().getDirection());
        // One hit of 1.3 takes the copy from 0 straight to full damage.
        assertEquals(1.0, fireEvent.getNewTargetState().getDamagePercent(), 0.01);
        assertEquals(Double.valueOf(0.0), Double.valueOf(fireEvent.getNewTargetState().getShieldPercent()));
        assertNull(fireEvent.getSourceDescription());
        assertEquals("1.3", fireEvent.getTargetDescription());
        assertArraysEqual(null, fireEvent.getLinkedEvents());
        assertEquals(null, fireEvent.getData());

        BattleDestroyedEvent destroyedEvent = (BattleDestroyedEvent) clientProxy.getEvent(1);
        assertEquals(holoCraftDelegate.getName(), destroyedEvent.getTarget());
        assertLocationAt(550, 500, destroyedEvent.getLocation(null));
        assertLocationAt(550, 500, destroyedEvent.getOldState().getLocation());
        assertEquals(90, destroyedEvent.getOldState().getDirection());
        assertEquals(0.0, destroyedEvent.getOldState().getDamagePercent(), 0.01);
        assertEquals(Double.valueOf(1.0), Double.valueOf(destroyedEvent.getOldState().getShieldPercent()));

        //*******************************  Handle the events  ********************************//
        // handle the event
        animationContainer.getAnimations().stopAll();
        swingEventConsumer.process(fireEvent, null);
        swingEventConsumer.process(destroyedEvent, null);

        //*******************************  Process the animations  ********************************//
        BattleAnimation[] animations = animationContainer.getAnimations().getAllAnimations();
        assertEquals(3, animations.length);
        WeaponFireAnimation weaponAnimation = (WeaponFireAnimation)animations[0];

        // The enemy faces 270, so the same (-5,0) offset that gave 505 for a user craft at heading
        // 90 gives 595 from 600.
        assertLocationsEqual(new Location(595, 500), weaponAnimation.getSource()[0]);
        assertLocationsEqual(new Location(550, 500), weaponAnimation.getDestination());
        assertEquals(targetDelegate.getName(), weaponAnimation.getAgressor().getName());
        assertEquals(holoCraftDelegate.getName(), weaponAnimation.getTarget().getName());
        assertArraysEqual(null, weaponAnimation.getLinkedAnimations());


        DamageAnimation damageAnimation = (DamageAnimation)animations[1];

        assertEquals("1.3", damageAnimation.getMessage());
        assertEquals(holoCraftDelegate.getName(), damageAnimation.getTarget().getName());
        assertLocationAt(550, 500, damageAnimation.getOldState().getLocation());
        assertEquals(0.0, damageAnimation.getOldState().getDamagePercent(), 0.01);
        assertEquals(playerColor, damageAnimation.getOldState().getPlayerColor());
        assertEquals(Double.valueOf(1.0), Double.valueOf(damageAnimation.getOldState().getShieldPercent()));

        assertLocationAt(550, 500, damageAnimation.getNewState().getLocation());
        assertEquals(1.0, damageAnimation.getNewState().getDamagePercent(), 0.01);
        assertEquals(playerColor, damageAnimation.getNewState().getPlayerColor());
        assertEquals(Double.valueOf(0.0), Double.valueOf(damageAnimation.getNewState().getShieldPercent()));
        assertArraysEqual(null, damageAnimation.getLinkedAnimations());

        // The destroyed event yields this animation in place of the explosion seen for real craft.
        HologramDestroyedAnimation holoDestroyedAnimation = (HologramDestroyedAnimation)animations[2];
        assertLocationAt(550, 500, holoDestroyedAnimation.getArea().getCenterLocation());
    }

    /**
     * Builds a battle in SS2 with two user craft and six enemies, attaches four Plague, two Sleep
     * and four DamageBot triggers, and ends the turn for every craft and then the battle. Trigger
     * events arrive grouped by type (DamageBot, Plague, Sleep), not in the order the triggers were
     * added, followed by notifications. Processing them gives 31 animations: two per trigger (20),
     * six messages, and five one-tick delays.
     */
    public void testBattleEndTurnMessagesAndTriggerEvents() throws Exception
    {
        Logger.logDebug("*******************************  WarTest.testBattleEndTurnMessagesAndTriggerEvents() *************************");
        // Both designs are null, so createMap places no craft; every craft is created below in
        // SS2.
        createMap(null, null, false);
        // Marks the user as resourceful; the "Resourceful : Shield + 2" notification checked later
        // names a user craft.
        userPlayer.getPlayerCharacter().setResourceful(true);
        CraftDesign repairerDesign = new CraftDesign("TestRepairer", hull, shield, weaponBays, drive);

        // Creation order sets the generated names: user fighter TestFighter1, user repairer
        // TestRepairer1, enemy fighters TestFighter2 to TestFighter6, enemy repairer
        // TestRepairer2.
        Craft userFighter1 = newCraft(testFighterDesign, userPlayer, solarSystem2);
        Craft userRepairer1 = newCraft(repairerDesign, userPlayer, solarSystem2);
        Craft playerFighter1 = newCraft(testFighterDesign, player, solarSystem2);
        Craft playerFighter2 = newCraft(testFighterDesign, player, solarSystem2);
        Craft playerFighter3 = newCraft(testFighterDesign, player, solarSystem2);
        Craft playerRepairer1 = newCraft(repairerDesign, player, solarSystem2);
        Craft playerFighter4 = newCraft(testFighterDesign, player, solarSystem2);
        Craft playerFighter5 = newCraft(testFighterDesign, player, solarSystem2);

        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        CraftDelegate userFighter1D = DeligateCacheManager.getCraft("TestFighter1");
        CraftDelegate userRepairer1D = DeligateCacheManager.getCraft("TestRepairer1");
        CraftDelegate playerFighter1D = DeligateCacheManager.getCraft("TestFighter2");
        DeligateCacheManager.getCraft("TestFighter3");
        CraftDelegate playerFighter3D = DeligateCacheManager.getCraft("TestFighter4");
        CraftDelegate playerRepairer1D = DeligateCacheManager.getCraft("TestRepairer2");
        CraftDelegate playerFighter4D = DeligateCacheManager.getCraft("TestFighter5");
        CraftDelegate playerFighter5D = DeligateCacheManager.getCraft("TestFighter6");

        clearEvents2();
        serverProxy.craftAttackCmd(userFighter1D, null, null, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        serverProxy.craftAttackCmd(userRepairer1D, null, null, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        // Ends the user's turn through the engine rather than endTurnCmd; the proxy is then pumped
        // to deliver the resulting events.
        MotEngine.instance.endTurn(userPlayer);

        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        Battle battle = MotEngine.instance.getBattles().getActiveBattle();
        BattleCraft[] battleCrafts = battle.getCrafts();
        // The battle lists the user fighter first, then the six enemies, and the user repairer
        // last. That order fixes the indexes the triggers are attached to below.
        assertEquals(userFighter1.getName(), battleCrafts[0].getName());
        assertEquals(playerFighter1.getName(), battleCrafts[1].getName());
        assertEquals(playerFighter2.getName(), battleCrafts[2].getName());
        assertEquals(playerFighter3.getName(), battleCrafts[3].getName());
        assertEquals(playerRepairer1.getName(), battleCrafts[4].getName());
        assertEquals(playerFighter4.getName(), battleCrafts[5].getName());
        assertEquals(playerFighter5.getName(), battleCrafts[6].getName());
        assertEquals(userRepairer1.getName(), battleCrafts[7].getName());

        // Craft 7's damage is set twice and ends at 10. Craft 0 also loses its shield, and it is
        // the craft later reported with the Resourceful shield repair.
        battleCrafts[7].getCraft().setDamage(5.0);
        battleCrafts[4].getCraft().setDamage(5.0);
        battleCrafts[0].getCraft().setDamage(10.0);
        battleCrafts[7].getCraft().setDamage(10.0);
        battleCrafts[0].getShields()[0].setPower(0.0);

        // Plague and DamageBot triggers owned by the enemy target the user craft at indexes 0 and
        // 7. Those owned by the user target enemies, and Sleep hits enemies 1 and 5.
        battle.getTriggersNotNull().add(new Plague(player, battle, battleCrafts[0], -1, 5));
        battle.getTriggersNotNull().add(new Plague(player, battle, battleCrafts[7], -1, 5));
        battle.getTriggersNotNull().add(new Plague(userPlayer, battle, battleCrafts[5], -1, 5));
        battle.getTriggersNotNull().add(new Plague(userPlayer, battle, battleCrafts[6], -1, 5));
        battle.getTriggersNotNull().add(new Sleep(userPlayer, battle, battleCrafts[1], 1));
        battle.getTriggersNotNull().add(new Sleep(userPlayer, battle, battleCrafts[5], 1));
        battle.getTriggersNotNull().add(new DamageBot(player, battle, battleCrafts[0], 1, 5));
        battle.getTriggersNotNull().add(new DamageBot(player, battle, battleCrafts[7], 1, 5));
        battle.getTriggersNotNull().add(new DamageBot(userPlayer, battle, battleCrafts[3], 1, 5));
        battle.getTriggersNotNull().add(new DamageBot(userPlayer, battle, battleCrafts[4], 1, 5));

        // Fix the random draws so every trigger fires
        Utils.clearAndSetNextRandomProbability(0.1);
        Utils.setNextRandomProbability(0.1);
        Utils.setNextRandomProbability(0.1);
        Utils.setNextRandomProbability(0.1);
        Utils.setNextRandomProbability(0.1);
        Utils.setNextRandomProbability(0.1);
        Utils.setNextRandomProbability(0.1);
        Utils.setNextRandomProbability(0.1);
        Utils.setNextRandomProbability(0.1);
        // The draws above are queued before the pump, so they are in place when the battle turn
        // ends below.
        serverProxy._processQueuedEvents();

        // The first four recorded events come from the end of the turn: EndTurnEvent,
        // NoResearchProjectEvent, a NoProjectEvent for SS1-A, and the NewBattleEvent for SS2.
        EndTurnEvent endTurnEvent = (EndTurnEvent) clientProxy.getEvent(0);
        assertNotNull((NoResearchProjectEvent) clientProxy.getEvent(1));
        NoProjectEvent noProjectEvent = (NoProjectEvent) clientProxy.getEvent(2);
        assertEquals(planet.getName(), noProjectEvent.getPlanet());
        NewBattleEvent newBattleEvent = (NewBattleEvent) clientProxy.getEvent(3);
        BattleDelegate battleDelegate = DeligateCacheManager.getBattle(newBattleEvent.getBattle().getName());
        assertEquals(solarSystem2.getName(), battleDelegate.getOrbit().getStellarObject());
        // Dropping these leaves only the battle-turn events, which are then read by index from 0.
        clientProxy.clear();

        // Each battle craft ends its turn before the battle does; the trigger and notification
        // events are read from index 0 afterwards.
        battleCrafts[0].endTurn();
        battleCrafts[1].endTurn();
        battleCrafts[2].endTurn();
        battleCrafts[3].endTurn();
        battleCrafts[4].endTurn();
        battleCrafts[5].endTurn();
        battleCrafts[6].endTurn();
        battleCrafts[7].endTurn();
        battle.endTurn();

        // Events follow trigger type, not insertion order: the four DamageBot events first, then
        // the four Plague events, then the two Sleep events, even though the Plague triggers were
        // added first.
        BattleObjectTriggerEvent trigger0 = (BattleObjectTriggerEvent) clientProxy.getEvent(0);
        assertEquals(userFighter1D.getName(), trigger0.getBattleObject());
        assertEquals("DamageBot", trigger0.getType());
        BattleObjectTriggerEvent trigger1 = (BattleObjectTriggerEvent) clientProxy.getEvent(1);
        assertEquals(userRepairer1D.getName(), trigger1.getBattleObject());
        assertEquals("DamageBot", trigger1.getType());
        BattleObjectTriggerEvent trigger2 = (BattleObjectTriggerEvent) clientProxy.getEvent(2);
        assertEquals(playerFighter3D.getName(), trigger2.getBattleObject());
        assertEquals("DamageBot", trigger2.getType());
        BattleObjectTriggerEvent trigger3 = (BattleObjectTriggerEvent) clientProxy.getEvent(3);
        assertEquals(playerRepairer1D.getName(), trigger3.getBattleObject());
        assertEquals("DamageBot", trigger3.getType());
        BattleObjectTriggerEvent trigger4 = (BattleObjectTriggerEvent) clientProxy.getEvent(4);
        assertEquals(userFighter1D.getName(), trigger4.getBattleObject());
        assertEquals("Plague", trigger4.getType());
        BattleObjectTriggerEvent trigger5 = (BattleObjectTriggerEvent) clientProxy.getEvent(5);
        assertEquals(userRepairer1D.getName(), trigger5.getBattleObject());
        assertEquals("Plague", trigger5.getType());
        BattleObjectTriggerEvent trigger6 = (BattleObjectTriggerEvent) clientProxy.getEvent(6);
        assertEquals(playerFighter4D.getName(), trigger6.getBattleObject());
        assertEquals("Plague", trigger6.getType());
        BattleObjectTriggerEvent trigger7 = (BattleObjectTriggerEvent) clientProxy.getEvent(7);
        assertEquals(playerFighter5D.getName(), trigger7.getBattleObject());
        assertEquals("Plague", trigger7.getType());
        BattleObjectTriggerEvent trigger8 = (BattleObjectTriggerEvent) clientProxy.getEvent(8);
        assertEquals(playerFighter1D.getName(), trigger8.getBattleObject());
        assertEquals("Sleep", trigger8.getType());
        BattleObjectTriggerEvent trigger9 = (BattleObjectTriggerEvent) clientProxy.getEvent(9);
        assertEquals(playerFighter4D.getName(), trigger9.getBattleObject());
        assertEquals("Sleep", trigger9.getType());

        // The spread notifications name enemy craft that no Plague trigger targeted directly.
        BattleObjectNotificationEvent notificationEvent10 = (BattleObjectNotificationEvent) clientProxy.getEvent(10);
        assertEquals("Plague Spread", notificationEvent10.getMessage());
        assertEquals(playerFighter3D.getName(), notificationEvent10.getTarget());
        assertEquals(BattleObjectNotificationType.plague, notificationEvent10.getType());
        BattleObjectNotificationEvent notificationEvent11 = (BattleObjectNotificationEvent) clientProxy.getEvent(11);
        assertEquals("Plague Spread", notificationEvent11.getMessage());
        assertEquals(playerRepairer1D.getName(), notificationEvent11.getTarget());
        assertEquals(BattleObjectNotificationType.plague, notificationEvent11.getType());
        BattleObjectNotificationEvent notificationEvent12 = (BattleObjectNotificationEvent) clientProxy.getEvent(12);
        assertEquals("Resourceful : Shield + 2", notificationEvent12.getMessage());
        assertEquals(userFighter1D.getName(), notificationEvent12.getTarget());
        assertEquals(BattleObjectNotificationType.repair, notificationEvent12.getType());
        BattleObjectNotificationEvent notificationEvent13 = (BattleObjectNotificationEvent) clientProxy.getEvent(13);
        assertEquals("Automated Repair +2", notificationEvent13.getMessage());
        assertEquals(userFighter1D.getName(), notificationEvent13.getTarget());
        assertEquals(BattleObjectNotificationType.repair, notificationEvent13.getType());
        BattleObjectNotificationEvent notificationEvent14 = (BattleObjectNotificationEvent) clientProxy.getEvent(14);
        assertEquals("Automated Repair +2", notificationEvent14.getMessage());
        assertEquals(playerRepairer1D.getName(), notificationEvent14.getTarget());
        assertEquals(BattleObjectNotificationType.repair, notificationEvent14.getType());
        BattleObjectNotificationEvent notificationEvent15 = (BattleObjectNotificationEvent) clientProxy.getEvent(15);
        assertEquals("Automated Repair +4", notificationEvent15.getMessage());
        assertEquals(userRepairer1D.getName(), notificationEvent15.getTarget());
        assertEquals(BattleObjectNotificationType.repair, notificationEvent15.getType());

        // The BattleNewTurnEvent closes the sequence at index 16 and is not passed to the
        // consumer.
        BattleNewTurnEvent battleNewTurnEvent = (BattleNewTurnEvent) clientProxy.getEvent(16);

        AnimationContainer container = MainWindow.getInstance().getAnimationContainer();
        // Emptied so that the 31 animations counted below come only from the sixteen events
        // processed here.
        container.getAnimations().stopAll();

        swingEventConsumer.process(trigger0, null);
        swingEventConsumer.process(trigger1, null);
        swingEventConsumer.process(trigger2, null);
        swingEventConsumer.process(trigger3, null);
        swingEventConsumer.process(trigger4, null);
        swingEventConsumer.process(trigger5, null);
        swingEventConsumer.process(trigger6, null);
        swingEventConsumer.process(trigger7, null);
        swingEventConsumer.process(trigger8, null);
        swingEventConsumer.process(trigger9, null);
        swingEventConsumer.process(notificationEvent10, null);
        swingEventConsumer.process(notificationEvent11, null);
        swingEventConsumer.process(notificationEvent12, null);
        swingEventConsumer.process(notificationEvent13, null);
        swingEventConsumer.process(notificationEvent14, null);
        swingEventConsumer.process(notificationEvent15, null);

        BattleAnimation[] animations = container.getAnimations().getAllAnimations();
        // 10 triggers give two animations each (20). Delays after the DamageBot, Plague and Sleep
        // groups add 3. The notifications give 6 messages and 2 delays between their groups. 20 +
        // 3 + 6 + 2 = 31.
        assertEquals(31, animations.length);
        BotAttackAnimation botAttackAnimation = (BotAttackAnimation) animations[0];
        assertEquals(trigger0, botAttackAnimation.getEvent());
        DamageAnimation damageAnimation = (DamageAnimation) animations[1];
        assertEquals(trigger0, damageAnimation.getEvent());
        BotAttackAnimation botAttackAnimation2 = (BotAttackAnimation) animations[2];
        assertEquals(trigger1, botAttackAnimation2.getEvent());
        DamageAnimation damageAnimation2 = (DamageAnimation) animations[3];
        assertEquals(trigger1, damageAnimation2.getEvent());
        BotAttackAnimation botAttackAnimation3 = (BotAttackAnimation) animations[4];
        assertEquals(trigger2, botAttackAnimation3.getEvent());
        DamageAnimation damageAnimation3 = (DamageAnimation) animations[5];
        assertEquals(trigger2, damageAnimation3.getEvent());
        BotAttackAnimation botAttackAnimation4 = (BotAttackAnimation) animations[6];
        assertEquals(trigger3, botAttackAnimation4.getEvent());
        DamageAnimation damageAnimation4 = (DamageAnimation) animations[7];
        assertEquals(trigger3, damageAnimation4.getEvent());
        // Each group delay lives one tick; the same holds for the four other delays checked below.
        DelayAnimation delayAnimation = (DelayAnimation) animations[8];
        assertEquals(1, delayAnimation.getLife());
        PlagueStrikeAnimation plagueAnimation = (PlagueStrikeAnimation) animations[9];
        assertEquals(trigger4, plagueAnimation.getEvent());
        DamageAnimation damageAnimation5 = (DamageAnimation) animations[10];
        assertEquals(trigger4, damageAnimation5.getEvent());
        PlagueStrikeAnimation plagueAnimation2 = (PlagueStrikeAnimation) animations[11];
        assertEquals(trigger5, plagueAnimation2.getEvent());
        DamageAnimation damageAnimation6 = (DamageAnimation) animations[12];
        assertEquals(trigger5, damageAnimation6.getEvent());
        PlagueStrikeAnimation plagueAnimation3 = (PlagueStrikeAnimation) animations[13];
        assertEquals(trigger6, plagueAnimation3.getEvent());
        DamageAnimation damageAnimation7 = (DamageAnimation) animations[14];
        assertEquals(trigger6, damageAnimation7.getEvent());
        PlagueStrikeAnimation plagueAnimation4 = (PlagueStrikeAnimation) animations[15];
        assertEquals(trigger7, plagueAnimation4.getEvent());
        DamageAnimation damageAnimation8 = (DamageAnimation) animations[16];
        assertEquals(trigger7, damageAnimation8.getEvent());
        DelayAnimation delayAnimation2 = (DelayAnimation) animations[17];
        assertEquals(1, delayAnimation2.getLife());
        SleepStrikeAnimation sleepAnimation = (SleepStrikeAnimation) animations[18];
        assertEquals(trigger8, sleepAnimation.getEvent());
        DamageAnimation damageAnimation9 = (DamageAnimation) animations[19];
        assertEquals(trigger8, damageAnimation9.getEvent());
        SleepStrikeAnimation sleepAnimation2 = (SleepStrikeAnimation) animations[20];
        assertEquals(trigger9, sleepAnimation2.getEvent());
        DamageAnimation damageAnimation10 = (DamageAnimation) animations[21];
        assertEquals(trigger9, damageAnimation10.getEvent());
        DelayAnimation delayAnimation3 = (DelayAnimation) animations[22];
        assertEquals(1, delayAnimation3.getLife());
        MessageAnimation messageAnimation = (MessageAnimation) animations[23];
        assertEquals(notificationEvent10, messageAnimation.getEvent());
        MessageAnimation messageAnimation2 = (MessageAnimation) animations[24];
        assertEquals(notificationEvent11, messageAnimation2.getEvent());
        DelayAnimation delayAnimation4 = (DelayAnimation) animations[25];
        assertEquals(1, delayAnimation4.getLife());
        MessageAnimation messageAnimation3 = (MessageAnimation) animations[26];
        assertEquals(notificationEvent12, messageAnimation3.getEvent());
        DelayAnimation delayAnimation5 = (DelayAnimation) animations[27];
        assertEquals(1, delayAnimation5.getLife());
        MessageAnimation messageAnimation4 = (MessageAnimation) animations[28];
        assertEquals(notificationEvent13, messageAnimation4.getEvent());
        MessageAnimation messageAnimation5 = (MessageAnimation) animations[29];
        assertEquals(notificationEvent14, messageAnimation5.getEvent());
        MessageAnimation messageAnimation6 = (MessageAnimation) animations[30];
        assertEquals(notificationEvent15, messageAnimation6.getEvent());
    }

    /**
     * The user MissileFighter launches a missile at the enemy, and the enemy's damage is then set
     * one short of maximum (0.95). When the enemy turns toward the user craft, the missile moves
     * from (690,500) to (700,500) as a linked event of that turn. Its hit arrives as a weapon fire
     * event from the missile, followed by a destroyed event. Four animations result: launch, turn
     * with linked missile move, damage, explosion; the missile's fire event yields no beam.
     */
    public void testCraftDestroyedDuringTurnByMissile() throws Exception
    {
        Logger.logDebug("*******************************  DeligateTest.testCraftDestroyedDuringTurnByMissile() *************************");
        CraftDesign missileFighter = new CraftDesign("MissileFighter", hull, engine, missileLauncher);

        createMap(missileFighter, missileFighter, false);
        // A craft for the enemy player in the same system, so it joins the battle as the third
        // craft.
        Craft firendCraft = newCraft(standardDesign, this.player, this.solarSystem);

        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        clearEvents2();
        serverProxy.craftAttackCmd(this.sourceDelegate, null, null, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        serverProxy.endTurnCmd(this.callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        this.callbackSynchroniser.waitTillComplete();
        NewBattleEvent battleEvent = (NewBattleEvent) clientProxy.getEvent(NewBattleEvent.class);
        BattleDelegate battleDelegate = DeligateCacheManager.getBattle(battleEvent.getBattle().getName());

        BattleCraft[] battleCrafts = MotEngine.instance.getBattles().getActiveBattle().getCrafts();
        battleCrafts[0].setLocation(new Location(400,500));
        battleCrafts[0].setDirection(90);
        battleCrafts[1].setLocation(new Location(700,500));
        battleCrafts[1].setDirection(0);
        battleCrafts[2].setLocation(new Location(800,500));
        battleCrafts[2].setDirection(270);

        battleDelegate.getCrafts();

        assertEquals(this.firstCraft.getName(), battleCrafts[0].getName());
        assertEquals(this.secondCraft.getName(), battleCrafts[1].getName());
        assertEquals(firendCraft.getName(), battleCrafts[2].getName());

        AnimationContainer animationContainer = MainWindow.getInstance().getAnimationContainer();

        clearEvents2();
        // Firing launches the missile recorded as event 0, and the missile becomes the battle's
        // first automaton.
        battleCrafts[0].fireAllWeapons(battleCrafts[1]);
        // Discharging and zeroing movement leave the user craft with no charged weapons and no
        // movement; the enemy's friend gets the same below.
        battleCrafts[0].dischargeWeapons();
        battleCrafts[0].setMoveRemaining(0.0d);

        // Uses the user craft's maximum. Both craft share the MissileFighter design, giving the
        // 0.95 asserted later.
        battleCrafts[1].getCraft().setDamage(battleCrafts[0].getCraft().getMaxDamage() - 1);
        battleCrafts[2].dischargeWeapons();
        battleCrafts[2].setMoveRemaining(0.0d);

        Missiles m = (Missiles)MotEngine.instance.getBattles().getActiveBattle().getAutomatons()[0];
        // Placing the missile 10 units from the enemy's (700,500) is what lets it reach the target
        // during the enemy's move.
        m.setLocation(new Location(690,500));

        // The move produces a single movement, a turn to 355, with the missile's move attached as
        // its linked event.
        battleCrafts[1].moveTo(battleCrafts[0]);

        serverProxy._processQueuedEvents();

        BattleMissileLaunchEvent launchEvent = (BattleMissileLaunchEvent) clientProxy.getEvent(0);

        BattleCraftMoveEvent moveEvent = (BattleCraftMoveEvent) clientProxy.getEvent(1);
        ObjectMovement[] movements = moveEvent.getMovements();
        MotEvent[] linkedEvents = moveEvent.getLinkedEvents();

        assertEquals(1, movements.length);
        assertEquals(355, ((ObjectTurn)movements[0]).getTo());

        assertEquals(1, linkedEvents.length);

        assertLocation(690,500, ((BattleMissileMoveEvent)linkedEvents[0]).getFrom());
        assertLocation(700,500, ((BattleMissileMoveEvent)linkedEvents[0]).getTo());

        // The hit is reported as a weapon fire event whose source is the missile and whose weapon
        // is the launcher. Source and target locations are both (700,500).
        BattleWeaponFireEvent fireEvent = (BattleWeaponFireEvent) clientProxy.getEvent(2);
        assertEquals(missileLauncher.getName(), fireEvent.getWeapon());
        assertEquals(m.getName(), fireEvent.getSource());
        assertEquals(this.targetDelegate.getName(), fireEvent.getTarget());
        assertLocation(700,500,fireEvent.getSourceLocation(null));
        assertLocation(700,500,fireEvent.getTargetLocation(null));
        assertLocation(700,  500,  fireEvent.getOldSourceState().getLocation());
        assertEquals(90,  fireEvent.getOldSourceState().getDirection());
        assertEquals(0.0d,  fireEvent.getOldSourceState().getDamagePercent(), 0.01);
        assertEquals((Double)0.0d,  (Double)fireEvent.getOldSourceState().getShieldPercent());

        assertLocation(700,  500,  fireEvent.getOldTargetState().getLocation());
        assertEquals(355,  fireEvent.getOldTargetState().getDirection());
        assertEquals(0.95d,  fireEvent.getOldTargetState().getDamagePercent(), 0.01);
        assertEquals((Double)0.0d,  (Double)fireEvent.getOldTargetState().getShieldPercent());

        assertLocation(700,  500,  fireEvent.getNewSourceState().getLocation());
        assertEquals(90,  fireEvent.getNewSourceState().getDirection());
        assertEquals((Double)0.0d,  (Double)fireEvent.getNewSourceState().getDamagePercent());
        assertEquals((Double)0.0d,  (Double)fireEvent.getNewSourceState().getShieldPercent());

        assertLocation(700,  500,  fireEvent.getNewTargetState().getLocation());
        assertEquals(355,  fireEvent.getNewTargetState().getDirection());
        assertEquals(1.0d,  fireEvent.getNewTargetState().getDamagePercent(), 0.01);
        assertEquals((Double)0.0d,  (Double)fireEvent.getNewTargetState().getShieldPercent());

        assertNull((fireEvent.getSourceDescription()));

        assertEquals("6.0",  fireEvent.getTargetDescription());

        BattleDestroyedEvent destroyedEvent = (BattleDestroyedEvent) clientProxy.getEvent(3);
        assertEquals(this.targetDelegate.getName(), destroyedEvent.getTarget());
        assertLocation(700,  500,  destroyedEvent.getLocation(null));
        assertLocation(700,  500,  destroyedEvent.getOldState().getLocation());
        assertEquals(355, destroyedEvent.getOldState().getDirection());
        assertEquals(0.95d,  destroyedEvent.getOldState().getDamagePercent(), 0.01);
        assertEquals((Double)0.0d,  (Double)destroyedEvent.getOldState().getShieldPercent());


        animationContainer.getAnimations().stopAll();

        this.swingEventConsumer.process(launchEvent, null);
        this.swingEventConsumer.process(moveEvent, null);
        this.swingEventConsumer.process(fireEvent, null);
        this.swingEventConsumer.process(destroyedEvent, null);

        BattleAnimation[] animations = animationContainer.getAnimations().getAllAnimations();
        // Four animations from four events. The fire event contributes only its damage animation,
        // and the destroyed event adds the explosion.
        assertEquals(4, animations.length);

        // The launch event produces the missile launch animation, placed first.
        MissileLaunchAnimation launchAnimation = (MissileLaunchAnimation)animations[0];

        CraftTurnAnimation animation = (CraftTurnAnimation)animations[1];
        assertEquals(Double.valueOf(0.0d), Double.valueOf(animation.getFromDirection()));
        assertEquals(Double.valueOf(355.0d), Double.valueOf(animation.getToDirection()));

        LinkedAnimation[] linkedAnimations = animation.getLinkedAnimations();
        assertEquals( 1, linkedAnimations.length);

        assertLocation( 690,  500,  ((MoveMissileLinkedAnimation)linkedAnimations[0]).getSource());
        assertLocation( 700,  500,  ((MoveMissileLinkedAnimation)linkedAnimations[0]).getDestination());

        DamageAnimation damageAnimation = (DamageAnimation)animations[2];
        assertEquals("6.0", damageAnimation.getMessage());
        assertEquals(this.secondCraft.getName(), damageAnimation.getTarget().getName());
        assertLocation( 700,  500,  damageAnimation.getOldState().getLocation());
        assertEquals( 0.95d,  damageAnimation.getOldState().getDamagePercent(), 0.010);
        assertEquals(secondColor,  damageAnimation.getOldState().getPlayerColor());
        assertEquals((Double)0.0d,  (Double)damageAnimation.getOldState().getShieldPercent());

        assertLocation( 700,  500,  damageAnimation.getNewState().getLocation());
        assertEquals( 1.0d,  damageAnimation.getNewState().getDamagePercent(), 0.010);
        assertEquals(secondColor,  damageAnimation.getNewState().getPlayerColor());
        assertEquals((Double)0.0d,  (Double)damageAnimation.getNewState().getShieldPercent());

        assertArrayEquals( null,  damageAnimation.getLinkedAnimations());

        ExplodeAnimation explodeAnimation = (ExplodeAnimation)animations[3];
        assertLocation( 700,  500,  explodeAnimation.getImage().getLocation());
    }

    /**
     * With asteroids on SS1-A (createMap's true flag), the enemy at (775,500), one point below its
     * maximum damage, is ordered to (650,500). It stops at (750,500), where a "5.0" hit destroys
     * it. Three events are recorded: the move, a damage event and a destroyed event. They are
     * processed as move, destroyed, damage, and the animations follow that processing order:
     * shift, explosion, damage.
     */
    public void testCraftDestroyedDuringTurnByAsteroids() throws Exception
    {
        Logger.logDebug("*******************************  DeligateTest.testCraftDestroyedDuringTurnByAsteroids() *************************");
        CraftDesign missileFighter = new CraftDesign("MissileFighter", hull, engine, missileLauncher);

        // The last argument puts asteroids on the user's planet, which produces the hit on the
        // move below.
        createMap(missileFighter, missileFighter, true);
        Craft firendCraft = newCraft(standardDesign, this.player, this.solarSystem);

        clearEvents2();
        serverProxy.craftAttackCmd(this.sourceDelegate, null, null, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        serverProxy.endTurnCmd(this.callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        NewBattleEvent battleEvent = (NewBattleEvent) clientProxy.getEvent(NewBattleEvent.class);
        BattleDelegate battleDelegate = DeligateCacheManager.getBattle(battleEvent.getBattle().getName());

        BattleCraft[] battleCrafts = MotEngine.instance.getBattles().getActiveBattle().getCrafts();
        battleDelegate.getCrafts();

        assertEquals(this.firstCraft.getName(), battleCrafts[0].getName());
        assertEquals(this.secondCraft.getName(), battleCrafts[1].getName());
        assertEquals(firendCraft.getName(), battleCrafts[2].getName());

        AnimationContainer animationContainer = MainWindow.getInstance().getAnimationContainer();

        clearEvents2();
        battleCrafts[1].setLocation(new Location(775, 500));
        battleCrafts[1].setDirection(270);
        // One point short of the shared maximum gives the 0.95 old damage asserted on the
        // destroyed event.
        battleCrafts[1].getCraft().setDamage(battleCrafts[0].getCraft().getMaxDamage() - 1);
        // The move stops after a single shift of 25 units, from 775 to 750, instead of reaching
        // 650.
        battleCrafts[1].moveTo(new LocationAndDirection(650, 500, 270));

        BattleCraftMoveEvent moveEvent = (BattleCraftMoveEvent) clientProxy.getEvent(0);
        ObjectMovement[] movements = moveEvent.getMovements();
        MotEvent[] linkedEvents = moveEvent.getLinkedEvents();

        assertEquals(1, movements.length);
        assertLocation(775,500, ((ObjectShift)movements[0]).getOrigin());
        assertLocation(750,500, ((ObjectShift)movements[0]).getDestination());
        // The shift reports a speed modification of exactly 1.0.
        assertEquals(Double.valueOf(1.0d), Double.valueOf(((ObjectShift)movements[0]).getSpeedModification()));

        BattleDamageEvent damageEvent = (BattleDamageEvent) clientProxy.getEvent(1);
        linkedEvents = damageEvent.getLinkedEvents();
        assertEquals(this.targetDelegate.getName(), damageEvent.getTarget());
        assertLocation(750,500,damageEvent.getOldTargetState().getLocation());
        assertEquals(false,  damageEvent.getOldTargetState().isDestroyed());
        assertLocation(750,500,damageEvent.getNewTargetState().getLocation());
        assertEquals(true,  damageEvent.getNewTargetState().isDestroyed());

        assertEquals("5.0",  damageEvent.getTargetDescription());

        BattleDestroyedEvent destroyedEvent = (BattleDestroyedEvent) clientProxy.getEvent(2);
        linkedEvents = destroyedEvent.getLinkedEvents();
        assertEquals(this.targetDelegate.getName(), destroyedEvent.getTarget());
        assertLocation(750,  500,  destroyedEvent.getLocation(null));
        assertLocation(750,  500,  destroyedEvent.getOldState().getLocation());
        assertEquals(270, destroyedEvent.getOldState().getDirection());
        assertEquals(0.95d,  destroyedEvent.getOldState().getDamagePercent(), 0.01);
        assertEquals((Double)0.0d,  (Double)destroyedEvent.getOldState().getShieldPercent());

        assertArrayEquals(null, linkedEvents);

        // Exactly three events were recorded, so nothing follows the destroyed event.
        assertEquals(3, this.clientProxy.getQtyEvent());

        animationContainer.getAnimations().stopAll();

        // The destroyed event is processed before the damage event, so the explosion animation
        // precedes the damage animation.
        this.swingEventConsumer.process(moveEvent, null);
        this.swingEventConsumer.process(destroyedEvent, null);
        this.swingEventConsumer.process(damageEvent, null);

        BattleAnimation[] animations = animationContainer.getAnimations().getAllAnimations();
        assertEquals(3, animations.length);

        CraftShiftAnimation  animation = (CraftShiftAnimation)animations[0];
        assertLocation(775,  500,  animation.getSource());
        assertLocation(750,  500,  animation.getDestination());
        assertEquals((Double)0.95d, (Double)animation.getState().getDamagePercent());

        ExplodeAnimation explodeAnimation = (ExplodeAnimation)animations[1];
        assertLocation(750,  500,  explodeAnimation.getImage().getLocation());

        DamageAnimation damageAnimation = (DamageAnimation)animations[2];
        assertEquals("5.0", damageAnimation.getMessage());
        assertLocation(750,  500,  damageAnimation.getOldState().getLocation());
        assertEquals(0.95d,  damageAnimation.getOldState().getDamagePercent(), 0.01);

        assertLocation(750,  500,  damageAnimation.getNewState().getLocation());
        assertEquals(1.0d,  damageAnimation.getNewState().getDamagePercent(), 0.01);
    }

    /**
     * The enemy DetonatorFighter at (550,500) fires its detonator at the user craft, whose damage
     * is one point below maximum, and is itself destroyed first. The damage ring that follows from
     * (550,500) has no weapon and links three events: destruction and damage for the user craft 50
     * units away, and damage for the enemy's friend 60 units away. A BattleEndEvent comes next.
     * Six animations result: two explosions, the ring, two "75.0" damage animations and a delay.
     */
    public void testDetonator() throws Exception
    {
        Logger.logDebug("*******************************  DeligateTest.testDetonator() *************************");
        CraftDesign missileFighter = new CraftDesign("DetonatorFighter", hull, engine, detonatorWeapon);

        // Here the detonator craft is the enemy's second craft, and the user craft is a standard
        // design.
        createMap(standardDesign, missileFighter, false);
        Craft firendCraft = newCraft(standardDesign, this.player, this.solarSystem);
        clearEvents2();

        serverProxy.craftAttackCmd(this.sourceDelegate, null, null, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        serverProxy.endTurnCmd(this.callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        NewBattleEvent battleEvent = (NewBattleEvent) clientProxy.getEvent(NewBattleEvent.class);
        BattleDelegate battleDelegate = DeligateCacheManager.getBattle(battleEvent.getBattle().getName());

        BattleCraft[] battleCrafts = MotEngine.instance.getBattles().getActiveBattle().getCrafts();
        battleCrafts[0].setLocation(new Location(500,500));
        battleCrafts[0].setDirection(90);
        battleCrafts[1].setLocation(new Location(550,500));
        battleCrafts[1].setDirection(270);
        battleCrafts[2].setLocation(new Location(610,500));
        battleCrafts[2].setDirection(270);

        battleDelegate.getCrafts();
        assertEquals(this.firstCraft.getName(), battleCrafts[0].getName());
        assertEquals(this.secondCraft.getName(), battleCrafts[1].getName());
        assertEquals(firendCraft.getName(), battleCrafts[2].getName());

        AnimationContainer animationContainer = MainWindow.getInstance().getAnimationContainer();

        clearEvents2();

        // getMaxDamage() - 1 gives the 0.95 old damage asserted on the user craft's damage
        // animation.
        battleCrafts[0].getCraft().setDamage(battleCrafts[0].getCraft().getMaxDamage() -1);
        // The detonator instance is selected by its weapon definition; the firing craft becomes
        // the ring's source.
        battleCrafts[1].fireWeapon(battleCrafts[0], battleCrafts[1].getWeapon(detonatorWeapon), 1);

        serverProxy._processQueuedEvents();

        // The detonating craft's own destruction is recorded before the ring it produces.
        BattleDestroyedEvent destroyedEvent = (BattleDestroyedEvent) clientProxy.getEvent(0);
        assertEquals(this.targetDelegate.getName(), destroyedEvent.getTarget());
        assertLocation(550,  500,  destroyedEvent.getLocation(null));
        assertLocation(550,  500,  destroyedEvent.getOldState().getLocation());
        assertEquals(270, destroyedEvent.getOldState().getDirection());
        assertEquals(0.0d,  destroyedEvent.getOldState().getDamagePercent(), 0.01);
        assertEquals((Double)0.0d,  (Double)destroyedEvent.getOldState().getShieldPercent());

        // The ring originates at the detonator's position, (550,500), and carries no weapon.
        BattleDamageRingEvent damageRingEvent = (BattleDamageRingEvent) clientProxy.getEvent(1);
        assertLocation(550,  500,  damageRingEvent.getLocation());
        assertEquals(battleCrafts[1].getName(), damageRingEvent.getSource());
        assertNull((damageRingEvent.getWeapon()));
        
        MotEvent[]linkedEvents =  damageRingEvent.getLinkedEvents();
        assertEquals(3, linkedEvents.length);

        assertLocation(500,  500,  ((BattleDestroyedEvent)linkedEvents[0]).getLocation(null));
        assertCraftName(battleCrafts[0],  ((BattleDestroyedEvent)linkedEvents[0]).getTarget());
        assertLocation(500,  500,  ((BattleDamageEvent)linkedEvents[1]).getOldTargetState().getLocation());
        assertCraftName(battleCrafts[0],  ((BattleDamageEvent)linkedEvents[1]).getTarget());
        assertLocation(610,  500,  ((BattleDamageEvent)linkedEvents[2]).getOldTargetState().getLocation());
        assertCraftName(battleCrafts[2],  ((BattleDamageEvent)linkedEvents[2]).getTarget());
        
        // The battle ends after the ring, leaving the enemy's friend as the only craft with no
        // destroyed event.
        BattleEndEvent endEvent = (BattleEndEvent) clientProxy.getEvent(2);

        animationContainer.getAnimations().stopAll();

        this.swingEventConsumer.process(destroyedEvent, null);
        this.swingEventConsumer.process(damageRingEvent, null);

        BattleAnimation[] animations = animationContainer.getAnimations().getAllAnimations();

        // Six animations: the detonator's explosion, the ring at 550, the user craft's explosion,
        // two damage animations, and a closing delay. No leading delay appears here, unlike the
        // mine explosion.
        assertEquals(6, animations.length);

        ExplodeAnimation animation = (ExplodeAnimation)animations[0];
        assertLocation(550,500, animation.getImage().getLocation());
        
        WarpCoreOverloadAnimation overloadAnimation = (WarpCoreOverloadAnimation)animations[1];
        assertLocation(550,500, overloadAnimation.getSource().getLocation());
        
        ExplodeAnimation animation2 = (ExplodeAnimation)animations[2];
        assertLocation(500,500, animation2.getImage().getLocation());
        
        DamageAnimation animation3 = (DamageAnimation)animations[3];
        assertEquals("75.0", animation3.getMessage());
        assertEquals(this.firstCraft.getName(), animation3.getTarget().getName());
        assertLocation(500,500, animation3.getOldState().getLocation());
        assertEquals(0.95d,  animation3.getOldState().getDamagePercent(), 0.01);
        assertEquals(firstColor,  animation3.getOldState().getPlayerColor());
        assertEquals((Double)1.0d,  (Double)animation3.getOldState().getShieldPercent());

        assertLocation(500,500, animation3.getNewState().getLocation());
        assertEquals(1.0d,  animation3.getNewState().getDamagePercent(), 0.01);
        assertEquals(firstColor,  animation3.getNewState().getPlayerColor());
        assertEquals((Double)0.0d,  (Double)animation3.getNewState().getShieldPercent());

        DamageAnimation animation5 = (DamageAnimation)animations[4];
        assertEquals("75.0", animation5.getMessage());
        assertEquals(firendCraft.getName(), animation5.getTarget().getName());
        assertLocation(610,500, animation5.getOldState().getLocation());
        assertEquals(0.0d,  animation5.getOldState().getDamagePercent(), 0.01);
        assertEquals(secondColor,  animation5.getOldState().getPlayerColor());
        assertEquals((Double)1.0d,  (Double)animation5.getOldState().getShieldPercent());

        assertLocation(610,500, animation5.getNewState().getLocation());
        assertEquals(0.7d,  animation5.getNewState().getDamagePercent(), 0.01);
        assertEquals(secondColor,  animation5.getNewState().getPlayerColor());
        assertEquals((Double)0.0d,  (Double)animation5.getNewState().getShieldPercent());

        DelayAnimation animation6 = (DelayAnimation)animations[5];
    }

    /**
     * Checks that each Humans craft image file exists relative to the working directory. Graphics
     * whose names contain AirMan, WaterMan, kaan or Sentinel need one plain image. Every other
     * entry needs one image per player colour, plus a cloaked image per colour when a cloaked
     * picture is set. Because the path is relative, the test passes only when run from a directory
     * two levels below the one holding project.
     */
    public void testFilesExist() throws Exception
    {
        Logger.logDebug("*******************************  DeligateTest.testFilesExist() *************************");
        CraftGraphics[] graphics = GraphicsFactory.getRaceGraphicsList().getGraphicsFor("Humans")
                .getCraftGraphicsAsArray();
        for (int i = 0; i < graphics.length; i++)
        {
            // The name checks are case-sensitive substring matches on the graphics name.
            if (
                    graphics[i].getName().contains("AirMan")  ||
                    graphics[i].getName().contains("WaterMan") ||
                    graphics[i].getName().contains("kaan") ||
                    graphics[i].getName().contains("Sentinel")
               )
            {
                // The file name is the picture name plus the extension, with no colour suffix.
                String name = "../../project/resources/images/crafts/" + graphics[i].getPictureNormal() + graphics[i].getFileExtension();
                assertTrue("Image " + name + " does not exist", new File(name).exists());
            }
            else
            {
                PlayerColor[] colors = PlayerColor.gePlayerColors();
                for (int j = 0; j < colors.length; j++)
                {
                    // Coloured names put the colour's string form between the picture name and the
                    // extension, joined by an underscore.
                    String filename = "../../project/resources/images/crafts/" + graphics[i].getPictureNormal() + "_" + colors[j] + graphics[i].getFileExtension();
                    assertTrue("Image " + filename + " does not exist", new File(filename).exists());

                    // A null cloaked picture skips the cloaked check for that colour.
                    if (graphics[i].getPictureCloaked() != null)
                    {
                        filename = "../../project/resources/images/crafts/" + graphics[i].getPictureCloaked() + "_" +  colors[j] + graphics[i].getFileExtension();
                        assertTrue("Image " + filename + " does not exist", new File(filename).exists());
                    }
                }
            }
        }
    }

    /**
     * Runs the suite with the text runner. The logger is cleared here and again inside suite().
     */
    public static void main(String[] args)
    {
        Logger.clearContents();
        TestRunner.run(suite());
    }

    /**
     * MotEventConsumer callback. Logs each event and appends it to the inherited events list.
     */
    @Override
    public void process(MotEvent event, LinkedEventBase processedEvent) throws ApplicationError, ValidationError
    {
        Logger.logDebug("DeligateTest.process() EVENT " + event.toString());
        events.add(event);
    }

    /**
     * Empties the inherited event list and both test client proxies. It uses clientProxy and
     * computerClientProxy, which only createMap assigns, so it must run after createMap. The tests
     * call it just before the action whose events they read by index.
     */
    @Override
    protected void clearEvents2()
    {
        Logger.logDebug("DeligateTest.notify() Clear Events ");
        events.clear();
        this.clientProxy.clear();
        this.computerClientProxy.clear();
    }
}
