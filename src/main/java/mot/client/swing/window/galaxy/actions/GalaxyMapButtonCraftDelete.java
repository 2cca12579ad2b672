package mot.client.swing.window.galaxy.actions;

import mot.client.deligates.CraftDelegate;
import mot.client.deligates.FleetDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.TransportDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowView;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.common.vo.OrbitVO;

/**
 * Button to delete selected craft.
 */
public class GalaxyMapButtonCraftDelete extends GalaxyMapButton implements CompletedCallback, MotGalaxyMapActions
{
    /**
	 * The craft deleting.
	 */
    private MoveableOwnedObjectDelegate selection;
	/**
	 * The orbit is saved before deletion, because complete() uses it to choose the next selection
	 * after the object is gone.
	 */
	private OrbitVO selectionOrbit;
	/**
	 * ctor
	 * @param listener Window listener.
	 * @param width Button width in pixels.
	 * @param height Button height in pixels. 
	 * @throws ApplicationError If setup goes wrong.
	 */
	public GalaxyMapButtonCraftDelete(GalaxyWindowListener listener, int width, int height) throws ApplicationError
	{
		// The character passed to the superclass constructor appears to be the keyboard shortcut.
		super(listener, "Delete", new Character('x'), width, height);
		setTipText(GameText.deleteTip);
	}
	/**
	 * Get selected craft and delete it.
	 * @throws ApplicationError If something goes "wrong".
	 * @throws ValidationError If command cannot be completed.
	 * @see mot.client.swing.window.galaxy.actions.GalaxyMapButton#doAction()
	 */
	@Override
	protected void doAction() throws ApplicationError, ValidationError
	{
		
		// Only crafts, fleets and transports may be deleted; any other selection is treated as
		// having no craft.
		selection = listener.getSelectedMoo();
		if(selection == null || !(selection instanceof CraftDelegate 
				|| selection instanceof FleetDelegate 
				|| selection instanceof TransportDelegate))
		{
			throw new ValidationError(GameText.noCraftSelected);
		}
	    // The orbit must be read before the delete command is sent.
	    selectionOrbit = selection.getOrbit();
		ProxyStore.getInstance().mooDeleteCmd(selection, this, this);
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
        // The status panel and the map are updated in every case, even when there was no
        // selection.
        GalaxyWindowView view = listener.getView();
        
        UserPlayerDelegate owner = MainWindow.getOwner();
        //update the selection to the next best one.
        if (selection != null)
        {
        	if(selectionOrbit != null)
        	{        		
        		// The next selection is the most visible object this owner still has at the same
        		// orbit.
        		MoveableOwnedObjectDelegate next = DeligateCacheManager.getMostVisibleMooInOrbitAtOwnedBy(selectionOrbit, owner);
        		if(next != null)
        		{
        			// The view is refreshed before the new selection is set, so the selection can
        			// find the rebuilt content.
        			view.refresh();
        			listener.setSelection(next);
        		}
        		else
        			listener.clearSelection();
        	}
        	else
        		listener.clearSelection();
        	
        	
        }
        
        //update.
        view.getStatusPanel().updateStatus(owner);
        view.getMapPanel().rebuildContent();
    }

}
