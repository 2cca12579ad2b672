package mot.client.swing.window.galaxy.actions;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.common.MotBorder;
import mot.client.swing.common.MotButtonPanel;
import mot.client.swing.lists.FakeList;
import mot.client.swing.renderers.CellRendererCraftDesign;
import mot.client.swing.window.common.MotInputDialog;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.common.actions.CloseButton;
import mot.client.swing.window.craft.CraftDesignPanel;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowMenuButton;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.Size;
import mot.common.command_results.CraftDesignCR;
import mot.common.designs.CraftDesign;
import mot.common.designs.CraftDesigns;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Menu button bound to 'd' that opens the player's craft designs.
 */
public class ActionButtonOpenCraftDesignWin extends GalaxyWindowMenuButton implements MotGalaxyMapActions
{
	public ActionButtonOpenCraftDesignWin(GalaxyWindowListener ll) throws ApplicationError
	{
		super(ll, "Craft Design", 'd');
		setTip(GameText.openCraftDesignDescription);
	}

	@Override
	protected void runAction() throws ApplicationError, ValidationError
	{
		new CraftDesignWindow(getPlayer());
	}

	/**
	 * The player's craft designs: the list on the left, the design picked shown beside it. New
	 * asks for a name and has the server design a military craft under it; Delete removes the
	 * design picked.
	 */
	static class CraftDesignWindow extends MotInternalWindow
	{
		private static final Dimension SIZE = new Dimension(750, 550);
		private static final Dimension LIST_SIZE = new Dimension(200, 400);

		private JList<CraftDesign> designList = new JList<CraftDesign>();
		private JPanel designPanel = new JPanel(new BorderLayout());

		CraftDesignWindow(UserPlayerDelegate owner) throws ApplicationError
		{
			super(owner, null, GameText.craftDesignListWindowTitle, SIZE);
			designList.setCellRenderer(new CellRendererCraftDesign(new Size(25, 25), true));
			designList.setBackground(FakeList.BACKGROUND);
			designList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			designList.addListSelectionListener(new ListSelectionListener()
			{
				@Override
				public void valueChanged(ListSelectionEvent e)
				{
					if (!e.getValueIsAdjusting())
					{
						showDesign(designList.getSelectedValue());
					}
				}
			});
			JScrollPane listPane = new JScrollPane(designList);
			listPane.setPreferredSize(LIST_SIZE);
			designPanel.setOpaque(false);
			getContentPane().add(new MotBorder(listPane, GameText.availableCraftDesigns), BorderLayout.WEST);
			getContentPane().add(designPanel, BorderLayout.CENTER);

			MotButtonPanel buttons = new MotButtonPanel();
			buttons.add(new NewDesignButton());
			buttons.add(new DeleteDesignButton());
			buttons.add(new CloseButton(this));
			getContentPane().add(buttons, BorderLayout.SOUTH);

			showDesigns(null);
			show();
		}

		/**
		 * Lists the designs again, picking the one of the name given, or the first.
		 */
		private void showDesigns(String selectedName) throws ApplicationError
		{
			CraftDesigns designs = getOwner().getCraftDesigns();
			CraftDesign[] list = (designs == null) ? new CraftDesign[0] : designs.getCraftDesigns();
			designList.setListData(list);
			int selected = (list.length > 0) ? 0 : -1;
			for (int i = 0; i < list.length; i++)
			{
				if (list[i].getName().equals(selectedName))
				{
					selected = i;
				}
			}
			if (selected >= 0)
			{
				designList.setSelectedIndex(selected);
			}
			else
			{
				showDesign(null);
			}
		}

		private void showDesign(CraftDesign design)
		{
			designPanel.removeAll();
			try
			{
				if (design != null)
				{
					designPanel.add(new CraftDesignPanel(getOwner(), getOwner(), null, design, null, null, null, null, null), BorderLayout.CENTER);
				}
			}
			catch (ValidationError e)
			{
				MainWindow.getExestingInstance().reportValidationError(e);
			}
			catch (ApplicationError e)
			{
				MainWindow.getExestingInstance().reportApplicationError(e);
			}
			designPanel.revalidate();
			designPanel.repaint();
		}

		private class NewDesignButton extends MotButton
		{
			private NewDesignButton()
			{
				super(GameText.newLabel);
				setToolTipText(GameText.newCraftDesignTooltip);
			}

			@Override
			protected void performAction() throws ApplicationError, ValidationError
			{
				final String name = MotInputDialog.showInPopup(CraftDesignWindow.this, GameText.craftDesign, GameText.pleaseEnterName);
				if (name == null || name.trim().length() == 0)
				{
					return;
				}
				CraftDesigns designs = getOwner().getCraftDesigns();
				if (designs != null && designs.get(name.trim()) != null)
				{
					throw new ValidationError(GameText.craftDesignNameTaken);
				}
				// the server designs the craft, which is then added under the name given
				ProxyStore.getInstance().designMilitaryCraft(null, null, new CompletedCallback()
				{
					@Override
					public void complete(Object result) throws ApplicationError, ValidationError
					{
						CraftDesign design = ((CraftDesignCR) result).getResult();
						design.setName(name.trim());
						ProxyStore.getInstance().addCraftDesign(design, new CompletedCallback()
						{
							@Override
							public void complete(Object added) throws ApplicationError, ValidationError
							{
								showDesigns(name.trim());
							}
						}, NewDesignButton.this);
					}
				}, this);
			}
		}

		private class DeleteDesignButton extends MotButton
		{
			private DeleteDesignButton()
			{
				super(GameText.delete);
				setToolTipText(GameText.deleteCraftDesignTooltip);
			}

			@Override
			protected void performAction() throws ApplicationError, ValidationError
			{
				CraftDesign design = designList.getSelectedValue();
				if (design == null)
				{
					throw new ValidationError(GameText.noCraftDesignSpecifiedShort);
				}
				ProxyStore.getInstance().removeCraftDesign(design.getName(), new CompletedCallback()
				{
					@Override
					public void complete(Object result) throws ApplicationError, ValidationError
					{
						showDesigns(null);
					}
				}, this);
			}
		}
	}
}
