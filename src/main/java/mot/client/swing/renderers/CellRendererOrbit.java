/*
 * Renders orbit entries in a Swing list as images of planets or other stellar objects, optionally
 * scaled and captioned. The renderer method decides which picture path applies to the value and
 * passes it with the object's name to buildImageComponent, which loads, scales, sizes and wraps
 * the image. A null value or the localized none option gets the image of the None image
 * configuration. Failures while rendering a delegate are logged and shown as ERROR rather than
 * propagated.
 */
package mot.client.swing.renderers;

import java.awt.Component;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import mot.client.deligates.NamedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotBorder;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.icons.ScaledImageIcon;
import mot.common.bean.Size;
import mot.common.lang.L;
import mot.common.util.Comp;
import mot.common.util.Logger;

public class CellRendererOrbit extends JLabel implements ListCellRenderer {
    /**
     * Optional image size; null leaves images unscaled and unsized.
     */
    private Size size;

    /**
     * Chooses between the captioned layout and the bordered layout in buildImageComponent.
     */
    private boolean displayLabel = false;

    public CellRendererOrbit() {
        super();
    }

    public CellRendererOrbit(Size size) {
        super();
        this.size = size;
    }

    public CellRendererOrbit(Size size, boolean displayLabel) {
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
        // Comp.same compares the string with the localized none option, so choosing that option is
        // drawn like an empty slot.
        if (value == null || (value instanceof String && Comp.same(L.noneOption, (String) value))) {
            return buildImageComponent(ImageConfigFactory.getImageConfigNoError("None").getImage(), "None");
        }
        if (!(value instanceof NamedObjectDelegate)) {
            Logger.logError("Object not an ImageConfig : " + (value == null ? "NULL" : value.getClass().getName()), // $NON-NLS-2$
                    new Exception());

            return new JLabel("ERROR"); // $NON-NLS-1$
        }

        try {
            NamedObjectDelegate plrs = (NamedObjectDelegate) value;
            String imureal = null;
            // The stellar check runs second, so a value matching both delegate types ends up with
            // the stellar image.
            if (plrs instanceof PlanetDelegate) {
                imureal = ((PlanetDelegate) plrs).getImageForPlanet();
            }
            if (plrs instanceof StellarObjectDelegate) {
                imureal = ((StellarObjectDelegate) plrs).getImage();
            }

            // Delegates without an image, including ones of neither type, fall back to their name
            // in a bordered text label.
            if (imureal == null) {
                Logger.logDebug("No Image : " + value.getClass().getName());
                return new MotBorder(new JLabel(plrs.getName()));
            }

            return buildImageComponent(imureal, plrs.getName());
        } catch (Exception e) {
            Logger.logError("Object not an ImageConfig : " + (value == null ? "NULL" : value.getClass().getName()), // $NON-NLS-2$
                    e);

            return new JLabel("ERROR"); // $NON-NLS-1$
        }
    }

    /**
     * Turns a resource path into a component: loads it through the system class loader, scales and
     * fixes its size when a Size is set, then either pairs it with the name label or wraps it in a
     * MotBorder, falling back to the bare image if the border throws.
     */
    private Component buildImageComponent(String imurls, String name) {
        URL imureal = ClassLoader.getSystemResource(imurls);
        ImageIcon imgi = new ImageIcon(imureal);

        if (size != null) {
            imgi = new ScaledImageIcon(imgi.getImage(), size);
        }

        JLabel imgl = new JLabel(imgi);
        if (size != null) {
            PanelUtils.setTheBloodySize(imgl, size);
        }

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
