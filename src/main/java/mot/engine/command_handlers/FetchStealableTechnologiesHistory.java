package mot.engine.command_handlers;

import java.io.Serializable;

import mot.common.technology.GeneralTechnologyList;

/**
 * What one player has already been offered of another player's stealable technologies, and when
 * the offers started, so that repeated requests are not answered with everything at once.
 */
public class FetchStealableTechnologiesHistory implements Serializable
{
	/**
	 * The technologies suggested so far.
	 */
	public GeneralTechnologyList suggested = new GeneralTechnologyList();

	/**
	 * The date of the first suggestion of the current round; null before any.
	 */
	public Integer suggestedDate;
}
