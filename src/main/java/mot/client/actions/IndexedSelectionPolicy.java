package mot.client.actions;

import java.util.List;

/**
 * Takes the candidates in turn: the first call after moveToStart gives the first, the next the
 * second, and so on, wrapping to the first after the last.
 */
public class IndexedSelectionPolicy implements MultipleMatchSelectionPolicy
{
	private int index = 0;

	@Override
	public void moveToStart()
	{
		index = 0;
	}

	@Override
	public Object selectFrom(List candidates)
	{
		if (candidates == null || candidates.isEmpty())
			return null;
		// The list may be shorter than at the last call, so an index past its end wraps to the
		// first.
		if (index >= candidates.size())
			index = 0;
		return candidates.get(index++);
	}
}
