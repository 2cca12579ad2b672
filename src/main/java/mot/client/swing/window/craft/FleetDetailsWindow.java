/*
 * Shows one fleet: its description above a scrollable list with one row per craft, and a row of
 * buttons. The list is built with this window as its click listener, so a click on a row comes
 * back to click, which opens a CraftDetailsWindow for that craft. For the owner, a rename goes to
 * the server and the window closes when the server answers.
 */
package mot.client.swing.window.craft;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import mot.client.deligates.CraftDelegate;
import mot.client.deligates.FleetDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotButtonPanel;
import mot.client.swing.common.MotLabel;
import mot.client.swing.lists.FakeList;
import mot.client.swing.lists.FakePanelList;
import mot.client.swing.lists.FakePanelListClickListener;
import mot.client.swing.window.common.MotInputDialog;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.common.actions.CloseButton;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * The details of a fleet: its description and its crafts; a click on a craft opens its details.
 * The owner may rename the fleet.
 */
public class FleetDetailsWindow extends MotInternalWindow implements FakePanelListClickListener
{
	private FleetDelegate fleet;
	/**
	 * Created before the constructor body runs, with this window as listener; its content is set
	 * once, below.
	 */
	private FakePanelList craftList = new FakePanelList(this, true);

	public FleetDetailsWindow(MotInternalWindow parent, UserPlayerDelegate owner, FleetDelegate fleet) throws ApplicationError, ValidationError
	{
		super(owner, parent, GameText.fleetDetails + " : " + fleet.getName(), null);
		this.fleet = fleet;

		CraftDelegate[] crafts = fleet.getCrafts();
		// A fleet with no crafts array gives an empty list rather than a failure.
		int qty = (crafts == null) ? 0 : crafts.length;
		JPanel[] rows = new JPanel[qty];
		for (int i = 0; i < qty; i++)
		{
			// Every row is a MooRow, which click relies on when it casts the panel back.
			rows[i] = new MooRow(crafts[i]);
		}
		craftList.setContent(rows);

		ComponentTable content = new ComponentTable("HV", 2, 1, 5, 0, 5);
		content.setOpaque(true);
		content.setBackground(FakeList.BACKGROUND);
		content.add(new MotLabel(fleet.getDescription(1, true, true), 2, true));
		content.add(craftList.getScrollPane(), "HVS");
		getContentPane().add(wrapContent(content), BorderLayout.CENTER);

		MotButtonPanel buttons = new MotButtonPanel();
		if (fleet.isOwnedBy(owner))
		{
			buttons.add(new MotButton(GameText.rename)
			{
				@Override
				protected void performAction() throws ApplicationError, ValidationError
				{
					String name = MotInputDialog.showInPopup(FleetDetailsWindow.this, GameText.rename, GameText.fleetWillBeCalled);
					// Null means cancelled; a blank name is ignored and any other is sent trimmed,
					// so " Home Fleet " becomes "Home Fleet".
					if (name != null && name.trim().length() > 0)
						ProxyStore.getInstance().renameMoo(FleetDetailsWindow.this.fleet, name.trim(), new CompletedCallback()
						{
							public void complete(Object result) throws ApplicationError, ValidationError
							{
								hide();
							}
						}, this);
				}
			});
		}
		buttons.add(new CloseButton(this));
		getContentPane().add(buttons, BorderLayout.SOUTH);
		show();
	}

	@Override
	public void click(JPanel panel)
	{
		// click declares no checked exceptions, so failures while opening the craft window are
		// reported to the main window instead: validation errors as such, and any other exception
		// as an application error.
		try
		{
			new CraftDetailsWindow(this, owner, (CraftDelegate)((MooRow)panel).getMoo());
		}
		catch (ValidationError e)
		{
			MainWindow.getExestingInstance().reportValidationError(e);
		}
		catch (Exception e)
		{
			MainWindow.getExestingInstance().reportApplicationError(e);
		}
	}
}
