/*
 * Shows the current research project as a right-aligned description label beside a progress bar of
 * work done against the technology's research cost. The constructor handles a null project or one
 * without a technology; update requires both to be present.
 */
package mot.client.swing.window.tech;

import javax.swing.JLabel;
import javax.swing.JProgressBar;

import mot.client.deligates.ResearchProjectDelegate;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.PanelUtils;
import mot.common.lang.GameText;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;

public class ResearchProjectPanel extends ComponentTable {
    private JLabel description;
    private JProgressBar progress;

    public ResearchProjectPanel(ResearchProjectDelegate project) throws ApplicationError {
        super("H", 2, 1, 4, 0, 2);
        if (project == null) {
            description = PanelUtils.createLabel(GameText.NO_PROJECT);
            progress = new JProgressBar(0, 100);
            progress.setValue(0);
        } else {
            description = PanelUtils.createLabel(buildDescription(project.getTechnology(), project.getWork()));
            // The bar runs from 0 to the research cost, or to 100 when the project has no
            // technology. Example: a cost of 200 and work of 50 fill a quarter of the bar.
            progress = new JProgressBar(0, project.getTechnology() == null ? 100 : project.getTechnology().getCostToResearch());
            progress.setValue(project.getWork());
        }
        add(description, "R");
        add(progress, "H");
    }

    public void update(ResearchProjectDelegate project) throws ApplicationError {
        // Precondition: project and its technology must be non-null. The text comes from the
        // project's own description rather than from buildDescription.
        description.setText(project.getProjectDescription());
        progress.setMaximum(project.getTechnology().getCostToResearch());
        progress.setValue(project.getWork());
    }

    /**
     * Example: a technology with 50 work of a 200 cost reads prefix, type, separator and name,
     * followed by " [ 50 of 200 ]"; a null technology gives the no-technology text.
     */
    private String buildDescription(Technology technology, int work) {
        if (technology == null) {
            return GameText.NO_TECHNOLOGY;
        } else {
            return GameText.RESEARCHING_PREFIX + technology.getTechType() + GameText.TYPE_NAME_SEPARATOR + technology.getName() + " [ " + work + " of " + technology.getCostToResearch() + " ]";
        }
    }
}
