package mot.test;

import mot.client.animation.AnimationContainer;
import mot.client.animation.BattleAnimation;
import mot.client.deligates.BattleCraftDelegate;
import mot.client.deligates.BattleDelegate;
import mot.client.deligates.CraftDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.event.MotEventConsumer;
import mot.client.proxy.CompletedClientCallbackSyncroniser;
import mot.client.proxy.MotServerProxy;
import mot.client.swing.animation.DamageAnimation;
import mot.client.swing.animation.WeaponFireAnimation;
import mot.client.swing.event.SwingMotEventConsumer;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.Location;
import mot.common.designs.CraftDesign;
import mot.common.event.BattleDroidMineLaunchEvent;
import mot.common.event.BattleMissileLaunchEvent;
import mot.common.event.BattleWeaponFireEvent;
import mot.common.event.NewBattleEvent;
import mot.common.factory.GraphicsFactory;
import mot.common.technology.Hull;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.battles.BattleCraft;
import mot.engine.crafts.Craft;
import mot.engine.planets.SolarSystem;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;
import mot.engine.technology.WeaponInstanceDroidMine;
import mot.engine.technology.WeaponInstanceMissile;

/**
 * Runs engine and client in one process: commands go through the server proxy, and events are
 * captured by the test client proxy for inspection.
 */
public class AnimationTest extends TestBase implements MotEventConsumer {
    private static final String serverUrl = "http://localhost:7999/main";
    private UserPlayer userPlayer;
    private Player player;
    private SolarSystem solarSystem;
    private Craft firstCraft;
    private Craft secondCraft;
    private MotServerProxy serverProxy;
    private CraftDelegate sourceDelegate;
    private CraftDelegate targetDelegate;
    private TestClientProxy clientProxy;
    private static Hull hull;
    private SwingMotEventConsumer swingEventConsumer = new SwingMotEventConsumer(null);

    private CompletedClientCallbackSyncroniser callbackSynchroniser = new CompletedClientCallbackSyncroniser();

