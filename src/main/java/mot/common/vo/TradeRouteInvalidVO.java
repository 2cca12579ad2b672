package mot.common.vo;

/**
 * A trade route that no longer holds, by the names of the two solar systems it joined.
 */
public class TradeRouteInvalidVO implements ValueObject
{
	private String solarSystem1;
	private String solarSystem2;

	public TradeRouteInvalidVO()
	{
	}

	/**
	 * Only the two names are kept, as in TradeRouteVO, and in the order given.
	 */
	public TradeRouteInvalidVO( String solarSystem1, String solarSystem2 )
	{
		this.solarSystem1 = solarSystem1;
		this.solarSystem2 = solarSystem2;
	}

	public String getSolarSystem1()
	{
		return solarSystem1;
	}

	public void setSolarSystem1( String solarSystem1 )
	{
		this.solarSystem1 = solarSystem1;
	}

	public String getSolarSystem2()
	{
		return solarSystem2;
	}

	public void setSolarSystem2( String solarSystem2 )
	{
		this.solarSystem2 = solarSystem2;
	}

	public String toString()
	{
		// Prints the two systems joined by " - ", in the order they were given.
		return "TradeRouteInvalidVO [" + solarSystem1 + " - " + solarSystem2 + "]";
	}
}
