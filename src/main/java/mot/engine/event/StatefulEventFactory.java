package mot.engine.event;

import mot.common.event.StateUpdateContainerEvent;
import mot.common.vo.ValueObject;
import mot.common.vo.ValueObjectList;

/**
 * An event factory that carries state updates; each event it builds brings them to the client.
 */
public abstract class StatefulEventFactory implements MotEventFactory
{
	// Created on the first update, like the events it fills.
	private ValueObjectList stateUpdates;

	/**
	 * A null update is ignored.
	 */
	public void addStateUpdate(ValueObject stateUpdate)
	{
		getStateUpdateList().addStateUpdate(stateUpdate);
	}

	/**
	 * Null entries, and a null array, are ignored.
	 */
	public void addStateUpdate(ValueObject[] stateUpdates)
	{
		getStateUpdateList().addStateUpdate(stateUpdates);
	}

	public void addStateUpdate(ValueObjectList stateUpdates)
	{
		getStateUpdateList().addStateUpdate(stateUpdates);
	}

	/**
	 * The updates in the order they were added, or null when there are none.
	 */
	public ValueObject[] getStateUpdates()
	{
		return stateUpdates == null ? null : stateUpdates.getStateUpdates();
	}

	/**
	 * Adds this factory's updates to the event, after any the event already holds.
	 */
	protected void attachStateUpdates(StateUpdateContainerEvent event)
	{
		// A factory with no update list leaves the event untouched.
		if (stateUpdates != null)
		{
			event.addStateUpdate(stateUpdates);
		}
	}

	private ValueObjectList getStateUpdateList()
	{
		// Made on first use, so a factory that is never given updates holds no list.
		if (stateUpdates == null)
		{
			stateUpdates = new ValueObjectList();
		}
		return stateUpdates;
	}
}
