package mot.client.swing.window.galaxy.actions;

import mot.client.deligates.CraftDelegate;
import mot.client.deligates.FleetDelegate;
import mot.client.deligates.NamedObjectDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Command button to tell the selected craft to
 * leave its fleet.
 */
public class GalaxyMapButtonCraftLeaveFleet  extends GalaxyMapButton implements CompletedCallback, MotGalaxyMapActions
{
	/**
	 * The craft in the fleet being ordered to leave.
	 */
	private CraftDelegate craft;
    
    /**
	 * ctor
	 * @param listener Window listener.
	 * @param width Button width in pixels.
	 * @param height Button height in pixels. 
	 * @throws ApplicationError If setup goes wrong.
	 */
	public GalaxyMapButtonCraftLeaveFleet(GalaxyWindowListener listener, int width, int height) throws ApplicationError
	{
		// A null shortcut means the button has no key bound.
		super(listener, "Leave Fleet", null, width, height);
		setTipText(GameText.leaveFleetTip);
	}
	/**
	 * Get selected craft to leave its fleet. 
	 * @throws ApplicationError If something goes "wrong".
	 * @throws ValidationError If command cannot be completed.
	 * @see mot.client.swing.window.galaxy.actions.GalaxyMapButton#doAction()
	 */
	@Override
	protected void doAction() throws ApplicationError, ValidationError
	{
	    // Only a single craft can leave a fleet, not a fleet or other movable object.
	    craft = listener.getSelectedCraftInOrbit();
        if(craft == null)
            throw new ValidationError(GameText.noCraftSelected);
        // The return value is ignored.
        MainWindow.getInstance();
        ProxyStore.getInstance().craftLeaveFleetCmd(craft, this, this);
	}
    /* (non-Javadoc)
     * @see mot.client.swing.window.galaxy.actions.GalaxyMapButton#doubleClick()
     */
    @Override
    public void doubleClick() throws ApplicationError, ValidationError
    {
    }

   /**
    * Overridden with no action, so this button does no per-update work.
    */
   @Override
   public void update() throws ApplicationError
   {
     
   }
    /* (non-Javadoc)
     * @see mot.client.swing.window.galaxy.actions.GalaxyMapButton#contains(mot.client.deligates.NamedObjectDelegate)
     */
    @Override
    public boolean contains(NamedObjectDelegate delegate)
    {
         // This button never contains any delegate.
         return false;
    }
    /* (non-Javadoc)
     * @see mot.client.swing.window.galaxy.actions.GalaxyMapButton#contains(java.lang.String)
     */
    @Override
    public boolean contains(String name)
    {
        // This button never matches any name.
        return false;
    }
    /* (non-Javadoc)
     * @see mot.client.swing.window.galaxy.actions.GalaxyMapButton#getContents()
     */
    @Override
    public NamedObjectDelegate getContents()
    {
        // This button has no contents.
        return null;
    }
    
    /* (non-Javadoc)
     * @see mot.client.proxy.CompletedCallback#complete(java.lang.Object)
     */
    @Override
    public void complete(Object result) throws ApplicationError, ValidationError
    {
        // The fleet is read from the craft after the command; if it reports no fleet, nothing is
        // refreshed.
        if (craft != null)
        {
        	FleetDelegate fleet = craft.getFleetDelegate();
        	if(fleet != null)
        	{		
        		//refresh the list
        		listener.getView().getMapPanel().updateMooList(fleet);
        	}
        }
    }
}
