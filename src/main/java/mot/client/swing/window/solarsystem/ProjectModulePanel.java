/*
 * Shows a module in two scrollable tabs: an overview panel and a general technology details table.
 */
package mot.client.swing.window.solarsystem;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import mot.client.swing.tables.GeneralTechnologyTable;
import mot.common.lang.L;
import mot.common.technology.Module;
import mot.common.util.ApplicationError;

public class ProjectModulePanel extends JTabbedPane
{

    private ModuleOverviewPanel overview;
    private GeneralTechnologyTable details;

    /**
     * An ApplicationError from building either view propagates out of the constructor.
     */
    public ProjectModulePanel(Module module) throws ApplicationError
    {
        overview = new ModuleOverviewPanel(module);
        addTab(L.moduleOverviewTab, null, new JScrollPane(overview), L.moduleOverviewTooltip);
        details = new GeneralTechnologyTable(module);
        addTab(L.moduleDetailsTab, null, new JScrollPane(details), L.moduleDetailsTooltip);
    }

}
