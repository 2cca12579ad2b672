package mot.editor.swing.controls;

import javax.swing.JComboBox;
import javax.swing.ListCellRenderer;

/**
 * Special combo to select the bonus amount for editing
 */
public class MoneyBonusCombo extends JComboBox
{
	/**
	 * Create a blank combo
	 * @param renderer renderer used for the items
	 */
	public MoneyBonusCombo(ListCellRenderer renderer)
	{
		this.setRenderer(renderer);

		// The order of these four items must match the indexes used in setSelection. Inserting a
		// value here means renumbering the indexes there.
		this.addItem(new Integer(0));
		this.addItem(new Integer(25));
		this.addItem(new Integer(50));
		this.addItem(new Integer(100));
	}

	/**
	 * Get the selected bonus
	 */
	public int getBonus()
	{
		return((Integer)this.getSelectedItem()).intValue();
	}

	/**
	 * Select an item
	 */
	public void setSelection(int bonus)
	{
		if (bonus == 0)
		{
			this.setSelectedIndex(0);
		}
		else if (bonus == 25)
		{
			this.setSelectedIndex(1);
		}
		else if (bonus == 50)
		{
			this.setSelectedIndex(2);
		}
		else if (bonus == 100)
		{
			this.setSelectedIndex(3);
		}
		else
		{
			// Any bonus other than 0, 25, 50 or 100 falls back to the zero entry rather than
			// leaving the previous selection in place.
			this.setSelectedIndex(0);
		}

	}

	/**
	 * Clear selection
	 */
	public void clear()
	{
		this.setSelectedIndex( -1);
	}
}
