/*
 * Renders players in a Swing list by the picture of their race, optionally scaled to a fixed Size
 * and captioned with the name. The renderer method maps the value to an image path and hands it to
 * buildImageComponent, which follows the same layout rules as the other image renderers in this
 * package. An empty or none selection is drawn with the RandomPlayer image.
 */
package mot.client.swing.renderers;

import java.awt.Component;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import mot.client.deligates.PlayerDelegate;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotBorder;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.icons.ScaledImageIcon;
import mot.client.swing.panels.RacePicturePanel;
import mot.common.bean.Size;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;

public class CellRendererPlayer extends JLabel implements ListCellRenderer {
    private Size size;

    private boolean displayLabel = false;

    public CellRendererPlayer() {
        super();
    }

    public CellRendererPlayer(Size size) {
        super();
        this.size = size;
    }

    public CellRendererPlayer(Size size, boolean displayLabel) {
        super();
        this.size = size;
        this.displayLabel = displayLabel;
    }

    /**
     * @see javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList,
     *      java.lang.Object, int, boolean, boolean)
     */
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        // Null and the localized none option both show the RandomPlayer image with the caption
        // None.
        if (value == null || (value instanceof String && Comp.same(L.noneOption, (String) value))) {
            return buildImageComponent(ImageConfigFactory.getImageConfigNoError("RandomPlayer").getImage(), "None");
        }
        try {
            if (!(value instanceof PlayerDelegate)) {
                Logger.logError("Object not an ImageConfig : " + (value == null ? "NULL" : value.getClass().getName()), // $NON-NLS-2$
                        new Exception());
                return new JLabel("ERROR"); // $NON-NLS-1$
            }
            // The player's name serves both as the key passed to RacePicturePanel.getImageForRace
            // and as the caption.
            String imureal = ((PlayerDelegate) value).getName();

            return buildImageComponent(RacePicturePanel.getImageForRace(imureal), imureal);
        } catch (ApplicationError e) {
            Logger.logError("Unable to Render : " + value, e);
            return new JLabel("Err");
        }
    }

    private Component buildImageComponent(String imurls, String name) {
        // Resource lookup uses the system class loader, so the path must be relative to the
        // classpath root.
        URL imureal = ClassLoader.getSystemResource(imurls);
        ImageIcon imgi = new ImageIcon(imureal);

        if (size != null) {
            imgi = new ScaledImageIcon(imgi.getImage(), size);
        }

        JLabel imgl = new JLabel(imgi);
        if (size != null) {
            PanelUtils.setTheBloodySize(imgl, size);
        }

        // Captioned cells skip the border; uncaptioned ones get a MotBorder when it can be built,
        // else the bare image label.
        if (displayLabel) {
            ComponentTable mp = new ComponentTable("RC,HVSP", 1, 2, 0, 3, 0);
            mp.setOpaque(false);
            mp.add(imgl);
            mp.add(new MotLabel(name));
            return mp;
        }

        try {
            return new MotBorder(imgl);
        } catch (Exception e) {
            // fall back to the label without a border
        }
        return imgl;
    }
}
