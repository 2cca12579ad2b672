package mot.client.swing.animation;

import java.awt.Container;
import java.awt.Graphics2D;

import mot.client.animation.BattleAnimation;
import mot.client.deligates.BattleObjectDelegate;
import mot.client.swing.config.AnimationConfigFactory;
import mot.common.bean.CraftState;
import mot.common.bean.ObjectTurn;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;

/**
 * A battle object turning on the spot, the shortest way round, from the direction of its state to
 * the direction of the turn.
 */
public class CraftTurnAnimation extends BattleAnimation
{
    private static final String NAME = "craft_turn";

    private BattleObjectDelegate target;
    private CraftState state;
    private double fromDirection;
    private double toDirection;

    /**
     * @param target the object turning
     * @param turn the turn, with the state the object starts it in
     */
    public CraftTurnAnimation(MotEvent event, BattleObjectDelegate target, ObjectTurn turn) throws ApplicationError
    {
        super(event, AnimationConfigFactory.getInstance().getLife(NAME), 1);
        this.target = target;
        this.state = turn.getState();
        // With no starting state the turn starts where it ends, so the object is shown already
        // facing the new direction.
        this.fromDirection = (state == null) ? turn.getTo() : state.getDirection();
        this.toDirection = turn.getTo();
    }

    public BattleObjectDelegate getTarget()
    {
        return target;
    }

    public CraftState getState()
    {
        return state;
    }

    public double getFromDirection()
    {
        return fromDirection;
    }

    public double getToDirection()
    {
        return toDirection;
    }

    /**
     * @return the direction the object faces now: the one it started from until the animation
     *         plays, the one it turns to at the end
     */
    public double getDirection()
    {
        // The shortest signed turn, from -180 to 180. Java's % keeps the sign of the left side,
        // hence the + 540: from 350 to 10 gives +20, and from 10 to 350 gives -20.
        double turn = ((toDirection - fromDirection) % 360 + 540) % 360 - 180;
        // The + 360 keeps the result positive: from 10 turning -20, at the end this gives 350
        // rather than -10.
        return (fromDirection + turn * getProgress() + 360) % 360;
    }

    @Override
    protected void paint(Container owner, Graphics2D g) throws ApplicationError
    {
        // With no state the location is null, and drawObject then draws nothing.
        AnimationPainter.drawObject(owner, g, target, state == null ? null : state.getLocation(), getDirection());
    }
}
