package mot.engine.planets;

/**
 * A state of emergency after the planet has been attacked: the population works for the war
 * effort and production doubles.
 */
public class CrisisEmergency extends Crisis {

	/** Added to the production multiplier: 1.0 doubles production. */
	private static final double PRODUCTION_BONUS = 1.0;

	public CrisisEmergency() {
	}

	public CrisisEmergency(int dateStarted) {
		super(dateStarted);
	}

	@Override
	public String getName() {
		return "State of Emergency";
	}

	@Override
	public String getDescription() {
		return "Production is doubled for " + getQtyTurnsLeft() + " more turns";
	}

	@Override
	public Double productionEffect() {
		// Added to the multiplier, so a multiplier of 1.0 becomes 2.0 while the crisis lasts.
		return PRODUCTION_BONUS;
	}
}
