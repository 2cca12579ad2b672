package mot.engine.planets;

/**
 * A plague: the planet loses a share of its population every turn.
 */
public class CrisisPlague extends Crisis {

	/** Share of the population lost each turn, on top of the normal growth. */
	private static final double POPULATION_LOST_PER_TURN = 0.05;

	public CrisisPlague() {
	}

	public CrisisPlague(int dateStarted) {
		super(dateStarted);
	}

	@Override
	public String getName() {
		return "Plague";
	}

	@Override
	public String getDescription() {
		// 0.05 * 100 shows as 5; the int cast drops any fraction.
		return "A plague kills " + (int) (POPULATION_LOST_PER_TURN * 100) + "% of the population each turn for "
				+ getQtyTurnsLeft() + " more turns";
	}

	@Override
	public Double populationEffect() {
		// Non-null, so the population is changed each turn while the crisis lasts.
		return POPULATION_LOST_PER_TURN;
	}
}
