/*
 * Shows the localized NO_RELATIONS message as red text over a background image from the race image
 * configuration, in a fixed 300 by 300 area at the centre.
 */
package mot.client.swing.window.empire;

import java.awt.Color;

import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.panels.PlainTextBackgroundImagePanel;
import mot.common.bean.Size;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;

public class NoRelationsPanel extends PlainTextBackgroundImagePanel {

    public NoRelationsPanel() {
        super(L.NO_RELATIONS, Color.RED, 10, true, 0.75, .1, .1, .8, 0, 0);
        setFixedSizeAtCenter(new Size(300, 300));
    }

    @Override
    protected String getImagePath() {
        try {
            // On an ApplicationError from the lookup it logs a warning and returns null instead of
            // passing the error on.
            return ImageConfigFactory.getInstance().getRaceImageConfig("NoRelations").getImage();
        } catch (ApplicationError ae) {
            Logger.logWarning("No Image for NoRelations");
            return null;
        }
    }
}
