/*
 * Galaxy-window Deploy button, with no shortcut, that sends a deploy command for the selected
 * object in orbit. The stellar object and planet of that orbit are looked up from the cache and
 * passed along, and when complete is called back, the map panel's moo list is refreshed.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowMenuButton;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.common.vo.OrbitVO;

public class ActionButtonCraftDeploy extends GalaxyWindowMenuButton implements
		CompletedCallback, MotGalaxyMapActions {

	public ActionButtonCraftDeploy(final GalaxyWindowListener listener)
			throws ApplicationError {
		super(listener, "Deploy", null);
		setTip(L.DEPLOY_TIP);
	}

	@Override
	protected void execute() throws ApplicationError, ValidationError {
		final UserPlayerDelegate currentPlayer = getCurrentPlayer();
		final MoveableOwnedObjectDelegate moo = listener
				.getSelectedMooInOrbit();
		// An empty selection is rejected with a validation error.
		if (moo == null) {
			throw new ValidationError(L.NO_VALID_CRAFT_SELECTED);
		}
		final OrbitVO orbitVO = moo.getOrbit();
		// Both lookups use the same orbit value, and the command receives whatever each lookup
		// returns.
		final StellarObjectDelegate targetStellarObject = DeligateCacheManager
				.getStellarObject(orbitVO);
		final PlanetDelegate targetPlanet = DeligateCacheManager
				.getPlanet(orbitVO);
		ProxyStore.getInstance().mooDeploy(moo, targetStellarObject,
				targetPlanet, this, this);
	}

	@Override
	public void complete(Object object) throws ApplicationError,
			ValidationError {
		// Null is passed here, as the join-fleet button also does when the craft has no fleet.
		view.getMapPanel().updateMooList(null);
	}

}
