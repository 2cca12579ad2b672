package mot.common.vo;

import mot.client.deligates.UserPlayerDelegate;
import mot.common.bean.DatedMessage;
import mot.common.bean.DiplomaticHistory;
import mot.common.bean.DiplomaticHistoryEvent;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;

/**
 * The diplomatic history between two players
 */
public class DiplomaticHistoryVO implements ValueObject
{
    /**
     * The name of player 1
     */
    private String player1;
    
    /**
     * The name of player 2
     */
    private String player2;
    
	/** All the events in the history */
	private DiplomaticHistory history;
	
	public DiplomaticHistoryVO()
	{
	}
	
	public DiplomaticHistoryVO( DiplomaticHistory history, String player1, String player2 )
	{
		this.history = history;
		this.player1 = player1;
		this.player2 = player2;
	}
	
	public int getQuantityOfEvents()
	{
		if ( history == null )
		{
			return 0;
		}
		
		return history.getQuantityOfEvents();
	}
	
	public String getPlayer1()
	{
		return player1;
	}

	public void setPlayer1( String player )
	{
		this.player1 = player;
	}

	public String getPlayer2()
	{
		return player2;
	}

	public void setPlayer2( String player )
	{
		this.player2 = player;
	}

	public DiplomaticHistoryEvent[] getHistoryEvents()
	{
		if ( history == null )
		{
			return null;
		}
		return history.getEvents();
	}
	
	public DiplomaticHistory getHistory()
	{
		return history;
	}

	public void setHistory( DiplomaticHistory history )
	{
		this.history = history;
	}
	
	/**
	 * Returns true if the history contains this player
	 * @param player
	 * @return
	 */
	public boolean containsPlayer( String player )
	{
		if ( player == null )
		{
			return false;
		}
		
		// Comp.same decides the match, so a null stored player can match only as Comp.same allows.
		return Comp.same( player, player1 ) 
			|| Comp.same( player, player2 );
	}
	
	/**
	 * Returns true if the history is between these two players, in either order
	 * @param player1
	 * @param player2
	 * @return
	 */
	public boolean containsPlayers( String player1, String player2 )
	{
		if ( player1 == null )
		{
			return false;
		}
		if ( player2 == null )
		{
			return false;
		}
		
		// Matches both players in either order.
		return ( Comp.same( player1, this.player1 ) 
				&& Comp.same( player2, this.player2 ) ) 
			|| ( Comp.same( player1, this.player2 ) 
					&& Comp.same( player2, this.player1 ) );
	}
	
	/**
	 * Returns the player that is not the one passed in
	 */
	public String getPlayerOther( UserPlayerDelegate playerServer )
	{
		if ( playerServer == null )
		{
			return null;
		}
		
		if ( Comp.same( playerServer.getName(), player1 ) )
		{
			return player2;
		} else 
		{
			return player1;
		}
	}
	
	public DatedMessage[] getOneLineSummaries() throws ApplicationError
	{
		if ( history == null )
		{
			return null;
		}
		return this.history.getOneLineSummaries( this.player1, this.player2 );
	}
}
