/*
 * Draws a never-ending scrolling trail between two galaxy-map planets, with the image set picked
 * by the destination planet's total output. The constructor picks one of three scroll configs,
 * applies its life and interval, keeps its speed, seeds a starting stage and builds the
 * ImageScroll. Each paint call then turns the current stage into a scroll offset and draws between
 * the two planets' centres.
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
import mot.common.util.Utils;

/**
 * An animation class for drawing the trail between a planet and a resource mine.
 *
 */
public class TrailAnimationResourceMine extends GalaxyAnimation {

    /**
     * Config keys for the three output tiers, each looked up by name in the animation config
     * factory.
     */
    private static final String RESOURCE_MINE_TRAIL_1 = "ResourceMineTrail1";
    private static final String RESOURCE_MINE_TRAIL_2 = "ResourceMineTrail2";
    private static final String RESOURCE_MINE_TRAIL_3 = "ResourceMineTrail3";
    
    private GalaxyMapPlanet source;
    private GalaxyMapPlanet destination;
    private Container container;
    private int speed;
    private ImageScroll imageScroll;

    public TrailAnimationResourceMine(final GalaxyMapPlanet source, final GalaxyMapPlanet destination, final Container container) throws ApplicationError {
        // The animation's name joins the two planet names, so the same pair in the same order
        // gives the same name.
        super(0, 0, source.getName() + destination.getName());
        final int resourceTotal = destination.getPlanet().getTotalOutput();
        final ImageScrollAnimationConfig config;
        // Output under 400 gives trail 1, 400 to 799 trail 2, and 800 or more trail 3; for example
        // 650 fails the first test and passes the second, so it gets trail 2.
        if (resourceTotal < 400) {
            config = AnimationConfigFactory.getInstance().getImageScrollAnimationConfig(RESOURCE_MINE_TRAIL_1);
        } else if (resourceTotal < 800) {
            config = AnimationConfigFactory.getInstance().getImageScrollAnimationConfig(RESOURCE_MINE_TRAIL_2);
        } else {
            config = AnimationConfigFactory.getInstance().getImageScrollAnimationConfig(RESOURCE_MINE_TRAIL_3);
        }
        setLife(config.getLife());
        setInterval(config.getInterval());
        if (getStage() == 0) { // Start at a random location for this trip.
            // Picks a random starting stage bounded by the config's vertical size, which becomes
            // the first scroll offset once multiplied by speed.
            setStage(Utils.random(config.getSize().getY()));
        }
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
        // The offset grows by speed per stage, e.g. stage 5 at speed 3 scrolls 15; the destination
        // centre is passed before the source, unlike the trade-route trail.
        imageScroll.paint(container, g, getStage() * speed, destinationLocation, sourceLocation);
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
