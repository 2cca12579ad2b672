package mot.client.swing.window.galaxy;

import mot.client.deligates.FleetDelegate;
import mot.client.swing.common.BoxPanel;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotBorder;
import mot.client.swing.common.PadPanel;
import mot.common.util.ApplicationError;

/**
 * Panel that show a single contexted fleet.
 */
public class GalaxyWindowContextFleetPanel extends ComponentTable implements
		GalaxyWindowStateHoldingPanel
{
	/** Listener to deligate actions to */
	private GalaxyWindowListener listener;

	/** Header panel showing the destination */
	private BoxPanel headerPanel;

	private GalaxyWindowContextFleetContent fleetContentPanel;

	/** Fleet holding */
	private FleetDelegate selection;

	/**
	 * Constructor.
	 * 
	 * @param listener listener to deligate actions to
	 * @throws ApplicationError
	 */
	public GalaxyWindowContextFleetPanel(GalaxyWindowListener listener)
			throws ApplicationError
	{
		super("HV", 5, 1, 0, 0, 0);
		this.listener = listener;
		headerPanel = new BoxPanel(1);
		// The content panel provides its own scroll pane, which is what goes into the border
		// below.
		fleetContentPanel = new GalaxyWindowContextFleetContent();

		// Add other stuff
		add(new PadPanel(5));
		add(headerPanel);
		add(new PadPanel(5));
		// The contents take the remaining space, below the padded header.
		add(new MotBorder(fleetContentPanel.getScrollPane(), "Fleet Contents"),
				"HVPS");

	}

	/**
	 * @return Returns the selection.
	 */
	public FleetDelegate getSelection()
	{
		return selection;
	}

	/**
	 * @param fleet The selection to set.
	 */
	public void setSelection(FleetDelegate fleet) throws ApplicationError
	{
		this.selection = fleet;

		// Set up header panel
		GalaxyWindowContextCraftPanel.updateHeaderPanel(headerPanel, fleet);

		// Set up details panel
		fleetContentPanel.setContent(fleet);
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
		// Rebuilds the header and contents from the currently held fleet.
		setSelection(selection);
	}

}
