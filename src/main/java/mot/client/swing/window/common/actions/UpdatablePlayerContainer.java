package mot.client.swing.window.common.actions;

import mot.client.deligates.PlayerDelegate;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * A window or panel about another player that shows the relation again once it has changed.
 */
public interface UpdatablePlayerContainer
{
	/**
	 * @param updateProposal also show the diplomatic proposal again
	 */
	public void updatePlayerContainer(boolean updateProposal) throws ApplicationError, ValidationError;

	/**
	 * @return the other player shown now
	 */
	public PlayerDelegate getSelectedPlayer();
}
