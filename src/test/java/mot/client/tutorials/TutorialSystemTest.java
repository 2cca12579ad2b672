package mot.client.tutorials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JTextField;

import mot.client.actions.ActiveRectangle;
import mot.client.deligates.CraftDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.event.MotEventConsumer;
import mot.client.proxy.CompletedClientCallbackSyncroniser;
import mot.client.proxy.MotServerProxy;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.event.SwingMotEventConsumer;
import mot.client.swing.common.MotLabel;
import mot.client.swing.window.common.MotConfirmationDialog;
import mot.client.swing.window.common.MotInputDialog;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.craft.CraftDetailsWindow;
import mot.client.swing.window.galaxy.GalaxyMapMooListItem;
import mot.client.swing.window.galaxy.GalaxyMapPanel;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.actions.ActionButtonOpenCraftDesignWin;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.TestGalaxyWindowConfig;
import mot.client.swing.window.solarsystem.SelectPlanetWindow;
import mot.client.swing.window.solarsystem.SelectProjectWindow;
import mot.client.swing.window.solarsystem.SolarSystemWindow;
import mot.client.swing.window.tech.ResearchWindow;
import mot.common.bean.GameConstants;
import mot.common.bean.NewGameDataComputerPlayerDetails;
import mot.common.bean.NewGameUserPlayerData;
import mot.common.bean.PlayerColor;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.designs.TransportDesign;
import mot.common.event.ColonisePlanetEvent;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.event.NoResearchProjectEvent;
import mot.common.event.PrizeGiftEvent;
import mot.common.lang.GameText;
import mot.common.setup.OptionsFactory;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.common.EngineVoFactory;
import mot.engine.common.MoveableOwnedObject;
import mot.engine.planets.SolarSystem;
import mot.engine.players.Player;
import mot.engine.setup.MotFactory;
import mot.test.TestBase;
import mot.test.TestErrorHandler;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The tutorial of a new Tutorial game, Humans (the player) against Bears, the client registered
 * as Humans through the proxy over the local connection: its galaxy, and its instructions moved on
 * by the windows the player opens and closes. This test takes the engine's events.
 */
public class TutorialSystemTest implements MotEventConsumer
{
	private MotServerProxy proxy;
	private CompletedClientCallbackSyncroniser done = new CompletedClientCallbackSyncroniser();
	private TestErrorHandler errors = new TestErrorHandler();
	private UserPlayerDelegate humans;
	private Player player;
	private ColonisePlanetEvent arrived;
	private String arrivedAt;
	private PrizeGiftEvent prize;
	private ArrayList<MotEvent> noResearch = new ArrayList<MotEvent>();

	/**
	 * TestBase.constructed is static and seen by every test in the JVM, so its value is kept here
	 * and put back after the class.
	 */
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
		// New engine, empty delegate cache and a test main window before the proxy is made, since
		// the proxy is built on that main window and the cache must not keep objects from a
		// previous test.
		MotEngine.newInstance();
		DeligateCacheManager.flush();
		MainWindow.__createTestMainWindow(new TestGalaxyWindowConfig());
		proxy = new MotServerProxy(true, MainWindow.getExestingInstance(), this);
		new ProxyStore(proxy);

