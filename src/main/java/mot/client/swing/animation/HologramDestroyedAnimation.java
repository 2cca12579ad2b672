/*
 * Draws a destroyed hologram fading out of the rectangle it took up, for the life configured under
 * "hologram_destroyed". Each paint lowers the opacity as progress grows and halves it on odd
 * stages, so the picture flickers as it fades. The target's image, when there is one, is stretched
 * to fill the area, and a light blue outline is drawn around it.
 */
package mot.client.swing.animation;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Container;
import java.awt.Graphics2D;

import mot.client.animation.BattleAnimation;
import mot.client.deligates.BattleObjectDelegate;
import mot.client.swing.common.ImageUtils;
import mot.client.swing.config.AnimationConfigFactory;
import mot.common.bean.Area;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;

/**
 * A hologram shot away: its picture flickers and fades out of the area it took up.
 */
public class HologramDestroyedAnimation extends BattleAnimation
{
    private static final String NAME = "hologram_destroyed";
    private static final Color OUTLINE_COLOR = new Color(120, 200, 255);

    private BattleObjectDelegate target;
    private Area area;

    /**
     * @param target the hologram
     * @param area the area it took up
     */
    public HologramDestroyedAnimation(MotEvent event, BattleObjectDelegate target, Area area) throws ApplicationError
    {
        super(event, AnimationConfigFactory.getInstance().getLife(NAME), 1);
        this.target = target;
        this.area = area;
    }

    public BattleObjectDelegate getTarget()
    {
        return target;
    }

    public Area getArea()
    {
        return area;
    }

    @Override
    protected void paint(Container owner, Graphics2D g) throws ApplicationError
    {
        Composite composite = g.getComposite();
        // At progress 0.5 an even stage gives alpha 0.5 and an odd one 0.25; the floor at 0 keeps
        // AlphaComposite from being given a negative alpha.
        float alpha = (float)Math.max(0.0, (1.0 - getProgress()) * ((getStage() % 2 == 0) ? 1.0 : 0.5));
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
        // Size comes from the edges, so an area from left 10 to right 50 is 40 wide.
        int width = area.getRight() - area.getLeft();
        int height = area.getBottom() - area.getTop();
        if (target != null && target.getImage() != null)
        {
            ImageUtils.drawImage(owner, g, target.getImage(), area.getLeft(), area.getTop(), width, height);
        }
        g.setColor(OUTLINE_COLOR);
        g.drawRect(area.getLeft(), area.getTop(), width, height);
        // Restoring the saved composite keeps this fade from carrying over into whatever is drawn
        // next.
        g.setComposite(composite);
    }
}
