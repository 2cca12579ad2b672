package mot.client.swing.window.solarsystem;

import mot.common.technology.AsteroidFieldConstruction;

/**
 * An asteroid field built in the orbit of the planet: its picture, description and build cost.
 */
public class AsteroidConstructionOverviewPanel extends OverviewPanel
{
	public AsteroidConstructionOverviewPanel(AsteroidFieldConstruction construction)
	{
		// Only the rows the technology gives: picture, name, description and build cost.
		super(construction);
	}
}
