package mot.client.swing.window.galaxy.actions;

import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.SolarSystemDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.TransportDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Command button to get selected transport to invade its target planet.
 * @see GalaxyMapButton for further description.
 */
public class GalaxyMapButtonCraftInvade  extends GalaxyMapButton implements MotGalaxyMapActions
{
	/**
	 * ctor
	 * @param listener Window listener.
	 * @param width Button width in pixels.
	 * @param height Button height in pixels. 
	 * @throws ApplicationError If setup goes wrong.
	 */
	public GalaxyMapButtonCraftInvade(GalaxyWindowListener listener, int width, int height) throws ApplicationError
	{
		// The character passed to the superclass constructor appears to be the keyboard shortcut.
		super(listener, "Invade", new Character('i'), width, height);
		setTipText(GameText.invadeTip);
	}
	/**
	 * Order selected transport to invade planet in target system.
	 * @throws ApplicationError If something goes "wrong".
	 * @throws ValidationError If command can not be completed.
	 * @see mot.client.swing.window.galaxy.actions.GalaxyMapButton#doAction()
	 */
	@Override
	protected void doAction() throws ApplicationError, ValidationError
	{
		
		// The owner is needed for the enemy check on the target system.
		UserPlayerDelegate owner = MainWindow.getOwner();
		MoveableOwnedObjectDelegate mooo = listener.getSelectedMooInOrbit();
		if(mooo == null)
			throw new ValidationError(GameText.noCraftSelected);
		
		//get stellar object
		StellarObjectDelegate target = DeligateCacheManager.getStellarObject(
										mooo.getOrbit().getStellarObject());
		// The checks run in order: enemy ownership, then solar system, then transport type, and
		// the first failure wins.
		if(!target.hasOwner() || !owner.isEnemy(target.getOwners()))
			throw new ValidationError(GameText.targetNotEnemy);
		if(!(target instanceof SolarSystemDelegate))
			throw new ValidationError(GameText.targetNotSolarSystem);
		//get transport
		if(!(mooo instanceof TransportDelegate))
			throw new ValidationError(GameText.notATransport);
		// The cast is safe because of the instanceof check above.
		TransportDelegate transport = (TransportDelegate)mooo;
		// A null planet means the player cancelled, so the invade order is skipped.
		PlanetDelegate planet = listener.getColonyToAttack(mooo.getOrbit(), false, false);
		if(planet != null)
			ProxyStore.getInstance().invadePlanet(transport, planet, this);
		
	}
   /* (non-Javadoc)
    * @see mot.client.swing.window.galaxy.actions.GalaxyMapButton#doubleClick()
    */
    @Override
    public void doubleClick() throws ApplicationError, ValidationError
    {
    }
}
