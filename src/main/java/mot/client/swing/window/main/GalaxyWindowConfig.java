package mot.client.swing.window.main;

import mot.client.swing.window.galaxy.GalaxyMapMooList;
import mot.client.swing.window.galaxy.GalaxyMapPanel;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowView;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * The galaxy view of the main window, where the game is played between battles: the galaxy
 * window and its listener. The first time it shows after a game began, the map scrolls to the
 * player's home solar system; each time it shows, the selection is shown as it is now.
 */
public class GalaxyWindowConfig implements MainWindowConfig
{
	private static final String NAME = "GalaxyWindowConfig";

	private GalaxyWindowListener listener;
	private GalaxyWindowView view;
	/**
	 * Set once the map has scrolled home. Later activations keep the map where the player left it.
	 */
	private boolean focusedOnHome = false;

	public GalaxyWindowConfig() throws ApplicationError, ValidationError
	{
		listener = new GalaxyWindowListener();
		// The view binds itself to the listener
		view = new GalaxyWindowView(listener);
		// The listener could not size the map before it had the view
		listener.setMapWindowSize();
	}

	@Override
	public void activate() throws ApplicationError
	{
		view.activate();
		// The map is sized again on every activation, because the main window may have been
		// resized while another view showed.
		listener.setMapWindowSize();
		// battles fought meanwhile may have taken crafts or sent them home
		updateSelection();
		// focusOnHome is asked only while the flag is unset. A false answer leaves the flag unset,
		// so it is asked again on the next activation.
		if (!focusedOnHome && focusOnHome())
		{
			// laid out first: the map centres in the part of it that shows
			MainWindow.getInstance().getContentPane().validate();
			listener.focusOnHomeSolarSystem();
			focusedOnHome = true;
		}
	}

	/**
	 * The list of crafts at the place and the side panel show them as they are now, the list where
	 * they are now.
	 */
	public void updateSelection() throws ApplicationError
	{
		view.getMapPanel().updateMooList(null);
		GalaxyMapMooList list = view.getMapPanel().getObjects().getMooList();
		// When there is no list at the place, the selection is left as it is; the side panel state
		// below is still updated.
		if (list != null)
		{
			view.getMapPanel().refresh();
			listener.setSelection(list.getSelection());
		}
		view.getContextPanel().updateSelectionState();
	}

	/**
	 * @return true to scroll the map to the home solar system when the view first shows
	 */
	protected boolean focusOnHome()
	{
		// A subclass can return false to leave the map where it is.
		return true;
	}

	@Override
	public void deactivate() throws ApplicationError
	{
		view.deactivate();
	}

	/**
	 * The listener and the map each keep the player they show the galaxy for.
	 */
	@Override
	public void setOwner(String owner)
	{
		listener.setOwner(owner);
		// Both are told, because each keeps its own copy of the player.
		view.getMapPanel().setOwner(owner);
	}

	@Override
	public void handleTick() throws ApplicationError
	{
		view.handleTick();
	}

	@Override
	public String getName()
	{
		return NAME;
	}

	@Override
	public GalaxyWindowListener getListener()
	{
		return listener;
	}

	@Override
	public GalaxyWindowView getView()
	{
		return view;
	}

	public GalaxyWindowView getGalaxyView()
	{
		return view;
	}

	public GalaxyMapPanel getGalaxyMapPanel()
	{
		return view.getMapPanel();
	}
}
