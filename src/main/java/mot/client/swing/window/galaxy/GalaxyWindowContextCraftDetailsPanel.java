package mot.client.swing.window.galaxy;

import java.awt.Container;

import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import mot.client.deligates.CraftDelegate;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotBorder;
import mot.client.swing.labels.HtmlLabel;
import mot.client.swing.window.main.MainWindow;
import mot.common.designs.CraftDesign;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.Formatter;

/**
 * The details of one of the player's own crafts in the galaxy window's side panel, as many as the
 * window's height allows: level 0 gives the figures only, 1 adds the buttons of the orders the
 * craft can take, 2 and 3 add its equipment, the higher level the more lines.
 */
public class GalaxyWindowContextCraftDetailsPanel extends ComponentTable
{
	public GalaxyWindowContextCraftDetailsPanel(CraftDelegate craft, int showDetailsLevel) throws ApplicationError
	{
		super("HV", 3, 1, 0, 0, 4);

		// figures
		ComponentTable figures = new ComponentTable("HV,HVP", 4, 2, 0, 5, 2);
		CraftDesign design = craft.getCraftDesign();
		figures.add(GameText.craftDesign);
		// A craft may have no design; the row still shows, with N/A, so the figures stay in their
		// pairs.
		figures.add(design == null ? "N/A" : design.getName());
		figures.add("Range");
		figures.add("" + craft.getRange());
		figures.add("Maintenance");
		figures.add(Formatter.whole(craft.getMaintenanceCost()));
		figures.add(GameText.buildQuality);
		figures.add(Formatter.percentLabelNoSign(craft.getBuildQualityAsPercent()));
		add(new MotBorder(figures, craft.getName()));

		// orders
		if (showDetailsLevel >= 1)
		{
			GalaxyWindowContextButtonPanel buttons = new GalaxyWindowContextButtonPanel(MainWindow.getExestingInstance().getGalaxyMapListener());
			buttons.setContent(craft);
			add(buttons);
		}

		// equipment
		if (showDetailsLevel >= 2)
		{
			// The same level goes on to the description, so level 3 lists more than level 2.
			add(createDescription(craft, showDetailsLevel));
		}
	}

	/**
	 * The craft's description at the level given, wrapping at the width of the side panel,
	 * narrower than the label's own; the panel of another owner's craft shows it the same way.
	 */
	static HtmlLabel createDescription(CraftDelegate craft, int showDetailsLevel) throws ApplicationError
	{
		HtmlLabel description = new HtmlLabel(-1, SwingConstants.LEFT, false)
		{
			@Override
			protected int getMaxWidth()
			{
				// The side panel's width is used once it is laid out; before that, or outside such
				// a panel, the label's own maximum stands.
				Container side = SwingUtilities.getAncestorOfClass(GalaxyWindowContextPanel.class, this);
				return side == null || side.getWidth() <= 0 ? super.getMaxWidth() : side.getWidth();
			}
		};
		// The description is taken once, when the panel is built; a later change to the craft
		// needs a new panel.
		description.setText(craft.getDescription(showDetailsLevel, false, false));
		return description;
	}
}
