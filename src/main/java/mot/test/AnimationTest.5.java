package mot.test;

import mot.client.animation.AnimationContainer;
import mot.client.animation.BattleAnimation;
import mot.client.deligates.BattleDelegate;
import mot.client.deligates.CraftDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.event.MotEventConsumer;
import mot.client.proxy.CompletedClientCallbackSyncroniser;
import mot.client.proxy.MotServerProxy;
import mot.client.swing.animation.DamageAnimation;
import mot.client.swing.animation.DelayAnimation;
import mot.client.swing.animation.ExplodeAnimation;
import mot.client.swing.animation.PulseAnimation;
import mot.client.swing.animation.ShieldBurstAnimation;
import mot.client.swing.event.SwingMotEventConsumer;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.Location;
import mot.common.designs.CraftDesign;
import mot.common.event.BattleDamageEvent;
import mot.common.event.BattleDamageRingEvent;
import mot.common.event.BattleDestroyedEvent;
import mot.common.event.BattlePulseEvent;
import mot.common.event.MotEvent;
import mot.common.event.NewBattleEvent;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.battles.BattleCraft;
import mot.engine.crafts.Craft;
import mot.engine.planets.SolarSystem;
import mot.engine.players.Player;

public class AnimationTest extends TestBase implements MotEventConsumer {

    private static final String serverUrl = "http://localhost:7999/main";
    
    private Player player;
    private SolarSystem solarSystem;
    private Craft firstCraft;
    private Craft secondCraft;
    
    private MotServerProxy serverProxy;
    private CraftDelegate sourceDelegate;
    private CraftDelegate targetDelegate;
    private TestClientProxy clientProxy;
    private SwingMotEventConsumer swingEventConsumer = new SwingMotEventConsumer(null);
    
    private CompletedClientCallbackSyncroniser callbackSynchroniser = new CompletedClientCallbackSyncroniser(); 
    
