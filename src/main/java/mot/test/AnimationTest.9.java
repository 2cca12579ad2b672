package mot.test;

import java.io.File;
import junit.textui.TestRunner;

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
import mot.client.swing.animation.LinkedAnimation;
import mot.client.swing.animation.MissileLaunchAnimation;
import mot.client.swing.animation.MoveMissileLinkedAnimation;
import mot.client.swing.animation.WarpCoreOverloadAnimation;
import mot.client.swing.event.SwingMotEventConsumer;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.CraftGraphics;
import mot.common.bean.Location;
import mot.common.bean.LocationAndDirection;
import mot.common.bean.ObjectMovement;
import mot.common.bean.ObjectShift;
import mot.common.bean.ObjectTurn;
import mot.common.bean.PlayerColor;
import mot.common.designs.CraftDesign;
import mot.common.event.BattleCraftMoveEvent;
import mot.common.event.BattleDamageEvent;
import mot.common.event.BattleDamageRingEvent;
import mot.common.event.BattleDestroyedEvent;
import mot.common.event.BattleEndEvent;
import mot.common.event.BattleMissileLaunchEvent;
import mot.common.event.BattleMissileMoveEvent;
import mot.common.event.BattleWeaponFireEvent;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.event.NewBattleEvent;
import mot.common.factory.GraphicsFactory;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.Missiles;
import mot.engine.crafts.Craft;
import mot.engine.planets.SolarSystem;
import mot.engine.players.Player;

/**
 * JUnit test that drives battle scenarios through the engine and the server proxy, then checks
 * both the events the client receives and the Swing animations built from those events. It is also
 * registered as a MotEventConsumer, so any event it is handed is collected into the shared event
 * list.
 */
public class AnimationTest  extends TestBase implements MotEventConsumer
{
    private static final String serverUrl = "http://localhost:7999/main";
    private Player player;
    private SolarSystem solarSystem;
    private Craft firstCraft;
    private Craft secondCraft;
    private MotServerProxy serverProxy;
    private CraftDelegate sourceDelegate;
    private CraftDelegate targetDelegate;
    private TestClientProxy clientProxy;
    private TestClientProxy computerClientProxy;
    /**
     * This consumer turns events into animations in the main window's animation container. The
     * tests feed it captured events by hand, so the order of the process calls decides the order
     * of the resulting animations.
     */
    private SwingMotEventConsumer swingEventConsumer = new SwingMotEventConsumer(null);
    private CompletedClientCallbackSyncroniser callbackSynchroniser = new CompletedClientCallbackSyncroniser();





