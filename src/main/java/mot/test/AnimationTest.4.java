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
import mot.client.swing.animation.FlashAnimation;
import mot.client.swing.animation.TroopBattleAnimation;
import mot.client.swing.animation.WarpCoreOverloadAnimation;
import mot.client.swing.animation.WeaponFireAnimation;
import mot.client.swing.event.SwingMotEventConsumer;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.Location;
import mot.common.bean.TroopBattleResult;
import mot.common.designs.CraftDesign;
import mot.common.event.BattleDamageEvent;
import mot.common.event.BattleDamageRingEvent;
import mot.common.event.BattleDestroyedEvent;
import mot.common.event.BattleWeaponFireEvent;
import mot.common.event.MotEvent;
import mot.common.event.NewBattleEvent;
import mot.common.technology.Hull;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattleMine;
import mot.engine.battles.BattleMineFactory;
import mot.engine.crafts.Craft;
import mot.engine.planets.SolarSystem;
import mot.engine.players.UserPlayer;

/**
 * Tests the delegate - filter - animation chain without waiting for the
 * actual animations to play.
 */
public class AnimationTest extends TestBase implements MotEventConsumer
{
    private static final String serverUrl = "http://localhost:7999/main";
    
    private UserPlayer userPlayer;
    private SolarSystem solarSystem;
    
    private Craft craft1;
    private Craft craft2;
    
    private MotServerProxy serverProxy;
    
    private CraftDelegate craft1Delegate;
    private CraftDelegate craft2Delegate;

    private TestClientProxy clientProxy;
    private SwingMotEventConsumer swingEventConsumer = new SwingMotEventConsumer(null);
    private CompletedClientCallbackSyncroniser callbackSynchroniser = new CompletedClientCallbackSyncroniser();

    

