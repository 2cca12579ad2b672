package mot.engine.players;

import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * The part of a computer player that chooses its research and seeks research agreements.
 */
public interface Scientist {

	/**
	 * @param lastDiscovery the technology discovered last, or null
	 * @return the next project, or null when nothing is left to research
	 */
	ResearchProject getNextResearchProject(Technology lastDiscovery, ComputerPlayer player) throws ApplicationError;

	/**
	 * Proposes a research agreement to a player when one is worth having.
	 */
	void assignResearchTreaty() throws ApplicationError, ValidationError;
}
