/*
 * Renders a CraftDesign in a Swing list as a picture of its hull, optionally scaled to a fixed
 * Size and optionally captioned with the design name. Each call builds a fresh component rather
 * than reconfiguring this label, and the selection and focus flags do not change the result. The
 * two fields are set only through the constructors and shape every cell the instance draws.
 */
package mot.client.swing.renderers;

import java.awt.Component;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import mot.client.bean.CraftGraphicsWrapper;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotBorder;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.icons.ScaledImageIcon;
import mot.common.bean.Size;
import mot.common.designs.CraftDesign;
import mot.common.util.Logger;

public class CellRendererCraftDesign extends JLabel implements ListCellRenderer {
    /**
     * Target size for the hull image; null keeps the image at its natural size and skips both
     * scaling and sizing.
     */
    private Size size;

    /**
     * When true the cell shows the image plus the name without a border; when false it shows the
     * bordered image alone.
     */
    private boolean displayLabel = false;

    public CellRendererCraftDesign() {
        super();
    }

    public CellRendererCraftDesign(Size size) {
        super();
        this.size = size;
    }

    public CellRendererCraftDesign(Size size, boolean displayLabel) {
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
        // Null cells, such as an empty combo box selection, render as a blank label.
        if (value == null) {
            return new JLabel();
        }
        // Any other type is logged with a stack trace and shown as the text ERROR instead of
        // throwing.
        if (!(value instanceof CraftDesign)) {
            Logger.logError("Object not an ImageConfig : " + (value == null ? "NULL" : value.getClass().getName()), // $NON-NLS-2$
                    new Exception());
            return new JLabel("ERROR"); // $NON-NLS-1$

        }
        String techName = ((CraftDesign) value).getName();

        // The hull's default image path is resolved as a resource name through the system class
        // loader, so it is relative to the classpath root.
        URL imureal = ClassLoader.getSystemResource(CraftGraphicsWrapper.getDefaultImageNoError(((CraftDesign) value)
                .getHull()));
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
            mp.add(new MotLabel(techName));
            return mp;
        }

        // If the border cannot be built, the plain image label is returned instead.
        try {
            return new MotBorder(imgl);
        } catch (Exception e) {
            // fall back to the label without a border
        }
        return imgl;
    }
}
