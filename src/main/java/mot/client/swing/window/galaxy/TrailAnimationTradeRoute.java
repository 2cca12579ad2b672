/*
 * Draws a never-ending scrolling trail along a trade route between two stellar objects on the
 * galaxy map, with the image set picked by the route's total industry output. The constructor
 * picks one of three scroll configs, applies its life and interval, keeps its speed, seeds a
 * starting stage and builds the ImageScroll. Each paint call turns the current stage into a scroll
 * offset and passes the source centre before the destination centre.
 */
package mot.client.swing.window.galaxy;

import java.awt.Container;
import java.awt.Graphics2D;

import mot.client.actions.ActiveRectangle;
import mot.client.animation.GalaxyAnimation;
import mot.client.deligates.TradeRouteDelegate;
import mot.client.swing.animation.scroll.ImageScroll;
import mot.client.swing.config.AnimationConfigFactory;
import mot.client.swing.config.ImageScrollAnimationConfig;
import mot.common.bean.Location;
import mot.common.util.ApplicationError;
import mot.common.util.Utils;

public class TrailAnimationTradeRoute extends GalaxyAnimation {

    private static final String TRADE_ROUTE_1_ANIMATION = "TradeRoute1Animation";
    private static final String TRADE_ROUTE_2_ANIMATION = "TradeRoute2Animation";
    private static final String TRADE_ROUTE_3_ANIMATION = "TradeRoute3Animation";
    
    private GalaxyMapStellarObject source;
    private GalaxyMapStellarObject destination;
    private Container container;
    private int speed;
    private ImageScroll imageScroll;
    
    /**
     * The route itself is only read for its output; just the two map objects and the container are
     * kept for painting.
     */
    public TrailAnimationTradeRoute(final TradeRouteDelegate tradeRoute, final GalaxyMapStellarObject source, final GalaxyMapStellarObject destination, final Container container) throws ApplicationError {
        super(0, 0, source.getName() + destination.getName());
        final int tradeRouteIndustryOutput = tradeRoute.getTotalIndustryOutput();
        final ImageScrollAnimationConfig config;
        // Output under 600 uses the first config, 600 to 1199 the second, and 1200 or more the
        // third; an output of exactly 1200 fails both tests and takes TRADE_ROUTE_3_ANIMATION.
        if (tradeRouteIndustryOutput < 600) {
            config = AnimationConfigFactory.getInstance().getImageScrollAnimationConfig(TRADE_ROUTE_1_ANIMATION);
        } else if (tradeRouteIndustryOutput < 1200) {
            config = AnimationConfigFactory.getInstance().getImageScrollAnimationConfig(TRADE_ROUTE_2_ANIMATION);
        } else {
            config = AnimationConfigFactory.getInstance().getImageScrollAnimationConfig(TRADE_ROUTE_3_ANIMATION);
        }
        setLife(config.getLife());
        setInterval(config.getInterval());
        if (getStage() == 0) { // Start at a random location for this trip.
            // The random starting stage is bounded by the config's vertical size and becomes the
            // first offset once multiplied by speed.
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
        final int stage = this.getStage();
        // Source centre comes before destination centre here, the reverse of the resource-mine and
        // warp trails.
        imageScroll.paint(container, g, stage * speed, sourceLocation, destinationLocation);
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
