package mot.common.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An ordered list of state updates. Null updates, and null entries of an array, are left out.
 */
public class ValueObjectList implements Serializable
{
	private ArrayList<ValueObject> stateUpdates = new ArrayList<ValueObject>();

	public ValueObjectList()
	{
	}

	public void addStateUpdate( ValueObject vo )
	{
		// Nulls are dropped so the list never holds a null entry.
		if ( vo != null )
		{
			stateUpdates.add( vo );
		}
	}

	public void addStateUpdate( ValueObject[] vos )
	{
		if ( vos == null )
		{
			return;
		}
		for ( int i = 0; i < vos.length; i++ )
		{
			addStateUpdate( vos[i] );
		}
	}

	/**
	 * Appends the updates of the other list, in their order.
	 */
	public void addStateUpdate( ValueObjectList list )
	{
		// Adding a list to itself is ignored rather than doubling its updates.
		if ( list != null && list != this )
		{
			stateUpdates.addAll( list.stateUpdates );
		}
	}

	/**
	 * Returns null rather than an empty array when there are no updates.
	 */
	public ValueObject[] getStateUpdates()
	{
		if ( stateUpdates.isEmpty() )
		{
			// Callers must check for null before looping over the result.
			return null;
		}
		// A new array on each call; changing it leaves this list as it was.
		return stateUpdates.toArray( new ValueObject[stateUpdates.size()] );
	}

	/**
	 * The first update that is an instance of the given class, or null.
	 */
	public ValueObject getType( Class type )
	{
		// Searches in the order added, so the earliest match wins; an instance of a subclass also
		// matches.
		for ( ValueObject vo : stateUpdates )
		{
			if ( type.isInstance( vo ) )
			{
				return vo;
			}
		}
		return null;
	}

	/**
	 * The updates as a comma separated list, for logging.
	 */
	public String toString()
	{
		StringBuilder buf = new StringBuilder();
		for ( ValueObject vo : stateUpdates )
		{
			if ( buf.length() > 0 )
			{
				buf.append( ", " );
			}
			buf.append( vo );
		}
		return buf.toString();
	}
}
