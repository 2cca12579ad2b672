/*
 * Offers a fixed list for choosing one resource: a "no resource" text entry at index 0, followed
 * by one instance of each of seven resource types. getResource maps the chosen entry back to a
 * Resource, or null. setSelection maps a Resource to its index by runtime type. The order of the
 * addItem calls and the indices in setSelection must agree, so a change to one needs the same
 * change to the other.
 */
package mot.editor.swing.controls;

import javax.swing.JComboBox;

import mot.client.swing.renderers.CellRendererResource;
import mot.common.lang.GameText;
import mot.common.resources.Resource;
import mot.common.resources.ResourceAntiMatter;
import mot.common.resources.ResourceBoralium;
import mot.common.resources.ResourceCloakPalm;
import mot.common.resources.ResourceEnergySpores;
import mot.common.resources.ResourcePsiFungus;
import mot.common.resources.ResourceTritanOre;
import mot.common.resources.ResourceWarpCrystal;

/**
 * Special combo for displaying available resources
 */
public class ResourceCombo extends JComboBox
{
	/**
	 * Create a blank combo
	 */
	public ResourceCombo()
	{
		this.setRenderer(new CellRendererResource());

		// Index 0 is the entry that setSelection uses for null and for unknown resource types.
		this.addItem(GameText.noResource);
		// These seven calls fix indices 1 to 7 in this order, and setSelection depends on that
		// order.
		this.addItem(new ResourceAntiMatter());
		this.addItem(new ResourceCloakPalm());
		this.addItem(new ResourcePsiFungus());
		this.addItem(new ResourceTritanOre());
		this.addItem(new ResourceWarpCrystal());
		this.addItem(new ResourceBoralium());
		this.addItem(new ResourceEnergySpores());
	}

	/**
	 * Get the selected resource
	 */
	public Resource getResource()
	{
		// Gives null for the text entry and for a cleared combo (index -1), because neither passes
		// the instanceof check.
		Object selected = this.getSelectedItem();

		if (selected instanceof Resource)
		{
			return((Resource)selected);
		}

		return(null);
	}

	/**
	 * Select an item
	 */
	public void setSelection(Resource resource)
	{
		// Null selects the "no resource" entry rather than clearing the combo.
		if (resource == null)
		{
			this.setSelectedIndex(0);
			return;
		}

		// The checks use instanceof, so a subclass of one of these types maps to that type's
		// index. For example, a ResourceBoralium selects index 6, and any type not listed falls to
		// index 0.
		if (resource instanceof ResourceAntiMatter)
		{
			this.setSelectedIndex(1);
		}
		else if (resource instanceof ResourceCloakPalm)
		{
			this.setSelectedIndex(2);
		}
		else if (resource instanceof ResourcePsiFungus)
		{
			this.setSelectedIndex(3);
		}
		else if (resource instanceof ResourceTritanOre)
		{
			this.setSelectedIndex(4);
		}
		else if (resource instanceof ResourceWarpCrystal)
		{
			this.setSelectedIndex(5);
		}
		else if (resource instanceof ResourceBoralium)
		{
			this.setSelectedIndex(6);
		}
		else if (resource instanceof ResourceEnergySpores)
		{
			this.setSelectedIndex(7);
		}
		else
		{
			this.setSelectedIndex(0);
		}
	}

	/**
	 * Clear selection
	 */
	public void clear()
	{
		// Index -1 leaves nothing selected, so getResource returns null until an entry is picked.
		this.setSelectedIndex( -1);
	}
}
