/*
 * Shows a transport design as an overview tab and a details tab, both inside scroll panes.
 */
package mot.client.swing.window.solarsystem;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import mot.client.swing.tables.TransportTable;
import mot.common.designs.TransportDesign;
import mot.common.lang.L;

public class ProjectTransportPanel extends JTabbedPane
{

    private TransportOverviewPanel overview;
    private JPanel details;

    public ProjectTransportPanel(TransportDesign design)
    {
        overview = new TransportOverviewPanel(design);
        addTab(L.transportOverviewTab, null, new JScrollPane(overview), L.transportOverviewTooltip);
        // The details view is a panel built by TransportTable with its header included, rather
        // than a bare table.
        details = TransportTable.createWithHeader(design);
        addTab(L.transportDetailsTab, null, new JScrollPane(details), L.transportDetailsTooltip);
    }

}
