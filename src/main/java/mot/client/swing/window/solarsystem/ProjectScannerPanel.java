/*
 * Shows a scanner as two tabs, an overview and a general technology details table, each in a
 * scroll pane.
 */
package mot.client.swing.window.solarsystem;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import mot.client.swing.tables.GeneralTechnologyTable;
import mot.common.lang.L;
import mot.common.technology.Scanner;
import mot.common.util.ApplicationError;

public class ProjectScannerPanel extends JTabbedPane
{

    private ScannerOverviewPanel overview;
    private GeneralTechnologyTable details;

    public ProjectScannerPanel(Scanner scanner) throws ApplicationError
    {
        overview = new ScannerOverviewPanel(scanner);
        addTab(L.scannerOverviewTab, null, new JScrollPane(overview), L.scannerOverviewTooltip);
        // Both views are built from the same scanner object, and either one can throw
        // ApplicationError out of the constructor.
        details = new GeneralTechnologyTable(scanner);
        addTab(L.scannerDetailsTab, null, new JScrollPane(details), L.scannerDetailsTooltip);
    }

}
