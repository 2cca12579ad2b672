package mot.common.vo;

/**
 * How far a battle craft moves and how far it turns in one battle turn.
 */
public class BattleCraftSpeedVO implements ValueObject
{
	private int speed;
	private int turningSpeed;

	/**
	 * Both speeds are 0 until set.
	 */
	public BattleCraftSpeedVO()
	{
	}

	public BattleCraftSpeedVO( int speed, int turningSpeed )
	{
		this.speed = speed;
		this.turningSpeed = turningSpeed;
	}

	public int getSpeed()
	{
		return speed;
	}

	public void setSpeed( int speed )
	{
		this.speed = speed;
	}

	public int getTurningSpeed()
	{
		return turningSpeed;
	}

	public void setTurningSpeed( int turningSpeed )
	{
		this.turningSpeed = turningSpeed;
	}

	/**
	 * Example: "BattleCraftSpeedVO [speed 3, turning 45]".
	 */
	public String toString()
	{
		return "BattleCraftSpeedVO [speed " + speed + ", turning " + turningSpeed + "]";
	}
}
