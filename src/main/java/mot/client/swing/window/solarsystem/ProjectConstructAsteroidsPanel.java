/*
 * Shows an asteroid field construction in a tabbed pane with a single overview tab, wrapped in a
 * scroll pane.
 */
package mot.client.swing.window.solarsystem;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import mot.client.swing.tables.TechnologyTablePanel;
import mot.common.lang.L;
import mot.common.technology.AsteroidFieldConstruction;

public class ProjectConstructAsteroidsPanel extends JTabbedPane
{

    private AsteroidConstructionOverviewPanel overview;
    private TechnologyTablePanel details;

    public ProjectConstructAsteroidsPanel(AsteroidFieldConstruction construction)
    {
        overview = new AsteroidConstructionOverviewPanel(construction);
        // The pane ends up with this one tab; its title and tooltip come from L.
        addTab(L.constructAsteroidsOverviewTab, null, new JScrollPane(overview), L.constructAsteroidsOverviewTooltip);
    }

}
