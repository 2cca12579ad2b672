package mot.client.swing.animation;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics2D;

import mot.client.animation.BattleAnimation;
import mot.client.deligates.BattleObjectDelegate;
import mot.client.swing.config.AnimationConfigFactory;
import mot.common.bean.Location;
import mot.common.bean.TroopBattleResult;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;

/**
 * Troops boarding a craft and fighting its crew: the two sides counted down over the craft from
 * their numbers at the start to those left at the end.
 */
public class TroopBattleAnimation extends BattleAnimation
{
    private static final String NAME = "troop_battle";
    private static final Color TEXT_COLOR = new Color(255, 220, 120);

    private BattleObjectDelegate target;
    private TroopBattleResult tbr;
    private Location location;

    /**
     * @param target the craft boarded
     * @param tbr how the fight went
     * @param location where the craft is, or null to ask the craft
     */
    public TroopBattleAnimation(MotEvent event, BattleObjectDelegate target, TroopBattleResult tbr, Location location) throws ApplicationError
    {
        super(event, AnimationConfigFactory.getInstance().getLife(NAME), 1);
        this.target = target;
        this.tbr = tbr;
        this.location = location;
    }

    public BattleObjectDelegate getTarget()
    {
        return target;
    }

    public TroopBattleResult getTbr()
    {
        return tbr;
    }

    @Override
    protected void paint(Container owner, Graphics2D g)
    {
        double progress = getProgress();
        // Each side counts down in a straight line from its starting number to the number left.
        // With 10 attackers and 4 left, progress 0.5 shows 7 (10 - 6 × 0.5), rounded to the
        // nearest whole number.
        int attackers = (int)Math.round(tbr.getQtyAttackers() - (tbr.getQtyAttackers() - tbr.getRemainingAttackers()) * progress);
        int defenders = (int)Math.round(tbr.getQtyDefenders() - (tbr.getQtyDefenders() - tbr.getRemainingDefenders()) * progress);
        // A given location comes first, then the target's current location. With neither, the
        // location stays null.
        Location at = (location != null || target == null) ? location : target.getLocation();
        // Progress 0 keeps the text in place rather than rising, because here the numbers are what
        // change.
        AnimationPainter.drawRisingText(g, attackers + " : " + defenders, at, 0, TEXT_COLOR);
    }
}