    private static Hull hull;

	
    public void testTroopBattle() throws Exception
    {
        Logger.logDebug("*******************************  DeligateTest.testTroopBattle() *************************");

        createMap(new CraftDesign("TroopFighter", hull, testEngine, testArmor, testShield, testWeapon, testWeapon, testTroops), 
                testFighterDesign, false);
    	
        //ignore old events
        clearEvents2();
        
        //attack and end the turn
        serverProxy.craftAttackCmd(craft1Delegate, null, null, null);
        // Each command is followed by draining its response and then the queued events, so the
        // client caches and the test client proxy see the events before the next step reads them.
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();
        // The battle only starts when the turn ends, so the NewBattleEvent is looked up after this
        // call and its response have been processed.
        serverProxy.endTurnCmd(callbackSynchroniser,null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();
        
        //get the active battle
        NewBattleEvent nbe = (NewBattleEvent)clientProxy.getEvent(NewBattleEvent.class);
        BattleDelegate battleDelegate = DeligateCacheManager.getBattle(nbe.getBattle().getName());
        
        //set the crafts locations and directions
        BattleCraft[] battleCrafts = MotEngine.instance.getBattles().getActiveBattle().getCrafts();
        // Positions and headings are forced after the battle is created so that the locations
        // asserted on the events and animations are fixed: the attacker at (500,500) facing 90,
        // the target 100 units to its right facing 270.
        battleCrafts[0].setLocation(new Location(500, 500));
        battleCrafts[1].setLocation(new Location(600, 500));
        battleCrafts[0].setDirection(90);
        battleCrafts[1].setDirection(270);
        

        
        //deligates need to be new cooked after the event
        CraftDelegate[] crafts = battleDelegate.getCrafts();
        // The index order of the battle crafts is assumed to match craft1 then craft2; every index
        // below depends on it.
        assertEquals(craft1.getName(), battleCrafts[0].getName());
        assertEquals(craft2.getName(), battleCrafts[1].getName());
        
        //make sure the information is correct in the animations
        AnimationContainer animContainer = MainWindow.getInstance().getAnimationContainer();
        // Events raised while setting up the battle are cleared so that the next event looked up
        // belongs to the weapon fire.
        clearEvents2();
        
        // The target's shield is zeroed so the boarding attempt is not blocked; the old and new
        // target states below both expect a shield percent of 0.0.
        battleCrafts[1].getShields()[0].setPower(0.0);
        // The next random draw is pinned at 0.6 so the troop battle has one fixed outcome: 20
        // attackers against 10 defenders, ending with 2 attackers and no defenders left.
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
        // The target's new player colour is player1Color because the successful boarding hands the
        // craft to the attacker, while the old state still shows player2Color.
        assertEquals(player1Color, event.getNewTargetState().getPlayerColor());
        assertEquals(0.0, event.getNewTargetState().getShieldPercent());
        // The attacker's crew value ends at 0.2, which is consistent with 2 of the 20 attacking
        // troops remaining, and is matched by the "Crew -20" source text.
        assertEquals(0.2, event.getNewTargetState().getCrewPercent());
        assertEquals(null, event.getNewTargetState().getDecorators());
        assertEquals(false, event.isReverseAnimation());
        assertEquals("Crew -20", event.getSourceDescription());
        assertEquals("Success", event.getTargetDescription());
        assertArraysEqual(null, event.getLinkedEvents());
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
        // One weapon fire event expands into four animations in a fixed order: the shot, the troop
        // battle, the message on the target, then the message on the source.
        assertEquals(4, anims.length);
        
        wfa = (WeaponFireAnimation)anims[0];
        // The shot starts at (505,500), 5 units ahead of the attacker's centre along its heading
        // of 90, not at the attacker's centre.
        assertLocationsEqual(new Location(505, 500), wfa.getSource()[0]);
        assertLocationsEqual(new Location(600, 500), wfa.getDestination());
        assertEquals(craft1.getName(), wfa.getAgressor().getName());
        assertEquals(craft2.getName(), wfa.getTarget().getName());
        assertArraysEqual(null, wfa.getLinkedAnimations());
        
        TroopBattleAnimation tba = (TroopBattleAnimation)anims[1];
        // The troop battle animation is expected to hold the same result object that came in the
        // event data.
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
    
    
    public void testMineExplosion() throws Exception
    {
        Logger.logDebug("*******************************  DeligateTest.testMineExplosion() *************************");

        // Both sides use the standard fighter design, and a third fighter is added to the user
        // player so that a craft at (300,500) sits outside the mine's reach.
        createMap(testFighterDesign, testFighterDesign, false);
        newCraft(testFighterDesign, userPlayer, solarSystem);
        // The client's delegate cache has to be refreshed before the third craft can be looked up
        // by its name.
        serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
        CraftDelegate craft3Delegate = DeligateCacheManager.getCraft("TestFighter3");
        
        //ignore old events
        clearEvents2();
        
        //attack with both and end the turn
        serverProxy.craftAttackCmd(craft1Delegate, null, null, null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();
        // Both user crafts attack so that all three crafts join the battle, which the indexes 0 to
        // 2 below assume.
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
        battleCrafts[0].setLocation(new Location(500, 500));
        // Distances from the mine at (550,500): craft1 is 50 away and is destroyed, craft2 is 60
        // away and takes 0.7 damage, and craft3 is 250 away and appears in none of the linked
        // events.
        battleCrafts[1].setLocation(new Location(610, 500));
        battleCrafts[2].setLocation(new Location(300, 500));
        battleCrafts[0].setDirection(90);
        battleCrafts[1].setDirection(270);
        
        //deligates need to be new cooked after the event
        CraftDelegate[] crafts = battleDelegate.getCrafts();
        assertEquals(craft1.getName(), battleCrafts[0].getName());
        assertEquals(craft2.getName(), battleCrafts[1].getName());
        
        //set up a mine
        BattleMineFactory.create(userPlayer, battle, 50, 1);
        // The new mine is assumed to be the first automaton of the battle.
        BattleMine mine = (BattleMine)battle.getAutomatons()[0];
        mine.setLocation(new Location(550, 500));
        
        //update the client
        MotEngine.instance.getBattles().getActiveBattle().sendStateUpdateEvents(userPlayer, false, true, false);
        serverProxy._processQueuedEvents();
 
        AnimationContainer animContainer = MainWindow.getInstance().getAnimationContainer();
        clearEvents2();
        // Setting off the alarm with craft1 detonates the mine; the damage ring has to be the
        // first event recorded after the clear.
        mine.getAlarm().activate(battleCrafts[0]);
        serverProxy._processQueuedEvents();
        
        //trigger the animation
        BattleDamageRingEvent bdrEvent = (BattleDamageRingEvent)clientProxy.getEvent(0);
        assertEquals(mine.getName(), bdrEvent.getSource());
        assertEquals(75, bdrEvent.getDamage());
        MotEvent[] linkedEvents = bdrEvent.getLinkedEvents();
        // The linked events come in the order destroyed, then damage for each craft hit, so the
        // destroyed event for craft1 comes before its damage event.
        assertEquals(3, linkedEvents.length);
        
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
        // A 75 damage ring fully destroys craft1 (damage 1.0) even though its shield was full, and
        // leaves craft2 at 0.7.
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
        
        // A ring event expands into seven animations: an opening delay, a flash and an overload
        // effect at the mine, the explosion of craft1, a damage message for each hit craft, and a
        // closing delay.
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
        // The damage message is the damage value formatted as a double, so 75 is shown as "75.0".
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
    
	
}
