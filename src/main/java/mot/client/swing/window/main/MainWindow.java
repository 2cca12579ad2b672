package mot.client.swing.window.main;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JScrollPane;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.text.JTextComponent;

import mot.client.animation.AnimationContainer;
import mot.client.deligates.BattleDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.event.MotClientEventProcessor;
import mot.client.proxy.ClientErrorHandler;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.MotServerProxy;
import mot.client.proxy.ProxyStore;
import mot.client.proxy.ServerProxy;
import mot.client.swing.common.MotGraphicsEnvironment;
import mot.client.swing.window.common.MotConfirmationDialog;
import mot.client.swing.window.common.MotFrame;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.etc.LoadProgressWindow;
import mot.client.swing.window.etc.StartupWindow;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.tutorials.TutorialSystem;
import mot.common.bean.NewGameData;
import mot.common.bean.NewGameUserPlayerData;
import mot.common.command_results.StringCR;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.PropertyManager;
import mot.common.util.ValidationError;
import mot.editor.swing.window.EditorWindowConfig;
import mot.engine.MotEngine;

/**
 * The game's one main window, and the program's start. It shows one view at a time: the main
 * menu, the galaxy, a battle or the editor, each given by its configuration; the windows opened
 * over a view live in the view's desktop pane. It holds the player the client plays (its owner)
 * and the client's event mail box, passes the player's keys to the view's listener, ticks the
 * view and its windows, and tells the player of the failures of the commands sent.
 */
public class MainWindow extends MotFrame implements ClientErrorHandler
{
	/**
	 * Milliseconds between ticks of the view and its windows.
	 */
	private static final int TICK = 100;
	private static final String ERROR_TITLE = GameText.errorTitle;

	/**
	 * Set by the constructor, so each new window replaces any earlier one. dispose clears it only
	 * when it still refers to that window.
	 */
	private static MainWindow instance;

	private MainWindowConfig activeConfiguration;
	private StartupConfig startupConfiguration = new StartupConfig();
	private GalaxyWindowConfig galaxyConfiguration;
	private BattleWindowConfig battleConfiguration;
	private EditorWindowConfig editorConfiguration;
	private UserPlayerDelegate owner;
	private String ownerName;
	private MotClientEventProcessor eventMailBox;
	private Timer tickTimer;

