/*
 * Gives a strike animation on a battle object the fixed name "bot_attack", a red colour and the
 * mark "*".
 */
package mot.client.swing.animation;

import java.awt.Color;

import mot.client.deligates.BattleObjectDelegate;
import mot.common.event.BattleObjectTriggerEvent;
import mot.common.util.ApplicationError;

/**
 * The damage bots on a battle object tearing at it.
 */
public class BotAttackAnimation extends StrikeAnimation
{
    private static final Color BOT_COLOR = new Color(255, 60, 60);

    public BotAttackAnimation(BattleObjectTriggerEvent event, BattleObjectDelegate target) throws ApplicationError
    {
        // The event and the target pass through unchanged.
        super(event, target, "bot_attack", BOT_COLOR, "*");
    }
}
