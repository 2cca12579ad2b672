/*
 * Galaxy-window Invade button, shortcut 'i', that orders a selected transport in orbit to invade a
 * colony of an enemy solar system. Checks run in a fixed order and the first failure decides the
 * message: selection present, enemy owner, solar system, then transport.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.SolarSystemDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.TransportDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowMenuButton;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class ActionButtonCraftInvade extends GalaxyWindowMenuButton implements
		MotGalaxyMapActions {

	public ActionButtonCraftInvade(final GalaxyWindowListener listener)
			throws ApplicationError {
		super(listener, "Invade", 'i');
		setTip(L.INVADE_TIP);
	}

	@Override
	protected void execute() throws ApplicationError, ValidationError {
		final MainWindow mainWindow = MainWindow.getInstance();
		final UserPlayerDelegate currentPlayer = getCurrentPlayer();
		final MoveableOwnedObjectDelegate deligate = listener
				.getSelectedMooInOrbit();
		if (deligate == null) {
			throw new ValidationError(L.NO_VALID_CRAFT_SELECTED);
		}
		final StellarObjectDelegate so = DeligateCacheManager
				.getStellarObject(deligate.getOrbit().getStellarObject());
		if (!so.hasOwner() || !currentPlayer.isEnemy(so.getOwners())) {
			throw new ValidationError(L.TARGET_NOT_ENEMY);
		}
		if (!(so instanceof SolarSystemDelegate)) {
			throw new ValidationError(L.TARGET_NOT_SOLAR_SYSTEM);
		}
		// Only transports can invade, so any other selected object fails here even at a valid
		// enemy solar system.
		if (!(deligate instanceof TransportDelegate)) {
			throw new ValidationError(L.TRANSPORT_REQUIRED);
		}
		final TransportDelegate c = (TransportDelegate) deligate;
		// Both flags passed are false, as in bombard, while attack passes true for both.
		final PlanetDelegate target = listener.getColonyToAttack(deligate
				.getOrbit(), false, false);
		// If no colony comes back, nothing is sent and no error is raised.
		if (target != null) {
			ProxyStore.getInstance().invadePlanet(c, target, this);
		}
	}
}
