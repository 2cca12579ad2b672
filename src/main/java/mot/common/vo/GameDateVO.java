package mot.common.vo;

/**
 * The game's date, sent with the galaxy, so that a client on another machine knows the year.
 */
public class GameDateVO implements ValueObject
{
	private int date;

	/**
	 * The date cannot change after construction; there is no setter.
	 */
	public GameDateVO( int date )
	{
		this.date = date;
	}

	public int getDate()
	{
		return date;
	}

	public String toString()
	{
		return "GameDateVO [" + date + "]";
	}
}
