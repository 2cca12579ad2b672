package mot.test;

import mot.client.animation.AnimationContainer;
import mot.client.animation.BattleAnimation;
import mot.client.animation.BattleAnimationList;
import mot.client.deligates.BattleCraftDelegate;
import mot.client.deligates.BattleDelegate;
import mot.client.deligates.CraftDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.event.MotEventConsumer;
import mot.client.proxy.CompletedClientCallbackSyncroniser;
import mot.client.proxy.MotServerProxy;
import mot.client.swing.animation.DamageAnimation;
import mot.client.swing.animation.DamageAnimationFactory;
import mot.client.swing.animation.ExplodeAnimation;
import mot.client.swing.animation.WeaponFireAnimation;
import mot.client.swing.animation.WeaponFireAnimationFactory;
import mot.client.swing.event.SwingMotEventConsumer;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.Location;
import mot.common.designs.CraftDesign;
import mot.common.event.BattleDestroyedEvent;
import mot.common.event.BattleWeaponFireEvent;
import mot.common.event.NewBattleEvent;
import mot.common.technology.Hull;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.battles.BattleCraft;
import mot.engine.crafts.Craft;

/**
 * Exercises the battle path from attack command through emitted events to the animations built
 * from them, against the server at serverUrl and the live engine state.
 */
public class AnimationTest extends TestBase implements MotEventConsumer {
	private static final String serverUrl = "http://localhost:7999/main";
	private MotServerProxy serverProxy;
	private TestClientProxy clientProxy;
	private SwingMotEventConsumer swingEventConsumer = new SwingMotEventConsumer(null);
	private CompletedClientCallbackSyncroniser callbackSynchroniser = new CompletedClientCallbackSyncroniser();
	private Craft firstCraft;
	private Craft secondCraft;
	private CraftDelegate sourceDelegate;
	private CraftDelegate targetDelegate;

	private static Hull hull2;

	/**
	 * Fires four weapons from one attacker at one defender in turn; each weapon's damage carries
	 * into the next shot, so the order immobiliser, psi, bio, plague sets the starting state each
	 * section asserts.
	 */
	public void testWeapons_Immobiliser_Psi_Bio_Plague_Animation() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testImmobiliserVirusAnimation() *************************");

		CraftDesign attacker = new CraftDesign("TestAttacker", hull2, baseComponent, immobiliserWeapon,
				psiWeapon, bioWeapon, plagueWeapon);
		createMap(attacker, defenderDesign, false);
		clearEvents2();

		// The craft attack command followed by end turn is what opens the battle; the
		// NewBattleEvent read below exists only after both commands have been processed.
		serverProxy.craftAttackCmd(sourceDelegate, null, null, null);
		// Each command is followed by processing its response and then the queued events, so that
		// the client proxy holds the resulting events before they are read.
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();

