/*
 * Presents a shield through an overview tab and a technology details tab, each placed in a scroll
 * pane.
 */
package mot.client.swing.window.solarsystem;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import mot.client.swing.tables.GeneralTechnologyTable;
import mot.common.lang.L;
import mot.common.technology.Shield;
import mot.common.util.ApplicationError;

public class ProjectShieldPanel extends JTabbedPane
{

    private ShieldOverviewPanel overview;
    private GeneralTechnologyTable details;

    public ProjectShieldPanel(Shield shield) throws ApplicationError
    {
        overview = new ShieldOverviewPanel(shield);
        // The titles and tooltips are language strings from L; an ApplicationError from either
        // view stops construction.
        addTab(L.shieldOverviewTab, null, new JScrollPane(overview), L.shieldOverviewTooltip);
        details = new GeneralTechnologyTable(shield);
        addTab(L.shieldDetailsTab, null, new JScrollPane(details), L.shieldDetailsTooltip);
    }

}
