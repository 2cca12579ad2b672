/*
 * Internal window for choosing a research topic. It shows the tabbed research panel over the
 * current project panel, with select, cancel and auto buttons along the bottom. The constructor
 * builds the window, sets the stop-end-turn flag, shows it and blocks until it closes. Callers
 * therefore read the public topic, project and researchPanel fields only after the user is done.
 */
package mot.client.swing.window.tech;

import javax.swing.JLabel;
import javax.swing.JPanel;

import mot.client.deligates.ResearchProjectDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.tech.actions.ResearchWindowAutoButton;
import mot.client.swing.window.tech.actions.ResearchWindowCancelButton;
import mot.client.swing.window.tech.actions.ResearchWindowSelectTopicButton;
import mot.common.bean.SalvageList;
import mot.common.lang.GameText;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class ResearchWindow extends MotInternalWindow {
    public ResearchPanel researchPanel;
    private ResearchProjectPanel researchProjectPanel;
    private JLabel label = new JLabel();
    public ResearchProjectDelegate project;
    /**
     * The topic chosen with Select or Auto; null while none is.
     */
    public Technology topic;

    /**
     * Construction does not return until the window closes, so anything needed before display has
     * to be done in setup or earlier.
     */
    public ResearchWindow(MotInternalWindow parent, UserPlayerDelegate owner, ResearchProjectDelegate project, Technology[] available, SalvageList salvageList, Technology[] missedList, Technology[] extraTech, boolean stopEndTurn)
            throws ApplicationError, ValidationError {
        super(owner, parent, GameText.RESEARCH_TITLE, null);
        setup(project, available, salvageList, missedList, extraTech);
        setStopEndTurnButton(stopEndTurn);
        show();
        waitUntilClosed();
    }

    /**
     * Stores the project and builds all content. Each button is handed this window.
     */
    public void setup(ResearchProjectDelegate project, Technology[] available, SalvageList salvageList, Technology[] missedList,
                      Technology[] extraTech) throws ApplicationError, ValidationError {
        this.project = project;
        researchPanel = new ResearchPanel(owner, project, available, salvageList, missedList, extraTech);
        researchProjectPanel = new ResearchProjectPanel(project);
        // Two rows: the research tabs on top with stretching constraints, and the project panel
        // below them.
        ComponentTable panel = new ComponentTable("HV", 2, 1, 0, 0, 0);
        panel.add(researchPanel, "HVS");
        panel.add(researchProjectPanel);
        getContentPane().add(wrapContent(panel));
        // Select, cancel and auto buttons, separated by 25 by 5 fillers.
        JPanel buttonPanel = new JPanel();
        buttonPanel.add(new ResearchWindowSelectTopicButton(this));
        buttonPanel.add(PanelUtils.createFiller(25, 5));
        buttonPanel.add(new ResearchWindowCancelButton(this));
        buttonPanel.add(PanelUtils.createFiller(25, 5));
        buttonPanel.add(new ResearchWindowAutoButton(this));
        getContentPane().add(buttonPanel, "South");
    }
}
