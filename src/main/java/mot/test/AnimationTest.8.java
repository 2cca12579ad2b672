package mot.test;

import mot.client.animation.AnimationContainer;
import mot.client.animation.BattleAnimation;
import mot.client.deligates.BattleDelegate;
import mot.client.deligates.CraftDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.event.MotEventConsumer;
import mot.client.proxy.MotServerProxy;
import mot.client.swing.animation.BotAttackAnimation;
import mot.client.swing.animation.DamageAnimation;
import mot.client.swing.animation.DelayAnimation;
import mot.client.swing.animation.MessageAnimation;
import mot.client.swing.animation.PlagueStrikeAnimation;
import mot.client.swing.animation.SleepStrikeAnimation;
import mot.client.swing.event.SwingMotEventConsumer;
import mot.client.swing.window.main.MainWindow;
import mot.common.designs.CraftDesign;
import mot.common.event.BattleNewTurnEvent;
import mot.common.event.BattleObjectNotificationEvent;
import mot.common.event.BattleObjectNotificationType;
import mot.common.event.BattleObjectTriggerEvent;
import mot.common.event.EndTurnEvent;
import mot.common.event.NewBattleEvent;
import mot.common.event.NoProjectEvent;
import mot.common.event.NoResearchProjectEvent;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.triggers.DamageBot;
import mot.engine.battles.triggers.Plague;
import mot.engine.battles.triggers.Sleep;
import mot.engine.crafts.Craft;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;

/**
 * Runs one battle end-turn through the engine and captures the client events it produces. It then
 * replays those events into the Swing consumer and checks the exact sequence of animations it
 * builds. Every assertion depends on index positions, so any change in event order or count breaks
 * the test.
 */
public class AnimationTest extends TestBase implements MotEventConsumer
{
    private static final String serverUrl = "http://localhost:7999/main";

    private UserPlayer userPlayer;
    private Player player;
    private SolarSystem solarSystem2;
    private Planet planet;
    private MotServerProxy serverProxy;
    private TestClientProxy clientProxy;
    private SwingMotEventConsumer swingEventConsumer = new SwingMotEventConsumer(null);

