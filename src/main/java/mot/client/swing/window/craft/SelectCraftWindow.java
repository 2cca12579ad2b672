package mot.client.swing.window.craft;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

import mot.client.deligates.CraftDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.common.MotLabel;
import mot.client.swing.lists.FakePanelList;
import mot.client.swing.lists.FakePanelListClickListener;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.common.actions.CloseButton;
import mot.common.lang.GameText;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Picker of a craft: choosing one stores it in craft and hides the window; callers wait for the
 * window to close and read craft, which cancel leaves null.
 */
public class SelectCraftWindow extends MotInternalWindow implements FakePanelListClickListener
{
	private static final Dimension SIZE = new Dimension(350, 400);

	/**
	 * The craft chosen, or null.
	 */
	public CraftDelegate craft = null;

	private FakePanelList craftList = new FakePanelList(this, true);

	/**
	 * @param message shown above the crafts; null for none
	 */
	public SelectCraftWindow(UserPlayerDelegate owner, MotInternalWindow parent, CraftDelegate[] crafts, String message) throws ApplicationError, ValidationError
	{
		super(owner, parent, L.selectCraftTitle, SIZE);
		// A null crafts array gives an empty list rather than a failure.
		int qty = (crafts == null) ? 0 : crafts.length;
		JPanel[] rows = new JPanel[qty];
		for (int i = 0; i < qty; i++)
		{
			rows[i] = new MooRow(crafts[i]);
		}
		craftList.setContent(rows);

		if (message != null)
		{
			getContentPane().add(new MotLabel(message, 2, SwingConstants.CENTER, true), BorderLayout.NORTH);
		}
		getContentPane().add(craftList.getScrollPane(), BorderLayout.CENTER);
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		// Cancel closes the window without a click, so craft stays null.
		buttonPanel.add(new CloseButton(GameText.cancel, this));
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		show();
	}

	@Override
	public void click(JPanel panel)
	{
		// The rows are built only from the crafts passed in, so each one holds a CraftDelegate.
		craft = (CraftDelegate)((MooRow)panel).getMoo();
		// craft is set before the window hides, so a caller waiting for the close sees the choice.
		hide();
	}
}
