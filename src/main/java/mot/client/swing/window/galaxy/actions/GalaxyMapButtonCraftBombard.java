package mot.client.swing.window.galaxy.actions;

import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.SolarSystemDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.galaxy.GalaxyMapPanel;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Command button to get the selected craft to bombard a planet in its star system.
 */
public class GalaxyMapButtonCraftBombard extends GalaxyMapButton implements CompletedCallback, MotGalaxyMapActions
{
    /**
     * This holds the last craft ordered, and complete() uses it to refresh the list.
     */
    private MoveableOwnedObjectDelegate craft;
	/**
	 * ctor
	 * @param listener Window listener.
	 * @param width Button width in pixels.
	 * @param height Button height in pixels. 
	 * @throws ApplicationError If setup goes wrong.
	 */
	public GalaxyMapButtonCraftBombard(GalaxyWindowListener listener, int width, int height) throws ApplicationError
	{
		super(listener, "Bombard", new Character('b'), width, height);
		setTipText(GameText.bombardTip);
	}
	/**
	 * Order selected ship to bombard a planet in the target star system.
	 * @throws ApplicationError If something goes "wrong".
	 * @throws ValidationError If command can not be completed.
	 * @see mot.client.swing.window.galaxy.actions.GalaxyMapButton#doAction()
	 */
	@Override
	protected void doAction() throws ApplicationError, ValidationError
	{
		
		// The owner is needed to decide whether the target system belongs to an enemy.
		UserPlayerDelegate owner = MainWindow.getOwner();
		craft = listener.getSelectedCraftBaseInOrbit();
		if(craft == null)
			throw new ValidationError(GameText.noCraftSelected);
		
		
		//bombarding needs an enemy owned star system target
		StellarObjectDelegate target = DeligateCacheManager.getStellarObject(craft.getOrbit().getStellarObject());
		// The ownership check runs before the type check, so an unowned non-system target reports
		// targetNotEnemy rather than targetNotSolarSystem.
		if(!target.hasOwner() || !owner.isEnemy(target.getOwners()))
			throw new ValidationError(GameText.targetNotEnemy);
		if(!(target instanceof SolarSystemDelegate))
			throw new ValidationError(GameText.targetNotSolarSystem);
		// A null planet means the player picked nothing, so no command is sent and no error is
		// raised.
		PlanetDelegate planet = listener.getColonyToAttack(craft.getOrbit(), false, false);
		if(planet != null)
			ProxyStore.getInstance().craftBombardPlanetCmd(craft, planet, this, this);		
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
        GalaxyMapPanel map = listener.getView().getMapPanel();
        if (craft != null)
        {        	
        	//refresh the list
        	map.updateMooList(craft);        	        	
        }
    }

}
