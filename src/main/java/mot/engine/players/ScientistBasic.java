package mot.engine.players;

import java.io.Serializable;
import java.util.ArrayList;

import mot.common.bean.DiplomaticProposal;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.engine.MotEngine;
import mot.engine.relations.Relations;

/**
 * A computer player's scientist: it researches the cheapest technology open to it, and now and
 * then seeks a research agreement with a player it knows.
 */
public class ScientistBasic implements Scientist, Serializable {

	/** Turns between two searches for a research partner. */
	public static final int CALCULATE_INTERVAL = 8;

	/** No research agreement is sought before this date on the easier levels. */
	public static final int FIRST_DATE_EASY_LEVELS = 3010;

	private ComputerPlayer owner;
	private int dateOfLastCalculation;

	public ScientistBasic(ComputerPlayer owner) {
		this.owner = owner;
	}

	@Override
	public ResearchProject getNextResearchProject(Technology lastDiscovery, ComputerPlayer player) throws ApplicationError {
		Technology[] available = player.getTechnologyAvailableForResearch();
		Technology cheapest = null;
		for (int i = 0; available != null && i < available.length; i++) {
			if (!player.hasDiscovered(available[i])
				&& (cheapest == null || available[i].getCostToResearch() < cheapest.getCostToResearch())) {
				cheapest = available[i];
			}
		}
		if (cheapest == null) {
			return null;
		}
		if (Logger.isDebug()) {
			Logger.logDebug("ScientistBasic.getNextResearchProject() " + player.getName() + " researches " + cheapest.getFullName()
				+ " after " + (lastDiscovery == null ? null : lastDiscovery.getFullName()));
		}
		return new ResearchProject(cheapest, player, false);
	}

	/**
	 * Every few turns, while there is room for another research partner, asks one of the players
	 * it has relations with and no agreement yet.
	 */
	@Override
	public void assignResearchTreaty() throws ApplicationError {
		int date = MotEngine.instance.getDate();
		if (date - dateOfLastCalculation < CALCULATE_INTERVAL) {
			return;
		}
		if (MotEngine.instance.getLevel() <= 1 && date < FIRST_DATE_EASY_LEVELS) {
			return;
		}
		dateOfLastCalculation = date;

		Relations relations = MotEngine.instance.getRelationsNotNull();
		if (relations.hasMaximumResearchers(owner)) {
			return;
		}
		ArrayList<Player> candidates = new ArrayList<Player>();
		Player[] players = MotEngine.instance.getPlayersNotNull().getPlayers();
		for (int i = 0; i < players.length; i++) {
			Player other = players[i];
			if (other != owner && owner.hasDiplomaticRelationsWith(other) && !relations.isResearch(owner, other)
				&& relations.canHaveResearchTreaty(relations.getRelationship(owner, other))
				&& !relations.hasMaximumResearchers(other)) {
				candidates.add(other);
			}
		}
		Player other = (Player)Utils.random(candidates);
		if (other != null) {
			String message = owner.getPlayerCharacter().getDiplomaticStatement("REQUEST_RESEARCH");
			other.diplomaticRequest(owner, DiplomaticProposal.getResearch(), message);
		}
	}
}
