package mot.test;

import mot.client.animation.AnimationContainer;
import mot.client.animation.BattleAnimation;
import mot.client.deligates.BattleDelegate;
import mot.client.deligates.CraftDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.event.MotEventConsumer;
import mot.client.proxy.CompletedClientCallbackSyncroniser;
import mot.client.proxy.MotServerProxy;
import mot.client.swing.animation.CraftShiftAnimation;
import mot.client.swing.animation.CraftTurnAnimation;
import mot.client.swing.animation.DamageAnimation;
import mot.client.swing.animation.DelayAnimation;
import mot.client.swing.animation.ExplodeAnimation;
import mot.client.swing.animation.FlashAnimation;
import mot.client.swing.animation.PulseAnimation;
import mot.client.swing.animation.WarpCoreOverloadAnimation;
import mot.client.swing.event.SwingMotEventConsumer;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.Location;
import mot.common.bean.ObjectMovement;
import mot.common.bean.ObjectShift;
import mot.common.bean.ObjectTurn;
import mot.common.designs.CraftDesign;
import mot.common.event.BattleCraftMoveEvent;
import mot.common.event.BattleDamageEvent;
import mot.common.event.BattleDamageRingEvent;
import mot.common.event.BattleDestroyedEvent;
import mot.common.event.BattlePulseEvent;
import mot.common.event.MotEvent;
import mot.common.event.NewBattleEvent;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattleMine;
import mot.engine.battles.BattleMineFactory;
import mot.engine.crafts.Craft;
import mot.engine.players.UserPlayer;

/**
 * Drives the server proxy by hand: each command is followed by _processCommandResponse and
 * _processQueuedEvents, so events reach the client before the next step. Each test checks the
 * engine events first, then feeds them to the Swing consumer and checks the animations it builds.
 */
public class AnimationTest extends TestBase implements MotEventConsumer {
    
    private static final String serverUrl = "http://localhost:7999/main";
    private UserPlayer userPlayer;
    private Craft firstCraft;
    private Craft secondCraft;
    private MotServerProxy serverProxy;
    private CraftDelegate sourceDelegate;
    private CraftDelegate targetDelegate;
    private TestClientProxy clientProxy;
    private SwingMotEventConsumer swingEventConsumer = new SwingMotEventConsumer(null);
    private CompletedClientCallbackSyncroniser callbackSynchroniser = new CompletedClientCallbackSyncroniser();

