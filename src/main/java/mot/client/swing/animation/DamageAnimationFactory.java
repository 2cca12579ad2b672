package mot.client.swing.animation;

import mot.client.animation.AnimationContainer;
import mot.client.animation.BattleAnimationList;
import mot.client.deligates.BattleDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.swing.config.AnimationConfigFactory;
import mot.common.event.BattleDamageEvent;
import mot.common.event.BattleWeaponFireEvent;
import mot.common.util.ApplicationError;

/**
 * Makes the messages that show what a shot or other damage did.
 */
public class DamageAnimationFactory
{
    /**
     * Adds the message over the target, then the one over the source when the shot has one (the
     * shield gained by a drain, the crew lost in a boarding). A weapon whose hits show no damage at
     * once shows none when fired; the object it launched shows the damage when it strikes.
     *
     * @param battle the battle of the event, or null to find it by the event
     */
    public static void create(BattleWeaponFireEvent event, BattleDelegate battle, BattleAnimationList list) throws ApplicationError
    {
        // With no battle given, the name comes from the event.
        String battleName = (battle == null) ? event.getBattle() : battle.getName();
        // Shots fired by an automaton always show their damage, even with weapons on the no-damage
        // list.
        boolean firedByAutomaton = DeligateCacheManager.getBattleAutomaton(battleName, event.getSource()) != null;
        // A listed weapon shows neither message, for the target or for the source.
        if (!firedByAutomaton && WeaponFireAnimationFactory.isListed(AnimationConfigFactory.getInstance().getNoDamageAnimation(),
            event.getWeapon(), WeaponFireAnimationFactory.findWeapon(event.getWeapon())))
        {
            return;
        }
        // Each message is added only when it has a description: the target's first, then the
        // source's.
        if (event.getTargetDescription() != null)
        {
            list.add(new DamageAnimation(event, AnimationContainer.findBattleObject(battleName, event.getTarget()), event.getTargetDescription(),
                event.getOldTargetState(), event.getNewTargetState()));
        }
        if (event.getSourceDescription() != null)
        {
            list.add(new DamageAnimation(event, AnimationContainer.findBattleObject(battleName, event.getSource()), event.getSourceDescription(),
                event.getOldSourceState(), event.getNewSourceState()));
        }
    }

    /**
     * Adds the message of damage done other than by a shot (a ring, a pulse, asteroids): the
     * damage's own text, or the damage done.
     */
    public static void create(BattleDamageEvent event, BattleDelegate battle, BattleAnimationList list) throws ApplicationError
    {
        String battleName = (battle == null) ? event.getBattle() : battle.getName();
        String message = event.getTargetDescription();
        if (message == null)
        {
            // With no description the amount is shown instead, e.g. "3.8". It has no "+", so it is
            // drawn in the loss colour.
            message = String.valueOf(event.getDamage().getDamage());
        }
        list.add(new DamageAnimation(event, AnimationContainer.findBattleObject(battleName, event.getTarget()), message,
            event.getOldTargetState(), event.getNewTargetState()));
    }
}
