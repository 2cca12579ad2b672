package mot.engine.event;

import mot.common.bean.MessageType;
import mot.common.event.MessageEvent;
import mot.common.event.MotEvent;
import mot.engine.players.Player;

/**
 * A message for the player, the same for everyone it is sent to.
 */
public class MessageEF implements MotEventFactory
{
	private String message;
	private MessageType messageType;
	private String sound;

	/**
	 * A plain message with no sound.
	 */
	public MessageEF(String message)
	{
		// Plain type and no sound.
		this(message, MessageType.plain, null);
	}

	/**
	 * @param sound the sound to play with it, null for none
	 */
	public MessageEF(String message, MessageType messageType, String sound)
	{
		this.message = message;
		this.messageType = messageType;
		this.sound = sound;
	}

	@Override
	public MotEvent createEvent(Player player)
	{
		// A new event for each player, though all carry the same message, type and sound.
		return new MessageEvent(message, messageType, sound);
	}
}
