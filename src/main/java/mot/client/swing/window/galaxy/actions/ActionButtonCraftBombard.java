/*
 * Galaxy-window Bombard button, shortcut 'b', that sends a bombard order for the selected craft or
 * base in orbit against a colony of the orbited solar system. Unlike attack, it first requires the
 * orbited object to be owned by an enemy of the current player.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.SolarSystemDelegate;
import mot.client.deligates.StellarObjectDelegate;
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

public class ActionButtonCraftBombard extends GalaxyWindowMenuButton implements
		MotGalaxyMapActions {

	public ActionButtonCraftBombard(final GalaxyWindowListener listener)
			throws ApplicationError {
		super(listener, "Bombard", 'b');
		setTip(L.BOMBARD_TIP);
	}

	@Override
	protected void execute() throws ApplicationError, ValidationError {
		final MainWindow mainWindow = MainWindow.getInstance();
		final UserPlayerDelegate currentPlayer = getCurrentPlayer();
		final MoveableOwnedObjectDelegate deligate = listener
				.getSelectedCraftBaseInOrbit();
		if (deligate == null) {
			throw new ValidationError(L.NO_VALID_CRAFT_SELECTED);
		}
		final StellarObjectDelegate so = DeligateCacheManager
				.getStellarObject(deligate.getOrbit().getStellarObject());
		// Ownership is checked before the object type, so an unowned or friendly object that is
		// also not a solar system reports TARGET_NOT_ENEMY.
		if (!so.hasOwner() || !currentPlayer.isEnemy(so.getOwners())) {
			throw new ValidationError(L.TARGET_NOT_ENEMY);
		}
		if (!(so instanceof SolarSystemDelegate)) {
			throw new ValidationError(L.TARGET_NOT_SOLAR_SYSTEM);
		}
		final PlanetDelegate target = listener.getColonyToAttack(deligate
				.getOrbit(), false, false);
		// A null target sends no command and raises no error, so the action ends silently.
		if (target != null) {
			ProxyStore.getInstance().craftBombardPlanetCmd(deligate, target,
					null, this);
		}
	}

}
