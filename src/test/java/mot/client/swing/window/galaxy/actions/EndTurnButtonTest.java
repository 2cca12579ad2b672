package mot.client.swing.window.galaxy.actions;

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

import mot.client.deligates.CraftDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.event.MotEventConsumer;
import mot.client.proxy.CompletedClientCallbackSyncroniser;
import mot.client.proxy.MotServerProxy;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.event.SwingMotEventConsumer;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.galaxy.GalaxyMapPanel;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowView;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.TestGalaxyWindowConfig;
import mot.client.swing.window.solarsystem.SelectProjectWindow;
import mot.common.bean.NewGameDataComputerPlayerDetails;
import mot.common.bean.NewGameUserPlayerData;
import mot.common.bean.PlayerColor;
import mot.common.bean.Settings;
import mot.common.designs.CraftDesign;
import mot.common.event.EndTurnEvent;
import mot.common.event.LinkedEventBase;
import mot.common.event.MessageEvent;
import mot.common.event.MotEvent;
import mot.common.event.NoProjectEvent;
import mot.common.event.NoResearchProjectEvent;
import mot.common.event.StartTurnEvent;
import mot.common.event.StateUpdateContainerEvent;
import mot.common.event.TechnologyDiscoveredEvent;
import mot.common.lang.GameText;
import mot.common.lang.L;
import mot.common.setup.OptionsFactory;
import mot.common.technology.Technology;
import mot.common.util.Comp;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.planets.Planet;
import mot.engine.players.Player;
import mot.engine.players.ResearchProject;
import mot.engine.setup.MotFactory;
import mot.test.TestBase;
import mot.test.TestErrorHandler;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Turns ended with the galaxy view's end turn button, as the player ends them: a game of the
 * engine's own making, Humans (the player) against Bears, the client registered as Humans through
 * the proxy over the local connection. This test takes the engine's events and hands the start of
 * a turn and the projects asked for on to the game's own consumer, which frees the button and
 * opens the project choices.
 */
public class EndTurnButtonTest implements MotEventConsumer
{
	private MotServerProxy proxy;
	private CompletedClientCallbackSyncroniser done = new CompletedClientCallbackSyncroniser();
	private TestErrorHandler errors = new TestErrorHandler();
	/**
	 * Every event the engine sends, cleared before each end of turn.
	 */
	private ArrayList<MotEvent> events = new ArrayList<MotEvent>();
	/**
	 * The game's own consumer, given only the start of a turn and the projects asked for.
	 */
	private SwingMotEventConsumer gui;
	private boolean moveCraftWarningBefore;

	private UserPlayerDelegate humans;
	private PlanetDelegate homeDelegate;
	private Player player;
	private Planet home;
	private EndTurnButton button;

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
		gui = new SwingMotEventConsumer(MainWindow.getExestingInstance());
		proxy = new MotServerProxy(true, MainWindow.getExestingInstance(), this);
		new ProxyStore(proxy);

