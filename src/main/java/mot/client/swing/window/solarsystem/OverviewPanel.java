package mot.client.swing.window.solarsystem;

import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.panels.PicturePanel;
import mot.client.swing.panels.TechnologyPicturePanel;
import mot.common.bean.Size;
import mot.common.lang.GameText;
import mot.common.technology.Technology;

/**
 * The overview tab of a build project: its picture, name and description, then one row for each
 * figure the project's own overview panel adds.
 */
class OverviewPanel extends ComponentTable
{
	private static final Size PICTURE_SIZE = new Size(300, 180);
	/**
	 * Width the description wraps at, in pixels.
	 */
	private static final int TEXT_WIDTH = 300;

	OverviewPanel(String image, String name, String description)
	{
		super("HV,HVP", 4, 2, 10, 10, 4);
		PicturePanel picture = new PicturePanel(image);
		PanelUtils.setTheBloodySize(picture, PICTURE_SIZE);
		add(picture, "HV2");
		add(new MotLabel(name, 4, true), "HV2");
		// Without a description the panel ends at the name, with no empty row.
		if (description != null)
		{
			// The body width makes the label wrap the text at that width instead of growing as one
			// long line.
			add(new MotLabel("<html><body style='width: " + TEXT_WIDTH + "px'>" + description + "</body></html>"), "HV2");
		}
	}

	/**
	 * The picture, name, description and build cost of a technology.
	 */
	OverviewPanel(Technology technology)
	{
		this(TechnologyPicturePanel.getImage(technology), technology.getFullNameSpaceSeperated(), technology.getDescription());
		addRow(GameText.buildCostLabel, technology.getCostToBuild());
	}

	protected void addRow(String label, String value)
	{
		// A label and its value, so each row fills two cells.
		add(new MotLabel(label, 0, true));
		add(new MotLabel(value));
	}

	protected void addRow(String label, double value)
	{
		// Whole numbers show with no decimal part: 12.0 shows as "12", 12.5 as "12.5".
		addRow(label, value == Math.rint(value) ? String.valueOf((long)value) : String.valueOf(value));
	}
}
