package mot.client.swing.window.solarsystem;

import mot.common.lang.GameText;
import mot.common.technology.Module;

/**
 * A module of an orbital: what it adds to the population, production and research.
 */
public class ModuleOverviewPanel extends OverviewPanel
{
	public ModuleOverviewPanel(Module module)
	{
		super(module);
		// These rows follow the build cost row the superclass adds, in this order.
		addRow(GameText.populationLabel, module.getPopulation());
		addRow(GameText.production, module.getProduction());
		addRow(GameText.research, module.getResearch());
	}
}
