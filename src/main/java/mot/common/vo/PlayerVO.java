/*
 * Holds a player's name and three public figures, and serves as the base of ComputerPlayerVO and
 * the value carried by DeadPlayerVO.
 */
package mot.common.vo;

import mot.common.bean.NamedObject;

/**
 * The figures of a player that every other player may see: funds, boralium and research.
 */
public class PlayerVO extends NamedObject implements NamedValueObject
{
	private int funds;
	private int boralium;
	private int totalResearch;

	public PlayerVO()
	{
	}

	/**
	 * Funds, boralium and totalResearch all start at 0 until their setters are called.
	 */
	public PlayerVO( String name )
	{
		super( name );
	}

	public int getFunds()
	{
		return funds;
	}

	public void setFunds( int funds )
	{
		this.funds = funds;
	}

	public int getBoralium()
	{
		return boralium;
	}

	public void setBoralium( int boralium )
	{
		this.boralium = boralium;
	}

	public int getTotalResearch()
	{
		return totalResearch;
	}

	public void setTotalResearch( int totalResearch )
	{
		this.totalResearch = totalResearch;
	}

	public String toString()
	{
		return "PlayerVO [" + getName() + "]";
	}
}
