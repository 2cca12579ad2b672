package mot.editor.swing.window.actions;

import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.CompletedClientCallbackSyncroniser;
import mot.client.proxy.LocalServerProxy;
import mot.client.proxy.ProxyStore;
import mot.client.proxy.ServerProxy;
import mot.client.swing.buttons.MotButton;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.editor.swing.window.EditorWindowListener;
import mot.engine.MotEngine;
import mot.engine.common.MoveableOwnedObject;
import mot.engine.crafts.Craft;
import mot.engine.crafts.Fleet;
import mot.engine.transports.Transport;

/**
 * Deletes a craft, transport or fleet from the local server if possiable.
 * @see EditorWindowListener
 */
public class DeleteCraftButton extends MotButton {

	/**
	 * Standard constructor.
	 * @param listener an instance of a {@link EditorWindowListener}.
	 */
	public DeleteCraftButton(EditorWindowListener listener,MoveableOwnedObjectDelegate craftDelegate) {
		super("Delete Craft");
		this.listener = listener;
		this.craftDelegate = craftDelegate;
	}

	/**
	 * Standard constructor.
	 * @param listener an instance of a {@link EditorWindowListener}.
	 */
	public DeleteCraftButton(EditorWindowListener listener) {
		super("Delete Craft");
		this.listener = listener;
	}

	/**
	 * Performs validation then deletes the selected object then refreshes the map.
	 * @throws ApplicationError a fault with the application has occured.
	 * @throws ValidationError invalid data has been encountered.
	 */
	@Override
	protected void performAction() throws ApplicationError, ValidationError {
		final ServerProxy proxyStore = ProxyStore.getInstance();
		final LocalServerProxy serverProxy = proxyStore.getLocalServerProxy();
		if(serverProxy == null) throw new ValidationError(GameText.noLocalServerMessage);
		// With nothing selected the click does nothing, but only after the local server check, so
		// a missing server is still reported.
		if(craftDelegate == null) return; 
		MoveableOwnedObject craftObject = serverProxy.getMoveableOwnedObject(craftDelegate);
		// Only transports, crafts and fleets are destroyed; any other object falls through and
		// only the refresh below runs.
		if(craftObject instanceof Transport) {
			Transport transport = (Transport) craftObject;
			transport.destroy();
		}
		else if((craftObject instanceof Craft)) { 
			Craft craft = (Craft) craftObject;
			Fleet fleet = craft.getFleet();
			// A craft still in a fleet is refused, so the fleet is never left holding a destroyed
			// craft.
			if(fleet != null) throw new ValidationError("Must delete fleet or remove craft from fleet first");
			craft.destroy();
		}
		else if((craftObject instanceof Fleet)) {
			Fleet fleet = (Fleet) craftObject; 
			// A fleet with a task belongs to a computer player and is refused.
			if(fleet.getTask() != null) throw new ValidationError("This Fleet is part of a Computer Players AI"); 
			fleet.destroy();
		}
		// Influence is recalculated and the delegate cache flushed before the delegates are
		// updated, so the map is rebuilt without the deleted object.
		MotEngine.instance.getInfluence().update();
		DeligateCacheManager.flush();
		final CompletedClientCallbackSyncroniser callback = new CompletedClientCallbackSyncroniser();
		proxyStore.updateDelegates(callback);
		// Blocks until updateDelegates reports completion, so rebuildContent reads the refreshed
		// delegates.
		callback.waitTillComplete();
		listener.getView().getMapPanel().rebuildContent();
		// The selection is cleared so a second click cannot act on the deleted object.
		craftDelegate = null;
	}
	
	public MoveableOwnedObjectDelegate getCraftDelegate() {
		return craftDelegate;
	}
	
	public void setCraftDelegate(MoveableOwnedObjectDelegate craftDelegate) {
		this.craftDelegate = craftDelegate;
	}

	private MoveableOwnedObjectDelegate craftDelegate;
	private EditorWindowListener listener;

}
