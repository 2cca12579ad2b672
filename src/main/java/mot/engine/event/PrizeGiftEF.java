package mot.engine.event;

import mot.common.event.MotEvent;
import mot.common.event.PrizeGiftEvent;
import mot.engine.players.Player;

/**
 * A prize found or a gift from the ancients.
 */
public class PrizeGiftEF extends StatefulEventFactory
{
	private boolean prize;
	private String imageConfigName;
	private String techFullName;
	private String description;

	/**
	 * @param techFullName the full name of the technology given, null for none
	 */
	public PrizeGiftEF(boolean prize, String imageConfigName, String techFullName, String description)
	{
		// True for a prize found, false for a gift.
		this.prize = prize;
		this.imageConfigName = imageConfigName;
		this.techFullName = techFullName;
		this.description = description;
	}

	@Override
	public MotEvent createEvent(Player player)
	{
		// The player is not used: everyone gets the same prize or gift with this factory's
		// updates.
		PrizeGiftEvent event = new PrizeGiftEvent(prize, imageConfigName, techFullName, description);
		attachStateUpdates(event);
		return event;
	}
}
