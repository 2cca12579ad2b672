/*
 * Lets the player browse, build and save craft designs in one internal window that the menu button
 * opens. The window's fields design and newDesign hold the work in progress. Picking from the list
 * loads a new design built from the pick and clears newDesign. New starts a named empty design and
 * sets newDesign. Clicks on equipment, auto design, Update and Close all act on that field. Server
 * requests go through ProxyStore, and their callbacks relist the designs or redraw the design
 * panel once the reply comes.
 */
package mot.client.swing.window.galaxy.actions;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.ArrayList;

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
import mot.client.swing.labels.TechnologyLabelClickListener;
import mot.client.swing.lists.FakeList;
import mot.client.swing.lists.FakeTechnologyLabelList;
import mot.client.swing.renderers.CellRendererCraftDesign;
import mot.client.swing.renderers.CellRendererTechnologyLabel;
import mot.client.swing.window.common.MotInputDialog;
import mot.client.swing.window.common.MotInternalWindow;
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
import mot.common.technology.Computer;
import mot.common.technology.Engine;
import mot.common.technology.Hull;
import mot.common.technology.Scanner;
import mot.common.technology.Shield;
import mot.common.technology.Special;
import mot.common.technology.Technology;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.util.PropertyManager;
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
		// The window's constructor ends by calling show, so nothing more is needed here. Each
		// click builds a fresh window.
		new CraftDesignWindow(getPlayer());
	}

	/**
	 * The player's craft designs: the list on the left, the design being put together beside it
	 * (a copy of the one picked, or a new one), the equipment the player knows on the right. New
	 * asks for a name and starts an empty design; a click on an item of equipment adds it to the
	 * design; Auto and Auto Colony have the server design a military or colony craft in its
	 * place; Update saves the design, Close saves a new one and closes; Delete removes the design
	 * picked.
	 */
	static class CraftDesignWindow extends MotInternalWindow implements TechnologyLabelClickListener
	{
		/**
		 * Preferred pixel sizes of the whole window, the design list pane and the equipment pane.
		 * The design panel in the centre of the BorderLayout takes whatever width is left.
		 */
		private static final Dimension SIZE = new Dimension(1000, 600);
		private static final Dimension LIST_SIZE = new Dimension(200, 400);
		private static final Dimension EQUIPMENT_SIZE = new Dimension(220, 300);

		private JList<CraftDesign> designList = new JList<CraftDesign>();
		private JPanel designPanel = new JPanel(new BorderLayout());
		/**
		 * The window itself is the TechnologyLabelClickListener handed to the renderer here. It is
		 * the only place the window is given out as one, and leftClick and rightClick below
		 * implement that interface.
		 */
		private FakeTechnologyLabelList equipmentList = new FakeTechnologyLabelList(new CellRendererTechnologyLabel(false, true, false,
				new Size(20, 20), true, 2, false, null, null, false, this, null, null));
		/**
		 * The design being edited. It is built from the list's pick, created by New, or replaced
		 * by an auto design. It is null when the list is empty. Each change to it is followed by
		 * showDesign.
		 */
		private CraftDesign design;
		/**
		 * True after New, false after a pick from the list. It decides whether Close saves before
		 * hiding. Auto design leaves it unchanged.
		 */
		private boolean newDesign;

		CraftDesignWindow(UserPlayerDelegate owner) throws ApplicationError
		{
			super(owner, null, GameText.craftDesignListWindowTitle, SIZE);
			designList.setCellRenderer(new CellRendererCraftDesign(new Size(25, 25), true));
			designList.setBackground(FakeList.BACKGROUND);
			// Single selection means getSelectedValue names exactly the one design that the
			// listener and Delete act on.
			designList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			designList.addListSelectionListener(new ListSelectionListener()
			{
				@Override
				public void valueChanged(ListSelectionEvent e)
				{
					// Skips adjusting events and any event whose selected value is null, such as
					// the one fired by clearSelection. Without this, New's empty design would be
					// overwritten at once.
					if (!e.getValueIsAdjusting() && designList.getSelectedValue() != null)
					{
						// A new object is built from the pick rather than used as it is, so edits
						// go to that object.
						design = new CraftDesign(designList.getSelectedValue());
						newDesign = false;
						showDesign();
					}
				}
			});
			JScrollPane listPane = new JScrollPane(designList);
			listPane.setPreferredSize(LIST_SIZE);
			designPanel.setOpaque(false);
			getContentPane().add(new MotBorder(listPane, GameText.availableCraftDesigns), BorderLayout.WEST);
			getContentPane().add(designPanel, BorderLayout.CENTER);

			// a button for each kind of equipment, from hull to special
			JPanel kinds = new JPanel(new GridLayout(0, 1));
			kinds.add(new EquipmentButton(GameText.hull, GameText.hullTooltip, Hull.class));
			kinds.add(new EquipmentButton(GameText.engine, GameText.engineTooltip, Engine.class));
			kinds.add(new EquipmentButton(GameText.weapons, GameText.weaponTooltip, Weapon.class));
			kinds.add(new EquipmentButton(GameText.shields, GameText.shieldTooltip, Shield.class));
			kinds.add(new EquipmentButton(GameText.scanners, GameText.scannerTooltip, Scanner.class));
			kinds.add(new EquipmentButton(GameText.computer, GameText.computerTooltip, Computer.class));
			kinds.add(new EquipmentButton(GameText.special, GameText.specialTooltip, Special.class));
			// the list at the top of its pane, each item its own height
			JPanel equipmentTop = new JPanel(new BorderLayout());
			equipmentTop.add(equipmentList, BorderLayout.NORTH);
			JScrollPane equipmentPane = new JScrollPane(equipmentTop);
			equipmentPane.setPreferredSize(EQUIPMENT_SIZE);
			JPanel equipment = new JPanel(new BorderLayout());
			equipment.setOpaque(false);
			equipment.add(kinds, BorderLayout.NORTH);
			equipment.add(equipmentPane, BorderLayout.CENTER);
			getContentPane().add(equipment, BorderLayout.EAST);

			MotButtonPanel buttons = new MotButtonPanel();
			buttons.add(new NewDesignButton());
			buttons.add(new AutoDesignButton(GameText.auto, false));
			buttons.add(new AutoDesignButton(GameText.autoColony, true));
			buttons.add(new SaveDesignButton(GameText.update, false));
			buttons.add(new DeleteDesignButton());
			buttons.add(new SaveDesignButton(GameText.closeLabel, true));
			getContentPane().add(buttons, BorderLayout.SOUTH);

			// Filling the list before show selects the first design, which fills the design panel
			// through the selection listener.
			showDesigns(null);
			show();
		}

		/**
		 * Lists the designs again, picking the one of the name given, or the first.
		 */
		private void showDesigns(String selectedName) throws ApplicationError
		{
			CraftDesigns designs = getOwner().getCraftDesigns();
			// With no designs object, an empty array is listed. The list is then cleared and the
			// else branch below empties the panel.
			CraftDesign[] list = (designs == null) ? new CraftDesign[0] : designs.getCraftDesigns();
			designList.setListData(list);
			// The default is index 0, and the loop keeps the last name match. For example, with
			// designs A, B, C and the name B, selected goes from 0 to 1. A null name matches
			// nothing, so the first design is picked.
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
				// setListData resets the list model, which clears the selection. This call
				// therefore always fires the listener, which rebuilds design and clears newDesign.
				designList.setSelectedIndex(selected);
			}
			else
			{
				design = null;
				showDesign();
			}
		}

		/**
		 * Shows the design being put together, with its remaining space.
		 */
		private void showDesign()
		{
			// The old panel is always removed, so with no design the centre is left blank.
			designPanel.removeAll();
			try
			{
				if (design != null)
				{
					// The owner is passed twice, and the colour comes from the mandatory
					// window.main.colour property. The panel is rebuilt on every change rather
					// than updated.
					designPanel.add(new CraftDesignPanel(getOwner(), getOwner(), null, design, null, null, null, null,
						PropertyManager.getMandatoryAsColor("window.main.colour")), BorderLayout.CENTER);
				}
			}
			catch (ValidationError e)
			{
				// Errors are reported, not thrown, because showDesign is called from the selection
				// listener, which may throw neither.
				MainWindow.getExestingInstance().reportValidationError(e);
			}
			catch (ApplicationError e)
			{
				MainWindow.getExestingInstance().reportApplicationError(e);
			}
			// Both revalidate and repaint are needed after removeAll and add on a container
			// already shown; otherwise the old content stays on screen.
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
				// A null or blank answer leaves the current design untouched.
				if (name == null || name.trim().length() == 0)
				{
					return;
				}
				CraftDesigns designs = getOwner().getCraftDesigns();
				// Only saved designs are checked, and after trimming, so a typed " A " clashes
				// with a saved "A".
				if (designs != null && designs.get(name.trim()) != null)
				{
					throw new ValidationError(GameText.craftDesignNameTaken);
				}
				// The event this fires has no selected value, so the listener leaves the new
				// design alone.
				designList.clearSelection();
				design = new CraftDesign(name.trim());
				newDesign = true;
				showDesign();
			}
		}

		/**
		 * Lists the equipment of one kind that the player knows.
		 */
		private class EquipmentButton extends MotButton
		{
			private Class<? extends Technology> kind;

			private EquipmentButton(String text, String tooltip, Class<? extends Technology> kind)
			{
				super(text);
				setToolTipText(tooltip);
				this.kind = kind;
			}

			@Override
			protected void performAction() throws ApplicationError, ValidationError
			{
				ArrayList<Technology> known = new ArrayList<Technology>();
				// Uses isInstance, so subclasses of the kind are listed too. The equipment list is
				// replaced on each press, not added to.
				for (Technology technology : getOwner().getTechnologies().getAllAsArray())
				{
					if (kind.isInstance(technology))
					{
						known.add(technology);
					}
				}
				equipmentList.setContent(known.toArray(new Technology[known.size()]), null);
			}
		}

		/**
		 * Adds the item of equipment clicked to the design.
		 */
		@Override
		public void leftClick(Technology technology)
		{
			try
			{
				// A click before New or a pick is refused with a message, rather than failing on a
				// null design.
				if (design == null)
				{
					throw new ValidationError(GameText.noCraftDesignSpecifiedShort);
				}
				// If add throws, the error is reported below and the panel is not redrawn.
				design.add(technology);
				showDesign();
			}
			catch (ValidationError e)
			{
				MainWindow.getExestingInstance().reportValidationError(e);
			}
			catch (ApplicationError e)
			{
				MainWindow.getExestingInstance().reportApplicationError(e);
			}
		}

		@Override
		public void rightClick(Technology technology)
		{
			// only a left click adds equipment
		}

		/**
		 * Has the server design a military or a colony craft in place of the design being put
		 * together, under its name.
		 */
		private class AutoDesignButton extends MotButton
		{
			private boolean colony;

			private AutoDesignButton(String text, boolean colony)
			{
				super(text);
				this.colony = colony;
			}

			@Override
			protected void performAction() throws ApplicationError, ValidationError
			{
				if (design == null)
				{
					throw new ValidationError(GameText.noCraftDesignSpecifiedShort);
				}
				// The name is captured now because design may change before the reply. The reply
				// is renamed to it, so a later save keeps the player's chosen name.
				final String name = design.getName();
				CompletedCallback designed = new CompletedCallback()
				{
					@Override
					public void complete(Object result) throws ApplicationError, ValidationError
					{
						// null when the player can build no colony craft
						CraftDesign auto = ((CraftDesignCR) result).getResult();
						if (auto != null)
						{
							auto.setName(name);
							// design is swapped whole while newDesign keeps its value. So Close on
							// a design picked from the list still hides the window without saving
							// the auto result.
							design = auto;
							showDesign();
						}
					}
				};
				if (colony)
				{
					ProxyStore.getInstance().designColonyCraft(designed, this);
				}
				else
				{
					// The two nulls are the first two arguments of designMilitaryCraft. This
					// button is the error handler for the request, as in the colony branch.
					ProxyStore.getInstance().designMilitaryCraft(null, null, designed, this);
				}
			}
		}

		/**
		 * Update saves the design being put together; Close saves a new one, then closes the
		 * window. The server refuses a design whose equipment does not fit in its hull.
		 */
		private class SaveDesignButton extends MotButton
		{
			private boolean close;

			private SaveDesignButton(String text, boolean close)
			{
				super(text);
				this.close = close;
				if (!close)
				{
					setToolTipText(GameText.updateCraftDesignTooltip);
				}
			}

			@Override
			protected void performAction() throws ApplicationError, ValidationError
			{
				// Close on a design picked from the list hides the window at once without sending
				// anything. Equipment added since the pick is not saved.
				if (close && !newDesign)
				{
					CraftDesignWindow.this.hide();
					return;
				}
				if (design == null)
				{
					throw new ValidationError(GameText.noCraftDesignSpecifiedShort);
				}
				final String name = design.getName();
				ProxyStore.getInstance().addCraftDesign(design, new CompletedCallback()
				{
					@Override
					public void complete(Object result) throws ApplicationError, ValidationError
					{
						if (close)
						{
							CraftDesignWindow.this.hide();
						}
						else
						{
							// Update relists the designs and seeks the saved name. If it is not in
							// the list yet, the first design is picked.
							showDesigns(name);
						}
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
				// Deletes the list's pick, not the design being edited, which may be a new one
				// that was never saved. This local variable shadows the field.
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
						// Relisting with no name selects the first remaining design, or empties
						// the panel if none are left.
						showDesigns(null);
					}
				}, this);
			}
		}
	}
}
