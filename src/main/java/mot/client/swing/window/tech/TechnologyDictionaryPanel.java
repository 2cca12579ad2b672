/*
 * Browses every technology in the game by type. The constructor reads all technologies once and
 * fills the combo box with each distinct type, in the order first met. Choosing a type makes
 * fillList filter that array and show the first match on the right. Clicking a listed technology
 * selects it in the list and shows it through setSelection, which fills the picture tab and swaps
 * the details table. getScrollPane wraps the panel once and returns the same pane afterwards.
 */
package mot.client.swing.window.tech;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.buttons.MotClickTechnologyLabelAction;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.PadPanel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.lists.FakeTechnologyLabelList;
import mot.client.swing.panels.TechnologyPicturePanel;
import mot.client.swing.renderers.CellRendererTechnologyLabel;
import mot.client.swing.tables.GeneralTechnologyTable;
import mot.common.bean.Size;
import mot.common.lang.GameText;
import mot.common.technology.GeneralTechnologyList;
import mot.common.technology.Technologies;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

/**
 * Dictionary of every technology in the game: a type filter and list on the left (technologies
 * the player does not have are marked unknown), picture and details tabs on the right.
 */
public class TechnologyDictionaryPanel extends ComponentTable {
    private FakeTechnologyLabelList technologyList = new FakeTechnologyLabelList();
    private JComboBox typeComboBox = new JComboBox();
    private JScrollPane listScrollPane = new JScrollPane(technologyList, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    private TechnologyPicturePanel technologyPanel;
    private JScrollPane detailsScrollPane = new JScrollPane();
    /**
     * Read once; both the type list and every later filtering use this array.
     */
    private Technology[] technologies;
    /**
     * Created on the first call to getScrollPane.
     */
    private JScrollPane scrollPanel;

    public TechnologyDictionaryPanel(UserPlayerDelegate owner) throws ApplicationError {
        super("V,HPV", 1, 2, 0, 0, 0);
        MotClickTechnologyLabelAction clickTechListener = new MotClickTechnologyLabelAction() {
            @Override
            protected void technologyClicked(Technology technology) throws ApplicationError, ValidationError {
                technologyList.setSelection(technology);
                setSelection(technology);
            }
        };
        // Technologies the player has not discovered are shown with the unknown mark.
        technologyList.setRenderer(new CellRendererTechnologyLabel(false, true, true, new Size(20, 20), true, 2, false, null, null, false, clickTechListener, null, null));
        technologies = Technologies.getTechnologies().getAllAsArray(true);
        // contains keeps each type once, in first-seen order: types X, Y, X give the entries X and
        // Y.
        ArrayList<String> types = new ArrayList<String>();
        for (int i = 0; i < technologies.length; i++) {
            if (!types.contains(technologies[i].getTechType())) {
                types.add(technologies[i].getTechType());
            }
        }
        for (String type : types) {
            typeComboBox.addItem(type);
        }
        // The listener is added after the items, so filling the box fires no event; that is why
        // the constructor calls fillList at its end.
        typeComboBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // A change of choice also fires a DESELECTED event for the old item; acting only
                // on SELECTED fills the list once per change.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    try {
                        fillList();
                    } catch (ApplicationError ex) {
                        // The listener cannot throw ApplicationError, so a failure is logged and
                        // the old list stays.
                        Logger.logError("TechnologyDictionaryPanel failed to list " + typeComboBox.getSelectedItem(), ex);
                    }
                }
            }
        });
        technologyPanel = new TechnologyPicturePanel(owner, false, true, true, false, null);
        ComponentTable allPanel = new ComponentTable("HV", 5, 1, 0, 0, 0);
        allPanel.add(PanelUtils.createLabel(GameText.TECH_TYPE_LABEL), "R");
        allPanel.add(typeComboBox);
        allPanel.add(new PadPanel(new JLabel(), 100, 3));
        allPanel.add(PanelUtils.createLabel(GameText.allTechnologies), "R");
        allPanel.add(listScrollPane);
        JTabbedPane pane = new JTabbedPane();
        pane.addTab(GameText.PICTURE_TAB, technologyPanel);
        pane.addTab(GameText.DETAILS_TAB, detailsScrollPane);
        add(allPanel);
        add(pane);
        // Runs last, because setSelection needs the picture panel and the details pane to exist.
        fillList();
    }

    /**
     * Lists the technologies of the selected type, cheapest first, and shows the first of them.
     */
    private void fillList() throws ApplicationError {
        String type = (String) typeComboBox.getSelectedItem();
        GeneralTechnologyList ofType = new GeneralTechnologyList();
        for (int i = 0; i < technologies.length; i++) {
            if (Comp.same(type, technologies[i].getTechType())) {
                ofType.add(technologies[i]);
            }
        }
        Technology[] shown = ofType.getAllAsArray(true);
        // A type with no technologies gives null, which leaves the details pane empty.
        Technology first = shown.length == 0 ? null : shown[0];
        technologyList.setContent(shown, first);
        setSelection(first);
    }

    public void setSelection(Technology technology) throws ApplicationError {
        technologyPanel.update(technology);
        // The old table is removed before the new one is added, so only one is ever shown.
        detailsScrollPane.getViewport().removeAll();
        if (technology != null) {
            detailsScrollPane.getViewport().add(new GeneralTechnologyTable(technology));
        }
        // The viewport's contents changed, so both the pane and this panel are laid out again.
        detailsScrollPane.doLayout();
        doLayout();
        repaint();
    }

    @Override
    public JScrollPane getScrollPane() {
        if (scrollPanel == null) {
            scrollPanel = new JScrollPane(this, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        }
        return scrollPanel;
    }
}