    /**
     * Checks that automaton launches (droid mine and missile) produce launch events. It also
     * checks that the cached client automatons start at the launcher's location.
     */
    public void testAutomatonDestruction() throws Exception {
        Logger.logDebug("*******************************  DeligateTest.testAutomatonDestruction() *************************");
        // Each command is followed by processing the command response and then the queued events.
        // Without that, the client cache and the test proxy would not see the results before the
        // next step reads them.
        createMap(testFighterDesign, testDefenderDesign, false);
        // War must be declared before attacking; the battle event read after end of turn depends
        // on it.
        MotEngine.getInstance().getRelations().setWar(userPlayer, player);
        // Stale events are cleared so that getEvent returns an event from this scenario.
        clearEvents2();

        serverProxy.craftAttackCmd(sourceDelegate, null, null, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        serverProxy.endTurnCmd(callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        // The battle starts only when the turn ends, so the NewBattleEvent is read after
        // endTurnCmd.
        NewBattleEvent event = (NewBattleEvent) clientProxy.getEvent(NewBattleEvent.class);
        BattleDelegate battle = DeligateCacheManager.getBattle(event.getBattle().getName());

        // Positions are set directly on the engine's battle crafts to give fixed coordinates for
        // the location assertions. The delegates are then checked to list the crafts in the same
        // order.
        BattleCraft[] battleCrafts = MotEngine.instance.getBattles().getActiveBattle().getCrafts();
        battleCrafts[0].setLocation(new Location(500, 500));
        battleCrafts[1].setLocation(new Location(600, 500));

        BattleCraftDelegate[] crafts = battle.getCrafts();
        assertEquals(firstCraft.getName(), crafts[0].getName());
        assertEquals(secondCraft.getName(), crafts[1].getName());

        WeaponInstanceDroidMine dm = new WeaponInstanceDroidMine(droidMineWeapon, 1, true, null);
        WeaponInstanceMissile ma = new WeaponInstanceMissile(missileWeapon, 1, true, true);

        // The droid mine is fired by craft 0 at craft 1, so it must spawn at the launcher's
        // position (500, 500) and name craft 1 as its target. The client cache must agree with the
        // event.
        dm.fire(battleCrafts[0], battleCrafts[1], 1);
        serverProxy._processQueuedEvents();

        BattleDroidMineLaunchEvent bdmEvent = (BattleDroidMineLaunchEvent) clientProxy.getEvent(BattleDroidMineLaunchEvent.class);
        assertLocationAt(500, 500, bdmEvent.getDroidMine().getState().getLocation());
        assertLocationAt(500, 500, DeligateCacheManager.getBattleAutomaton(bdmEvent.getBattle(), bdmEvent.getDroidMine().getName()).getLocation());
        assertEquals(battleCrafts[1].getName(), bdmEvent.getDroidMine().getTarget());

        // The missile goes the other way, launched from craft 1 at (600, 500) toward craft 0. This
        // checks that the launch position follows the firing craft.
        ma.fire(battleCrafts[1], battleCrafts[0], 1);
        serverProxy._processQueuedEvents();

        BattleMissileLaunchEvent miEvent = (BattleMissileLaunchEvent) clientProxy.getEvent(BattleMissileLaunchEvent.class);
        assertLocationsEqual(new Location(600, 500), miEvent.getMissile().getState().getLocation());
        assertLocationsEqual(new Location(600, 500), DeligateCacheManager.getBattleAutomaton(bdmEvent.getBattle(), miEvent.getMissile().getName()).getLocation());
        assertEquals(battleCrafts[0].getName(), miEvent.getMissile().getTarget());
    }

    /**
     * Covers a cloaked shield-drain attacker. The first volley drains the target with no ally to
     * receive the energy. The second moves the drained shield to an allied craft, and the test
     * checks the resulting events and animations.
     */
    public void testShieldDrainAndCloakedCraft() throws Exception {
        Logger.logDebug("*******************************  DeligateTest.testShieldDrainAndCloakedCraft() *************************");
        // The first design carries a cloaking device and a shield drain weapon. Those two parts
        // are what the cloak and drain assertions below rely on.
        createMap(new CraftDesign("CloakedFighter", hull, fighterEngine, fighterShield, fighterArmor, cloakingDevice, shieldDrainWeapon), testFighterDesign, false);

        // This extra craft belongs to the user player, so it is on the attacker's side. It becomes
        // the third battle craft and later receives the drained shield.
        Craft secondCraft2 = newCraft(new CraftDesign("MindFighter", fighterHull, fighterEngine, fighterShield, fighterArmor, mindWeapon), userPlayer, solarSystem);
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        // The delegate is looked up by the name the new craft is given, the design name plus "1".
        // It is only available after updateDelegates has refreshed the cache.
        CraftDelegate secondCraft2Delegate = DeligateCacheManager.getCraft("MindFighter1");

        clearEvents2();

        serverProxy.craftAttackCmd(sourceDelegate, null, null, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        // Both user crafts are ordered to attack before the turn ends, so that all three crafts
        // end up in the same battle.
        serverProxy.craftAttackCmd(secondCraft2Delegate, null, null, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        serverProxy.endTurnCmd(callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        NewBattleEvent event = (NewBattleEvent) clientProxy.getEvent(NewBattleEvent.class);
        BattleDelegate battle = DeligateCacheManager.getBattle(event.getBattle().getName());

        BattleCraft[] battleCrafts = MotEngine.instance.getBattles().getActiveBattle().getCrafts();
        // Crafts are placed on a line at x = 500, 550 and 600, with the ally between the attacker
        // and the target. Directions 90 and 270 make the attacker and the target face each other.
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

        // The hull graphics of the first craft must define exactly one weapon fire offset. The
        // beam source positions asserted below depend on that single offset.
        assertEquals(1, GraphicsFactory.getRaceGraphicsList().getHullGraphics(firstCraft.getOwner().getName(), firstCraft.getHull().getName()).getWeaponFireOffset().length);

        clearEvents2();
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
        // Only the cloaked attacker carries a cloaked-to list, whose first entry is "Bears". The
        // uncloaked target reports none.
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
        // A shield drain is flagged reverse so the beam visually pulls energy from the target
        // toward the source.
        assertEquals(true, wfEvent.isReverseAnimation());
        // In the first volley there is no ally to receive energy, so the source is labelled "+0"
        // while the target loses 5.0. That loss appears as shield dropping from 1.0 to 0.5.
        assertEquals("+0", wfEvent.getSourceDescription());
        assertEquals("-5.0", wfEvent.getTargetDescription());
        assertArraysEqual(null, wfEvent.getLinkedEvents());

        animationContainer.getAnimations().stopAll();
        // Earlier animations are stopped first so that getAllAnimations returns only what this
        // single event produced.
        swingEventConsumer.process(wfEvent, null);
        BattleAnimation[] allAnimations = animationContainer.getAnimations().getAllAnimations();
        // One weapon-fire event yields three animations in fixed order: the beam, then the
        // target's damage text, then the source's description text. Index-based casts below depend
        // on this order.
        assertEquals(3, allAnimations.length);

        WeaponFireAnimation wea = (WeaponFireAnimation) allAnimations[0];
        // Because the event is a reverse animation, the beam is drawn from the target side (596,
        // near the target at 600) back to the source at 500. That is why source and destination
        // look swapped relative to the event.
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

        clearEvents2();
        // This second volley sets up a transfer: weapons are recharged so the drain can fire
        // again, the target's shield is set to 10, and the ally's shield to 0. The ally's empty
        // shield is what gives the drained energy somewhere to go.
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
        // Unlike the first volley, the source gets no description once the drain is passed to the
        // ally. The gain is reported on the linked event instead.
        assertNull(drainEvent.getSourceDescription());
        assertEquals("-5.0", drainEvent.getTargetDescription());

        // With an ally present, the drained shield is handed on as a linked event. It runs from
        // the same source to the ally at 550, is not reversed, and shows "+5.0" as the ally's
        // gain. The ally's shield goes from 0.0 to 0.5, mirroring the target's loss from 1.0 to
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
        // The drain event carries one linked event, and the consumer expands it into its own pair,
        // so four animations are expected in event order: reversed beam, target damage, forward
        // beam to the ally, ally gain. Linked animations stay null because the link is flattened
        // into the list rather than nested.
        swingEventConsumer.process(drainEvent, null);
        allAnimations = animationContainer.getAnimations().getAllAnimations();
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
        // The forward beam starts just off the source at 505 and ends at the ally at 550. Compare
        // the reversed beam, which runs from 596 back to 500.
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

}
