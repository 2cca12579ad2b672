package mot.editor.swing.controls;

import javax.swing.JComboBox;
import javax.swing.ListCellRenderer;

/**
 * Special combo to select a planet's production, research or reproduction bonus for editing
 */
public class BonusCombo extends JComboBox
{
	/**
	 * The bonuses offered, as fractions: -0.5 is -50%, 0.5 is +50%.
	 */
	private static final double[] BONUSES = { -0.5, -0.25, 0.0, 0.25, 0.5, 1.0 };

	/**
	 * Index of the zero bonus in BONUSES.
	 */
	private static final int NO_BONUS = 2;

	/**
	 * Create a blank combo
	 * @param renderer renderer used for the items (Doubles)
	 */
	public BonusCombo(ListCellRenderer renderer)
	{
		this.setRenderer(renderer);
		for (int i = 0; i < BONUSES.length; i++)
		{
			// Items are boxed Doubles; getBonus casts them back.
			this.addItem(Double.valueOf(BONUSES[i]));
		}
	}

	/**
	 * Get the selected bonus; zero when nothing is selected
	 */
	public double getBonus()
	{
		Object selected = this.getSelectedItem();
		// After clear nothing is selected, and that reads as zero.
		return selected == null ? 0.0 : ((Double)selected).doubleValue();
	}

	/**
	 * Select the item of the bonus; a bonus not offered selects the zero entry, as MoneyBonusCombo
	 * does.
	 */
	public void setSelection(double bonus)
	{
		for (int i = 0; i < BONUSES.length; i++)
		{
			// Exact comparison; every offered value is exact in binary, so 0.25 matches while 0.3
			// falls through to zero.
			if (BONUSES[i] == bonus)
			{
				this.setSelectedIndex(i);
				return;
			}
		}
		this.setSelectedIndex(NO_BONUS);
	}

	/**
	 * Clear selection
	 */
	public void clear()
	{
		// -1 leaves nothing selected.
		this.setSelectedIndex( -1);
	}
}
