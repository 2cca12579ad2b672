package mot.client.swing.window.galaxy.actions;

import java.util.ArrayList;

import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.event.MotEventConsumer;
import mot.client.proxy.CompletedClientCallbackSyncroniser;
import mot.client.proxy.MotServerProxy;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.TestGalaxyWindowConfig;
import mot.common.bean.NewGameDataComputerPlayerDetails;
import mot.common.bean.NewGameUserPlayerData;
import mot.common.bean.PlayerColor;
import mot.common.bean.Settings;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.setup.OptionsFactory;
import mot.common.util.Comp;
import mot.engine.MotEngine;
import mot.engine.planets.Planet;
import mot.engine.players.Player;
import mot.engine.setup.MotFactory;
import mot.test.TestBase;
import mot.test.TestErrorHandler;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class EndTurnButtonTest implements MotEventConsumer
{
	private MotServerProxy proxy;
	private CompletedClientCallbackSyncroniser done = new CompletedClientCallbackSyncroniser();
	private TestErrorHandler errors = new TestErrorHandler();
	private UserPlayerDelegate humans;
	private ArrayList<MotEvent> events = new ArrayList<MotEvent>();

	private static boolean unitTestModeBefore;

	@BeforeClass
	public static void unitTestMode()
	{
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
	public void tearDown()
	{
		proxy.disconnect();
	}

	@Test(timeout = 60000)
	public void explore() throws Exception
	{
		Player player = MotEngine.getInstance().findPlayer("Humans");
		Planet home = player.getCapitol();
		System.out.println("EXPLORE planets=" + player.getPlanets().length + " home=" + home.getName() + " project=" + home.getProject()
			+ " production=" + home.getProduction() + " prodOut=" + home.getProductionOutput() + " pop=" + home.getPopulation()
			+ " max=" + home.getMaxPopulation() + " fact=" + home.getQtyFactories() + " funds=" + player.getFunds()
			+ " research=" + player.getResearchProject() + " resOut=" + home.getResearchOutput() + " money=" + home.getMoneyOutput()
			+ " crafts=" + player.getCrafts().length + " moveWarning=" + Settings.getInstance().isMoveCraftWarning());
		EndTurnButton button = MainWindow.getExestingInstance().getGalaxyMapConfiguration().getGalaxyView().getEndTurnButton();
		button.doClick(0);
		System.out.println("EXPLORE after first click temp=" + MainWindow.getExestingInstance().getGalaxyMapConfiguration().getGalaxyView().getMessageList().isDisplayingTemporaryMessage());
		button._testDoAction();
		proxy._processCommandResponse();
		proxy._processQueuedEvents();
		System.out.println("EXPLORE events=" + events);
		System.out.println("EXPLORE date=" + MotEngine.getInstance().getDate() + " project=" + home.getProject()
			+ " production=" + home.getProduction() + " pop=" + home.getPopulation() + " fact=" + home.getQtyFactories() + " funds=" + player.getFunds()
			+ " research=" + player.getResearchProject() + " temp=" + MainWindow.getExestingInstance().getGalaxyMapConfiguration().getGalaxyView().getMessageList().isDisplayingTemporaryMessage());
		PlanetDelegate pd = humans.getHomePlanet();
		System.out.println("EXPLORE delegate production=" + pd.getProduction() + " funds=" + humans.getFunds());
	}

	@Override
	public void process(MotEvent event, LinkedEventBase linkedEvent)
	{
		events.add(event);
	}
}
