/*
 * Internal window announcing that a technology was stolen. It shows the giver's race picture and
 * the technology picture side by side, a large message naming both, and a dismiss button. The
 * constructor shows the window and blocks until it closes. The window is its own action listener,
 * and dismissing only hides it.
 */
package mot.client.swing.window.tech;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotBorder;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.panels.RacePicturePanel;
import mot.client.swing.panels.TechnologyPicturePanel;
import mot.client.swing.window.common.MessagePanel;
import mot.client.swing.window.common.MotInternalWindow;
import mot.common.event.TechnologyStolenEvent;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class StealTechnologyWindow extends MotInternalWindow implements ActionListener {
    private TechnologyStolenEvent event;

    public StealTechnologyWindow(MotInternalWindow parent, UserPlayerDelegate owner, TechnologyStolenEvent event) throws ApplicationError, ValidationError {
        super(owner, parent, GameText.STEAL_TECH_TITLE, null);
        this.event = event;
        RacePicturePanel giverPanel = new RacePicturePanel(event.getGiver(), GameText.RACE_PICTURE_TEXT, null, 5, false);
        TechnologyPicturePanel techPanel = new TechnologyPicturePanel(owner, false, true, true, false, event.getTechnology(), null);
        // One row of two cells, each given a 500 grid width.
        ComponentTable pictureTable = new ComponentTable("HVS,HVS", 1, 2, 25, 5, 0);
        pictureTable.setGridWidths("500,500");
        pictureTable.add(new MotBorder(giverPanel, GameText.RACE + ": " + event.getGiver()));
        pictureTable.add(new MotBorder(techPanel, GameText.TECHNOLOGY + ": " + event.getTechnology().getFullNameSpaceSeperated()));
        // The message joins the stolen prefix, the technology's space-separated full name, the
        // giver separator and the giver. It is shown after the technology heading in 28-point bold
        // serif.
        String message = GameText.TECH_STOLEN_PREFIX + event.getTechnology().getFullNameSpaceSeperated() + GameText.TECH_GIVER_SEPARATOR + event.getGiver();
        Font font = new Font("Serif", Font.BOLD, 28);
        MessagePanel msgPanel = new MessagePanel(GameText.TECHNOLOGY + ": "+message, 50, font, null);
        JPanel buttonPanel = new JPanel();
        buttonPanel.add(PanelUtils.createButton(GameText.DISMISS_BUTTON, this));
        // Three rows: the pictures take the stretching space, then the message, then the button.
        ComponentTable allPanel = new ComponentTable("HV", 3, 1, 0, 0, 0);
        allPanel.add(pictureTable,"HVSP");
        allPanel.add(msgPanel);
        allPanel.add(buttonPanel);
        getContentPane().add(wrapContent(allPanel));
        show();
        waitUntilClosed();
    }

    /**
     * Registered here only on the dismiss button; hiding the window is its entire effect.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        hide();
    }
}
