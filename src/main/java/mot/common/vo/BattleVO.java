package mot.common.vo;

import mot.common.bean.NamedObject;

/**
 * A battle: where it is fought and the players who were in it when it started.
 */
public class BattleVO extends NamedObject implements NamedValueObject
{
	private OrbitVO orbit;
	private String[] startingPlayers;

	public BattleVO()
	{
	}

	/**
	 * The players array is held as passed, not copied.
	 */
	public BattleVO( String name, OrbitVO orbit, String[] startingPlayers )
	{
		super( name );
		this.orbit = orbit;
		this.startingPlayers = startingPlayers;
	}

	public OrbitVO getOrbit()
	{
		return orbit;
	}

	public void setOrbit( OrbitVO orbit )
	{
		this.orbit = orbit;
	}

	public String[] getStartingPlayers()
	{
		return startingPlayers;
	}

	public void setStartingPlayers( String[] startingPlayers )
	{
		this.startingPlayers = startingPlayers;
	}

	/**
	 * Shows only the name, not the orbit or the players.
	 */
	public String toString()
	{
		return "BattleVO [" + getName() + "]";
	}
}
