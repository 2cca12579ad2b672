package mot.client.swing.window.galaxy;

import java.awt.Color;

import mot.client.actions.SimpleAction;
import mot.client.deligates.CraftDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.swing.common.BoxPanel;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotBorder;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PadPanel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.panels.TechnologyPicturePanel;
import mot.client.swing.window.battle.DamagePanel;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.Size;
import mot.common.lang.GameText;
import mot.common.technology.Hull;
import mot.common.util.ApplicationError;
import mot.common.util.PropertyManager;
import mot.common.util.ValidationError;
import mot.common.vo.NavigatorVO;
import mot.common.vo.OrbitVO;

/**
 * Panel that show a single contexted craft.
 */
public class GalaxyWindowContextCraftPanel extends ComponentTable implements
		GalaxyWindowStateHoldingPanel
{

	/** Damage color */
	private static Color healthBarColour;

	/** Listener to deligate actions to */
	private GalaxyWindowListener listener;

	/** Craft border */
	private MotBorder craftBorder;

	/** Craft image panel */
	private TechnologyPicturePanel hullImagePanel;

	/** Hull hit points label */
	private MotLabel hitPointsLabel;

	/** Hull space label */
	private MotLabel spaceLabel;

	/** Header panel showing the destination */
	private BoxPanel headerPanel;

	/** Panel that holds the detail of the craft */
	private BoxPanel detailsPanel;

	/** Damage panel */
	private DamagePanel damagePanel;

	/** Craft holding */
	private CraftDelegate selection;

	/**
	 * Constructor.
	 * 
	 * @param listener listener to deligate actions to
	 * @throws ApplicationError
	 */
	public GalaxyWindowContextCraftPanel(GalaxyWindowListener listener)
			throws ApplicationError
	{
		super("HV", 5, 1, 0, 0, 0);
		// The colour is loaded once and shared by every instance; if the property is missing, the
		// first construction throws.
		if (healthBarColour == null)
		{
			healthBarColour = PropertyManager
					.getMandatoryAsColor("damagebar.color");
		}
		this.listener = listener;
		hullImagePanel = new TechnologyPicturePanel(listener.getOwner(), false,
				false, 2, true, false, null);
		
		// The hull picture is held at a fixed 100 by 100 pixels.
		PanelUtils.setTheBloodySize(hullImagePanel, new Size(100, 100));

		hitPointsLabel = new MotLabel();
		spaceLabel = new MotLabel();
		headerPanel = new BoxPanel(1);
		detailsPanel = new BoxPanel();

		// Craft panel
		ComponentTable craftPanel = new ComponentTable("HV,HV", 4, 2, 1, 5, 0);
		craftPanel.add(hullImagePanel, "HV2F");
		damagePanel = new DamagePanel(healthBarColour, 0d);
		craftPanel.add(damagePanel, "HV2F");
		craftPanel.add(GameText.hitPoints);
		craftPanel.add(hitPointsLabel);
		craftPanel.add(GameText.space);
		craftPanel.add(spaceLabel);
		craftBorder = new MotBorder(craftPanel, GameText.craft);
		add(craftBorder);

		// Add other stuff
		add(new PadPanel(5));
		add(headerPanel);
		add(new PadPanel(5));
		add(detailsPanel, "HVPS");

	}

	/**
	 * @return Returns the selection.
	 */
	public CraftDelegate getSelection()
	{
		return selection;
	}

	/**
	 * @param craft The selection to set.
	 */
	public void setSelection(CraftDelegate craft) throws ApplicationError
	{
		this.selection = craft;

		// Set up hull details
		if (craft != null)
		{
			Hull hull = craft.getCraftDesign().getHullTech();
			hullImagePanel.update(hull, false);
			craftBorder.setPanelName(craft.getName());
			hitPointsLabel.setText("" + hull.getMaxDamage());
			spaceLabel.setText("" + hull.getSpace());
		}
		else
		{
			craftBorder.setPanelName(GameText.craft);
			hitPointsLabel.setText("");
			spaceLabel.setText("");
		}
		double damage = craft == null ? 0d : craft.getDamageAsPercent();
		// A damaged craft gets a labelled bar 15 pixels high; an undamaged one collapses to 1
		// pixel with no label.
		if (damage > 0)
		{
			damagePanel.setDamage(damage);
			damagePanel.setLabel(GameText.damage);
			PanelUtils.setTheBloodySize(damagePanel, 100, 15);
		}
		else
		{
			damagePanel.setDamage(0d);
			damagePanel.setLabel(null);
			PanelUtils.setTheBloodySize(damagePanel, 100, 1);
		}

		// Set up header panel
		updateHeaderPanel(headerPanel, craft);

		// Set up details panel
		detailsPanel.removeAll();
		if (craft != null)
		{
			// Own craft
			if (craft.isOwnedBy(listener.getOwner()))
			{
				// Get details level from main window
				int showDetailsLevel = 3;
				if (MainWindow.hasInstance())
				{
					double height = MainWindow.getExestingInstance().getSize()
							.getHeight();
					if (height < 900)
					{
						showDetailsLevel = 1;
					}
					else if (height < 1000)
					{
						showDetailsLevel = 2;
					}
				}
				else
				{
					showDetailsLevel = 0;
				}

				// Add detail
				detailsPanel.add(new GalaxyWindowContextCraftDetailsPanel(craft,
						showDetailsLevel));

			}
			// Somone elses craft
			else
			{
				// Other players' craft only get the owner panel, not the details.
				detailsPanel.add(new GalaxyWindowContextCraftOwnerPanel(craft));
			}

		}
		// The action reads the selection field when clicked, so it follows later calls to
		// setSelection.
		SimpleAction clickAction = new SimpleAction()
		{

			public void select() throws ApplicationError, ValidationError
			{
				MainWindow.getExestingInstance().getGalaxyMapListener()
						.openCraftDetailsWindow(null, selection, true);
			}

		};
		hullImagePanel.setClickAction(clickAction);

		// Children were replaced, so the layout has to be redone.
		revalidate();

	}

	/**
	 * Update the header panel for the given context
	 * 
	 * @param headerPanel header panel to update
	 * @param context context to update for
	 * @throws ApplicationError
	 */
	public static void updateHeaderPanel(BoxPanel headerPanel,
			MoveableOwnedObjectDelegate context) throws ApplicationError
	{
		// Cleared first, so a context with no navigator or no destination leaves the header empty.
		headerPanel.removeAll();
		if (context != null)
		{
			NavigatorVO nav = context.getNavigator();
			if (nav != null && nav.getDestination() != null)
			{
				OrbitVO destOrbit = nav.getDestination();
				// The planet name is used when the destination has one, otherwise the stellar
				// object name.
				String loc = destOrbit.getPlanet() == null ? destOrbit
						.getStellarObject() : destOrbit.getPlanet();
				BoxPanel bp = new BoxPanel(1);
				bp.add(new MotLabel(" " + loc + " [ETA " + nav.getEta() + "]"));
				bp.add(new PadPanel(2));
				headerPanel.add(new MotBorder(bp, GameText.destination));
			}
		}
	}

	/**
	 * Called to clear anything that referenced this folk
	 */
	public void clearState() throws ApplicationError
	{
	}

	/**
	 * Called at tick
	 */
	public void handleTick() throws ApplicationError
	{
	}

	/**
	 * Called to rebuild the contents if the selection has been changed by some
	 * external means.
	 */
	public void updateSelection() throws ApplicationError
	{
		// Rebuilds every part of the panel from the currently held craft.
		setSelection(selection);
	}

}
