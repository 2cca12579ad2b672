package mot.client.swing.window.etc.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Dimension;
import java.io.File;
import java.util.Arrays;

import javax.swing.JViewport;

import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.event.MotEventConsumer;
import mot.client.proxy.MotServerProxy;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.etc.NewGameWindow;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.Location;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.engine.MotEngine;
import mot.engine.planets.Planet;
import mot.engine.players.Player;
import mot.test.TestBase;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A new game started from the new game window's start button, as the player starts one: the
 * client's proxy talks to the engine of this process, this test taking the engine's events.
 */
public class NewGameButtonTest implements MotEventConsumer
{
	private MotServerProxy proxy;
	/**
	 * The settings file is removed afterwards only if this test made it.
	 */
	private boolean settingsBefore;

	private static boolean unitTestModeBefore;

	@BeforeClass
	public static void unitTestMode()
	{
		// as under mot.test: the test's own thread takes the answers and the events
		unitTestModeBefore = TestBase.constructed;
		TestBase.constructed = true;
	}

	@AfterClass
	public static void endUnitTestMode()
	{
		TestBase.constructed = unitTestModeBefore;
	}

	@Before
	public void setUp() throws Exception
	{
		settingsBefore = new File("settings.xml").exists();
		MotEngine.newInstance();
		DeligateCacheManager.flush();
		// no view given: the main window makes the game's own galaxy view
		MainWindow.__createTestMainWindow(null);
		// laid out as a shown window is, and smaller than the galaxy, so that the map scrolls
		MainWindow.getExestingInstance().getWindow().setSize(640, 480);
		// Laid out without being shown, so that the viewport's extent and view sizes are real.
		MainWindow.getExestingInstance().getWindow().addNotify();
		MainWindow.getExestingInstance().getWindow().validate();
		proxy = new MotServerProxy(true, MainWindow.getExestingInstance(), this);
		new ProxyStore(proxy);
	}

	@After
	public void tearDown() throws Exception
	{
		ProxyStore.getInstance().disconnect();
		if (!settingsBefore)
			new File("settings.xml").delete();
	}

	@Test(timeout = 120000)
	public void theStartButtonShowsTheGalaxyAtThePlayersHomeSystem() throws Exception
	{
		// The window's constructor returns only once the window has closed, so it runs on its own
		// thread. A daemon thread keeps a window left open from holding the process.
		Thread opener = new Thread()
		{
			@Override
			public void run()
			{
				try
				{
					// returns once the window has closed
					new NewGameWindow(null, false);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		};
		opener.setDaemon(true);
		opener.start();
		// Waits until the window shows. The test's timeout bounds the wait.
		NewGameButton start = findStartButton();

		start.performAction();
		// Two answers, taken on this thread because of the unit test mode.
		proxy._processCommandResponse(); // the game is made: the client asks for its state
		proxy._processCommandResponse(); // the state is in: the galaxy shows
		// At most ten seconds for the window to close.
		opener.join(10000);
		assertFalse("the new game window has closed", opener.isAlive());

		MainWindow window = MainWindow.getExestingInstance();
		assertTrue(window.isGalaxyMapConfigurationActive());
		UserPlayerDelegate owner = MainWindow.getOwner();
		assertNotNull(owner);
		assertEquals(owner.getName(), proxy.getOwner().getName());
		Player player = MotEngine.getInstance().findPlayer(owner.getName());

		PlanetDelegate home = owner.getHomePlanet();
		assertEquals(player.getCapitol().getName(), home.getName());
		Location homeSystem = home.getSolarSystem().getLocation();
		JViewport viewport = window.getGalaxyMapConfiguration().getView().getMapPanelScrollPane().getViewport();
		float zoom = window.getGalaxyMapConfiguration().getGalaxyMapPanel().getZoomScale();
		// the home system in the middle of what shows, as far as the edges of the map allow
		Dimension shown = viewport.getExtentSize();
		Dimension map = viewport.getViewSize();
		// Were the map no larger than the view, the clamp would make every position 0 and prove
		// nothing.
		assertTrue("the map is larger than what shows", map.width > shown.width && map.height > shown.height);
		// The home centred, then clamped into 0 to map minus view. For example, x 900 at zoom 1 in
		// a 640 wide view gives 580. X 100 at zoom 2 gives 200 - 320, and the clamp makes that 0.
		int x = Math.max(0, Math.min((int) (homeSystem.getX() * zoom) - shown.width / 2, map.width - shown.width));
		int y = Math.max(0, Math.min((int) (homeSystem.getY() * zoom) - shown.height / 2, map.height - shown.height));
		assertEquals(new Point(x, y), viewport.getViewPosition());

		String[] engineNames = names(player.getPlanets());
		PlanetDelegate[] planets = DeligateCacheManager.getPlanets(owner);
		String[] delegateNames = new String[planets.length];
		for (int i = 0; i < planets.length; i++)
		{
			delegateNames[i] = planets[i].getName();
			assertEquals(owner.getName(), planets[i].getOwnerName());
		}
		// Both lists are sorted, so they compare regardless of order.
		Arrays.sort(delegateNames);
		// Without this, two empty lists would pass.
		assertTrue(engineNames.length > 0);
		assertEquals(Arrays.asList(engineNames), Arrays.asList(delegateNames));
	}

	private static String[] names(Planet[] planets)
	{
		String[] names = new String[planets.length];
		for (int i = 0; i < planets.length; i++)
			names[i] = planets[i].getName();
		Arrays.sort(names);
		return names;
	}

	/**
	 * The start button of the new game window, once the window shows.
	 */
	private static NewGameButton findStartButton() throws Exception
	{
		// No end of its own. Only a found button or the test's timeout ends it.
		while (true)
		{
			for (MotInternalWindow open : MainWindow.getExestingInstance().getActiveConfiguration().getView().getOpenWindows())
			{
				if (open instanceof NewGameWindow)
				{
					NewGameButton button = find(open);
					if (button != null)
						return button;
				}
			}
			Thread.sleep(20);
		}
	}

	private static NewGameButton find(Container container)
	{
		for (Component component : container.getComponents())
		{
			// Exactly this class, not a subclass.
			if (component.getClass() == NewGameButton.class)
				return (NewGameButton) component;
			if (component instanceof Container)
			{
				NewGameButton button = find((Container) component);
				if (button != null)
					return button;
			}
		}
		return null;
	}

	@Override
	public void process(MotEvent event, LinkedEventBase linkedEvent)
	{
		// the events update the delegates before they reach here
	}
}
