package mot.test;

import java.util.ArrayList;

import mot.common.event.MotEvent;
import mot.common.proxy.ClientProxy;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.event.MotEventFactory;
import mot.engine.players.Player;

/**
 * A client proxy that registers itself with the engine for a player and keeps every event the
 * engine sends that player, in the order received, until cleared.
 */
public class TestClientProxy implements ClientProxy
{
	private Player					owner;

	/**
	 * Only null events are left out, so entries are in arrival order with duplicates kept. Every
	 * access holds this object's lock.
	 */
	private ArrayList<MotEvent>	events	= new ArrayList<MotEvent>();

	public TestClientProxy(Player aOwner)
	{
		owner = aOwner;
		// Registration comes after owner is set, because from here on the engine can call notify,
		// which reads owner.
		MotEngine.getInstance().getProxyManager().add(this);
	}

	public void notify(MotEventFactory aEventFactory) throws ApplicationError
	{
		// The factory builds the event for this proxy's player. The lock is taken only in the
		// overload called here.
		notify(aEventFactory.createEvent(owner));
	}

	/**
	 * A factory that has nothing for the owner gives a null event, which is not kept.
	 */
	public synchronized void notify(MotEvent aEvent) throws ApplicationError
	{
		if (aEvent != null)
		{
			Logger.logDebug("TestClientProxy.notify() " + owner.getName() + " " + aEvent);
			events.add(aEvent);
		}
	}

	public Player getOwner()
	{
		return owner;
	}

	/**
	 * @return the event received at that place since the last clear, or null
	 */
	public synchronized MotEvent getEvent(int aIndex)
	{
		// Only the upper end is checked: a negative index throws from ArrayList.get.
		return aIndex < events.size() ? events.get(aIndex) : null;
	}

	/**
	 * @return the first event of that type received since the last clear, or null
	 */
	public synchronized MotEvent getEvent(Class<?> aType)
	{
		for (MotEvent event : events)
		{
			// isInstance also matches subclasses of aType.
			if (aType.isInstance(event))
			{
				return event;
			}
		}
		return null;
	}

	public synchronized int getQtyEvent()
	{
		return events.size();
	}

	public synchronized void clear()
	{
		events.clear();
	}
}
