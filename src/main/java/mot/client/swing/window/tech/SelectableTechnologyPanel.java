/*
 * Panel for picking a technology. A left column holds the available list and, when they have
 * entries, salvage and missed lists; a right tabbed pane shows the picked technology's picture and
 * details. Clicking in the available or salvage list clears the other list's selection and sends a
 * PotentialResearchProject through updateTechnologyPanel; salvage picks also carry the owner's
 * chance to discover salvage. The constructor lays out only the sections that have content. It
 * then calls update to fill the lists and show the current project, or the first available
 * technology.
 */
package mot.client.swing.window.tech;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import mot.client.bean.PotentialResearchProject;
import mot.client.bean.ResearchProject;
import mot.client.deligates.ResearchProjectDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.buttons.MotClickTechnologyLabelAction;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.lists.FakeTechnologyLabelList;
import mot.client.swing.panels.TechnologyPicturePanel;
import mot.client.swing.renderers.CellRendererTechnologyLabel;
import mot.client.swing.tables.GeneralTechnologyTable;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.SalvageList;
import mot.common.bean.Size;
import mot.common.lang.GameText;
import mot.common.technology.GeneralTechnologyList;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class SelectableTechnologyPanel extends ComponentTable {
    /**
     * Handler for available entries: clears any salvage pick, selects the clicked entry and shows
     * it as a plain potential project.
     */
    MotClickTechnologyLabelAction selectionListener = new MotClickTechnologyLabelAction() {
        @Override
        protected void technologyClicked(Technology technology) throws ApplicationError, ValidationError {
            salvageList.setSelection(null);
            availableList.setSelection(technology);
            MainWindow.getOwner().getChanceToDiscoverSalvage();
            updateTechnologyPanel(new PotentialResearchProject(technology));
        }
    };
    /**
     * Renderer for available entries, wired to selectionListener. As a field initialiser it exists
     * before the constructor creates the list that uses it.
     */
    CellRendererTechnologyLabel renderer = new CellRendererTechnologyLabel(false, true, false, new Size(20, 20),
            true, 2, false, null,
            null, false, selectionListener, null, null);
    /**
     * Red and without a click handler, so entries in the missed list cannot be picked.
     */
    CellRendererTechnologyLabel rendererNonSelectable = new CellRendererTechnologyLabel(false, true, false, new Size(20, 20),
            true, 2, false, Color.RED,
            null, false, null, null, null);
    /**
     * Mirror of the available handler: clears the available pick, selects the salvage entry and
     * attaches the owner's chance to discover salvage to the project shown.
     */
    MotClickTechnologyLabelAction salvageSelectionListener = new MotClickTechnologyLabelAction() {
        @Override
        protected void technologyClicked(Technology technology) throws ApplicationError, ValidationError {
            availableList.setSelection(null);
            salvageList.setSelection(technology);
            double chance = MainWindow.getOwner().getChanceToDiscoverSalvage();
            updateTechnologyPanel(new PotentialResearchProject(technology, chance));
        }
    };
    /**
     * Cyan, matching the colour of the salvage section label.
     */
    CellRendererTechnologyLabel rendererSalvage = new CellRendererTechnologyLabel(false, true, false, new Size(20, 20),
            true, 2, false, Color.CYAN,
            null, false, salvageSelectionListener, null, null);
    private FakeTechnologyLabelList availableList;
    private JScrollPane availableScrollPane;
    private FakeTechnologyLabelList missedList;
    private JScrollPane missedScrollPane;
    private FakeTechnologyLabelList salvageList;
    private JScrollPane salvageScrollPane;
    private TechnologyPicturePanel technologyPanel;
    private JScrollPane detailsScrollPane;
    private SalvageList salvage;
    private TechnologyList availableTechnologies;
    private ResearchProjectDelegate currentResearchProject;
    private JScrollPane scrollPanel;

    public SelectableTechnologyPanel(UserPlayerDelegate owner, boolean canSelect, Technology[] available, SalvageList salvage, ResearchProjectDelegate currentResearchProject, Technology[] missedTech)
            throws ApplicationError {
        super("V,HPV", 1, 2, 0, 0, 0);
        this.currentResearchProject = currentResearchProject;
        this.availableTechnologies = new GeneralTechnologyList(available);
        this.salvage = salvage;
        availableList = new FakeTechnologyLabelList(renderer);
        availableScrollPane = new JScrollPane(availableList, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        missedList = new FakeTechnologyLabelList(rendererNonSelectable);
        missedList.setMinimumSize(new Dimension(100, 100));
        missedScrollPane = new JScrollPane(missedList, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        salvageList = new FakeTechnologyLabelList(rendererSalvage);
        salvageScrollPane = new JScrollPane(salvageList, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        technologyPanel = new TechnologyPicturePanel(owner, canSelect, true, false, false, null);
        // The details pane always shows a horizontal scrollbar, unlike the list panes.
        detailsScrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        availableScrollPane.setPreferredSize(new Dimension(210, 400));
        PanelUtils.setTheBloodySize(salvageScrollPane, new Size(210, 200));

        // Rows count label-and-list pairs: 2 for available, plus 2 each for salvage and missed
        // when they have entries. Example: salvage with quantity 3 and no missed technology gives
        // 4 rows.
        boolean hasMissedTech = missedTech != null && missedTech.length > 0;
        boolean hasSalvage = salvage != null && salvage.getQuantity() > 0;
        int rows = 2;
        if (hasMissedTech) rows += 2;
        if (hasSalvage) rows += 2;
        ComponentTable allPanel = new ComponentTable("HSV", rows, 1, 0, 0, 0);
        allPanel.add(new MotLabel(GameText.AVAILABLE_LABEL, 4, true), "R");
        allPanel.add(availableScrollPane);
        // Salvage goes before missed, and each section is added only when its flag is set, which
        // keeps the adds equal to the row count.
        if (hasSalvage) {
            allPanel.add(new MotLabel(GameText.SALVAGE_LABEL, 4, true, Color.CYAN), "R");
            allPanel.add(salvageScrollPane, "HV");
        }
        if (hasMissedTech) {
            allPanel.add(new MotLabel(GameText.MISSED_LABEL, 4, true), "R");
            allPanel.add(missedScrollPane, "HV");
        }
        allPanel.setMinimumSize(new Dimension(210, 200));
        JTabbedPane pane = new JTabbedPane();
        pane.addTab(GameText.PICTURE_TAB, technologyPanel);
        pane.addTab(GameText.DETAILS_TAB, detailsScrollPane);
        this.add(allPanel);
        this.add(pane);
        // update also fills lists whose sections were not laid out, such as a non-null but empty
        // missed array; those lists are simply not on screen.
        update(available, salvage, currentResearchProject, missedTech);
    }

    /**
     * With no current project and a non-empty available array, the first available technology
     * becomes a potential project, so the panel opens with something shown. That same technology
     * is the requested selection for both the available and salvage lists. Salvage content is its
     * entries without duplicates. A null salvage or missedTech leaves that list unchanged.
     */
    public void update(Technology[] available, SalvageList salvage, ResearchProject currentResearchProject, Technology[] missedTech)
            throws ApplicationError {
        if (currentResearchProject == null && available != null && available.length > 0) {
            currentResearchProject = new PotentialResearchProject(available[0]);
        }
        Technology selected = currentResearchProject == null ? null : currentResearchProject.getTechnology();
        availableList.setContent(available, selected);
        if (salvage != null) {
            salvageList.setContent(salvage.getAllNoDuplicates(), selected);
        }
        if (missedTech != null) {
            missedList.setContent(missedTech, null);
        }
        updateTechnologyPanel(currentResearchProject);
    }

    /**
     * Passes the project to the picture panel with false. It then replaces the details view with a
     * new table for the project's technology, or leaves it empty when the project or its
     * technology is null. Finally it validates and repaints so the change appears.
     */
    public void updateTechnologyPanel(ResearchProject project) throws ApplicationError {
        technologyPanel.update(project, false);
        detailsScrollPane.getViewport().removeAll();
        Technology selected = project == null ? null : project.getTechnology();
        if (selected != null) {
            GeneralTechnologyTable table = new GeneralTechnologyTable(selected);
            detailsScrollPane.getViewport().add(table);
        }
        detailsScrollPane.validate();
        validate();
        repaint();
    }

    /**
     * Created on the first call and reused afterwards.
     */
    @Override
    public JScrollPane getScrollPane() {
        if (scrollPanel == null) {
            scrollPanel = new JScrollPane(this, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        }
        return scrollPanel;
    }

    /**
     * An available pick wins; the salvage pick is used only when nothing in the available list is
     * selected, and null means neither list has a selection.
     */
    public Technology getSelection() {
        Technology selection = (Technology) availableList.getSelection();
        if (selection == null) selection = (Technology) salvageList.getSelection();
        return selection;
    }
}
