/*
 * Reports a battle's progress by name: the current turn number, an ended flag and the winners'
 * names. All four fields are set together by the full constructor or one at a time by the setters.
 */
package mot.common.vo;

/**
 * How far a battle has gone: its turn, whether it has ended and, once ended, the players who won.
 */
public class BattleStateVO implements ValueObject
{
	private String battle;
	private int turn;
	private boolean hasEnded;
	/**
	 * Player names; nothing here ties the array to hasEnded, so a reader must not assume it is
	 * filled only once the battle has ended.
	 */
	private String[] winners;

	public BattleStateVO()
	{
	}

	public BattleStateVO( String battle, int turn, boolean hasEnded, String[] winners )
	{
		this.battle = battle;
		this.turn = turn;
		this.hasEnded = hasEnded;
		this.winners = winners;
	}

	public String getBattle()
	{
		return battle;
	}

	public void setBattle( String battle )
	{
		this.battle = battle;
	}

	public int getTurn()
	{
		return turn;
	}

	public void setTurn( int turn )
	{
		this.turn = turn;
	}

	public boolean isHasEnded()
	{
		return hasEnded;
	}

	public void setHasEnded( boolean hasEnded )
	{
		this.hasEnded = hasEnded;
	}

	public String[] getWinners()
	{
		return winners;
	}

	public void setWinners( String[] winners )
	{
		this.winners = winners;
	}

	public String toString()
	{
		// Omits the winners; battle "b1" at turn 3 that has ended prints "BattleStateVO [b1 turn 3
		// ended]".
		return "BattleStateVO [" + battle + " turn " + turn + ( hasEnded ? " ended" : "" ) + "]";
	}
}