		NewGameUserPlayerData user = new NewGameUserPlayerData("Humans", OptionsFactory.getSetupOptions("Humans"),
			PlayerColor.getColorForName("blue"), null);
		NewGameDataComputerPlayerDetails computer = new NewGameDataComputerPlayerDetails("Bears", null, null);
		MotFactory.create(true, false, false, null, new NewGameDataComputerPlayerDetails[] { computer }, 20, 0, null,
			new NewGameUserPlayerData[] { user }, false);
		// Registration is answered on this thread, so the proxy's and the error handler's
		// responses are processed before waiting; the result of the wait is the Humans delegate.
		proxy.register("Humans", true, done, errors);
		proxy._processCommandResponse();
		errors._processCommandResponse();
		humans = (UserPlayerDelegate) done.waitTillComplete();
		// The window owner is set before the galaxy view is shown, and the tutorial starts last,
		// once that view is up.
		MainWindow.getExestingInstance()._setWindowOwner(humans);
		MainWindow.getExestingInstance().toGalaxyWindow();
		player = MotEngine.getInstance().findPlayer("Humans");
		TutorialSystem.start();
	}

	@After
	public void tearDown() throws Exception
	{
		// The tutorial is stopped before the proxy disconnects, so it does not outlive the game it
		// follows.
		TutorialSystem.stop();
		proxy.disconnect();
	}

	/**
	 * The coloniser sent to First and the scout to ExploreMe, both in reach: the scout finds the
	 * relic, and the coloniser, once arrived, asks the player which planet to settle: the planet
	 * choice starts the tutorial's coloniser run, whose OK opens the new colony's solar system
	 * window.
	 */
	@Test(timeout = 60000)
	public void theColoniserSentToFirstStartsTheColoniserRunOnArrival() throws Exception
	{
		colonise();
		assertEquals(GameText.tutorialTransportBuild, TutorialSystem.getInstruction());
		assertTrue(findWindow(SolarSystemWindow.class).getTitle().endsWith(GameConstants.FIRST_NAME));
	}

	/**
	 * The coloniser run waits for what it names: Cancel in Select Project leaves the transport
	 * step, the transport chosen moves it on; a Load 5 Colonists refused with no transport free
	 * leaves its step.
	 */
	@Test(timeout = 60000)
	public void theColoniserRunMovesOnOnlyOnWhatEachInstructionNames() throws Exception
	{
		PlanetDelegate firstA = colonise();
		MotInternalWindow system = findWindow(SolarSystemWindow.class);
		// Opening Select Project is enough to move the instruction to the transport choice.
		SelectProjectWindow project = new SelectProjectWindow(system, firstA);
		assertEquals(GameText.tutorialTransportSelect, TutorialSystem.getInstruction());
		((AbstractButton) find(project.getContentPane(), MotButton.class, GameText.cancel)).doClick(0);
		assertEquals(GameText.tutorialTransportSelect, TutorialSystem.getInstruction());
		project = new SelectProjectWindow(system, firstA);
		// The transport is chosen through the proxy while the window is open; the instruction only
		// moves on once the window is hidden.
		proxy.setProjectCmd(firstA, new TransportDesign(), 0, false, false, done, errors);
		assertDone();
		project.hide();
		assertEquals(GameText.tutorialInfrastructure, TutorialSystem.getInstruction());

		// not bought: no transport is built at the end of the turn
		MotConfirmationDialog buy = new MotConfirmationDialog(system, GameText.buy, GameText.buy);
		buy.show();
		((AbstractButton) find(buy.getContentPane(), MotButton.class, GameText.no)).doClick(0);
		assertEquals(GameText.tutorialInfrastructure, TutorialSystem.getInstruction());
		buy = new MotConfirmationDialog(system, GameText.buy, GameText.buy);
		buy.show();
		((AbstractButton) find(buy.getContentPane(), MotButton.class, GameText.yes)).doClick(0);
		assertEquals(GameText.tutorialPlanetsWork, TutorialSystem.getInstruction());
		// The end of the turn builds the bought transport. Its events are processed and the
		// tutorial is told the turn is over before the next instruction can follow.
		MotEngine.getInstance().endTurn(player);
		proxy._processQueuedEvents();
		TutorialSystem.notifyEndTurnComplete();
		new SelectProjectWindow(system, firstA).hide();
		assertEquals(GameText.tutorialTransportBuilt, TutorialSystem.getInstruction());
		SolarSystemWindow home = new SolarSystemWindow(null, humans.getHomePlanet(), humans);
		assertEquals(GameText.tutorialLoadColonists, TutorialSystem.getInstruction());
		((AbstractButton) find(home.getContentPane(), MotButton.class, GameText.load5Colonists)).doClick(0);
		// The answer to the load is processed so that the refusal has reached the client before
		// the instruction is checked.
		proxy._processCommandResponse();
		assertEquals(GameText.tutorialLoadColonists, TutorialSystem.getInstruction());
	}

	/**
	 * With First-A colonised and no research topic, the engine tells of it at the end of the turn
	 * once for each of the player's planets: the research window opens once, and its Select ends
	 * the choice for the turn.
	 */
	@Test(timeout = 60000)
	public void theResearchWindowOpensOnceATurnForThePlanetsOfThePlayer() throws Exception
	{
		colonise();
		noResearch.clear();
		MotEngine.getInstance().endTurn(player);
		proxy._processQueuedEvents();
		// Two planets, home and First-A, with no research topic give two events for the one turn.
		assertEquals(2, noResearch.size());
		// The events are shown on their own thread, which waits on the research window, while this
		// thread looks for the window and clicks Select. It is a daemon so that a hang cannot keep
		// the JVM alive.
		final SwingMotEventConsumer gui = new SwingMotEventConsumer(MainWindow.getExestingInstance());
		Thread shower = new Thread()
		{
			@Override
			public void run()
			{
				try
				{
					for (MotEvent event : noResearch)
						gui.process(event, null);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		};
		shower.setDaemon(true);
		shower.start();
		MotInternalWindow window;
		AbstractButton select;
		// The window is only ready once its Select button exists; until then the lookup returns
		// null and the loop sleeps 10 ms.
		while ((window = findWindow(ResearchWindow.class)) == null || (select = (AbstractButton) find(window.getContentPane(), MotButton.class, GameText.select)) == null)
			Thread.sleep(10);
		select.doClick(0);
		// The join is bounded; if the second event asks for the window again, it shows up in the
		// lookup below.
		shower.join(5000);
		MotInternalWindow again = findWindow(ResearchWindow.class);
		// Hidden before the assertion, so a failure does not leave the window open.
		if (again != null)
			again.hide();
		assertNull("the research window is not asked for again", again);
	}

	/**
	 * Sends the coloniser to First and the scout to ExploreMe and plays the turns until both are
	 * there; the colonisation of First-A, chosen in the planet choice, and the OK of the
	 * tutorial's coloniser run.
	 *
	 * @return First-A
	 */
	private PlanetDelegate colonise() throws Exception
	{
		StellarObjectDelegate first = DeligateCacheManager.getStellarObject(GameConstants.FIRST_NAME);
		StellarObjectDelegate exploreMe = DeligateCacheManager.getStellarObject(GameConstants.EXPLORE_ME_NAME);
		// known to the player, so that their names show on the map
		assertTrue(first.getLastVisitedDate() >= 0 && exploreMe.getLastVisitedDate() >= 0);
		assertNotNull(((SolarSystem) MotEngine.getInstance().getStellarObjects().getStellarObject(GameConstants.EXPLORE_ME_NAME)).getPrizes());
		PlanetDelegate firstA = DeligateCacheManager.getPlanet(GameConstants.FIRST_NAME + "-A");
		CraftDelegate coloniser = getCraft("Coloniser");
		assertTrue(coloniser.canColonise(firstA));
		proxy.mooMoveCmd(coloniser, first, firstA, false, done, errors);
		assertDone();
		proxy.mooMoveCmd(getCraft("Scout"), exploreMe, null, false, done, errors);
		assertDone();

		// At most 10 turns. The loop stops as soon as both the arrival and the prize have been
		// seen; the assertions below report whichever is missing.
		for (int turn = 0; turn < 10 && (arrived == null || prize == null); turn++)
		{
			MotEngine.getInstance().endTurn(player);
			proxy._processQueuedEvents();
		}
		assertNotNull("the scout found the relic", prize);
		assertNotNull("the coloniser asks where to settle", arrived);
		assertEquals(coloniser.getName(), arrived.getCraft());
		// the client knew the coloniser at First when it was asked
		assertEquals(GameConstants.FIRST_NAME, arrivedAt);

		// the planet choice the galaxy view opens for it, and the colonisation it sends
		SelectPlanetWindow choice = new SelectPlanetWindow(humans, null, new PlanetDelegate[] { firstA }, null);
		assertEquals(GameText.tutorialColoniserArrived, TutorialSystem.getInstruction());
		choice.setSelectedPlanet(firstA);
		choice.closeSelectPlanetDlg();
		proxy.craftColoniseCmd(coloniser, firstA, done, errors);
		assertDone();
		assertEquals(player, MotEngine.getInstance().getPlanets().getPlanet(firstA.getName()).getOwner());

		assertEquals(GameText.tutorialColonised, TutorialSystem.getInstruction());
		TutorialSystem.ok();
		return firstA;
	}

	/**
	 * Each instruction of the first run waits for what it names: the home planet's solar system
	 * window opened by a double click on it on the map as the galaxy view starts, a double click on
	 * anything else refused; the coloniser the home planet's project before its window closes; the
	 * selection cleared; the research window closed with a topic selected. Closing the tutorial's
	 * window ends the tutorial.
	 */
	@Test(timeout = 60000)
	public void theFirstRunMovesOnOnlyOnWhatEachInstructionNames() throws Exception
	{
		assertEquals(GameText.tutorialIntro, TutorialSystem.getInstruction());
		// While the intro is showing, neither a click nor a cleared selection moves it on; only OK
		// does.
		TutorialSystem.validateClick(this);
		getListener().clearSelection();
		assertEquals(GameText.tutorialIntro, TutorialSystem.getInstruction());
		TutorialSystem.ok();
		assertEquals(GameText.tutorialStart, TutorialSystem.getInstruction());
		// An object that is not on the map is refused as well.
		assertRefused(this);

		PlanetDelegate home = humans.getHomePlanet();
		GalaxyMapPanel map = MainWindow.getExestingInstance().getGalaxyMapConfiguration().getGalaxyMapPanel();
		// The map is refreshed so that its objects include the planets looked up below.
		map.refresh();
		assertRefused(map.getObjects().getPlanet(DeligateCacheManager.getPlanet(GameConstants.FIRST_NAME + "-A")));
		assertEquals(GameText.tutorialStart, TutorialSystem.getInstruction());
		map.getObjects().getPlanet(home).doubleClick();
		assertEquals(GameText.tutorialPlanets, TutorialSystem.getInstruction());
		SolarSystemWindow system = (SolarSystemWindow) findWindow(SolarSystemWindow.class);
		assertTrue(system.getTitle().endsWith(GameConstants.HOME_NAME));
		SelectProjectWindow project = new SelectProjectWindow(system, home);
		assertEquals(GameText.tutorialColoniser, TutorialSystem.getInstruction());
		// cancelled with no project: the solar system window closes, the coloniser is still asked for
		project.hide();
		system.hide();
		assertEquals(GameText.tutorialColoniser, TutorialSystem.getInstruction());
		system = new SolarSystemWindow(null, home, humans);
		// The project is set while the window is open; closing the window is what moves the
		// instruction on.
		proxy.setProjectCmd(home, getCraft("Coloniser").getCraftDesign(), 0, false, false, done, errors);
		assertDone();
		system.hide();
		assertEquals(GameText.tutorialSelected, TutorialSystem.getInstruction());
		getListener().clearSelection();
		assertEquals(GameText.tutorialResearch, TutorialSystem.getInstruction());
		// At the research step, opening and closing the solar system window again does not move it
		// on.
		new SolarSystemWindow(null, home, humans).hide();
		assertEquals(GameText.tutorialResearch, TutorialSystem.getInstruction());

		// Cancel with a topic clicked leaves the research project unchosen
		clickInResearchWindow(GameText.cancel);
		assertEquals(GameText.tutorialResearchSelect, TutorialSystem.getInstruction());
		clickInResearchWindow(GameText.select);
		assertEquals(GameText.tutorialScoutColoniser, TutorialSystem.getInstruction());
		// the scout sent where the coloniser is asked for
		TutorialSystem.notifyInstructMoo(getCraft("Scout"), DeligateCacheManager.getStellarObject(GameConstants.FIRST_NAME), null);
		assertEquals(GameText.tutorialScoutColoniser, TutorialSystem.getInstruction());

		TutorialWindow window = null;
		// The tutorial window is looked for in the modal layer; if there is more than one, the
		// last one found is kept.
		for (Component shown : MainWindow.getExestingInstance().getLayeredPane().getComponentsInLayer(JLayeredPane.MODAL_LAYER))
		{
			if (shown instanceof TutorialWindow)
				window = (TutorialWindow) shown;
		}
		assertNotNull("the instruction shows over the galaxy", window);
		window.doDefaultCloseAction();
		assertFalse(TutorialSystem.isActive());
		assertNull(TutorialSystem.getInstruction());
		assertNull(window.getParent());
		// Once the tutorial has ended, a double click on anything is let through.
		TutorialSystem.validateDoubleClick(this);
	}

	/**
	 * The first run's last instruction asks for a click on anything: a craft clicked in the list
	 * drawn over the galaxy map ends it, as one clicked on the map does.
	 */
	@Test(timeout = 60000)
	public void aCraftClickedInTheMapsListEndsTheFirstRun() throws Exception
	{
		followFirstRun();
		assertEquals(GameText.tutorialContinue, TutorialSystem.getInstruction());
		new GalaxyMapMooListItem(null, getCraft("Scout"), 0, 0, 20, 20).click();
		assertNull(TutorialSystem.getInstruction());
	}

	/**
	 * A craft ordered to a solar system with enemies after the first run starts the enemy run,
	 * which leads to a new craft design: OK with its name left empty leaves the naming step.
	 */
	@Test(timeout = 60000)
	public void theEnemyRunAsksForTheNewDesignsName() throws Exception
	{
		followFirstRun();
		new GalaxyMapMooListItem(null, getCraft("Scout"), 0, 0, 20, 20).click();
		// a monster of the galaxy, as the player sees it once his scout is by it
		MoveableOwnedObject monster = MotEngine.getInstance().getMoveableOwnedObjects().getMOOs(MotEngine.getInstance().getMonsterPlayer(), false)[0];
		// The cache is given the monster as the player sees it, so that its orbit can be looked up
		// on the client.
		DeligateCacheManager.update(new StateUpdateCommandResult(EngineVoFactory.getMoo(monster, player)));
		StellarObjectDelegate guarded = DeligateCacheManager.getStellarObject(DeligateCacheManager.getMoo(monster.getName()).getOrbit());
		TutorialSystem.notifyInstructMoo(getCraft("Scout"), guarded, null);
		assertEquals(GameText.tutorialEnemy, TutorialSystem.getInstruction());
		new CraftDetailsWindow(null, humans, getCraft("Scout")).hide();
		new ActionButtonOpenCraftDesignWin(getListener()).doClick(0);
		assertEquals(GameText.tutorialNewDesign, TutorialSystem.getInstruction());
		final AbstractButton newDesign = (AbstractButton) find(MainWindow.getExestingInstance().getLayeredPane(), MotButton.class, GameText.newLabel);
		// no name, then the name of a design the player has: neither names a new design
		for (String typed : new String[] { "", "Scout" })
		{
			// The click on New only returns when the name dialog closes. It runs on its own thread
			// so that this thread can fill in the dialog.
			Thread asker = new Thread()
			{
				@Override
				public void run()
				{
					newDesign.doClick(0);
				}
			};
			asker.setDaemon(true);
			asker.start();
			// the dialog is open once its buttons, made last, are in it
			MotInternalWindow name;
			AbstractButton ok;
			while ((name = findWindow(MotInputDialog.class)) == null || (ok = (AbstractButton) find(name.getContentPane(), MotButton.class, GameText.ok)) == null)
				Thread.sleep(10);
			assertEquals(GameText.tutorialDesignName, TutorialSystem.getInstruction());
			((JTextField) find(name.getContentPane(), JTextField.class, null)).setText(typed);
			ok.doClick(0);
			// The join is bounded so that a dialog that stays open cannot hold the loop; the
			// instruction is checked either way.
			asker.join(10000);
			assertEquals(GameText.tutorialDesignName, TutorialSystem.getInstruction());
		}
	}

	/**
	 * Follows the first run to its last instruction, the click on anything.
	 */
	private void followFirstRun() throws Exception
	{
		// The same steps as the first run, with each instruction's wanted action done once.
		TutorialSystem.ok();
		PlanetDelegate home = humans.getHomePlanet();
		GalaxyMapPanel map = MainWindow.getExestingInstance().getGalaxyMapConfiguration().getGalaxyMapPanel();
		map.refresh();
		map.getObjects().getPlanet(home).doubleClick();
		new SelectProjectWindow(findWindow(SolarSystemWindow.class), home).hide();
		proxy.setProjectCmd(home, getCraft("Coloniser").getCraftDesign(), 0, false, false, done, errors);
		assertDone();
		findWindow(SolarSystemWindow.class).hide();
		getListener().clearSelection();
		clickInResearchWindow(GameText.select);
		StellarObjectDelegate first = DeligateCacheManager.getStellarObject(GameConstants.FIRST_NAME);
		// The moves are reported to the tutorial directly, without sending them to the server.
		TutorialSystem.notifyInstructMoo(getCraft("Coloniser"), first, null);
		TutorialSystem.notifyEndTurnComplete();
		PlanetDelegate homeB = DeligateCacheManager.getPlanet(GameConstants.HOME_NAME + "-B");
		TutorialSystem.notifyInstructMoo(getCraft("Scout"), homeB.getSolarSystem(), homeB);
		TutorialSystem.notifyInstructMoo(getCraft("Scout"), DeligateCacheManager.getStellarObject(GameConstants.EXPLORE_ME_NAME), null);
	}

	/**
	 * A map object is refused through its own double click; anything else goes straight to the
	 * tutorial's check. The refusal must carry the inTutorial text.
	 */
	private static void assertRefused(Object clicked) throws Exception
	{
		try
		{
			if (clicked instanceof ActiveRectangle)
				((ActiveRectangle) clicked).doubleClick();
			else
				TutorialSystem.validateDoubleClick(clicked);
			fail("refused: " + clicked);
		}
		catch (ValidationError e)
		{
			assertEquals(GameText.inTutorial, e.getMessage());
		}
	}

	/**
	 * Opens the research window as the galaxy view's research button does, clicks the first topic
	 * it offers, then the button; the window is shown until it is closed.
	 */
	private void clickInResearchWindow(String button) throws Exception
	{
		// Opening the research window only returns when the window is closed, so it runs on a
		// daemon thread while this thread works the window.
		Thread opener = new Thread()
		{
			@Override
			public void run()
			{
				try
				{
					getListener().openResearchWindow(humans, false, false);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		};
		opener.setDaemon(true);
		opener.start();
		// its buttons are the last it is given
		ResearchWindow window;
		AbstractButton pressed;
		while ((window = (ResearchWindow) findWindow(ResearchWindow.class)) == null
			|| (pressed = (AbstractButton) find(window.getContentPane(), MotButton.class, button)) == null)
			Thread.sleep(10);
		// The first topic offered is used, so at least one must be available.
		String topic = DeligateCacheManager.getTechsAvailableForResearch()[0].getName();
		Component line = find(window.researchPanel, MotLabel.class, topic);
		// A single click, count 1, at 1,1 of the topic's label is what selects it; the line after
		// checks that the selection took.
		line.dispatchEvent(new MouseEvent(line, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false));
		assertEquals(topic, window.researchPanel.getProjectSelection().getName());
		pressed.doClick(0);
		opener.join(10000);
		// The opener has ended only if the button closed the window within the 10 s join.
		assertFalse("the research window has closed", opener.isAlive());
	}

	/**
	 * @return the first component of the class with that text, or null
	 */
	private static Component find(Container container, Class<?> type, String text)
	{
		// Depth first, in component order. A null text matches any component of the type. Only
		// labels and buttons have a text compared, so other types never match a non-null text.
		for (Component component : container.getComponents())
		{
			String shown = (component instanceof JLabel) ? ((JLabel) component).getText()
				: (component instanceof AbstractButton) ? ((AbstractButton) component).getText() : null;
			if (type.isInstance(component) && (text == null || text.equals(shown)))
				return component;
			Component found = (component instanceof Container) ? find((Container) component, type, text) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	/**
	 * Under the unit test mode the answers come to this thread, so the proxy's and the error
	 * handler's responses are processed here first; waiting before that would never end.
	 */
	private void assertDone() throws Exception
	{
		proxy._processCommandResponse();
		errors._processCommandResponse();
		done.waitTillComplete();
	}

	/**
	 * The first of the player's craft whose design has that name; with none, the test fails.
	 */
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

	private static GalaxyWindowListener getListener()
	{
		return MainWindow.getExestingInstance().getGalaxyMapListener();
	}

	/**
	 * The first open window of the active view that is an instance of the type, or null.
	 */
	private static MotInternalWindow findWindow(Class<?> type)
	{
		for (MotInternalWindow open : MainWindow.getExestingInstance().getActiveConfiguration().getView().getOpenWindows())
		{
			if (type.isInstance(open))
				return open;
		}
		return null;
	}

	@Override
	public void process(MotEvent event, LinkedEventBase linkedEvent) throws ApplicationError
	{
		if (event instanceof ColonisePlanetEvent)
		{
			arrived = (ColonisePlanetEvent) event;
			// The orbit is read when the event comes, so later cache updates cannot change where
			// the coloniser was when it was asked.
			arrivedAt = DeligateCacheManager.getCraft(arrived.getCraft()).getOrbit().getStellarObject();
		}
		if (event instanceof PrizeGiftEvent)
			prize = (PrizeGiftEvent) event;
		// Collected across turns until a test clears the list.
		if (event instanceof NoResearchProjectEvent)
			noResearch.add(event);
	}
}
