/*
 * Shows a battle object being put to sleep as a StrikeAnimation: a blue glow with a rising "Z"
 * mark, lasting the life configured under "sleep_strike".
 */
package mot.client.swing.animation;

import java.awt.Color;

import mot.client.deligates.BattleObjectDelegate;
import mot.common.event.BattleObjectTriggerEvent;
import mot.common.util.ApplicationError;

/**
 * A battle object put to sleep.
 */
public class SleepStrikeAnimation extends StrikeAnimation
{
    private static final Color SLEEP_COLOR = new Color(120, 160, 255);

    public SleepStrikeAnimation(BattleObjectTriggerEvent event, BattleObjectDelegate target) throws ApplicationError
    {
        super(event, target, "sleep_strike", SLEEP_COLOR, "Z");
    }
}