		// the starting crafts stay at home: no warning about them but where a test asks for it
		moveCraftWarningBefore = Settings.getInstance().isMoveCraftWarning();
		// Set back in tearDown.
		Settings.getInstance().setMoveCraftWarning(false);
	}

	/**
	 * A new game, the client playing Humans.
	 *
	 * @param bearsAtAnotherScreen true when Bears are played by a player at another screen, false
	 *        when by the computer
	 */
	private void newGame(boolean bearsAtAnotherScreen) throws Exception
	{
		NewGameUserPlayerData user = new NewGameUserPlayerData("Humans", OptionsFactory.getSetupOptions("Humans"),
			PlayerColor.getColorForName("blue"), null);
		NewGameUserPlayerData otherUser = new NewGameUserPlayerData("Bears", OptionsFactory.getSetupOptions("Bears"),
			PlayerColor.getColorForName("red"), null);
		NewGameDataComputerPlayerDetails computer = new NewGameDataComputerPlayerDetails("Bears", null, null);
		// With Bears at another screen there are no computer players and two users. Otherwise
		// there is one user, and Bears are played by the computer.
		MotFactory.create(false, false, false, null, bearsAtAnotherScreen ? null : new NewGameDataComputerPlayerDetails[] { computer },
			12, 0, null, bearsAtAnotherScreen ? new NewGameUserPlayerData[] { user, otherUser } : new NewGameUserPlayerData[] { user },
			false);

		proxy.register("Humans", true, done, errors);
		proxy._processCommandResponse();
		errors._processCommandResponse();
		humans = (UserPlayerDelegate) done.waitTillComplete();
		// The owner is set and the galaxy window shown, so that the end turn button exists.
		MainWindow.getExestingInstance()._setWindowOwner(humans);
		MainWindow.getExestingInstance().toGalaxyWindow();

		player = MotEngine.getInstance().findPlayer("Humans");
		home = player.getCapitol();
		homeDelegate = humans.getHomePlanet();
		button = getGalaxyView().getEndTurnButton();
	}

	@After
	public void tearDown() throws Exception
	{
		Settings.getInstance().setMoveCraftWarning(moveCraftWarningBefore);
		proxy.disconnect();
	}

	@Test(timeout = 60000)
	public void theTurnEndsWithThePlanetsProductionAndResearchAndTheNextTurnStarts() throws Exception
	{
		newGame(false);
		proxy.setProjectCmd(homeDelegate, getDesign("Coloniser"), 0, false, false, done, errors);
		assertDone();
		Technology physics = getAvailableTechnology("Physics");
		proxy.setResearchProjectCmd(physics, done, errors);
		assertDone();
		// what the planet shows now: a turn's growth is too small to change its whole figures
		int production = home.getProductionOutput();
		int research = home.getResearchOutput();
		int date = MotEngine.getInstance().getDate();
		assertTrue(production > 0 && production < getDesign("Coloniser").getCostToBuildOnPlanet());
		assertTrue(research > 0 && research < physics.getCostToResearch());

		endTurn();

		assertEquals(date + 1, MotEngine.getInstance().getDate());
		// the project and the research have the turn's work, on both sides
		assertEquals(production, home.getProduction());
		assertEquals(production, homeDelegate.getProduction());
		assertEquals(research, player.getResearchProject().getWork());
		assertEquals(physics, humans.getResearchProject().getTechnology());
		assertEquals(research, humans.getResearchProject().getWork());
		// the end of the turn first, the new turn's state and its start last
		assertTrue(events.get(0) instanceof EndTurnEvent);
		// The state update comes just before the start of the turn, and both come after everything
		// else.
		assertTrue(events.get(events.size() - 2) instanceof StateUpdateContainerEvent);
		assertTrue(events.get(events.size() - 1) instanceof StartTurnEvent);
		// a planet building and a project researched: nothing to ask the player
		assertNull(find(NoProjectEvent.class, 0));
		assertNull(find(NoResearchProjectEvent.class, 0));
		// the new turn frees the button
		assertFalse(button.isEndTurnInProgress());
		assertEquals(L.endTurn, button.getText());
	}

	/**
	 * The turn's research goes to the project; once it reaches the cost the technology is known
	 * and the player told, and what is left over finds no project.
	 */
	@Test(timeout = 60000)
	public void aResearchProjectEndsWithItsTechnologyOnceTheResearchReachesItsCost() throws Exception
	{
		newGame(false);
		Technology physics = getAvailableTechnology("Physics");
		proxy.setResearchProjectCmd(physics, done, errors);
		assertDone();
		ResearchProject project = player.getResearchProject();
		// one short of the cost after this turn
		project.setWork(physics.getCostToResearch() - 1 - home.getResearchOutput());

		endTurn();

		assertFalse(player.hasDiscovered(physics));
		assertEquals(physics.getCostToResearch() - 1, humans.getResearchProject().getWork());
		assertNull(find(TechnologyDiscoveredEvent.class, 0));

		// Read before the second turn. It needs only 1 of this, so research above 1 leaves at
		// least a point with no project.
		int research = home.getResearchOutput();
		endTurn();

		assertTrue(player.hasDiscovered(physics));
		assertNull(player.getResearchProject());
		assertNull(humans.getResearchProject());
		assertTrue(humans.getTechnologies().contains(physics));
		assertFalse(Comp.in(physics, DeligateCacheManager.getTechsAvailableForResearch()));
		TechnologyDiscoveredEvent discovered = findDiscovery(physics);
		assertNotNull(discovered);
		assertFalse(discovered.isFromSalvage());
		// the rest of the turn's research finds no project
		assertTrue(research > 1);
		// Searched from the discovery on: the question comes after it.
		assertNotNull(find(NoResearchProjectEvent.class, events.indexOf(discovered)));

		// no project: each turn the player is asked for one
		endTurn();
		assertNotNull(find(NoResearchProjectEvent.class, 0));
	}

	/**
	 * A project chosen in the select project window is built once its production reaches its cost:
	 * one item, what is left over kept, and the player asked for the next project.
	 */
	@Test(timeout = 60000)
	public void aProjectIsBuiltOnceItsProductionReachesItsCost() throws Exception
	{
		newGame(false);
		CraftDesign scout = getDesign("Scout");
		int cost = scout.getCostToBuildOnPlanet();
		int crafts = player.getCrafts().length;
		chooseInSelectProjectWindow(new SelectProjectWindow(null, homeDelegate), scout);
		assertEquals(scout.getName(), home.getProject().getProjectDesign().getName());
		int production = home.getProductionOutput();
		// One short of the cost, so this turn's output builds it. For a cost of 20 and an output
		// of 6, 19 + 6 = 25 builds one and leaves 5.
		home.setProduction(cost - 1);
		getGalaxyView().getContextPanel().showPlanet(homeDelegate);

		endTurn();

		assertEquals(crafts + 1, player.getCrafts().length);
		assertNotNull("the side panel shows the planet with no project", find(getGalaxyView().getContextPanel(), JLabel.class, GameText.noProject));
		assertEquals(crafts + 1, DeligateCacheManager.getCrafts(humans).length);
		assertTrue(player.getCrafts()[crafts].getName().startsWith(scout.getName()));
		// built once: no project, what is left over kept for the next
		assertNull(home.getProject());
		assertNull(homeDelegate.getProjectDesign());
		assertEquals(production - 1, home.getProduction());
		NoProjectEvent noProject = (NoProjectEvent) find(NoProjectEvent.class, 0);
		assertNotNull(noProject);
		assertEquals(home.getName(), noProject.getPlanet());
		assertTrue(noProject.getReason().contains(scout.getName()));
		// the project choice it opens reckons each design from what the new turn left
		SelectProjectWindow choice = (SelectProjectWindow) findWindow(SelectProjectWindow.class);
		assertNotNull(choice);
		// A ceiling division of what is still needed by the output. With a cost of 20, an output
		// of 6 and 5 left, (15 + 5) / 6 = 3.
		int turns = (cost - (production - 1) + production - 1) / production;
		// The row reads name, two spaces, cost in brackets, two spaces, turns, and it is matched
		// by its start.
		assertNotNull("the scout in " + turns + " turns", find(choice.getContentPane(), JLabel.class, scout.getName() + "  [" + cost + "]  " + turns + " "));
		// once the server has taken the choice the side panel shows the planet's new project
		chooseInSelectProjectWindow(choice, scout);
		assertNotNull("the side panel shows the new project", find(getGalaxyView().getContextPanel(), JLabel.class, scout.getName() + " (" + turns + " turns)"));

		// a repeated project stays on after its first build and only tells the player
		proxy.setProjectCmd(homeDelegate, scout, 1, false, false, done, errors);
		assertDone();
		home.setProduction(cost - 1);
		// with the list of the crafts at home open on the map
		GalaxyMapPanel map = MainWindow.getExestingInstance().getGalaxyMapConfiguration().getGalaxyMapPanel();
		map.refresh();
		// Selecting a craft at home opens the list of the crafts there.
		MainWindow.getExestingInstance().getGalaxyMapListener().setSelection(DeligateCacheManager.getCrafts(humans)[0]);

		endTurn();

		assertEquals(crafts + 2, player.getCrafts().length);
		assertTrue("the open list shows the new craft", map.getObjects().getMooList().contains(DeligateCacheManager.getMoo(player.getCrafts()[crafts + 1].getName())));
		assertNotNull(home.getProject());
		assertEquals(0, home.getRepeatProject());
		assertEquals(scout.getName(), homeDelegate.getProjectDesign().getName());
		assertNull(find(NoProjectEvent.class, 0));
		MessageEvent built = (MessageEvent) find(MessageEvent.class, 0);
		assertNotNull(built);
		assertTrue(built.getMessage().contains(scout.getName()));
	}

	/**
	 * With no project the planet's production is not kept: it is turned into money, and the player
	 * is asked for a project, unless the player chose none.
	 */
	@Test(timeout = 60000)
	public void aPlanetWithNoProjectTurnsItsProductionIntoMoneyAndAsksForOne() throws Exception
	{
		newGame(false);
		assertNull(home.getProject());
		// the planet's shares as they are, so that its money is the one it shows now
		home.setAutoDevelopment(false);
		home.setAutoEcology(false);
		int money = home.getMoneyOutput();
		int funds = player.getFunds();
		// Upkeep counts the spies as well as the maintenance.
		int upkeep = player.getTotalMaintenanceCost() + player.getSpiesMaintenanceCost();
		assertTrue(home.getProductionOutput() > 0);

		endTurn();

		assertEquals(0, home.getProduction());
		// For example, 100 funds with 12 money and 7 upkeep give 105.
		assertEquals(funds + money - upkeep, player.getFunds());
		assertEquals(player.getFunds(), humans.getFunds());
		NoProjectEvent noProject = (NoProjectEvent) find(NoProjectEvent.class, 0);
		assertNotNull(noProject);
		assertEquals(home.getName(), noProject.getPlanet());
		// No reason when nothing was built, unlike the built case, whose reason names the design.
		assertNull(noProject.getReason());

		// a player who chose no project for the planet is not asked again
		proxy.setPlanetWantsNoProjectCmd(homeDelegate, true, done, errors);
		assertDone();
		endTurn();
		assertNull(find(NoProjectEvent.class, 0));

		// building something, the planet makes less money
		proxy.setProjectCmd(homeDelegate, getDesign("Coloniser"), 0, false, false, done, errors);
		assertDone();
		assertTrue(home.getMoneyOutput() < money);
	}

	/**
	 * The button sends one end of turn at a time: crafts not moved yet are pointed out first, and a
	 * click while the turn is played is refused.
	 */
	@Test(timeout = 60000)
	public void theButtonWarnsOfIdleCraftsAndRefusesASecondEndOfTurn() throws Exception
	{
		newGame(false);
		Settings.getInstance().setMoveCraftWarning(true);
		int date = MotEngine.getInstance().getDate();
		assertTrue(player.getCrafts().length > 0);
		assertRefused(L.unmovedCraftWarning);
		// Refused before anything is sent: the proxy is not busy.
		assertFalse(proxy.isBusy());

		// told once, the player ends the turn all the same
		button._testDoAction();
		// Busy until the answer is taken.
		assertTrue(proxy.isBusy());
		assertRefused(L.endTurnAlreadyInProgress);
		proxy._processCommandResponse();
		proxy._processQueuedEvents();
		// The tick is what frees the button.
		button.handleTick();

		assertEquals(date + 1, MotEngine.getInstance().getDate());
		assertFalse(proxy.isBusy());
		assertEquals(L.endTurn, button.getText());
	}

	/**
	 * An end of turn that fails in the game, here one that no longer holds the player, frees the
	 * button: it reads End Turn again and takes the next click.
	 */
	@Test(timeout = 60000)
	public void anEndOfTurnThatFailsFreesTheButton() throws Exception
	{
		newGame(false);
		// A new engine without Humans, so that the end of turn fails in the game.
		MotEngine.newInstance();
		button._testDoAction();
		proxy._processCommandResponse();
		button.handleTick();

		assertEquals(L.endTurn, button.getText());
		// Would throw ValidationError if the button were still in progress.
		button._testDoAction();
	}

	/**
	 * With a second player at another screen the turn is played once both have ended it.
	 */
	@Test(timeout = 60000)
	public void theTurnWaitsForEveryPlayerAtAScreen() throws Exception
	{
		newGame(true);
		int date = MotEngine.getInstance().getDate();
		events.clear();
		button._testDoAction();
		proxy._processCommandResponse();
		proxy._processQueuedEvents();
		button.handleTick();

		// Bears have not ended the turn: the date stays and no event comes.
		assertEquals(date, MotEngine.getInstance().getDate());
		assertTrue(events.isEmpty());
		assertTrue(button.isEndTurnInProgress());
		assertRefused(L.endTurnAlreadyInProgress);

		// the other player ends the turn from its own client
		MotEngine.getInstance().endTurn(MotEngine.getInstance().findPlayer("Bears"));
		proxy._processQueuedEvents();
		button.handleTick();

		assertEquals(date + 1, MotEngine.getInstance().getDate());
		assertTrue(events.get(0) instanceof EndTurnEvent);
		assertTrue(events.get(events.size() - 1) instanceof StartTurnEvent);
		assertEquals(L.endTurn, button.getText());
		// the next turn waits for both again
		endTurn();
		// Only Humans ended the turn, so the date stays.
		assertEquals(date + 1, MotEngine.getInstance().getDate());
	}

	/**
	 * The scout, the last craft at home, deleted with the side panel's Delete: the selection goes
	 * with it, and no order of it is left on the map, nor after the end of the turn.
	 */
	@Test(timeout = 60000)
	public void theLastCraftDeletedInTheSidePanelLeavesNoOrderOnTheMap() throws Exception
	{
		newGame(false);
		CraftDelegate scout = null;
		for (CraftDelegate craft : DeligateCacheManager.getCrafts(humans))
		{
			if (craft.getCraftDesign().getName().equals("Scout"))
				scout = craft;
			else
				proxy.mooDeleteCmd(craft, done, errors);
		}
		// The deletes are sent before waiting.
		assertDone();
		GalaxyMapPanel map = MainWindow.getExestingInstance().getGalaxyMapConfiguration().getGalaxyMapPanel();
		map.refresh();
		GalaxyWindowListener listener = MainWindow.getExestingInstance().getGalaxyMapListener();
		listener.setSelection(scout);
		assertNotNull("the scout's orders are on the map", map.getObjects().getButtons());
		((AbstractButton) find(getGalaxyView().getContextPanel(), ActionButtonCraftDelete.class, "Delete")).doClick(0);
		proxy._processCommandResponse();
		assertNull(DeligateCacheManager.getMoo(scout.getName()));
		assertNull(listener.getSelectedMoo());
		assertNull("no order is left on the map", map.getObjects().getButtons());
		endTurn();
		// The map is built again after the turn, so that old orders would show.
		map.refresh();
		assertNull("no order is left on the map", map.getObjects().getButtons());
	}

	private void assertRefused(String message) throws Exception
	{
		try
		{
			// The refusal is thrown at once by the click, with its message.
			button._testDoAction();
			fail("the end of turn is refused: " + message);
		}
		catch (ValidationError e)
		{
			assertEquals(message, e.getMessage());
		}
	}

	/**
	 * Ends the turn as the button does, then lets the answer and the events in and the main
	 * window's timer tick; the command is not refused.
	 */
	private void endTurn() throws Exception
	{
		// Cleared so that a search from index 0 sees only this turn's events.
		events.clear();
		button._testDoAction();
		proxy._processCommandResponse();
		proxy._processQueuedEvents();
		button.handleTick();
		// A temporary message on the list is an error shown to the player.
		assertFalse("no error is shown", getGalaxyView().getMessageList().isDisplayingTemporaryMessage());
	}

	private void assertDone() throws Exception
	{
		proxy._processCommandResponse();
		errors._processCommandResponse();
		done.waitTillComplete();
	}

	/**
	 * Clicks the design in the select project window of the home planet and presses its build
	 * button, the number of times to build left as the window offers it.
	 */
	private void chooseInSelectProjectWindow(SelectProjectWindow window, CraftDesign design) throws Exception
	{
		JLabel row = (JLabel) find(window.getContentPane(), JLabel.class, design.getName() + "  [");
		assertNotNull(row);
		// One click at 1,1 selects the design's row.
		row.dispatchEvent(new MouseEvent(row, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false));
		AbstractButton build = (AbstractButton) find(window.getContentPane(), MotButton.class, GameText.buildLabel);
		assertNotNull(build);
		assertEquals(GameText.buildLabel, build.getText());
		build.doClick(0);
		// The answer is taken before the message list is looked at.
		proxy._processCommandResponse();
		assertFalse("no error is shown", getGalaxyView().getMessageList().isDisplayingTemporaryMessage());
	}

	/**
	 * @return the first component of the class whose text starts so, or null
	 */
	private static Component find(Container container, Class<?> type, String text)
	{
		for (Component component : container.getComponents())
		{
			// Only labels and buttons have a text to match. Other components are still searched
			// into.
			String shown = (component instanceof JLabel) ? ((JLabel) component).getText()
				: (component instanceof AbstractButton) ? ((AbstractButton) component).getText() : null;
			if (type.isInstance(component) && shown != null && shown.startsWith(text))
				return component;
			if (component instanceof Container)
			{
				Component found = find((Container) component, type, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	private static MotInternalWindow findWindow(Class<?> type)
	{
		for (MotInternalWindow open : MainWindow.getExestingInstance().getActiveConfiguration().getView().getOpenWindows())
		{
			if (type.isInstance(open))
				return open;
		}
		return null;
	}

	private CraftDesign getDesign(String name) throws Exception
	{
		CraftDesign design = humans.getCraftDesigns().get(name);
		assertNotNull(name, design);
		return design;
	}

	private static Technology getAvailableTechnology(String name) throws Exception
	{
		for (Technology technology : DeligateCacheManager.getTechsAvailableForResearch())
		{
			if (technology.getName().equals(name))
				return technology;
		}
		// fail throws, so the null is never returned.
		fail(name + " is open to research");
		return null;
	}

	private static GalaxyWindowView getGalaxyView()
	{
		return MainWindow.getExestingInstance().getGalaxyMapConfiguration().getGalaxyView();
	}

	/**
	 * @return the first event of the type from the index on, or null
	 */
	private MotEvent find(Class<? extends MotEvent> type, int from)
	{
		for (int i = from; i < events.size(); i++)
		{
			if (type.isInstance(events.get(i)))
				return events.get(i);
		}
		return null;
	}

	private TechnologyDiscoveredEvent findDiscovery(Technology technology)
	{
		for (MotEvent event : events)
		{
			// The event holds the technology's full name as a string.
			if (event instanceof TechnologyDiscoveredEvent && technology.getFullName().equals(((TechnologyDiscoveredEvent) event).getTech()))
				return (TechnologyDiscoveredEvent) event;
		}
		return null;
	}

	@Override
	public void process(MotEvent event, LinkedEventBase linkedEvent) throws mot.common.util.ApplicationError, ValidationError
	{
		events.add(event);
		// the game's own consumer starts the new turn in the galaxy view and asks for projects
		if (event instanceof StartTurnEvent || event instanceof NoProjectEvent)
			gui.process(event, linkedEvent);
	}
}
