/*
 * Offers four planet sort orders as plain text entries and lets callers ask which one is selected;
 * each isBy method compares the selected string against one GameText value.
 */
package mot.client.swing.combos;

import javax.swing.JComboBox;

import mot.common.lang.GameText;

/**
 * A combo containing a list of sort orders for planets.
 */
@SuppressWarnings("serial")
public class PlanetListOrderCombo extends JComboBox
{
    public PlanetListOrderCombo()
    {
        addItem(GameText.orderByName);
        addItem(GameText.orderByPopulation);
        addItem(GameText.orderByTerraform);
        addItem(GameText.orderByProductionOutput);
        // Index 0 makes ordering by name the default.
        this.setSelectedIndex(0);
    }


    public boolean isByName()
    {
        String orderBy = (String)this.getSelectedItem();
        // With no selection each test returns false, so callers may find none of the four orders
        // true.
        if (orderBy == null)
        {
            return false;
        }
        return orderBy.equals(GameText.orderByName);
    }


    public boolean isByPopulation()
    {
        String orderBy = (String)this.getSelectedItem();
        if (orderBy == null)
        {
            return false;
        }
        return orderBy.equals(GameText.orderByPopulation);
    }


    public boolean isByTerraform()
    {
        String orderBy = (String)this.getSelectedItem();
        if (orderBy == null)
        {
            return false;
        }
        return orderBy.equals(GameText.orderByTerraform);
    }


    public boolean isByProductionOutput()
    {
        String orderBy = (String)this.getSelectedItem();
        if (orderBy == null)
        {
            return false;
        }
        return orderBy.equals(GameText.orderByProductionOutput);
    }
}
