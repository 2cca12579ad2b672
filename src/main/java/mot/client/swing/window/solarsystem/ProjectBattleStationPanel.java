/*
 * Shows a hull as a two-tab pane, an overview and a technology details table, each inside its own
 * scroll pane so that large content scrolls within its tab.
 */
package mot.client.swing.window.solarsystem;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import mot.client.swing.tables.GeneralTechnologyTable;
import mot.common.lang.L;
import mot.common.technology.Hull;
import mot.common.util.ApplicationError;

public class ProjectBattleStationPanel extends JTabbedPane
{

    private HullOverviewPanel overview;
    private GeneralTechnologyTable details;

    public ProjectBattleStationPanel(Hull hull) throws ApplicationError
    {
        overview = new HullOverviewPanel(hull);
        // addTab takes the title, no icon, the component and the tooltip.
        addTab(L.battleStationOverviewTab, null, new JScrollPane(overview), L.battleStationOverviewTooltip);
        details = new GeneralTechnologyTable(hull);
        addTab(L.battleStationDetailsTab, null, new JScrollPane(details), L.battleStationDetailsTooltip);
    }

}
