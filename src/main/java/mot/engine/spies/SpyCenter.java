package mot.engine.spies;

import java.util.ArrayList;

import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;

/**
 * A user player's spy recruitment and the players its spies watch. Spies are recruited with
 * money: the effort spent piles up until a recruit joins, and each spy recruited makes the next
 * one dearer.
 */
public class SpyCenter extends XMLBean {

	/** Effort a recruit costs for each spy already recruited. */
	public static final int RECRUIT_COST_PER_SPY = 300;

	/** Defending spies it takes to watch a whole empire. */
	public static final int SPIES_TO_WATCH_A_PLAYER = 3;

	private int qtyBuiltSpies;
	private int totalEffort;
	private ArrayList<String> playerSpies = new ArrayList<String>();

	public SpyCenter() {
	}

	public int getQtyBuiltSpies() {
		return qtyBuiltSpies;
	}

	public void setQtyBuiltSpies(int qtyBuiltSpies) {
		this.qtyBuiltSpies = qtyBuiltSpies;
	}

	public int getTotalEffort() {
		return totalEffort;
	}

	public void setTotalEffort(int totalEffort) {
		this.totalEffort = totalEffort;
	}

	public void addEffort(int effort) {
		this.totalEffort += effort;
	}

	/**
	 * What recruiting the next spy costs, in effort.
	 */
	public int getRecruitCost() {
		// The first and the second spy both cost 300, since max(1, 0) = 1. With 10 spies a recruit
		// costs 3000.
		return RECRUIT_COST_PER_SPY * Math.max(1, qtyBuiltSpies);
	}

	/**
	 * The chance of a recruit next turn: the effort gathered with this turn's money, against the
	 * cost of the next spy. With 10 spies, 299 gathered and 501 a turn it is 800 / 3000.
	 */
	public double getChanceToRecuite(UserPlayer player) {
		// This turn's effort is counted as if already spent. The chance is capped at 1 once effort
		// reaches the cost.
		double chance = (double)(totalEffort + player.getSpyRecruitEffortPerTurn()) / getRecruitCost();
		return Math.min(1.0, chance);
	}

	/**
	 * A spy is recruited: the effort spent on it is used up.
	 */
	public void recruit() {
		// The cost is taken before the count grows, so a recruit is charged its own price. With 10
		// spies and 3500 effort, 500 is left over, and then the next recruit costs 3300.
		totalEffort = Math.max(0, totalEffort - getRecruitCost());
		qtyBuiltSpies++;
	}

	/**
	 * Sends spies from the defence to watch the player, which shows its details.
	 */
	public void addPlayerSpy(Player target) throws ApplicationError {
		// A player already watched takes no more defending spies.
		if (canViewDetailsOf(target)) {
			return;
		}
		playerSpies.add(target.getName());
		Spies spies = MotEngine.instance.getSpiesNotNull();
		SpyRole defending = spies.getDefendingSpies(findOwner());
		if (defending != null) {
			// The watch is paid for by 3 of the defending spies.
			defending.addQtySpies(-SPIES_TO_WATCH_A_PLAYER);
		}
	}

	/**
	 * The user player this spy center belongs to.
	 */
	private UserPlayer findOwner() throws ApplicationError {
		UserPlayer[] users = MotEngine.instance.getPlayersNotNull().getUserPlayers();
		for (int i = 0; users != null && i < users.length; i++) {
			if (users[i].getSpyCenter() == this) {
				return users[i];
			}
		}
		return null;
	}

	public boolean canViewDetailsOf(Player target) {
		return target != null && playerSpies.contains(target.getName());
	}

	/**
	 * @return the names of the players watched, or null when none are
	 */
	public String[] getPlayerSpiesAsArray() {
		// With no players watched, null is written to XML and returned.
		return playerSpies.isEmpty() ? null : playerSpies.toArray(new String[playerSpies.size()]);
	}

	public void setPlayerSpies(String[] names) {
		playerSpies.clear();
		for (int i = 0; names != null && i < names.length; i++) {
			// A name that repeats is kept once.
			if (!Comp.in(names[i], getPlayerSpiesAsArray())) {
				playerSpies.add(names[i]);
			}
		}
	}

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError {
		writer.addElement("qty-built-spies", qtyBuiltSpies);
		writer.addElement("total-effort", totalEffort);
		writer.addElement("player-spies", getPlayerSpiesAsArray());
	}
}
