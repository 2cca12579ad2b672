package mot.client.swing.window.galaxy.actions;

import mot.client.deligates.CraftDelegate;
import mot.client.deligates.FleetDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Command button to join selected craft to a fleet in
 * the system at the current orbit.
 */
public class GalaxyMapButtonCraftJoinFleet  extends GalaxyMapButton implements CompletedCallback, MotGalaxyMapActions
{

	/**
	 * The craft being ordered to join fleet.
	 */
    private MoveableOwnedObjectDelegate craft;
    /**
	 * ctor
	 * @param listener Window listener.
	 * @param width Button width in pixels.
	 * @param height Button height in pixels. 
	 * @throws ApplicationError If setup goes wrong.
	 */
	public GalaxyMapButtonCraftJoinFleet(GalaxyWindowListener listener, int width, int height) throws ApplicationError
	{
		// The character passed to the superclass constructor appears to be the keyboard shortcut.
		super(listener, "Join Fleet", new Character('j'), width, height);
		setTipText(GameText.joinFleetTip);
	}
	/**
	 * Order craft to join fleet in system.
	 * @throws ApplicationError If something goes "wrong".
	 * @throws ValidationError If command cannot be completed.
	 * @see GalaxyMapButton#doAction()
	 */
	@Override
	protected void doAction() throws ApplicationError, ValidationError
	{
	    // The return value is ignored.
	    MainWindow.getInstance();
        craft = listener.getSelectedCraftBaseInOrbit();
        if(craft == null)
            throw new ValidationError(GameText.noCraftSelected);
        
        // The craft is stored first so that complete() can find its fleet.
        ProxyStore.getInstance().joinFleetCmd(craft, this, this);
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
        if (craft != null)
        {
        	// Only a CraftDelegate has a fleet, so any other type refreshes the list with null.
        	FleetDelegate fleet = null;
        	if(craft instanceof CraftDelegate)
        	    fleet = ((CraftDelegate)craft).getFleetDelegate();
        	
        	//refresh the list
        	listener.getView().getMapPanel().updateMooList(fleet);
        }
    }
}
