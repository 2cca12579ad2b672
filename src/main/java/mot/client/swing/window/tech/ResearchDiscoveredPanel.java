/*
 * Panel with a technology list on the left, driven by a technology-type combo, and picture and
 * details tabs on the right for the selected entry. Clicking a label in the list and a change
 * reported by the combo both end in setSelection, which updates the picture and rebuilds the
 * details table. At construction the tabs show whatever the list already selects. getScrollPane
 * wraps the panel in one scroll pane that is created lazily and then reused.
 */
package mot.client.swing.window.tech;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.buttons.MotClickTechnologyLabelAction;
import mot.client.swing.combos.TechnologyTypeCombo;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.PadPanel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.lists.FakeTechnologyLabelList;
import mot.client.swing.panels.TechnologyPicturePanel;
import mot.client.swing.renderers.CellRendererTechnologyLabel;
import mot.client.swing.tables.GeneralTechnologyTable;
import mot.common.bean.Size;
import mot.common.lang.GameText;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

public class ResearchDiscoveredPanel extends ComponentTable {
    /**
     * Created as a field initialiser so the availableScrollPane initialiser below can wrap it;
     * Java runs these initialisers in declaration order.
     */
    private FakeTechnologyLabelList discoveredList = new FakeTechnologyLabelList();
    private TechnologyTypeCombo typeComboBox;
    private JScrollPane availableScrollPane = new JScrollPane(discoveredList, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    private TechnologyPicturePanel technologyPanel;
    private JScrollPane detailsScrollPane = new JScrollPane();
    private UserPlayerDelegate owner;
    public Technology selection;
    private JScrollPane scrollPanel;

    public ResearchDiscoveredPanel(UserPlayerDelegate playerDel) throws ApplicationError {
        super("V,HPV", 1, 2, 0, 0, 0);
        // A click on a rendered label first marks it selected in the list, then refreshes the tabs
        // directly through setSelection.
        MotClickTechnologyLabelAction clickTechListener = new MotClickTechnologyLabelAction() {
            @Override
            protected void technologyClicked(Technology technology) throws ApplicationError, ValidationError {
                discoveredList.setSelection(technology);
                setSelection(technology);
            }
        };
        CellRendererTechnologyLabel labelRenderer = new CellRendererTechnologyLabel(false, true, false, new Size(20, 20), true, 2, false, null, null, false, clickTechListener, null, null);
        discoveredList.setRenderer(labelRenderer);
        // Handed to the type combo. On each change it reads the list's current selection and shows
        // it. stateChanged cannot throw ApplicationError, so the error is only logged.
        ChangeListener selectionChanged = new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                Technology technology = (Technology) discoveredList.getSelection();
                try {
                    setSelection(technology);
                } catch (ApplicationError ex) {
                    Logger.logError("", ex);
                }
            }
        };
        // The owner field must be set here because the picture panel below is built from it.
        this.owner = playerDel;
        typeComboBox = new TechnologyTypeCombo(discoveredList, playerDel, selectionChanged);
        technologyPanel = new TechnologyPicturePanel(owner, false, true, true, false, null);
        // Left column of five rows: type label, combo, a 100 by 3 spacer, list label, then the
        // scrolling list.
        ComponentTable allPanel = new ComponentTable("HV", 5, 1, 0, 0, 0);
        allPanel.add(PanelUtils.createLabel(GameText.TECH_TYPE_LABEL), "R");
        allPanel.add(typeComboBox);
        allPanel.add(new PadPanel(new JLabel(), 100, 3));
        allPanel.add(PanelUtils.createLabel(GameText.TECHNOLOGY_LIST_LABEL), "R");
        allPanel.add(availableScrollPane);
        JTabbedPane pane = new JTabbedPane();
        pane.addTab(GameText.PICTURE_TAB, this.technologyPanel);
        pane.addTab(GameText.DETAILS_TAB, detailsScrollPane);
        this.add(allPanel);
        this.add(pane);
        // Initial sync: shows the list's current selection, or leaves the details empty when it is
        // null.
        setSelection((Technology) discoveredList.getSelection());
    }

    /**
     * Updates the picture tab, then empties the details viewport. For a non-null technology it
     * inserts a fresh GeneralTechnologyTable; null leaves the details tab blank. The layout and
     * repaint calls make the swapped child show up.
     */
    public void setSelection(Technology technology) throws ApplicationError {
        technologyPanel.update(technology);
        detailsScrollPane.getViewport().removeAll();
        if (technology != null) {
            if (Logger.isDebug()) Logger.logDebug("ResearchWindow.valueChanged() Close selection=" + technology.getFullName());
            GeneralTechnologyTable table = new GeneralTechnologyTable(technology);
            detailsScrollPane.getViewport().add(table);
        }
        detailsScrollPane.doLayout();
        doLayout();
        repaint();
    }

    /**
     * Built on the first call and reused afterwards, so every caller gets the same scroll pane
     * around this panel.
     */
    @Override
    public JScrollPane getScrollPane() {
        if (scrollPanel == null) {
            scrollPanel = new JScrollPane(this, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        }
        return scrollPanel;
    }
}
