package mot.client.swing.animation;

import mot.client.animation.BattleAnimation;
import mot.common.event.MotEvent;

/**
 * An animation that plays at the same time as another, the one it is linked to, such as damage
 * taken during a move or a missile moving while a craft turns.
 */
public abstract class LinkedAnimation extends BattleAnimation
{
    /**
     * Adds nothing to BattleAnimation. The type alone marks an animation that plays alongside the
     * one it is linked to.
     */
    protected LinkedAnimation(MotEvent event, int life, int interval)
    {
        super(event, life, interval);
    }
}
