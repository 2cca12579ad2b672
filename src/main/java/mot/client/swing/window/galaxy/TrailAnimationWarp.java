/*
 * Draws a never-ending scrolling warp trail between any two active rectangles on the galaxy map,
 * using one fixed scroll config. The constructor applies the config's life, interval and speed and
 * builds the ImageScroll; paint turns the current stage into an offset and draws between the two
 * centres.
 */
package mot.client.swing.window.galaxy;

import java.awt.Container;
import java.awt.Graphics2D;

import mot.client.actions.ActiveRectangle;
import mot.client.animation.GalaxyAnimation;
import mot.client.swing.animation.scroll.ImageScroll;
import mot.client.swing.config.AnimationConfigFactory;
import mot.client.swing.config.ImageScrollAnimationConfig;
import mot.common.bean.Location;
import mot.common.util.ApplicationError;

public class TrailAnimationWarp extends GalaxyAnimation {

    private static final String WARP_TRAIL_ANIMATION = "WarpTrailAnimation";

    private ActiveRectangle source;
    private ActiveRectangle destination;
    private Container container;
    private int speed;
    private ImageScroll imageScroll;

    public TrailAnimationWarp(final ActiveRectangle source, final ActiveRectangle destination, final Container container) throws ApplicationError {
        // Unlike the trade-route and resource-mine trails, no name is passed and the starting
        // stage is not randomised.
        super(0, 0);
        final ImageScrollAnimationConfig config;
        config = AnimationConfigFactory.getInstance().getImageScrollAnimationConfig(WARP_TRAIL_ANIMATION);
        setLife(config.getLife());
        setInterval(config.getInterval());
        this.source = source;
        this.destination = destination;
        this.container = container;
        this.speed = config.getSpeed();
        this.imageScroll = new ImageScroll(config);
    }

    @Override
    public boolean isComplete() {
        // Always false, so completion never ends this trail.
        return false;
    }

    @Override
    public void paint(Graphics2D g) throws ApplicationError {
        final Location sourceLocation = source.getCenterLocation();
        final Location destinationLocation = destination.getCenterLocation();
        final int stage = this.getStage();
        // The offset is stage times speed, e.g. stage 4 at speed 2 gives 8; the destination centre
        // is passed first.
        imageScroll.paint(container, g, stage * speed, destinationLocation, sourceLocation);
    }

    /**
     * Return the source of this trail.
     * 
     * @return Active rectangle
     */
    public ActiveRectangle getSource() {
        return source;
    }

    public ActiveRectangle getDestination() {
        return destination;
    }

}
