package mot.client.swing.window.galaxy;

import mot.client.deligates.FleetDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.TransportDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.window.galaxy.actions.ActionButtonCraftAttack;
import mot.client.swing.window.galaxy.actions.ActionButtonCraftBombard;
import mot.client.swing.window.galaxy.actions.ActionButtonCraftColonise;
import mot.client.swing.window.galaxy.actions.ActionButtonCraftDelete;
import mot.client.swing.window.galaxy.actions.ActionButtonCraftDeploy;
import mot.client.swing.window.galaxy.actions.ActionButtonCraftInvade;
import mot.client.swing.window.galaxy.actions.ActionButtonCraftJoinFleet;
import mot.client.swing.window.galaxy.actions.ActionButtonCraftSleep;
import mot.client.swing.window.galaxy.actions.ActionButtonCraftUpgrade;
import mot.client.swing.window.galaxy.actions.ActionButtonCraftViewAFleetDetails;
import mot.client.swing.window.galaxy.actions.ActionButtonRemoveWaypoint;
import mot.client.swing.window.galaxy.actions.ActionButtonSetWaypoint;
import mot.client.swing.window.galaxy.actions.ActionButtonTransportColonists;
import mot.client.swing.window.galaxy.actions.ActionButtonTransportTroops;
import mot.client.swing.window.main.MainWindow;
import mot.common.util.ApplicationError;

/**
 * Panel for the context buttons for a given context.
 */
public class GalaxyWindowContextButtonPanel extends ComponentTable
{

	/** Listener to notify of actions */
	private GalaxyWindowListener listener;

	/**
	 * Constructor.
	 * 
	 * @param listener listener to notify of actions
	 * @throws ApplicationError problem
	 */
	public GalaxyWindowContextButtonPanel(GalaxyWindowListener listener)
			throws ApplicationError
	{
		// One button a row, as wide as the side panel, so that each caption shows whole;
		// setContent sets the row count from the number of buttons.
		super("HV", 1, 1, 4, 4, 4);
		this.listener = listener;
	}

