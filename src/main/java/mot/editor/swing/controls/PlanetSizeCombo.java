package mot.editor.swing.controls;

import javax.swing.JComboBox;
import javax.swing.ListCellRenderer;

/**
 * Special combo to select the size of a planet for editing
 */
public class PlanetSizeCombo extends JComboBox
{
	private static final int MIN_SIZE = 10;
	private static final int MAX_SIZE = 200;
	private static final int STEP = 10;

	/**
	 * Create a blank combo offering the sizes 10 to 200 in steps of 10
	 * @param renderer renderer used for the items (Integers)
	 */
	public PlanetSizeCombo(ListCellRenderer renderer)
	{
		this.setRenderer(renderer);
		for (int size = MIN_SIZE; size <= MAX_SIZE; size += STEP)
		{
			this.addItem(Integer.valueOf(size));
		}
	}

	/**
	 * Get the selected size
	 */
	public int getPlanetSize()
	{
		return ((Integer)this.getSelectedItem()).intValue();
	}

	/**
	 * Select the size; a size between the steps selects the nearest one, e.g. 94 selects 90.
	 */
	public void setSelection(int size)
	{
		// Rounds half up: 95 selects 100, 94 selects 90.
		int nearest = Math.round((float)size / STEP) * STEP;
		// Sizes out of range clamp: 0 selects 10 and 500 selects 200.
		nearest = Math.max(MIN_SIZE, Math.min(MAX_SIZE, nearest));
		// Index of the size in the list: 90 gives (90 - 10) / 10 = 8.
		this.setSelectedIndex((nearest - MIN_SIZE) / STEP);
	}

	/**
	 * Clear selection
	 */
	public void clear()
	{
		this.setSelectedIndex( -1);
	}
}