    public void testPulseWeaponDestroysMine() throws Exception {
        Logger.logDebug("*******************************  DeligateTest.testPulseWeaponDestroysMine() *************************");
        CraftDesign pulseFighter = new CraftDesign("PulseFighter", hullOne, shieldOne, armour, sensors, driveOne);
        createMap(pulseFighter, testFighterDesign, false);
        // In this test the delegates are refreshed and the response processed before the events
        // are cleared, so the NewBattleEvent looked up later comes only from the attack and
        // end-turn steps below.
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
        // Fixed positions and headings make ranges and results repeatable. The crafts sit 100
        // apart on one line, and the mine placed later at (550, 500) lies midway between them.
        crafts[0].setLocation(new Location(500, 500));
        crafts[1].setLocation(new Location(600, 500));
        crafts[0].setDirection(90);
        crafts[1].setDirection(90);
        battleDelegate.getCrafts();
        // The asserts below take crafts[0] as firstCraft (the pulse design, the attacker) and
        // crafts[1] as secondCraft (the target). If the battle orders its crafts differently,
        // every later index is wrong.
        assertEquals(firstCraft.getName(), crafts[0].getName());
        assertEquals(secondCraft.getName(), crafts[1].getName());
        
        // The battle has no automatons until now, so the new mine is expected at index 0.
        BattleMineFactory.create(userPlayer, battle, 30, new Location(550, 500));
        BattleMine mine = (BattleMine) battle.getAutomatons()[0];
        // The state update reaches the client only once queued events are processed. Without it
        // the cache has no entry for the mine and the assert below fails.
        MotEngine.instance.getBattles().getActiveBattle().sendStateUpdateEvents(
                userPlayer, false, true, false);
        serverProxy._processQueuedEvents();
        AnimationContainer animations = MainWindow.getInstance().getAnimationContainer();
        assertNotNull(DeligateCacheManager.getBattleObject(battle.getName(), mine.getName()));
        
        // Clearing here makes getEvent(0) the pulse and getEvent(1) the ring event the mine sets
        // off.
        clearEvents();
        crafts[0].fireWeapons(crafts[1], null, -1);
        BattlePulseEvent pulseEvent = (BattlePulseEvent) clientProxy.getEvent(0);
        assertEquals(sourceDelegate.getName(), pulseEvent.getSource());
        assertLocationAt(500, 500, pulseEvent.getOldState().getLocation());
        assertEquals(0.0, pulseEvent.getOldState().getDamagePercent());
        assertLocationAt(500, 500, pulseEvent.getNewState().getLocation());
        assertEquals(0.0, pulseEvent.getNewState().getDamagePercent());
        MotEvent[] linkedEvents = pulseEvent.getLinkedEvents();
        // The pulse reaches two targets, in this order: the target craft first, then the mine,
        // which lies between the crafts.
        assertEquals(2, linkedEvents.length);
        
        BattleDamageEvent damageEvent2 = (BattleDamageEvent) linkedEvents[0];
        assertEquals(targetDelegate.getName(), damageEvent2.getTarget());
        assertLocationAt(600, 500, damageEvent2.getOldTargetState().getLocation());
        assertEquals(90, damageEvent2.getOldTargetState().getDirection());
        assertEquals(0.0, damageEvent2.getOldTargetState().getDamagePercent(), 0.01);
        assertEquals(1.0, damageEvent2.getOldTargetState().getShieldPercent());
        assertLocationAt(600, 500, damageEvent2.getNewTargetState().getLocation());
        assertEquals(90, damageEvent2.getNewTargetState().getDirection());
        // The pulse takes the target from 0 to 0.72 damage and from full shield to 0.17. The ring
        // event below starts from these values.
        assertEquals(0.72, damageEvent2.getNewTargetState().getDamagePercent(), 0.01);
        assertEquals(0.17, damageEvent2.getNewTargetState().getShieldPercent(), 0.01);
        assertEquals(false, damageEvent2.getDestroyed());
        
        BattleDamageEvent damageEvent3 = (BattleDamageEvent) linkedEvents[1];
        assertEquals(mine.getName(), damageEvent3.getTarget());
        assertLocationAt(550, 500, damageEvent3.getOldTargetState().getLocation());
        // The mine reports direction 0 and no shields before and after. It counts as destroyed
        // even though its damage percent stays 0.0.
        assertEquals(0, damageEvent3.getOldTargetState().getDirection());
        assertEquals(0.0, damageEvent3.getOldTargetState().getDamagePercent(), 0.01);
        assertEquals(0.0, damageEvent3.getOldTargetState().getShieldPercent());
        assertLocationAt(550, 500, damageEvent3.getNewTargetState().getLocation());
        assertEquals(0, damageEvent3.getNewTargetState().getDirection());
        assertEquals(0.0, damageEvent3.getNewTargetState().getDamagePercent(), 0.01);
        assertEquals(0.0, damageEvent3.getNewTargetState().getShieldPercent());
        assertEquals(true, damageEvent3.getDestroyed());

        // Destroying the mine produces a second top-level event rather than a linked one, and it
        // comes right after the pulse.
        BattleDamageRingEvent ringEvent = (BattleDamageRingEvent) clientProxy.getEvent(1);
        assertEquals(mine.getName(), ringEvent.getSource());
        assertEquals(75, ringEvent.getDamage());
        MotEvent[] ringLinkedEvents = ringEvent.getLinkedEvents();
        // The ring links three events: damage to the attacker, the target's destruction, then the
        // target's damage. The destroyed event comes before the damage event that pushes the
        // target to 1.0.
        assertEquals(3, ringLinkedEvents.length);
        
        BattleDamageEvent damageEvent4 = (BattleDamageEvent) ringLinkedEvents[0];
        assertEquals(sourceDelegate.getName(), damageEvent4.getTarget());
        assertLocationAt(500, 500, damageEvent4.getOldTargetState().getLocation());
        assertEquals(90, damageEvent4.getOldTargetState().getDirection());
        assertEquals(0.0, damageEvent4.getOldTargetState().getDamagePercent(), 0.01);
        assertEquals(1.0, damageEvent4.getOldTargetState().getShieldPercent());
        assertLocationAt(500, 500, damageEvent4.getNewTargetState().getLocation());
        assertEquals(90, damageEvent4.getNewTargetState().getDirection());
        // The ring damage of 75 takes the attacker from 0 to 0.6 damage and strips its full shield
        // to 0.0.
        assertEquals(0.6, damageEvent4.getNewTargetState().getDamagePercent(), 0.01);
        assertEquals(0.0, damageEvent4.getNewTargetState().getShieldPercent(), 0.01);
        assertEquals(false, damageEvent4.getDestroyed());
        
        BattleDestroyedEvent destroyedEvent = (BattleDestroyedEvent) ringLinkedEvents[1];
        assertEquals(targetDelegate.getName(), destroyedEvent.getTarget());
        assertLocationAt(600, 500, destroyedEvent.getOldState().getLocation());
        assertEquals(90, destroyedEvent.getOldState().getDirection());
        // The destroyed event carries the target's state from before the ring hit: 0.72 damage and
        // 0.17 shield.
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
        // The target goes from 0.72 to 1.0 damage and is destroyed, while the attacker survives
        // the same 75 at 0.6.
        assertEquals(1.0, damageEvent5.getNewTargetState().getDamagePercent(), 0.01);
        assertEquals(0.0, damageEvent5.getNewTargetState().getShieldPercent(), 0.01);
        assertEquals(true, damageEvent5.getDestroyed());
        
        // ************** Test swing animations **************
        animations.getAnimations().stopAll();
        // The animations are stopped first, so afterwards the container is expected to hold just
        // what these two events build, in order.
        swingEventConsumer.process(pulseEvent, null);
        swingEventConsumer.process(ringEvent, null);
        
        BattleAnimation[] finishedAnimations = animations.getAnimations().getAllAnimations();
        // 12 = pre-flash pause, pulse, two pulse damages, post-flash pause (pulse event: 5), then
        // pre-explosion pause, flash, ring, attacker damage, target explosion, target damage and
        // post-explosion pause (ring event: 7).
        assertEquals(12, finishedAnimations.length);
        DelayAnimation preFlashPause = (DelayAnimation) finishedAnimations[0];
        PulseAnimation pulseAnimation = (PulseAnimation) finishedAnimations[1];
        assertEquals(sourceDelegate.getName(), pulseAnimation.getSource().getName());
        assertLinkedAnimations(null, pulseAnimation.getLinkedAnimations());
        DamageAnimation damageAnimation2 = (DamageAnimation) finishedAnimations[2];
        assertEquals(secondCraft.getName(), damageAnimation2.getTarget().getName());
        // The message is the raw damage with one decimal place. The pulse deals 14.6 to the craft
        // and 10.0 to the mine.
        assertEquals("14.6", damageAnimation2.getMessage());
        assertLocationAt(600, 500, damageAnimation2.getOldState().getLocation());
        assertEquals(0.0, damageAnimation2.getOldState().getDamagePercent(), 0.01);
        // Player colours come through to the animation states unchanged: colour B for the target,
        // colour A for the attacker.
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
        // The ring's damage of 75 shows as "75.0" on both crafts.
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
        // The explosion is placed at the target's spot, not at the mine's.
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
        // These settings give the mover known non-zero state. Damage 5.0 shows as 0.25, movement
        // damage 40 as about 0.33, psi 5.0 as 0.1, shield power 5.0 as 0.5 and crew 5 as 0.5.
        crafts[0].damage(5.0, null, null, null);
        crafts[0].setMovementDamage(40);
        crafts[0].setPsiDamage(5.0);
        crafts[0].setShieldPower(0, 5.0);
        crafts[0].setCrew(5);
        battleDelegate.getCrafts();
        assertEquals(firstCraft.getName(), crafts[0].getName());
        assertEquals(secondCraft.getName(), crafts[1].getName());

        // Switches to the battle window before the animation container is fetched and the move is
        // made.
        MainWindow.getInstance().toBattleWindow(battleDelegate);
        AnimationContainer animations = MainWindow.getInstance().getAnimationContainer();

        // ************** Test main events **************
        clearEvents();
        // A diagonal move from (500, 500) facing 90 splits into a turn to 135 followed by a
        // straight shift to (525, 525).
        crafts[0]._moveTo(new Location(525, 525));
        BattleCraftMoveEvent moveEvent = (BattleCraftMoveEvent) clientProxy.getEvent(BattleCraftMoveEvent.class);
        ObjectMovement[] movements = moveEvent.getMovements();
        assertEquals(2, movements.length);
        assertEquals(135, ((ObjectTurn) movements[0]).getTo());
        // The turn uses about 0.22 of the move and the shift about 0.46.
        assertEquals(0.22, ((ObjectTurn) movements[0]).getMovePercent(), 0.01);
        // Each movement carries the state at its start. The turn still shows direction 90, and the
        // shift shows 135 but the origin location.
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
        // The shift deals no damage, and the move event links nothing.
        assertEquals(null, ((ObjectShift) movements[1]).getDamage());
        assertEquals(0.46, ((ObjectShift) movements[1]).getMovePercent(), 0.01);
        assertLocationAt(500, 500, ((ObjectShift) movements[1]).getState().getLocation());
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
        // A move event becomes exactly one animation per movement: a turn, then a shift.
        swingEventConsumer.process(moveEvent, null);

        BattleAnimation[] finishedAnimations = animations.getAnimations().getAllAnimations();
        assertEquals(2, finishedAnimations.length);
        CraftTurnAnimation turn = (CraftTurnAnimation)finishedAnimations[0];
        assertEquals(90.0, turn.getFromDirection());
        assertEquals(135.0, turn.getToDirection());
        // The animation has been stopped, so its current direction is still its starting direction
        // of 90.
        assertEquals(90.0, turn.getDirection());
        assertLinkedAnimations(null, turn.getLinkedAnimations());
        assertLocationAt(500, 500, turn.getState().getLocation());
        assertEquals(90, turn.getState().getDirection());
        assertEquals(0.25, turn.getState().getDamagePercent(), 0.001);
        assertEquals(playerColorA, turn.getState().getPlayerColor());
        assertNamesEqual((String) null, turn.getState().getCloakedToPlayerNames());
        assertEquals(0.5, turn.getState().getShieldPercent());
        CraftShiftAnimation shift = (CraftShiftAnimation)finishedAnimations[1];
        // The shift animation takes its source and destination from the shift's origin and
        // destination.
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

}
