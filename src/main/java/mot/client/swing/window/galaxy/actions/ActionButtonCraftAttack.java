/*
 * Galaxy-window Attack button, shortcut 'a', that orders the selected craft or base in orbit to
 * attack. In a solar system the listener is asked for the colony to target; elsewhere the command
 * carries no target. In both cases a temporary attack-ordered message is then shown.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.SolarSystemDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowMenuButton;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class ActionButtonCraftAttack extends GalaxyWindowMenuButton implements
		MotGalaxyMapActions {

	public ActionButtonCraftAttack(final GalaxyWindowListener listener)
			throws ApplicationError {
		super(listener, "Attack", 'a');
		setTip(L.ATTACK_TIP);
	}

	@Override
	protected void execute() throws ApplicationError, ValidationError {
		getCurrentPlayer();
		final MoveableOwnedObjectDelegate deligate = listener
				.getSelectedCraftBaseInOrbit();
		// With nothing suitable selected, the action stops here with a validation error and sends
		// no command.
		if (deligate == null) {
			throw new ValidationError(L.NO_VALID_CRAFT_SELECTED);
		}
		if (DeligateCacheManager.getStellarObject(deligate.getOrbit()
				.getStellarObject()) instanceof SolarSystemDelegate) {
			// Only a solar-system orbit offers colonies, so only there is a target planet chosen.
			final PlanetDelegate target = listener.getColonyToAttack(deligate
					.getOrbit(), true, true);
			ProxyStore.getInstance().craftAttackCmd(deligate, target, null,
					this);
		} else {
			ProxyStore.getInstance().craftAttackCmd(deligate, null, null, this);
		}
		MainWindow.getInstance().showTemporaryMessage(L.ATTACK_ORDERED_MESSAGE, true, null, 0);
	}

}
