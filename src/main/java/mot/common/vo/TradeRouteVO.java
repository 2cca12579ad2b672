/*
 * Carries one trade route to the client as a named value object: the two solar systems it joins,
 * by name, the date it started, its total industry output and that output split by planet. The
 * full constructor leaves the per-planet split null, so a caller fills it afterwards with
 * setIndustryOutput.
 */
package mot.common.vo;

import mot.common.bean.NamedObject;
import mot.common.util.NameValuePairList;

/**
 * A trade route between two solar systems, by name, with the date it started and the industry it
 * yields.
 */
public class TradeRouteVO extends NamedObject implements NamedValueObject
{
	private String solarSystem1;
	private String solarSystem2;
	private int startDate;
	private int totalIndustryOutput;
	private NameValuePairList industryOutput;

	public TradeRouteVO()
	{
	}

	public TradeRouteVO( String name, String solarSystem1, String solarSystem2, int startDate, int totalIndustryOutput )
	{
		super( name );
		this.solarSystem1 = solarSystem1;
		this.solarSystem2 = solarSystem2;
		this.startDate = startDate;
		this.totalIndustryOutput = totalIndustryOutput;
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

	public int getStartDate()
	{
		return startDate;
	}

	public void setStartDate( int startDate )
	{
		this.startDate = startDate;
	}

	public int getTotalIndustryOutput()
	{
		return totalIndustryOutput;
	}

	public void setTotalIndustryOutput( int totalIndustryOutput )
	{
		this.totalIndustryOutput = totalIndustryOutput;
	}

	/**
	 * For each planet the route serves, by name, the industry it adds there.
	 */
	public NameValuePairList getIndustryOutput()
	{
		return industryOutput;
	}

	public void setIndustryOutput( NameValuePairList industryOutput )
	{
		this.industryOutput = industryOutput;
	}

	public String toString()
	{
		// Shows only the two system names, not the route's own name, so two routes between the
		// same pair of systems log alike.
		return "TradeRouteVO [" + solarSystem1 + " - " + solarSystem2 + "]";
	}
}
