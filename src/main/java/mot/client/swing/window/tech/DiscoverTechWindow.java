/*
 * Internal window announcing a discovered technology. It shows the technology panel, an optional
 * message beneath it, and a button row along the south edge. The answer and no buttons run the
 * caller's actions, and both are offered only when a message is given. A close button is added
 * when neither button is shown or when only the answer button is. showAndWait shows the window and
 * then blocks until it closes.
 */
package mot.client.swing.window.tech;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.actions.MotAction;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotButtonGeneric;
import mot.client.swing.common.MotButtonPanel;
import mot.client.swing.common.MotLabel;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.common.actions.CloseButton;
import mot.common.lang.GameText;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class DiscoverTechWindow extends MotInternalWindow {
    public TechnologyDiscoveredPanel researchPanel;
    private MotButtonGeneric yesButton;
    private MotButtonGeneric noButton;
    private MotButtonPanel buttonPanel;

    public DiscoverTechWindow(MotInternalWindow parent, UserPlayerDelegate owner, Technology technology, MotAction yesListener, MotAction noListener, String message, boolean can)
            throws ApplicationError, ValidationError {
        super(owner, parent, GameText.DISCOVER_TECH_TITLE, null);
        researchPanel = new TechnologyDiscoveredPanel(this.owner, technology, can);
        // With a message, a two-row table stacks the stretching technology panel above the message
        // label. Without one, the wrapped panel fills the content on its own.
        if (message != null) {
            ComponentTable panel = new ComponentTable("HV", 2, 1, 0, 0, 0);
            panel.add(wrapContent(researchPanel), "HVSP");
            panel.add(new MotLabel(message, 4, null, null, 0, true));
            getContentPane().add(panel);
        } else {
            getContentPane().add(wrapContent(researchPanel));
        }
        buttonPanel = new MotButtonPanel();
        // Each answer button needs both a message and its listener; a listener passed without a
        // message is never attached.
        if (message != null && yesListener != null) {
            yesButton = new MotButtonGeneric(GameText.ANSWER_BUTTON, yesListener);
            buttonPanel.add(yesButton);
        }
        if (message != null && noListener != null) {
            noButton = new MotButtonGeneric(GameText.no, noListener);
            buttonPanel.add(noButton);
        }
        // Example: a message with only yesListener gives the answer button plus a close button
        // relabelled as decline. Both listeners give just the two answer buttons. No message gives
        // a single plain close button. With only noListener, no close button is added.
        if (yesButton != null && noButton == null) {
            CloseButton closeButton = new CloseButton(this);
            closeButton.setText(GameText.DECLINE_BUTTON);
            buttonPanel.add(closeButton);
        } else if (yesButton == null && noButton == null) {
            buttonPanel.add(new CloseButton(this));
        }
        getContentPane().add(buttonPanel, "South");
    }

    public void showAndWait() {
        show();
        waitUntilClosed();
    }
}
