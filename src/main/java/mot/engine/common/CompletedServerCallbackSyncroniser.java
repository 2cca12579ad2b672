package mot.engine.common;

import mot.client.proxy.CompletedCallback;
import mot.client.proxy.MotServerProxy;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

/**
 * Lets a thread that talks to the engine in the same process wait for the answer to a command:
 * it has the proxy process the engine's response, which completes this callback.
 */
public class CompletedServerCallbackSyncroniser implements CompletedCallback {

	/**
	 * Both fields are volatile so that writes made by the completing thread are seen by the thread
	 * polling in the wait loop.
	 */
	private volatile boolean completed;
	private volatile Object result;

	/** Constructor */
	public CompletedServerCallbackSyncroniser() {
		this.completed = false;
		this.result = null;
	}

	@Override
	public void complete(Object result) throws ApplicationError, ValidationError {
		// The result is stored before the flag, so a waiter that sees the flag finds the result.
		this.result = result;
		this.completed = true;
	}

	/**
	 * Has the proxy process the engine's response to the last command, then waits until this
	 * callback has been completed. The flag is cleared again, so the object can be reused.
	 *
	 * @return the result the callback was completed with
	 */
	public Object waitTillCompleteAndProcessCommandResponse(MotServerProxy serverProxy) throws ApplicationError,
			ValidationError {
		// The response is processed before polling, since processing it is what leads to
		// complete() being called.
		serverProxy._processCommandResponse();
		while (!this.completed) {
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				Logger.logWarning("CompletedServerCallbackSyncroniser.waitTillCompleteAndProcessCommandResponse() interrupted");
			}
		}
		// Only the flag is reset; the result stays until the next completion.
		this.completed = false;
		return this.result;
	}
}