		serverProxy.endTurnCmd(callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();

		NewBattleEvent newBattleEvent = (NewBattleEvent) clientProxy.getEvent(NewBattleEvent.class);
		BattleDelegate battleDelegate = DeligateCacheManager.getBattle(newBattleEvent.getBattle().getName());
		// Crafts are moved on the engine side after the battle starts, so the locations asserted
		// in the events come from these values and not from map placement.
		final BattleCraft[] battleCrafts = MotEngine.instance.getBattles().getActiveBattle().getCrafts();
		battleCrafts[0].setLocation(new Location(550, 500));
		battleCrafts[1].setLocation(new Location(600, 500));

		final BattleCraftDelegate[] battleCraftDelegates = battleDelegate.getCrafts();
		// Later code treats delegate index 0 as the attacker and index 1 as the target, so this
		// order is checked before relying on it.
		assertEquals(firstCraft.getName(), battleCraftDelegates[0].getName());
		assertEquals(secondCraft.getName(), battleCraftDelegates[1].getName());

		// Events from setting up the battle are cleared so that getEvent returns the event
		// produced by this shot.
		clearEvents2();

		serverProxy.battleAttackCmd(battleDelegate, battleCraftDelegates[0], (BattleCraftDelegate) battleCraftDelegates[1],
				false, false, false, null, immobiliserWeapon, 1, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		// Waits for the command's callback to complete before reading events, so the fire event is
		// present when fetched.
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
		// The wide tolerance covers the exact value of 0.3125 asserted in the psi section, where
		// the old state equals this shot's new state.
		assertEquals(0.31, event.getNewTargetState().getMovementDamagePercent(), 0.1);

		assertNull(event.getSourceDescription());
		assertEquals("Engine Damage +25", event.getTargetDescription());

		// Both factories append to one list, so the weapon fire animation is at index 0 and the
		// damage animation at index 1.
		final BattleAnimationList list = new BattleAnimationList();
		WeaponFireAnimationFactory.create(event, null, list);
		DamageAnimationFactory.create(event, null, list);
		final BattleAnimation[] animations = list.getAllAnimations();

		assertEquals(2, animations.length);

		final WeaponFireAnimation beam = (WeaponFireAnimation) animations[0];
		assertEquals(1, beam.getSource().length);
		// The beam starts at x 556 while the event source is at 550, so the animation offsets the
		// source point from the craft location; the target point is used unchanged.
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
		assertEquals(0.3125, event.getOldTargetState().getMovementDamagePercent(), 0.001);
		assertEquals(0.3125, event.getNewTargetState().getMovementDamagePercent(), 0.001);
		assertEquals(0.0, event.getOldTargetState().getPsiDamagePercent(), 0.001);
		assertEquals(0.02, event.getNewTargetState().getPsiDamagePercent(), 0.001);
		assertNull(event.getSourceDescription());
		assertEquals("Psi Damage +1.0", event.getTargetDescription());

		final BattleAnimationList list2 = new BattleAnimationList();
		WeaponFireAnimationFactory.create(event, null, list2);
		DamageAnimationFactory.create(event, null, list2);
		final BattleAnimation[] animations2 = list2.getAllAnimations();

		assertEquals(2, animations2.length);

		final WeaponFireAnimation psibeam = (WeaponFireAnimation) animations2[0];
		// Unlike the single-source immobiliser beam, the psi beam has two source points, 5 above
		// and 5 below the craft's y and 5 ahead in x.
		assertEquals(2, psibeam.getSource().length);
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
		assertEquals(0.5, event.getNewTargetState().getCrewPercent(), 0.1);

		assertNull(event.getSourceDescription());
		// The description reports crew killed; the 5 matches the drop from 1.0 to 0.5 only if the
		// target carries 10 crew.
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
	 * Fires a fighter weapon at a weakened target and checks that both a fire event and a
	 * destroyed event are produced, and that replaying them through the Swing consumer builds
	 * beam, damage and explosion animations.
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
		// Directions are set so the crafts face each other; the beam source offsets asserted below
		// depend on these headings.
		battleCrafts[0].setDirection(90);
		battleCrafts[1].setDirection(270);

		// Called for its effect of loading the battle's craft delegates; the returned array is not
		// used.
		battleDelegate.getCrafts();
		assertEquals(firstCraft.getName(), battleCrafts[0].getName());
		assertEquals(secondCraft.getName(), battleCrafts[1].getName());

		// The main window's animation container is where the Swing consumer places animations, so
		// it is read back below.
		final AnimationContainer animationContainer = MainWindow.getInstance().getAnimationContainer();
		clearEvents2();

		// With shields at zero and prior damage of 19 the one shot is enough to destroy the
		// target, giving a second event to test.
		battleCrafts[1].getShields()[0].setPower(0.0);     // Set shields down so that we can score one-shot kill
		// This damage shows as 0.95 in the old target state, which puts the target's full damage
		// capacity at 20.
		battleCrafts[1].getCraft().setDamage(19.0);   // encourage craft to die
		// Fires directly on the engine, bypassing the server proxy, so the events are read by
		// index: 0 is the fire event and 1 is the destroyed event.
		battleCrafts[0].fireWeapons(battleCrafts[1], null, -1);
		final BattleWeaponFireEvent event = (BattleWeaponFireEvent) clientProxy.getEvent(0);
		assertEquals(fighterWeapon.getName(), event.getWeapon());
		assertEquals(sourceDelegate.getName(), event.getSource());
		assertEquals(targetDelegate.getName(), event.getTarget());
		assertLocationAt(500, 500, event.getSourceLocation(null));
		assertLocationAt(600, 500, event.getTargetLocation(null));

		assertLocationAt(500, 500, event.getOldSourceState().getLocation());
		assertEquals(90, event.getOldSourceState().getDirection());
		// Source states are taken before and after firing; the attacker takes no damage and keeps
		// full shields in both.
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
		// New damage is 1.0, full destruction, which is what triggers the destroyed event read
		// next.
		assertEquals(1.0d, event.getNewTargetState().getDamagePercent(), 0.01);
		assertEquals(0.0d, event.getNewTargetState().getShieldPercent());

		assertNull(event.getSourceDescription());
		// For a plain damage weapon the target description is the damage amount as text.
		assertEquals("3.8", event.getTargetDescription());

		assertArraysEqual(null, event.getLinkedEvents());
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

		// The destroyed event carries the target's state from before the fatal shot, not the
		// destroyed state.
		assertEquals(0.95, event2.getOldState().getDamagePercent(), 0.01);
		assertEquals(0.0d, event2.getOldState().getShieldPercent());

		// Animations left over from earlier work are stopped first so that only the ones built
		// from these two events are counted.
		animationContainer.getAnimations().stopAll();
		swingEventConsumer.process(event, null);
		// The destroyed event adds the third animation, an explosion, after the beam and damage
		// animations from the fire event.
		swingEventConsumer.process(event2, null);

		final BattleAnimation[] animations = animationContainer.getAnimations().getAllAnimations();
		assertEquals(3, animations.length);
		final WeaponFireAnimation beam = (WeaponFireAnimation) animations[0];
		// With the attacker at 500,500 facing 90, its two source points sit 5 ahead in x and 5
		// either side in y.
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

}
