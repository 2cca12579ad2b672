package mot.client.deligates;

import mot.client.deligates.cache.DeligateCacheManager;
import mot.common.util.Comp;
import mot.common.util.NameValuePair;
import mot.common.util.NameValuePairList;
import mot.common.vo.TradeRouteVO;

/**
 * A trade route between two solar systems.
 */
public class TradeRouteDelegate implements NamedObjectDelegate
{
    /**
     * Replaced whole by update(), so a delegate already handed out shows the newest route.
     */
    private TradeRouteVO tradeRoute;

    public TradeRouteDelegate(TradeRouteVO tradeRoute)
    {
        this.tradeRoute = tradeRoute;
    }

    @Override
    public String getName()
    {
        return tradeRoute.getName();
    }

    public StellarObjectDelegate getSolarSystem1()
    {
        // Looked up on each call; gives null when the cache has no stellar object of that name.
        return DeligateCacheManager.getStellarObject(tradeRoute.getSolarSystem1());
    }

    public StellarObjectDelegate getSolarSystem2()
    {
        return DeligateCacheManager.getStellarObject(tradeRoute.getSolarSystem2());
    }

    public String getSolarSystem1Name()
    {
        return tradeRoute.getSolarSystem1();
    }

    public String getSolarSystem2Name()
    {
        return tradeRoute.getSolarSystem2();
    }

    /**
     * The date the route was set up.
     */
    public int getStartDate()
    {
        return tradeRoute.getStartDate();
    }

    /**
     * The production output of the planets along the route, which the trade income follows.
     */
    public int getTotalIndustryOutput()
    {
        return tradeRoute.getTotalIndustryOutput();
    }

    /**
     * The industry the route adds to the named planet; 0 for a planet it does not serve.
     */
    public int getIndustryOutput(String planetName)
    {
        NameValuePairList output = tradeRoute.getIndustryOutput();
        // A route with no output data gives 0, the same as a planet the route does not serve.
        NameValuePair[] values = (output == null) ? null : output.getAsArray();
        for (int i = 0; values != null && i < values.length; i++)
        {
            // Values are held as text, so a value that is not a number throws
            // NumberFormatException. The first pair with a matching name wins.
            if (Comp.same(values[i].getName(), planetName)) return Integer.parseInt(values[i].getValue());
        }
        return 0;
    }

    /**
     * True for the route between the two named systems, in either order.
     */
    public boolean connects(String solarSystem1, String solarSystem2)
    {
        // Matches in either order, so A-B and B-A are one route. Dropping a route on a
        // TradeRouteInvalidVO relies on this.
        return (Comp.same(tradeRoute.getSolarSystem1(), solarSystem1) && Comp.same(tradeRoute.getSolarSystem2(), solarSystem2))
            || (Comp.same(tradeRoute.getSolarSystem1(), solarSystem2) && Comp.same(tradeRoute.getSolarSystem2(), solarSystem1));
    }

    public void update(TradeRouteVO tradeRoute)
    {
        this.tradeRoute = tradeRoute;
    }

    public String toString()
    {
        return getName();
    }
}
