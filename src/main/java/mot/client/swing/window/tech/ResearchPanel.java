/*
 * A tabbed pane with four views of technologies: a selectable available panel with salvage, a
 * discovered panel, a missed panel and a full dictionary. getProjectSelection reads the choice
 * from the available tab. displayDiscoveredTech switches to the discovered tab and shows the given
 * technology there.
 */
package mot.client.swing.window.tech;

import javax.swing.JTabbedPane;

import mot.client.deligates.ResearchProjectDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.common.bean.SalvageList;
import mot.common.lang.GameText;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class ResearchPanel extends JTabbedPane {
    private SelectableTechnologyPanel available;
    private ResearchDiscoveredPanel discovered;
    private SelectableTechnologyPanel missed;
    private TechnologyDictionaryPanel all;

    public ResearchPanel(UserPlayerDelegate owner, ResearchProjectDelegate projectDel, Technology[] availableTech, SalvageList salvage, Technology[] missedTech, Technology[] extraTech)
            throws ApplicationError, ValidationError {
        // extraTech fills the panel's missed-technology parameter, so those entries appear in the
        // red, non-clickable list under the available one.
        available = new SelectableTechnologyPanel(owner, true, availableTech, salvage, projectDel, extraTech);
        addTab(GameText.AVAILABLE_TAB, null, available, GameText.AVAILABLE_TAB_TIP);
        discovered = new ResearchDiscoveredPanel(owner);
        addTab(GameText.DISCOVERED_TAB, null, discovered, GameText.DISCOVERED_TAB_TIP);
        // The missed technologies are passed as the available array, so they appear in that
        // panel's ordinary list. canSelect false goes to its picture panel, and with no salvage or
        // missed entries only that one list is laid out.
        missed = new SelectableTechnologyPanel(owner, false, missedTech, null, null, null);
        addTab(GameText.MISSED_TAB, null, missed, GameText.MISSED_TAB_TIP);
        all = new TechnologyDictionaryPanel(owner);
        addTab(GameText.ALL_TAB, null, all, GameText.ALL_TAB_TIP);
    }

    public Technology getProjectSelection() {
        return available.getSelection();
    }

    public void displayDiscoveredTech(Technology technology) throws ApplicationError {
        setSelectedComponent(discovered);
        discovered.setSelection(technology);
    }
}
