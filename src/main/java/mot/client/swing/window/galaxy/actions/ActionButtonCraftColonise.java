/*
 * Galaxy-window Colonise button, shortcut 'c', that checks the selected object in orbit can
 * colonise and then opens planet selection for colonisation. No command is sent here; the listener
 * receives the solar system and the colony craft to use.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.deligates.CraftDelegate;
import mot.client.deligates.FleetDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.SolarSystemDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowMenuButton;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class ActionButtonCraftColonise extends GalaxyWindowMenuButton implements
		MotGalaxyMapActions {

	public ActionButtonCraftColonise(final GalaxyWindowListener listener)
			throws ApplicationError {
		super(listener, "Colonise", 'c');
		setTip(L.COLONISE_TIP);
	}

	@Override
	protected void execute() throws ApplicationError, ValidationError {
		final MainWindow mainWindow = MainWindow.getInstance();
		final MoveableOwnedObjectDelegate deligate = listener
				.getSelectedMooInOrbit();
		// An empty selection is rejected with a validation error.
		if (deligate == null) {
			throw new ValidationError(L.NO_VALID_CRAFT_SELECTED);
		}
		final StellarObjectDelegate o = DeligateCacheManager
				.getStellarObject(deligate.getOrbit());
		// A missing stellar object and any non-solar-system object are both rejected with the same
		// message.
		if (o == null || !(o instanceof SolarSystemDelegate)) {
			throw new ValidationError(L.COLONISE_NOT_SOLAR_SYSTEM);
		}

		final SolarSystemDelegate solarSystem = (SolarSystemDelegate) o;
		final CraftDelegate c;
		// A single craft is used as is, a fleet offers its best colony craft, and any other object
		// type yields none; a fleet whose best colony craft is null is therefore rejected like an
		// empty selection.
		if (deligate instanceof CraftDelegate) {
			c = (CraftDelegate) deligate;
		} else if (deligate instanceof FleetDelegate) {
			c = ((FleetDelegate) deligate).getBestColonyCraft();
		} else {
			c = null;
		}
		if (c == null) {
			throw new ValidationError(L.NO_VALID_CRAFT_SELECTED);
		}

		listener.openSelectPlanetForColonisation(solarSystem, c, true);
	}

}