    public void testBattleEndTurnMessagesAndTriggerEvents() throws Exception
    {
        Logger.logDebug("*******************************  WarTest.testBattleEndTurnMessagesAndTriggerEvents() *************************");
        createMap(null, null, false);
        // The Resourceful trait is what produces the "Resourceful : Shield + 2" notification
        // checked at event 12.
        userPlayer.getPlayerCharacter().setResourceful(true);
        CraftDesign repairerDesign = new CraftDesign("TestRepairer", hull, shield, weaponBays, drive);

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

        // Delegate names follow creation order within each design: fighters are numbered 1 to 6
        // and repairers 1 to 2 in the order newCraft was called above. Reordering those calls
        // changes which delegate each variable points to.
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

        MotEngine.instance.endTurn(userPlayer);

        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();

        // The battle lists the user fighter first, then the other player's crafts in creation
        // order, and the user repairer last. These asserts pin that layout because every trigger
        // and damage setup below addresses crafts by index.
        Battle battle = MotEngine.instance.getBattles().getActiveBattle();
        BattleCraft[] battleCrafts = battle.getCrafts();
        assertEquals(userFighter1.getName(), battleCrafts[0].getName());
        assertEquals(playerFighter1.getName(), battleCrafts[1].getName());
        assertEquals(playerFighter2.getName(), battleCrafts[2].getName());
        assertEquals(playerFighter3.getName(), battleCrafts[3].getName());
        assertEquals(playerRepairer1.getName(), battleCrafts[4].getName());
        assertEquals(playerFighter4.getName(), battleCrafts[5].getName());
        assertEquals(playerFighter5.getName(), battleCrafts[6].getName());
        assertEquals(userRepairer1.getName(), battleCrafts[7].getName());

        // Index 7 is set twice and the later call runs last. Together, these damages and the
        // zeroed shield are what the repair notifications at events 12 to 15 report: user fighter
        // +2 shield and +2 repair, the other player's repairer +2, and the user repairer +4.
        battleCrafts[7].getCraft().setDamage(5.0);
        battleCrafts[4].getCraft().setDamage(5.0);
        battleCrafts[0].getCraft().setDamage(10.0);
        battleCrafts[7].getCraft().setDamage(10.0);
        battleCrafts[0].getShields()[0].setPower(0.0);

        // Triggers are added as Plague, Sleep, DamageBot, but the events below come out as all
        // DamageBot, then all Plague, then all Sleep. Emission order therefore follows trigger
        // type, not insertion order, and within each type it follows insertion order.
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
        // Nine probabilities are queued in total, counting the clear-and-set call. If more
        // triggers that draw randomness are added, they may need additional entries.
        Utils.setNextRandomProbability(0.1);
        Utils.setNextRandomProbability(0.1);
        Utils.setNextRandomProbability(0.1);
        Utils.setNextRandomProbability(0.1);
        Utils.setNextRandomProbability(0.1);
        Utils.setNextRandomProbability(0.1);
        Utils.setNextRandomProbability(0.1);
        Utils.setNextRandomProbability(0.1);
        // Only now are the first turn's queued events delivered to the client proxy; this makes
        // events 0 to 3 available.
        serverProxy._processQueuedEvents();

        // The first end turn yields exactly this order: end turn, no research project, no project
        // on the planet, then the new battle.
        EndTurnEvent endTurnEvent = (EndTurnEvent) clientProxy.getEvent(0);
        assertNotNull((NoResearchProjectEvent) clientProxy.getEvent(1));
        NoProjectEvent noProjectEvent = (NoProjectEvent) clientProxy.getEvent(2);
        assertEquals(planet.getName(), noProjectEvent.getPlanet());
        NewBattleEvent newBattleEvent = (NewBattleEvent) clientProxy.getEvent(3);
        BattleDelegate battleDelegate = DeligateCacheManager.getBattle(newBattleEvent.getBattle().getName());
        assertEquals(solarSystem2.getName(), battleDelegate.getOrbit().getStellarObject());
        // Clearing here makes the battle's own events start at index 0 in the checks that follow.
        clientProxy.clear();

        // Every craft ends its turn before the battle does. The trigger and repair events come out
        // in craft index order within each group.
        battleCrafts[0].endTurn();
        battleCrafts[1].endTurn();
        battleCrafts[2].endTurn();
        battleCrafts[3].endTurn();
        battleCrafts[4].endTurn();
        battleCrafts[5].endTurn();
        battleCrafts[6].endTurn();
        battleCrafts[7].endTurn();
        battle.endTurn();

        // Events 0 to 3 are the DamageBot hits on crafts 0, 7, 3 and 4, in the order those
        // triggers were added.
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

        // The plague spread notifications land on crafts 3 and 4, which carry no Plague trigger of
        // their own.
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

        // The new-turn event is fetched only to prove it sits at index 16; it is never passed to
        // the Swing consumer.
        BattleNewTurnEvent battleNewTurnEvent = (BattleNewTurnEvent) clientProxy.getEvent(16);

        AnimationContainer container = MainWindow.getInstance().getAnimationContainer();
        // Stopping any leftover animations makes the container hold only what the sixteen events
        // below produce, so the count of 31 holds.
        container.getAnimations().stopAll();

        // Events are fed in captured order because the container appends animations in arrival
        // order and inserts delays between groups.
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
        // 31 = 10 triggers × 2 (strike plus damage) + 6 message animations + 5 delays. A delay
        // separates DamageBot from Plague, Plague from Sleep, Sleep from the messages, the plague
        // spread messages from the Resourceful message, and that message from the Automated Repair
        // messages.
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
        // Each delay has a life of 1. Consecutive events of the same kind share a group with no
        // delay between them.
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
        // The two Plague Spread messages share one group, so the delay comes only after both.
        DelayAnimation delayAnimation4 = (DelayAnimation) animations[25];
        assertEquals(1, delayAnimation4.getLife());
        MessageAnimation messageAnimation3 = (MessageAnimation) animations[26];
        assertEquals(notificationEvent12, messageAnimation3.getEvent());
        // Events 12 and 13 are both repair notifications, yet a delay still separates them, so
        // grouping here goes by more than the notification type alone.
        DelayAnimation delayAnimation5 = (DelayAnimation) animations[27];
        assertEquals(1, delayAnimation5.getLife());
        MessageAnimation messageAnimation4 = (MessageAnimation) animations[28];
        assertEquals(notificationEvent13, messageAnimation4.getEvent());
        MessageAnimation messageAnimation5 = (MessageAnimation) animations[29];
        assertEquals(notificationEvent14, messageAnimation5.getEvent());
        MessageAnimation messageAnimation6 = (MessageAnimation) animations[30];
        assertEquals(notificationEvent15, messageAnimation6.getEvent());
    }
}
