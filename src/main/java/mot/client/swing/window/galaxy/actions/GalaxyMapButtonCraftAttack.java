package mot.client.swing.window.galaxy.actions;

import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.SolarSystemDelegate;
import mot.client.deligates.StellarObjectDelegate;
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
 * Command button to get current selection to attack.
 */
public class GalaxyMapButtonCraftAttack extends GalaxyMapButton implements CompletedCallback, MotGalaxyMapActions
{
	/**
	 * The craft attacking.
	 */
    private MoveableOwnedObjectDelegate craft;
	/**
	 * ctor
	 * @param listener Window listener.
	 * @param width Button width in pixels.
	 * @param height Button height in pixels. 
	 * @throws ApplicationError If setup goes wrong.
	 */
	public GalaxyMapButtonCraftAttack(GalaxyWindowListener listener, int width, int height) throws ApplicationError
	{
		// The character passed to the superclass constructor appears to be the keyboard shortcut
		// for this button.
		super(listener, "Attack", new Character('a'), width, height);
		setTipText(GameText.attackTip);
	}
	/**
	 * Order the selected craft to attack.
	 * @throws ApplicationError If something goes "wrong".
	 * @throws ValidationError If command cannot be completed.
	 * @see GalaxyMapButton#doAction()
	 */
	@Override
	protected void doAction() throws ApplicationError, ValidationError
    {
		// The craft is kept in a field so that complete() can refresh the list for this same craft
		// after the server replies.
		craft = listener.getSelectedMooInOrbit();
		if(craft == null)
			throw new ValidationError(GameText.noCraftSelected);
		
		// The orbit's stellar object name is resolved through the cache, so the target reflects
		// client-side data at the time of the click.
		StellarObjectDelegate target = DeligateCacheManager.getStellarObject(craft.getOrbit().getStellarObject());
		PlanetDelegate planet;
		if(target instanceof SolarSystemDelegate)
		{
			// In a solar system the player picks a colony to attack; a null pick still sends the
			// attack with no planet.
			planet = listener.getColonyToAttack(craft.getOrbit(), true, true);
			// This object is passed twice, once as the completion callback and once as the second
			// callback argument.
			ProxyStore.getInstance().craftAttackCmd(craft, planet, this, this);
		}
		else
			ProxyStore.getInstance().craftAttackCmd(craft, null, this, this);
		// The message is shown as soon as the command is sent, before the server has confirmed it.
		MainWindow.getInstance().showTemporaryMessage(GameText.attackOrderedMessage, true, null, 0);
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
        // The map panel is fetched before the null check, so the view must exist even when no
        // craft was stored.
        GalaxyMapPanel map = listener.getView().getMapPanel();
        if (craft != null)
        {        	
        	//refresh the list
        	map.updateMooList(craft);        	        	
        }
    }

}
