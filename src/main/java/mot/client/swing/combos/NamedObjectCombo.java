package mot.client.swing.combos;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

import mot.common.bean.NamedObjectI;
import mot.common.lang.GameText;
import mot.common.util.Comp;

/**
 * A combo of named objects, each shown by its name.
 */
@SuppressWarnings("serial")
public class NamedObjectCombo extends JComboBox
{
    private boolean includeEmptyItem;


    /**
     * @param objects the objects to choose from, may be null
     * @param includeEmptyItem true to offer the none option first
     */
    public NamedObjectCombo(NamedObjectI[] objects, boolean includeEmptyItem)
    {
        this.includeEmptyItem = includeEmptyItem;
        setRenderer(new DefaultListCellRenderer()
        {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
            {
                // Items that are not named objects, such as the none option, are shown as they
                // are.
                Object text = (value instanceof NamedObjectI) ? ((NamedObjectI)value).getName() : value;
                return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
            }
        });
        if (includeEmptyItem)
        {
            addItem(GameText.noneOption);
        }
        for (int i = 0; objects != null && i < objects.length; i++)
        {
            addItem(objects[i]);
        }
        // Adding to an empty combo selects the first item added, so this puts the selection back
        // on the none option, or on nothing.
        clear();
    }


    /**
     * Selects the object of the same name; null selects the none option, or nothing without one.
     */
    public void setSelection(NamedObjectI object)
    {
        if (object == null)
        {
            clear();
            return;
        }
        for (int i = 0; i < getItemCount(); i++)
        {
            Object item = getItemAt(i);
            // Matches by name, not by instance. The none option never matches, and a name not
            // listed leaves the selection as it was.
            if (item instanceof NamedObjectI && Comp.same(((NamedObjectI)item).getName(), object.getName()))
            {
                setSelectedIndex(i);
                return;
            }
        }
    }


    /**
     * Selects the none option, or nothing when there is none.
     */
    public void clear()
    {
        setSelectedIndex(includeEmptyItem && getItemCount() > 0 ? 0 : -1);
    }
}
