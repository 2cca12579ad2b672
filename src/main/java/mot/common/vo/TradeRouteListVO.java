package mot.common.vo;

/**
 * Every trade route the player can see; it replaces the routes the client held before.
 */
public class TradeRouteListVO implements ValueObject
{
	private TradeRouteVO[] tradeRoutes;

	public TradeRouteListVO()
	{
	}

	public TradeRouteListVO( TradeRouteVO[] tradeRoutes )
	{
		this.tradeRoutes = tradeRoutes;
	}

	/**
	 * Null when there are no trade routes.
	 */
	public TradeRouteVO[] getTradeRoutes()
	{
		return tradeRoutes;
	}

	public void setTradeRoutes( TradeRouteVO[] tradeRoutes )
	{
		this.tradeRoutes = tradeRoutes;
	}

	public String toString()
	{
		// Prints the count, 0 when the array is null, so logging a list with no routes does not
		// fail.
		return "TradeRouteListVO [" + ( tradeRoutes == null ? 0 : tradeRoutes.length ) + "]";
	}
}
