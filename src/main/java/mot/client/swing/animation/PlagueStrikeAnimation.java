/*
 * Shows the plague killing a battle object's crew as a StrikeAnimation: a green glow with a rising
 * "+" mark, lasting the life configured under "plague_strike".
 */
package mot.client.swing.animation;

import java.awt.Color;

import mot.client.deligates.BattleObjectDelegate;
import mot.common.event.BattleObjectTriggerEvent;
import mot.common.util.ApplicationError;

/**
 * The plague on a battle object killing its crew.
 */
public class PlagueStrikeAnimation extends StrikeAnimation
{
    private static final Color PLAGUE_COLOR = new Color(120, 255, 60);

    public PlagueStrikeAnimation(BattleObjectTriggerEvent event, BattleObjectDelegate target) throws ApplicationError
    {
        super(event, target, "plague_strike", PLAGUE_COLOR, "+");
    }
}
