/*
 * Holds a player's end-of-game score as fixed values given to the constructor, together with a
 * GameScoreData craft record that may be null. The doubles are scores and the two ints are counts,
 * so each count can be shown beside its score. getScoreDataNotNull is the only method that changes
 * state.
 */
package mot.common.bean.stats;

import java.io.Serializable;

/**
 * A player's final score, shown when the game ends: the craft record and the score earned for
 * each part of it, plus population, technology and ancients defeated.
 */
public class GameScore implements Serializable {

	private GameScoreData scoreData;
	private double craftsBuiltScore;
	private double craftsDestroyedScore;
	private double craftsInvadedScore;
	private double ancientsDefeatScore;
	private int qtyPopulation;
	private double populationScore;
	private int qtyTechnology;
	private double technologyScore;

	/**
	 * Stores every value as given, without checks, so a null record or a negative score passes
	 * through unchanged.
	 */
	public GameScore(GameScoreData scoreData, double craftsBuiltScore, double craftsDestroyedScore,
			double craftsInvadedScore, double ancientsDefeatScore, int qtyPopulation, double populationScore,
			int qtyTechnology, double technologyScore) {
		this.scoreData = scoreData;
		this.craftsBuiltScore = craftsBuiltScore;
		this.craftsDestroyedScore = craftsDestroyedScore;
		this.craftsInvadedScore = craftsInvadedScore;
		this.ancientsDefeatScore = ancientsDefeatScore;
		this.qtyPopulation = qtyPopulation;
		this.populationScore = populationScore;
		this.qtyTechnology = qtyTechnology;
		this.technologyScore = technologyScore;
	}

	public GameScoreData getScoreData() {
		return scoreData;
	}

	/**
	 * An empty record when the player has none.
	 */
	public GameScoreData getScoreDataNotNull() {
		// Keeps the new empty record, so later calls return that same instance and getScoreData
		// stops returning null after the first call here.
		if (scoreData == null) {
			scoreData = new GameScoreData();
		}
		return scoreData;
	}

	public double getCraftsBuiltScore() {
		return craftsBuiltScore;
	}

	public double getCraftsDestroyedScore() {
		return craftsDestroyedScore;
	}

	public double getCraftsInvadedScore() {
		return craftsInvadedScore;
	}

	public double getAncientsDefeatScore() {
		return ancientsDefeatScore;
	}

	public int getQtyPopulation() {
		return qtyPopulation;
	}

	public double getPopulationScore() {
		return populationScore;
	}

	public int getQtyTechnology() {
		return qtyTechnology;
	}

	public double getTechnologyScore() {
		return technologyScore;
	}
}
