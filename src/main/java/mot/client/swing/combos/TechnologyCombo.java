package mot.client.swing.combos;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;

/**
 * A combo of technologies, each shown by its type and name.
 */
@SuppressWarnings("serial")
public class TechnologyCombo extends JComboBox
{
    /**
     * @param technologies the technologies to choose from, may be null
     * @param sortByCostToResearch true to list the cheapest to research first, else in list order
     */
    public TechnologyCombo(TechnologyList technologies, boolean sortByCostToResearch)
    {
        // Only the displayed text changes; the items stay Technology objects, so getSelectedTech
        // can return them.
        setRenderer(new DefaultListCellRenderer()
        {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
            {
                Object text = (value instanceof Technology) ? ((Technology)value).getFullNameSpaceSeperated() : value;
                return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
            }
        });
        // Adding selects the first technology added. A null or empty list leaves nothing selected,
        // and getSelectedTech then gives null.
        if (technologies != null)
        {
            Technology[] all = technologies.getAllAsArray(sortByCostToResearch);
            for (int i = 0; i < all.length; i++)
            {
                addItem(all[i]);
            }
        }
    }


    /**
     * @return the technology selected, or null
     */
    public Technology getSelectedTech()
    {
        Object item = getSelectedItem();
        return (item instanceof Technology) ? (Technology)item : null;
    }
}
