package mot.common.vo;

import mot.common.bean.DatedMessage;

/**
 * A dated entry of what a computer player's strategist holds against, or for, another player; the
 * player named is the computer player whose view it is.
 */
public class StrategistEventVO implements ValueObject, DatedMessage
{
	private String player;
	/**
	 * A double because DatedMessage declares getDate as double, unlike the int dates held
	 * elsewhere in these value objects.
	 */
	private double date;
	private String message;

	public StrategistEventVO()
	{
	}

	public StrategistEventVO( String player, double date, String message )
	{
		this.player = player;
		this.date = date;
		this.message = message;
	}

	public String getPlayer()
	{
		return player;
	}

	public void setPlayer( String player )
	{
		this.player = player;
	}

	@Override
	public double getDate()
	{
		return date;
	}

	public void setDate( double date )
	{
		this.date = date;
	}

	@Override
	public String getMessage()
	{
		return message;
	}

	public void setMessage( String message )
	{
		this.message = message;
	}

	public String toString()
	{
		// Prints player, date and message, where most value objects here print only their key
		// fields.
		return "StrategistEventVO [" + player + " " + date + " " + message + "]";
	}
}
