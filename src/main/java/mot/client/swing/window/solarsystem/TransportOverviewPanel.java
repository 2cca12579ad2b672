package mot.client.swing.window.solarsystem;

import mot.common.designs.TransportDesign;
import mot.common.lang.GameText;

/**
 * A transport: its picture, description, build cost and the space it carries.
 */
public class TransportOverviewPanel extends OverviewPanel
{
	public TransportOverviewPanel(TransportDesign design)
	{
		// Picture and space are read statically from TransportDesign, so they are the same for
		// every design; name, description and cost vary.
		super(TransportDesign.getProjectImage(), design.getName(), design.getDescription());
		addRow(GameText.buildCostLabel, design.getCostToBuildOnPlanet());
		addRow(GameText.space, TransportDesign.getSpace());
	}
}
