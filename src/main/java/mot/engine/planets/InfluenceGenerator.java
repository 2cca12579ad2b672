package mot.engine.planets;

import mot.common.util.ApplicationError;
import mot.engine.players.Player;

/**
 * Anything that spreads its owner's influence over the sectors of the galaxy: colonies, the
 * orbitals of stellar objects and mining stations.
 */
public interface InfluenceGenerator {

	/** @return the player whose influence is spread; null spreads nothing */
	Player getOwner() throws ApplicationError;

	/** @return the quantity of influence generated */
	int getInfluence() throws ApplicationError;
}
