package mot.client.swing.window.tech;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.common.MotBorder;
import mot.client.swing.panels.TechnologyPicturePanel;
import mot.client.swing.tables.GeneralTechnologyTable;
import mot.common.lang.GameText;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;

/**
 * Shows a technology just discovered: its picture and description under a "Discovered" heading,
 * with its details in a second tab when asked for.
 */
public class TechnologyDiscoveredPanel extends JTabbedPane {
    private TechnologyPicturePanel technologyPanel;

    /**
     * @param showDetails true to add a tab with the table of the technology's details
     */
    public TechnologyDiscoveredPanel(UserPlayerDelegate owner, Technology technology, boolean showDetails) throws ApplicationError {
        // The tab heading reads "Technology: " followed by the technology's space-separated full
        // name.
        technologyPanel = new TechnologyPicturePanel(owner, false, true, true, true, technology, GameText.discovered);
        addTab(GameText.PICTURE_TAB, null, new MotBorder(technologyPanel, GameText.TECHNOLOGY + ": " + technology.getFullNameSpaceSeperated()));
        if (showDetails) {
            // The details table goes in a scroll pane so a table longer than the tab can be
            // scrolled.
            addTab(GameText.DETAILS_TAB, null, new JScrollPane(new GeneralTechnologyTable(technology)));
        }
    }
}