	/**
	 * Set the content of this panel for a particular type of contexted object.
	 * 
	 * @param direct object to be contexted
	 * @throws ApplicationError problem
	 */
	public void setContent(MoveableOwnedObjectDelegate direct)
			throws ApplicationError
	{
		// Cleared first so a null selection or one not owned by the listener's owner leaves the
		// panel empty.
		removeAll();
		if (direct != null && direct.isOwnedBy(listener.getOwner()))
		{

			// Work out what buttons are needed
			boolean canAttack = direct.galaxyMenuCanAttackActive();
			boolean canBombard = direct.galaxyMenuCanBombardActive();
			boolean canInvade = direct.galaxyMenuCanInvadeActive();
			boolean canColonise = direct.galaxyMenuCanColoniseActive();
			boolean canDeploy = direct.galaxyMenuCanDeployActive();
			boolean canJoinFleet = direct.galaxyMenuCanJoinFleetActive();
			boolean canUpgrade = direct.galaxyMenuCanUpgradeActive();
			boolean canDelete = direct.galaxyMenuCanDeleteActive();
			boolean isfleet = direct instanceof FleetDelegate;
			UserPlayerDelegate owner = MainWindow.getOwner();
			int spareTransport = owner.getQtyFreeTransport();

			// Work out if the context menu should contain a "transport troops
			// from here" & "transport colonist from here"
			ActionButtonTransportTroops transportTroopsHere = null;
			ActionButtonTransportColonists transportColonistsHere = null;

			// The transport-from-here buttons are only considered when the transport is in orbit
			// round a planet.
			if (direct instanceof TransportDelegate
					&& direct.getOrbit() != null
					&& direct.getOrbit().getPlanet() != null)
			{
				TransportDelegate trasnport = (TransportDelegate) direct;
				PlanetDelegate planetAtSelectedTransport = DeligateCacheManager
						.getPlanet(direct.getOrbit().getPlanet());
				// Troops may only be moved from the owner's own non-mining planet holding more
				// than 6 ground defence; the planet panel uses the same rule.
				if (trasnport.containsTroops()
						&& planetAtSelectedTransport.isOwnedBy(owner)
						&& !planetAtSelectedTransport.isMiningColony()
						&& planetAtSelectedTransport.getQtyGroundDefense() > 6)
				{
					transportTroopsHere = new ActionButtonTransportTroops(
							planetAtSelectedTransport, listener);
				}
				// Colonists follow the same rule, using population above 6 instead of ground
				// defence.
				if (trasnport.containsColonists()
						&& planetAtSelectedTransport.isOwnedBy(owner)
						&& !planetAtSelectedTransport.isMiningColony()
						&& planetAtSelectedTransport.getPopulation() > 6)
				{
					transportColonistsHere = new ActionButtonTransportColonists(
							planetAtSelectedTransport, listener);
				}
			}

			// Work out size
			int quantity = 1; // Always need sleep button
			if (canAttack) quantity++;
			if (canBombard) quantity++;
			if (canInvade) quantity++;
			if (canColonise) quantity++;
			if (canDeploy) quantity++;
			if (canJoinFleet) quantity++;
			if (canUpgrade) quantity++;
			if (canDelete) quantity++;
			if (isfleet) quantity++;
			if (transportTroopsHere != null) quantity++;
			if (transportColonistsHere != null) quantity++;

			// Add the buttons
			setQtyRows(quantity);
			if (canAttack) add(new ActionButtonCraftAttack(listener));
			if (canBombard) add(new ActionButtonCraftBombard(listener));
			if (canInvade) add(new ActionButtonCraftInvade(listener));
			if (canColonise) add(new ActionButtonCraftColonise(listener));
			if (canDeploy) add(new ActionButtonCraftDeploy(listener));
			if (canJoinFleet) add(new ActionButtonCraftJoinFleet(listener));
			if (canUpgrade) add(new ActionButtonCraftUpgrade(listener));
			if (canDelete) add(new ActionButtonCraftDelete(listener));
			if (isfleet)
				add(new ActionButtonCraftViewAFleetDetails(listener));
			if (transportTroopsHere != null) add(transportTroopsHere);
			if (transportColonistsHere != null) add(transportColonistsHere);
			// Sleep is added last, so it always ends up at the end of the panel.
			add(new ActionButtonCraftSleep(listener));

		}
		// The children have changed, so the layout is redone and the panel redrawn.
		validate();
		repaint();
	}

	/**
	 * Set the content of this panel for a particular type of contexted object.
	 * 
	 * @param direct object to be contexted
	 * @param stateHolder the state holder panel on the right
	 * @throws ApplicationError problem
	 */
	public void setContent(PlanetDelegate direct,
			GalaxyWindowStateHoldingPanel stateHolder) throws ApplicationError
	{
		removeAll();
		if (direct != null)
		{

			// Work out if the context menu should contain a "transport troops
			// from here" & "transport colonist from here"
			UserPlayerDelegate owner = MainWindow.getOwner();
			int spareTransport = owner.getQtyFreeTransport();
			// Same thresholds as the transport-from-here buttons on a selected transport.
			boolean transportTroops = direct.isOwnedBy(owner)
					&& !direct.isMiningColony()
					&& direct.getQtyGroundDefense() > 6;
			boolean transportColonists = direct.isOwnedBy(owner)
					&& !direct.isMiningColony() && direct.getPopulation() > 6;

			// Work out size
			int quantity = 1; // Always need waypoint button
			if (transportTroops) quantity++;
			if (transportColonists) quantity++;

			// Add the buttons
			setQtyRows(quantity);
			// A single toggle button: set when the planet is not yet a waypoint, remove when it
			// already is.
			if (!direct.isWayPoint())
				add(new ActionButtonSetWaypoint(listener, stateHolder));
			else add(new ActionButtonRemoveWaypoint(listener,stateHolder));
			if (transportTroops)
				add(new ActionButtonTransportTroops(direct, listener));
			if (transportColonists)
				add(new ActionButtonTransportColonists(direct, listener));

		}
		validate();
		repaint();
	}

}
