/*
 * Value object with fields for an integer date, a player name and a message, and no accessors.
 */
package mot.common.vo;

public class DiplomaticHistoryEventVO implements ValueObject
{
    private int date;
    private String player;
    private String message;
	
	public DiplomaticHistoryEventVO()
	{
	}
	
	public DiplomaticHistoryEventVO( int date, String player, String message )
	{
		this.player = player;
		this.message = message;
	}	
}
