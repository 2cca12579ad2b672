package mot.client.proxy;

import mot.client.swing.window.common.MotEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

/** CompletedClientCallbackSyncroniser is used to syncronise the client threads and the CompletedClientCallbacks which occur in the ServerProxy */
public class CompletedClientCallbackSyncroniser
	implements CompletedCallback
{
	private volatile boolean completed;
	private volatile Object result;


	public CompletedClientCallbackSyncroniser()
	{
		this.completed = false;
		this.result = null;

		Logger.logDebug("CompletedClientCallbackSyncroniser.init() " + System.currentTimeMillis() );
	}

	@Override
	public void complete(Object result)
		throws ApplicationError, ValidationError
	{
		// The result is stored before the completed flag is set, so a waiter that sees completed
		// as true also finds the result. Both fields are volatile, so this ordering is visible
		// to the waiting thread.
		this.result = result;
		this.completed = true;
	}

	/**
	 * Called en order to pause a thread until the complete() for this object has been called.
	 *
	 * The result value of complete( result ) will be returned by this method, but the
	 * waitTillComplete() method can just be called as a void.
	 */
	public Object waitTillComplete()
	{
		while ( this.completed == false )
		{
			// Each pass sleeps about 5 ms and then pumps one queued UI message, so the waiting
			// thread keeps the window responsive while it polls. An interrupt is swallowed and the
			// loop simply carries on until complete() is called.
			try { Thread.sleep( 5 ); } catch( InterruptedException ie ) { }
			MotEventProcessor.processNextMessage();
		}
		// The completed flag is cleared before returning, so the same instance can be waited on
		// again. The result is left in place until reset() is called.
		this.completed = false;
		return this.result;
	}

	/** You should alwasy reset() this object once after waiting on it to become completed */
	public void reset()
	{
		this.completed = false;
		this.result = null;
	}
}
