package mot.client.swing.renderers;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import mot.client.swing.common.MotLabel;
import mot.common.resources.Resource;
import mot.common.util.Logger;

/**
 * Renders a resource as its title, with its description as the tool tip; a text entry (no
 * resource) is shown as it is.
 */
public class CellRendererResource extends JLabel implements ListCellRenderer {
    /**
     * @see javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList,
     *      java.lang.Object, int, boolean, boolean)
     */
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        if (value == null) {
            // A null value, as a combo's empty selection, is drawn as an empty label.
            return new JLabel();
        }
        if (value instanceof String) {
            // Checked before the type test so that a text entry standing for no resource is shown
            // as it is.
            return new JLabel((String) value);
        }
        if (!(value instanceof Resource)) {
            Logger.logError("Object not a Resource : " + value.getClass().getName(), new Exception());
            // Any other type is logged with the stack of this call and drawn as ERROR.
            return new JLabel("ERROR"); // $NON-NLS-1$
        }
        Resource resource = (Resource) value;
        return new MotLabel(resource.getTitle(), resource.getDescription());
    }
}
