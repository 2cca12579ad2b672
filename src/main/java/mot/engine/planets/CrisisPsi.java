package mot.engine.planets;

/**
 * A psi attack: the minds of the population are open, so enemy spies succeed more often against
 * the owner.
 */
public class CrisisPsi extends Crisis {

	/** Added chance of enemy espionage and sabotage succeeding. */
	private static final double ESPIONAGE_CHANCE = 0.15;

	public CrisisPsi() {
	}

	public CrisisPsi(int dateStarted) {
		super(dateStarted);
	}

	@Override
	public String getName() {
		return "Psi Attack";
	}

	@Override
	public String getDescription() {
		// 0.15 * 100 shows as 15; the int cast drops any fraction.
		return "Enemy spies have " + (int) (ESPIONAGE_CHANCE * 100) + "% more chance of success for "
				+ getQtyTurnsLeft() + " more turns";
	}

	@Override
	public Double espionageEffect() {
		// Summed over the owner's planets by Planets.getTotalEspionageEffect.
		return ESPIONAGE_CHANCE;
	}
}
