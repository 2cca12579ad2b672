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
import mot.client.swing.animation.CraftShiftAnimation;
import mot.client.swing.animation.DamageAnimation;
import mot.client.swing.animation.HologramDestroyedAnimation;
import mot.client.swing.animation.LinkedAnimation;
import mot.client.swing.animation.LinkedDamageAnimation;
import mot.client.swing.animation.WeaponFireAnimation;
import mot.client.swing.event.SwingMotEventConsumer;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.Location;
import mot.common.bean.ObjectMovement;
import mot.common.bean.ObjectShift;
import mot.common.designs.CraftDesign;
import mot.common.event.BattleCraftMoveEvent;
import mot.common.event.BattleDestroyedEvent;
import mot.common.event.BattleWeaponFireEvent;
import mot.common.event.NewBattleEvent;
import mot.common.technology.Hull;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.HoloCraftFactory;
import mot.engine.battles.incumbants.IncumbentFactory;
import mot.engine.crafts.Craft;

/**
 * Tests the battle animation pipeline end to end. Engine-side crafts are moved or fired directly,
 * then the captured client events are checked and fed to the Swing consumer. The animations it
 * builds are checked last.
 */
public class AnimationTest extends TestBase implements MotEventConsumer {
    private static final String serverUrl = "http://localhost:7999/main";
    private Craft firstCraft;
    private Craft secondCraft;
    private MotServerProxy serverProxy;
    private CraftDelegate sourceDelegate;
    private CraftDelegate targetDelegate;
    private TestClientProxy clientProxy;
    private SwingMotEventConsumer swingEventConsumer = new SwingMotEventConsumer(null);
    private CompletedClientCallbackSyncroniser callbackSynchroniser = new CompletedClientCallbackSyncroniser();
    private static Hull hull;

