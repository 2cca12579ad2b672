package mot.client.swing.window.solarsystem;

import mot.common.lang.GameText;
import mot.common.technology.PlanetConstruction;

/**
 * A new planet built in the solar system: the size and terraforming it will have.
 */
public class PlanetConstructionOverviewPanel extends OverviewPanel
{
	public PlanetConstructionOverviewPanel(PlanetConstruction construction)
	{
		super(construction);
		// These rows follow the build cost row the superclass adds.
		addRow(GameText.size, construction.getPlanetSize());
		addRow(GameText.terraform, construction.getTeraforming());
	}
}