    public void testShieldBurst() throws Exception {
        
        Logger.logDebug("*******************************  DeligateTest.testShieldBurst() *************************");
        
        createMap(new CraftDesign("BurstFighter", hullDesign, engineDesign, shieldDesign, armourDesign, burstWeaponDesign), testFighterDesign, false);
        
        Craft craft = newCraft(testFighterDesign, player, solarSystem);
        Craft craft2 = newCraft(testFighterDesign, player, solarSystem);
        
        // Refreshes the delegate cache and processes the reply, so the crafts made by newCraft can
        // be looked up below as TestFighter2 and TestFighter3.
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        
        final CraftDelegate craftDelegate = DeligateCacheManager.getCraft("TestFighter2");
        final CraftDelegate craftDelegate2 = DeligateCacheManager.getCraft("TestFighter3");
        
        // Clears earlier events so the NewBattleEvent found after the turn ends comes from this
        // attack.
        clearEvents2();
        serverProxy.craftAttackCmd(sourceDelegate, null, null, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();
        // Ending the turn is what turns the queued attack into an active battle. Each command's
        // response and queued events are processed before the next step.
        serverProxy.endTurnCmd(callbackSynchroniser, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();
        
        // The battle delegate is found by the name carried in the NewBattleEvent. The engine-side
        // crafts are read directly from the active battle so they can be repositioned.
        final BattleDelegate battle = 
            DeligateCacheManager.getBattle(
                ((NewBattleEvent) clientProxy.getEvent(NewBattleEvent.class)).getBattle().getName());
        final BattleCraft[] battleCraft = MotEngine.instance.getBattles().getActiveBattle().getCrafts();
        
        // The source is placed at (500, 500) and the other three within about 30 units of it, so
        // one burst reaches every craft. The asserted target locations below repeat these
        // coordinates.
        battleCraft[0].setLocation(new Location(500, 500));
        battleCraft[1].setLocation(new Location(530, 490));
        battleCraft[2].setLocation(new Location(530, 515));
        battleCraft[3].setLocation(new Location(500, 470));
        battleCraft[0].setDirection(90);
        battleCraft[1].setDirection(270);
        battleCraft[2].setDirection(270);
        battleCraft[3].setDirection(180);

        battle.getCrafts();
        // The indexes used from here on rely on the battle listing crafts in creation order: the
        // two from createMap first, then the two made by newCraft.
        assertEquals(firstCraft.getName(), battleCraft[0].getName());
        assertEquals(secondCraft.getName(), battleCraft[1].getName());
        assertEquals(craft.getName(), battleCraft[2].getName());
        assertEquals(craft2.getName(), battleCraft[3].getName());
        
        // Leaves the fourth craft two points short of its maximum damage, so the asserted 0.90
        // damage fraction implies a maximum of 20 (18 of 20). One 10-point burst hit must then
        // destroy it.
        battleCraft[3].getCraft().setDamage(battleCraft[3].getCraft().getMaxDamage() - 2);
        // Shield 0 is set to full power on the fourth craft only. Its asserted shield fraction
        // stays at 0.10 rather than 1, unlike the untouched targets.
        battleCraft[3].setShieldPower(0, 1.0);
        
        final AnimationContainer animationContainer = MainWindow.getInstance().getAnimationContainer();
        // Clears events again so index 0 below is the event raised by this single firing.
        clearEvents2();
        battleCraft[0].fireWeapons(battleCraft[1], null, -1);
        
        // Firing the burst weapon raises one ring event, and the hits on each craft are linked to
        // it instead of being raised separately.
        final BattleDamageRingEvent damageRingEvent = (BattleDamageRingEvent) clientProxy.getEvent(0);
        assertEquals(sourceDelegate.getName(), damageRingEvent.getSource());
        assertEquals(10, damageRingEvent.getDamage());
        
        final MotEvent[] damageEvents = damageRingEvent.getLinkedEvents();
        // Four linked events: two damage events, then a destroyed event and a damage event for the
        // fourth craft.
        assertEquals(4, damageEvents.length);
        
        final BattleDamageEvent damage = (BattleDamageEvent) damageEvents[0];
        assertEquals(targetDelegate.getName(), damage.getTarget());

        // Old and new target states keep the location and direction; only the damage and shield
        // fractions change.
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
        
        // In the burst ring, the destroyed event for the fourth craft comes before that craft's
        // own damage event. The animation order below (explode before its damage animation)
        // follows this.
        final BattleDestroyedEvent destroyed = (BattleDestroyedEvent) damageEvents[2];
        assertEquals(craftDelegate2.getName(), destroyed.getTarget());
        
        // The destroyed event carries the state from before the killing hit: damage 0.90, shield
        // 0.10.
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
        
        // Clears animations left from earlier steps, so the exact count and index checks below see
        // only those built from this ring event.
        animationContainer.getAnimations().stopAll();
        swingEventConsumer.process(damageRingEvent, null);
        final BattleAnimation[] animations = animationContainer.getAnimations().getAllAnimations();
        // Seven animations: a leading delay, the shield burst, three damage animations with an
        // explosion placed before the last one, and a trailing delay.
        assertEquals(7, animations.length);
        
        final DelayAnimation delay1 = (DelayAnimation) animations[0];
        final ShieldBurstAnimation shieldBurst = (ShieldBurstAnimation) animations[1];
        assertEquals(sourceDelegate.getName(), shieldBurst.getSource().getName());
        assertLinkedAnimations(null, shieldBurst.getLinkedAnimations());
        
        final DamageAnimation damageAnimation = (DamageAnimation) animations[2];
        assertEquals(secondCraft.getName(), damageAnimation.getTarget().getName());
        // The message shows the ring's damage of 10 as a double for every target. The damage
        // fractions differ because each craft's state before the hit differs.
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
        
        // The explosion is placed at the destroyed craft's location and comes just before that
        // craft's damage animation.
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
        
        // Two targets are placed 50 units east of the source: one level with it and one 40 units
        // north.
        battleCraft[0].setLocation(new Location(500, 500));
        battleCraft[1].setLocation(new Location(550, 460));
        battleCraft[2].setLocation(new Location(550, 500));
        battleCraft[0].setDirection(90);
        battleCraft[1].setDirection(270);
        battleCraft[2].setDirection(90);
        battleCraft[2].getCraft().setDamage(battleCraft[3].getCraft().getMaxDamage() - 2);

        battle.getCrafts();
        assertEquals(firstCraft.getName(), battleCraft[0].getName());
        assertEquals(secondCraft.getName(), battleCraft[1].getName());
        // Three crafts here: the two from createMap and the first made by newCraft. The second one
        // made is not checked.
        assertEquals(craft.getName(), battleCraft[2].getName());
        
        final AnimationContainer animationContainer = MainWindow.getInstance().getAnimationContainer();
        clearEvents2();
        battleCraft[0].fireWeapons(battleCraft[1], null, -1);
        
        // The pulse weapon raises a pulse event carrying the source's own state, with the hits
        // linked to it.
        final BattlePulseEvent pulseEvent = (BattlePulseEvent) clientProxy.getEvent(0);
        assertEquals(sourceDelegate.getName(), pulseEvent.getSource());

        assertLocationAt(500, 500, pulseEvent.getOldState().getLocation());
        // The source's damage stays at 0 before and after firing.
        assertEquals(0.00, pulseEvent.getOldState().getDamagePercent());

        assertLocationAt(500, 500, pulseEvent.getNewState().getLocation());
        assertEquals(0.00, pulseEvent.getNewState().getDamagePercent());
        
        final MotEvent[] damageEvents = pulseEvent.getLinkedEvents();
        // Three linked events. Here the destroyed event follows the killing damage event, the
        // reverse of the burst ring order.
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
        
        // This hit takes the third craft from 0.90 to full damage, and the damage event itself
        // reports the destruction.
        assertEquals(true, damage2.getDestroyed());
        
        final BattleDestroyedEvent destroyed = (BattleDestroyedEvent) damageEvents[2];
        assertEquals(craftDelegate.getName(), destroyed.getTarget());
        
        assertLocationAt(550, 500, destroyed.getOldState().getLocation());
        assertEquals(90, destroyed.getOldState().getDirection());
        assertEquals(0.90, destroyed.getOldState().getDamagePercent(), .01);
        // The destroyed event shows shield 0, while the damage event's old state still shows
        // shield 1.
        assertEquals(0D, destroyed.getOldState().getShieldPercent());
        
        // Clears animations left from earlier steps, so the count and index checks below see only
        // those built from the pulse event.
        animationContainer.getAnimations().stopAll();
        swingEventConsumer.process(pulseEvent, null);
        final BattleAnimation[] animations = animationContainer.getAnimations().getAllAnimations();
        // Six animations: a leading delay, the pulse, two damage animations, an explosion for the
        // destroyed craft, and a trailing delay.
        assertEquals(6, animations.length);
        
        final DelayAnimation delay1 = (DelayAnimation) animations[0];
        final PulseAnimation sourceAnimation = (PulseAnimation) animations[1];
        assertEquals(sourceDelegate.getName(), sourceAnimation.getSource().getName());
        assertLinkedAnimations(null, sourceAnimation.getLinkedAnimations());

        final DamageAnimation damageAnimation = (DamageAnimation) animations[2];
        assertEquals(secondCraft.getName(), damageAnimation.getTarget().getName());
        // Unlike the burst ring, pulse damage differs per target (9.0 and 22.8), so each message
        // is checked separately.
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
        // The explosion is placed at the destroyed third craft's location.
        assertLocationAt(550, 500, explodeAnimation.getImage().getLocation());
        
        final DelayAnimation delay2 = (DelayAnimation) animations[5];
    }
	
	
}
