package mot.editor.swing.window.actions;

import mot.client.deligates.PlanetDelegate;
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
import mot.engine.planets.Planet;

/**
 * Deletes a planet from the local server if possiable.
 * @see EditorWindowListener
 */
public class DeletePlanetButton extends MotButton {

	/**
	 * Standard constructor.
	 * @param listener an instance of a {@link EditorWindowListener}.
	 */
	public DeletePlanetButton(EditorWindowListener listener, PlanetDelegate planetDelegate) {
		super("Delete Planet");
		this.listener = listener;
		this.planetDelegate = planetDelegate;
	}

	/**
	 * Standard constructor.
	 * @param listener an instance of a {@link EditorWindowListener}.
	 */
	public DeletePlanetButton(EditorWindowListener listener) {
		super("Delete Planet");
		this.listener = listener;
	}

	/**
	 * Performs validation then deletes the planet then refreshes the map.
	 * @throws ApplicationError a fault with the application has occured.
	 * @throws ValidationError invalid data has been encountered.
	 */
	@Override
	protected void performAction() throws ApplicationError, ValidationError {
		final ServerProxy proxyStore = ProxyStore.getInstance();
		final LocalServerProxy serverProxy = proxyStore.getLocalServerProxy();
		if(serverProxy == null) throw new ValidationError(GameText.noLocalServerMessage);
		// With no planet selected the click does nothing, but only after the local server check.
		if(planetDelegate == null) return; 
		Planet planet = serverProxy.getPlanet(planetDelegate);
		// Each check must pass before removal: a non-null result from getMOOsAt or
		// getMOOsWithDestination blocks it, as does an owned planet, so no object or player is
		// left referring to a missing planet.
		if(MotEngine.instance.getMoveableOwnedObjects().getMOOsAt(planet) != null) throw new ValidationError("Can only delete planets with nothing in orbit");
		if(MotEngine.instance.getMoveableOwnedObjects().getMOOsWithDestination(planet) != null) throw new ValidationError("Can only delete planets with nothing traveling to it");
		if(planet.hasOwner()) throw new ValidationError("Can only delete planets with no owner");
		MotEngine.instance.getPlanets().removePlanet(planet);
		// Influence is recalculated and the cache flushed before the update, so the removed planet
		// no longer appears.
		MotEngine.instance.getInfluence().update();
		DeligateCacheManager.flush();
		final CompletedClientCallbackSyncroniser callback = new CompletedClientCallbackSyncroniser();
		proxyStore.updateDelegates(callback);
		// Blocks until the delegate update finishes so the map rebuild sees the change.
		callback.waitTillComplete();
		listener.getView().getMapPanel().rebuildContent();
		// The selection is cleared so the removed planet cannot be deleted twice.
		planetDelegate = null;
	}
	
	public PlanetDelegate getPlanetDelegate() {
		return planetDelegate;
	}
	
	public void setPlanetDelegate(PlanetDelegate planetDelegate) {
		this.planetDelegate = planetDelegate;
	}

	private PlanetDelegate planetDelegate;
	private EditorWindowListener listener;

}
