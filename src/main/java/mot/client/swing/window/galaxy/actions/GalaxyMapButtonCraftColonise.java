package mot.client.swing.window.galaxy.actions;

import mot.client.deligates.CraftDelegate;
import mot.client.deligates.FleetDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.SolarSystemDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Move selected craft to a selected planet in system and colonise it!
 */
public class GalaxyMapButtonCraftColonise extends GalaxyMapButton implements MotGalaxyMapActions
{
	/**
	 * ctor
	 * @param listener Window listener.
	 * @param width Button width in pixels.
	 * @param height Button height in pixels. 
	 * @throws ApplicationError If setup goes wrong.
	 */
	public GalaxyMapButtonCraftColonise(GalaxyWindowListener listener, int width, int height) throws ApplicationError
	{
		// The character passed to the superclass constructor appears to be the keyboard shortcut.
		super(listener, "Colonise", new Character('c'), width, height);
		setTipText(GameText.coloniseTip);
	}
	/**
	 * Move selected craft to a selected planet in system and colonise it!
	 * @throws ApplicationError If something goes "wrong".
	 * @throws ValidationError If command cannot be completed.
	 * @see GalaxyMapButton#doAction()
	 */
	@Override
	protected void doAction() throws ApplicationError, ValidationError
	{
	    // The return value is ignored; the call is kept only for any side effect of getInstance().
	    MainWindow.getInstance();
	    
	    //we only colonise in systems.
	    MoveableOwnedObjectDelegate mooo = listener.getSelectedMooInOrbit();
	    // mooo is not null-checked, so having no selection fails here with a NullPointerException
	    // rather than a ValidationError.
	    StellarObjectDelegate object = DeligateCacheManager.getStellarObject(mooo.getOrbit());
	    
	    //we colonise a planet in the selected stellar object
	    if(object == null || !(object instanceof SolarSystemDelegate))
	        throw new ValidationError(GameText.notInSolarSystem);
	    // The cast is safe because the test above rejects null and any non-system object.
	    SolarSystemDelegate system = (SolarSystemDelegate)object;
	    
	    //get the colony craft to send.
	    CraftDelegate craft = null;
	    // A craft is sent directly; for a fleet, its best colony craft is chosen and may be null.
	    if(mooo instanceof CraftDelegate)
	        craft = (CraftDelegate)mooo;
	    else if(mooo instanceof FleetDelegate)
	        craft = ((FleetDelegate)mooo).getBestColonyCraft();
        // This check also covers a fleet that has no colony craft.
        if(craft == null)
            throw new ValidationError(GameText.noCraftSelected);
        
        
        //let the player pick a planet for the colony craft.
        listener.openSelectPlanetForColonisation(system, craft, true);
	}
    /* (non-Javadoc)
     * @see mot.client.swing.window.galaxy.actions.GalaxyMapButton#doubleClick()
     */
    @Override
    public void doubleClick() throws ApplicationError, ValidationError
    {
    }

}
