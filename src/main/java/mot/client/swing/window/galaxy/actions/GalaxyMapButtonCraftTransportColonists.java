package mot.client.swing.window.galaxy.actions;

import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.proxy.ServerProxy;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowView;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.client.tutorials.TutorialSystem;
import mot.common.command_results.NameListCR;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Button to order a player ship to pick up colonists
 * from the supplied planet
 */
public class GalaxyMapButtonCraftTransportColonists  extends GalaxyMapButton implements CompletedCallback, MotGalaxyMapActions
{
	/**
	 * The planet to load colonists from.
	 */
    private PlanetDelegate planet;
    
    /**
	 * ctor
	 * @param planet The planet to load the colonists from
	 * @param listener Window listener.
	 * @param width Button width in pixels.
	 * @param height Button height in pixels. 
	 * @throws ApplicationError If setup goes wrong.
	 */
	public GalaxyMapButtonCraftTransportColonists(PlanetDelegate planet, GalaxyWindowListener listener, int width, int height) throws ApplicationError
	{
		// The planet is fixed when the button is built; every click loads from that same planet.
		super(listener, "Transport Colonists", null, width, height);
        this.planet = planet;
		setTipText(GameText.transportColonistsTip);
	}
    /**
     * Order colonists from the planet to be loaded onto a transport.
     * @throws ApplicationError If something goes "wrong".
     * @throws ValidationError If command cannot be completed.
     * @see GalaxyMapButton#doAction()
     */
    @Override
    protected void doAction() throws ApplicationError, ValidationError
    {
        ServerProxy store = ProxyStore.getInstance();
        
        // The load request passes a null second argument and the values 5 and 0.
        store.loadTransportCmd(planet, null, 5, 0, this, this);

    }
    
    @Override
    public void complete(Object result) throws ApplicationError, ValidationError
    {
      loaded(listener, result);
    }

    /**
     * The map is refreshed on every reply, but the selection only changes when the reply is a name
     * list; the Solar System window's load buttons end so too.
     */
    public static void loaded(GalaxyWindowListener listener, Object result) throws ApplicationError, ValidationError
    {
      GalaxyWindowView view = listener.getView();
      view.getMapPanel().refresh();
      if(result != null && result instanceof NameListCR)
      {
        NameListCR nlCR = (NameListCR)result;
        // Only the first name is used, and an empty list would throw an out-of-bounds error.
        MoveableOwnedObjectDelegate moo = DeligateCacheManager.getMoo(nlCR.getNames()[0]);
        
        // The loaded transport becomes the selection; it may be null if it is not yet in the
        // cache.
        listener.setSelection(moo);
        if (TutorialSystem.isActive())
          TutorialSystem.notifyLoaded(moo);
        
        // The status is updated only when a name list came back.
        view.getStatusPanel().updateStatus(MainWindow.getOwner());
      }
    }

    /* (non-Javadoc)
     * @see mot.client.swing.window.galaxy.actions.GalaxyMapButton#doubleClick()
     */
    @Override
    public void doubleClick() throws ApplicationError, ValidationError
    {
    }

}
