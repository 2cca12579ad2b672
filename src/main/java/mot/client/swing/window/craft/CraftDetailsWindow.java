/*
 * Shows one craft in a window that is not modal: a left column with its picture and description,
 * beside a CraftDesignPanel for its design, and a row of buttons that depends on who owns the
 * craft. For the owner, rename and leave-fleet requests go to the server through ProxyStore, and
 * one shared callback closes the window when the server answers.
 */
package mot.client.swing.window.craft;

import java.awt.BorderLayout;

import mot.client.deligates.CraftDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotButtonPanel;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.panels.CraftPicturePanel;
import mot.client.swing.window.common.MotInputDialog;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.common.actions.CloseButton;
import mot.common.bean.Size;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * The details of a craft: its picture and description, and its design with the figures it has in
 * battle. The owner may rename the craft or take it out of its fleet.
 */
public class CraftDetailsWindow extends MotInternalWindow
{
	private static final Size PICTURE_SIZE = new Size(300, 300);

	private CraftDelegate craft;

	public CraftDetailsWindow(MotInternalWindow parent, UserPlayerDelegate owner, CraftDelegate craft) throws ApplicationError, ValidationError
	{
		super(owner, parent, GameText.craftDetails + " : " + craft.getName(), null);
		// Must be set before createButtons runs below, because it reads this field to check
		// ownership and fleet.
		this.craft = craft;

		CraftPicturePanel picture = new CraftPicturePanel(4, true, craft);
		PanelUtils.setTheBloodySize(picture, PICTURE_SIZE);
		ComponentTable left = new ComponentTable("HV", 2, 1, 5, 0, 5);
		left.add(picture);
		left.add(new MotLabel(craft.getDescription(2, true, true)), "HVT");

		ComponentTable content = new ComponentTable("HV,HVP", 1, 2, 5, 10, 0);
		content.add(left);
		// Passing the craft makes the panel show the craft's own damage and build quality, so the
		// owner given as viewer is not used for build quality; the null title makes the heading
		// the craft's name.
		content.add(new CraftDesignPanel(owner, craft.getOwnerDelegate(), craft.getOriginDelegate(), craft.getCraftDesign(), craft, null, null, null,
				null), "HVPS");
		getContentPane().add(wrapContent(content), BorderLayout.CENTER);
		getContentPane().add(createButtons(), BorderLayout.SOUTH);
		// Returns right after showing; unlike the selection dialogs, it does not wait for the
		// window to close.
		show();
	}

	private MotButtonPanel createButtons() throws ApplicationError
	{
		MotButtonPanel buttons = new MotButtonPanel();
		if (craft.isOwnedBy(owner))
		{
			// the window closes once the server has taken the change, as the craft has changed
			final CompletedCallback close = new CompletedCallback()
			{
				public void complete(Object result) throws ApplicationError, ValidationError
				{
					hide();
				}
			};
			buttons.add(new MotButton(GameText.rename)
			{
				@Override
				protected void performAction() throws ApplicationError, ValidationError
				{
					String name = MotInputDialog.showInPopup(CraftDetailsWindow.this, GameText.rename, GameText.newNamePrompt);
					// The dialog returns null on cancel; a blank answer is dropped and any other
					// is trimmed, so "  Scout " is sent as "Scout".
					if (name != null && name.trim().length() > 0)
						ProxyStore.getInstance().renameMoo(craft, name.trim(), close, this);
				}
			});
			// This button appears only for a craft that is in a fleet.
			if (craft.getFleet() != null)
			{
				MotButton leave = new MotButton(GameText.leave)
				{
					@Override
					protected void performAction() throws ApplicationError, ValidationError
					{
						ProxyStore.getInstance().craftLeaveFleetCmd(craft, close, this);
					}
				};
				leave.setToolTipText(GameText.leaveFleetDescription);
				buttons.add(leave);
			}
		}
		// Every viewer, owner or not, gets the close button.
		buttons.add(new CloseButton(this));
		return buttons;
	}
}
