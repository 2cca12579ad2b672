package mot.client.swing.window.galaxy;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

import mot.common.bean.Location;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;

/**
 * Makes a component point the radar's carrot at a place of the galaxy while the mouse is over it,
 * so that a list of planets shows where each one is.
 */
public class GalaxyWindowRadarCarrotFactory
{
	/**
	 * @param location the place, in galaxy units
	 */
	public static void create(final Location location, JComponent component)
	{
		// Only enter and exit are handled: entering points the carrot, leaving hides it.
		component.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseEntered(MouseEvent e)
			{
				pointCarrotAt(location);
			}

			@Override
			public void mouseExited(MouseEvent e)
			{
				pointCarrotAt(null);
			}
		});
	}

	/**
	 * The radar of the galaxy view the main window shows, if it shows one.
	 */
	private static void pointCarrotAt(Location location)
	{
		try
		{
			// Looked up at each event, so the radar of whatever galaxy view shows then is used,
			// not one fixed at creation.
			GalaxyView view = GalaxyWindowRadarPanel.getActiveView();
			if (view != null && view.getRadarPanel() != null)
			{
				view.getRadarPanel().setCarrot(location);
			}
		}
		catch (ApplicationError e)
		{
			// A failure is only logged; hovering never reports an error to the player.
			Logger.logError("Radar carrot failed", e);
		}
	}
}
