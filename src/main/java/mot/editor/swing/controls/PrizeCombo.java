package mot.editor.swing.controls;

import javax.swing.JComboBox;

import mot.client.swing.renderers.CellRendererPrize;
import mot.engine.prizes.BoraliumPrize;
import mot.engine.prizes.CraftPrize;
import mot.engine.prizes.MoneyPrize;
import mot.engine.prizes.Prize;

/**
 * Special combo to select the prize left at a solar system for editing
 */
public class PrizeCombo extends JComboBox
{
	/**
	 * Create the combo with the prize the system holds selected. The first entry (shown empty) is
	 * no prize; the solar system's own prize, when it has one, comes next so it can be kept.
	 * @param prize the prize the system holds, or null
	 */
	public PrizeCombo(Prize prize)
	{
		this.setRenderer(new CellRendererPrize());

		// The empty entry at index 0 stands for no prize; getPrize() returns it as null.
		this.addItem(null);
		if (prize != null)
		{
			this.addItem(prize);
		}
		this.addItem(new MoneyPrize(250));
		this.addItem(new MoneyPrize(500));
		this.addItem(new MoneyPrize(1000));
		this.addItem(new BoraliumPrize(5));
		this.addItem(new CraftPrize());

		// The held prize sits at index 1 only when one was given, so index 1 selects it; with no
		// prize given, index 0 selects no prize.
		this.setSelectedIndex(prize == null ? 0 : 1);
	}

	/**
	 * Get the selected prize, or null for no prize
	 */
	public Prize getPrize()
	{
		return (Prize)this.getSelectedItem();
	}
}
