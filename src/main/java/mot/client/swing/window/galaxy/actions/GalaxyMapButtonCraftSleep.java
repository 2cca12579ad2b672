package mot.client.swing.window.galaxy.actions;

import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.galaxy.GalaxyMapPanel;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowView;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

/**
 * Command button to order the selected movable object to sleep or wake up. 
 */
public class GalaxyMapButtonCraftSleep extends GalaxyMapButton implements CompletedCallback, MotGalaxyMapActions
{
    /**
	 * ctor
	 * @param listener Window listener.
	 * @param width Button width in pixels.
	 * @param height Button height in pixels. 
	 * @throws ApplicationError If setup goes wrong.
	 */
	public GalaxyMapButtonCraftSleep(GalaxyWindowListener listener, int width, int height) throws ApplicationError
	{
		// Passing null for the constructor character and calling setShortcut('z') lets the key
		// work outside the map window as well.
		super(listener, "Sleep", null, width, height);
		setTipText(GameText.sleepTip);
		//set the shortcut key listener for action when not over the window
		setShortcut('z');
	}
    
	/**
     * Ctor used for static access.
     * @throws ApplicationError If required information is not found.
     */
    public GalaxyMapButtonCraftSleep() throws ApplicationError
    {
        // A headless instance used by unsleep(): it has no label and zero size, and takes its
        // listener from the existing main window, which must already be open.
        super(MainWindow.getExestingInstance().getGalaxyMapListener(), null, null, 0, 0);
        //since static access
        setShortcut('z');
    }
    
	/**
	 * Get selected Moo in Orbit and sleep it.
	 * @throws ApplicationError If something goes "wrong".
	 * @throws ValidationError If command cannot be completed.
	 * @see mot.client.swing.window.galaxy.actions.GalaxyMapButton#doAction()
	 */
	@Override
	protected void doAction() throws ApplicationError, ValidationError
	{
	    // The selection may be null when the selected object is not in orbit; it is passed on
	    // unchecked.
	    MoveableOwnedObjectDelegate mooo = listener.getSelectedMooIfInOrbit();
        sleepMoo(mooo);
	}
	
	/**
	 * Send an order to sleep the supplied MOO.
	 * @param mooo MOO to order to sleep.
	 * @throws ApplicationError If core game data could not be retrieved.
	 * @throws ValidationError If command cannot be completed.
	 */
	protected void sleepMoo(MoveableOwnedObjectDelegate mooo) throws ApplicationError, ValidationError
	{
	    // The same command sleeps or wakes, depending on the object's current state.
	    ProxyStore.getInstance().mooSleep(mooo, this, this);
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
        // A null argument refreshes the list generally rather than for one object.
        GalaxyWindowView view = listener.getView();
        GalaxyMapPanel map = view.getMapPanel();
        
        //update map as needed.
        map.updateMooList(null);                
    }
    
    /**
     * Static method to unsleep a moo.
     * @param moo The moo to unsleep.
     */
    public static void unsleep(MoveableOwnedObjectDelegate moo)
    {
        // A new hidden button is created for each call because the callback needs an instance.
        try
        {
            new GalaxyMapButtonCraftSleep().sleepMoo(moo);
        }
        catch (ApplicationError e)
        {
            // Application errors are logged rather than rethrown, so callers never see a failure.
            Logger.logError("Unsleep Failed", e);
        }
        catch (ValidationError e)
        {
            // Validation errors are shown to the player through the main window.
            MainWindow.getExestingInstance().reportValidationError(e);
        }
    }
    
    /**
     * Get a shortcut listener for all windows or parts that are not over a galaxy map window.
     * @param listener Window listener.
     * @throws ApplicationError If setup goes wrong.
     * @return The shortcut listener for this button.
     */
    public static ShortcutListener getShortcutListener(GalaxyWindowListener listener) throws ApplicationError
    {
    	// A zero-size button that serves only as a key listener.
    	return new GalaxyMapButtonCraftSleep(listener, 0, 0);   	
    }
}