    /**
     * A missile already in flight reaches the target while the target is turning. The expected
     * client events, in order, are launch, move with the missile move linked to it, weapon fire,
     * then destroyed. Replaying them should give four animations in the same order.
     */
    public void testCraftDestroyedDuringTurnByMissile() throws Exception
    {
        Logger.logDebug("*******************************  DeligateTest.testCraftDestroyedDuringTurnByMissile() *************************");
        CraftDesign missileFighter = new CraftDesign("MissileFighter", hull, engine, missileLauncher);

        createMap(missileFighter, missileFighter, false);
        Craft firendCraft = newCraft(standardDesign, this.player, this.solarSystem);

        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        // Events left over from setting up the map are cleared here, so that event lookups below
        // only see events from this attack and the end of the turn.
        clearEvents2();
        serverProxy.craftAttackCmd(this.sourceDelegate, null, null, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        serverProxy.endTurnCmd(this.callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        // Blocks until the end-turn callback has finished. The battle created by the end of the
        // turn must exist before its NewBattleEvent and its delegate can be read.
        this.callbackSynchroniser.waitTillComplete();
        NewBattleEvent battleEvent = (NewBattleEvent) clientProxy.getEvent(NewBattleEvent.class);
        BattleDelegate battleDelegate = DeligateCacheManager.getBattle(battleEvent.getBattle().getName());

        // The crafts are placed by hand to make the geometry fixed. The missile is put at 690,500,
        // ten units short of the target at 700,500. The target starts facing 0 and turns to face
        // the first craft, which is west of it, and the test expects that turn to end at 355.
        BattleCraft[] battleCrafts = MotEngine.instance.getBattles().getActiveBattle().getCrafts();
        battleCrafts[0].setLocation(new Location(400,500));
        battleCrafts[0].setDirection(90);
        battleCrafts[1].setLocation(new Location(700,500));
        battleCrafts[1].setDirection(0);
        battleCrafts[2].setLocation(new Location(800,500));
        battleCrafts[2].setDirection(270);

        // Pulls the crafts into the client delegate cache after the positions above are set, so
        // the cached delegates match the engine.
        battleDelegate.getCrafts();

        assertEquals(this.firstCraft.getName(), battleCrafts[0].getName());
        assertEquals(this.secondCraft.getName(), battleCrafts[1].getName());
        assertEquals(firendCraft.getName(), battleCrafts[2].getName());

        AnimationContainer animationContainer = MainWindow.getInstance().getAnimationContainer();

        // Clearing again means the event at index 0 is the missile launch caused by the fire
        // below.
        clearEvents2();
        battleCrafts[0].fireAllWeapons(battleCrafts[1]);
        battleCrafts[0].dischargeWeapons();
        // Weapons are discharged and no movement is left on the shooter and on the third craft.
        // That way the only movement in the turn is the target's, and no second attack can add
        // events.
        battleCrafts[0].setMoveRemaining(0.0d);

        // The damage is set just under the shooter's maximum, giving 0.95 damage before the hit.
        // This only works if both crafts share the same design and so the same maximum; the first
        // and second craft are both built from missileFighter.
        battleCrafts[1].getCraft().setDamage(battleCrafts[0].getCraft().getMaxDamage() - 1);
        battleCrafts[2].dischargeWeapons();
        battleCrafts[2].setMoveRemaining(0.0d);

        // The missile fired above is taken to be the only automaton in the battle.
        Missiles m = (Missiles)MotEngine.instance.getBattles().getActiveBattle().getAutomatons()[0];
        m.setLocation(new Location(690,500));

        battleCrafts[1].moveTo(battleCrafts[0]);

        serverProxy._processQueuedEvents();

        BattleMissileLaunchEvent launchEvent = (BattleMissileLaunchEvent) clientProxy.getEvent(0);

        BattleCraftMoveEvent moveEvent = (BattleCraftMoveEvent) clientProxy.getEvent(1);
        ObjectMovement[] movements = moveEvent.getMovements();
        MotEvent[] linkedEvents = moveEvent.getLinkedEvents();

        // The turn is the only movement because the missile hits before the craft can move. The
        // missile's step from 690 to 700 is carried as an event linked to the turn rather than as
        // its own event.
        assertEquals(1, movements.length);
        assertEquals(355, ((ObjectTurn)movements[0]).getTo());

        assertEquals(1, linkedEvents.length);

        assertLocation(690,500, ((BattleMissileMoveEvent)linkedEvents[0]).getFrom());
        assertLocation(700,500, ((BattleMissileMoveEvent)linkedEvents[0]).getTo());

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
        // The hit takes the target from 0.95 to 1.0 damage, which destroys it. The target
        // description "6.0" is the amount of damage dealt, and it is also the message the damage
        // animation shows.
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


        // Stops the animations already queued in the container, so the array read below holds only
        // the animations built from the four events processed next.
        animationContainer.getAnimations().stopAll();

        this.swingEventConsumer.process(launchEvent, null);
        this.swingEventConsumer.process(moveEvent, null);
        this.swingEventConsumer.process(fireEvent, null);
        this.swingEventConsumer.process(destroyedEvent, null);

        BattleAnimation[] animations = animationContainer.getAnimations().getAllAnimations();
        assertEquals(4, animations.length);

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

        // A damage animation built from a fire event has no linked animations, unlike the turn
        // animation above.
        assertArrayEquals( null,  damageAnimation.getLinkedAnimations());

        ExplodeAnimation explodeAnimation = (ExplodeAnimation)animations[3];
        assertLocation( 700,  500,  explodeAnimation.getImage().getLocation());
    }

    
    /**
     * The target shifts from 775 towards 650 but is destroyed at 750 by asteroids. The createMap
     * flag set to true is assumed to create the asteroid field that causes this. No queued-event
     * processing is needed here, because the events are already in clientProxy right after moveTo.
     */
    public void testCraftDestroyedDuringTurnByAsteroids() throws Exception
    {
        Logger.logDebug("*******************************  DeligateTest.testCraftDestroyedDuringTurnByAsteroids() *************************");
        CraftDesign missileFighter = new CraftDesign("MissileFighter", hull, engine, missileLauncher);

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
        battleCrafts[1].getCraft().setDamage(battleCrafts[0].getCraft().getMaxDamage() - 1);
        // Only the shift from 775 to 750 is recorded. The shift is cut short at 750, where the
        // damage destroys the craft, so it never reaches 650.
        battleCrafts[1].moveTo(new LocationAndDirection(650, 500, 270));

        BattleCraftMoveEvent moveEvent = (BattleCraftMoveEvent) clientProxy.getEvent(0);
        ObjectMovement[] movements = moveEvent.getMovements();
        MotEvent[] linkedEvents = moveEvent.getLinkedEvents();

        assertEquals(1, movements.length);
        assertLocation(775,500, ((ObjectShift)movements[0]).getOrigin());
        assertLocation(750,500, ((ObjectShift)movements[0]).getDestination());
        assertEquals(Double.valueOf(1.0d), Double.valueOf(((ObjectShift)movements[0]).getSpeedModification()));

        BattleDamageEvent damageEvent = (BattleDamageEvent) clientProxy.getEvent(1);
        linkedEvents = damageEvent.getLinkedEvents();
        assertEquals(this.targetDelegate.getName(), damageEvent.getTarget());
        assertLocation(750,500,damageEvent.getOldTargetState().getLocation());
        assertEquals(false,  damageEvent.getOldTargetState().isDestroyed());
        assertLocation(750,500,damageEvent.getNewTargetState().getLocation());
        assertEquals(true,  damageEvent.getNewTargetState().isDestroyed());

        // The asteroid hit deals 5.0, which is enough to move the target from 0.95 (one below
        // maximum) to destroyed.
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

        // Exactly three events: move, damage, destroyed. No battle end or other event may follow.
        assertEquals(3, this.clientProxy.getQtyEvent());

        animationContainer.getAnimations().stopAll();

        // The destroyed event is deliberately processed before the damage event. The animation
        // order below follows the processing order and not the order the events were received in.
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
     * A detonator on the second craft destroys its own carrier at 550,500. The resulting damage
     * ring hits the first craft at 500 (50 away) and the friendly craft at 610 (60 away). The
     * first craft is at 0.95 damage, so the ring destroys it and the battle ends.
     */
    public void testDetonator() throws Exception
    {
        Logger.logDebug("*******************************  DeligateTest.testDetonator() *************************");
        CraftDesign missileFighter = new CraftDesign("DetonatorFighter", hull, engine, detonatorWeapon);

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

        // Brings the first craft's damage to one under its maximum, so a single ring hit of 75,
        // once shields are spent, destroys it. The friendly craft starts undamaged and only
        // reaches 0.7, which means it survives.
        battleCrafts[0].getCraft().setDamage(battleCrafts[0].getCraft().getMaxDamage() -1);
        battleCrafts[1].fireWeapon(battleCrafts[0], battleCrafts[1].getWeapon(detonatorWeapon), 1);

        serverProxy._processQueuedEvents();

        BattleDestroyedEvent destroyedEvent = (BattleDestroyedEvent) clientProxy.getEvent(0);
        assertEquals(this.targetDelegate.getName(), destroyedEvent.getTarget());
        assertLocation(550,  500,  destroyedEvent.getLocation(null));
        assertLocation(550,  500,  destroyedEvent.getOldState().getLocation());
        assertEquals(270, destroyedEvent.getOldState().getDirection());
        assertEquals(0.0d,  destroyedEvent.getOldState().getDamagePercent(), 0.01);
        assertEquals((Double)0.0d,  (Double)destroyedEvent.getOldState().getShieldPercent());

        BattleDamageRingEvent damageRingEvent = (BattleDamageRingEvent) clientProxy.getEvent(1);
        assertLocation(550,  500,  damageRingEvent.getLocation());
        assertEquals(battleCrafts[1].getName(), damageRingEvent.getSource());
        assertNull((damageRingEvent.getWeapon()));
        
        MotEvent[]linkedEvents =  damageRingEvent.getLinkedEvents();
        // The linked events are ordered as the destroyed event for the first craft, then its
        // damage event, then the damage event for the friendly craft. The destroyed event comes
        // ahead of the damage that causes it.
        assertEquals(3, linkedEvents.length);

        assertLocation(500,  500,  ((BattleDestroyedEvent)linkedEvents[0]).getLocation(null));
        assertCraftName(battleCrafts[0],  ((BattleDestroyedEvent)linkedEvents[0]).getTarget());
        assertLocation(500,  500,  ((BattleDamageEvent)linkedEvents[1]).getOldTargetState().getLocation());
        assertCraftName(battleCrafts[0],  ((BattleDamageEvent)linkedEvents[1]).getTarget());
        assertLocation(610,  500,  ((BattleDamageEvent)linkedEvents[2]).getOldTargetState().getLocation());
        assertCraftName(battleCrafts[2],  ((BattleDamageEvent)linkedEvents[2]).getTarget());
        
        BattleEndEvent endEvent = (BattleEndEvent) clientProxy.getEvent(2);

        animationContainer.getAnimations().stopAll();

        this.swingEventConsumer.process(destroyedEvent, null);
        this.swingEventConsumer.process(damageRingEvent, null);

        BattleAnimation[] animations = animationContainer.getAnimations().getAllAnimations();

        // Processing only two events gives six animations. The two come from the carrier's own
        // explosion and the ring, and the other four are expanded from the ring's linked events,
        // ending with a delay.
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
        // The shields are full before the ring and empty after it. The 75 damage first uses up the
        // shields and then the rest goes to the hull.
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
     * Checks that the image files for every Humans craft graphic exist on disk. The paths are
     * relative to the working directory, so the test only passes when it runs from a directory two
     * levels below the one that holds the project folder.
     */
    public void testFilesExist() throws Exception
    {
        Logger.logDebug("*******************************  DeligateTest.testFilesExist() *************************");
        CraftGraphics[] graphics = GraphicsFactory.getRaceGraphicsList().getGraphicsFor("Humans")
                .getCraftGraphicsAsArray();
        for (int i = 0; i < graphics.length; i++)
        {
            // Graphics whose names contain these four markers have a single image with no colour.
            // Every other graphic needs one image per player colour, plus a cloaked image per
            // colour when it has a cloaked picture.
            if (
                    graphics[i].getName().contains("AirMan")  ||
                    graphics[i].getName().contains("WaterMan") ||
                    graphics[i].getName().contains("kaan") ||
                    graphics[i].getName().contains("Sentinel")
               )
            {
                String name = "../../project/resources/images/crafts/" + graphics[i].getPictureNormal() + graphics[i].getFileExtension();
                assertTrue("Image " + name + " does not exist", new File(name).exists());
            }
            else
            {
                PlayerColor[] colors = PlayerColor.gePlayerColors();
                for (int j = 0; j < colors.length; j++)
                {
                    String filename = "../../project/resources/images/crafts/" + graphics[i].getPictureNormal() + "_" + colors[j] + graphics[i].getFileExtension();
                    assertTrue("Image " + filename + " does not exist", new File(filename).exists());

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
     * Clears the log contents before the suite runs, so the log shows only this run.
     */
    public static void main(String[] args)
    {
        Logger.clearContents();
        TestRunner.run(suite());
    }

    @Override
    public void process(MotEvent event, LinkedEventBase processedEvent) throws ApplicationError, ValidationError
    {
        Logger.logDebug("DeligateTest.process() EVENT " + event.toString());
        events.add(event);
    }

    /**
     * Besides the local event list, this also clears the events captured by both test client
     * proxies. Index-based getEvent lookups count from the most recent clear.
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
