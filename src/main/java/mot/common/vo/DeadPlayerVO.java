package mot.common.vo;

/**
 * A player who is out of the game, carried with the last view of that player.
 */
public class DeadPlayerVO implements NamedValueObject
{
	private PlayerVO player;

	public DeadPlayerVO()
	{
	}

	/**
	 * The player VO is held as passed.
	 */
	public DeadPlayerVO( PlayerVO player )
	{
		this.player = player;
	}

	public PlayerVO getPlayer()
	{
		return player;
	}

	public void setPlayer( PlayerVO player )
	{
		this.player = player;
	}

	/**
	 * The dead player's name, or null when no player is held.
	 */
	@Override
	public String getName()
	{
		return player == null ? null : player.getName();
	}

	/**
	 * Shows "null" in the brackets when no player is held.
	 */
	public String toString()
	{
		return "DeadPlayerVO [" + getName() + "]";
	}
}
