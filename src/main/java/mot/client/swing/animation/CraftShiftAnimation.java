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
 * A battle object moving in a straight line from one place to another, drawn in its state.
 */
public class CraftShiftAnimation extends BattleAnimation
{
    private static final String NAME = "craft_shift";

    private BattleObjectDelegate target;
    private Location source;
    private Location destination;
    private CraftState state;

    /**
     * @param target the object moving
     * @param source where it moves from
     * @param destination where it moves to
     * @param state the state it is drawn in
     */
    public CraftShiftAnimation(MotEvent event, BattleObjectDelegate target, Location source, Location destination, CraftState state)
        throws ApplicationError
    {
        // The life is the configured "craft_shift" value, with an interval of 1.
        super(event, AnimationConfigFactory.getInstance().getLife(NAME), 1);
        this.target = target;
        this.source = source;
        this.destination = destination;
        this.state = state;
    }

    public BattleObjectDelegate getTarget()
    {
        return target;
    }

    public Location getSource()
    {
        return source;
    }

    public Location getDestination()
    {
        return destination;
    }

    public CraftState getState()
    {
        return state;
    }

    /**
     * @return where the object is now on its way
     */
    public Location getLocation()
    {
        double progress = getProgress();
        // A straight line between the two ends: from (0, 0) to (100, 50) at progress 0.4 gives
        // (40, 20). Both source and destination must be non-null.
        return new Location(source.getX() + (destination.getX() - source.getX()) * progress,
            source.getY() + (destination.getY() - source.getY()) * progress);
    }

    @Override
    protected void paint(Container owner, Graphics2D g) throws ApplicationError
    {
        // With no state the object is drawn facing direction 0.
        AnimationPainter.drawObject(owner, g, target, getLocation(), state == null ? 0 : state.getDirection());
    }
}