	/**
	 * Starts the game: the game's data is read while a progress bar shows, the engine runs in this
	 * process and the client reaches it through a local connection; the main menu shows.
	 */
	public static void main(String[] args)
	{
		// The whole start runs on Swing's event dispatch thread.
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					start();
				}
				catch (Exception e)
				{
					Logger.logError("MainWindow.main() unable to start", e);
					Logger.flushLog();
					// Any failure during start writes out the log and ends the process with status
					// 1.
					System.exit(1);
				}
			}
		});
	}

	private static void start() throws ApplicationError, ValidationError
	{
		// Panels, scroll panes and tab contents that the code leaves uncoloured show the windows'
		// colour, on which the game's labels are light; a combo's fixed choice reads dark on its grey.
		ColorUIResource colour = new ColorUIResource(PropertyManager.getMandatoryAsColor("window.main.colour"));
		UIManager.put("Panel.background", colour);
		UIManager.put("Viewport.background", colour);
		UIManager.put("TabbedPane.contentOpaque", Boolean.FALSE);
		UIManager.put("ComboBox.disabledForeground", new ColorUIResource(Color.DARK_GRAY));
		MotEngine.newInstance();
		MainWindow window = getInstance();
		window.setVisible(true);
		// Returns once the data is read
		new LoadProgressWindow(window);
		new ProxyStore(new MotServerProxy(false, window, null));
		ProxyStore.getInstance().connect(null);
		// The main menu is shown only after the data is read and the proxy has connected.
		window.toStartupWindow();
	}

	/**
	 * @param interactive false for a window that is never shown (the tests): no timer, no keys
	 */
	protected MainWindow(boolean interactive) throws ApplicationError
	{
		super();
		// instance is set before anything else, because startupConfiguration.activate below reads
		// it through StartupView.
		instance = this;
		JFrame frame = getWindow();
		// Closing is left to the windowClosing listener, which runs exitGame. A window made with
		// interactive false has no such listener.
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().setBackground(PropertyManager.getMandatoryAsColor("window.main.background"));
		getContentPane().addComponentListener(new ComponentAdapter()
		{
			@Override
			public void componentResized(ComponentEvent e)
			{
				windowResized();
			}
		});
		// The main menu is active from the start, so activeConfiguration is never null.
		activeConfiguration = startupConfiguration;
		startupConfiguration.activate();
		if (interactive)
		{
			frame.addWindowListener(new WindowAdapter()
			{
				@Override
				public void windowClosing(WindowEvent e)
				{
					exitGame();
				}
			});
			// The dispatcher sees every key event of the process before any component does, which
			// is why dispatchKey filters them.
			KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(new KeyEventDispatcher()
			{
				@Override
				public boolean dispatchKeyEvent(KeyEvent e)
				{
					dispatchKey(e);
					// Returning false lets the key go on to its component as usual; the window
					// only listens in.
					return false;
				}
			});
			tickTimer = new Timer(TICK, new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					tick();
				}
			});
			// A Swing Timer fires on the event dispatch thread, so tick runs on Swing's thread.
			tickTimer.start();
		}
	}

	// ------------------------------ The one main window -------------------------------------

	/**
	 * @return the main window, made when there is none yet
	 */
	public static MainWindow getInstance() throws ApplicationError
	{
		if (instance == null)
			new MainWindow(true);
		return instance;
	}

	/**
	 * @return the main window, or null when there is none
	 */
	public static MainWindow getExestingInstance()
	{
		return instance;
	}

	public static boolean hasInstance()
	{
		return instance != null;
	}

	/**
	 * Replaces the main window by one for the unit tests, which is never shown, showing the
	 * view given (a TestGalaxyWindowConfig or a TestBattleWindowConfig).
	 */
	public static void __createTestMainWindow(MainWindowConfig configuration) throws ApplicationError
	{
		// The earlier window is disposed first, which stops its timer and clears it from instance.
		if (instance != null)
			instance.dispose();
		new TestMainWindow(configuration);
	}

	/**
	 * @return the player the client plays, or null before a game
	 */
	public static UserPlayerDelegate getOwner()
	{
		return (instance == null) ? null : instance.getOwnerDelegate();
	}

	public static String getOwnerName()
	{
		return (instance == null) ? null : instance.ownerName;
	}

	/**
	 * The delegate of the player by name, so that it stays the one the cache holds now.
	 */
	private UserPlayerDelegate getOwnerDelegate()
	{
		PlayerDelegate player = (ownerName == null) ? null : DeligateCacheManager.getPlayer(ownerName);
		// The delegate the cache holds now is preferred. The delegate kept when the owner was set
		// is used only if the cache has none, and it is null when only a name was set.
		return (player instanceof UserPlayerDelegate) ? (UserPlayerDelegate)player : owner;
	}

	public void _setWindowOwner(UserPlayerDelegate player)
	{
		owner = player;
		ownerName = (player == null) ? null : player.getName();
		// Only the active view is told now; any other view receives the name when it is next
		// activated.
		activeConfiguration.setOwner(ownerName);
	}

	/**
	 * Sets the player by name, before the client has the player's delegate.
	 */
	public void __setWindowOwner(String name)
	{
		owner = null;
		ownerName = name;
		activeConfiguration.setOwner(ownerName);
	}

	/**
	 * @return true when the main window is high enough for the larger layouts
	 */
	public static boolean isScreen1000High()
	{
		return getWindowSize().height >= 1000;
	}

	/**
	 * @return true when the main window is wide enough for the wider layouts
	 */
	public static boolean isScreen1600Wide()
	{
		return getWindowSize().width >= 1600;
	}

	private static Dimension getWindowSize()
	{
		if (instance != null)
			return instance.getSize();
		// Before there is a window, the window size given by MotGraphicsEnvironment is used.
		return new Dimension(MotGraphicsEnvironment.getWindowSizeX(), MotGraphicsEnvironment.getWindowSizeY());
	}

	public JLayeredPane getLayeredPane()
	{
		return ((RootPaneContainer)getContainer()).getLayeredPane();
	}

	public MotClientEventProcessor getEventMailBox()
	{
		return eventMailBox;
	}

	/**
	 * @param eventMailBox where the events of the engine for this client queue
	 */
	public void setEventMailBox(MotClientEventProcessor eventMailBox)
	{
		this.eventMailBox = eventMailBox;
	}

	// ------------------------------ The views -------------------------------------

	public MainWindowConfig getActiveConfiguration()
	{
		return activeConfiguration;
	}

	/**
	 * @return the galaxy view, or null before a game
	 */
	public GalaxyWindowConfig getGalaxyMapConfiguration()
	{
		return galaxyConfiguration;
	}

	public boolean isGalaxyMapConfigurationActive()
	{
		return galaxyConfiguration != null && activeConfiguration == galaxyConfiguration;
	}

	/**
	 * @return the listener of the galaxy view, or null before a game
	 */
	public GalaxyWindowListener getGalaxyMapListener()
	{
		return (galaxyConfiguration == null) ? null : galaxyConfiguration.getListener();
	}

	/**
	 * Shows the main menu over what the main window shows.
	 */
	public void toStartupWindow() throws ApplicationError
	{
		activate(startupConfiguration);
		new StartupWindow();
	}

	/**
	 * Shows the galaxy of the game in play.
	 */
	public void toGalaxyWindow() throws ApplicationError, ValidationError
	{
		if (galaxyConfiguration == null)
			galaxyConfiguration = createGalaxyConfiguration();
		activate(galaxyConfiguration);
	}

	/**
	 * Shows the battle, its animations playing.
	 */
	public void toBattleWindow(BattleDelegate battle) throws ApplicationError, ValidationError
	{
		// getBattleConfiguration creates the battle view on first use, so battleConfiguration is
		// set before activate reads it.
		getBattleConfiguration().setBattle(battle);
		activate(battleConfiguration);
	}

	/**
	 * Shows the editor of the galaxy in play; only the engine of this process can be edited.
	 */
	public void toEditorWindow() throws ApplicationError, ValidationError
	{
		if (ProxyStore.getInstance().getLocalServerProxy() == null)
			throw new ValidationError(GameText.noLocalServerMessage);
		if (editorConfiguration == null)
			editorConfiguration = new EditorWindowConfig();
		activate(editorConfiguration);
	}

	/**
	 * @return the container of the battle animations, that the battle view's map draws
	 */
	public AnimationContainer getAnimationContainer() throws ApplicationError, ValidationError
	{
		return getBattleConfiguration().getAnimationContainer();
	}

	private BattleWindowConfig getBattleConfiguration() throws ApplicationError, ValidationError
	{
		if (battleConfiguration == null)
			battleConfiguration = createBattleConfiguration();
		return battleConfiguration;
	}

	protected GalaxyWindowConfig createGalaxyConfiguration() throws ApplicationError, ValidationError
	{
		return new GalaxyWindowConfig();
	}

	protected BattleWindowConfig createBattleConfiguration() throws ApplicationError, ValidationError
	{
		return new BattleWindowConfig();
	}

	/**
	 * Shows the view of the configuration in place of the one shown; the windows open over the
	 * view shown close.
	 */
	private void activate(MainWindowConfig configuration) throws ApplicationError
	{
		// Activating the view already shown only passes the owner on, so its windows stay open.
		if (activeConfiguration != configuration)
		{
			MainWindowView oldView = activeConfiguration.getView();
			// The old view's windows are hidden and its desktop pane closed before it is
			// deactivated.
			for (MotInternalWindow window : oldView.getOpenWindows())
				window.hide();
			oldView.closeDesktopPane();
			activeConfiguration.deactivate();
			activeConfiguration = configuration;
			// The owner is set before activate, so the new view shows the current player from its
			// first draw.
			configuration.setOwner(ownerName);
			configuration.activate();
		}
		else
		{
			configuration.setOwner(ownerName);
		}
		// Validated every time, because views add and remove parts of the content pane.
		getContentPane().validate();
		repaint();
	}

	/**
	 * A game has begun or been loaded: the views of the game before go, and the galaxy of the
	 * new one shows for its player.
	 *
	 * @param player the player the client plays
	 * @param toEditor also open the editor on the new galaxy (a custom game)
	 * @param tutorial start the tutorial
	 */
	public void startGame(UserPlayerDelegate player, boolean toEditor, boolean tutorial) throws ApplicationError, ValidationError
	{
		_setWindowOwner(player);
		// Going to the main menu first deactivates the old game's view before its configuration is
		// replaced.
		activate(startupConfiguration);
		galaxyConfiguration = createGalaxyConfiguration();
		// The battle and editor views of the old game are dropped and made again when next needed.
		battleConfiguration = null;
		editorConfiguration = null;
		if (tutorial)
			TutorialSystem.start();
		else
			TutorialSystem.stop();
		// toGalaxyWindow finds the new configuration already set and does not make another.
		toGalaxyWindow();
		if (toEditor)
			toEditorWindow();
	}

	/**
	 * Starts a new game in the engine; once it is made its galaxy shows.
	 *
	 * @param toEditor open the editor on the new galaxy (a custom game)
	 * @param handler told when the engine refuses the game
	 */
	public void newGame(final NewGameUserPlayerData player, final NewGameData game, final boolean toEditor, ClientErrorHandler handler)
		throws ApplicationError, ValidationError
	{
		final ServerProxy proxy = ProxyStore.getInstance();
		proxy.newGame(player, game, new CompletedCallback()
		{
			@Override
			public void complete(Object result) throws ApplicationError, ValidationError
			{
				// The old game's cache is flushed before the delegates of the new one are fetched.
				clearGame();
				proxy.updateDelegates(new CompletedCallback()
				{
					@Override
					public void complete(Object state) throws ApplicationError, ValidationError
					{
						PlayerDelegate delegate = DeligateCacheManager.getPlayer(player.getRaceName());
						if (!(delegate instanceof UserPlayerDelegate))
							throw new ApplicationError("MainWindow.newGame() the new game has no user player " + player.getRaceName());
						startGame((UserPlayerDelegate)delegate, toEditor, game.isHasTutorial());
					}
				});
			}
		}, handler);
	}

	/**
	 * Loads a saved game in the engine and plays it as the player; once loaded its galaxy shows.
	 *
	 * @param file the saved game
	 * @param player the player to play, or null for the game's only user player
	 * @param multiPlayer let other players join the loaded game over the network
	 * @param handler told when the game cannot be loaded
	 */
	public void loadGame(String file, String player, final boolean multiPlayer, final ClientErrorHandler handler) throws ApplicationError, ValidationError
	{
		final ServerProxy proxy = ProxyStore.getInstance();
		proxy.load(file, player, new CompletedCallback()
		{
			@Override
			public void complete(Object result) throws ApplicationError, ValidationError
			{
				clearGame();
				// The string in the load reply is registered as the player, and the register reply
				// is taken as the user player's delegate.
				proxy.register(((StringCR)result).getResult(), true, new CompletedCallback()
				{
					@Override
					public void complete(Object registered) throws ApplicationError, ValidationError
					{
						if (multiPlayer)
							proxy.getRemoteConnectionServerProxy().startListingForConnections();
						startGame((UserPlayerDelegate)registered, false, false);
					}
				}, handler);
			}
		}, handler);
	}

	/**
	 * The engine now plays another game: the main menu's view shows, with no window open, while
	 * what the client knew of the game before is dropped, to be fetched again for the new one.
	 */
	private void clearGame() throws ApplicationError
	{
		activate(startupConfiguration);
		// The main menu's own windows are hidden too, because activate hides only the windows of
		// the view it leaves.
		for (MotInternalWindow window : startupConfiguration.getView().getOpenWindows())
			window.hide();
		// Flushed last, once no window shows the old game's delegates.
		DeligateCacheManager.flush();
	}

	/**
	 * Ends the program.
	 */
	public void exitGame()
	{
		// The timer stops first, so no tick runs while the window closes.
		if (tickTimer != null)
			tickTimer.stop();
		ProxyStore.removeInstance();
		Logger.flushLog();
		dispose();
		// The connection is removed and the log written before the frame closes and the process
		// ends with status 0.
		System.exit(0);
	}

	/**
	 * Closes the frame; the main window is gone.
	 */
	protected void dispose()
	{
		if (tickTimer != null)
			tickTimer.stop();
		getWindow().dispose();
		// Cleared only when instance is this window, so disposing an old window leaves a newer one
		// in place.
		if (instance == this)
			instance = null;
	}

	/**
	 * The main window changed size: the desktop pane and the windows filling it follow.
	 */
	public void windowResized()
	{
		MainWindowView view = activeConfiguration.getView();
		// The desktop pane is fitted first. Then the listener handles the resize, or, with no
		// listener as in the main menu, the view fits its windows itself.
		view.fitDesktopPane();
		try
		{
			MainWindowListener listener = activeConfiguration.getListener();
			if (listener != null)
				listener.componentResized();
			else
				view.fitWindows();
		}
		catch (ApplicationError e)
		{
			// A resize failure is shown to the player in the active view.
			reportApplicationError(e);
		}
	}

	/**
	 * A tick of the timer: the view and the windows over it move on.
	 */
	private void tick()
	{
		try
		{
			activeConfiguration.handleTick();
			// The windows tick after the view, in the order getOpenWindows gives.
			for (MotInternalWindow window : activeConfiguration.getView().getOpenWindows())
				window.handleTick();
		}
		catch (Exception e)
		{
			// Every failure is logged here, so none reaches the Swing thread.
			Logger.logError("MainWindow.tick() failed", e);
		}
	}

	/**
	 * A key pressed anywhere in the main window goes to the listener of the view, unless a text
	 * field has it or the window in front keeps its keys.
	 */
	private void dispatchKey(KeyEvent e)
	{
		// Only presses are handled; releases and typed characters are ignored, so a key acts once.
		if (e.getID() != KeyEvent.KEY_PRESSED)
			return;
		Component source = e.getComponent();
		// Keys typed into text components, or coming from a window other than this frame, are left
		// alone.
		if (source instanceof JTextComponent || (source != getContainer() && SwingUtilities.getWindowAncestor(source) != getContainer()))
			return;
		MainWindowView view = activeConfiguration.getView();
		MotInternalWindow top = view.getTopWindow();
		// A window in front that does not process keys globally keeps them from the view's
		// shortcuts.
		if (top != null && !top.processKeyEventsGlobally())
			return;
		MainWindowListener listener = activeConfiguration.getListener();
		// The main menu has no listener, so keys do nothing there.
		if (listener != null)
			listener.dispatchKey(e);
	}

	// ------------------------------ Telling the player -------------------------------------

	@Override
	public void reportValidationError(final ValidationError e)
	{
		// Errors can be reported from any thread; the view is touched only on Swing's.
		runOnGuiThread(new Runnable()
		{
			@Override
			public void run()
			{
				activeConfiguration.getView().reportValidationError(e);
			}
		});
	}

	@Override
	public void reportApplicationError(final Exception e)
	{
		runOnGuiThread(new Runnable()
		{
			@Override
			public void run()
			{
				activeConfiguration.getView().reportApplicationError(e);
			}
		});
	}

	/**
	 * Shows the message in the galaxy view, even while another view shows.
	 *
	 * @param flashing shows it as a message that stands out
	 */
	public void showMessageGalaxy(final String message, final boolean flashing)
	{
		runOnGuiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// Before a game there is no galaxy view, so the message goes to the view shown.
				MainWindowView view = (galaxyConfiguration != null) ? galaxyConfiguration.getView() : activeConfiguration.getView();
				view.showMessage(message, flashing, null, null);
			}
		});
	}

	/**
	 * Shows a message that goes away by itself in the view shown.
	 *
	 * @param ticks ticks it shows for; 0 for the usual time
	 */
	public void showTemporaryMessage(final String message, final boolean isError, final Color color, final int ticks)
	{
		runOnGuiThread(new Runnable()
		{
			@Override
			public void run()
			{
				activeConfiguration.getView().showTemporaryMessage(message, isError, color, null, ticks);
			}
		});
	}

	/**
	 * Swing is only used from its own thread: from any other the work waits its turn there.
	 */
	protected void runOnGuiThread(Runnable work)
	{
		// On Swing's thread the work runs at once, before this method returns.
		if (SwingUtilities.isEventDispatchThread())
			work.run();
		else
			SwingUtilities.invokeLater(work);
	}

	/**
	 * The main menu's view: the menu window fills it, so the view itself shows nothing. What it
	 * has to tell the player shows in a window over the menu, one message after the other.
	 */
	private static class StartupView extends MainWindowView
	{
		private ArrayList<String[]> waiting = new ArrayList<String[]>();
		private MotConfirmationDialog shown = null;

		@Override
		public void activate() throws ApplicationError
		{
			// Clears whatever the previous view left in the content pane.
			instance.getContentPane().removeAll();
			instance.getContentPane().repaint();
		}

		@Override
		public void deactivate() throws ApplicationError
		{
			// Messages still waiting when the menu is left are dropped, and the dialog shown is
			// forgotten but not closed.
			waiting.clear();
			shown = null;
		}

		/**
		 * The next message shows once the one before has been read; until then it stays over the
		 * menu and the windows opened from it.
		 */
		@Override
		public void handleTick() throws ApplicationError
		{
			// One message at a time, oldest first; the next waits until the dialog shown is
			// hidden.
			if ((shown == null || !shown.isVisible()) && !waiting.isEmpty())
			{
				String[] message = waiting.remove(0);
				shown = MotConfirmationDialog.showMessage(null, message[0], message[1]);
				// The modal layer keeps the message above the menu window and the windows opened
				// from it.
				shown.setLayer(JLayeredPane.MODAL_LAYER);
			}
		}

		@Override
		public void reportApplicationError(Exception e)
		{
			Logger.logError("MainWindow.StartupView failed due to error ", e);
			waiting.add(new String[] { e.getMessage(), ERROR_TITLE });
		}

		@Override
		public void reportValidationError(ValidationError e)
		{
			waiting.add(new String[] { e.getMessage(), ERROR_TITLE });
		}

		@Override
		public void showMessage(String message, boolean isError, Color color, String title)
		{
			// With no title given, an error gets the error title and any other message the welcome
			// title.
			waiting.add(new String[] { message, (title != null) ? title : (isError ? ERROR_TITLE : GameText.welcome) });
		}

		@Override
		public void showTemporaryMessage(String message, boolean isError, Color color, String title, int ticksTillEnd)
		{
			// In the menu, temporary messages wait to be read like any other; nothing goes away by
			// itself.
			showMessage(message, isError, color, title);
		}

		@Override
		public boolean isDisplayingTemporaryMessage()
		{
			// True while any message is waiting or on screen.
			return !waiting.isEmpty() || (shown != null && shown.isVisible());
		}

		/**
		 * The menu has no map.
		 */
		@Override
		public JScrollPane getMapPanelScrollPane()
		{
			return null;
		}
	}

	/**
	 * The main menu: no player's state shows and there is no map to listen to.
	 */
	private static class StartupConfig implements MainWindowConfig
	{
		private static final String NAME = "StartupConfig";

		private StartupView view = new StartupView();

		@Override
		public void activate() throws ApplicationError
		{
			view.activate();
		}

		@Override
		public void deactivate() throws ApplicationError
		{
			view.deactivate();
		}

		/**
		 * Nothing of the menu depends on the player.
		 */
		@Override
		public void setOwner(String owner)
		{
			Logger.logDebug("MainWindow.StartupConfig.setOwner() " + owner);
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
		public MainWindowListener getListener()
		{
			return null;
		}

		@Override
		public MainWindowView getView()
		{
			return view;
		}
	}
}
