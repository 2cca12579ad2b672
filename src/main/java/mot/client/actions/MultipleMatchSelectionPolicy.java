package mot.client.actions;

import java.util.List;

/**
 * Chooses one of several objects found under the same point, so that repeated clicks can step
 * through them.
 */
public interface MultipleMatchSelectionPolicy
{
	/**
	 * Starts the next choice again from the first candidate.
	 */
	void moveToStart();

	/**
	 * @return one of the candidates, null when there are none
	 */
	Object selectFrom(List candidates);
}
