package mot.client.swing.window.galaxy;

import java.awt.Component;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import mot.client.actions.CraftAction;
import mot.client.deligates.CraftDelegate;
import mot.client.deligates.FleetDelegate;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.panels.CraftPicturePanel;
import mot.client.swing.window.galaxy.actions.ActionButtonCraftLeaveFleet;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * The crafts of a fleet, a picture each, one under the other. The crafts of the player's own fleet
 * open their details when clicked and carry a button to leave the fleet.
 */
public class GalaxyWindowContextFleetContent extends JPanel
{
	private static final int PICTURE_WIDTH = 130;
	private static final int PICTURE_HEIGHT = 90;

	private JScrollPane scrollPane;

	public GalaxyWindowContextFleetContent()
	{
		setOpaque(false);
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
	}

	/**
	 * The scroll pane holding the list; always the same one.
	 */
	public JScrollPane getScrollPane()
	{
		// Built on first call around this panel, so every caller gets the same pane and the panel
		// has one parent.
		if (scrollPane == null)
		{
			// No horizontal bar: the pictures have a fixed width, so the list only scrolls down.
			scrollPane = new JScrollPane(this, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			scrollPane.setOpaque(false);
			scrollPane.getViewport().setOpaque(false);
		}
		return scrollPane;
	}

	/**
	 * Shows the crafts of the fleet; null, or a fleet with no crafts, shows "None".
	 */
	public void setContent(FleetDelegate fleet) throws ApplicationError
	{
		// Cleared first, so a second call replaces the list rather than adding to it.
		removeAll();
		CraftDelegate[] crafts = (fleet == null) ? null : fleet.getCrafts();
		if (crafts == null || crafts.length == 0)
		{
			MotLabel none = new MotLabel(L.noneLabel);
			none.setAlignmentX(Component.LEFT_ALIGNMENT);
			add(none);
		}
		else
		{
			// Pictures of another player's fleet, or with no main window, get neither the click
			// nor the leave button.
			boolean ownFleet = MainWindow.hasInstance() && fleet.isOwnedBy(MainWindow.getOwner());
			for (int i = 0; i < crafts.length; i++)
			{
				CraftPicturePanel picture = new CraftPicturePanel(0, false);
				PanelUtils.setTheBloodySize(picture, PICTURE_WIDTH, PICTURE_HEIGHT);
				picture.setAlignmentX(Component.LEFT_ALIGNMENT);
				if (ownFleet)
				{
					// Read once per craft and captured by the action below, which needs it final.
					final GalaxyWindowListener listener = MainWindow.getExestingInstance().getGalaxyMapListener();
					picture.addLeaveFleetButton(new ActionButtonCraftLeaveFleet(crafts[i], listener));
					picture.setCraftAction(new CraftAction()
					{
						@Override
						public void click(CraftDelegate craft) throws ApplicationError, ValidationError
						{
							// The craft comes from the picture that was clicked, not from the
							// loop.
							listener.openCraftDetailsWindow(null, craft, true);
						}
					});
				}
				picture.update(crafts[i], crafts[i].getName(), false);
				add(picture);
			}
		}
		// Children changed after the panel may already show, so layout and paint are asked for
		// again.
		revalidate();
		repaint();
	}
}
