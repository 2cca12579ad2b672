package mot.engine.planets;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;

/**
 * A crisis on a planet: for a while it changes the planet's population growth, production or
 * vulnerability to spies. It ends once it has run DURATION turns or the date has passed its end.
 */
public abstract class Crisis extends XMLBean {

	/** The quantity of turns a crisis lasts. */
	public static final int DURATION = 10;

	/**
	 * Two counters can each end the crisis; whichever runs out first wins. Both are saved by
	 * writeXml.
	 */
	private int dateStarted;
	private int qtyTurns;

	/**
	 * Leaves the start date at 0 until setDateStarted is called.
	 */
	protected Crisis() {
	}

	protected Crisis(int dateStarted) {
		this.dateStarted = dateStarted;
	}

	/** @return the name of the crisis, as the player reads it */
	public abstract String getName();

	/** @return what the crisis does to the planet, as the player reads it */
	public abstract String getDescription();

	/** @return the share of the population lost each turn, or null when the population is spared */
	public Double populationEffect() {
		return null;
	}

	/** @return what is added to the production multiplier, or null when production is unchanged */
	public Double productionEffect() {
		return null;
	}

	/** @return the added chance of enemy spies succeeding against the owner, or null for none */
	public Double espionageEffect() {
		return null;
	}

	/** @return true once the crisis has run its turns or the date has passed its end */
	public boolean hasExpired() {
		// Expires after DURATION calls to endTurn even if the date has not moved.
		if (qtyTurns >= DURATION) return true;
		// Without an engine only the turn count applies. Example: a crisis started on date 3
		// expires from date 13.
		return MotEngine.instance != null && MotEngine.instance.getDate() >= dateStarted + DURATION;
	}

	/** the crisis runs one more turn */
	public void endTurn() {
		qtyTurns++;
	}

	/** @return the quantity of turns the crisis still has to run */
	public int getQtyTurnsLeft() {
		// Without an engine, this goes below zero once qtyTurns passes DURATION.
		int byTurns = DURATION - qtyTurns;
		if (MotEngine.instance == null) return byTurns;
		// The smaller of the two counts, never below zero. Example: 2 turns run, started on date
		// 5, now date 12: min(8, 3) = 3.
		return Math.max(0, Math.min(byTurns, dateStarted + DURATION - MotEngine.instance.getDate()));
	}

	public int getDateStarted() {
		return dateStarted;
	}

	public void setDateStarted(int dateStarted) {
		this.dateStarted = dateStarted;
	}

	public int getQtyTurns() {
		return qtyTurns;
	}

	public void setQtyTurns(int qtyTurns) {
		this.qtyTurns = qtyTurns;
	}

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError {
		writer.addElement("date-started", dateStarted);
		writer.addElement("qty-turns", qtyTurns);
	}

	@Override
	public String toString() {
		return getName() + " [started " + dateStarted + ", turns " + qtyTurns + "]";
	}
}
