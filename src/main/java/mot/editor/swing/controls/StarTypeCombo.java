package mot.editor.swing.controls;

import javax.swing.JComboBox;

import mot.common.bean.StellarObjectGraphics;
import mot.common.factory.GraphicsFactory;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;

/**
 * Special combo to select the star type of a solar system for editing: one entry for each star
 * type the galaxy graphics hold a star picture for.
 */
public class StarTypeCombo extends JComboBox
{
	/**
	 * Create the combo with nothing selected
	 */
	public StarTypeCombo() throws ApplicationError
	{
		// One entry for each star picture, in the order the galaxy graphics list them, so two
		// pictures of one type give two entries.
		StellarObjectGraphics[] stars = GraphicsFactory.getGalaxyGraphicsList().getStarGraphicsAsArray();
		for (int i = 0; i < stars.length; i++)
		{
			this.addItem(stars[i].getStarType());
		}
		// Index -1 leaves the combo blank until setSelection() picks a type.
		this.setSelectedIndex( -1);
	}

	/**
	 * Get the selected star type, or null when nothing is selected
	 */
	public String getStarType()
	{
		return (String)this.getSelectedItem();
	}

	/**
	 * Select the star type; an unknown type leaves nothing selected.
	 */
	public void setSelection(String starType)
	{
		for (int i = 0; i < this.getItemCount(); i++)
		{
			// The first matching entry wins.
			if (Comp.same(this.getItemAt(i), starType))
			{
				this.setSelectedIndex(i);
				return;
			}
		}
		this.setSelectedIndex( -1);
	}
}
