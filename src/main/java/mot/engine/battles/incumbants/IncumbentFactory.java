package mot.engine.battles.incumbants;

import mot.common.bean.Location;
import mot.engine.battles.Battle;

/**
 * Creates incumbents and puts them on the battle field.
 */
public class IncumbentFactory {

	/** The asteroid ring lies between these distances from the centre of the battle field. */
	public static final int ASTEROID_INNER_RADIUS = 200;
	public static final int ASTEROID_OUTER_RADIUS = 250;

	/**
	 * With a null battle the alarm is only built and returned. It is not put on the field, so no
	 * lookup finds it until someone adds it.
	 */
	public static PerimeterAlarm createPerimeterAlarm(PerimeterNotification listener, Battle battle, Location center, int radius) {
		PerimeterAlarm alarm = new PerimeterAlarm(listener, battle, center, radius);
		if (battle != null) {
			battle.getIncumbents().add(alarm);
		}
		return alarm;
	}

	/**
	 * An asteroid ring around the centre of the battle field.
	 */
	public static AsteroidField createAsteroidField(Battle battle) {
		// The ring runs from 200 to 250 from the centre, so it is 50 wide. The battle must not be
		// null here, unlike for an alarm.
		AsteroidField field = new AsteroidField(battle, Battle.getCenter(), ASTEROID_INNER_RADIUS, ASTEROID_OUTER_RADIUS);
		battle.getIncumbents().add(field);
		return field;
	}
}
