/*
 * Shows a planet construction in a tabbed pane with one scrollable overview tab.
 */
package mot.client.swing.window.solarsystem;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import mot.client.swing.tables.TechnologyTablePanel;
import mot.common.lang.L;
import mot.common.technology.PlanetConstruction;

public class ProjectConstructPlanetPanel extends JTabbedPane
{

    private PlanetConstructionOverviewPanel overview;
    private TechnologyTablePanel details;

    public ProjectConstructPlanetPanel(PlanetConstruction construction)
    {
        overview = new PlanetConstructionOverviewPanel(construction);
        // The tab title and tooltip come from the language strings in L.
        addTab(L.constructPlanetOverviewTab, null, new JScrollPane(overview), L.constructPlanetOverviewTooltip);
    }

}
