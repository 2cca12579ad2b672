package mot.engine.players;

import mot.common.util.ApplicationError;

/**
 * The part of a computer player that puts its spies to work.
 */
public interface Intelligence {

	/**
	 * Gives the spies not yet at work a role: defending, spying on or sabotaging other players.
	 */
	void assignSpies() throws ApplicationError;
}
