package mot.client.swing.window.galaxy.actions;

import java.util.ArrayList;

import mot.client.deligates.CraftDelegate;
import mot.client.deligates.FleetDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.ClientErrorHandler;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowView;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.common.designs.CraftDesign;
import mot.common.designs.CraftDesigns;
import mot.common.designs.CraftUpgradeDesign;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.ValidationError;

/**
 * Button that has the planet the selected craft orbits refit it to the newest design of the same
 * hull; for a fleet, every craft of it that can be refitted to that design.
 */
public class GalaxyMapButtonCraftUpgrade extends GalaxyMapButton implements CompletedCallback, MotGalaxyMapActions
{
	/**
	 * @param x left of the button
	 * @param y top of the button
	 */
	public GalaxyMapButtonCraftUpgrade(GalaxyWindowListener listener, int x, int y) throws ApplicationError
	{
		// The key 'u' triggers the same action as a click, as it does for the menu's upgrade
		// button.
		super(listener, "Upgrade", new Character('u'), x, y);
		setTipText(GameText.upgradeDescription);
	}

	@Override
	protected void doAction() throws ApplicationError, ValidationError
	{
		upgradeSelection(listener, this, this);
	}

	@Override
	public void complete(Object result) throws ApplicationError, ValidationError
	{
		showUpgradeOrdered(listener);
	}

	/**
	 * Sets the refit of the selected craft, or of the crafts of the selected fleet, as the project
	 * of the planet they orbit. The design is the one the player designed last when it fits the
	 * hull, else the newest that does; the cost is what each craft's refit costs.
	 */
	static void upgradeSelection(GalaxyWindowListener listener, CompletedCallback callback, ClientErrorHandler handler) throws ApplicationError, ValidationError
	{
		// Only a craft or a fleet yields candidates. Any other selection, or none, is refused
		// below.
		MoveableOwnedObjectDelegate moo = listener.getSelectedCraftBaseInOrbit();
		CraftDelegate[] candidates = null;
		if (moo instanceof CraftDelegate)
		{
			candidates = new CraftDelegate[] { (CraftDelegate) moo };
		}
		else if (moo instanceof FleetDelegate)
		{
			candidates = ((FleetDelegate) moo).getCrafts();
		}
		ArrayList<CraftDelegate> upgradable = new ArrayList<CraftDelegate>();
		// candidates stays null for any other selection, and the loop condition guards against
		// that.
		for (int i = 0; candidates != null && i < candidates.length; i++)
		{
			if (candidates[i].galaxyMenuCanUpgradeActive())
			{
				upgradable.add(candidates[i]);
			}
		}
		// The same message is used when something is selected but none of its crafts can be
		// upgraded now.
		if (upgradable.isEmpty())
		{
			throw new ValidationError(GameText.noCraftSelected);
		}
		// The design is chosen for the first upgradable craft. Other crafts of a fleet are
		// refitted only if they share its hull.
		CraftDesign design = getNewestUpgradeDesign(listener.getOwner(), upgradable.get(0));

		ArrayList<String> names = new ArrayList<String>();
		int cost = 0;
		for (CraftDelegate craft : upgradable)
		{
			CraftDesign current = craft.getCraftDesign();
			// A craft with no design, with another hull, or already built to this design adds
			// neither cost nor a name. Example: three crafts of the hull, one of them already of
			// this design, each refit costing 40, give a cost of 80 and two names.
			if (current != null && Comp.same(current.getHull(), design.getHull()) && !Comp.same(current.getName(), design.getName()))
			{
				cost += new CraftUpgradeDesign(design, craft.getCraftValue()).getCostToBuildOnPlanet();
				names.add(craft.getName());
			}
		}
		// The first craft's value only seeds the project. The summed cost set below replaces its
		// cost, so a fleet pays for each refit.
		CraftUpgradeDesign upgrade = new CraftUpgradeDesign(design, upgradable.get(0).getCraftValue());
		upgrade.setCrafts(names.toArray(new String[names.size()]));
		upgrade.setCostToBuild(cost);

		// The planet is the orbit of the selection itself, whether that is a craft or a fleet.
		PlanetDelegate planet = DeligateCacheManager.getPlanet(moo.getOrbit());
		ProxyStore.getInstance().setProjectCmd(planet, upgrade, 0, false, false, callback, handler);
	}

	private static CraftDesign getNewestUpgradeDesign(UserPlayerDelegate owner, CraftDelegate craft) throws ApplicationError, ValidationError
	{
		CraftDesigns designs = owner.getCraftDesigns();
		CraftDesigns upgrades = (designs == null) ? null : designs.getCraftUpgradeDesignsFor(craft);
		// With no designs at all, or none that can refit this craft, there is nothing to upgrade
		// to.
		if (upgrades == null || upgrades.getQuantity() == 0)
		{
			throw new ValidationError(GameText.noCraftSelected);
		}
		CraftDesign last = owner.getLastCraftDesigned();
		// The design made last wins when it is among the upgrades. Otherwise the last in the
		// upgrade list is used.
		if (last != null && upgrades.get(last.getName()) != null)
		{
			return upgrades.get(last.getName());
		}
		CraftDesign[] list = upgrades.getCraftDesigns();
		return list[list.length - 1];
	}

	/**
	 * Once the planet has the refit as its project, the orders offered for the selection, the side
	 * panel and the player's status are shown again.
	 */
	static void showUpgradeOrdered(GalaxyWindowListener listener) throws ApplicationError
	{
		GalaxyWindowView view = listener.getView();
		// The moo list is refreshed first, then the side panel for the selection, then the
		// player's status.
		view.getMapPanel().updateMooList(null);
		view.getContextPanel().updateSelection();
		view.updateStatus(listener.getOwner());
	}
}
