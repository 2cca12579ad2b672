package mot.client.swing.renderers;

import java.awt.Component;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.config.ImageConfig;
import mot.client.swing.icons.ScaledImageIcon;
import mot.common.bean.Size;
import mot.common.util.Logger;

/**
 * Renders an ImageConfig as its picture, scaled to the size given, with its name beside it.
 */
public class CellRendererImageConfig extends JLabel implements ListCellRenderer {
    private Size size;

    public CellRendererImageConfig(Size size) {
        super();
        this.size = size;
    }

    /**
     * @see javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList,
     *      java.lang.Object, int, boolean, boolean)
     */
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        // A combo asks for its empty selection with null.
        if (value == null) {
            return new JLabel();
        }
        if (!(value instanceof ImageConfig)) {
            Logger.logError("Object not an ImageConfig : " + value.getClass().getName(), new Exception());
            return new JLabel("ERROR"); // $NON-NLS-1$
        }
        ImageConfig config = (ImageConfig) value;

        // Built anew for each row and transparent unless selected, so the list's own background
        // shows behind unselected rows.
        ComponentTable table = new ComponentTable("RC,HVSP", 1, 2, 0, 3, 0);
        MotLabel name = new MotLabel(config.getName());
        table.setOpaque(isSelected);
        // list may be null; then the selection colours are not applied.
        if (isSelected && list != null) {
            table.setBackground(list.getSelectionBackground());
            name.setForeground(list.getSelectionForeground());
        }
        table.add(buildImageLabel(config.getImage()));
        table.add(name);
        return table;
    }

    /**
     * The picture from the class path, or an empty label of the same size when there is none.
     */
    private JLabel buildImageLabel(String image) {
        // getSystemResource returns null for a path that is not on the class path, the same as for
        // no image at all.
        URL url = (image == null) ? null : ClassLoader.getSystemResource(image);
        JLabel label;
        if (url == null) {
            Logger.logWarning("CellRendererImageConfig no image " + image);
            label = new JLabel();
        } else {
            ImageIcon icon = new ImageIcon(url);
            if (size != null) {
                // The picture is scaled only when a size is given; otherwise it keeps its own
                // size.
                icon = new ScaledImageIcon(icon.getImage(), size);
            }
            label = new JLabel(icon);
        }
        // The size is set even when there is no picture, so rows with and without pictures line
        // up.
        if (size != null) {
            PanelUtils.setTheBloodySize(label, size);
        }
        return label;
    }
}
