/*
 * Builds a craft on the local server from three selections supplied at construction: an owner, a
 * craft design and an orbit. When pressed, it resolves each selected delegate into a server-side
 * object through the local server proxy and passes them to CraftFactory. It then flushes the
 * delegate cache, refreshes the delegates and waits for that to finish before redrawing the editor
 * map. A missing local server or an empty selection raises a ValidationError before any craft is
 * created.
 */
package mot.editor.swing.window.actions;

import mot.client.deligates.NamedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.CompletedClientCallbackSyncroniser;
import mot.client.proxy.LocalServerProxy;
import mot.client.proxy.ProxyStore;
import mot.client.proxy.ServerProxy;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.combos.OrbitCombo;
import mot.client.swing.combos.PlayerCombo;
import mot.common.designs.CraftDesign;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.editor.swing.controls.CraftDesignCombo;
import mot.editor.swing.window.EditorWindowListener;
import mot.engine.common.Orbit;
import mot.engine.crafts.CraftFactory;
import mot.engine.players.Player;

/**
 * Creates a new craft onto the local server if possiable.
 * @see EditorWindowListener
 */
public class NewCraftButton extends MotButton {

	/**
	 * Standard constructor.
	 * @param listener an instance of a {@link EditorWindowListener}.
	 */
	public NewCraftButton(
			EditorWindowListener listener,
			PlayerCombo newCraftOwnerSelect,
			CraftDesignCombo newCraftDesignSelectCombo,
			OrbitCombo newCraftOrbitSelectCombo) {
		super("Create Craft");
		this.listener = listener;
		this.newCraftOwnerSelect = newCraftOwnerSelect;
		this.newCraftDesignSelectCombo = newCraftDesignSelectCombo;
		this.newCraftOrbitSelectCombo = newCraftOrbitSelectCombo; 
	}

	/**
	 * Performs validation then creates a Craft then refreshes the map.
	 * @throws ApplicationError a fault with the application has occured.
	 * @throws ValidationError invalid data has been encountered.
	 */
	@Override
	protected void performAction() throws ApplicationError, ValidationError {
		// Crafts can only be created through the local server proxy, so a missing one ends the
		// action with a validation message.
		final ServerProxy proxyStore = ProxyStore.getInstance();
		final LocalServerProxy serverProxy = proxyStore.getLocalServerProxy();
		if(serverProxy == null) throw new ValidationError(GameText.noLocalServerMessage);
		PlayerDelegate playerDelegate = newCraftOwnerSelect.getSelectedPlayer();
		if(playerDelegate == null) throw new ValidationError("Must Select an Owner");
		Player player = serverProxy.getPlayer(playerDelegate);
		CraftDesign craftDesign = newCraftDesignSelectCombo.getCraftDesign();
		if(craftDesign == null) throw new ValidationError("Must Select a Craft Design");
		NamedObjectDelegate namedObjectDelegate = newCraftOrbitSelectCombo.getNamedObject();
		if(namedObjectDelegate == null) throw new ValidationError("Must Select an Orbit");
		// The orbit stays null unless the selection is a planet or a stellar object delegate, and
		// the check after this catches that case.
		Orbit orbit = null; 
		if(namedObjectDelegate instanceof PlanetDelegate) {
			PlanetDelegate planetDelegate = (PlanetDelegate) namedObjectDelegate;
			orbit = serverProxy.getPlanet(planetDelegate).getOrbit();
		}
		// This is a separate if rather than an else, so a delegate matching both checks would take
		// the stellar object's orbit.
		if(namedObjectDelegate instanceof StellarObjectDelegate) {
			StellarObjectDelegate starDelegate = (StellarObjectDelegate) namedObjectDelegate;
			orbit = serverProxy.getStellarObject(starDelegate).getOrbit();
		}
		if(orbit == null) throw new ValidationError("Must Select a Valid Orbit");
		// The same player is passed for both player arguments, and the returned craft is not kept
		// here.
		CraftFactory.getCraftInstance(craftDesign,player,player,orbit,false,false);
		// Flushing first means the delegate update that follows rebuilds from server state that
		// includes the new craft.
		DeligateCacheManager.flush();
		final CompletedClientCallbackSyncroniser callback = new CompletedClientCallbackSyncroniser();
		proxyStore.updateDelegates(callback);
		// Blocks until the delegate update completes, so the map panel is rebuilt from current
		// data.
		callback.waitTillComplete();
		listener.getView().getMapPanel().rebuildContent();
	}
		
	/**
	 * These are set once in the constructor and read on every press.
	 */
	private EditorWindowListener listener;
	private PlayerCombo newCraftOwnerSelect;
	private CraftDesignCombo newCraftDesignSelectCombo;
	private OrbitCombo newCraftOrbitSelectCombo;

}
