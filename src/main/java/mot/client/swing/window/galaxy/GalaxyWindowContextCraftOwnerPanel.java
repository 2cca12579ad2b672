package mot.client.swing.window.galaxy;

import mot.client.deligates.CraftDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotBorder;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.panels.RacePicturePanelWithFlag;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;

/**
 * Who owns a craft of another player, shown in the galaxy window's side panel instead of the
 * details of an own craft: the owner's race and flag, the owner's name, whether the owner is at
 * war with the player, and what can be seen of the craft.
 */
public class GalaxyWindowContextCraftOwnerPanel extends ComponentTable
{
	public GalaxyWindowContextCraftOwnerPanel(CraftDelegate craft) throws ApplicationError
	{
		super("HV", 3, 1, 0, 0, 4);
		PlayerDelegate owner = craft.getOwnerDelegate();
		// Without an owner delegate only the owner's name, as the craft gives it, shows: no
		// picture and no war mark.
		if (owner == null)
		{
			add(new MotBorder(new MotLabel(craft.getOwner()), GameText.owner));
		}
		else
		{
			ComponentTable ownerTable = new ComponentTable("HV", 3, 1, 0, 0, 2);
			RacePicturePanelWithFlag picture = new RacePicturePanelWithFlag(owner);
			PanelUtils.setTheBloodySize(picture, 100, 100);
			ownerTable.add(picture, "C");
			ownerTable.add(new MotLabel(owner.getName()));
			// War is marked only while the main window exists; without it the check is skipped.
			if (MainWindow.hasInstance() && MainWindow.getOwner().isEnemy(owner.getName()))
			{
				ownerTable.add(new MotLabel(GameText.war));
			}
			add(new MotBorder(ownerTable, GameText.owner));
		}
		// Another player's craft always shows its description at level 1, whatever the window's
		// height.
		add(GalaxyWindowContextCraftDetailsPanel.createDescription(craft, 1));
	}
}
