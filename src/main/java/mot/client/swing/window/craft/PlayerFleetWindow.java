/*
 * Builds a list of the owner's fleets and of the crafts that belong to no fleet, one MooRow for
 * each, in a scroll pane with a close button. A click opens a fleet window or a craft window for
 * the row's delegate. Any error from opening that window is reported through the main window
 * instead of being thrown.
 */
package mot.client.swing.window.craft;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JPanel;

import mot.client.deligates.CraftDelegate;
import mot.client.deligates.FleetDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.swing.common.MotButtonPanel;
import mot.client.swing.lists.FakePanelList;
import mot.client.swing.lists.FakePanelListClickListener;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.common.actions.CloseButton;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * The player's fleets and the crafts in none, one row each; a click opens the details of the
 * fleet or craft.
 */
public class PlayerFleetWindow extends MotInternalWindow implements FakePanelListClickListener
{
	/**
	 * This window is the list's click listener, so each chosen row comes back through click below.
	 */
	private FakePanelList mooList = new FakePanelList(this, true);

	public PlayerFleetWindow(MotInternalWindow parent, UserPlayerDelegate owner) throws ApplicationError, ValidationError
	{
		super(owner, parent, GameText.fleetDetails, null);
		// A null array from the cache leaves the list empty; the loop condition checks it on every
		// pass.
		MoveableOwnedObjectDelegate[] moos = DeligateCacheManager.getMoos(owner);
		ArrayList<JPanel> rows = new ArrayList<JPanel>();
		for (int i = 0; moos != null && i < moos.length; i++)
		{
			// A craft in a fleet is left out, since its fleet's row stands for it. For example,
			// fleet F, craft A in F and craft B in no fleet give two rows: F and B.
			if (moos[i] instanceof FleetDelegate || (moos[i] instanceof CraftDelegate && ((CraftDelegate)moos[i]).getFleet() == null))
				rows.add(new MooRow(moos[i]));
		}
		mooList.setContent(rows.toArray(new JPanel[rows.size()]));
		getContentPane().add(wrapContent(mooList.getScrollPane()), BorderLayout.CENTER);
		MotButtonPanel buttons = new MotButtonPanel();
		buttons.add(new CloseButton(this));
		getContentPane().add(buttons, BorderLayout.SOUTH);
		show();
	}

	@Override
	public void click(JPanel panel)
	{
		// The list only holds MooRow panels built above, so this cast holds.
		MoveableOwnedObjectDelegate moo = ((MooRow)panel).getMoo();
		try
		{
			// Only fleets and crafts are put in the list, so anything that is not a fleet is
			// opened as a craft.
			if (moo instanceof FleetDelegate)
				new FleetDetailsWindow(this, owner, (FleetDelegate)moo);
			else
				new CraftDetailsWindow(this, owner, (CraftDelegate)moo);
		}
		catch (ValidationError e)
		{
			// Validation errors get their own report; any other exception falls to the catch
			// below.
			MainWindow.getExestingInstance().reportValidationError(e);
		}
		catch (Exception e)
		{
			MainWindow.getExestingInstance().reportApplicationError(e);
		}
	}
}
