package mot.client.swing.window.galaxy.actions;

import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.galaxy.GalaxyMapPanel;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowView;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.common.vo.OrbitVO;

/**
 * Command button to launch or deploy craft.
 */
public class GalaxyMapButtonCraftDeploy extends GalaxyMapButton implements CompletedCallback, MotGalaxyMapActions
{
	/**
	 * The moo being deployed.
	 */
    private MoveableOwnedObjectDelegate moo;
	/**
	 * ctor
	 * @param listener Window listener.
	 * @param width Button width in pixels.
	 * @param height Button height in pixels. 
	 * @throws ApplicationError If setup goes wrong.
	 */
	public GalaxyMapButtonCraftDeploy(GalaxyWindowListener listener, int width, int height) throws ApplicationError
	{
		// A null shortcut means the button has no key bound.
		super(listener, "Deploy", null, width, height);
		setTipText(GameText.deployTip);
	}
	/**
	 * Get selected Moo and Deploy it!
	 * @throws ApplicationError If something goes "wrong".
	 * @throws ValidationError If command cannot be completed.
	 * @see GalaxyMapButton#doAction()
	 */
	@Override
	protected void doAction() throws ApplicationError, ValidationError
	{
		// The return value is ignored.
		MainWindow.getOwner();
		moo = listener.getSelectedMooInOrbit();
		// moo is not null-checked, so having no selection fails here with a NullPointerException.
		OrbitVO orbit = moo.getOrbit();
        //get planet and system
		StellarObjectDelegate stellar = DeligateCacheManager.getStellarObject(orbit);
		// The planet may be null when the orbit is not around a planet; both values go to the
		// deploy command.
		PlanetDelegate planet = DeligateCacheManager.getPlanet(orbit);
		//launch the craft
		ProxyStore.getInstance().mooDeploy(moo, stellar, planet, this, this);
		
	}
    /* (non-Javadoc)
     * @see mot.client.swing.window.galaxy.actions.GalaxyMapButton#doubleClick()
     */
    @Override
    public void doubleClick() throws ApplicationError, ValidationError
    {
    }

    /* (non-Javadoc)
     * @see mot.client.proxy.CompletedCallback#complete(java.lang.Object)
     */
    @Override
    public void complete(Object result) throws ApplicationError, ValidationError
    {
        GalaxyWindowView view = listener.getView();
        GalaxyMapPanel map = view.getMapPanel();
        // A deployed object may leave the cache; if its name no longer resolves, the selection is
        // cleared instead of updated.
        if(moo != null && DeligateCacheManager.getMoo(moo.getName()) != null)
        	map.updateSelection();
        else
        	listener.clearSelection();
        
        //update.
        map.rebuildContent();
        // The status is updated after the map is rebuilt.
        view.getStatusPanel().updateStatus(MainWindow.getOwner());        
    }

}
