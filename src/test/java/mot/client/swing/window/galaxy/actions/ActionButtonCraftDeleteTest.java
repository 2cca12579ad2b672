package mot.client.swing.window.galaxy.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;

import mot.client.deligates.CraftDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.event.MotEventConsumer;
import mot.client.proxy.CompletedClientCallbackSyncroniser;
import mot.client.proxy.MotServerProxy;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.galaxy.GalaxyMapPanel;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowView;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.TestGalaxyWindowConfig;
import mot.common.bean.NewGameDataComputerPlayerDetails;
import mot.common.bean.NewGameUserPlayerData;
import mot.common.bean.PlayerColor;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.setup.OptionsFactory;
import mot.engine.MotEngine;
import mot.engine.setup.MotFactory;
import mot.test.TestBase;
import mot.test.TestErrorHandler;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Delete of the galaxy window's side panel, pressed as the player presses it: a game of the
 * engine's own making, Humans (the player) against Bears, the client registered as Humans through
 * the proxy over the local connection.
 */
public class ActionButtonCraftDeleteTest implements MotEventConsumer
{
	private MotServerProxy proxy;
	private CompletedClientCallbackSyncroniser done = new CompletedClientCallbackSyncroniser();
	private TestErrorHandler errors = new TestErrorHandler();
	private UserPlayerDelegate humans;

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
		MotEngine.newInstance();
		DeligateCacheManager.flush();
		MainWindow.__createTestMainWindow(new TestGalaxyWindowConfig());
		proxy = new MotServerProxy(true, MainWindow.getExestingInstance(), this);
		new ProxyStore(proxy);

		NewGameUserPlayerData user = new NewGameUserPlayerData("Humans", OptionsFactory.getSetupOptions("Humans"),
			PlayerColor.getColorForName("blue"), null);
		NewGameDataComputerPlayerDetails computer = new NewGameDataComputerPlayerDetails("Bears", null, null);
		MotFactory.create(false, false, false, null, new NewGameDataComputerPlayerDetails[] { computer }, 12, 0, null,
			new NewGameUserPlayerData[] { user }, false);
		proxy.register("Humans", true, done, errors);
		proxy._processCommandResponse();
		errors._processCommandResponse();
		humans = (UserPlayerDelegate) done.waitTillComplete();
		MainWindow.getExestingInstance()._setWindowOwner(humans);
		MainWindow.getExestingInstance().toGalaxyWindow();
	}

	@After
	public void tearDown() throws Exception
	{
		proxy.disconnect();
	}

	/**
	 * The scout, the last craft at home, deleted in the side panel: the selection is cleared with
	 * it, and no order square is left on the map, nor after the end of the turn.
	 */
	@Test(timeout = 60000)
	public void theLastCraftDeletedInTheSidePanelLeavesNoOrderOnTheMap() throws Exception
	{
		proxy.mooDeleteCmd(getCraft("Coloniser"), done, errors);
		assertDone();
		CraftDelegate scout = getCraft("Scout");
		GalaxyMapPanel map = MainWindow.getExestingInstance().getGalaxyMapConfiguration().getGalaxyMapPanel();
		map.refresh();
		getListener().setSelection(scout);
		assertEquals(scout, getListener().getSelectedMoo());
		assertNotNull("the scout's orders are on the map", map.getObjects().getButtons());

		ActionButtonCraftDelete delete = (ActionButtonCraftDelete) find(getGalaxyView().getContextPanel(), ActionButtonCraftDelete.class);
		assertNotNull(delete);
		delete.doClick(0);
		proxy._processCommandResponse();
		assertFalse("no error is shown", getGalaxyView().getMessageList().isDisplayingTemporaryMessage());

		assertNull(DeligateCacheManager.getMoo(scout.getName()));
		assertNull(getListener().getSelectedMoo());
		assertNull("no order is left on the map", map.getObjects().getButtons());
		MotEngine.getInstance().endTurn(MotEngine.getInstance().findPlayer("Humans"));
		proxy._processQueuedEvents();
		map.refresh();
		assertNull("no order is left on the map", map.getObjects().getButtons());
	}

	private void assertDone() throws Exception
	{
		proxy._processCommandResponse();
		errors._processCommandResponse();
		done.waitTillComplete();
	}

	private CraftDelegate getCraft(String design) throws Exception
	{
		for (CraftDelegate craft : DeligateCacheManager.getCrafts(humans))
		{
			if (craft.getCraftDesign().getName().equals(design))
				return craft;
		}
		fail("a " + design + " to start with");
		return null;
	}

	/**
	 * @return the first component of the class, or null
	 */
	private static Component find(Container container, Class<?> type)
	{
		for (Component component : container.getComponents())
		{
			if (type.isInstance(component))
				return component;
			Component found = (component instanceof Container) ? find((Container) component, type) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	private static GalaxyWindowListener getListener()
	{
		return MainWindow.getExestingInstance().getGalaxyMapListener();
	}

	private static GalaxyWindowView getGalaxyView()
	{
		return MainWindow.getExestingInstance().getGalaxyMapConfiguration().getGalaxyView();
	}

	@Override
	public void process(MotEvent event, LinkedEventBase linkedEvent)
	{
	}
}
