package mot.editor.swing.window.actions;

import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.SolarSystemDelegate;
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
import mot.engine.planets.PlanetFactory;
import mot.engine.planets.SolarSystem;

/**
 * Creates a new planet into the system and flags all delegates as in need of update. 
 */
public class NewPlanetButton extends MotButton {

	/**
	 * Standard constructor.
	 * @param listener an instance of a {@link EditorWindowListener}.
	 * @param solarSystem solar system to add a new planet to. 
	 */
	public NewPlanetButton(EditorWindowListener listener, SolarSystemDelegate solarSystem) {
		super("New Planet");
		this.listener = listener;
		this.solarSystem = solarSystem;
	}

	/**
	 * Performs validation then creates a random planet then refreshes the map.
	 * @throws ApplicationError a fault with the application has occured.
	 * @throws ValidationError invalid data has been encountered.
	 */
	@Override
	protected void performAction() throws ApplicationError, ValidationError {
		final ServerProxy proxyStore = ProxyStore.getInstance();
		final LocalServerProxy serverProxy = proxyStore.getLocalServerProxy();
		if(serverProxy == null) throw new ValidationError(GameText.noLocalServerMessage);
		PlanetDelegate[] planetDelegates = this.solarSystem.getPlanets();
		// The limit is three fewer than the planet slots; with 10 slots, a system holding 8 or
		// more planets is refused. A null planet array passes.
		if(planetDelegates != null && planetDelegates.length > (PlanetFactory.planetSlots.length - 3)) 
			throw new ValidationError("This solar system already has the maximum quantity of planets");
		SolarSystem solarSystem = serverProxy.getSolarSystem(this.solarSystem);
		PlanetFactory.createRandomPlanet(solarSystem);
		// Influence and the delegate cache are refreshed before the update so the new planet is
		// shown.
		MotEngine.instance.getInfluence().update();
		DeligateCacheManager.flush();
		final CompletedClientCallbackSyncroniser callback = new CompletedClientCallbackSyncroniser();
		proxyStore.updateDelegates(callback);
		callback.waitTillComplete();
		listener.getView().getMapPanel().rebuildContent();
		// The flush leaves the stored delegate stale, so it is fetched again by name; without this
		// the next click would count planets from the old delegate.
		this.solarSystem = (SolarSystemDelegate) DeligateCacheManager.getStellarObject(solarSystem.getName());
	}

	private SolarSystemDelegate solarSystem;
	private EditorWindowListener listener;

}
