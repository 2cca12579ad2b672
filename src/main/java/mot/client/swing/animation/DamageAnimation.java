package mot.client.swing.animation;

import java.awt.Container;
import java.awt.Graphics2D;

import mot.client.animation.BattleAnimation;
import mot.client.deligates.BattleObjectDelegate;
import mot.client.swing.config.AnimationConfigFactory;
import mot.common.bean.CraftState;
import mot.common.bean.Location;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;

/**
 * What happened to a battle object, as a message rising over it ("3.8", "Psi Damage +1.0",
 * "Success"), with its state before and after.
 */
public class DamageAnimation extends BattleAnimation
{
    private static final String LIFE = "damage";

    private BattleObjectDelegate target;
    private String message;
    private CraftState oldState;
    private CraftState newState;

    /**
     * @param event the event that did it
     * @param target the object it happened to
     * @param message the text shown
     * @param oldState the state of the object before
     * @param newState the state of the object after
     */
    public DamageAnimation(MotEvent event, BattleObjectDelegate target, String message, CraftState oldState, CraftState newState)
        throws ApplicationError
    {
        // The life is the configured "damage" value, with an interval of 1.
        super(event, AnimationConfigFactory.getInstance().getLife(LIFE), 1);
        this.target = target;
        this.message = message;
        this.oldState = oldState;
        this.newState = newState;
    }

    public BattleObjectDelegate getTarget()
    {
        return target;
    }

    public String getMessage()
    {
        return message;
    }

    public CraftState getOldState()
    {
        return oldState;
    }

    public CraftState getNewState()
    {
        return newState;
    }

    @Override
    protected void paint(Container owner, Graphics2D g)
    {
        // The colour follows the sign of the message: green when it starts with "+", red
        // otherwise.
        AnimationPainter.drawRisingText(g, message, getLocation(), getProgress(), AnimationPainter.getMessageColor(message));
    }

    /**
     * The new state comes first, so the message shows where the object ended up, for example after
     * a move. After that the old state is tried, then the object itself. When all of these are
     * null, nothing is drawn.
     */
    private Location getLocation()
    {
        if (newState != null && newState.getLocation() != null)
        {
            return newState.getLocation();
        }
        if (oldState != null && oldState.getLocation() != null)
        {
            return oldState.getLocation();
        }
        return target == null ? null : target.getLocation();
    }
}
