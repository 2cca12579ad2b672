/*
 * Opens an internal window with a GraphPanel in a scroll pane, a close button and three toggle
 * buttons below it. The toggles share one ButtonGroup and have the GraphPanel as their action
 * listener, so the panel itself handles the Population, Fleet and Research choices.
 */
package mot.client.swing.window.empire;

import java.awt.BorderLayout;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.common.actions.CloseButton;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class GraphWindow extends MotInternalWindow {

    public GraphWindow(MotInternalWindow owner, UserPlayerDelegate user) throws ApplicationError, ValidationError {
        super(user, owner, /*title*/L.GRAPH_WINDOW_TITLE, /*size*/null);
        stopPollingTimer();
        show();
    }

    /**
     * Builds the content: the wrapped graph scroll pane goes in with a null constraint and the
     * button row goes to the south edge.
     */
    private void stopPollingTimer() throws ApplicationError, ValidationError {
        GraphPanel g = new GraphPanel();
        getContentPane().add(wrapContent(g.getScrollPane()), null);

        JPanel lp = new JPanel();
        lp.add(new CloseButton(this));
        ButtonGroup lg = new ButtonGroup();
        // Population uses the longer overload with an explicit label and a second string, plus a
        // trailing true that the other two toggles do not get.
        lp.add(PanelUtils.createToggleButton("Population", "Population", g, lg, null, true));
        lp.add(PanelUtils.createToggleButton("Fleet", g, lg));
        lp.add(PanelUtils.createToggleButton("Research", g, lg));
        getContentPane().add(lp, BorderLayout.SOUTH);
    }
}
