package mot.engine.battles.incumbants;

import mot.common.util.ApplicationError;
import mot.engine.battles.BattleCraft;

/**
 * Told by a perimeter alarm when a craft has come inside its perimeter.
 */
public interface PerimeterNotification {

	/**
	 * Called before the alarm sends the battle's queued events, so events queued here go out
	 * straight after.
	 */
	void perimeterNotification(BattleCraft bc) throws ApplicationError;
}
