package mot.client.swing.buttons;

import mot.client.deligates.PlanetDelegate;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Told which planet the player chose in a list of planets.
 */
public interface PlanetSelectionListener
{
	/**
	 * Runs with the planet chosen; either error passes to the caller.
	 */
	void select(PlanetDelegate planet) throws ApplicationError, ValidationError;
}