    /**
     * Moves a craft through an asteroid field and checks that the single move becomes one shift
     * per leg. The leg that passes the field carries a damage message, and that message is shown
     * as a linked animation on the matching shift animation.
     */
    public void testCraftMoveThroughAsteroidBelt() throws Exception {
        Logger.logDebug("*******************************  DeligateTest.testCraftMoveThroughAsteroidBelt() *************************");

        // create the map with the craft
        createMap(new CraftDesign("FastFighter", fastHull, fastEquipment, commonEquipment, extraEquipment, fighterWeapon), fighterDesign, false);
        // Events raised while the map was built are dropped so that later lookups only see events
        // from this turn onward.
        clearEvents2();

        // craft moves next to the asteroid area
        serverProxy.craftAttackCmd(sourceDelegate, null, null, null);
        // An attack with no target plus an end turn is what starts the battle. Each proxy call is
        // followed by processing its response and then the queued events, so the client-side
        // delegates exist before the battle is looked up below.
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();
        serverProxy.endTurnCmd(callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();
        // Blocks until the end-turn callback has finished, so the NewBattleEvent is already
        // captured when it is read next.
        callbackSynchroniser.waitTillComplete();

        // process the events to make sure the craft have been added to our world correctly
        BattleDelegate battle = DeligateCacheManager.getBattle(
                ((NewBattleEvent) clientProxy.getEvent(NewBattleEvent.class)).getBattle().getName());

        // These are engine objects, not client delegates. Placing them after the battle exists
        // gives the asteroid field and the move below known coordinates, with the craft 500 apart
        // on one horizontal line and facing each other.
        BattleCraft[] crafts = MotEngine.instance.getBattles().getActiveBattle().getCrafts();
        crafts[0].setLocation(new Location(400, 500));
        crafts[1].setLocation(new Location(900, 500));
        crafts[0].setDirection(90);
        crafts[1].setDirection(270);

        // create the asteroid field around the craft
        IncumbentFactory.createAsteroidField(MotEngine.instance.getBattles().getActiveBattle());

        // The result is discarded. The call is kept only for whatever effect it has on the
        // delegate.
        battle.getCrafts();

        // Crafts come back in creation order, so index 0 is the first craft and index 1 is the
        // second.
        assertEquals(firstCraft.getName(), crafts[0].getName());
        assertEquals(secondCraft.getName(), crafts[1].getName());


        // open up the main animation window
        MainWindow.getInstance().toBattleWindow(battle);
        AnimationContainer animationContainer = MainWindow.getInstance().getAnimationContainer();

        // Drops the events from the setup moves so that the move event below is the one captured.
        clearEvents2();
        // The move starts at 650 and ends at 850, so it runs across the asteroid field placed
        // around the craft.
        crafts[0].setLocation(new Location(650, 500));
        crafts[0]._moveTo(new Location(850, 500));

        BattleCraftMoveEvent event = (BattleCraftMoveEvent)
                clientProxy.getEvent(BattleCraftMoveEvent.class);

        // make sure the event is correct
        ObjectMovement[] movements = event.getMovements();

        // The field breaks one move into separate shifts. Leg 0 runs from 650 to 700 with no
        // damage. Leg 1 runs from 700 to 734 and takes damage, reported as "4.0". Each leg's state
        // holds the craft as it was at that leg's origin.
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
        assertEquals("4.0", ((ObjectShift) movements[1]).getDamage().getTargetDescription());
        assertEquals(.56, ((ObjectShift) movements[1]).getMovePercent(), .01);
        assertLocationAt(700, 500,((ObjectShift) movements[1]).getState().getLocation());
        assertEquals(90, ((ObjectShift) movements[1]).getState().getDirection());
        assertEquals(0.0, ((ObjectShift) movements[1]).getState().getDamagePercent(), .01);

        // The damage rides inside the shift itself, not as a separate linked event.
        assertArraysEqual(null, event.getLinkedEvents());

        // handle the event
        animationContainer.getAnimations().stopAll();
        // One shift animation is made per movement, so the count matches the movements count of 3.
        swingEventConsumer.process(event, null);

        BattleAnimation[] animations = animationContainer.getAnimations().getAllAnimations();
        assertEquals(3, animations.length);
        CraftShiftAnimation animation = (CraftShiftAnimation)animations[0];

        assertLocationAt(650, 500, animation.getSource());
        assertLocationAt(700, 500, animation.getDestination());
        assertLocationAt(650, 500, animation.getState().getLocation());
        assertEquals(90, animation.getState().getDirection());
        assertEquals(0.0, animation.getState().getDamagePercent(), .01);
        // Shields are full before the field is entered.
        assertEquals(Double.valueOf(1.0), Double.valueOf(animation.getState().getShieldPercent()));

        assertArraysEqual(null, animation.getLinkedAnimations());

        animation = (CraftShiftAnimation)animations[1];

        assertLocationAt(700, 500, animation.getSource());
        assertLocationAt(734, 500, animation.getDestination());
        assertLocationAt(700, 500, animation.getState().getLocation());
        assertEquals(90, animation.getState().getDirection());
        // At this point the state shows 20% damage and half shields, which differs from the
        // event's own leg state. This is the state the animation draws.
        assertEquals(.2, animation.getState().getDamagePercent(), .01);
        assertEquals(Double.valueOf(.5), Double.valueOf(animation.getState().getShieldPercent()));

        // The damage on leg 1 turns into one linked damage animation that carries the same "4.0"
        // message.
        LinkedAnimation[] linkedAnimations = animation.getLinkedAnimations();
        assertEquals(1, linkedAnimations.length);

        LinkedDamageAnimation linkedAnimation = (LinkedDamageAnimation)linkedAnimations[0];
        assertEquals("4.0", linkedAnimation.getMessage());
    }

    

    /**
     * Puts a hologram between the two craft, has the second craft shoot it, and checks the fire
     * and destroyed events and the three animations that follow: fire, damage, then hologram
     * removal.
     */
    public void testHologramDestroyed() throws Exception {
        Logger.logDebug("*******************************  DeligateTest.testHologramDestroyed() *************************");
        // create the map with the craft
        createMap(new CraftDesign("HoloFighter", hull, basicEquipment, commonEquipment, extraEquipment, holoFighterWeapon, hologramEquipment), new CraftDesign("Fighter", hull, basicEquipment, commonEquipment, extraEquipment, fighterWeapon), false);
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
        // Holds the engine battle because the hologram is added to it directly, and the craft list
        // has to be read again afterwards.
        Battle engineBattle = MotEngine.instance.getBattles().getActiveBattle();

        BattleCraft[] engineCrafts = engineBattle.getCrafts();
        engineCrafts[0].setLocation(new Location(500, 500));
        engineCrafts[1].setLocation(new Location(600, 500));
        engineCrafts[0].setDirection(90);
        engineCrafts[1].setDirection(270);

        // Creates a hologram copy of the first craft inside the engine battle. The client
        // delegates pick it up as a third craft that carries a single HologramDecorator.
        HoloCraftFactory.create(engineBattle, engineCrafts[0], true);

        // Read again because the array taken before the hologram was created does not include it.
        engineCrafts = engineBattle.getCrafts();
        BattleCraftDelegate[] delegateCrafts = battle.getCrafts();

        assertEquals(firstCraft.getName(), engineCrafts[0].getName());
        assertEquals(secondCraft.getName(), engineCrafts[1].getName());
        assertEquals("HoloFighter111", engineCrafts[2].getName());

        assertEquals(firstCraft.getName(), delegateCrafts[0].getName());
        assertEquals(secondCraft.getName(), delegateCrafts[1].getName());
        assertEquals("HoloFighter111", delegateCrafts[2].getName());
        assertEquals(1, delegateCrafts[2].getState().getDecorators().getDecorators().length);
        assertEquals("HologramDecorator", delegateCrafts[2].getState().getDecorators().getDecorators()[0].getName());
        BattleCraftDelegate holoCraftDelegate = delegateCrafts[2];

        // Puts the hologram halfway between the two craft, at 550, so the second craft at 600
        // targets it.
        engineCrafts[2].setLocation(new Location(550, 500));

        // get the animation container
        AnimationContainer animationContainer = MainWindow.getInstance().getAnimationContainer();

        // Clears earlier events so that index 0 is the fire event and index 1 is the destroyed
        // event.
        clearEvents2();
        // The hit takes the hologram from full shields and no damage to no shields and 100%
        // damage, which is why a destroyed event follows the fire event.
        engineCrafts[1].fireWeapons(engineCrafts[2], null, -1);

        BattleWeaponFireEvent fireEvent = (BattleWeaponFireEvent) clientProxy.getEvent(0);
        assertEquals(fighterWeapon.getName(), fireEvent.getWeapon());
        // The second craft is the shooter, so the source matches targetDelegate, not
        // sourceDelegate.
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
        // Order matters. The fire event has to be processed before the destroyed event so that the
        // animations are built as fire, then damage, then hologram removal.
        swingEventConsumer.process(fireEvent, null);
        swingEventConsumer.process(destroyedEvent, null);

        //*******************************  Process the animations  ********************************//
        BattleAnimation[] animations = animationContainer.getAnimations().getAllAnimations();
        assertEquals(3, animations.length);
        WeaponFireAnimation weaponAnimation = (WeaponFireAnimation)animations[0];

        // The weapon animation starts 5 units off the shooter's centre, at 595 instead of 600,
        // toward a target at 550. This is the firing point on the hull facing 270.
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
        // The damage animation keeps the player colour on both the old and new state, so the
        // target stays tinted as its owner's craft while it is destroyed.
        assertEquals(playerColor, damageAnimation.getOldState().getPlayerColor());
        assertEquals(Double.valueOf(1.0), Double.valueOf(damageAnimation.getOldState().getShieldPercent()));

        assertLocationAt(550, 500, damageAnimation.getNewState().getLocation());
        assertEquals(1.0, damageAnimation.getNewState().getDamagePercent(), 0.01);
        assertEquals(playerColor, damageAnimation.getNewState().getPlayerColor());
        assertEquals(Double.valueOf(0.0), Double.valueOf(damageAnimation.getNewState().getShieldPercent()));
        assertArraysEqual(null, damageAnimation.getLinkedAnimations());

        HologramDestroyedAnimation holoDestroyedAnimation = (HologramDestroyedAnimation)animations[2];
        // The removal animation is centred on the hologram's last location.
        assertLocationAt(550, 500, holoDestroyedAnimation.getArea().getCenterLocation());
    }
}
