package mot.common.vo;

/**
 * A player run by the engine; monster players are computer players too, marked by the flag.
 */
public class ComputerPlayerVO extends PlayerVO
{
	private boolean monster;

	public ComputerPlayerVO()
	{
	}

	/**
	 * Funds, boralium and research start at 0.
	 */
	public ComputerPlayerVO( String name, boolean monster )
	{
		super( name );
		this.monster = monster;
	}

	public boolean isMonster()
	{
		return monster;
	}

	public void setMonster( boolean monster )
	{
		this.monster = monster;
	}

	public String toString()
	{
		return "ComputerPlayerVO [" + getName() + "]";
	}
}
