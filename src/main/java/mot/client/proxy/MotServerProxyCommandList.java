package mot.client.proxy;

import java.util.ArrayList;

import mot.client.swing.window.main.MainWindow;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;

public class MotServerProxyCommandList
{
	private ArrayList<PendingCommand> pending;
	private ArrayList<PendingCommand> lost;

	public MotServerProxyCommandList()
	{
		this.pending = new ArrayList<PendingCommand>();
		this.lost    = new ArrayList<PendingCommand>();
	}

	public void add( PendingCommand pc )
		throws ApplicationError
	{
		this.pending.add( pc );
	}

	/**
	 * Will return the PendingCommand with the corisponding id, if its not found will return null.
	 * If remove is true it removes it from the list it was found in
	 */
	public PendingCommand getCommand( int id, boolean remove )
	{
		for ( PendingCommand pc : this.pending )
		{
			// The list scan returns the first entry whose id matches, so a duplicate id would hide
			// any later entry. Null entries are skipped.
			if ( pc != null  &&  pc.id == id )
			{
				if ( remove == true )
				{
					// Removing inside the for-each is safe here only because the method returns
					// straight after, before the iterator advances.
					this.pending.remove( pc );
				}
				return pc;
			}
		}

		// A reply can arrive after its command has timed out; looking in the lost list still lets
		// that late command be matched.
		for ( PendingCommand pc : this.lost )
		{
			if ( pc != null  &&  pc.id == id )
			{
				Logger.logWarning("Command Recovered from Lost List " + pc.id + " : " + pc.description );
				if ( remove == true )
				{
					this.lost.remove( pc );
				}
				return pc;
			}
		}

		return null;
	}

	/**
	 * Note: counts only the pending commands
	 */
	public int getQuantity()
	{
		return this.pending.size();
	}

	public void processTimeouts()
		throws ApplicationError
	{
		PendingCommand pc;
		long now = System.currentTimeMillis();

		// first check the pending for timeouts
		if ( this.pending.size( ) > 0 )
		{
			// The loop works on an array copy so that entries can be removed from the list during
			// the scan without a ConcurrentModificationException.
			PendingCommand[] pcs = this.pending.toArray( new PendingCommand[ this.pending.size() ] );

			for ( int i=0; i<pcs.length; i++ )
			{
				pc = pcs[ i ];
				if ( pc != null )
				{
					// A command pending for more than 10000 ms (10 s) moves to the lost list and
					// shows a timeout message. Its timestamp is not reset, so the 10-minute expiry
					// below still counts from when the command was first added.
					if ( (now - pc.timestamp)  >  10000 )
					{
						// display to the user
						MainWindow.getInstance().showTemporaryMessage( L.commandTimedOut, true, null, 0 );
						Logger.logWarning( "Command Time Out " + pc.id + " : " + pc.description );
						this.pending.remove( pc );
						this.lost.add( pc );
					}
				}
			}
		}

		if ( this.lost.size( ) > 0 )
		{
			// The array is sized from the pending list, not the lost list. toArray allocates a new
			// array when the given one is too small, and pads any unused slots with null, which
			// the null check below skips.
			PendingCommand[] pcs = this.lost.toArray( new PendingCommand[ this.pending.size() ] );

			for ( int i=0; i<pcs.length; i++ )
			{
				pc = pcs[ i ];
				if ( pc != null )
				{
					// A lost command is dropped for good once 10*60*1000 ms (600 000 ms, 10
					// minutes) have passed since it was first added.
					if ( (now - pc.timestamp)  >  10*60*1000 )
					{
						// silently lose it
						Logger.logWarning( "Command Deleted " + pc.id + " : " + pc.description );
						this.lost.remove( pc );
					}
				}
			}
		}
	}
}
