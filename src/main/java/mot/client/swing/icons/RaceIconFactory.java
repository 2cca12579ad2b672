package mot.client.swing.icons;

import javax.swing.Icon;

import mot.client.deligates.PlayerDelegate;
import mot.client.swing.config.ImageConfig;
import mot.client.swing.config.ImageConfigFactory;
import mot.common.util.ApplicationError;

/**
 * The small picture of a player's race (players are named after their race).
 */
public class RaceIconFactory
{
	/**
	 * @return the icon, or null when the race has no icon configured
	 */
	public static Icon getIcon(PlayerDelegate player) throws ApplicationError
	{
		// The player's name is the key for the race icon.
		ImageConfig config = ImageConfigFactory.getInstance().getRaceIconConfig().getImageConfig(player.getName());
		if (config == null)
			return null;
		// A null size lets the configuration decide how large the icon is.
		return new MotImageIcon(config, null);
	}
}
